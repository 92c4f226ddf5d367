/*
 * Returns the record-new-tutorial button label from the program's resource bundle.
 */
package com.weltenia.almanach.main.dialogs.txt;

import java.util.ResourceBundle;

public final class MainViewV2TxtCrUsr {

	public static String getTxtRecordNewTutorial() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainViewV2.RecordNewTutorial");
	}
}
