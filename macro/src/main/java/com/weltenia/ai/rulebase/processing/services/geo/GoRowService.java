/*
 * Groups geometric objects into text rows. The list is first sorted into reading order by
 * GoRowComparator, then cut into runs of consecutive objects that share a row with the first
 * object of each run. The row test compares vertical spans widened by half an object's height. Its
 * nonzero result, the vertical centroid difference, is what the comparator uses as its primary
 * key.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class GoRowService
{

    /**
     * Sorts the caller's list in place as a side effect, then consumes a copy, so the caller's
     * list ends up reordered but not emptied. Each row starts with the first unassigned object.
     * Following objects join while the row test against that first object returns zero or a
     * positive value, and the first negative value closes the row.
     */
    public static ArrayList<ArrayList<GoV2>> mapTransObjInRectToRows(ArrayList<GoV2> GoArrayList)
    {

        /*
         * ############### 1> set objects
         */

        ArrayList<ArrayList<GoV2>> RowMap = new ArrayList<ArrayList<GoV2>>();

        GoRowComparator.bubbleSort(GoArrayList);
        // clone makes a shallow copy, so removing entries from it leaves GoArrayList intact.
        ArrayList<GoV2> insertTemp = (ArrayList<GoV2>) GoArrayList.clone();

        /*
         * ############### 2> create mapping
         */

        while (!insertTemp.isEmpty())
        {
            GoV2 nextPoint = insertTemp.remove(0);
            GoV2 elementOne = nextPoint;

            if (nextPoint instanceof GoV2)
            {
                ArrayList<GoV2> assignList = new ArrayList<GoV2>();
                assignList.add(elementOne);

                while (!insertTemp.isEmpty())
                {
                    nextPoint = insertTemp.get(0);
                    GoV2 elementTwo = nextPoint;

                    if (elementTwo instanceof GoV2)
                    {
                        // Always compares against the row's first object, not the previous one, so
                        // a slowly drifting sequence of objects does not chain into a single row.
                        if (GoRowService.areGeoStringsOnSameRow(elementOne, elementTwo) >= 0)
                        {
                            /* Remove elementTwo */
                            assignList.add(elementTwo);
                            nextPoint = insertTemp.remove(0);
                        } else
                        {
                            break;
                        }

                    } else
                    {
                        nextPoint = insertTemp.remove(0);
                    }
                }
                if (!assignList.isEmpty())
                {
                    RowMap.add(assignList);
                }
            }

        }

        return RowMap;
    }

    /**
     * True only when each neighbouring pair, in argument order, shares a row. Fewer than two
     * objects give false.
     */
    public static boolean areGeoStringsOnSameRow(GoV2... geoObjects)
    {
        if (geoObjects.length <= 1)
        {
            return false;
        }
        else
        {
            for (int i = 0; i < geoObjects.length-1; i++)
            {
                if (areGeoStringsOnSameRow(geoObjects[i], geoObjects[i+1]) != 0)
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * List form of the same neighbour-by-neighbour check, also false for fewer than two objects.
     */
    public static boolean areGeoStringsOnSameRow(List<GoV2> geoObjects)
    {
        if (geoObjects.size() <= 1)
        {
            return false;
        }
        else
        {
            for (int i = 0; i < geoObjects.size()-1; i++)
            {
                if (areGeoStringsOnSameRow(geoObjects.get(i), geoObjects.get(i+1)) != 0)
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns 0 when the two objects share a row. Otherwise it returns a's vertical centroid minus
     * b's, which is negative when a lies higher.
     */
    public static int areGeoStringsOnSameRow(GoV2 a, GoV2 b)
    {

        // Two objects share a row if the vertical span of one lies within the span of the other,
        // widened by half of its height on each side

        boolean inTolWithB = false;
        boolean inTolWithA = false;

        Point[] aPoints = RectangleServices.getCornerPoints(a.getRect());
        Point[] bPoints = RectangleServices.getCornerPoints(b.getRect());

        // Example: a with corner 0 at y 100, corner 3 at y 120 and height 20 widens to 90..130. A
        // b spanning 95..125 fits inside, so the pair shares a row. Odd heights round the half
        // down, so a height of 5 widens by 2.
        int a_p0 = aPoints[0].y - (a.getRect().height/2);
        int a_p1 = aPoints[3].y + (a.getRect().height/2);
        int b_p0 = bPoints[0].y;
        int b_p1 = bPoints[3].y;

        if (b_p0 >= a_p0 && b_p1 <= (a_p1))
        {
            inTolWithB = true;
        }

        // The second test swaps the roles, so a small object next to a tall one matches in either
        // argument order.
        a_p0 = aPoints[0].y;
        a_p1 = aPoints[3].y;
        b_p0 = bPoints[0].y - (b.getRect().height/2);
        b_p1 = bPoints[3].y + (b.getRect().height/2);

        if (a_p0 >= b_p0 && a_p1 <= (b_p1))
        {
            inTolWithA = true;
        }

        if (inTolWithA || inTolWithB)
        {
            return 0;
        } else
        {
            return RectangleServices.getCentroidOfRect(a.getRect()).y - RectangleServices.getCentroidOfRect(b.getRect()).y;
        }
    }

}
