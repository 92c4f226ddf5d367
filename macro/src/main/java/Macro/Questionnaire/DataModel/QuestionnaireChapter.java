/*
 * A chapter of a questionnaire with its own description, an optional image file name and a list of
 * question elements, linked back to its questionnaire through a parent reference that the
 * questionnaire's addNewChapter sets.
 */
package Macro.Questionnaire.DataModel;

import Macro.Questionnaire.DataModel.Objects.QuestionnaireElement;

import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;

public class QuestionnaireChapter extends  BusinessObject {

    protected MacroQuestionnaire parent =null;
    protected String beschreibung;
    protected   ArrayList<QuestionnaireElement> listElements=null;
    protected String fileNameImage=null;



    public MacroQuestionnaire getParent() {
        return parent;
    }

    public void setParent(MacroQuestionnaire parent) {
        this.parent = parent;
    }

    /**
     * Builds the list on the first call, so after setListElements(null) this getter hands back a
     * fresh empty list instead of null.
     */
    public ArrayList<QuestionnaireElement> getListElements() {
        if (listElements==null) {
            this.listElements = new ArrayList<>();
        }
        return listElements;
    }

    public void setListElements(ArrayList<QuestionnaireElement> listElements) {
        this.listElements = listElements;
    }

    public String getFileNameImage() {
        return fileNameImage;
    }

    public void setFileNameImage(String fileNameImage) {
        this.fileNameImage = fileNameImage;
    }

    /**
     * A null description is replaced by an empty string and stored, so later reads skip the check.
     */
    public String getBeschreibung() {
        if (this.beschreibung==null) {
            this.beschreibung="";
        }
        return this.beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }



    /**
     * The new element joins this chapter's list only, not the questionnaire's top-level list; its
     * parent is this chapter's questionnaire.
     */
    public QuestionnaireElement addNewQuestionnaireElement() {

        QuestionnaireElement qe = new QuestionnaireElement();
        qe.setParent(this.parent);

        this.getListElements().add(qe);
        return qe;
    }
}
