/*
 * Decides whether a recorded mouse-hover action on a button can be located again on the playback
 * screen, and where. It first requires exactly one occurrence of tag (1, 23) in the recorded
 * containers, and exactly one containing container. It then loads the time object container
 * recorded before the previous element, skipping additional mouse-move recordings, and takes the
 * objects inside the recorded action rectangle. It matches strings first by sanitized text and
 * then graphical objects by type, picking the playback candidate with the best topological
 * neighbour score. The first pass that yields any pair recomputes the action rectangle, stores it
 * on the element's OCR data and ends the call.
 */
package com.weltenia.macro.rulebase.player.processing.detection;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRectFactory;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectContainerRectangleServices;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.ai.rulebase.processing.services.topology.GeoObjectTopologyServices;
import com.weltenia.macro.playing.analysis.services.PlayerRectangleService;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.matching.objects.AlgorithmMappingType;
import com.weltenia.macro.rulebase.player.processing.matching.services.TopologyNeigbhourCounter;
import com.weltenia.macro.rulebase.processing.time.MacroDataTimeServices;

import java.awt.Rectangle;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; all work is done in the static method, so instances are never needed.
 */
public class ButtonDetectionPlayer {

  public ButtonDetectionPlayer() {}

  /**
   * mpePrevious is dereferenced without a null check, so callers must pass a previous element.
   * Returns ALGORITHM_NOT_RELEVANT when the tag gate fails, NONE when no container or no match is
   * found, and DETECTED_ACTION_RECTANGLE after storing a new player rectangle.
   */
  public static AlgorithmMappingType detectMouseHoverButton(MacroPlayerElement mpe, MacroPlayerElement mpePrevious) {
    
    PlayerOcrProcessingData pocd = mpe.getPlayerOcrData();
    
    int iOccurances = MacroTagServices.countGeoGraphicalTagOccurances(pocd.getListRecordedContainersContaining(), 
        MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_BUTTON_MOUSE_HOVER));
    
    // Intersecting containers are consulted only when none of the fully containing containers
    // carries the tag, so a tag in a containing container always takes precedence.
    if (iOccurances == 0) {
      iOccurances = MacroTagServices.countGeoGraphicalTagOccurances(pocd.getListRecordedContainersIntersecting(), 
          MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_BUTTON_MOUSE_HOVER));      
    }
    
    // Anything other than exactly one tag occurrence with exactly one containing container ends
    // here. For example, zero occurrences, two occurrences, or one occurrence found only in an
    // intersecting container while two containers contain the rectangle, all give
    // ALGORITHM_NOT_RELEVANT.
    if (iOccurances != 1 || pocd.getListRecordedContainersContaining().size() != 1) {
      if (iOccurances > 0) {
        return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
      } else {
        return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
      }
    }
      
    // The lookup is keyed on the previous element's timestamp and window, not the current one's. A
    // null result skips all matching and falls through to NONE.
    TmObjCont objCont = MacroDataTimeServices.getPreviousTimeObjContainerWithOcrDataForWindowAndExcludes(mpePrevious.lTimeStamp, mpePrevious.windowsProperties, ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE);
    
    if (objCont != null) {
      
      // Only recorded objects inside the recorded action rectangle are candidates for matching.
      ArrayList<GoV2> listRecRect = GeoObjectContainerRectangleServices.getGeoObjectsFromContainerInRectangle(pocd.getRecordedActionRectangle().rectangle, objCont.getListGoContainer());
      
      ArrayList<GoV2> listGeoStringsRecorded = GeoObjectService.getGoListOfClasses(listRecRect, GsV2.class);
    
      if (listGeoStringsRecorded.isEmpty() == false) {
        
        // Topologies must be computed against objCont before countTopologicalMatchings can score
        // neighbours, so this loop has to run before the matching loop.
        for (GoV2 geoObject : listGeoStringsRecorded) {
          GeoObjectTopologyServices.calculateTopologiesForContainersOfGos(objCont, geoObject);
        }
        
        HashMap<GoV2, GoV2> listDetectedGoToMove = new HashMap<>();
        
        for (GoV2 currRecordedGo : listGeoStringsRecorded) {
          // The same near-equal character replacement has to produce the playback map's keys,
          // otherwise OCR variants of one label would not meet in the lookup.
          String sSanitizedString = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(((GsV2)currRecordedGo).getString());
          List<GsV2> listPredefinedGSs = pocd.getTimeObjectContainer().getMapString2GsList().get(sSanitizedString);
          
          if (listPredefinedGSs != null) {

            // try to see if we found a neighbour with the same string out of the list of strings
            Map.Entry<GsV2, Integer> highestMatch = null;
            // The first candidate is always accepted, even with score 0, and only a strictly
            // higher score replaces it. Scores 0, 3, 3 therefore select the second candidate.
            for (GsV2 currPredefinedGs : listPredefinedGSs) {
              TopologyNeigbhourCounter topoNbCounter = new TopologyNeigbhourCounter();
              int iCurrScore = topoNbCounter.countTopologicalMatchings(currRecordedGo, currPredefinedGs, 2, null);
              
              if (highestMatch == null) {
                highestMatch = new AbstractMap.SimpleEntry<GsV2, Integer>(currPredefinedGs, iCurrScore);
              } else if (iCurrScore > highestMatch.getValue()) {                      
                highestMatch = new AbstractMap.SimpleEntry<GsV2, Integer>(currPredefinedGs, iCurrScore);
              }
            }
            
            if (highestMatch != null) {
              listDetectedGoToMove.put(currRecordedGo, highestMatch.getKey());
            }
          }              
        }
        // A string match returns at once, so graphical objects are tried only when no recorded
        // string found a playback partner.
        if (!listDetectedGoToMove.isEmpty()) {
          // The recorded side uses the map keys and the playback side uses the values. Both
          // rectangles span every matched pair, so several recorded objects mapped to one playback
          // object still give a single surrounding rectangle on each side.
          Rectangle rectRecorded = GeoObjectService.getSurroundingRectangleOfGoList(listDetectedGoToMove.keySet());
          Rectangle rectMatching = GeoObjectService.getSurroundingRectangleOfGoList(listDetectedGoToMove.values());
          GoV2 goRec = new GoV2(rectRecorded);
          GoV2 goMatching = new GoV2(rectMatching);
          
          pocd.setPlayerRecognizedRectangle(
              PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(PlayerRectangleService.getNewRectangle(pocd.getRecordedActionRectangle().rectangle, goRec, goMatching), FeatureDetectionState.DETECTED_ONE));
          
          return AlgorithmMappingType.DETECTED_ACTION_RECTANGLE;             

        }
      }
      

      // Reached when the rectangle holds no strings or none of them matched; listRecRect is
      // reused, so the same rectangle bounds this pass.
      ArrayList<GoV2> listGeoGraphicalObjectsRecorded = GeoObjectService.getGoListOfClasses(listRecRect, GrOV2.class);
      
      if (!listGeoGraphicalObjectsRecorded.isEmpty()) {
      
        for (GoV2 geoObject : listGeoGraphicalObjectsRecorded) {
          GeoObjectTopologyServices.calculateTopologiesForContainersOfGos(objCont, geoObject);
        }
        
        HashMap<GoV2, GoV2> listDetectedGoToMove = new HashMap<>();
        
        for (GoV2 currRecordedGo : listGeoGraphicalObjectsRecorded) {
          // Playback candidates are looked up by the recorded object's type, so only objects of
          // the same type compete.
          List<GrOV2> listPredefinedGos = pocd.getTimeObjectContainer().getMapGrOType2GrOList().get(((GrOV2)currRecordedGo).getType());
          
          if (listPredefinedGos != null) {

            // try to see if we found a neighbour with the same type out of the list of same type
            Map.Entry<GrOV2, Integer> highestMatch = null;
            for (GrOV2 currPredefinedGo : listPredefinedGos) {
              TopologyNeigbhourCounter topoNbCounter = new TopologyNeigbhourCounter();
              int iCurrScore = topoNbCounter.countTopologicalMatchings(currRecordedGo, currPredefinedGo, 2, null);
              
              // Unlike the string pass, a zero score is rejected here. A recorded object whose
              // candidates all score 0 gets no entry in the map.
              if (iCurrScore > 0) {
                // only take highest
                if (highestMatch == null) {
                  highestMatch = new AbstractMap.SimpleEntry<GrOV2, Integer>(currPredefinedGo, iCurrScore);
                } else if (iCurrScore > highestMatch.getValue()) {                      
                  highestMatch = new AbstractMap.SimpleEntry<GrOV2, Integer>(currPredefinedGo, iCurrScore);
                }
              }
            }
            
            if (highestMatch != null) {
              listDetectedGoToMove.put(currRecordedGo, highestMatch.getKey());
            }
          }              
        }
        if (!listDetectedGoToMove.isEmpty()) {
          Rectangle rectRecorded = GeoObjectService.getSurroundingRectangleOfGoList(listDetectedGoToMove.keySet());
          Rectangle rectMatching = GeoObjectService.getSurroundingRectangleOfGoList(listDetectedGoToMove.values());
          GoV2 goRec = new GoV2(rectRecorded);
          GoV2 goMatching = new GoV2(rectMatching);
          
          pocd.setPlayerRecognizedRectangle(
              PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(PlayerRectangleService.getNewRectangle(pocd.getRecordedActionRectangle().rectangle, goRec, goMatching), FeatureDetectionState.DETECTED_ONE));
          
          
          return AlgorithmMappingType.DETECTED_ACTION_RECTANGLE;             
          
          
        }          
      }
    }
    
    // NONE means the tag gate passed but neither the container lookup nor either matching pass
    // produced a rectangle.
    return AlgorithmMappingType.NONE;
  }

  
}
