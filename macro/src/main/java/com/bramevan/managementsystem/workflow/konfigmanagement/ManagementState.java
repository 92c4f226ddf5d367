/*
 * The two modes tracked by ConfigManagementServiceTutMngmt; VIEWER is the initial one.
 */
package com.bramevan.managementsystem.workflow.konfigmanagement;

public enum ManagementState {
	
	CREATOR,
	VIEWER;

}
