/*
 * Minimal base that holds a long object id, which stays 0 when built with the no-argument
 * constructor.
 */
package Macro.Questionnaire.DataModel.Objects.Basic;

public class BasicObj  {

    private long objectId;

    public BasicObj() {
    }
    public BasicObj(long objectId) {
        this.objectId = objectId;
    }

    public long getObjectId() {return objectId;}
    public void setObjectId(long objectId) {this.objectId = objectId;}

}
