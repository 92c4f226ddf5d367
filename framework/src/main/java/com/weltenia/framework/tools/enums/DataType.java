package com.weltenia.framework.tools.enums;

/**
 * To declare in which mode the application has to set data
 *
 */
public enum DataType {
	CREATE_OBJECT, SELECT_OBJECT, REFRESH_OBJECT, CHANGE_INFO, NAVIGATE_OBJECT, INFO, ERROR
}
