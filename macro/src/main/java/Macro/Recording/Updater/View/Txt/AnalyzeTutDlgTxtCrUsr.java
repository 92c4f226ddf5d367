/*
 * Supplies the localized texts of the local tutorial reanalysis dialog: the default or custom
 * folder choice, folder selection, the title text and the OK and Cancel buttons. Each getter reads
 * one key from Macro/resources/BundleMacro on every call, and this class caches nothing.
 */
package Macro.Recording.Updater.View.Txt;

import java.util.ResourceBundle;

public class AnalyzeTutDlgTxtCrUsr {

    public static String getReanalyzeDefaultFolderTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AnalyzeTutDlgTxtCrUsr.ReanalyzeDefaultFolder");
    }
    
    public static String getReanalyzeCustomFolderTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AnalyzeTutDlgTxtCrUsr.ReanalyzeCustomFolder");
    }
    
    /**
     * The unprefixed OK and CANCEL keys are shared with the online dialog's texts.
     */
    public static String getOKTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("OK");
    }
    
    public static String getCancelTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CANCEL");
    }
    
    public static String getSelectTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AnalyzeTutDlgTxtCrUsr.Select");
    }

    public static String getReanalyzeTutorialsTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AnalyzeTutDlgTxtCrUsr.ReanalyzeTutorials");
    }
}
