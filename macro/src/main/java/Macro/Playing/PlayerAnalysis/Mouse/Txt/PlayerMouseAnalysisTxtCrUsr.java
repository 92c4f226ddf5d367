/*
 * Looks up the critical playing-error message in the BundleMacro resource bundle on every call.
 */
package Macro.Playing.PlayerAnalysis.Mouse.Txt;

import java.util.ResourceBundle;

public class PlayerMouseAnalysisTxtCrUsr
{

	public static String getCriticalErrorOccuredTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalPlayingErrorOccured");
	}

}
