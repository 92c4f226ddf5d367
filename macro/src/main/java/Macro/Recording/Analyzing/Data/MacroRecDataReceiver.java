/*
 * Lets the loader thread push each loaded element to a consumer such as MRARecDataManager.
 */
package Macro.Recording.Analyzing.Data;

import Macro.Recording.MRE;

public interface MacroRecDataReceiver {
	public void receiveRecElement(MRE recEl);
}
