/*
 * State of the MacroInteractor while a tutorial is played.
 */
package Macro.Playing.Interaction;

public enum MacroInteractionState {
	RUNNING, PAUSED, STOPPED
}
