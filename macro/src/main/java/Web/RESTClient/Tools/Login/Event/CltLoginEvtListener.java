/*
 * Receiving side of the login event pattern: an implementation is called once per fired
 * CltLoginEvt and reports through its boolean whether it handled the event.
 */
package Web.RESTClient.Tools.Login.Event;

public interface CltLoginEvtListener
{
  /**
   * This is called when a {@link CltLoginEvtCreator} fires a
   * {@link CltLoginEvt}.
   * 
   * @param evt The {@link CltLoginEvt} that {@link CltLoginEvtCreator} get the
   * answer for
   * 
   * @return True if this {@link CltLoginEvtListener} received the 
   * {@link CltLoginEvt} and reacted correctly and false if something went 
   * wrong, e.g. an exception occured.
   */
  public boolean receiveCltLoginEvt(CltLoginEvt evt);
}
