/*
 * Keeps an ordered list of PlayerEvtListener objects and delivers each fired PlayerEvt to all of
 * them in registration order, combining their boolean answers into one result.
 */
package Macro.Playing.EventSystem.MacroPlayer;

import java.util.ArrayList;

/*******
 * Implementation for the PlayerEvtCreator interface
 */
public final class DefaultPlayerEvtCreator implements PlayerEvtCreator {

    // The Listeners which are enrolled to receive events
    private ArrayList<PlayerEvtListener> listeners = new ArrayList<PlayerEvtListener>(2);

    /****
     * Fire an event
     *
     */
    @Override
    public final boolean firePlayerEvent(PlayerEvt playerEvt){

        // Starts true, so an empty listener list yields true; any single false answer flips it,
        // but delivery still continues to the remaining listeners.
        boolean b = true;

        for(PlayerEvtListener pel : listeners){
            if(!pel.receivePlayerEvt(playerEvt)){
                b = false;
            }
        }

        return b;
    }

    /*******
     * Add a PlayerEventListener
     *
     * @param pel
     *
     *  return true if OK
     */
    @Override
    public final boolean addPlayerEvtListener(PlayerEvtListener pel){

        // There is no duplicate check, so a listener added twice receives each event twice.
        return listeners.add(pel);
    }

    @Override
    public final boolean removePlayerEvtListener(PlayerEvtListener pel) {
        // Removes only the first matching entry and returns false if the listener was never
        // registered.
        return listeners.remove(pel);
    }
}
