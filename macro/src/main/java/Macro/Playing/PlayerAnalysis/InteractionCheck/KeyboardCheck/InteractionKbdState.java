/*
 * Lists the states a keyboard or shortcut interaction check can report.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck;

public enum InteractionKbdState{DEFAULT, OK_COMPLETED, WAIT_FOR_NEXT_ENTRY, DELETE_LAST, FALSE_STRING, UNKNOWN}
