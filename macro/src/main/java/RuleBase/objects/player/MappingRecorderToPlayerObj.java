/*
 * Links one player-side transition object to the recorder elements mapped onto it, with lookups by
 * tag over those elements. Both lookups scan in insertion order and stop at the first element
 * whose exist check accepts the tag.
 */
package RuleBase.objects.player;

import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.basic.MacroTagList;
import RuleBase.transition.objects.TransitionObject;

import java.util.ArrayList;

public class MappingRecorderToPlayerObj extends MacroTagList
{
    protected TransitionObject transitionObjPlayer;
    protected ArrayList<MappingRecToPlayElem> listMappingRecToPlayElem;

    /**
     * The base tag list is built by its no-argument constructor; only the element list is set up
     * here, and it starts empty.
     */
    public MappingRecorderToPlayerObj(TransitionObject transitionObjPlayer)
    {
        this.transitionObjPlayer = transitionObjPlayer;
        this.listMappingRecToPlayElem = new ArrayList<>();
    }

    public boolean hasMappingRecToPlayElem(MacroTag tag)
    {
        for(MappingRecToPlayElem elem : this.listMappingRecToPlayElem)
        {
            if(elem.exist(tag))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasMappingRecToPlayElem but yields the first matching element, or null when
     * none matches or the list is empty.
     */
    public MappingRecToPlayElem getMapping(MacroTag tag)
    {
        for(MappingRecToPlayElem elem : this.listMappingRecToPlayElem)
        {
            if(elem.exist(tag))
            {
                return elem;
            }
        }
        return null;
    }

    /**
     * Appends without checking for an element that already covers the same tag, so later lookups
     * only ever see the first one.
     */
    public boolean addMappingRecToPlayElem(MappingRecToPlayElem mappingRecToPlayElem)
    {
        return this.listMappingRecToPlayElem.add(mappingRecToPlayElem);
    }

    public TransitionObject getTransitionObjPlayer()
    {
        return transitionObjPlayer;
    }

    public ArrayList<MappingRecToPlayElem> getListMappingRecToPlayElem()
    {
        return this.listMappingRecToPlayElem;
    }

    @Override
    public String toString()
    {
        // Prints the whole element list, so its length grows with the number of mapped elements.
        return "MappingRecorderToPlayerObj{" + "transitionObjPlayer=" + transitionObjPlayer + ", listMappingRecToPlayElem=" + listMappingRecToPlayElem + '}';
    }
}
