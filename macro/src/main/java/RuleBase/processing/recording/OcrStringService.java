/*
 * Cleans up OCR text boxes (GeoString) recorded for a macro step and matches them against the
 * mouse click. checkForAnalyzedRectangle gives the MAE a detected rectangle taken from the first
 * OCR box or graphical object around the mouse. organizeNewGeoStrings then trims line ends,
 * collects the boxes inside the action rectangle and drops nested duplicates from every
 * OcrResultImgPart. It finally splits multi-line boxes and boxes that carry graphical symbols into
 * separate GeoStrings. The split steps change the lists held by the OcrResult in place, so callers
 * see the changed lists afterwards. The remaining static helpers compare strings while tolerating
 * OCR look-alike characters (the ProcConsts replacement groups) and compare box positions by row
 * and side.
 */
package RuleBase.processing.recording;

import ImageProcessing.Native.ocr.objects.OcrResult;
import ImageProcessing.Native.ocr.objects.OcrResultImgPart;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.basic.ProcConsts;
import RuleBase.processing.basic.ProcConstsServices;
import RuleBase.processing.basic.geo.GeoObjectServices;
import RuleBase.transition.objects.TransitionObject;

import SystemExt.Output;

import com.weltenia.ai.rulebase.objects.basic.GsV2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

public class OcrStringService {

	/**
	 * Pixel tolerance shared by the click and containment tests here: rectangles are enlarged by
	 * it around the mouse, a fallback action rectangle is built with it, and containsNearly uses
	 * it as slack.
	 */
	public static final int I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT = 4;

	/**
	 * Looks for a rectangle only when the analysis has none yet (one of three not-found states);
	 * any other state is left untouched.
	 */
	public static void checkForAnalyzedRectangle (MAE p_macroAnalyzedElement,
			ArrayList<GeoString> p_arrayListGeoStrings) {
    	// nur suchen, wenn noch kein Rechteck gefunden wurde
    	try {
	    	if (p_macroAnalyzedElement.rectDetctdByAnalysis.detctdRectangleState == DetctdRectangleState.NOT_DETECTED || p_macroAnalyzedElement.rectDetctdByAnalysis.detctdRectangleState == DetctdRectangleState.FEATURE_DETCTN_NOT_FD || p_macroAnalyzedElement.rectDetctdByAnalysis.detctdRectangleState == DetctdRectangleState.NOT_FOUND) {
	    		// OCR text boxes are tried first, and graphical objects only when no text box
	    		// surrounds the mouse, so text wins where both overlap.
	    		boolean blnIsDetected = detectRectangleAtMouse(p_macroAnalyzedElement.getOcrData().getMapGeoStringCurrent(), p_macroAnalyzedElement);
				if (!blnIsDetected) {
		    		detectRectangleAtMouse(p_macroAnalyzedElement.getOcrData().getMapGraphicalObjectCurrent(), p_macroAnalyzedElement);
				}
	    	}
    	}
    	catch (NullPointerException altNullPtr) {
    		altNullPtr.printStackTrace();
    	}
    }
    
    /**
     * Reads only the keys; the Boolean values are not used. The first key whose rectangle, grown
     * by the tolerance, contains the absolute mouse position becomes the detected rectangle.
     * HashMap iteration order is unspecified, so when candidates overlap, insertion order does not
     * decide which one is chosen.
     */
    private static boolean detectRectangleAtMouse (HashMap<? extends GeoObject, Boolean> p_arrayListRectAnalyzed, MAE p_macroAnalyzedElement) {
    	for (GeoObject geoObject : p_arrayListRectAnalyzed.keySet()) {
    		Rectangle currRectangle = RectangleServices.enlargeRectangleSizeWithConstr(geoObject.getRect(), I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT, null);
    		if (currRectangle.contains(p_macroAnalyzedElement.pMousePosAbs)) {
        		AnalyzedRectangle currAnalyzedRectangle = new AnalyzedRectangle();
        		currAnalyzedRectangle.point = p_macroAnalyzedElement.pMousePosAbs;
        		currAnalyzedRectangle.detctdRectangleState = DetctdRectangleState.FEATURE_DETCTN_FD;
        		// The enlarged rectangle is stored, not the object's own rectangle.
        		currAnalyzedRectangle.rectangle = currRectangle;
        		p_macroAnalyzedElement.rectDetctdByAnalysis = currAnalyzedRectangle;
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Runs in this order: trims trailing CRLF pairs, stores the action-rectangle list in
     * p_maeOcrData, removes nested duplicate boxes from every OcrResult image part, splits
     * multi-line boxes, then splits boxes carrying graphical symbols. The newline split comes
     * first so that the symbol split sees single lines. p_macroAnalyzedElement must hold an
     * OcrResult with its image part list.
     */
    public static void organizeNewGeoStrings (MaeOcrData p_maeOcrData, MAE p_macroAnalyzedElement, ArrayList<GeoString> p_currentAreaOfGeoStringsOverWholeScreen, boolean p_blnUseActionRectangle) {
    	// Abschließende Zeilenumbrüche aus den GeoStrings entfernen
        for (GeoString s : p_currentAreaOfGeoStringsOverWholeScreen) {
			// A loop rather than a single check, so that several trailing pairs are all removed:
			// "OK\r\n\r\n" becomes "OK". A lone trailing "\n" is not removed here.
			while(s.getString().endsWith("\r\n")) {
				s.setString(s.getString().substring(0, s.getString().length()-2));
			}
		}
        //Die GeoObjects in einer Liste sammeln, welche vollständig in der p_macroAnalyzedElement Bounding-Box enthalten sind
        ArrayList<GeoObject> listObjectsInActionRectangle = null;
        if (p_blnUseActionRectangle) {
        	// A user-corrected rectangle takes precedence over the one found by analysis.
        	AnalyzedRectangle p_actionRectangle = (p_macroAnalyzedElement.rectDetctdCorrByUser != null) ? p_macroAnalyzedElement.rectDetctdCorrByUser : p_macroAnalyzedElement.rectDetctdByAnalysis;
            
            // ohne Rechteck ein Ersatzrechteck um die Mausposition bauen
            if (p_actionRectangle == null) {
	            p_actionRectangle = new AnalyzedRectangle();
                // Without any rectangle, a small box around the mouse, sized by the tolerance, is
                // built within the screen rectangle; the state NOT_DETECTED marks that no
                // rectangle was found.
                p_actionRectangle.rectangle = RectangleServices.buildRectangleAroundPoint(p_macroAnalyzedElement.pMousePosAbs, p_macroAnalyzedElement.getRectScreen(), I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT, I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT, false);
                p_actionRectangle.detctdRectangleState = DetctdRectangleState.NOT_DETECTED;
            }
            //Liste initialisieren
            listObjectsInActionRectangle = new ArrayList<GeoObject>();
            for (GeoString p_GeoString : p_currentAreaOfGeoStringsOverWholeScreen) {
                // A null GeoString ends the scan, so entries after it are not examined.
                if (p_actionRectangle == null || p_GeoString == null) {
                    break;
                } else if (RectangleServices.containsNearly(p_actionRectangle.rectangle, p_GeoString.getRect(), I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT)) {
                	listObjectsInActionRectangle.add(p_GeoString);
                }
            }
        } else {
        	// With the action rectangle disabled, an empty list is stored, so the later steps
        	// treat no box as lying in it.
        	listObjectsInActionRectangle = new ArrayList<GeoObject>();
        }
    	p_maeOcrData.setListObjectsInActionRectangle(listObjectsInActionRectangle);
        // Re-read from p_maeOcrData so the following steps work on exactly the list the data
        // object holds.
        listObjectsInActionRectangle = p_maeOcrData.getListObjectsInActionRectangle();
    	
    	// Liste an GeoString-Objekten erstellen, die später aus den OCR-Ergebnissen entfernt werden müssen
        ArrayList<GeoString> geoStringsToRemoveFromOcrResult = new ArrayList<GeoString>();

        // The clone gives the inner loop its own list while the outer loop walks the original;
        // both lists share the same GeoString objects.
        @SuppressWarnings("unchecked")
		ArrayList<GeoString> currentAreaOfGeoStringsOverWholeScreenClone = (ArrayList<GeoString>) p_currentAreaOfGeoStringsOverWholeScreen.clone();
        for (GeoString geoStringCurr : p_currentAreaOfGeoStringsOverWholeScreen) {
        	
        	// Alle Strings die bekanntermaßen nicht auswertbar sind, leeren
        	if (ProcConstsServices.ignoreListContainsGeoString (geoStringCurr.getString())) {
        		geoStringCurr.setString("");
        		continue;
			}
        	// Bereits erfasste GeoStrings überspringen
			if (listObjectsInActionRectangle != null && GeoObjectServices.containsGeoObject(geoStringCurr, listObjectsInActionRectangle)) {
				continue;
			}
        	for (GeoString geoStringCurrToCompare : currentAreaOfGeoStringsOverWholeScreenClone) {
				if (geoStringCurr == geoStringCurrToCompare) {
					continue;
				}
        		// The larger box absorbs the smaller one only if its text also contains the
        		// smaller text; in the reverse branch the smaller outer box is marked on geometry
        		// alone. Example: "Save file" at (0,0,100,20) contains "file" at (50,0,40,20), so
        		// "file" is marked, and seen from "file" the else branch marks it again;
        		// duplicates in the list do no harm to removeAll.
        		if (geoStringCurr.getRect().contains(geoStringCurrToCompare.getRect()) && geoStringCurr.getString().contains(geoStringCurrToCompare.getString())) {
					// Dann entferne das GeoString-Objekt mit dem kleineren Rechteck aus den OCR-Ergebnissen
                    geoStringsToRemoveFromOcrResult.add(geoStringCurrToCompare);
				} else if (geoStringCurrToCompare.getRect().contains(geoStringCurr.getRect())) {
					// Dann entferne das GeoString-Objekt mit dem kleineren Rechteck aus den OCR-Ergebnissen
        			geoStringsToRemoveFromOcrResult.add(geoStringCurr);
				}
			}
        }
        // Die entsprechend ungeeigneten GeoStrings werden raus gedibbert
        for (OcrResultImgPart ocrResultImgPart : p_macroAnalyzedElement.getOcrResult().getListOcrResultImgPart()) {
			// removeAll drops every marked box from each image part's list;
			// p_currentAreaOfGeoStringsOverWholeScreen itself is not changed by this step.
			ocrResultImgPart.getListGeoString().removeAll(geoStringsToRemoveFromOcrResult);
		}
    	// Und die Rebellen dürfen mal weg
		geoStringsToRemoveFromOcrResult.clear();

		// Genau das selbe nochmal für die Objekte im Aktionsrechteck
		if (listObjectsInActionRectangle != null) {
			@SuppressWarnings("unchecked")
			ArrayList<GeoObject> listObjectsInActionRectangleClone = (ArrayList<GeoObject>) listObjectsInActionRectangle.clone();
			for (GeoObject geoObject : listObjectsInActionRectangle) {
				for (GeoObject geoObjectToCompare : listObjectsInActionRectangleClone) {
					if (geoObject == geoObjectToCompare) {
						continue;
					}
					if (geoObject.getRect().contains(geoObjectToCompare.getRect())) {
						// Dann entferne das GeoString-Objekt mit dem kleineren Rechteck aus den OCR-Ergebnissen
						geoStringsToRemoveFromOcrResult.add((GeoString) geoObjectToCompare);
					} else if (geoObjectToCompare.getRect().contains(geoObject.getRect())) {
						// Dann entferne das GeoString-Objekt mit dem kleineren Rechteck aus den OCR-Ergebnissen
						geoStringsToRemoveFromOcrResult.add((GeoString) geoObject);
					}
				}
			}
			for (OcrResultImgPart ocrResultImgPart : p_macroAnalyzedElement.getOcrResult().getListOcrResultImgPart()) {
				ocrResultImgPart.getListGeoString().removeAll(geoStringsToRemoveFromOcrResult);
			}
		}
        
        
        // GeoObjekts, welche Texte mit Zeilenumbrüchen enthalten werden gesplittet
        splitGeoObjectsByReturnAndNewLine (p_macroAnalyzedElement.getOcrResult(), p_currentAreaOfGeoStringsOverWholeScreen);
        // GeoObjekts werden mit dem graphischen nachbesserungszeichen gesplittet
        splitGeoObjectsByGraphicalObjectType (p_macroAnalyzedElement.getOcrResult(), p_currentAreaOfGeoStringsOverWholeScreen);
    }
    
    /**
     * For each image part, replacements are collected first and applied only after splitGeoStrings
     * has finished iterating, so no list is modified during its own for-each, which would throw
     * ConcurrentModificationException.
     */
    public static void splitGeoObjectsByGraphicalObjectType (OcrResult p_ocrResultOrig, ArrayList<GeoString> p_currentAreaOfGeoStringsOverWholeScreen) {
    	ArrayList<GeoString> tempGeoStringListNew;
    	ArrayList<GeoString> tempGeoStringListRemove;
		for (OcrResultImgPart ocrResultImgPart : p_ocrResultOrig.getListOcrResultImgPart()) {
			tempGeoStringListNew = new ArrayList<GeoString>();
			tempGeoStringListRemove = new ArrayList<GeoString>();
			
			splitGeoStrings (ocrResultImgPart.getListGeoString(), tempGeoStringListNew, tempGeoStringListRemove);
			
			ocrResultImgPart.getListGeoString().removeAll(tempGeoStringListRemove);
			ocrResultImgPart.getListGeoString().addAll(tempGeoStringListNew);
			// Keeps the whole-screen list in step with the image part lists; new pieces are
			// appended at the end of both, and removeAll matches by equals.
			p_currentAreaOfGeoStringsOverWholeScreen.removeAll(tempGeoStringListRemove);
			p_currentAreaOfGeoStringsOverWholeScreen.addAll(tempGeoStringListNew);
		}
    }
    
	/**
	 * Fills the two output lists and leaves p_listGeoString unchanged. A string is split only if
	 * an OCR-type symbol name was stripped from its start or end and some text remains; a string
	 * made only of symbols stays as it is. Every new GeoString takes the original's inverted flag.
	 */
	public static void splitGeoStrings (ArrayList<GeoString> p_listGeoString, ArrayList<GeoString> p_geoStringsListToAdd, ArrayList<GeoString> p_geoStringsListToRemove) {
		for (GeoString geoString : p_listGeoString) {
			
			String strGeoStringText = geoString.getString();
			Rectangle rectGeoString = geoString.getRect();
			boolean bInverted = geoString.isInverted();
			ArrayList<String> objectArgs = new ArrayList<String>(); 

			boolean bgraphicalObjectTypeNachbesserungFoundBeginning = false;
			boolean bgraphicalObjectTypeNachbesserungFoundEnde = false;
			
			// Symbol types are checked in enum order; the first type found at the start and the
			// first found at the end are kept, and later types cannot replace them.
			for (GraphicalObjectType graphicalObjectType : GraphicalObjectType.values()) {
				// Types not produced by OCR cannot occur in the recognised text and are skipped.
				if (!graphicalObjectType.isIsObjectFromOcr()) {
					continue;
				}
				String graphicalObjectTypeNachbesserung = graphicalObjectType.getUnicodeName();
				
				if (strGeoStringText.contains(graphicalObjectTypeNachbesserung)) {
					
					if (!bgraphicalObjectTypeNachbesserungFoundBeginning && strGeoStringText.startsWith(graphicalObjectTypeNachbesserung)) {
						// das Zeichen am Anfang abtrennen
						strGeoStringText = strGeoStringText.substring(strGeoStringText.indexOf(graphicalObjectTypeNachbesserung)+graphicalObjectTypeNachbesserung.length(), strGeoStringText.length());
						bgraphicalObjectTypeNachbesserungFoundBeginning = true;
						objectArgs.add(graphicalObjectTypeNachbesserung);
					}

					// The end check runs on the already shortened text, so one symbol type can
					// match at both ends: for a name N, "NokN" leaves "ok".
					if (!bgraphicalObjectTypeNachbesserungFoundEnde && strGeoStringText.endsWith(graphicalObjectTypeNachbesserung)) {
						// das Zeichen am Ende abtrennen
						strGeoStringText = strGeoStringText.substring(0, strGeoStringText.length() - graphicalObjectTypeNachbesserung.length());
						bgraphicalObjectTypeNachbesserungFoundEnde = true;
						objectArgs.add(graphicalObjectTypeNachbesserung);
					}
				}

				// weitersuchen, bis am Anfang und am Ende ein Zeichen gefunden wurde
				if (bgraphicalObjectTypeNachbesserungFoundBeginning && bgraphicalObjectTypeNachbesserungFoundEnde) {
					break;
				}
			}

			// objectArgs holds the stripped symbol names in the order start, end, and the
			// remaining text is appended last, so the text sits at index 1 with one symbol and at
			// index 2 with two.
			if ((bgraphicalObjectTypeNachbesserungFoundBeginning || bgraphicalObjectTypeNachbesserungFoundEnde) && strGeoStringText.length() > 0) {
				objectArgs.add(strGeoStringText);
				ArrayList<Rectangle> rectangleList;
				int length = 1;
				if (bgraphicalObjectTypeNachbesserungFoundBeginning && bgraphicalObjectTypeNachbesserungFoundEnde) {
					// Both aspect ratios are 1, so each symbol box is as wide as the text box is
					// high. The helper returns [start, end, middle], which matches the objectArgs
					// order [start symbol, end symbol, text].
					rectangleList = getNewRectanglesWithGraphicalObjectsStartAndEnd(rectGeoString, 1, 1);
					length = 2;
				} else if (bgraphicalObjectTypeNachbesserungFoundBeginning) {
					// objectArgs.get(1) is the remaining text; its length decides whether its box
					// is narrowed to width 1.
					rectangleList = getNewRectanglesWithGraphicalObjectsStart(rectGeoString, 1, objectArgs.get(1));
				} else {
					rectangleList = getNewRectanglesWithGraphicalObjectsEnd(rectGeoString, 1, objectArgs.get(1));
				}
				
				// Inclusive bound: length 1 yields 2 GeoStrings and length 2 yields 3, one per
				// rectangle returned.
				for (int i = 0; i <= length; i++) {
					// neue GeoStrings mit den gesplitteten Strings hinzufügen
					p_geoStringsListToAdd.add(new GeoString(rectangleList.get(i), objectArgs.get(i), bInverted));
				}
				
				// Nachbesserung-String-Objekt zu den zu entfernenden Items hinzufügen
				p_geoStringsListToRemove.add(geoString);
			}
		}
	}
	
	
	/**
	 * Symbol widths are ratio times height, truncated by the int casts. Example: rect (0,0,100,20)
	 * with both ratios 1 gives start (0,0,20,20), end (80,0,20,20) and middle (20,0,60,20).
	 */
	public static ArrayList<Rectangle> getNewRectanglesWithGraphicalObjectsStartAndEnd (Rectangle p_rectOfStringToModify, double doubleUmdreheSymbolAspectRatioStart, double doubleUmdreheSymbolAspectRatioEnd) {
		ArrayList<Rectangle> returnList = new ArrayList<Rectangle>();
		int iW = p_rectOfStringToModify.height;

		Rectangle rest = new Rectangle(p_rectOfStringToModify);		
        
        // Rückgabeliste mit Rechtecken befüllen
		rest.width = (int)(doubleUmdreheSymbolAspectRatioStart * iW);
		returnList.add(new Rectangle(rest));
		rest = new Rectangle(p_rectOfStringToModify);
		// The end symbol box sits flush with the right edge.
		rest.x = rest.x + (p_rectOfStringToModify.width - (int)(doubleUmdreheSymbolAspectRatioEnd * iW));
		rest.width = (int)(doubleUmdreheSymbolAspectRatioEnd * iW);
		returnList.add(new Rectangle(rest));
		
		rest = new Rectangle(p_rectOfStringToModify);
		rest.x = rest.x + (int)(doubleUmdreheSymbolAspectRatioStart * iW);
		rest.width = p_rectOfStringToModify.width - (int)(doubleUmdreheSymbolAspectRatioStart * iW) - (int)(doubleUmdreheSymbolAspectRatioEnd * iW);
		returnList.add(new Rectangle(rest));
		
		return returnList;
	}
	/**
	 * Returns [symbol box at the left, box for the rest of the text]. Example: rect (0,0,100,20)
	 * with ratio 1 gives (0,0,20,20) and (20,0,80,20).
	 */
	public static ArrayList<Rectangle> getNewRectanglesWithGraphicalObjectsStart (Rectangle p_rectOfStringToModify, double doubleUmdreheSymbolAspectRatioStart, String strTextToCheck) {
		ArrayList<Rectangle> returnList = new ArrayList<Rectangle>();
		int iW = p_rectOfStringToModify.height;

		Rectangle rest = new Rectangle(p_rectOfStringToModify);		
        
        // Rückgabeliste mit Rechtecken befüllen
		rest.width = (int)(doubleUmdreheSymbolAspectRatioStart * iW);
		returnList.add(new Rectangle(rest));

		rest = new Rectangle(p_rectOfStringToModify);
		rest.x = rest.x + (int)(doubleUmdreheSymbolAspectRatioStart * iW);
		rest.width = p_rectOfStringToModify.width - (int)(doubleUmdreheSymbolAspectRatioStart * iW);
		// If the remaining text is a single character not listed in
		// ProcConsts.charactersWithWidthCloseToOne, its box keeps its x but gets width 1; listed
		// characters and longer texts keep the full remaining width.
		if (strTextToCheck.length() == 1) {
			char[] charRectStr = strTextToCheck.toCharArray();
			int iIndex = new String(ProcConsts.charactersWithWidthCloseToOne).indexOf(charRectStr[0]);
			if (iIndex < 0) {
				rest.width = 1;
			}
		}
		returnList.add(new Rectangle(rest));
		
		return returnList;
	}
	
	/**
	 * Mirror of the start case: returns [symbol box flush right, text box from the left edge].
	 * Example: rect (0,0,100,20) with ratio 1 gives (80,0,20,20) and (0,0,80,20).
	 */
	public static ArrayList<Rectangle> getNewRectanglesWithGraphicalObjectsEnd (Rectangle p_rectOfStringToModify, double doubleUmdreheSymbolAspectRatioEnd, String strTextToCheck) {
		ArrayList<Rectangle> returnList = new ArrayList<Rectangle>();
		int iW = p_rectOfStringToModify.height;

		Rectangle rest = new Rectangle(p_rectOfStringToModify);		
        
        // Rückgabeliste mit Rechtecken befüllen
		rest.x = rest.x + (p_rectOfStringToModify.width - (int)(doubleUmdreheSymbolAspectRatioEnd * iW));
		rest.width = (int)(doubleUmdreheSymbolAspectRatioEnd * iW);
		returnList.add(new Rectangle(rest));
		
		rest = new Rectangle(p_rectOfStringToModify);
		rest.width = p_rectOfStringToModify.width - (int)(doubleUmdreheSymbolAspectRatioEnd * iW);
		if (strTextToCheck.length() == 1) {
			char[] charRectStr = strTextToCheck.toCharArray();
			int iIndex = new String(ProcConsts.charactersWithWidthCloseToOne).indexOf(charRectStr[0]);
			if (iIndex < 0) {
				rest.width = 1;
			}
		}
		returnList.add(new Rectangle(rest));
		
		return returnList;
	}

	/**
	 * Replaces each qualifying box whose text spans several lines with one GeoString per line,
	 * working in place on each OcrResultImgPart list, and returns how many boxes were split.
	 */
	public static int splitGeoObjectsByReturnAndNewLine (OcrResult p_ocrResultOrig, ArrayList<GeoString> p_currentAreaOfGeoStringsOverWholeScreen) {
    	ArrayList<GeoString> tempGeoStringListNew;
    	ArrayList<GeoString> tempGeoStringListRemove;
    	int i = 0;
		// bei jedem ImageRect die GeoStrings durchlaufen
    	for (OcrResultImgPart p_ocrResultImgPart : p_ocrResultOrig.getListOcrResultImgPart()) {
    		ArrayList<GeoString> listGeoString = p_ocrResultImgPart.getListGeoString();
    		tempGeoStringListNew = new ArrayList<GeoString>();
    		tempGeoStringListRemove = new ArrayList<GeoString>();		
    		//wenn an der Stelle k geoString einen Zeilenumbruch enthält
    		for (int k = 0; k < listGeoString.size(); ++k) {
    			
    			String strObjectText = listGeoString.get(k).getString();
    			boolean bInverted = listGeoString.get(k).isInverted();
    			Rectangle theObjectRect = listGeoString.get(k).getRect();
    			double dRationObject = (double) theObjectRect.width / theObjectRect.height;
    			
    			// nur wenn länger als 12 und breit genug, dann auch wirklich checken
    			if (strObjectText.length() > 12 && (dRationObject > 1.5)) {
    				if (stringContainsNewLineOrReturn (strObjectText)) {
    	    			i++;
    	    			// Feldinhalt splitten
    	    			String[] arrStrSplitted = strObjectText.split("\\r?\\n");
    	    			// Each line gets an equal horizontal band of the original box, top to
    	    			// bottom in text order; the 200x40 example becomes two 200x20 boxes.
    	    			ArrayList<Rectangle> rectangleList = getNewRectangles (listGeoString.get(k).getRect(), arrStrSplitted.length);
    	    			// für jede Zeile einen neuen GeoString mit dem passenden Teilrechteck hinzufügen
    	    			for (int l = 0; l < arrStrSplitted.length; l++) {
    	    				tempGeoStringListNew.add(new GeoString(rectangleList.get(l), arrStrSplitted[l], bInverted));
    	    			}
    	    			// das alte Ergebnis merken um es dann aus der Ergebnismenge wegzumachen
    	    			tempGeoStringListRemove.add(listGeoString.get(k));
    				}
    			}
    		}
    		// ocrResult mit temporären String-Arrays säubern und befüllen
    		p_ocrResultImgPart.getListGeoString().removeAll(tempGeoStringListRemove);
    		// Removal and insertion happen after the index loop, so k always addresses the
    		// unchanged list; the new boxes are appended at the end.
    		p_ocrResultImgPart.getListGeoString().addAll(tempGeoStringListNew);
    	}
    	return i;
    }
	
    /**
     * Cuts the rectangle into stacked bands of full width and equal integer height. Example: y=10,
     * height 50, 3 bands gives tops 10, 26 and 43, each 16 high, so the last row of the original
     * stays uncovered. With 0 bands the loop, which divides, never runs and an empty list is
     * returned.
     */
    public static ArrayList<Rectangle> getNewRectangles (Rectangle p_rectOfStringToModify, int p_iNumberSubRects) {
    	ArrayList<Rectangle> returnList = new ArrayList<Rectangle>();
        
        // Rückgabeliste mit Rechtecken befüllen
        for (int i = 0; i < p_iNumberSubRects; i++) {
        	int posX = p_rectOfStringToModify.x;
        	int posY = p_rectOfStringToModify.y+(i*p_rectOfStringToModify.height/p_iNumberSubRects);
   			int width = p_rectOfStringToModify.width;
   			int height = p_rectOfStringToModify.height/p_iNumberSubRects;
   			returnList.add(new Rectangle(posX, posY, width, height));
        }
    	return returnList;
    }

    public static boolean stringContainsNewLineOrReturn (String p_strText) {
	    // True when the text contains any "\n"; the "\r\n" test adds nothing because that sequence
	    // contains "\n" too. A lone "\r" gives false.
	    return	! (!p_strText.contains("\n") && !p_strText.contains("\r\n"));
	}

    /**
     * Ignores spaces and case: "Save  File" and "savefile" are both compared as "savefile".
     * Strings whose lengths differ after the spaces are removed never count as nearly equal, and
     * the equal length also keeps the index-wise loop of areStringsEqualByNumChars in range.
     * Tolerance 0 means every position must match, either exactly or through areCharactersEqual.
     */
    public static boolean areStringsNearlyEqual (String strIst, String strSoll) {
		String strTmpIst = strIst.replaceAll(" ", "");
		String strTmpSoll = strSoll.replaceAll(" ", "");
		if (strTmpIst.length() == strTmpSoll.length()) {
			return areStringsEqualByNumChars (strTmpIst.toLowerCase(), strTmpSoll.toLowerCase(), 0);
		} else {
			return false;
		}
		
	}

	/**
	 * Counts the positions where the characters are equal or belong to the same look-alike group,
	 * and accepts when at most iMaxTrafferToExclude positions fail. strSoll must be at least as
	 * long as strIst, because it is indexed at every position of strIst. Example: "abcd" against
	 * "abxd" with tolerance 1 gives 3 matches, and 3 >= 4-1, so the result is true.
	 */
	public static boolean areStringsEqualByNumChars (String strIst, String strSoll, int iMaxTrafferToExclude) {
		int i = 0;
		int iStartPos = 0;
		// ein fuehrender Unterstrich wird nicht mit ausgewertet, aber auch nicht mit abgezogen
		if (strIst.length()>4 && (strIst.charAt(0) == '_' || strSoll.charAt(0) == '_')) {
			iStartPos = 1;
		}
		for (int k = iStartPos; k < strIst.length(); k++) {
			if (strIst.charAt(k) == strSoll.charAt(k)) {
				i++;
				continue;
			} else {
				if (areCharactersEqual (strIst.charAt(k), strSoll.charAt(k))) {
					i++;
					continue;
				}
			}
		}
		if (i >= strIst.length()-iStartPos-iMaxTrafferToExclude) {
			return true;
		}
		return false;
	}

    /**
     * Returns how many characters are not in the fixed list of punctuation, quotes, the acute
     * accent U+00B4, the control character \001 and lowercase 'l'. "a.b" gives 2, "(l)" gives 0
     * and an empty text gives 0.
     */
    public static int containsStringPlausibleCharacters (String p_strText) {
		int i = 0;
		boolean blnIsPlausible;
		for (int k = 0; k < p_strText.length(); k++) {
			blnIsPlausible = true;
			if (p_strText.charAt(k)== 0x00B4) {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '`') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '\'') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '~') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '(') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == ')') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '.') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == ':') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == ',') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == ';') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '"') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '/') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '\\') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '-') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '+') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '_') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '|') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '\001') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == 'l') {
				blnIsPlausible = false;
			} else if (p_strText.charAt(k) == '*') {
				blnIsPlausible = false;
			}
			if (blnIsPlausible) {
				i++;
			}
		}
		return i;
	}

    /**
     * Maps each character to the first entry of the ProcConsts replacement group it belongs to, so
     * look-alikes become identical. Every group is tested against the original character, so a
     * character listed in several groups ends up with the representative of the last matching
     * group.
     */
    public static String getStringWithCharacterReplacementsForNearlyEqualCharacters (String p_strText) {
		StringBuilder sb = new StringBuilder(p_strText);
		char c;
		for (int k = 0; k < sb.length(); k++) {
			
			c = sb.charAt(k);
			for (char ch : ProcConsts.replacementsForComma) {
				if (ch == c) {
					sb.setCharAt(k, ProcConsts.replacementsForComma[0]);
				}
			}
			
			for (char ch : ProcConsts.replacementsForI) {
				if (ch == c) {
					sb.setCharAt(k, ProcConsts.replacementsForI[0]);
				}
			}
			
			for (char ch : ProcConsts.replacementsForO) {
				if (ch == c) {
					sb.setCharAt(k, ProcConsts.replacementsForO[0]);
				}
			}
			
			for (char ch : ProcConsts.replacementsForS) {
				if (ch == c) {
					sb.setCharAt(k, ProcConsts.replacementsForS[0]);
				}
			}
			
			for (char ch : ProcConsts.replacementsFori) {
				if (ch == c) {
					sb.setCharAt(k, ProcConsts.replacementsFori[0]);
				}
			}
		}
		return sb.toString();
    }

    /**
     * True only when both characters belong to the same replacement group. Identical characters
     * outside all groups give false, which is why areStringsEqualByNumChars tests plain equality
     * first.
     */
    public static boolean areCharactersEqual (char p_IstChar, char p_SollChar) {
		
		 for (char ch : ProcConsts.replacementsForComma) {
			 if (ch == p_IstChar) {
				 for (char ch2 : ProcConsts.replacementsForComma) {
					 if (p_SollChar == ch2) {
						 return true;
					 }
				 }
			 }
		 }
		 
		 for (char ch : ProcConsts.replacementsForI) {
			 if (ch == p_IstChar) {
				 for (char ch2 : ProcConsts.replacementsForI) {
					 if (p_SollChar == ch2) {
						 return true;
					 }
				 }
			 }
		 }
		 
		 for (char ch : ProcConsts.replacementsForO) {
			 if (ch == p_IstChar) {
				 for (char ch2 : ProcConsts.replacementsForO) {
					 if (p_SollChar == ch2) {
						 return true;
					 }
				 }
			 }
		 }
		 
		 for (char ch : ProcConsts.replacementsForS) {
			 if (ch == p_IstChar) {
				 for (char ch2 : ProcConsts.replacementsForS) {
					 if (p_SollChar == ch2) {
						 return true;
					 }
				 }
			 }
		 }
		 
		 for (char ch : ProcConsts.replacementsFori) {
			 if (ch == p_IstChar) {
				 for (char ch2 : ProcConsts.replacementsFori) {
					 if (p_SollChar == ch2) {
						 return true;
					 }
				 }
			 }
		 }
		return false;
    }

    /**
     * Returns 0 when the two boxes share a row; otherwise it returns the centroid y of the left
     * box minus that of the right box, positive when the left box lies lower since y grows
     * downward. One box's span between corners 0 and 3, widened by half its height above and
     * below, must fully hold the other box's span. Example: left corners at y 100 and 120 with
     * height 20 give the band 90..130, and a right box spanning 95..105 fits, so the result is 0.
     */
    public static int areGeoStringsOnSameRow (GeoString p_leftGeoString, GeoString p_rightGeoString) {
		Point pointsLeft[] = RectangleServices.getCornerPoints(p_leftGeoString.getRect());
		Point pointsRight[] = RectangleServices.getCornerPoints(p_rightGeoString.getRect());
		// p_leftGeoString enthält p_rightGeoString komplett in y Richtung
		boolean bLeftIsContaining = false;

		// Integer halving: an odd height of 21 widens the band by 10 on each side.
		int leftTopLineLeft = pointsLeft[0].y - p_leftGeoString.getRect().height/2;
		int leftBottomLineRight= pointsLeft[3].y + p_leftGeoString.getRect().height/2;
		
		int rightTopLineLeft = pointsRight[0].y;
		int rightBottomLineRight= pointsRight[3].y;
		
		if (rightTopLineLeft >= leftTopLineLeft &&
				rightBottomLineRight <= leftBottomLineRight) {
			bLeftIsContaining = true;
		}

		// p_rightGeoString enthält p_leftGeoString komplett in y Richtung
		boolean bRightIsContaining = false;

		leftTopLineLeft = pointsLeft[0].y;
		leftBottomLineRight= pointsLeft[3].y;
		
		rightTopLineLeft = pointsRight[0].y - p_rightGeoString.getRect().height/2;
		rightBottomLineRight= pointsRight[3].y + p_rightGeoString.getRect().height/2;
		
		if (leftTopLineLeft >= rightTopLineLeft &&
				leftBottomLineRight <= rightBottomLineRight) {
			bRightIsContaining = true;
		}
		
		if (bRightIsContaining || bLeftIsContaining) {
			return 0;
		} else {
			return (RectangleServices.getCentroidOfRect(p_leftGeoString.getRect()).y - RectangleServices.getCentroidOfRect(p_rightGeoString.getRect()).y);
		}
	}

    /**
     * Same-row test for GsV2 boxes, with arithmetic identical to the GeoString overload.
     */
    public static int areGeoStringsOnSameRow (GsV2 p_leftGeoString, GsV2 p_rightGeoString) {
		Point pointsLeft[] = RectangleServices.getCornerPoints(p_leftGeoString.getRect());
		Point pointsRight[] = RectangleServices.getCornerPoints(p_rightGeoString.getRect());
		// p_leftGeoString enthält p_rightGeoString komplett in y Richtung
		boolean bLeftIsContaining = false;

		int leftTopLineLeft = pointsLeft[0].y - p_leftGeoString.getRect().height/2;
		int leftBottomLineRight= pointsLeft[3].y + p_leftGeoString.getRect().height/2;
		
		int rightTopLineLeft = pointsRight[0].y;
		int rightBottomLineRight= pointsRight[3].y;
		
		if (rightTopLineLeft >= leftTopLineLeft &&
				rightBottomLineRight <= leftBottomLineRight) {
			bLeftIsContaining = true;
		}

		// p_rightGeoString enthält p_leftGeoString komplett in y Richtung
		boolean bRightIsContaining = false;

		leftTopLineLeft = pointsLeft[0].y;
		leftBottomLineRight= pointsLeft[3].y;
		
		rightTopLineLeft = pointsRight[0].y - p_rightGeoString.getRect().height/2;
		rightBottomLineRight= pointsRight[3].y + p_rightGeoString.getRect().height/2;
		
		if (leftTopLineLeft >= rightTopLineLeft &&
				leftBottomLineRight <= rightBottomLineRight) {
			bRightIsContaining = true;
		}
		
		if (bRightIsContaining || bLeftIsContaining) {
			return 0;
		} else {
			return (RectangleServices.getCentroidOfRect(p_leftGeoString.getRect()).y - RectangleServices.getCentroidOfRect(p_rightGeoString.getRect()).y);
		}
	}

    /**
     * Returns null unless the boxes touch or overlap once the left one is enlarged by 1 through
     * RectangleServices.enlargeRectangleSize and areGeoStringsOnSameRow also reports the same row.
     * Otherwise LEFT means the first argument's centroid lies further left, and RIGHT covers
     * everything else, including equal x. Callers must handle null.
     */
    public static DirectionLR areGeoStringsBesideEachOther (GeoString p_leftGeoString, GeoString p_rightGeoString) {
		Rectangle theLeftEnlargedRect = RectangleServices.enlargeRectangleSize(p_leftGeoString.getRect(), 1);
		
		if (theLeftEnlargedRect.intersects(p_rightGeoString.getRect()) && areGeoStringsOnSameRow (p_leftGeoString, p_rightGeoString) == 0) {
			if (RectangleServices.getCentroidOfRect (p_leftGeoString.getRect()).x < RectangleServices.getCentroidOfRect (p_rightGeoString.getRect()).x) {
				return DirectionLR.LEFT;
			} else {
				return DirectionLR.RIGHT;
			}
		}
		return null;
	}

    /**
     * Builds a fresh list of the transition objects' GeoObjects lying inside the action rectangle,
     * preferring the user-corrected rectangle over the analysed one. The list held in p_maeOcrData
     * is only ever reset here, never filled.
     */
    public static ArrayList<GeoObject> getListObjectsInActionRectangle(MaeOcrData p_maeOcrData, MAE p_macroAnalyzedElement, boolean p_blnReset) {
		// wird ausgegeben, nachdem (im p_macroAnalyzedElement) geschaut wurde, welche TransitionObjects innerhalb des actionRects liegen
		ArrayList<GeoObject> arrGeoObjectsInActRect = null;
		
		if (p_blnReset) {
			// With p_blnReset, an empty stored list is set to null so the next attempt starts
			// over; a non-empty or null list is kept.
			if (p_maeOcrData.getListObjectsInActionRectangle() != null && p_maeOcrData.getListObjectsInActionRectangle().isEmpty()) {
				// wenn am Ende der Untersuchung immer noch kein OcObj in der Liste des actionRects gefunden wurde, startet der naechste Versuch wieder mit null
				p_maeOcrData.setListObjectsInActionRectangle(null);
			}
		}
		AnalyzedRectangle actRect = (p_macroAnalyzedElement.rectDetctdCorrByUser != null) ? p_macroAnalyzedElement.rectDetctdCorrByUser : p_macroAnalyzedElement.rectDetctdByAnalysis;
		if (actRect == null) {
			return new ArrayList<GeoObject>();
		}
		
		// zunaechst mit der Toleranz I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT suchen
		arrGeoObjectsInActRect = new ArrayList<GeoObject>();
		for (TransitionObject to : p_maeOcrData.getTransitionData().getListTransitionObjects()) {
			boolean add = false;
			// First pass: near containment within the 4-pixel tolerance.
			if (RectangleServices.containsNearly (actRect.rectangle, to.getGeoObject().getRect(), I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT))
				add = true;
			if (add) {
				// gleiche Rechtecke nur einmal aufnehmen
				for (GeoObject geoObj : arrGeoObjectsInActRect) {
					// Objects with equal rectangles are added only once; the first one in
					// transition order is kept.
					if (to.getGeoObject().getRect().equals(geoObj.getRect())) {
						add = false;
					}
				}
			}
			if (add) {
				arrGeoObjectsInActRect.add (to.getGeoObject());
			}
		}
		// Runs a second pass only when the first found nothing: the tolerance widens to 12 pixels,
		// and the object must also intersect the action rectangle.
		if (arrGeoObjectsInActRect.isEmpty()) {
			// nun mit einer Toleranz von 12 Pixeln suchen, wobei sich die Rechtecke schneiden muessen
			for (TransitionObject to : p_maeOcrData.getTransitionData().getListTransitionObjects()) {
				boolean add = false;
				if (RectangleServices.containsNearly (actRect.rectangle, to.getGeoObject().getRect(), 12) && actRect.rectangle.intersects(to.getGeoObject().getRect()))
					add = true;
				if (add) {
					// gleiche Rechtecke nur einmal aufnehmen
					for (GeoObject geoObj : arrGeoObjectsInActRect) {
						if (to.getGeoObject().getRect().equals(geoObj.getRect())) {
							add = false;
						}
					}
				}
				if (add) {
					arrGeoObjectsInActRect.add (to.getGeoObject());
				}
			}
		}
		return arrGeoObjectsInActRect;
	}

    /**
     * Concatenates the GeoStrings of all image parts, in part order, into a new list; the
     * GeoString objects themselves are still shared with the OcrResult.
     */
    public static ArrayList<GeoString> getListGeoStringFromOcrResult(OcrResult p_OcrResult) {
		ArrayList<GeoString> arrListGeoStrings = new ArrayList<GeoString>(100);
		
		if (p_OcrResult == null || p_OcrResult.getListOcrResultImgPart() == null) {
			Output.println("error");
		}
			
		for (OcrResultImgPart p_ocrResultImgPart : p_OcrResult.getListOcrResultImgPart()) {
			arrListGeoStrings.addAll(p_ocrResultImgPart.getListGeoString());
		}
		return arrListGeoStrings;
	}
    
    /**
     * Result type of areGeoStringsBesideEachOther; there is no value for "not beside", which that
     * method expresses by returning null.
     */
    public static enum DirectionLR {
    	LEFT, RIGHT;
    }

}
