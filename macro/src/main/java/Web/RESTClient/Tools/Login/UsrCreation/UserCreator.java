/*
 * Reports whether a REST client was supplied: false for null, true for any client.
 */
package Web.RESTClient.Tools.Login.UsrCreation;

import com.weltenia.client.WelteniaRESTClient;

public class UserCreator
{
  /**
   * Returns false if no client is given, true otherwise.
   */
  public static boolean createNewUser(WelteniaRESTClient client)
  {
    if(client == null)
      return false;
    
    
    return true;
  }
}
