/*
 * Callback that receives each PlayerKeyboardData fired by its event creator.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.Events;

public interface PlayerKeyboardDataListener
{
    public boolean receivePlayerKeyboardData(PlayerKeyboardData pkbDat);
}
