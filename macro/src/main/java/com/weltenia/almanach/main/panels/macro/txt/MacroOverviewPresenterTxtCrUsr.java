/*
 * Provides the texts the macro overview presenter shows: the title, the programs and date labels,
 * and the messages for uploads that are refused because the tutorial is already uploaded or was
 * created by someone else. Keys are read from the main program bundle on each call. getBundle
 * resolves that bundle for the default locale at call time, so a changed default locale shows up
 * on the next call.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
 *
 * Textclass for macro overview with txt for the user
 */
public final class MacroOverviewPresenterTxtCrUsr {

    public static String getTxtTitel() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.Titel");
    }

    public static String getTxtProgramme() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.Programme");
    }

    public static String getTxtDate() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.Date");
    }

    public static String getTxtUploadNotPossible() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.UploadNotPossible");
    }

    public static String getTxtTheUploadNotPossible() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.TheUploadNotPossible");
    }

    public static String getTxtTheTutorialHasBeenCreatedByAnotherPerson() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.TheTutorialHasBeenCreatedByAnotherPerson");
    }

    public static String getTxtTheTutorialIsUploadedChangeInNextMonths() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.TheTutorialIsUploadedChangeInNextMonths");
    }

    public static String getTxtAlreadyUploaded() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.AlreadyUploaded");
    }

    public static String getTxtMacroIsAlreadyUploaded() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.MacroIsAlreadyUploaded");
    }

    /**
     * This key is the lowercase dasTutorial, unlike the other keys of this class, and the bundle
     * entry must keep that exact spelling.
     */
    public static String getTxtDasTutorial() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewPresenter.dasTutorial");
    }

    /**
     * This getter and the next read shared Mainkey entries rather than MacroOverviewPresenter
     * keys, so editing those bundle texts also changes every other place that reads them.
     */
    public static String getTxtDoNotShowAgain() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("Mainkey.DoNotShowThisMessageAgain");
    }

    public static String getTxtEmailNotification() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("Mainkey.EmailNotification");
    }
}
