/*
 * Interaction event that carries only its type; unlike the other event classes it has no payload.
 */
package Macro.Recording.EventSystem.InteractionEvents;

public class RecIntractionEvt
{
	private RecIntractionType type = RecIntractionType.DEFAULT;
	
	
	
	public RecIntractionEvt( RecIntractionType type )
	{
		this.type = type;
	}
	
	
	
	public RecIntractionType getType()
	{
		return( type );
	}
	
}
