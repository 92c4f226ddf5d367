/*
 * Builds a BackFallEvt when playback expected a mouse action but something else happened. The user
 * text is chosen by the FalseActionEvt type and the recorded MRE. For MOUSE_DESIRED, the kind of
 * MRE picks a UsrInputBackFallMouse getter, which receives the last used player element from the
 * analysis event. For MOUSE_CLK_DES_NO_MORE_FD, the text depends on whether a false
 * MacroPlayerElement exists. Every result goes through BackFallEvtFactory.getMouseEvtWithData, and
 * unmatched cases return null.
 */
package Macro.Playing.BackFallHandling;

import Macro.Playing.BackFallHandling.UserInput.Txt.UsrInputBackFallMouseTxtCrUsr;
import Macro.Playing.BackFallHandling.UserInput.UsrInputBackFallMouse;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtFactory;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvt;
import Macro.Recording.ActRec;
import Macro.Recording.MRE;
import Macro.Tools.utils.MreEventChecker;

import SystemExt.Output;

/**
 * Has no fields or constructor, so instances carry no state between calls.
 */
public class MouseFalseHandler {

	/**
	 * Wird aufgerufen, wenn eine andere Aktion als Maus da ist
	 */
	public BackFallEvt getMouseBackFallEvt(FalseActionEvt evt, SuccessfulActionEvt successfulEvt) {

		if (evt == null) {
			return null;
		}
		BackFallEvt backFallEvt = null;
		String sUserText = "";
		MRE mreFalse = evt.getMreFalse();
		// Any other FalseActionEvtTypes value skips both branches and returns null.
		if (evt.getType() == FalseActionEvtTypes.MOUSE_DESIRED) {
			if (mreFalse != null) {
				// The first matching check decides the text. Keyboard and text-input events share
				// one text. getMacPlayAnEvtDes() is dereferenced without a check, so it must be
				// non-null in this branch.
				if (MreEventChecker.isMouseEvent((mreFalse))) {
					sUserText = UsrInputBackFallMouse.getMouseBackfallText(evt.getMacPlayAnEvtDes().getMpeLastUsed());
					backFallEvt = BackFallEvtFactory.getMouseEvtWithData(evt, successfulEvt, sUserText);
				} else if (MreEventChecker.isModifierActvtnEvent(mreFalse)) {
					sUserText = UsrInputBackFallMouse.getModActvBackfallText(evt.getMacPlayAnEvtDes().getMpeLastUsed());
					backFallEvt = BackFallEvtFactory.getMouseEvtWithData(evt, successfulEvt, sUserText);
				} else if (MreEventChecker.isAltTabEvent(mreFalse)) {
					sUserText = UsrInputBackFallMouse.getAltTabBackfallText(evt.getMacPlayAnEvtDes().getMpeLastUsed());
					backFallEvt = BackFallEvtFactory.getMouseEvtWithData(evt, successfulEvt, sUserText);
				} else if (MreEventChecker.isKeyboardEvent(mreFalse) 
						|| MreEventChecker.isTextInputEvent(mreFalse)) {
					sUserText = UsrInputBackFallMouse.getTextInputBackfallText(evt.getMacPlayAnEvtDes().getMpeLastUsed());
					backFallEvt = BackFallEvtFactory.getMouseEvtWithData(evt, successfulEvt, sUserText);
				} else if (MreEventChecker.isOtherKeyEvent(mreFalse)) {
					sUserText = UsrInputBackFallMouse.getOtherKeyBackfallText(evt.getMacPlayAnEvtDes().getMpeLastUsed());
					backFallEvt = BackFallEvtFactory.getMouseEvtWithData(evt, successfulEvt, sUserText);
				} else if (MreEventChecker.isShortCutEvent(mreFalse)) {
					sUserText = UsrInputBackFallMouse.getShortCutBackfallText(evt.getMacPlayAnEvtDes().getMpeLastUsed());
					backFallEvt = BackFallEvtFactory.getMouseEvtWithData(evt, successfulEvt, sUserText);
				}
			}
			
		} else if (evt.getType() == FalseActionEvtTypes.MOUSE_CLK_DES_NO_MORE_FD) {
			// Here the MRE only needs to be present; its kind is not inspected.
			if (mreFalse != null) {
					String text2ShowUser;
					// With a false player element the text is fixed; without one it is built from
					// the last used element.
					if (evt.getMpeFalse() != null) {
						text2ShowUser = UsrInputBackFallMouseTxtCrUsr.getMousePtToClkNotFdWithMPEBackfallTxt();
					} else {
						text2ShowUser = UsrInputBackFallMouse.getMousePtToClkNotFdBackfallTxt(evt.getMacPlayAnEvtDes().getMpeLastUsed());					
					}
					 backFallEvt = BackFallEvtFactory.getMouseEvtWithData(evt, successfulEvt,
								text2ShowUser);
			}
		}
		// no message for window activations
		if (backFallEvt == null && (mreFalse == null || mreFalse.actRec != ActRec.WINDOW_ACTIVATED)) {
			 Output.println("Hier ist was falsch gelaufen im KeyboardBackFallHandler");
		}
		return backFallEvt;
	}
}
