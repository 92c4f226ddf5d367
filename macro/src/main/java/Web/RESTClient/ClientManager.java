/*
 * Manages client/server communication around one WelteniaRESTClient. When the application reports
 * an internet connection, the constructor builds the client, a LoginInst and five transfer worker
 * threads, and registers the workers as login event listeners; otherwise those fields stay null
 * and most methods check hasConnection first and return early. Most query methods also require
 * loggedIn, call the REST client, and on ClientHandlerException show a connection error dialog (at
 * most once) and return null, false or an empty result. Transfer methods start their worker on
 * first use and hand it the job. configureProxy rebuilds the client, login helper and workers on a
 * background thread and then logs in again.
 */
package Web.RESTClient;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.Search.Model.CommentObj;
import Macro.managementsystem.objects.Course;

import MainProgram.GUIComponents.JDialogServerConnection;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;

import Web.RESTClient.Download.MacroDatDwnldThrd;
import Web.RESTClient.Download.ManagSysDwnldThrd;
import Web.RESTClient.Tools.Login.LoginInst;
import Web.RESTClient.Tools.Login.UsrCreation.UserCreator;
import Web.RESTClient.Tools.Wrapper.MacroOverviewDBGlobWrapper;
import Web.RESTClient.Tools.Wrapper.ManagSysWrapper;
import Web.RESTClient.Upload.ErrorDataUploadThread;
import Web.RESTClient.Upload.MacroDataUploadThread;
import Web.RESTClient.Upload.ManagSysUploadThread;

import com.almanac.model.AutoCompleteStrings;
import com.almanac.model.Comments;
import com.almanac.model.Courses;
import com.almanac.model.FeedbackTool;
import com.almanac.model.MacroOverview;
import com.almanac.model.MacroOverviewV2;
import com.almanac.model.MacroOverviewsV2;
import com.almanac.model.Organization;
import com.almanac.model.ProgramVersion;
import com.almanac.model.Rating;
import com.sun.jersey.api.client.ClientHandlerException;
import com.weltenia.client.WelteniaRESTClient;
import com.weltenia.framework.object.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * responsible for all client/server communication
 */
public class  ClientManager implements Serializable {

    /**
     * Read once when the instance is created and never reassigned, so a manager built without a
     * connection keeps refusing server work even if the connection returns later.
     */
    private boolean hasConnection = !WelteNiaMainApp.getTaCod().codHasNoInternetConnection;
    /**
     * Stays null when hasConnection is false; the login helper and all five worker threads share
     * this one client.
     */
    private WelteniaRESTClient welteniaClient = null;
    private LoginInst loginInst = null;
    private boolean loggedIn = false;
    private ClientState state = ClientState.DEFAULT;
    private MacroDataUploadThread uploaderThread = null;
    private MacroDatDwnldThrd downloaderThread = null;
    private ErrorDataUploadThread errorDataUploadThread = null;
    private boolean sentFeedback = false;
    private String serverUrl;
    /**
     * Set the first time the connection error dialog is shown and never cleared, so later failures
     * on this instance stay silent.
     */
    private boolean connectionPreviouslyDetected;
    private ManagSysUploadThread managSysUploadThread = null;
    private ManagSysDwnldThrd managSysDownloadThread = null;
    /**
     * Lets the anonymous Runnable in configureProxy pass this manager to new workers, since inside
     * the Runnable "this" means the Runnable itself.
     */
    private ClientManager clientManager = this;
   

    public ClientManager() {
        if (hasConnection) {
            // Base address that the REST client, and through it every worker, uses for all
            // requests.
            serverUrl = "https://app-lb.example:8080/Almanac-v2";
            if(WelteNiaMainApp.WelteNiaConfiguration.getbUseProxy()){
                // If the proxy port is not a number (for example "abc", where parseInt throws) or
                // the proxied client cannot be built, the catch falls back to a direct client.
                try{
                welteniaClient = new WelteniaRESTClient(serverUrl, WelteNiaMainApp.WelteNiaConfiguration.getProxyHost(), 
                        Integer.parseInt(WelteNiaMainApp.WelteNiaConfiguration.getProxyPort()));
                } catch(Exception ex){
                     welteniaClient = new WelteniaRESTClient(serverUrl);
                }
            }else{
                 welteniaClient = new WelteniaRESTClient(serverUrl);
            }
            // Must be created before the workers are registered, because they are attached to this
            // instance's login event source.
            loginInst = new LoginInst(welteniaClient);

            // Workers are only constructed here; each is started lazily by the first method that
            // needs it.
            uploaderThread = new MacroDataUploadThread(welteniaClient, this);
            downloaderThread = new MacroDatDwnldThrd(welteniaClient, this);
            errorDataUploadThread = new ErrorDataUploadThread(welteniaClient, this);
            managSysUploadThread = new ManagSysUploadThread(welteniaClient, this);
            managSysDownloadThread = new ManagSysDwnldThrd(welteniaClient, this);

            // Every worker listens for login events so it can react when LoginInst reports a login
            // change.
            loginInst.loginEvtCr.addCltLoginEvtListener(uploaderThread);
            loginInst.loginEvtCr.addCltLoginEvtListener(downloaderThread);
            loginInst.loginEvtCr.addCltLoginEvtListener(errorDataUploadThread);
            loginInst.loginEvtCr.addCltLoginEvtListener(managSysUploadThread);
            loginInst.loginEvtCr.addCltLoginEvtListener(managSysDownloadThread);
        }
    }

    /** returns:
     * false -  login failed
     * true -  login successful
     */
    public boolean loginToServer(boolean saveLoginInProgramSettings) {
        // Without a connection, no login is attempted and loggedIn stays false.
        if (!hasConnection){
            return false;
        }
        // Once logged in, later calls return the cached true without contacting the server; only a
        // failed or absent login triggers a new attempt through LoginInst.
        if (!loggedIn) {
            loggedIn = loginInst.loginToServer(saveLoginInProgramSettings);
        }
        return loggedIn;
    }

    public boolean logoutFromServer() {
        if (loggedIn) {
            // The local flag is cleared whatever the server answers, while the server's own result
            // is what the caller gets back.
            boolean logout = loginInst.logoutFromServer();
            loggedIn = false;
            return logout;
        }
        // Reached only when loggedIn is false, so this always returns false.
        return loggedIn;
    }

    /** returns the versions which are held on the server and can be downloaded*/
    public List<String> getVersions(){
        
        // A null result covers three cases: offline, not logged in, or a connection failure.
        if (hasConnection && (loggedIn )){
            try {
            return welteniaClient.getAllVersions();
            } catch (ClientHandlerException e){
                showConnectionErrorDlg();
                return(null);
            }
        }else{
            return (null);
        }
    }

    /**uploads a macro file to the hosting server*/
    public boolean upload(MacroFile macroFile, boolean bPublic) {
        if (!hasConnection){
            return false;
        }
            // The worker is started on first use; later calls reuse the running thread and only
            // queue the job.
            if (!uploaderThread.isRunning()) {
                uploaderThread.start();
            }
            // Success is decided by the worker's uploadData, not by this manager.
            return uploaderThread.uploadData(macroFile, bPublic);
    }

    public boolean uploadManagSys(String root, String title){
         if (!hasConnection){
            return false;
        }
            if (!managSysUploadThread.isRunning()) {
                managSysUploadThread.start();
            }
            return (managSysUploadThread.uploadData(root, title));
}
    public boolean downloadManagSys(Course course){
        
        if (!hasConnection){
            return false;
        }
        if (!managSysDownloadThread.isRunning()) {
            managSysDownloadThread.start();
}
        return managSysDownloadThread.downloadData(course);

}
    /** downloads a macro file from the server
     * @param macroOverviewDBGlobl information about macrofile which gets downloaded
     * @return true if download succesful
     */
    public boolean download(MacroOverviewDBGlobl macroOverviewDBGlobl) {
        if (!hasConnection){
            return false;
        }

            if (!downloaderThread.isRunning()) {
                downloaderThread.start();
            }
            return downloaderThread.downloadData(macroOverviewDBGlobl);

    }

    /**
     * searches on the server with a certain given string
     * @param searchStr string for searching at server
     * @param offset how much to return back
     * @param numberOfEntries length of list
     * @return ArrayList with integer and list of MacroOverviewDBGlobals
     */
    public ArrayList<Object> search(String searchStr, int offset, int numberOfEntries) {

        // Result shape: index 0 holds the total hit count reported by the server, index 1 the list
        // of converted overviews.
        ArrayList<Object> searchResult = new ArrayList<>(2);
        ArrayList<MacroOverviewDBGlobl> macroOverviewDBGlobs = new ArrayList<>();
        if (hasConnection && loggedIn) {
            try {
                MacroOverviewsV2 searchResultMacroOverviews = welteniaClient.searchWelteNiaAlmanac(searchStr, offset, numberOfEntries, false);
                searchResult.add(searchResultMacroOverviews.getNumOfResults());
                for (MacroOverviewV2 overview : searchResultMacroOverviews.getMacroOverviews()) {
                    MacroOverviewDBGlobl macroOverviewDBGlobl = MacroOverviewDBGlobWrapper.getMOdbGlobfromMacroOverview(overview);
                    // Overviews the wrapper cannot convert are dropped, so the list may be shorter
                    // than the reported count; for example, a count of 12 can come with 9 entries.
                    if (macroOverviewDBGlobl != null) {
                        macroOverviewDBGlobs.add(macroOverviewDBGlobl);
                    }
                }
                searchResult.add(macroOverviewDBGlobs);
                return searchResult;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                // Clearing discards a count that may already have been added before the failure,
                // so the result again has exactly two entries with a count of 0.
                searchResult.clear();
                searchResult.add(0);
                searchResult.add(macroOverviewDBGlobs);
                return searchResult;
            }
        } else {
            // Offline or not logged in: the same two-entry shape with count 0 and an empty list,
            // so callers can always read both indexes.
            searchResult.clear();
            searchResult.add(0);
            searchResult.add(macroOverviewDBGlobs);
            return searchResult;
        }

    }

    public MacroOverviewDBGlobl getMacroOverviewDBGlobl(long id) {
        if (hasConnection && loggedIn) {
            try {
                MacroOverviewV2 macroOverview = welteniaClient.getMacroOverview(id);
                // The wrapper's conversion may itself yield null, which is returned unchanged.
                return MacroOverviewDBGlobWrapper.getMOdbGlobfromMacroOverview(macroOverview);
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return null;
            }
        } else {
            return null;
        }
    }

    /** retrieves a list of macroOverviewDBGlobs as recommendation
     * @return recommendation ArrayList of macroOverviewDBGlobs
     */
    public ArrayList<MacroOverviewDBGlobl> getRecommendationFromDatabases() {

        if (hasConnection && loggedIn) {
            long startTime = System.currentTimeMillis();
            // Polls every 200 ms while loggedIn is false and gives up with null once more than 60
            // 000 ms (60 * 1000) have passed since startTime.
            while (!loggedIn) {
                try {
                    Thread.sleep(200);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - startTime > 60 * 1000) {
                        return null;
                    }
                } catch (InterruptedException ex) {
                }
            }
            // When logged in, the result is always an empty list; otherwise it is null.
            return new ArrayList<>(); // recommendation not implemented
        } else {
            return null;
        }


    }

    /** uploads error data and stacktraces to hosting server
     * @param errorData data that gets uploaded
     */
    public boolean uploadErrorData(String errorData) {
        if (!hasConnection){
            return false;
        }
        // The error upload worker is started lazily, just like the macro data uploader.
        if (!errorDataUploadThread.isRunning()) {
            errorDataUploadThread.start();
        }
        return errorDataUploadThread.uploadData(errorData);

    }

    /**
     * change password
     * @param newPassword the new user defined password
     * @return true if password successful changed
     */
    public boolean changePassword(String newPassword) {
        // Only the connection is checked here, not loggedIn; the password change itself is left to
        // LoginInst.
        if (!hasConnection){
            return false;
        }
        return(loginInst.changePassword(newPassword));
    }

    public boolean createNewUser() {
        if (hasConnection && loggedIn) {
            // Requires an active login, since user creation goes through the logged-in REST
            // client.
            return UserCreator.createNewUser(welteniaClient);
        } else {
            return false;
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public List<Long> getTutorialsToReanalyze(String versionString) {
        if (hasConnection && loggedIn) {
            try {
                return welteniaClient.getTutorialsToReanalyze(versionString);
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return null;
            }
        } else {
            return null;
        }
    }

    public void lockTutorial(Long id) {

        if (hasConnection && loggedIn) {
            try {
                // The id is unboxed, so it must not be null. A result of -1 triggers another
                // attempt, for at most three calls, and the outcome of the third call is not
                // checked.
                int lockResult = welteniaClient.lockToReanalyze(id.longValue());
                if (lockResult == -1) {
                    lockResult = welteniaClient.lockToReanalyze(id);
                }
                if (lockResult == -1) {
                    welteniaClient.lockToReanalyze(id);
                }
                return;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return;
            }
        } else {
            return;
        }
    }

    public void unlockTutorial(Long macroOverviewId) {
        if (hasConnection && loggedIn) {
            try {
                // A first result of -1 leads to two further unlock calls, whose results are both
                // ignored.
                int unlockResult = welteniaClient.unlockToReanalyze(macroOverviewId.longValue());
                if (unlockResult == -1) {
                    welteniaClient.unlockToReanalyze(macroOverviewId);
                }
                if (unlockResult == -1) {
                    welteniaClient.unlockToReanalyze(macroOverviewId);
                }
                return;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return;
            }
        } else {
            return;
        }
    }

    public boolean isAdmin() {
        // Offline, not logged in, or a connection failure all report the user as not an admin.
        if (hasConnection && loggedIn) {
            try {
                return welteniaClient.isAdmin();
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return false;
            }
        }else{
            return false;
        }
    }

    /** returns upload thread
     * @return thread which uploads macroData
     */
    public MacroDataUploadThread getUploaderThread() {
        return uploaderThread;
    }

    public ManagSysUploadThread getManagSysUploadThread() {
        return managSysUploadThread;
    }

    /** returns download thread
     * @return thread which downloads macrodata
     */
    public MacroDatDwnldThrd getDownloaderThread() {
        return downloaderThread;
    }

    /** returns error data communication thread
     * @return thread which uploads error data
     */
    public ErrorDataUploadThread getErrorDataUploadThread() {
        // Unlike the other worker getters, this returns null when offline and recreates the error
        // upload worker if the field is null.
        if (!hasConnection){
            return null;
        }
        if (errorDataUploadThread == null) {
            errorDataUploadThread = new ErrorDataUploadThread(welteniaClient, this);
        }
        return errorDataUploadThread;
    }

    public String getPwHash() {
        if (!hasConnection){
            return null;
        }
       // The hash comes from LoginInst; null is returned only when there is no connection.
       return(loginInst.getsPwHash());
    }

    /** set rating to macroOverview at server
     * @return true if set was successful
     */
    public boolean setRating(Rating rating, long id) {

         if (hasConnection && loggedIn) {

            try {
                // The server's success flag is passed through; every failure path returns false.
                boolean success = welteniaClient.setRating(rating, id);
                return success;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return false;
            }
        } else {
            return false;
        }
    }

    public List<String> getComments(long id, int start, int length) {
        if (hasConnection && loggedIn) {
            try {
            // Only the comment texts are returned; any other data in Comments is discarded.
            Comments comments = welteniaClient.listComments(id, start, length);
            return comments.getComments();
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return  null;
            }
        } else {
            return null;
        }
    }


    public List<Object> getNonEmptyComments(long id, int startindex, int length){
        if (hasConnection && loggedIn) {
            try {
            // Stays null when the server reports zero comments, so a null result means either no
            // comments or a failure.
            List<Object> resultList = null;
            Comments comments = welteniaClient.listNonEmptyComments(id, startindex, length);
            if(comments.getNumOfComments() >0){
                resultList = new ArrayList<>();
               resultList.add(comments.getNumOfComments());
                List<CommentObj> commentList = new ArrayList<>();
                // Pairs comment i with rate i, so the rate list must be at least as long as the
                // comment list. For example, count 3 with texts [a, b] and rates [4, 5] gives [3,
                // [(a,4), (b,5)]].
                for(int i=0;i<comments.getComments().size();i++){
                    commentList.add(new CommentObj(comments.getComments().get(i), comments.getRate().get(i)));
                }
                resultList.add(commentList);
            }
            return resultList;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return null;
            } catch (Exception ex) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex1) {
                }
                return null;
            }
        } else {
            return null;
        }

    }


    public List<Object> getCourseNonEmptyComments(long id, int startindex, int length){
        if (hasConnection && loggedIn) {
            try {
            List<Object> resultList = null;
            // Same [count, comment list] shape as getNonEmptyComments, but read from the course
            // comment endpoint.
            Comments comments = welteniaClient.listCourseComments(id, startindex, length);
            if(comments.getNumOfComments() >0){
                resultList = new ArrayList<>();
               resultList.add(comments.getNumOfComments());
                List<CommentObj> commentList = new ArrayList<>();
                for(int i=0;i<comments.getComments().size();i++){
                    commentList.add(new CommentObj(comments.getComments().get(i), comments.getRate().get(i)));
                }
                resultList.add(commentList);
            }
            return resultList;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return null;
            } catch (Exception ex) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex1) {
                }
                return null;
            }
        } else {
            return null;
        }
    }

    public AutoCompleteStrings getAutoCompleteStrings(String searchStr) {
        if (hasConnection && loggedIn) {
            try {
                // On failure an empty AutoCompleteStrings is returned instead of null, so callers
                // need no null check; 30 is passed to the server as the second argument.
                AutoCompleteStrings autoCompleteWords = welteniaClient.getAutoComplete(searchStr, 30);
                return autoCompleteWords;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return new AutoCompleteStrings();
            }
        } else {
            return new AutoCompleteStrings();
        }

    }
    public List<String> getCourseAutoCompleteStrings(String searchStr) {
        if (hasConnection && loggedIn) {
            try {
                // Course suggestions use the same argument 30, and an empty list is returned on
                // failure or when offline.
                return welteniaClient.getCourseAutoCompleteWords(searchStr, 30);
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return (new ArrayList<String>());
            }
        } else {
            return (new ArrayList<String>());
        }

    }

    public void addFeedback(String feedback, Integer rate) {
        // Reset first, so getSentFeedback reports only the outcome of the most recent call.
        sentFeedback = false;
        if (hasConnection && loggedIn) {
            try {
                FeedbackTool feedbackTool = new FeedbackTool();
                feedbackTool.setRating(rate);
                feedbackTool.setText(feedback);
                welteniaClient.addFeedback(feedbackTool);
                // Set only when the server call returns without a connection exception.
                sentFeedback = true;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return;
            }
        } else {
            return;
        }
    }

    /** returns if tutorial is locked
     * @param tutorialId id of the tutorial to check
     */
    public boolean isTutorialLocked(long tutorialId) {
        if (hasConnection && loggedIn) {
            try {
                MacroOverview macroOverview = welteniaClient.getMacroOverview(tutorialId);
                // Offline and failure paths return true, so when the state is unknown callers
                // treat the tutorial as locked.
                return macroOverview.getIsLocked();
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return true;
            }
        } else {
            return true;
        }
    }

    /** sends program data to the server
     * @param localPid local pid at server
     * @param globalPid global pid at server
     * @param title title of the program
     * @param description description of the program
     */
    public void sendProgramData(String localPid, String globalPid, String title, String description) {
        if (hasConnection && loggedIn) {
            try {
                // The last two arguments are sent as null; a failure only shows the dialog and the
                // caller gets no result.
                welteniaClient.sendProgramData(localPid, globalPid, title, description, null, null);
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
            }
        }

    }

    public ProgramVersion getProgramFromTitle(String title, String localPid) {
        if (hasConnection && loggedIn) {
            try {
                // Returns null when offline, not logged in, or when the connection fails.
                return welteniaClient.getProgramsFromTitle(title, localPid);
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean isInOrganization() {
        if (hasConnection && loggedIn) {
            try {
                // A connection failure reports the user as outside any organization.
                return welteniaClient.isInOrganization();
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return false;
            }
        } else {
            return false;
        }

    }

    public Organization getOrganization() {
        if (hasConnection && loggedIn) {
            try {
                // Null means offline, not logged in, or a failed request.
                Organization org = welteniaClient.getUserOrganization();
                return org;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return null;
            }
        } else {
            return null;
        }

    }

    public WelteniaRESTClient getWelteniaClient() {
        return welteniaClient;
    }

    public void setLoggedOut(){
        // Only the local state is reset; the server is not told, unlike in logoutFromServer.
        loggedIn = false;
        state = ClientState.DEFAULT;
    }

    public boolean getSentFeedback() {
        return sentFeedback;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void showConnectionErrorDlg() {
        // The dialog is shown only the first time a connection error occurs for this instance.
        if (!connectionPreviouslyDetected) {
            connectionPreviouslyDetected = true;
            JDialogServerConnection jDialogServerConnection = new JDialogServerConnection();
            FramePositioningServices.centerDialog(jDialogServerConnection, false);
            jDialogServerConnection.setVisible(true);
        }
    }

    public void configureProxy(final boolean bUseProxy, final String sHost, final String sPort) {
        // Runs on its own thread so the caller is not blocked while running transfers finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // wait until running transfers are finished
                while (loggedIn && (uploaderThread.isUploading() || downloaderThread.isDownloading() || errorDataUploadThread.isUploading()
                        || managSysDownloadThread.isDownloading() || managSysUploadThread.isUploading())) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ClientManager.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                if (bUseProxy) {
                    // A non-numeric port makes parseInt throw here, which ends this thread before
                    // the client is replaced; the constructor instead falls back to a direct
                    // client.
                    welteniaClient = new WelteniaRESTClient(serverUrl, sHost,Integer.parseInt(sPort));
                } else {
                    welteniaClient = new WelteniaRESTClient(serverUrl);
                }
                // The new LoginInst must exist before the new workers are registered on its event
                // source, just as in the constructor.
                loginInst = new LoginInst(welteniaClient);

                // clientManager is used because "this" inside the Runnable is not the manager.
                uploaderThread = new MacroDataUploadThread(welteniaClient, clientManager);
                downloaderThread = new MacroDatDwnldThrd(welteniaClient, clientManager);
                errorDataUploadThread = new ErrorDataUploadThread(welteniaClient, clientManager);
                managSysUploadThread = new ManagSysUploadThread(welteniaClient, clientManager);
                managSysDownloadThread = new ManagSysDwnldThrd(welteniaClient, clientManager);

                loginInst.loginEvtCr.addCltLoginEvtListener(uploaderThread);
                loginInst.loginEvtCr.addCltLoginEvtListener(downloaderThread);
                loginInst.loginEvtCr.addCltLoginEvtListener(errorDataUploadThread);
                loginInst.loginEvtCr.addCltLoginEvtListener(managSysUploadThread);
                loginInst.loginEvtCr.addCltLoginEvtListener(managSysDownloadThread);
                // Clearing the flag forces loginToServer to log in through the new LoginInst
                // instead of returning the cached true; passing false does not save the login in
                // the program settings.
                loggedIn = false;
                loginToServer(false);
            }
        }).start();

    }

    public boolean setRatingToCourse(Rating rating, int courseId) {
        if (hasConnection && loggedIn) {
            try {
                // The server's answer is passed through; offline, not logged in or a failure all
                // give false.
                boolean rate = welteniaClient.setRatingToCourse(rating, courseId);
                return rate;
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Overload of uploadManagSys that hands a whole Course to the management system upload worker,
     * which it starts on first use.
     */
    public boolean uploadManagSys(Course course){
        if (!hasConnection){
            return false;
        }
        if (!managSysUploadThread.isRunning()) {
            managSysUploadThread.start();
        }
        return managSysUploadThread.uploadData(course);
    }

    public ArrayList<Object> searchCourses(String str, int offset, int numOfResults) {
        // Same two-entry shape as search: the server's total count at index 0 and the converted
        // Course list at index 1.
        ArrayList<Object> searchResult = new ArrayList<>(2);
        ArrayList<Course> courses = new ArrayList<>();
        if (hasConnection && loggedIn) {
            try {
                Courses result = welteniaClient.searchCourses(str, offset, numOfResults, false);
                searchResult.add(result.getNumOfResults());
                // A null course list from the server still yields the count together with an empty
                // list.
                if (result.getList() != null) {
                    for (com.almanac.model.Course course : result.getList()) {
                        Course managCourse = new Course();
                        managCourse.setRootFolder(ManagSysWrapper.getManagSysRootFolderFromDB(course.getRootFolder()));
                        managCourse.setdUserRating(course.getRate());
                        managCourse.setDateCreated(course.getDateCreated());
                        // The server's Long id is narrowed to int with intValue.
                        managCourse.setDbID(course.getId().intValue());
                        List<BusinessObject> macroFileList = new ArrayList<>(course.getTutorialList().size());
                        for(MacroOverview macroOverview : course.getTutorialList()){
                            BusinessObject macro = new BusinessObject();
                            macro.setObjectId(macroOverview.getId().intValue());
                            // Each tutorial's name is taken from its first short description, so
                            // an empty description list throws IndexOutOfBoundsException, which is
                            // not caught here and reaches the caller.
                            macro.setName(macroOverview.getShortDescriptions().get(0).getDescription());
                            macroFileList.add(macro);
                        }
                        managCourse.setMacroFiles(macroFileList);
                        courses.add(managCourse);
                    }
                }
                searchResult.add(courses);
                return searchResult;
            } catch (ClientHandlerException e) {
                // Any courses converted before the failure remain in the returned list, while the
                // count is reset to 0.
                showConnectionErrorDlg();
                searchResult.clear();
                searchResult.add(0);
                searchResult.add(courses);
                return searchResult;
            }
        } else {
            searchResult.clear();
            searchResult.add(0);
            searchResult.add(courses);
            return searchResult;
        }
    }

    public boolean isOrganizationAdmin() {
        if (hasConnection && loggedIn) {
            try {
                return welteniaClient.isOrganizationAdmin();
            } catch (ClientHandlerException e) {
                // After showing the dialog, control falls through to the shared false below.
                showConnectionErrorDlg();
            }
        }
        return false;
    }

    public void uploadOrganizationImage(String imagePath) {
        if (hasConnection && loggedIn) {
            try {
                // Failures only show the dialog; the caller gets no result.
                welteniaClient.uploadOrganizationBackgroundImage(imagePath);
            } catch (ClientHandlerException e) {
                showConnectionErrorDlg();
            }
        }
    }
}
