/*
 * Decides whether a recorded user input fulfils the action that a played macro element is waiting
 * for, and stores the verdict in usrIntractChkDat. checkUserInteraction first picks the action to
 * compare against. That is the trigger's action when the input is optional and a trigger exists,
 * and otherwise the event's own action. While a drop is pending, the expected mouse action becomes
 * a left button release. It then lets unhandled release events through without checks and sends everything
 * else to the window, keyboard, short-cut, other-key or mouse checker; these keep their state
 * between calls and are reset only after a completed match. Callers read usrIntractChkDat
 * afterwards and replace it with resetResult.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.Interaction.InteractionCheckMouseState;
import Macro.Playing.Interaction.UserInteractionCheckData;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.InteractionKbdState;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.KeyboardInteractionChk;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.OtherKeyInteractChk;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.ShortCutIntractCheck;
import Macro.Playing.PlayerAnalysis.InteractionCheck.MouseCheck.MouseInteractionCheck;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Data.ProcWindowData;
import Macro.Recording.MRE;
import Macro.Recording.MREType;
import Macro.Tools.utils.MouseTools;

import MainProgram.Config.Debug.MainConfigDebug;

/**
 * Check if the next or the current Macro(Recorded)Element of the PlayerElement
 * can be executed
 * 
 *
 */
public class InteractionCheck {

	/**
	 * Holds the results found by this {@link InteractionCheck}, including the
	 * keyboard and mouse data of the used checks.
	 */
	public UserInteractionCheckData usrIntractChkDat = null;

	/**
	 * The {@link KeyboardInteractionChk} to check {@link ActionToTake#TEXT_INPUT}.
	 * This object will only be created once.
	 */
	private KeyboardInteractionChk keyboardChk = null;

	/**
	 * The {@link ShortCutIntractCheck} to check {@link ActionToTake#SHORT_CUT}.
	 */
	private ShortCutIntractCheck shortCutChk = null;

	/**
	 * Set by the last run of
	 * {@link #checkUserInteraction(MRE, MacroPlayerElement, PlayerInteractionEvt)}:
	 * true if the keyboard check of a {@link ActionToTake#TEXT_INPUT} found the
	 * recorded element usable. Read with
	 * {@link #canBeElementBeUsedForSuccessFullEvt()}.
	 */
	private boolean elementUsable = false;

	/**
	 * The {@link MouseInteractionCheck} to check {@link ActionToTake#MOUSE_EVENT}
	 * and {@link ActionToTake#DRAG_AND_DROP}.
	 */
	private MouseInteractionCheck mouseChk = null;
	/**
	 * The {@link OtherKeyInteractChk} to check {@link ActionToTake#OTHER_KEY}.
	 */
	private OtherKeyInteractChk otherKeyChk = null;

	//Constructor---------------------------

	public InteractionCheck() {
		// The checkers are created once and kept for the life of this object, so progress over
		// several recorded elements survives between calls of checkUserInteraction; each is reset
		// only after it reports a completed match.
		this.usrIntractChkDat = new UserInteractionCheckData();
		this.keyboardChk = new KeyboardInteractionChk();
		this.shortCutChk = new ShortCutIntractCheck();
		this.mouseChk = new MouseInteractionCheck();
		this.otherKeyChk = new OtherKeyInteractChk();
	}

	//get/set---------------------------
	/**
	 * Recreates the {@link #usrIntractChkDat} instead of resetting the existing
	 * data object.
	 */
	public void resetResult() {
		// A new object is assigned instead of clearing fields, so a caller still holding the old
		// result keeps its old values. This is also the only place where bUserInteractionOK goes
		// back to its initial state for the keyboard, short-cut and other-key branches.
		this.usrIntractChkDat = new UserInteractionCheckData();
	}

	//Others-----------------------------

	/**
	 * Checks the user interaction of a recorded element against the
	 * {@link ActionToTake} of the current {@link PlayerInteractionEvt}.
	 * The following checks are performed:
	 * <ul>
	 * <li>For window actions: if the right window was activated, by the window
	 * properties like window name or the process name</li>
	 * <li>For keyboard and mouse actions: if the right {@link MRE} relative to the
	 * current {@link PlayerInteractionEvt} was performed by the MacroUser.</li>
	 * </ul>
	 * The result is stored in {@link #usrIntractChkDat}.
	 *
	 * @param aktRecEl
	 *            The {@link MRE} containing the informations from the
	 *            performed interactions.
	 * @param aktPlayEl
	 *            The currently played {@link MacroPlayerElement}.
	 * @param activateWindowStruct
	 *            The {@link PlayerInteractionEvt} to check against
	 * @return always true
	 */
	public boolean checkUserInteraction(MRE aktRecEl, MacroPlayerElement aktPlayEl,
			PlayerInteractionEvt activateWindowStruct) {

		//Reset the findings
		this.elementUsable = false;

		if(activateWindowStruct.getActionToTake() == ActionToTake.MOUSE_EVENT) {
			System.out.println("");
		}

		//The following probably needed vars:
		ActionToTake inputActionToTake;
		// Only the DRAG_AND_DROP branch reads the expected mouse action; it is compared there with
		// the action derived from the recorded element.
		ActionMouseToTake inputActionMouseToTake;
		boolean bInputOptional;

		//If we have an trigger we have to watch whenever the trigger is done!
		if(activateWindowStruct.isbInputOptional() && activateWindowStruct.getTrigger() != null) {

			// We know we must look for the trigger!
			inputActionToTake = activateWindowStruct.getTrigger().actionToTake;
			// With an optional input and a trigger, the trigger's action replaces the event's
			// action. For example, an optional text input whose trigger is a mouse event is
			// checked by the mouse branch, and bInputOptional is always true on this path.
			inputActionMouseToTake = activateWindowStruct.getTrigger().actionMouseToTake;
			bInputOptional = true;
		} else {
			//Otherwise the real action to take and the input-action-mouse-to-take are the same
			//We do not have an trigger!!!

			if(activateWindowStruct.isbInputOptional())
				bInputOptional = true;
			else
				bInputOptional = false;

			//Preview mode also counts as optional input
			if(MainConfigDebug.isPreviewMode()) {
				//But not for text input!
				if(!(activateWindowStruct.getActionToTake() == ActionToTake.TEXT_INPUT))
					bInputOptional = true;
			}

			// Without a trigger the event's own actions are used, and bInputOptional reflects the
			// event's flag and preview mode.
			inputActionToTake = activateWindowStruct.getActionToTake();
			inputActionMouseToTake = activateWindowStruct.getActionMouseToTake();

			// While the mouse checker is in WAITING_FOR_DROP, the expected mouse action becomes
			// MOUSE_LEFT_BUTTON_UP. This way the drag-and-drop branch below only runs for the
			// release that completes the drop. The nested null checks guard each step of the field
			// chain.
			if(activateWindowStruct.getActionToTake() == ActionToTake.DRAG_AND_DROP) {
				//If the drag action which drops should be waited on then it actually is the button up event!!!
				if(this.mouseChk != null) {
					if(this.mouseChk.mouseIntractDat != null) {
						if(this.mouseChk.mouseIntractDat.interactChkMouseStat != null) {
							if(this.mouseChk.mouseIntractDat.interactChkMouseStat == InteractionCheckMouseState.WAITING_FOR_DROP) {
								//The Action mouse to take must be changed before the comparision!
								inputActionMouseToTake = ActionMouseToTake.MOUSE_LEFT_BUTTON_UP;
							}
						}
					}
				}
			}
		}

		//Additional events, button up events outside of mouse actions and key up events
		//outside of keyboard actions are accepted without further checks
		if((aktRecEl.actRec == ActRec.ADDITIONAL_EVENT)
				|| ((activateWindowStruct.getActionToTake() != ActionToTake.DRAG_AND_DROP)
					&& (activateWindowStruct.getActionToTake() != ActionToTake.MOUSE_EVENT)
					&& MouseTools.isButtonUpEvent(aktRecEl.iMouseEvent))
				|| ((activateWindowStruct.getActionToTake() != ActionToTake.TEXT_INPUT)
					&& (activateWindowStruct.getActionToTake() != ActionToTake.SHORT_CUT)
					&& (activateWindowStruct.getActionToTake() != ActionToTake.OTHER_KEY)
					&& aktRecEl.actRec.equals(ActRec.KEYBOARD_EVENT) && !aktRecEl.bKeyDown)
			) return true;

		// A recorded window event counts as success at once, and no recorded window properties
		// means failure. Otherwise checkProgram decides: return values 1 and 2 are accepted, and
		// anything else, such as -1, marks the interaction as wrong.
		if(inputActionToTake == ActionToTake.ACTIVATE_WINDOW) {

			if(aktRecEl.macroRecordedEvent == MREType.WINDOW_EVENT) {

				this.usrIntractChkDat.bUserInteractionOK = true;
			} // No window properties recorded
			else if(aktRecEl.windowsPropertiesCurrentWindow == null) {

				this.usrIntractChkDat.bUserInteractionOK = false;
			} // Check if the user caused a wrong window
			else {
				int iReturn;
				if(((iReturn = ProgramIntractnChk.checkProgram(activateWindowStruct,
						new ProcWindowData(aktRecEl.windowsPropertiesCurrentWindow, aktRecEl.sProcessName))) == 1)
						|| (iReturn == 2)) {
					//Everything fine
					this.usrIntractChkDat.bUserInteractionOK = true;
				} else {
					this.usrIntractChkDat.bUserInteractionOK = false;
				}
			}
		} else if(inputActionToTake == ActionToTake.WAIT_FOR_WINDOW) {

			// Uses the same structure as the activation branch; checkProgram compares the window
			// name, or its stem, for WAIT_FOR_WINDOW.
			if(aktRecEl.macroRecordedEvent == MREType.WINDOW_EVENT) {

				this.usrIntractChkDat.bUserInteractionOK = true;
			} // No window properties recorded
			else if(aktRecEl.windowsPropertiesCurrentWindow == null) {

				this.usrIntractChkDat.bUserInteractionOK = false;
			} // Check if the user caused a wrong window
			else {

				int iReturn;
				if(((iReturn = ProgramIntractnChk.checkProgram(activateWindowStruct,
						new ProcWindowData(aktRecEl.windowsPropertiesCurrentWindow, aktRecEl.sProcessName))) == 1)
						|| (iReturn == 2)) {
					//Everything fine
					this.usrIntractChkDat.bUserInteractionOK = true;
				} else {
					this.usrIntractChkDat.bUserInteractionOK = false;
				}
			}
		} // This is an keyboard action
		else if(inputActionToTake == ActionToTake.TEXT_INPUT) {

			//---CHECK ALL KEYBOARD INPUTS
			this.elementUsable = this.keyboardChk.checkKeyboardInteraction(aktRecEl);
			// elementUsable takes the checker's return value whether or not the input is complete.
			// If the state is not OK_COMPLETED, bUserInteractionOK is left at whatever value it
			// already had.
			this.usrIntractChkDat.keybdIntractDat = this.keyboardChk.getKeyboardInteractionData();
			//Are complete?
			if(this.usrIntractChkDat.keybdIntractDat.interactionKbdState == InteractionKbdState.OK_COMPLETED) {
				this.usrIntractChkDat.bUserInteractionOK = true;
				// The reset lets the next text input start from an empty state; returning here
				// skips the remaining branches, though the result would be the same.
				this.keyboardChk.reset();
				return true;
			}
		} else if(inputActionToTake == ActionToTake.OTHER_KEY) {
			// Only success writes the flag; a failed check leaves bUserInteractionOK unchanged
			// rather than setting it to false.
			if(this.otherKeyChk.checkOtherKey(aktRecEl, aktPlayEl)) {
				//The other key was a success!
				this.usrIntractChkDat.bUserInteractionOK = true;
			}
		} else if(inputActionToTake == ActionToTake.SHORT_CUT) {
			// bInputOptional is passed on so that the short-cut checker can handle optional input;
			// the verdict is read from the checker's keyboard data, not from a return value.
			this.shortCutChk.checkShortCut(aktRecEl, aktPlayEl, bInputOptional);
			this.usrIntractChkDat.keybdIntractDat = this.shortCutChk.getKeyboardInteractionData();
			//Success?
			if(this.usrIntractChkDat.keybdIntractDat.interactionKbdState == InteractionKbdState.OK_COMPLETED) {
				this.usrIntractChkDat.bUserInteractionOK = true;
				this.shortCutChk.reset();
			}
		} else if(inputActionToTake == ActionToTake.MOUSE_EVENT) {
			// The result shares the checker's mouseIntractDat reference, so later changes inside
			// the checker are visible through usrIntractChkDat.
			this.mouseChk.checkMouseInteraction(activateWindowStruct, aktRecEl, bInputOptional);
			this.usrIntractChkDat.mouseIntractDat = this.mouseChk.mouseIntractDat;

			if(activateWindowStruct.getMpeLastUsed() != null
					&& activateWindowStruct.getMpeLastUsed().getFileName().contains("00105")) {
				System.out.println("test");
			}
			//Success?
			if(this.mouseChk.mouseIntractDat.interactChkMouseStat == InteractionCheckMouseState.INTERACTION_OK) {
				// The reset happens only on INTERACTION_OK. Any other state sets the flag to false
				// and keeps the checker's progress for the next recorded element.
				this.mouseChk.reset();
				this.usrIntractChkDat.bUserInteractionOK = true;
			} else {
				this.usrIntractChkDat.bUserInteractionOK = false;
			}
		} else if( (inputActionToTake == ActionToTake.DRAG_AND_DROP)
				&& (inputActionMouseToTake == MouseTools.getActionFromRecordedElement(aktRecEl))){
			// Runs only when the recorded element's mouse action equals the expected one, for
			// example a left button release while a drop is pending. Otherwise nothing in the
			// result changes, and on success the checker is not reset here.
			this.mouseChk.checkDragAndDrop(activateWindowStruct, aktRecEl);
			this.usrIntractChkDat.mouseIntractDat = this.mouseChk.mouseIntractDat;

			//Success?
			if(this.mouseChk.mouseIntractDat.interactChkMouseStat == InteractionCheckMouseState.INTERACTION_OK) {

				this.usrIntractChkDat.bUserInteractionOK = true;
			} else {
				this.usrIntractChkDat.bUserInteractionOK = false;
			}
		}

		// The return value carries no verdict; callers must read
		// usrIntractChkDat.bUserInteractionOK.
		return true;
	}

	//2.Getters/Setters----------------------

	/**
	 * @return the keyboardChk
	 */
	public KeyboardInteractionChk getKeyboardInteractionChk() {
		return keyboardChk;
	}

	/**
	 * @return the mouseChk
	 */
	public MouseInteractionCheck getMouseInteractionCheck() {
		return mouseChk;
	}

	/**
	 * @return the elementUsable
	 */
	public boolean canBeElementBeUsedForSuccessFullEvt() {
		// elementUsable is cleared at the start of each checkUserInteraction call and set only in
		// the TEXT_INPUT branch, so it is false after any other kind of check.
		return elementUsable;
	}

	/**
	 * @return the shortCutChk
	 */
	public ShortCutIntractCheck getShortCutIntractCheck() {
		return shortCutChk;
	}
	/**
	 * @return the otherKeyChk
	 */
	public OtherKeyInteractChk getOtherKeyInteractChk() {
		return otherKeyChk;
	}



}//END CLASS InteractionCheck
///////////////////////////////////////////////////////////////////////////////////
