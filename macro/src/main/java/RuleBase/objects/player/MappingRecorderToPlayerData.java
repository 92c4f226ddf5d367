/*
 * Collects recorder-to-player mapping objects in one list that is created empty, appended to in
 * call order with duplicates allowed, and returned by reference.
 */
package RuleBase.objects.player;

import java.util.ArrayList;

public class MappingRecorderToPlayerData
{
    protected ArrayList<MappingRecorderToPlayerObj> listToRecToPlay;

    public MappingRecorderToPlayerData()
    {
        listToRecToPlay = new ArrayList<>();
    }

    public boolean addMappingRecorderToPlayerObj(MappingRecorderToPlayerObj mappingRecorderToPlayerObj)
    {
        return this.listToRecToPlay.add(mappingRecorderToPlayerObj);
    }

    public ArrayList<MappingRecorderToPlayerObj> getListToRecToPlay()
    {
        return listToRecToPlay;
    }
}
