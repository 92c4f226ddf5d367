/*
 * Decides whether betterMae's visible transition objects form a plain list. It takes the objects
 * inside the detected rectangle that are also in the action rectangle, or in the given rect, and
 * groups them into rows. The x of the first string becomes the list column. If at least half of
 * the rows have an object within 30 pixels of that column, every object in every row gets tag
 * (1,7). previousMae is never read.
 */
package RuleBase.transition.algorithms;

import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.basic.geo.GeoObjectServices;
import RuleBase.transition.TransitionObjectService;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Test If all transition objects next to eachother are listed below each other, if yes set these elements as a list (x)
 */
public class PlainListDetection
{
	public static boolean detect(MAE betterMae, MAE previousMae)
	{
		return detect(betterMae, previousMae, null);
	}

	/**
	 * This functions tests, if all transition objects next to eachother are listed below each other, if yes set these elements as a list.
	 */
	public static boolean detect(MAE betterMae, MAE previousMae, Rectangle rect)
	{
		MaeOcrData ocrData = betterMae.getOcrData();
		ArrayList<TransitionObject> listTransObjVisible = new ArrayList<TransitionObject>();
		// Prefers the user's correction; one of the two must be non-null because its rectangle is
		// read below.
		AnalyzedRectangle detectedAnalyzedRectangle = (betterMae.rectDetctdCorrByUser != null) ? betterMae.rectDetctdCorrByUser : betterMae.rectDetctdByAnalysis;


		if (rect == null)
		{
			ocrData.getListObjectsInActionRectangle();
			
			for (TransitionObject transObj : ocrData.getTransitionData().getListTransitionObjects())
			{			
				// Without a rect, only objects listed in the action rectangle qualify.
				if (!GeoObjectServices.containsGeoObject(transObj.getGeoObject(), ocrData.getListObjectsInActionRectangle()))
				{
					continue;
				}
				
				if (detectedAnalyzedRectangle.rectangle.contains(transObj.getGeoObject().getRect()))
				{
					listTransObjVisible.add(transObj);
				}
			}
		}
		else
		{
			for (TransitionObject transObj : ocrData.getTransitionData().getListTransitionObjects())
			{
				// With a rect, containment in rect replaces the action-rectangle test.
				if (rect.contains(transObj.getGeoObject().getRect()) && detectedAnalyzedRectangle.rectangle.contains(transObj.getGeoObject().getRect()))
				{
					listTransObjVisible.add(transObj);
				}
			}
		}

	

		ArrayList<ArrayList<TransitionObject>> listTransObjInRows = TransitionObjectService.mapTransObjInRectToRows(listTransObjVisible);
		int xListItems = -1;
		int listItemsAdded = 0;

		// A single row is never a list.
		if (listTransObjInRows != null && listTransObjInRows.size() > 1)
		{
			for (ArrayList<TransitionObject> listTransObjOneRow : listTransObjInRows)
			{
				for (TransitionObject transObj : listTransObjOneRow)
				{
					if (transObj.getGeoObject() instanceof GeoString)
					{
						// Rows come in sorted order, so the column is the x of the first string in
						// the first row that has one.
						xListItems = transObj.getGeoObject().getRect().x;
						break;
					}
				}
				if (xListItems != -1)
				{
					break;
				}
			}
			
			if (xListItems == -1)
			{
				return false;
			}

			for (ArrayList<TransitionObject> listTransObjOneRow : listTransObjInRows)
			{
				boolean rowAdded = false;

				for (TransitionObject transObj : listTransObjOneRow)
				{
					int xDiff = xListItems - transObj.getGeoObject().getRect().x;
					xDiff = (xDiff < 0) ? -xDiff : xDiff;
					// One object within 30 pixels of the column is enough to count its row.
					if (xDiff <= 30)
					{
						rowAdded = true;
						break;
					}
				}

				if (rowAdded)
				{
					listItemsAdded++;
				}
			}
			
			// The small epsilon keeps an exact half accepted. For example, 2 of 4 rows gives
			// 0.50001, which passes, while 1 of 3 gives about 0.33334, which is rejected.
			if (((double)listItemsAdded / listTransObjInRows.size()) + 0.00001 <= 0.5)
			{
				return false;
			}
			
			for (ArrayList<TransitionObject> listTransObjOneRow : listTransObjInRows)
			{
				for (TransitionObject transObj : listTransObjOneRow)
				{
					// All objects in all rows are tagged, including those in rows off the column.
					transObj.addTag(new MacroTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_LIST_ELEMENT, 1.0));
				}
			}
			
			return true;
			

		}

		return false;
	}
}
