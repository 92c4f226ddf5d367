/*
 * Orders topological objects by the right edge of their rectangle, x plus width.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;

import java.util.Comparator;

public class GoV2ByXplusSizeValueComparator implements Comparator<TopologicalObjectV2>
{

    public GoV2ByXplusSizeValueComparator()
    {
    }

    @Override
    public int compare(TopologicalObjectV2 o1, TopologicalObjectV2 o2)
    {
        if (o1.getRectangle() != null && o2.getRectangle() != null)
        {
            // Example: x 10 with width 30 against x 20 with width 5 gives 40 - 25 = 15, so the
            // first sorts after the second.
            return (o1.getRectangle().x + o1.getRectangle().width) - (o2.getRectangle().x + o2.getRectangle().width);
        } else
        {
            return 1;
        }
    }

}
