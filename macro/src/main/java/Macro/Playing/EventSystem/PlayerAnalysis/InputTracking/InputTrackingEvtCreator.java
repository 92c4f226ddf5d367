/*
 * Contract for registering listeners for input-tracking events and firing an event to them with a
 * combined boolean result.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.InputTracking;

public interface InputTrackingEvtCreator
{
	public boolean fireInputTrackingEvent(InputTrackingEvt evt);
	
	public boolean addInputTrackingEvtListener(InputTrackingEvtListener listener);
	
	public boolean removeInputTrackingEvtListener(InputTrackingEvtListener listener);
}
