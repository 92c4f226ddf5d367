/*
 * Static lookups of developer-facing error texts from the DevBundleMacro resource bundle, one key
 * per method. Each call resolves the bundle for the default locale, and a missing key throws
 * MissingResourceException.
 */
package Macro.Recording.CommentEditor.control.Txt;

import java.util.ResourceBundle;

public class ActionHandlerTxtCrDev {
    
    public static String getNextElementCouldNotBeFoundTxt(){
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("ActionHandlerTxtCrDev.NextElementCouldNotBeFound");
    }
    
    public static String getPrevElementCouldNotBeFoundTxt(){
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("ActionHandlerTxtCrDev.PrevElementCouldNotBeFound");
    }
    
    public static String getNext2ElementsCouldNotBeFoundTxt(){
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("ActionHandlerTxtCrDev.Next2ElementsCouldNotBeFound");
    }
    
    public static String getPrev2ElementsCouldNotBeFoundTxt(){
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("ActionHandlerTxtCrDev.Prev2ElementsCouldNotBeFound");
    }
    
    public static String getFileNotExistOrBlockedTxt(){
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("ActionHandlerTxtCrDev.FileNotExistOrBlocked");
    }
    
    public static String getPrevElementByOffsetCouldNotBeFoundTxt(){
        // The key reads "PrevElementsByOffset", plural, unlike the method name, so key and method
        // name do not match exactly.
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("ActionHandlerTxtCrDev.PrevElementsByOffsetCouldNotBeFound");
    }
    
    //global, don't write in different file
    public static String getDevErrorTxt(String errorDescription){
        // Built from two bundle texts. With "load" as the description it yields the ErrorIn text,
        // " load. ", then the Exception text and ": ", which leaves room to append exception
        // detail after the colon.
        return getErrorInTxt()+" "+errorDescription+". "+getExceptionTxt()+": ";
    }
    
    //global, don't write in different file
    public static String getErrorInTxt(){
        // The same Global.ErrorIn key is read by CommentEditorManagerTxtCrDev, so editing it
        // changes both classes' output.
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
    }
    
    //global, don't write in different file
    public static String getExceptionTxt(){
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
    }
}
