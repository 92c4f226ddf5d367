/*
 * Kinds of control events; DEFAULT is the value MacPlayCtrlEvt.type starts with.
 */
package Macro.Playing.EventSystem.ControllerEvents;

public enum MacPlayCtrlEvtTypes {

    PLAYING_FINISHED, PLAYING_FINISHED_BY_USER, UPLOAD_EVENT, DEFAULT

}
