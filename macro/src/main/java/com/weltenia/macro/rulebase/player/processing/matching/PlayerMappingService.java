/*
 * Finds, during playback, the player-screen rectangle that corresponds to a recorded action
 * rectangle and stores it in the player's OCR data. mapPlayerToRecorder tries strategies in a
 * fixed priority: a whole-window match, a chain of specialised detectors, grid matching, the
 * configured rules, and finally a generic topological matching. The generic matching scores,
 * filters and reduces its container pairs to a single GocRec2PlayMapping. The private helpers turn
 * that one mapping into a rectangle, either through rules for empty or sparse action areas or by
 * matching the basic objects inside the action rectangle. Each successful branch ends in
 * setPlayerRecognizedRectangle; callers read the result from the OCR data, since nothing is
 * returned.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRectFactory;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.services.GoComparisonSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.almanach.macro.ai.rulebase.system.dp.MacroRuleDataProvider;
import com.weltenia.almanach.macro.ai.rulebase.system.dp.services.MacroRuleEvaluator;
import com.weltenia.almanach.macro.ai.rulebase.system.objects.MacroRuleElementConfiguration;
import com.weltenia.macro.playing.analysis.services.PlayerRectangleService;
import com.weltenia.macro.rulebase.player.objects.GoContMatching;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.detection.ButtonDetectionPlayer;
import com.weltenia.macro.rulebase.player.processing.detection.MenuItemDetectionPlayer;
import com.weltenia.macro.rulebase.player.processing.detection.PredefinedTextDetection;
import com.weltenia.macro.rulebase.player.processing.detection.TextFieldWithNeighbourDetection;
import com.weltenia.macro.rulebase.player.processing.detection.TreeDetectionPlayer;
import com.weltenia.macro.rulebase.player.processing.matching.objects.AlgorithmMappingType;
import com.weltenia.macro.rulebase.player.processing.matching.services.EmptyActionRectangleFinder;
import com.weltenia.macro.rulebase.player.processing.matching.services.MappingPostProcessingService;
import com.weltenia.macro.rulebase.player.processing.matching.services.PlayerGridMatching;
import com.weltenia.macro.rulebase.player.processing.matching.services.SpecialMappingNeighbourCounter;
import com.weltenia.macro.rulebase.player.processing.matching.services.SpecialMappingServices;
import com.weltenia.macro.rulebase.recorder.processing.action.ActionRectangleServices;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerMappingService {

    public static void mapPlayerToRecorder(MacroPlayerElement playerElement, MacroPlayerElement recorderElement) {
        if (playerElement == null) {
            return;
        }
        PlayerOcrProcessingData data = playerElement.getPlayerOcrData();

        // When the recorded element nearly coincides with its own window (tolerance 20), the whole
        // player window is taken as the answer and no matching is done.
        if (RectangleServices.containsEachOtherNearly(recorderElement.getDetectedRectangle(), recorderElement.windowsProperties.rectWindow, 20)){
            data.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(playerElement.windowsProperties.rectWindow, FeatureDetectionState.DETECTED_ONE));
            return;
        }

        // Topologies of all player containers are computed once, before any detector or the
        // generic matching runs.
        GeoObjectService.calculateTopologiesForGoCs(data.getListPlayerGoContainer());
        // tree detection
        AlgorithmMappingType treeDetectResult = TreeDetectionPlayer.detectTree(playerElement, recorderElement);
        // Each detector below ends the method on its success value. Their order therefore sets
        // their priority, and a later detector runs only if every earlier one failed.
        if (treeDetectResult.equals(AlgorithmMappingType.DETECTED_CONTAINER)) return;
        ActionRectangleServices.getObjectsInActionRectangle(recorderElement);
        if (PredefinedTextDetection.detect(recorderElement, playerElement).equals(AlgorithmMappingType.DETECTED_CONTAINER)) return;
        // The remaining detectors signal success with DETECTED_ACTION_RECTANGLE rather than
        // DETECTED_CONTAINER.
        if (ButtonDetectionPlayer.detectMouseHoverButton(playerElement, recorderElement).equals(AlgorithmMappingType.DETECTED_ACTION_RECTANGLE)) return;
        MenuItemDetectionPlayer menuItemDetection = new MenuItemDetectionPlayer();
        if (menuItemDetection.detect(playerElement, recorderElement).equals(AlgorithmMappingType.DETECTED_ACTION_RECTANGLE)) return;
        if (TextFieldWithNeighbourDetection.detectNeighbourOfTextfield(playerElement, recorderElement).equals(AlgorithmMappingType.DETECTED_ACTION_RECTANGLE)) return;

        PlayerGridMatching playerGrid = new PlayerGridMatching(data);
        playerGrid.match();
        // Grid matching stores its own result, so the method only stops here when the element was
        // recognised as a grid object.
        if (playerGrid.isIsGridObject()) return;

        System.out.println("--------- rule checks ---------------");

        List<MacroRuleElementConfiguration> listMacroRuleConfigs = ((MacroRuleDataProvider) MacroRuleDataProvider.getInstance()).getListMacroRuleConfig();
        // Rules are tried in list order. The first rule that fits the data and returns a non-empty
        // result decides the rectangle, and the rest are skipped.
        for (MacroRuleElementConfiguration macroRuleConfig : listMacroRuleConfigs) {

            // A fresh evaluator is built per rule and reset before use, so no state carries over
            // from the previous rule.
            MacroRuleEvaluator mre = new MacroRuleEvaluator(macroRuleConfig);
            // clean last data
            mre.resetConfiguration();
            // get data for rule
            GoContainerV2 data4Rule = null;
            // The rule input is the first recorded container that contains the element, else the
            // first intersecting one. It does not depend on the current rule, and when both lists
            // are empty no rule is evaluated.
            if (!playerElement.getPlayerOcrData().getListRecordedContainersContaining().isEmpty()) {
                data4Rule = playerElement.getPlayerOcrData().getListRecordedContainersContaining().get(0);
            } else if (!playerElement.getPlayerOcrData().getListRecordedContainersIntersecting().isEmpty()) {
                data4Rule = playerElement.getPlayerOcrData().getListRecordedContainersIntersecting().get(0);
            }
            if (data4Rule != null) {
                if (mre.fitsAssignConfiguration(data4Rule)) {
                        ArrayList result = mre.getResult();
                        if (result != null && !result.isEmpty()) {
                            GoContainerV2 matchingContainer = (GoContainerV2) result.get(0);
                            // Both rectangles of the matched container are recalculated before its
                            // outer rectangle is read for the result.
                            GeoObjectContainerService.calculateVirtualInnerRectangle(matchingContainer);
                            GeoObjectContainerService.calculateOuterRectangle(matchingContainer);
                            data.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(matchingContainer.getRectangle(), FeatureDetectionState.DETECTED_ONE));
                            return;
                        }
                }
            }
        }

        // generic detection
        System.out.println("--------- using generic detection algorithm -------------");
        TopologicalContainerMatcher matcher = new TopologicalContainerMatcher();
        GoContMatchingResult res = matcher.findMatchingContainers(data);
        // holds the score values for the mappings of each part of the matching result
        HashMap<GocRec2PlayMapping, Integer> rightScores = new HashMap<GocRec2PlayMapping, Integer>();
        for (GoContainerV2 recContainer : res.rightContainers.keySet()) {
            PlayerMappingService.addMappingsForContainer(rightScores, recContainer, res.rightContainers.get(recContainer));
        }
        // Only the right and left groups are checked for special treatment; the other group's flag
        // is not computed.
        boolean specialTreatmentRight = GoContainerTreatmentDecisionService.checkContainerForSpecialTreatment(rightScores.keySet());
        HashMap<GocRec2PlayMapping, Integer> leftScores = new HashMap<GocRec2PlayMapping, Integer>();
        for (GoContainerV2 recContainer : res.leftContainers.keySet()) {
            PlayerMappingService.addMappingsForContainer(leftScores, recContainer, res.leftContainers.get(recContainer));
        }
        boolean specialTreatmentLeft = GoContainerTreatmentDecisionService.checkContainerForSpecialTreatment(leftScores.keySet());
        HashMap<GocRec2PlayMapping, Integer> otherScores = new HashMap<GocRec2PlayMapping, Integer>();
        for (GoContainerV2 recContainer : res.allContainers.keySet()) {
            PlayerMappingService.addMappingsForContainer(otherScores, recContainer, res.allContainers.get(recContainer));
        }
        FinalPlayerResultFinder finalResultFinder = new FinalPlayerResultFinder(data, specialTreatmentRight, specialTreatmentLeft);
        // select best player containing to recorder element
        HashMap<GocRec2PlayMapping, Integer> scores = finalResultFinder.findTopologicalPartnersInResults(rightScores, leftScores, otherScores, data);
        // remove bullshit
        BullshitRemoverService.removeBullshitFromMappings(scores);

        HashMap<GocRec2PlayMapping, Integer> mapHighestScores = null;
        // Several candidates must score above 3, that is at least 4, to survive. A single
        // candidate only needs a score above 0. For example, scores {A=5, B=2} keep only A, while
        // {A=1} keeps A.
        if (scores.size() > 1) {
            mapHighestScores = PlayerMappingService.getValuesHigherThan(scores, 3);
        } else {
            mapHighestScores = PlayerMappingService.getValuesHigherThan(scores, 0);
        }

        // take special mapping if exists
        GocRec2PlayMapping mapping = SpecialMappingServices.combineMatchingContainers(scores);
        System.out.println("test");
        if (mapping == null) {
            // all new or non-new i.e. identical objects in several representations
            MappingPostProcessingService.checkForNewAndRemoveNonNew(mapHighestScores);
            MappingPostProcessingService.checkAndRemoveSpecialMappingsIfContainsEachOther(mapHighestScores);
            // - detect wether a master container needs to be created
            mapping = MappingPostProcessingService.checkIfMasterContainerIsNeededAndCreate(mapHighestScores, rightScores, leftScores);
            if (mapping == null) {
                return;
            }
        }

        GocRec2PlayMapping finalResult = mapping;

        // computes and caches the relation of special mappings
        mapping.getRelationSpecialMappingToAllMappings();
        // check for empty action rectangle
        if (isActionRectangleEmpty(data, finalResult)) {
            Rectangle r = EmptyActionRectangleFinder.findRectangle(data.getParent(), finalResult.gocRec, finalResult.gocPlay);
            if (r != null) {
                data.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(r, FeatureDetectionState.DETECTED_ONE));
            }
        } else if (isSparseMappingWithoutGeoTag(finalResult) && finalResult.gocRec.getRectangleVirtualOuter() != null
                && RectangleServices.containsEachOtherNearly(data.getRecordedActionRectangle().rectangle, finalResult.gocRec.getRectangleVirtualOuter(), 6)) {
            data.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(finalResult.gocPlay.getRectangleVirtualOuter(), FeatureDetectionState.DETECTED_ONE));
        } else if (isSparseMappingWithoutGeoTag(finalResult) && RectangleServices.containsEachOtherNearly(data.getRecordedActionRectangle().rectangle, finalResult.gocRec.getRectangleVirtualInner(), 5)) {
            data.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(finalResult.gocPlay.getRectangleVirtualInner(), FeatureDetectionState.DETECTED_ONE));
        } else {
            detectRectangleFromGoMatches(data, finalResult);
        }
        // These checks only print; they do not alter the result.
        if (data.getPlayerRecognizedRectangle() == null) {
            System.out.println("Fuck");
            System.out.println("");
        }
        if (data.getRecordedActionRectangle() != null
                && data.getRecordedActionRectangle().rectangle != null
                && (data.getRecordedActionRectangle().rectangle.width < 6 || data.getRecordedActionRectangle().rectangle.height < 6)) {
            System.out.println("");
        }
    }

    private static boolean isSparseMappingWithoutGeoTag(GocRec2PlayMapping finalResult) {
        // Sparse means fewer than half of the mappings are special. A NaN relation fails this
        // test, so such a mapping is never sparse.
        if (finalResult.getRelationSpecialMappingToAllMappings() < 0.5
                && !MacroTagServices.hasGeographicalTag(finalResult.getGocRec(), MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_ONE_GRAPHICAL_OBJECT))) {
            return true;
        }
        return false;
    }

    /**
     * returns all elements of the given hash map m which values are higher then
     * given limit
     *
     * @param m - map with key value pair
     * @param limit - limit to test the values against
     */
    static public HashMap<GocRec2PlayMapping, Integer> getValuesHigherThan(HashMap<GocRec2PlayMapping, Integer> m, int limit) {
        // The capacity is only a sizing hint; a size of 1 gives capacity 0, which HashMap accepts.
        // The input map is not modified, and keys and values are shared with it.
        HashMap<GocRec2PlayMapping, Integer> newMap = new HashMap<GocRec2PlayMapping, Integer>(m.size() / 2);
        for (Map.Entry<GocRec2PlayMapping, Integer> entry : m.entrySet()) {
            // The comparison is strict: an entry whose value equals the limit is dropped.
            if (limit < entry.getValue()) {
                newMap.put(entry.getKey(), entry.getValue());
            }
        }
        return newMap;
    }

    private static void addMappingsForContainer(HashMap<GocRec2PlayMapping, Integer> map, GoContainerV2 recContainer, GoContMatching matching) {
        for (GoContainerV2 playContainer : matching.getListPlayerContainer()) {
            // Levels are computed per container at creation time and are used later by checks such
            // as ResultFinderCheckService.checkParentContainerForRectangleRemoving.
            map.put(new GocRec2PlayMapping(recContainer, GeoObjectContainerService.getLevelOfContainer(recContainer), playContainer, GeoObjectContainerService.getLevelOfContainer(playContainer)), 1);

        }
    }

    private static boolean detectRectangleFromGoMatches(PlayerOcrProcessingData data, GocRec2PlayMapping resultContainerMapping) {
        // Builds a map from each recorded basic object that lies nearly inside the action
        // rectangle (tolerance 6) to the player objects matching it. It then transfers the action
        // rectangle from the bounds of those recorded objects to the bounds of their chosen player
        // partners. The boolean result is ignored by mapPlayerToRecorder; only the rectangle set
        // on data matters.
        ArrayList<GoV2> listPlayBoxes = GeoObjectService.getBasicObjects(resultContainerMapping.getGocPlay());
        HashMap<GoV2, ArrayList<GoV2>> map = new HashMap<GoV2, ArrayList<GoV2>>();
        for (GoV2 goRec : GeoObjectService.getBasicObjects(resultContainerMapping.getGocRec())) {
            System.out.println("");
            if (RectangleServices.containsNearly(data.getRecordedActionRectangle().rectangle, goRec.getRect(), 6)) {
                for (GoV2 goPlay : listPlayBoxes) {
                    if (goPlay instanceof PatternObjectV2) {
                        PatternObjectV2 pattern = (PatternObjectV2) goPlay;
                        for (GoV2 goRecordedPattern : data.getMapPatternToGoRecorded().get(pattern)) {
                            // Reference identity: a pattern counts only for the exact recorded
                            // object instance it was linked to.
                            if (goRecordedPattern == goRec) {
                                ArrayList<GoV2> listGo = map.get(goRecordedPattern);
                                if (listGo == null) {
                                    listGo = new ArrayList<GoV2>(3);
                                }
                                listGo.add(pattern);
                                map.put(goRecordedPattern, listGo);
                            }
                        }
                    } else if (GoComparisonSrvc.doObjectsMatch(goPlay, goRec, true) != null) {
                        ArrayList<GoV2> listGo = map.get(goRec);
                        if (listGo == null) {
                            listGo = new ArrayList<GoV2>(3);
                        }
                        listGo.add(goPlay);
                        map.put(goRec, listGo);
                    }
                }
            }
        }
        if (map.isEmpty()) {
            // No recorded object in the action area had a partner, so no rectangle is set.
            return false;
        }
        // calculate outer rectangles - active area and matched objects
        Rectangle rectMatchedPlayGo = GeoObjectService.getSurroundingRectangleOfGoList(map.keySet());
        List<GoV2> listMatchedPlayGo = new ArrayList<GoV2>();
        for (ArrayList<GoV2> listGo : map.values()) {
            GoV2 goToUse = listGo.get(0);
            // With several candidates and a mostly special mapping, the neighbour counter picks
            // the partner. It is evaluated over the whole mapping, so each ambiguous key gets the
            // same result. If it finds none, the whole detection fails.
            if (listGo.size() > 1 && resultContainerMapping.getRelationSpecialMappingToAllMappings() >= 0.5) {
                SpecialMappingNeighbourCounter counter = new SpecialMappingNeighbourCounter();
                counter.count(data, resultContainerMapping);
                goToUse = counter.getResult();
                if (goToUse == null) {
                    return false;
                }
            }
            listMatchedPlayGo.add(goToUse);
        }
        Rectangle rectMatchedPlayerInWindow = GeoObjectService.getSurroundingRectangleOfGoList(listMatchedPlayGo);
        GoV2 goMatchedRec = new GoV2(rectMatchedPlayGo);
        GoV2 goMatchedPlay = new GoV2(rectMatchedPlayerInWindow);
        // The recorded action rectangle is re-expressed on the player side using the two bounding
        // boxes as reference.
        data.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(PlayerRectangleService.getNewRectangle(data.getRecordedActionRectangle().rectangle, goMatchedRec, goMatchedPlay), FeatureDetectionState.DETECTED_ONE));
        return true;
    }

    public static MappingType hasSpecialMapping(GoContainerV2 goc1, GoContainerV2 goc2) {
        // Check wether both containers are equal (equal type)
        for (MacroTag tag1 : goc1.getListGeographTags()) {
            // New and const tags on the first container are ignored.
            if (tag1.equalsValueAndType(MT.getNew()) || tag1.equalsValueAndType(MT.getConst())) {
                continue;
            }
            for (MacroTag tag2 : goc2.getListGeographTags()) {
                // New and const tags on the second container are skipped as well.
                if (tag2.equalsValueAndType(MT.getNew()) || tag2.equalsValueAndType(MT.getConst())) {
                    continue;
                }
                if (tag1.equalsValueAndType(tag2)) {
                    // Identical value and type wins at once. Otherwise a similarity is reported
                    // when the types match and the values form one of the listed pairs in either
                    // order. The first qualifying pair in list order decides the result.
                    return MappingType.CONTAINER_EQUALITY;
                }

                if (tag1.getTagType() == tag2.getTagType()) {
                    if (hasTagValuePair(tag1, tag2, 17, 19)
                            || hasTagValuePair(tag1, tag2, 17, 18)
                            || hasTagValuePair(tag1, tag2, 19, 18)) {
                        return MappingType.CONTAINER_SIMILARITY;
                    }
                }
            }
        }   // Ende for(*)
        return null;
    }

    private static boolean hasTagValuePair(MacroTag tag1, MacroTag tag2, int value1, int value2) {
        // Order-insensitive: for values (17, 18), tag values 18/17 match through the first branch
        // and 17/18 through the second.
        if (tag1.getTagValue() == value2 && tag2.getTagValue() == value1) {
            return true;
        } else if (tag1.getTagValue() == value1 && tag2.getTagValue() == value2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * return true if neither a geo string object nor a container of the given
     * mapping lies within or on the action rectangle
     */
    private static boolean isActionRectangleEmpty(PlayerOcrProcessingData data, GocRec2PlayMapping mapping) {
        // Only the recorded container is examined; the player side plays no part in this test.
        List<GoV2> geoObjects = GeoObjectService.getBasicObjects(mapping.gocRec);
        Rectangle actionRect = data.getRecordedActionRectangle().rectangle;

        for (GoV2 match : geoObjects) {
            // Any recorded basic object touching or inside the action rectangle makes it
            // non-empty.
            if (actionRect.contains(match.getRect()) || actionRect.intersects(match.getRect())) {
                return false;
            }
        }
        List<GoContainerV2> basicContainers = GeoObjectContainerService.getBasicContainers(mapping.gocRec);
        for (GoContainerV2 match : basicContainers) {
            // A basic container whose outer rectangle nearly coincides with the action rectangle
            // (tolerance 6) also counts as content.
            if (RectangleServices.containsEachOtherNearly(actionRect, match.getRectangleVirtualOuter(), 6)) {
                return false;
            }
        }
        return true;
    }
}	// Ende class
