package Macro.Recording.Analyzing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ImageProcessing.Native.OpenCV.OpenCvHandler;
import ImageProcessing.Native.ocr.objects.OcrResult;
import ImageProcessing.Tools.Detection.Line.ImageLine;

import Macro.File.MacroFile;
import Macro.Input.KeyboardInputKeys;
import Macro.Input.MouseInputKeys;
import Macro.Program.ProgramKnowledge.Tags.ProgramKnowledgeIgnoreList;
import Macro.Properties.DefaultMacroPropertiesModel;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.PreAnalysis.MacroPreAnalyzer;
import Macro.Recording.Analyzing.Rulez.KeyBoardAnalysis;
import Macro.Recording.Analyzing.Rulez.WinAnalysisOpSpec;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.MRE;
import Macro.Recording.MacroRecorderThread;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaGUIConfiguration;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.basic.SimpleAnalysisService;
import RuleBase.processing.recording.OcrResultPreprocessingService;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.algorithms.gocontainer.ComparatorGeoObejctGrid;
import com.weltenia.ai.rulebase.processing.datastructures.OcrDataDifferenceImageServices;
import com.weltenia.ai.rulebase.processing.datastructures.OcrRawDataProcessingService;
import com.weltenia.ai.rulebase.processing.algorithms.contextdetection.RectangleDetectionServicesV2;
import com.weltenia.ai.rulebase.system.dp.RuleDataProvider;
import com.weltenia.ai.rulebase.system.dp.services.parser.RuleObjectParserService;
import com.weltenia.ai.rulebase.system.dp.services.parser.RuleVariableParserService;
import com.weltenia.ai.rulebase.system.objects.RuleConditionVariable;
import com.weltenia.ai.rulebase.system.objects.RuleElementConfiguration;
import com.weltenia.ai.rulebase.processing.services.preprocessing.OcrRectanglePreprocessingServices;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Rules the recording analysis and the properties after it rest on.
 */
class AnalysisRulesTest {

	/** a click where the OCR found no rectangle still gets an action rectangle around it (later detectors read it) */
	@Test
	void clickWithoutDetectedRectanglesGetsRectangleAroundIt() {
		MAE mae = new MAE();
		mae.pMousePosAbs = new Point(300, 200);
		mae.setRectScreen(new Rectangle(0, 0, 1600, 1000));
		MaeOcrDataV2 ocrData = new MaeOcrDataV2();
		ocrData.setListGrObj(new ArrayList<>());
		ocrData.setListDetectedRectangles(new ArrayList<>());
		mae.setOcrDataV2(ocrData);

		RectangleDetectionServicesV2.detectActionRectangle(mae, new ArrayList<>());

		assertTrue(mae.getDetectedRectangle().contains(mae.pMousePosAbs));
	}

	/** the properties of a new tutorial start in a real language, not in the root locale the JVM also lists */
	@Test
	void newTutorialPropertiesStartInALanguage() {
		if (WelteNiaMainApp.WelteNiaConfiguration == null) {
			WelteNiaMainApp.WelteNiaConfiguration = new WelteNiaConfiguration();
		}
		assertNotEquals(Locale.ROOT, new DefaultMacroPropertiesModel(null).getActiveLocale());
	}

	/** a tutorial that holds no language opens its properties in the language they start in */
	@Test
	void tutorialWithoutLanguagesOpensItsProperties() {
		if (WelteNiaMainApp.WelteNiaConfiguration == null) {
			WelteNiaMainApp.WelteNiaConfiguration = new WelteNiaConfiguration();
		}
		MacroFile macroFile = new MacroFile();
		macroFile.setalLocale(new ArrayList<>());
		assertEquals(new DefaultMacroPropertiesModel(null).getActiveLocale(), new DefaultMacroPropertiesModel(macroFile, true).getActiveLocale());
	}

	/** a click followed by mouse moves keeps its click step when it is analysed while the recording goes on */
	@Test
	void clickFollowedByMouseMovesKeepsItsStep() throws Exception {
		WelteNiaMainApp.setOperatingSystemHandler(new OperatingSystemHandler());
		WelteNiaMainApp.setOpenCvHandler(new OpenCvHandler());
		// the program's own window, as the start sets it
		WinAnalysisOpSpec.winPropsMainWindow = new WindowsProperties("Tut All", 500, 0, 400, 300, 2);
		WelteNiaConfiguration.sDirectoryToSaveTemporaryData = Files.createTempDirectory("rec").toString() + "/";
		ListMacroElements<MRE> elements = new ListMacroElements<MRE>(8);
		MacroRecorderThread mrThr = new MacroRecorderThread(elements, "t/", null);
		MacroAnalyzer macroAnalyzer = new MacroAnalyzer("t", new MacroPreAnalyzer());
		// joined as MacroRecorder.buildPipeline joins them
		mrThr.getRecElementMan().addRecordingThreadDataReceiver(macroAnalyzer.getmRARecDataManager().getmRARecDataLoaderThread());
		mrThr.getRecElementMan().addRecordingThreadDataReceiver(macroAnalyzer.getMacroPreAnalyzer());
		GlobalMacroRecAnData.setListAnalyzedElements(macroAnalyzer.getVectorAnalyzedElements());
		// the screen, a click on a word, then the mouse moved on three times
		add(elements, ActRec.BASIC_DATA, -1, 50);
		add(elements, ActRec.MOUSE_EVENT, MouseInputKeys.CH_LBUTTONDOWN, 50);
		add(elements, ActRec.MOUSE_EVENT, MouseInputKeys.CH_LBUTTONUP, 50);
		for (int i = 1; i <= 3; i++) {
			add(elements, ActRec.MOUSE_WATCHER_RECORDING, -1, 50 + 60 * i);
		}
		mrThr.start();
		MacroAnalyzer.sDirectoryToSaveImages = mrThr.getRecElementMan().getsDirectoryToWrite();
		macroAnalyzer.prepareForAnalysis();
		for (long lEnd = System.currentTimeMillis() + 5000; System.currentTimeMillis() < lEnd;) {
			macroAnalyzer.analyzeData(false);
			Thread.sleep(50);
		}
		// the stop adds the last default element
		add(elements, ActRec.LAST_DEFAULT_EVENT, -1, 230);
		mrThr.stopRecorderThread(true);
		for (long lEnd = System.currentTimeMillis() + 30000; !macroAnalyzer.isAnalysisFinished() && System.currentTimeMillis() < lEnd;) {
			macroAnalyzer.analyzeData(true);
			Thread.sleep(50);
		}

		assertTrue(macroAnalyzer.getListAnalyzedElements().stream().anyMatch(mae -> mae.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN));
	}

	/** the section a mouse watcher record shows takes over from the previous whole screen what lies in it, on its own grid */
	@Test
	void mouseWatcherSectionTakesOverThePreviousScreenOnItsGrid() {
		GsV2 gsOutside = new GsV2(26, 46, 788, 19, "for i in");
		GsV2 gsInside = new GsV2(30, 180, 50, 15, "bravo5");
		MAE maeScreen = maeWithOcrData(new Rectangle(0, 0, 1600, 1000), gsOutside, gsInside);
		MAE maeSection = maeWithOcrData(new Rectangle(0, 164, 140, 100));
		maeSection.getOcrDataV2().getListDifferenceRectangles().add(new Rectangle(0, 0, 140, 30));

		OcrDataDifferenceImageServices.combinePreviousWithCurrentOcrData(maeScreen, maeSection);

		assertEquals(List.of(gsInside), maeSection.getOcrDataV2().getListGs());
		assertTrue(maeSection.getOcrDataV2().getTemporaryOcrData().getGridData().values().stream().anyMatch(gos -> gos.contains(gsInside)));
	}

	/** a line of the previous screen that lies outside every part read again is carried over to the current data */
	@Test
	void previousLineOutsideTheNewPartsIsCarriedOver() {
		MAE maePrevious = new MAE();
		maePrevious.setOcrData(new MaeOcrData());
		maePrevious.getOcrData().setListDetectedRectangles(new ArrayList<>());
		ImageLine line = new ImageLine(10, 500, 300, 500, ImageLine.HORIZONAL_DEF);
		maePrevious.getOcrData().getListHorizontalLineCurrent().add(line);
		MAE maeCurrent = new MAE();
		maeCurrent.setOcrResult(new OcrResult());
		MaeOcrData ocrDataCurrent = new MaeOcrData();

		OcrResultPreprocessingService.preprocessPreviousToCurrentOcrData(ocrDataCurrent, maeCurrent, maePrevious);

		assertEquals(List.of(line), ocrDataCurrent.getListHorizontalLineCurrent());
	}

	/** objects of a grid row that start at the same x keep their order when the row is sorted by x */
	@Test
	void gridRowObjectsAtTheSameXKeepTheirOrder() {
		GoV2 name = new GsV2(100, 40, 30, 12, "Name");
		GoV2 nameAndPlace = new GsV2(100, 40, 90, 12, "Name and place");
		ArrayList<GoV2> row = new ArrayList<>(List.of(name, nameAndPlace));

		Collections.sort(row, new ComparatorGeoObejctGrid());

		assertEquals(List.of(name, nameAndPlace), row);
	}

	/** a wide detected rectangle whose top edge is lined for less than half its length goes, also when that line crosses a grid field */
	@Test
	void wideRectangleWithAShortTopLineGoes() {
		MAE mae = maeWithOcrData(new Rectangle(0, 0, 1600, 1000));
		MaeOcrDataV2 ocrData = mae.getOcrDataV2();
		ocrData.getListDetectedRectangles().add(new OcrRectV2(20, 10, 300, 60, false, false, false));
		ocrData.getListHorizontalLineCurrent().addAll(List.of(new OcrLineV2(100, 10, 220, 10, ImageLine.HORIZONAL_DEF),
				new OcrLineV2(20, 70, 320, 70, ImageLine.HORIZONAL_DEF)));
		ocrData.getListVerticalLineCurrent().addAll(List.of(new OcrLineV2(20, 10, 20, 70, ImageLine.VERTICAL_DEF),
				new OcrLineV2(320, 10, 320, 70, ImageLine.VERTICAL_DEF)));
		OcrRawDataProcessingService.createTemporaryLists(ocrData);

		OcrRectanglePreprocessingServices.removeInvalidRectangles(mae);

		assertTrue(ocrData.getListDetectedRectangles().isEmpty());
	}

	/** each object element of a rule file gets the lines of its own braces */
	@Test
	void secondRuleElementGetsItsOwnBody() {
		RuleDataProvider.setFILE_NAME_OBJECT_ABBREVIATIONS("data/rulebase/objects/ObjectAbbreviations.properties");
		ArrayList<String> lines = new ArrayList<>(List.of("Objects:", "java.lang.String first {", "java.lang.Integer a = java.lang.Integer#valueOf(1)", "}",
				"java.lang.String second {", "java.lang.Integer b = java.lang.Integer#valueOf(2)", "}"));

		ArrayList<RuleElementConfiguration> elements = RuleObjectParserService.createRuleElementConfigurationList(lines, null);

		assertEquals("b", elements.get(1).getListExecutionStep().get(0).getName());
	}

	/** an OR condition holds when one side is true, also when the true side stands first or last in a longer chain */
	@Test
	void orConditionHoldsWithOneTrueSide() {
		RuleDataProvider.setFILE_NAME_OBJECT_ABBREVIATIONS("data/rulebase/objects/ObjectAbbreviations.properties");

		assertTrue(((RuleConditionVariable) RuleVariableParserService.evaluateString(new ArrayList<>(), "condition: true || false")).getResult());
		assertTrue(((RuleConditionVariable) RuleVariableParserService.evaluateString(new ArrayList<>(), "condition: false || false || true")).getResult());
	}

	/** a detected rectangle whose four edges lie on detected lines stays, also when a side line was found from bottom to top */
	@Test
	void rectangleOnLinesStaysWhenASideLineRunsUpwards() {
		MAE mae = maeWithOcrData(new Rectangle(0, 0, 1600, 1000));
		MaeOcrDataV2 ocrData = mae.getOcrDataV2();
		OcrRectV2 rect = new OcrRectV2(20, 10, 100, 60, false, false, false);
		ocrData.getListDetectedRectangles().add(rect);
		ocrData.getListHorizontalLineCurrent().addAll(List.of(new OcrLineV2(20, 10, 120, 10, ImageLine.HORIZONAL_DEF),
				new OcrLineV2(20, 70, 120, 70, ImageLine.HORIZONAL_DEF)));
		ocrData.getListVerticalLineCurrent().addAll(List.of(new OcrLineV2(20, 70, 20, 10, ImageLine.VERTICAL_DEF),
				new OcrLineV2(120, 10, 120, 70, ImageLine.VERTICAL_DEF)));
		OcrRawDataProcessingService.createTemporaryLists(ocrData);

		OcrRectanglePreprocessingServices.removeInvalidRectangles(mae);

		assertEquals(List.of(rect), ocrData.getListDetectedRectangles());
	}

	private static MAE maeWithOcrData(Rectangle rectScreen, GsV2... gs) {
		MAE mae = new MAE();
		mae.setRectScreen(rectScreen);
		MaeOcrDataV2 ocrData = new MaeOcrDataV2();
		ocrData.setListGs(new ArrayList<>(List.of(gs)));
		ocrData.setListGrObj(new ArrayList<>());
		ocrData.setListDetectedRectangles(new ArrayList<>());
		ocrData.setListHorizontalLineCurrent(new ArrayList<>());
		ocrData.setListVerticalLineCurrent(new ArrayList<>());
		ocrData.setListDifferenceRectangles(new ArrayList<>());
		ocrData.setParent(mae);
		mae.setOcrDataV2(ocrData);
		return mae;
	}

	/** a recorded element as the DataRecorder adds it, old enough for the RecElementMan to write it at once */
	private static void add(ListMacroElements<MRE> elements, ActRec actRec, int iMouseEvent, int iX) {
		MRE mre = new MRE();
		mre.lTimeStamp = System.currentTimeMillis() - 5000 + elements.size();
		mre.actRec = actRec;
		mre.bMouseEvent = iMouseEvent > 0;
		mre.iMouseEvent = iMouseEvent;
		mre.pMousePosition = new Point(iX, 120);
		mre.rectScreen = new Rectangle(0, 0, 400, 300);
		mre.imageScreenShot = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		mre.sethasImage(true);
		mre.windowsPropertiesCurrentWindow = new WindowsProperties("xterm", 0, 0, 400, 300, 1);
		mre.windowPropsTaskBar = new WindowsProperties("", 0, 300, 400, 0, 0);
		elements.add(mre);
	}

	/** an Escape press for which the OS delivered no character gives no step instead of stopping the analysis */
	@Test
	void escapeWithoutOsCharacterGivesNoStep() {
		WelteNiaMainApp.setOperatingSystemHandler(new OperatingSystemHandler());
		assertNull(new KeyBoardAnalysis().analyseKeyboardProperties(new MAE(), keyPress(KeyboardInputKeys.CH_ESC, null, 1000L), null, true));
	}

	/** a typed letter, then a space the OS delivered as a no-break space: that character's step keeps the time of its key */
	@Test
	void characterAfterTypedLetterKeepsItsTime() {
		WelteNiaMainApp.setOperatingSystemHandler(new OperatingSystemHandler());
		KeyBoardAnalysis keyBoardAnalysis = new KeyBoardAnalysis();
		// 38 is the A key on X11
		keyBoardAnalysis.analyseKeyboardProperties(new MAE(), keyPress(38, "a", 1000L), null, true);
		MAE[] aMAE = keyBoardAnalysis.analyseKeyboardProperties(new MAE(), keyPress(KeyboardInputKeys.CH_SPACE, "\u00a0", 2000L), null, true);

		assertEquals(2000L, aMAE[0].lTimeStamp);
	}

	/** an OCR text ending in a symbol that also stands earlier in it loses only the symbol at its end */
	@Test
	void textEndingInASymbolKeepsItsMiddle() {
		ArrayList<GeoString> listToAdd = new ArrayList<>();

		OcrStringService.splitGeoStrings(new ArrayList<>(List.of(new GeoString(new Rectangle(10, 10, 200, 20), "File \u25b6 Export \u25b6", false))),
				listToAdd, new ArrayList<>());

		assertEquals("File \u25b6 Export ", listToAdd.get(1).getString());
	}

	/** an action rectangle holding one graphical object and a one-letter text marks the step as a single icon (hint bit 29) */
	@Test
	void singleGraphicalObjectWithShortTextSetsIconBit() {
		MAE mae = new MAE();
		mae.setOcrData(new MaeOcrData());
		mae.getOcrData().setListObjectsInActionRectangle(new ArrayList<GeoObject>(List.of(
				new GraphicalObject(new Rectangle(10, 10, 16, 16), GraphicalObjectType.GO_RECTANGLE_ARROW_DOWN, -1), new GeoString("x", new Rectangle(30, 10, 8, 12)))));

		SimpleAnalysisService.analyzeIconAndTexts(mae);

		assertTrue(MaeServices.isBitNumberSetInAlgorithmHints(mae, 29, 1));
	}

	/** two equal OCR texts that start with an underscore count as nearly equal */
	@Test
	void equalTextsWithLeadingUnderscoreAreNearlyEqual() {
		assertTrue(OcrStringService.areStringsNearlyEqual("_Export", "_Export"));
	}

	/** the program names of recorded steps skip the recorder, player and comment editor windows from the first look-up on */
	@Test
	void ownWindowTitlesAreAllIgnoredAtTheFirstLookUp() {
		WelteNiaGUIConfiguration.clearFwpOtherWindows();

		ArrayList<String> ignored = ProgramKnowledgeIgnoreList.getAlProgTitIgnore();

		assertTrue(ignored.contains(WelteNiaGUIConfiguration.getsWelteNiaCommentEditorTitle()), ignored.toString());
	}

	private static MRE keyPress(int iKey, String sCharByOS, long lTimeStamp) {
		MRE mre = new MRE();
		mre.bKeyboardPressed = true;
		mre.bKeyDown = true;
		mre.iKeyboardEvent = iKey;
		mre.sCharByOS = sCharByOS;
		mre.lTimeStamp = lTimeStamp;
		return mre;
	}
}
