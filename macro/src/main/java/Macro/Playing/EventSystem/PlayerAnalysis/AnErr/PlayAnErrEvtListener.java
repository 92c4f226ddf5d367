/*
 * Callback for PlayAnErrEvt; a false answer makes DefaultPlayAnErrEvtCreator's fire report false.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.AnErr;

public interface PlayAnErrEvtListener {
    /**
     * Recieve an {@link PlayAnErrEvt}
     * @param e The Event
     */
    public boolean receivePlayAnErrEvt(PlayAnErrEvt e);
}
