/*
 * One answer option whose text lives in the inherited name field, with a flag marking it as
 * correct that starts false.
 */
package Macro.Questionnaire.DataModel.Objects;

import com.weltenia.framework.object.BusinessObject;

public class Answer extends BusinessObject {
    private boolean rightAnswer =false;

    public Answer(String name) {
        this.name=name;
    }


    public void setRightAnswer(boolean rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public boolean getRightAnswer() {
        return rightAnswer;
    }


    public String getAnswerText()
    {
       return name;
    }

}
