/*
 * A GoV2 rectangle that carries three flags, copied from an OcrRectangle or passed in directly,
 * plus an optional parent rectangle. compareTo sorts by x, then y, then width, then height, and
 * puts objects without a rectangle first.
 */
package com.weltenia.ai.rulebase.objects.basic;

import RuleBase.objects.basic.OcrRectangle;

import java.awt.Rectangle;
import java.io.Serializable;

public final class OcrRectV2 extends GoV2 implements Serializable, Comparable<OcrRectV2> {

    private static final long serialVersionUID = -1L;
    protected Rectangle parentRectangle = null;
    protected boolean empty;
    protected boolean hasRoundedCorners;
    protected boolean gridRectangle;

    public OcrRectV2(OcrRectangle ocrRect) {
        super(ocrRect.getRect());
        this.empty = ocrRect.isEmpty();
        this.hasRoundedCorners = ocrRect.isHasRoundedCorners();
        this.gridRectangle = ocrRect.isGridRectangle();
    }

    public OcrRectV2(int x, int y, int width, int height, boolean empty, boolean hasRoundedCorners, boolean gridRectangle) {

        super(new Rectangle(x, y, width, height));
        this.empty = empty;
        this.hasRoundedCorners = hasRoundedCorners;
        this.gridRectangle = gridRectangle;
    }

    @Override
    public final OcrRectV2 clone() {
        // The constructor builds a new Rectangle, so the clone shares no bounds with this object,
        // and parentRectangle is left null in the clone.
        return new OcrRectV2(rect.x, rect.y, rect.width, rect.height, empty, hasRoundedCorners, gridRectangle);
    }

    public final Rectangle getParentRectangle() {
        return parentRectangle;
    }

    public final void setParentRectangle(Rectangle parentRectangle) {
        this.parentRectangle = parentRectangle;
    }

    public final boolean isEmpty() {
        return empty;
    }

    public final void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public final boolean isHasRoundedCorners() {
        return hasRoundedCorners;
    }

    public final void setHasRoundedCorners(boolean hasRoundedCorners) {
        this.hasRoundedCorners = hasRoundedCorners;
    }

    public final boolean isGridRectangle() {
        return gridRectangle;
    }

    public final void setGridRectangle(boolean gridRectangle) {
        this.gridRectangle = gridRectangle;
    }

    @Override
    public final int compareTo(OcrRectV2 rect2) {

        // Comparison is by field in order. For x=3 against x=5 it returns -2 without looking at y.
        // A tolerance of 0 means any difference decides.
        if ((getRect() != null) && (rect2.getRect() != null)) {

            int tolerance = 0;
            int resuldifferernce;
            if ((resuldifferernce = getRect().x - rect2.getRect().x) != tolerance) {
                return resuldifferernce;
            }
            if ((resuldifferernce = getRect().y - rect2.getRect().y) != tolerance) {
                return resuldifferernce;
            }

            if ((resuldifferernce = getRect().width - rect2.getRect().width) != tolerance) {
                return resuldifferernce;
            }

            if ((resuldifferernce = getRect().height - rect2.getRect().height) != tolerance) {
                return resuldifferernce;
            }

            // Reached only when all four fields match, so the value here is 0.
            return resuldifferernce;

        } else if (getRect() != null) {
            // This object has a rectangle and the other does not, so this one sorts after.
            return 1;
        }

        // This object has no rectangle: it sorts before one that has, and equal to one that has none.
        return (rect2.getRect() != null) ? -1 : 0;
    }

    @Override
    public final String toString() {

        // The flags are printed in the order empty, grid, rounded corners, which differs from the
        // constructor's parameter order.
        String msg = "Rectangle: " + getRect().toString();

        msg += "; " + empty;

        msg += "; " + gridRectangle;

        msg += "; " + hasRoundedCorners;

        return msg;
    }
}
