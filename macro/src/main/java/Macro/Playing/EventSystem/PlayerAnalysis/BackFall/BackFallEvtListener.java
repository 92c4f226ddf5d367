package Macro.Playing.EventSystem.PlayerAnalysis.BackFall;

/**
 * Interface for a listener receiving BackFallEvt's
 */
public interface BackFallEvtListener {
    /**
     * Receive an {@link BackFallEvt}
     * @param e The Event
     */
    public boolean receiveBackFallEvt(BackFallEvt e);
}
