/*
 * Downloads a course's folder tree from the management-system REST service and fetches every macro
 * in it that is not already stored locally. downloadManagSysData fetches the root folder and fires
 * a download event. collectMacroFiles then gathers the tree's macro entries and ties each one to
 * its chapter. downloadTutorial swaps those entries for local files or server overviews and
 * downloads the missing ones one at a time. Finally the course is saved to file and a finished
 * event is fired.
 */
package Web.RESTClient.Download;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.Search.Model.MacroFinderTools;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;
import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.WelteNiaMainApp;

import Web.RESTClient.EventSystem.Download.DefaultRESTClientDwnldEvtCreator;
import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvt;
import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvtType;
import Web.RESTClient.Tools.Wrapper.ManagSysWrapper;

import com.almanac.model.TutorialFolderSrv;
import com.weltenia.client.WelteniaRESTClient;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ManagSysDownloader {

    private WelteniaRESTClient restClient = null;

    /**
     * Event creator that fires the DWNLDD_MF and DOWNLOAD_FINISHED events during a course
     * download.
     */
    public DefaultRESTClientDwnldEvtCreator defRestCltDwnldEvtCr = new DefaultRESTClientDwnldEvtCreator();

    public ManagSysDownloader(WelteniaRESTClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Returns a one-element list holding the downloaded root folder, which also becomes the
     * course's root folder, or null when the course is already present locally.
     */
    public ArrayList<TutorialFolder> downloadManagSysData(Course course) {
        ArrayList<Course> CourseXML = MacroFinderTools.loadAllCourseFiles();
        for (Course c : CourseXML) {
            // A locally stored course file with the same database id that was not created by the
            // user counts as already downloaded, so nothing is fetched; a user-created course with
            // that id does not stop the download.
            if (c.getDbID() == course.getDbID() && !(c.isbCreatedByUser())) {
                return null;
            }
        }
        ArrayList<TutorialFolder> rootFolderList = new ArrayList<>();
        ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA, 0);
        long courseIdInt;
        // The root folder's object id, not the course id, is what the server is asked for.
        courseIdInt = course.getRootFolder().getObjectId();
        TutorialFolderSrv rootFolderSrv = restClient.downloadManagSysFolder(courseIdInt);
        TutorialFolder rootFolder = ManagSysWrapper.getManagSysRootFolderFromDB(rootFolderSrv);
        RESTClientDwnldEvt downloadEvt = new RESTClientDwnldEvt(RESTClientDwnldEvtType.DWNLDD_MF);
        defRestCltDwnldEvtCr.fireRESTClientDwnldEvt(downloadEvt);
        rootFolderList.add(rootFolder);

        if (!rootFolderList.isEmpty()) {
            course.setRootFolder(rootFolderList.get(0));
        }

        // collectMacroFiles must run before downloadTutorial, because it sets each macro's parent
        // chapter, which downloadTutorial uses to replace entries in that chapter's list.
        ArrayList<MacroFile> alMF = new ArrayList<>();
        collectMacroFiles(rootFolderList, alMF);
        downloadTutorial(alMF, course);

        if (!rootFolderList.isEmpty()) {
            course.setIsSaved(true);
            WorkflowTutorialManagement.saveCourseDataToFile(course);
            RESTClientDwnldEvt downloadFinishedEvt = new RESTClientDwnldEvt(RESTClientDwnldEvtType.DOWNLOAD_FINISHED);
            defRestCltDwnldEvtCr.fireRESTClientDwnldEvt(downloadFinishedEvt);
            ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA, 100);
        }

        return rootFolderList;
    }

    /**
     * Walks the folders depth first: the chapters of a folder's books are read before its
     * subfolders are entered recursively, so macros are appended in that order. Chapters whose
     * macro list is null or empty add nothing.
     */
    private void collectMacroFiles(ArrayList<TutorialFolder> rootFolderList, ArrayList<MacroFile> alMF) {
        for (int i = 0; i < rootFolderList.size(); i++) {
            TutorialFolder currentFolder = rootFolderList.get(i);
            for (int j = 0; j < currentFolder.getTutorialBooks().size(); j++) {
                TutorialBook currentBook = currentFolder.getTutorialBooks().get(j);
//chapter
                for (int k = 0; k < currentBook.getTutorialChapters().size(); k++) {
                    TutorialChapter currentChapter = currentBook.getTutorialChapters().get(k);
                    if (currentChapter.getMacroFiles() != null && !currentChapter.getMacroFiles().isEmpty()) {
                        for (MacroFile mF : currentChapter.getMacroFiles()) {
                            // The parent link is set on every entry so that downloadTutorial can
                            // find and replace it in this chapter's list.
                            mF.setParent(currentChapter);
                        }
                        alMF.addAll(currentChapter.getMacroFiles());
                    }
                }
            }
            if (currentFolder.getListTutorialFolder() != null && !currentFolder.getListTutorialFolder().isEmpty()) {
                collectMacroFiles(currentFolder.getListTutorialFolder(), alMF);
            }
        }
    }

    /**
     * Resolves each collected macro against the local macro files, swapping the chapter entry for
     * the local file when the database ids match and for a server overview otherwise, then
     * downloads the overviews one after another.
     */
    public void downloadTutorial(ArrayList<MacroFile> macroFiles, Course course) {
        ArrayList<MacroFile> localAvailableMacroFiles = MacroFinderTools.loadAllMacroFiles();
        // Polls every three seconds until the client's uploader thread is no longer uploading.
        while (WelteNiaMainApp.getClientManager().getUploaderThread().isUploading()) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                Logger.getLogger(TutorialManagementService.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // steps adds up the data id count of every macro that must be fetched; for two missing
        // macros with 3 and 5 data ids it ends at 8 and becomes the downloader thread's course
        // step total.
        int steps = 0;
        ArrayList<MacroFile> downloadedMacroFiles = new ArrayList<>();
        ArrayList<MacroOverviewDBGlobl> downloadListWithoutAvailableMacroFiles = new ArrayList<>();
        for (int i = 0; i < macroFiles.size(); i++) {
            int macroDbId = macroFiles.get(i).getObjectId();
            boolean bMacroAlreadyAdded = false;
            if (localAvailableMacroFiles != null) {
                for (MacroFile m : localAvailableMacroFiles) {
                    if (m.getlDbId().longValue() == macroDbId) {
                        bMacroAlreadyAdded = true;
                        // The matching local file takes the entry's place in its chapter, located
                        // by indexOf, so the chapter points at the stored copy.
                        macroFiles.get(i).getParent().getMacroFiles().set(macroFiles.get(i).getParent().getMacroFiles().indexOf(macroFiles.get(i)), m);
                        break;
                    }
                    bMacroAlreadyAdded = false;
                }
            }
            MacroOverviewDBGlobl macroOverviewDbGlobl = null;
            if (bMacroAlreadyAdded == false) {
                macroOverviewDbGlobl = WelteNiaMainApp.getClientManager().getMacroOverviewDBGlobl(Long.valueOf(macroFiles.get(i).getObjectId()));
                macroOverviewDbGlobl.setParent(macroFiles.get(i).getParent());
                macroFiles.get(i).getParent().getMacroFiles().set(macroFiles.get(i).getParent().getMacroFiles().indexOf(macroFiles.get(i)), macroOverviewDbGlobl);
                downloadListWithoutAvailableMacroFiles.add(macroOverviewDbGlobl);
                downloadedMacroFiles.add(macroFiles.get(i));
                steps += macroOverviewDbGlobl.getAlMacroDataIDs().size();
            }
        }
        course.setDownloadCompleted(true);
        // Waits in three-second steps for any running download to finish before the downloader
        // thread's course counters are reset.
        while (WelteNiaMainApp.getClientManager().getDownloaderThread().isDownloading()) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                Logger.getLogger(TutorialManagementService.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        WelteNiaMainApp.getClientManager().getDownloaderThread().setCourseSteps(steps);
        WelteNiaMainApp.getClientManager().getDownloaderThread().setCounter(0);
        WelteNiaMainApp.getClientManager().getDownloaderThread().setBelongingToCourse(true);
        for (int i = 0; i < downloadListWithoutAvailableMacroFiles.size(); i++) {
            MacroOverviewDBGlobl macroOverviewDbGlobl = downloadListWithoutAvailableMacroFiles.get(i);
            // Macros are fetched one at a time: after each request this polls every two seconds
            // until the macro file manager can look the macro up by its database id, or until the
            // downloader is done with the macro without storing it.
            WelteNiaMainApp.getClientManager().download(macroOverviewDbGlobl);
            String m = null;
            if (macroOverviewDbGlobl != null) {
                // wait until the downloaded macro is known to the file manager or its download has ended
                while (m == null && WelteNiaMainApp.getClientManager().getDownloaderThread().isQueuedOrDownloading(macroOverviewDbGlobl)) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(TutorialManagementService.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    m = WelteNiaMainApp.getMacroFileManager().getMacroByDbId(macroOverviewDbGlobl.getlDbId().longValue());
                }
            }
        }
        WelteNiaMainApp.getClientManager().getDownloaderThread().setBelongingToCourse(false);
    }
}
