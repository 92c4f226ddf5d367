/*
 * Predicts the playback rectangle of a recorded action from recorded objects and the objects
 * matched to each on the current screen. createRecognizedObjectList prunes the candidates, maps
 * each through PlayerService.getNewRectangle and, when a recorded object has several matches,
 * keeps the largest group of nearly nested results. calculateRectangleFromGeoObjects then averages
 * the chosen rectangles into one and sets the detection state. Both methods change what they
 * receive: the candidate map and its lists, and the PlayerAnalyzedRect.
 */
package RuleBase.processing.playing.algorithms;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;
import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.PatternObject;
import RuleBase.objects.macro.GeoObjectAndRectangleRefGo;
import RuleBase.processing.playing.PlayerService;

import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayerAnalyzedRectanglePredictor
{

	/**
	 * Keys of possibleGeoObjListMap are recorded objects and values their candidate matches;
	 * retAnalRect is filled in and returned, never replaced.
	 */
	public static PlayerAnalyzedRect calculateRectangleFromGeoObjects(PlayerAnalyzedRect retAnalRect,
			MAE macroAnalyzedElement, Rectangle actionRectangle,
			HashMap<GeoObject, ArrayList<GeoObject>> possibleGeoObjListMap, 
			MacroPlayerElement element,
			boolean isWindowObject)
	{
		if (possibleGeoObjListMap == null || possibleGeoObjListMap.isEmpty())
		{
			retAnalRect.featureDetctnState = FeatureDetectionState.NONE_DETECTED;
			return retAnalRect;
		}

		// create from the input Parameters input for possible play back objects
		ArrayList<GeoObjectAndRectangleRefGo> geoObjectAndRectangleList = createRecognizedObjectList(possibleGeoObjListMap,
				actionRectangle, element,
				macroAnalyzedElement, isWindowObject);

		// An empty result list is reported as DETECTED_SEVERAL, not NONE_DETECTED.
		if (geoObjectAndRectangleList.isEmpty())
		{
			retAnalRect.featureDetctnState = FeatureDetectionState.DETECTED_SEVERAL;
			return retAnalRect;
		}
		
		
		// ocrCountPlayer is the number of objects in the recorded element's action rectangle, and
		// ocrCountRecStringMatch the number of results kept.
		int ocrCountPlayer = macroAnalyzedElement.getOcrData().getListObjectsInActionRectangle().size();
		int ocrCountRecStringMatch = geoObjectAndRectangleList.size();

		// oCountRecorded counts results matched to a GeoString with at least one character. In the
		// test below the denominator reduces to oCountRecorded, so it compares all results with
		// those strings; e.g. 3 results with 2 such strings give 1.5, above 0.5.
		int oCountRecorded = 0;
		for (GeoObjectAndRectangleRefGo goList : geoObjectAndRectangleList)
		{
			if (goList.go instanceof GeoString)
			{
				GeoString geoStringPossible = (GeoString) goList.go;

				if (geoStringPossible.getString().length() > 0)
				{
					oCountRecorded++;
				}
			}
		}

		

		// check if enough objects were matched
		if (oCountRecorded == 0 || ocrCountRecStringMatch / 
				((double)ocrCountPlayer - (ocrCountPlayer - oCountRecorded))
				> 0.5)
		{
			// find the average position of the recorded OCR- objects found in player step
			int resultAvgSumX = 0;
			int resultAvgSumY = 0;
			int resultAvgSumWidth = 0;
			int resultAvgSumHeight = 0;
			int countRes = 0;
			// The result list is non-empty here, so countRes is at least 1 and the divisions below
			// are defined.
			for (GeoObjectAndRectangleRefGo goList : geoObjectAndRectangleList)
			{
				Rectangle rect = goList.rectangle;

				resultAvgSumX += rect.x;
				resultAvgSumY += rect.y;
				resultAvgSumWidth += rect.width;
				resultAvgSumHeight += rect.height;
				countRes++;
			}

			// Example: rectangles (10,20,30,10) and (13,20,31,10) average to (12,20,31,10), since
			// Math.round takes 11.5 and 30.5 up.
			int finalAvgResultX = (int) Math.round((double) resultAvgSumX / (double) countRes);
			int finalAvgResultY = (int) Math.round((double) resultAvgSumY / (double) countRes);
			int finalAvgResultWidth = (int) Math.round((double) resultAvgSumWidth / (double) countRes);
			int finalAvgResultHeight = (int) Math.round((double) resultAvgSumHeight / (double) countRes);

			retAnalRect.featureDetctnState = FeatureDetectionState.DETECTED_ONE;
			retAnalRect.rectangle = new Rectangle(finalAvgResultX, finalAvgResultY, finalAvgResultWidth,
					finalAvgResultHeight);
		}
		else
		{
			retAnalRect.featureDetctnState = FeatureDetectionState.NONE_DETECTED;
		}

		return retAnalRect;
	}
	

	/**
	 * Returns one entry per chosen match, each holding the mapped rectangle, the match and its
	 * recorded object. Keys and candidate lists are removed from in place, so the caller's map
	 * changes.
	 */
	public static ArrayList<GeoObjectAndRectangleRefGo> createRecognizedObjectList(
			HashMap<GeoObject, ArrayList<GeoObject>> possibleGeoObjListMap,
			Rectangle actionRectangle, MacroPlayerElement element, 
			MAE macroAnalyzedElement, boolean isWindowObject)
	{
		ArrayList<GeoObjectAndRectangleRefGo> returnList = new ArrayList<GeoObjectAndRectangleRefGo>();

		if (possibleGeoObjListMap.size() > 1)
		{
			// remove ocr objects with single letter
			ArrayList<GeoObject> strToRemove = new ArrayList<GeoObject>();
			
			for (GeoObject originalGeoObject: possibleGeoObjListMap.keySet())
			{
				if (originalGeoObject instanceof GeoString && 
						((GeoString)originalGeoObject).getString().trim().length() <= 1)
				{
					strToRemove.add(originalGeoObject);
				}
			}
			
			// Keys whose trimmed string has at most one character are dropped only when some other
			// key remains, so this step never empties the map; with a single key nothing is
			// removed at all.
			if (strToRemove.size() != possibleGeoObjListMap.size())
			{
				for (GeoObject geoStringToRemove : strToRemove)
				{
					possibleGeoObjListMap.remove(geoStringToRemove);
				}
			}
		}
		
		for (Map.Entry<GeoObject, ArrayList<GeoObject>> entryGeoObj : possibleGeoObjListMap.entrySet())
		{
			int patternCount = 0;
			for (GeoObject geoObject : entryGeoObj.getValue())
			{
				if (geoObject instanceof PatternObject)
				{
					patternCount ++;
				}
			}
			
			// Unlike the key filter above, this length check does not trim, so a candidate of a
			// single space counts as two characters only if untrimmed length says so.
			if (patternCount > 0)
			{
				// remove all strings with a length lower 2
				ArrayList<GeoObject> toRemove = new ArrayList<GeoObject>();
				for (GeoObject geoObject : entryGeoObj.getValue())
				{
					if (geoObject instanceof GeoString && 
							((GeoString)geoObject).getString().length() <= 1)
					{
						toRemove.add(geoObject);
					}
				}
				
				entryGeoObj.getValue().removeAll(toRemove);
			}

			if (patternCount > 1)
			{
				// select pattern object which has highest match percentage, if several were selected
				// (only those inside the window unless it is a window object);
				// all other pattern objects are removed
				PatternObject patternMax = null;
				for (GeoObject patternObj : entryGeoObj.getValue())
				{
					if (patternObj instanceof PatternObject)
					{
						// For non-window objects a pattern competes only when
						// element.windowsProperties is set; ties keep the earlier pattern, since
						// only a strictly larger value replaces patternMax.
						if (!isWindowObject)
						{
							if (element.windowsProperties != null && RectangleServices.containsNearly(
									((PatternObject)patternObj).getRect(), element.windowsProperties.rectWindow, 1))
							{
								if (patternMax == null)
								{
									patternMax = (PatternObject)patternObj;
								}
								else
								{
									if (patternMax.getValue() < ((PatternObject)patternObj).getValue())
									{
										patternMax = (PatternObject)patternObj;
									}
								}
							}
						}
						else
						{
							if (patternMax == null)
							{
								patternMax = (PatternObject)patternObj;
							}
							else
							{
								if (patternMax.getValue() < ((PatternObject)patternObj).getValue())
								{
									patternMax = (PatternObject)patternObj;
								}
							}
						}
					}
				}
				
				ArrayList<GeoObject> patternToRemove = new ArrayList<GeoObject>();
				for (GeoObject patternOther: entryGeoObj.getValue())
				{
					// Other patterns are told apart by object id; when no pattern qualified,
					// patternMax stays null and every pattern is kept.
					if (patternMax != null && patternOther.getObjectId() != patternMax.getObjectId() &&
							patternOther instanceof PatternObject)
					{
						patternToRemove.add(patternOther);
					}
				}
				
				entryGeoObj.getValue().removeAll(patternToRemove);
			}
		}
		
		// With a single recorded object, a unique candidate, or else a unique candidate inside the
		// window, is returned at once and skips the grouping below.
		if (possibleGeoObjListMap.size() == 1)
		{
			for (Map.Entry<GeoObject, ArrayList<GeoObject>> originalGeoObjectAndPossibleGeoObj
				: possibleGeoObjListMap.entrySet())
			{
				if (originalGeoObjectAndPossibleGeoObj.getValue().size() == 1)
				{
					Rectangle newRect = PlayerService.getNewRectangle(actionRectangle, 
							originalGeoObjectAndPossibleGeoObj.getKey(), 
							originalGeoObjectAndPossibleGeoObj.getValue().get(0));

					returnList.add(new GeoObjectAndRectangleRefGo(newRect, 
							originalGeoObjectAndPossibleGeoObj.getValue().get(0),
							originalGeoObjectAndPossibleGeoObj.getKey()));
					return returnList;
				}
				else
				{
					// Several candidates with no unique one inside the window, or no window
					// properties, fall through to the general handling.
					ArrayList<GeoObject> listWin = new ArrayList<GeoObject>();
					for (GeoObject go: originalGeoObjectAndPossibleGeoObj.getValue())
					{
						if (element.windowsProperties != null && RectangleServices.containsNearly(
								go.getRect(), element.windowsProperties.rectWindow, 1))
						{
							listWin.add(go);
						}
					}
					
					if (listWin.size() == 1)
					{
						Rectangle newRect = PlayerService.getNewRectangle(actionRectangle, 
								originalGeoObjectAndPossibleGeoObj.getKey(), 
								listWin.get(0));
						returnList.add(new GeoObjectAndRectangleRefGo(newRect, 
								listWin.get(0),
								originalGeoObjectAndPossibleGeoObj.getKey()));
						return returnList;
					}
				}
			
			}
		}

		// objects with a single match go to the return list, objects with several matches are candidates
		ArrayList<GeoObjectAndRectangleRefGo> multipleCandidates = new ArrayList<GeoObjectAndRectangleRefGo>();
		// Entries with an empty candidate list add nothing to either list.
		for (Map.Entry<GeoObject, ArrayList<GeoObject>> originalGeoObjectAndPossibleGeoObj
			: possibleGeoObjListMap.entrySet())
		{
			if (originalGeoObjectAndPossibleGeoObj.getValue().size() == 1)
			{
				Rectangle newRect = PlayerService.getNewRectangle(actionRectangle, 
						originalGeoObjectAndPossibleGeoObj.getKey(), 
						originalGeoObjectAndPossibleGeoObj.getValue().get(0));
				if (newRect != null)
				{
					returnList.add(new GeoObjectAndRectangleRefGo(newRect, 
							originalGeoObjectAndPossibleGeoObj.getValue().get(0),
							originalGeoObjectAndPossibleGeoObj.getKey()));
				}
				continue;
			}

			for (GeoObject go : originalGeoObjectAndPossibleGeoObj.getValue())
			{
				Rectangle newRect = PlayerService.getNewRectangle(actionRectangle, 
						originalGeoObjectAndPossibleGeoObj.getKey(), go);
				if (newRect != null)
				{
					multipleCandidates.add(new GeoObjectAndRectangleRefGo(newRect, go,
							originalGeoObjectAndPossibleGeoObj.getKey()));
				}
			}
		}

		// Grouping runs only when some recorded object had several candidates; otherwise the
		// single matches are returned as they are.
		if (!multipleCandidates.isEmpty())
		{
			// group all results whose rectangles nearly contain each other
			ArrayList<ArrayList<GeoObjectAndRectangleRefGo>> groups = 
					new ArrayList<ArrayList<GeoObjectAndRectangleRefGo>>();
			// Single matches are placed first, so the groups holding them exist before any
			// candidate is placed.
			for (GeoObjectAndRectangleRefGo goList : returnList)
			{
				addToMatchingGroup(goList, groups);
			}
			for (GeoObjectAndRectangleRefGo goList : multipleCandidates)
			{
				addToMatchingGroup(goList, groups);
			}

			// select the largest group; on equal size the one with more topological matches
			returnList = null;
			// groups has at least one entry here, so returnList ends non-null. Example: groups of
			// sizes 2, 3 and 3 pick the first group of 3 unless the later one has strictly more
			// topological matches.
			for (ArrayList<GeoObjectAndRectangleRefGo> group : groups)
			{
				if (returnList == null)
				{
					returnList = group;
					continue;
				}

				if (returnList.size() == group.size())
				{
					int matchesGroup = 0;
					for (GeoObjectAndRectangleRefGo goList : group)
					{
						// Topological objects are built against all geo objects of the current
						// screen for the match and of the recorded element for its reference, then
						// counted by TopologyServices.
						goList.go.createTopologicalObjects(element.getOcrData().getTemporaryOcrData()
								.getListAllGeoObjects());
						goList.refGo.createTopologicalObjects(macroAnalyzedElement.getOcrData().getTemporaryOcrData()
								.getListAllGeoObjects());
						matchesGroup += TopologyServices.checkNumTopologicalMatches(goList);
					}

					int matchesSelected = 0;
					// The selected group's count is computed again on every tie instead of being
					// kept.
					for (GeoObjectAndRectangleRefGo goList : returnList)
					{
						goList.go.createTopologicalObjects(element.getOcrData().getTemporaryOcrData()
								.getListAllGeoObjects());
						goList.refGo.createTopologicalObjects(macroAnalyzedElement.getOcrData().getTemporaryOcrData()
								.getListAllGeoObjects());
						matchesSelected += TopologyServices.checkNumTopologicalMatches(goList);
					}

					if (matchesGroup > matchesSelected)
					{
						returnList = group;
					}
					continue;
				}

				if (returnList.size() < group.size())
				{
					returnList = group;
				}
			}
		}

		return returnList;
	}

	/**
	 * First fit: the result joins the first group holding a member whose rectangle nearly contains
	 * it with tolerance 1, or else starts a new group. Groups are never merged, so the outcome
	 * depends on insertion order.
	 */
	private static void addToMatchingGroup(GeoObjectAndRectangleRefGo geoAndRect,
			ArrayList<ArrayList<GeoObjectAndRectangleRefGo>> groups)
	{
		for (ArrayList<GeoObjectAndRectangleRefGo> group : groups)
		{
			for (GeoObjectAndRectangleRefGo member : group)
			{
				if (RectangleServices.containsNearly(member.rectangle, geoAndRect.rectangle, 1))
				{
					group.add(geoAndRect);
					return;
				}
			}
		}

		ArrayList<GeoObjectAndRectangleRefGo> newGroup = new ArrayList<GeoObjectAndRectangleRefGo>();
		newGroup.add(geoAndRect);
		groups.add(newGroup);
	}

}
