/*
 * Callback that is handed each loaded element wrapped in a MacroPlayElementLoaded.
 */
package Macro.Playing;

public interface MacroDataReceiver
{
	public void receiveFileElement(MacroPlayElementLoaded data_p);
}
