/*
 * Drives a tutorial management view: a tree of courses, folders, books, chapters and macro files
 * on one side and a detail editor on the other. build must run first. It registers one attribute
 * panel per object type, keyed by the view prefix plus the class simple name, and creates the tree
 * handler that most other methods cast and use. A tree selection change writes pending macro file
 * edits back into the outgoing object, loads the matching panel and, in CREATOR state, writes the
 * first course to file. Attribute handlers send requests on a private event bus to start
 * recording, playback or the simulator, while openCourse and clearAll replace the tree contents.
 */
package Macro.managementsystem.dialog;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Properties.Tools.MacroPropertiesManagerTools;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;
import Macro.managementsystem.dialog.panes.MacroFileAttributeHandler;
import Macro.managementsystem.dialog.panes.TutorialBookAttributeHandler;
import Macro.managementsystem.dialog.panes.TutorialChapterAttributeHandler;
import Macro.managementsystem.dialog.panes.TutorialFolderAttributeHandler;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;
import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.panel.EditAttributeHandlerWelteNia;
import PelteDor.utils.panel.PanelHandlerVerwaltungDetailView;
import PelteDor.utils.panel.PanelViewControl;

import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.DataRequestListenerInterface;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.panel.handler.EditPropertyPanelHandler;
import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.tree.TreeActionRequest;
import com.weltenia.framework.tools.enums.DataType;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JFrame;

/**
 * Controller responsible for managing tutorial-related UI workflows.
 * <p>
 * This controller coordinates course data, tree navigation, tutorial editing
 * attribute handlers, macro recording/playback triggers, and save/upload
 * operations. It extends {@link PanelViewControl} to provide panel-specific
 * functionalities and implements {@link DataRequestListenerInterface}
 * to receive data requests (e.g., navigation, selection).
 * </p>
 */
public class TutorialManagementController
        extends PanelViewControl
        implements DataRequestListenerInterface {

    /** Reference to the owning frame. */
    private JFrame mainFrame;

    /** Event listener bus for broadcasting and receiving panel events. */
    private EventListenerBus eventListenerBus;

    /** Indicates whether the management state was CREATOR when the view was built (editable mode). */
    private boolean creatorMode;

    /** Handler for macro file attributes currently shown in the editing panel. */
    private MacroFileAttributeHandler macroFileHandler;

    /** Currently selected tree object (folder, book, chapter, macro file, etc.). */
    private BusinessObjectInterface currentObject = null;

    /** Whether the loaded course has unsaved modifications. */
    private boolean courseUnsavedChanges = false;

    /**
     * Creates a new instance of the TutorialManagementController.
     *
     * @param mainFrame   the owning frame
     * @param owner       the panel owner (dialog or frame container)
     * @param type        current top-level view type
     * @param idx         index of this panel view
     */
    public TutorialManagementController(final JFrame mainFrame, final PanelOwner owner,
                                        final MainProgram.Config.view.TopLevelViewType type, final int idx) {
        // Null goes to the base class as its first argument; the frame is kept in mainFrame, which
        // build hands to the detail view and updateSaveButtons casts to the dialog.
        super(null, owner, type, idx);
        this.mainFrame = mainFrame;
        // This is a private bus, not the shared EventListenerBus instance, so its requests come
        // from the attribute handlers that build hands this bus to.
        this.eventListenerBus = new EventListenerBus();

        // Registering the controller on its own bus routes the handlers' create, navigate, select
        // and refresh requests into receiveDataRequest.
        this.eventListenerBus.orderListener(this);
    }

    /**
     * Reacts to a selection in the focused view. Example: in CREATOR state with one course loaded,
     * moving from a MacroFile to a TutorialChapter does the following. It copies the panel values
     * into that MacroFile and records the chapter as current. It loads the TutorialChapter panel
     * and saves the course, because the outgoing object was a MacroFile. It then clears the
     * unsaved flag and makes the chapter the current object.
     */
    @Override
    public void changeTreeSelection(EventObject event, int legacySelectionIdx) {
        // Ensures that only the logically focused panel handles selection changes.
        // This locks the handler to the currently active view index.
        if (this.treeHandler.getFocusIndex() == legacySelectionIdx) {

            // There is no active tree selection observed
            if (this.treeHandler.getSelectedObject() == null) {
                // With nothing selected the detail area is cleared but currentObject keeps its old
                // value, so the next selection still treats that object as the one being left.
                this.verwaltung.clean();
                return;
            } else {
                // The divider position is captured before a panel is loaded and restored at the
                // end, so the split stays where it was.
                int dividerLocation = this.splitPane.getDividerLocation();
                BusinessObjectInterface newObj = this.treeHandler.getSelectedObject();

                // Saves any changes on macrofile when switching to another object
                if (this.currentObject instanceof MacroFile) {
                    // This must run before the next object is loaded. All macro files share the
                    // single macroFileHandler panel, and saveMacroFileData reads and then clears
                    // its model.
                    this.saveMacroFileData((MacroFile) this.currentObject);
                }

                // Set the currently selected chapter in preparation for later macrofile creation
                if (newObj instanceof TutorialChapter) {
                    // The tree handler keeps this chapter as the target for later macro file
                    // creation; selecting any other type leaves the previous chapter in place.
                    this.getTreeHandler().setCurrentChapter((TutorialChapter) newObj);
                }

                // Database overview entries are shown in the MacroFile panel
                String panelName = newObj.getClass().getSimpleName();
                // build registers no panel for overview entries, so they use the key under which
                // the MacroFile panel was registered.
                if (newObj instanceof MacroOverviewDBGlobl) {
                    panelName = MacroFile.class.getSimpleName();
                }

                // Trigger main action for switching the panel
                this.verwaltung.selectAndLoad(newObj,
                                              this.kuerzel,
                                              panelName,
                                              this.splitPane,
                                              this.treeHandler,
                                              this);

                // Persist course data after leaving a macro file or when the course has unsaved changes
                if (ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.CREATOR)
                    && !this.getTreeHandler().getCourseList().isEmpty()) {
                    // && binds tighter than ||, so the course is written when the object being
                    // left was a MacroFile or the unsaved flag is set. The outer check requires
                    // CREATOR state and at least one course, and only the first course is saved.
                    if (this.currentObject != null && this.currentObject instanceof MacroFile || this.courseUnsavedChanges) {
                        WorkflowTutorialManagement.saveCourseDataToFile(this.getTreeHandler().getCourseList().get(0));
                        // The flag is cleared only after a write; outside CREATOR state it
                        // survives selection changes.
                        this.courseUnsavedChanges = false;
                    }
                }
                this.splitPane.setDividerLocation(dividerLocation);
                // currentObject is updated last, so every check above still sees the previously
                // selected object.
                this.currentObject = newObj;
            }
        }
    }

    /**
     * Loads the parent data of the given object into the selected detail panel.
     *
     * @param obj the business object, ignored if null
     */
    public void loadParentData(BusinessObjectInterface obj) {
        // The dialog calls this after a recording finishes; a null object is skipped instead of
        // reaching the selected detail panel handler.
        if (obj != null) {
            this.verwaltung.getSelectedDetailPanelHandler().loadParentData(obj);
        }
    }

    public void useTreeActionRequest(TreeActionRequest treeActionRequest, int conditionIdx) {

    }

    public BusinessObjectInterface createCurrentObject(ActionEvent e, String associatedPanelHandlerID) {
        return null;
    }

    public boolean deleteCurrentObject(ActionEvent e, BusinessObjectInterface currentAssociatedObject) {
        return false;
    }

    /**
     * Creates one detail panel per type. Each is registered under getKuerzel() plus the simple
     * class name, the same prefix and name that changeTreeSelection passes to selectAndLoad.
     */
    @Override
    public void build() {
        // The bPerfromBuild flag makes build run once; later calls return without creating new
        // handlers or a new tree handler.
        if (this.bPerfromBuild) {
            return;
        }

        // Every einfuegenPanelHandlerDetail call below registers into this new detail view, so it
        // has to exist first.
        this.verwaltung = new PanelHandlerVerwaltungDetailView(this.mainFrame);

        // ****************************************************************************************
        // TutorialFolder begins
        // ****************************************************************************************
        TutorialFolderAttributeHandler tutorialFolderAttributeHandler
                = new TutorialFolderAttributeHandler("tutorialfolder", this);
        // Each attribute handler gets the controller's private bus, which is how its requests
        // reach receiveDataRequest.
        tutorialFolderAttributeHandler.allocateDataListenerBus(this.eventListenerBus);

        // Every type is wrapped the same way: button mode 2, separate edit actions, and a built
        // panel before registration.
        EditAttributeHandlerWelteNia attributePanelHandler =
                new EditAttributeHandlerWelteNia(tutorialFolderAttributeHandler, this);
        attributePanelHandler.setBtnMode(EditPropertyPanelHandler.NO_BTN);
        attributePanelHandler.makeSeparateEditActions(true);
        attributePanelHandler.buildPanel();

        this.verwaltung.einfuegenPanelHandlerDetail(this.getKuerzel() + TutorialFolder.class.getSimpleName(),
                                                    attributePanelHandler);

        // ****************************************************************************************
        // TutorialBook begins
        // ****************************************************************************************
        TutorialBookAttributeHandler tutorialBookAttributeHandler
                = new TutorialBookAttributeHandler("tutorialbook", this);
        tutorialBookAttributeHandler.allocateDataListenerBus(this.eventListenerBus);

        attributePanelHandler = new EditAttributeHandlerWelteNia(tutorialBookAttributeHandler, this);
        attributePanelHandler.setBtnMode(EditPropertyPanelHandler.NO_BTN);
        attributePanelHandler.makeSeparateEditActions(true);
        attributePanelHandler.buildPanel();

        this.verwaltung.einfuegenPanelHandlerDetail(this.getKuerzel() + TutorialBook.class.getSimpleName(),
                                                    attributePanelHandler);

        // ****************************************************************************************
        // TutorialChapter begins
        // ****************************************************************************************
        TutorialChapterAttributeHandler tutorialChapterAttributeHandler
                = new TutorialChapterAttributeHandler("tutorialchapter", this);
        tutorialChapterAttributeHandler.allocateDataListenerBus(this.eventListenerBus);

        attributePanelHandler = new EditAttributeHandlerWelteNia(tutorialChapterAttributeHandler, this);
        attributePanelHandler.setBtnMode(EditPropertyPanelHandler.NO_BTN);
        attributePanelHandler.makeSeparateEditActions(true);
        attributePanelHandler.buildPanel();

        this.verwaltung.einfuegenPanelHandlerDetail(this.getKuerzel() + TutorialChapter.class.getSimpleName(),
                                                    attributePanelHandler);

        // ****************************************************************************************
        // MacroFiles begins
        // ****************************************************************************************
        this.macroFileHandler = new MacroFileAttributeHandler("", this);
        // Unlike the other handlers, this one is kept in macroFileHandler, because
        // saveMacroFileData reads and clears its model long after build.
        this.macroFileHandler.allocateDataListenerBus(this.eventListenerBus);

        attributePanelHandler = new EditAttributeHandlerWelteNia(this.macroFileHandler, this);
        attributePanelHandler.setBtnMode(EditPropertyPanelHandler.NO_BTN);
        attributePanelHandler.makeSeparateEditActions(true);
        attributePanelHandler.buildPanel();

        this.verwaltung.einfuegenPanelHandlerDetail(this.getKuerzel() + MacroFile.class.getSimpleName(),
                                                    attributePanelHandler);

        // ****************************************************************************************
        // TutorialManagementTree begins
        // ****************************************************************************************
        this.treeHandler = new TutorialManagementTreeHandler(TutorialManagementDialogTxt.getTitleName(),
                                                             this,
                                                             BusinessObject.class,
                                                             this.mainFrame);
        // Creator mode is read once here. Later state changes, including clearAll switching to
        // CREATOR, do not change the tree's edit actions.
        if (ConfigManagementServiceTutMngmt.getInstance().getState() == ManagementState.CREATOR) {
            this.creatorMode = true;
        } else {
            this.creatorMode = false;
        }
        this.treeHandler.makeSeparateEditActions(this.creatorMode);

        // The flag is set only after every step above has run; if one throws, the next build call
        // starts over.
        this.bPerfromBuild = true;
    }

    /**
     * Returns the tree handler associated with the TutorialManagement view.
     *
     * @return tree handler for tutorial management
     */
    public TutorialManagementTreeHandler getTreeHandler() {
        // The cast is valid only after build, which stores a TutorialManagementTreeHandler in the
        // inherited treeHandler.
        return (TutorialManagementTreeHandler) this.treeHandler;
    }

    /**
     * Returns the active MacroFileAttributeHandler.
     *
     * @return the macro file handler
     */
    public MacroFileAttributeHandler getMacroFileAttributeHandler() {
        // Null until build creates the handler.
        return this.macroFileHandler;
    }

    /**
     * Receives and processes incoming data requests.
     * <ul>
     * <li><b>CREATE_OBJECT:</b> for a {@link MacroFile}, hides the dialog and starts recording.</li>
     * <li><b>NAVIGATE_OBJECT:</b> for a {@link MacroFile}, hides the dialog and plays the macro
     * in a separate thread.</li>
     * <li><b>SELECT_OBJECT:</b> for a {@link MacroFile}, hides the dialog and opens the simulator.</li>
     * <li><b>REFRESH_OBJECT:</b> reloads the tree data.</li>
     * </ul>
     *
     * @param request The incoming {@link DataRequest} containing the event type and data object.
     */
    public void receiveDataRequest(final DataRequest request) {
        // The four checks are separate ifs, not a chain, so each request is tested against all of
        // them; the first three act only when the request carries a MacroFile. The owner casts
        // need owner to be a TutorialManagementDialog, which initIndividualPanes passes.
        if (request.getDataType().equals(DataType.CREATE_OBJECT) && (request.getCurrentObject() instanceof MacroFile)) {
            ((TutorialManagementDialog) this.owner).setVisible(false);
            MacroInformation macroInformation = new MacroInformation(MacroSortOf.LOCAL, request.getCurrentObject());
            // Recording starts on the calling thread; the hidden dialog becomes visible again when
            // it receives RECORDING_FINISHED while the management service is active.
            WelteNiaMainApp.getMainController().startRecording(this.mainFrame, null, null, false);
        }

        if (request.getDataType().equals(DataType.NAVIGATE_OBJECT) && (request.getCurrentObject() instanceof MacroFile)) {
            ((TutorialManagementDialog) this.owner).setVisible(false);
            MacroInformation macroInformation = new MacroInformation(MacroSortOf.LOCAL, request.getCurrentObject());
            // Playback runs on a new thread named MacroPlayerThread, so this method returns
            // without waiting. The anonymous Runnable may capture macroInformation because it is
            // never reassigned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both calls run in order on the new thread, so the player exists before
                    // playing starts.
                    WelteNiaMainApp.getMainController().getMacroPlayerController().createNewMacroPlayer(macroInformation);
                    WelteNiaMainApp.getMainController().getMacroPlayerController().startPlaying(false, false);
                }
            }, "MacroPlayerThread").start();

        }

        if (request.getDataType().equals(DataType.SELECT_OBJECT) && (request.getCurrentObject() instanceof MacroFile)) {
            ((TutorialManagementDialog) this.owner).setVisible(false);
            MacroInformation macroInformation = new MacroInformation(MacroSortOf.LOCAL, request.getCurrentObject());
            // The simulator gets the MacroFile held by the MacroInformation built from the
            // request.
            WelteNiaMainApp.getMainController().getSimulatorManager().openSimulator(macroInformation.getMacroFile());
        }

        if (request.getDataType().equals(DataType.REFRESH_OBJECT)) {
            // Any REFRESH_OBJECT request reloads the tree, whatever object it carries.
            this.treeHandler.reloadData();
        }
    }

    /**
     * Opens and initializes a course within the management tree.
     * 
     * This method performs the following tasks:
     * <ul>
     * <li>Registers the course and its root folder in the tree handler.</li>
     * <li>Selects the root folder and reloads the tree data.</li>
     * <li>Enables or disables the save and upload buttons.</li>
     * <li>Triggers the download process for all associated macro files.</li>
     * </ul>
     *
     * @param course The {@link Course} object to be opened.
     */
    public void openCourse(Course course) {
        // The tree handler gets a fresh one-element course list, so any earlier course list is
        // replaced rather than extended.
        ArrayList courseList = new ArrayList();
        courseList.add(course);
        this.getTreeHandler().setCourseList(courseList);

        ArrayList folderList = new ArrayList<TutorialFolder>();
        folderList.add(course.getRootFolder());
        // Only the course's root folder becomes a top-level folder. A copy of the list is passed,
        // so changes to folderList here do not reach the tree handler.
        this.getTreeHandler().setFolderList(new ArrayList(folderList));
        // The reload comes before selectBySimilarity, so the root folder is selected in the
        // rebuilt tree.
        this.getTreeHandler().reloadData();
        this.getTreeHandler().selectBySimilarity(course.getRootFolder());

        // Update UI components for course editing
        updateSaveButtons();

        // Collect all MacroFiles from the course hierarchy and download them
        ArrayList<TutorialFolder> downloadFilterList = new ArrayList<>(1);
        // The walk starts from the root folder alone and descends through its subfolders, so every
        // macro file under the course is collected.
        downloadFilterList.add(course.getRootFolder());
        ArrayList<MacroFile> macroList = new ArrayList();
        this.collectMacroFiles(downloadFilterList, macroList);

        // Trigger download via the management service
        TutorialManagementService.getInstance(this.mainFrame).downloadTutorial(macroList);
    }

    /**
     * Iterates through the folder hierarchy and recursively collects all MacroFile objects.
     * 
     * @param list The list of folders to process.
     * @param macroFiles The accumulator list for found MacroFile objects.
     */
    private void collectMacroFiles(List<TutorialFolder> list, ArrayList<MacroFile> macroFiles) {
        // Depth first: each folder's own chapter files are added before its subfolders are
        // visited. Example: a root with two books, each holding one chapter of 3 files, plus one
        // subfolder whose chapter holds 1 file, yields 7 entries with the root's 6 first. Files
        // appearing twice are added twice.
        for (int i = 0; i < list.size(); i++) {
            TutorialFolder tutorialFolder = list.get(i);

            // Iterate through books and chapters to find macro files
            for (int j = 0; j < tutorialFolder.getTutorialBooks().size(); j++) {
                // Book and chapter lists are read without null checks, so every folder and book
                // must return a list; only chapter macro file lists and subfolder lists may be
                // null.
                TutorialBook tutorialBook = tutorialFolder.getTutorialBooks().get(j);
                for (int k = 0; k < tutorialBook.getTutorialChapters().size(); k++) {
                    TutorialChapter tutorialChapter = tutorialBook.getTutorialChapters().get(k);
                    // Null or empty macro file lists add nothing.
                    if (tutorialChapter.getMacroFiles() != null && !tutorialChapter.getMacroFiles().isEmpty()) {
                        macroFiles.addAll(tutorialChapter.getMacroFiles());
                    }
                }
            }
            
            // Recursive call for sub-folders
            if (tutorialFolder.getListTutorialFolder() != null && !tutorialFolder.getListTutorialFolder().isEmpty()) {
                // Recursion depth grows with folder nesting.
                collectMacroFiles(tutorialFolder.getListTutorialFolder(), macroFiles);
            }
        }
    }

    /**
     * Extracts data from the Macro File properties panel and updates the {@link MacroFile} object.
     * 
     * This ensures that descriptions (short/long), tags, locales, and skill levels from the UI
     * are persisted into the macro data model. After updating the model, the editor panel is cleared.
     *
     * @param macroFile The {@link MacroFile} instance to be updated.
     */
    public void saveMacroFileData(MacroFile macroFile) {
        // Synchronize UI container state with the underlying model
        macroFileHandler.getPanel().updateDefaultMacroPropertiesModel();
        // This runs after the panel has pushed its current values into the model, so getAllData
        // includes edits not yet stored anywhere. It needs macroFileHandler, so it only works
        // after build.
        ArrayList panelData = macroFileHandler.getModel().getAllData();

        // Extract specific data points from the model
        ArrayList macroShortDescription = MacroPropertiesManagerTools.getShortDescriptionFromContainers(panelData);
        ArrayList macroLongDescription = MacroPropertiesManagerTools.getLongDescriptionFromContainers(panelData);
        ArrayList macroLocale = MacroPropertiesManagerTools.getStringLocaleFromContainers(panelData);
        ArrayList tags = MacroPropertiesManagerTools.getTagsListFromContainers(panelData);

        // Update MacroFile with extracted data
        macroFile.setsMacroShortDescription(macroShortDescription);
        // Name and description are derived from the lists just set, so each plain-text setter must
        // follow the list setter it reads. The string field of the current-locale entry becomes
        // the name or description.
        macroFile.setName(macroFile.getCurrentLocaleShortDescription().string);
        macroFile.setAlMacroLongDescription(macroLongDescription);
        macroFile.setDescription(macroFile.getCurrentLocaleLongDescription().string);
        macroFile.setAlTags(tags);
        macroFile.setalLocale(macroLocale);
        // Skill level comes directly from the model, not from the extracted container list.
        // Afterwards cleanModel empties the shared model, so a second call without reloading the
        // panel reads no edits.
        macroFile.setSkillLevelTutUser(macroFileHandler.getModel().getSkillLevel());

        // Clean up the model state after data transfer
        macroFileHandler.cleanModel();
    }

    /**
     * Returns whether the course has unsaved changes.
     *
     * @return true if the course has unsaved changes
     */
    public boolean isCourseUnsavedChanges() {
        return this.courseUnsavedChanges;
    }

    /**
     * Sets a flag, whether the course has unsaved changes or not.
     * @param courseUnsavedChanges boolean flag for unsaved changes
     */
    public void setCourseUnsavedChanges(boolean courseUnsavedChanges) {
        // Setting true makes the next selection change in CREATOR state with a loaded course write
        // that course to file.
        this.courseUnsavedChanges = courseUnsavedChanges;
    }

    /**
     * Checks for unsaved changes in the currently active course and persists them to disk if necessary.
     * Only performs the save operation if the user is in {@link ManagementState#CREATOR} mode
     * and either a MacroFile is selected or the general verwaltung detects changes.
     *
     * @return the unsaved changes flag after the check; false outside of CREATOR mode
     *         or after a save.
     */
    public boolean checkIfHasUnsavedChanges() {
        
        // Save changes to a json file
        if (ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.CREATOR)) {
            // The first course is written when the current object is a MacroFile or the detail
            // view reports a change. The flag is set true before the write and false after it, so
            // a completed save returns false. A selected MacroFile is not passed through
            // saveMacroFileData here, so only values already copied into it are written.
            if (!this.getTreeHandler().getCourseList().isEmpty()) {
                if (this.currentObject != null && this.currentObject instanceof MacroFile || this.verwaltung.isChangeDetected()) {
                    this.courseUnsavedChanges = true;
                    WorkflowTutorialManagement.saveCourseDataToFile(this.getTreeHandler().getCourseList().get(0));
                    this.courseUnsavedChanges = false;
                }
            }
        } else {
            // Outside CREATOR state nothing is saved and the flag is dropped.
            this.courseUnsavedChanges = false;
        }

        // In CREATOR state with no course or no detected change, the flag is returned as it was,
        // for example true after setCourseUnsavedChanges(true).
        return this.courseUnsavedChanges;
    }

    /**
     * Resets the tutorial management system to its initial state.
     * Clears the current course data, resets the unsaved changes flag, and switches to creator mode.
     */
    public void clearAll() {
        this.getTreeHandler().clean();
        this.courseUnsavedChanges = false;
        // Forcing CREATOR state means the final updateSaveButtons always enables save and upload.
        ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.CREATOR);

        ArrayList updateArrayList = new ArrayList();
        this.getTreeHandler().setCourseList(updateArrayList);
        this.getTreeHandler().setFolderList(null);
        this.getTreeHandler().getRootNode();
        this.getTreeHandler().reloadData();
        // The folder list was set to null above, yet this reads its first element, so the tree
        // handler must hold at least one folder once reloadData has run.
        this.getTreeHandler().selectBySimilarity((BusinessObjectInterface) this.getTreeHandler().getFolderList().get(0));
        // updateSaveButtons casts mainFrame to TutorialManagementDialog; that holds because
        // initIndividualPanes passes the dialog itself as the frame.
        this.updateSaveButtons();
    }

    /**
     * Enables or disables management-related buttons (Save and Upload) based 
     * on the currently active {@link ManagementState}.
     */
    private void updateSaveButtons() {
        // If the user is in CREATOR mode, allow saving and uploading
        if (ConfigManagementServiceTutMngmt.getInstance().getState() == ManagementState.CREATOR) {
            ((TutorialManagementDialog) this.mainFrame).btnSave.setEnabled(true);
            ((TutorialManagementDialog) this.mainFrame).btnUpload.setEnabled(true);
        } else { // Disable buttons in other modes
            ((TutorialManagementDialog) this.mainFrame).btnSave.setEnabled(false);
            ((TutorialManagementDialog) this.mainFrame).btnUpload.setEnabled(false);
        }
    }

    /**
     * Gets the current business object.
     *
     * @return the business object
     */
    public BusinessObjectInterface getCurrentBo() {
        // This is the object changeTreeSelection treats as the one being left.
        return this.currentObject;
    }

    /**
     * Sets the current business object.
     *
     * @param obj the new business object
     */
    public void setCurrentBo(BusinessObjectInterface obj) {
        // Replacing it changes which object the next selection change saves back and whether
        // checkIfHasUnsavedChanges sees a MacroFile.
        this.currentObject = obj;
    }
}
