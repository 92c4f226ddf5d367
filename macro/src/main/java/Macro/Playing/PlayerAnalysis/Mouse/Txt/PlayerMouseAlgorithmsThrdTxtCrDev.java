/*
 * Builds developer error prefixes from texts kept in the DevBundleMacro resource bundle.
 */
package Macro.Playing.PlayerAnalysis.Mouse.Txt;

import java.util.ResourceBundle;

public class PlayerMouseAlgorithmsThrdTxtCrDev
{

	/**
	 * For place "load" the result is "<ErrorIn> load. <Exception>: ", so an exception message can
	 * be appended.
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
