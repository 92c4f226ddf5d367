/*
 * Keeps an ordered list of FalseActionEvt listeners and hands each fired event to all of them. The
 * fire result is true only when every listener answered true, which includes the case of no
 * listeners. Listeners can be removed singly, or all together through removeAllActionEvtListeners.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts;

import java.util.ArrayList;

/**
 * For creating Events; to be used for different Event Types
 */
public final class DefaultFalseActionEvtCreator implements FalseActionEvtCreator {

    /**
     * store all Listeners, that should receive an {@link FalseActionEvt}
     */
    private ArrayList<FalseActionEvtListener> listeners;

    /**
     * Constructor
     */
    public DefaultFalseActionEvtCreator() {

        listeners = new ArrayList<>(2);
    }

    @Override
    public final boolean fireFalseActionEvent(final FalseActionEvt e) {

        boolean allEvts = true;

        boolean bEvt;
        // Every listener runs regardless of earlier false answers, in registration order, once per
        // registration. Adding or removing listeners during the loop throws
        // ConcurrentModificationException.
        for (FalseActionEvtListener l : listeners) {

            bEvt = l.receiveFalseActionEvt(e);
            if (bEvt == false)
                allEvts = false;
        }

        return allEvts;
    }

    @Override
    public final boolean addFalseActionEvtListener(final FalseActionEvtListener l) {
        return listeners.add(l);
    }

    @Override
    public final boolean removeFalseActionEvtListener(final FalseActionEvtListener l) {
        return listeners.remove(l);
    }

    /**
     * Empties the list, after which firing calls nobody and returns true.
     */
    public final void removeAllActionEvtListeners() {
        listeners.clear();
    }
}
