package com.weltenia.framework.tools.enums;

/**
 * Inputtypes for making ui elements
 *
 */
public enum InputType {

	TYP_INT, TYP_COMBOBOX, TYP_TEXT, TYP_SEARCHFIELD, TYP_STRING

}
