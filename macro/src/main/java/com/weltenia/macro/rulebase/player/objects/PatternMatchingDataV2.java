/*
 * Links a reference GoV2 to the list of recorded patterns detected for it. The list starts empty
 * and is handed out live, so callers add patterns through getListDetectedPatterns.
 */
package com.weltenia.macro.rulebase.player.objects;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;

import java.io.Serializable;
import java.util.ArrayList;

public class PatternMatchingDataV2 implements Serializable {

    private static final long serialVersionUID = -1;


    /* a reference object for which it will search patterns */
    protected GoV2 referenceObject;

    /* list of all (recorded) detected pattern for the reference objects */
    protected ArrayList<PatternObjectV2> listDetectedPatterns;


    public PatternMatchingDataV2(GoV2 referenceObject) {
        this.referenceObject = referenceObject;
        // Never null after construction, so callers can add to it without a check.
        this.listDetectedPatterns = new ArrayList<>();
    }



    public GoV2 getReferenceObject() {
        return referenceObject;
    }

    public ArrayList<PatternObjectV2> getListDetectedPatterns() {
        // Returns the stored list itself, not a copy.
        return listDetectedPatterns;
    }

    @Override
    public String toString() {
        // Prints the whole pattern list through each element's toString, so its output grows with
        // the number of patterns.
        return "PatternMatchingData{" +
                "referenceObject=" + referenceObject +
                ", listDetectedPatterns=" + listDetectedPatterns +
                '}';
    }


}
