/*
 * Walks a recorded macro step by step, loading each element file and then following its next-file
 * link. Each screenshot is rebuilt either from a full image or from the previous screenshot plus
 * two difference images. Elements must therefore be read in order from the start: imgeLast carries
 * the previous screen between calls and mafeLastLoaded the previous element. getNextPlayerElement
 * wraps getNextFileElement and skips elements a player does not act on. reset rewinds to the
 * macro's start file. loadSpaceData loads the OCR space data separately and may wait for a
 * download to finish.
 */
package Macro.File;

import ImageProcessing.PreProcessing.ImageDifference;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.Tools.MacroDataFileTools;
import Macro.File.Tools.MacroFileServices;
import Macro.Playing.MacroDataCheck;
import Macro.Playing.MacroPlayerElement;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.File.FileOperations;

import com.weltenia.macro.datastructures.dp.ConfigManagementMacroData;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * The MacroDataReader reads the macro data from the file system for playing or showing in macro recorder<br/>
 * <br/>
 * The MacroDataReader will not work with overview files but uses this files for finding file names and to get the data in memory.<br/>
 * This class will not initiate remote downloads.
 */
public class MacroDataReader {

	/**
	 * The overview macro file
	 */
	private MacroFile maFile = null;

	/**
	 * The current file name
	 */
	private String sCurrentFile = null;

	/**
	 * If the images should be loaded
	 */
	private boolean bLoadImgs = true;

	/**
	 * The last loaded diff image
	 */
	private BufferedImage imgeLast = null;

	/**
	 * If first macro element was already loaded (from file system)
	 */
	private boolean bFirstMacroElementLoaded = false;

	/**
	 * The number of the current file being loaded
	 */
	private int iFileNumber = -1;

	/**
	 * The last MAFE loaded
	 */
	private MAFE mafeLastLoaded = null;


	/**
	 * @param maf
	 * @param loadImages
	 * @param loadFirstUploadElement
	 */
	public MacroDataReader(MacroFile maf, boolean loadImages, boolean loadFirstUploadElement) {

		this.maFile = maf;

		if (loadFirstUploadElement) {
			// With loadFirstUploadElement the chain starts at the upload folder's start file
			// instead of the macro start file.
			sCurrentFile = maFile.getsFileMacStartUpldFolder();
		} else {
			// Getting file name of first element of macro
			sCurrentFile = maFile.getsFileNameOfMacroStart();
		}

		// Getting iFileNumber from current file name
		iFileNumber = MacroFileServices.getNumberFromFileName(sCurrentFile, 0);

		this.bLoadImgs = loadImages;
		new ImageDifference();
	}

	/**
	 * Creates a reader starting at the given file
	 * 
	 * @param sFileNameMAFE
	 * @param loadImages
	 */
	public MacroDataReader(final String sFileNameMAFE, final boolean loadImages) {

		// Works with local files only
		sCurrentFile = sFileNameMAFE;
		// maFile stays unset here, so this reader knows only the chain reachable from the given
		// file.
		iFileNumber = MacroFileServices.getNumberFromFileName(sCurrentFile, 0);
		this.bLoadImgs = loadImages;
	}

	/**
	 * Loading the AI data from the file
	 * 
	 * @return if loading was successful
	 */
	public boolean loadSpaceData() {

		// Time for recording
		long lTimeBefore = System.nanoTime();

		// Initialisation to error
		boolean bLoadedAI = false;

		// Wait for ocr file complete
		if (maFile instanceof MacroOverviewDBGlobl) {

			// Until download finished successfully
			while (WelteNiaMainApp.getClientManager().getDownloaderThread().isDownloadingSpecificMacro(((MacroOverviewDBGlobl) maFile)) &&
					maFile.getFileNameSpaceData() == null &&
					!WelteNiaMainApp.getClientManager().getDownloaderThread().isOcrFileFinished(((MacroOverviewDBGlobl) maFile))) {
				// Polls every 100 ms while this macro is still downloading, its space data file
				// name is unset and its OCR file is unfinished; the wait ends as soon as any of
				// these stops holding, and other macro types never wait.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}

		// If the file name was set, load succesfully
		if (maFile.getFileNameSpaceData() != null) {

			// If loading successfully, the result turns into true
			bLoadedAI = ConfigManagementMacroData.loadRecorderData(maFile.getFileNameSpaceData());
		}

		// Time for recording
		long lTimeAfter = System.nanoTime();
		long millis1 = lTimeBefore / 1000000;
		long millis2 = lTimeAfter / 1000000;
		long difference = millis2 - millis1;
		System.out.println("Loading OCR space data compresssed space data took " + difference + " milliseconds");

		// False when no space data file name is known or when loading reported failure.
		return bLoadedAI;
	}

	/**
	 * WARNING:"Does not change loading image status!"
	 * 
	 * @param bCheckPlayer
	 * @param bMergeTextInputs
	 * @param bWaitForAdditionalData
	 * @param bSkipMouseMove
	 * @return
	 */
	public MacroPlayerElement getNextPlayerElement(final boolean bCheckPlayer, final boolean bMergeTextInputs,
	        final boolean bWaitForAdditionalData, boolean bSkipMouseMove) {

		// Getting next file element
		// Skipping mouse moves and empty text inputs (if not joined)
		MAFE mafe = getNextFileElement(bCheckPlayer, bMergeTextInputs, bWaitForAdditionalData, true);
		// Skipped are mouse moves when bSkipMouseMove is set, and text inputs without concatenated
		// text, which holds when single inputs were merged into a later one; the loop ends at the
		// first other element or at the end of the chain.
		while (mafe != null &&
				((bSkipMouseMove &&
				mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) ||
				(mafe.actionToTake == ActionToTake.TEXT_INPUT && mafe.getsInputTextConcatenated() == null))) {

			// Getting next file element
			MAFE mafePrev = mafe;
			mafe = getNextFileElement(bCheckPlayer, bMergeTextInputs, bWaitForAdditionalData, true);

			// Transfering information to next event
			if (mafePrev.bWaitForChildWindow && mafe != null) {
				// Wait flags of a skipped element are carried forward, e.g. a skipped mouse move
				// that had to wait for a child window makes the following element wait for it.
				mafe.bWaitForChildWindow = true;
			}
			if (mafePrev.bWaitForWindowActive && mafe != null) {
				mafe.bWaitForWindowActive = true;
			}
		}

		// The configured player element
		MacroPlayerElement mpe = null;

		// If not last, call configuration
		if (mafe != null) {
			// Null means the chain ended or an element could not be read.
			mpe = new MacroPlayerElement(mafe);
		}
		return mpe;
	}

	/**
	 * WARNING:"Does not change loading image status!"
	 * 
	 * @param bCheckPlayer
	 * @param bMergeTextInputs
	 * @param bWaitForAdditionalData
	 * @param bLoadOCRData
	 * @return
	 */
	public MAFE getNextFileElement(final boolean bCheckPlayer, final boolean bMergeTextInputs,
	        final boolean bWaitForAdditionalData, final boolean bLoadOCRData) {

		// The macro analyzed file element
		MAFE mafe = null;

		// Always reading one element
		boolean bSkip = false;
		
		// Counting tries on errors reading files
		int iTriesFileError = 0;
		// Java binds && tighter than ||, so the loop repeats whenever bSkip is set, or when the
		// chain just ended, bCheckPlayer is set and the last element is not needed by the player;
		// that second case re-enters with sCurrentFile null and so returns null.
		do {

			// If skipping: wait for 1/10 second
			if (bSkip) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				bSkip = false;
			}

			// If reading file was not possible and next in current file is not known: next chapter not loaded
			if (sCurrentFile == null) {
				return null;
			}

			if (sCurrentFile.contains("00012.xml")) {
				Output.println("Datei gefunden");
			}

			// If current item is downloading: skip if not finished or cloud
			if (bWaitForAdditionalData && WelteNiaMainApp.getClientManager().getDownloaderThread() != null &&
					WelteNiaMainApp.getClientManager().getDownloaderThread().isDownloading()) {

				// If element is existent in filesystem: do not skip (e.g. cloud, finished file)
				if (!FileOperations.isFileExistent(sCurrentFile)) {
					// While a download runs, a step file not yet on disk makes the loop wait 100
					// ms and retry the same file instead of failing.
					bSkip = true;
				} else {
					bSkip = false;
				}
			} else {
				bSkip = false;
			}

			if (!bSkip) {

				// Load the file from file system to java object
				if (iTriesFileError <= 5) {

					// Normal loading
					mafe = MAFE.loadAnalyzedFileElement(sCurrentFile, false);
				} else {

					// Loading with flag set after repeated errors
					mafe = MAFE.loadAnalyzedFileElement(sCurrentFile, true);
				}

				// If loading mafe failed: next again
				if (mafe == null) {
					// Up to six failed loads are retried after 100 ms each; once the counter
					// passes 5 the element is loaded with the second argument set to true.
					if (iTriesFileError <= 5) {
						bSkip = true;
						iTriesFileError++;
					}
				} else {

					// Set file name to loaded element
					mafe.setFileName(sCurrentFile);

					// Set current file name to next one
					sCurrentFile = mafe.getsNextFile();
				}
			}
		} while (sCurrentFile == null && bCheckPlayer && !MacroDataCheck.isPlayerElementNeeded(mafe) || bSkip);

		// Element could not be read
		if (mafe == null) {
			return null;
		}

		// Log if no image was read
		if (mafe.getMAFICont() == null) {
			Output.println("MacroAnalyzedFileImageContainer = null!!!");
		}

		// Loading images from file if set to do so
		// All single text input events will not be loaded (only joined -> BREAK)
		boolean bLoadImg = true;
		// Without merging, the second and later of consecutive text inputs get no restored image,
		// though the previous screen is still tracked.
		if (!bMergeTextInputs && mafeLastLoaded != null &&
				mafeLastLoaded.actionToTake == ActionToTake.TEXT_INPUT && mafe.actionToTake == ActionToTake.TEXT_INPUT) {
			bLoadImg = false;
		}

		// Skip image load if only file name information is needed
		if (!bLoadImgs) {
			// With bLoadImgs false, restored difference images are not attached, but full images
			// still are and imgeLast is kept current so later differences can be restored.
			bLoadImg = false;
		}

		// Only for mafe with image data
		if (mafe.getMAFICont() != null && mafe.getMAFICont().areImagesAvailable()) {

			// Getting files in correct locale -> always same locale
			ArrayList<String> listImageFiles = MacroFileServices.getImageFilesInLocale(mafe);

			// Error reading image files
			if (listImageFiles.isEmpty()) {
				// A missing image file list ends reading with null.
				return null;
			}

			// Determining if full image or only a difference
			if (listImageFiles.size() == 1) {

				// Full image -> just load it dircetly
				mafe.setImageProcessed(MacroDataFileTools.loadBufferedImage(listImageFiles.get(0)));

				// Setting last image (to calculate diff)
				imgeLast = mafe.getImageScreenshotsProcessed();
			} else if (listImageFiles.size() > 1) {

				// Load both images (old image plus two difference images)
				BufferedImage imgD1 = MacroDataFileTools.loadBufferedImage(listImageFiles.get(0));
				BufferedImage imgD2 = MacroDataFileTools.loadBufferedImage(listImageFiles.get(1));
				// The difference pair only makes sense against the previous screen, which is why
				// elements must be read in sequence from a full image onward.
				BufferedImage imgNew = ImageDifference.restoreImageFromThree(imgeLast, imgD1, imgD2);

				// Assigning image to mafe image reader
				if (bLoadImg && mafe.actionToTake != ActionToTake.TEXT_INPUT) {
					// Text input elements never receive the restored image, yet it still becomes
					// imgeLast below.
					mafe.setImageProcessed(imgNew);
				}

				// Setting last image (to calculate diff)
				imgeLast = imgNew;
			}

			// Call garbage collector after image was create / loaded
			WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
		}

		if (!bFirstMacroElementLoaded) {

			// Set first element as loaded from img reader as all needed images are loaded now
			bFirstMacroElementLoaded = true;
		}

		// Setting last loaded element
		mafeLastLoaded = mafe;

		// Load OCR data if set to do so
		if (bLoadOCRData) {
			mafe.getOcrDataFile();
		}

		return mafe;
	}
	

	/** 
	 * Deletes the loaded data from memory
	 */
	public void deleteData() {

		// Deleting images
		imgeLast = null;
	}

	/**
	 * Resetting the object
	 */
	public void reset() {

		// Reinitialising values
		bFirstMacroElementLoaded = false;
		// Returns to the macro's start file and forgets the previous screen, so the next element
		// must carry a full image.
		iFileNumber = -1;
		imgeLast = null;

		// Resetting file element reader
		sCurrentFile = maFile.getsFileNameOfMacroStart();

		// Getting iFileNumber from current file name
		iFileNumber = MacroFileServices.getNumberFromFileName(sCurrentFile, 0);
	}

	public MacroFile getMacroFile() {
		return maFile;
	}

	public String getsCurrentFile() {
		return sCurrentFile;
	}

	public boolean isbLoadImgs() {
		return bLoadImgs;
	}

	public boolean isbFirstMacroElementLoaded() {
		return bFirstMacroElementLoaded;
	}

	public int getiFileNumber() {
		return iFileNumber;
	}

	public MAFE getMafeLastLoaded() {
		return mafeLastLoaded;
	}
}
