/*
 * Reads the user-facing critical-error text from the BundleMacro resource bundle under a shared
 * key.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class CmtEdDataManagerTxtCrUsr {
    
    public static String getCriticalErrorOccuredTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalErrorOccuredNoResume");
    }
}
