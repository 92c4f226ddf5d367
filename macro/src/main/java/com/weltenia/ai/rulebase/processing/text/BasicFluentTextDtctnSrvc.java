/*
 * Decides whether the objects inside an area form fluent running text. isFluentText rejects the
 * area on the first graphic object, OCR rectangle or enclosed OCR line. Otherwise it compares how
 * many GsV2 strings are short with how many are long.
 */
package com.weltenia.ai.rulebase.processing.text;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;

import java.awt.Rectangle;
import java.util.List;

public class BasicFluentTextDtctnSrvc implements FluentTextDtctnSrvcInterface {

    private static BasicFluentTextDtctnSrvc instance = null;

    public static BasicFluentTextDtctnSrvc getInstance() {
        if (instance == null) {
            instance = new BasicFluentTextDtctnSrvc();
        }
        return instance;
    }

    @Override
    public boolean isFluentText(Rectangle area, List<GoV2> objList) {
        int numShortStrings = 0;
        int numLongStrings = 0;

        for (GoV2 obj : objList) {
            if (obj instanceof GrOV2) //se contengono grafica la scritta non è fluente
            {
                return false;
            }
            if (obj instanceof OcrLineV2) {
                Rectangle ocrLinearea = ((OcrLineV2) obj).getRectangle();
                // An OCR line whose rectangle lies inside the rectangle that
                // RectangleServices.reduceRectangleSize returns for area and 4 makes the text
                // non-fluent.
                if (RectangleServices.reduceRectangleSize(area, 4).contains(ocrLinearea)) {
                    return false;
                }
            }
            if (obj instanceof OcrRectV2) //se contengono grafica la scritta non è fluente
            {
                return false;
            }
            //calcola la variabile oss
            if (obj instanceof GsV2) {
                String objStr = ((GsV2) obj).getString().trim();
                if (objStr.length() <= 2) {
                    numShortStrings++;
                } else {
                    numLongStrings++;
                }
            }
        }
        // With no long strings the ratio would divide by zero, so such an area is never fluent.
        if (numLongStrings == 0) {
            return false;
        }
        // The casts avoid integer division. For example, 1 short and 3 long give 0.33, so true,
        // while 2 short and 4 long give exactly 0.5, so false.
        double oss = (double) numShortStrings / (double) numLongStrings;
        if (oss < 0.5) {
            return true;
        } else {
            return false;
        }
    }
}
