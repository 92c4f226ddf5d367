/*
 * Finds where a recorded list sits on the playback screen and hands it on as a list field. The
 * bounding box of the list's transition objects is replaced by an enclosing grid rectangle when
 * the OCR data has one. Otherwise its bottom comes from a horizontal line under it, pulled up to
 * the nearest non-existing object below. detect goes on only when that rectangle exists and passes
 * it to PlayerFieldObjectDetector as the recorded container.
 */
package RuleBase.processing.playing.algorithms;

import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Line.ImageLineServices;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.MacroPlayerElement;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.OcrRectangle;
import RuleBase.objects.enums.GeoObjectContainerType;
import RuleBase.objects.macro.GeoObjectContainer;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.objects.player.PlayerPredictorData;
import RuleBase.processing.algorithms.fields.FieldObjectFactory;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.playing.algorithms.fields.PlayerFieldObjectDetector;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class ListObjectDetector
{

	/**
	 * @param predecessorElement
	 * @param element
	 * @return predictor data of the list object, or null if no list rectangle was found
	 */
	public static PlayerPredictorData detect(MacroPlayerElement predecessorElement,
			MacroPlayerElement element)
	{
		// Counts existing transition objects only and starts a fresh container; the current
		// horizontal lines supply the bottom edge.
		GeoObjectContainer listRectRecorded = getListRectangleRecorded(element.getOcrData().getTransitionData()
				.getListTransitionObjects(), 
				element.getOcrData().getListHorizontalLineCurrent(), null, true,
				element.getOcrData());
		
		// Null means no transition object passed the existence filter, so there is no list to
		// predict.
		if (listRectRecorded == null)
		{
			return null;
		}
		

		// The list field is built from the element's detected rectangle and its window rectangle,
		// and the recorded container is handed over with it.
		PlayerPredictorData predDat = PlayerFieldObjectDetector.detect(element, predecessorElement, 
				FieldObjectFactory.createField(element, 
						GraphicalObjectType.GO_LIST_OBJECT, element.getOcrData(), 
						element.getDetectedRectangle(), false, element.windowsProperties.rectWindow), false, 
				listRectRecorded);
		return predDat;
	}

	/**
	 * Returns container, or a new LIST container when it is null, with its rectangle set; returns
	 * null when no transition object counts, and a passed container is then left untouched.
	 */
	public static GeoObjectContainer getListRectangleRecorded(ArrayList<TransitionObject> listTransitionObjects, 
			ArrayList<ImageLine> horizontalLines,
			GeoObjectContainer container, boolean considerExistingTransitionOnly,
					MaeOcrData ocrData)
	{
		GeoObjectContainer newRectangleContainer;
		if (container == null)
		{
			newRectangleContainer = new GeoObjectContainer(null, 
					GeoObjectContainerType.LIST);
		}
		else
		{
			newRectangleContainer = container;
		}
		
		// Sentinels that the first counted object replaces; they survive only when no object
		// counts. With the flag false every transition object counts.
		int leftList = Integer.MAX_VALUE;
		int topList = Integer.MAX_VALUE;
		int rightList = Integer.MIN_VALUE;
		int bottomList = Integer.MIN_VALUE;
		MT macroTags = new MT(MT.TT_WINDOW_ELEMENT, MT.TV_LIST_ELEMENT, -1.0);
		
		for (TransitionObject transitionObject: listTransitionObjects)
		{
			if (considerExistingTransitionOnly == true && !transitionObject.exist(macroTags))
			{
				continue;
			}

			int leftObj = transitionObject.getGeoObject().getRect().x;
			int topObj = transitionObject.getGeoObject().getRect().y;
			int widthObj = transitionObject.getGeoObject().getRect().width;
			int heightObj = transitionObject.getGeoObject().getRect().height;
				
			if (leftObj < leftList)
			{
				leftList = leftObj;
			}
			
			if (topObj < topList)
			{
				topList = topObj;
			}
			
			if (leftObj + widthObj > rightList)
			{
				rightList = leftObj + widthObj;
			}
			
			if (topObj + heightObj > bottomList)
			{
				bottomList = topObj + heightObj;
			}
		}

		// Example: objects (10,20,100,15) and (10,40,120,15) give left 10, top 20, right 130 and
		// bottom 55.
		if (leftList == Integer.MAX_VALUE ||  
				topList == Integer.MAX_VALUE ||
				rightList == Integer.MIN_VALUE ||
				bottomList == Integer.MIN_VALUE)
		{
			return null;
		}
		
		// search for the grid
		OcrRectangle gridRect = findGridRectangle(new Rectangle(leftList, topList, rightList - leftList, bottomList - topList),
				ocrData);
		
		// Without an enclosing grid, the bottom comes from a horizontal line near and below the
		// box's bottom edge, as ImageLineServices picks it.
		if (gridRect == null)
		{
			ImageLine horizontalLine = ImageLineServices.getHorizontalLineNearlyBelowPoint(
					horizontalLines, new Point(leftList, bottomList), new Point(rightList, bottomList), 3, 40);
			if (horizontalLine == null)
			{
				// This fallback line lies exactly on the bottom edge and spans the box, so the
				// width stays right minus left.
				horizontalLine = new ImageLine(leftList, 
						bottomList, rightList, bottomList, 90);
			}
			
			// correct using the list objects below 
			if (considerExistingTransitionOnly == true)
			{
				for (TransitionObject transitionObject : listTransitionObjects)
				{
					if (!transitionObject.exist(macroTags))
					{
						int leftObj = transitionObject.getGeoObject().getRect().x;
						int rightObj = transitionObject.getGeoObject().getRect().x +
								transitionObject.getGeoObject().getRect().width;
						
						// A non-existing object with its left or right edge strictly inside the
						// box's span and its top between the box bottom and the line moves the
						// line up to that top, so the line ends at the nearest such object.
						// Example: line at y 70 and an object spanning x 20 to 80 with top 60 give
						// height 40.
						if (((leftObj > leftList && leftObj < rightList) ||
								(rightObj > leftList && rightObj < rightList))
								&& horizontalLine.getPointStart().y > transitionObject.getGeoObject().getRect().y &&
							transitionObject.getGeoObject().getRect().y > bottomList)
						{
							horizontalLine.getPointStart().y = transitionObject.getGeoObject().getRect().y;						
							horizontalLine.getPointEnd().y = transitionObject.getGeoObject().getRect().y;
						}
					}
				}
			}	
			
			// A line reaching past the box widens the list; example: a line ending at x 150 and y
			// 70 with left 10 and top 20 gives width 140 and height 50.
			if (horizontalLine.getPointEnd().x > rightList)
			{
				newRectangleContainer.setRectangle(new Rectangle(leftList, topList, 
						horizontalLine.getPointEnd().x - leftList, horizontalLine.getPointEnd().y - topList));
			}
			else
			{
				newRectangleContainer.setRectangle(new Rectangle(leftList, topList, 
					rightList - leftList, horizontalLine.getPointEnd().y - topList));
			}
		}
		else
		{
			// A grid rectangle replaces the box outright and marks the container as a grid.
			newRectangleContainer.setRectangle(gridRect.getRect());
			newRectangleContainer.setIsGrid(true);
		}

		return newRectangleContainer;
	}

	/**
	 * Returns the first grid rectangle in the OCR detected rectangles that nearly contains
	 * rectList with tolerance 10, or null when none does.
	 */
	private static OcrRectangle findGridRectangle(Rectangle rectList, MaeOcrData ocrData)
	{
		for (OcrRectangle ocrRect : ocrData.getListDetectedRectangles())
		{
			if (ocrRect.isGridRectangle() && RectangleServices.containsNearly(ocrRect.getRect(), rectList, 
					10) &&
					RectangleServices.containsNearly(ocrRect.getRect(), rectList, 
							10))
			{
				return ocrRect;
			}
		}
		
		return null;
	}

}
