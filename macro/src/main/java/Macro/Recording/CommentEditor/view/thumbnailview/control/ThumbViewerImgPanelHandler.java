/*
 * Lets the user pan a scrolled image by dragging it. A press records the pointer position, each
 * drag shifts both scroll bars against the pointer's offset from that position, and a release
 * clears it. A hand cursor is shown whenever the pointer moves over the source.
 */
package Macro.Recording.CommentEditor.view.thumbnailview.control;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.event.MouseInputAdapter;

public class ThumbViewerImgPanelHandler extends MouseInputAdapter {

	public JLayeredPane panel;

	@Override
	public void mouseMoved(MouseEvent e) {
		((Component) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	private Point pressPoint;

	@Override
	public void mousePressed(MouseEvent e) {
		pressPoint = e.getPoint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		JLayeredPane pane = (JLayeredPane) e.getSource();
		if (pressPoint != null) {
			// Assumes the pane sits in a viewport whose parent is the JScrollPane; if it does not,
			// the cast throws ClassCastException.
			JScrollPane scrollPane = (JScrollPane) pane.getParent().getParent();
			int dx = e.getX() - pressPoint.x;
			int dy = e.getY() - pressPoint.y;
			// Subtracting the offset makes the content follow the pointer: dragging 10 px down
			// lowers the vertical value by 10.
			scrollPane.getVerticalScrollBar().setValue(
					((JScrollPane) pane.getParent().getParent()).getVerticalScrollBar().getValue() - dy);
			scrollPane.getHorizontalScrollBar().setValue(
					((JScrollPane) pane.getParent().getParent()).getHorizontalScrollBar().getValue() - dx);

		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		pressPoint = null;
	}

	public void setPanel(JLayeredPane panel) {
		this.panel = panel;
	}

}
