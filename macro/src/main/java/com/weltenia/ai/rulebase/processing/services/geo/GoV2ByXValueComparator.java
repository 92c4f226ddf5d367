/*
 * Orders topological objects by the left edge x of their rectangle, giving an ascending
 * left-to-right sort.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;

import java.util.Comparator;

public class GoV2ByXValueComparator implements Comparator<TopologicalObjectV2>
{

    public GoV2ByXValueComparator()
    {
    }

    @Override
    public int compare(TopologicalObjectV2 o1, TopologicalObjectV2 o2)
    {
        if (o1.getRectangle() != null && o2.getRectangle() != null)
        {
            return (o1.getRectangle().x - o2.getRectangle().x);
        } else
        {
            // When either rectangle is null the result is 1, whichever argument holds it.
            return 1;
        }
    }

}
