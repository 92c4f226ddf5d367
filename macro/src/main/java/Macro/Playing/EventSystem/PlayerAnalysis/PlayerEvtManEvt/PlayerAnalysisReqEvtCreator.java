/*
 * Contract for registering listeners for player analysis requests and firing a request to all of
 * them, returning a combined boolean.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt;

public interface PlayerAnalysisReqEvtCreator
{
	public boolean firePlayerAnalysisReqEvent(PlayerAnalysisReqEvt evt);
	
	public boolean addPlayerAnalysisReqEvtListener(PlayerAnalysisReqEvtListener listener);
	
	public boolean removePlayerAnalysisReqEvtListener(PlayerAnalysisReqEvtListener listener);
}
