/*
 * Kinds of successful-action event a SuccessfulActionEvt can carry.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt;

public enum SuccessfulActionEvtType
{
	ANALYZED_EVENT,
	UNKNOWN,
	DEFAULT; //Used for unspecified events or placeholders
}
