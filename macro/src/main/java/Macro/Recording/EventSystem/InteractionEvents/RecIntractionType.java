/*
 * Kinds of interaction event; DEFAULT is the field initializer in RecIntractionEvt.
 */
package Macro.Recording.EventSystem.InteractionEvents;

public enum RecIntractionType
{
	DEFAULT,
	
	RESUMED_SUCCESSFUL;
	
}
