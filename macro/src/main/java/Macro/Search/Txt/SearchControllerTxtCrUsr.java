package Macro.Search.Txt;

import java.util.ResourceBundle;

/**
 * Provides the texts of the search controller in different languages
 */
public class SearchControllerTxtCrUsr
{
	public static String getTutorialLockedMsgTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SearchControllerTxtCrUsr.TutorialLockedMsg");
	}

	public static String getDifferentOperatingSystemTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SearchControllerTxtCrUsr.DifferentOperatingSystem");
	}
}
