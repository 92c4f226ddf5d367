/*
 * Handles the actions of the tutorial properties dialog: listing, sorting, deleting, uploading,
 * rating and opening local tutorials and courses. Tutorials are loaded as MacroFile objects
 * wrapped into MacroInformation, and courses as trees of folders, books and chapters that
 * reference macro files. Deleting a tutorial first checks all courses for references to it. After
 * confirmation it removes the tutorial from every chapter and rewrites the course files, and only
 * then deletes the files on disk. Playing is forwarded to the first registered listener, and the
 * bulk deletes run on a background thread.
 */
package Macro.Data.MacroDataManagement.control;

import Macro.Data.MacroDataManagement.view.CoursePanelPropertiesPreview;
import Macro.Data.MacroDataManagement.view.PanelPropertiesPreview;
import Macro.Data.MacroDataManagement.view.TutorialPropertiesDialog;
import Macro.Data.MacroDataManagement.view.Txt.PanelPropertiesPreviewTxtCrUsr;
import Macro.Data.MacroDataManagement.view.Txt.TutorialPropertiesDialogTxtCrUsr;
import Macro.Data.MacroDataManagement.view.preview.PanelPropertiesPreviewElement;
import Macro.File.MacroFile;
import Macro.File.Tools.MacroFileServices;
import Macro.File.Tools.WorkflowMacroFile;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Playing.EventSystem.ControllerEvents.CoursePlayEvtListener;
import Macro.Properties.Tools.ExternalFileStorageUpldDlg;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Properties.Tools.MacroDataUploadDlg;
import Macro.Recording.CommentEditor.control.CommentEditorManager;
import Macro.Search.Model.MacroFinderTools;
import Macro.Search.event.SearchResultReceiver;
import Macro.UserInterface.CourseRatingDlg;
import Macro.UserInterface.RatingDlg;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;
import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;

import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * @description Klasse fuer Controlling aller Action die im TutorialProperties Funktionen
 * @TODO Folgender Code bereinigen und modifizieren.
 * @TODO Code bereinigen mit beipsielsweise schlechte Namenswahl, ungenau Code, ...
 *
 */
public class TutorialPropertiesController {

    /**
    * @TODO Zeilen ordentlich formatieren!!!!
    */
    private TutorialPropertiesDialog dialog;
    
    /**
     * Receivers of a chosen tutorial. playTutorial notifies only the first entry; later ones are
     * kept but not called.
     */
    private ArrayList<SearchResultReceiver> alSearchListeners = new ArrayList<SearchResultReceiver>(2);
    /**
     * Receivers of course play requests; playCourse notifies only the first entry.
     */
    private ArrayList<CoursePlayEvtListener> alPlayCourseListeners = new ArrayList<CoursePlayEvtListener>(1);

    public TutorialPropertiesController(TutorialPropertiesDialog tutPropDlg) {
        this.dialog = tutPropDlg;
        // Strg+F5 auf der Tabelle meldet das ausgewählte Tutorial als fehlerhaft
        InputMap im = tutPropDlg.jTableSearchResults.getInputMap(JComponent.WHEN_FOCUSED);
        ActionMap am = tutPropDlg.jTableSearchResults.getActionMap();

        AbstractAction doubleClickF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selection is read when the key is pressed. A row of -1 means nothing is
                // selected, and then nothing happens.
                int row = dialog.jTableSearchResults.getSelectedRow();
                if (row < 0) {
                    return;
                }
                // Column 0 of the results table holds the preview element itself, which carries
                // the MacroInformation and its MacroFile.
                PanelPropertiesPreviewElement opa = (PanelPropertiesPreviewElement) dialog.jTableSearchResults.getValueAt(row, 0);
                int choice = JOptionPane.showConfirmDialog(dialog, "<html>Möchten Sie wirklich das ganze Tutorial hochladen." +
                        "<br/>Der Vorgang findet im Hintergrund statt", "Nachfrage", JOptionPane.OK_CANCEL_OPTION);
                // Only OK reports the tutorial; Cancel or closing the dialog leaves it alone. The
                // report is an ErrorElement carrying the tutorial's MacroFile and the state
                // ERRONOUS_TUTORIAL, handed to the global error handler.
                if (choice == JOptionPane.OK_OPTION) {
                    ErrorElement errorElement = new ErrorElement(
                            "Erroneous tutorial",
                            "Erroneous tutorial",
                            opa.getMacroInformation().getMacroFile(),
                            null,
                            ErrorElementState.ERRONOUS_TUTORIAL);                   
                    WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                }                    
            }
        };
        // The binding lives in the WHEN_FOCUSED input map, so Ctrl+F5 triggers only while the
        // results table itself has focus. The key string "Send" links the keystroke to the action.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK), "Send");
        am.put("Send", doubleClickF5);
    }

    /**
     * Duplicates are allowed, so a receiver added twice stays in the list twice.
     */
    public boolean addSearchListener(SearchResultReceiver resReceiver) {
        return alSearchListeners.add(resReceiver);
    }

    /**
     * Removes only the first matching entry, and returns false when the receiver was not
     * registered.
     */
    public boolean removeSearchListener(SearchResultReceiver resReceiver) {
        return alSearchListeners.remove(resReceiver);
    }

    /**
     * Liefert alle locale Tutorials.
    * @TODO In Datenorginisation schauen, ob diese Aufbau wirklich benotegt wird oder nehmen wir den alternativ dazu:
     * @param sort
     * @see getCourseList 
     * 
     * @return 
     */
    public ArrayList<MacroInformation> getMacroInformationList(int sort) {
        //gibt alle hier gespeicherte tutorials aus
        ArrayList<MacroFile> macroFList = MacroFinderTools.loadAllMacroFiles();
        // The result is never null: when no files are found it stays an empty list.
        ArrayList<MacroInformation> macroInformationList = new ArrayList<MacroInformation>();
        if (macroFList != null && macroFList.size() > 0) {
            // sort 0 puts the newest first, 1 the oldest first and 2 orders by localized short
            // description. Any other value, such as the -1 used by deleteAllTutorials, keeps the
            // loader's order.
            if (sort == 0) { //sort by date it Creation New to Old
                MacroFileServices.sortByDescDate(macroFList);
            } else if (sort == 1) { //sort by date Creation Old to New
                MacroFileServices.sortByAscDate(macroFList);
            } else if (sort == 2) { //sort by description
                TutorialPropertiesController.sortMacroFilesByDescription(macroFList);
            }

            for (MacroFile mf : macroFList) {
                // Every file is wrapped as a LOCAL MacroInformation, in the sorted order.
                macroInformationList.add(new MacroInformation(MacroSortOf.LOCAL, mf));
            }
        }
        return macroInformationList;
    }
    
    /**
     * Sorts a list of tutorials in such a way that in each locale 
     * alphabetical sorted order will be given.
     * @param macros 
     */
    private static void sortMacroFilesByDescription(ArrayList<MacroFile> macros) {        
        // SECONDARY strength makes the comparison ignore case differences while still telling
        // accented letters apart, so "abc" and "ABC" compare equal.
        Collator myCollator = Collator.getInstance(Locale.getDefault());
        myCollator.setStrength(Collator.SECONDARY);
                
        // Sortieren der Macros nach der Beschreibung
        for (int i = 0; i < macros.size(); i++) {
            // Bubble sort: after pass i, the last i+1 positions hold the greatest descriptions.
            // Neighbours that compare equal are swapped too, so two files both described "Intro"
            // may change places.
            for (int j = 1; j < macros.size() - i; j++) {
                if (myCollator.compare(macros.get(j - 1).getCurrentLocaleShortDescription().string, macros.get(j).getCurrentLocaleShortDescription().string) >= 0) {
                    MacroFile helper = macros.get(j - 1);
                    macros.set(j - 1, macros.get(j));
                    macros.set(j, helper);
                }
            }
        }
    }

    public void loadCommentEditor(MacroFile macroFile) {
        CommentEditorManager commentEditorManager = new CommentEditorManager(macroFile);
        // The editor is opened with a null argument, and the manager lives only in this local
        // variable.
        commentEditorManager.openEditor(null);
    }

    public void loadRatingDlg(MacroFile macroFile, PanelPropertiesPreview panelPropPreview) {
        // The rating dialog gets a null owner and the preview panel, and is centered by
        // FramePositioningServices before being shown.
        RatingDlg dlg = new RatingDlg(null, true, macroFile, panelPropPreview);
        FramePositioningServices.centerDialog(dlg, false);
        dlg.setVisible(true);
    }

    public void manageUploadCopy(MacroInformation macroInfo, PanelPropertiesPreview panelPropPreview) {

        //ohne zentralen Dateispeicher: Upload-Dialog mit propagationState,
        //sonst Dialog zum Festlegen, wohin gespeichert werden soll
        if (!WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage) {
            MacroDataUploadDlg macroDataUploadDlg = new MacroDataUploadDlg(WelteNiaMainApp.getMainGUI(true), true);
            FramePositioningServices.centerDialog(macroDataUploadDlg, false);
            macroDataUploadDlg.setVisible(true);
            boolean upload = macroDataUploadDlg.isUpload();
            int propagationState = macroDataUploadDlg.getPropagationState();
            //neuer propoagationSte to MacroFile
            macroInfo.getMacroFile().setiPropagationState(propagationState);
            //falls true dann upload
            MacroDataFileStorageContainer fsContainer = new MacroDataFileStorageContainer(macroInfo.getMacroFile(),
                    null);
            // The propagation state has already been written to the macro file at this point, even
            // when upload is false. Only the upload itself and marking the preview as uploaded
            // depend on the choice.
            if (upload) {
                WelteNiaMainApp.getMainController().processMacroAndUpload(fsContainer, upload);
                panelPropPreview.setbUploaded(true);
            }
        } else {
            ExternalFileStorageUpldDlg externalFileStorageUpldDlg = new ExternalFileStorageUpldDlg(WelteNiaMainApp.getMainGUI(true), true);
            FramePositioningServices.centerDialog(externalFileStorageUpldDlg, false);
            externalFileStorageUpldDlg.setVisible(true);
            //if true then further processes
            boolean upLdIt = (externalFileStorageUpldDlg.getReturnStatus() == ExternalFileStorageUpldDlg.RET_OK) ? true : false;
            //get filedname where to safe it.
            String fileName = null;
            // A return status of 1 means upload, and only then is the target file name fetched.
            // Otherwise the container keeps a null name and is not passed on.
            if (upLdIt) {
                fileName = externalFileStorageUpldDlg.getFileNameToSaveDataTo();
            }
            MacroDataFileStorageContainer fsContainer = new MacroDataFileStorageContainer(macroInfo.getMacroFile(),
                    fileName);
            if (upLdIt) {
                // This branch does not touch the preview panel.
                WelteNiaMainApp.getMainController().processMacroAndUpload(fsContainer, true);
            }
        }
    }

    public void playTutorial(MacroInformation macroInfo) {
        // Hands the tutorial to the first registered search listener. With none registered, get(0)
        // throws IndexOutOfBoundsException.
        alSearchListeners.get(0).receiveSearchResult(macroInfo);
    }

    public void changeDescription(MacroFile macroFile, PanelPropertiesPreview panelPropPreview) {

        // The preview label is updated only when the workflow reports the description as changed,
        // and it then shows the current-locale short description.
        if (WorkflowMacroFile.changeMacroFileDescription(macroFile)) {
            panelPropPreview.changeDescription(macroFile.getCurrentLocaleShortDescription().string);
        }
    }

    public void changePrograms(MacroFile macroFile) {
        WorkflowMacroFile.changeProgramnames(macroFile);
    }

    /**
     * WARNING when tutor file is part of a course it should be
     * removed from course.
     *
     * @param macroFile
     */
    public void deleteTutorial(MacroFile macroFile) {
        // getFullPath yields the directory part of the start file path, trailing separator
        // included, and that whole directory is deleted below.
        String strDirToDel = FilenameUtils.getFullPath(macroFile.getsFileNameOfMacroStart());
        boolean deletable = true;
        /**
         * Check, if Macro belongs to course, if TRUE, delete carefully.
         */
        ArrayList<String> alFilesOfCourse = new ArrayList<String>();
        ArrayList<Course> courseList = MacroFinderTools.loadAllCourseFiles();
        // Each course's root folder is wrapped in a one-element list so the recursive collector
        // can walk it. Paths from all courses end up in one shared list.
        for (Course course : courseList) {
            ArrayList<TutorialFolder> alTuF = new ArrayList<TutorialFolder>();
            alTuF.add(course.getRootFolder()); //add root folder to list
            collectMacroFilePaths(alTuF, alFilesOfCourse);
        }
        // Membership is tested by exact string equality of the file path. Confirming with Yes
        // works because JOptionPane.YES_OPTION and OK_OPTION are both 0, while No or closing the
        // dialog keeps the tutorial.
        if (alFilesOfCourse.contains(macroFile.getsFileOfThis())) {
            int choice = JOptionPane.showConfirmDialog(null, TutorialPropertiesDialogTxtCrUsr.getBelongToCourseMsgTxt(), PanelPropertiesPreviewTxtCrUsr.getConfirmDeletionTxt(), JOptionPane.YES_NO_OPTION);
            if (choice != JOptionPane.OK_OPTION) {
                deletable = false;
            } else {
                // Remove actual Macro file from all concerning courses.
                removeMacroFileFromCourses(macroFile.getsFileOfThis());

            }
        }
        System.out.println("done " + deletable);
        // A tutorial that belongs to no course is deleted without asking.
        if (deletable == true) {
            try {
                // The steps run in order: the directory, then the tutorial file, then the
                // manager's file list, then the table refresh. If deleteDirectory throws
                // IOException, the later steps are skipped and the error is only logged.
                FileUtils.deleteDirectory(new File(strDirToDel));
                FileUtils.deleteQuietly(new File(macroFile.getsFileOfThis()));
                WelteNiaMainApp.getMacroFileManager().removeFileNameFromList(macroFile.getsFileOfThis());
                TutorialPropertiesDialog.getInstance().setMacroFilesToTable();
            } catch (IOException ex) {
                Logger.getLogger(TutorialPropertiesController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Deletes all macro files.
     */
    public void deleteAllTutorials() {
        // The dialog is disabled and shows a wait cursor on the calling thread before the deletion
        // thread starts.
        TutorialPropertiesDialog propDialog = TutorialPropertiesDialog.getInstance();
        // Set cursor to wait mode and disable mainpanel.
        propDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        propDialog.setEnabled(false);
        new Thread(new Runnable() {

            @Override
            public void run() {                
                // -1 matches no sort branch, so the tutorials are deleted in loader order.
                ArrayList<MacroInformation> macroInformations = getMacroInformationList(-1);
                for (final MacroInformation mi : macroInformations) {
                    // deleteTutorial may ask for confirmation for each tutorial that belongs to a
                    // course, and it refreshes the table itself after each deletion.
                    try {
                        EventQueue.invokeAndWait(new Runnable() {

                            @Override
                            public void run() {
                                deleteTutorial(mi.getMacroFile());
                            }
                        });
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        break;
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(TutorialPropertiesController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // After the deletion of all tutorials, enable the main panel again.
                EventQueue.invokeLater(new Runnable() {

                    // The table refresh here also covers an empty list. Refreshing and re-enabling
                    // are posted to the event dispatch thread, so the dialog is touched there
                    // rather than on the deletion thread.
                    @Override
                    public void run() {
                        // Update tutorial list.
                        TutorialPropertiesDialog.getInstance().setMacroFilesToTable();
                        TutorialPropertiesDialog.getInstance().setEnabled(true);
                        TutorialPropertiesDialog.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                });

            }
        }, "DeleteTutorialsThread").start();
        
    }

    public void loadRatingCourseDlg(Course course, CoursePanelPropertiesPreview cpp) {
        CourseRatingDlg dlg = new CourseRatingDlg(null, true, course, cpp);
        FramePositioningServices.centerDialog(dlg, false);
        dlg.setVisible(true);
    }

    /**
     * Liefert alle Kurse die gefunden werden, sortiert nach Erstellungsdatum
     * oder Namen des Wurzelordners.
     * @param order
     * @see getMacroInformationList
     * 
     * @return 
     */
    public ArrayList<Course> getCourseList(int order) {        
        // The loaded list is sorted in place and returned as the same object. If the loader
        // returns null, null is returned.
        ArrayList<Course> courseList = MacroFinderTools.loadAllCourseFiles();
        // Get all available courses.
        if (courseList != null && courseList.size() > 0) {
            // order 0 puts the newest first: neighbours swap when the earlier one was created
            // before the later one, so creation times [t1, t2] with t1 < t2 become [t2, t1].
            if (order == 0) { // date of creation descending
                ArrayList<Course> tuFList = courseList;
                for (int i = 0; i < tuFList.size(); i++) {
                    for (int j = 1; j < tuFList.size() - i; j++) {
                        // A pair where either creation date is null is never swapped, so with
                        // undated courses the list may not be fully ordered.
                        if (tuFList.get(j - 1).getDateCreated() != null
                                && tuFList.get(j).getDateCreated() != null && tuFList.get(j - 1).getDateCreated().before(tuFList.get(j).getDateCreated())) {
                            Course help = tuFList.get(j - 1);
                            tuFList.set(j - 1, tuFList.get(j));
                            tuFList.set(j, help);
                        }
                    }
                }
            } else if (order == 1) // date of creation ascending
            {
                ArrayList<Course> tuFList = courseList;
                for (int i = 0; i < tuFList.size(); i++) {
                    for (int j = 1; j < tuFList.size() - i; j++) {
                        // Mirror of order 0, using after instead of before, which gives the oldest
                        // first; null dates are again left unswapped.
                        if (tuFList.get(j - 1).getDateCreated() != null
                                && tuFList.get(j).getDateCreated() != null && tuFList.get(j - 1).getDateCreated().after(tuFList.get(j).getDateCreated())) {
                            Course help = tuFList.get(j - 1);
                            tuFList.set(j - 1, tuFList.get(j));
                            tuFList.set(j, help);
                        }
                    }
                }
            } else if (order == 2) {
                ArrayList<Course> tuFList = courseList;
                
                // Same SECONDARY collator and bubble sort as for tutorials, compared on the root
                // folder name; names that compare equal are swapped as well.
                Collator myCollator = Collator.getInstance(Locale.getDefault());
                myCollator.setStrength(Collator.SECONDARY);
                
                // Sortieren der Kurse nach den Namen
                for (int i = 0; i < tuFList.size(); i++) {
                    for (int j = 1; j < tuFList.size() - i; j++) {
                        if (myCollator.compare(tuFList.get(j - 1).getRootFolder().getName(), tuFList.get(j).getRootFolder().getName()) >= 0) {
                            Course help = tuFList.get(j - 1);
                            tuFList.set(j - 1, tuFList.get(j));
                            tuFList.set(j, help);
                        }
                    }
                }
            }
        }
        return courseList;
    }
    
    /**
     * Activate the course mode and open it.
     * @param course 
     */
    public void openCourse(Course course) {
        // Both the properties dialog and the main window are hidden before the course opens.
        TutorialPropertiesDialog.getInstance().setVisible(false);
        WelteNiaMainApp.getMainGUI(true).setVisible(false);

        // The CREATOR state applies only to a course the user made that is not uploaded; every
        // other combination opens it as VIEWER.
        if (!course.isbUploaded() && course.isbCreatedByUser()) { //when it nowhere uploaded
            ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.CREATOR);
        } else {
            ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.VIEWER);
        }
        TutorialManagementService.getInstance(null).openRecorderManagementDialog(course); 
    }

    public void uploadCourse(Course course, CoursePanelPropertiesPreview cpp) {

        WorkflowTutorialManagement.uploadData(course);  

        // The preview is marked as uploaded right after uploadData returns, without any result
        // being checked here.
        cpp.setbUploaded(true);
    }

    public void deleteCourse(Course course) {
        // Only the course file is deleted, and the tutorials it references stay on disk.
        // deleteQuietly does not throw when deletion fails.
        String sFile = course.getsFile();
        FileUtils.deleteQuietly(new File(sFile));
        TutorialPropertiesDialog.getInstance().setCoursesToTable();
        //@TODO HIER NOCH KONTROLLIEREN, ALS MODUL IMPLEMENTIEREN WO ALLE PRÜFUNGEN GEMACHT WERDEN.
    }
    
    /**
     * Deletes all courses.
     */
    public void deleteAllCourses() {
        TutorialPropertiesDialog propDialog = TutorialPropertiesDialog.getInstance();
        // Set cursor to wait mode and disable panel.
        propDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        propDialog.setEnabled(false);
        new Thread(new Runnable() {

            @Override
            public void run() {                
                // -1 leaves the courses unsorted. deleteCourse refreshes the table after each
                // file, and the refresh after the loop covers an empty list.
                ArrayList<Course> courseList = getCourseList(-1);
                for (final Course c : courseList) {
                    try {
                        EventQueue.invokeAndWait(new Runnable() {

                            @Override
                            public void run() {
                                deleteCourse(c);
                            }
                        });
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        break;
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(TutorialPropertiesController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // After the deletion of all course, enable the main panel again.
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        // Update coursepanel list.
                        TutorialPropertiesDialog.getInstance().setCoursesToTable();
                        TutorialPropertiesDialog.getInstance().setEnabled(true);
                        TutorialPropertiesDialog.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                });

            }
        }, "DeleteCoursesThread").start();
        
    }

    public void playCourse(Course course) {
        // Forwards to the first registered course listener; get(0) throws
        // IndexOutOfBoundsException when none was added.
        alPlayCourseListeners.get(0).receiveCoursePlayEvt(course);
    }

    public void addPlayCourseListener(CoursePlayEvtListener coursePlayEvtListener) {
        alPlayCourseListeners.add(coursePlayEvtListener);
    }
    
    /**
     * Collects all macro files path from course.
     * @param alTuF
     * @param alPath 
     */
    private void collectMacroFilePaths(ArrayList<TutorialFolder> alTuF, ArrayList<String> alPath) {
        // Depth-first walk: for each folder, the file paths from all chapters of all its books are
        // appended first, then its subfolders are visited recursively. Duplicates are not removed,
        // so a tutorial used in two chapters appears twice.
        for (int j = 0; j < alTuF.size(); j++) {
            TutorialFolder tuF = alTuF.get(j);
            for (int i = 0; i < tuF.getTutorialBooks().size(); i++) {
                TutorialBook tb = tuF.getTutorialBooks().get(i);
                for (int q = 0; q < tb.getTutorialChapters().size(); q++) {
                    TutorialChapter tc = tb.getTutorialChapters().get(q);
                    // Chapters with a null or empty file list contribute nothing.
                    if (tc.getMacroFiles() != null
                            && !tc.getMacroFiles().isEmpty()) {
                        for (MacroFile mf : tc.getMacroFiles()) {
                            alPath.add(mf.getsFileOfThis());
                        }
                    }
                }
            }
            if (tuF.getListTutorialFolder() != null
                    && !tuF.getListTutorialFolder().isEmpty()) {
                collectMacroFilePaths(tuF.getListTutorialFolder(), alPath);
            }
        }
    }
    
    /**
     * Removes macro file from all concerning courses.
     * @param mfp 
     */
    private void removeMacroFileFromCourses(String mfp) {
        // Courses are loaded fresh from disk, so the instances changed here are not the ones used
        // for the membership check.
        ArrayList<Course> courseList = MacroFinderTools.loadAllCourseFiles();
        // Datei aus den Kapiteln jedes Kurses entfernen und Kurs neu speichern
        for (Course course : courseList) {
            ArrayList<TutorialFolder> alTuF = new ArrayList<TutorialFolder>();
            alTuF.add(course.getRootFolder()); //add root folder to list
            removeMacroFileFromChapters(alTuF, mfp);
            System.out.println(course.getRootFolder().getName());
            // Every course file is rewritten, including those that did not contain the tutorial.
            course.writeNewCourseToFile();
        }
    }
    
    /**
     * Removes macro file from all chapters.
     * @param alTuF
     * @param filePath 
     */
    private void removeMacroFileFromChapters(ArrayList<TutorialFolder> alTuF, String filePath) {
        // Same depth-first walk as collectMacroFilePaths, removing every entry whose file path
        // equals filePath.
        for (int j = 0; j < alTuF.size(); j++) {
            TutorialFolder tuF = alTuF.get(j);
            for (int i = 0; i < tuF.getTutorialBooks().size(); i++) {
                TutorialBook tb = tuF.getTutorialBooks().get(i);
                for (int q = 0; q < tb.getTutorialChapters().size(); q++) {
                    TutorialChapter tc = tb.getTutorialChapters().get(q);
                    if (tc.getMacroFiles() != null
                            && !tc.getMacroFiles().isEmpty()) {
                        // Walking the files from the end lets remove(t) run without skipping
                        // entries: for [A, B, A] and path A, index 2 is removed, then B is kept,
                        // then index 0 is removed.
                        for (int t = tc.getMacroFiles().size() - 1; t >= 0; t--) {
                            if (filePath.equals(tc.getMacroFiles().get(t).getsFileOfThis())) {
                                System.out.println(tc.getName() + ":" + filePath + "   : " + tc.getMacroFiles().get(t).getCurrentLocaleShortDescription().string);
                                tc.getMacroFiles().remove(t);
                            }
                        }
                    }
                }
            }
            if (tuF.getListTutorialFolder() != null
                    && !tuF.getListTutorialFolder().isEmpty()) {
                removeMacroFileFromChapters(tuF.getListTutorialFolder(), filePath);
            }
        }
    }
}//end of class
