/*
 * Returns the critical playing-error message from the BundleMacro resource bundle, looked up on
 * each call.
 */
package Macro.Playing.PlayerAnalysis.Mouse.Txt;

import java.util.ResourceBundle;

public class PlayerMouseAlgorithmsThrdTxtCrUsr
{

	public static String getCriticalErrorOccuredTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalPlayingErrorOccured");
	}

}
