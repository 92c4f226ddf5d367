/*
 * Holds the player-side mapping lists for one container of geometric objects, one list per
 * neighbouring direction plus one for objects with no mapping, on top of the geometry and type
 * kept by the base container. Every list starts as null and is only filled through its setter, and
 * each getter hands back that same list rather than a copy. checkConsistency compares the
 * upper-left mappings with the upper-left objects of another container and drops the mappings that
 * no longer match, so the upper-left list must be set before it is called.
 */
package RuleBase.objects.macro;

import RuleBase.objects.enums.GeoObjectContainerType;
import RuleBase.objects.player.MappingRecToPlayElem;
import RuleBase.objects.player.MappingRecorderToPlayerObj;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Special application for Macro player geometrical objects container
 *
 */
public class PlayerGeoObjectContainer extends GeoObjectContainer
{

    /**
     * Each list stays null until its setter runs, so callers must null-check before iterating.
     */
    protected ArrayList<MappingRecorderToPlayerObj> listMappingObjectsUpperLeft = null;
    protected ArrayList<MappingRecorderToPlayerObj> listMappingObjectsUpper = null;
    protected ArrayList<MappingRecorderToPlayerObj> listMappingObjectsUpperRight = null;

    protected ArrayList<MappingRecorderToPlayerObj> listMappingObjectsLeft = null;
    protected ArrayList<MappingRecorderToPlayerObj> listMappingObjectsRight = null;

    protected ArrayList<MappingRecorderToPlayerObj> listMappingObjectsLowerLeft = null;
    protected ArrayList<MappingRecorderToPlayerObj> listMappingObjectsLower = null;
    protected ArrayList<MappingRecorderToPlayerObj> listMappingObjectsLowerRight = null;

    protected ArrayList<MappingRecorderToPlayerObj> listNoMapping = null;

    /**
     * Only the rectangle and type reach the base class; all mapping lists remain null after
     * construction.
     */
    public PlayerGeoObjectContainer(Rectangle geoAttributes, GeoObjectContainerType type)
    {
        super(geoAttributes, type);
    }

    /**
     * Removes upper left mappings whose recorder objects no longer exist in the upper left objects of the original container.
     */
    public void checkConsistency(GeoObjectContainer original)
    {
        // Removals are gathered here and applied after the loop, because removing from the list
        // while iterating it with for-each would throw ConcurrentModificationException.
        ArrayList<MappingRecorderToPlayerObj> toRemove = new ArrayList<>();
        // Throws NullPointerException if setListMappingObjectsUpperLeft was never called.
        for(MappingRecorderToPlayerObj m : listMappingObjectsUpperLeft)
        {
            boolean exist = false;
            // The cast is unchecked, so an element of another type surfaces as a
            // ClassCastException at this loop variable rather than at the cast.
            for(TransitionObject o : original.listObjectsUpperLeft)
            {
                // A mapping counts as existing if any of its recorder elements shares an object id
                // with any upper-left object of the original; e.g. element ids {4, 9} against
                // original ids {9} keeps it.
                for(MappingRecToPlayElem mRec : m.getListMappingRecToPlayElem())
                {
                    if(mRec.getTransitionObjRecorder().getGeoObject().getObjectId() == o.getGeoObject().getObjectId())
                    {
                        exist = true;
                        break;
                    }
                }
                // Stops scanning the original's objects once a match is found, since one hit is
                // enough.
                if(exist) break;
            }
            // A mapping with an empty element list never matches and is always removed.
            if(!exist) toRemove.add(m);
        }
        listMappingObjectsUpperLeft.removeAll(toRemove);
    }

    public ArrayList<MappingRecorderToPlayerObj> getListMappingObjectsUpperLeft()
    {
        return this.listMappingObjectsUpperLeft;
    }

    public void setListMappingObjectsUpperLeft(ArrayList<MappingRecorderToPlayerObj> listMappingObjectsUpperLeft)
    {
        this.listMappingObjectsUpperLeft = listMappingObjectsUpperLeft;
    }

    public ArrayList<MappingRecorderToPlayerObj> getListMappingObjectsUpper()
    {
        return this.listMappingObjectsUpper;
    }

    public void setListMappingObjectsUpper(ArrayList<MappingRecorderToPlayerObj> listMappingObjectsUpper)
    {
        this.listMappingObjectsUpper = listMappingObjectsUpper;
    }

    public ArrayList<MappingRecorderToPlayerObj> getListMappingObjectsUpperRight()
    {
        return this.listMappingObjectsUpperRight;
    }

    public void setListMappingObjectsUpperRight(ArrayList<MappingRecorderToPlayerObj> listMappingObjectsUpperRight)
    {
        this.listMappingObjectsUpperRight = listMappingObjectsUpperRight;
    }

    public ArrayList<MappingRecorderToPlayerObj> getListMappingObjectsLeft()
    {
        return this.listMappingObjectsLeft;
    }

    public void setListMappingObjectsLeft(ArrayList<MappingRecorderToPlayerObj> listMappingObjectsLeft)
    {
        this.listMappingObjectsLeft = listMappingObjectsLeft;
    }

    public ArrayList<MappingRecorderToPlayerObj> getListMappingObjectsRight()
    {
        return this.listMappingObjectsRight;
    }

    public void setListMappingObjectsRight(ArrayList<MappingRecorderToPlayerObj> listMappingObjectsRight)
    {
        this.listMappingObjectsRight = listMappingObjectsRight;
    }

    public ArrayList<MappingRecorderToPlayerObj> getListMappingObjectsLowerLeft()
    {
        return this.listMappingObjectsLowerLeft;
    }

    public void setListMappingObjectsLowerLeft(ArrayList<MappingRecorderToPlayerObj> listMappingObjectsLowerLeft)
    {
        this.listMappingObjectsLowerLeft = listMappingObjectsLowerLeft;
    }

    public ArrayList<MappingRecorderToPlayerObj> getListMappingObjectsLower()
    {
        return this.listMappingObjectsLower;
    }

    public void setListMappingObjectsLower(ArrayList<MappingRecorderToPlayerObj> listMappingObjectsLower)
    {
        this.listMappingObjectsLower = listMappingObjectsLower;
    }

    public ArrayList<MappingRecorderToPlayerObj> getListMappingObjectsLowerRight()
    {
        return this.listMappingObjectsLowerRight;
    }

    public void setListMappingObjectsLowerRight(ArrayList<MappingRecorderToPlayerObj> listMappingObjectsLowerRight)
    {
        this.listMappingObjectsLowerRight = listMappingObjectsLowerRight;
    }

    public ArrayList<MappingRecorderToPlayerObj> getListNoMapping()
    {
        return this.listNoMapping;
    }

    public void setListNoMapping(ArrayList<MappingRecorderToPlayerObj> listNoMapping)
    {
        this.listNoMapping = listNoMapping;
    }
}
