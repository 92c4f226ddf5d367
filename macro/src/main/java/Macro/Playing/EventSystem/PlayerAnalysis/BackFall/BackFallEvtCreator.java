package Macro.Playing.EventSystem.PlayerAnalysis.BackFall;

/** Interface for a BackFallEvt-Creator class*/
public interface BackFallEvtCreator {

    /**
     * Fire the Event {@link BackFallEvt}
     * @param e Event des is fired
     */
    public boolean fireBackFallEvent(BackFallEvt e);

    /**
     * Add a Listener to {@link BackFallEvt}
     * @param l The Listener
     */
    public boolean addBackFallEvtListener(BackFallEvtListener l);

    /**
     * Remove a Listener to {@link BackFallEvt}
     * @param l The Listener
     */
    public boolean removeBackFallEvtListener(BackFallEvtListener l);

}
