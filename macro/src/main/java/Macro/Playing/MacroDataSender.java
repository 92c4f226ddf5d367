/*
 * Callback through which a MacroPlayerDataElementRequest is passed to an implementer.
 */
package Macro.Playing;

public interface MacroDataSender
{
	public void sendFileElement(MacroPlayerDataElementRequest data_p);
}
