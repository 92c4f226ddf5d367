/*
 * A rectangle found on screen, with flags for emptiness, rounded corners and grid membership, plus
 * an optional enclosing rectangle. The coordinates live in the rectangle the constructor passes to
 * the superclass. compareTo sorts by that rectangle's position and then its size.
 */
package RuleBase.objects.basic;

import java.awt.Rectangle;
import java.io.Serializable;

public class OcrRectangle extends GeoObject implements Serializable,Comparable<OcrRectangle> {
	protected boolean empty;
	protected boolean hasRoundedCorners;
	protected boolean gridRectangle;
	private static final long serialVersionUID = 8241195032995776954L;
	/**
	 * Null until setParentRectangle is called.
	 */
	protected Rectangle parentRectangle = null;
	

	public OcrRectangle(int x, int y, int width, int height, boolean empty, boolean  hasRoundedCorners, boolean  gridRectangle) {
		// Packs the four bounds into a new Rectangle and hands it to the superclass.
		super(new Rectangle(x, y, width, height));
		this.empty = empty;
		this.hasRoundedCorners = hasRoundedCorners;
		this.gridRectangle = gridRectangle;
	}

	public Rectangle getParentRectangle() {
		return parentRectangle;
	}

	public void setParentRectangle(Rectangle parentRectangle) {
		this.parentRectangle = parentRectangle;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}

	public boolean isHasRoundedCorners() {
		return hasRoundedCorners;
	}

	public void setHasRoundedCorners(boolean hasRoundedCorners) {
		this.hasRoundedCorners = hasRoundedCorners;
	}

	public boolean isGridRectangle() {
		return gridRectangle;
	}

	public void setGridRectangle(boolean gridRectangle) {
		this.gridRectangle = gridRectangle;
	}

	@Override
	public int compareTo(OcrRectangle i) {
		// Compares x, then y, then width, then height; for example, (10,5) against (10,8) gives 5
		// - 8 = -3. A missing rectangle sorts first: the result is 1 when only the other lacks
		// one, -1 when only this one lacks one, and 0 when both lack one.
		if ((getRect() != null) && (i.getRect() != null)) {
			int myValue;
			if ((myValue = getRect().x - i.getRect().x) != 0) {
				return myValue;
			} else if ((myValue = getRect().y - i.getRect().y) != 0) {
				return myValue;
			} else if ((myValue = getRect().width - i.getRect().width) != 0) {
				return myValue;
			} else if ((myValue = getRect().height - i.getRect().height) != 0) {
				return myValue;
			} else {
				return myValue;
			}
		} else if (getRect() != null) {
			return 1;
		} else {
			return (i.getRect() != null) ? -1 : 0;
		}

	}

	@Override
	public String toString() {
		String s = "Rectangle: ";
		// Requires a non-null rectangle; the flags follow in the order empty, grid, rounded
		// corners.
		s += getRect().toString();
		s += "; " + empty;
		s += "; " + gridRectangle;
		s += "; " + hasRoundedCorners;
		return s;
	}
}
