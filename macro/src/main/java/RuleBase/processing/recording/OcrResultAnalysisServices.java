/*
 * Decides whether two OCR snapshots differ strongly by matching each previous string and graphical
 * object against the current ones. It then compares the match counts with fixed fractions of the
 * previous totals.
 */
package RuleBase.processing.recording;

import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.algorithms.LevenshteinServices;

/**
 * The Class OcrResultAnalysisServices. This class provides all methods for processing the ocr result e.g.
 * comparing two ocr results. The methods are annotated and need not to be explained in detail.
 * 
 */
public class OcrResultAnalysisServices {
    
    /**
     * Compare results.
     * 
     * @param ocrDataPrevious
     *        the ocr data previous
     * @param ocrDataCurrent
     *        the ocr data current
     * @return true, if the result of previous and current result is very different
     */
    public static boolean compareResults(MaeOcrData ocrDataPrevious, MaeOcrData ocrDataCurrent) {
        
        int countEqualStrings = 0;
        
        // Each previous string is counted at most once, because the inner loop breaks on its first
        // match. Only previous items are looked up, so extra current strings never change the
        // count.
        for (GeoString gs1 : ocrDataPrevious.getMapGeoStringCurrent().keySet()) {
            for (GeoString gs2 : ocrDataCurrent.getMapGeoStringCurrent().keySet()) {
                if (gs1.getString().length() > 3 && gs2.getString().length() > 3) {
                    // Strings longer than three characters on both sides count as equal when the
                    // Levenshtein check with 0.75 passes, so small OCR misreads still match.
                    if (LevenshteinServices.areStringsNearlyEqualByLs(gs1.getString(), gs2.getString(), 0.75)) {
                        countEqualStrings++;
                        break;
                    }
                } else if (gs1.getString().length() > 1 && gs2.getString().length() > 1) {
                    if (gs1.getString().equals(gs2.getString())) {
                        countEqualStrings++;
                        break;
                    }
                }
            }
        }
        
        int countEqualRects = 0;
        
        for (GraphicalObject go1 : ocrDataPrevious.getMapGraphicalObjectCurrent().keySet()) {
            for (GraphicalObject go2 : ocrDataCurrent.getMapGraphicalObjectCurrent().keySet()) {
                // Graphical objects need the same type and an equal rectangle, with no tolerance.
                if (go1.getType().equals(go2.getType()) && go1.getRect().equals(go2.getRect())) {
                    countEqualRects++;
                    break;
                }
            }
        }
        
        double strinsgSum = ocrDataPrevious.getMapGeoStringCurrent().size();
        double rectsSum = ocrDataPrevious.getMapGraphicalObjectCurrent().size();
        
        // Example: 10 previous strings with 4 matches gives 5.0 > 4, so the result is true. 5
        // previous rectangles with 4 matches gives 4.0 > 4, which is false. Empty previous maps
        // give sums of 0 and never trigger.
        if (strinsgSum * 0.5 > countEqualStrings) {
            return true;
        }
        
        if (rectsSum * 0.8 > countEqualRects) {
            return true;
        }
        
        return false;
        
    }
    
}
