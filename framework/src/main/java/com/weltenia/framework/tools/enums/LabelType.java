package com.weltenia.framework.tools.enums;

/**
 * to declare the Type of Label
 *
 */
public enum LabelType {

	TEXT, TEXT_LONG, TEXT_AREA, TEXT_EXTRA_LONG, SEPARATOR, SCROLL_BAR, TEXT_AND_BUTTON

}
