/*
 * Lists the states that a single macro player analysis step can report.
 */
package Macro.Playing.PlayerAnalysis;

public enum MacroPlayerAnalysisState {
	INIT,
	NEW_ELEMENT_SENT,
	LAST_ELEMENT_FINISHED,
	NOT_RUNNING,
	UNKNOWN
}
