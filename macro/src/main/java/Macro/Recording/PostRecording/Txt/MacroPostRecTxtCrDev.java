/*
 * Builds developer error prefixes from DevBundleMacro. getDevErrorTxt joins the error-in text, the
 * given location and the exception label, and ends with ": " so exception text can follow.
 */
package Macro.Recording.PostRecording.Txt;

import java.util.ResourceBundle;

public class MacroPostRecTxtCrDev {

    public static String getDevErrorTxt(String sErrorIn) {
        return getErrorInTxt()+" "+sErrorIn+". "+getExceptionTxt()+": ";
    }

    public static String getErrorInTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
    }

    public static String getExceptionTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
    }


}
