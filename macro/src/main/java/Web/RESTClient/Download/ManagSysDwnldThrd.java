/*
 * Background thread that works through a queue of courses, passing each one to a
 * ManagSysDownloader while the client is logged in. downloadData queues courses from other
 * threads, and the run loop takes them out under a lock on the same list, polling once a second.
 * The login state comes from the login events delivered to receiveCltLoginEvt.
 */
package Web.RESTClient.Download;

import Macro.managementsystem.objects.Course;

import PelteDor.utils.Threads.StoppableThread;

import Web.RESTClient.ClientManager;
import Web.RESTClient.Tools.Login.Event.CltLoginEvt;
import Web.RESTClient.Tools.Login.Event.CltLoginEvtListener;
import Web.RESTClient.Tools.Login.Event.CltLoginState;

import com.weltenia.client.WelteniaRESTClient;

import java.util.ArrayList;

public class ManagSysDwnldThrd extends StoppableThread implements CltLoginEvtListener {

    private ManagSysDownloader downloader = null;

    /**
     * Queue of courses waiting for download; every access is synchronized on the list itself.
     */
    private ArrayList<Course> pendingCourses = new ArrayList();

    private boolean running = false;

    /**
     * True only while downloadManagSysData runs for a course; read through isDownloading.
     */
    private boolean downloading = false;

    private ClientManager clientManager = null;
    private volatile CltLoginState loginState = CltLoginState.DEFAULT;

    public ManagSysDwnldThrd(WelteniaRESTClient restClient, ClientManager clientManager) {
        this.downloader = new ManagSysDownloader(restClient);
        this.clientManager = clientManager;
    }

    @Override
    public void run() {
        running = true;
        Course courseToProcess = null;
        // bRunThread comes from StoppableThread; the loop keeps running while it is set.
        while (bRunThread) {
            try {
                synchronized (this.pendingCourses) {
                    if (courseToProcess == null && !this.pendingCourses.isEmpty()) {
                        courseToProcess = this.pendingCourses.remove(0);
                    }
                }
                // A course is downloaded only when the last login event reported LOGGED_IN.
                if (courseToProcess != null && loginState == CltLoginState.LOGGED_IN) {
                    this.downloading = true;
                    try {
                        this.downloader.downloadManagSysData(courseToProcess);
                    } finally {
                        this.downloading = false;
                        courseToProcess = null;
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
                dumpState();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                dumpState();
            } catch (Exception ex) {
                ex.printStackTrace();
                dumpState();
            }

        }

    }

    /**
     * Requests a login when not logged in, then queues the course and returns the list's add
     * result; the download itself happens later on this thread.
     */
    public boolean downloadData(Course course) {
        if (loginState != CltLoginState.LOGGED_IN) {
            clientManager.loginToServer(false);
        }
        synchronized (this.pendingCourses) {
            return this.pendingCourses.add(course);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public ManagSysDownloader getDownloader() {
        return this.downloader;
    }

    public boolean isDownloading() {
        return downloading;
    }

    private void dumpState() {
        ArrayList stateAsList = new ArrayList();
        stateAsList.add("downloading,running,ManagSys,loginState");
        stateAsList.add(downloading);
        stateAsList.add(running);
        stateAsList.add(pendingCourses);
        stateAsList.add(loginState);
    }

    @Override
    public boolean receiveCltLoginEvt(CltLoginEvt event) {
        this.loginState = event.getType();
        return true;
    }
}
