/*
 * Contract for a source of interaction events: it adds and removes listeners and fires events to
 * them, and each call returns a boolean result.
 */
package Macro.Recording.EventSystem.InteractionEvents;

public interface RecIntractionEvtCreator
{
	public abstract boolean fireRecIntractionEvent( RecIntractionEvt evt );
	
	public abstract boolean addRecIntractionEvtListener(RecIntractionEvtListener listener);
	
	public abstract boolean removeRecIntractionEvtListener(RecIntractionEvtListener listener);
	
}
