/*
 * Pairs two GoContainerV2 objects, one labelled master and one other, in public fields set by the
 * constructor.
 */
package com.weltenia.ai.rulebase.objects.datastructures;

public class ContainerCombination {
    public GoContainerV2 gocMaster;
    public GoContainerV2 gocOther;

    public ContainerCombination(GoContainerV2 gocMaster, GoContainerV2 gocOther) {
        this.gocMaster = gocMaster;
        this.gocOther = gocOther;
    }

}
