/*
 * Orders topological objects by the bottom edge of their rectangle, y plus height. A single shared
 * instance comes from getInstance.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;

import java.util.Comparator;

public class GoV2ByYplusSizeValueComparator implements Comparator<TopologicalObjectV2>
{

    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static GoV2ByYplusSizeValueComparator instance = null;

    public static GoV2ByYplusSizeValueComparator getInstance()
    {
        if (GoV2ByYplusSizeValueComparator.instance == null)
        {
            GoV2ByYplusSizeValueComparator.instance = new GoV2ByYplusSizeValueComparator();
        }
        return GoV2ByYplusSizeValueComparator.instance;
    }

    @Override
    public int compare(TopologicalObjectV2 o1, TopologicalObjectV2 o2)
    {
        if (o1.getRectangle() != null && o2.getRectangle() != null)
        {
            // Example: y 50 with height 10 against y 40 with height 30 gives 60 - 70 = -10, so the
            // first sorts earlier even though it starts lower.
            return (o1.getRectangle().y + o1.getRectangle().height) - (o2.getRectangle().y + o2.getRectangle().height);
        } else
        {
            // When either rectangle is null the result is 1.
            return 1;
        }
    }

}
