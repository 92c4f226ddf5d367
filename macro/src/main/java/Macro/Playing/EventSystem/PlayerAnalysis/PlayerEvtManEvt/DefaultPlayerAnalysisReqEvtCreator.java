/*
 * Broadcasts player analysis requests to registered listeners and returns true only when every
 * listener accepts. All four methods lock the listener list itself, so a registration change waits
 * until a fire on another thread has finished iterating.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt;

import java.util.ArrayList;

public final class DefaultPlayerAnalysisReqEvtCreator implements PlayerAnalysisReqEvtCreator
{
	private ArrayList<PlayerAnalysisReqEvtListener> listeners;
	
	public DefaultPlayerAnalysisReqEvtCreator()
	{
		listeners = new ArrayList<PlayerAnalysisReqEvtListener>(2);
	}
	
	@Override
	public final boolean firePlayerAnalysisReqEvent(PlayerAnalysisReqEvt evt)
	{
		boolean result = true;
		
		// Listeners must not add or remove listeners on this creator from inside the callback. The
		// lock is reentrant, so the list would change during this loop.
		synchronized(listeners)
		{
			for(PlayerAnalysisReqEvtListener listener : listeners)
			{
				// Every listener is called even after one refuses; an empty list yields true.
				if(!listener.receivePlayerEvtManEvt(evt)) result = false;
			}
		}
		
		return result;
	}

	@Override
	public final boolean addPlayerAnalysisReqEvtListener(PlayerAnalysisReqEvtListener listener)
	{
		synchronized(listeners)
		{
			return listeners.add(listener);
		}
	}

	@Override
	public final boolean removePlayerAnalysisReqEvtListener(PlayerAnalysisReqEvtListener listener)
	{
		synchronized(listeners)
		{
			return listeners.remove(listener);	
		}
	}

	public final void removeAllListeners()
	{
		synchronized(listeners)
		{
			listeners.clear();
		}
	}
}
