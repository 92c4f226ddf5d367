/*
 * Supplies the developer-facing texts that MacroCmtEdDataReader reports when a step file stays
 * missing or locked, or when its pre-analysis never ends; both are read from DevBundleMacro.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class MacroCmtEdDataReaderTxtCrDev {
    
     public static String getFileNotExistOrBlockedTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("MacroCmtEdDataReaderTxtCrDev.FileNotExistOrBlocked");
    }
    
    public static String getMAFEPreAnalysisDoNotEndTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("MacroCmtEdDataReaderTxtCrDev.MAFEPreAnalysisDoNotEnd");
    }
}
