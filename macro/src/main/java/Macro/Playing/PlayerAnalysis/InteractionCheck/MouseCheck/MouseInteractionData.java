/*
 * Holds the outcome of one mouse check, which stays DEFAULT until a check assigns a state.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.MouseCheck;

import Macro.Playing.Interaction.InteractionCheckMouseState;

public class MouseInteractionData
{
    public InteractionCheckMouseState interactChkMouseStat = InteractionCheckMouseState.DEFAULT;
}
