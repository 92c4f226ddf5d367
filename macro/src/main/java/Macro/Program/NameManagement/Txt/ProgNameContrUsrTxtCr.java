/*
 * Fetches the cancel-confirmation text from the BundleMacro bundle, using its HTML text as the
 * lookup key.
 */
package Macro.Program.NameManagement.Txt;

import java.util.ResourceBundle;

public class ProgNameContrUsrTxtCr {
	
	public static String getDoYouReallyWantToCancelTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><P>DO YOU REALLY WANT TO FINISH AND LOOSE ALL DATA?</P>");
	}

}
