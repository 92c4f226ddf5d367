/*
 * Keeps an ordered list of download event listeners and hands each fired event to every one of
 * them in the order they were added. Firing returns true only when no listener returned false.
 * Listeners can be added and removed at any time between firings.
 */
package Web.RESTClient.EventSystem.Download;

import java.util.ArrayList;

public final class DefaultRESTClientDwnldEvtCreator implements RESTClientDwnldEvtCreator {

    // Attributes:
    private ArrayList<RESTClientDwnldEvtListener> listeners;

    // Constructors:
    public DefaultRESTClientDwnldEvtCreator() {
        // REST Client Downloader event Listeners array.
        this.listeners = new ArrayList<>(2);
    }

    // Inherited by RESTClientDwnldEvtCreator:
    @Override
    public final boolean fireRESTClientDwnldEvt(RESTClientDwnldEvt evt) {
        boolean receivedonall = true;
        // Delivery goes on after a listener returns false, so a refusal never hides the event from
        // later listeners; with no listeners the result is true.
        for (RESTClientDwnldEvtListener listener : this.listeners) {
            if (!listener.receiveRESTClientDwnldEvt(evt)) {
                receivedonall = false;
            }
        }
        return receivedonall;
    }

    @Override
    public final boolean addRESTClientDwnldEvtListener(RESTClientDwnldEvtListener listener) {
        // ArrayList.add always returns true and accepts duplicates, so a listener added twice gets
        // each event twice.
        return this.listeners.add(listener);
    }

    @Override
    public final boolean removeRESTClientDwnldEvtListener(RESTClientDwnldEvtListener listener) {
        // Removes only the first entry equal to the argument and returns false when none matches.
        return this.listeners.remove(listener);
    }
}
