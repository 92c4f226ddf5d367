/*
 * Returns the user-facing reanalysis error message from the BundleMacro bundle under a key
 * specific to this class.
 */
package Macro.Recording.Updater.model.Txt;

import java.util.ResourceBundle;

public class MacroUpdaterThreadTxtCrUsr {

	public static String getErrorOccuredDuringReanalysisTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterThreadTxtCrUsr.ErrorOccuredDuringReanalysis");
	}
	
}
