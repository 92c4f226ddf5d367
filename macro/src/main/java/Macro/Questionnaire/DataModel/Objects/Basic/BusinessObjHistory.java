/*
 * A history record that overrides the name accessors to use its own historyName field, and also
 * keeps a creator and a long record date; the name and creator setters return the value they
 * stored.
 */
package Macro.Questionnaire.DataModel.Objects.Basic;

public class BusinessObjHistory extends BusinessObject {
    private String historyName;
    private String creatorName;
    private long recordDate;

    @Override
    public String setName(String Name) {
        this.historyName = Name;
        return historyName;}
    @Override
    public String getName() {return historyName;}

    public String setCreator(String Name) {this.creatorName = Name; return creatorName;}
    public String getCreator() {return creatorName;}

    public void setDate(long date) {this.recordDate = date;}
    public long getDate() {return recordDate;}

}
