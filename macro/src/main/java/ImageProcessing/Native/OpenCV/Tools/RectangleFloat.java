/*
 * Couples an integer java.awt.Rectangle with a float value and prints both in toString.
 */
package ImageProcessing.Native.OpenCV.Tools;

import java.awt.Rectangle;

public class RectangleFloat {

    public Rectangle rectangle;
    public float floatValue;

    public RectangleFloat(int x, int y, int width, int height, float floatValue) {
        rectangle = new Rectangle(x, y, width, height);
        this.floatValue = floatValue;
    }

    @Override
    public String toString() {
        return "RectangleFloat{" + "rectangle=" + rectangle + ", floatValue=" + floatValue + '}';
    }

}
