/*
 * Returns the user-facing reanalysis error message, read from the BundleMacro bundle under a key
 * specific to this class.
 */
package Macro.Recording.Updater.model.Txt;

import java.util.ResourceBundle;

public class MacroUpdaterLoaderThrdTxtCrUsr {

	public static String getErrorOccuredDuringReanalysisTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterLoaderThrdTxtCrUsr.ErrorOccuredDuringReanalysis");
	}
	
	
}
