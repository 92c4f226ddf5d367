/*
 * Gives the player side one shared SpaceDp instance.
 */
package com.weltenia.macro.rulebase.objects.datastructrures.dp;

import java.io.Serializable;

public final class SpaceDpPlayer extends SpaceDp implements Serializable {


    private static final long serialVersionUID = -1;

    private static SpaceDpPlayer instance = null;



    ////////////////////////////////////////////////////////////
    /////////////// Getter, Setter
    ////////////////////////////////////////////////////////////


    public static SpaceDpPlayer getInstance() {
        // Creates the instance on the first call; every later call returns that same object.
        if(instance == null)
            instance = new SpaceDpPlayer();
        return instance;
    }

    public static void setInstance(SpaceDpPlayer instance) {
        // Replaces the shared instance; passing null makes the next getInstance create a fresh
        // empty one.
        SpaceDpPlayer.instance = instance;
    }

}
