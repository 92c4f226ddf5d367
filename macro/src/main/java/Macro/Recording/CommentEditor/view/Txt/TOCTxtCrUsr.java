/*
 * Supplies the localized captions for table-of-contents entries that describe recorded steps:
 * mouse events and buttons, key presses, text input, shortcuts, drag and drop, scrolling, and
 * loading messages. Every getter resolves the BundleMacro bundle again for the current default
 * locale and reads one key, so captions follow a language change on the next call. A missing key
 * throws MissingResourceException. The four direction getters also capitalize the first character
 * of their value.
 */
package Macro.Recording.CommentEditor.view.Txt;

import java.util.ResourceBundle;

public class TOCTxtCrUsr {
	public static String getDefaultActionTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DefaultAction");
	}

	public static String getMouseEventPressTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MouseEventPress");
	}

	public static String getMouseEventTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TOCTxtCrUsr.MouseEvent");
	}

	public static String getRightTxt() {
		// Reads RIGHT twice, upper-cases its first character in the default locale and appends the
		// rest unchanged, so a value such as "right" becomes "Right". An empty value makes
		// substring(0, 1) throw StringIndexOutOfBoundsException.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RIGHT").substring(0, 1)
				.toUpperCase()
				+ ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RIGHT").substring(1);
	}

	public static String getLeftTxt() {
		// Uses the same capitalization as getRightTxt, applied to the LEFT value.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LEFT").substring(0, 1).toUpperCase()
				+ ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LEFT").substring(1);
	}

	public static String getUpTxt() {
		// Uses the same capitalization as getRightTxt, applied to the UP value.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UP").substring(0, 1).toUpperCase()
				+ ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UP").substring(1);
	}

	public static String getDownTxt() {
		// Uses the same capitalization as getRightTxt, applied to the DOWN value.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DOWN").substring(0, 1).toUpperCase()
				+ ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DOWN").substring(1);
	}

	public static String getMiddleTxt() {
		// Returned as stored, without the capitalization that the four direction getters apply.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MIDDLE");
	}

	public static String getBtnTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Button");
	}

	public static String getDblClickTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DblClick");
	}

	public static String getModifierActivatedTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ModifierActivated");
	}

	public static String getKeyPressTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("KeyPress");
	}

	public static String getTextInputTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextInput");
	}

	public static String getShortCutTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ShortCut");
	}

	public static String getDragDropTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DragDrop");
	}

	public static String getDragTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Drag");
	}

	public static String getDropTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Drop");
	}

	public static String getScrollUpTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ScrollUp");
	}

	public static String getScrollDownTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ScrollDown");
	}

	public static String getScrollLeftTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ScrollLeft");
	}

	public static String getScrollRightTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ScrollRight");
	}

	public static String getUndetectedClickRectangleToolTipTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UndetectedClickRectangleToolTip");
	}

	public static String getLoadingDataTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LoadingData");
	}

	public static String getAdditionalEventTxt() {
		// Returns the text stored under TOCTxtCrUsr.RecordedMousePath; no key named after
		// AdditionalEvent is read.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TOCTxtCrUsr.RecordedMousePath");
	}

	public static String getLastDefaultActionTxt() {
		// Reads the prefixed TOCTxtCrUsr.DefaultAction key. It is separate from the plain
		// DefaultAction key used by getDefaultActionTxt, so the two can carry different wording.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TOCTxtCrUsr.DefaultAction");
	}

	public static String getInfoActionTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TOCTxtCrUsr.InfoAction");
	}

	public static String getMoveMouseTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TOCTxtCrUsr.MoveMouse");
	}

}
