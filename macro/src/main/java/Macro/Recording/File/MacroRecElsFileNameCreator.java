/*
 * Derives the pair of file names for one recorded element, an image file and an XML record file,
 * from a fixed prefix and the element's index, and refuses names that already exist on disk. A
 * caller sets the prefix once, calls buildFileName for each index, then reads both names through
 * the getters, which stay null until the first call.
 */
package Macro.Recording.File;

import Macro.Recording.MRE;

import PelteDor.utils.File.FileAlreadyExistentException;
import PelteDor.utils.String.StringOperations;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * the files get automatically numbered in the presumption that all files have leading zeros and that
 * the preceding files got also generated with this class
 * 
 */
public class MacroRecElsFileNameCreator
{
	/**
	 * contains the filename without extension
	 */
	private String sFilePrefix = null;
	/**
	 * MRE stand for MacroRecordedElement
	 */
	private String sFileNameMRE = null;
	/**
	 * the filename of image consists of prefix and a special number and the extension of the input file
	 */
	private String sFileNameImageMRE = null;

	/**
	 * 
	 * @param sFilePrefix
	 *            contains the filename without extension
	 */
	public MacroRecElsFileNameCreator(String sFilePrefix)
	{
		super();
		this.sFilePrefix = sFilePrefix;
	}

	/**
	 * builds the file names from the prefix and the index written with 5 digits (leading zeros)
	 * 
	 * @param iIndexRecordedElement
	 * @param imageExtension
	 *            file extension of the image file
	 * @throws FileAlreadyExistentException
	 *             if the file name already exists
	 */
	public void buildFileName(MRE mreCurrentEl, int iIndexRecordedElement, String imageExtension)
			throws FileAlreadyExistentException
	{
		// For prefix "rec", index 7 and extension "png", padding to five digits gives
		// "rec00007.png" and "rec00007rec.xml"; the two names share the number and differ only in
		// their endings.
		String sActualNumber = StringOperations.createNumberWithLeadingZeros(iIndexRecordedElement, 5);
		this.sFileNameImageMRE = sFilePrefix + sActualNumber + "." + imageExtension;
		this.sFileNameMRE = sFilePrefix + sActualNumber + "rec.xml";
		// check if one of the files with the given filename does already exist
		File fileMRE = new File(sFileNameMRE);
		File fileImageMRE = new File(sFileNameImageMRE);
		// Both fields are already overwritten before this check, so after the exception the
		// getters return the colliding names rather than the previous ones.
		if (fileMRE.exists() || fileImageMRE.exists()) {
			String sErrRecFile = MessageFormat.format(
					ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(
					"ERROR CREATING FILE NAME: FILE {0}{1}"), this.sFileNameMRE);
			String sErrImageFile = MessageFormat.format(
					ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" FILE {0} ALREADY EXISTS"),
					this.sFileNameImageMRE);
			throw new FileAlreadyExistentException(sErrRecFile + sErrImageFile);

		}
	}

	public String getsFileNameImageMRE() {
		return sFileNameImageMRE;
	}

	public String getsFileNameMRE() {
		return sFileNameMRE;
	}
}
