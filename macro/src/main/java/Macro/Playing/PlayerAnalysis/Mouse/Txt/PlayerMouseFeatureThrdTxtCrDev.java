/*
 * Builds developer error prefixes from two DevBundleMacro bundle texts.
 */
package Macro.Playing.PlayerAnalysis.Mouse.Txt;

import java.util.ResourceBundle;

public class PlayerMouseFeatureThrdTxtCrDev
{

	/**
	 * The place is wrapped as " place. " between the two bundle texts, and the result ends in ": "
	 * for an appended exception message.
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
