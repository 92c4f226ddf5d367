/*
 * Trims the end of a list of analyzed macro elements, dropping a trailing key-down text input or
 * shortening a trailing run of tabs to three; each method returns 1 if it removed something, else
 * 0.
 */
package Macro.Input;

import java.awt.event.KeyEvent;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.KeyboardStates;

import com.weltenia.almanach.macro.data.ListMacroElements;

public class KeyBoardUtils {

	public KeyBoardUtils(KeyboardStates objKeyboardStates) {
		super();
	}

	/**
	 * Reads index size() - 1, so the list must not be empty.
	 */
	public int deleteLastTextInput(
			ListMacroElements<MAE> objMacroAnalyzedElementsList) {
		int iScreenCapture = 0;

		MAE objMacroAnalyzedElement = objMacroAnalyzedElementsList
				.get(objMacroAnalyzedElementsList.size() - 1);

		if (objMacroAnalyzedElement.actionToTake != null) {
			if (objMacroAnalyzedElement.actionToTake == ActionToTake.TEXT_INPUT) {
				if (objMacroAnalyzedElement.bKeyDown) {
					iScreenCapture++;
					objMacroAnalyzedElementsList
							.remove(objMacroAnalyzedElement);
				}
			}
		}
		return iScreenCapture;
	}
	
	public int deleteLastTabInputs(
			ListMacroElements<MAE> objMacroAnalyzedElementsList) {
		int iScreenCapture = 0;
		int iTab = 0;
		
		// Check for last non tab element:
		for (int i = objMacroAnalyzedElementsList.size() - 1; i >= 0; i--) {
			MAE objMacroAnalyzedElement = objMacroAnalyzedElementsList
					.get(i);
			// Both key-down and key-up tab elements count, since only iJAVAKey is checked.
			if (objMacroAnalyzedElement.iJAVAKey == KeyEvent.VK_TAB) {
				iTab++;				
			} else {
				break;
			}
		}

		if (iTab > 3) {
			iScreenCapture = 1;
		}
		// tab pressed more than 3 times => remove the tabs beyond the third
		for (int i = 0; i < iTab - 3; i++) {
			MAE objMacroAnalyzedElement = objMacroAnalyzedElementsList
					.get(objMacroAnalyzedElementsList.size() - 1);
			objMacroAnalyzedElementsList.remove(objMacroAnalyzedElement);
		}

		return iScreenCapture;
	}
}
