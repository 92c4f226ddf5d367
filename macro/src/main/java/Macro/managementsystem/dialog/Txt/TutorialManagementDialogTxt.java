/*
 * Supplies the localized strings used by the tutorial management dialog and its tree, button and
 * attribute panes. Every static getter looks up one key in the Macro/resources/BundleMacro bundle
 * when it is called, so the text follows the default locale current at that moment. The last three
 * getters also insert a tutorial name into the pattern they look up. A missing key makes getString
 * throw MissingResourceException to the caller instead of returning a fallback.
 */
package Macro.managementsystem.dialog.Txt;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Holds no state. The bundle is resolved again on every call, and the standard ResourceBundle
 * cache keeps these repeated lookups cheap.
 */
public class TutorialManagementDialogTxt  {

    /**
     * The keys read here carry the TutorialManagementTreeHandlerTxt prefix even though this class
     * reads them. A key renamed in the bundle must be renamed here too, or the getter throws.
     */
    static public String getTitleNewFolderTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.TitleNewFolderTxt");
    }

    static public String getNewFolderTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.NewFolderTxt");
    }

    static public String getTitleNewBookTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.TitleNewBookTxt");
    }

    static public String getNewBookTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.NewBookTxt");
    }

    static public String getTitleNewChapterTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.TitleNewChapterTxt");
    }

    static public String getNewChapterTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.NewChapterTxt");
    }

    static public String getTitleNewTutorialTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.TitleNewTutorialTxt");
    }

    static public String getNewTutorialTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.NewTutorialTxt");
    }

    static public String getTitleName() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementTreeHandlerTxt.ViewTitle");
    }

    /**
     * Reads the same UPLOAD key as getUploadBtnTxt, so both always return identical text.
     */
    static public String getBtnUpload() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UPLOAD");
    }

    static public String getBtnDownload() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DOWNLOAD");
    }

    /**
     * Keys containing spaces, such as this one, must match the bundle entry exactly, including
     * spaces and case.
     */
    static public String getBtnStartRecording() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("START RECORDING");
    }

    static public String getBtnStartSimulator() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("START SIMULATOR");
    }

    static public String getBtnPlay() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Play");
    }

    static public String getTutorialDownloadCompleteTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Download Tutorials Complete");
    }

    static public String getNewBtnTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NEW");
    }

    static public String getUploadBtnTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UPLOAD");
    }

    static public String getSaveBtnTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SAVE");
    }

    static public String getDeleteThisTutorialTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("THIS TUTORIAL");
    }

    static public String getDeleteThisTutorialCompletelyTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("THIS TUTORIAL FROM HARD");
    }

    /**
     * Returns the looked-up String typed as Object, so callers that need a String must cast it or
     * call toString.
     */
    static public Object getRemoveThisTutorialTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementDialog_RemoveTutorialTxt");
    }

    static public String getRemoveThisTutorialTitleTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("INFORMATION");
    }

    /**
     * Uses a different key from getDeleteThisTutorialCompletelyTxt, which reads THIS TUTORIAL FROM
     * HARD.
     */
    static public String getDeleteThisTutorialCompletelyHarddiskTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementDialog_DeleteTutorialTxt");
    }

    public static String getAddTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementDialog_ADDTxt");
    }

    public static String getRemoveTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementDialog_REMOVETxt");
    }

    public static String getNameTXT() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NAME");
    }

    public static String getDescriptionTXT() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Description");
    }

    public static String getDownloadFinishedTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementDialog.DownloadFinished");
    }

    /**
     * MessageFormat replaces {0} in the bundle pattern with name. For a pattern such as "Download
     * of {0} failed" and name "Intro", the result is "Download of Intro failed". Single quotes in
     * the pattern are treated as MessageFormat quoting.
     */
    public static String getDownloadTutorialFailureTxt(String name) {
        return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementDialog.DownloadFail"), name);
    }

    public static String getDownloadTutorialSuccessTxt(String name) {
        return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementDialog.DownloadSuccess"), name);
    }

    /**
     * Same substitution as the success and failure texts, with the tutorial name in slot {0}.
     */
    public static String getDownloadTutorialStarted(String name) {
        return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementDialog.DownloadStarted"), name);
    }

}
