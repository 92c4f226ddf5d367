/*
 * Waits on a background thread until the foreground window meets a playback restriction, then
 * tells the registered window listeners. winWaitActive polls the operating system handler once a
 * second, resolves the window's process name and asks ProgramIntractnChk whether the window is
 * acceptable. stopThread ends the polling. The window polled last and the count of failed process
 * lookups belong to the instance and carry over from one call to the next.
 */
package PelteDor.utils.OperatingSystems;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.PlayerAnalysis.InteractionCheck.ProgramIntractnChk;
import Macro.Recording.Data.ProcWindowData;
import Macro.Recording.WindowListener;

import SystemExt.Output;

import PelteDor.utils.OperatingSystems.Txt.WindowHandlingTxtCrUsr;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class WindowHandling {

    private OperatingSystemHandler operatingSystemHandler = null;
    /**
     * Window from the previous round, kept across calls; while it is null the next round always
     * runs a process lookup.
     */
    private ProcWindowData lastWindowProperties = null;
    private ArrayList<WindowListener> alWindowListener = new ArrayList<WindowListener>(2);
    /**
     * Cleared when winWaitActive starts and set by stopThread or on a match; the loop reads it
     * only at the top of each round.
     */
    private Boolean bRequestStop = false;
    /**
     * Counts rounds in a row in which the process name came back null. Once it reaches three, no
     * lookups happen while a previous window exists, because only a successful lookup resets it.
     */
    private int failedProcessNameRequests=0;

    /**
     * Constructor
     *
     * @param operatingSystemHandler Reference to the object through which the
     * operating system functions can be called
     */
    public WindowHandling(OperatingSystemHandler operatingSystemHandler) {

        this.operatingSystemHandler = operatingSystemHandler;
    }

    /*
     * Wait until a specified window becomes active
     */
    public boolean winWaitActive(final PlayerInteractionEvt programmRestrictionData) {
        // The 300 ms pause runs on the caller's thread before polling starts; an interrupt ends it
        // early and is discarded.
        try {
            Thread.sleep(300L);//ms wait
        } catch (InterruptedException ie) {
        }

        bRequestStop = false;
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                WindowsProperties wpCurrentWindow = null;
                int iAllowStartResult = -1;
                String sCurrentProcess = null;

                // Any result other than -1 ends the loop, so results 1, 2 and any other value all
                // finish the wait.
                while (iAllowStartResult == -1 && !bRequestStop) {
                    /*Jede Sekunde prüfen, ob ein neues Fenster aktiv geworden ist*/

                    /*Get identification data of active window*/
                    wpCurrentWindow = operatingSystemHandler.getActiveWindowProperties();

                    // Spins without pausing until the handler reports an active window; the stop
                    // flag is not checked here.
                    while (wpCurrentWindow == null) {
                        wpCurrentWindow = operatingSystemHandler.getActiveWindowProperties();
                    }


                    /*Handle subtle properties of failure getting the current process name*/
                    if (lastWindowProperties == null && wpCurrentWindow != null || failedProcessNameRequests < 3
                            && wpCurrentWindow != null && lastWindowProperties != null
                            && wpCurrentWindow.lWindowHandle != lastWindowProperties.lWindowHandle) {
                        //the window changed

                        sCurrentProcess = operatingSystemHandler.getProcess(wpCurrentWindow.lWindowHandle);

                        // A null name counts toward the three-failure limit in the condition
                        // above; any name found resets the count to zero.
                        if (sCurrentProcess == null) {
                            //No processname found
                            failedProcessNameRequests++;
                        } else {
                            //Process name found
                            failedProcessNameRequests = 0;

                        }
                        Output.println("Process detected: name: " + sCurrentProcess);
                    } else if (lastWindowProperties != null) {
                        // Reached when the handle is unchanged or three lookups have failed in a
                        // row. The previous round's name is reused, so a window that keeps its
                        // handle is queried only once.
                        sCurrentProcess = lastWindowProperties.getProcessNameAndPathAsOne();
                    }

                    // Pairs the window with its process name for the check; at the end of the
                    // round it becomes lastWindowProperties.
                    ProcWindowData pwd = new ProcWindowData(wpCurrentWindow, sCurrentProcess);

                    if (wpCurrentWindow != null) {
                        // wpCurrentWindow can't be null here because of the spin above; a result
                        // of -1 keeps the polling going.
                        iAllowStartResult = ProgramIntractnChk.checkProgram(programmRestrictionData, pwd);
                    }

                    if (iAllowStartResult == 1 || iAllowStartResult == 2) {
                        /*gewünschtes Fenster nun aktiv - Signal übermitteln*/

                        boolean bWindowAvailableInList = false;
                        // For result 2 the global window list is scanned for the handle that the
                        // restriction expects.
                        if (iAllowStartResult == 2) {

                            for (WindowsProperties wpListEl : GlobalPlayerDataContainerService.getAlWindowsProperties()) {
                                if (wpListEl.lWindowHandle == programmRestrictionData.getWinPropsAnEl().lWindowHandle) {
                                    bWindowAvailableInList = true;
                                }
                            }

                        }
                        // The first time such a window appears, playback is paused, both the
                        // expected and the actual window are added to the global list, and a
                        // warning is shown. Listeners are not told, but the loop still ends
                        // because the result is not -1.
                        if (iAllowStartResult == 2 && bWindowAvailableInList == false) {
                            GlobalPlayerDataContainerService.getMacroPlayer().pauseMacroPlaying();

                            GlobalPlayerDataContainerService.getAlWindowsProperties().add(programmRestrictionData.getWinPropsAnEl());
                            GlobalPlayerDataContainerService.getAlWindowsProperties().add(pwd);

                            JOptionPane.showMessageDialog(null,
                                    WindowHandlingTxtCrUsr.getWarningMsgTxt(),
                                    null, JOptionPane.WARNING_MESSAGE);

                        } else {

                            // Result 1, or result 2 for a window already in the list, passes the
                            // active window to every listener in order and then requests a stop.
                            ArrayList<WindowListener> alListenersCopy;
                            synchronized (alWindowListener) {
                                alListenersCopy = new ArrayList<WindowListener>(alWindowListener);
                            }
                            for (int i = 0; i < alListenersCopy.size(); i++) {
                                alListenersCopy.get(i).onWindowEvent(wpCurrentWindow);
                            }

                            bRequestStop = true;
                        }

                    }

                    // The one-second pause also runs after a match, before the loop exits.
                    try {
                        //Mögliche Exception beim Warten wird ignoriert
                        Thread.sleep(1000);//ms
                    } catch (InterruptedException ie) {
                    }

                    lastWindowProperties = pwd;
                }//end while
            }//end method run
        }, "winWaitActive");

        // Returns at once: true only means the thread was started, not that the window has
        // appeared.
        t.start();

        return true;
    }//end method winWaitActive

    /**
     * Adds a listener that listens for events that are abstracted from the
     * native events of the operating systems
     *
     * @param listener reference to the Object instance that needs to listen for
     * events in the macro
     * @return Indicates whether the operation was successful
     */
    public boolean addWindowListener(WindowListener listener) {
        boolean bSuccess = false;

        // Adds and removes are serialized by locking the list itself.
        synchronized (alWindowListener) {
            bSuccess = alWindowListener.add(listener);
        }

        return bSuccess;
    }//end method addWindowListener

    /**
     * Removes the Listener again if it is no longer needed
     *
     * @param listener Reference to the listener to be removed
     * @return Specifies whether the listener was successfully removed again
     */
    public boolean removeWindowListener(WindowListener listener) {
        boolean bSuccess = false;

        synchronized (alWindowListener) {
            bSuccess = alWindowListener.remove(listener);
        }

        return bSuccess;
    }//end method removeWindowListener

    /**
     * Takes effect at the next check of the loop, so a round already in its one-second pause
     * finishes first; a thread spinning on a null active window does not see the flag.
     */
    public void stopThread() {
        this.bRequestStop = true;
    }
}//end class
