/*
 * Stand-in for the tutorial server's data model class com.almanac.model.MacroOverviewsV2 (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MacroOverviewsV2 implements Serializable {

    private int numOfResults;
    private List<MacroOverviewV2> macroOverviews = new ArrayList<>();

    public int getNumOfResults() {
        return numOfResults;
    }

    public void setNumOfResults(int numOfResults) {
        this.numOfResults = numOfResults;
    }

    public List<MacroOverviewV2> getMacroOverviews() {
        return macroOverviews;
    }

    public void setMacroOverviews(List<MacroOverviewV2> macroOverviews) {
        this.macroOverviews = macroOverviews;
    }
}
