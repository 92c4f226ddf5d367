/*
 * Lists the four option view states: user, recorder, player and comment editor.
 */
package MainProgram.Config.Options.view;

public enum OptionViewState {
	USER, RECORDER, PLAYER, COMMENT_EDITOR;
}
