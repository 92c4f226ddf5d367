/*
 * Primary classification of a BackFallEvt. Every BackFallEvt constructor takes one and setType
 * replaces it. The description above lists the GUI reaction intended for each value.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.BackFall;

/**
 * Possible type of the Event
 *
 * There should be an Info for the user about, what the problem consists.
 * There should be some infos about sub types of the Event, for get additional data-buttons etc.
 *
 * About types of {@link Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt}:
 *
 * MOUSE_BACKFALL: The Event for MouseInputs at the moment from a recorded event,
 *      if no UiElement can be detected and a GUI is needed for additional information.
 * Action in GUI: Set Sub Type
 *
 * FALSE_EVENT: This event should be called, if a comparison while playing is false.
 * Action in GUI: Enter Text to proceed if event comes, then False Element has to be
 *      removed from directory; if event has not come, pause should start until Event comes,
 *      Image to click has to be enhanced.
 *
 * OPTIONAL_TXT_INPUT No Action in playing
 *
 * PAUSE Just pause with stop
 * Action in List: Highlight Line with "Pause"
 *      Action in GUI: Show Button to proceed,
 *      on Start: Button and other Things should be become invisible again
 */
public enum BackFallEvtType {

    /**
     * Initial field value in BackFallEvt, overwritten by every constructor's type argument.
     */
    DEFAULT,
    MOUSE_BACKFALL,
    /**
     * The only type BackFallEvtFactory produces.
     */
    FALSE_EVENT,
    /** The Event which occured was found and detected to be allowed as optional and independent event*/
    OPTIONAL_TXT_INPUT,
    /**
     * OPTIONAL_TXT_INPUT is the only value documented directly at its declaration; the others are
     * described in the type comment above.
     */
    PAUSE;
}
