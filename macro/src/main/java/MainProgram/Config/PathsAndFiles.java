/*
 * File names and endings of the stored tutorial data.
 */
package MainProgram.Config;

import com.weltenia.macro.datastructures.dp.ConfigManagementMacroData;

public class PathsAndFiles {

	/**
	 * @return the ending of the files holding the analysed steps of a tutorial (".xml")
	 */
	public static String getFileEndingMacroFile() {
		return ConfigManagementMacroData.MACRO_ELEMENT_FILE_ENDING;
	}
}
