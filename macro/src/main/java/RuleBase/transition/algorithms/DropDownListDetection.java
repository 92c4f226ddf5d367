/*
 * Decides whether the changed rectangle under the mouse shows a drop-down list. Its transition
 * objects are split into rows, and the rows are checked for strings tagged (0,0) or (0,2) whose x
 * lies within 30 pixels of the first such string. On success those strings get tag (1,8). The
 * method relies on each object's parent changed rectangle already being set, because the first
 * object of a group is used to test the mouse position.
 */
package RuleBase.transition.algorithms;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.MacroTag;
import RuleBase.transition.TransitionElemService;
import RuleBase.transition.TransitionObjectService;
import RuleBase.transition.objects.TransitionObject;

import java.util.ArrayList;

/**
 * Detects the drop down list.
 */
public class DropDownListDetection
{	
	public static boolean detect(ArrayList<ArrayList<TransitionObject>> listListTransObjChangedRects, MAE betterMae, MAE previousMae)
	{
		boolean resultListDetected = false;
		
		if (listListTransObjChangedRects != null && listListTransObjChangedRects.size() > 0)
		{
			for (ArrayList<TransitionObject> listTransObj : listListTransObjChangedRects)
			{	
				// Only groups whose first object's parent rectangle contains betterMae's mouse
				// position are examined; that first object stands for the whole group.
				if (listTransObj != null && listTransObj.size() > 0 && listTransObj.get(0).getParentChangedRectangle().contains(betterMae.pMousePosAbs))
				{
					ArrayList<ArrayList<TransitionObject>> listTransObjInRows = TransitionObjectService.mapTransObjInRectToRows(listTransObj);
					int listItems = 0;
					int xListItems = 0;
					// -1 means no anchor column yet; the x of the first qualifying string becomes
					// the anchor for all later rows.
					int xCurrent = -1;
					
					for (ArrayList<TransitionObject> listTransObjOneRow : listTransObjInRows)
					{
						boolean rowChecked = false;
						boolean atLeastOnePerRow = false;
                        int perRow = 0;
						
						for (TransitionObject transObj : listTransObjOneRow)
						{
							// The anchor needs a string longer than two characters that carries
							// tag (0,0) or (0,2). Setting rowChecked keeps the second test from
							// counting the same row again.
							if (xCurrent == -1 && transObj.getGeoObject() instanceof GeoString && ((GeoString)transObj.getGeoObject()).getString().length() > 2 && (TransitionElemService.containsTag(transObj.getListTransitionElems(), new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_NEW, -1.0)) || (TransitionElemService.containsTag(transObj.getListTransitionElems(), new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_MOVED, -1.0)))))
							{
								xCurrent = transObj.getGeoObject().getRect().x;
								rowChecked = true;
								atLeastOnePerRow = true;
                                perRow++;
								listItems++;
							}
							
							// A later tagged string is counted at most once per row, and only if
							// its x is within 30 pixels of the anchor. With anchor 100, x 125
							// counts and x 140 does not, though a tagged string off the column
							// still marks the row as having one.
							if (!rowChecked && xCurrent != -1 && transObj.getGeoObject() instanceof GeoString && (TransitionElemService.containsTag(transObj.getListTransitionElems(), new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_NEW, -1.0)) || TransitionElemService.containsTag(transObj.getListTransitionElems(), new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_MOVED, -1.0))))
							{
								int xDiff = xCurrent - transObj.getGeoObject().getRect().x;
								xDiff = (xDiff < 0) ? -xDiff : xDiff;
								if (xDiff <= 30)
								{
									rowChecked = true;
                                    perRow++;
									listItems++;
								}
								atLeastOnePerRow = true;
							}
						}
						
						// A row counts as aligned when its counted items are at least half of its
						// objects. Since perRow never exceeds 1, a row of three or more objects
						// never qualifies.
						if (atLeastOnePerRow && perRow * 2.0 >= listTransObjOneRow.size())
						{
                            xListItems++;
						}
					}
					
					// the result reflects the last changed rectangle containing the mouse
					resultListDetected = false;
					
					// Every counted row must also be aligned, and at most one row may lack a
					// counted item. For example, 5 rows with 4 counted and aligned rows pass,
					// while 3 fail.
					if ((listItems != 0 || xListItems != 0) && listItems == xListItems && listItems >= (listTransObjInRows.size() - 1))
					{	
						// Groups containing a tree plus or tree minus graphic are never treated as
						// lists.
						if (! TreeDetection.containsTreePlusOrTreeMinus(listTransObj))
						{	
							resultListDetected = true;
							
							for (ArrayList<TransitionObject> listTransObjOneRow : listTransObjInRows)
							{
								for (TransitionObject transObj : listTransObjOneRow)
								{
									if (TransitionElemService.containsTag(transObj.getListTransitionElems(), new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_NEW, -1.0)) || (TransitionElemService.containsTag(transObj.getListTransitionElems(), new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_MOVED, -1.0))))
									{	
										// Every object tagged (0,0) or (0,2) in the group is
										// tagged, including those off the anchor column.
										transObj.addTag(new MacroTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_DROP_DOWN_ELEMENT, 1.0));
									}
								}
							}
						}
					}

				}
			}
		}
		
		
		return resultListDetected;
	}
}
