/*
 * Holds a questionnaire: a top-level list of question elements, a list of chapters that each keep
 * their own elements, a description, and save bookkeeping made of a saved flag, a creation date
 * and a file name. Both lists and the description are built by their getters when null, so those
 * getters never return null, even after a setter stored null.
 */
package Macro.Questionnaire.DataModel;

import Macro.Questionnaire.DataModel.Objects.QuestionnaireElement;

import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MacroQuestionnaire extends BusinessObject {

    /**
     * Starts true, so answers are shown after each question unless setAnswerAfterQuestion(false)
     * is called.
     */
    boolean showAnswerAfterQuestion = true;
    String sCreator;
    int treshholdSuccessfulAnswers;
    protected ArrayList<QuestionnaireElement> listQuestionnaireElements;
    protected ArrayList<QuestionnaireChapter> listChapters ;
    protected String beschreibung;
    /**
     * Starts false for a new questionnaire and changes only through setIsSaved.
     */
    private boolean isSaved =false;
    private Date dateCreated;
    private String sFile;


    /**
     * The element list starts null and is built by getListQuestionnaireElements on first access.
     */
    public MacroQuestionnaire() {
        listQuestionnaireElements=null;
    }

    /**
     * Goes through getListChapters so the list exists before the append. The returned chapter is
     * the same object now in the list, so whatever the caller fills in shows up in this
     * questionnaire.
     */
    public QuestionnaireChapter addNewChapter() {
        QuestionnaireChapter qc = new QuestionnaireChapter();
        qc.setParent(this);
        getListChapters().add(qc);
        return qc;
    }


    /**
     * Adds to the top-level element list, not to any chapter.
     */
    public QuestionnaireElement addNewQuestionnaireElement() {
        QuestionnaireElement qe = new QuestionnaireElement();
        qe.setParent(this);
        getListQuestionnaireElements().add(qe);
        return qe;
    }

    public void setAnswerAfterQuestion(boolean bShow) {
        this.showAnswerAfterQuestion = bShow;
    }

    public boolean getAnswerAfterQuestion() {
        return this.showAnswerAfterQuestion ;
    }

    public List<QuestionnaireElement> getListQuestionnaireElements() {
        if (listQuestionnaireElements==null) {
            listQuestionnaireElements = new ArrayList<>();
        }
        return  listQuestionnaireElements;
    }

    public ArrayList<QuestionnaireChapter> getListChapters() {

        if (listChapters==null) {
            listChapters = new ArrayList<>();
        }
        return listChapters;
    }

    public void setListChapters(ArrayList<QuestionnaireChapter> listChapters) {
        this.listChapters = listChapters;
    }

    public String getBeschreibung() {

        if (beschreibung==null) {
            beschreibung="";
        }

        return beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }



    public boolean isSaved() {
        return isSaved;
    }

    public void setIsSaved(boolean saved) {
        isSaved = saved;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getsFile() {
        return sFile;
    }

    public void setsFile(String sFile) {
        this.sFile = sFile;
    }
}
