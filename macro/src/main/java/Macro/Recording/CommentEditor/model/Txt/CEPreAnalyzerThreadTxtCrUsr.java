/*
 * Returns the user-facing critical-error text from the BundleMacro resource bundle, looked up on
 * each call.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class CEPreAnalyzerThreadTxtCrUsr {

    public static String getCriticalErrorOccuredNoResumeTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalErrorOccuredNoResume");
    }

}
