/*
 * Pairs a recording event type with an optional payload object. The payload stays null when the
 * type-only constructor is used, and receivers must cast it themselves.
 */
package Macro.Recording.EventSystem;

public class MacroRecordingEvent
{
	private MacroRecordingEventTypes type = MacroRecordingEventTypes.DEFAULT;
	
	private Object object = null;
	
	
	
	public MacroRecordingEvent( MacroRecordingEventTypes type )
	{
		this.type = type;
	}
	
	
	
	public MacroRecordingEvent( MacroRecordingEventTypes type, Object object )
	{
		this.type = type;
		this.object = object;
	}
	
	
	
	public MacroRecordingEventTypes getType()
	{
		return( type );
	}
	
	
	
	public Object getObject()
	{
		return( object );
	}
	
}
