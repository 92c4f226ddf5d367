/*
 * Validates the registration form while the user types and submits it when the user confirms. The
 * dialog's document listeners pass each field's full text to the matching *Changed method, which
 * resets that field's flags, lets updateRegisterButton enable registration only when all five
 * flags hold, and has the dialog show a label text reflecting the result. doCloseDlg then reads
 * the entries from the dialog and sends them to the REST client, closing the dialog on success and
 * keeping it open otherwise.
 */
package Web.RESTClient.Tools.Login.UsrCreation;

import MainProgram.Config.Options.ChangePw.Txt.ChangePwTxtCrUsr;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.OKDialog;
import PelteDor.GUITools.Frames.FramePositioningServices;

import Web.RESTClient.Tools.Login.UsrCreation.Txt.UsrCreatorTxtCrUsr;

import com.sun.jersey.api.client.ClientHandlerException;
import com.weltenia.client.WelteniaRESTClient;

import java.util.Locale;

import javax.swing.JFrame;

import org.apache.commons.lang.StringUtils;

public class UsrCreatorController
{
  /**
   * Kept so each password handler can compare its field with the other; null until that field
   * first changes.
   */
  private String newPassword = null;
  private String retypedPassword = null;
  
  /**
   * All start false, matching the register button, which the dialog creates disabled.
   */
  private boolean userNameValid = false;
  private boolean emailValid = false;
  private boolean passwordLengthValid = false;
  private boolean passwordHasDigit = false;
  private boolean passwordsMatch = false;
  
  private UsrCreatorDlg dialog = null;
  
  private WelteniaRESTClient client = null;
  
  /** The return status after the dialog is closed */
  public static final int RET_CANCEL = 0;
  public static final int RET_OK = 1;
  public static final int OPENED = 2;
  /**
   * Stays OPENED until a registration succeeds, then takes the code given to doCloseDlg.
   */
  private int returnStatus = OPENED;
  
  
  public UsrCreatorController(JFrame frame, WelteniaRESTClient client)
  {
    super();
    this.client = client;
    dialog = new UsrCreatorDlg(frame, true, this);
    FramePositioningServices.centerDialog(dialog, false);
    dialog.setVisible(true);
  }
  
  
  /**
   * Called when the username in the text field changed
   */
  public void userNameChanged(String userName)
  {
    if(userName == null)
      return;


    // At least five characters: "alice" passes, "bob" fails.
    if(userName.length() >= 5)
      userNameValid = true;
    else
      userNameValid = false;


    updateRegisterButton();
    dialog.setUserNameLblTxt(UsrCreatorTxtCrUsr.getTxtUserNameLblTxt(
        userNameValid));
  }
  
  
  /**
   * Checks if the user e-mail address was set correctly and is valid. This
   * is a simple check and does not necessarily mean that the e-mail address
   * also really exists inside the world wide web.
   * 
   * @param email The e-mail address as string to check validity from
   */
  public void emailChanged(String email)
  {
    if(email == null)
      return;

    String[] parts;
    int localPartFound = 0;
    int domainNameFound = 0;
    int tldFound = 0;

    emailValid = false;

    if(email.contains("@"))
    {
      parts = email.split("@");
      
      if(parts.length == 2)
      {
        if(parts[0] != null && parts[0].length() > 0)
          localPartFound = 1;        

        if(parts[1] != null && parts[1].length() > 3 && parts[1].contains("."))
        {
          String[] domainParts;
          
          // split takes a regular expression, so the dot is escaped; only the first two pieces are
          // checked.
          domainParts = parts[1].split("\\.");
          
          if(domainParts.length > 1)
          {
            if(!domainParts[0].isEmpty())
              domainNameFound = 1;

            if(domainParts[1].length() > 1)
              tldFound = 1;
          }
        }

        if(localPartFound != 0 && domainNameFound != 0 && tldFound != 0)
          emailValid = true;
        else
          emailValid = false;
      }    
    }
    else
      emailValid = false;


    updateRegisterButton();
    dialog.setEmailLblTxt(UsrCreatorTxtCrUsr.getTxtEmailLblTxt(emailValid));
  }
  
  
  /**
   * Called when the password in the text field changed
   */
  public void newPwChanged(char[] chars)
  {
    newPassword = String.valueOf(chars);
    
    // More than seven means at least eight characters, so "abcdefg1" passes both the length and
    // the digit check.
    if(newPassword.length() > 7)
      passwordLengthValid = true;
    else
      passwordLengthValid = false;
    
    if(StringUtils.containsAny(newPassword, "0123456789"))
      passwordHasDigit = true;
    else
      passwordHasDigit = false;

    // Also recomputed in newPwRetypedChanged because either field may change last; until the
    // retype field is edited retypedPassword is null and equals gives false.
    if(newPassword.equals(retypedPassword))
      passwordsMatch = true;
    else
      passwordsMatch = false;
      
    
    updateRegisterButton();
    dialog.setPwGuideLblTxt(ChangePwTxtCrUsr.getTxtNewPwLbl(
        passwordLengthValid, passwordHasDigit, passwordsMatch));
  }
  
  
  /**
   * Called when the retyped password in the text field changed
   */
  public void newPwRetypedChanged(char[] chars)
  {
    retypedPassword = String.valueOf(chars);
    
    
    if(retypedPassword.equals(newPassword))
      passwordsMatch = true;
    else
      passwordsMatch = false;
    
    updateRegisterButton();
    dialog.setPwGuideLblTxt(ChangePwTxtCrUsr.getTxtNewPwLbl(
        passwordLengthValid, passwordHasDigit, passwordsMatch));
  }
  
  
  /**
   * Call this to close the dialog with the given status. This either
   * calls the user registration stuff, then accepts the re-try of
   * registration or the whole window closes
   * 
   * @param returnCode
   */
  public void doCloseDlg(int returnCode)
  {
    if(returnCode == RET_CANCEL)
    {
      disposeDlg();
      return;
    }
    
    
    //Do user registration and then close window if register succeeded
    char[] password;
    String userName;
    String email;
    String language;
    boolean registerNewUser;
    
    
    password = dialog.getPw();
    userName = dialog.getUserName();
    email = dialog.getEmail();
    // ISO language code of the JVM default locale, e.g. "de".
    language = Locale.getDefault().getLanguage();
    
    try
    {
      registerNewUser = client.registerNewUser(userName, String.valueOf(password), email, language);
    }
    catch(ClientHandlerException e)
    {
      // The dialog stays open with returnStatus unchanged, so the user can press register again.
      WelteNiaMainApp.getClientManager().showConnectionErrorDlg();
      return;
    }
    
    if(registerNewUser)
    {     
      // Disposed before the success message appears, so only that message remains on screen.
      returnStatus = returnCode;
      disposeDlg();
    
      OKDialog okDialog = new OKDialog(true, UsrCreatorTxtCrUsr.getTxtRegistrationSuccessful());
      okDialog.setVisible(true);     
    }
    else
    {
      // registerNewUser returned false: the form stays open for corrections.
      OKDialog okDialog = new OKDialog(true, UsrCreatorTxtCrUsr.getTxtRegistrationFailed());
      okDialog.setVisible(true);   
    }
  }
  
  
  /**
   * Hides and disposes the dialog.
   */
  private void disposeDlg()
  {
    dialog.setVisible(false);
    dialog.dispose();
    // Cleared so this controller holds no reference to the closed window.
    dialog = null;
  }
  

  public int getReturnStatus()
  {
    return returnStatus;
  }
  
  
  private void updateRegisterButton()
  {
    // Any single failing check keeps the button disabled.
    if(passwordLengthValid && passwordHasDigit && passwordsMatch && userNameValid && emailValid)
      dialog.setRegisterBtnEnabled(true);
    else
      dialog.setRegisterBtnEnabled(false);
  }
}
