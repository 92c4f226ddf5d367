/*
 * Turns raw OCR output for one recorded macro element into the object lists kept in MaeOcrDataV2,
 * and cleans newly recognised strings before they are used.
 * createGeoObjectsFromOcrResultAndFillOcrData deduplicates the strings, classifies each one as a
 * graphical object or plain text, cross-links repeated occurrences, replaces the container's lists
 * and then calls createTemporaryLists to build one combined list.
 * prepocessAndOrganizeNewGeoStrings edits strings in place, records which ones lie in the action
 * rectangle and drops nested strings from the MAE's own OCR result list. It then splits multi-line
 * strings and strings with a leading or trailing graphical character, in that order.
 */
package com.weltenia.ai.rulebase.processing.datastructures;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.basic.ProcConstsServices;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the initial preprocessing of OCR results.
 * <p>
 * This includes deduplicating detected strings, removing "ignore" words, and
 * separating graphical object characters from the surrounding text.
 */
public class OcrRawDataProcessingService {

  /**
   * Splits the GeoStrings of a {@link OcrResultV2} object into GraphicalObjects and GeoStrings
   * and fills the OCR data with them and the remaining lists of the OCR result.
   */
  public static void createGeoObjectsFromOcrResultAndFillOcrData(MAE mae, OcrResultV2 ocrResultPart, MaeOcrDataV2 mainTmObjectContainer) {
    ArrayList<GrOV2> listGraphicalOcrObj = new ArrayList<>(100);
    ArrayList<GsV2> listGeographStrings = new ArrayList<>(300);

    // The strings are deduplicated first, so iteration follows HashMap order rather than the OCR
    // order, and each kept string is stamped with the MAE id before it is classified.
    for (GsV2 geoStringv2 : dedupeByStringAndRectangle(ocrResultPart.getListGs())) {
      geoStringv2.setObjectIdMae(mae.getIdMae());
      // A null type means the trimmed text is not a graphical object that OCR can report, so the
      // entry is kept as a text string.
      GraphicalObjectType type = getGraphicalObject(geoStringv2);

      if (type != null) {
        // Referenced rectangles are further places where the same string was seen, and each one
        // becomes its own graphical object of the same type.
        if (geoStringv2.getListReferenceSameGs() != null && !geoStringv2.getListReferenceSameGs().isEmpty()) {
          // Handle cases where one graphical object has multiple occurrences of the same string.
          List<GrOV2> temporaryListGOs = new ArrayList<>();
          temporaryListGOs.add(new GrOV2(geoStringv2.getRect(), type, mae.getIdMae()));

          for (Rectangle refGoRect : geoStringv2.getListReferenceSameGs()) {
            temporaryListGOs.add(new GrOV2(refGoRect, type, mae.getIdMae()));
          }

          // Cross-links every object in the group to all the others but never to itself; for an
          // original plus two references that gives three objects, each holding two ids.
          for (GrOV2 gOV2 : temporaryListGOs) {
            for (GrOV2 gOV2b : temporaryListGOs) {
              if (gOV2 != gOV2b) {
                gOV2.getListReferenceSameGeoObjectsIds().add(gOV2b.getObjectId());
              }
            }
            listGraphicalOcrObj.add(gOV2);
          }
        } else {
          // Without references the possibly null or empty reference list is passed on unchanged.
          GrOV2 newGraphicalObjectV2 = new GrOV2(geoStringv2.getRect(), type, mae.getIdMae());
          newGraphicalObjectV2.setListReferenceSameGeoObjects(geoStringv2.getListReferenceSameGs());
          listGraphicalOcrObj.add(newGraphicalObjectV2);
        }
      } else {
        GsV2 gs = new GsV2(geoStringv2.getString(), geoStringv2.getRect());
        gs.setListReferenceSameGeoObjects(geoStringv2.getListReferenceSameGs());
        gs.setInverted(geoStringv2.isInverted());
        if (gs.getListReferenceSameGs() != null && !gs.getListReferenceSameGs().isEmpty()) {
          List<GsV2> temporaryListGS = new ArrayList<>();
          temporaryListGS.add(gs);

          // This makes one extra copy per reference, each built from the original string and the
          // referenced rectangle, and the copies are linked below the same way as the graphical
          // objects.
          for (Rectangle refGsRect : geoStringv2.getListReferenceSameGs()) {
            GsV2 geoStringV2b = new GsV2(geoStringv2.getString(), refGsRect);
            geoStringV2b.setListReferenceSameGeoObjects(geoStringv2.getListReferenceSameGs());
            geoStringV2b.setInverted(geoStringv2.isInverted());
            temporaryListGS.add(geoStringV2b);
          }

          for (GsV2 geoStringV2 : temporaryListGS) {
            for (GsV2 geoStringV2b : temporaryListGS) {
              if (geoStringV2 != geoStringV2b) {
                geoStringV2.getListReferenceSameGeoObjectsIds().add(geoStringV2b.getObjectId());
              }
            }
            listGeographStrings.add(geoStringV2);
          }
        } else {
          listGeographStrings.add(gs);
        }
      }

    }
    // The container's lists are replaced rather than merged, and the line and rectangle lists are
    // handed over from the OCR result.
    mainTmObjectContainer.setListGrObj(listGraphicalOcrObj);
    mainTmObjectContainer.setListGs(listGeographStrings);
    mainTmObjectContainer.setListHorizontalLineCurrent(ocrResultPart.getListHorizontalLineCurrent());
    mainTmObjectContainer.setListVerticalLineCurrent(ocrResultPart.getListVerticalLineCurrent());
    mainTmObjectContainer.setListDetectedRectangles(ocrResultPart.getListDetectedRectangles());
    mainTmObjectContainer.setListDifferenceRectangles(ocrResultPart.getListDifferenceRectangles());

    // Must run after the setters above, because it reads every list from the container.
    createTemporaryLists(mainTmObjectContainer);
  }

  /**
   * Concatenates rectangles, horizontal lines, vertical lines, graphical objects and strings, in
   * that order, into one list sized to their total; if any getter returned null, the size call
   * would throw a NullPointerException.
   */
  public static void createTemporaryLists(MaeOcrDataV2 currentLists) {
    ArrayList listAllGraphicalOcrObj = new ArrayList<>(currentLists.getListDetectedRectangles().size() + currentLists.getListHorizontalLineCurrent().size() + currentLists.getListVerticalLineCurrent().size() + currentLists.getListGrObj().size() + currentLists.getListGs().size());

    listAllGraphicalOcrObj.addAll(currentLists.getListDetectedRectangles());
    listAllGraphicalOcrObj.addAll(currentLists.getListHorizontalLineCurrent());
    listAllGraphicalOcrObj.addAll(currentLists.getListVerticalLineCurrent());
    listAllGraphicalOcrObj.addAll(currentLists.getListGrObj());
    listAllGraphicalOcrObj.addAll(currentLists.getListGs());

    currentLists.getTemporaryOcrData().setListAllGos(listAllGraphicalOcrObj);
  }

  /**
   * @param geoString the string to check
   * @return the GraphicalObject if it matches the string, otherwise null
   */
  public static GraphicalObjectType getGraphicalObject(GsV2 geoString) {
    // Types are checked in enum declaration order and the first exact match on the trimmed text
    // wins; types not marked as coming from OCR are never returned.
    for (GraphicalObjectType type : GraphicalObjectType.values()) {
      if (geoString.getString().trim().equals(type.getUnicodeName()) && type.isIsObjectFromOcr()) {
        return type;
      }
    }
    return null;
  }

  public static void prepocessAndOrganizeNewGeoStrings(MaeOcrDataV2 _allCurrentTmObjs, MAE mae, ArrayList<GsV2> geoStringsToProcess, boolean onlyWithinActionRectangle) {

    for (GsV2 gs : geoStringsToProcess) {
      // Strips every trailing CRLF pair, so "OK\r\n\r\n" becomes "OK"; a lone trailing "\n" is
      // left alone.
      while (gs.getString().endsWith("\r\n")) {
        gs.setString(gs.getString().substring(0, gs.getString().length() - 2));
      }
    }

    ArrayList listGeoStringsInActionRectangle;

    if (onlyWithinActionRectangle) {
      // Use the rectangle corrected by the user, else the analyzed one, else a small one around the mouse position.
      AnalyzedRectangle actionRectangle;
      // The action rectangle is chosen in this order: the user's correction, then the analysed
      // rectangle, then a rectangle built from the absolute mouse position and the screen
      // rectangle.
      if (mae.rectDetctdCorrByUser != null) {
        actionRectangle = mae.rectDetctdCorrByUser;
      } else {
        actionRectangle = mae.rectDetctdByAnalysis;
      }
      if (actionRectangle == null) {
        actionRectangle = new AnalyzedRectangle();
        actionRectangle.rectangle = RectangleServices.buildRectangleAroundPoint(mae.pMousePosAbs, mae.getRectScreen(), 4, 4, false);
        actionRectangle.detctdRectangleState = DetctdRectangleState.NOT_DETECTED;
      }
      ArrayList<GsV2> listInRectangle = new ArrayList<>();
      for (GsV2 gs : geoStringsToProcess) {
        if (actionRectangle == null || gs == null) {
          break;
        }
        // A string counts as inside the action rectangle when RectangleServices.containsNearly
        // accepts it with the argument 4.
        if (RectangleServices.containsNearly(actionRectangle.rectangle, gs.getRect(), 4)) {
          listInRectangle.add(gs);
        }
      }
      listGeoStringsInActionRectangle = listInRectangle;
    } else {
      // Without the restriction the list is empty, so no string is exempt from the nesting check
      // below.
      listGeoStringsInActionRectangle = new ArrayList<>();
    }

    _allCurrentTmObjs.setListObjectsInActionRectangle(listGeoStringsInActionRectangle);


    ArrayList listObjectsInActionRectangle = _allCurrentTmObjs.getListObjectsInActionRectangle();

    ArrayList<GsV2> listGeoStringsToRemoveFromIOListGs = new ArrayList<>();
    // This is a shallow clone, so the inner loop compares the same GsV2 instances while the outer
    // loop edits their text.
    ArrayList<GsV2> listGeoStringsClone = (ArrayList<GsV2>) (geoStringsToProcess.clone());
    for (GsV2 current : geoStringsToProcess) {
      // Only one leading "·" is removed per string.
      if (current.getString().startsWith("·")) {
        current.setString(current.getString().replaceFirst("·", ""));
      }
      // Ignored words are blanked rather than removed, and they skip the nesting check.
      if (ProcConstsServices.ignoreListContainsGeoString(current.getString())) {
        current.setString("");
      } else {
        // Strings inside the action rectangle are never removed for nesting. Example: "Save as"
        // whose rectangle encloses "Save" drops "Save"; a string whose rectangle lies inside
        // another's is dropped whatever its text.
        if (listObjectsInActionRectangle == null || !GeoObjectService.containsGeoObject(current, listObjectsInActionRectangle)) {
          for (GsV2 current2 : listGeoStringsClone) {
            if (current != current2) {
              if (current.getRect().contains(current2.getRect()) && current.getString().contains(current2.getString())) {
                listGeoStringsToRemoveFromIOListGs.add(current2);
              } else if (current2.getRect().contains(current.getRect())) {
                listGeoStringsToRemoveFromIOListGs.add(current);
              }
            }
          }
        }
      }
    }
    // Removal applies only to the MAE's OCR result list; geoStringsToProcess keeps these entries
    // and blanked strings stay everywhere.
    mae.getOcrResultV2().getListGs().removeAll(listGeoStringsToRemoveFromIOListGs);
    listGeoStringsToRemoveFromIOListGs.clear();
    if (listObjectsInActionRectangle != null) {
      ArrayList<GoV2> listGeoObjectsClone = (ArrayList<GoV2>) (listObjectsInActionRectangle.clone());
      for (GoV2 current : (ArrayList<GoV2>) listObjectsInActionRectangle) {
        for (GoV2 current2 : listGeoObjectsClone) {
          if (current != current2) {
            if (current.getRect().contains(current2.getRect())) {
              listGeoStringsToRemoveFromIOListGs.add((GsV2) current2);
            } else if (current2.getRect().contains(current.getRect())) {
              listGeoStringsToRemoveFromIOListGs.add((GsV2) current);
            }
          }
        }
      }
    }

    // Newline splitting runs first, so the graphical-character split also sees the single-line
    // pieces.
    splitGeoObjectsByReturnAndNewLine(mae.getOcrResultV2(), geoStringsToProcess);
    splitGeoObjectsByGraphicalObjectType(mae.getOcrResultV2(), geoStringsToProcess);
  }

  /**
   * Collects replacements from the OCR result's list through splitGeoStrings, then applies them to
   * that list and to the caller's list; removing before adding keeps the new pieces.
   */
  public static void splitGeoObjectsByGraphicalObjectType(OcrResultV2 objectImageOcrResult, ArrayList<GsV2> geoStringsToProcess) {

    ArrayList<GsV2> listGs = objectImageOcrResult.getListGs();

    ArrayList<GsV2> listGsNew = new ArrayList<>();
    ArrayList<GsV2> listGsToRemove = new ArrayList<>();
    splitGeoStrings(listGs, listGsNew, listGsToRemove);

    objectImageOcrResult.getListGs().removeAll(listGsToRemove);
    objectImageOcrResult.getListGs().addAll(listGsNew);

    geoStringsToProcess.removeAll(listGsToRemove);
    geoStringsToProcess.addAll(listGsNew);
  }

  /**
   * A string is split only when its character count exceeds 12, its rectangle is more than 1.5
   * times wider than high and it contains a line break. Example: "File options\r\nEdit" in a
   * 300x100 rectangle gives ratio 3 and 18 characters, so it becomes two strings with rectangles
   * from getNewRectangles(rect, 2). Only the OCR result list is changed, and the count of split
   * source strings is returned.
   */
  public static int splitGeoObjectsByReturnAndNewLine(OcrResultV2 currentOcrLists, ArrayList<GsV2> geoStringsToProcess) {
    int numberOfSplittedObjects = 0;
    List<GsV2> tempInput = currentOcrLists.getListGs();
    List<GsV2> tempOutput = new ArrayList<>();
    List<GsV2> tempRemove = new ArrayList<>();
    for (int x = 0; x < tempInput.size(); x++) {
      String string = tempInput.get(x).getString();
      Rectangle rect = tempInput.get(x).getRect();
      int pixelsForOneLetter = 12;
      double ratioWidthHeight2 = rect.width / (double) rect.height;
      if (string.length() > pixelsForOneLetter && ratioWidthHeight2 > 1.5 && OcrStringService.stringContainsNewLineOrReturn(string)) {
        numberOfSplittedObjects = numberOfSplittedObjects + 1;
        // Splits on "\n" with an optional preceding "\r"; a lone "\r" does not split, and
        // String.split drops trailing empty pieces.
        String[] arraySplittedText = string.split("\\r?\\n");
        int numOfNewRectangles = arraySplittedText.length;
        ArrayList<Rectangle> listNewRectangles = OcrStringService.getNewRectangles(tempInput.get(x).getRect(), numOfNewRectangles);
        boolean isInverted = tempInput.get(x).isInverted();
        for (int y = 0; y < numOfNewRectangles; y++) {
          GsV2 geoString2 = new GsV2(listNewRectangles.get(y), arraySplittedText[y], isInverted);
          tempOutput.add(geoString2);
        }
        tempRemove.add(tempInput.get(x));
      }
    }
    currentOcrLists.getListGs().removeAll(tempRemove);
    currentOcrLists.getListGs().addAll(tempOutput);
    tempRemove.clear();
    tempOutput.clear();
    return numberOfSplittedObjects;
  }

  /**
   * Only reads tempInput: each replaced string is appended to tempRemove and its pieces to
   * tempOutput, and the caller applies both. For each type OCR can report, the text is tested for
   * that type as a prefix or suffix; at most one start and one end are cut off, and the scan stops
   * once both are found.
   */
  public static void splitGeoStrings(ArrayList<GsV2> tempInput, ArrayList<GsV2> tempOutput, ArrayList<GsV2> tempRemove) {
    for (GsV2 _currGr : tempInput) {
      String text = _currGr.getString();
      Rectangle rect = _currGr.getRect();
      boolean isInverted = _currGr.isInverted();
      boolean containsGraphicalStart = false;
      boolean containsGraphicalEnd = false;
      ArrayList<String> listStrings = new ArrayList<>();
      for (GraphicalObjectType grObj : GraphicalObjectType.values()) {
        if (!grObj.isIsObjectFromOcr()) {
          continue;
        }
        String unicodeString = null;
        unicodeString = grObj.getUnicodeName();
        if (text.contains(unicodeString)) {
          if (!containsGraphicalStart && text.startsWith(unicodeString)) {
            // Cut off the leading graphical object.
            String partText1 = text.substring(text.indexOf(unicodeString), text.indexOf(unicodeString) + unicodeString.length());
            text = text.substring(text.indexOf(unicodeString) + unicodeString.length(), text.length());
            containsGraphicalStart = true;
            listStrings.add(unicodeString);
          }
          if (!containsGraphicalEnd && text.endsWith(unicodeString)) {
            // Cut off the trailing graphical object.
            String partText1 = text.substring(text.lastIndexOf(unicodeString), text.lastIndexOf(unicodeString) + unicodeString.length());
            text = text.substring(text.indexOf(text), text.lastIndexOf(unicodeString));
            containsGraphicalEnd = true;
            listStrings.add(unicodeString);
          }
        }
        if (containsGraphicalStart && containsGraphicalEnd) {
          break;
        }
      }

      if (containsGraphicalStart || containsGraphicalEnd) {
        // A string made only of graphical characters leaves empty text, produces no pieces and
        // stays unchanged.
        if (text.length() > 0) {
          listStrings.add(text);
          int numOfNewRectangles = 1;
          ArrayList<Rectangle> listNewRectangles = new ArrayList<>();
          if (!containsGraphicalStart || !containsGraphicalEnd) {
            // With a single graphical part, listStrings holds the graphical string and then the
            // remaining text, so index 1 passes the text.
            if (containsGraphicalStart) {
              // Returns list with two Rectangles, one for text, one for graphical object.
              listNewRectangles = OcrStringService.getNewRectanglesWithGraphicalObjectsStart(rect, 1.0, listStrings.get(1));
            } else {
              // Returns list with two Rectangles, one for text, one for graphical object.
              listNewRectangles = OcrStringService.getNewRectanglesWithGraphicalObjectsEnd(rect, 1.0, listStrings.get(1));
            }
          } else {
            // The loop bound is inclusive, so this makes three pieces here and two pieces in the
            // single-sided case.
            numOfNewRectangles = 2;
            // Returns list with three Rectangles, one for text, two for graphical object.
            listNewRectangles = OcrStringService.getNewRectanglesWithGraphicalObjectsStartAndEnd(rect, 1.0, 1.0);
          }
          for (int y = 0; y <= numOfNewRectangles; y++) {
            GsV2 geoString2 = new GsV2(listNewRectangles.get(y), listStrings.get(y), isInverted);
            tempOutput.add(geoString2);
          }
          tempRemove.add(_currGr);
        }
      }
    }
  }

  /**
   * Entries count as duplicates when both text and rectangle string match; a later entry replaces
   * an earlier one, and the result follows HashMap order.
   */
  private static Collection<GsV2> dedupeByStringAndRectangle(ArrayList<GsV2> toDedupe) {
    HashMap<String, GsV2> map = new HashMap<>(toDedupe.size());
    GsV2 temp2;
    for (GsV2 temp : toDedupe) {
      temp2 = temp;
      map.put(temp2.getString() + "#" + temp2.getRectangle().toString(), temp);
    }
    return map.values();
  }
}
