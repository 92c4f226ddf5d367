/*
 * Upload event callback; the default creator treats false as a refusal.
 */
package Web.RESTClient.EventSystem.Upload;

public interface RESTClientUpldEvtListener {

    // Methods:
    public boolean receiveRESTClientUpldEvt(RESTClientUpldEvt evt);
}
