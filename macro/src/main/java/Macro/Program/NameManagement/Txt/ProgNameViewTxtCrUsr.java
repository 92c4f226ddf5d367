/*
 * Fetches the tutorial-programs label from the BundleMacro resource bundle for the default locale.
 */
package Macro.Program.NameManagement.Txt;

import java.util.ResourceBundle;

public class ProgNameViewTxtCrUsr {
	
	public static String getTutorialProgramsTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ProgNameViewTxtCrUsr.TutorialPrograms");
	}

}
