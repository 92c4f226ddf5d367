/*
 * Holds a lazily created shared instance whose detect method does nothing.
 */
package RuleBase.processing.playing.window;

public class WorkflowPopupWindowDetection {

	private static WorkflowPopupWindowDetection instance = null;

	public void detect() {

	}

	public static WorkflowPopupWindowDetection getInstance() {
		if (instance == null) {
			instance = new WorkflowPopupWindowDetection();
		}
		return instance;
	}

}
