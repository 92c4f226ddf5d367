/*
 * Checks that the edit and delete verdicts of VerifyCurrentObjectStates follow the management
 * state set on the ConfigManagementServiceTutMngmt singleton, by switching one unchanged folder
 * between VIEWER and CREATOR.
 */
package Macro.managementsystem.checking;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.managementsystem.objects.TutorialFolder;

import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;

import org.junit.jupiter.api.Test;

class VerifyCurrentObjectStatesTest {

	@Test
	void viewerStateRefusesEditsAndDeletes() {
		VerifyCurrentObjectStates verify = new VerifyCurrentObjectStates();
		TutorialFolder folder = new TutorialFolder();

		// The state lives in a process-wide singleton, so this setting stays in effect for any
		// later test in the same run.
		ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.VIEWER);
		assertFalse(verify.isEditable(folder));
		assertFalse(verify.isDeletePermitted(folder));

		ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.CREATOR);
		assertTrue(verify.isEditable(folder));
	}
}
