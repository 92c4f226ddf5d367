/*
 * Searches the recorded macro history held by the MacroDataRecorderDp singleton for the entry
 * closest before a given timestamp that passes an action filter. Every method walks the container
 * list from its last index down to zero. It skips entries until the first one whose timestamp is
 * strictly smaller than the given one, and from then on tests every remaining entry without
 * checking timestamps again. Two methods return the TmObjCont stored in SpaceDpRecorder for the
 * entry found, one returns the entry itself, and one reports whether the nearest eligible entry
 * has a given action.
 */
package com.weltenia.macro.rulebase.processing.time;

import Macro.Recording.Analyzing.Actions.ActionCombination;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.macro.datastructures.dp.MacroDataRecorderDp;
import com.weltenia.macro.objects.MacroDataContainer;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import java.util.ArrayList;

public class MacroDataTimeServices {
	
	/**
	 * Returns the first time object container found for an older entry whose action is not in
	 * actionsExcluded, or null when the list runs out. An entry for which SpaceDpRecorder holds no
	 * container is passed over rather than ending the search. A null actionsExcluded array
	 * excludes nothing, and the container is looked up with each entry's own window properties.
	 */
	public static TmObjCont getPreviousTimeObjContainerWithOcrDataForWindowAndExcludes(long lTimeStamp, WindowsProperties windowsPropertiesIn, ActionToTake ... actionsExcluded){
		ArrayList<MacroDataContainer> listMacroDataContainers = MacroDataRecorderDp.getInstance().getListMacroDataContainers();
	
		TmObjCont timeObjContainer;
		boolean timeStampOverGiven;
		timeStampOverGiven = false;
		// The latch flag is set once and never cleared, so after the first entry older than
		// lTimeStamp every entry further down the list is examined, whatever its timestamp. An
		// entry with exactly lTimeStamp does not set the flag.
		for(int i = listMacroDataContainers.size() - 1; i >= 0; i--){
			MacroDataContainer macroDataContainer = listMacroDataContainers.get(i);
			if(timeStampOverGiven == false){
				if(macroDataContainer.getTimestamp() < lTimeStamp){
					timeStampOverGiven = true;
				}
			}
			if(timeStampOverGiven == true){
				boolean actionExcluded = false;
				if(actionsExcluded != null){
					actionExcluded = false;
					for(ActionToTake actionExcludeActual : actionsExcluded){
						// Only the action is compared with equals here; the mouse sub-action of
						// the entry plays no part in the exclusion.
						if(actionExcludeActual.equals(macroDataContainer.getAction())){
							actionExcluded = true;
							break;
						}
					}
				}
				if(actionExcluded == false){
					timeObjContainer = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(),
							macroDataContainer.getMaeId(),
							macroDataContainer.getWindowsProperties());
					if(timeObjContainer != null){
						return timeObjContainer;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the nearest older entry that matches none of the given combinations, or null.
	 * Despite its name, actionExcluded ends true when the entry is kept. A combination with a null
	 * actionMouse matches on action alone; otherwise both action and mouse action must be equal.
	 * With no combinations passed, the first older entry is returned.
	 */
	public static MacroDataContainer getPreviousMacroData(long lTimeStamp, ActionCombination ...actionCombinationsExcluded){
		ArrayList<MacroDataContainer> listMacroDataContainers = MacroDataRecorderDp.getInstance().getListMacroDataContainers();
	
		boolean timeStampOverGiven;
		timeStampOverGiven = false;
		for(int i = listMacroDataContainers.size() - 1; i >= 0; i--){
			MacroDataContainer macroDataContainer = listMacroDataContainers.get(i);
			if(timeStampOverGiven == false){
				if(macroDataContainer.getTimestamp() < lTimeStamp){
					timeStampOverGiven = true;
				}
			}
			if(timeStampOverGiven == true){
				boolean actionExcluded;
				actionExcluded = true;
				
				for(ActionCombination actionCombinationExclude : actionCombinationsExcluded){
					if(actionCombinationExclude.actionMouse == null){
						if(actionCombinationExclude.action.equals(macroDataContainer.getAction())){
							actionExcluded = false;
							break;
						}
					}
					else if(actionCombinationExclude.actionMouse != null && 
							actionCombinationExclude.action.equals(macroDataContainer.getAction())){
						if(actionCombinationExclude.actionMouse.equals(macroDataContainer.getActionMouse())){
							actionExcluded = false;
							break;
						}	
					}
				}
				if(actionExcluded){
					return macroDataContainer;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * @param lTimeStamp macro creation timestamp
	 * @param actionCombinationsExcluded exceptions of action
	 */
	public static boolean hasPreviousMacroDataSpecifiedAction(long lTimeStamp, ActionCombination actionToVerify, ActionCombination ...actionCombinationsExcluded){
		// Only the nearest older entry that no exclusion matches is judged: the method returns
		// true if it matches actionToVerify and false otherwise, without looking further back. For
		// example, verifying MOUSE_EVENT with right button down, while excluding right button up
		// and ADDITIONALLY_REC_MOUSE_MOVE, skips those two kinds of entry and answers true only if
		// the next one is a right-button-down.
		ArrayList<MacroDataContainer> listMacroDataContainers = MacroDataRecorderDp.getInstance().getListMacroDataContainers();
	
		boolean timeStampOverGiven;
		timeStampOverGiven = false;
		for(int i = listMacroDataContainers.size() - 1; i >= 0; i--){
			MacroDataContainer macroDataContainer = listMacroDataContainers.get(i);
			if(timeStampOverGiven == false){
				if(macroDataContainer.getTimestamp() < lTimeStamp){
					timeStampOverGiven = true;
				}
			}
			if(timeStampOverGiven == true){
				boolean actionExcluded;
				actionExcluded = true;
				
				for(ActionCombination actionCombinationExclude : actionCombinationsExcluded){
					if(actionCombinationExclude.actionMouse == null){
						// An exclusion without a mouse action never matches a MOUSE_EVENT entry,
						// so mouse events can be excluded only by naming the exact mouse action.
						if(actionCombinationExclude.action.equals(macroDataContainer.getAction())
								&& ! macroDataContainer.getAction().equals(ActionToTake.MOUSE_EVENT)){
							actionExcluded = false;
							break;
						}
					}
					else if(actionCombinationExclude.actionMouse != null && 
							actionCombinationExclude.action.equals(macroDataContainer.getAction())){
						if(actionCombinationExclude.actionMouse.equals(macroDataContainer.getActionMouse())){
							actionExcluded = false;
							break;
						}	
					}
				}
				if(actionExcluded){
					if(actionToVerify.actionMouse == null){
						if(actionToVerify.action.equals(macroDataContainer.getAction())){
							return true;
						}
					}
					else if(actionToVerify.actionMouse != null && 
							actionToVerify.action.equals(macroDataContainer.getAction())){
						if(actionToVerify.actionMouse.equals(macroDataContainer.getActionMouse())){
							return true;
						}	
					}
					// Reached when the first non-excluded entry does not match actionToVerify;
					// older entries are not examined.
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Inverse filter of the first method. Only entries matching one of actionsCombinationRequired
	 * are accepted, using the same action and mouse-action rule as above, and the first of them
	 * with a stored container is returned; here actionExcluded true means accepted. A null array
	 * accepts every older entry. Calling with no combinations passes an empty array, which accepts
	 * none, so the result is then always null.
	 */
	public static TmObjCont getPreviousTimeObjContainerWithOcrDataForWindowAndForSpecificActions(long lTimeStamp, WindowsProperties windowsPropertiesIn, ActionCombination ... actionsCombinationRequired){
		ArrayList<MacroDataContainer> listMacroDataContainers = MacroDataRecorderDp.getInstance().getListMacroDataContainers();
	
		TmObjCont timeObjContainer;
		boolean timeStampOverGiven;
		timeStampOverGiven = false;
		for(int i = listMacroDataContainers.size() - 1; i >= 0; i--){
			MacroDataContainer macroDataContainer = listMacroDataContainers.get(i);
			if(timeStampOverGiven == false){
				if(macroDataContainer.getTimestamp() < lTimeStamp){
					timeStampOverGiven = true;
				}
			}
			if(timeStampOverGiven == true){
				boolean actionExcluded;
				actionExcluded = true;
			
				if(actionsCombinationRequired != null){
					actionExcluded = false;
					for(ActionCombination actionCombinationRequired : actionsCombinationRequired){
						if(actionCombinationRequired.actionMouse == null){
							if(actionCombinationRequired.action.equals(macroDataContainer.getAction())){
								actionExcluded = true;
								break;
							}
						}
						else if(actionCombinationRequired.actionMouse != null && 
								actionCombinationRequired.action.equals(macroDataContainer.getAction())){
							if(actionCombinationRequired.actionMouse.equals(macroDataContainer.getActionMouse())){
								actionExcluded = true;
								break;
							}	
						}
					}
				}
				if(actionExcluded == true){
					timeObjContainer = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(),
							macroDataContainer.getMaeId(),
							macroDataContainer.getWindowsProperties());
					if(timeObjContainer != null){
						return timeObjContainer;
					}
				}
			}
		}
		return null;
	}

	
	
}
