/*
 * Mouse handler for an ImageComponent held in a JScrollPane. A press clears the focus flag of
 * every Resizable child and records the press point. While local zoom mode is on, a hand cursor is
 * shown and a drag scrolls the pane by the pointer's offset from that point. Release clears the
 * point, so a drag without a recorded press does not scroll.
 */
package ImageProcessing.Tools;

import Macro.Recording.CommentEditor.view.Resizable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.MouseInputAdapter;

public class ImageComponentHandler extends MouseInputAdapter
{
	private Point lastPressPoint;	
	private boolean bLocalZoominMode = false;
	
	@Override
	public void mouseMoved(MouseEvent e)
	{
		if (isbLocalZoominMode())
			((Component)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		else
			((Component)e.getSource()).setCursor(Cursor.getDefaultCursor());
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		//deactivate all resizable elements
		ImageComponent jc = (ImageComponent)e.getSource();
		jc.requestFocus();
		
		for (int i=0; i<jc.getComponentCount(); i++)
		{
			// Every child must be a JComponent, or this cast fails.
			JComponent c = (JComponent) jc.getComponents()[i];
			if (c instanceof Resizable)
			{
				((Resizable)c).setCompFocus(false);
				c.repaint();
			}
		}		
		
		lastPressPoint = e.getPoint();
	}
	
	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (isbLocalZoominMode() == true)
		{
			ImageComponent jc = (ImageComponent)e.getSource();
			int dX;
			int dY;
			if (lastPressPoint != null) {
				dX = (e.getX() - 	lastPressPoint.x);
				dY = (e.getY() - 	lastPressPoint.y);

				// The component's parent must be the viewport and its grandparent the scroll pane.
				// Dragging 10 pixels right of the press point lowers the horizontal scroll value
				// by 10.
				JScrollPane jsp = (JScrollPane) jc.getParent().getParent();

				jsp.getVerticalScrollBar().setValue(((JScrollPane) jc.getParent().getParent()).getVerticalScrollBar().getValue() - dY);
				jsp.getHorizontalScrollBar().setValue(((JScrollPane)  jc.getParent().getParent()).getHorizontalScrollBar().getValue() - dX);	
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		lastPressPoint = null;
	}


	public boolean isbLocalZoominMode() {
		return bLocalZoominMode;
	}


	public void setbLocalZoominMode(boolean bLocalZoominMode) {
		this.bLocalZoominMode = bLocalZoominMode;
	}	
}
