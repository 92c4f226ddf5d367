/*
 * Contract for an upload event source: register and unregister listeners, and fire events, each
 * returning a boolean.
 */
package Web.RESTClient.EventSystem.Upload;

public interface RESTClientUpldEvtCreator {


    // Methods:
    public boolean fireRESTClientUpldEvt(RESTClientUpldEvt evt);
    public boolean addRESTClientUpldEvtListener(RESTClientUpldEvtListener listener);
    public boolean removeRESTClientUpldEvtListener(RESTClientUpldEvtListener listener);
}
