/*
 * Builds a BackFallEvt for a keyboard playback step that failed, starting from a FalseActionEvt.
 * All three public methods share one shape and differ only in which cases they test and which
 * UsrInputBackFallKbd text getter they call. The false MacroPlayerElement is checked first with
 * MaeEventChecker; only when it is absent is the false MRE checked with MreEventChecker, and there
 * only for a mouse event. The chosen text and both input events go to
 * BackFallEvtFactory.getDefaultEvtWithData. The class keeps no state, so calls need no order, and
 * any unmatched case returns null.
 */
package Macro.Playing.BackFallHandling;

import Macro.Playing.BackFallHandling.UserInput.UsrInputBackFallKbd;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtFactory;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvt;
import Macro.Playing.MacroPlayerElement;
import Macro.Tools.utils.MaeEventChecker;
import Macro.Tools.utils.MreEventChecker;

import SystemExt.Output;

/**
 * Has no fields, so every instance behaves the same and one can be shared between callers.
 */
public class KeybFalseHandler {

	public KeybFalseHandler() {

	}

	/**
	 * Wird aufgerufen wenn auf einen Knopf auf der Tastatur gedrueckt werden
	 * soll.
	 */
	public BackFallEvt getKbdBackFallEvt(FalseActionEvt evt, SuccessfulActionEvt successfulEvt) {

		// A null false-action event returns null at once, without the diagnostic print used for
		// the no-match case below.
		if (evt == null) {
			return null;
		}
		BackFallEvt backFallEvt = null;
		String sUserText = "";
		// mpe != null
		MacroPlayerElement mpeFalse = null;
		// The element branch wins whenever an element is set, so an event that carries both an
		// element and an MRE is judged by the element alone.
		if ((mpeFalse = evt.getMpeFalse()) != null) {
			// The first test that matches decides the text. This method has no text-input test, so
			// a text-input element falls through to the null result.
			if (MaeEventChecker.isOtherKeyEvent(mpeFalse)) {
				evt.getKeybIntractDatDes();
				sUserText = UsrInputBackFallKbd.getOtherKeyBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			} else if (MaeEventChecker.isShortCut(mpeFalse)) {
				sUserText = UsrInputBackFallKbd.getShortCutBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			} else if (MaeEventChecker.isAltTabAction(mpeFalse)) {
				sUserText = UsrInputBackFallKbd.getAltTabBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			}
		}
		// mre != null
		else if (evt.getMreFalse() != null) {
			// Only a mouse MRE is handled here; any other recorded event leaves backFallEvt null.
			if (MreEventChecker.isMouseEvent(evt.getMreFalse())) {
				sUserText = UsrInputBackFallKbd.getMouseBackfallText();
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			}
		}
		// Reached both when nothing matched and when neither an element nor an MRE was set; the
		// caller gets null and must handle it.
		if (backFallEvt == null) {
			Output.println("Hier ist was falsch gelaufen im KeyboardBackFallHandler");
		}
		return backFallEvt;
	}

	// Text einfuegen, mouseclick, alttab falsch
	public BackFallEvt getShortCutBackFallEvt(FalseActionEvt evt, SuccessfulActionEvt successfulEvt) {

		// Same guard as in getKbdBackFallEvt: null in, null out, nothing printed.
		if (evt == null) {
			return null;
		}
		BackFallEvt backFallEvt = null;
		String sUserText = "";
		// mpe != null
		MacroPlayerElement mpeFalse = null;
		// Unlike getKbdBackFallEvt, this method also handles text input and uses the ForShortCut
		// text getters. The tests run in this order: other key, alt-tab, text input, shortcut.
		if ((mpeFalse = evt.getMpeFalse()) != null) {
			if (MaeEventChecker.isOtherKeyEvent(mpeFalse)) {
				evt.getKeybIntractDatDes();
				sUserText = UsrInputBackFallKbd.getOtherKeyForShortCutBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			} else if (MaeEventChecker.isAltTabAction(mpeFalse)) {
				sUserText = UsrInputBackFallKbd.getAltTabForShortCutBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			} else if (MaeEventChecker.isTextInput(mpeFalse)) {
				sUserText = UsrInputBackFallKbd.getTextInputForShortCutBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			} else if (MaeEventChecker.isShortCut(mpeFalse)) {
				sUserText = UsrInputBackFallKbd.getShortCutForShortCutBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			}
		} 
		// mre != null
		else if (evt.getMreFalse() != null) {
			// The mouse case builds its text without the MRE, so the MRE is only tested here and
			// not passed on.
			if (MreEventChecker.isMouseEvent(evt.getMreFalse())) {
				sUserText = UsrInputBackFallKbd.getMouseForShortCutBackfallText();
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			}
		}
		// A null result here means an element or MRE of an unhandled kind, or neither one.
		if (backFallEvt == null) {
			 Output.println("Hier ist was falsch gelaufen im KeyboardBackFallHandler");
		}
		return backFallEvt;
	}

	/**
	 * Same selection scheme, using the ForOtherKey text getters. The tests run in this order:
	 * other key, shortcut, alt-tab, text input.
	 */
	public BackFallEvt getOtherKeyBackFallEvt(FalseActionEvt evt, SuccessfulActionEvt successfulEvt) {


		if (evt == null) {
			return null;
		}
		BackFallEvt backFallEvt = null;
		String sUserText = "";
		// mpe != null
		MacroPlayerElement mpeFalse = null;
		// As in the other methods, the MRE is read only when no false element is present.
		if ((mpeFalse = evt.getMpeFalse()) != null) {
			if (MaeEventChecker.isOtherKeyEvent(mpeFalse)) {
				evt.getKeybIntractDatDes();
				sUserText = UsrInputBackFallKbd.getOtherKeyForOtherKeyBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			}
			else if (MaeEventChecker.isShortCut(mpeFalse)) {
				sUserText = UsrInputBackFallKbd.getShortCutForOtherKeyBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			}  
			else if (MaeEventChecker.isAltTabAction(mpeFalse)) {
				sUserText = UsrInputBackFallKbd.getAltTabForOtherKeyBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			} else if (MaeEventChecker.isTextInput(mpeFalse)) {
				sUserText = UsrInputBackFallKbd.getTextInputForOtherKeyBackfallText(mpeFalse);
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			} 
		} else if (evt.getMreFalse() != null) {
			if (MreEventChecker.isMouseEvent(evt.getMreFalse())) {
				sUserText = UsrInputBackFallKbd.getMouseForOtherKeyBackfallText();
				backFallEvt = BackFallEvtFactory.getDefaultEvtWithData(evt, successfulEvt, sUserText);
			} 
		}
		// The same diagnostic text is printed by all three methods, so the output does not show
		// which method failed.
		if (backFallEvt == null) {
			 Output.println("Hier ist was falsch gelaufen im KeyboardBackFallHandler");
		}
		
		return backFallEvt;
	}
}
