/*
 * Holds the geometric and tag tests used when choosing among container mappings. One test checks
 * whether a recorded container sits in the window or carries the new tag. Another checks whether a
 * mapping's parent containers are all small compared with the window. A third checks whether a
 * container may get special treatment, based on its new tag, its nesting, overlapping geo strings
 * and its height ratio.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.awt.Rectangle;
import java.util.ArrayList;

public class ResultFinderCheckService {

    /**
     * test whether the container lies in the window or in a new area of the
     * application - for the cases we do splitting if not necessary
     */
    static boolean isContainerInWindowOrNew(PlayerOcrProcessingData data, GoContainerV2 recContainer) {
        // test window surrounding
        if (RectangleServices.containsNearly(data.getWindowsProperties().rectWindow, recContainer.getRectangle(), 10)) {
            return true;
        }
        // test new tags...
        boolean isTagNew = false;
        for (MacroTag tag : recContainer.getListGeographTags()) {
            if (tag.equalsValueAndType(MT.getNew())) {
                isTagNew = true;
                break;
            }
        }
        if (isTagNew) {
            return true;
        }
        return false;
    }

    /**
     * return true if no parent container whose virtual inner rectangle exceeds
     * 33.3 percent of the window area exists
     *
     * @param data - OcrProcassingData
     * @param mapping - (GocRec, GocPlay) pair for which the check is performed
     */
    public static boolean checkParentContainerForRectangleRemoving(PlayerOcrProcessingData data, GocRec2PlayMapping mapping) {
        // Mappings at level 0 or below, including those built without levels, never pass.
        if (mapping.recLevel <= 0) {
            return false;
        }
        Rectangle windowRect = data.getWindowsProperties().rectWindow;
        int windowArea = windowRect.width * windowRect.height;
        for (GoContainerV2 parentContainer : mapping.gocRec.getListParentOfVirtualInnerRectangle()) {
            Rectangle parentRect = parentContainer.getRectangleVirtualInner();
            int size = parentRect.width * parentRect.height;
            double relativeSize = (double) size / windowArea;
            // Example: for a window of 1000×800 = 800000, a parent of 600×500 = 300000 gives
            // 0.375, above 0.333, so the check fails.
            if (relativeSize > 0.333) {
                return false;
            }
        }   // Ende for(*)

        return true;
    }

    public static boolean isSpecialTreatmentAllowed(GoContainerV2 container) {
        // The container must carry the new tag and hold at most one inner container.
        if (!GeoObjectContainerService.existTag(container, MT.getNew())
                || container.getListGoContInsd().size() > 1) {
            return false;
        }

        for (GoV2 go : container.getListGo()) {
            if (go instanceof GsV2) {
                ArrayList<TopologicalObjectV2> topObjects = go.getTopObjects();
                if (topObjects != null) {
                    for (TopologicalObjectV2 top : topObjects) {
                        // Any geo string overlapping another geo string in its topology rules the
                        // container out.
                        if (top instanceof GsV2) // contain an overlapping geo string
                        {
                            return false;
                        }
                    }
                }

            }
        }
        // An outer rectangle at least three times as tall as the inner one also rules it out:
        // inner height 20 with outer 60 fails, while 59 passes. The inner rectangle is read only
        // when an outer one exists.
        if (container.getRectangleVirtualOuter() != null && container.getRectangleVirtualOuter().height >= 3 * container.getRectangleVirtualInner().height) {
            return false;
        }
        return true;
    }
}
