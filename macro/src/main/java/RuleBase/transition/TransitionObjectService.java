/*
 * Groups transition objects in three ways: it finds them by the object id of their geo object,
 * splits a visible set into rows of strings, and assigns them to the changed rectangles of a
 * transition. mapTransDataToItsDiffRects also writes each matched rectangle into the object as its
 * parent changed rectangle. The list detectors read that rectangle later, so this method must run
 * before them. Row grouping sorts the caller's list in place with TransitionObjectRowComparator,
 * then consumes a copy.
 */
package RuleBase.transition;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.processing.recording.OcrStringService;
import RuleBase.transition.objects.TransitionData;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Rectangle;
import java.util.ArrayList;

public class TransitionObjectService {
	
	
	/**
	 * Keeps the order of listGeoObject and skips geo objects with no matching transition object. A
	 * geo object id that appears twice in listGeoObject adds the same transition object twice.
	 */
	public static ArrayList<TransitionObject> getTransitionObjectList(ArrayList<TransitionObject> listTransObj, ArrayList<GeoObject> listGeoObject)
	{
		ArrayList<TransitionObject> list = new ArrayList<TransitionObject>();
		
		TransitionObject transObj;
		for (GeoObject go : listGeoObject)
		{
			if ((transObj = getGeoObject(listTransObj, go)) != null)
			{
				list.add(transObj);
			}
		}
		
		return list;
	}
	
	/**
	 * Linear search by object id, so the first matching transition object wins; returns null when
	 * none matches.
	 */
	public static TransitionObject getGeoObject(ArrayList<TransitionObject> listTransObj, GeoObject geoObject)
	{
		for (TransitionObject transObj : listTransObj)
		{
			if (geoObject.getObjectId() == transObj.getGeoObject().getObjectId())
			{
				return transObj;
			}
		}
		
		return null;
	}
	
	/**
	 * Membership is decided by object id, not by reference, so a different TransitionObject whose
	 * geo object has the same id counts as contained.
	 */
	public static boolean containsTransitionObject(TransitionObject transObject, ArrayList<TransitionObject> listTransObj)
	{
		for (TransitionObject obj : listTransObj)
		{
			if (transObject.getGeoObject().getObjectId() == obj.getGeoObject().getObjectId())
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Maps all transition objects in this rectangle to the corresponding rows.
	 */
	public static ArrayList<ArrayList<TransitionObject>> mapTransObjInRectToRows(ArrayList<TransitionObject> listTransObjVisible)
	{
		ArrayList<ArrayList<TransitionObject>> listTransObjInRows = new ArrayList<ArrayList<TransitionObject>>();
		// The grouping below needs neighbouring entries in row order, because a row ends at the
		// first string that is not on the current row.
		TransitionObjectRowComparator.bubbleSort(listTransObjVisible);
		
		// Working copy consumed from the front, so removals do not shrink the caller's list.
		ArrayList<TransitionObject> listTransObjRest = (ArrayList<TransitionObject>)listTransObjVisible.clone();
		
		while (! listTransObjRest.isEmpty())
		{
			TransitionObject transObjCurrent = listTransObjRest.remove(0);
			
			// Non-string objects never start a row and are dropped.
			if (! (transObjCurrent.getGeoObject() instanceof GeoString))
			{
				continue;
			}
			
			GeoString geoStringCurrent = (GeoString)transObjCurrent.getGeoObject();
			
			ArrayList<TransitionObject> listTransObjOneRow = new ArrayList<TransitionObject>();
			listTransObjOneRow.add(transObjCurrent);
			
			while (! listTransObjRest.isEmpty())
			{
				// Non-string objects met inside a run are discarded, not added to the row.
				if (! (listTransObjRest.get(0).getGeoObject() instanceof GeoString))
				{
					listTransObjRest.remove(0);
					continue;
				}

				GeoString geoStringOther = (GeoString)listTransObjRest.get(0).getGeoObject();
				
				// Each candidate is compared with the row's first string, and a negative result
				// ends the row. For example, with sorted strings A and B on one line and C below,
				// A starts the row, B joins it, C breaks it, and C starts the second row.
				if (OcrStringService.areGeoStringsOnSameRow(geoStringCurrent, geoStringOther) < 0)
				{
					break;
				}
				
				listTransObjOneRow.add(listTransObjRest.get(0));
				listTransObjRest.remove(0);
			}
			
			if (listTransObjOneRow != null && !listTransObjOneRow.isEmpty())
			{
				listTransObjInRows.add(listTransObjOneRow);
			}
			
		}
		
		return listTransObjInRows;
	}
	
	/**
	 * Maps all Transitions objects in the changed rectangles to the corresponding rectangles.
	 * @return the lists of transition objects per changed rectangle, or null if there are none
	 */
	public static ArrayList<ArrayList<TransitionObject>> mapTransDataToItsDiffRects(TransitionData transitionData)
	{
		// Stays null until the first non-empty group, so that having no groups is reported as null
		// rather than as an empty list.
		ArrayList<ArrayList<TransitionObject>> listDiffRectTransObj = null;
		
		for (Rectangle diffRect : transitionData.getListDifferencesToPreviousImage())
		{
			ArrayList<TransitionObject> listTransObjInDiffRect = null;
			for (TransitionObject transObj : transitionData.getListTransitionObjects())
			{
				// An object inside several changed rectangles joins each group, and its parent
				// rectangle is overwritten each time, so the last matching rectangle stays stored.
				if (RectangleServices.containsNearly(diffRect, transObj.getGeoObject().getRect(), 3))
				{
					transObj.setParentChangedRectangle(diffRect);
					if (listTransObjInDiffRect == null)
					{
						listTransObjInDiffRect = new ArrayList<TransitionObject>();
					}
					// The parent rectangle is set even for objects of width or height 2 or less,
					// but only larger objects enter the group. A rectangle holding only such small
					// objects gives an empty list, which is dropped below.
					if (transObj.getGeoObject().getRect().width > 2 && transObj.getGeoObject().getRect().height > 2)
					{
						listTransObjInDiffRect.add(transObj);
					}
				}
			}
			
			if (listTransObjInDiffRect != null && !listTransObjInDiffRect.isEmpty())
			{
				if (listDiffRectTransObj == null)
				{
					listDiffRectTransObj = new ArrayList<ArrayList<TransitionObject>>();
				}
				listDiffRectTransObj.add(listTransObjInDiffRect);
			}
		}
		
		if (listDiffRectTransObj == null || listDiffRectTransObj.isEmpty())
		{
			return null;
		}
		
		return listDiffRectTransObj;
	}	
		
	
}
