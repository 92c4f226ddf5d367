/*
 * Holds no state; its constructor accepts a window analysis and does not use it.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck;

import Macro.Playing.PlayerAnalysis.Window.PlayerWindowAnalysis;

public class MPModifierAnalysis
{
    public MPModifierAnalysis(PlayerWindowAnalysis analysis)
    {
    }
}
