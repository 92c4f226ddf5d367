/*
 * Returns the export dialog's tooltip text, read by key from the PelteDorBundle resource bundle
 * on every call.
 */
package PelteDor.GUITools.Dialogs.Txt;

import java.util.ResourceBundle;

public class ExportDialogTxtCrUsr {

    public static String getTooltipTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.TooltipText");
    }
}
