/*
 * Receiver of PlayerInteractionEvt; returning false makes the default creator's fire result false.
 */
package Macro.Playing.EventSystem.PlayerAnalysis;

public interface PlayerInteractionEvtListener {

    public boolean receivePlayerInteractionEvt(PlayerInteractionEvt pie);

}
