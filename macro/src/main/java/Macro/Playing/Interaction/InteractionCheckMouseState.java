/*
 * Progress of the mouse check of one played step.
 */
package Macro.Playing.Interaction;

public enum InteractionCheckMouseState {
	DEFAULT, INTERACTION_OK, WAITING_FOR_CORRESPONDING_MOUSE_UP, WAITING_FOR_DBL_CLK, INTERACTOR_CLK_FALSE_BTN,
	INTERACTOR_NOT_CLK_INTO_RECT, WAITING_FOR_DROP
}
