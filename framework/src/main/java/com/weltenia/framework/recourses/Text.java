package com.weltenia.framework.recourses;

import java.util.ResourceBundle;

/**
 * @description "Statische" Klasse mit den angegebenen Strings in den List-Fenstern
 * 
 */
public class Text {
	/**
	 *
 	 * @description Return the "File".
	 *
	 * @return String for the File Menu
	 */
	public static String getFileTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("FILE");
	}
	/**
	 * @description Return the "Save".
	 *
	 *
	 * @return String for the Save Button
	 */
	public static String getSaveTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("SAVE");
	}
	/**
	 * @description Return the "Cancel".
	 *
	 * 
	 * @return String for the Cancel Button
	 */
	public static String getCancelTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("CANCEL");
	}
	/**
	 * @description Return the "Add".
	 *
	 *
	 * @return String for the Add Button
	 */
	public static String getAddTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("ADD");
	}
	/**
	 * @description Return the "Remove"
	 *
	 *
	 * @return String for the Remove Button
	 */
	public static String getRemoveTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("REMOVE");
	}
	/**
	 * @description Return the "Edit".
	 *
	 *
	 * @return String for the Edit Button
	 */
	public static String getEditTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("EDIT");
	}
	/**
	 * @description Return the "Close".
	 *
	 * 
	 * @return String for the Close Button
	 */
	public static String getCloseTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("CLOSE");
	}
	/**
	 * @description Return the "Search and filter".
	 *
	 * 
	 * @return String for the Border-text for the filter
	 */
	public static String getFilterText() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("FILTER");
	}
	/**
	 * @description Return the "Filter".
	 *
	 * 
	 * @return String for the Button
	 */
	public static String getFilterTextfieldTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("FILTER-TEXTFIELD");
	}
	/**
	 * @description Return the "Copy".
	 *
	 * @return String for the Button
	 */
	public static String getCopyTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("COPY");
	}
	/**
	 * @description Return the "Paste".
	 *
	 * @return String for the Button
	 */
	public static String getPasteTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("PASTE");
	}
	/**
	 * @description Return the "Save request".
	 *
	 * 
	 * @return String for the Button
	 */
	public static String getSaveRequestTxt() {
		return ResourceBundle.getBundle("com/weltenia/framework/recourses/ManagSysBundle").getString("SAVE_REQUEST");
	}
}
