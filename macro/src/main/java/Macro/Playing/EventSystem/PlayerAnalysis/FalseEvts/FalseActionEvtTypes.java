/*
 * Kinds of mismatch a FalseActionEvt can record, passed to every constructor and returned by
 * getType. They distinguish keyboard, mouse and short-cut expectations from undeterminable cases.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts;

/**
 * Possible type of the Event
 */
public enum FalseActionEvtTypes {

    /** A keyboard input was desired, but a different input was performed */
    KEYBOARD_DESIRED,
    /** A mouse input was desired, but a different input was performed */
    MOUSE_DESIRED,
    /** Recognized, that the desired image to click is not longer drawn in the current screenshot.
     * Should then be searched for the correct input like the user would do it right now while playing. */
    MOUSE_CLK_DES_NO_MORE_FD,
    /** Unexpected Key Input detected, and there is desired a different key */
    OTHER_KEY_DESIRED,
    /** A short cut input was desired */
    SHORT_CUT_DESIRED,
    /** The Event is a general false event, the type of the event could not be determined, like the user could not know */
    UNKNOWN,
    /**
     * Initial field value in FalseActionEvt; every constructor replaces it with its type argument.
     */
    DEFAULT;
}
