/*
 * Records on a macro recording element which window was active, its parent windows and the process
 * that owns it. createWindowsPropertiesForMre queries the handler and hands off to getProcessName.
 * That method checks a static cache keyed by window name and handle before asking the operating
 * system, or takes over the previous element's process name. The cache and the failure counter are
 * static and shared by all callers; both public methods synchronize on the class.
 */
package PelteDor.utils.OperatingSystems;

import Macro.Recording.MRE;

import SystemExt.Output;

import java.util.HashMap;

public class WindowsPropertiesServices {

    /**
     * Conversion table between window key (window name + "#" + window handle)
     * and the associated process name
     */
    private static HashMap<String, String> hmWinIdToProcess = new HashMap<String, String>();

    /**
     * Stores the properties of the active window and its process in the
     * recorded element
     *
     * @param osh
     * @param mre
     * @param bFirstActionForExecution
     * @param mrePrevious
     * @return
     */
    public static synchronized boolean createWindowsPropertiesForMre(OperatingSystemHandler osh, MRE mre, boolean bFirstActionForExecution, MRE mrePrevious) {
        /*Status of the focused window(s) that caused the event*/
        WindowsProperties wpCurrentWindow = osh.getActiveWindowProperties();

        /*Query the used process and set the var in Mre*/
        if (wpCurrentWindow != null) {
            // Also writes the process name into mre; with no active window, mre keeps its earlier
            // process name and parents.
            getProcessName(osh, wpCurrentWindow, mre, mrePrevious);
        }

        /*Parent windows mit abspeichern*/
        if (wpCurrentWindow != null) {

            mre.arWindowsPropsParent = osh.getParentWindow(wpCurrentWindow.lWindowHandle);
        }

        // Assigned even when null; the method always returns true.
        mre.windowsPropertiesCurrentWindow = wpCurrentWindow;

        return true;
    }//Ende Methode createWindowsPropertiesForMre

    /**
     * Number of consecutive failed process name requests
     */
    private static int iFailedProcessNameRequests = 0;

    /**
     * Determines the process name of the window and stores it in the recorded
     * element
     *
     * @param osh
     * @param wpCurrentWindow
     * @return
     */
    public static synchronized String getProcessName(OperatingSystemHandler osh,
            WindowsProperties wpCurrentWindow, MRE mre,
            MRE mrePrevious) {

        String sCurrentProcess = null;

        /*Handle subtle properties of failure getting the current process name*/
        if ((mrePrevious == null && wpCurrentWindow != null)
                || (iFailedProcessNameRequests < 3
                && mrePrevious.windowsPropertiesCurrentWindow != null && wpCurrentWindow != null
                && wpCurrentWindow.lWindowHandle != mrePrevious.windowsPropertiesCurrentWindow.lWindowHandle)) {
            //the window changed

            sCurrentProcess = WindowsPropertiesServices.hmWinIdToProcess.get(WindowsPropertiesServices.windowKey(wpCurrentWindow));

            // A cache hit skips the operating system query; only non-null names are cached, so a
            // failed lookup is tried again next time.
            if (sCurrentProcess == null) {
                sCurrentProcess = osh.getProcess(wpCurrentWindow.lWindowHandle);

                if (sCurrentProcess != null) {
                    WindowsPropertiesServices.hmWinIdToProcess.put(windowKey(wpCurrentWindow), sCurrentProcess);
                }

            }

            // Counts misses in a row after both the cache and the query. A found name resets it;
            // after three misses, the next window change carries the previous name forward and
            // resets it.
            if (sCurrentProcess == null) {
                //No processname found
                iFailedProcessNameRequests++;
            } else {
                //Process name found
                iFailedProcessNameRequests = 0;

            }
            Output.println("Process detected: name: " + sCurrentProcess);
        } else if (mrePrevious.windowsPropertiesCurrentWindow == null && wpCurrentWindow != null) {

            // Reached when the previous element had no window; the name is looked up the same way,
            // but misses are not counted and nothing is logged.
            sCurrentProcess = WindowsPropertiesServices.hmWinIdToProcess.get(WindowsPropertiesServices.windowKey(wpCurrentWindow));
            if (sCurrentProcess == null) {
                sCurrentProcess = osh.getProcess(wpCurrentWindow.lWindowHandle);

                if (sCurrentProcess != null) {
                    WindowsPropertiesServices.hmWinIdToProcess.put(WindowsPropertiesServices.windowKey(wpCurrentWindow), sCurrentProcess);
                }

            }
        } else if (mrePrevious != null) {
            // The handle is unchanged, or lookups are suspended after three misses, so the
            // previous element's name is carried forward.
            if (wpCurrentWindow != null && mrePrevious.windowsPropertiesCurrentWindow != null
                    && wpCurrentWindow.lWindowHandle != mrePrevious.windowsPropertiesCurrentWindow.lWindowHandle) {
                // Suspension lasts for one window change; later changes are looked up again.
                iFailedProcessNameRequests = 0;
            }
            sCurrentProcess = mrePrevious.sProcessName;
        }

        if (mre != null) {
            // Stored even when null, overwriting any earlier value.
            mre.sProcessName = sCurrentProcess;
        }

        return sCurrentProcess;
    }

    /**
     * Method that generates a so-called window key from the properties
     *
     * @param wp Properties of the window whose ID is to be determined
     * @return Window ID
     */
    private static String windowKey(WindowsProperties wp) {
        // For example, title Editor with handle 42 gives Editor#42, and a null title gives
        // null#42.
        StringBuilder sbWinId = new StringBuilder();

        //Window name may be null
        if (wp.sWindowName == null) {
            sbWinId.append("null");
        } else {
            sbWinId.append(wp.sWindowName);
        }

        sbWinId.append("#").append(wp.lWindowHandle);

        return sbWinId.toString();
    }
}
