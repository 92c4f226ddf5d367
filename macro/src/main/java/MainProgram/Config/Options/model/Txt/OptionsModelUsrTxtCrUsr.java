/*
 * Supplies the restart notice text and title that OptionsModelUsr shows when the language changes,
 * each read afresh from BundleMainProgram under its key.
 */
package MainProgram.Config.Options.model.Txt;

import java.util.ResourceBundle;

public class OptionsModelUsrTxtCrUsr {

	public static String getApplicationRestartMsgTxt(){
		return ResourceBundle.getBundle(
				"MainProgram/resources/BundleMainProgram").getString(
				"OptionModelUsrTxtCrUsr.ApplicationRestartMsg");
	}
    
	public static String getApplicationRestartTitleTxt(){
		return ResourceBundle.getBundle(
				"MainProgram/resources/BundleMainProgram").getString(
				"OptionModelUsrTxtCrUsr.ApplicationRestartTitle");
	}
	
}
