/*
 * Contract for a download event source: register and unregister listeners, and fire events to
 * them, each returning a boolean.
 */
package Web.RESTClient.EventSystem.Download;

public interface RESTClientDwnldEvtCreator {


    // Methods:
    public boolean fireRESTClientDwnldEvt(RESTClientDwnldEvt evt);
    public boolean addRESTClientDwnldEvtListener(RESTClientDwnldEvtListener listener);
    public boolean removeRESTClientDwnldEvtListener(RESTClientDwnldEvtListener listener);
}
