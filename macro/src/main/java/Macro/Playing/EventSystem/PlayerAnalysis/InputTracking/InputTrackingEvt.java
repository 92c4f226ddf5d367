/*
 * Carries an input-tracking event: a type fixed at construction and an optional payload object
 * that stays null until setObject is called.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.InputTracking;

public class InputTrackingEvt
{
	private InputTrackingEvtTypes type = InputTrackingEvtTypes.DEFAULT;
	
	private Object object = null;
	
	public InputTrackingEvt(InputTrackingEvtTypes type)
	{
		this.type = type;
	}

	public InputTrackingEvtTypes getType()
	{
		return type;
	}

	public Object getObject()
	{
		return object;
	}

	public void setObject(Object object)
	{
		this.object = object;
	}
}
