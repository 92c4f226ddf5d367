/*
 * Enumerates the action kinds a recorded step can take, and each is flagged as default or not.
 * Only DEFAULT and the four insert or additional start and end markers carry the flag.
 */
package Macro.Recording.Analyzing.Actions;

import java.io.Serializable;

public enum ActionToTake implements Serializable {
	DEFAULT(true),
	DO_NOTHING(false),
	TEXT_INPUT(false),
	SHORT_CUT(false),
	OTHER_KEY (false), 
	ACTIVATE_MODIFIER(false),
	ALT_TAB_EVENT(false),
	MOUSE_EVENT(false),
	ACTIVATE_WINDOW(false),
	WAIT_FOR_WINDOW(false),
	DRAG_AND_DROP(false),
	USER_WARNING(false),
	MACRO_ABORTED(false),
	CREATE_SCREENSHOT(false),
	NOT_FOUND_ACTION_FOR_MOUSE_POS(false),
	UNKNOWN(false),
	NEXT_BUTTON_EVENT(false),
	ADDITIONALLY_REC_MOUSE_MOVE(false),
	INFO_ACTION(false),
	MOUSE_EVENT_SHORT_CUT(false),
	
	DEFAULT_INSERT_START(true),
	DEFAULT_INSERT_END(true),
	DEFAULT_ADDITIONAL_START(true),
	DEFAULT_ADDITIONAL_END(true),
	
	
	
	;
	private boolean defaultAction;
	
	private ActionToTake(boolean bDefaultAction) {
		this.defaultAction = bDefaultAction;
	}
	
	/**
	 * Scans values() for a matching ordinal, so stored numbers depend on declaration order, and an
	 * unmatched number yields UNKNOWN, never null.
	 */
	public static ActionToTake getTypeByOrdinal(int ordinal) {
		for (ActionToTake element: ActionToTake.values()){
			if (element.ordinal() == ordinal)
				return element;
		}
		return UNKNOWN;
	}
	
	public final boolean isDefaultAction(){
		return defaultAction;
	}
	
	

}
