/*
 * Compares the area covered by the recorded and player objects of a Goc2GoV2Matching.
 */
package com.weltenia.macro.rulebase.player.objects.services;

import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.macro.rulebase.player.objects.Goc2GoV2Matching;

import java.awt.Rectangle;

public class Goc2GoV2MatchingServices {


    public static boolean isSizeOfPlayerMatchingElementsSmallerAsRecObjs(Goc2GoV2Matching gocMatching, double factor) {

        // Each list is built fresh from the matched pairs, so recorded and player boxes cover the
        // same number of objects.
        Rectangle boundingRecRec = GeoObjectService.calculateRectangleContainingGeoObjects(gocMatching.getGoRecList());
        Rectangle boundingRecPlay = GeoObjectService.calculateRectangleContainingGeoObjects(gocMatching.getGoPlayList());

        /* Compare bounding boxes */
        if(boundingRecRec.width * boundingRecRec.height * factor >= boundingRecPlay.width * boundingRecPlay.height) {
            return true;
        } else {
            return false;
        }
    }



}
