/*
 * Builds developer error texts from entries of the DevBundleMacro resource bundle.
 */
package Macro.Playing.Interaction.Audio.Txt;

import java.util.ResourceBundle;

public class AudioPlayerThrTxtCrDev {

    /**
     * Joins the two bundle texts around the caller's text: with Global.ErrorIn read as E and
     * Global.Exception as X, an argument "load" gives "E load. X: ", ending ready for an exception
     * message to be appended.
     */
    public static String getDevErrorTxt(String sAdditional) {
        return getErrorInTxt() + " " + sAdditional + ". " + getExceptionTxt() + ": ";
    }

    public static String getErrorInTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
    }

    public static String getExceptionTxt() {
        return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
    }
}
