/*
 * Contract for a source of recording events: it adds and removes listeners and fires events to
 * them, and each call returns a boolean result.
 */
package Macro.Recording.EventSystem;

public interface RecordingEvtCreator
{
	public abstract boolean fireRecordingEvent( MacroRecordingEvent evt );
	
	public abstract boolean addMacroRecordingEvtListener( MacroRecordingEventListener listener );
	
	public abstract boolean removeMacroRecordingEvtListener( MacroRecordingEventListener listener );
}
