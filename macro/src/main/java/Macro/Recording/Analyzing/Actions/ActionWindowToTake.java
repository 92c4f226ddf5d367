/*
 * Lists the ways a window step can activate a window or wait for one.
 */
package Macro.Recording.Analyzing.Actions;

public enum ActionWindowToTake {
	DEFAULT,
	UNKNOWN,
	ACTIVATE_WINDOW_NAME,
	ACTIVATE_PROGRAM,
	WAIT_FOR_WINDOW_NAME,
	WAIT_FOR_WINDOW_WITH_STEM;
}
