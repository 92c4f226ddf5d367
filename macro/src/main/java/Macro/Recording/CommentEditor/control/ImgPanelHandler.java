/*
 * Mouse handler for the comment editor's preview image. The cursor shows a hand in zoom mode. A
 * press clears focus from the text panels and all Resizable overlays and disables the unhide-area
 * controls. A drag in zoom mode scrolls the enclosing scroll pane. mousePressed records the point
 * that mouseDragged measures against and mouseReleased clears it. setPanel must be called before
 * any event arrives, because the handlers dereference panel.
 */
package Macro.Recording.CommentEditor.control;

import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Resizable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.event.MouseInputAdapter;

public class ImgPanelHandler extends MouseInputAdapter {

	public MainPanel panel = null;

	public void setPanel(MainPanel panel) {
		this.panel = panel;
	}

	// for handling the image on preview on comment editor
	@Override
	public void mouseMoved(MouseEvent e) {

		if (panel.isZoomingMode())
			((Component) e.getSource()).setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
		else
			((Component) e.getSource()).setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

	// to remove the focus background when clicking on the image (but not on a
	// shape)
	@Override
	public void mousePressed(MouseEvent e) {

		// get the panel of the preview image to remove the focus
		JLayeredPane img = (JLayeredPane) e.getSource();

		img.requestFocus();

		if (panel.getCommentArea() != null)
			panel.getCommentArea().setHasFocus(false);

		if (panel.getInteractionPanel() != null)
			panel.getInteractionPanel().setHasFocus(false);

		if (panel.getInfoPanel() != null)
			panel.getInfoPanel().setHasFocus(false);

		// Resets the font size list selection to index 4 whenever the bare image is clicked.
		panel.getFontSizesList().setSelectedIndex(4);

		for (int i = 0; i < img.getComponentCount(); ++i) {

			// Each child is cast to JComponent, so every child of the layered pane must be one.
			JComponent tmpComponent = (JComponent) img.getComponents()[i];

			if (tmpComponent instanceof Resizable) {
				((Resizable) tmpComponent).setCompFocus(false);
				tmpComponent.repaint();
			}

		}

		// first disable (cause click on shape with button (code below) would
		// call first this method then the enabling of the
		// hide btn, thats why we have to disable after)
		if (panel != null) {

			panel.enableUnhideAreaBtn(false);
			panel.actionHandler.menuBar.enableUnhideAreaItem(false);

		}

		this.mousePoint = e.getPoint();

	}

	/**
	 * used at the end of using the mouse drag handler
	 * 
	 * @param e
	 */
	@Override
	public void mouseReleased(MouseEvent e) {

		// Clearing the point makes a drag without a new press do nothing.
		mousePoint = null;

	}

	/**
	 * Press position in the layered pane's coordinates; it is not updated while dragging.
	 */
	private Point mousePoint;

	/**
	 * mouse drag handler !
	 * 
	 * @param e
	 */
	@Override
	public void mouseDragged(MouseEvent e) {

		if (panel.isZoomingMode()) {
			JLayeredPane img = (JLayeredPane) e.getSource();

			if (mousePoint != null) {

				// movement only
				int tmpMx = e.getX() - mousePoint.x;
				// Offsets are measured from the press point: pressed at (100,50) and dragged to
				// (110,45) gives tmpMx 10 and tmpMy -5, so vertical scrolling rises by 5 and
				// horizontal falls by 10 and the image follows the mouse.
				int tmpMy = e.getY() - mousePoint.y;

				// adapt scrollpanes that it matches
				JScrollPane scrollpaneParentParent = (JScrollPane) img
						.getParent().getParent().getParent();

				scrollpaneParentParent.getVerticalScrollBar().setValue(
						((JScrollPane) img.getParent().getParent().getParent())
								.getVerticalScrollBar().getValue()
								- tmpMy);
				scrollpaneParentParent.getHorizontalScrollBar().setValue(
						((JScrollPane) img.getParent().getParent().getParent())
								.getHorizontalScrollBar().getValue()
								- tmpMx);

			}

		}

	}

}
