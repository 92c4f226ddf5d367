/*
 * Supplies the localized captions and messages of the main view, each read from the
 * BundleMainProgram resource bundle. Most methods return a bundle entry unchanged.
 * getNewVersionAvailableTxt, getMacroUploadedTxt and getCourseUploadedTxt instead treat the entry
 * as a MessageFormat pattern and fill its first placeholder with their argument. Method names and
 * bundle keys do not always match, so the key in each call is the one to edit or search for.
 */
package MainProgram.MainGUI.Txt;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * User Text Creation for MainView
 */
public class MainViewTxtCrUsr {

    //class: MainView
    public static String getOpenTutorialEditorTxt() {
        // The null start value is always replaced: getString throws MissingResourceException when
        // the key is absent, so this method never returns null.
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.getOpenTutorialEditorTxt");
        return strReturn;
    }

    /**
     * From here on most keys use a short form without the get prefix, as in
     * MainViewTxtCrUsr.ReanalyzeTut.
     */
    public static String getReanalyzeTutTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.ReanalyzeTut");
        return strReturn;
    }

    public static String getNewVersionAvailableTxt(String updateVersion) {
        String strReturn = null;

        // This key is spelled with the prefix MainViewTxCrUsr, unlike the other keys here, and the
        // bundle entry must carry exactly that spelling.
        String strTemp = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxCrUsr.getNewVersionAvailableTxt");
        // MessageFormat replaces {0} with updateVersion. A null argument is printed as the word
        // null, and single quotes in the pattern act as escapes, so a literal apostrophe must be
        // doubled in the bundle.
        strReturn = MessageFormat.format(strTemp, updateVersion);

        return strReturn;
    }

    public static String getReanalyzeOnlineTutTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.ReanalyzeOnlineTut");
        return strReturn;
    }

    public static String getStartTutorialTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.StartTutorial");
        return strReturn;
    }

    public static String getStartWithoutProgramTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.StartWithoutProgram");
        return strReturn;
    }

    public static String getCreateNewTutorialTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.CreateNewTutorial");
        return strReturn;
    }

    /**
     * The method name is spelled getOpenFeedackDlgTxt, while the bundle key reads OpenFeedbackDlg.
     */
    public static String getOpenFeedackDlgTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.OpenFeedbackDlg");
        return strReturn;
    }

    public static String getMinimumCharactersTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.MinimumCharacters");
        return strReturn;
    }

    public static String getMacroUploadedTxt(String macroName) {
        String strReturn = null;
        String strTemp = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.MacroUploaded");
        // For example, a pattern of Macro {0} uploaded with macroName Demo yields Macro Demo
        // uploaded.
        strReturn = MessageFormat.format(strTemp, macroName);
        return strReturn;
    }

    public static String getStartAutomationTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.StartAutomation");
        return strReturn;
    }

    public static String getCourseUploadedTxt(String courseName) {
        String strReturn = null;
        String strTemp = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.CourseUploaded");
        // Same formatting as getMacroUploadedTxt, with courseName filling {0}.
        strReturn = MessageFormat.format(strTemp, courseName);
        return strReturn;
    }

    public static String getExportTutorialTxt() {
        String strReturn = null;
        // The export texts are stored under HandoutTutorial keys, with Tooltip, PDF and Doc
        // suffixes for the variants below.
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.HandoutTutorial");
        return strReturn;
    }

    public static String getExportTutorialToolitipTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.HandoutTutorialTooltip");
        return strReturn;
    }

    public static String getExportTutorialPDFTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.HandoutTutorialPDF");
        return strReturn;
    }
    public static String getExportTutorialDocTxt() {
        String strReturn = null;
        strReturn = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewTxtCrUsr.HandoutTutorialDoc");
        return strReturn;
    }
}
