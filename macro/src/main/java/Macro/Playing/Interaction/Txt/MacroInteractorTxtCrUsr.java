/*
 * Supplies localized labels for the macro interactor's buttons and prompts. Each getter looks up
 * one fixed key in the BundleMacro resource bundle, using the default locale.
 */
package Macro.Playing.Interaction.Txt;

import java.util.ResourceBundle;

/**
 * Translation manager
 */
public class MacroInteractorTxtCrUsr {
	
	/**
	 * Returns 'Button Text' for button which pauses macro player  with window interaction for user
	 * @return 'Button Text' for button which pauses macro player with window interaction for user
	 */
	public static String getWindowIntractnBtnTxt(){
		// The whole English sentence is the lookup key, so changing its wording means changing the
		// key in the bundle properties too.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CLICK HERE IF WINDOW IS ACTIVE AND TUT ALL DIDN'T RECOGNIZE IT");
	}
	
	/**
	 * Returns 'Button Text' for button which pauses macro player with program interaction for user
	 * @return 'Button Text' for button which pauses macro player with program interaction for user
	 */
	public static String getProgramIntractnBtnTxt(){
		// Same lookup as the window variant, with the program sentence as the key.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CLICK HERE IF PROGRAM IS ACTIVE AND TUT ALL DIDN'T RECOGNIZE IT");
	}
	
	public static String getActivateWindowTxt(){
		// Unlike the two getters above, this uses a dotted class-prefixed key rather than a
		// sentence.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroInteractorTxtCrUsr.activateWindow");
	}
}
