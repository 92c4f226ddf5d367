/*
 * Base thread that marks when a long-running function starts and ends. startLongRunFnc sets the
 * flag, records System.nanoTime and registers the instance with the application's FuncMonThrd.
 * stopLongRunFnc resets the flag and the time, then unregisters the instance and asks the monitor
 * to hide its message. Start and stop calls must pair up, because addThread keeps duplicates.
 */
package MainProgram.Monitoring.Function;

import MainProgram.WelteNiaMainApp;

/**
 * This class can be extended by a thread so that it can be monitored by the
 * FuncMonThrd, keeping track of the execution time.
 *
 */
public class MonitoredThread extends Thread {
    /**
     * Function was started?
     */
    private boolean             bLongRunStarted = false;

    /**
     * true for macro thread, false if any function that should be terminated
     */
    private boolean             bMacroThread = true;

    /**
     * start time in nanoseconds
     */
    private long lTimeInMs = -2147483648l;

    /**
     * user text
     */
    protected String sTextForUser = null;

    /**
     * Is text field for display visible
     */
    private boolean bUserTextVisible = false;

    /**
     * Constructor for any extending class
     */
    public MonitoredThread(String i_sTextForUser)
    {
        this.sTextForUser = i_sTextForUser;
    }

    /**
     * Constructor for any extending class
     */
    public MonitoredThread(String i_sTextForUser, boolean i_bMacroThread)
    {
        this.sTextForUser = i_sTextForUser;
        this.bMacroThread = i_bMacroThread;
    }

    public long startLongRunFnc()
    {
        this.bLongRunStarted = true;

        // Despite the field's name, the stored value is nanoseconds from System.nanoTime, which is
        // meaningful only when compared with another nanoTime reading.
        this.lTimeInMs = System.nanoTime();

        WelteNiaMainApp.getFuncMonThrd().addThread(this);

        return this.getlTimeStartLongRunFnc();
    }

    public void stopLongRunFnc()
    {
        this.bLongRunStarted = false;

        // Restores the initial value, Integer.MIN_VALUE widened to long, so
        // getlTimeStartLongRunFnc returns it whenever no long function is running.
        this.lTimeInMs = -2147483648l;

        // The thread is removed from the list first, and only afterwards are the message and the
        // visibility flag cleared.
        WelteNiaMainApp.getFuncMonThrd().removeThread(this);

        WelteNiaMainApp.getFuncMonThrd().endLongRunningFuncMon(this);

    }

    public boolean isLongRunFncActv()
    {
        return this.bLongRunStarted;
    }

    public boolean isbMacroThread() {
        return this.bMacroThread;
    }

    public long getlTimeStartLongRunFnc() {
        return this.lTimeInMs;
    }

    public boolean isbUserTextVisible() {
        return this.bUserTextVisible;
    }

    public void setbUserTextVisible(boolean userTextVisible) {
        this.bUserTextVisible = userTextVisible;
    }
}
