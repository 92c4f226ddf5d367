/*
 * Contract for registering listeners for successful-action events and firing one to all of them
 * with a combined boolean result.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt;

public interface SuccessfulActionEvtCreator
{
	public boolean fireSuccesfulActionEvent(SuccessfulActionEvt evt);
	
	public boolean addSuccessfulActionEvtListener(SuccessfulActionEvtListener listener);
	
	public boolean removeSuccessfulActionEvtListener(SuccessfulActionEvtListener listener);
}
