/*
 * Looks up developer-facing message texts in the DevBundleMacro resource bundle on every call; a
 * missing key raises MissingResourceException.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class CEPreAnalyzerThreadTxtCrDev {
    
    /**
     * Builds a prefix ending in ": " so a message can be appended. For "IOException" it gives the
     * ErrorIn text, a space, IOException, ". ", the Exception text and ": ".
     */
    public static String getDevErrorTxt(String sThrowableClassName) {
        return CEPreAnalyzerThreadTxtCrDev.getErrorInTxt() + " " + sThrowableClassName + ". " + CEPreAnalyzerThreadTxtCrDev.getExceptionTxt() + ": ";
    }
    
    public static String getErrorInTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
    }
    
    public static String getExceptionTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
    }
    
    public static String getFileNotExistOrBlockedTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("CEPreAnalyzerThreadTxtCrDev.FileNotExistOrBlocked");
    }

}
