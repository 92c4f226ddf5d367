/*
 * Callback that receives recording events and returns a boolean result to the side that fired
 * them.
 */
package Macro.Recording.EventSystem;

public interface MacroRecordingEventListener
{
	public abstract boolean receiveMacroRecordingEvent( MacroRecordingEvent evt );
}
