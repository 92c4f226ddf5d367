/*
 * Lets a JFrame be dragged with the mouse. A press records the cursor point, each drag shifts the
 * frame's bounds by the cursor's offset from that point, and a release ends the drag.
 */
package Macro.Playing.Interaction.Paint.Tools;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.event.MouseInputAdapter;

public class MouseHandlerToMoveFrame extends MouseInputAdapter {
    private Point pressPoint = null;
    private JFrame frame = null;
    public MouseHandlerToMoveFrame(JFrame frame) {
        this.frame = frame;
    }
    @Override
    public void mousePressed(MouseEvent ev) {
        pressPoint = ev.getPoint();
    }
    @Override
    public void mouseDragged(MouseEvent ev) {
        // Drag events with no recorded press, such as those after a release, leave the frame where
        // it is.
        if(pressPoint!=null) {
            int dx = ev.getX() - pressPoint.x;
            int dy = ev.getY() - pressPoint.y;
            Rectangle r = frame.getBounds();
            r.translate(dx, dy);
            frame.setBounds(r);
        }
    }
    @Override
    public void mouseReleased(MouseEvent ev) {
        pressPoint = null;
    }

}
