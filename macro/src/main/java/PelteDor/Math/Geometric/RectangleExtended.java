/*
 * A java.awt.Rectangle with extra constructors and a test that accepts points within a margin
 * around the rectangle.
 */
package PelteDor.Math.Geometric;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class RectangleExtended extends Rectangle {

	public RectangleExtended() {
	}

	public RectangleExtended(Rectangle r) {
		// All other constructors funnel into the four-int one; the Point-only form gives an empty
		// rectangle at that point.
		this(r.x, r.y, r.width, r.height);
	}

	public RectangleExtended(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public RectangleExtended(int width, int height) {
		this(0, 0, width, height);
	}

	public RectangleExtended(Point p, Dimension d) {
		this(p.x, p.y, d.width, d.height);
	}

	public RectangleExtended(Point p) {
		this(p.x, p.y, 0, 0);
	}

	public RectangleExtended(Dimension d) {
		this(0, 0, d.width, d.height);
	}
        
        /**
         * Checks whether the virtual point is within here.
         * The area grows with more spacingcoefficient.
         * @param point
         * @param spacingCoefficient the more you make, the more the rectangle grows in all sides
         * @return true if point inside, virtually
         */
        public boolean  containsNearly(Point point, int spacingCoefficient){
            // The margin is added on all four sides, and spacingCoefficient << 1 doubles it for
            // width and height. For (10,10,20,20) and 5 the test area is (5,5,30,30), which
            // accepts x from 5 to 34 because Rectangle.contains excludes the right and bottom
            // edges. A negative value shrinks the area instead.
            int nearlyX = this.x - spacingCoefficient;
            int nearlyY = this.y - spacingCoefficient;
            int nearlyWidth = this.width + (spacingCoefficient << 1);
            int nearlyHeight = this.height + (spacingCoefficient << 1);
            Rectangle nearly = new Rectangle(nearlyX, nearlyY, nearlyWidth, nearlyHeight);
            
            return nearly.contains(point);
        }
}
