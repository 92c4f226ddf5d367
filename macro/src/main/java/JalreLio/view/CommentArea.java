/*
 * An InteractionPanel that passes its comment text and font size to the superclass.
 */
package JalreLio.view;

public class CommentArea extends InteractionPanel {

	int fontSize;

	public CommentArea(String comment, int fontSize) {
		super(comment, fontSize);
	}
}
