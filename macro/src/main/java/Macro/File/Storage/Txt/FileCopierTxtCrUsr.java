package Macro.File.Storage.Txt;

import java.util.ResourceBundle;

/**
 * The Class FileCopierTxtCrUsr. Contains all Strings which are used with
 * ResourceBundle to get localized Strings
 * 
 */
public class FileCopierTxtCrUsr {
	/**
	 * Gets the txt for copying files.
	 * 
	 * @return the txt for copying files
	 */
	public static String getTxtCopyingFiles() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro")
				.getString("FileCopierTxtCrUsr.getTxtCopyingFiles");
	}
}
