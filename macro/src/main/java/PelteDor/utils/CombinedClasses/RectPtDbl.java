/*
 * A found rectangle together with its point on the screen.
 */
package PelteDor.utils.CombinedClasses;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class RectPtDbl implements Serializable {

	public Rectangle rect;
	public Point pt;
}
