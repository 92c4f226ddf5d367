/*
 * Holds a single process-wide ManagementState behind a lazily created singleton. Because the state
 * lives in a static field, every caller of getState and setState sees the same mode.
 */
package com.bramevan.managementsystem.workflow.konfigmanagement;

public class ConfigManagementServiceTutMngmt {
	
	private static ConfigManagementServiceTutMngmt instance = null;
	private static ManagementState state;
	
	private ConfigManagementServiceTutMngmt() {
		// The constructor runs only when getInstance first creates the instance, so the state is
		// reset to VIEWER only at that point.
		state = ManagementState.VIEWER;
	}
	
	public static ConfigManagementServiceTutMngmt getInstance() {
		if ( instance == null ) {
			instance = new ConfigManagementServiceTutMngmt();
		}
		return instance;
	}
	
	public ManagementState getState() {
		return state;
	}

	public void setState(ManagementState state) {
		ConfigManagementServiceTutMngmt.state = state;
	}

}
