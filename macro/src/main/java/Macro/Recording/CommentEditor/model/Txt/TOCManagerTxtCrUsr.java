/*
 * Returns the user-facing critical-error text, read from the BundleMacro resource bundle on each
 * call.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class TOCManagerTxtCrUsr {

    public static String getCriticalErrorOccuredTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalErrorOccuredNoResume");

    }
}
