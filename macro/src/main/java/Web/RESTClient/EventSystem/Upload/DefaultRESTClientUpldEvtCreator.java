/*
 * Upload counterpart of the download event fan-out. It keeps listeners in insertion order and
 * passes each fired upload event to all of them, returning true only if none returned false.
 * Unlike the download creator, it skips null listener entries while firing.
 */
package Web.RESTClient.EventSystem.Upload;

import java.util.ArrayList;

public final class DefaultRESTClientUpldEvtCreator implements RESTClientUpldEvtCreator {

    // Attributes:
    private ArrayList<RESTClientUpldEvtListener> listeners;

    // Constructors:
    public DefaultRESTClientUpldEvtCreator() {
        // REST Client Uploader event Listeners array.
        this.listeners = new ArrayList<>(2);
    }

    // Inherited by RESTClientUpldEvtCreator:
    @Override
    public final boolean fireRESTClientUpldEvt(RESTClientUpldEvt evt) {
        boolean receivedonall = true;
        if(listeners != null){
            for (RESTClientUpldEvtListener listener : this.listeners) {
                // add accepts null, so null entries can be present; they are skipped and never
                // make the result false.
                if(listener != null){
                    // A false return only clears the flag; the remaining listeners still receive
                    // the event.
                    if (!listener.receiveRESTClientUpldEvt(evt)) {
                        receivedonall = false;
                    }
                }
            }
        }
        return receivedonall;
    }

    @Override
    public final boolean addRESTClientUpldEvtListener(RESTClientUpldEvtListener listener) {
        return this.listeners.add(listener);
    }

    @Override
    public final boolean removeRESTClientUpldEvtListener(RESTClientUpldEvtListener listener) {
        // Deletes only the first equal entry, returning false when no entry matches.
        return this.listeners.remove(listener);
    }
}
