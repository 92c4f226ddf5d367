/*
 * Returns developer-facing texts for a missing or blocked file and for a comment-editor
 * pre-analysis that does not end, read from DevBundleMacro on each call.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class TOCManagerTxtCrDev {
    
     public static String getFileNotExistOrBlockedTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("TOCManagerTxtCrDev.FileNotExistOrBlocked");
    }
    
     public static String getCmtEdPreAnalyisisDoNotEndTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("TOCManagerTxtCrDev.CmtEdPreAnalyisisDoNotEnd");
    }
}
