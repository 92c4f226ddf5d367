/*
 * Supplies the localized texts of the online tutorial reanalysis dialog. Each getter looks up one
 * key in the Macro/resources/BundleMacro resource bundle on every call.
 */
package Macro.Recording.Updater.View.Txt;

import java.util.ResourceBundle;

public class AnalyzeOnlineTutDlgTxtCrUsr {

    public static String getReanalyzeTutorialsTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AnalyzeOnlineTutDlgTxtCrUsr.ReanalyzeTutorials");
    }

    public static String getChooseVersionTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AnalyzeOnlineTutDlgTxtCrUsr.ChooseVersion");
    }

    public static String getVersionTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AnalyzeOnlineTutDlgTxtCrUsr.Version");
    }

    /**
     * OK and CANCEL are shared keys without the class prefix, so other dialogs that read them show
     * the same text.
     */
    public static String getOKTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("OK");
    }

    public static String getCancelTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CANCEL");
    }
}
