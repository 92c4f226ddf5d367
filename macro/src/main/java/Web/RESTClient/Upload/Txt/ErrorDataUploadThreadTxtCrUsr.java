/*
 * Returns the user-facing upload error message from the BundleMacro bundle, using a fixed key. The
 * bundle is looked up again on every call.
 */
package Web.RESTClient.Upload.Txt;

import java.util.ResourceBundle;

/**
 * This class offer Text for outputs for Error Log.
 */
public class ErrorDataUploadThreadTxtCrUsr {

	public static String getUploadingErrorOccuredTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ErrorDataUploadThreadTxtCrUsr.UploadingErrorOccured");
	}

}
