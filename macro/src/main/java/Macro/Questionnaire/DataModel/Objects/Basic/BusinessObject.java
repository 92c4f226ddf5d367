package Macro.Questionnaire.DataModel.Objects.Basic;

/**
 * Base of the questionnaire's basic objects: an id and a name; the name setter returns the stored name.
 */
public class BusinessObject extends BasicObj {
    private String name;

    public String setName(String name) {this.name = name; return this.name;}
    public String getName() {return name;}
}
