/*
 * Builds developer error-log prefixes from the DevBundleMacro bundle. getDevErrorTxt joins the
 * ErrorIn and Exception texts around the given source name.
 */
package Web.RESTClient.Upload.Txt;

import java.util.ResourceBundle;

/**
 * This class provide Text for Error Log output for developing/debugging.
 */
public class ErrorDataUploadThreadTxtCrDev {

	public static String getDevErrorTxt(String errorSource) {
		// The result has the form "<ErrorIn> <source>. <Exception>: ", so exception text can be
		// appended right after the trailing colon and space.
		return getErrorInTxt() + " " + errorSource + ". " +  getExceptionTxt() + ": " ;
	}

	public static String getErrorInTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
	}

	public static String getExceptionTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
	}

}
