/*
 * Carries one CltLoginState describing a login outcome to CltLoginEvtListener callbacks.
 */
package Web.RESTClient.Tools.Login.Event;

public class CltLoginEvt
{
  private CltLoginState type = CltLoginState.DEFAULT;
  
  
  public CltLoginEvt(CltLoginState type)
  {
    super();
    this.type = type;
  }
  
  
  public CltLoginState getType()
  {
    return type;
  }
}
