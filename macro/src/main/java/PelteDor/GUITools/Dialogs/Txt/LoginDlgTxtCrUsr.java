/*
 * Supplies the login dialog's registration prompt and forgotten-password texts, looked up by key
 * in the PelteDorBundle resource bundle on every call.
 */
package PelteDor.GUITools.Dialogs.Txt;

import java.util.ResourceBundle;

public class LoginDlgTxtCrUsr {

    public static String getTxtMakeRegistration() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("DON'T HAVE AN ACCOUNT");
    }
    
    public static String getForgotPwTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ForgotPw");
    }
}
