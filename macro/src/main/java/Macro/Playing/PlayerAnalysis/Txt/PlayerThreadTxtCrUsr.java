/*
 * Returns the critical playing-error message from the BundleMacro resource bundle.
 */
package Macro.Playing.PlayerAnalysis.Txt;

import java.util.ResourceBundle;

public class PlayerThreadTxtCrUsr {

	public static String getCriticalErrorOccuredTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalPlayingErrorOccured");
	}

}
