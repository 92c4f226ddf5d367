/*
 * Provides a fixed table of action combinations for screen analysis to ignore. It also copies the
 * action recorded in a macro file element into the matching data container. Containers are matched
 * by timestamp, and only the action fields are written back.
 */
package com.weltenia.almanach.macro.data;

import Macro.File.MAFE;
import Macro.Recording.Analyzing.Actions.ActionCombination;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import com.weltenia.macro.datastructures.dp.MacroDataDp;
import com.weltenia.macro.objects.MacroDataContainer;

import java.util.List;

public class MacroDataServices {
	/**
	 * Built once in the static block and returned as the same array to every caller, so changing
	 * an entry changes it for all callers.
	 */
	private static final ActionCombination[] ignoreStepCombinations;
	
	static {
		ignoreStepCombinations = new ActionCombination[25];
		// The first seven entries are mouse events: the default mouse action, a null mouse action,
		// each button-up and the unknown mouse event. Button-down events are not listed.
		ignoreStepCombinations[0] = new ActionCombination(ActionToTake.MOUSE_EVENT, ActionMouseToTake.DEFAULT);

		ignoreStepCombinations[1] = new ActionCombination(ActionToTake.MOUSE_EVENT, null);
		ignoreStepCombinations[2] = new ActionCombination(ActionToTake.MOUSE_EVENT,
				ActionMouseToTake.MOUSE_LEFT_BUTTON_UP);
		ignoreStepCombinations[3] = new ActionCombination(ActionToTake.MOUSE_EVENT,
				ActionMouseToTake.MOUSE_RIGHT_BUTTON_UP);
		ignoreStepCombinations[4] = new ActionCombination(ActionToTake.MOUSE_EVENT,
				ActionMouseToTake.MOUSE_MIDDLE_BUTTON_UP);
		ignoreStepCombinations[5] = new ActionCombination(ActionToTake.MOUSE_EVENT,
				ActionMouseToTake.MOUSE_X_BUTTON_UP);
		ignoreStepCombinations[6] = new ActionCombination(ActionToTake.MOUSE_EVENT,
				ActionMouseToTake.MOUSE_EVENT_UNKNOWN);
		// From here on, each entry pairs a non-mouse action with a null mouse action.
		ignoreStepCombinations[7] = new ActionCombination(ActionToTake.DEFAULT, null);
		ignoreStepCombinations[8] = new ActionCombination(ActionToTake.DO_NOTHING, null);
		ignoreStepCombinations[9] = new ActionCombination(ActionToTake.ACTIVATE_MODIFIER, null);
		ignoreStepCombinations[10] = new ActionCombination(ActionToTake.ACTIVATE_WINDOW, null);
		ignoreStepCombinations[11] = new ActionCombination(ActionToTake.WAIT_FOR_WINDOW, null);
		ignoreStepCombinations[12] = new ActionCombination(ActionToTake.USER_WARNING, null);
		ignoreStepCombinations[13] = new ActionCombination(ActionToTake.MACRO_ABORTED, null);
		ignoreStepCombinations[14] = new ActionCombination(ActionToTake.CREATE_SCREENSHOT, null);
		ignoreStepCombinations[15] = new ActionCombination(ActionToTake.NOT_FOUND_ACTION_FOR_MOUSE_POS, null);
		ignoreStepCombinations[16] = new ActionCombination(ActionToTake.UNKNOWN, null);
		ignoreStepCombinations[17] = new ActionCombination(ActionToTake.NEXT_BUTTON_EVENT, null);
		ignoreStepCombinations[18] = new ActionCombination(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE, null);
		ignoreStepCombinations[19] = new ActionCombination(ActionToTake.INFO_ACTION, null);
		ignoreStepCombinations[20] = new ActionCombination(ActionToTake.DEFAULT_INSERT_START, null);
		ignoreStepCombinations[21] = new ActionCombination(ActionToTake.DEFAULT_INSERT_END, null);
		ignoreStepCombinations[22] = new ActionCombination(ActionToTake.DEFAULT_ADDITIONAL_START, null);
		ignoreStepCombinations[23] = new ActionCombination(ActionToTake.DEFAULT_ADDITIONAL_END, null);
		ignoreStepCombinations[24] =new ActionCombination(ActionToTake.DEFAULT_INSERT_START, null);
	}

	/**
	 * Callers get the shared array itself, which has length 25.
	 */
	public static ActionCombination[] getIgnoreStepCombinationsForScreenAnalysis() {
		return ignoreStepCombinations;
	}
	

	/**
	 * @param fileElement
	 * @param dataDp
	 * @return 1 if a data is validated, -1 if it is not found and 0 if nothing is changed
	 */
	public static int validateActions(MAFE fileElement, MacroDataDp dataDp) {
		// fileElement.actionToTake must be non-null, since equals is called on it later.
		final List<MacroDataContainer> dataList = dataDp.getListMacroDataContainers();
		MacroDataContainer found = null;
		// Only the first container whose timestamp equals the element's timestamp counts. Later
		// containers with the same timestamp are never updated.
		for (MacroDataContainer container : dataList) {
			if (container.getTimestamp() == fileElement.lTimeStamp) {
				found = container;
				break;
			}
		}
		if (found == null) {
			return -1;
		} else {
			// With a mouse action set, both actions must match for the container to stay as it is;
			// otherwise both are overwritten. Example: a container holding MOUSE_EVENT with left
			// button up, checked against an element with MOUSE_EVENT and right button up, gives 1,
			// and the container takes the right button up.
			if (fileElement.actionMouseToTake != null) {
				if (fileElement.actionToTake.equals(found.getAction())
						&& fileElement.actionMouseToTake.equals(found.getActionMouse())) {
					return 0;
				} else {
					found.setAction(fileElement.actionToTake);
					found.setActionMouse(fileElement.actionMouseToTake);
					return 1;
				}
			} else {
				// Without a mouse action, only the main action is compared and written, and the
				// container's mouse action stays as it was.
				if (fileElement.actionToTake.equals(found.getAction())) {
					return 0;
				} else {
					found.setAction(fileElement.actionToTake);
					return 1;
				}
			}

		}
	}
}
