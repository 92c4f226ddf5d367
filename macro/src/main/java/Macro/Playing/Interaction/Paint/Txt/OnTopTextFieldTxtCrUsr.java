/*
 * Reads the "Next" button label from the BundleMacro resource bundle, using the default locale.
 */
package Macro.Playing.Interaction.Paint.Txt;

import java.util.ResourceBundle;

/**
 * Translation manager
 */
public class OnTopTextFieldTxtCrUsr {

	/* ************************************* getter methods *********************************************************/
	/**
	 * Returns 'Next Button' text
	 * @return 'Next Button' text
	 */
	public static String getNxtButnTxt(){
		// The bundle is looked up again on every call. A missing bundle or key throws
		// MissingResourceException.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NEXT");
	}
}
