/*
 * Builds developer-facing error text from the "Global.ErrorIn" and "Global.Exception" entries of
 * the DevBundleMacro resource bundle, which is looked up again on every call.
 */
package Macro.Recording.Updater.model.Txt;

import java.util.ResourceBundle;

public class MacroUpdaterLoaderThrdTxtCrDev {

	/**
	 * Produces "<ErrorIn> <sExceptionTxt>. <Exception>: " with a trailing space, so the caller can
	 * append the exception message.
	 */
	public static String getDevErrorTxt(String sExceptionTxt) {
		return getErrorInTxt() + " " + sExceptionTxt + ". " + getExceptionTxt() + ": ";
	}

	public static String getErrorInTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
	}

	public static String getExceptionTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
	}
	
}
