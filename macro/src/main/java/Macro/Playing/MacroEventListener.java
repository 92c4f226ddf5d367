/*
 * Listener interface that receives one recorded MRE element per macro event.
 */
package Macro.Playing;

import Macro.Recording.MRE;

public interface MacroEventListener
{
	public void listenToMacroEvent(MRE recordedElement_p);
}
