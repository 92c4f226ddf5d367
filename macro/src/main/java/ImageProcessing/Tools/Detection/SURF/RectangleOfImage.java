/*
 * Holds one match found on the image: a rectangle of the original image, the part of it that
 * overlaps the search image, and the point on the search image from which its appearances are
 * computed. The three public fields can be set directly or through the constructor.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Objects;

/** Data Container
 *  Class to save a found object on the Image.
 */
public final class RectangleOfImage {
    // the rectangle of the original image to be compared with the search image
    public Rectangle rectOrigin = null;

    // part of originImage that is in search Image
    public Rectangle rectOverlap = null;

    // the point on search image from which we calculate the appearances on search image
    public Point pointOfCalculation = null;


    public RectangleOfImage(Rectangle rectOrigin, Rectangle rectOverlap, Point pointOfCalculation) {
        this.rectOrigin = rectOrigin;
        this.rectOverlap = rectOverlap;
        this.pointOfCalculation = pointOfCalculation;
    }


    @Override
    public final String toString() {
        // Puts each rectangle on its own line so that several matches printed together stay
        // readable.
        return "RectangleOfImage{" +
                "rectOrigin=" + rectOrigin + "" + "\n" +
                "rectOverlap=" + rectOverlap + "" + "\n" +
                "pointOfCalculation=" + pointOfCalculation +
                '}';
    }


    /**
     * Two instances are equal when all three fields are equal by value. This object's fields must
     * be non-null, because their equals is called directly.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof RectangleOfImage) {
            final RectangleOfImage tempImg = (RectangleOfImage) o;
            if (rectOrigin.equals(tempImg.rectOrigin) && rectOverlap.equals(tempImg.rectOverlap) && pointOfCalculation.equals(tempImg.pointOfCalculation)) {
                return true;
            }
            return false;
        }
        return false;
    }


    @Override
    public final int hashCode() {
        return Objects.hash(rectOrigin, rectOverlap, pointOfCalculation);
    }

}
