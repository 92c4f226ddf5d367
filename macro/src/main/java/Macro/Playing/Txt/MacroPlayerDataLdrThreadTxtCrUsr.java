/*
 * Returns the localized critical playing error message from the BundleMacro resource bundle.
 */
package Macro.Playing.Txt;

import java.util.ResourceBundle;

public class MacroPlayerDataLdrThreadTxtCrUsr {

    public static String getCriticalErrorOccuredTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalPlayingErrorOccured");
    }
}
