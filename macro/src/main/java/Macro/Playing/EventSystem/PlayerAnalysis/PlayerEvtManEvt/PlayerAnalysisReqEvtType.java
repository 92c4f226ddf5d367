/*
 * Lists the request kinds a PlayerAnalysisReqEvt can carry.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt;

/**
 * This enum contains the possible types of events (exactly: requests) that can be sent to the player.
 */
public enum PlayerAnalysisReqEvtType
{
	DEFAULT, //Used for unspecified events or placeholders
	ANALYZED_REC_ELEMENT_AFTER_CORR_INPUT;
}
