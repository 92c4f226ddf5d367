/*
 * Lists the kinds of recorded action an MRE carries in actRec. New elements start at DEFAULT.
 */
package Macro.Recording;

import java.io.Serializable;

public enum ActRec implements Serializable {
	DEFAULT,
	TEXT_INPUT,
	SHORT_CUT,  //Control ...
	OTHER_KEY,
	ACTIVATE_MODIFIER,
	ALT_TAB_EVENT,
	MOUSE_EVENT,
	WINDOW_ACTIVATED,
	KEYBOARD_EVENT,
	ADDITIONAL_EVENT,
	BASIC_DATA,
	MOUSE_WATCHER_RECORDING,
	/**
	 * Passed by AddStepsMacroRecorder.stopMacroRecording with Integer.MIN_VALUE coordinates as its
	 * final mouse event.
	 */
	LAST_DEFAULT_EVENT
}
