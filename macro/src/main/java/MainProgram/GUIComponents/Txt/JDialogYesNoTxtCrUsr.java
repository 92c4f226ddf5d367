/*
 * Looks up a confirmation string by its key in the main program resource bundle on every call.
 */
package MainProgram.GUIComponents.Txt;

import java.util.ResourceBundle;

public class JDialogYesNoTxtCrUsr {

	/**
	 * Returns the confirm text from the main program bundle.
	 **/
	public static String getConfirmTxt() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
				.getString("JDialogYesNoTxtCrUsr.Confirm");
	}

}
