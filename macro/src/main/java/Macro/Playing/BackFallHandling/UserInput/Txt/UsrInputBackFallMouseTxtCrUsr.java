/*
 * Supplies the user-facing texts for the mouse fallback dialogs during playback, reading each one
 * from the BundleMacro resource bundle at the moment it is requested. Methods that take a
 * parameter pass the bundle pattern through MessageFormat, so the argument fills the pattern's
 * placeholder. The parameterless ones return the bundle string unchanged. No state is kept, so
 * every call repeats the lookup, and ResourceBundle.getString throws MissingResourceException when
 * a key is absent.
 */
package Macro.Playing.BackFallHandling.UserInput.Txt;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class UsrInputBackFallMouseTxtCrUsr {

	public static String getMouseSingleClkSevrlPosTxtUsr(String p)
	{
		// The caller's text is the only format argument, so single quotes in the bundle pattern
		// follow MessageFormat quoting rules instead of appearing literally.
		return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkSevrlPosTxtUsr"),p); 
	}

	/**
	 * The bundle entry is returned as is, because no formatting is applied here.
	 */
	public static String getMouseInfoNotFdTxtUsr() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getMouseInfoNotFdTxtUsr"); 
	}

	public static String getMouseDblClkSevrlPosTxtUsr(String p1) {
		return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getMouseDblClkSevrlPosTxtUsr"),p1); 
	}

	public static String getMouseSingleClkNotFdTxtUsr(String p) {
		return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkNotFdTxtUsr"),p); 
	}

	public static String getMouseDoubleClkNotFdTxtUsr(String p) {
		return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getMouseDoubleClkNotFdTxtUsr"),p); 
	}

	public static String getMouseFalseEvtSingleMouseClkTxtUsr(String p1) {
		return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getMouseFalseEvtSingleMouseClkTxtUsr"),p1); 
	}

	public static String getMouseFalseEvtDblMouseClkTxtUsr(String p1) {
		return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getMouseFalseEvtDblMouseClkTxtUsr"),p1); 
	}

	/**
	 * getTxtLeft, getTxtRight and getTxtMiddle return plain words keyed by button side, with no
	 * argument formatting.
	 */
	public static String getTxtLeft() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.LeftBeforeGenitive"); 
	}

	public static String getTxtRight() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.RightBeforeGenitive"); 
	}

	public static String getTxtMiddle() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.MiddleBeforeGenitive"); 
	}

	public static String getTxtX() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("X"); 
	}

	public static String getMousePtToClkNotFdBackfallTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><B>RECTANGLE TO CLICK IS NO LONGER FOUND.</B>"); 
	}

	public static String getMousePtToClkNotFdWithMPEBackfallTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getMousePtToClkNotFdWithMPEBackfallTxt"); 
	}

	/**
	 * The last three getters return fixed instruction texts for the step-by-step restore flow,
	 * each doing its own bundle lookup.
	 */
	public static String getRestoreAsViewnTxtUsr() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getRestoreAsViewnTxtUsr"); 
	}

	public static String getAfterClickNextBtnTxtUsr() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getAfterClickNextBtnTxtUsr"); 
	}

	public static String getPerformActionAsViewnBelowTxtUsr() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UsrInputBackFallMouseTxtCrUsr.getPerformActionAsViewnBelowTxtUsr"); 
	}	
}
