/*
 * Orders rectangles by x, then y, then width, then height, returning the first nonzero difference.
 */
package PelteDor.utils.Tools;

import java.awt.Rectangle;
import java.util.Comparator;

public class RectangleComparator implements Comparator<Rectangle> {

	@Override
	public int compare(Rectangle o1, Rectangle o2) {
		int iRetVal = 0;
		// A null sorts before a non-null one; two nulls are equal.
		if (null == o1 || null == o2) {
			if (null != o1)
				iRetVal = 1;
			else if (null != o2)
				iRetVal = -1;
			return iRetVal;
		}
		// x-position
		iRetVal = o1.x - o2.x;
		if (iRetVal != 0)
			return iRetVal;

		// y-position
		iRetVal = o1.y - o2.y;
		if (iRetVal != 0)
			return iRetVal;

		// Width
		iRetVal = o1.width - o2.width;
		if (iRetVal != 0)
			return iRetVal;

		// height
		iRetVal = o1.height - o2.height;
		return iRetVal;
	}

}
