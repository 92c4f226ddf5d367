package Macro.Properties.Tools.Txt;

import java.util.ResourceBundle;

/**
 * Texts for the user of the upload dialogs
 */
public class MacroDataUploadDlgTxtCrUsr {

    public static String getDataSelectionTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroDataUploadDlgTxtCrUsr.DataSelection");
    }
}
