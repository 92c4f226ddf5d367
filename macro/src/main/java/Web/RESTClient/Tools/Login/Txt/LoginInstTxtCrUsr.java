/*
 * Looks up localized login texts from the Web/BundleWeb resource bundle on each call; a missing
 * key makes getString throw MissingResourceException.
 */
package Web.RESTClient.Tools.Login.Txt;

import java.util.ResourceBundle;

public class LoginInstTxtCrUsr
{
  public static String getTxtChangingPasswordWait()
  {
    String txt;
    ResourceBundle rb = ResourceBundle.getBundle("Web/BundleWeb");
    
    // The key is the English text itself.
    txt = rb.getString("CHANGING PASSWORD, PLEASE WAIT...");
    
    return txt;
  }
  
  
  /**
   * Returns the text displayed in the password mail to the user
   * 
   * @return The localized dialog txt
   */
  public static String getPasswordChangeMailTxt()
  {
    String txt;
    ResourceBundle rb = ResourceBundle.getBundle("Web/BundleWeb");
    
    txt = rb.getString("LoginInstTxtCrUsr.passwordChangeMail");
    
    return txt;
  }

  public static String getTxtLoginFailed()
  {
    String txt;
    ResourceBundle rb = ResourceBundle.getBundle("Web/BundleWeb");
    
    txt = rb.getString("LoginInstTxtCrUsr.loginFailed");
    
    return txt;
  }
}
