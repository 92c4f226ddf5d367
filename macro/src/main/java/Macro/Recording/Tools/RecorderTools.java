package Macro.Recording.Tools;

import Macro.Input.Mouse.MouseState;
import Macro.Recording.MRE;

/**
 * Tools about the state of the recording (used by the recorder and the player)
 */
public class RecorderTools {

	/**
	 * Tells if the mouse cursor shows a wait state (hourglass / app starting)
	 * @param mre element whose mouse state is checked; null = the current cursor, whose shape this OS layer does not report
	 * @return true if the program under the cursor is busy
	 */
	public static boolean isCurrentMouseInWaitState(MRE mre) {
		MouseState mouseState = mre != null ? mre.mouseState : null;
		return (mouseState == MouseState.WAIT || mouseState == MouseState.APPSTARTING);
	}
}
