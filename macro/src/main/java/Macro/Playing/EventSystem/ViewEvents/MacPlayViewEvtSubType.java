/*
 * Finer classification of a MacPlayViewEvt, held in its subType field.
 */
package Macro.Playing.EventSystem.ViewEvents;

public enum MacPlayViewEvtSubType
{
	PLAYING_STOPPED_BY_USER,
	DEFAULT
}
