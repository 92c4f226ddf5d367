/*
 * Keeps an ordered list of PlayAnErrEvt listeners and delivers each fired event to all of them.
 * Firing reports true only when every listener returned true, and it is also true when no listener
 * is registered.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.AnErr;

import java.util.ArrayList;

/**
 * For creating Events; to be used for different Event Types
 */
public final class DefaultPlayAnErrEvtCreator implements PlayAnErrEvtCreator {

    /**
     * store all Listeners, that should receive an {@link PlayAnErrEvt}
     */
    private ArrayList<PlayAnErrEvtListener> listeners;

    /**
     * Constructor
     */
    public DefaultPlayAnErrEvtCreator() {

        listeners = new ArrayList<>(2);
    }

    @Override
    public final boolean firePlayAnErrEvent(final PlayAnErrEvt e) {

        boolean allEvts = true;

        boolean bEvt;
        // Every listener is called, even after one returns false, in registration order. A
        // listener added twice is called twice. Adding or removing listeners on this creator from
        // inside a callback makes the ArrayList iterator throw ConcurrentModificationException.
        for (PlayAnErrEvtListener l : listeners) {

            bEvt = l.receivePlayAnErrEvt(e);
            if (bEvt == false)
                allEvts = false;
        }

        return allEvts;
    }

    @Override
    public final boolean addPlayAnErrEvtListener(final PlayAnErrEvtListener l) {
        return listeners.add(l);
    }

    @Override
    public final boolean removePlayAnErrEvtListener(final PlayAnErrEvtListener l) {
        return listeners.remove(l);
    }
}
