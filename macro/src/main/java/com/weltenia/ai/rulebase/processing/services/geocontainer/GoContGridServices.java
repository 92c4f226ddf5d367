/*
 * Static helpers over a GoContGrid: one reports whether every container in the grid holds nothing
 * beyond lines and its own OCR rect, and the other copies the grid's first row as the headline.
 */
package com.weltenia.ai.rulebase.processing.services.geocontainer;

import com.weltenia.ai.rulebase.objects.datastructures.GoContGrid;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.util.ArrayList;
import java.util.Arrays;

public class GoContGridServices {

    /**
     * Überprüft ob der Grid nur leere GoContainer enthält
     * 
     * @param grid - Container Grid
     * @return boolean true- wenn es leer ist
     */
    public static boolean isGridEmpty(GoContGrid grid) {
        // Returns false at the first container that holds more than lines and its own OCR rect; a
        // grid with no containers yields true.
        for (GoContainerV2[] tempArray : grid.getGridObjects()) {
            for (GoContainerV2 container : tempArray) {
                if (GoContPropertyServices.hasOnlyOcrRectAndLines(container) == false) {
                    return false;
                }
            }
        }
        return true;
    }


    public static ArrayList<GoContainerV2> getHeadLine(GoContGrid grid) {
        // Row 0 is taken as the headline. The result is a new ArrayList, so changing it leaves the
        // grid array untouched, but the containers in it are shared with the grid. A grid with no
        // rows makes the index access throw.
        ArrayList<GoContainerV2> headline = new ArrayList<>(grid.getGridObjects()[0].length);
        headline.addAll(Arrays.asList(grid.getGridObjects()[0]));
        return headline;
    }

}
