/*
 * Supplies developer-facing error texts from the DevBundleMacro bundle: a composed "error in …
 * exception:" prefix and a message for when the next element cannot be found.
 */
package Macro.Recording.Updater.model.Txt;

import java.util.ResourceBundle;

public class MacroUpdaterThreadTxtCrDev {

	/**
	 * Yields "<ErrorIn> <sExceptionTxt>. <Exception>: ", ending in a space so an exception message
	 * can follow directly.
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

	public static String getNextElementCouldNotBeFoundTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("MacroUpdaterThreadTxtCrDev.NextElementCouldNotBeFoundTxt");
	}
	
}
