/*
 * Builds developer log prefixes from the DevBundleMacro bundle. getDevErrorTxt joins the ErrorIn
 * and Exception texts around the given source name.
 */
package Web.RESTClient.Upload.Txt;

import java.util.ResourceBundle;

/**
 * This class provide Text for outputs for developing/debugging.
 */
public class MacroDataUploadThreadTxtCrDev {

	public static String getDevErrorTxt(String errorSource) {
		// The result has the form "<ErrorIn> <source>. <Exception>: ", the same as in
		// ErrorDataUploadThreadTxtCrDev.
		return getErrorInTxt() + " " + errorSource + ". " +  getExceptionTxt() + ": " ;
	}

	public static String getErrorInTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
	}

	public static String getExceptionTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
	}

}
