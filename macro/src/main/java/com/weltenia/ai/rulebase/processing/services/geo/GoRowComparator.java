/*
 * Orders geometric objects in reading order, top row first and then left to right within a row,
 * and sorts a list in place by that order using repeated exchange passes.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.util.ArrayList;

public class GoRowComparator
{

    /**
     * public method to compare two geometry objects
     * 
     * @param a
     *            first go
     * @param b
     *            second go
     * @return int row difference, or the horizontal centroid difference if both lie on the same row
     */
    public static int compare(GoV2 a, GoV2 b)
    {

        // A null on either side counts as equal, so the sort never swaps it.
        if (a == null || b == null)
        {
            return 0;
        }

        // A nonzero result is the vertical centroid difference, so the higher object, the one with
        // the smaller y, sorts first.
        int rowdiff = GoRowService.areGeoStringsOnSameRow(a, b);

        if (rowdiff != 0)
        {
            return rowdiff;
        } else
        {
            // Example: both on one row with centroids at x 40 and x 15 gives 25, so a sorts after
            // b.
            return RectangleServices.getCentroidOfRect(a.getRect()).x - RectangleServices.getCentroidOfRect(b.getRect()).x;
        }

    }

    /**
     * public method to bubble-sort a given arraylist
     * 
     * @param GoArrayList
     *            arraylist of geometry objects
     */
    public static void bubbleSort(ArrayList<GoV2> GoArrayList)
    {

        int n = GoArrayList.size();

        boolean doMore = true;

        while (doMore)
        {
            int swaps = 0;
            // every pass shortens the range still to be sorted; the shortened range is kept for the next round
            for (int pass = 0; pass <= n - 1; pass++, n--)
            {
                for (int i = 0; i < n - 1; i++)
                {
                    // Only a strictly positive result swaps, so objects that compare equal keep
                    // their relative order.
                    if (GoRowComparator.compare(GoArrayList.get(i), GoArrayList.get(i + 1)) > 0)
                    {
                        // exchange elements
                        GoV2 temp = GoArrayList.get(i);
                        GoArrayList.set(i, GoArrayList.get(i + 1));
                        GoArrayList.set(i + 1, temp);
                        swaps++;
                    }
                }
            }
            // Another full round follows whenever any swap happened; the loop ends after a round
            // with no swaps.
            doMore = swaps != 0;
        }
    }

}
