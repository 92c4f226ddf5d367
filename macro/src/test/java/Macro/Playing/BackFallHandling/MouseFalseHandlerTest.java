/*
 * Builds false mouse-action events by hand and passes them to MouseFalseHandler, checking that a
 * back-fall guide comes out. One case has no player element and checks that the guide still
 * carries an image. The other has a recorded text input where a mouse action was wanted and checks
 * that the guide text is HTML.
 */
package Macro.Playing.BackFallHandling;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvt;
import Macro.Playing.MacroPlayerElement;
import Macro.Recording.ActRec;
import Macro.Recording.MRE;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** A mouse step gets the wrong input from the user; the back-fall guide is built for it. */
class MouseFalseHandlerTest {

	/**
	 * Builds an event whose recorded element has a 40x30 screenshot and whose view rectangle
	 * (5,5,10,10) lies fully inside it. The given player element may be null.
	 */
	private static FalseActionEvt falseEvt(FalseActionEvtTypes type, ActRec actRec, MacroPlayerElement mpeFalse) {
		MRE mre = new MRE();
		mre.actRec = actRec;
		mre.imageScreenShot = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		PlayerInteractionEvt pie = new PlayerInteractionEvt();
		pie.setRectToView(new Rectangle(5, 5, 10, 10));
		return new FalseActionEvt(type, mre, pie, mpeFalse);
	}

	@Test
	void clickSpotNoLongerFoundWithoutPlayerElementStillGivesGuide() {
		// The player element is null here, so the handler has to build the guide without one.
		FalseActionEvt evt = falseEvt(FalseActionEvtTypes.MOUSE_CLK_DES_NO_MORE_FD, ActRec.MOUSE_EVENT, null);
		BackFallEvt bfe = new MouseFalseHandler().getMouseBackFallEvt(evt, new SuccessfulActionEvt());
		assertNotNull(bfe);
		// An image is still expected, taken from the recorded screenshot and view rectangle set in
		// falseEvt.
		assertNotNull(bfe.getImageToViewBI());
	}

	@Test
	void typedTextInsteadOfClickGivesHtmlGuideText() {
		FalseActionEvt evt = falseEvt(FalseActionEvtTypes.MOUSE_DESIRED, ActRec.TEXT_INPUT, new MacroPlayerElement());
		BackFallEvt bfe = new MouseFalseHandler().getMouseBackFallEvt(evt, new SuccessfulActionEvt());
		assertNotNull(bfe);
		// The text is passed as the failure message, so a failing run shows what the handler
		// produced.
		assertTrue(bfe.getsUserText().startsWith("<html>"), bfe.getsUserText());
	}
}
