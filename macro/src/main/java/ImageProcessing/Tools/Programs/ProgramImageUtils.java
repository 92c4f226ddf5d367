/*
 * Clips a rectangle to the bounds of an image so it starts at or after 0,0 and ends inside the
 * image width and height, returning a new Rectangle rather than altering the one passed in.
 */
package ImageProcessing.Tools.Programs;

import java.awt.Rectangle;
import java.awt.image.RenderedImage;

/**
 * Collection of functions that work with the program image processing
 */
public class ProgramImageUtils
{

	public static Rectangle checkProgramRectangleWithImage(RenderedImage renderedImg, Rectangle boundingRect)
	{
		int iRectXValue, iRectYValue, iRectWidthValue, iRectHeightValue;
		
		// Check beginning of x and y coordinate and ensure they have values greater than 0
		if (boundingRect.x < 0)
		{
			iRectXValue = 0;
			// Shrinks the width by how far x is negative so the right edge stays put: x=-10,
			// width=50 becomes x=0, width=40.
			iRectWidthValue = boundingRect.width + boundingRect.x;
		}
		else
		{
			iRectXValue = boundingRect.x;
			iRectWidthValue = boundingRect.width;
		}
		if (boundingRect.y < 0)
		{
			iRectYValue = 0;
			iRectHeightValue = boundingRect.height + boundingRect.y;
		}
		else
		{
			iRectYValue = boundingRect.y;
			iRectHeightValue = boundingRect.height;
		}
		// Check end point of the width and height values and ensure they end up inside the image
		if ((iRectXValue + iRectWidthValue) > renderedImg.getWidth())
		{
			// Cuts off the overhang past the right edge: x=90, width=40 on a 100-wide image gives
			// width 10.
			iRectWidthValue -= ((iRectXValue + iRectWidthValue) - renderedImg.getWidth());
		}
		if ((iRectYValue + iRectHeightValue) > renderedImg.getHeight())
		{
			iRectHeightValue -= ((iRectYValue + iRectHeightValue) - renderedImg.getHeight());
		}
		// Set new values
		boundingRect = new Rectangle(iRectXValue, iRectYValue, iRectWidthValue, iRectHeightValue);
		
		// No further check is made, so a rectangle lying fully outside the image ends with a width
		// or height of zero or less.
		return boundingRect;
	}
}
