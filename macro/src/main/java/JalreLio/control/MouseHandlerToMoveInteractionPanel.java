/*
 * Moves the interaction panel by dragging. A press records the point, and each drag passes the
 * offset from that point to MainPanel.moveInteractionPanel, or moves the source component itself
 * when no interaction panel was given. A release stores the screen position in lastX/lastY,
 * exposed by getX and getY. It also returns focus to the current image panel so key input reaches
 * the tutorial again.
 */
package JalreLio.control;

import JalreLio.view.InteractionPanel;
import JalreLio.view.MainPanel;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

public class MouseHandlerToMoveInteractionPanel extends MouseInputAdapter {

    private Point lastPoint = null;
    private InteractionPanel interactionPanel = null;
    private MainPanel mainPanel = null;
    /**
     * Start at the panel's stored position when it has one, otherwise 0; after each release they
     * hold the release point in screen coordinates.
     */
    private int lastX, lastY;

    public MouseHandlerToMoveInteractionPanel(InteractionPanel interactionPanel, MainPanel mainPanel) {

        this.interactionPanel = interactionPanel;
        if (interactionPanel != null && interactionPanel.getPosition() != null) {
            this.lastX = interactionPanel.getPosition().x;
            this.lastY = interactionPanel.getPosition().y;
        }
        this.mainPanel = mainPanel;
    }

    @Override
    public void mousePressed(MouseEvent me) {
        lastPoint = me.getPoint();
    }

    @Override
    public void mouseDragged(MouseEvent me) {
        if (lastPoint != null) {

            // Offset from the press point, e.g. press at (20, 20) and drag to (25, 17) gives (5,
            // -3).
            int move_x = me.getX() - lastPoint.x;
            int move_y = me.getY() - lastPoint.y;

            Component comp = (Component) me.getSource();

            if (interactionPanel == null) {
                // Without an interaction panel, the dragged component's own bounds are shifted by
                // the offset.
                Rectangle r = comp.getBounds();
                r.translate(move_x, move_y);
                comp.setBounds(r);
                return;
            }

            mainPanel.moveInteractionPanel(move_x, move_y);

        }
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        lastPoint = null;
        
        this.lastX = me.getXOnScreen();
        this.lastY = me.getYOnScreen();
        
        // The panel is made focusable first because requestFocusInWindow fails for a component
        // that cannot take focus.
        mainPanel.getCurrentImgPanel().setFocusable(true);
        mainPanel.getCurrentImgPanel().requestFocusInWindow();
        
    }

    public int getX() {
        return this.lastX;
    }

    public int getY() {
        return this.lastY;
    }
}
