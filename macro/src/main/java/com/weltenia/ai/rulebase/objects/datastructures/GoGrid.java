/*
 * Declares only a no-argument constructor and no fields, so instances carry no data of their own.
 */
package com.weltenia.ai.rulebase.objects.datastructures;

import java.util.HashMap;

/**
 * This class represents a grid of geo objects that exist inside a geo
 * container. This class is used for any object that has a grid representation
 * like data in a table
 *
 */
public class GoGrid{

    public GoGrid() {
        new HashMap<>(20);
    }

}
