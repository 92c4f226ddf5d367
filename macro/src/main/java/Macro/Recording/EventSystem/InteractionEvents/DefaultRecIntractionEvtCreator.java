/*
 * Keeps listeners in a list and delivers each interaction event to all of them in the order they
 * were registered.
 */
package Macro.Recording.EventSystem.InteractionEvents;

import java.util.ArrayList;

public final class DefaultRecIntractionEvtCreator implements RecIntractionEvtCreator
{
	private ArrayList<RecIntractionEvtListener> listeners = new ArrayList<RecIntractionEvtListener>( 2 );
	
	
	
	@Override
	public final boolean fireRecIntractionEvent( RecIntractionEvt evt )
	{
		boolean boolReturn = true;
		for( RecIntractionEvtListener listener : listeners )
		{
			// Every listener is called even after one returns false. The result is true only when
			// all listeners return true, and it is also true when there are no listeners.
			if( !listener.receiveRecIntractionEvt( evt ) )
				boolReturn = false;
		}
		
		return( boolReturn ); 
	}
	
	
	
	@Override
	public final boolean addRecIntractionEvtListener( RecIntractionEvtListener listener )
	{
		// Duplicates are kept, so a listener added twice receives each event twice; remove drops
		// one occurrence.
		return( listeners.add( listener ) );
	}
	
	
	
	@Override
	public final boolean removeRecIntractionEvtListener( RecIntractionEvtListener listener )
	{
		return( listeners.remove( listener ) );
	}

}
