/*
 * Defines getters for relative and absolute mouse positions and an application screen rectangle.
 */
package Macro;

import java.awt.Point;
import java.awt.Rectangle;

public interface MEI{

    Point getMousePosRelative();
    Point getMousePosAbsolute();
    Rectangle getApplicationScreen();
}
