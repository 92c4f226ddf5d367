package Macro.File.Tools;

import ImageProcessing.Native.ocr.objects.OcrResult;
import ImageProcessing.Tools.ImageUtilities;

import Macro.File.MAFE;
import Macro.ME;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MacroAnalyzer;
import Macro.Recording.MRE;

import RuleBase.objects.macro.MaeOcrData;

import SystemExt.Output;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.File.ObjectSerializer;
import PelteDor.utils.String.StringOperations;

import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;
import com.weltenia.macro.datastructures.dp.ConfigManagementMacroData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * This class provides services for MacroRecording and MacroAnalyzing. These
 * services include loading and writing MacroDataElements (from and to file)
 * as well as loading and writing of images.
 * 
 * 
 */
public class MacroDataFileTools {
	/**
	 * Loads a macro element from a file. The kind of element is chosen by the
	 * ending of the file name.
	 * 
	 * @param filePath
	 *            The path to the macro element file
	 * @return the loaded element, or null if the file is no xml file
	 */
	public static ME loadMacroElementFromFile(String filePath) {
		ME data = null;
		if (filePath.endsWith("ana.xml")) {
			data = MAE.loadAnalyzedElement(filePath);
		} else if (filePath.endsWith("rec.xml")) {
			data = MRE.loadRecordedElement(filePath);
		} else if (filePath.endsWith(".xml")) {
			data = MAFE.loadAnalyzedFileElement(filePath, true);
		}
		return data;
	}

	public static boolean writeElementsToFile(int index, MRE recEl, MAE anaEl,
			boolean writeImages, boolean writeOCR) {
		boolean success = true;
		String sIndex = StringOperations.createNumberWithLeadingZeros(index, 5);
		if (!writePlayerElementToFile(anaEl, MacroAnalyzer.sDirectoryToSaveImages + sIndex + "ana.xml", writeImages,
				writeOCR)) {
			success = false;
		}
		return success;
	}

	/**
	 * Stores a recorded element to a file and copies its image next to it. The
	 * operations are executed asynchronously. A successful write operation is
	 * not guaranteed by this method.
	 * 
	 * 
	 * @param recElement
	 *            The recorded element which should be written to a file
	 * @param fileNameOfRecElement
	 *            The path (with file name) to store the element
	 * @return true, if successful
	 */
	public static boolean writeRecElToFileCpImage(final MRE recElement,
			final String fileNameOfRecElement) {
		Thread saveRecording = new Thread(new Runnable() {

			@Override
			public void run() {
				MRE.storeRecordedElement(recElement, fileNameOfRecElement, true);
				if (recElement.hasImage()) {
					String nameImageFromRecEl = FileOperations.getFileWithoutEnding(fileNameOfRecElement) + ".png";
					File iImageFile = new File(recElement.getsFileNameImage());
					File iImageFileNW = new File(nameImageFromRecEl);
					try {
						FileUtils.copyFile(iImageFile, iImageFileNW);
						recElement.setsFileNameImage(nameImageFromRecEl);
						FileUtils.deleteQuietly(iImageFile);
					} catch (IOException ignore) {
					}
				}

				recElement.setWrittenToFile(true);
			}

		}, "SavingRecordedElement");
		saveRecording.start();
		return true;
	}

	/**
	 * Writes an analyzed element to a file asynchronously
	 * 
	 * @param analyzedElement
	 *            the analyzed element
	 * @param fileNameOfMacroStart
	 *            the target file name; if null, it is derived from the files
	 *            of the element
	 * @param writeImages
	 *            the write images
	 * @param writeOcr
	 *            the write ocr
	 * @return true, if successful
	 */
	public static boolean writePlayerElementToFile(final MAE analyzedElement, String fileNameOfMacroStart,
			final boolean writeImages, final boolean writeOcr) {
		String fileNameData = fileNameOfMacroStart;
		if (fileNameOfMacroStart == null) {
			if (analyzedElement.getOcrDataFile() != null) {
				String sFileBase = FileOperations.getFileWithoutEnding(analyzedElement.getOcrDataFile());
				fileNameData = sFileBase + "ana.xml";
			} else if (analyzedElement.getOcrResultFile() != null) {
				String sFileBase = FileOperations.getFileWithoutEnding(analyzedElement.getOcrResultFile());
				fileNameData = sFileBase + "ana.xml";
			} else {
				if (analyzedElement.getFileNameImage() != null) {
					String sFileBase = FileOperations.getFileWithoutEnding(analyzedElement.getFileNameImage());
					fileNameData = sFileBase + "ana.xml";
				} else {
					fileNameData = null;
				}
			}
			if (fileNameData == null) {
				throw new NullPointerException("Verdammte Kacke, wer übergibt hier null");
			}
		}
		final String xFileNameData = fileNameData;
		Thread saveRecording = new Thread(new Runnable() {

			@Override
			public void run() {
				analyzedElement.lock();
				String sBaseFileName = FileOperations.getFileWithoutEnding(xFileNameData);
				if (writeImages && analyzedElement.getImageScreenshotsProcessed() != null) {
					BufferedImage im = analyzedElement.getImageScreenshotsProcessed();
					int iIndex = 1;
					String sBufferedImage = sBaseFileName + "_" + iIndex + ".png";
					if (saveBufferedImage(im, sBufferedImage, "png")) {
						analyzedElement.setFileNameImage(sBufferedImage);
					}
				} else {
					if (analyzedElement.getImageScreenshotsProcessed() != null
							&& analyzedElement.getFileNameImage() != null) {
						BufferedImage im;
						sBaseFileName = FileOperations.getFileWithoutEnding(analyzedElement.getFileNameImage())
								+ "_thumb.png";
						if ((im = ImageUtilities.scale(analyzedElement.getImageScreenshotsProcessed(), 300)) != null) {
							saveBufferedImage(im, sBaseFileName, "png");
						}
					}
				}
				storeMaeWithoutOcrData(analyzedElement, xFileNameData, true);
				analyzedElement.unlock();
			}

		}, "SavingAnalyzedElement");
		saveRecording.start();
		return true;
	}

	/**
	 * Stores a Player Element without the available OCR-Data. The method can
	 * also be used to store MAFE objects.
	 * 
	 * @param analyzedElement
	 *            The MAE to be saved
	 * @param fileNameMacroStart
	 *            The path to the target File
	 * @param showErrorMessages
	 *            Flag if errors should be shown
	 */
	public static void storeMaeWithoutOcrData(MAE analyzedElement, String fileNameMacroStart,
			boolean showErrorMessages) {

		OcrResult bBackOcrResult = analyzedElement.getOcrResult();
		MaeOcrData bBackMaeOcrData = analyzedElement.getOcrData();
		OcrResultV2 bBackOcrResultV2 = analyzedElement.getOcrResultV2();
		MaeOcrDataV2 bBackMaeOcrDataV2 = analyzedElement.getOcrDataV2();
		analyzedElement.isSetOcrLocked(MAE.LockState.LOCKED);
		analyzedElement.setOcrData(null);
		analyzedElement.setOcrResult(null);
		analyzedElement.setOcrResultV2(null);
		analyzedElement.setOcrDataV2(null);
		if (analyzedElement instanceof MAFE) {
			((MAFE) analyzedElement).saveWithoutImage(fileNameMacroStart);
		} else {
			if (fileNameMacroStart == null) {
				Output.println("Fehler");
			}
			MAE.storeAnalyzedElement(analyzedElement, fileNameMacroStart, showErrorMessages);
		}
		analyzedElement.setOcrResult(bBackOcrResult);
		analyzedElement.setOcrData(bBackMaeOcrData);
		analyzedElement.setOcrDataV2(bBackMaeOcrDataV2);
		analyzedElement.setOcrResultV2(bBackOcrResultV2);
		analyzedElement.isSetOcrLocked(MAE.LockState.UNLOCKED);
		return;

	}

	/**
	 * Writes the recorder data of the default GlobalSpace to a file.
	 * 
	 * @param recorderDataPath
	 *            the path to the file to write the data to
	 * @return true, if successful
	 */
	public static boolean writeGlobalSpaceData(String recorderDataPath) {
		boolean success = true;
		if (!ConfigManagementMacroData.writeRecorderData(recorderDataPath)) {
			success = false;
		}
		return success;
	}

	/**
	 * Writes the MaeOcrData to a file. If the path should be generated, it is
	 * built from the given file name, otherwise the path set in
	 * {@link MAE#setOcrDataFile(String)} is used.
	 * 
	 * @param fileNameMacroData
	 *            The base of the generated path
	 * @param generateFileName
	 *            Flag if the path should be generated or if the path is defined
	 *            in the {@link MAE#setOcrDataFile(String)}
	 * @param analyzedElement
	 *            The analyzedElement of which the OcrData should be stores in a
	 *            file
	 * @return Flag if the write operation had success
	 */
	public static boolean writeMaeOcrData(String fileNameMacroData, boolean generateFileName,
			MAE analyzedElement) {
		String maeOtdFile = null;
		if (generateFileName) {
			maeOtdFile = fileNameMacroData + ".otd";
		}
		HashMap mapGeoString = analyzedElement.getOcrData().getTransitionData()
				.getMapGeoStringPrevious();
		HashMap mapGraphical = analyzedElement.getOcrData().getTransitionData()
				.getMapGraphicalObjectPrevious();
		analyzedElement.getOcrData().makeReadyToStoreAndCleanUp();

		if (generateFileName) {
			analyzedElement.setOcrDataFile(maeOtdFile);
		}
		boolean bStoredSuccessfully = ObjectSerializer.writeStream(analyzedElement.getOcrData(),
				analyzedElement.getOcrDataFile());
		analyzedElement.getOcrData().getTransitionData().setMapGeoStringPrevious(mapGeoString);
		analyzedElement.getOcrData().getTransitionData().setMapGraphicalObjectPrevious(mapGraphical);
		return bStoredSuccessfully;
	}

	/**
	 * Reads the data from a file to load them into the analyzedElement handed
	 * over in the first argument
	 * 
	 * @param analyzedElement
	 *            The analyzedElement to store the data in
	 * @param lastAnalyzedElement
	 *            The previous analyzedElement in the sequence. If this element
	 *            is not null, the elements inside the MaeTransitionData is
	 *            written from the previous element
	 * @return true, if successful
	 */
	public static boolean readMaeOcrData(MAE analyzedElement, MAE lastAnalyzedElement) {
		long beginTime = System.nanoTime();
		String path = FilenameUtils.getFullPath(analyzedElement.getFileName());
		MaeOcrData temp = (MaeOcrData) ObjectSerializer
				.readFile(path + FilenameUtils.getName(analyzedElement.getOcrDataFile()));
		analyzedElement.setOcrData(temp);
		long endTime = System.nanoTime();

		long millis = beginTime / 1000000;
		endTime = endTime / 1000000;
		System.out.println("Loading MaeOcrData took " + (endTime - millis) + " milliseconds");
		if (temp != null) {
			if (lastAnalyzedElement != null && lastAnalyzedElement.getOcrData() != null) {
				analyzedElement.getOcrData().getTransitionData()
						.setMapGeoStringPrevious(lastAnalyzedElement.getOcrData().getMapGeoStringCurrent());
				analyzedElement.getOcrData().getTransitionData()
						.setMapGraphicalObjectPrevious(lastAnalyzedElement.getOcrData().getMapGraphicalObjectCurrent());
			}
			return true;
		}
		return false;
	}

	/**
	 * Save buffered image.
	 * 
	 * @param image
	 *            the image
	 * @param fileName
	 *            the file name
	 * @param formatName
	 *            the format name
	 * @return true, if successful
	 */
	public static boolean saveBufferedImage(BufferedImage image, String fileName, final String formatName) {
		if (image == null) {
			return false;
		}
		boolean success = true;
		try {
			ImageIO.write(image, formatName, new File(fileName));
		} catch (IOException ex) {
			ex.getMessage();
			success = false;
		}
		return success;
	}

	/**
	 * Load buffered image.
	 * 
	 * @param FileName
	 *            the file name
	 * @return the buffered image
	 */
	public static BufferedImage loadBufferedImage(String FileName) {
		BufferedImage img = null;
		try {
			img = ImageIO.read(new File(FileName));
		} catch (IOException ex) {

			ex.getMessage();
		}
		return img;
	}
}
