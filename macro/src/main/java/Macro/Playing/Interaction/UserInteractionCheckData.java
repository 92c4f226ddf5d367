/*
 * Holds a user-interaction check result: a pass flag, false by default, with optional keyboard and
 * mouse data, both null.
 */
package Macro.Playing.Interaction;

import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.KeyboardInteractionData;
import Macro.Playing.PlayerAnalysis.InteractionCheck.MouseCheck.MouseInteractionData;

public class UserInteractionCheckData {
	public boolean bUserInteractionOK = false;
	public KeyboardInteractionData keybdIntractDat = null;
	public MouseInteractionData mouseIntractDat = null;
}
