/*
 * Event object holding the mouse position as a public, mutable Point.
 */
package PelteDor.GUITools.Events;

import java.awt.Point;

public class MouseEnteredEvt
{
    public Point posMouse = null;
    
    public MouseEnteredEvt(Point posMouse)
    {
        this.posMouse = posMouse;
    }
}
