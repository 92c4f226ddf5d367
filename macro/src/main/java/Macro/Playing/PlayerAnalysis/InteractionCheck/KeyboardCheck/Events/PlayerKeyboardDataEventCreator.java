/*
 * Contract for a source of PlayerKeyboardData events: listeners are added or removed, and firing
 * hands one data object to each of them.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.Events;

public interface PlayerKeyboardDataEventCreator
{
    public boolean firePlayKbdDatEvt(PlayerKeyboardData pkbDat);
    public boolean addPlayerKeyboardDataListenerListener(PlayerKeyboardDataListener pkbDatL);
    public boolean removePlayerKeyboardDataListenerListener(PlayerKeyboardDataListener pkbDatL);
}
