/*
 * Holds the naming constants for macro data files, a parser that pulls numbers out of such file
 * names, and static helpers that save, load and clear the recorder's two singleton data providers.
 * Saving packs the current MacroDataRecorderDp and SpaceDpRecorder instances into one
 * MacroDataDataProviderContainer and writes it compressed. Loading reads that container back and
 * installs both objects as the new singletons, so later getInstance calls return the loaded data.
 * The player counterparts do nothing and return false.
 */
package com.weltenia.macro.datastructures.dp;

import PelteDor.utils.File.ObjectSerializer;

import com.weltenia.macro.datastructures.dp.enums.MacroFileType;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import org.apache.commons.io.FilenameUtils;

/**
 * The Class is meant to provide static data for the macro data handling.
 */
public class ConfigManagementMacroData {

	/**
	 * Specifies the maximal amount of milliseconds to wait for the data to be loaded initially.
	 */
	public static final int TIME_OUT_MACRODATA_LOADING = 35000; // 35 sec

	/**
	 * Extension for the files the data is stored in.
	 */
	public final static String MACRO_REPLACEMENT_FILE_ADDITION   = "repl";

	/**
	 * Extension for files, that are deleted and shall therefor no longer be used.
	 */
	public final static String MACRO_REPLACEMENT_DELETED_FILE_ADDITION   = "replDeleted";

	/**
	 * Extension for files, that are recorded additionally to already existing files.
	 */
	public final static String MACRO_ADDITIONAL_FILE_ADDITION   = "addtnl";

	/**
	 * Is used for linking values in the macro file names.
	 */
	public final static String LINK      = "-";

	/**
	 * The ending of the files, that contain macro blob data.
	 */
	public final static String MACRO_ELEMENT_FILE_ENDING   = ".xml";

	/**
	 * The count of digits in the file name of the macro data.
	 */
	public static final int I_NUM_DIGIT_MACRO_ELEMENT       = 5;

	/**
	 * The count of digits an additional image file have.
	 * <pre>
	 * e.g. two (01 is valid, 1 is not valid)
	 * </pre>
	 */
	public static final int I_NUMB_OF_NUMS_IN_IMAGE_EXT     = 2;

	/**
	 * The maximum number of additional image files for an action.
	 */
	public static final int I_MAX_NUM_OF_IMAGE_FILES        = 2;

	/**
	 * This string, if added in front of possible image extensions, describes the type of an image file.
	 */
	public static final String S_EXTENSION_START_OF_IMAGE_FILES = "chp";

	/**
	 * The ending of a macro file, generally independent from its type.
	 */
	public static final String S_FILE_ENDING_MACRO_FILE         = "mf";

	/**
	 * Stores the path to the raw data of an macro.
	 */
	public final static String S_PATH_TO_STORE_MACRO_DATA               = "rawdata";

	/**
	 * Derives the number of the macro file from its name.
	 *
	 * @param sAlreadyExistingMacroElementName The name of the macro file.
	 * @param type The type of number to read from the name.
	 * @return Returns the number, or -1 if the name has no number of the given type.
	 */
	public static int getNumberFromFileName(String sAlreadyExistingMacroElementName, MacroFileType type) {

		// getBaseName drops the directory and the extension, so "dir/00001-a.xml" becomes
		// "00001-a". The trailing "-a" is then cut off, which leaves "00001".
		String sFileName2Parse                  = FilenameUtils.getBaseName(sAlreadyExistingMacroElementName);
		if (sFileName2Parse.endsWith(LINK+"a")){
			sFileName2Parse = sFileName2Parse.substring(0, sFileName2Parse.length() - (LINK+"a").length());
		}

		// This is a substring test, so names containing "replDeleted" also take this branch.
		if (sFileName2Parse.contains(MACRO_REPLACEMENT_FILE_ADDITION)){
			//example 00001-a-00001-repl-00001.xml
			String[] sSplitFileNames = sFileName2Parse.split(LINK);

			// Only the first and third parts are looked at. For "00001-a-00001-repl-00001", the
			// split gives ["00001","a","00001","repl","00001"], so DEFAULT yields 1 from part 0
			// and REPLACEMENT yields 1 from part 2.
			for (int i = 0; i < sSplitFileNames.length; i++) {
				if (i == 0){
					if (type.equals(MacroFileType.DEFAULT)){
						return Integer.parseInt(sSplitFileNames[i]);
					}
				}
				else if (i == 2){
					if (type.equals(MacroFileType.REPLACEMENT)){
						return Integer.parseInt(sSplitFileNames[i]);
					}
				}
			}
		}
		else{
			// For a name without "repl", only DEFAULT is parsed, from the part before the first
			// link, so a name like "00001-addtnl" yields 1.
			if (type.equals(MacroFileType.DEFAULT)){
				//examples 00001.xml
				return Integer.parseInt(sFileName2Parse.split(LINK)[0]);
			}
		}
		// -1 is returned for ADDITIONAL in every case, for REPLACEMENT on plain names, and when a
		// replacement name splits into fewer than three parts.
		return -1;
	}

	/**
	 * Loads the previously stored static data for the Recorder
	 * and assigns it to {@link SpaceDpRecorder} and {@link MacroDataRecorderDp}.
	 *
	 * @param strFileName Filename of the file containing the serialized data
	 * @return true, if the operation was successful
	 */
	public static boolean loadRecorderData(String strFileName) {
		boolean bReadingSuccessful = false;
		// A null result counts as failure and leaves both singletons untouched. If the file holds
		// some other type, the cast throws ClassCastException instead.
		MacroDataDataProviderContainer container = (MacroDataDataProviderContainer) ObjectSerializer.readObjectCompressed(strFileName);
		if (container != null) {
			// The container fields are typed with the base classes, so they are cast down to the
			// recorder subclasses before replacing the singletons.
			SpaceDpRecorder.setInstance((SpaceDpRecorder) container.spaceDp);
			MacroDataRecorderDp.setInstance((MacroDataRecorderDp) container.macroDataDp);
			bReadingSuccessful = true;
		}
		return bReadingSuccessful;
	}

	/**
	 * This function serializes all the static Data to a file.
	 * These variables are the instances of the {@link MacroDataRecorderDp} class and the {@link SpaceDpRecorder} class.
	 * The Data can be restored from a file by using the method {@link #loadRecorderData(String)}
	 *
	 * @param strFileName to write the data
	 * @return true if the file was written successfully
	 */
	public static boolean writeRecorderData(String strFileName) {
		// MacroDataRecorderDp.getInstance creates an empty provider if none exists yet, so in that
		// case an empty list is written.
		MacroDataDataProviderContainer container = new MacroDataDataProviderContainer();
		container.macroDataDp = MacroDataRecorderDp.getInstance();
		container.spaceDp = SpaceDpRecorder.getInstance();
		return ObjectSerializer.writeObjectCompressed(container, strFileName);
	}

	/**
	 * Calls the deInitialize methods for both {@link SpaceDpRecorder} and {@link MacroDataRecorderDp}.
	 */
	public static void deInitializeRecorderData(){
		// Only the contents are cleared: the same singleton objects stay installed, and no new
		// ones are created.
		MacroDataRecorderDp.getInstance().deInitialize();
		SpaceDpRecorder.getInstance().deInitializeData();
	}

	/**
	 * Not implemented yet.
	 *
	 * @param strFileName
	 * @return always false
	 */
	public static boolean loadPlayerData(String strFileName) {
		//TODO add loading function
		return false;
	}

	/**
	 * Not implemented yet.
	 *
	 * @param strFileName
	 * @return always false
	 */
	public static boolean writePlayerData(String strFileName) {
		//TODO add storing function
		return false;
	}

}
