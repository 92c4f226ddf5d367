/*
 * Null-or-empty checks over any number of collections at once; the not variant simply negates the
 * result.
 */
package com.weltenia.basic.object.services;

import java.util.Collection;

public class ListServices
{
    public static boolean notIsListNullOrEmpty(Collection<? extends Collection>... list)
    {
        return !isListNullOrEmpty(list);
    }

    public static boolean isListNullOrEmpty(Collection... list)
    {
        // Returns true at the first null or empty collection. For example, a non-empty list
        // followed by an empty one gives true. With no arguments the loop never runs and the
        // result is false.
        for (Collection obj : list)
        {
            if (obj == null)
            {
                return true;
            }
            else if (obj.isEmpty())
            {
                return true;
            }
        }
        return false;
    }
}
