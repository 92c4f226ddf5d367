/*
 * Main kinds of MacPlayViewEvt, stored in its type field by the constructors.
 */
package Macro.Playing.EventSystem.ViewEvents;

public enum MacPlayViewEvtTypes
{
	PLAYING_STARTED,
	PLAYING_PAUSED,
	PLAYING_RESUMED,
	UPDATE_PROGR_BAR,
	PLAYING_STOPPED,
	PLAYER_ACTIVE,
	PLAYING_FINISHED,
	BACK_FALL_ACTIVE,
	NOP,
	DEFAULT; //Used for unspecified events or placeholders
}
