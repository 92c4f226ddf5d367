/*
 * Builds developer error prefixes from the DevBundleMacro bundle, combining the ErrorIn and
 * Exception texts around a caller's description.
 */
package Macro.Recording.CommentEditor.control.Txt;

import java.util.ResourceBundle;

public class CommentEditorManagerTxtCrDev {
    //global, don't write in different file
    public static String getDevErrorTxt(String errorDescription){
        // Same format as ActionHandlerTxtCrDev.getDevErrorTxt: the ErrorIn text, the description
        // with a period, then the Exception text ending in ": ".
        return getErrorInTxt()+" "+errorDescription+". "+getExceptionTxt()+": ";
    }
    
    //global, don't write in different file
    public static String getErrorInTxt(){
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
    }
    
    //global, don't write in different file
    public static String getExceptionTxt(){
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
    }
}
