/*
 * Supplies the user-facing critical-error text that MacroCmtEdDataReader puts into its error
 * elements, read from BundleMacro.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class MacroCmtEdDataReaderTxtCrUsr {

    public static String getCriticalErrorOccuredTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalErrorOccuredNoResume");
    }
}
