/*
 * Writes each image of a vector to a numbered PNG file.
 */
package Macro.Screen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;

public class ScreenShotsToFile {

	public static void writeScreenShots(Vector<BufferedImage> vScreenShots) {
		for (int i = 0; i < vScreenShots.size(); i++) {
			// Index 0 gives "c:/test0.png", index 1 "c:/test1.png", and so on.
			String sFileName = "c:/test" + String.valueOf(i) + ".png";
			try {
				ImageIO.write(vScreenShots.get(i), "png", new File(sFileName));
			} catch (IOException exc) {
				// A failed write is passed on unchecked, so the caller learns that the image
				// was not written.
				throw new RuntimeException("Could not write " + sFileName, exc);
			}
		}
	}
	
}
