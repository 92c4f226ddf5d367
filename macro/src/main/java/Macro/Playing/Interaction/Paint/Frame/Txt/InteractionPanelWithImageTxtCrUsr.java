/*
 * Looks up the localized next-button text from the macro resource bundle under a class-qualified
 * key.
 */
package Macro.Playing.Interaction.Paint.Frame.Txt;

import java.util.ResourceBundle;

public class InteractionPanelWithImageTxtCrUsr {
	
	public static String getNextButnTxt(){
		return ResourceBundle.getBundle("Macro/resources/BundleMacro")
				.getString("InteractionPanelWithImageTxtCrUsr.Next");
	}
}
