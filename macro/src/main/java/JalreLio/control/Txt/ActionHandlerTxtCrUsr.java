/*
 * Returns user-facing texts for action handler dialogs, each read from the BundleMacro resource
 * bundle by a fixed key.
 */
package JalreLio.control.Txt;

import java.util.ResourceBundle;

/**
 * Contain all text for action handler exceptions that are necessary for users
 */
public class ActionHandlerTxtCrUsr {
	//================================================================================================================
	//Static Methods
	/**
	 * Return message the user gets if he selected to close the app or the current course with exercises
	 * @return - Message before close app
	 */
	public static String getCloseMsgTxt(){
		// Each getter looks the bundle up again for the current default locale, so texts follow
		// that locale on each call.
		return ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.closeMsg");
	}	
	
	/**
	 * Return congratulations text for user
	 * @return - Congratulations text
	 */
	public static String getCongratulationsTxt(){
		return ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.congratulations");
	}
	
	/**
	 * Return question that appears to user when he wants to close his course
	 * @return - Close question
	 */
	public static String getCloseQuestionTxt(){
		return ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.closeQuestion");
	}
	
	/**
	 * Return word 'confirm'
	 * @return - "Confirm" from the resource bundle
	 */
	public static String getConfirmTxt(){
		return ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.confirm");
	}
	
	/**
	 * Return text that should appear when a critical error ocurred
	 * @return - Critical error text
	 */
	public static String getCriticalErrorOccuredTxt(){
		// Uses the same Global.CriticalErrorOccured key as SimulatorManagerTxtCrUsr, so both show
		// the same text.
		return ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("Global.CriticalErrorOccured");
	}
	
	public static String getNoTutorialsTxt(){
		// The key is used exactly as written, including its spaces and capitals, and getString
		// throws MissingResourceException if the bundle lacks it.
		return ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("COURSE NO TUTORIALS");
	}
	
	
}
