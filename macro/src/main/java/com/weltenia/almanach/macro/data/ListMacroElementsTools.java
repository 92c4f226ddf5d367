/*
 * Searches a recorded macro list from its newest element backwards for an entry that belongs to a
 * given window, comparing window handles. The first element decides whether the list is read as
 * MAE or MRE entries, so the list must hold only one of these types. A list of any other type
 * yields null.
 */
package com.weltenia.almanach.macro.data;

import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.MRE;
import Macro.Tools.utils.MouseTools;

import PelteDor.utils.OperatingSystems.WindowsProperties;

public class ListMacroElementsTools {

	public static Object searchLastWindowsPropertiesWithSameId(WindowsProperties windowsProperties,
			ListMacroElements listMacroElements) {
		if ((listMacroElements != null) && (!listMacroElements.isEmpty())) {
			if (listMacroElements.get(0) instanceof MAE) {
				for (int i = listMacroElements.size() - 1; i >= 0; i--) {
					final MAE aFEMAE = (MAE) listMacroElements.get(i);
					// Handles are compared with ==, and the newest matching entry wins.
					if (windowsProperties.lWindowHandle == aFEMAE.windowsProperties.lWindowHandle) {
						return aFEMAE;
					}
				}
			} else if (listMacroElements.get(0) instanceof MRE) {
				for (int i = listMacroElements.size() - 1; i >= 0; i--) {
					final MRE aMRE = (MRE) listMacroElements.get(i);
					if (windowsProperties.lWindowHandle == aMRE.windowsPropertiesCurrentWindow.lWindowHandle) {
						return aMRE;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Runs the same backwards search, but skips mouse button-up events and requires a screenshot
	 * image or an image file name. Example: if the newest entry on the window is a button-up and
	 * an older one is a click with an image, the older one is returned.
	 */
	public static Object searchLastMaeNotMouseBtnUpWithImgWpSameId(WindowsProperties windowsProperties,
			ListMacroElements listMacroElements) {
		if ((listMacroElements != null) && (!listMacroElements.isEmpty())) {
			if (listMacroElements.get(0) instanceof MAE) {
				for (int i = listMacroElements.size() - 1; i >= 0; i--) {
					final MAE aFEMAE = (MAE) listMacroElements.get(i);
					if (!((aFEMAE.actionToTake == ActionToTake.MOUSE_EVENT) && MouseTools
							.isMouseButtonUpEvent(aFEMAE.actionMouseToTake))) {
						if (windowsProperties.lWindowHandle == aFEMAE.windowsProperties.lWindowHandle) {
							if ((aFEMAE.getImageScreenshotsProcessed() != null) || (aFEMAE.getFileNameImage() != null)) {
								return aFEMAE;
							}
						}
					}
				}
			} else if (listMacroElements.get(0) instanceof MRE) {
				for (int i = listMacroElements.size() - 1; i >= 0; i--) {
					final MRE aMRE = (MRE) listMacroElements.get(i);
					// For MRE entries the mouse action is derived from the recorded element before
					// the button-up check.
					if (!((aMRE.actRec == ActRec.MOUSE_EVENT) && MouseTools.isMouseButtonUpEvent(MouseTools
							.getActionFromRecordedElement(aMRE)))) {
						if (windowsProperties.lWindowHandle == aMRE.windowsPropertiesCurrentWindow.lWindowHandle) {
							if ((aMRE.imageScreenShot != null)
									|| (aMRE.getsFileNameImage() != null)) {
								return aMRE;
							}
						}
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

}
