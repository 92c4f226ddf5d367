/*
 * Compacts a recorded macro list in place by merging or dropping keyboard entries that replay the
 * same as fewer steps. optimize walks the list once and removes entries as it goes. After each
 * removal it decrements i, so that the closing i++ lands on the right element. Entries flagged
 * bOptimized are skipped, which lets repeated calls during recording avoid reworking the settled
 * front of the list.
 */
package Macro.Recording.Analyzing;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Tools.utils.MaeEventChecker;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class MacroOptimizeAnalyzedData {
	
	/**
	 * The bound is recomputed each pass because removals shrink the list; the last
	 * iAmountEntriesLastToSkipFromEnd entries are never visited. The method always returns true.
	 */
	public boolean optimize(ListMacroElements<MAE> listMAE, int iAmountEntriesLastToSkipFromEnd) {
		
		int i = 0;
		while (i < listMAE.size() - iAmountEntriesLastToSkipFromEnd) {
			MAE mae = listMAE.get(i);
			if (mae.bOptimized) {
				i++;
				continue;
			}
			if (mae.actionToTake == ActionToTake.TEXT_INPUT) {
				//Concatenate subsequent textinputs
				int index = i;
				
				index--;
				if (index >= 0) {
					MAE maePrevious = listMAE.get(index);
					
					MAE maePrePrevious = null;
					if (index - 1 >= 0) {
						maePrePrevious = listMAE.get(index - 1);
					}
					
					
					//Was this a modifier combination?
					boolean bCombinationDetected = false;
					
					ArrayList<MAE> listModifierMaes = null;
					
					//Is string command?
					if (mae.getsKey().startsWith("@")) {
						listModifierMaes = new ArrayList<MAE>(2);
						if (maePrevious.getActionToTake().equals(ActionToTake.ACTIVATE_MODIFIER) &&  maePrevious.iJAVAKey == KeyEvent.VK_ALT_GRAPH) {
							listModifierMaes.add(listMAE.get(index));
							bCombinationDetected = true;
							listMAE.remove(index);
							i--;
						}
						
						
						if (maePrePrevious != null && maePrePrevious.getActionToTake().equals(ActionToTake.ACTIVATE_MODIFIER) &&  maePrePrevious.iJAVAKey == KeyEvent.VK_CONTROL) {
							listModifierMaes.add(listMAE.get(index - 1));
							bCombinationDetected = true;
							listMAE.remove(index - 1);
							i--;
						}
					}
					
					// Wait flags of removed modifiers move to the text entry so its replay still
					// waits as they would have.
					if (bCombinationDetected) {
						for (MAE maeModif : listModifierMaes) {
							if (maeModif.bWaitForChildWindow) {
								mae.bWaitForChildWindow = true;
							}
							if (maeModif.bWaitForWindowActive) {
								mae.bWaitForWindowActive = true;
							}
						}
					}
					
					index = i;
					if (index > 0) {
						maePrevious = listMAE.get(index - 1);
						// Consecutive text inputs merge when the earlier one has no image file,
						// e.g. "ab" followed by "c" becomes one entry "ab" and the "c" entry is
						// removed.
						if (maePrevious.actionToTake == ActionToTake.TEXT_INPUT && maePrevious.getFileNameImage() == null) {
							String sCombine = maePrevious.getsKey();
							maePrevious.setsKey(sCombine + mae.getsKey());
							listMAE.remove(index);
							i--;
						} else if(maePrevious.actionToTake == ActionToTake.ACTIVATE_MODIFIER && maePrevious.iJAVAKey == KeyEvent.VK_SHIFT) {
							if (maePrevious.getImageScreenshotsProcessed() != null && mae.getImageScreenshotsProcessed() == null) {
								//Use key image for text input, simulates same image taken for a combination
								mae.setImageScreenshotsProcessed(maePrevious.getImageScreenshotsProcessed());
								mae.setRectScreen(maePrevious.getRectScreen());
								mae.setiPosImageTakenInText(0);
							}
							listMAE.remove(index - 1);
							i--;
						} else {
							//Cannot be optimized anymore
							maePrevious.bOptimized = true;
						}
					}
				}
			} else if (mae.iJAVAKey == KeyEvent.VK_BACK_SPACE && i > 0) {
				MAE maeBefore = listMAE.get(i - 1);
				
				
				// A backspace trims one character from the preceding text input, e.g. "ab" becomes
				// "a" and the backspace is removed. Trimming "a" to empty removes both entries,
				// and i moves back by two.
				if (maeBefore.actionToTake == ActionToTake.TEXT_INPUT && i > 1 && !maeBefore.bGeneratedByDeadKey) {
					String sKey = maeBefore.getsKey();
					if (sKey != null && !sKey.equals("")) {
						sKey = sKey.substring(0, sKey.length() - 1);
						if (sKey.equals("")) {
							listMAE.remove(i - 1);
							listMAE.remove(i - 1);
							i = i - 2;
						} else {
							maeBefore.setsKey(sKey);
							listMAE.remove(i);
							i--;
						}
					}
				}
			} else if (mae.actionToTake == ActionToTake.ALT_TAB_EVENT) {
				int index = i;
				if (listMAE.size() > index + 1) {
					MAE maeAfter = listMAE.get(index + 1);
					// Of consecutive Alt+Tab events, or Alt+Tab followed by an Alt activation,
					// only the later entry is kept.
					if (maeAfter.actionToTake == ActionToTake.ALT_TAB_EVENT || (maeAfter.actionToTake == ActionToTake.ACTIVATE_MODIFIER && maeAfter.iJAVAKey == KeyEvent.VK_ALT)) {
						listMAE.remove(index);
						i--;
					}
				}
			} else if (MaeEventChecker.isShiftKeyActivation(mae)) {
				int index = i;
				if (listMAE.size() > index + 1) {
					// maeAfter is the current element itself, so the test is that this entry and
					// the next are both Shift activations; the earlier one is removed.
					MAE maeAfter = listMAE.get(index);
					MAE maeAfterAfter = listMAE.get(index + 1);
					if (MaeEventChecker.isShiftKeyActivation(maeAfter) && MaeEventChecker.isShiftKeyActivation(maeAfterAfter)) {
						listMAE.remove(index);
						i--;
					}
				}
			} else {
				//Set all previous entries to be optimized
				for (int k = 0; k < i; k++) {
					MAE maePrev = listMAE.get(k);
					maePrev.bOptimized  = true;
				}
			}
			i++;
		}
		return true;
	}
}
