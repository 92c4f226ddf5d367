/*
 * Captures the screen through a Robot, either the whole default-toolkit screen size from 0,0 or a
 * given rectangle. The capture is always passed through ImageUtilities.getImgWithByteBuffer before
 * it is returned.
 */
package Macro.Screen;

import ImageProcessing.Tools.ImageUtilities;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class ScreenShot {

	public static BufferedImage makeScreenShot(Robot robot) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();
		// A Rectangle built from a Dimension starts at 0,0, so only the area of that size at the
		// top-left origin is captured.
		BufferedImage bufferedImage = robot.createScreenCapture(new Rectangle(screenSize));
		bufferedImage = ImageUtilities.getImgWithByteBuffer(bufferedImage);
		return bufferedImage;
	}

	public static BufferedImage makeScreenShot(Robot robot, Rectangle rect) {
		BufferedImage bufferedImage = robot.createScreenCapture(rect);
		bufferedImage = ImageUtilities.getImgWithByteBuffer(bufferedImage);
		return bufferedImage;
	}
	
}
