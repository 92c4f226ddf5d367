/*
 * Controls the change-password dialog: it checks the three password fields as the user types and,
 * on OK, sends the new password through the client manager. The constructor starts a background
 * login, then shows ChangePwDlgView. The view's listeners call oldPwChanged, newPwChanged and
 * newPwRetypedChanged, which keep flags that decide whether OK is enabled and which hints the
 * labels show. doCloseDlg ends the dialog and sets returnStatus, which callers read with
 * getReturnStatus.
 */
package MainProgram.Config.Options.ChangePw;

import MainProgram.Config.Options.ChangePw.Txt.ChangePwTxtCrUsr;
import MainProgram.WelteNiaMainApp;

import Web.RESTClient.ClientManager;
import Web.RESTClient.Tools.Login.LoginSecurity;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

public class ChangePwCntr {

    
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    public static final int OPENED = 2;
    /**
     * Set to the OK value only when the change succeeded, or when the user gave up after a
     * failure.
     */
    private int returnStatus = OPENED;
    private String oldPw = null;
    private boolean oldPwMatches = false;
    private String newPw = null;
    private String retypedPw = null;
    private boolean newPwLengthOk = false;
    private boolean newPwHasDigit = false;
    private boolean newPwsMatch = false;
    private ChangePwDlgView dlgView = null;
    private ClientManager clientManager = null;

    /**
     *
     * @param parent
     */
    public ChangePwCntr(JFrame parent) {
        
        clientManager = WelteNiaMainApp.getClientManager();
        dlgView = new ChangePwDlgView(parent, true, this);
        // Logs in on its own thread so the dialog opens without waiting; the old-password check
        // reads the client manager's stored hash while this thread may still be running.
        final Thread threadLogin = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!clientManager.isLoggedIn()) {
                    clientManager.loginToServer(false);
                }
            }
        }, "LoggingInThread");
        threadLogin.start();
        
        dlgView.setVisible(true);
    }

    /**
     * Is called on every event where the content of the old password field has
     * changed. Checks if old pw was ok and prints a message if not.
     *
     * @param password
     */
    public void oldPwChanged(char[] password) {

        oldPw = String.valueOf(password);
        // Only the hash of the typed text is compared with the stored hash.
        if (LoginSecurity.calcHash(oldPw).equals(clientManager.getPwHash())) {

            oldPwMatches = true;
        } else {

            oldPwMatches = false;
        }
        // The status label is left alone until a new-password field has been edited; from then on
        // newPwChanged also shows the old-password result.
        if (fieldsTouched) {

            dlgView.setOkBtnEnabled(newPwLengthOk && newPwHasDigit && newPwsMatch && oldPwMatches);
            if (oldPwMatches) {

                dlgView.setOldPwLblTxt(ChangePwTxtCrUsr.getTxtOldPasswdOk());
            } else {

                dlgView.setOldPwLblTxt(ChangePwTxtCrUsr.getTxtOldPasswdFailed());
            }
        }
    }
    /**
     * Tells whether one of the new password fields has been touched yet
     */
    private boolean fieldsTouched = false;

    /**
     *  Is called whenever the input field for a new password is changed
     *  - When textfields are updated, the string is compared to the demands
     *     and the user will be informed about it
     *
     * @param password
     */
    public void newPwChanged(char[] password) {

        fieldsTouched = true;
        newPw = String.valueOf(password);
        // Length is counted after trimming: abc12345 has 8 characters and passes, while " abc1234
        // " trims to 7 and fails.
        if (newPw.trim().length() > 7) {

            newPwLengthOk = true;
        } else {

            newPwLengthOk = false;
        }
        // Any ASCII digit from 0 to 9 meets the digit rule.
        if (StringUtils.containsAny(newPw, "0123456789")) {

            newPwHasDigit = true;
        } else {

            newPwHasDigit = false;
        }
        // retypedPw stays null until the retype field is first edited, so the pair cannot match
        // before then.
        if (newPw.equals(retypedPw)) {

            newPwsMatch = true;
        } else {

            newPwsMatch = false;
        }
        // In this handler the old password must also match before OK is enabled.
        if (newPwLengthOk && newPwHasDigit && newPwsMatch && oldPwMatches) {

            dlgView.setOkBtnEnabled(true);
        } else {

            dlgView.setOkBtnEnabled(false);
        }
        if (oldPwMatches) {

            dlgView.setOldPwLblTxt(ChangePwTxtCrUsr.getTxtOldPasswdOk());
        } else {

            dlgView.setOldPwLblTxt(ChangePwTxtCrUsr.getTxtOldPasswdFailed());
        }

        // always update the info message
        dlgView.setNewPwGuideLblTxt(ChangePwTxtCrUsr.getTxtNewPwLbl(
                newPwLengthOk, newPwHasDigit, newPwsMatch));
    }

    /**
     * Is called whenever the pw retype pw field is changed
     * - enables the button if the typed pws are matching and key constraints 
     *    are matching, updates the text in textinfo field
     * 
     * @param retypedPasswd
     */
    public void newPwRetypedChanged(char[] retypedPasswd) {

        fieldsTouched = true;
        retypedPw = String.valueOf(retypedPasswd);
        // Only the match flag is recomputed; the length and digit flags keep the values set by the
        // last newPwChanged call.
        if (retypedPw.equals(newPw)) {

            newPwsMatch = true;
        } else {

            newPwsMatch = false;
        }
        // In this handler the old password must also match before OK is enabled.
        if (newPwLengthOk && newPwHasDigit && newPwsMatch && oldPwMatches) {

            dlgView.setOkBtnEnabled(true);
        } else {

            dlgView.setOkBtnEnabled(false);
        }
        dlgView.setNewPwGuideLblTxt(ChangePwTxtCrUsr.getTxtNewPwLbl(
                newPwLengthOk, newPwHasDigit, newPwsMatch));
    }

    /**
     * - Is called when pressing the Cancel- or Ok- button.
     * - On Ok, tries to change the password and informs the user about the result
     * - Closes the dialog
     *
     * @param arg the intend to close the dialog (RET_OK, RET_CANCEL)
     */
    public void doCloseDlg(int arg) {

        // Cancel closes the dialog without touching returnStatus.
        if(arg==RET_CANCEL) {
            closeDialog();
            
        } else {

            // The password sent is read again from the view rather than taken from newPw.
            String userInputPasswd = String.valueOf(dlgView.getNewPw());
            if (clientManager.changePassword(userInputPasswd)) {
            
                // Show that the password was changed
                JOptionPane.showMessageDialog(dlgView, 
                        ChangePwTxtCrUsr.getTxtPwSuccessfulChanged(), 
                        ChangePwTxtCrUsr.getTxtPwSuccessfulChangedDlgTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
                
                returnStatus = arg;
                closeDialog();
            } else {

                // Show dialog, that pw changing failed
                int status = JOptionPane.showConfirmDialog(
                        dlgView, ChangePwTxtCrUsr.getTxtPwChangeFailed(), 
                        ChangePwTxtCrUsr.getTxtPwChangeFailedTitle(),
                        JOptionPane.YES_NO_OPTION);
                // Answering yes leaves the dialog open with its fields intact for another try;
                // answering no closes it and still records the non-cancel value.
                if (status == JOptionPane.NO_OPTION) {
                    // If the user answers no, close the dialog
                    
                    closeDialog();     
                    returnStatus = arg;
                }
            }
        }
    }

    /**
     * Tells the dialog not to be shown anymore and disposes it
     */
    private void closeDialog() {

        // After this dlgView is null, so no controller method that touches the view may run
        // afterwards.
        dlgView.setVisible(false);
        dlgView.dispose();
        dlgView = null;
    }

    /**
     * 
     * @return the returnStatus after closing the Dlg, which informs by which 
     *         action the dlg was closed.
     */
    public int getReturnStatus() {
        return returnStatus;
    }
}
