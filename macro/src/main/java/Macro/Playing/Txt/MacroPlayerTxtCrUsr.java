/*
 * Returns the localized macro-stopped dialog text from the BundleMacro resource bundle.
 */
package Macro.Playing.Txt;

import java.util.ResourceBundle;

public class MacroPlayerTxtCrUsr {

    public static String getMacroStoppedDialogText() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPlayerTxtCrUsr.MacroStoppedDialogText");
    }

}
