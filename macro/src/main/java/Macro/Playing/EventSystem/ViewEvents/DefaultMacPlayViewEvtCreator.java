/*
 * Broadcasts playing-view events to registered listeners, returning true only if each one accepts.
 */
package Macro.Playing.EventSystem.ViewEvents;

import java.util.ArrayList;

public class DefaultMacPlayViewEvtCreator implements MacPlayViewEvtCreator
{
	private ArrayList<MacPlayViewEvtListener> listeners;
	
	public DefaultMacPlayViewEvtCreator()
	{
		listeners = new ArrayList<MacPlayViewEvtListener>(2);
	}
	
	/**
	 * Synchronized on this creator, so two fires run one after the other; add, remove and
	 * removeAllListeners take no lock. An empty list yields true, and every listener is called
	 * even after one refuses.
	 */
	@Override
	public synchronized boolean firePlayingViewEvent(MacPlayViewEvt evt)
	{
		boolean result = true;
		
		for(MacPlayViewEvtListener listener : listeners)
		{
			if(!listener.receiveMacPlayViewEvt(evt)) result = false;
		}
		
		return result;
	}

	@Override
	public boolean addMacPlayViewEvtListener(MacPlayViewEvtListener listener)
	{
		return listeners.add(listener);
	}

	@Override
	public boolean removeMacPlayViewEvtListener(MacPlayViewEvtListener listener)
	{
		return listeners.remove(listener);
	}
	
	public void removeAllListeners()
	{
		listeners.clear();
	}
}
