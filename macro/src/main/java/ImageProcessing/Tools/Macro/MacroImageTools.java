/*
 * Cuts a small screenshot region around a detected rectangle of a recorded mouse-drag element and
 * reports where that rectangle sits inside the cut. It takes the screen bounds from the element,
 * enlarges the detected rectangle by an amount chosen from its aspect ratio within those bounds,
 * crops the processed screenshot to the result, and shifts the detected rectangle into the crop's
 * coordinates.
 */
package ImageProcessing.Tools.Macro;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.ImageUtilities;

import Macro.Playing.MacroPlayerElement;

import PelteDor.utils.CombinedClasses.RectangleAndBuffImg;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class MacroImageTools
{
	/**
	 * Returns a small image that can be used for obtaining the coordinates 
	 * for the mouse drag during drag and drop, for example.
	 * Input is a macroPlayerElement that represents a mouse drag.
	 * 
	 */
	public static RectangleAndBuffImg getSmallImageForDragAndDrop(MacroPlayerElement macroPlayerElement)
	{
		// Check input
		if ((macroPlayerElement == null) ||
			((macroPlayerElement.getRectScreen() == null) && 
			((macroPlayerElement.getMAFICont().getAlRectScreens() == null) ||
			macroPlayerElement.getMAFICont().getAlRectScreens().isEmpty())) || 
			(macroPlayerElement.getDetectedRectangle() == null))
		{
			// Null when there is no element, no detected rectangle, or neither a single screen
			// rectangle nor a non-empty list of screen rectangles.
			return null;
		}
		else
		{
			Rectangle a_Screen;

			// Retrieve the screen rectangle from the actual elem
			if (macroPlayerElement.getRectScreen() != null)
			// We have a single rectangle stored
			{
				a_Screen = macroPlayerElement.getRectScreen();
			}
			else
			// We have a list of Rectangles
			{
				// Only the first screen of the list is used.
				a_Screen = macroPlayerElement.getMAFICont().getAlRectScreens().get(0);
			}

			Rectangle a_RectRel, a_DetRect;

			a_DetRect = macroPlayerElement.getDetectedRectangle();

			// a_RectRel starts as the same object as a_DetRect; a_DetRect keeps the detected
			// position for the offset computed at the end.
			a_RectRel = a_DetRect;

			//---- Adjust rect---
			if (0.66666666 > ((double)a_RectRel.width/(double)a_RectRel.height))
			// Rectangle is much higher than wide
			{
				// Taken when width divided by height is below about 2/3, e.g. 20x60 gives 0.33.
				a_RectRel = RectangleServices.enlargeRectangleSizeWithConstr(
						a_RectRel, 160, 60, a_Screen);
			}
			else
			{
				// Ratios above about 4/3, e.g. 80x20 giving 4.0, take this branch; ratios from 2/3
				// to 4/3 fall to the single-size call below.
				if (((double)a_RectRel.width/(double)a_RectRel.height) > 1.33333333)
				{
					// Rectangle is much wider than high
					a_RectRel = RectangleServices.enlargeRectangleSizeWithConstr(
							a_RectRel, 60, 160, a_Screen);
				}
				else // Roughly square
				{
					a_RectRel = RectangleServices.enlargeRectangleSizeWithConstr(
							a_RectRel, 130, a_Screen);
				}
			}
			//--- End adjustment of Rect---
			
			BufferedImage a_Img = ImageUtilities.cropBufferedImg(macroPlayerElement.getImageScreenshotsProcessed(), a_RectRel);

			//-----Position of the detected rectangle relative to the cropped image----
						
			Rectangle a_Rect = new Rectangle(a_DetRect.x - a_RectRel.x,
									         a_DetRect.y - a_RectRel.y,
					                         a_DetRect.width, a_DetRect.height);
			
			// The returned rectangle is the detected one moved by the crop origin, e.g. detected
			// x=300 with crop x=250 gives x=50, with size unchanged.
			return new RectangleAndBuffImg(a_Rect, a_Img);
		}
	}
}
