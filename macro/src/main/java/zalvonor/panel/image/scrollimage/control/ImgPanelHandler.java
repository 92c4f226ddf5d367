/*
 * Lets the user pan the image by dragging. A press stores the point, each drag moves the enclosing
 * scroll pane's bars by the distance from that point, and a release clears it. Moving the mouse
 * shows a hand cursor.
 */
package zalvonor.panel.image.scrollimage.control;

import zalvonor.panel.image.scrollimage.view.ImagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.event.MouseInputAdapter;

public class ImgPanelHandler extends MouseInputAdapter {

    public ImagePanel panel;
    private Point pressPoint;

    @Override
    public void mouseMoved(MouseEvent e) {
        final Component comp = (Component) e.getSource();
        comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        pressPoint = e.getPoint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        JLayeredPane lblImage = ((JLayeredPane) e.getSource());
        if (pressPoint != null) {
            // Climbs from the panel to its JScrollPane. The panel's parent is the viewport, whose
            // parent is the scroll pane. Inside a frame, MainScrollPane puts the panel in an extra
            // JPanel, so one more level is needed.
            Container container = lblImage.getParent().getParent();
            if (panel.isbInsideFrame()) {
                container = container.getParent();
            }
            JScrollPane scrollPane = ((JScrollPane) container);
            int newScrollPositionHorizontal = e.getX() - pressPoint.x;
            int newScrollPositionVertical = e.getY() - pressPoint.y;
            // The delta is subtracted so the content follows the cursor: dragging 30 px to the
            // right lowers the horizontal value by 30. JScrollBar clamps values that fall outside
            // its range.
            scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() - newScrollPositionVertical);
            scrollPane.getHorizontalScrollBar().setValue(scrollPane.getHorizontalScrollBar().getValue() - newScrollPositionHorizontal);
        }

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        pressPoint = null;
    }

    public void setPanel(ImagePanel panel) {
        this.panel = panel;
    }
}
