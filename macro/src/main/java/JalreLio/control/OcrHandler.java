/*
 * Turns OCR results into on-screen text regions and picks fonts for OCR labels. getBestFont
 * shrinks a set of fixed fonts until the text fits a box and keeps the widest result.
 * filterGeoStringList calls reorderGeoStrings, which calls insertGeoString and getDirectionBetween
 * to group strings into left-to-right rows, and then splitRowsByGap. It then returns the row that
 * best matches the search segments. findOcrRectangles and collectMatchingStrings match a search
 * string against geo strings in recorded snapshots, and getOcrRectangle uses the shared
 * MacroDataManager's last click rectangle to choose a region.
 */
package JalreLio.control;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.File.MAFE;
import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.recording.OcrStringService;

import JalreLio.model.MacroDataManager;
import JalreLio.model.OcrRectangle;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectRectangleServices;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Finds OCR rectangles and orders OCR strings, and picks fonts for OCR labels.
 */
public class OcrHandler {
	//================================================================================================================
	//Attributes
	
	/** Minimum font size in OCR-images*/
	private static int minFontSize = 9;
	
	/** Maximum font size */
	private static int maxFontSize = 17;
	
	/** Available font types in OCR-images*/
	public static String[] fonts = {"Arial", "Courier New", "Tahoma", "Times New Roman", "Verdana"};
	
	/** Provides the rectangle of the last clicked macro file element */
	private MacroDataManager macroDataManager;
		
	/** Stored OCR rectangles */
	public HashMap<Integer, OcrRectangle> ocrRectangles = new HashMap<Integer, OcrRectangle>();

	
	//================================================================================================================
	//Methods
	/**
	 * Calculate best font size for font in labels
	 * @param maximPossibleWidth - The maximum possible width for this label
	 * @param maximPossibleHeight - The maximum possible height for this label
	 * @param text - The text
	 * @param label - The label used to measure the text
	 * @return - The font whose text width is the largest within the limits
	 * */
	public static Font getBestFont(int maximPossibleWidth, int maximPossibleHeight,String text, JLabel label){
		
		// fontSize is shared across all fonts and both passes and only ever goes down, so each
		// font starts at the size where the previous font stopped.
		String fontTemp;
	    int fontSize = maxFontSize;
	    Font fontBest = new Font("Arial",Font.PLAIN,fontSize);
	    FontMetrics fontM = null;
	    int bestWidth = 0;
	    
	    for (int i = 0; i < fonts.length; i++) {
	    	fontTemp = fonts[i];
	    	Font currentFont = new Font(fontTemp,Font.PLAIN, fontSize);
	    	fontM = label.getFontMetrics(currentFont);
	    	// Shrinks one point at a time until the text fits the width and height or minFontSize is reached.
	    	// For example, Arial 17 measuring 120 against a limit of 100 drops to the first size
	    	// measuring 100 or less. At minFontSize the loop stops even if the text is still too
	    	// wide.
	    	while(fontM.stringWidth(text)>maximPossibleWidth || fontM.getHeight() > maximPossibleHeight){
	    		if(fontSize > minFontSize){
	    			fontSize--;
	    			currentFont = new Font(fontTemp,Font.PLAIN, fontSize);
	    			fontM = label.getFontMetrics(currentFont);
	    		} else {
	    			break;
	    		}
	    	}
	    	// Keeps the font whose fitted text is widest, meaning the one that fills the box best;
	    	// ties keep the earlier font.
	    	if(fontM.stringWidth(text) > bestWidth) {
	    		fontBest = new Font(fontTemp,Font.PLAIN, fontSize);
	    		bestWidth = fontM.stringWidth(text);
	    	}
		}
	    
	    // The height pass starts from the fontSize and bestWidth left by the width pass, so a font
	    // chosen here replaces the earlier choice only if its text measures wider.
	    for (int i = 0; i < fonts.length; i++) {
	    	fontTemp = fonts[i];
	    	Font currentFont = new Font(fontTemp,Font.PLAIN, fontSize);
	    	fontM = label.getFontMetrics(currentFont);
	    	while(fontM.getHeight() > maximPossibleHeight){
	    		if(fontSize > minFontSize){
	    			fontSize--;
	    			currentFont = new Font(fontTemp,Font.PLAIN, fontSize);
	    			fontM = label.getFontMetrics(currentFont);
	    		} else {
	    			break;
	    		}
	    	}
	    	if(fontM.stringWidth(text) > bestWidth) {
	    		fontBest = new Font(fontTemp,Font.PLAIN, fontSize);
	    		bestWidth = fontM.stringWidth(text);
	    	}
		}
	    
	    return fontBest;
	}

	
	/**
	 * Public constructor.
	 * @param macroDataManager - Provides the last click rectangle
	 */
	public OcrHandler(MacroDataManager macroDataManager){		
		this.macroDataManager = macroDataManager;		
		// Each handler starts with its own empty rectangle map.
		this.ocrRectangles = new HashMap<Integer, OcrRectangle>();
	}

	/**
	 * Choose the row of GeoStrings (argument 2) that best fits the given search segments (argument 1)
	 * @param searchSegList - Search segment list given by user
	 * @param geoStringList - The GeoStrings that should be ordered regarding to searchSeglist
	 * @return - The best GeoString row for the given search segment list, or an empty list
	 */
	public List<GeoString> filterGeoStringList(List<String> searchSegList, List<GeoString> geoStringList){
		//reorder the geostrings -> table with columns
		List<List<GeoString>> orderedGeoStringList = reorderGeoStrings(geoStringList);
		String searchStr = "";
		//concatenate string from search segement list
		for(int i = 0; i < searchSegList.size(); i++){
			// Segments are joined with no separator, so ["hel", "lo"] becomes "hello", and the row
			// text at 153 is joined the same way.
			searchStr = searchStr + searchSegList.get(i);
		}
		//loop rows of geostrings and choose the best fitting row (= row that contains most marks from the searchSegList
		for(int i = 0; i < orderedGeoStringList.size(); i++){
			String rowStr = "";
			for(int j = 0; j < orderedGeoStringList.get(i).size(); j++){
				rowStr = rowStr + orderedGeoStringList.get(i).get(j).getString();
			}
			//case 1: row includes exactly the text in the searchSegList -> return this
			if(rowStr.contains(searchStr)){
				return orderedGeoStringList.get(i); 
			}
			//case 2: >60% of strings from the segSeglist appear in this row 
			//-> return this row
			int countStr = 0;
			if(rowStr.length() > 2){ //if only few characters: not valid
				for(int j = 0;j < searchSegList.size(); j++){
					if(rowStr.contains(searchSegList.get(j))){
						countStr++;
					}
				}
				// The share must be strictly above 0.6. With 5 segments, 4 found gives 0.8 and
				// returns this row, while 3 found gives exactly 0.6 and does not.
				if((double)countStr / searchSegList.size() > 0.6){
					return orderedGeoStringList.get(i); 
				}
			} else {
				//if only one word is searched for: check for equality
				if(searchSegList.size() == 1){
					// Rows of two characters or fewer are only accepted when a single segment is
					// searched and the row contains it.
					if(rowStr.contains(searchStr)){
						return orderedGeoStringList.get(i); 
					}
				}
			}
		}
		//case 3: no row fits constraints of case 2: 
		return new ArrayList<GeoString>();
	}	

	/**
	 * Group geo strings into rows ordered from left to right
	 * @param geoStringList - Any OCR-strings (normally from one 'paragraph')
	 * @return - The rows of reordered OCR-strings
	 * Method: test each geo string in geostringlist
	 */
	public List<List<GeoString>> reorderGeoStrings(List<GeoString> geoStringList){
		List<List<GeoString>> orderedStringList = new ArrayList<List<GeoString>>();
		//compute the string position
		for(int i = 0; i < geoStringList.size(); i++){
			// Insertion order affects the result, because each string is placed relative to the
			// rows already built.
			insertGeoString(orderedStringList, geoStringList.get(i));
		}
		//split rows at horizontal gaps
		splitRowsByGap(orderedStringList);
		return orderedStringList;
	}

	/**
	 * Insert a geostring into the orderedStringList
	 * @param orderedList - The list in which the new element should be inserted
	 * @param newGeoString - The element that should be inserted into the list
	 */
	private void insertGeoString(List<List<GeoString>> orderedList, GeoString newGeoString){
		for(int row = 0; row < orderedList.size(); row++){
			//skip if a string with the same rectangle is already in the row
			for(int j = 0; j < orderedList.get(row).size(); j++){
				// Mutual containment means identical rectangles, so a second string at the same
				// place is dropped.
				if(orderedList.get(row).get(j).getRect().contains(
						newGeoString.getRect()) &&
						newGeoString.getRect().contains(
								orderedList.get(row).get(j).getRect())){
					return;
				}	
			}
			// Looks for the first column in this row that getDirectionBetween, with its row check
			// on, accepts. If none accepts, directionLR stays null and the next row is tried.
			OcrStringService.DirectionLR directionLR;
			if((directionLR = getDirectionBetween(newGeoString, 
					orderedList.get(row).get(0), true)) == null){
				int column = 1;
				for(; column < orderedList.get(row).size(); column++){
					directionLR = getDirectionBetween(newGeoString, 
							orderedList.get(row).get(column), true);
					if(directionLR != null){
						break;
					} 
				}
			}
			if(directionLR != null){
				int neighColumn = 0;
				//move right while the new string lies right of the compared string
				for(; neighColumn < orderedList.get(row).size() - 1; ){
					if(directionLR.equals(OcrStringService.DirectionLR.RIGHT)){
						neighColumn++;
						directionLR = getDirectionBetween(newGeoString, 
								orderedList.get(row).get(neighColumn), false);
					} else {
						break;
					}
				}
				if(directionLR.equals(OcrStringService.DirectionLR.RIGHT)){
					neighColumn++;
				}
				orderedList.get(row).add(neighColumn, newGeoString);
				return;
			}
		}
		//string not added to any row: add to new row
		List<GeoString> newRowList = new ArrayList<GeoString>();
		newRowList.add(newGeoString);
		orderedList.add(newRowList);
	}

	/**
	 * Get the position of geoString1 relative to geoString2
	 * @param geoString1
	 * @param geoString2
	 * @param checkIfGeoStrings2IsTooNear - true if to check first whether 
	 * 		both strings are on the same row
	 * @return - LEFT or RIGHT by the centroids' x-coordinates; null if the check is requested 
	 * 		and areGeoStringsOnSameRow gives a non-zero result
	 */
	private static OcrStringService.DirectionLR getDirectionBetween(
			GeoString geoString1, GeoString geoString2, 
			boolean checkIfGeoStrings2IsTooNear){
		// With the check requested, any non-zero result from areGeoStringsOnSameRow gives null,
		// and no direction is computed.
		if(OcrStringService.areGeoStringsOnSameRow(geoString1, geoString2) != 0 && 
				checkIfGeoStrings2IsTooNear){
			return null;
		} 
		//compare the x-coordinates of the middle points
		if(RectangleServices.getCentroidOfRect(geoString1.getRect()).x
				< RectangleServices.getCentroidOfRect(geoString2.getRect()).x){
			return OcrStringService.DirectionLR.LEFT;
		} else { 
		return OcrStringService.DirectionLR.RIGHT;
		}
	}

	/**
	 * Get the OCR rectangle of the first empty same-background rectangle that intersects the last click rectangle
	 * @param currentMafe - Any macro file element at current point of time
	 * @param allOcrMafes - Not used
	 * @return - The OCR rectangle or null if none was found
	 */
	public OcrRectangle getOcrRectangle(MAFE currentMafe, List<MAFE> allOcrMafes){
		//TODO: call UI, get position + data from currentMafe
		HashMap<GraphicalObject, ?> mapGO = currentMafe.getOcrData().getMapGraphicalObjectCurrent();
		for(Map.Entry<GraphicalObject, ?> entry : mapGO.entrySet()){
			//TODO: while(empty same bckgrd color) or empty displayed by user
			// Every graphical object is drawn green on the main panel. Same-background empty
			// rectangles are drawn again in light gray, and the one hit by the click rectangle is
			// drawn in orange.
			ActionHandler.getHandler().getMainPanel().addOcrRectangle(entry.getKey().getRect(), Color.GREEN);
			if(entry.getKey().getType() == GraphicalObjectType.GO_EMPTY_RECTANGLE_SAME_BCKGRD_COL){
				ActionHandler.getHandler().getMainPanel().addOcrRectangle(entry.getKey().getRect(), Color.LIGHT_GRAY);
				Rectangle targetRect;
				// Without a last click rectangle, no entry can match and the method returns null.
				if((targetRect = macroDataManager.getLastMafeWithClickRectangle()) != null){
					// Returns the first intersecting entry in HashMap iteration order, which is
					// unspecified when several rectangles intersect the click.
					if(entry.getKey().getRect().intersects(targetRect)){
						ActionHandler.getHandler().getMainPanel().addOcrRectangle(entry.getKey().getRect(), Color.ORANGE);
						//TODO: get the parameters from the clicked user-action-object (GO)
						Color ocrImageColor = Color.WHITE;
						String ocrStr = "";
						OcrRectangle rect = new OcrRectangle(ocrImageColor, ocrStr, entry.getKey().getRect());							
						return rect;
					} 
				} 
			}					
		}
		return null;
	}

	/**
	 * Given a list of string lists: Split each list at a horizontal gap between neighbouring strings into two lists
	 * @param orderedStringList
	 */
	private static void splitRowsByGap(List<List<GeoString>> orderedStringList){
		for(int row = 0; row < orderedStringList.size(); row++){
			String rowStr = "";
			for(int i = 0; i < orderedStringList.get(row).size(); i++){
				rowStr = rowStr + orderedStringList.get(row).get(i).getString();
			}
			//split rows
			int i = 0;
			for(; i < orderedStringList.get(row).size() - 1; i++){
				//if no intersection
				Rectangle rect1Enlarged = RectangleServices.enlargeRectangleSize(
						orderedStringList.get(row).get(i).getRect(), 10);
				// Neighbours whose rectangles touch the left string's rectangle, enlarged by 10
				// with RectangleServices, stay in the same row.
				if(rect1Enlarged.intersects(orderedStringList.get(row).get(i + 1).getRect())){
					continue; //-> don't split
				}
				//split!
				List<GeoString> newList = new ArrayList<GeoString>();
				//split here: every geostring up to position i is added to the new row
				for(int j = 0; j < i + 1; j++){
					newList.add(orderedStringList.get(row).get(0));
					orderedStringList.get(row).remove(0);
				}
				orderedStringList.add(newList);
				// The scan restarts on the shortened row, whose indices have shifted.
				i = -1;
				continue;
			}
		}
	}

	/**
	 * Find all OCR rectangles (= rectangles around sub-paragraphs of Go's with tag = Text_field) 
	 * that match the searchString (parameter)
	 * @param timeObjCont1
	 * @param timeObjCont2
	 * @param searchString 
	 * @return - An empty list if no time object container is found for one of the elements,
	 * 			else: a list of valid OCR rectangles that could fit
	 */
	public static ArrayList<OcrRectangle> findOcrRectangles(
			MAE timeObjCont1, 
			MAE timeObjCont2, String searchString){
		//if not valid range snapshots -> no ocr rectangle
		TmObjCont timeObj1 = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), timeObjCont1);
		TmObjCont timeObj2 = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), timeObjCont2);
		
		ArrayList<OcrRectangle> listOcrRectangle = new ArrayList<OcrRectangle>();
		// Both snapshots must resolve; otherwise the caller gets an empty list, never null.
		if(timeObj1 == null || timeObj2 == null){
			return listOcrRectangle;
		}
		
		MacroTag macroTagTextField = MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_EMPTY_RECTANGLE);
		//form: hello this is (cursor) text
		MacroTag macroTagTextFieldTrueEnd = MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_RECTANGLE_WITH_NO_GO);
		
		MT factory = MT.getNew();
		
		HashMap<GoContainerV2, ArrayList<GsV2>> mapPossibleOcrRectangles 
				= new HashMap<GoContainerV2, ArrayList<GsV2>>();
		// 1.step: get all subcontainer that contain any geostring fractions, 
		//add the parent container and the text fraction into the map
		for (GoContainerV2 container : timeObj2.getListGoContainer()){
			GoContainerV2 searchContainer = container;
			collectMatchingStrings(searchContainer, macroTagTextField, searchString, mapPossibleOcrRectangles);
			List<GoContainerV2> basicContainers = GeoObjectContainerService.getBasicContainers(searchContainer);
			for (GoContainerV2 containerSub : basicContainers) {
				searchContainer = containerSub;
				collectMatchingStrings(searchContainer, macroTagTextField, searchString, mapPossibleOcrRectangles);
			}
		}
		
		// 2. step: keep the containers whose geostring fractions cover enough of the search string
		HashMap<GoContainerV2, ArrayList<GsV2>> mapPossibleOcrRectanglesFinal
				= new HashMap<GoContainerV2, ArrayList<GsV2>>();
		
		for(Map.Entry<GoContainerV2, ArrayList<GsV2>> entryMap : mapPossibleOcrRectangles.entrySet()){
			int countGsLength = 0;
			for(GsV2 gs : entryMap.getValue()){
				countGsLength = countGsLength + gs.getString().length();
			}
			//more than 50% of the given search string must appear in the geo string snippets found in the currentConainer
			if(countGsLength > 0 && countGsLength > searchString.length() / 2){
				mapPossibleOcrRectanglesFinal.put(entryMap.getKey(), entryMap.getValue());
			}			
		}
		// 3.step: for each text field container that nearly contains a found container, 
		//add an ocr rectangle around the matching geostrings
		for(Map.Entry<GoContainerV2, ArrayList<GsV2>> entryMap : 
			mapPossibleOcrRectanglesFinal.entrySet()){
			// The text field containers come from the first snapshot, so a match from the second
			// snapshot must lie nearly inside one of them, within a tolerance of 3.
			for(GoContainerV2 timeContainer : timeObj1.getListGoContainer()){
				GoContainerV2 ocrParentContainer = timeContainer;
				if((MacroTagServices.hasGeographicalTag(ocrParentContainer, macroTagTextField))
						|| (MacroTagServices.hasGeographicalTag(ocrParentContainer, macroTagTextFieldTrueEnd))){
					if(RectangleServices.containsNearly(
							ocrParentContainer.getRectangle(), 
							entryMap.getKey().getRectangle(), 3)){			
							//create rectangle around the geoobjects
							//TODO --> if another ocr rectangle is smaller + and if smaller rectangle == x % of larger rect: also add smaller rect
							Rectangle rectTT = GeoObjectRectangleServices.getRectangleAroundGeoObjects(entryMap.getValue());
							// The rectangle gets a null colour, the search string and the bounds
							// of the matched strings; the parent container bounds are set as its
							// outer limit.
							OcrRectangle ocrRect = new OcrRectangle(null, searchString, rectTT);
							ocrRect.setListGs(entryMap.getValue());
							ocrRect.setRectangleOuterConstraint(ocrParentContainer.getRectangle());
						//add to entire ocr rectangle list
						listOcrRectangle.add(ocrRect);
					}
				}
			}
		}
						
		return listOcrRectangle;
	}

	/**
	 * Collect "matching" geostrings inside the searchContainer and adds the geo string list to a lookup-map
	 * @param searchContainer
	 * @param macroTagTextField
	 * @param searchString
	 * @param mapPossibleOcrRectangles
	 */
	private static void collectMatchingStrings(GoContainerV2 searchContainer, MacroTag macroTagTextField, 
			String searchString, HashMap<GoContainerV2, ArrayList<GsV2>> mapPossibleOcrRectangles){
		List<GoV2> listGeoStr = GeoObjectService.getGoListOfClasses(
				searchContainer.getListGo(), GsV2.class);
		ArrayList<GsV2> listMatchingGeoStrings = new ArrayList<GsV2>();
		for(GoV2 geo : listGeoStr){
			GsV2 geoStr = (GsV2)geo;
			//if 'text field' tag: add maching substrings of the original search string
			if(MacroTagServices.hasGeographicalTag(geo, macroTagTextField) && !geoStr.getString().isEmpty()){
				String newString2 = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(geoStr.getString());
				String newSearchString = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(searchString);
				// The direction is reversed: the normalized geo string must occur inside the
				// normalized search string. With the search "hello world", "world" matches but
				// "worlds" does not.
				if(newSearchString.contains(newString2)){
					listMatchingGeoStrings.add(geoStr);
				} 
			}
		}
		if(!listMatchingGeoStrings.isEmpty()){
			// Only containers with at least one match are stored; storing the same container again
			// replaces its earlier list.
			mapPossibleOcrRectangles.put(searchContainer, listMatchingGeoStrings);
		}
	}

}
