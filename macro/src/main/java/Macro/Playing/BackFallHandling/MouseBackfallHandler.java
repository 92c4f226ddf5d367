/*
 * Post-processes a BackFallEvt from mouse playback according to its subtype. Drag-and-drop and
 * wheel events pass through unchanged. The several-possible and none-detected subtypes come back
 * as the same object with their user text replaced by a text from BackFallHandlerThreadTxtCrUsr.
 * Any other subtype yields null and a diagnostic print.
 */
package Macro.Playing.BackFallHandling;

import Macro.Playing.BackFallHandling.txt.BackFallHandlerThreadTxtCrUsr;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtSubType;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import SystemExt.Output;

public class MouseBackfallHandler {

	public MouseBackfallHandler() {

	}

	/**
	 * Returns the argument itself, not a copy, so the text changes made below are also seen
	 * through the caller's reference to evt.
	 */
	public BackFallEvt handleBackFallEvt(BackFallEvt evt) {

		if (evt == null)
			return null;

		BackFallEvt toRet = null;

		// *********************************************************************
		// DRAG AND DROP
		if (evt.getSubType() == BackFallEvtSubType.DRAG_AND_DROP) {
			toRet = evt;
		}		
		// *********************************************************************
		// WHEEL EVENT
		if (evt.getSubType() == BackFallEvtSubType.MOUSE_WHEEL_EVENT) {
			toRet = evt;			
		}
		
		// *********************************************************************
		// SEVERAL POSSIBLE
		if (evt.getSubType() == BackFallEvtSubType.MOUSE_BACKFALL_SEVERAL_POSSBL) {

			// Only the user text changes here; the step-then-next text applies whether or not an
			// element is set.
			toRet = evt;// alles andere bleibt hier auch wie es ist
			// nur der Text zu User Input wird geaendert
			String sUserInput = BackFallHandlerThreadTxtCrUsr.getExecuteStepThenClickOnNext();
			if (evt.getMacroPlayerElement() != null) {				
				toRet.setMacroPlayerElement(evt.getMacroPlayerElement());
			}
			toRet.setsUserText(sUserInput);

		}
	 
		// *********************************************************************
		// NONE DETECTED
		if (evt.getSubType() == BackFallEvtSubType.MOUSE_BACKFALL_NONE_DTCTD) {
			// As in the several-possible case, except that the text can depend on the element.
			toRet = evt;// alles andere bleibt hier auch wie es ist
			// nur der Text zu User Input wird geaendert
			String sUserInput = BackFallHandlerThreadTxtCrUsr.getExecuteStepThenClickOnNext();
			// bei einer Info-Aktion mit Infotext anderer Text
			if (evt.getMacroPlayerElement() != null) {
				// The click-on-next text is chosen only when all three hold: the action is
				// INFO_ACTION, a comment editor element exists, and it has non-null info text.
				// Otherwise the step-then-next text stays.
				if (evt.getMacroPlayerElement().getActionToTake().equals(ActionToTake.INFO_ACTION) 
						&& evt.getMacroPlayerElement().getCommentEditorElement() != null 
						&& evt.getMacroPlayerElement().getCommentEditorElement().getsInfoText() != null) {				
					sUserInput = BackFallHandlerThreadTxtCrUsr.getClickOnNext();
				}
				toRet.setMacroPlayerElement(evt.getMacroPlayerElement());
			}
			toRet.setsUserText(sUserInput);

		}

		// *********************************************************************
		if (toRet == null) {
			Output.println("Hier ist was falsch gelaufen im MouseBackfallHandler");
		}
		return toRet;
	}
}
