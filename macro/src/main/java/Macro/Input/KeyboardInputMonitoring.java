/*
 * Filters a key code down to the letters A to Z that are also present in the KeyboardStates key
 * list.
 */
package Macro.Input;

import java.awt.event.KeyEvent;

import Macro.Recording.Analyzing.Rulez.KeyboardStates;

public class KeyboardInputMonitoring {

	private KeyboardStates objKeyboardStates = null;

	public KeyboardInputMonitoring(KeyboardStates objKeyboardStates) {
		super();
		this.objKeyboardStates = objKeyboardStates;
	}

	public int checkOnAdditionalCharacter(int iKey) {
		// Integer.MIN_VALUE means no match; e.g. VK_Q (81) present in the list is returned as 81.
		int iAdditionalCharacter = Integer.MIN_VALUE;

		if (objKeyboardStates.getArrKeys().contains(iKey)
				&& iKey >= KeyEvent.VK_A && iKey <= KeyEvent.VK_Z) {
			iAdditionalCharacter = iKey;
		}

		return iAdditionalCharacter;
	}

}
