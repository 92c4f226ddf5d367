/*
 * Turns a recorded step into OCR data and geo object containers by comparing its screenshot with
 * the latest earlier step that has OCR data. performOcrAndAnalyze first checks for a screenshot
 * and calls isValidOcrAction, then scans listMaes backwards for that earlier step and calls
 * analyzeOcr. analyzeOcr runs preprocessMae, which either reuses OCR or reruns it on the differing
 * images, detects containers, tags new objects and finds action rectangles. It then files the
 * containers under the step's window in the SpaceDpRecorder map and runs the text, submenu,
 * button, menu item and tree detectors. Topologies exist only while those detectors run.
 * performOcrAndAnalyzeFirst builds a step's OCR data from its own image alone.
 */
package com.weltenia.macro.recording.analysis;

import ImageProcessing.PreProcessing.ImageDifference;

import Macro.File.MAFE;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Recording.Analyzing.Rulez.MouseAnalyzer;
import Macro.Recording.MRE;
import Macro.Tools.utils.MouseTools;

import RuleBase.processing.recording.BasicOcrService;

import SystemExt.Output;

import com.weltenia.ai.rulebase.objects.datastructrures.dp.tempdp.MacroDataTempDp;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.SpObjectCont;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;
import com.weltenia.ai.rulebase.processing.algorithms.contextdetection.RectangleDetectionServicesV2;
import com.weltenia.ai.rulebase.processing.algorithms.tree.MultipleTreeDetectionV2;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.datastructures.OcrDataDifferenceImageServices;
import com.weltenia.ai.rulebase.processing.datastructures.OcrRawDataProcessingService;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.preprocessing.OcrRectanglePreprocessingServices;
import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;
import com.weltenia.macro.rulebase.processing.geo.GeoObjectProcessingAlgorithms;
import com.weltenia.macro.rulebase.recorder.processing.detection.ButtonDetectionRecorder;
import com.weltenia.macro.rulebase.recorder.processing.detection.MenuItemDetectionRecorder;
import com.weltenia.macro.rulebase.recorder.processing.detection.SubmenuDetectionV2;
import com.weltenia.macro.rulebase.recorder.processing.keyboard.EnteredTextDetectionV2;

import java.util.ArrayList;

public class MacroRecorderOcrAnalyzerV2 {

	/**
	 * Same as the four-argument overload with skipDetection false, so submenu and action rectangle
	 * detection run.
	 */
	public static boolean performOcrAndAnalyze(MRE mre,
			MAE mae,
			ListMacroElements<? extends MAE> listMaes) {
		return MacroRecorderOcrAnalyzerV2
				.performOcrAndAnalyze(mre, mae, listMaes, false);
	}

	/**
	 * 
	 * @param mre
	 *            the raw recorded macro object
	 * @param mae
	 *            Analyzed element into which we put results
	 */
	public static boolean performOcrAndAnalyze(MRE mre,
			MAE mae,
			ListMacroElements<? extends MAE> listMaes,
			boolean skipDetection) {
		// Returns false and leaves mae untouched when there is no screenshot or the step is not an
		// OCR action; true means the whole analysis ran.
		if (mre.imageScreenShot != null) {

			if (isValidOcrAction(mae)) {
				MAE maeLastWithOcr = null;
				// Scans from newest to oldest, so the most recent step that has OCR data becomes
				// the reference.
				for (int i = listMaes.size() - 1; i >= 0; i--) {
					if (listMaes.get(i).getOcrDataV2() != null) {
						maeLastWithOcr = listMaes.get(i);
						break;
					}
				}
				if (maeLastWithOcr == null) {
					performOcrAndAnalyzeFirst(mae, true, null, true);
					return true;
				}
				analyzeOcr(mre, mae, maeLastWithOcr, skipDetection, null,
						listMaes);
				return true;
			}
		}

		return false;
	}

	public static void analyzeOcr(MRE mre,
			MAE mae, MAE maeLastWithOcr,
			boolean skipDetection, OcrResultV2 ocrResultExt,
			ListMacroElements<? extends MAE> listMaes) {
		// A reference step without OCR data first gets it from its own image, so preprocessMae has
		// earlier geo strings and objects to combine with.
		if (maeLastWithOcr.getOcrDataV2() == null) {
			// check first
			performOcrAndAnalyzeFirst(maeLastWithOcr, true, null, false);
		}
		ArrayList<GoContainerV2> listGoCsAdded = preprocessMae(mre, mae,
				maeLastWithOcr, ocrResultExt, skipDetection);
		if (mae.getFileName() != null && mae.getFileName().equals("0009")) {
			Output.println("");
		}
		TmObjCont tcCurrentMae = TmObjContSrvc
				.createTmObjCont(listGoCsAdded, mae);
		SpObjectCont mapCurWdSpace = null;
		// Looks up the space container keyed by mae.windowsProperties and creates and registers
		// one on first use. Every step from the same window therefore appends its time container
		// to one shared list.
		if ((mapCurWdSpace = SpaceDpRecorder.getInstance()
				.getMapWdSpace().get(mae.windowsProperties)) == null) {
			mapCurWdSpace = new SpObjectCont(mae.windowsProperties);
			SpaceDpRecorder.getInstance().getMapWdSpace()
					.put(mae.windowsProperties, mapCurWdSpace);
		}
		mapCurWdSpace.getListTmObjCont().add(tcCurrentMae);
		// Topologies are computed for the new containers because the detectors below run on them;
		// they are removed again once the detectors finish.
		GeoObjectService.calculateTopologiesForGoCs(listGoCsAdded);

		EnteredTextDetectionV2.detectEnteredText(mae);

		// skipDetection skips only submenu detection here; text, button, menu item and tree
		// detection always run.
		if (!skipDetection) {
			// calculate automatically: submenu items, submenu:
			SubmenuDetectionV2.detect(listMaes, mae);
		}

		ButtonDetectionRecorder.detectMouseHoverButton(mae);
		MenuItemDetectionRecorder menuItemDtcRecorder = new MenuItemDetectionRecorder();
		menuItemDtcRecorder.detectMenuItem(mae);

		// Multiple tree sets
		MultipleTreeDetectionV2.detect(mae);
		GeoObjectContainerService.removeTopologies(listGoCsAdded);

	}

	/**
	 * Perform OCR for recorded player ocr
	 */
	public static void performOcrAndAnalyzeFirst(MAE mae,
			boolean getImage, OcrResultV2 ocrResultExt,
			boolean useCurrentForTextGeo) {
		// OCR
		if (getImage && ocrResultExt == null) {
			// The processed screenshot is preferred over the step's raw image; if neither exists,
			// the step's existing OCR result is kept.
			if (mae.getImageScreenshotsProcessed() != null) {
				mae.setOcrResultV2(BasicOcrService.getInstance()
						.getGeoStringsFromImage(
								mae.getImageScreenshotsProcessed()));
			} else {
				if (MaeServices.hasImage(mae)) {
					mae.setOcrResultV2(BasicOcrService
							.getInstance()
							.getGeoStringsFromImage(
									MaeServices.getImageFromMAE(mae)));
				}

			}
		}

		else {
			// Reached when getImage is false or an external result is supplied, which then
			// replaces the step's OCR result.
			mae.setOcrResultV2(ocrResultExt);
		}
		// New OCR data replaces any earlier data and is linked back to its step before the
		// processing services fill it.
		MaeOcrDataV2 mae_ocr_data = new MaeOcrDataV2();
		mae_ocr_data.setParent(mae);
		mae.setOcrDataV2(mae_ocr_data);

		OcrRawDataProcessingService.prepocessAndOrganizeNewGeoStrings(
				mae_ocr_data, mae, mae.getOcrResultV2().getListGs(), false);

		OcrRawDataProcessingService
				.createGeoObjectsFromOcrResultAndFillOcrData(mae,
						mae.getOcrResultV2(), mae_ocr_data);

		OcrRectanglePreprocessingServices.removeInvalidRectangles(mae);
		long timeBeforeGeoDetection = System.nanoTime();
		// Containers are detected only after the geo strings are organized, geo objects are built
		// and invalid rectangles are removed, because each step works on the output of the one
		// before.
		ArrayList<GoContainerV2> listGoCsAdded = GeoObjectContainerService
				.detect(mae);

		// Only when useCurrentForTextGeo is set are the containers filed under the window, the
		// same way analyzeOcr files them for later steps.
		if (useCurrentForTextGeo) {
			TmObjCont tcCurrentMae = TmObjContSrvc.createTmObjCont(
					listGoCsAdded, mae);
			SpObjectCont mapCurWdSpace = null;
			if ((mapCurWdSpace = SpaceDpRecorder.getInstance()
					.getMapWdSpace().get(mae.windowsProperties)) == null) {
				mapCurWdSpace = new SpObjectCont(mae.windowsProperties);
				SpaceDpRecorder.getInstance().getMapWdSpace()
						.put(mae.windowsProperties, mapCurWdSpace);
			}

			mapCurWdSpace.getListTmObjCont().add(tcCurrentMae);
		}

		long endTime = System.nanoTime();

		// Each timestamp is truncated to whole milliseconds before the subtraction.
		System.out.println("mapping took "
				+ (endTime / 1000000 - timeBeforeGeoDetection / 1000000)
				+ " milliseconds");

	}

	/**
	 * A step qualifies only if it has images: an MAFE needs a container reporting available
	 * images, and any other step needs an image file name. Its event must also match one of the
	 * checks, which run in order. A mouse-down or double click wins over everything, and
	 * TEXT_INPUT returns false before MOUSE_MOVE_ON is tested.
	 */
	public static boolean isValidOcrAction(MAE mae) {
		if (mae instanceof MAFE) {
			MAFE mafe = (MAFE) mae;
			if (mafe.getMAFICont() == null) {

				return false;
			} else {
				if (!mafe.getMAFICont().areImagesAvailable()) {

					return false;
				}
			}
		} else if (mae.getFileNameImage() == null) {
			return false;
		}
		if (MouseTools.isMouseButtonDownEvent(mae)) {

			return true;
		} else if (MouseTools.isMouseDblClkEvent(mae)) {
			return true;
		} else if (mae.actionToTake == ActionToTake.DRAG_AND_DROP) {
			return true;
		} else if (mae.actionToTake == ActionToTake.INFO_ACTION) {
			return true;
		} else if (mae.actionToTake == ActionToTake.NEXT_BUTTON_EVENT) {
			return true;
		} else if (mae.actionToTake == ActionToTake.OTHER_KEY) {
			return true;
		} else if (mae.actionToTake == ActionToTake.SHORT_CUT) {
			return true;
		} else if (mae.actionToTake == ActionToTake.TEXT_INPUT) {
			return false;
		} else if (mae.actionToTake == ActionToTake.DEFAULT) {
			return true;
		} else if (mae.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON) {
			return true;
		}
		return false;
	}

	public static ArrayList<GoContainerV2> preprocessMae(
			MRE mre, MAE mae,
			MAE maeLastWithOcr, OcrResultV2 ocrResult,
			boolean skipDetection) {
		long startTimeOcr = System.nanoTime();
		// Check differnece of two images for raw item recorder
		if (ocrResult == null) {
			// Without an external result, OCR reruns only when the two screenshots differ by pixel
			// comparison; equal images reuse the reference step's result.
			OcrResultV2 ocrResultNew = null;
			try {
				// The reference step's geo strings and graphic objects go to the OCR service
				// together with both images.
				ArrayList listGoToProcess = new ArrayList();
				listGoToProcess.addAll(maeLastWithOcr.getOcrDataV2()
						.getListGs());
				listGoToProcess.addAll(maeLastWithOcr.getOcrDataV2()
						.getListGrObj());
				// During raw recording the live screenshot from mre is compared; otherwise mae's
				// processed screenshot is used.
				if (mre != null) {
					System.out.println("OCR: maeLast: "
							+ maeLastWithOcr.getFileName());
					System.out.println("OCR: mae: " + mae.getFileName());
					boolean areEqual = ImageDifference.areImagesEqualByPixelPI(
							mre.imageScreenShot,
							maeLastWithOcr.getImageScreenshotsProcessedNotNull());
					if (!areEqual) {
						ocrResultNew = BasicOcrService.getInstance()
								.getGeoStringsFromImage(
										maeLastWithOcr
												.getImageScreenshotsProcessedNotNull(),
										mre.imageScreenShot, listGoToProcess);

					} else {
						ocrResultNew = maeLastWithOcr.getOcrResultV2();
					}
					System.out.println("OCR finished");
				} else {

					boolean areEqual = ImageDifference.areImagesEqualByPixelPI(
							mae.getImageScreenshotsProcessedNotNull(),
							maeLastWithOcr
									.getImageScreenshotsProcessedNotNull());

					if (!areEqual) {
						ocrResultNew = BasicOcrService.getInstance()
								.getGeoStringsFromImage(
										maeLastWithOcr
												.getImageScreenshotsProcessedNotNull(),
										mae.getImageScreenshotsProcessedNotNull(),
										listGoToProcess);
					} else {
						ocrResultNew = maeLastWithOcr.getOcrResultV2();
					}
				}

			} catch (NullPointerException e) {
				// After a NullPointerException is printed, the current screenshot alone is run
				// through OCR.
				e.printStackTrace();
				System.out.println("Error");
				ocrResultNew = BasicOcrService.getInstance()
						.getGeoStringsFromImage(mre != null ? mre.imageScreenShot
								: mae.getImageScreenshotsProcessedNotNull());
			}
			mae.setOcrResultV2(ocrResultNew);
			ocrResult = ocrResultNew;
		} else {
			mae.setOcrResultV2(ocrResult);
		}
		// Called once for each step, after the step's OCR result is set and before its OCR data is
		// built.
		MacroDataTempDp.getInstance().makeCurrentToPrevious();

		long endTimeOcr = System.nanoTime();

		System.out.println("OCR took "
				+ (endTimeOcr / 1000000 - startTimeOcr / 1000000)
				+ " milliseconds");

		// A step without an analyzed rectangle gets a not-found rectangle built from its screen
		// rectangle and absolute mouse position.
		if (mae.rectDetctdByAnalysis == null) {
			mae.rectDetctdByAnalysis = MouseAnalyzer
					.buildNotFoundAnalyzedRectangle(mae.getRectScreen(),
							mae.pMousePosAbs);
		}

		// Fresh OCR data replaces whatever the step held before the new result is processed into
		// it.
		mae.setOcrDataV2(new MaeOcrDataV2());
		try {
			mae.getOcrDataV2().setParent(mae);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		OcrRawDataProcessingService.prepocessAndOrganizeNewGeoStrings(
				mae.getOcrDataV2(), mae, ocrResult.getListGs(), false);

		OcrRawDataProcessingService
				.createGeoObjectsFromOcrResultAndFillOcrData(mae,
						ocrResult, mae.getOcrDataV2());
		// The reference step's data is merged in after mae's own geo objects are built and before
		// invalid rectangles are removed, so the merged rectangles are filtered too.
		OcrDataDifferenceImageServices.combinePreviousWithCurrentOcrData(
				maeLastWithOcr, mae);
		OcrRectanglePreprocessingServices.removeInvalidRectangles(mae);
		long timeBeforeGeoDetection = System.nanoTime();
		ArrayList<GoContainerV2> listGoCsAdded = GeoObjectContainerService
				.detect(mae);

		long endTime = System.nanoTime();
		System.out.println("mapping took "
				+ (endTime / 1000000 - timeBeforeGeoDetection / 1000000)
				+ " milliseconds");

		// Tag GOs, if new
		GeoObjectProcessingAlgorithms.tagGeoObjectsWithNew(
				SpaceDpRecorder.getInstance(), mae, maeLastWithOcr);

		// Geo objects are tagged as new against the reference step before rectangle detection, and
		// skipDetection turns off only that rectangle detection.
		if (!skipDetection) {
			// Detection
			RectangleDetectionServicesV2.detectActionRectangle(mae,
					listGoCsAdded);
			RectangleDetectionServicesV2.checkForAnalyzedRectangle(mae);
		}
		return listGoCsAdded;

	}
}
