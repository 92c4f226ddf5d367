/*
 * Contract for publishing FalseActionEvt: listeners are registered and unregistered through the
 * creator, and firing passes the event to them. Each method's boolean result is defined by the
 * implementing class.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts;

public interface FalseActionEvtCreator {

    /**
     * Fire the Event {@link FalseActionEvt}
     * @param e Event des is fired
     */
    public boolean fireFalseActionEvent(FalseActionEvt e);

    /**
     * Add a Listener to {@link FalseActionEvt}
     * @param l The Listener
     */
    public boolean addFalseActionEvtListener(FalseActionEvtListener l);

    /**
     * Remove a Listener to {@link FalseActionEvt}
     * @param l The Listener
     */
    public boolean removeFalseActionEvtListener(FalseActionEvtListener l);

}
