/*
 * Kinds of input-tracking event that an InputTrackingEvt can carry.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.InputTracking;

public enum InputTrackingEvtTypes
{
	DEFAULT, //Used for unspecified events or placeholders
	MOVE_CLICK_RECT;
}
