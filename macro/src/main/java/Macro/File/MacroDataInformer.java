package Macro.File;

import Macro.Recording.Analyzing.MAE;

import com.weltenia.almanach.macro.data.ListMacroElements;

/**
 * Provides information about written macro data.
 */
public interface MacroDataInformer {

	/**
	 * Returns if a file name of first macro element is available.
	 * 
	 * @return if the element is available
	 */
	public boolean isFileNameFirstMacroElementAvlbl();

	/**
	 * Returns the file name of the first macro element
	 * 
	 * @return the file name
	 */
	public String getFileNameFirstMacroElement();

	/**
	 * Returns the file name of the AI data
	 */
	public String getAIDataFileName();

	/**
	 * Returns, if all files are yet written
	 * 
	 * @return the result
	 */
	boolean isLastRecordingDataWritten();

	/**
	 * Returns the number of written files
	 * 
	 * return The result
	 */
	public int getNumberOfWrittenFiles();

	/**
	 * Returns, if the file name of macro information is available.
	 * 
	 * @return if the element is available
	 */
	public boolean isMacroInfoFileNameAvlbl();

	/**
	 * Returns the file name of the macro information file
	 * 
	 * return the file name
	 */
	public String getFileNameMacroInfoFile();

	/**
	 * Gets the analyzed data.
	 * 
	 * @return the analyzed data
	 */
	public ListMacroElements<MAE> getAnalyzedData();

}
