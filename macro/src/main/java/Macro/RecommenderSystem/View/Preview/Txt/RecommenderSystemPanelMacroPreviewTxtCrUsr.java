/*
 * Looks up the localized text for the case where no programs are available, from the BundleMacro
 * resource bundle.
 */
package Macro.RecommenderSystem.View.Preview.Txt;

import java.util.ResourceBundle;

public class RecommenderSystemPanelMacroPreviewTxtCrUsr {
	public static String getNoProgramsAvailblTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RecommenderSystemPanelMacroPreviewTxtCrUsr.getNoProgramsAvailblTxt");
	}
}
