/*
 * Returns developer-facing texts from the DevBundleMacro resource bundle. Each key starts with
 * CmtEdDataManagerTxtCrDev and is looked up on every call; a missing key raises
 * MissingResourceException.
 */
package Macro.Recording.CommentEditor.model.Txt;

import java.util.ResourceBundle;

public class CmtEdDataManagerTxtCrDev {
    
    
    public static String getLastElementsListCantbeFilledTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("CmtEdDataManagerTxtCrDev.lastElementsListCantbeFilled");
    }
    
    public static String getNextElementWithImgCouldNotBeFoundTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("CmtEdDataManagerTxtCrDev.NextElementWithImgCouldNotBeFound");
    }

}
