package Macro.Recording.Txt;

import java.util.ResourceBundle;

/**
 * Texts for the user of the MouseWatcherThreadOld
 */
public class MouseWatcherThreadOldTxtCrUsr {

	public static String getNonCriticalErrorOccuredTxt()
	{
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.NonCriticalRecordingErrorOccured"));
	}
}
