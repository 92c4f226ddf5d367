package MainProgram.Tools.screenocr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import MainProgram.SwingTestTools;

import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The screen OCR tool started on its own (no main controller) paints its instruction panel yellow. */
class ScreenOcrViewTest {

	@Test
	void instructionPanelIsYellowWithoutMainController() throws Exception {
		ScreenOcrView view = new ScreenOcrView(null, new ScreenOcrController(), false);
		JPanel panel = SwingTestTools.waitFor(() -> view.textField == null ? null : view.textField.getInteractionPanelWithBtn());
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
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
		assertTrue(iYellow > img.getWidth() * img.getHeight() / 2, iYellow + " yellow pixels");
	}
}
