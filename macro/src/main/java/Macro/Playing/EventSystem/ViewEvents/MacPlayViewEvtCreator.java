/*
 * Contract for registering playing-view listeners and firing a view event to all of them with a
 * combined result.
 */
package Macro.Playing.EventSystem.ViewEvents;

public interface MacPlayViewEvtCreator
{
	public boolean firePlayingViewEvent(MacPlayViewEvt evt);
	
	public boolean addMacPlayViewEvtListener(MacPlayViewEvtListener listener);
			
	public boolean removeMacPlayViewEvtListener(MacPlayViewEvtListener listener);

}
