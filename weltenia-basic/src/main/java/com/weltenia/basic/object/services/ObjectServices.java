/*
 * Checks whether any of the given arguments is null; notIsOneOfObjectNull negates that result.
 */
package com.weltenia.basic.object.services;

public class ObjectServices
{
    public static boolean notIsOneOfObjectNull(Object... objs)
    {
        return !isOneOfObjectNull(objs);
    }

    public static boolean isOneOfObjectNull(Object... objs)
    {
        // With no arguments the loop never runs, so the result is false.
        for (Object obj : objs)
        {
            if (obj == null)
            {
                return true;
            }
        }
        return false;
    }
}
