/*
 * Lets a user move and resize a Resizable overlay by dragging its border while keeping it inside
 * the thumbnail viewer's image label. On press, the component's ResizableBorder reports which
 * cursor applies at the press point, and that cursor fixes the mode for the whole gesture; the
 * anchor point is stored at the same time. Each drag computes new bounds from the pointer's offset
 * to the anchor and applies them only if they respect the minimum size and the label's edges; it
 * may then move the anchor. Release clears the anchor, so stray drags do nothing.
 */
package Macro.Recording.CommentEditor.view.thumbnailview.control;

import Macro.Recording.CommentEditor.view.Resizable;
import Macro.Recording.CommentEditor.view.thumbnailview.view.ThumbnailViewer;

import PelteDor.GUITools.component.ResizableBorder;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.MouseInputAdapter;

/**
 * ThumbViewerMouseHandler moves and resizes {@link Resizable} components
 * within the bounds of the thumbnail viewer's image label.
 *
 */
public class ThumbViewerMouseHandler extends MouseInputAdapter {

	/**
	 * Sets the cursor from the component's
	 * {@link javax.swing.JComponent#getBorder() border} when the component is
	 * focused, otherwise the default cursor.
	 * 
	 * @param e
	 *            the event to be processed
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		JComponent c;
		c = (JComponent) e.getSource();
		// Border cursors appear only on a component that has keyboard focus or is flagged as
		// focused through Resizable, so an unselected overlay never shows resize handles.
		if (!c.hasFocus() && !((Resizable) c).isCompFocus()) {
			c.setCursor(Cursor.getDefaultCursor());
			return;
		}
		ResizableBorder border = (ResizableBorder) c.getBorder();
		c.setCursor(Cursor.getPredefinedCursor(border.getCursor(e)));
	}

	/**
	 * Changes the mouse cursor to the default one after the pointer leaves the
	 * {@link java.awt.Component Component}.
	 * 
	 * @param e
	 *            the event to be processed
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		JComponent c;
		c = (JComponent) e.getSource();
		c.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Cursor type determined from the border at the mouse press point.
	 */
	private int resizeCursor;

	/**
	 * Used for preserving the mouse click anchor point.
	 */
	private Point dragOrigin = null;

	/**
	 * Puts the focus on the supplied {@link java.awt.Component Component},
	 * sets the field {@link #resizeCursor resizeCursor}, saves the click point
	 * into {@link #dragOrigin dragOrigin} and repaints the parent.
	 * 
	 * @param e
	 *            the event to be processed
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		JComponent c;
		c = (JComponent) e.getSource();
		c.requestFocus();
		((Resizable) c).setCompFocus(true);
		ResizableBorder border = (ResizableBorder) c.getBorder();
		// Captured once here so the drag keeps one mode even when the pointer wanders off the
		// border zone that chose it.
		resizeCursor = border.getCursor(e);
		dragOrigin = e.getPoint();
		((Resizable) c).getParent().repaint();
	}

	/**
	 * Resizes or moves the {@link java.awt.Component Component} and sets back
	 * the cursor and {@link #dragOrigin dragOrigin}.
	 * 
	 * @param e
	 *            the event to be processed
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		JComponent c = (JComponent) e.getSource();

		// A drag with no recorded press, or one after release, is ignored.
		if (dragOrigin == null)
			return;

		int x = c.getX();
		int y = c.getY();
		int w = c.getWidth();
		int h = c.getHeight();
		int offsX = e.getX() - dragOrigin.x;
		int offsY = e.getY() - dragOrigin.y;
		int min = Resizable.minSize;

		// dist lets the bounds extend that many pixels past the label's edges, and every limit
		// also keeps a 2 px margin: with dist 3, the left edge may reach x = -1.
		int dist = ((Resizable) c).getDist();

		Rectangle r = null;
		Point p = null;

		// Precondition: the component's root pane sits directly inside a ThumbnailViewer, whose
		// label supplies the width and height limits.
		JLabel label = ((ThumbnailViewer) c.getRootPane().getParent()).getjLabelImage();

		switch (resizeCursor) {
		case Cursor.SW_RESIZE_CURSOR:
			// The branches fall back from changing both edges to changing one. With w 50, min 20
			// and offsX 40 the width test fails (10 < 20), so if the bottom edge is still in range
			// only the height changes.
			if (w - offsX >= min && h + offsY >= min && y + h + offsY - dist <= label.getHeight() - 2
					&& x + offsX + dist >= 2) {
				r = new Rectangle(x + offsX, y, w - offsX, h + offsY);
				// Moving the left edge moves the component with the pointer, so the anchor's x
				// stays valid. The bottom edge grows away from the origin, so the anchor's y
				// becomes the pointer's y.
				p = new Point(dragOrigin.x, e.getY());
			} else if (h + offsY >= min && y + h + offsY - dist <= label.getHeight() - 2 && x + offsX + dist >= 2) {
				r = new Rectangle(x, y, w, h + offsY);
				p = new Point(dragOrigin.x, e.getY());
			} else if (w - offsX >= min && y + h + offsY - dist <= label.getHeight() - 2 && x + offsX + dist >= 2) {
				r = new Rectangle(x + offsX, y, w - offsX, h);
				p = new Point(dragOrigin.x, e.getY());
			} else if (w - offsX >= min && h + offsY >= min && x + offsX + dist >= 2) {
				r = new Rectangle(x + offsX, y, w - offsX, h);
				p = new Point(dragOrigin.x, e.getY());
			} else if (w - offsX >= min && h + offsY >= min && y + h + offsY - dist <= label.getHeight() - 2) {
				r = new Rectangle(x, y, w, h + offsY);
				p = new Point(dragOrigin.x, e.getY());
			}
			break;
		case Cursor.SE_RESIZE_CURSOR:
			if (w + offsX >= min && h + offsY >= min && y + h + offsY - dist <= label.getHeight() - 2
					&& x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y, w + offsX, h + offsY);
				// Right and bottom edges grow away from the component's origin, so the anchor
				// becomes the current pointer position. An anchor at 100 and a pointer at 120
				// widen the component by 20, and the next offset is measured from 120.
				p = e.getPoint();
			} else if (h + offsY >= min && y + h + offsY - dist <= label.getHeight() - 2
					&& x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y, w, h + offsY);
				p = e.getPoint();
			} else if (w + offsX >= min && y + h + offsY - dist <= label.getHeight() - 2
					&& x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y, w + offsX, h);
				p = e.getPoint();
			} else if (w + offsX >= min && h + offsY >= min && x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y, w + offsX, h);
				p = e.getPoint();
			} else if (w + offsX >= min && h + offsY >= min && y + h + offsY - dist <= label.getHeight() - 2) {
				r = new Rectangle(x, y, w, h + offsY);
				p = e.getPoint();
			}
			break;
		case Cursor.NW_RESIZE_CURSOR:
			if (w - offsX >= min && h - offsY >= min && x + offsX + dist >= 2 && y + offsY + dist >= 2) {
				// Both moved edges shift the origin along with the pointer, so p stays null and
				// the anchor is kept.
				r = new Rectangle(x + offsX, y + offsY, w - offsX, h - offsY);
			} else if (h - offsY >= min && x + offsX + dist >= 2 && y + offsY + dist >= 2) {
				r = new Rectangle(x, y + offsY, w, h - offsY);
			} else if (w - offsX >= min && x + offsX + dist >= 2 && y + offsY + dist >= 2) {
				r = new Rectangle(x + offsX, y, w - offsX, h);
			} else if (w - offsX >= min && h - offsY >= min && y + offsY + dist >= 2) {
				r = new Rectangle(x, y + offsY, w, h - offsY);
			} else if (w - offsX >= min && h - offsY >= min && x + offsX + dist >= 2) {
				r = new Rectangle(x + offsX, y, w - offsX, h);
			}
			break;
		case Cursor.NE_RESIZE_CURSOR:
			if (w + offsX >= min && h - offsY >= min && y + offsY + dist >= 2
					&& x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y + offsY, w + offsX, h - offsY);
				// The right edge grows away from the origin, which is why x is the pointer's. The
				// top edge shifts the origin, which is why the old anchor y is kept.
				p = new Point(e.getX(), dragOrigin.y);
			} else if (h - offsY >= min && y + offsY + dist >= 2 && x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y + offsY, w, h - offsY);
				p = new Point(e.getX(), dragOrigin.y);
			} else if (w + offsX >= min && y + offsY + dist >= 2 && x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y, w + offsX, h);
				p = new Point(e.getX(), dragOrigin.y);
			} else if (w + offsX >= min && h - offsY >= min && x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y, w + offsX, h);
				p = new Point(e.getX(), dragOrigin.y);
			} else if (w + offsX >= min && h - offsY >= min && y + offsY + dist >= 2) {
				r = new Rectangle(x, y + offsY, w, h - offsY);
				p = new Point(e.getX(), dragOrigin.y);
			}
			break;
		case Cursor.N_RESIZE_CURSOR:
			if (h - offsY >= min && y + offsY + dist >= 2) {
				r = new Rectangle(x, y + offsY, w, h - offsY);
			}
			break;
		case Cursor.S_RESIZE_CURSOR:
			if (h + offsY >= min && y + h + offsY - dist <= label.getHeight() - 2) {
				r = new Rectangle(x, y, w, h + offsY);
				p = e.getPoint();
			}
			break;
		case Cursor.W_RESIZE_CURSOR:
			if (w - offsX >= min && x + offsX + dist >= 2) {
				r = new Rectangle(x + offsX, y, w - offsX, h);
			}
			break;
		case Cursor.E_RESIZE_CURSOR:
			if (w + offsX >= min && x + w + offsX - dist <= label.getWidth() - 2) {
				r = new Rectangle(x, y, w + offsX, h);
				p = e.getPoint();
			}
			break;
		case Cursor.MOVE_CURSOR:
			// getBounds gives a fresh rectangle, so translating it leaves the component alone
			// until setBounds. If any side would leave the allowed area, the move is dropped
			// entirely rather than clamped.
			Rectangle bounds = c.getBounds();
			bounds.translate(offsX, offsY);
			if (bounds.x + dist >= 2 && bounds.y + dist >= 2 && bounds.x + bounds.width - dist <= label.getWidth() - 2
					&& bounds.y + bounds.height - dist <= label.getHeight() - 2) {
				r = new Rectangle(bounds);
			}
		}

		// When no branch accepted new bounds, the component and anchor stay as they were, and
		// later events measure from the last accepted position.
		if (r != null) {
			c.setBounds(r);
			((JComponent) c.getParent()).revalidate();
			if (p != null)
				dragOrigin = p;
		}

		// Re-applied on every drag so the cursor keeps showing the press-time mode. If that mode
		// matched no case above, nothing moved.
		c.setCursor(Cursor.getPredefinedCursor(resizeCursor));
	}

	/**
	 * Clears the {@link #dragOrigin dragOrigin} after the mouse button
	 * release.
	 * 
	 * @param e
	 *            the event to be processed
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		dragOrigin = null;
	}
}
