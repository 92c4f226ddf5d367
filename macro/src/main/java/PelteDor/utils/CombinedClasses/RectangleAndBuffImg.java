/*
 * A rectangle together with the image cut out of it.
 */
package PelteDor.utils.CombinedClasses;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class RectangleAndBuffImg {

	public Rectangle rectangle;
	public BufferedImage bufferedImage;

	public RectangleAndBuffImg(Rectangle rectangle, BufferedImage bufferedImage) {
		this.rectangle = rectangle;
		this.bufferedImage = bufferedImage;
	}
}
