/*
 * Wraps an ImageLine as a GoV2 object whose bounding rectangle is worked out from the line's end
 * points. Each constructor gives the superclass no rectangle, sets the line first and only then
 * calls initRect, because initRect reads the line's direction. clone rebuilds the object from
 * copies of the end points, so the rectangle is computed again rather than copied.
 */
package com.weltenia.ai.rulebase.objects.basic;

import ImageProcessing.Tools.Detection.Line.ImageLine;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public final class OcrLineV2 extends GoV2 implements Serializable {

    private static final long serialVersionUID = -1L;

    ImageLine line;

    public OcrLineV2(int x1, int y1, int x2, int y2, int direction) {
        super(null);
        line = new ImageLine(x1, y1, x2, y2, direction);
        // For (10,5)-(40,5) with direction 90, the width is 30 and the height is 0, which initRect
        // turns into the rectangle (10,5,30,1).
        initRect(x1, y1, x2 - x1, y2 - y1);
    }

    public OcrLineV2(Point pointStart, Point pointEnd, int direction) {
        super(null);
        line = new ImageLine(pointStart, pointEnd, direction);
        initRect(pointStart.x, pointStart.y, pointEnd.x - pointStart.x, pointEnd.y - pointStart.y);
    }

    public OcrLineV2(ImageLine line) {
        super(null);
        this.line = line;
        initRect(line.getPointStart().x, line.getPointStart().y, line.getPointEnd().x - line.getPointStart().x,
                line.getPointEnd().y - line.getPointStart().y);
    }

    @Override
    public final OcrLineV2 clone() {
        // The new Point copies mean the clone holds no Point objects shared with this line.
        return new OcrLineV2(new Point(line.getPointStart()), new Point(line.getPointEnd()), line.getiDirection());
    }

    @Override
    public final int hashCode() {
        int hash;
        hash = 7;
        // Only the line feeds the hash, so the rectangle and other GoV2 state never change it.
        hash = 89 * hash + (this.line != null ? this.line.hashCode() : 0);
        return hash;
    }

    // A line with direction 90 gets one extra pixel of height, any other one extra pixel of width.
    private void initRect(int x, int y, int width, int height) {
        if (line.getiDirection() == ImageLine.HORIZONAL_DEF) {
            rect = new Rectangle(x, y, width, height + 1);
        } else {
            rect = new Rectangle(x, y, width + 1, height);
        }
    }

    @Override
    public final String toString() {
        return "OcrLineV2{" + "line=" + line + '}';
    }

    public final Point getPointStart() {
        return line.getPointStart();
    }

    public final Point getPointEnd() {
        return line.getPointEnd();
    }

    public final ImageLine getLine() {
        return line;
    }

    /**
     * The rectangle is not recomputed here, so it keeps the bounds of the line set earlier.
     */
    public final void setLine(ImageLine line) {
        this.line = line;
    }
}
