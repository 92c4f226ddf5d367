/*
 * Keeps an ordered list of BackFallEvt listeners and delivers each fired event to all of them.
 * Firing returns true only if every listener returned true, and also when the list is empty.
 * Listeners can be removed one at a time or all at once.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.BackFall;

import java.util.ArrayList;

/**
 * For creating Events; to be used for different Event Types
 */
public final class DefaultBackFallEvtCreator implements BackFallEvtCreator {

    /**
     * store all Listeners, that should receive an {@link BackFallEvt}
     */
    private ArrayList<BackFallEvtListener> listeners;

    /**
     * Constructor
     */
    public DefaultBackFallEvtCreator() {

        listeners = new ArrayList<>(2);
    }

    @Override
    public final boolean fireBackFallEvent(final BackFallEvt e) {

        boolean allEvts = true;

        boolean bEvt;
        // No short-circuit: later listeners still run after a false answer. Duplicates receive the
        // event once per registration. Changing the list from inside a callback throws
        // ConcurrentModificationException.
        for (BackFallEvtListener l : listeners) {

            bEvt = l.receiveBackFallEvt(e);
            if (bEvt == false)
                allEvts = false;
        }

        return allEvts;
    }

    @Override
    public final boolean addBackFallEvtListener(final BackFallEvtListener l) {
        return listeners.add(l);
    }

    @Override
    public final boolean removeBackFallEvtListener(final BackFallEvtListener l) {
        return listeners.remove(l);
    }

    /**
     * Drops every registration; later fires reach no one and return true.
     */
    public final void removeAlBackFallEvtListeners() {
        listeners.clear();
    }
}
