/*
 * The gray frame marking the part of the screenshot an export shows; holds its rectangle in
 * original image coordinates.
 */
package Macro.Recording.CommentEditor.view;

import java.awt.Rectangle;

import javax.swing.JLabel;

public class ExportImageRectangle extends JLabel {

	private Rectangle rect = null;

	public ExportImageRectangle(Rectangle r) {
		rect = r;
	}

	public Rectangle getRect() {
		return rect;
	}
}
