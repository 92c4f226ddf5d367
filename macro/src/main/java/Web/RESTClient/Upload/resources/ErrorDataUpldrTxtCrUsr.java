/*
 * Returns the user message for a file that failed to load before upload. It is read from the
 * Web/BundleWeb bundle under a key that contains spaces.
 */
package Web.RESTClient.Upload.resources;

import java.util.ResourceBundle;

/**
 * This class contains text for uses as Error Log. 
 */
public class ErrorDataUpldrTxtCrUsr {

	public static String getUserErrorLoadingBytesFailed() {
		return ResourceBundle.getBundle("Web/BundleWeb").getString("ERROR LOADING A FILE TO UPLOAD");
	}
}
