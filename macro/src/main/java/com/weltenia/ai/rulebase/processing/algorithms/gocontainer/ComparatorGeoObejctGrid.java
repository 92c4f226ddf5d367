/*
 * Orders geo objects by the x coordinate of their rectangles, returning 1 when the first lies
 * further right, -1 when it lies further left and 0 when both share the same x.
 */
package com.weltenia.ai.rulebase.processing.algorithms.gocontainer;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.util.Comparator;

public class ComparatorGeoObejctGrid implements Comparator<GoV2>
{

    @Override
    public int compare(GoV2 arg0, GoV2 arg1)
    {
        if (arg0.getRect().x > arg1.getRect().x)
        {
            return 1;
        } else
        {
            return arg0.getRect().x < arg1.getRect().x ? -1 : 0;
        }
    }

}
