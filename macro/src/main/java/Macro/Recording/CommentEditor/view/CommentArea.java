/*
 * The comment text area of a step: an InteractionPanel without click rectangle, sized by its
 * Resizable instead of its text.
 */
package Macro.Recording.CommentEditor.view;

import PelteDor.editor.components.view.AbstractPanel;

public class CommentArea extends InteractionPanel {

	public CommentArea(String sComment, int iFontSize, AbstractPanel panel) {
		super(sComment, iFontSize, panel);
	}
}
