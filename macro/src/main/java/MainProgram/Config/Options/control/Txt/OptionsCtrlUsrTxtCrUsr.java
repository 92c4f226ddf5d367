/*
 * Supplies localized texts for the user options controls. Each static getter loads the
 * BundleMainProgram resource bundle on every call and returns the string under its own key; a
 * missing key makes getString throw MissingResourceException.
 */
package MainProgram.Config.Options.control.Txt;

import java.util.ResourceBundle;

public class OptionsCtrlUsrTxtCrUsr {

	public static String getSelectIconTxt() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString(
				"OptionsCtrlUsrTxtCrUsr.SelectIcon");
	}

	public static String getImageFilesTxt() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString(
				"OptionsCtrlUsrTxtCrUsr.ImageFiles");
	}

	public static String getDeleteIconMsgTxt() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString(
				"OptionsCtrlUsrTxtCrUsr.DeleteIconMsg");
	}

	public static String getConfirmDeletionTxt() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString(
				"OptionsCtrlUsrTxtCrUsr.ConfirmDeletion");
	}

}
