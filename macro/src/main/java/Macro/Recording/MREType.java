/*
 * Lists the event categories held in an MRE's macroRecordedEvent field, which starts as null.
 */
package Macro.Recording;

import java.io.Serializable;

public enum MREType implements Serializable{
	DEFAULT,
	KEY_EVENT,
	MOUSE_EVENT,  //Maybe add another MacroRecordedEvent if MOUSEWHEEL was used ?
	ADD_TO_MOUSE_EVENT,
	WINDOW_EVENT,
	RESERVED1,
	RESERVED2,
	RESERVED3,
	UNKNOWN_EVENT
};
