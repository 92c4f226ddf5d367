/*
 * Builds developer-facing error prefixes from the DevBundleMacro bundle.
 */
package Macro.Playing.BackFallHandling.txt;

import java.util.ResourceBundle;

public class BackFallHandlerThreadTxtCrDev {

	
	public static String getDevErrorTxt(String sFunctionName) {
		// For "run" the result is the ErrorIn text, a space, "run. ", the Exception text and ": ",
		// ready for an exception message to be appended.
		return getErrorInTxt()+" "+sFunctionName+". "+getExceptionTxt()+": ";
	}

	public static String getErrorInTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
	}
	
	public static String getExceptionTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
	}
}
