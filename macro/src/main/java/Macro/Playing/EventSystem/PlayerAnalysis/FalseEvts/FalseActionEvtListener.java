/*
 * Callback for FalseActionEvt; a false answer makes DefaultFalseActionEvtCreator's fire report
 * false.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts;

public interface FalseActionEvtListener {
    /**
     * Recieve an {@link FalseActionEvt}
     * @param e The Event
     */
    public boolean receiveFalseActionEvt(FalseActionEvt e);
}
