/*
 * Reanalyzes tutorials stored on the server. A background thread asks the client manager for the
 * ids of one version, and for each id it locks the tutorial, downloads it, waits for the download
 * and hands it to reAnalyze. releaseThread is the other end of that pipeline: it uploads the
 * result, polls the saved file until it is marked uploaded or the upload is over without it,
 * unlocks the tutorial and advances the progress bar. Both sides share macroFiles, threadsNo,
 * numRunningThreads and progressStep from MacroUpdater, and numRunningThreads caps the work in
 * flight at 10. Failures are wrapped into an ErrorElement for the global error handler.
 */
package Macro.Recording.Updater.model;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.File.MacroFileWriterReaderService;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Recording.Updater.View.AnalyzeOnlineTutDlg;
import Macro.Recording.Updater.model.Txt.MacroUpdaterTxtCrDev;
import Macro.Recording.Updater.model.Txt.MacroUpdaterTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import Web.RESTClient.ClientManager;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class GlobalMacroUpdater extends MacroUpdater {

    /**
     * Taken from WelteNiaMainApp at construction and used for every server call: listing, locking,
     * downloading and unlocking tutorials.
     */
    ClientManager clientManager;

    public GlobalMacroUpdater(AnalyzeOnlineTutDlg dialog) {
        this.dialog = dialog;
        macroFiles = new ArrayList<MacroFile>();
        clientManager = WelteNiaMainApp.getClientManager();
        // Closing the progress dialog is disabled, so it disappears only when the run ends or
        // reports a problem.
        progressBarDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        progressBarDialog.setText(MacroUpdaterTxtCrUsr.getWaitWhileReanalyzingTxt());
    }

    /**
     * Starts a thread that fetches the tutorials of the given version from the server, then locks,
     * downloads and reanalyzes each of them, keeping at most 10 running at once
     *
     * @param version the version of tutorials requested as per user choice in the dialog
     */
    @Override
    protected void startAnalysisThread(String version) {
        //start reAnalyze thread
        new Thread(new Runnable() {

            public void run() {
                try {
                    // Swing components are touched only through invokeLater, because this code
                    // runs on the reanalysis thread and not on the event thread.
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            progressBarDialog.setVisible(true);
                        }
                    });
                    List<Long> alTutorialsToReanalyze;
                    // A null list is treated as a failed request and only shows the connection
                    // message; an empty list is handled separately below.
                    if ((alTutorialsToReanalyze = clientManager.getTutorialsToReanalyze(version)) == null) {
                        EventQueue.invokeLater(new Runnable() {

                            public void run() {
                                progressBarDialog.setVisible(false);
                                JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(true), MacroUpdaterTxtCrUsr.getCheckYourConnectionTxt());
                            }
                        });
                    } else {
                        // threadsNo counts the tutorials still to be released. With 3 ids it
                        // starts at 3, and each releaseThread call lowers it until 0 ends the run.
                        threadsNo = alTutorialsToReanalyze.size();
                        if (threadsNo == 0) {
                            EventQueue.invokeLater(new Runnable() {

                                public void run() {
                                    progressBarDialog.setVisible(false);
                                    JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(true), MacroUpdaterTxtCrUsr.getNoTutorialsWithTheSelectedVersionTxt());
                                }
                            });
                        } else {
                            // Steps must be prepared after threadsNo is set and before any
                            // tutorial can be released, because releaseThread reads progressStep.
                            initializeProgressStepArray();
                            for (Long lDbId : alTutorialsToReanalyze) {
                                // While 10 tutorials are counted as running, this loop sleeps in
                                // 200 ms steps until a release lowers the count to 9.
                                while (numRunningThreads >= 10) {
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException ex) {
                                    }
                                }

                                //lock tutorial before downloading it from the server
                                clientManager.lockTutorial(lDbId);
                                try {

                                MacroOverviewDBGlobl macroOverviewDBGlobl = clientManager.getMacroOverviewDBGlobl(lDbId);
                                // The order of addition fixes each tutorial's index in macroFiles,
                                // and releaseThread uses that index to pick its progress step.
                                getMacroFiles().add(macroOverviewDBGlobl);

                                //download tutorials to reanalyze
                                while (numRunningThreads >= 10) {
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException ex) {
                                    }
                                }
                                clientManager.download(macroOverviewDBGlobl);

                                //pause thread until the download is done
                                do {
                                    // Polls once per second and always sleeps at least once,
                                    // because the downloader is checked only after the first
                                    // pause.
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException ex) { /*silently fail*/ }
                                } while (clientManager.getDownloaderThread().isDownloading());

                                reAnalyze(macroOverviewDBGlobl, false);
                                } catch (Throwable t) {
                                    //unlock the tutorial again when it could not be processed
                                    clientManager.unlockTutorial(lDbId);
                                    throw t;
                                }

                                // The counter rises only after the download and reAnalyze return,
                                // and it falls in releaseThread, so the throttle loops above wait
                                // on it.
                                EventQueue.invokeAndWait(new Runnable() {
                                    public void run() {
                                        numRunningThreads++;
                                    }
                                });
                            }//for(Long lDbId : alTutorialsToReanalyze) ends
                        }//if(threadsNo == 0) else ends
                    }//if(alTutorialsToReanalyze == null) else ends
                } catch (UnsatisfiedLinkError err) {
                    // Each failure is printed and reported, and it ends the loop, so later ids are
                    // neither locked nor downloaded.
                    err.printStackTrace();
                    buildErrorElement(err);
                    hideProgressBarDialog();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                    buildErrorElement(ex);
                    hideProgressBarDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    buildErrorElement(ex);
                    hideProgressBarDialog();
                }
            }
        }, "ReanalysisThread").start();
    }//startAnalysisThread() ends

    private void hideProgressBarDialog() {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                progressBarDialog.setVisible(false);
            }
        });
    }

    /**
     * Uploads the reanalyzed tutorial, waits until the upload is done, unlocks the tutorial and updates the progress
     *
     * @param macroFile the tutorial to release
     */
    @Override
    public void releaseThread(MacroFile macroFile) {
        // Wraps the reanalyzed file with null as the second value before the main controller
        // processes and uploads it.
        MacroDataFileStorageContainer dataStorageContainer = new MacroDataFileStorageContainer(macroFile, null);
        //start uploading the tutorial back to the server
        WelteNiaMainApp.getMainController().processMacroAndUpload(dataStorageContainer, true);
        
        MacroFileWriterReaderService macroFileWriterReaderService = new MacroFileWriterReaderService();
        MacroFile tempMacroFile = null;
        boolean bPending = true;
        // Reads the saved file first and then waits 30 seconds, so every release takes at least 30
        // seconds even if the upload is already recorded. The loop ends when getbUploaded()
        // returns true, or when processing and upload of the file are over without it (failed
        // upload, central storage copy, or a file that cannot be read).
        do {
            // Read before the file, so an upload that ends in between is still seen in the file.
            bPending = WelteNiaMainApp.getMainController().isPostRecordingPending(macroFile)
                    || clientManager.getUploaderThread().isQueuedOrUploading(macroFile);
            tempMacroFile = macroFileWriterReaderService.readMacroFromFile(macroFile.getsFileOfThis(), false);

            try {
                //wait before checking the upload state again
                Thread.sleep(30*1000);
            } catch (InterruptedException ex) {
            }
        } while(bPending && (tempMacroFile == null || !tempMacroFile.getbUploaded()));

        //unlock the tutorial after uploading it back to the server finishes or fails
        clientManager.unlockTutorial(macroFile.getlDbId());

        // The counter changes happen inside the queued Runnable, so they run on the event thread
        // in the order the releases were queued.
        synchronized (threadsNo) {
            //update completed threads value in progress bar
            EventQueue.invokeLater(new Runnable() {

                public void run() {
                    threadsNo--;
                    numRunningThreads--;
                    // The release that brings threadsNo to 0 sets the bar to 100, hides both
                    // dialogs and shows the completion message instead of adding a step.
                    if (threadsNo == 0) {
                        progressBarDialog.setValue(100);
                        progressBarDialog.setVisible(false);
                        dialog.setVisible(false);
                        JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(true), MacroUpdaterTxtCrUsr.getReanalysisDoneTxt());
                    } else {
                        // indexOf finds the tutorial's position in macroFiles; for the second
                        // tutorial added, progressStep[1] is added to the current value.
                        progressBarDialog.setValue(progressBarDialog.getValue() + progressStep[getMacroFiles().indexOf(macroFile)]);
                    }
                }
            });
        }
    }

    /**
     * meant to be used in a catch when an exception occured, the passed objects will be placed in an errorElement object
     * and this object will be passed to the global error handler 
     *
     * @param object the caught exception or error
     */
    @Override
    protected void buildErrorElement(Object object) {
        //initialize list of variables to save in the error element
        ArrayList<Object> alVariables = new ArrayList<Object>();
        // The first entry names the variables whose values follow in the same order. The stack
        // trace below is read by casting the object to the matching throwable type.
        alVariables.add("macroFiles,threadsNo,progressStep");
        alVariables.add(getMacroFiles());
        alVariables.add(threadsNo);
        alVariables.add(progressStep);

        //initialize error element object
        ErrorElement errorElement = new ErrorElement(
                MacroUpdaterTxtCrUsr.getErrorOccuredDuringReanalysisTxt(),
                MacroUpdaterTxtCrDev.getDevErrorTxt(this.getClass().getName()) + object,
                alVariables,
                UsefulThings.getStackTraceOfException(
                object instanceof Exception
                ? ((Exception) object).getStackTrace() : object instanceof IllegalArgumentException
                ? ((IllegalArgumentException) object).getStackTrace() : ((UnsatisfiedLinkError) object).getStackTrace()),
                ErrorElementState.DEFAULT);

        //send errorElement to the global error handler
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
    }
}
