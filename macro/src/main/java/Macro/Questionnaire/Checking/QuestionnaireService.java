/*
 * Owns one tutorial questionnaire dialog for a frame. It creates the dialog on first open, shows
 * or hides it, and keeps an active flag for the current session. Each open also fetches the
 * questionnaire numbering service again, so getService returns the one fetched most recently.
 */
package Macro.Questionnaire.Checking;

import Macro.Questionnaire.View.dialog.TutorialQuestionnaireDialog;

import PelteDor.utils.File.FileNumberingService;

import javax.swing.JFrame;

public class QuestionnaireService  {
    private static QuestionnaireService instance = null;
    private TutorialQuestionnaireDialog questionnaireDialog = null;
    private  JFrame frame = null;
    protected boolean active = false;
    private FileNumberingService numberingService=null;

    public QuestionnaireService(JFrame frame) {
        this.frame=frame;
        this.numberingService=FileNumberingService.getInstanceForQuestionnaire();
    }

    /**
     * Only the frame given on the first call is used, because later calls return the cached
     * instance.
     */
    public static QuestionnaireService getInstance(JFrame frame) {
        if (instance == null) {
            instance = new QuestionnaireService(frame);
        }
        return instance;
    }

    public boolean isActive() {
        return active;
    }


    public void openQuestionnaireDialog() {
        if (questionnaireDialog==null) {
            questionnaireDialog = new TutorialQuestionnaireDialog(frame);
        }
        this.numberingService=FileNumberingService.getInstanceForQuestionnaire();
        this.active = true;

        this.getQuestionnaireDialog().setVisible(true);
    }

    /**
     * The dialog exists only after openQuestionnaireDialog, so pass true only after an open; false
     * just clears the active flag and leaves the window as it is.
     */
    public void closeQuestionnaireDialog(boolean close) {
        if (close) {
            this.getQuestionnaireDialog().setVisible(false);
        }
        this.active = false;
    }

    public TutorialQuestionnaireDialog getQuestionnaireDialog() {
        return questionnaireDialog;
    }

    public FileNumberingService getService() {
        return this.numberingService;
    }

}
