/*
 * Lets the user pan the image by dragging it. A press on the layered pane takes keyboard focus and
 * records the start point. Each drag moves both scroll bars of the enclosing scroll pane against
 * the mouse movement. A release clears the start point, so a later drag needs a new press. Mouse
 * movement only refreshes the cursor through the shared MainPanel, which setPanel must provide
 * before any drag or move arrives.
 */
package JalreLio.control;

import JalreLio.view.MainPanel;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.event.MouseInputAdapter;

public class ImgPanelHandler extends MouseInputAdapter {

    public MainPanel panel = null;

    /**
     * Point of the last press in layered-pane coordinates; null before the first press and after a
     * release, which turns dragging off.
     */
    private Point lastPoint;

    // op muisclick focus verkrijgen
    @Override
    public void mousePressed(MouseEvent me) {
        JLayeredPane layeredPane = (JLayeredPane) me.getSource();

        layeredPane.requestFocus();
        lastPoint = me.getPoint();
    }

    // verschil met lastPoint bepalen en de scrollbars verplaatsen.
    @Override
    public void mouseDragged(MouseEvent me) {
        // No panning while the panel reports its scroll panel as hidden.
        if (panel.isScrollPanelVisible() == false) {
            return;
        }

        JLayeredPane layeredpane = (JLayeredPane) me.getSource();
        if (lastPoint != null) {
            // The offset is taken from the press point, not from the previous drag event; e.g.
            // dragging 10 px right gives move_x 10 and lowers the horizontal bar by 10, so the
            // content follows the mouse.
            int move_x = me.getX() - lastPoint.x;
            int move_y = me.getY() - lastPoint.y;

            // Walks three parents up to reach the scroll pane; the cast throws ClassCastException
            // if the component nesting differs.
            JScrollPane scroller = (JScrollPane) layeredpane.getParent().getParent().getParent();

            int value_up = scroller.getVerticalScrollBar().getValue();
            scroller.getVerticalScrollBar().setValue(value_up - move_y);

            int value = scroller.getHorizontalScrollBar().getValue();
            scroller.getHorizontalScrollBar().setValue(value - move_x);
        }
    }

    // cleared lastPoint.
    @Override
    public void mouseReleased(MouseEvent me) {
        lastPoint = null;
    }

    // cursor instellen.
    @Override
    public void mouseMoved(MouseEvent me) {
        panel.setCursor();
    }

    public void setPanel(MainPanel panel) {
        this.panel = panel;
    }
}
