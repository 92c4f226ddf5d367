/*
 * Shows the license text in a DlgLicenseView, either as an agreement the user must accept or as a
 * read-only view. Both paths read the RTF text from the classpath and build the dialog on the
 * event thread. The accept path then inspects the dialog's result, exits the application on cancel
 * and, when the checkbox is ticked, stops the agreement from being shown again.
 */
package MainProgram.Config.License;

import MainProgram.WelteNiaMainApp;

import SystemExt.Exiter;

import PelteDor.utils.Threads.EventQueueCallerService;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

import javax.swing.JFrame;

/**
 * Is responsible for license, disclaimer and license agreement for WelteNia
 *
 */
public class LicenseController implements Serializable {

    private DlgLicenseView dlgLicenseView = null;
    /**
     * Copied from the dialog after it closes; true only when the user pressed OK.
     */
    public boolean isFinished = false;

    /**
     * Reads the license text and shows the license view to the user.
     * Exits the application if the user cancels.
     */
        public void runController(final JFrame parent) {

            EventQueueCallerService.executeInEDT(new Runnable() {        
            @Override
            public void run() {

                String licenseText = readLicenseText();

                dlgLicenseView = new DlgLicenseView(parent, true, true);
                dlgLicenseView.setPanelText(licenseText);    
                dlgLicenseView.setVisible(true);
                // Reached only after the modal dialog is hidden, so the dialog's result fields no
                // longer change here.
                isFinished = dlgLicenseView.getIsFinished();

                // Only OK accepts the terms; cancel and closing the window (RET_DEFAULT) exit.
                if (dlgLicenseView.getReturnStatus() != DlgLicenseView.RET_OK) {
                    Exiter.exit(0);
                } else {
                    if (dlgLicenseView.isDoNotShowAgainSelected()) {
                        WelteNiaMainApp.WelteNiaConfiguration.setbShowAgbToUser(false);
                    }
                }
            }
        });
                
            }

    public void openLicenseView(final JFrame parent) {

        EventQueue.invokeLater(new Runnable() {
           @Override
            public void run() {

                String licenseText = readLicenseText();

                dlgLicenseView = new DlgLicenseView(parent, true, false);
                dlgLicenseView.setPanelText(licenseText);    
                dlgLicenseView.setVisible(true);                                           
            }
        });
    }


    private static String readLicenseText() {
        String resourcePath = "Nutzungsbedingungen - final.rtf";
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // Read with the platform default charset, and lines are rejoined with the platform
            // line separator; an IOException ends reading and returns whatever was collected so
            // far, possibly an empty string.
            InputStream in = LicenseController.class.getResourceAsStream("/MainProgram/Config/License/" + resourcePath);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append(System.getProperty("line.separator"));
            }
        } catch (IOException exc) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException exc) {
            }
        }
        return stringBuilder.toString();
    }

    public boolean getIsFinished() {
        return isFinished;
    }
}
