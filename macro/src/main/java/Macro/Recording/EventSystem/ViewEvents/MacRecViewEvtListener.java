/*
 * Callback for view events; returning false passes the event on to the next listener.
 */
package Macro.Recording.EventSystem.ViewEvents;

public interface MacRecViewEvtListener {

    /**
     * 
     * @param viewEvt
     * @return true if the event was handled and false if the event shall be sent to the next listener
     */
    public boolean receiveMacRecViewEvt(MacRecViewEvt viewEvt);
    
}
