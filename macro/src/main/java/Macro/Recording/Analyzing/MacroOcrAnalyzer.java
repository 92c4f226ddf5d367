/*
 * Runs the screen-analysis pipeline for one recorded macro element and stores the results in its
 * OCR data and algorithm-hint bits. performOcrAndAnalyze gates the work through isValidOcrAction
 * and finds the most recent earlier element that has OCR data. analyzeOcr then calls
 * preprocessMae, which builds fresh OCR data and links it to that earlier element. After that,
 * analyzeOcr runs the object, list, tree and text detectors. performOcrAndAnalyzeFirst is the
 * variant for an element with no predecessor; it builds a default mapping instead of a
 * previous-to-current one.
 */
package Macro.Recording.Analyzing;

import ImageProcessing.Native.ocr.objects.OcrResult;
import ImageProcessing.PreProcessing.ImageDifference;

import Macro.File.MAFE;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Rulez.MouseAnalyzer;
import Macro.Recording.MRE;
import Macro.Tools.utils.MouseTools;

import RuleBase.objects.enums.GeoObjectContainerType;
import RuleBase.objects.macro.GeoObjectContainer;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.algorithms.fields.TextAreaDetector;
import RuleBase.processing.algorithms.geo.RectangleDetectionServices;
import RuleBase.processing.algorithms.geo.TopologyAlgorithmServices;
import RuleBase.processing.algorithms.tree.MultipleTreeDetection;
import RuleBase.processing.basic.SimpleAnalysisService;
import RuleBase.processing.recording.ChangingTextDetectionService;
import RuleBase.processing.recording.EnteredTextDetection;
import RuleBase.processing.recording.OcrResultPreprocessingService;
import RuleBase.processing.recording.OcrStringService;
import RuleBase.transition.RecorderTransitionMapper;
import RuleBase.transition.TransitionObjectService;
import RuleBase.transition.algorithms.DropDownListDetection;
import RuleBase.transition.algorithms.PlainListDetection;
import RuleBase.transition.algorithms.SubmenuDetection;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.util.ArrayList;

public class MacroOcrAnalyzer {
	
	/**
	 * Returns true only when a screenshot exists and the action qualifies, meaning analysis
	 * actually ran. The backward scan picks the newest element already carrying OCR data, so
	 * maeLast stays null on an empty list or when no element has been analyzed yet.
	 */
	public static boolean performOcrAndAnalyze (MRE mre, MAE mae, ListMacroElements<? extends MAE> listMAE) {
		if (mre.imageScreenShot != null && isValidOcrAction(mae)) {
			MAE maeLast = null;
			for (int i = listMAE.size() - 1; i >= 0; i--) {
				if (listMAE.get(i).getOcrData() != null) {
					maeLast = listMAE.get(i);
					break;
				}
			}
			if (maeLast == null) {
				performOcrAndAnalyzeFirst(mae, false, null);
				return true;
			}
			analyzeOcr(mre, mae, maeLast, false, null, listMAE);
			return true;
		}
		return false;
	}
	
	
	
	public static void analyzeOcr(MRE mre, MAE mae, MAE maeLast, 
			boolean bSkipSubmenuDetection, OcrResult ocrResult, ListMacroElements<? extends MAE> listMAE) {
		// Must run first: it replaces mae.ocrData with a new object and fills the geo strings and
		// transition maps that every later detector reads.
		preprocessMae(mre, mae, maeLast, ocrResult, bSkipSubmenuDetection);
		
		
		// The old list is emptied in place before the service's list replaces it, so any other
		// holder of the previous list reference sees it empty.
		if (mae.ocrData.getListObjectsInActionRectangle() == null) {
			mae.ocrData.setListObjectsInActionRectangle(new ArrayList<>());
		} else {
			mae.ocrData.getListObjectsInActionRectangle().clear();
		}
		mae.ocrData.setListObjectsInActionRectangle(OcrStringService.getListObjectsInActionRectangle(mae.ocrData, mae, false));
		SimpleAnalysisService.analyzeIconAndTexts(mae);
		TopologyAlgorithmServices.evaluate(mae);
		TextAreaDetector.detect(mae);
		if (mae.getFileName() != null && mae.getFileName().contains("00025")){
			System.out.println("tesst");
		}
		EnteredTextDetection.detectEnteredText(mae);
		ArrayList listGS = null;
		// A null listGS skips only drop-down detection; the other detectors below still run.
		listGS = TransitionObjectService.mapTransDataToItsDiffRects(mae.getOcrData().getTransitionData());
		// The list, submenu and tree detectors only apply to a press; results are recorded as
		// 1-based bits in hint word 1 (30 drop-down, 26 plain list, 27 mouse inside a TREE
		// container), which removeOcrBitsFromAlgorithmHints clears as a group.
		if (MouseTools.isMouseButtonDownEvent(mae)) {
				if (listGS != null && DropDownListDetection.detect(listGS, mae, maeLast)) {
					MaeServices.setBitNumberInAlgorithmHints (mae, 30, 1);
				}
				if (!bSkipSubmenuDetection) {
					SubmenuDetection.detect(listMAE, mae);
				}	
				if (PlainListDetection.detect(mae, maeLast)) {
					MaeServices.setBitNumberInAlgorithmHints (mae, 26, 1);
				}
				MultipleTreeDetection.detect(mae, maeLast);
				for (GeoObjectContainer goc : mae.getOcrData().getTemporaryOcrData().getListContainer()) {
					if (goc.getType().equals(GeoObjectContainerType.TREE)) {
						//Check if mouse is contained in it
						if (goc.getRectangle().contains(mae.pMousePosAbs)) {
							MaeServices.setBitNumberInAlgorithmHints (mae, 27, 1);
						}
					}
				}
		}
		// Runs for every analyzed element, whatever the mouse state.
		ChangingTextDetectionService.getInstance().detect(mae, listMAE);
	}
	
	/**
	 * When child forks are analyzed and no result is given, the element keeps the OCR result it
	 * already had; otherwise the given result, possibly null, is stored.
	 */
	public static void performOcrAndAnalyzeFirst (MAE mae, boolean bAnalyzeChildForks, OcrResult ocrResult) {
			long start = System.nanoTime();
			if (!bAnalyzeChildForks || ocrResult != null) {
				mae.setOcrResult(ocrResult);
			} else if (mae.getImageScreenshotsProcessed() != null) {
			}
			mae.setOcrData(new MaeOcrData());
			long stop = System.nanoTime();
			
			// Both timestamps are truncated to whole milliseconds before subtracting, e.g.
			// 2,500,000 ns and 4,900,000 ns give 2 and 4, printing 2 ms for 2.4 ms elapsed.
			long startMil = start / 1000000;
			long stopMil = stop / 1000000;
			System.out.println("OCR took " + (stopMil - startMil) + " milliseconds");
			
			start = System.nanoTime();
			// With no predecessor, geo strings come straight from the OCR result and the mapping
			// is the default one, not createMappingPrevToCurrent.
			OcrStringService.organizeNewGeoStrings(mae.ocrData, mae, OcrStringService.getListGeoStringFromOcrResult(mae.getOcrResult()), false);
			OcrResultPreprocessingService.createDefaultOcrData(mae, new ArrayList<>());
			RecorderTransitionMapper.getInstance().createDefaultMapping(mae);
			stop = System.nanoTime();
			
			startMil = start / 1000000;
			stopMil = stop / 1000000;
			System.out.println("Default mapping took " + (stopMil - startMil) + " milliseconds");
	}
	
	
	/**
	 * An element qualifies only if it has images: MAFE elements need a container reporting
	 * available images, others need an image file name. Mouse press and double-click are tested
	 * before the action type. MOUSE_MOVE_ON is reached only when actionToTake matched none of the
	 * listed values, and TEXT_INPUT is always rejected.
	 */
	public static boolean isValidOcrAction (MAE mae) {
		if (mae instanceof MAFE) {
			MAFE maf = (MAFE) mae;
			if (maf.getMAFICont() == null) {
				return false;
			}
			if (!maf.getMAFICont().areImagesAvailable()) {
				return false;
			}
		} else if (mae.getFileNameImage() == null) {
			return false;
		}
		if (MouseTools.isMouseButtonDownEvent(mae) || MouseTools.isMouseDblClkEvent(mae)) {
			return true;
		} else if (mae.actionToTake == ActionToTake.DRAG_AND_DROP){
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
		} else {
			return false;
		}
	}
	
	
	
	public static void preprocessMae (MRE mre, MAE mae, MAE maeLast, OcrResult ocrResult, boolean bSkipSubmenuDetection) {
		long start = System.nanoTime();
		// Without a supplied result, the image comparison runs and the element ends up with a null
		// OCR result. A NullPointerException, for example from a missing maeLast, is caught and
		// printed so the rest of preprocessing continues.
		if (ocrResult == null) {
			try {
				
				if (mre != null) {
					System.out.println("OCR: maeLast: " + maeLast.getFileName());
					System.out.println("OCR: mae: " + mae.getFileName());
					ImageDifference.areImagesEqualByPixelPI(mre.imageScreenShot, maeLast.getImageScreenshotsProcessedNotNull());
					System.out.println("OCR finished");
				} else {
					ImageDifference.areImagesEqualByPixelPI(mae.getImageScreenshotsProcessedNotNull(), maeLast.getImageScreenshotsProcessedNotNull());
				}
			} catch (NullPointerException error) {
				error.printStackTrace();
				System.out.println("Error");
			} 
			
			mae.setOcrResult(null);
		} else {
			mae.setOcrResult(ocrResult);
		}
		long stop = System.nanoTime();
		
		long startMil = start / 1000000;
		long stopMil = stop / 1000000;
		System.out.println("OCR took " + (stopMil - startMil) + " milliseconds");
		start = System.nanoTime();
		mae.setOcrData(new MaeOcrData());
		stop = System.nanoTime();
		
		startMil = start / 1000000;
		stopMil = stop / 1000000;
		System.out.println("Default mapping took " + (stopMil - startMil) + " milliseconds");
		
		// Keeps a rectangle found earlier; only otherwise is a not-found rectangle built from the
		// screen rectangle and absolute mouse position.
		if (mae.rectDetctdByAnalysis == null) {
			mae.rectDetctdByAnalysis = MouseAnalyzer.buildNotFoundAnalyzedRectangle(mae.getRectScreen(), mae.pMousePosAbs);
		}
		
		ArrayList listGeoString = OcrStringService.getListGeoStringFromOcrResult(mae.getOcrResult());
		
		// The predecessor's current string and object maps become this element's previous maps.
		// This must happen before preprocessPreviousToCurrentOcrData and
		// createMappingPrevToCurrent, which compare the two, and it needs maeLast and its OCR data
		// to be non-null.
		mae.getOcrData().getTransitionData().setMapGeoStringPrevious(maeLast.getOcrData().getMapGeoStringCurrent());
		mae.getOcrData().getTransitionData().setMapGraphicalObjectPrevious(maeLast.getOcrData().getMapGraphicalObjectCurrent());
		OcrResultPreprocessingService.preprocessPreviousToCurrentOcrData(mae.getOcrData(), mae, maeLast);
		
		// The geo strings are organized before the action rectangle is detected, and that
		// rectangle exists before checkForAnalyzedRectangle uses it.
		OcrStringService.organizeNewGeoStrings(mae.ocrData, mae, listGeoString, true);
		OcrResultPreprocessingService.createDefaultOcrData(mae, listGeoString);
		RectangleDetectionServices.detectActionRectangle(mae);
		OcrStringService.checkForAnalyzedRectangle(mae, listGeoString);
		
		RecorderTransitionMapper.getInstance().createMappingPrevToCurrent(mae, maeLast);
	}
}
