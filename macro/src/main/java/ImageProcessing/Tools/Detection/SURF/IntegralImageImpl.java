/*
 * Builds a summed-area table from a BufferedImage so that any rectangle sum takes four lookups.
 * ii[row][colm] holds the total of all pixel values in rows 0..row and columns 0..colm.
 * Images with one or two bands use band 0; other images use the largest of bands 0, 1 and 2 at each pixel.
 * getIntegralValue reads the table, returning 0 for points off the image, and getIntegralSquare
 * combines four such reads; HaarConvolutionImpl reads the same array directly.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

public final class IntegralImageImpl
{
	public int imgWidth = 0;
	public int imgHeight = 0;
	public BufferedImage img;

	/**
	 * Indexed [row][column] and filled once in the constructor.
	 */
	public float[][] integralValues;

	/**
	 * Constructor
	 * 
	 * @param img
	 *            (need to be initialized)
	 */
	public IntegralImageImpl(BufferedImage img)
	{

		this.img = img;
		imgWidth = img.getWidth();
		imgHeight = img.getHeight();
		final int w = imgWidth;
		final int h = imgHeight;

		Raster raster = img.getRaster();
		float[][] ii = null;
		int[] rgba0 = null;
		int[] rgba1 = null;
		int[] rgba2 = null;

		//calculate integral according to image type, rgb, gray, etc
		if (img.getRaster().getNumBands() < 3)
		{
			int band = 0;
			float accum = 0f;
			ii = new float[h][w];
			// Samples come back row-major, so pixel (colm, row) sits at colm + row * w.
			rgba0 = raster.getSamples(0, 0, w, h, band, ( int[] ) null);

			for (int row = 0; row < h; row++)
			{
				// accum is the running sum of the current row only; adding the cell above turns it
				// into the two-dimensional sum. For a 2x2 image 1 2 / 3 4, the table becomes 1 3 /
				// 4 10.
				accum = 0f;
				int r = row * w;
				for (int colm = 0; colm < w; colm++)
				{
					accum += rgba0[colm + r];
					if (row > 0)
						ii[row][colm] = ii[row - 1][colm] + accum;
					else
						ii[row][colm] = accum;
				}
			}
		}
		//go for a rgb - rgba
		else
		{
			int band0 = 0;
			int band1 = 1;
			int band2 = 2;
			float accum = 0f;
			ii = new float[h][w];
			rgba0 = raster.getSamples(0, 0, w, h, band0, ( int[] ) null);
			rgba1 = raster.getSamples(0, 0, w, h, band1, ( int[] ) null);
			rgba2 = raster.getSamples(0, 0, w, h, band2, ( int[] ) null);

			for (int row = 0; row < h; row++)
			{
				accum = 0f;
				int r = row * w;
				for (int colm = 0; colm < w; colm++)
				{
					int coords = colm + r;
					int red = rgba0[coords];
					int green = rgba1[coords];
					int blue = rgba2[coords];

					//calculate integral from the band which stores max value on the specific coordinate
					int max = red >= green ? red : green;
					max = max >= blue ? max : blue;

					accum += max;

					if (row > 0)
						ii[row][colm] = ii[row - 1][colm] + accum;
					else
						ii[row][colm] = accum;
				}
			}
		}//rgb

		integralValues = ii;
		
	}//end

	/**
	 * Returns 0 for any point outside the image, so rectangle queries near the border need no
	 * bounds checks of their own.
	 */
	public final float getIntegralValue(int x, int y)
	{
		float value = 0f;

		if ( ( y >= 0 && y < imgHeight ) && ( x >= 0 && x < imgWidth ) )
			value = integralValues[y][x];

		return value;
	}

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
	 * @param colm
	 * @param row
	 * @param bc
	 * @param br
	 */
	public final float getIntegralSquare(int colm, int row, int bc, int br)
	{
		// Sums the cells strictly after (colm, row) up to and including (bc, br). On the 2x2 table
		// above, getIntegralSquare(0, 0, 1, 1) = 1 + 10 - 3 - 4 = 4, which is pixel (1, 1) alone.
		return ( getIntegralValue(colm, row) + getIntegralValue(bc, br) - ( getIntegralValue(bc, row) + getIntegralValue(colm, br) ) );
	}
}
