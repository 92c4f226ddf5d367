/*
 * Gives the recorder side its own shared SpaceDp instance, separate from the player's.
 */
package com.weltenia.macro.rulebase.objects.datastructrures.dp;

import java.io.Serializable;

public final class SpaceDpRecorder extends SpaceDp implements Serializable {

    private static final long serialVersionUID = -1;

    /**
     * Singleton pattern
     */
    private static SpaceDpRecorder instance = null;



    ////////////////////////////////////////////////////////////
    /////////////// Getter, Setter
    ////////////////////////////////////////////////////////////


    public static SpaceDpRecorder getInstance() {
        // Builds the instance lazily on the first call; later calls return that same object until
        // setInstance replaces it.
        if(instance == null)
            instance = new SpaceDpRecorder();
        return instance;
    }

    public static void setInstance(SpaceDpRecorder instance) {
        // Setting null leads getInstance to build a new empty instance on its next call.
        SpaceDpRecorder.instance = instance;
    }



}
