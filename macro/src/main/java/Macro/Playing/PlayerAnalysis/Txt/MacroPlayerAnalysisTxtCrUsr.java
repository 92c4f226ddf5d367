/*
 * Looks up user texts in the BundleMacro bundle: a loading notice keyed by its own display text,
 * and a critical playing-error message.
 */
package Macro.Playing.PlayerAnalysis.Txt;

import java.util.ResourceBundle;

public class MacroPlayerAnalysisTxtCrUsr {

	public static String getLoadingDataTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LOADING DATA... PLEASE WAIT.");
	}

	public static String getCriticalErrorOccuredTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalPlayingErrorOccured");
	}
}
