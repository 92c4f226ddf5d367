/*
 * Broadcasts successful-action events to registered listeners in registration order and reports
 * whether every listener accepted the event.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt;

import java.util.ArrayList;

public final class DefaultSuccessfulActionEvtCreator implements SuccessfulActionEvtCreator
{
	private ArrayList<SuccessfulActionEvtListener> listeners;
	
	public DefaultSuccessfulActionEvtCreator()
	{
		listeners = new ArrayList<SuccessfulActionEvtListener>(2);
	}
	
	@Override
	public final boolean fireSuccesfulActionEvent(SuccessfulActionEvt evt)
	{
		// True for an empty list. One refusing listener turns it false, yet the remaining
		// listeners are still called.
		boolean result = true;
		
		for(SuccessfulActionEvtListener listener : listeners)
		{
			if(!listener.receiveSuccessfulActnEvt(evt)) result = false;
		}
		
		return result;
	}

	@Override
	public final boolean addSuccessfulActionEvtListener(SuccessfulActionEvtListener listener)
	{
		// Duplicates are allowed, so a listener added twice receives each event twice; remove
		// deletes only the first equal entry.
		return listeners.add(listener);
	}

	@Override
	public final boolean removeSuccessfulActionEvtListener(SuccessfulActionEvtListener listener)
	{
		return listeners.remove(listener);
	}

	public final void removeAllListeners()
	{
		listeners.clear();
	}
}
