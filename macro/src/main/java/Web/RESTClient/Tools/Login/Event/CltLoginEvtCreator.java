/*
 * Declares the publishing side of the login event pattern: implementations keep the
 * CltLoginEvtListener objects registered through add and dropped through remove, and
 * fireCltLoginEvent hands one CltLoginEvt to each of them, folding their boolean replies into a
 * single result. A listener must be registered before an event is fired to receive it; the
 * interface itself fixes neither notification order nor thread use.
 */
package Web.RESTClient.Tools.Login.Event;

public interface CltLoginEvtCreator
{
  /**
   * Fires the given {@link CltLoginEvt} so that any 
   * {@link CltLoginEvtListener} that has registered itself at the 
   * {@link #addCltLoginEvtListener(CltLoginEvtListener)} method can react on
   * the event.
   * 
   * @param evt The {@link CltLoginEvt} to fire
   * 
   * @return True if all registered {@link CltLoginEvtListener}s returned true,
   * when they were notified, or false otherwise.
   */
  public boolean fireCltLoginEvent(CltLoginEvt evt);
  
  /**
   * Adds a {@link CltLoginEvtListener} to this
   * {@link CltLoginEvtCreator} to listen for all created events from this
   * {@link CltLoginEvtCreator}
   * 
   * @param listener The {@link CltLoginEvtListener} to add
   * 
   * @return {@link Boolean#TRUE} if adding the listener was successful, 
   * {@link Boolean#FALSE} otherwise
   */
  public boolean addCltLoginEvtListener(CltLoginEvtListener listener);
  
  /**
   * Removes a {@link CltLoginEvtListener} from this
   * {@link CltLoginEvtCreator}, so that it no longer listens for the events
   * created by this {@link CltLoginEvtCreator}
   * 
   * @param listener The {@link CltLoginEvtListener} to remove
   * 
   * @return {@link Boolean#TRUE} if the remove call was successful, 
   * {@link Boolean#FALSE} otherwise
   */
  public boolean removeCltLoginEvtListener(CltLoginEvtListener listener);
}
