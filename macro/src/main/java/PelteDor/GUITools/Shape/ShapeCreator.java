/*
 * Builds closed GeneralPath outlines of a rectangle with three rounded corners and one square
 * corner, with one static method for each possible square corner. Each method walks the border
 * clockwise. Straight edges use lineTo, and each rounded corner uses one quadratic curve whose
 * control point sits m beyond both edges that meet there, so the corners bulge past the
 * rectangle's bounds. The methods share no state, and each returns a shape built from its own
 * path.
 */
package PelteDor.GUITools.Shape;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class ShapeCreator {
	
	/**
	 * Creates a rounded rectangle whose top left corner stays square.
	 * @param x left edge of the rectangle.
	 * @param y top edge of the rectangle.
	 * @param width width of the rectangle.
	 * @param height height of the rectangle.
	 * @param radius size of the rounded corners.
	 * @param scaleFactor how far the control points of the corner curves reach beyond the rectangle.
	 * @return the created shape.
	 */
	public static Shape createShapeCrnrTopLeft(int x, int y, int width, int height, int radius, int scaleFactor) {
		int h, w,r,m;
		r = radius;
		m = scaleFactor;
		// w and h are the right and bottom edge coordinates, not sizes; with x=0, y=0, width=100,
		// height=50, r=10, m=5 they are 100 and 50.
		w = x + width;
		h = y + height;
		int moveY,moveX;
		int lineX1,lineX2;
		int lineY2;
		int curveX1,curveX2;
		int curveY1,curveY2;
		
		moveY = y;
		moveX = x;
		// With the example values the path starts at the square corner (0,0), runs to (90,0),
		// curves via control (105,-5) to (100,10), then runs down to (100,40).
		lineX1 = w - r;
		curveX1 = w + m;
		curveX2 = w;
		curveY1 = y - m;
		curveY2 = y + r;
		lineY2 = h - r;
		lineX2 = w;
		
		// moveTo (top left corner)
		// line (top border)
		// curve to (right/top corner)
		// line (right border)
		// curve to (right/bottom corner)
		// line (bottom border)
		// curve to (left/bottom corner)
		// line to top left corner
		// close path
		Shape shape = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		((GeneralPath) shape).moveTo(moveX,moveY);
		((GeneralPath) shape).lineTo(lineX1, y);
		((GeneralPath) shape).quadTo(curveX1, curveY1, curveX2, curveY2);
		((GeneralPath) shape).lineTo(lineX2, lineY2);
		// lineY3 simplifies to h + m and lineY4 to h, so the bottom-right curve uses control (w+m,
		// h+m) and ends at (w-r, h), which is (90,50) in the example.
		int lineY3 = lineY2 + r + m;
		int lineX3 = lineX2 - r;
		int lineY4 = lineY2 + r;
		((GeneralPath) shape).quadTo(curveX1,lineY3,lineX3,lineY4);
		// lineX4 simplifies to x + r, which is (10,50) in the example; the straight edges only run
		// forward while 2*r is at most width and height.
		int lineX4 = lineX3 - (width - 2 * r);
		((GeneralPath) shape).lineTo(lineX4,lineY4);
		int curveY3 = lineY4 - r;
		// The last curve runs via control (x-m, h+m) to (x, h-r), and the lineTo after it closes
		// the left edge up to the square corner.
		int curveX3 = lineX4 - r;
		((GeneralPath) shape).quadTo(lineX4 - m - r ,lineY3,curveX3,curveY3);
		((GeneralPath) shape).lineTo(x, y);
		((GeneralPath) shape).closePath();
		// An identity transform leaves every coordinate unchanged; the caller receives the Shape
		// returned by createTransformedShape.
		AffineTransform transform = new AffineTransform();
		shape = ((GeneralPath) shape).createTransformedShape(transform);
		return shape;
	}
	
	/**
	 * Creates a rounded rectangle whose bottom left corner stays square.
	 * @param x left edge of the rectangle.
	 * @param y top edge of the rectangle.
	 * @param width width of the rectangle.
	 * @param height height of the rectangle.
	 * @param radius size of the rounded corners.
	 * @param scaleFactor how far the control points of the corner curves reach beyond the rectangle.
	 * @return the created shape.
	 */
	public static Shape createShapeCrnrBottomLeft(int x, int y, int width, int height, int radius, int scaleFactor) {
		
		// Starts at the square bottom-left corner and goes up the left edge; with x=0, y=0,
		// width=100, height=50, r=10, m=5 the points are (0,50), (0,10), (10,0), (90,0), (100,10),
		// (100,40) and (90,50).
		int r,m;
		r = radius;
		m = scaleFactor;
		
		// moveTo
		// lineTo
		// quadTo
		// lineTo
		// quadTo
		// lineTo
		// quadTo
		// close path
		Shape shape = new GeneralPath(GeneralPath.WIND_NON_ZERO);	
		((GeneralPath) shape).moveTo(x, y + height);
		((GeneralPath) shape).lineTo(x, y + r);
		// curveY1 simplifies to y - m and curveY2 to y, so the top-left curve ends at (x+r, y).
		int curveX1 = x - m;
		int curveY1 = y + r - r - m;
		int curveX2 = x + r;
		int curveY2 = y + r - r;
		((GeneralPath) shape).quadTo(curveX1, curveY1, curveX2, curveY2);
		int curveX3 = x + width - r + r + m;
		int curveY3 = y - m;
		((GeneralPath) shape).lineTo(x + width - r, y);
		int curveX4 = x + width;
		int curveY4 = y + r;
		// curveX3 and curveX5 both simplify to x + width + m; the bottom-right control y
		// simplifies to y + height + m, which is (105,55) in the example, and closePath then
		// draws the bottom edge back to the start.
		int curveX5 = x + width - r + r + m;
		((GeneralPath) shape).quadTo(curveX3, curveY3, curveX4, curveY4);
		((GeneralPath) shape).lineTo(x + width, y + r + height - r - r);
		((GeneralPath) shape).quadTo(curveX5, y + r + height - r + m, curveX4 - r, y + r + height - r);
		((GeneralPath) shape).closePath();
		AffineTransform transform = new AffineTransform();
		shape = ((GeneralPath) shape).createTransformedShape(transform);
		return shape;
	}
	
	/**
	 * Creates a rounded rectangle whose bottom right corner stays square.
	 * @param x left edge of the rectangle.
	 * @param y top edge of the rectangle.
	 * @param width width of the rectangle.
	 * @param height height of the rectangle.
	 * @param radius size of the rounded corners.
	 * @param scaleFactor how far the control points of the corner curves reach beyond the rectangle.
	 * @return the created shape.
	 */
	public static Shape createShapeCrnrBottomRight(int x, int y, int width, int height, int radius, int scaleFactor) {
		int r,m;
		r = radius;
		m = scaleFactor;
		int moveY,moveX;
		int lineX1,lineX2;
		int lineY1,lineY2;
		int curveX1,curveX2;
		int curveY1,curveY2;
		
		// Starts at the square bottom-right corner; closePath at the end supplies the right edge
		// from (x+width, y+r) back down to here.
		moveY = y + height;
		moveX = x + 	width;
		
		lineY1 = y + 	height;
		lineX1 = x + 	r;
		
		lineX2 = x;
		lineY2 = y + 	r;
		
		// These give control (x-m, y+height+m) and end (x, y+height-r) for the bottom-left curve,
		// which are (-5,55) and (0,40) with x=0, y=0, width=100, height=50, r=10, m=5.
		curveX1 = lineX1 - r - m;
		curveX2 = lineX1 - r;
		curveY1 = lineY1  + m;
		curveY2 = lineY1 - r;


		// moveTo
		// line (bottomBorder)
		// curve to (left/bottom corner)
		// line (leftborder)
		// curve to (left/top corner)
		// line (topBorder)
		// curve to (right/top corner)
		// close path
		Shape shape = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		((GeneralPath) shape).moveTo(moveX,moveY);
		((GeneralPath) shape).lineTo(lineX1,lineY1);
		((GeneralPath) shape).quadTo(curveX1,curveY1,curveX2,curveY2);
		((GeneralPath) shape).lineTo(lineX2,lineY2);
		// curveX1 keeps x - m from the first curve, so the top-left control point is (x-m, y-m).
		curveY1 = y - m;
		curveX2 = x + r;
		curveY2 = y;
		((GeneralPath) shape).quadTo(curveX1,curveY1,curveX2,curveY2);
		
		lineX1 = x + width - r;
		lineY1 = y;
		
		curveX2 = x + width;
		curveY2 = y + r;
		curveY1 = y - m;
		curveX1 = x + width + m;
		
		((GeneralPath) shape).lineTo(lineX1, lineY1);
		((GeneralPath) shape).quadTo(curveX1, curveY1, curveX2, curveY2);
		
		((GeneralPath) shape).closePath();
		AffineTransform transform = new AffineTransform();
		shape = ((GeneralPath) shape).createTransformedShape(transform);
		return shape;
	}

	/**
	 * Creates a rounded rectangle whose top right corner stays square.
	 * @param x left edge of the rectangle.
	 * @param y top edge of the rectangle.
	 * @param width width of the rectangle.
	 * @param height height of the rectangle.
	 * @param radius size of the rounded corners.
	 * @param scaleFactor how far the control points of the corner curves reach beyond the rectangle.
	 * @return the created shape.
	 */
	public static Shape createShapeCrnrTopRight(int x, int y, int width, int height, int radius, int scaleFactor) {
		int h,r,m;
		r = radius;
		m = scaleFactor;
		// Starts at the square top-right corner; with x=0, y=0, width=100, height=50, r=10, m=5
		// the points are (100,0), (100,40), (90,50), (10,50), (0,40), (0,10) and (10,0), and
		// closePath draws the top edge back to the start.
		h = y + height;
		
		int lineX1 = x + 	width;
		int lineY1 = y;
		int lineY2 = h -	r;
		int lineY3 = lineY2 + r + m;
		int lineY4 = lineY2 + r;
		
		int curveX1,curveX2,curveX3;
		int curveY1,curveY2,curveY3;
		
		int lineX2 = x + width - r;
		// lineX4 simplifies to x + r, where the bottom edge ends.
		int lineX4= lineX2 - (width - 2 * r);
		
		int moveY = y + r;
		
		curveX1 = x + width + 	m;
		curveX2 = x + width - r;
		curveY1 = h +	m;
		curveY2 = h;
		
		// This is the bottom-left control point, (x-m, h+m).
		curveX3 = lineX4 - r - m;
		curveY3 = lineY3;
				
		// moveTo (top right corner)
		// line (right border)
		// curve (right/bottom corner)
		// line (bottom border)
		// curve (left/bottom corner)
		// line (left border)
		// curve (left/top corner)
		// close path
		
		Shape shape = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		((GeneralPath) shape).moveTo(lineX1, lineY1);
		((GeneralPath) shape).lineTo(lineX1, lineY2);
		((GeneralPath) shape).quadTo(curveX1, curveY1, curveX2, curveY2);
		((GeneralPath) shape).lineTo(lineX4, lineY4);
		int curveX4 = 	lineX4 - r;
		int curveY4 = 	lineY2;
		((GeneralPath) shape).quadTo(curveX3, curveY3, curveX4, curveY4);
		int lineX5 =  	x;
		int lineY5 =  	moveY;
		((GeneralPath) shape).lineTo(lineX5,lineY5);
		int curveX6 = 	x - m;
		int curveY6 = 	moveY - r - m;
		int curveX7 = 	x + r;
		int curveY7 = 	moveY - r;
		((GeneralPath) shape).quadTo(curveX6, curveY6, curveX7, curveY7);
		((GeneralPath) shape).closePath();
		AffineTransform transform = new AffineTransform();
		shape = ((GeneralPath) shape).createTransformedShape(transform);
		return shape;
	}
}
