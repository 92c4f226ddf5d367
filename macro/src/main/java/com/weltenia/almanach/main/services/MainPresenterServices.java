/*
 * Static helpers for the main presenter: server login and logout, the server search check, the
 * screen OCR tool, the tutorial reanalysis dialog, the server and documentation pages in the
 * browser, the about dialog and a yes/no text. The class keeps no state of its own. Login, logout,
 * the search check and the website link all read the ClientManager obtained from WelteNiaMainApp.
 * Login and logout switch the window to a wait cursor and restore it in a finally block. User
 * texts come from MainPresenterServicesTxtCrUsr or the Macro resource bundle.
 */
package com.weltenia.almanach.main.services;

import Macro.Recording.Updater.View.AnalyzeTutDlg;

import MainProgram.Config.Debug.MainConfigDebug;
import MainProgram.MainGUI.Dialog.AboutSoftware;
import MainProgram.Tools.screenocr.ScreenOcrController;
import MainProgram.Tools.screenocr.ScreenOcrView;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.OKDialog;
import PelteDor.GUITools.Frames.FramePositioningServices;

import Web.RESTClient.ClientManager;

import com.jgoodies.jsdl.basics.MessagePaneBuilder;
import com.weltenia.almanach.main.services.txt.MainPresenterServicesTxtCrUsr;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
*
* Services for main presenter
* 
*/
public class MainPresenterServices {
 /**
     * Logs in to the server in a background thread.
     *
     * @param pWindow
     */
    public static void loginThread(final Window pWindow) {
        // The finally block restores the cursor as soon as the thread is started, so the wait
        // cursor covers only the logged-in check, not the login itself.
        try {
            pWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // When the user is already logged in, a warning is shown and no thread is started; the
            // finally block still resets the cursor.
            if (WelteNiaMainApp.getClientManager().isLoggedIn()) { //already logged in!
                MessagePaneBuilder.create().parent(pWindow)
                        .title(MainPresenterServicesTxtCrUsr.getTxtAlreadyLoggedInTitle())
                        .mainInstructionText(MainPresenterServicesTxtCrUsr.getTxtYouAreAlreadyLoggedIn())
                        .showAwarenessWarning();
                return;
            }
            //Log In
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ClientManager tClientMan = WelteNiaMainApp.getClientManager();
                    tClientMan.loginToServer(false);
                }
            }, "loginThrd").start();
        } finally {
            pWindow.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Final checks, if we can search the server.
     *
     * ie, when the user is not logged in this test fails!
     *
     * @return true, if yes.
     */
    public static boolean isServerSearchAllowed(EventObject pEvent) {
        // Starts as allowed and changes to false only when the client manager reports no login,
        // after a warning parented on the event has been shown.
        boolean tIsAllowed = true;
        if (!WelteNiaMainApp.getClientManager().isLoggedIn()) {
            MessagePaneBuilder.create().parent(pEvent)
                    .title(MainPresenterServicesTxtCrUsr.getTxtLoginRequirement())
                    .mainInstructionText(MainPresenterServicesTxtCrUsr.getTxtYouAreNotAllowedToSearch())
                    .showAwarenessWarning();
            tIsAllowed = false;
        }
        return tIsAllowed;
    }

    /**
     * Logs out if user is logged in.
     *
     * @param pWindow
     */
    public static void logout(final Window pWindow) {
        try {
            pWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            ClientManager tClientMan = WelteNiaMainApp.getClientManager();
            boolean tIsOK = tClientMan.logoutFromServer();
            // The confirmation dialog appears only when logoutFromServer reports success; a failed
            // logout shows nothing here.
            if (tIsOK) {
                OKDialog tDlg = new OKDialog(true, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MAINVIEW-LOGOUT-CORRECT"));
                tDlg.setVisible(true);

            }
            // Runs whether or not logout succeeded, so saved-password auto login is switched off
            // after any logout attempt.
            WelteNiaMainApp.WelteNiaConfiguration.setbSaveUserPw(false); //Disable AutoLogin after user wants to logout.
        } finally {
            pWindow.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Starts the screenOcr window.
     *
     * Only works with Java 7 or newer.
     */
    public static void startScreenOcr(ActionEvent event, JFrame frame) {
        final String tJavaVersion = System.getProperty("java.version");
        // "1.x..." for old versions, "x..." since Java 9
        final String[] tVersionParts = tJavaVersion.split("[._+-]");
        // Example: "1.8.0_292" splits into 1, 8, 0 and 292; the first part is "1", so 8 is used.
        // "17.0.2" gives 17 directly. A non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        final Integer tPartOfJavaVerion = Integer.valueOf("1".equals(tVersionParts[0]) && tVersionParts.length > 1 ? tVersionParts[1] : tVersionParts[0]);
        // Versions below 7 get an error message and return before any OCR window is created.
        if (tPartOfJavaVerion < 7) {
            MainConfigDebug.isPreviewMode();
            MessagePaneBuilder.create().parent(event)
                    .title(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Error"))
                    .mainInstructionText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainController-Only-Java7"))
                    .showError();
            return;
        }
        //Show the ScreenOcr Window and initialize everything
        new ScreenOcrView(frame, new ScreenOcrController(), false);
    }

    /**
     * Open the panel to analyze one tutorial
     *
     * @param frame parent frame of the dialog
     */
    public static void openReanalysis(JFrame frame) {
        // The dialog is centered before setVisible so it opens already in place.
        final AnalyzeTutDlg tDlg = new AnalyzeTutDlg(frame, true);
        FramePositioningServices.centerDialog(tDlg, false);
        tDlg.setVisible(true);
    }

    /**
     * Opens the login page of the server website in the browser.
     *
     */
    public static void openServerWebsite(ActionEvent pEvent) {
        try {
            URI uri = null;
            try {
                // The login page address is the client manager's server URL with /user/loginForm
                // appended.
                uri = new URI(WelteNiaMainApp.getClientManager().getServerUrl() + "/user/loginForm");
            } catch (URISyntaxException ex) {
                // Errors in this method and the next are logged under the AboutSoftware logger
                // name, not under this class.
                Logger.getLogger(AboutSoftware.class.getName()).log(Level.SEVERE, null, ex);
            }
            Desktop.getDesktop().browse(uri);
        } catch (IOException | UnsupportedOperationException ex) {
            Logger.getLogger(AboutSoftware.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The user want the documentation.
     *
     */
    public static void openDocumentationFromWebserver() {
        try {
            URI uri = null;
            try {
                uri = new URI("http://www.vendor.example/download/doc/Doku-V1.0-Betaversion.pdf");
            } catch (URISyntaxException ex) {
                Logger.getLogger(AboutSoftware.class.getName()).log(Level.SEVERE, null, ex);
            }
            Desktop.getDesktop().browse(uri);
        } catch (IOException | UnsupportedOperationException ex) {
            Logger.getLogger(AboutSoftware.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The user asks for the about dialog.
     *
     */
    public static void showAboutDialog() {
        // Follows the same center-then-show order as openReanalysis.
        final AboutSoftware tDlg = new AboutSoftware();
        FramePositioningServices.centerDialog(tDlg, false);
        tDlg.setVisible(true);
    }

    /**
     * Yes or No text for a boolean value.
     *
     * @param pVal: true ->yes //false -> no
     */
    public static String getBooleanTextYesNo(Boolean pVal) {
        // pVal is unboxed here, so a null argument throws NullPointerException instead of
        // returning either text.
        if (pVal) {
            return MainPresenterServicesTxtCrUsr.getTxtYes();
        }
        return MainPresenterServicesTxtCrUsr.getTxtNo();
    }
}
