package ImageProcessing.Tools.Detection.SURF;

/**
 * Contract for integral image needed for SURF
 * 
 */
public interface IntegralImage
{
	/**
	 * Gets the integral value calculated at (x, y)
	 * 
	 */
	public float getIntegralValue(int x, int y);

	/**
	 * Gets the area of the rectangle defined by two different integral points
	 * <br>
	 * <br>
	 * p4 -------<br>
	 * -------- <br>
	 * -------p3 <br>
	 * <br>
	 * <br>
	 * p1-------<br>
	 * -------- <br>
	 * --------P2 <br>
	 * <br>
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public float getIntegralSquare(int x1, int y1, int x2, int y2);
}
