/*
 * Carries a request to the player: a request type and the recorded MRE element it refers to. The
 * sole constructor fixes both, and they are exposed read-only.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt;

import Macro.Recording.MRE;

public class PlayerAnalysisReqEvt
{
	private PlayerAnalysisReqEvtType type = PlayerAnalysisReqEvtType.DEFAULT;
	
	private MRE recordedElement = null;

	public PlayerAnalysisReqEvt(PlayerAnalysisReqEvtType type, MRE recordedElement)
	{
		this.type = type;
		
		this.recordedElement = recordedElement;
	}
	
	public PlayerAnalysisReqEvtType getType()
	{
		return type;
	}

	public MRE getRecordedElement()
	{
		return recordedElement;
	}
}
