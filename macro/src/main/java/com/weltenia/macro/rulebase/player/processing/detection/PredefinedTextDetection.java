/*
 * Relocates a recorded action by the text around it. It takes the strings in the recorder
 * element's action rectangle and requires at least one longer than three characters and predefined
 * string data for the program. It reduces them to one line and looks up each sanitized string in
 * the playback container's string map. It succeeds only if no recorded string has more than one
 * playback hit, then builds the player rectangle from the recorded strings and their single hits
 * and returns DETECTED_CONTAINER.
 */
package com.weltenia.macro.rulebase.player.processing.detection;

import Macro.Playing.MacroPlayerElement;

import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.gs.GeoStringServices;
import com.weltenia.almanach.macro.ai.rulebase.system.dp.extra.PredefinedStringDataProvider;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.matching.objects.AlgorithmMappingType;
import com.weltenia.macro.rulebase.recorder.processing.action.ActionRectangleServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PredefinedTextDetection {

  public PredefinedTextDetection() {
  }
  
  
  /**
   * mpePlayback must carry OCR data with a time object container and a recorded action rectangle,
   * since these are dereferenced without checks.
   */
  public static AlgorithmMappingType detect(MacroPlayerElement mpeRecorder, MacroPlayerElement mpePlayback) {
    // get the required data
    PlayerOcrProcessingData pvodP = mpePlayback.getPlayerOcrData();
    
    ArrayList<GoV2> listPlayerGeoStrings = 
        GeoObjectService.getGoListOfClasses(ActionRectangleServices.getObjectsInActionRectangle(mpeRecorder), GsV2.class);
    
    {
      boolean bContinue = false;
          
      // Any single string longer than three characters is enough, e.g. "Open" with length 4; the
      // loop simply keeps scanning after a hit.
      for (GoV2 geoObject : listPlayerGeoStrings) {
        // only strings with more than three characters are relevant
        if (((GsV2) geoObject).getString().length() > 3) {
          bContinue = true;
        }        
      }
      
      // no details found -> do nothing.
      if (bContinue == false) {
        return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
      }
    }
    
    String sProg = null;
    
    if (mpeRecorder.macroProgramUsed != null) {
      sProg = mpeRecorder.macroProgramUsed.getsProgramName();
    }
    
    // neither the program name nor the internal name has predefined strings
    if (sProg != null && !PredefinedStringDataProvider.getIntance(sProg).hasData()
        && !PredefinedStringDataProvider.getIntance(mpeRecorder.macroProgramUsed.getsProgramInternalName()).hasData()) {
      return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
    }
    
    // From here on only this one line of strings is matched, replacing the full rectangle
    // contents.
    ArrayList<GsV2> listOneLine = GeoStringServices.getOneLineOfGeoStrings(listPlayerGeoStrings, false);
    listPlayerGeoStrings = new ArrayList<GoV2>(listOneLine);
    
    GeoStringServices.getStringOutOfGeoStrings(listOneLine, " ");

    System.out.println("Strings in recorder:");
    for (GoV2 geoString : listPlayerGeoStrings) {
      System.out.println(((GsV2) geoString).getString().toString());
    }
    
    HashMap<GsV2, List<GsV2>> mapGs2PlayedBackGss = new HashMap<>();
    
    // search all recorded strings in the playback
    for (GoV2 geoString : listPlayerGeoStrings) {
      String sRecordedGs = ((GsV2)geoString).getString();
      
      String tmp_CurrSanitizedString = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(sRecordedGs);
      
      // The value is null when the sanitized string is absent from playback; such entries count
      // as neither a duplicate nor a hit, and are dropped before the rectangle is built.
      mapGs2PlayedBackGss.put((GsV2)geoString, mpePlayback.getPlayerOcrData().getTimeObjectContainer().getMapString2GsList().get(tmp_CurrSanitizedString));
    }
    
    // check that no string was found more than once
    boolean bFoundEveryElementOnce = true;
    
    // The map is empty only when the line held no strings, since every string gets an entry.
    if (mapGs2PlayedBackGss.isEmpty()) {
      return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
    }
    
    for (Map.Entry<GsV2, List<GsV2>> currEntry : mapGs2PlayedBackGss.entrySet()) {
      // A single recorded string with two playback hits rejects the whole detection; for example,
      // "Save" found twice gives ALGORITHM_NOT_RELEVANT.
      if (currEntry.getValue() != null && currEntry.getValue().size() > 1) {
        bFoundEveryElementOnce = false;
        break;
      }     
    }
    
    if (bFoundEveryElementOnce) {
      ArrayList<GoV2> listDetectedGsPlayedBack = new ArrayList<>();
      
      for (Map.Entry<GsV2, List<GsV2>> currEntry : mapGs2PlayedBackGss.entrySet()) {
        if (currEntry.getValue() != null && currEntry.getValue().size() > 0) {
          // Each list here has exactly one element, because larger lists were rejected above.
          listDetectedGsPlayedBack.add(currEntry.getValue().get(0));                  
        }
      }
      
      if (listDetectedGsPlayedBack.isEmpty()) {
        return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
      }
      
      // Only recorded strings with a playback hit take part, so both sides cover the same strings.
      mapGs2PlayedBackGss.values().removeIf(l -> l == null || l.isEmpty());
      pvodP.setPlayerRecognizedRectangle(ActionRectangleServices.createActionRectangleOutOfGeoObjects(mapGs2PlayedBackGss.keySet(), listDetectedGsPlayedBack, pvodP.getRecordedActionRectangle().rectangle));
      
      return AlgorithmMappingType.DETECTED_CONTAINER;
      
    } else {
      return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
    }
    
  }
  

 
  private static class GeoStringGraph {
    
  }
}
