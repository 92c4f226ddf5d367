/*
 * Returns the shared critical-error message from the BundleMacro bundle.
 */
package Macro.Recording.CommentEditor.control.Txt;

import java.util.ResourceBundle;

public class CommentEditorManagerTxtCrUsr {
    public static String getCriticalErrorOccuredTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalErrorOccuredNoResume");        
    }
}
