/*
 * Stores a reference geometric object with the objects detected as matching it, kept in a list
 * that starts empty and is filled through the live list returned by the getter.
 */
package RuleBase.objects.player;

import RuleBase.objects.basic.GeoObject;

import java.util.ArrayList;

public class PatternMatchingData
{
    protected GeoObject referenceObject;
    protected ArrayList<GeoObject> listDetectedPatterns;

    public PatternMatchingData(GeoObject referenceObject)
    {
        this.referenceObject = referenceObject;
        this.listDetectedPatterns = new ArrayList<>();
    }

    public GeoObject getReferenceObject()
    {
        return referenceObject;
    }

    public ArrayList<GeoObject> getListDetectedPatterns()
    {
        return listDetectedPatterns;
    }

    @Override
    public String toString()
    {
        return "PatternMatchingData{" + "referenceObject=" + referenceObject + ", listDetectedPatterns=" + listDetectedPatterns + '}';
    }
}
