/*
 * Builds a ScreenOcrView with a null first argument and a plain controller. It then checks the
 * colour of the painted instruction panel, and that a confirm made before any selection still lets
 * a later confirm reach the controller.
 */
package MainProgram.Tools.screenocr;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ImageProcessing.Native.OpenCV.OpenCvHandler;
import MainProgram.SwingTestTools;
import MainProgram.WelteNiaMainApp;

import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The screen OCR tool started on its own (no main controller) paints its instruction panel yellow. */
class ScreenOcrViewTest {

	@Test
	void instructionPanelIsYellowWithoutMainController() throws Exception {
		ScreenOcrView view = new ScreenOcrView(null, new ScreenOcrController(), false);
		// The text field exists only once the view finishes building, so this polls until both it
		// and its panel are there.
		JPanel panel = SwingTestTools.waitFor(() -> view.textField == null ? null : view.textField.getInteractionPanelWithBtn());
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// Painting runs on the event thread into an off-screen image of the panel's size.
		EventQueue.invokeAndWait(() -> {
			Graphics2D g = img.createGraphics();
			panel.paint(g);
			g.dispose();
		});
		int iYellow = 0;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				iYellow += img.getRGB(x, y) == 0xFFFFFF33 ? 1 : 0;
			}
		}
		// More than half the pixels must equal the opaque ARGB value 0xFFFFFF33, for example more
		// than 4000 pixels of a 200 by 40 panel.
		assertTrue(iYellow > img.getWidth() * img.getHeight() / 2, iYellow + " yellow pixels");
	}

	@Test
	void okBeforeSelectingLeavesALaterOkWorking() throws Exception {
		WelteNiaMainApp.setOpenCvHandler(new OpenCvHandler());
		AtomicReference<Rectangle> ocrRect = new AtomicReference<>();
		ScreenOcrView view = new ScreenOcrView(null, new ScreenOcrController() {
			@Override
			public void handleOcrResult(OcrResultV2 result, Rectangle rectOcr, BufferedImage imgOcr) {
				ocrRect.set(rectOcr);
			}
		}, false);
		SwingTestTools.waitFor(() -> view.textField);
		EventQueue.invokeAndWait(view::captureAndRecognize);
		// The second call gets a selection, set directly on the capture pane, and must reach
		// handleOcrResult.
		view.capturePane.selectionBounds = new Rectangle(10, 10, 200, 40);
		EventQueue.invokeAndWait(view::captureAndRecognize);
		assertNotNull(ocrRect.get());
	}
}
