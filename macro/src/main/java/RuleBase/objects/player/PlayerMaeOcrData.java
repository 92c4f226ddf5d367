/*
 * Groups the mapping data and the pattern matching results for one set of playable objects. The
 * constructor creates both holders empty, but the setters can replace either one, including with
 * null.
 */
package RuleBase.objects.player;

import java.util.ArrayList;

/**
 * Class for playable objects with MAE ROIs of MAE Rec and OCR Processing
 */
@Deprecated
public class PlayerMaeOcrData
{
    protected MappingRecorderToPlayerData mappingData = null;

    protected ArrayList<PatternMatchingData> listPatternMatchingData;

    public PlayerMaeOcrData()
    {
         // Both holders are created here so a fresh instance can be filled without null checks.
         mappingData = new MappingRecorderToPlayerData();
         listPatternMatchingData = new ArrayList<>();
    }


    public MappingRecorderToPlayerData getMappingData()
    {
        return mappingData;
    }

    public void setMappingData(MappingRecorderToPlayerData mappingData)
    {
        this.mappingData = mappingData;
    }

    public ArrayList<PatternMatchingData> getListPatternMatchingData()
    {
        return listPatternMatchingData;
    }

    public void setListPatternMatchingData(ArrayList<PatternMatchingData> listPatternMatchingData)
    {
        this.listPatternMatchingData = listPatternMatchingData;
    }
}
