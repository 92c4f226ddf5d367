/*
 * Looks up the extended export dialog's validation message and its logo-selected-but-not-loaded
 * warning in the Macro/resources/BundleMacro resource bundle, fetching the bundle again on each
 * call; a missing key throws MissingResourceException.
 */
package PelteDor.GUITools.Dialogs.Txt;

import java.util.ResourceBundle;

public final class ExportDialogExtendedTxtCrUsr {

    // <editor-fold defaultstate="collapsed" desc=" ExportDialogExtended Txts ">
    public static String getTxtValidation() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ExportDialogExtended.Validation");
    }

    public static String getTxtLogoIsSelectedButNoLogoHasBeenLoaded() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ExportDialogExtended.LogoIsSelectedButNoLogoHasBeenLoaded");
    }
    public static String getTxtUseHeaderImage() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ExportDialogExtended.UseHeaderImage");
    }

    public static String getTxtLoadHeaderImage() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ExportDialogExtended.LoadHeaderImage");
    }
    // </editor-fold>
}
