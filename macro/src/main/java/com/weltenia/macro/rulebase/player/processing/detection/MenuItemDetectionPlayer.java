/*
 * Relocates a recorded menu-item action during playback, gated on tag (1, 4) in the containing or
 * intersecting recorded containers. It walks the recorder's macro data containers backwards from
 * the latter element's timestamp, looking for the latest mouse-down or move-on container that has
 * a time object container, and keeps it in instance fields. Strings in the latter element's action
 * rectangle are matched against playback strings carrying the MT.getNew() tag: first whole
 * strings, then, only if none matched, multi-word strings word by word. The matched playback
 * strings are grouped into rows. The largest row, checked against the number of matched recorded
 * strings, fixes the new player rectangle.
 */
package com.weltenia.macro.rulebase.player.processing.detection;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRectFactory;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Tools.utils.MouseTools;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectRectangleServices;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.geo.GoRowService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.macro.datastructures.dp.MacroDataDp;
import com.weltenia.macro.datastructures.dp.MacroDataRecorderDp;
import com.weltenia.macro.objects.MacroDataContainer;
import com.weltenia.macro.playing.analysis.services.PlayerRectangleService;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.matching.objects.AlgorithmMappingType;
import com.weltenia.macro.rulebase.recorder.processing.action.ActionRectangleServices;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuItemDetectionPlayer {
  
  /**
   * Written only when the backward search finds a container, and never cleared by detect. A null
   * value after the search means no usable recorded container was found.
   */
  private TmObjCont timeObjectContainer = null;
  
  /**
   * Set together with timeObjectContainer, so it is non-null whenever that field is non-null;
   * detect also requires its action rectangle and action mouse.
   */
  private MacroDataContainer recordedContainer = null;

  public MenuItemDetectionPlayer() {
  }

  /**
   * Returns ALGORITHM_NOT_RELEVANT when tag (1, 4) is absent, NONE when no recorded container or
   * no row-consistent match is found, and DETECTED_ACTION_RECTANGLE after storing the new
   * rectangle.
   */
  public AlgorithmMappingType detect(MacroPlayerElement mpeTarget, MacroPlayerElement mpeLatter) {
  
    PlayerOcrProcessingData pocd = mpeTarget.getPlayerOcrData();
    
    // recorded container is intersecting or with the whole included.
    int iOccurances = MacroTagServices.countGeoGraphicalTagOccurances(pocd.getListRecordedContainersContaining(), 
        MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_MENU_ITEM));
    
    if (iOccurances == 0) {
      iOccurances = MacroTagServices.countGeoGraphicalTagOccurances(pocd.getListRecordedContainersIntersecting(), 
          MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_MENU_ITEM));      
    }
    if (iOccurances > 0) {
      
      // These objects come from the latter element's action rectangle and become listRecorded
      // below; the container found by the search supplies the gate and its action rectangle, not
      // the strings compared.
      ArrayList<GoV2> listPresentGSs = ActionRectangleServices.getObjectsInActionRectangle(mpeLatter);
      
      // search backwards through the recorded containers for the last mouse down or move-on container
      MacroDataDp dpdp = MacroDataRecorderDp.getInstance();
      ArrayList<MacroDataContainer> listMdc = dpdp.getListMacroDataContainers();
      boolean bBeginSearch = false;
      
      for (int i = listMdc.size() - 1; i >= 0; i--) {
        MacroDataContainer ciCurrCont = listMdc.get(i);
        
        // The search starts at the newest container older than the latter timestamp, or at the
        // very newest when that timestamp is 0 or negative. With container timestamps 100, 200,
        // 300 and a timestamp of 250, it starts at 200 and moves towards 100.
        if (!bBeginSearch && (ciCurrCont.getTimestamp() < mpeLatter.lTimeStamp || mpeLatter.lTimeStamp <= 0)) {
          bBeginSearch = true;
        }
        
        if (bBeginSearch) {
          
          MAE mac = new MAE();
          mac.actionToTake = ciCurrCont.getAction();
          mac.actionMouseToTake = ciCurrCont.getActionMouse();
          
          // mouse up events and additional mouse moves are skipped
          if (!MouseTools.isMouseButtonUpEvent(mac) && !ciCurrCont.getAction().equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)) {
            if (MouseTools.isMouseButtonDownEvent(mac) || (ciCurrCont.getActionMouse() != null && ciCurrCont.getActionMouse().equals(ActionMouseToTake.MOUSE_MOVE_ON))) {
              // get the relevant container
              TmObjCont objCont = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), ciCurrCont.getMaeId() , ciCurrCont.getWindowsProperties());
              if (objCont != null) {
                this.timeObjectContainer = objCont;
                this.recordedContainer = ciCurrCont;
                break;
              } 
            
            } else {
              // Any other action stops the search, leaving the fields unset if nothing was found
              // before it, which leads to NONE below.
              break;
            }
          }
        }        
      }
      
      // The first test short-circuits, so recordedContainer is only dereferenced when a container
      // was found.
      if (this.timeObjectContainer == null || this.recordedContainer.getActionRectangle() == null) {
        return AlgorithmMappingType.NONE;
      }
      
      ArrayList<GoV2> listRecorded = listPresentGSs;
      
      // now compare the two geostring lists
      
      HashMap<GoV2, List<GoV2>> mapRecorded2Topos = new HashMap<>();
      ArrayList<GoV2> listRecordedGsOnly = GeoObjectService.getGoListOfClasses(listRecorded, GsV2.class);
      
      // first search for matches        
      for (GoV2 geoObject : listRecordedGsOnly) {
        // Strings of two characters or fewer are ignored; "OK" is skipped, while "Open" is tried.
        if (((GsV2)geoObject).getString().length() > 2) {
          String tmp_PredefinedString = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(((GsV2)geoObject).getString());
          List<GsV2> listGss = pocd.getTimeObjectContainer().getMapString2GsList().get(tmp_PredefinedString);
          
          if (listGss != null) {
            
            for (GsV2 tmp_CurrPredefinedGs : listGss) {    
              // Only playback strings with this tag count. One recorded string may collect several
              // candidates, and all of them go into its list.
              if (MacroTagServices.hasGeographicalTag(tmp_CurrPredefinedGs, MT.getNew())) {
                List<GoV2> listTmp = mapRecorded2Topos.get(geoObject);
                if (listTmp == null) {
                  listTmp = new ArrayList<>(2);
                }
                
                
                listTmp.add(tmp_CurrPredefinedGs);
                mapRecorded2Topos.put(geoObject, listTmp);               
                
              }
            }
          }
        }
      }
      
      // only if nothing matched, try matching the single words of multi-word strings
      if (mapRecorded2Topos.isEmpty()) {
        for (GoV2 geoObject : listRecordedGsOnly) {
          if (((GsV2)geoObject).getString().length() > 2) {
            String tmp_PredefinedString = ((GsV2)geoObject).getString();
            String [] strings = tmp_PredefinedString.split(" ");
            // Single words are skipped here because they were already tried whole in the first
            // pass.
            if (strings.length > 1) {
              // now try to find matchings and get the enclosing matching, only for groups.
              List<GsV2> listGssTmp = new ArrayList<>(4);
              int iMatchedParts = 0;
              
              for (String tmpPart : strings) {
                String tmp_CurrSanitizedString = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(tmpPart);
                List<GsV2> listGss = pocd.getTimeObjectContainer().getMapString2GsList().get(tmp_CurrSanitizedString);
                int iSizeBefore = listGssTmp.size();
                
                if (listGss != null) {
                  
                  for (GsV2 tmp_CurrPredefinedGs : listGss) {    
                    if (MacroTagServices.hasGeographicalTag(tmp_CurrPredefinedGs, MT.getNew())) {
                      listGssTmp.add(tmp_CurrPredefinedGs);
                    }
                  }
                  if (listGssTmp.size() > iSizeBefore) {
                    iMatchedParts++;
                  }
                }
              }
              
              // if all elements match add the whole tag
              if (iMatchedParts == strings.length && listGssTmp.size() == strings.length) {
                // find the maximum enclosing rectangle
                Rectangle rectGetNew = GeoObjectRectangleServices.getRectangleAroundGeoObjects(listGssTmp);
                
                List<GoV2> listTmp = mapRecorded2Topos.get(geoObject);
                if (listTmp == null) {
                  listTmp = new ArrayList<>(2);
                }
                
                // rebuild the string out of its words
                String sNew = "";
                // Joins the split parts back with single spaces to label the synthetic string
                // built from the word hits.
                for (String s : strings) {
                  if (!sNew.equals("")) {
                    sNew += " "; 
                  }
                  sNew += s;
                }
                
                listTmp.add(new GsV2(sNew, rectGetNew));
                
              
                mapRecorded2Topos.put(geoObject, listTmp);
              }
            }
          }
        }
        
      }
      
      if (this.recordedContainer.getActionMouse().equals(ActionMouseToTake.MOUSE_MOVE_ON)) {
      }

      // Returns null when the map is empty; the isEmpty test below comes first, so size() is never
      // called on null.
      List<GoV2> listRemovedPredetected = getLargestRowGroup(mapRecorded2Topos);
      
      // Every matched recorded string must be representable by the largest row. For example, 3
      // matched recorded strings against a largest row of 2 gives NONE, while 2 against 2
      // succeeds.
      if (!mapRecorded2Topos.isEmpty() && mapRecorded2Topos.size() <= listRemovedPredetected.size()) {
      
        // The recorded side spans all matched recorded strings, while the playback side spans only
        // the largest row, so candidates in other rows do not stretch the rectangle.
        Rectangle recMatchingRecorder = GeoObjectService.getSurroundingRectangleOfGoList(mapRecorded2Topos.keySet());
        
        Rectangle recMatchingPlayer = GeoObjectService.getSurroundingRectangleOfGoList(listRemovedPredetected);
        
        GoV2 goRec = new GoV2(recMatchingRecorder);
        GoV2 goMatching = new GoV2(recMatchingPlayer);
        
        pocd.setPlayerRecognizedRectangle(
            PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(PlayerRectangleService.getNewRectangle(pocd.getRecordedActionRectangle().rectangle, goRec, goMatching), FeatureDetectionState.DETECTED_ONE));
        
        return AlgorithmMappingType.DETECTED_ACTION_RECTANGLE;
      
      } else {
        return AlgorithmMappingType.NONE;
      }
    }
    
    return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
  }

  /**
   * Groups every playback candidate greedily by row: each candidate joins the first existing group
   * holding an element on the same row, otherwise it starts a new group. Groups depend on HashMap
   * iteration order, and an empty map yields null.
   */
  private static List<GoV2> getLargestRowGroup(HashMap<GoV2, List<GoV2>> listDetectedGsPlayedBack) {

    
    // divide into row groups
    // therefore first divide into all the rows.
    
    List<List<GoV2>> listRowGroups = new ArrayList<>();
    
    // search for same row elements. Collect those and add those into a list
    for (Map.Entry<GoV2, List<GoV2>> currPlayedBackGs : listDetectedGsPlayedBack.entrySet()) {
      
      for (GoV2 geoObjectAlreadyFound : currPlayedBackGs.getValue()) {
        boolean bFoundGroup = false;
      
        for (List<GoV2> rowGroup : listRowGroups) {
          boolean bFoundRowElement = false;
          
          // compare with all elements already member of that row group
          for (GoV2 geoObjectRowElement : rowGroup) {
            // A return value of 0 is treated as being on the same row; one matching element is
            // enough to join the group.
            if (0 == GoRowService.areGeoStringsOnSameRow(geoObjectRowElement, geoObjectAlreadyFound)) {
    
              bFoundRowElement = true;
              bFoundGroup = true;
              break;
            }         
          }
          
          if (bFoundRowElement) {
            rowGroup.add(geoObjectAlreadyFound);
            break;
          }
        }
        
        if (!bFoundGroup) {
          // create a new group
          List<GoV2> listTmpRowGroup = new ArrayList<>(3);
          listTmpRowGroup.add(geoObjectAlreadyFound);
          listRowGroups.add(listTmpRowGroup);          
        }
      }
    }
    
    List<GoV2> largestRowGroup = null;
    
    // now search for the largest row group
    for (List<GoV2> rowGroup : listRowGroups) {
      if (largestRowGroup == null) {
        largestRowGroup = rowGroup;
      } else {         
        // The strict comparison keeps the earlier group on ties, so with two groups of size 2 the
        // first one built wins.
        if (rowGroup.size() > largestRowGroup.size()) {
          largestRowGroup = rowGroup;
        }
      }
    }
    

    return largestRowGroup;    
  }
  

}
