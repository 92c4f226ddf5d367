/*
 * Builds developer error prefixes from the DevBundleMacro resource bundle.
 */
package Macro.Playing.PlayerAnalysis.Mouse.Txt;

import java.util.ResourceBundle;

public class PlayerMouseAnalysisTxtCrDev
{

	/**
	 * For place "init" this yields the ErrorIn text, " init. ", the Exception text and ": ",
	 * leaving room for the exception message.
	 */
	public static String getDevErrorTxt(String place)
	{
		return getErrorInTxt()+" "+place +". "+getExceptionTxt()+": ";
	}
	public static String getErrorInTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
	}

	public static String getExceptionTxt() {
		return  ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
	}

}
