/*
 * Contract for publishing PlayAnErrEvt: listeners are registered and unregistered through the
 * creator, and firing hands the event to them. Each method returns a boolean whose meaning is left
 * to the implementing class.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.AnErr;

public interface PlayAnErrEvtCreator {

    /**
     * Fire the Event {@link PlayAnErrEvt}
     * @param e Event des is fired
     */
    public boolean firePlayAnErrEvent(PlayAnErrEvt e);

    /**
     * Add a Listener to {@link PlayAnErrEvt}
     * @param l The Listener
     */
    public boolean addPlayAnErrEvtListener(PlayAnErrEvtListener l);

    /**
     * Remove a Listener to {@link PlayAnErrEvt}
     * @param l The Listener
     */
    public boolean removePlayAnErrEvtListener(PlayAnErrEvtListener l);

}
