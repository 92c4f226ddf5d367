/*
 * Contract for publishing PlayerInteractionEvt objects; DefaultPlayerInteractionEvtCreator
 * implements it, delivering to each registered listener and returning true only if all of them
 * return true.
 */
package Macro.Playing.EventSystem.PlayerAnalysis;

public interface PlayerInteractionEvtCreator {

    /**
     * Fire an Event
     *
     * @param macPlayIntractEvt
     */
    public boolean firePlayerInteractionEvent(PlayerInteractionEvt macPlayIntractEvt);

    public boolean addPlayerInteractionEvtListener(PlayerInteractionEvtListener pel);

    public boolean removePlayerInteractionEvtListener(PlayerInteractionEvtListener pel);

}
