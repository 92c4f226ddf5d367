/*
 * Callback that receives interaction events and returns a boolean result to the creator that fired
 * them.
 */
package Macro.Recording.EventSystem.InteractionEvents;

public interface RecIntractionEvtListener
{
	public abstract boolean receiveRecIntractionEvt(RecIntractionEvt evt);
	
}
