/*
 * Pairs two java.awt.Point objects and can pull one side of a list of pairs back out as a plain
 * list of points.
 */
package ImageProcessing.Native.OpenCV.Tools;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A double Point is a pair of 2 points.
 *
 */
public class DblPoint implements Serializable {

    public Point pt1 = null;
    public Point pt2 = null;

    public DblPoint(Point pt1, Point pt2) {
        this.pt1 = pt1;
        this.pt2 = pt2;
    }

    public DblPoint(int x1, int y1, int x2, int y2) {
        this.pt1 = new Point(x1, y1);
        this.pt2 = new Point(x2, y2);
    }

    /**
     * Keeps list order with one entry per pair and adds the same Point objects, not copies; a null
     * list gives null, iPoint 1 selects pt1, and any other value, such as 0 or 2, selects pt2.
     */
    public static ArrayList<Point> getListOfPoints(ArrayList<DblPoint> listOfDblPoints, int iPoint) {
        if (listOfDblPoints == null) {
            return null;
        }

        final ArrayList<Point> list = new ArrayList<Point>(listOfDblPoints.size());

        for (DblPoint dp : listOfDblPoints) {
            if (iPoint == 1) {
                list.add(dp.pt1);
            } else {
                list.add(dp.pt2);
            }

        }

        return list;
    }

    @Override
    public String toString() {
        return "DblPoint{" + "pt1=" + pt1 + ", pt2=" + pt2 + '}';
    }

}
