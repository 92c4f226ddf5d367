/*
 * Checks how the click hint window is placed. One test shows a real window on the Swing event
 * thread for a target that fills nearly the whole screen. The other calls the placement service
 * directly for a drag and checks the computed rectangles.
 */
package Macro.Playing.Interaction.Paint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Playing.Interaction.OnTopWindowInteractorData;
import Macro.Playing.Interaction.Paint.Tools.OnTopClickWindowServices;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

/** The hint window of a click step is placed beside the rectangle to click. */
class OnTopClickWindowNewTest {

	@Test
	void hintIsShownForAClickRectangleAsLargeAsTheScreen() throws Exception {
		Rectangle rectScreen = new Rectangle(0, 0, 1600, 1000);
		// The target leaves only 2 pixels on each side of the 1600x1000 screen, so there is no
		// free room beside it for the hint.
		OnTopWindowInteractorData data = new OnTopWindowInteractorData(new Rectangle(2, 2, 1596, 996), "Click here", rectScreen, 16);
		AtomicBoolean shown = new AtomicBoolean();
		// Swing windows are built and shown on the event dispatch thread; invokeAndWait blocks
		// until the window is disposed.
		EventQueue.invokeAndWait(() -> {
			OnTopClickWindowNew window = new OnTopClickWindowNew(new Rectangle(100, 100, 240, 172), null, "", true, false, null, null);
			try {
				// Both the boolean returned by show and the real visibility must hold, and the
				// result goes out through the AtomicBoolean.
				shown.set(window.show(data, null) && window.isVisible());
			} finally {
				// Dispose runs even if show throws, so no window is left open after the test.
				window.dispose();
			}
		});
		assertTrue(shown.get());
	}

	@Test
	void dragHintBoxesArePlacedBesideBothTargetsWhichStayInPlace() {
		OnTopWindowInteractorData data = new OnTopWindowInteractorData(new Rectangle(100, 200, 50, 20), "Drag", new Rectangle(0, 0, 1600, 1000), 16);
		data.setRectClickToDrop(new Rectangle(900, 500, 50, 20));
		// The text box size is 150x40, passed twice, with the drop target set just above.
		OnTopWindowInteractorData placed = OnTopClickWindowServices.getWindowDataFromInteractData(data, new Rectangle(150, 40), null, null, new Rectangle(150, 40), null, null);
		// The text box sits 6 pixels right of and below the click target's far corner: x
		// 100+50+6=156, y 200+20+6=226.
		assertEquals(new Rectangle(156, 226, 150, 40), placed.getRectInteractionText());
		assertEquals(new Rectangle(100, 200, 50, 20), placed.getRectClickTo());
		assertEquals(new Rectangle(900, 500, 50, 20), placed.getRectClickToDrop());
	}
}
