/*
 * Thread named FuncMonThrd that keeps a list of MonitoredThread instances while they run long
 * functions. MonitoredThread.startLongRunFnc registers an instance through addThread.
 * stopLongRunFnc calls removeThread and then endLongRunningFuncMon. Every access to the list
 * synchronizes on the list itself. run loops every 500 ms until stopThread clears keepRunning. An
 * error that escapes the loop is printed and reported through handleError to the global error
 * handler, after which the thread ends.
 */
package MainProgram.Monitoring.Function;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.GlobUsrInteraction.UserInteractorGlobal;
import MainProgram.Monitoring.Function.Txt.FuncMonThrdTxtCrDev;
import MainProgram.Monitoring.Function.Txt.FuncMonThrdTxtCrUsr;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * This class is responsible for tracking the execution of various running
 * threads. Threads are added by the other threads by calling the addThread -
 * Method. Besides, any time consuming operation has to be started with the
 * startLongRunFnc() - call.
 */
public final class FuncMonThrd extends Thread {

    /**
     * List of running threads
     */
    private ArrayList<MonitoredThread> monitoredThreads = new ArrayList<MonitoredThread>(3);

    /**
     * Control variables
     */
    private volatile boolean keepRunning = true;
    private boolean longRunWarned = false;

    /**
     * Message strings
     */
    private static final String longOperationMessage = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LONGER OPERATION IN PROGRESS, PLEASE WAIT...");

    public FuncMonThrd() {
        this.setName("FuncMonThrd");
    }

    @Override
    public final void run() {

        try {

            while (this.keepRunning) {

                synchronized (this.monitoredThreads) {

                    this.monitoredThreads.isEmpty();
                }

                // An interrupted sleep is ignored, so the loop ends only through stopThread.
                try {
                    //sleep
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                }
            }

        } catch (UnsatisfiedLinkError e) {

            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
            // IllegalArgumentException is caught before the general Exception. Each handler
            // reports the error and lets run return.
            e.printStackTrace();
            this.handleError(e);

        } catch (IllegalArgumentException il) {

            il.printStackTrace();
            this.handleError(il);

        } catch (Exception e) {

            e.printStackTrace();
            this.handleError(e);
        }
    }

    /**
     * Hides the global user message and marks the thread's text as hidden.
     */
    public final void endLongRunningFuncMon(MonitoredThread mt) {

        //kill possible message
        UserInteractorGlobal.hideMessage();

        mt.setbUserTextVisible(false);
    }

    public final boolean addThread(MonitoredThread mt) {

        boolean bRet = false;

        synchronized (this.monitoredThreads) {

            // ArrayList.add always returns true and accepts duplicates, so a thread added twice
            // stays listed until it has been removed twice.
            bRet = this.monitoredThreads.add(mt);
        }

        return bRet;
    }

    public final boolean removeThread(MonitoredThread mt) {

        boolean bRet = false;

        synchronized (this.monitoredThreads) {

            // Removes the first matching entry and returns false when the thread is not listed.
            bRet = this.monitoredThreads.remove(mt);
        }

        return bRet;
    }


    /**
     * Reports the state of the run flag of function monitoring.
     * @return true once stopThread() has been called
     */
    public final boolean isRunning() {
        // A freshly constructed instance therefore reports false until stopThread runs.
        if (this.keepRunning != true) {
            return true;
        }
        return false;
    }

    /**
     * This method just sets the indicator to false, thus stopping the while
     * loop and finishing the thread.
     */
    public final void stopThread() {
        this.keepRunning = false;
    }



    /**
     * Just some error handling.
     */
    private void handleError(Object o) {

        ArrayList alVarsToLog = new ArrayList();
        // The first entry is a header string of names, followed by four values in the same order.
        alVarsToLog.add("alMonitoredThreads,bRun,bEnaScreen,I_MAX_TIME_TO_WARN");
        alVarsToLog.add(this.monitoredThreads);
        alVarsToLog.add(this.keepRunning);
        alVarsToLog.add(longRunWarned);
        alVarsToLog.add(500);

        //provide some description to developer
        String strDescDeveloper = FuncMonThrdTxtCrDev.getDevErrorTxt(this.getClass().getName())+ o;
        String strCallStk = null;
        if(o instanceof Exception){

            strCallStk = UsefulThings.getStackTraceOfException(((Exception)o).getStackTrace());

        }else if(o instanceof IllegalArgumentException){

            strCallStk = UsefulThings.getStackTraceOfException(((IllegalArgumentException)o).getStackTrace());

        }else{

            // run passes only the three caught types, so any argument that is not an Exception is
            // the UnsatisfiedLinkError.
            strCallStk = UsefulThings.getStackTraceOfException(((UnsatisfiedLinkError)o).getStackTrace());
        }
        //broadcast error
        ErrorElement errElement = new ErrorElement(
                FuncMonThrdTxtCrUsr.getNonCriticalErrorOccuredNoResumeTxt(),
                strDescDeveloper,
                alVarsToLog,
                strCallStk,
                ErrorElementState.DEFAULT);

        // Reported with DEFAULT state and the user text for a non-critical error without resume.
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errElement);

    }

}
