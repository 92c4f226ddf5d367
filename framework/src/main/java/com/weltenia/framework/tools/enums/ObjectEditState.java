package com.weltenia.framework.tools.enums;

/**
 * Editmodes for objectmanager
 *
 */
public enum ObjectEditState {

	STATE_READ, STATE_INSERT, STATE_UPDATE

}
