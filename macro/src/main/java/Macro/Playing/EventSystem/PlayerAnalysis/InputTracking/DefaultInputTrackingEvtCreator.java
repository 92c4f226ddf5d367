/*
 * Broadcasts input-tracking events to registered listeners in registration order and reports
 * whether every listener accepted the event.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.InputTracking;

import java.util.ArrayList;

public final class DefaultInputTrackingEvtCreator implements InputTrackingEvtCreator
{
	private ArrayList<InputTrackingEvtListener> listeners;
	
	public DefaultInputTrackingEvtCreator()
	{
		listeners = new ArrayList<InputTrackingEvtListener>(2);
	}
	
	@Override
	public final boolean fireInputTrackingEvent(InputTrackingEvt evt)
	{
		// Starts true, so an empty listener list reports success. Any listener returning false
		// clears it, but the loop still calls every later listener.
		boolean result = true;
		
		for(InputTrackingEvtListener listener : listeners)
		{
			if(!listener.receiveInputTrackingEvt(evt)) result = false;
		}
		
		return result;
	}

	@Override
	public final boolean addInputTrackingEvtListener(InputTrackingEvtListener listener)
	{
		// Duplicates are allowed, so a listener added twice gets each event twice; remove deletes
		// only the first equal entry.
		return listeners.add(listener);
	}

	@Override
	public final boolean removeInputTrackingEvtListener(InputTrackingEvtListener listener)
	{
		return listeners.remove(listener);
	}

	public final void removeAllTrackingEvtListeners()
	{
		listeners.clear();
	}
}
