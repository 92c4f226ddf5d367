/*
 * Returns the user-facing text stored under Global.CriticalRecordingErrorOccured in the
 * BundleMacro resource bundle for the default locale.
 */
package Macro.Recording.Analyzing.Data.Txt;

import java.util.ResourceBundle;

public class MRARecDataLoaderThreadTxtCrUsr {
	
	public static String getCriticalErrorOccuredTxt(){
		ResourceBundle rb = ResourceBundle.getBundle("Macro/resources/BundleMacro");
		String sResultText = rb.getString("Global.CriticalRecordingErrorOccured");
		return sResultText;
	}
	
}
