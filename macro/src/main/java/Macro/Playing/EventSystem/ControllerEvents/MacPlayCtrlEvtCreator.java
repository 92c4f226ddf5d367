/*
 * Publisher side of the control events: listeners register and unregister, and
 * firePlayingCtrlEvent hands an event to them, each call answering with a boolean.
 */
package Macro.Playing.EventSystem.ControllerEvents;

public interface MacPlayCtrlEvtCreator {
    public boolean firePlayingCtrlEvent(MacPlayCtrlEvt event);

    public boolean addMacPlayCtrlEvtListener(MacPlayCtrlEvtListener listener);

    public boolean removeMacPlayCtrlEvtListener(MacPlayCtrlEvtListener listener);
}
