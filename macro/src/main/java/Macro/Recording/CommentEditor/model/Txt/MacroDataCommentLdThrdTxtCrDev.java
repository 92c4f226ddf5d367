/*
 * Looks up developer-facing texts in the DevBundleMacro resource bundle on every call, including a
 * text for a file name that is not in a list.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class MacroDataCommentLdThrdTxtCrDev {
    

    /**
     * Joins the ErrorIn text, a space, the throwable class name, ". ", the Exception text and ":
     * ", so the exception message can be appended.
     */
    public static String getDevErrorTxt(String sThrowableClassName) {
        return getErrorInTxt() + " " + sThrowableClassName + ". " + getExceptionTxt() + ": ";
    }
    
    public static String getErrorInTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
    }

    public static String getExceptionTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
    }
    
    public static String getFileNameNotInListTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("MacroDataCommentLdThrdTxtCrDev.FileNameNotInList");
    }
}
