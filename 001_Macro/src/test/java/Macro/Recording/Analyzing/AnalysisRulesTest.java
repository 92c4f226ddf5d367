package Macro.Recording.Analyzing;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Properties.DefaultMacroPropertiesModel;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.algorithms.contextdetection.RectangleDetectionServicesV2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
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
}
