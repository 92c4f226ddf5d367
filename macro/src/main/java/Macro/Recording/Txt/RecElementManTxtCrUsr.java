package Macro.Recording.Txt;

import java.util.ResourceBundle;

/**
 * Texts for the user of the RecElementMan
 */
public class RecElementManTxtCrUsr {

	public static String getCriticalErrorOccuredTxt()
	{
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalRecordingErrorOccured"));
	}
}
