/*
 * Couples a pixel position with a float score and filters such pairs by an inclusive upper limit
 * on the score.
 */
package ImageProcessing.Native.OpenCV.Tools;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

public class PointFloat implements Serializable {

    public Point point = null;
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one; the only
     * constructor always overwrites it.
     */
    public float floatVal = Float.MIN_VALUE;

    public PointFloat(int x, int y, float floatVal) {
        this.point = new Point(x, y);
        this.floatVal = floatVal;
    }

    /**
     * Get all elements pf which have a floatVal <= threshold
     * @param listPFs
     * @param threshold
     * @return filtered list of PointFloat elements
     */
    public static ArrayList<PointFloat> getElementsSmallerThanThreshold(ArrayList<PointFloat> listPFs, float threshold) {
        if (listPFs == null) {
            return null;
        }
        // An empty input comes back as the same list object, while a non-empty one always yields a
        // new list holding the same elements.
        if (listPFs.isEmpty()) {
            return listPFs;
        }

        final ArrayList<PointFloat> listRes = new ArrayList<PointFloat>(listPFs.size());
        for (PointFloat pf : listPFs) {
            // The bound is inclusive, so with threshold 0.5 a value of 0.5 is kept and 0.51 is
            // dropped; a NaN value never passes.
            if (pf.floatVal <= threshold) {
                listRes.add(pf);
            }
        }

        return listRes;
    }

    @Override
    public String toString() {
        return "PointFloat{" + "point=" + point + ", floatVal=" + floatVal + '}';
    }

}
