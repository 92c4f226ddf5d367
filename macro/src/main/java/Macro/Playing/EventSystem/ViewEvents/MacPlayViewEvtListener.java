/*
 * Callback for playing-view events; returning false makes the fire report failure.
 */
package Macro.Playing.EventSystem.ViewEvents;

public interface MacPlayViewEvtListener
{
	public boolean receiveMacPlayViewEvt(MacPlayViewEvt evt);
}
