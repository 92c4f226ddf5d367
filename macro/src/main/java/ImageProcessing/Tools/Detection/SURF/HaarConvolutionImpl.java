/*
 * Computes Haar wavelet responses over a summed-area table built by IntegralImageImpl. These are
 * horizontal (Dx) and vertical (Dy) box differences around a point, taken one at a time, as a
 * pair, or over a 20 by 20 sample grid that is added into a 64-slot buffer. The constructor copies
 * the width, height and integral array reference once, so every method reads the same table. Dx
 * and Dy go through getIntegralSquare, while the paired and grid methods index integralGrid
 * directly and count any corner outside the image as 0.
 */
package ImageProcessing.Tools.Detection.SURF;

public final class HaarConvolutionImpl
{
	private int height;
	private int width;

	/**
	 * Same array as integralImage.integralValues, indexed [row][column].
	 */
	private float[][] integralGrid;
	private IntegralImageImpl integralImage;

	public class FloatFloat
	{
		public float floatX;
		public float floatY;
	}

	/**
	 * Reused by every makeConvolutionDxDy call, which overwrites both fields, so a caller that
	 * keeps the returned reference sees it change on the next call.
	 */
	public FloatFloat floatFloat;

	/**
	 * Initializes the calculation values <br>
	 * needed for convolution
	 * 
	 * @param iImg
	 */
	public HaarConvolutionImpl(IntegralImageImpl iImg)
	{
		super();
		this.integralImage = iImg;
		floatFloat = new FloatFloat();
		floatFloat.floatX = 0f;
		floatFloat.floatY = 0f;
		width = integralImage.imgWidth;
		height = integralImage.imgHeight;
		integralGrid = integralImage.integralValues;
	}

	/**
	 * Calculates the Dx component<br>
	 */
	public final float makeConvolutionDx(int colm, int row, float length)
	{
		float dx = 0;

		// The cast truncates toward zero, so for colm = 10 and length = 2.5 the box runs from l =
		// 7 to r = 12, not 13; t and b work the same way.
		int l = (int) ( colm - length );
		int r = (int) ( colm + length );
		int t = (int) ( row - length );
		int b = (int) ( row + length );

		// Left box (l..colm) minus right box (colm..r), both spanning t..b; corners off the image
		// contribute 0 through getIntegralValue.
		dx = integralImage.getIntegralSquare( l, t, colm, b ) - integralImage.getIntegralSquare( colm, t, r, b );

		return dx;
	}

	/**
	 * Calculates the Dy component<br>
	 */
	public final float makeConvolutionDy(int colm, int row, float length)
	{
		float dy = 0;

		int l = (int) ( colm - length );
		int r = (int) ( colm + length );
		int t = (int) ( row - length );
		int b = (int) ( row + length );

		// Bottom half (row..b) minus top half (t..row), both spanning l..r.
		dy = -integralImage.getIntegralSquare( l, t, r, row ) + integralImage.getIntegralSquare( l, row, r, b );

		return dy;
	}

	/**
	 * Calculates the Dxy component<br>
	 */
	public final FloatFloat makeConvolutionDxDy(int colm, int row, float length)
	{

		int left = (int) ( colm - length );
		int right = (int) ( colm + length );
		int top = (int) ( row - length );
		int bottom = (int) ( row + length );

		// check and prepare boundaries
		int topOutside = ( top >= 0 && top < height ) ? 0 : 1;
		// Each flag is 0 when its coordinate lies inside the image. A corner below is read only
		// when both of its flags are 0, and otherwise counts as 0, which matches getIntegralValue.
		int bottomOutside = ( bottom >= 0 && bottom < height ) ? 0 : 1;
		int leftOutside = ( left >= 0 && left < width ) ? 0 : 1;
		int rightOutside = ( right >= 0 && right < width ) ? 0 : 1;
		int rowOutside = ( row >= 0 && row < height ) ? 0 : 1;
		int colmOutside = ( colm >= 0 && colm < width ) ? 0 : 1;

		// 0, -B
		floatFloat.floatX = ( ( topOutside == 0 && leftOutside == 0 ) ? integralGrid[top][left] : 0 )
				+ ( ( bottomOutside == 0 && colmOutside == 0 ) ? integralGrid[bottom][colm] : 0 )
				- ( ( ( topOutside == 0 && colmOutside == 0 ) ? integralGrid[top][colm] : 0 ) + ( ( bottomOutside == 0 && leftOutside == 0 ) ? integralGrid[bottom][left] : 0 ) );

		// 0, B
		floatFloat.floatX -= ( ( topOutside == 0 && colmOutside == 0 ) ? integralGrid[top][colm] : 0 )
				+ ( ( bottomOutside == 0 && rightOutside == 0 ) ? integralGrid[bottom][right] : 0 )
				- ( ( ( topOutside == 0 && rightOutside == 0 ) ? integralGrid[top][right] : 0 ) + ( ( bottomOutside == 0 && colmOutside == 0 ) ? integralGrid[bottom][colm] : 0 ) );

		// A, 0
		floatFloat.floatY = ( ( topOutside == 0 && leftOutside == 0 ) ? integralGrid[top][left] : 0 )
				+ ( ( rowOutside == 0 && rightOutside == 0 ) ? integralGrid[row][right] : 0 )
				- ( ( ( topOutside == 0 && rightOutside == 0 ) ? integralGrid[top][right] : 0 ) + ( ( rowOutside == 0 && leftOutside == 0 ) ? integralGrid[row][left] : 0 ) );

		// -A, 0
		floatFloat.floatY = -floatFloat.floatY + ( ( ( rowOutside == 0 && leftOutside == 0 ) ? integralGrid[row][left] : 0 ) + ( ( bottomOutside == 0 && rightOutside == 0 ) ? integralGrid[bottom][right] : 0 ) - ( ( ( rowOutside == 0 && rightOutside == 0 ) ? integralGrid[row][right] : 0 ) + ( ( bottomOutside == 0 && leftOutside == 0 ) ? integralGrid[bottom][left] : 0 ) ) );

		// floatX equals what makeConvolutionDx returns and floatY what makeConvolutionDy returns
		// for the same arguments, but each is computed from direct grid reads.
		return floatFloat;
	}

	/**
	 * Adds weighted Haar responses for a 20 by 20 grid of samples into outBuffer, which needs at
	 * least 64 floats; values already in it are added to, not replaced. Samples step along columns
	 * by rowStep/20 and along rows by rowStep2/20 from (colm, row). Each sample's x and y
	 * responses use boxes of half-size length and are scaled by a weight built from the offsets to
	 * fsigma and sigma. The results go into one of 16 cells of 4 slots each: x sum, y sum, |x|
	 * sum, |y| sum.
	 */
	public final void makeConvolutionDxDyFast(float outBuffer[], int colm, int row, final int rowStep, final int rowStep2, final float fsigma, float sigma, final double constantGH, final double constantGK, float length)
	{

		final int h = height;
		final int w = width;
		int j = 0;
		double cop;
		double ox, oy;

		int ia = 0, ja = 0;
		for ( int a = 0; a < 20; a++ )
		{
			// The multiply happens before the integer division: with rowStep = 40, a = 0 gives
			// colm + 2 and a = 19 gives colm + 40, so sampling starts one step past colm.
			ia = colm + ( ( a + 1 ) * rowStep ) / 20;
			ox = (float) ia - ( fsigma );
			// Sample columns 0-4, 5-9, 10-14 and 15-19 map to cell offsets 0, 4, 8 and 12.
			int cn = 4 * ( a / 5 );
			int ca = (int) ( ia - length );
			int cb = (int) ( ia + length );
			int cd = ia;

			// Column bound flags (0 when inside the width) are computed once per sample column and
			// reused for all 20 rows.
			int cna = ca >= 0 && ca < w ? 0 : 1;
			int cnb = cb >= 0 && cb < w ? 0 : 1;
			int cnd = cd >= 0 && cd < w ? 0 : 1;

			for ( int b = 0; b < 20; b++ )
			{
				ja = row + ( ( b + 1 ) * rowStep2 ) / 20;

				// offset from the center of the gaussian weight
				oy = (float) ja - ( sigma );

				// gaussian weight of the sample
				cop = ( ( Math.exp( -( ox * ox + oy * oy ) / constantGK ) ) * constantGH );

				int cm = (int) ( ja - length );
				int ce = (int) ( ja + length );
				int cf = ja;
				// Row bound flags for this sample, paired with the column flags to skip corners
				// outside the image.
				int cmn = cm >= 0 && cm < h ? 0 : 1;
				int cen = ce >= 0 && ce < h ? 0 : 1;
				int cfn = cf >= 0 && cf < h ? 0 : 1;

				// Haar response in x
				float m0 = ( ( cmn == 0 && cna == 0 ) ? integralGrid[cm][ca] : 0.0f )
						+ ( ( cen == 0 && cnd == 0 ) ? integralGrid[ce][cd] : 0.0f )
						- ( ( ( cmn == 0 && cnd == 0 ) ? integralGrid[cm][cd] : 0.0f )
						+ ( ( cen == 0 && cna == 0 ) ? integralGrid[ce][ca] : 0.0f ) );
				// Subtracting the right box (cd..cb) from the left box (ca..cd) gives the x
				// response, as in makeConvolutionDx.
				m0 -= ( ( cmn == 0 && cnd == 0 ) ? integralGrid[cm][cd] : 0.0f )
						+ ( ( cen == 0 && cnb == 0 ) ? integralGrid[ce][cb] : 0.0f )
						- ( ( ( cmn == 0 && cnb == 0 ) ? integralGrid[cm][cb] : 0.0f )
						+ ( ( cen == 0 && cnd == 0 ) ? integralGrid[ce][cd] : 0.0f ) );

				// Haar response in y
				float m1 = ( ( cmn == 0 && cna == 0 ) ? integralGrid[cm][ca] : 0.0f )
						+ ( ( cfn == 0 && cnb == 0 ) ? integralGrid[cf][cb] : 0.0f )
						- ( ( ( cmn == 0 && cnb == 0 ) ? integralGrid[cm][cb] : 0.0f )
						+ ( ( cfn == 0 && cna == 0 ) ? integralGrid[cf][ca] : 0.0f ) );

				// Negating the top half (cm..cf) and adding the bottom half (cf..ce) gives the y
				// response, as in makeConvolutionDy.
				m1 = -m1 + ( ( ( cfn == 0 && cna == 0 ) ? integralGrid[cf][ca] : 0.0f )
						+ ( ( cen == 0 && cnb == 0 ) ? integralGrid[ce][cb] : 0.0f )
						- ( ( ( cfn == 0 && cnb == 0 ) ? integralGrid[cf][cb] : 0.0f )
						+ ( ( cen == 0 && cna == 0 ) ? integralGrid[ce][ca] : 0.0f ) ) );

				double f0 = cop * m0;
				double f1 = cop * m1;

				// Absolute values of the weighted responses; f0 = -3.0 gives f2 = 3.0.
				double f2 = f0 <= 0.0 ? 0.0 - f0 : f0;
				double f3 = f1 <= 0.0 ? 0.0 - f1 : f1;

				// The slot is cn + 16*(b/5) + k. For a = 7 and b = 12, cn = 4 and 16*2 = 32, so
				// this sample adds to slots 36 to 39; the highest index ever reached is 12 + 48 +
				// 3 = 63.
				j = cn + 16 * ( b / 5 );
				outBuffer[j] += f0;
				j = cn + 16 * ( b / 5 ) + 1;
				outBuffer[j] += f1;
				j = cn + 16 * ( b / 5 ) + 2;
				outBuffer[j] += f2;
				j = cn + 16 * ( b / 5 ) + 3;
				outBuffer[j] += f3;
			}// for b
		}// for a

		return;

	}// function

}
