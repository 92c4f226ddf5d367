/*
 * Callback for player analysis requests; returning false makes the creator's fire report failure.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt;

public interface PlayerAnalysisReqEvtListener
{
	public boolean receivePlayerEvtManEvt(PlayerAnalysisReqEvt evt);
}
