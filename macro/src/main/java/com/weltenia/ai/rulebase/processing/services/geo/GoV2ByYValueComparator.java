/*
 * Orders topological objects by the top y of their rectangle, for sorting from top to bottom. A
 * single shared instance is handed out by getInstance.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;

import java.util.Comparator;

public class GoV2ByYValueComparator implements Comparator<TopologicalObjectV2>
{

    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static GoV2ByYValueComparator instance = null;

    public static GoV2ByYValueComparator getInstance()
    {
        if (GoV2ByYValueComparator.instance == null)
        {
            GoV2ByYValueComparator.instance = new GoV2ByYValueComparator();
        }
        return GoV2ByYValueComparator.instance;
    }

    @Override
    public int compare(TopologicalObjectV2 o1, TopologicalObjectV2 o2)
    {
        if (o1.getRectangle() != null && o2.getRectangle() != null)
        {
            return (o1.getRectangle().y - o2.getRectangle().y);
        } else
        {
            // When either rectangle is null the result is 1, regardless of argument order.
            return 1;
        }
    }

}
