/*
 * Turns trailing recorded mouse moves into mouse-over actions when a move reveals new or moved
 * content. The run of ADDITIONALLY_REC_MOUSE_MOVE entries at the end of listMaesAll is taken in
 * recording order. Each move that lies outside the area around curMae's mouse is preprocessed
 * against the newest earlier entry that has OCR data. A rectangle around its mouse is then
 * searched for transition elements that exist for MT.getMoved() or MT.getNew(). A qualifying move
 * becomes a MOUSE_MOVE_ON mouse event, gets hint bit 25 and is written back to its file, with each
 * rectangle claimed only once.
 */
package RuleBase.transition.algorithms;

import ImageProcessing.Tools.Detection.Rectangle.DetectedRectangle;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MacroOcrAnalyzer;
import Macro.Recording.Analyzing.MaeServices;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.OcrRectangle;
import RuleBase.transition.objects.TransitionElem;
import RuleBase.transition.objects.TransitionObject;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Test if the submenu detection can be applied.<br>
 * The trailing recorded mouse moves are checked; a mouse move is used if:<br>
 * 1. the mouse is not in the area around the mouse position of the current mae.<br>
 * 2. there is a transition object (TRANS_MOVED or TRANS_NEW) within the detected rectangle around the mouse.<br>
 * 	Of several detected rectangles around the mouse, the one with the shortest diagonal is taken.<br>
 * 	If there is no such rectangle, the bounding rectangle of the objects in the action rectangle is taken.
 */
@Deprecated
public class SubmenuDetection
{

	/**
	 * See class description {@link SubmenuDetection}.
	 */
	public static boolean detect(ListMacroElements<? extends MAE> listMaesAll, MAE curMae)
	{
		curMae.getDetectedAnalyzedRectangle();
		ListMacroElements<MAE> listMaesReduced = new ListMacroElements<MAE>(4);
		
		int index = listMaesAll.size() - 1;
		// Walks back from the end while entries are recorded mouse moves, collecting them newest
		// first, and stops at the first other entry.
		while (index >= 0 && listMaesAll.get(index).actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)
		{
			listMaesReduced.add(listMaesAll.get(index));
			index--;
		}
		
		// Reversed into recording order, which decides which move claims a rectangle first in the
		// loop below.
		ListMacroElements<MAE> listMaesReduced2 = new ListMacroElements<MAE>(listMaesReduced.size());
		for (index = listMaesReduced.size() - 1; index >= 0; index--)
		{
			listMaesReduced2.add(listMaesReduced.get(index));
		}
		
		listMaesReduced = listMaesReduced2;
		
		
		if (listMaesReduced.isEmpty())
		{
			return false;
		}
		
		boolean atLeastOneSubMenuDetected = false;
		boolean mouseUpFound = false;
		
		MAE previousMae = null;
		// Searches backwards for the newest entry with OCR data that comes before at least one
		// mouse move; previousMae stays null if there is none.
		for (index = listMaesAll.size() - 1; index >= 0; index--)
		{
			if (listMaesAll.get(index).actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)
			{
				mouseUpFound = true;
			}
			else if (mouseUpFound && !listMaesAll.get(index).getActionToTake().equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) && 
					listMaesAll.get(index).getOcrData() != null)
			{	
				previousMae = listMaesAll.get(index);
				break;
			}
		}
		
		ArrayList<Rectangle> listFoundRectKeys = new ArrayList<Rectangle>();
		for (int i = 0; i < listMaesReduced.size(); i++)
		{
			MAE mae = listMaesReduced.get(i);
			
			// Moves whose position falls inside the 16 by 16 area that RectangleServices builds
			// around curMae's mouse are skipped.
			boolean allowedPrintCommand = ! RectangleServices.buildRectangleAroundPoint(curMae.pMousePosAbs, new Rectangle(-100000, -100000, 500000, 500000), 16, 16, true).contains(mae.pMousePosAbs);
			
			if (allowedPrintCommand)
			{
				// Runs before the rectangle search, which reads this move's OCR and transition
				// data.
				MacroOcrAnalyzer.preprocessMae(null, mae, previousMae, null, false);
				
				TransitionObjectsInRectangle tObjRect = findTransitionObjectsInRectangle(mae);
				
				if (tObjRect != null)
				{
					boolean transitionObjFound = false;
					for (TransitionObject transObj : tObjRect.transitionObjects)
					{
						boolean foundObjTransType = false;
						for (TransitionElem transElem : transObj.getListTransitionElems())
						{
							// The loops only set flags, so one matching element on any object in
							// the rectangle is enough.
							if (transElem.exist(MT.getMoved()) || transElem.exist(MT.getNew()))
							{
								foundObjTransType = true;
							}
						}
						if (foundObjTransType)
						{
							transitionObjFound = true;
						}
					}
					
					if (transitionObjFound)
					{
						// ArrayList.contains uses Rectangle.equals, so a later move whose
						// rectangle has the same bounds counts as already found and stays
						// unchanged.
						if (! listFoundRectKeys.contains(tObjRect.rectangle))
						{
							mae.setActionToTake(ActionToTake.MOUSE_EVENT);
							mae.actionMouseToTake = ActionMouseToTake.MOUSE_MOVE_ON;
							atLeastOneSubMenuDetected = true;
							listFoundRectKeys.add(tObjRect.rectangle);
							MaeServices.setBitNumberInAlgorithmHints(mae, 25, 1);
							// The changed entry is written to its own file at once, inside the
							// loop.
							MacroDataFileTools.writePlayerElementToFile(mae, mae.getFileName(), false, true);
						}
					}
				}
			}
		}
		
		return atLeastOneSubMenuDetected;
	}
	
	/**
	 * @return Returns the rectangle and the transition objects within it, if such a rectangle is found. 
	 * Returns null if nothing is found.
	 */
	private static TransitionObjectsInRectangle findTransitionObjectsInRectangle(MAE mae)
	{
		Rectangle rectChangeToUse = null;
		ArrayList<TransitionObject> transObjInRect = new ArrayList<TransitionObject>();
		
		// A detected rectangle around the mouse is preferred; if there is none, the bounding box
		// of the objects in the action rectangle is used, and no objects means no result.
		rectChangeToUse = findDetectedRectangleAroundMouse(mae);
		
		if (rectChangeToUse == null)
		{
			ArrayList<GeoObject> listGeoObjInActionRect = mae.getOcrData().getListObjectsInActionRectangle();
			rectChangeToUse = getBoundingRectangle(listGeoObjInActionRect);
			
			if (rectChangeToUse == null || listGeoObjInActionRect.isEmpty())
			{
				return null;
			}
		}
		
		for (TransitionObject transObj : mae.getOcrData().getTransitionData().getListTransitionObjects())
		{
			// Only objects fully inside the chosen rectangle are collected. The list may be empty,
			// which detect treats as no match.
			if (rectChangeToUse.contains(transObj.getGeoObject().getRect()))
			{
				transObjInRect.add(transObj);
			}
		}
		
		return new TransitionObjectsInRectangle(rectChangeToUse, transObjInRect);
	}
	
	/**
	 * Returns the smallest rectangle that contains all the geoObjects.
	 * If the param is empty, null will be returned.
	 */
	private static Rectangle getBoundingRectangle(ArrayList<GeoObject> listGeoObjInActionRect)
	{
		// Minimums start at MAX_VALUE and maximums at MIN_VALUE, so the first object sets all
		// four. For example, (0,0,10,10) and (20,5,5,5) give (0,0,25,10).
		int xMin = Integer.MAX_VALUE;
		int yMin = Integer.MAX_VALUE;
		int xMax = Integer.MIN_VALUE;
		int yMax = Integer.MIN_VALUE;
		
		if (listGeoObjInActionRect.isEmpty())
		{
			return null;
		}
		
		for (GeoObject obj : listGeoObjInActionRect)
		{
			if (xMin > obj.getRect().x)
			{
				xMin = obj.getRect().x;
			}
			if (yMin > obj.getRect().y)
			{
				yMin = obj.getRect().y;
			}
			if (xMax < obj.getRect().x + obj.getRect().width)
			{
				xMax = obj.getRect().x + obj.getRect().width;
			}
			if (yMax < obj.getRect().y + obj.getRect().height)
			{
				yMax = obj.getRect().y + obj.getRect().height;
			}
		}
		
		return new Rectangle(xMin, yMin, xMax - xMin, yMax - yMin);
	}
	
	private static Rectangle findDetectedRectangleAroundMouse(MAE mae)
	{
		ArrayList<DetectedRectangle> listDetRect = new ArrayList<DetectedRectangle>();
		Point pMousePos = mae.pMousePosAbs;
		
		for (OcrRectangle rectangleOCR : mae.getOcrData().getListDetectedRectangles())
     	{
			// A detected rectangle qualifies when it contains the mouse and lies entirely inside
			// some region that changed from the previous image. The inner break adds it at most
			// once.
			if (rectangleOCR.getRect().contains(pMousePos))
			{	
				
				for (Rectangle rectChangedToPrevImage : mae.getOcrData().getTransitionData().getListDifferencesToPreviousImage())
				{
					if (rectChangedToPrevImage.contains(rectangleOCR.getRect()))
					{
						listDetRect.add(new DetectedRectangle(rectangleOCR.getRect()));
						break;
					}
				}
				
				
				
			}
     	}
		
		DetectedRectangle.lookupContainments(listDetRect);
		
		
		if (! listDetRect.isEmpty())
		{
			Rectangle rectDetectedAroundMouse = findSmallestRectangle(listDetRect);
			
			return rectDetectedAroundMouse;
		}
		
		return null;
	}
	
	/**
	 * @return The rectangle with the shortest diagonal. Returns null if the passed list is empty.
	 */
	private static Rectangle findSmallestRectangle(ArrayList<? extends Rectangle> listRects)
	{
		Rectangle rectSmallest = null;
		
		for (Rectangle rectangle : listRects)
		{
			if (rectSmallest == null)
			{
				rectSmallest = rectangle; 
			}
			else if ((rectSmallest.width * rectSmallest.width + rectSmallest.height * rectSmallest.height) > (rectangle.width * rectangle.width + rectangle.height * rectangle.height))
			{
				rectSmallest = rectangle;
			}
		}
		
		return rectSmallest;
	}
	
	
	
	/**
	 * This class is for storing additional data to transition objects:
	 * - the rectangle in which they are located
	 *
	 */
	private static class TransitionObjectsInRectangle
	{
		/**
		 * The rectangle
		 */
		public Rectangle rectangle = null;
		/**
		 * The transition objects in this rectangle
		 */
		public ArrayList<TransitionObject> transitionObjects = null; 
		
		public TransitionObjectsInRectangle(Rectangle rectangle, ArrayList<TransitionObject> transitionObjects)
		{
			this.rectangle = rectangle;
			this.transitionObjects = transitionObjects;
		}
	}


}
