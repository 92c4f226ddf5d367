/*
 * Shared login state lives in sPw and sPwHash: a successful login sets both, logout clears them
 * and a password change replaces them. Listeners on loginEvtCr learn the outcome as LOGGED_IN,
 * LOGIN_IN_FAILED, TIMEOUT or DEFAULT. The public state-changing methods are synchronized, so
 * these steps never interleave.
 */
package Web.RESTClient.Tools.Login;

import MainProgram.Config.UserSettings;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.LoginDlg;

import Web.RESTClient.Tools.Login.Event.CltLoginEvt;
import Web.RESTClient.Tools.Login.Event.CltLoginState;
import Web.RESTClient.Tools.Login.Event.DefaultCltLoginEvtCreator;
import Web.RESTClient.Tools.Login.Txt.LoginInstTxtCrUsr;

import com.sun.jersey.api.client.ClientHandlerException;
import com.weltenia.client.WelteniaRESTClient;

import java.awt.EventQueue;

/**
 * Logs the user in at the server: with the saved user name and password when saving is switched on,
 * else through the LoginDlg, shown again after a refused login until one succeeds or the user cancels.
 * Every worker listens to loginEvtCr for the resulting login state.
 */
public class LoginInst
{
  private static final String USER_KEY = "LoginInst.user";
  private static final String PW_KEY = "LoginInst.pw";

  public DefaultCltLoginEvtCreator loginEvtCr = new DefaultCltLoginEvtCreator();

  private WelteniaRESTClient client = null;
  private String sPwHash = null;
  private String sPw = null;

  public LoginInst(WelteniaRESTClient client)
  {
    this.client = client;
  }

  public synchronized boolean loginToServer(boolean bSaveLogin)
  {
    try
    {
      String sUser = UserSettings.getProperty(USER_KEY);
      String sSavedPw = UserSettings.getProperty(PW_KEY);
      // The saved credentials are tried only once. If the server refuses them, control falls
      // through to the dialog loop.
      if (WelteNiaMainApp.WelteNiaConfiguration.getbSaveUserPw() && sUser != null && sSavedPw != null
          && client.login(sUser, sSavedPw))
        return loggedIn(sSavedPw);

      String sInfoText = null;
      while (true)
      {
        LoginDlg loginDlg = new LoginDlg(null, true, bSaveLogin);
        loginDlg.setLocationRelativeTo(null);
        if (sInfoText != null)
          loginDlg.setInfoText(sInfoText);
        // The dialog is shown on the event thread while this thread polls every 100 ms. If this
        // method ran on the event thread, the queued setVisible could never run and the loop would
        // not end.
        EventQueue.invokeLater(() -> loginDlg.setVisible(true));
        while (!loginDlg.isbNextStep())
          Thread.sleep(100);
        loginDlg.closeDlg();
        // Cancelling the dialog, or any status other than RET_OK, ends the attempt with
        // LOGIN_IN_FAILED.
        if (loginDlg.getReturnStatus() != LoginDlg.RET_OK)
        {
          loginEvtCr.fireCltLoginEvent(new CltLoginEvt(CltLoginState.LOGIN_IN_FAILED));
          return false;
        }
        if (client.login(loginDlg.getUserName(), loginDlg.getPW()))
        {
          WelteNiaMainApp.WelteNiaConfiguration.setbSaveUserPw(loginDlg.isSave());
          // Unchecking save clears both stored values with empty strings and sets the config flag
          // to false.
          UserSettings.setProperty(USER_KEY, loginDlg.isSave() ? loginDlg.getUserName() : "");
          UserSettings.setProperty(PW_KEY, loginDlg.isSave() ? loginDlg.getPW() : "");
          UserSettings.savePreferences();
          return loggedIn(loginDlg.getPW());
        }
        // After a refused login the loop shows a fresh dialog carrying the failure text.
        sInfoText = LoginInstTxtCrUsr.getTxtLoginFailed();
      }
    }
    catch (ClientHandlerException | InterruptedException e)
    {
      // Both a client handling error and an interrupt during polling are reported as TIMEOUT.
      loginEvtCr.fireCltLoginEvent(new CltLoginEvt(CltLoginState.TIMEOUT));
      return false;
    }
  }

  private boolean loggedIn(String sPw)
  {
    this.sPw = sPw;
    // getsPwHash returns null until this runs.
    this.sPwHash = LoginSecurity.calcHash(sPw);
    loginEvtCr.fireCltLoginEvent(new CltLoginEvt(CltLoginState.LOGGED_IN));
    return true;
  }

  public synchronized boolean logoutFromServer()
  {
    client.logout();
    sPw = null;
    sPwHash = null;
    loginEvtCr.fireCltLoginEvent(new CltLoginEvt(CltLoginState.DEFAULT));
    return true;
  }

  public synchronized boolean changePassword(String sNewPw)
  {
    if (!client.changePassword(sNewPw))
      return false;
    // The stored password is replaced only when it equals the session password, that is, when the
    // saved login is in use.
    if (sPw != null && sPw.equals(UserSettings.getProperty(PW_KEY)))
    {
      UserSettings.setProperty(PW_KEY, sNewPw);
      UserSettings.savePreferences();
    }
    sPw = sNewPw;
    sPwHash = LoginSecurity.calcHash(sNewPw);
    return true;
  }

  public String getsPwHash()
  {
    return sPwHash;
  }
}
