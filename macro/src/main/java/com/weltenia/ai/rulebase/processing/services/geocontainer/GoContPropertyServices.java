/*
 * Static checks on what a GoContainerV2 holds, used by the grid emptiness check to tell a
 * container with content apart from one that has only lines and its own OCR rect.
 */
package com.weltenia.ai.rulebase.processing.services.geocontainer;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

public class GoContPropertyServices {

    /**
     * Überprüft ob der Container ein OCR Rect hat.
     * 
     * @param cont - Container
     * @return boolean true - wenn es ein OCR Rect hat
     */
    public static boolean hasOcrRect(GoContainerV2 cont) {
        if (cont.getOcrRect() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Überprüft ob der Container nur Linien und ein OCR Rect besitzt
     * 
     * @param cont - Container
     * @return boolean true - wenn es nur Linien und sein eigenes OCR Rect enthält
     */
    public static boolean hasOnlyOcrRectAndLines(GoContainerV2 cont) {
        // Any nested container makes the result false before the object list is looked at.
        if (cont.getListGoContInsd().isEmpty() == false) {
            return false;
        } else {
            // Each geo object must be an OcrLineV2 or the very OcrRectV2 instance returned by
            // getOcrRect, compared by reference and not by equals. Any other OcrRectV2, or any
            // OcrRectV2 when the container has no OCR rect, gives false. An empty object list
            // gives true.
            for (GoV2 geoObject : cont.getListGo()) {
                if (!(geoObject instanceof OcrLineV2)) {
                    if (geoObject instanceof OcrRectV2) {
                        if (cont.getOcrRect() != null) {
                            if (geoObject != cont.getOcrRect()) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;

    }



}
