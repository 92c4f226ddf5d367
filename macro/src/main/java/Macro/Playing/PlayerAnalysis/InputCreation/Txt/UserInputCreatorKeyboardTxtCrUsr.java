/*
 * Supplies the localized space-key name and the text around user input that the keyboard input
 * HTML builders use, all from one shared bundle that setLocale reloads.
 */
package Macro.Playing.PlayerAnalysis.InputCreation.Txt;

import Macro.Locale.MacroLocalizer;

import java.util.Locale;
import java.util.ResourceBundle;

public class UserInputCreatorKeyboardTxtCrUsr {
	
	private static ResourceBundle textBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro",
            MacroLocalizer.getLocaleMacro());
	
	public static String getSpaceKeyTxt(){
		// This value becomes the visible marker for spaces at the ends of an input in
		// checkOnWhiteSpaceAtEnds.
		return textBundle.getString("SPACE");
	}
	
	public static String getTypeTxtEgTxt(){
		return textBundle.getString("ENTER TEXT, E.G.");
	}
	
	public static String getClickNxtBtnTxt(){
		return textBundle.getString("AND CLICK NEXT BUTTON");
	}

	/**
	 * Reloads the text-resource-bundle for the current macro locale
	 * @param locale being the new locale
	 */
	public static void setLocale(Locale locale){
		// Follows MacroLocalizer's current locale, not the argument.
		textBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro",
                MacroLocalizer.getLocaleMacro());
	}
}
