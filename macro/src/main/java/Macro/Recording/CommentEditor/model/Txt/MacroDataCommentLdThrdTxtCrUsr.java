/*
 * Returns the user-facing critical-error text from the BundleMacro resource bundle, fetched again
 * on each call.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class MacroDataCommentLdThrdTxtCrUsr {
    
      public static String getCriticalErrorOccuredTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalErrorOccuredNoResume");
    }

}
