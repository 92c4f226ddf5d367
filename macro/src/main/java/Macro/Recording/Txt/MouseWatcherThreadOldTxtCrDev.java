package Macro.Recording.Txt;

import java.util.ResourceBundle;

/**
 * Texts for the developer of the MouseWatcherThreadOld
 */
public class MouseWatcherThreadOldTxtCrDev {

	/**
	 * Txt of a developer error, the exception text is appended by the caller
	 */
	public static String getDevErrorTxt(String sErrorMsg)
	{
		return ((getErrorInTxt() + " " + sErrorMsg + ". " + getExceptionTxt() + ": "));
	}

	public static String getErrorInTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
	}

	public static String getExceptionTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
	}
}
