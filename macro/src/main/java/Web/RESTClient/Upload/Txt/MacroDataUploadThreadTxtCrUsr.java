/*
 * Returns user-facing texts for upload logs and tutorial mails. Each one is read from the
 * BundleMacro bundle by a fixed key on every call, and a missing key makes getString throw
 * MissingResourceException.
 */
package Web.RESTClient.Upload.Txt;

import java.util.ResourceBundle;

/**
 * This class offer Text for outputs for Error, Info and Action Logs.
 */
public class MacroDataUploadThreadTxtCrUsr {

	public static String getUploadingErrorOccuredTxt() {
		// Reads the same key as ErrorDataUploadThreadTxtCrUsr, so both classes yield the same
		// message.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ErrorDataUploadThreadTxtCrUsr.UploadingErrorOccured");
	}
	
	public static String getTutorialTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("tutorial");
	}
	
	public static String getDescriptionTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("description");
	}
	
	/**
	 * Start text of the tutorial mail; the two getters below return separate end texts stored
	 * under distinct keys.
	 */
	public static String getEmailSendTutorialTextStartTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpload.EmailSendTutorialTextStart");
	}
	
	public static String getEmailSendTutorialTextEndCompanyTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpload.EmailSendTutorialTextEndCompany");
	}
	
	public static String getEmailSendTutorialTextEndAlmanacTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpload.EmailSendTutorialTextEndAlmanac");
	}

}
