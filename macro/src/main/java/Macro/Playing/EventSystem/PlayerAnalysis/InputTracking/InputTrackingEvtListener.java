/*
 * Callback for input-tracking events; its boolean return feeds the result a creator reports from
 * firing.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.InputTracking;

public interface InputTrackingEvtListener
{
	public boolean receiveInputTrackingEvt(InputTrackingEvt evt);
}
