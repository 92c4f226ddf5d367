/*
 * Supplies the localized instruction texts for mouse tasks during playback, all read from one
 * shared resource bundle. The four scroll helpers look up a direction word and insert it at {0} of
 * a common template through MessageFormat. The drag, drop, click and shortcut texts are plain key
 * lookups. setLocale replaces the bundle, and every later call reads from the new one.
 */
package Macro.Playing.PlayerAnalysis.InputCreation.Txt;

import Macro.Locale.MacroLocalizer;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class MouseUserInputCreatorTxtCrUsr {
	
	/**
	 * Loaded once, when the class is initialised, for the macro locale; every getter reads
	 * whichever bundle is current.
	 */
	private static ResourceBundle textBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro",
            MacroLocalizer.getLocaleMacro());
	
	/**
	 * Returns the standard text of a paint task, where the user has to press mouse, hold it and
	 * move it till the content looks like the image displayed in the paint-task.
	 */
	public static String getPressMouseHoldMoveAndDropTxt(){
		return textBundle.getString("<B>PRESS</B> MOUSE, <B>HOLD</B> IT, <B>MOVE</B> IT TILL YOUR CONTENT LOOKS LIKE IN THE IMAGE BELOW AND PRESS <B>NEXT</B>");
	}
	
	public static String getDefaultScrollAndClickTxt(String clickDirection) {
		// The looked-up template must keep its {0} placeholder, because MessageFormat puts the
		// direction there; a direction such as the "DOWN" value appears where the template has
		// {0}.
		String s = MessageFormat.format(        		
			textBundle.getString("<B>SCROLL {0}</B> WITH THE MOUSE <B>CLICK</B> " +
			"WITH THE <B>LEFT</B> MOUSE BUTTON INTO THE <B>RECTANGLE</B> AND " +
			"PRESS <B>NEXT</B> BUTTON."), clickDirection);
		return s;
	}
	
	
	public static String getStdScrollDownAndClickTxt(){
		// The direction word is itself localized before insertion, so template and direction
		// always come from the same bundle.
		return getDefaultScrollAndClickTxt(textBundle.getString("DOWN"));
	}
	
	public static String getStdScrollUpAndClickTxt(){
		return getDefaultScrollAndClickTxt(textBundle.getString("UP"));
	}
	
	public static String getStdScrollLeftAndClickTxt(){
		return getDefaultScrollAndClickTxt(textBundle.getString("LEFT"));
	}
	
	public static String getStdScrollRightAndClickTxt(){
		return getDefaultScrollAndClickTxt(textBundle.getString("RIGHT"));
	}
	
	/**
	 * Reloads the text-resource-bundle for the current macro locale
	 * @param locale being the new locale
	 */
	public static void setLocale(Locale locale){
		// The argument is not used; the new bundle follows MacroLocalizer.getLocaleMacro().
		textBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro",
                MacroLocalizer.getLocaleMacro());
	}

	public static String getDragHereLeftText() {
		return textBundle.getString("MouseUserInputCreatorTxtCrUsr.dragHereLeftMouseBtnText");
	}

	public static String getDragHereRightText() {
		return textBundle.getString("MouseUserInputCreatorTxtCrUsr.dragHereRightMouseBtnText");
	}

	public static String getDragHereMiddleText() {
		return textBundle.getString("MouseUserInputCreatorTxtCrUsr.dragHereMiddleMouseBtnText");
	}

	public static String getDropHereText() {
		return textBundle.getString("MouseUserInputCreatorTxtCrUsr.dropHereMouseBtnText");
	}

	public static String getClickNextButtonText() {
		return textBundle.getString("MouseUserInputCreatorTxtCrUsr.ClickNextButton");
	}

	public static String getLeftMouseClickText() {
		return textBundle.getString("MouseUserInputCreatorTxtCrUsr.LeftMouseClick");
	}

	public static String getRightMouseClickText() {
		return textBundle.getString("MouseUserInputCreatorTxtCrUsr.RightMouseClick");	
	}

	public static String getPressShortcutText() {
		return textBundle.getString("MouseUserInputCreatorTxtCrUsr.PressShortcut");	
	}

	public static String getMouseHasBeenMovedText() {
		return textBundle.getString("MouseUserInputCreator.mouseHasBeenMoved");		
	}
}
