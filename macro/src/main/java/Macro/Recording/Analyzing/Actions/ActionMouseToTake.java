/*
 * Enumerates mouse event kinds with DEFAULT first and MOUSE_EVENT_UNKNOWN last, maps stored
 * ordinal numbers back to constants, and sorts constants by button and by press, release,
 * double-click or wheel turn. The ordinal lookup depends on declaration order, so reordering or
 * inserting constants changes what previously stored numbers decode to. MOUSE_MOVE_ON, DEFAULT and
 * MOUSE_EVENT_UNKNOWN belong to no group, so every predicate returns false for them.
 */
package Macro.Recording.Analyzing.Actions;

import java.io.Serializable;

public enum ActionMouseToTake implements Serializable {
	DEFAULT, 
	
	MOUSE_LEFT_BUTTON_DOWN,
	MOUSE_LEFT_BUTTON_UP,
	MOUSE_LEFT_BUTTON_DBLCLICK,
	
	MOUSE_RIGHT_BUTTON_DOWN,
	MOUSE_RIGHT_BUTTON_UP,
	MOUSE_RIGHT_BUTTON_DBLCLICK,
	
	MOUSE_MIDDLE_BUTTON_DOWN,
	MOUSE_MIDDLE_BUTTON_UP,
	MOUSE_MIDDLE_BUTTON_DBLCLICK,
	
	MOUSE_X_BUTTON_DOWN,
	MOUSE_X_BUTTON_UP,
	MOUSE_X_BUTTON_DBLCLICK,
	
	MOUSE_WHEEL_VERTICAL_TURNED_FORWARD,
	MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD,
	MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD,
	MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD,
	
	MOUSE_MOVE_ON,
	
	MOUSE_EVENT_UNKNOWN;
	
	/**
	 * Compares the number with each constant's ordinal in declaration order, so 0 gives DEFAULT, 1
	 * to 3 the left button and 17 MOUSE_MOVE_ON. Any number that matches none, such as -1 or 19
	 * and above, falls through to MOUSE_EVENT_UNKNOWN, which is also what its own ordinal 18
	 * yields.
	 */
	public static ActionMouseToTake getTypeByOrdinal(int ordinal) {
		if (ordinal == DEFAULT.ordinal())
			return DEFAULT;
		if (ordinal == MOUSE_LEFT_BUTTON_DOWN.ordinal())
			return MOUSE_LEFT_BUTTON_DOWN;
		if (ordinal == MOUSE_LEFT_BUTTON_UP.ordinal())
			return MOUSE_LEFT_BUTTON_UP;
		if (ordinal == MOUSE_LEFT_BUTTON_DBLCLICK.ordinal())
			return MOUSE_LEFT_BUTTON_DBLCLICK;
		
		if (ordinal == MOUSE_RIGHT_BUTTON_DOWN.ordinal())
			return MOUSE_RIGHT_BUTTON_DOWN;
		if (ordinal == MOUSE_RIGHT_BUTTON_UP.ordinal())
			return MOUSE_RIGHT_BUTTON_UP;
		if (ordinal == MOUSE_RIGHT_BUTTON_DBLCLICK.ordinal())
			return MOUSE_RIGHT_BUTTON_DBLCLICK;
		
		if (ordinal == MOUSE_MIDDLE_BUTTON_DOWN.ordinal())
			return MOUSE_MIDDLE_BUTTON_DOWN;
		if (ordinal == MOUSE_MIDDLE_BUTTON_UP.ordinal())
			return MOUSE_MIDDLE_BUTTON_UP;
		if (ordinal == MOUSE_MIDDLE_BUTTON_DBLCLICK.ordinal())
			return MOUSE_MIDDLE_BUTTON_DBLCLICK;

		if (ordinal == MOUSE_X_BUTTON_DOWN.ordinal())
			return MOUSE_X_BUTTON_DOWN;
		if (ordinal == MOUSE_X_BUTTON_UP.ordinal())
			return MOUSE_X_BUTTON_UP;
		if (ordinal == MOUSE_X_BUTTON_DBLCLICK.ordinal())
			return MOUSE_X_BUTTON_DBLCLICK;
		
		if (ordinal == MOUSE_WHEEL_VERTICAL_TURNED_FORWARD.ordinal())
			return MOUSE_WHEEL_VERTICAL_TURNED_FORWARD;
		if (ordinal == MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD.ordinal())
			return MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD;
		if (ordinal == MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD.ordinal())
			return MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD;
		if (ordinal == MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD.ordinal())
			return MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD;
		
		if (ordinal == MOUSE_MOVE_ON.ordinal())
			return MOUSE_MOVE_ON;
		return MOUSE_EVENT_UNKNOWN;
	}
	
	/**
	 * Only the four button presses count, so a double-click is neither a down nor an up action.
	 */
	public final boolean isDownAction() {
		if (this == MOUSE_LEFT_BUTTON_DOWN
			 ||this == MOUSE_MIDDLE_BUTTON_DOWN
			 ||this == MOUSE_RIGHT_BUTTON_DOWN
			 ||this == MOUSE_X_BUTTON_DOWN)
			return true;
		return false;
	}
	
	public final boolean isUpAction() {
		if (this == MOUSE_LEFT_BUTTON_UP
			 ||this == MOUSE_MIDDLE_BUTTON_UP
			 ||this == MOUSE_RIGHT_BUTTON_UP
			 ||this == MOUSE_X_BUTTON_UP)
			return true;
		return false;
	}
	
	/**
	 * Wheel turns belong to no button, so isLeftAction and the other button checks return false
	 * for them.
	 */
	public final boolean isWheelAction() {
		if (this == MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD
			 ||this == MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD
			 ||this == MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD
			 ||this == MOUSE_WHEEL_VERTICAL_TURNED_FORWARD)
			return true;
		return false;
	}
	
	/**
	 * Each button predicate accepts exactly the down, up and double-click constants of one button.
	 */
	public final boolean isLeftAction() {
		if (this == MOUSE_LEFT_BUTTON_DBLCLICK
			 ||this == MOUSE_LEFT_BUTTON_DOWN
			 ||this == MOUSE_LEFT_BUTTON_UP)
			return true;
		return false;
	}
	
	public final boolean isRightAction() {
		if (this == MOUSE_RIGHT_BUTTON_DBLCLICK
			 ||this == MOUSE_RIGHT_BUTTON_DOWN
			 ||this == MOUSE_RIGHT_BUTTON_UP)
			return true;
		return false;
	}
	
	public final boolean isMiddleAction() {
		if (this == MOUSE_MIDDLE_BUTTON_DBLCLICK
			 ||this == MOUSE_MIDDLE_BUTTON_DOWN
			 ||this == MOUSE_MIDDLE_BUTTON_UP) 
			return true;
		return false;
	}
	
	public final boolean isXAction() {
		if (this == MOUSE_X_BUTTON_DBLCLICK
			 ||this == MOUSE_X_BUTTON_DOWN
			 ||this == MOUSE_X_BUTTON_UP)
			return true;
		return false;
	}
	
	/**
	 * These four are the only constants that belong to a button group but are neither down nor up.
	 */
	public final boolean isDblClickAction() {
		if (this == MOUSE_LEFT_BUTTON_DBLCLICK
			 ||this == MOUSE_MIDDLE_BUTTON_DBLCLICK
			 ||this == MOUSE_RIGHT_BUTTON_DBLCLICK
			 ||this == MOUSE_X_BUTTON_DBLCLICK)
			return true;
		
		return false;
	}
}
