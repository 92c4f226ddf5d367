/*
 * Kinds of interactor events; DEFAULT is the value a MacInteractorEvt type field starts with.
 */
package Macro.Playing.EventSystem.Interactor;

public enum MacInteractorEvtTypes {

    MACRO_FINISHED, RECORDED_ELEMENT, RESUME_BACKFALL, RESUME_FALSE, RESUME_OPTIONAL_MOUSE, RESUME_OPTIONAL_KEYBOARD, RESUME_PAUSE, DEFAULT

}
