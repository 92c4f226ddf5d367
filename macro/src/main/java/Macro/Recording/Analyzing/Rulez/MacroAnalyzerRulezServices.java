/*
 * Decides which analyzed macro elements must wait for a window to become active before they are
 * played, by setting bWaitForWindowActive and bWaitForChildWindow on MAE entries. One search scans
 * the list forward for the first real action. The other copies window flags from a flagged
 * trailing info or mouse-move element onto the elements that follow it.
 */
package Macro.Recording.Analyzing.Rulez;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Tools.utils.MouseTools;

import java.util.ArrayList;

public class MacroAnalyzerRulezServices {

	/**
	 * this method find the real first window activation
	 * @param _oCurrentAnalyzedElement 
	 * @param _alAnalyzedElements 
	 */
	public static void findAndSetFirstWindowActivation(MAE _oCurrentAnalyzedElement, ArrayList<MAE> _alAnalyzedElements) {
		// Example: for [DEFAULT, MOUSE_MOVE, mouse up, CLICK], the move is flagged and the scan
		// continues, the mouse up is skipped, then CLICK is flagged and the method returns.
		for (MAE mae : _alAnalyzedElements) {
			if (mae.actionToTake != ActionToTake.DEFAULT && !MouseTools.isMouseButtonUpEvent(mae)) {
				//for ADDITIONALLY_REC_MOUSE_MOVE actions set bWaitForWindowActive and go on searching
				if (mae.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
					// Every leading mouse-move element gets the flag, because the search keeps
					// going until a real action is found.
					mae.bWaitForWindowActive = true;
					continue;
				} else if (mae.actionToTake != ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
					//normal window activation
					mae.bWaitForWindowActive = true;
					// The else-if condition always holds here, so the first real action ends the
					// search.
					return;
				}
			}
		} 
		
		//if we reach this point, than take the current action element...
		_oCurrentAnalyzedElement.bWaitForWindowActive = true;
	}

	public static void findAndSetWindowActivationOnAdditionalElement(MAE _oCurrentAnalyzedElement, ArrayList<MAE> _alAnalyzedElements) {
		
		// A mouse-move element is left unchanged.
		if (_oCurrentAnalyzedElement.actionToTake.equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)) return;

		boolean bWindowActivationFound = false; 
		int iWaitForWindowIndex = -1;
		MAE mae = null;
		
		// The list is scanned backward from its end and stops at the first element that is neither
		// INFO_ACTION nor ADDITIONALLY_REC_MOUSE_MOVE.
		for (int i = _alAnalyzedElements.size() - 1; i >= 0; i--) {
			mae = _alAnalyzedElements.get(i);
			
			//only the trailing "INFO_ACTION" and "ADDITIONALLY_REC_MOUSE_MOVE" elements are checked
			if (!(mae.actionToTake.equals(ActionToTake.INFO_ACTION) || mae.actionToTake.equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE))) {
				break;
			}	
			
			//check for window activation...
			bWindowActivationFound = mae.bWaitForChildWindow || mae.bWaitForWindowActive; 

			if (bWindowActivationFound == true) {
				// The flagged element nearest the end of the list wins.
				iWaitForWindowIndex = i;
				break;
			}
		} 
		
		// Example: for [CLICK, INFO (flagged), MOVE, INFO], the index found is 1. Its flags are
		// copied to the current element and to the elements at indexes 2 and 3.
		if ((iWaitForWindowIndex >= 0) && (bWindowActivationFound == true)) {
			//copy the waitForActiveWindow and bWaitForChildWindow to the current action to take
			MAE mae_old = _alAnalyzedElements.get(iWaitForWindowIndex);
			_oCurrentAnalyzedElement.bWaitForWindowActive = mae_old.bWaitForWindowActive;
			_oCurrentAnalyzedElement.bWaitForChildWindow = mae_old.bWaitForChildWindow;

			//the following elements take over the same window activation flags
			for (int i = iWaitForWindowIndex + 1; i < _alAnalyzedElements.size(); i++) {
				_alAnalyzedElements.get(i).bWaitForWindowActive = mae_old.bWaitForWindowActive;
				_alAnalyzedElements.get(i).bWaitForChildWindow = mae_old.bWaitForChildWindow;
			}
		}
	}
}
