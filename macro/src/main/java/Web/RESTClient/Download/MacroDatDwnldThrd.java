/*
 * A polling worker thread takes queued MacroOverviewDBGlobl entries one at a time and hands them
 * to a MacroDataDownloader, but only while the last login event reported LOGGED_IN. Other threads
 * queue entries through downloadData under a lock on the list, and run removes the head on a
 * one-second pass once no entry is waiting. The course settings given through the setters are
 * passed along to every download that starts later. Errors are caught per pass, reported to the
 * global error handler, and the current entry is dropped, so the loop keeps running.
 */
package Web.RESTClient.Download;

import Macro.Database.MacroOverviewDBGlobl;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.StoppableThread;
import PelteDor.utils.Tools.UsefulThings;

import Web.RESTClient.ClientManager;
import Web.RESTClient.Download.Txt.MacroDatDwnldThrdTxtCrDev;
import Web.RESTClient.Download.Txt.MacroDatDwnldThrdTxtCrUsr;
import Web.RESTClient.Tools.Login.Event.CltLoginEvt;
import Web.RESTClient.Tools.Login.Event.CltLoginEvtListener;
import Web.RESTClient.Tools.Login.Event.CltLoginState;

import com.weltenia.client.WelteniaRESTClient;

import java.util.ArrayList;

/*
* Thread responsible for downloading server data
*
* NOTE : Should only be downloaded one at a time
* */
public class MacroDatDwnldThrd extends StoppableThread implements CltLoginEvtListener{
    //Variables
    private MacroDataDownloader downloader =        null;
    /**
     * FIFO queue of pending downloads; every access is synchronized on the list itself.
     */
    private ArrayList<MacroOverviewDBGlobl> lMDBG = new ArrayList<>(2);
    /**
     * Set when run starts and never cleared in this class.
     */
    private boolean bRun =                          false;
    /**
     * True only while downloadMacro runs; read by isDownloading and by the per-entry checks.
     */
    private boolean bDownloading =                  false;
    private ClientManager cm =                      null;
    /**
     * Last login state received from an event; downloads wait until it is LOGGED_IN.
     */
    private volatile CltLoginState cLS =            CltLoginState.DEFAULT;
    //Course
    private boolean bBelongsToCourse =              false;
    /**
     * The course total and step counter are passed unchanged to each downloadMacro call.
     */
    private int courseTotalSteps =                  0;
    private int steps =                             0;
    //Methods

    public MacroDatDwnldThrd(WelteniaRESTClient client, ClientManager cm) {
        downloader = new MacroDataDownloader(client);
        this.cm = cm;
    }

    /**
     * Entry being downloaded or waiting for login; other threads read it through getModbg and the
     * isDownloading checks.
     */
    private volatile MacroOverviewDBGlobl currentMacro = null;

    @Override
    public void run(){
        bRun = true;

        while(bRunThread){
            try{
                synchronized (lMDBG){
                    // At most one entry is taken per pass; the sleep below paces the polling.
                    if(currentMacro == null && !lMDBG.isEmpty()) currentMacro = lMDBG.remove(0);
                }

                // downloadData only asks for a login and does not wait, so an entry can sit here
                // until a LOGGED_IN event arrives.
                if(currentMacro != null && cLS == CltLoginState.LOGGED_IN){
                    bDownloading = true;

                    long lStartTime = System.currentTimeMillis();
                    downloader.downloadMacro(currentMacro,bBelongsToCourse,courseTotalSteps,steps);
                    long lEndTime = System.currentTimeMillis();

                    // Integer division: a download of 1999 ms prints 1 second.
                    System.out.println("Download tutorial took : " + (lEndTime - lStartTime) / 1000 + "seconds");

                    bDownloading = false;
                    // Cleared so that the next pass takes a new entry.
                    currentMacro = null;
                }
                //Sleep
                try {
                    // An interrupt only shortens the sleep; the loop still checks bRunThread
                    // before going on.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {

                }
            }catch (UnsatisfiedLinkError UnsatisfiedLinkError){
                UnsatisfiedLinkError.printStackTrace();
                reportError(UnsatisfiedLinkError,currentMacro);
                bDownloading = false;
                currentMacro = null;
            }catch (IllegalArgumentException IllegalArgumentException){
                IllegalArgumentException.printStackTrace();
                reportError(IllegalArgumentException,currentMacro);
                bDownloading = false;
                currentMacro = null;
            }catch (Exception Exception){
                Exception.printStackTrace();
                reportError(Exception,currentMacro);
                bDownloading = false;
                currentMacro = null;
            }
        }
    }

    //---------------------------------------------------------------------------GETTERS/SETTERS---//

    public boolean downloadData(MacroOverviewDBGlobl modbg){
        //Log user in if needed
        if(cLS != CltLoginState.LOGGED_IN) cm.loginToServer(false);

        // The entry is queued whether or not the login request succeeds; run downloads it once the
        // state is LOGGED_IN.
        synchronized (lMDBG){
            return lMDBG.add(modbg);
        }
    }

    @Override
    public boolean receiveCltLoginEvt(CltLoginEvt cLE) {
        // Takes the event type as the new login state and returns true in every case.
        cLS = cLE.getType();

        return true;
    }

    public boolean isRunning() {
        return bRun;
    }

    public MacroDataDownloader getDownloader() {
        return downloader;
    }

    public boolean isDownloading() {
        return bDownloading;
    }

    public boolean isDownloadingSpecificMacro(MacroOverviewDBGlobl modbg) {
        MacroOverviewDBGlobl current = currentMacro;
        if(current == null) return false;

        if(!bDownloading) return false;

        // Entries match by database id, so a different object with the same id counts as the one
        // in progress.
        if(current != null && modbg.getlDbId().equals(current.getlDbId())) return true;

        return false;
    }
    /**
     * True while the entry is queued, waits for login or is being downloaded; false once its
     * download has ended, whether or not it stored the macro.
     */
    public boolean isQueuedOrDownloading(MacroOverviewDBGlobl modbg) {
        synchronized (lMDBG){
            return lMDBG.contains(modbg) || currentMacro == modbg;
        }
    }

    /*
    * Checks if ocr file from specific finished. This is needed for Macro download overview Detailed
    * */
    public boolean isOcrFileFinished(MacroOverviewDBGlobl modbg){
        // Same checks as isDownloadingSpecificMacro, then asks the downloader whether its OCR file
        // is finished.
        MacroOverviewDBGlobl current = currentMacro;
        if(current == null) return false;

        if(!bDownloading) return false;

        if(current != null && modbg.getlDbId().equals(current.getlDbId())){

            if(downloader.isOcrFileFinished()) return true;
        }

        return false;
    }

    /**
     * Reports a download error to the global error handler.
     */
    private void reportError(Object o, MacroOverviewDBGlobl modbg){
        ArrayList<Object> alOv = new ArrayList<>();
        // The label names the four context values added after it, in order.
        alOv.add("MacroOverviewDBGlobl,running,downloading,loginState");
        alOv.add(modbg);
        alOv.add(bRun);
        alOv.add(bDownloading);
        alOv.add(cLS);
        // o is one of the three types caught in run; the Exception test also covers
        // IllegalArgumentException, so only UnsatisfiedLinkError reaches the last branch.
        ErrorElement eElement = new ErrorElement(MacroDatDwnldThrdTxtCrUsr.getDownloadingErrorOccuredTxt(),
                MacroDatDwnldThrdTxtCrDev.getDevErrorTxt(this.getClass().getName()) + o,
                alOv,
                UsefulThings.getStackTraceOfException(
                        (o instanceof Exception) ? ((Exception) o).getStackTrace() :
                                (o instanceof IllegalArgumentException) ? ((IllegalArgumentException) o).getStackTrace() :
                                        ((UnsatisfiedLinkError) o).getStackTrace()), ErrorElementState.DEFAULT);

        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(eElement);
    }

    /**
     * Course settings are read when each download starts, so a change applies to the next entry
     * taken, not to one already running.
     */
    public void setBelongingToCourse(boolean bBelongsToCourse) {
        this.bBelongsToCourse = bBelongsToCourse;
    }

    public void setCourseSteps(int courseTotalSteps){
        this.courseTotalSteps = courseTotalSteps;
    }

    public void setCounter(int steps){
        this.steps = steps;
    }

    public MacroOverviewDBGlobl getModbg() {
        // Null between downloads; otherwise the entry in progress or still waiting for login.
        return currentMacro;
    }
}
