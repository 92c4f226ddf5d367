/*
 * Puts GeoString objects in reading order and sorts a list in place with that order. Rows come
 * first, as judged by OcrStringService.areGeoStringsOnSameRow, then left to right by rectangle
 * centroid.
 */
package MainProgram.Tools.screenocr;

import java.util.ArrayList;

public class GeoStringRowComparator
{
    /**
     * A null on either side counts as equal. Within one row the result is the difference of the
     * centroid x values: for example, 40 and 25 give 15, so g2 sorts first.
     */
    public static int compare(RuleBase.objects.basic.GeoString g1, RuleBase.objects.basic.GeoString g2) {
        if ((g1 == null) || (g2 == null)) {
            return 0;
        }
        int res = 0;
        if ((res = RuleBase.processing.recording.OcrStringService.areGeoStringsOnSameRow(g1, g2)) != 0) {
            return res;
        }
        return ImageProcessing.Tools.Detection.Rectangle.RectangleServices.getCentroidOfRect(g1.getRect()).x - ImageProcessing.Tools.Detection.Rectangle.RectangleServices.getCentroidOfRect(g2.getRect()).x;
    }

    /**
     * In-place bubble sort that swaps only when compare is positive, so equal items keep their
     * order; n drops after each pass, and the while loop repeats while any swap happened.
     */
    public static void bubbleSort(ArrayList<RuleBase.objects.basic.GeoString> l) {
        boolean flag = true;
        int n = l.size();

        while (flag) {
            flag = false;
            for (int i = 0; i <= n - 1; i++) {
                for (int j = 0; j < n - 1; j++) {
                    if (compare(l.get(j), l.get(j + 1)) > 0) {
                        RuleBase.objects.basic.GeoString tempGeoString = l.get(j);
                        l.set(j, l.get(j + 1));
                        l.set(j + 1, tempGeoString);
                        flag = true;
                    }
                }
                n--;
            }
        }
    }
}
