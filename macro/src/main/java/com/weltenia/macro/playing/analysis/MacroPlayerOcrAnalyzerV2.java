/*
 * Runs the OCR-based screen analysis during macro playback. prepareOcrData turns the current
 * screenshot into a new player element. It runs full OCR or a difference OCR against the last
 * element with OCR data, builds geo-object containers, matches recorded patterns, and registers
 * time and space containers in SpaceDpPlayer. analyzePlayerElement maps that element onto the
 * recorded one to get the recognized rectangle, and getOcrResult ties both together. The static
 * fields elementSentToUser, lastTmObjCont and lastSpObjCont carry state between these calls:
 * containers registered by prepareOcrData are removed again when analysis finds nothing.
 */
package com.weltenia.macro.playing.analysis;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;
import ImageProcessing.Tools.ImageUtilities;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRectFactory;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.MRE;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.Debug.MainConfigDebug;
import MainProgram.Config.WelteNiaConfiguration;

import RuleBase.objects.player.PlayerMaeOcrData;
import RuleBase.processing.recording.BasicOcrService;

import SystemExt.Output;

import PelteDor.utils.File.ObjectSerializer;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.tempdp.MacroDataTempDp;
import com.weltenia.ai.rulebase.objects.datastructures.SpObjectCont;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.objects.macro.TemporaryOcrData;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;
import com.weltenia.ai.rulebase.processing.algorithms.patterns.PatternExtractorService;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.datastructures.OcrDataDifferenceImageServices;
import com.weltenia.ai.rulebase.processing.datastructures.OcrRawDataProcessingService;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.preprocessing.OcrRectanglePreprocessingServices;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.framework.service.ProtocolService;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpPlayer;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.matching.PlayerMappingService;
import com.weltenia.macro.rulebase.player.processing.pattern.PatternMatchingServices;
import com.weltenia.macro.rulebase.processing.geo.GeoObjectProcessingAlgorithms;
import com.weltenia.macro.rulebase.processing.geo.GoContainerLocationService;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class MacroPlayerOcrAnalyzerV2 
{
	public static final boolean enableDebugOutput = false;
	public static final String debugOutputFolder = "D:\\temp\\OCR\\testJava\\logOutput\\"; 
	
	/**
	 * Returns one analyzed rectangle, or two for drag and drop, where index 0 is always the
	 * primary rectangle and index 1 the drop target. Only index 0 decides the cleanup and the
	 * debug dump.
	 */
	public static ArrayList<PlayerAnalyzedRect> getOcrResult(MacroPlayerElement playerElement,MacroPlayerElement recordedMacroPlayerElement, MacroPlayerElement recordMplaySecondDetectedRectangle,
			MRE mre)
	{
		ArrayList<PlayerAnalyzedRect> list = new ArrayList<>(1);
		
		long lStart = System.nanoTime();
		
		// Captured before analyzePlayerElement can replace the global sent-to-user element, so the
		// debug dump below refers to the element that was sent before this call.
		elementSentToUser = GlobalPlayerDataContainerService.getCurrentPlayerElementSentToUser();
		
		// Passing null makes prepareOcrData create a fresh MacroPlayerElement. With bOcrOnly
		// false, the difference OCR is used unless the first element is active or the last sent
		// element has no processed screenshot.
		MacroPlayerElement currentPlayerElement = prepareOcrData(null, mre, playerElement,false);
		if(currentPlayerElement == null)
		{
			list.add(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(null, FeatureDetectionState.NONE_DETECTED));
			if(playerElement.getActionToTake().equals(ActionToTake.DRAG_AND_DROP))
				list.add(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(null, FeatureDetectionState.NONE_DETECTED));
			elementSentToUser = null;
			return list;
		}
		
		long lEnd = System.nanoTime();
		// Each timestamp is truncated to milliseconds before subtracting, so start 1,999,999 ns
		// and end 2,000,001 ns print as 1 ms although only 2 ns passed.
		long lEnd1 = lEnd/1000000;
		long lStart1 = lStart/1000000;
		System.out.println("OCR took "+(lEnd1 - lStart1)+" milliseconds"  );
		
		PlayerAnalyzedRect analyzedRectSelectedByUser = analyzePlayerElement(currentPlayerElement,playerElement); 
		list.add(analyzedRectSelectedByUser);
		
		/*Bei Drag and Drop auch das zweite Rechteck analysieren*/
		if(playerElement.getActionToTake().equals(ActionToTake.DRAG_AND_DROP))
		{
			// Temporarily points the player element at the second recorded rectangle and analyzes
			// the same OCR result again. The original value is restored afterwards so the caller's
			// element keeps its first rectangle.
			AnalyzedRectangle rectDetctdCorrByUser = playerElement.rectDetctdCorrByUser;
			playerElement.rectDetctdCorrByUser = recordMplaySecondDetectedRectangle.getDetectedAnalyzedRectangle();
			analyzedRectSelectedByUser = analyzePlayerElement(currentPlayerElement,playerElement);

			list.add(analyzedRectSelectedByUser);
			playerElement.rectDetctdCorrByUser = rectDetctdCorrByUser;
		}
		 
		/*Wipe temporal data if detection was not successful*/
		if(list.get(0) == null || list.get(0).featureDetctnState.equals(FeatureDetectionState.NONE_DETECTED)
				|| list.get(0).featureDetctnState.equals(FeatureDetectionState.DETECTED_SEVERAL))
		{
			// Removes this call's time container and space objects from SpaceDpPlayer so a failed
			// or ambiguous detection leaves no OCR data for later comparisons.
			TmObjContSrvc.deleteTmObjAndSpaceObj(SpaceDpPlayer.getInstance(),currentPlayerElement.getPlayerOcrData().getTimeObjectContainer(), currentPlayerElement.getPlayerOcrData().getSpaceContainer());
		}
		
		/*Store input data for further debugging if set*/
		if (MainConfigDebug.ENABLE_DEBUG_OCR_TEST_DATA 
				&& (list.get(0) == null
				|| list.get(0).featureDetctnState.equals(FeatureDetectionState.NONE_DETECTED)
				|| list.get(0).featureDetctnState.equals(FeatureDetectionState.DETECTED_SEVERAL)
				|| list.get(0).featureDetctnState.equals(FeatureDetectionState.DETECTED_ONE))) {
			
			/*Store test parameters*/
			MRE recordedElement = mre;
			MacroPlayerElement secondRecElement = recordMplaySecondDetectedRectangle;
			MacroPlayerElement recElementForPlayer = recordedMacroPlayerElement;
			MacroPlayerElement playerElementCurrent = playerElement;
			
			/*Store used data information*/
			ProtocolService mainInputFileStorage = new ProtocolService(buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\input.txt"));
			mainInputFileStorage.write(GlobalPlayerDataContainerService.getMacroPlayer().getMacroInformation().getMacroFile().getFileNameSpaceData());
			mainInputFileStorage.write(playerElementCurrent.getFileName());
			if (recElementForPlayer != null) {
				mainInputFileStorage.write(recElementForPlayer.getFileName());
			} else {
				mainInputFileStorage.write("null");
			}
			if(secondRecElement != null) {
				mainInputFileStorage.write(secondRecElement.getFileName());
			} else {
				mainInputFileStorage.write("null");
			}
			mainInputFileStorage.close();
			
			/*Store screenshot of user's current recorded element*/
			MacroDataFileTools.saveBufferedImage(recordedElement.imageScreenShot, buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentRecordedElement.png"), "png");
			
			/*Store recorded element for next execution*/
			MRE.storeRecordedElement(recordedElement,buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentRecordedElement.xml"), true);
			
			/*Store player element for next execution*/
			if(elementSentToUser == null) {
				/*No element was sent to the user, use the last element with OCR data*/
				MacroPlayerElement failedElement = GlobalPlayerDataContainerService.getLastPlayerElementWithOcr();
				if(failedElement != null) {
					/*Store screenshot*/
					MacroDataFileTools.saveBufferedImage(failedElement.getImageScreenshotsProcessed(), buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentPlayerElement.png"), "png");
					
					/*Store additional information*/
					PlayerOcrProcessingData debugRec = failedElement.getPlayerOcrData();
					// The player OCR data, the parent link and the temporary OCR data are detached
					// before serializing, so the .otd and .popd streams hold only the OCR objects
					// themselves. All of them must be reattached after the last write, or the live
					// element stays stripped.
					failedElement.setPlayerOcrData(null);
					MAE firstDebugParent = failedElement.getOcrDataV2().getParent();
					TemporaryOcrData firstDebugTempData = failedElement.getOcrDataV2().getTemporaryOcrData();
					failedElement.getOcrDataV2().setParent(null);
					failedElement.getOcrDataV2().setTemporaryOcrData(null);
					/*Store actual mae with gr objects*/
					ObjectSerializer.writeStream(failedElement.getOcrDataV2(), buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentPlayerElement.otd"));
					/*Store actual record container*/
					MAE secondDebugParent = debugRec.getParent();
					debugRec.setParent(null);
					ObjectSerializer.writeStream(debugRec, buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentPlayerElementPlayerOcrProcessingData.popd"));
					
					/*Set not store parents*/
					debugRec.setParent(secondDebugParent);
					MacroDataFileTools.storeMaeWithoutOcrData(failedElement, buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentPlayerElement.xml"), true);
					
					/*Set data again*/
					failedElement.getOcrDataV2().setParent(firstDebugParent);
					failedElement.getOcrDataV2().setTemporaryOcrData(firstDebugTempData);
					failedElement.setPlayerOcrData(debugRec);
				}
			} else {
				/*Store screenshot*/
				MacroDataFileTools.saveBufferedImage(elementSentToUser.getImageScreenshotsProcessed(), buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentPlayerElement.png"), "png");
				
				/*Store additional information*/
				PlayerOcrProcessingData debugRec = elementSentToUser.getPlayerOcrData();
				elementSentToUser.setPlayerOcrData(null);
				MAE firstDebugParent = elementSentToUser.getOcrDataV2().getParent();
				TemporaryOcrData firstDebugTempData = elementSentToUser.getOcrDataV2().getTemporaryOcrData();
				elementSentToUser.getOcrDataV2().setParent(null);
				elementSentToUser.getOcrDataV2().setTemporaryOcrData(null);
				/*Store actual mae with gr objects*/
				ObjectSerializer.writeStream(elementSentToUser.getOcrDataV2(), buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentPlayerElement.otd"));
				/*Store actual record container*/
				MAE secondDebugParent = debugRec.getParent();
				debugRec.setParent(null);
				ObjectSerializer.writeStream(debugRec, buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentPlayerElementPlayerOcrProcessingData.popd"));
				
				/*Set not store parents*/
				debugRec.setParent(secondDebugParent);
				MacroDataFileTools.storeMaeWithoutOcrData(elementSentToUser, buildDebugOutputPath("D:\\temp\\TA\\OCR\\debugOutput\\testdata\\currentPlayerElement.xml"), true);
				
				/*Set data again*/
				elementSentToUser.getOcrDataV2().setParent(firstDebugParent);
				elementSentToUser.getOcrDataV2().setTemporaryOcrData(firstDebugTempData);
				elementSentToUser.setPlayerOcrData(debugRec);
			}
		}
		
		// Cleared so the next call starts without a stale reference from this one.
		elementSentToUser = null;
		
		return list;
	}
	
	/**
	 * Synchronized on the class because it rotates and fills shared singletons (MacroDataTempDp,
	 * SpaceDpPlayer, global player data). It returns null when OCR yields nothing, or when a
	 * difference result has no element sent to the user to merge with. Otherwise it returns the
	 * filled element, already linked into the player space data.
	 */
	public static synchronized MacroPlayerElement prepareOcrData(MacroPlayerElement currentPlayerElementTemp, MRE macroRecordedElement, 
			MacroPlayerElement playerMae, boolean bOcrOnly){
		
		PlayerOcrProcessingData pocrp = null;
		if(playerMae != null)
		{
			if(playerMae.getFileName() != null)
				Output.print("Current recorded mpe: "+playerMae.getFileName());
		
			SpaceDpRecorder sdr = SpaceDpRecorder.getInstance();
			// Looks up the recorder's space container for the recorded element's window, then
			// searches its time containers for the one with the element's id.
			SpObjectCont	soc = sdr.getMapWdSpace().get(playerMae.windowsProperties);
			
			/*Container mit der Id des aufgenommenen Elements suchen*/
			List listGocOfTmObj = null;
			// Stops at the first container with a matching id and a non-null list. Non-matching
			// ids never assign, so the result stays null if no such container exists.
			for(TmObjCont tobj : soc.getListTmObjCont())
			{
				if(tobj.getId()== playerMae.getIdMae() && (listGocOfTmObj=tobj.getListGoContainer()) != null)
				{
					break;
				}
			}
			
			/*Berechne Topologien für alle Kandidaten*/
			GeoObjectService.calculateTopologiesForGoCs(listGocOfTmObj);
			
			/*Errechne die GoContainer, an deren Stelle angeklickt wurde, als potenziell anklickbar*/
			pocrp = GoContainerLocationService.getContainersWithActionRectangle(playerMae, listGocOfTmObj);
			PatternExtractorService.createPotentialPatterns(pocrp);
		}
		// Creates empty processing data when there is no recorded element or no container was
		// found, so the setters below always have a target.
		if(pocrp == null)
		{
			pocrp = new PlayerOcrProcessingData(null,null,null,null);
		}
		
		// Uses the window of the current playback screenshot, not the recorded window, because the
		// new time and space containers are keyed by it.
		pocrp.setWindowsProperties(macroRecordedElement.windowsPropertiesCurrentWindow);
		
		boolean bUsePreviousValue = false;
		
		OcrResultV2 ocrResult;
		// Full OCR runs for the first element, when the last element sent to the user has no
		// processed screenshot, or on request. Otherwise the else branch runs OCR only on the
		// difference from the last element with OCR data.
		if(GlobalPlayerDataContainerService.isbFirstElementActive() ||
				( GlobalPlayerDataContainerService.getCurrentPlayerElementSentToUser() != null
				&& GlobalPlayerDataContainerService.getCurrentPlayerElementSentToUser().getImageScreenshotsProcessed() == null)
				|| bOcrOnly){
			
			if(pocrp.getListRecordedPotentialPatterns() != null)
			{
				// Each recorded potential pattern is cropped from the current screenshot at its
				// recorded rectangle and passed to OCR as a template image.
				ArrayList<BufferedImage> listBufImgPatterns = new ArrayList<>();
				for(GoV2 tempGr: pocrp.getListRecordedPotentialPatterns())
				{
					listBufImgPatterns.add(ImageUtilities.cropBufferedImg(macroRecordedElement.imageScreenShot, tempGr.getRect()));
					if(tempGr.getRect().width <= 0 || tempGr.getRect().height <= 0)
					{
						System.out.println("");
					}
				}
			
				ocrResult = BasicOcrService.getInstance().getGeoStringsFromImage(macroRecordedElement.imageScreenShot,listBufImgPatterns);
			}
			else
			{
				ocrResult = BasicOcrService.getInstance().getGeoStringsFromImage(macroRecordedElement.imageScreenShot);
			}
		}
		else
		{
			/*Vorheriges Player-Element mit OCR-Daten*/
			MacroPlayerElement playerMaeWithOcrPrevious = GlobalPlayerDataContainerService.getLastPlayerElementWithOcr();
			// The previous element's geo strings and graphic objects serve as the known rectangles
			// for the difference OCR.
			ArrayList rectPrev = new ArrayList<>();
			rectPrev.addAll(playerMaeWithOcrPrevious.getOcrDataV2().getListGs());
			rectPrev.addAll(playerMaeWithOcrPrevious.getOcrDataV2().getListGrObj());
			if(playerMae != null){
				ocrResult = BasicOcrService.getInstance().getGeoStringsFromImage(
						GlobalPlayerDataContainerService.getLastPlayerElementWithOcr().getImageScreenshotsProcessed(),	
						macroRecordedElement.imageScreenShot, playerMae.getImageScreenshotsProcessed(), pocrp.getListRecordedPotentialPatterns(),rectPrev);
			}else
				ocrResult = BasicOcrService.getInstance().getGeoStringsFromImage(GlobalPlayerDataContainerService.getLastPlayerElementWithOcr().getImageScreenshotsProcessed(),
						macroRecordedElement.imageScreenShot, null, new ArrayList<GoV2>(),rectPrev);
			
			// Marks the result as a difference that must be merged with the previous OCR data
			// below.
			bUsePreviousValue = true;
		}
		
		if(ocrResult != null)
		{
			MacroDataTempDp dp = MacroDataTempDp.getInstance();
			// Moves the temporary current data to previous before the new element is built.
			dp.makeCurrentToPrevious();
			MacroPlayerElement mplElement;
			if(currentPlayerElementTemp == null)
				mplElement = new MacroPlayerElement();
			else
				mplElement = currentPlayerElementTemp;
			
			// Published as the element in analysis before processing, so global lookups during the
			// steps below see this element.
			GlobalPlayerDataContainerService.setCurrentPlayerElementInAnalysis(mplElement);
			
			mplElement.setOcrDataV2( new MaeOcrDataV2());
			mplElement.getOcrDataV2().setParent(mplElement);
			mplElement.setPlayerMaeOcrData(new PlayerMaeOcrData());
			
			mplElement.setOcrResultV2(ocrResult);
			mplElement.setImageProcessed(macroRecordedElement.imageScreenShot);
			mplElement.windowsProperties = macroRecordedElement.windowsPropertiesCurrentWindow;
			mplElement.setRectScreen(macroRecordedElement.rectScreen);
	
			// Geo strings are preprocessed into the OCR data first; geo objects are then built
			// from the OCR result into that same data.
			OcrRawDataProcessingService.prepocessAndOrganizeNewGeoStrings(mplElement.getOcrDataV2(), mplElement,ocrResult.getListGs(),false);
			OcrRawDataProcessingService.createGeoObjectsFromOcrResultAndFillOcrData(mplElement, ocrResult,mplElement.getOcrDataV2());
			
			/*Mit den OCR-Daten des zuletzt an den Benutzer gesendeten Elements kombinieren*/
			if(bUsePreviousValue)
			{
				MacroPlayerElement MacroPlayerElement_lastWithOcr = GlobalPlayerDataContainerService.getCurrentPlayerElementSentToUser();
			
				if(MacroPlayerElement_lastWithOcr == null)
				{
					// With a difference result but no element sent to the user, there is nothing
					// to merge with, so the element is abandoned and no containers are registered.
					return null;
				}
				
				OcrDataDifferenceImageServices.combinePreviousWithCurrentOcrData(MacroPlayerElement_lastWithOcr,mplElement);
			}
			
			OcrRectanglePreprocessingServices.removeInvalidRectangles(mplElement);
		
			ArrayList alistGoc = GeoObjectContainerService.detect(mplElement);
			pocrp.setListPlayerGoContainer(alistGoc);
			
			// && binds tighter than ||, so pattern matching runs for a difference result with a
			// recorded element, or whenever recorded patterns exist. For example, full OCR with an
			// empty pattern list skips it.
			if(bUsePreviousValue && playerMae != null || (pocrp.getListRecordedPotentialPatterns() != null && !pocrp.getListRecordedPotentialPatterns().isEmpty()))
			{
				PatternMatchingServices.createPatternObjectsForPatterns(pocrp.getListRecordedPotentialPatterns(), ocrResult, pocrp);
				
				PatternMatchingServices.replacePatternsInGoContainers(null,pocrp);
			}
			
			// One new time container per call is added to the window's space container. The
			// rollback fields are set only when that space container is newly created here, so
			// analyzePlayerElement can undo only that case.
			TmObjCont toc = TmObjContSrvc.createTmObjCont(alistGoc, mplElement);
			lastSpObjCont = null;
			lastTmObjCont = null;
			
			SpaceDpPlayer spacedp = SpaceDpPlayer.getInstance(); 
			SpObjectCont soc =	spacedp.getMapWdSpace().get(mplElement.windowsProperties);
			if(soc == null)
			{
				soc = new SpObjectCont(mplElement.windowsProperties);
				spacedp.getMapWdSpace().put(mplElement.windowsProperties, soc);
				lastSpObjCont = soc;
				lastTmObjCont = toc;
			}
			
			soc.getListTmObjCont().add(toc);
			
			// Links the processing data and the element both ways, and records the containers so
			// getOcrResult can delete them on failure.
			mplElement.setPlayerOcrData(pocrp);
			pocrp.setParent(mplElement);
			pocrp.setTimeObjectContainer(toc);
			pocrp.setSpaceContainer(soc);
			
			// With a previous element that has OCR data, geo objects are tagged by comparing
			// against it. With a previous element lacking OCR data, all are tagged as new. With no
			// previous element, no tagging happens.
			MacroPlayerElement lastMacroPlayerelement = GlobalPlayerDataContainerService.getLastPlayerElementWithOcr();
			if(lastMacroPlayerelement != null && lastMacroPlayerelement.getOcrDataV2() != null)
			{
				GeoObjectProcessingAlgorithms.tagGeoObjectsWithNew(SpaceDpPlayer.getInstance(),mplElement,lastMacroPlayerelement);
			}
			else if(lastMacroPlayerelement != null)
			{
				GeoObjectProcessingAlgorithms.tagGeoObjectsAllWithNew(mplElement);
			}
			
			return mplElement;
		}
		else
		{
			return null;
		}
	}	
	/**
	 * Written by prepareOcrData and cleared by analyzePlayerElement; both are only non-null after
	 * a new space container was created.
	 */
	private static TmObjCont lastTmObjCont = null;
	private static SpObjectCont lastSpObjCont = null;
	
	/**
	 * Never returns null. When mapping yields no recognized rectangle, it returns a NONE_DETECTED
	 * result and undoes the last registered time container.
	 */
	private static PlayerAnalyzedRect analyzePlayerElement(MacroPlayerElement currentPlayerElement,MacroPlayerElement recordedElement)
	{
		// Mapping stores its outcome in the current element's player OCR data, which is read back
		// below.
		PlayerMappingService.mapPlayerToRecorder(currentPlayerElement, recordedElement);
		
		PlayerAnalyzedRect playerAnalyzedRect = null;
		if(currentPlayerElement.getPlayerOcrData() != null)
			playerAnalyzedRect = currentPlayerElement.getPlayerOcrData().getPlayerRecognizedRectangle();
		
		// Only an element with an actual rectangle becomes the global sent-to-user element, which
		// later calls use for the difference OCR and for merging.
		if(playerAnalyzedRect != null && playerAnalyzedRect.rectangle != null)
			GlobalPlayerDataContainerService.setCurrentPlayerElementSentToUser(currentPlayerElement);
		
		if(playerAnalyzedRect != null)
		{
			return playerAnalyzedRect;
		}
		else
		{
			// Removes the time container that prepareOcrData registered together with a new space
			// container, then resets both fields so the rollback happens at most once.
			if(lastSpObjCont != null)
			{
				lastSpObjCont.getListTmObjCont().remove(lastTmObjCont);
				lastSpObjCont = null;
			}
			lastTmObjCont = null;
			return PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(null, FeatureDetectionState.NONE_DETECTED);
		}
	}
	
	/**
	 * Set at the start of getOcrResult and cleared at its end; the debug dump is its only other
	 * reader.
	 */
	private static MacroPlayerElement elementSentToUser = null;
	
	/**
	 * Keeps the directory and file name of the given path and inserts the macro file's base name
	 * and the current recorder element's base name as two subfolders. For example, "dir\input.txt"
	 * with macro "demo.mac" and element "elem5.xml" gives "dir\demo\elem5\input.txt". The
	 * subfolders are created before the path is returned.
	 */
	private static String buildDebugOutputPath(String filename)
	{
		String toReturn = null;
		String sDirectorySeperator = WelteNiaConfiguration.sDirSeparator;
		
		String sTest = FilenameUtils.getFullPath(filename);
		String sTest2 = FilenameUtils.getName(filename);
		String sTest3 = GlobalPlayerDataContainerService.getMacroPlayer().getMacroInformation().getMacroFile().getsFileOfThis();
		String sTest4 = FilenameUtils.getBaseName(sTest3);
		sTest3 = sTest + sTest4;
		String sTest5 = GlobalPlayerDataContainerService.getInstance().getCurrentPlayerElementRecorder().getFileName();
		String sTest6 = FilenameUtils.getBaseName(sTest5);
		String sTest7 = sTest3+sDirectorySeperator+sTest6+sDirectorySeperator+sTest2;
		toReturn = sTest7;
		/*Create directories if not available*/
		ConfigManagementServices.makeDir(sTest3+sDirectorySeperator+sTest6);
		
		return toReturn;
	}
}
