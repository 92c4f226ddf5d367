/*
 * Callback for successful-action events; its boolean return feeds the creator's combined fire
 * result.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt;

public interface SuccessfulActionEvtListener
{
	public boolean receiveSuccessfulActnEvt(SuccessfulActionEvt evt);
}
