/*
 * Receiver of MacPlayCtrlEvt objects, answering the firing creator with a boolean.
 */
package Macro.Playing.EventSystem.ControllerEvents;

public interface MacPlayCtrlEvtListener {
    public boolean receiveMacPlayCtrlEvt(MacPlayCtrlEvt evt);
}
