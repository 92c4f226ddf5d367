/*
 * Converts a point given relative to a desktop pane into a screen point, using only the two
 * rectangles' origins.
 */
package Macro.Screen;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Contains static methods for screen dialog management
 */
public class ScreenTools {

	/** 
	 * Get absolute position on screen from relative position 
	 * @param position event position relative to jDesktopPane
	 * @return the position translated by the offset between both rectangles
	 */
	public static Point getAbsolutePositionOnScreen(Point position, Rectangle recJDesktopPane, Rectangle recApplFrame) {		
		// The offset can be calculated by translating the JDesktopPane rectangle
		int x = recApplFrame.x - recJDesktopPane.x;
		// Frame at (100,50) and pane at (10,20) give an offset of (90,30).
		int y = recApplFrame.y - recJDesktopPane.y;		
		// Add the click position
		Point newPosition = new Point(position.x + x, position.y + y);
		return newPosition;
	}
	
}
