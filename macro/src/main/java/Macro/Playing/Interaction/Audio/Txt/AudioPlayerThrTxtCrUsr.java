/*
 * Returns the localized critical playing error message from the BundleMacro resource bundle.
 */
package Macro.Playing.Interaction.Audio.Txt;

import java.util.ResourceBundle;

public class AudioPlayerThrTxtCrUsr {

    public static String getCriticalErrorOccuredTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalPlayingErrorOccured");
    }
}
