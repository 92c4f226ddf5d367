/*
 * Static lookups over the player state kept by GlobalPlayerDataContainerService: one asks whether
 * the recorder history holds a previous step with a given action combination, the others pick a
 * single recorded container out of the OCR processing data of the element sent to the user or the
 * element in analysis. The container lookups return null whenever the OCR data or its lists are
 * missing or the number of containers differs from their exact expectation. Each method
 * dereferences the player element it reads without a null check, so that element must be set.
 */
package com.weltenia.almanach.macro.playing.data;

import Macro.Recording.Analyzing.Actions.ActionCombination;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import RuleBase.objects.basic.MacroTagConstants;

import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.geo.GoRowService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.almanach.macro.data.MacroDataServices;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.processing.time.MacroDataTimeServices;

import java.util.ArrayList;

public class GlobalPlayerLookupServices {

  /**
   * Does the previous recorder time tamp which specifies the ActionToTake exists
   * 
   * @param actToTake ActionToTake to check for
   * @param ami ActionMouseToTake to check for
   * 
   * @return Returns the status whether the previously occurred interaction was the same
   */
  public static boolean previousActionRecorderIs(ActionToTake actToTake, ActionMouseToTake ami) {
    // Starts from the time stamp of the recorder element and ignores the step combinations that
    // MacroDataServices excludes from screen analysis; currentPlayerElementRecorder must be set.
    return
        MacroDataTimeServices.hasPreviousMacroDataSpecifiedAction(
            GlobalPlayerDataContainerService.getInstance().currentPlayerElementRecorder.lTimeStamp,
            new ActionCombination(actToTake, ami),
            MacroDataServices.getIgnoreStepCombinationsForScreenAnalysis());
  }

  // ########################## Player ###################################
  /**
   * Retrieves the last contained recorder container package from
   * currentPlayerElementSentToUser.getPlayerOcrData
   * 
   * @return GoContainer if it is there otherwise null
   */
  public static GoContainerV2 getLastSingleRecorderContainerContained() {
    PlayerOcrProcessingData pod = GlobalPlayerDataContainerService.getCurrentPlayerElementSentToUser().getPlayerOcrData();
    if (pod == null) return null;
    if (pod.getListRecordedContainersContaining() == null) return null;
    // Only a single containing container counts; none or two or more give null.
    if (pod.getListRecordedContainersContaining().size() != 1) return null;
    return pod.getListRecordedContainersContaining().get(0);
  }


  /**
   * Retrieves the last intersecting recorder container package from
   * currentPlayerElementSentToUser.getPlayerOcrData where exist only one parsed string
   * 
   * @return GoContainer if it is there otherwise null
   */
  public static GoContainerV2 getLastSingleRecorderContainerIntersectingWithOneLineStringAndEmptyRectContainer() {
    PlayerOcrProcessingData pod = GlobalPlayerDataContainerService.getCurrentPlayerElementSentToUser().getPlayerOcrData();
    if (pod == null) return null;
    if (pod.getListRecordedContainersIntersecting() == null) return null;
    // Exactly two intersecting containers are required, and at least one must carry the empty
    // rectangle tag before any is returned.
    if (pod.getListRecordedContainersIntersecting().size() != 2) return null;
    boolean bFoundEmptyRect = false;
    for (GoContainerV2 goCont : pod.getListRecordedContainersIntersecting()) {
      if (MacroTagServices.hasGeographicalTag(goCont, MacroTagConstants.TAG_EMPTY_RECTANGLE)) {
        bFoundEmptyRect = true;
        break;
      }
    }

    // Returns the first of the two containers, in list order, whose geo strings are either exactly
    // one or all on the same row; with a tagged container holding no strings and one holding a
    // single string, the second is returned, while a tagged container holding strings can itself
    // be returned.
    if (bFoundEmptyRect)
      for (GoContainerV2 goCont : pod.getListRecordedContainersIntersecting()) {
        ArrayList strList = GeoObjectService.getGoListOfClasses(goCont.getListGo(), GsV2.class);

        if (!strList.isEmpty())
          if (strList.size() == 1) return goCont;
          else if (GoRowService.areGeoStringsOnSameRow(strList)) return goCont;
      }

    return null;
  }


  /**
   * Retrieves the single contained recorder container package from
   * GlobalPlayerDataContainerService.getCurrentPlayerElementInAnalysis().getPlayerOcrData()
   * 
   * @return GoContainer if it is there otherwise null
   */
  public static GoContainerV2 getCurrentSingleRecorderContainerContained() {
    PlayerOcrProcessingData pod = GlobalPlayerDataContainerService.getCurrentPlayerElementInAnalysis().getPlayerOcrData();
    if (pod == null) return null;
    if (pod.getListRecordedContainersContaining() == null) return null;
    if (pod.getListRecordedContainersContaining().size() != 1) return null;

    // Same rule as getLastSingleRecorderContainerContained, but read from the element currently in
    // analysis.
    return pod.getListRecordedContainersContaining().get(0);
  }

}
