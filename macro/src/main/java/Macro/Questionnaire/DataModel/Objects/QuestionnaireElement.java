/*
 * A single question with its text, an optional description, a flag that allows several right
 * answers, and a raw list of Answer objects.
 */
package Macro.Questionnaire.DataModel.Objects;

import Macro.Questionnaire.DataModel.MacroQuestionnaire;

import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;

public class QuestionnaireElement  extends BusinessObject {


    private String questionText;
    private String descriptionText;
    private boolean bMultipleAnswer =false;
    private ArrayList<Answer> listAnswerOfQuestion;

    protected MacroQuestionnaire parent;


    /**
     * The description starts as an empty string, while the question text and the answer list stay
     * null until they are set.
     */
    public QuestionnaireElement() {
        super();
        this.descriptionText = "";
    }



    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionText() {
        return questionText;
    }

    /**
     * Returns the stored list itself, and null until setListAnswerOfQuestion has been called; the
     * raw type lets any list into the Answer-typed field without a compile-time check.
     */
    public ArrayList getListOfAnswer()
    {
        return listAnswerOfQuestion;
    }

    public void setListAnswerOfQuestion(ArrayList listOfQuestion) {
        this.listAnswerOfQuestion = listOfQuestion;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {

        this.descriptionText = descriptionText;
    }

    public boolean getbMoreAnswerRight(){
        return this.bMultipleAnswer;
    }

    public void setbMoreAnswerRight(boolean bMoreAnswerRight) {
        this.bMultipleAnswer = bMoreAnswerRight;
    }



    public MacroQuestionnaire getParent() {
        return parent;
    }

    public void setParent(MacroQuestionnaire parent) {
        this.parent = parent;
    }

}
