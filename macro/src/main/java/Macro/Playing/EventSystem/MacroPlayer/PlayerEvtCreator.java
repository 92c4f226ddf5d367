/*
 * Contract for publishing PlayerEvt objects; DefaultPlayerEvtCreator implements it by returning
 * true from firePlayerEvent only when every listener returns true.
 */
package Macro.Playing.EventSystem.MacroPlayer;

public interface PlayerEvtCreator {

    /**
     * Fire an Event
     *
     * @param playerEvt
     */
    public boolean firePlayerEvent(PlayerEvt playerEvt);

    /**
     * Add a PlayerEvtListener
     *
     * @param pel
     */
    public boolean addPlayerEvtListener(PlayerEvtListener pel);

    /****
     * Remove a PlayerEvtListener
     *
     * @param pel
     */
    public boolean removePlayerEvtListener(PlayerEvtListener pel);

}
