/*
 * Carries the objects found inside an action rectangle and the analysed rectangle itself, both
 * passed in through setters. Each field is null until its setter runs, and the getters return the
 * stored references unchanged.
 */
package RuleBase.objects.player;

import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;

import RuleBase.objects.basic.GeoObject;

import java.util.ArrayList;

public class PlayerPredictorData
{
    protected ArrayList<GeoObject> listObjectsInActionRectangle = null;
    protected PlayerAnalyzedRect analyzedRectangle = null;

    /**
     * Leaves both fields null; callers must set them before reading.
     */
    public PlayerPredictorData()
    {
    }

    public ArrayList<GeoObject> getListObjectsInActionRectangle()
    {
        return listObjectsInActionRectangle;
    }

    public void setListObjectsInActionRectangle(ArrayList<GeoObject> listObjectsInActionRectangle)
    {
        this.listObjectsInActionRectangle = listObjectsInActionRectangle;
    }

    public PlayerAnalyzedRect getAnalyzedRectangle()
    {
        return this.analyzedRectangle;
    }

    public void setAnalyzedRectangle(PlayerAnalyzedRect analyzedRectangle)
    {
        this.analyzedRectangle = analyzedRectangle;
    }
}
