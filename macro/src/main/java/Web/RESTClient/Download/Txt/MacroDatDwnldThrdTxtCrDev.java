/*
 * Builds developer error messages from the DevBundleMacro resource bundle.
 */
package Web.RESTClient.Download.Txt;

import java.util.ResourceBundle;

public class MacroDatDwnldThrdTxtCrDev {

    /**
     * Joins the ErrorIn text, the given error, a period and the Exception text, ending with a
     * colon and a space so that an exception text can follow.
     */
    public static String getDevErrorTxt(String strError) {
        return getErrorInTxt()
                + " " + strError + ". "
                + getExceptionTxt() + ": ";
    }

    public static String getErrorInTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
    }

    public static String getExceptionTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
    }
}
