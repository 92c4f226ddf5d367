/*
 * Download event callback; the default creator treats false as a refusal.
 */
package Web.RESTClient.EventSystem.Download;

public interface RESTClientDwnldEvtListener {


    // Methods:
    public boolean receiveRESTClientDwnldEvt(RESTClientDwnldEvt evt);
}
