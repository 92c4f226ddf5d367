/*
 * Bundles a PointFloat with an int value in two public mutable fields.
 */
package ImageProcessing.Native.OpenCV.Tools;

public class PointFloatInt {

    public PointFloat pf = null;
    public int intVal = Integer.MIN_VALUE;

    public PointFloatInt(PointFloat pf, int intVal) {
        this.pf = pf;
        this.intVal = intVal;
    }

}
