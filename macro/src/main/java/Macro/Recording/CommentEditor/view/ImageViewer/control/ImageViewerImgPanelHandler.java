/*
 * Lets the user pan the image viewer's picture by dragging it. A press stores the point, each drag
 * moves the scroll pane's bars by the distance from that point, and a release clears it. The
 * panel sits three parents below its JScrollPane.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.control;

import Macro.Recording.CommentEditor.view.ImageViewer.view.ImagePanelZoom;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.event.MouseInputAdapter;

public class ImageViewerImgPanelHandler extends MouseInputAdapter {

	public ImagePanelZoom panel;
	private Point pressPoint;

	@Override
	public void mouseMoved(MouseEvent e) {
		((Component) e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public void mousePressed(MouseEvent e) {
		pressPoint = e.getPoint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (pressPoint != null) {
			JScrollPane scrollPane = (JScrollPane) panel.getParent().getParent().getParent();
			scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() - (e.getY() - pressPoint.y));
			scrollPane.getHorizontalScrollBar().setValue(scrollPane.getHorizontalScrollBar().getValue() - (e.getX() - pressPoint.x));
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		pressPoint = null;
	}

	public void setPanel(ImagePanelZoom panel) {
		this.panel = panel;
	}
}
