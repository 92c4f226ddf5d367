package com.weltenia.framework.tools.enums;

/**
 * for releasing different table-functionalities just slightly typenames are written for better understanding
 * 
 *
 */
public enum MenuFlag {

	COPY_PASTE_ADD_REMOVE, MOVE_UP_DOWN, FULL

}
