/*
 * Supplies the user-facing warning shown when playback waits for a window of another program,
 * taken from the PelteDorBundle resource bundle.
 */
package PelteDor.utils.OperatingSystems.Txt;

import java.util.ResourceBundle;

/**
 * Provides texts for WindowHandling class
 *
 */
public class WindowHandlingTxtCrUsr {

    /**
     * Warning when a window of an unexpected program became active
     *
     * @return warning text
     */
    public static String getWarningMsgTxt() {

        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("WindowHandlingTxtCrUsr.getWarningMsgTxt");
    }

}
