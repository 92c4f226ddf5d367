/*
 * Contract for a view event source that fires events and adds or removes listeners, each returning
 * a boolean.
 */
package Macro.Recording.EventSystem.ViewEvents;

public interface RecViewEvtCreator {

    public boolean fireRecordingViewEvent(MacRecViewEvt viewEvt);
    
    public boolean addMacRecViewEvtListener(MacRecViewEvtListener listener);
    
    public boolean removeMacRecViewEvtListener(MacRecViewEvtListener listener);
}
