/*
 * Serializable holder for the outcome of detecting a rectangle: the detection state (NOT_DETECTED
 * by default), an optional point and rectangle, a message and a scaling factor (1.0 by default).
 * The constructors set only the state, or the state plus the point and rectangle; every other
 * field keeps its default.
 */
package Macro.Recording.Analyzing.Rulez;

import Macro.Playing.Structs.DetctdRectangleState;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class AnalyzedRectangle implements Serializable {

    //------------ Fields -----------

    public Rectangle rectangle = null;
    public Point point = null;
    public String sMessage  = null;
    public  double dScaling = 1.0;

    public DetctdRectangleState detctdRectangleState = DetctdRectangleState.NOT_DETECTED;

    // ----------- Methods --------------

    public AnalyzedRectangle() {}

    public AnalyzedRectangle(DetctdRectangleState detctdRectangleState)
    {
        this.detctdRectangleState = detctdRectangleState;
    }

    public AnalyzedRectangle(DetctdRectangleState detctdRectangleState, Point pointNew, Rectangle rectNew)
    {
        this.detctdRectangleState = detctdRectangleState;
        this.point = pointNew;
        this.rectangle = rectNew;
    }

    /**
     * The text lists the rectangle, point, message and state; dScaling is left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AnalyzedRectangle{");
        sb.append("rectangle=").append(rectangle);
        sb.append(", point=").append(point);
        sb.append(", sMessage=").append(sMessage);
        sb.append(", detctdRectangleState=").append(detctdRectangleState);
        sb.append('}');
        return sb.toString();
    }
}
