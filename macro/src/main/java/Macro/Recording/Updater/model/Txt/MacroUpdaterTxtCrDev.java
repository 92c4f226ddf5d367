/*
 * Builds developer-facing error prefixes from two DevBundleMacro bundle entries, which are looked
 * up again on every call.
 */
package Macro.Recording.Updater.model.Txt;

import java.util.ResourceBundle;

public class MacroUpdaterTxtCrDev {

	/**
	 * Result shape is "<ErrorIn> <sExceptionTxt>. <Exception>: ", left open for an appended
	 * exception message.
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
