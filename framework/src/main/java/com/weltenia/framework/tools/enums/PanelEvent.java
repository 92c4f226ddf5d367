package com.weltenia.framework.tools.enums;

/**
 * events that occur during the retrieve of values to panels
 *
 */
public enum PanelEvent {

	PANEL_VIEW_SWITCHED, PANEL_FOCUS_LOST

}
