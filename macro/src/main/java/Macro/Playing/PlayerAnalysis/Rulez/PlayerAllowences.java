/*
 * Decides whether a player interaction event may be analyzed against a recorded element; every
 * path, including a null event and an activate-window event not recorded as a window activation,
 * returns false.
 */
package Macro.Playing.PlayerAnalysis.Rulez;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.MRE;

public class PlayerAllowences {

	
	public static boolean isAnalysisAllowed(PlayerInteractionEvt evt, MRE mre) {
		if(evt == null)
		{
			return false;
		}
		if(evt.getActionToTake() == ActionToTake.ACTIVATE_WINDOW && mre.getActionRecorded() !=ActRec.WINDOW_ACTIVATED)
		{
			return false;
		}
		return false;
	}

}
