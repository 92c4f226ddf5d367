/*
 * Lets the user drag the interaction text panel, which snaps to one of four positions beside the
 * click rectangle's parent, or the info rectangle's parent when there is no click rectangle.
 * mousePressed focuses the panel, unfocuses all Resizable siblings and records the press point.
 * mouseDragged offsets the panel by the distance from that point and picks a Directions value from
 * the centres of the panel and the parent. It stores that value on the panel and in the data
 * manager. mouseReleased ends the drag, and each drag marks the editor frame unsaved.
 */
package Macro.Recording.CommentEditor.control;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;
import Macro.Recording.CommentEditor.view.InteractionPanel;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Resizable;

import PelteDor.Math.Geometric.Directions;
import PelteDor.editor.components.view.ClickRectangle;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.event.MouseInputAdapter;

/**
 * handler for moving the interaction text panel
 */
public class InteractionTextMouseHandler extends MouseInputAdapter {

	@Override
	public void mouseMoved(MouseEvent e) {

		JComponent tmpComponent = (JComponent) e.getSource();

		// The only value ever assigned; cursorType starts at 0 (the default cursor), so a drag
		// before any mouseMoved falls into the default case and moves nothing.
		cursorType = Cursor.MOVE_CURSOR;

		tmpComponent.setCursor(Cursor.getPredefinedCursor(cursorType));

	}

	@Override
	public void mouseExited(MouseEvent e) {
		JComponent tmpComponent = (JComponent) e.getSource();

		tmpComponent.setCursor(Cursor.getDefaultCursor());

	}

	private int cursorType;

	private Point dragStart = null;

	public void mousePressed(MouseEvent e) {

		JComponent current =

		(JComponent) e.getSource();

		Resizable tmp;

		current.requestFocus();

		for (int i = 0; i < current.getParent().getComponentCount(); ++i) {
			JComponent nextComponent = (JComponent) current.getParent().getComponents()[i];

			if (nextComponent instanceof Resizable) {

				tmp = (Resizable) nextComponent;

				tmp.setCompFocus(false);

				tmp.repaint();
			}

		}

		dragStart = e.getPoint();

	}

	@Override
	public void mouseDragged(MouseEvent e) {

		((CommentEditorMainFrame)ActionHandler.getHandler().mainPanel.getRootPane().getParent())
		.setSaved(false);
		
		JComponent current = (JComponent) e.getSource();

		// MainPanel is taken as the sixth ancestor of the dragged panel; the cast depends on that
		// exact nesting.
		MainPanel mainPanel = ((MainPanel) current.getParent().getParent()
				.getParent().getParent().getParent().getParent());

		Resizable focusedParent;

		// the text panel is positioned relative to the parent of the click
		// rectangle, or of the info rectangle when there is no click rectangle
		ClickRectangle tmpActionRect;

		if ((tmpActionRect = mainPanel.getClickRectangle()) != null)
			focusedParent =

			(Resizable) tmpActionRect.getParent();

		else

			focusedParent =

			(Resizable) (mainPanel.getInfoRectangle()).getParent();

		if (dragStart != null) {
			int anchorx = e.getX() - dragStart.x;
			int anchory = e.getY() - dragStart.y;

			switch (cursorType) {
			case Cursor.MOVE_CURSOR:

				Rectangle original = current.getBounds();

				Rectangle resized = new Rectangle(

				original.x + anchorx,

				original.y + anchory,

				original.width,

				original.height);

				Rectangle rec2 = focusedParent.getBounds();

				int parentPosX = rec2.x + rec2.width / 2;

				int parentPosY = rec2.y + rec2.height / 2;

				int curPosX = resized.x + resized.width / 2;

				int curPosY = resized.y + resized.height / 2;

				// Compares the moved panel's centre with the parent's centre (screen y grows
				// downward). With the parent at (100,100,40,20), its centre is (120,110), so a
				// panel centre at (150,130) gives TOP_LEFT and (90,90) gives BOTTOM_RIGHT.
				Directions tmp = (curPosX >= parentPosX ?

				curPosY >= parentPosY ? Directions.TOP_LEFT
						: Directions.BOTTOM_LEFT :

						curPosY >= parentPosY ? Directions.TOP_RIGHT
								: Directions.BOTTOM_RIGHT);

				rec2 = focusedParent.getBounds();

				resized = new Rectangle(

				original.x + anchorx,

				original.y + anchory,

				original.width,

				original.height);

				// top left
				if (tmp == Directions.TOP_LEFT) {

					// The panel snaps one pixel beyond the parent's corner: with the parent at
					// (100,100,40,20), TOP_LEFT puts it at x 141, y 121.
					resized.x = (rec2.x) + ((rec2.width) + 1);
					resized.y = (rec2.y) + ((rec2.height) + 1);

				} else if (tmp == Directions.BOTTOM_LEFT) {

					resized.x = (rec2.x) + ((rec2.width) + 1);
					// Same x as TOP_LEFT, but placed above the parent with its bottom one pixel
					// over the parent's top edge.
					resized.y = (rec2.y) - ((resized.height) + 1);

				} else if (tmp == Directions.BOTTOM_RIGHT) {

					resized.x = (rec2.x) - (resized.width + 1);
					resized.y = (rec2.y) - (resized.height + 1);

				} else {

					// top right
					resized.x = (rec2.x) - ((resized.width) + 1);

					resized.y = (rec2.y) + ((rec2.height) + 1);

				}

				// check x and y
				if (resized.x >= MainPanel.borderWidth

						&& resized.y >= MainPanel.borderWidth

						&& resized.x + resized.width <= ActionHandler.getHandler().mainPanel
								.getImgDimension().width
								+ MainPanel.borderWidth + 2

						&& resized.y + resized.height <= ActionHandler.getHandler().mainPanel
								.getImgDimension().height
								+ MainPanel.borderWidth + 2)

				if (((InteractionPanel) current).getDirection() != tmp)

				{
					
					((InteractionPanel) current).setDirection(tmp);
					((InteractionPanel) current).setbForceDirection(true);

					// An info step stores the direction as the info text direction; every other
					// step stores it as the interaction field direction.
					if (ActionHandler.getHandler().getCmtEdDataManager()
							.getStepAction() == ActionToTake.INFO_ACTION)
						ActionHandler.getHandler().getCmtEdDataManager()
								.setInfoTextDirection(tmp);
					else
						ActionHandler.getHandler().getCmtEdDataManager()
								.setInterActionFieldDirection(tmp);

					current.setBounds(resized);
					
					((CommentEditorMainFrame)((JLayeredPane)current.getParent())
					.getRootPane()
					.getParent())
					.setSaved(false);

				}

				break;
			default:
				break;
			}

		}

		current.setCursor(Cursor.getPredefinedCursor(cursorType));
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		dragStart = null;
	}

}
