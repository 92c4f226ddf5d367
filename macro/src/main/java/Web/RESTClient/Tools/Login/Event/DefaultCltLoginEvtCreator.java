/*
 * Keeps registered listeners in an insertion-ordered list and notifies them in that order.
 */
package Web.RESTClient.Tools.Login.Event;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A default implementation of an {@link CltLoginEvtCreator}.
 */
public final class DefaultCltLoginEvtCreator implements CltLoginEvtCreator
{
  /** All registered listeners */
  private ArrayList<CltLoginEvtListener> listeners = null;
  
  /**
   * Creates a new {@link DefaultCltLoginEvtCreator}-object
   */
  public DefaultCltLoginEvtCreator()
  {
    super();
    // Duplicates are allowed, so a listener added twice is notified twice.
    listeners = new ArrayList<CltLoginEvtListener>(2);
  }

  @Override
  public final boolean fireCltLoginEvent(CltLoginEvt evt)
  {
    boolean allReceived = true;
    CltLoginEvtListener current = null;
    Iterator<CltLoginEvtListener> listenerIt;
    
    listenerIt = listeners.iterator();
    
    // Every listener is called even after one returns false; one false makes the result false, and
    // with no listeners the result is true.
    while(listenerIt.hasNext())
    {
      current = listenerIt.next();
      if(!current.receiveCltLoginEvt(evt))
        allReceived = false;
    }
    
    return allReceived;
  }

  @Override
  public final boolean addCltLoginEvtListener(CltLoginEvtListener listener)
  {
    return listeners.add(listener);
  }

  @Override
  public final boolean removeCltLoginEvtListener(CltLoginEvtListener listener)
  {
    // ArrayList removes only the first equal entry and returns false if none exists.
    return listeners.remove(listener);
  }
}
