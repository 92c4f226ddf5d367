/*
 * Writes analyzed recording elements to a macro data directory, one XML file per step, chained so
 * that each file names the next one. Each step also gets its screenshot and copies of its OCR data
 * and result files. The screenshot is stored either as a full copy or as two difference images
 * against the previous step. The constructor waits for the application's MacroFileManager and
 * empties the data directory. writeMacroDataToFile is called repeatedly with a growing list and
 * continues numbering where the last call stopped. A call with finished set writes the OCR space
 * data once and marks the recording complete. Progress goes to registered listeners, and
 * MacroDataInformer exposes the resulting file names.
 */
package Macro.File;

import ImageProcessing.PreProcessing.ImageDifference;
import ImageProcessing.ocr.ConfigManagementOcrService;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Locale.MacroLocalizer;
import Macro.Progress.MacroProgressEvent;
import Macro.Progress.MacroProgressEventCaller;
import Macro.Progress.MacroProgressInvalidException;
import Macro.Progress.MacroProgressListener;
import Macro.Progress.MacroProgressType;
import Macro.Recording.Analyzing.MAE;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.String.StringOperations;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.macro.datastructures.dp.ConfigManagementMacroData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * The MacroDataFileWriter writes the macro data to files. Single elements of the recording are written to single files together with
 * their images and OCR data.
 */
public class MacroDataFileWriter implements MacroDataInformer, MacroProgressEventCaller {

	/**
	 * A reference to the MacroFileManager to create the correct file names and paths
	 */
	protected MacroFileManager			macroFileManager										= null;

	/**
	 * The path to the macro information (file)
	 */
	protected String					sMacroInfoFile											= null;

	/**
	 * The path to the first macro element of the macro data to write
	 */
	protected String					sFileFirstMacroElement									= null;

	/**
	 * The path to the directory containing the macro data for the created files
	 */
	protected String					sMacroDataPath											= null;

	/**
	 * The file name of the AI related data
	 */
	protected String					fileNameAIData											= null;

	/**
	 * The current step in recorded data
	 */
	protected int						iCurrentStep											= 0;

	/**
	 * The number of written elements to file sytstem
	 */
	protected int						iNumElementsWrittenToFile								= 0;

	/**
	 * The number of written differece images in a row
	 */
	protected int						iNumDiffImgsWrtnInRow									= 0;

	/**
	 * The maximum of differences images in a row (after this number, a completely new screenshot is written, not the difference to the last)
	 */
	protected final static int			I_MAX_DIFF_IMG_IN_ROW									= 9;

	/**
	 * The file name of the macro step 1 step before the current one - used to store data to files
	 */
	protected String					sFileNameMacroOldStep									= null;

	/**
	 * If the first element was already written to file system
	 */
	protected boolean					bFirstElementWrittenToFile								= false;

	/**
	 * If all data was written to DB correctly
	 */
	protected boolean					bAllDataToFileWritten									= false;

	/**
	 * The current locale
	 */
	protected Locale					currentLocale											= null;

	/**
	 * The list of all analyzed elements to write to DB
	 */
	protected ListMacroElements<MAE>	listAnalyzedElements									= null;

	/**
	 * The progress listeners
	 */
	private ArrayList<MacroProgressListener>			progressListeners										= new ArrayList<MacroProgressListener>(2);

	/**
	 * If all files were deleted successfully
	 */
	protected volatile boolean			bAllFilesDeleted										= false;

	/**
	 * The last image, needed to determine differences
	 */
	protected BufferedImage				lastImage												= null;

	/**
	 * If only single images should be written
	 */
	protected boolean					bCreateOnlySingleImgs									= true;

	/**
	 * If the writing to files should be aborted
	 */
	protected boolean					abort													= false;


	/**
	 * Creates an object writing the analyzed macro data to the file system
	 * 
	 */
	public MacroDataFileWriter() {

		new ArrayList<>(100);
		// listAnalyzedElements stays null until writeMacroDataToFile stores the list it was given,
		// so getAnalyzedData returns null before the first write.
		listAnalyzedElements = null;

		// Wait for initialisation of macroFileManager
		while (WelteNiaMainApp.getMacroFileManager() == null) {
			// Blocks the constructing thread, polling every 100 ms, until the application exposes
			// its MacroFileManager; an interrupt is swallowed and the wait goes on, so
			// construction never proceeds without a manager.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		macroFileManager = WelteNiaMainApp.getMacroFileManager();

		// Get information from MacroFileManager
		currentLocale = Locale.getDefault();
		// The info file name is fetched first because the data directory is derived from it; every
		// step, image and OCR file written later lives under sMacroDataPath.
		sMacroInfoFile = macroFileManager.getNextMacroPropertiesFileName();
		sMacroDataPath = macroFileManager.getNextMacroDataPath(sMacroInfoFile);
		// Cleaning directory (in case an old path is reused)
		try {
			// Emptied so files left from an earlier use of the path cannot mix into this
			// recording's step chain; a failure is only logged and construction continues.
			FileUtils.cleanDirectory(new File(sMacroDataPath));
		} catch (IOException ex) {
			Logger.getLogger(MacroDataFileWriter.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Resets the writing state
	 */
	public void reset() {

		// With the step counter back at zero the next write numbers from step 1 again and records
		// that file as the first element, and lastImage being null forces a full image. The
		// written-file count, fileNameAIData, the abort flag and the listeners are kept.
		iCurrentStep = 0;
		iNumDiffImgsWrtnInRow = 0;
		lastImage = null;

		sFileNameMacroOldStep = null;
		sFileFirstMacroElement = null;
		bFirstElementWrittenToFile = false;
		bAllDataToFileWritten = false;
		bAllFilesDeleted = false;
	}

	/**
	 * Writes all analyzed elements, which were not written yet, to the file system
	 */
	public boolean writeMacroDataToFile(final ListMacroElements<MAE> listAnalyzedElements, final boolean finished) {

		// The list is scanned from index 0 on every call, and elements already marked written are
		// passed over without advancing iCurrentStep, so each element is written once across
		// calls. Without finished only optimized, unlocked elements qualify; with finished every
		// unlocked one does.
		int iTotalNumberOfElements = listAnalyzedElements.size();
		// Kept for getAnalyzedData. The first element that is still unwritten but not eligible
		// ends the loop, so later elements wait for a later call and step numbers and next-file
		// links stay in list order.
		this.listAnalyzedElements = listAnalyzedElements;

		// Loop all elements starting with the first and process them
		// On error: stop here to remain state
		for (int i = 0; i < iTotalNumberOfElements; i++) {
			
			// Checked before each element, so an abort returns true with the current and later
			// elements unwritten and without setting bAllDataToFileWritten.
			if (abort)
				return true;
			
			// Get next analyzed element
			MAE mae = listAnalyzedElements.get(i);
			// Images, OCR file names, dates and the next-file link are set on this wrapper, which
			// is what gets stored; only the written flag goes back onto mae.
			MAFE maafe = new MAFE(mae);

			// Process if element was not written to DB yet
			if (!mae.isWrittenToDatabase() && (mae.bOptimized || finished) && !mae.isLocked()) {

				// Calculate the number of this step in recording
				iCurrentStep++;
				// The step number padded to five digits is the shared prefix of all files of this
				// step, e.g. step 7 gives sMacroDataPath/00007.xml plus images and OCR files
				// starting with 00007.
				String sNumberOfCurrentStepLeadingZeros = StringOperations.createNumberWithLeadingZeros(iCurrentStep, 5);
				String sFileNameMacroCurrentStep = sMacroDataPath + "/" + sNumberOfCurrentStepLeadingZeros + ".xml";

				// Process image: 1. Write image as binary data
				if (maafe.getFileNameImage() != null) {

					// The source image is loaded so it can become lastImage, the reference for the
					// difference image of the next step.
					maafe.setImageProcessed(MacroDataFileTools.loadBufferedImage(maafe.getFileNameImage()));
					new File(maafe.getFileNameImage()).length();

					// Determining path of image data: same dir as .xml file
					String sFilePathImageData = sMacroDataPath;

					// If writing only the complete image: just copy it with correct name
					if (lastImage == null || bCreateOnlySingleImgs) {

						// Copying the image
						boolean bImgCopied = false;
						// Full-image branch: taken for the first image since construction or
						// reset, and for every image while bCreateOnlySingleImgs keeps its default
						// true.
						File destinationFile = null;

						// Determining file name for image
						String sFileNameImageData = buildChapterFileName(1, sNumberOfCurrentStepLeadingZeros, sFilePathImageData);

						// Up to four copy attempts, 400 ms apart; if all fail the step is stored
						// without an image.
						for (int j = 0; j < 4; j++) {
							destinationFile = new File(sFileNameImageData);
							File sourceImage = new File(maafe.getFileNameImage());
							try {
								FileUtils.copyFile(/*from*/sourceImage, /*to*/destinationFile);
								bImgCopied = true;
							} catch (IOException ex) {
								Output.println("!!! Achtung: Fehler beim Bild kopieren!\n" + UsefulThings.getStackTraceOfException(ex));
								try {
									Thread.sleep(400);
								} catch (InterruptedException ex1) {
								}
							}
							if (bImgCopied) {
								break;
							}
						}

						// Setting new file name -> image, which is not currently displayed
						if (bImgCopied) {
							maafe.setMAFICont(new MAFICont(sFileNameImageData, maafe.getRectScreen()));
						}
						// Clearing the source name leaves the container, pointing into the macro
						// data directory (empty if no copy succeeded), as the image reference
						// stored with the element.
						maafe.setFileNameImage(null);

						// Resetting counter for images in a row
						iNumDiffImgsWrtnInRow = 0;
					} else {

						// Only a differnet image: calculate it and save
						BufferedImage imgeCurrent = maafe.getImageScreenshotsProcessed();
						// Difference branch: the current screenshot is compared with lastImage and
						// split into two images, written as PNG under chapter numbers 01 and 02 of
						// this step; a reader rebuilds the screen from the previous image plus
						// these two.
						ImageDifference idff = new ImageDifference();
						idff.calcTwoDiffImagesByThreshold(lastImage, imgeCurrent);

						// Determining file name for image
						String sFileNameImageData1 = buildChapterFileName(1, sNumberOfCurrentStepLeadingZeros, sFilePathImageData);

						// Saving image
						MacroDataFileTools.saveBufferedImage(idff.getPiDest1BufImg(), sFileNameImageData1, "png");
						File file = new File(sFileNameImageData1);
						file.length();

						// Determining file name for image tested part
						String sFileNameImageData2 = buildChapterFileName(2, sNumberOfCurrentStepLeadingZeros, sFilePathImageData);

						// Saving image
						MacroDataFileTools.saveBufferedImage(idff.getPiDest2BufImg(), sFileNameImageData2, "png");

						// Setting new file names -> both image, which are needed for complete MacroAnalyzedFileImageContainter
						ArrayList<String> listImageFiles = new ArrayList<String>(2);
						listImageFiles.add(sFileNameImageData1);
						listImageFiles.add(sFileNameImageData2);
						// Both images cover the same screen rectangle, so it is added once per
						// image file to keep the two lists index-aligned.
						ArrayList listRectCoord = new ArrayList(2);
						listRectCoord.add(maafe.getRectScreen());
						listRectCoord.add(maafe.getRectScreen());
						maafe.setMAFICont(new MAFICont(listImageFiles, listRectCoord));
						maafe.setFileNameImage(null);

						// lastImage then becomes this step's screenshot, so each difference is
						// taken against the immediately preceding step, not the last full image.
						iNumDiffImgsWrtnInRow++;
					}

					// Setting last image (to calculate diff)
					lastImage = maafe.getImageScreenshotsProcessed();

					// Delete images in data object to save memory
					maafe.removeImages();
				}

				// Process OCR search results
				if (maafe.getOcrDataFile() != null) {

					// Copying file: ocr data
					String sFileNameOcrData = sMacroDataPath + "/" + sNumberOfCurrentStepLeadingZeros + ".otd";
					File destinationFileOcrData = new File(sFileNameOcrData);
					File ocrDataFile = new File(maafe.getOcrDataFile());

					// Copying the file with retries
					boolean bCopied = false;
					// Each of the four passes tries the copy and, on failure, waits 500 ms and
					// tries once more, giving up to eight attempts; the wrapper is switched to the
					// local .otd name only if a copy succeeded.
					for (int j = 0; j < 4; j++) {
						try {
							FileUtils.copyFile(/*from*/ocrDataFile, /*to*/destinationFileOcrData);
							bCopied = true;
						} catch (IOException ex) {
							ex.printStackTrace();
							if (j > 2) {
								Output.println("!!! Achtung: Fehler beim Bild kopieren!\n" + UsefulThings.getStackTraceOfException(ex));
							}
							try {
								Thread.sleep(500);
							} catch (InterruptedException ex1) {
							}
							try {
								FileUtils.copyFile(/*from*/ocrDataFile, /*to*/destinationFileOcrData);
								bCopied = true;
							} catch (IOException ex1) {
								Output.println("!!! Achtung: Fehler beim 2. mal Bild kopieren!\n" + UsefulThings.getStackTraceOfException(ex));
								Logger.getLogger(MacroDataFileWriter.class.getName()).log(Level.SEVERE, null, ex1);
							}
						}
						if (bCopied) {
							break;
						}
					}

					// Setting new file name (on local disk)
					if (bCopied) {
						maafe.setOcrDataFile(sFileNameOcrData);
					}

					// Copying file: ocr results
					bCopied = false;
					// The OCR result file gets up to eight immediate attempts with no pause and is
					// stored under the same step prefix with the .ord extension.
					for (int j = 0; j < 8; j++) {

						// New file name created each
						sFileNameOcrData = sMacroDataPath + "/" + sNumberOfCurrentStepLeadingZeros + ".ord";
						destinationFileOcrData = new File(sFileNameOcrData);
						ocrDataFile = new File(maafe.getOcrResultFile());
						try {
							org.apache.commons.io.FileUtils.copyFile(/*from*/ocrDataFile, /*to*/destinationFileOcrData);
							bCopied = true;
						} catch (IOException ex) {
							ex.printStackTrace();
							Output.println("!!! Achtung: Fehler beim Bild kopieren!\n" + UsefulThings.getStackTraceOfException(ex));
						}
						if (bCopied) {
							break;
						}
					}

					// Setting new file name (on local disk)
					if (bCopied) {
						maafe.setOcrResultFile(sFileNameOcrData);
					}
				}

				// Setting date of actual object creation
				maafe.setDateCreated(Calendar.getInstance().getTime());

				// Setting version of application used
				maafe.setsVersionCreated(WelteNiaMainApp.getVersionAsString());

				// Set next step (file)
				if (finished && i >= iTotalNumberOfElements - 1) {

					// Last element -> no next file
					maafe.setsNextFile(null);
				} else {

					// Set name of next step
					String sNumberOfCurrentStepLeadingZerosNext = StringOperations.createNumberWithLeadingZeros(iCurrentStep + 1, 5);
					// The link names the file the following step will get, even when that element
					// is only written by a later call; the last element of a finished write gets no
					// link, and a last step stored earlier loses its link after the loop.
					String sFileNameMacroCurrentStepNext = sMacroDataPath + "/" + sNumberOfCurrentStepLeadingZerosNext + ".xml";
					maafe.setsNextFile(sFileNameMacroCurrentStepNext);
				}

				// Setting operating system properties
				maafe.setOPS(MacroLocalizer.operatingSystemProps);

				// Write macro element to file system
				MacroDataFileTools.storeMaeWithoutOcrData(maafe, sFileNameMacroCurrentStep, true);

				// Taking the file name of the first step, needed for later playing the data
				iNumElementsWrittenToFile++;
				// sFileNameMacroOldStep is null only before the first write since construction or
				// reset, so the first stored step becomes the start file reported by
				// getFileNameFirstMacroElement.
				if (sFileNameMacroOldStep == null) {
					sFileFirstMacroElement = sFileNameMacroCurrentStep;
				}
				sFileNameMacroOldStep = sFileNameMacroCurrentStep;

				// The element was written to database correctly
				mae.setWrittenToDatabase(true);

				Output.println(iCurrentStep + " " + "Analyzed Elements" + " " + "written" + " " + "from" + " " + iTotalNumberOfElements + " "
				        + "elements");

				// Update all progress listeners of DB progress
				if (iTotalNumberOfElements != 0) {
					// Progress is the step count over the list size, e.g. step 3 of a 10-element
					// list reports 0.3; an event whose construction throws is dropped without
					// notice.
					double dProgress = (double) iCurrentStep / (double) iTotalNumberOfElements;
					MacroProgressEvent prgrsEvent = null;
					try {
						prgrsEvent = new MacroProgressEvent(dProgress, MacroProgressType.RECORDING_SAVING);
					} catch (MacroProgressInvalidException ex) {
					}
					if (prgrsEvent != null) {
						informMacroProgressListeners(prgrsEvent);
					}
				}
			} else if (!mae.isWrittenToDatabase()) {

				// Analyzed Element was not written to DB
				Output.println(iCurrentStep + "" + " " + "Analyzed Elements" + " not " + "written" + " " + "from" + " " + iTotalNumberOfElements
				        + " " + "elements" + " Element: " + "opt: " + mae.bOptimized + " writeAll: " + finished + " isLocked: "
				        + mae.isLocked());
				// As next element is based on fail one: break loop
				break;

			}
		}

		// On final: creating AI data from OCR string data
		if (finished) {

			// Once the last element is written, the last stored step ends the chain, also when an
			// earlier call stored it with a link to a step that will never be written.
			if (sFileNameMacroOldStep != null && iTotalNumberOfElements > 0 && listAnalyzedElements.get(iTotalNumberOfElements - 1).isWrittenToDatabase()) {
				MAFE mafeLast = MAFE.loadAnalyzedFileElement(sFileNameMacroOldStep, false);
				if (mafeLast != null && mafeLast.getsNextFile() != null) {
					mafeLast.setsNextFile(null);
					mafeLast.saveWithoutImage(sFileNameMacroOldStep);
				}
			}

			// Check if file name is already written
			if (fileNameAIData == null) {

				// Time for recording
				long lTimeBefore = System.nanoTime();

				// Getting compressed spatial information file name
				fileNameAIData = ConfigManagementOcrService.getInstance().getSpaceDataFileName(sMacroDataPath);

				// Actual writing of record data to file
				ConfigManagementMacroData.writeRecorderData(fileNameAIData);

				// Time for recording
				long lTimeAfter = System.nanoTime();
				// Each timestamp is truncated to milliseconds before subtracting, so the logged
				// duration can be off from the exact one by up to one millisecond.
				long millis1 = lTimeBefore / 1000000;
				long millis2 = lTimeAfter / 1000000;
				long difference = millis2 - millis1;
				System.out.println("Writing OCR data compresssed space data took " + difference + " milliseconds");
			}

			// All data written
			bAllDataToFileWritten = true;
		}

		// Always true; completion is reported through isLastRecordingDataWritten and progress
		// through the listeners.
		return true;
	}
	
	/**
	 * Sets the flag read before each element in writeMacroDataToFile; reset does not clear it.
	 */
	public void abort() {
		abort = true;
	}

	/**
	 * Deletes the macro data directory in a separate thread
	 */
	public boolean deleteMacroDataFromFiles() {
		(new Thread(new Runnable() {

			// Runs on a thread named DeletingAnalysisFiles, so the caller gets true at once;
			// bAllFilesDeleted becomes true when the attempt ends, even if forceDelete threw and
			// the directory remains.
			@Override
			public void run() {
				File file = new File(sMacroDataPath);
				try {
					org.apache.commons.io.FileUtils.forceDelete(file);
				} catch (IOException e) {
				}
				bAllFilesDeleted = true;
			}
		}, "DeletingAnalysisFiles")).start();
		return true;
	}

	/**
	 * Builds a chapter file name from these parameters (e.g. 00004.chpen01)
	 * 
	 */
	private String buildChapterFileName(int number, String sNumberOfCurrentStepLeadingZeros, String sFilePathImageData) {

		// The extension is built from the default locale's language code and a two-digit chapter
		// number, e.g. chapter 2 of step 00004 in English gives path/00004.chpen02.
		String sNumberLeadingZeros = StringOperations.createNumberWithLeadingZeros(number, 2);
		return sFilePathImageData + "/" + sNumberOfCurrentStepLeadingZeros + "." + "chp"
		        + currentLocale.getLanguage() + sNumberLeadingZeros;
	}

	/**
	 * Every listener is called even after one reports failure; the result is true only if all
	 * returned true, because the first false is kept.
	 */
	@Override
	public boolean informMacroProgressListeners(final MacroProgressEvent mpe) {

		// Initialize the result
		boolean bResult = true;

		// For all progress listeners
		for (int i = 0; i < progressListeners.size(); i++) {

			// Inform the single listener
			boolean bResultMLUP = progressListeners.get(i).updateProgress(mpe);

			// Check if sending was successful
			if (bResult) {
				bResult = bResultMLUP;
			}
		}

		// Return the success of sending all events
		return bResult;
	}

	@Override
	public boolean isFileNameFirstMacroElementAvlbl() {
		if (sFileFirstMacroElement == null) {
			return false;
		}
		return true;
	}

	@Override
	public String getFileNameFirstMacroElement() {
		return sFileFirstMacroElement;
	}

	@Override
	public String getAIDataFileName() {
		return fileNameAIData;
	}

	/**
	 * Always true because the info file name is assigned in the constructor.
	 */
	@Override
	public boolean isMacroInfoFileNameAvlbl() {
		return true;
	}

	@Override
	public String getFileNameMacroInfoFile() {
		return sMacroInfoFile;
	}

	@Override
	public ListMacroElements<MAE> getAnalyzedData() {
		return listAnalyzedElements;
	}

	/**
	 * True only after a call with finished set has gone past the element loop without an abort.
	 */
	@Override
	public boolean isLastRecordingDataWritten() {
		return bAllDataToFileWritten;
	}

	@Override
	public int getNumberOfWrittenFiles() {
		return iNumElementsWrittenToFile;
	}

	@Override
	public boolean addMacroProgressListener(final MacroProgressListener mlstnr) {
		return progressListeners.add(mlstnr);
	}

	@Override
	public boolean removeMacroProgressListener(final MacroProgressListener mlstnr) {
		return progressListeners.remove(mlstnr);
	}

	/**
	 * Returns whether all data is written to DB
	 * 
	 * @return The result
	 */
	public boolean isAllDataToDBWritten() {
		// Reads the same flag as isLastRecordingDataWritten.
		return bAllDataToFileWritten;
	}

	/**
	 * @return the sMacroDataPath
	 */
	public String getsMacroDataPath() {
		return sMacroDataPath;
	}

	/**
	 * @return the sMacroInfoFile
	 */
	public String getsMacroInfoFile() {
		return sMacroInfoFile;
	}

	/**
	 * @return the sFileFirstMacroElement
	 */
	public String getsFileFirstMacroElement() {
		return sFileFirstMacroElement;
	}

	/**
	 * @return the bAllFilesDeleted
	 */
	public boolean isAllFilesDeleted() {
		// Set by the deletion thread; false until that thread finishes.
		return bAllFilesDeleted;
	}
}
