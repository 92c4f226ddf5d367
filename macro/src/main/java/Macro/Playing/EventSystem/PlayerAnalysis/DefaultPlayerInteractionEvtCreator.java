/*
 * Dispatches PlayerInteractionEvt objects to a list of listeners in registration order. Firing
 * returns true only if every listener returned true, and removeAllListeners empties the list in
 * one step.
 */
package Macro.Playing.EventSystem.PlayerAnalysis;

import java.util.ArrayList;

/****
 * Implementation of the PlayerInteractionEvtCreator
 */
public final class DefaultPlayerInteractionEvtCreator implements PlayerInteractionEvtCreator {

    // The Listeners which are enrolled to receive events
    private ArrayList<PlayerInteractionEvtListener> listeners = new ArrayList<PlayerInteractionEvtListener>(2);

    /****
     * Method to fire an event
     *
     * @param macPlayIntractEvt
     *
     * return true, if OK
     */
    @Override
    public final boolean firePlayerInteractionEvent(PlayerInteractionEvt macPlayIntractEvt){

        // With no listeners the loop never runs and the method returns true; a false answer does
        // not stop delivery to later listeners.
        boolean b = true;

        for(PlayerInteractionEvtListener pel : listeners){

            if(pel.receivePlayerInteractionEvt(macPlayIntractEvt) == false){

                b = false;
            }
        }

        return b;
    }

    /*****
     * Add a PlayerInteractionEvtListener
     *
     * @param pel
     */
    @Override
    public final boolean addPlayerInteractionEvtListener(PlayerInteractionEvtListener pel){

        // There is no duplicate check, so a listener added twice is called twice per event.
        return listeners.add(pel);
    }

    /*****
     * Method to remove a listener
     *
     * @param pel
     *
     * @return true, if OK
     */
    @Override
    public final boolean removePlayerInteractionEvtListener(PlayerInteractionEvtListener pel){

        // Removes only the first equal entry and returns false when the listener is absent.
        return listeners.remove(pel);
    }

    public final void removeAllListeners(){

        // This method is not part of PlayerInteractionEvtCreator, so callers need the concrete
        // type to use it.
        listeners.clear();

    }
}
