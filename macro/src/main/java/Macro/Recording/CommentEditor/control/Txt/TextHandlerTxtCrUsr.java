/*
 * Supplies the gray "add information" placeholder that TextHandler writes into blank information
 * panes.
 */
package Macro.Recording.CommentEditor.control.Txt;

import java.util.ResourceBundle;

public class TextHandlerTxtCrUsr {
    public static String getAddInformationTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextHandlerTxtCrUsr.AddInformation");
    }
}
