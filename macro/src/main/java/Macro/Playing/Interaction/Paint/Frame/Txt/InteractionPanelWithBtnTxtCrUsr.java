/*
 * Looks up the localized text stored under the NEXT key in the macro resource bundle.
 */
package Macro.Playing.Interaction.Paint.Frame.Txt;

import java.util.ResourceBundle;

public class InteractionPanelWithBtnTxtCrUsr {

	public static String getNxtButnTxt(){
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NEXT");
	}
}
