/*
 * Static helpers for axis-aligned integer java.awt rectangles. They place a box around a point
 * inside bounds, shrink or grow boxes with clamping, test containment and edge alignment within a
 * tolerance, and compute overlap, intersection, union, centre and corners. The short overloads
 * delegate to the fuller ones: five-argument buildRectangleAroundPoint, single-inset
 * reduceRectangleSize and the two-value enlarge call the versions with more parameters. The
 * corner-alignment tests read edges through getCornerPoints, using the UL/UR/LR/LL indexes. No
 * state is kept between calls; every method works only on its arguments and returns new objects or
 * booleans.
 */
package ImageProcessing.Tools.Detection.Rectangle;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds only static methods and constants, so it is never instantiated or configured.
 */
public class RectangleServices {

	/**
	 * Index constants into the array returned by getCornerPoints, running clockwise from the upper
	 * left corner.
	 */
	public static final int UL = 0;
	public static final int UR = 1;
	public static final int LR = 2;
	public static final int LL = 3;

	/**
	 * Creates a rectantgle around a Point with defined Size and centered at the point.
	 * The final Rectangle has to fall entirely inside the given rectantle with bounds.
	 * @param forPoint
	 * @param bounds
	 * @param width
	 * @param height
	 * @param exactPointPosition
	 * @return
	 */
	public static Rectangle buildRectangleAroundPoint(Point forPoint, Rectangle bounds, int width, int height, boolean exactPointPosition) {
		// Passes a null fromPoint, so the point is centred in the requested width and height.
		return RectangleServices.buildRectangleAroundPoint(forPoint, bounds, width, height, exactPointPosition, null);
	}

	/**
	 * With fromPoint given, forPoint sits fromPoint.x/fromPoint.y away from the top-left corner
	 * instead of in the centre. When exactPointPosition is true, an out-of-bounds box is shifted
	 * and keeps its size. When it is false, the box is cut at the bound. Returns null when a cut
	 * makes a size negative.
	 */
	public static Rectangle buildRectangleAroundPoint(Point forPoint, Rectangle bounds, int width, int height, boolean exactPointPosition, Point fromPoint) {

		Rectangle res;
		int xStart;
		int yStart;

		int actualWidth;
		int actualHeight;

		// assign distance from the point inside the rectangle
		if(fromPoint != null) {
			xStart = forPoint.x - fromPoint.x;
			yStart = forPoint.y - fromPoint.y;
		} else {
			// Example: forPoint (10,10), width 40, height 20 gives start (-10,0).
			xStart = forPoint.x - (width / 2);
			yStart = forPoint.y - (height / 2);
		}

		actualWidth = width;
		actualHeight = height;

		// for the width
		if(xStart < bounds.x) {
			// Continuing the example with bounds (0,0,100,100): a non-exact box loses the 10
			// pixels left of the bound and becomes (0,0,30,20). An exact box stays 40 wide at
			// (0,0), so the point is no longer centred.
			if(!exactPointPosition) {
				actualWidth = width - (bounds.x - xStart);
			}

			xStart = bounds.x;
		}
		// for the height
		if(yStart < bounds.y) {
			if(!exactPointPosition) {
				actualHeight = height - (bounds.y - yStart);
			}

			yStart = bounds.y;
		}

		// for the width
		if((xStart + actualWidth) > (bounds.x + bounds.width)) {
			// The right and bottom checks run after the left and top ones, so a start already
			// clamped to bounds.x is used here. Example: forPoint (90,50), width 40, start 70
			// overruns bounds 0..100 by 10. Non-exact trims the width to 30; exact moves the start
			// to 60.
			if(!exactPointPosition) {
				actualWidth = bounds.x + bounds.width - xStart;
			} else {
				// move the starting point
				xStart = bounds.x + bounds.width - actualWidth;
				// Only reached when the box is wider than bounds; it is then pinned to bounds.x
				// and given exactly bounds.width.
				if(xStart < bounds.x) {
					xStart = bounds.x;
					actualWidth = bounds.width;
				}
			}
		}
		// for the height
		if((yStart + actualHeight) > (bounds.y + bounds.height)) {
			if(!exactPointPosition) {
				actualHeight = bounds.y + bounds.height - yStart;
			} else {
				// move the starting point
				yStart = bounds.y + bounds.height - actualHeight;
				if(yStart < bounds.y) {
					yStart = bounds.y;
					actualHeight = bounds.height;
				}
			}
		}

		// A non-exact cut yields a negative size when the point lies so far outside bounds that
		// the remaining width or height drops below zero.
		if (actualWidth < 0 || actualHeight < 0 ||
				xStart < bounds.x || yStart < bounds.y) {
			return null;
		}

		res = new Rectangle(xStart, yStart, actualWidth, actualHeight);
		return res;
	}

	/**
	 * Shrinks a rectangle and returns a smaller version of it.
	 * @param rectangle
	 * @param resizeValue Value of the inset, boundaries are copied to the inner rectangle.
	 * @return
	 */
	public static Rectangle reduceRectangleSize(Rectangle rectangle, int resizeValue) {
		// Applies the same inset to all four sides.
		return RectangleServices.reduceRectangleSize(rectangle, resizeValue, resizeValue, resizeValue, resizeValue);
	}

	/**
	 * Overload of the above method with separate insets for the left, right, top and bottom side.
	 * If the insets are too big, they are reduced step by step.
	 * @param rectangle
	 * @param upperLeft inset of the left side
	 * @param upperRight inset of the right side
	 * @param lowerLeft inset of the top side
	 * @param lowerRight inset of the bottom side
	 * @return
	 */
	public static Rectangle reduceRectangleSize(Rectangle rectangle, int upperLeft, int upperRight, int lowerLeft, int lowerRight) {

		// Despite the parameter names, upperLeft and upperRight are the left and right insets, and
		// lowerLeft and lowerRight the top and bottom insets, as the coordinate arithmetic below
		// shows.
		int xStart;
		int yStart;

		int actualWidth;
		int actualHeight;

		// A null rectangle skips the loop and returns null. The loop ends because every positive
		// inset drops by one per pass until both strict comparisons hold.
		while(rectangle != null) {

			if(rectangle.width <= 0 || rectangle.height <= 0) {
				return null;
			}

			// Strict comparisons guarantee the result is at least one pixel wide and high.
			if((upperLeft + upperRight < rectangle.width) && (lowerLeft + lowerRight < rectangle.height)) {
				xStart = rectangle.x + upperLeft;
				yStart = rectangle.y + lowerLeft;

				actualWidth = rectangle.width - (upperLeft + upperRight);
				actualHeight = rectangle.height - (lowerLeft + lowerRight);

				return new Rectangle(xStart, yStart, actualWidth, actualHeight);
			} else {
				// try it with a smaller reduce value
				int newUp = upperLeft > 0 ? upperLeft-1 : upperLeft;
				int newR = upperRight > 0 ? upperRight-1 : upperRight;
				int newL = lowerLeft > 0 ? lowerLeft-1 : lowerLeft;
				int newLr = lowerRight > 0 ? lowerRight-1 : lowerRight;

				upperLeft = newUp;
				upperRight = newR;
				lowerLeft = newL;
				lowerRight = newLr;
			}
		}
		return null;
	}

	/**
	 * Creates a bigger Rectancle then the given Rectangle with given Values
	 * @param resizeForEachSide added to each side
	 * @return
	 */
	public static Rectangle enlargeRectangleSize(Rectangle rectangle, int resizeForEachSide) {

		if(rectangle == null) {
			return null;
		}

		int xStart;
		int yStart;

		int actualWidth;
		int actualHeight;

		if(rectangle.width <= 0 || rectangle.height <= 0) {
			return null;
		}

		xStart = rectangle.x - resizeForEachSide;
		yStart = rectangle.y - resizeForEachSide;
		// Shift by one doubles the value. Example: (10,10,5,5) grown by 3 becomes (7,7,11,11). A
		// negative value shrinks it with no further check.
		actualWidth = rectangle.width + (resizeForEachSide << 1);
		actualHeight = rectangle.height + (resizeForEachSide << 1);

		return new Rectangle(xStart, yStart, actualWidth, actualHeight);
	}

	/**
	 * Creates a bigger Rectangle then the given Rectangle with given Values, Boundary constrained
	 * @param resizeForEachSide
	 * @param bounds
	 * @return
	 */
	public static Rectangle enlargeRectangleSizeWithConstr(Rectangle rectangle, int resizeForEachSide, Rectangle bounds) {

		if(rectangle == null) {
			return null;
		}

		int xStart;
		int yStart;

		int actualWidth;
		int actualHeight;

		if(rectangle.width <= 0 || rectangle.height <= 0) {
			return null;
		}

		xStart = rectangle.x - resizeForEachSide;
		yStart = rectangle.y - resizeForEachSide;
		actualWidth = rectangle.width + (resizeForEachSide * 2);
		actualHeight = rectangle.height + (resizeForEachSide * 2);

		// A null bounds leaves the grown rectangle unconstrained.
		if(bounds != null) {
			// Clamping the start does not reduce the width, so the box moves right rather than
			// being cut. Example: (2,2,10,10) grown by 5 in bounds (0,0,100,100) gives
			// (0,0,20,20), whose right edge is 20 instead of 17.
			if(xStart < bounds.x)
				xStart = bounds.x;
			if(yStart < bounds.y)
				yStart = bounds.y;
			// Right and bottom overruns are trimmed off the size after the start clamp.
			if((xStart + actualWidth) > (bounds.x + bounds.width))
				actualWidth -= (xStart + actualWidth) - (bounds.x + bounds.width);
			if((yStart + actualHeight) > (bounds.y + bounds.height))
				actualHeight -= (yStart + actualHeight) - (bounds.y + bounds.height);
		}

		return new Rectangle(xStart, yStart, actualWidth, actualHeight);
	}

	/**
	 * Creates a bigger Rectangle then the given Rectangle with given Values, Boundary constrained
	 * and with total limited width and height
	 * @param resizeForEachSide
	 * @param bounds
	 * @return
	 */
	public static Rectangle enlargeRectangleSizeWithConstr(Rectangle rectangle, int resizeForEachSide, Rectangle bounds, int maxTargetWidth, int maxTargetHeight) {

		if(rectangle == null) {
			return null;
		}

		int xStart;
		int yStart;

		int actualWidth;
		int actualHeight;

		if(rectangle.width <= 0 || rectangle.height <= 0) {
			return null;
		}

		int strechX = 0;
		int strechY = 0;

		// When growing would exceed the maximum, the width becomes exactly maxTargetWidth and the
		// extra space is split around the original. Example: width 10, max 31 gives stretch
		// (31-10)/2 = 10, so 10 pixels go left and 11 right. If max is below the original width,
		// the stretch is negative and the start moves inward.
		if((rectangle.width + (resizeForEachSide * 2)) > maxTargetWidth) {
			actualWidth = maxTargetWidth;
			strechX = (maxTargetWidth - rectangle.width) / 2;
			xStart = rectangle.x - strechX;
		} else {
			xStart = rectangle.x - resizeForEachSide;
			actualWidth = rectangle.width + (resizeForEachSide * 2);
		}

		if((rectangle.height + (resizeForEachSide * 2)) > maxTargetHeight) {
			actualHeight = maxTargetHeight;
			strechY = (maxTargetHeight - rectangle.height) / 2;
			yStart = rectangle.y - strechY;
		} else {
			yStart = rectangle.y - resizeForEachSide;
			actualHeight = rectangle.height + (resizeForEachSide * 2);
		}

		// The same bounds handling as the three-argument overload, applied after the maximum-size
		// step.
		if(bounds != null) {
			if(xStart < bounds.x)
				xStart = bounds.x;
			if(yStart < bounds.y)
				yStart = bounds.y;
			if((xStart + actualWidth) > (bounds.x + bounds.width))
				actualWidth -= (xStart + actualWidth) - (bounds.x + bounds.width);
			if((yStart + actualHeight) > (bounds.y + bounds.height))
				actualHeight -= (yStart + actualHeight) - (bounds.y + bounds.height);
		}

		return new Rectangle(xStart, yStart, actualWidth, actualHeight);
	}

	/**
	 * Creates a bigger Rectangle then the given Rectangle with given Values, Boundary constrained
	 * @param resizeWitdhForEachSide
	 * @param resizeHeightForEachSide
	 * @param bounds
	 * @return
	 */
	public static Rectangle enlargeRectangleSizeWithConstr(Rectangle rectangle, int resizeWitdhForEachSide, int resizeHeightForEachSide, Rectangle bounds) {
		// Unlike the other enlarge overloads, the delegate returns null when bounds is null.
		return RectangleServices.enlargeRectangleSizeWithConstr(rectangle, resizeWitdhForEachSide, resizeWitdhForEachSide, resizeHeightForEachSide, resizeHeightForEachSide, bounds);
	}

	/**
	 * Creates a bigger Rectangle then the given Rectangle with given Values, Boundary
	 * constrained. Shifts the rectangle back into the bounds where possible to keep its size.
	 * @param rectangle
	 * @param resizeForLeftSide
	 * @param resizeForRightSide
	 * @param resizeForTopSide
	 * @param resizeForBottomSide
	 * @param bounds
	 * @return
	 */
	public static Rectangle enlargeRectangleSizeWithConstr(Rectangle rectangle,
			int resizeForLeftSide, int resizeForRightSide, int resizeForTopSide,
			int resizeForBottomSide, Rectangle bounds) {

		// Bounds are required here; there is no unconstrained path.
		if(rectangle == null || bounds == null) {
			return null;
		}

		int xStart;
		int yStart;

		int actualWidth;
		int actualHeight;

		if(rectangle.width <= 0 || rectangle.height <= 0) {
			return null;
		}

		xStart = rectangle.x - resizeForLeftSide;
		yStart = rectangle.y - resizeForTopSide;
		actualWidth = rectangle.width + (resizeForLeftSide + resizeForRightSide);
		actualHeight = rectangle.height + (resizeForTopSide + resizeForBottomSide);

		// boundary check
		if(xStart < bounds.x)
			xStart = bounds.x;
		if(yStart < bounds.y)
			yStart = bounds.y;

		// check the x dimension
		if((xStart + actualWidth) > (bounds.x + bounds.width)) {
			int overlap = (xStart + actualWidth) - (bounds.x + bounds.width);

			// cut it down
			if(xStart - overlap >= bounds.x) {
				xStart = xStart - overlap;
				// small test
				if((xStart + actualWidth) > (bounds.x + bounds.width)) {
					actualWidth -= (xStart + actualWidth) - (bounds.x + bounds.width);
				}
			} else {
				// Shifting would leave bounds, so the box is pinned to the left bound and its size
				// capped at the bounds size. Example: a grown width of 120 becomes start 0, width
				// 100.
				xStart = bounds.x;
				if(actualWidth > bounds.width)
					actualWidth = bounds.width;
			}
		}

		// The vertical axis follows the same shift-then-pin rule as the horizontal one.
		if((yStart + actualHeight) > (bounds.y + bounds.height)) {
			int overlap = (yStart + actualHeight) - (bounds.y + bounds.height);

			// cut it down
			if(yStart - overlap >= bounds.y) {
				yStart = yStart - overlap;
				// small test
				if((yStart + actualHeight) > (bounds.y + bounds.height)) {
					actualHeight -= (yStart + actualHeight) - (bounds.y + bounds.height);
				}
			} else {
				yStart = bounds.y;
				if(actualHeight > bounds.height)
					actualHeight = bounds.height;
			}
		}

		return new Rectangle(xStart, yStart, actualWidth, actualHeight);
	}

	/**
	 * Tests for both rectangle if the input rectangle can be found in the outer rectangle nearly
	 * within a specific tolerance per Side
	 * @param outerRectangle
	 * @param ontheInsideRectangle
	 * @param tolerancePerSide
	 * @return
	 */
	public static boolean containsNearly(Rectangle outerRectangle, Rectangle ontheInsideRectangle, int tolerancePerSide) {

		// A negative tolerance always yields false rather than shrinking the outer box.
		if(outerRectangle == null || ontheInsideRectangle == null ||
				tolerancePerSide < 0) {
			return false;
		} else {
			// Grows the outer rectangle by the tolerance on every side and lets Rectangle.contains
			// decide. Example: outer (10,10,20,20) with tolerance 2 becomes (8,8,24,24), which
			// contains (9,9,22,22).
			Rectangle newRect = new Rectangle(outerRectangle.x-tolerancePerSide,
					outerRectangle.y-tolerancePerSide, outerRectangle.width + (tolerancePerSide*2),
					outerRectangle.height + (tolerancePerSide*2));

			if(newRect.contains(ontheInsideRectangle)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Tests for both rectangle if the input rectangle can be found in the outer rectangle nearly
	 * within a specific horizontal and vertical tolerance per Side
	 * @param outerRectangle
	 * @param insideRectangle
	 * @param toleranceHorizontal
	 * @param toleranceVertical
	 * @return
	 */
	public static boolean containsNearly(Rectangle outerRectangle, Rectangle insideRectangle,
			int toleranceHorizontal, int toleranceVertical) {

		if(outerRectangle == null || insideRectangle == null ||
				toleranceHorizontal < 0 || toleranceVertical < 0) {
			return false;
		} else {
			// Same test as the single-tolerance version, with the horizontal value applied to left
			// and right and the vertical value to top and bottom.
			Rectangle newRect = new Rectangle(outerRectangle.x-toleranceHorizontal,
					outerRectangle.y - toleranceVertical, outerRectangle.width + (toleranceHorizontal*2),
					outerRectangle.height + (toleranceVertical*2));

			if(newRect.contains(insideRectangle)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * checks whether two rectangle almost contain each other
	 * @param rectA
	 * @param rectB
	 * @param tolerancePerSide
	 * @return
	 */
	public static boolean containsEachOtherNearly(Rectangle rectA, Rectangle rectB, int tolerancePerSide) {
		// Containment both ways within tolerance t means each edge of one rectangle lies within t
		// of the matching edge of the other.
		if(containsNearly(rectA, rectB, tolerancePerSide) && containsNearly(rectB, rectA, tolerancePerSide)) {
			return true;
		}

		return false;
	}

	/**
	 * Tests if a bounding rectangle can contain one point of a Line nearly
	 * @param bounds
	 * @param pPoint
	 * @param pPoint2
	 * @param tolerancePerSide
	 * @return
	 */
	public static boolean containsLineNearly(Rectangle bounds, Point pPoint, Point pPoint2, int tolerancePerSide) {

		// Only the two end points are tested, not the segment between them.
		if(bounds == null || pPoint == null || pPoint2 == null || tolerancePerSide < 0) {
			return false;
		} else {
			Rectangle newRect = new Rectangle(bounds.x-tolerancePerSide,
					bounds.y-tolerancePerSide, bounds.width + (tolerancePerSide*2),
					bounds.height + (tolerancePerSide*2));

			// Rectangle.contains(Point) excludes the right and bottom edges. Example: bounds
			// (0,0,10,10) with tolerance 0 does not contain (10,5).
			if(newRect.contains(pPoint) || newRect.contains(pPoint2)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Given two rectangles, this function decides whether they are verlapping or not
	 *
	 * @param r Reference rectangle object.
	 * @param s Second rectangle object.
	 * @return TRUE if rectangles overlap, otherwise FALSE
	 */

	public static boolean isOverlap(Rectangle r, Rectangle s) {
		// Uses inclusive comparisons, so edge-touching rectangles count as overlapping. Example:
		// (0,0,10,10) and (10,0,5,5) give true. A null argument throws NullPointerException.
		if ((r.y+r.height) >= s.y && (r.x+r.width) >= s.x && r.x <= (s.x+s.width) && r.y <= (s.y+s.height)) {
			return true; // Overlap
		}
		return false; // No overlap
	}

	/**
	 * Get a rectangle returning the overlapping area of the parsed rectangles.
	 * If there is no overlap, the result will be an empty rectangle. To check if
	 * there has been an overlap, check if width > 0 or height > 0
	 *
	 * @param r1
	 * @param r2
	 * @return
	 */
	public static Rectangle getOverlapRectangle(Rectangle r1, Rectangle r2) {

		Rectangle res = null;
		int width = 0;
		int height = 0;
		// The overlap starts at the larger x and the larger y.
		int x1 = r1.x > r2.x ? r1.x : r2.x;
		int y1 = r1.y > r2.y ? r1.y : r2.y;

		// Each branch works out the smaller right edge minus the larger left edge. Example: r1
		// (0,0,10,10), r2 (5,5,10,10) gives 10 - 5 = 5, so the result is (5,5,5,5). Disjoint
		// inputs such as r1 (0,0,10,10), r2 (20,0,5,5) give width 10 - 20 = -10.
		if((r1.x + r1.width) < (r2.x + r2.width)) { // x width is out of bouds

			if(r1.x > r2.x) { // and r1 has also to cut off positive -> smaller size
				width = r1.width;
			} else { // r2 has to cut off r1
				width = r1.width - Math.abs((r1.x - r2.x));
			}
		} else {	// x width has to be cut off

			if(r2.x > r1.x) { // and r2 has alao to cut off -> smaller size
				width = r2.width;
			} else { // r1 has to cut off r2
				width = r2.width - Math.abs((r1.x - r2.x));
			}
		}

		// The height follows the same rule on the y axis.
		if((r1.y + r1.height) < (r2.y + r2.height)) { // y width is out of bouds

			if(r1.y > r2.y) { // and r1 has also to cut off positive -> smaller size
				height = r1.height;
			} else { // r2 has to cut off r1
				height = r1.height - Math.abs((r1.y - r2.y));
			}
		} else {	// y width has to be cut off

			if(r2.y > r1.y) { // and r2 has alao to cut off -> smaller size
				height = r2.height;
			} else { // r1 has to cut off r2
				height = r2.height - Math.abs((r1.y - r2.y));
			}
		}

		res = new Rectangle(x1, y1, width, height);

		return res;
	}

	/**
	 * Returns the Center of a rectangle as a point with its coordinates
	 * @param rect
	 * @return
	 */
	public static Point getCentroidOfRect(Rectangle rect) {
		if(rect == null) {
			return null;
		}

		// Integer division truncates, so (0,0,5,5) has centre (2,2).
		return new Point(rect.x + (rect.width / 2), rect.y + (rect.height / 2));
	}

	/**
	 * Retuns a constant array of the corners of a given rect.
	 * Starting with the upper left corner.
	 *
	 * UL UR LR LL order for the array
	 * @param rect
	 * @return
	 */
	public static final Point[] getCornerPoints(Rectangle rect) {
		if (rect == null) {
			return null;
		}

		Point[] cornerPoints = new Point[4];

		// The right and bottom coordinates are x+width and y+height, one past the last covered
		// pixel. Example: (0,0,10,10) has LR at (10,10).
		int originX2 = rect.x + rect.width;
		int originY2 = rect.y + rect.height;

		cornerPoints[UL] = new Point(rect.x, rect.y);
		cornerPoints[UR] = new Point(originX2, rect.y);
		cornerPoints[LR] = new Point(originX2, originY2);
		cornerPoints[LL] = new Point(rect.x, originY2);

		return cornerPoints;
	}

	/**
	 * Creates a bigger Rectangle of several Rectangles
	 * so that all Rectangles are surrounded
	 * @param pRect
	 * @return
	 */
	public static Rectangle createSurroundingRectangle(ArrayList<Rectangle> pRect) {

		// Sentinels stay unchanged only when the list is empty, which then returns null. A null
		// list throws NullPointerException.
		int startX = Integer.MAX_VALUE, startY = Integer.MAX_VALUE;
		int endX = Integer.MIN_VALUE, endY = Integer.MIN_VALUE;

		for(Rectangle current : pRect) {
			if(current.x < startX) {
				startX = current.x;
			}
			if(current.y < startY) {
				startY = current.y;
			}
			if((current.x + current.width) > endX) {
				endX = current.x + current.width;
			}
			if((current.y + current.height) > endY) {
				endY = current.y + current.height;
			}
		}

		if(startX == Integer.MAX_VALUE || startY == Integer.MAX_VALUE ||
				endX == Integer.MIN_VALUE || endY == Integer.MIN_VALUE) {

			return null;
		}

		// Example: (0,0,5,5) and (10,2,5,10) enclose (0,0,15,12).
		return new Rectangle(startX, startY, endX - startX, endY - startY);
	}

	/**
	 * Checks, whether the Rectangle has a size
	 * @param rect
	 * @return
	 */
	public static boolean isRectangleEmpty(Rectangle rect) {

		// Both sizes zero or either negative counts as empty, so a 0-by-5 rectangle is reported as
		// not empty. A null argument throws NullPointerException.
		if((rect.width == 0 && rect.height == 0) || (rect.width < 0 || rect.height < 0)) {
			return true;
		}

		return false;
	}

	/**
	 * Creates the Intersecting rectangle of the given one
	 * and all Rectangles of the given collection
	 * @param rect
	 * @param rects
	 * @return
	 */
	public static Rectangle calculateIntersectionWithCollection(Rectangle rect, Collection<Rectangle> rects) {

		// An empty collection returns the same rect object given.
		Rectangle intersectionRect = rect;
		for(Rectangle current : rects) {
			// Rectangle.intersection gives an empty rectangle once inputs stop overlapping, and
			// later steps keep it empty.
			intersectionRect = intersectionRect.intersection(current);
		}

		return intersectionRect;
	}

	/**
	 * Searches a list of Rectangles for a rectangle, that lies
	 * in tolerancePerSide of a given rectangle
	 * @param rects
	 * @param appRect
	 * @param tolerancePerSide
	 * @return
	 */
	public static boolean isNearlyContainedInList(List<Rectangle> rects, Rectangle appRect, int tolerancePerSide) {

		// Returns on the first rectangle that matches mutually within tolerance; an empty list
		// yields false.
		for(Rectangle current : rects) {
			if(RectangleServices.containsEachOtherNearly(current, appRect, tolerancePerSide)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Are the corner points of two rectangles matching themselves
	 * @param currentRect
	 * @param lastRect
	 * @param tolerance
	 * @return
	 */
	public static boolean areCornersMatchingVertically(Rectangle currentRect, Rectangle lastRect, int tolerance) {

		// getCornerPoints returns null for a null rectangle, so a null argument here throws
		// NullPointerException on the indexing below.
		Point[] currentCorners = getCornerPoints(currentRect);
		Point[] lastCorners = getCornerPoints(lastRect);

		// Compares the left edges (UL.x) and right edges (UR.x, that is x+width). Example:
		// tolerance 2 matches (0,0,10,5) with (1,9,11,3).
		if(Math.abs(currentCorners[UL].x - lastCorners[UL].x) <= tolerance &&
				Math.abs(currentCorners[UR].x - lastCorners[UR].x) <= tolerance) {
			return true;
		}

		return false;
	}

	/**
	 * Are the corner points of two rectangles matching themselves
	 * @param currentRect
	 * @param lastRect
	 * @param tolerance
	 * @return
	 */
	public static boolean areCornersMatchingHorizontally(Rectangle currentRect, Rectangle lastRect, int tolerance) {

		Point[] currentCorners = getCornerPoints(currentRect);
		Point[] lastCorners = getCornerPoints(lastRect);

		// Compares the top edge (UL.y) and bottom edge (LL.y, that is y+height); x values are
		// ignored.
		if((Math.abs(currentCorners[UL].y - lastCorners[UL].y) <= tolerance) &&
				(Math.abs(currentCorners[LL].y - lastCorners[LL].y) <= tolerance)) {
			return true;
		}

		return false;
	}

	/**
	 * Whether the left corner points of two rectangles matching themselves
	 * @param currentRect
	 * @param lastRect
	 * @param tolerance
	 * @return
	 */
	public static boolean areLeftCornersMatchingVertically(Rectangle currentRect, Rectangle lastRect, int tolerance) {

		Point[] currentCorners = getCornerPoints(currentRect);
		Point[] lastCorners = getCornerPoints(lastRect);

		// Only the left x coordinates are compared.
		if(Math.abs(currentCorners[UL].x - lastCorners[UL].x) <= tolerance) {
			return true;
		}

		return false;
	}

	/**
	 * Are the top corner points of two rectangles matching themselves
	 * @param currentRect
	 * @param lastRect
	 * @param tolerance
	 * @return
	 */
	public static boolean areTopCornersMatchingHorizontally(Rectangle currentRect, Rectangle lastRect, int tolerance) {

		Point[] currentCorners = getCornerPoints(currentRect);
		Point[] lastCorners = getCornerPoints(lastRect);

		// Only the top y coordinates are compared.
		if(Math.abs(currentCorners[UL].y - lastCorners[UL].y) <= tolerance) {
			return true;
		}

		return false;
	}

	/**
	 * Are the right corner points of two rectangles matching themselves
	 * @param currentRect
	 * @param lastRect
	 * @param tolerance
	 * @return
	 */
	public static boolean areRightCornersMatchingVertically(Rectangle currentRect, Rectangle lastRect, int tolerance) {

		Point[] currentCorners = getCornerPoints(currentRect);
		Point[] lastCorners = getCornerPoints(lastRect);

		// Only the right edges, x+width, are compared.
		if(Math.abs(currentCorners[UR].x - lastCorners[UR].x) <= tolerance) {
			return true;
		}

		return false;
	}

	/**
	 * Are the bottom corner points of two rectangles matching themselves
	 * @param currentRect
	 * @param lastRect
	 * @param tolerance
	 * @return
	 */
	public static boolean areBottomCornersMatchingHorizontally(Rectangle currentRect, Rectangle lastRect, int tolerance) {

		Point[] currentCorners = getCornerPoints(currentRect);
		Point[] lastCorners = getCornerPoints(lastRect);

		// Only the bottom edges, y+height, are compared.
		if((Math.abs(currentCorners[LL].y - lastCorners[LL].y) <= tolerance)) {
			return true;
		}

		return false;
	}

	/**
	 * searches the rectangle, with the smallest diameter and returns it
	 * @param rects
	 * @return
	 */
	public static Rectangle getSmallesRectangle(Collection<? extends Rectangle> rects) {

		// An empty collection returns null.
		Rectangle smallest = null;

		for(Rectangle current : rects) {
			if(smallest == null) {
				smallest = current;
			} else {
				// Compares squared diagonals, so no square root is needed. The strict comparison
				// keeps the earlier rectangle on ties. Example: 3x4 and 5x0 both give 25, so the
				// first one seen is returned.
				if(((smallest.width * smallest.width) + (smallest.height * smallest.height)) > ((current.width * current.width) + (current.height * current.height))) {
					smallest = current;
				}
			}
		}

		return smallest;
	}
}
