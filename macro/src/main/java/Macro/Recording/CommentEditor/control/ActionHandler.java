/*
 * Drives a comment editor that walks through a recorded macro one element (MAFE) at a time. The
 * user can annotate each step with comments, hiding boxes, triggers, info elements and audio, and
 * can delete or insert steps. One shared instance receives every button and menu command through
 * actionPerformed. It reads and writes step data through CmtEdDataManager and its loader, keeps
 * the TOCManager's step lists in line with deletions and insertions, and pushes results into
 * MainPanel and MenuBar. setPanel and setMenuBar must be called, then init(boolean), before any
 * command arrives. Navigation runs on short-lived worker threads that move the data manager and
 * rebuild the panel, while a long-running thread refreshes the TOC when view options change.
 */
package Macro.Recording.CommentEditor.control;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Playing.PlayerAnalysis.InputCreation.MouseUserInputCreator;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreatorKeyboard;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.control.Txt.ActionHandlerTxtCrDev;
import Macro.Recording.CommentEditor.control.Txt.ActionHandlerTxtCrUsr;
import Macro.Recording.CommentEditor.model.CmtEdDataManager;
import Macro.Recording.CommentEditor.model.CmtEdDeleteStepManager;
import Macro.Recording.CommentEditor.model.CommentAreaFile;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.HideAreaFile;
import Macro.Recording.CommentEditor.model.PlayManager;
import Macro.Recording.CommentEditor.model.RecordManager;
import Macro.Recording.CommentEditor.model.TOCManager;
import Macro.Recording.CommentEditor.model.Trigger;
import Macro.Recording.CommentEditor.model.exports.ImgExportThread;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;
import Macro.Recording.CommentEditor.view.ImageViewer.view.ImageViewer;
import Macro.Recording.CommentEditor.view.InteractionTextLangDlg;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.MenuBar;
import Macro.Recording.CommentEditor.view.Resizable;
import Macro.Recording.CommentEditor.view.TriggerDlg;
import Macro.Recording.CommentEditor.view.Txt.MainPanelTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ExportDialog;
import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.component.ResizableBorder;
import PelteDor.editor.components.control.ActionHandlerInterface;
import PelteDor.editor.components.view.AbstractPanel;
import PelteDor.utils.Tools.UsefulThings;

import com.jgoodies.jsdl.basics.MessagePaneBuilder;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.weltenia.framework.panel.wizard.WizardAblaufBuilder;
import com.weltenia.framework.panel.wizard.WizardPageDefinition;
import com.weltenia.framework.panel.wizard.WizardPageDefinitionFactory;
import com.weltenia.macro.export.services.WorkflowExport;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Serves both as the editor's handler interface and as the ActionListener of the buttons and menu
 * items, so one object sees every command. The private constructor means the only instance comes
 * from getHandler.
 */
public class ActionHandler implements ActionHandlerInterface, ActionListener {

    /**
     * Public so view classes can reach it directly. It is set through setPanel and must be
     * non-null before init, because init builds its managers from the panel's tutFolder and almost
     * every method reads it.
     */
    public MainPanel mainPanel;
    /**
     * Set through setMenuBar. Every button-state helper mirrors its change on this menu bar, so it
     * must be set before the first step is displayed.
     */
    public MenuBar menuBar;
    /**
     * Every worker thread started by goToPreviousStep or goToPreviousAdditionalStep gets this same
     * name, so several threads can carry it at once.
     */
    private String prevThreadName = "CmtEdPrevElementThread";
    /**
     * Every worker thread started by goToNextStep or goToNextAdditionalStep gets this same name.
     */
    private String nextThreadName = "CmtEdNextElementThread";
    /**
     * Set to true when an audio recording starts and cleared only by enableAudioButtons. While
     * this or playing is true, step jumps from the TOC return at once, and the "stop" command ends
     * the recording instead of playback.
     */
    private boolean recording = false;
    /**
     * Set to true when playback starts and cleared only by enableAudioButtons. It blocks step
     * jumps the same way recording does.
     */
    private boolean playing = false;
    //the one and only instance of this class
    private static ActionHandler instance;
    //the manager for the loading of the macro data
    CmtEdDataManager dataManager = null;
    //the manager for the deletion of steps
    private CmtEdDeleteStepManager deleteStepManager = null;
    //the manager for the creation of the TOC
    TOCManager tocManager = null;
    /**
     * Created once in init and reused for every recording. Its stopRecording result becomes the
     * audio file path of the current MAFE.
     */
    private RecordManager recordManager = null;
    /**
     * Replaced by a new PlayManager on each "play" command. The "stop" command relies on it being
     * set whenever no recording is running.
     */
    private PlayManager playManager = null;
    //the dialog for choosing the language of the interaction texts
    private InteractionTextLangDlg langDialog;
    //the dialog for choosing the trigger
    private TriggerDlg triggerDialog;
    //a flag indicating whether the TOC thread is running or not
    private volatile boolean tocRunning;
    //a flag indicating whether the interactions text of the current step is changed or not
    boolean interactionTxtChanged;

    /**
     * Private constructor to avoid instantiation. An instance of this class is only possible by obtaining a handler.
     *
     */
    private ActionHandler() {
        int defaultDist = ResizableBorder.defaultDist;
        // Both dialogs start null and are built on first use in actionPerformed, then kept and
        // shown again for later commands.
        langDialog = null;
        triggerDialog = null;
        // The TOC watcher thread started by init loops while this is true; stopTOCThread sets it
        // to false so the thread ends after its current pass.
        tocRunning = false;
        // Changed from outside through setInteractionTxtChanged. saveStep uses it to ask about
        // unapplied input text, and editInteractionText skips its in-body replacement while it is
        // true.
        interactionTxtChanged = false;
    }

    /**
     * Initializes the handler. This step is mandatory.
     *
     * @param bReload is passed on to the TOC manager.
     */
    public void init(boolean bReload) {
        // mainPanel must already be set, since both the data manager and the TOC manager are built
        // from its tutFolder. The loader thread is started before the first getNextElement call,
        // and the image is read only after that call, so the panel has a step to show at the end
        // of init. Calling init again replaces every manager and starts another watcher thread.
        deleteStepManager = new CmtEdDeleteStepManager();
        //create new data manager
        dataManager = new CmtEdDataManager(mainPanel.tutFolder);
        //start data manager thread
        dataManager.startThread();
        //get the first element
        dataManager.getNextElement(true);
        //get the image of the first element
        BufferedImage img = dataManager.getCurrentImage();
        //get the TOCManager
        tocManager = TOCManager.getManager(mainPanel.tutFolder, bReload);
        //create the record manager
        recordManager = new RecordManager();
        // The anonymous thread reads tocRunning through this final reference, so stopTOCThread on
        // the shared instance ends its loop.
        final ActionHandler handler = this;
        tocRunning = true;
        //Thread updating the TOC panel when the view options change
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The four local copies start with the current configuration values, so the first
                // pass sees no difference and does not refresh the TOC without need.
                boolean bViewNotNeccesData = false;
                boolean bViewMouseBtnUpEvts = false;
                boolean bViewModifierElementsBeforeShortcut = false;
                boolean bViewMousePathEvts = false;
                if (WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                    bViewNotNeccesData = true;
                }
                if (WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMouseBtnUpEvts()) {
                    bViewMouseBtnUpEvts = true;
                }
                if (WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewModifierElementsBeforeShortCut()) {
                    bViewModifierElementsBeforeShortcut = true;
                }
                if (WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMousePathEvts()) {
                    bViewMousePathEvts = true;
                }
                boolean bUpdateTOC = false;

                // Polls the four view options about every 200 ms. Each option that differs from
                // its local copy is flipped to match and marks a refresh. Options changed together
                // during one pass therefore cause a single TOC update, not one per option.
                while (handler.tocRunning) {
                    if (bViewNotNeccesData != WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                        bViewNotNeccesData = !bViewNotNeccesData;
                        bUpdateTOC = true;
                    }
                    if (bViewMouseBtnUpEvts != WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMouseBtnUpEvts()) {
                        bViewMouseBtnUpEvts = !bViewMouseBtnUpEvts;
                        bUpdateTOC = true;
                    }
                    if (bViewModifierElementsBeforeShortcut != WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewModifierElementsBeforeShortCut()) {
                        bViewModifierElementsBeforeShortcut = !bViewModifierElementsBeforeShortcut;
                        bUpdateTOC = true;
                    }
                    if (bViewMousePathEvts != WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMousePathEvts()) {
                        bViewMousePathEvts = !bViewMousePathEvts;
                        bUpdateTOC = true;
                    }

                    // A detected change adds an extra 200 ms pause before the refresh. For
                    // example, toggling one option leads to updateTOC about 200 ms after
                    // detection, then the usual 200 ms sleep follows before the next poll.
                    if (bUpdateTOC) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ex) {
                            // An interruption is only logged; the loop keeps running until
                            // tocRunning is false.
                            Logger.getLogger(ActionHandler.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    if (bUpdateTOC) {
                        //update the TOC panel
                        handler.updateTOC();
                        bUpdateTOC = false;
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ActionHandler.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }, "populateTOCThread").start();
        //configure the main panel
        mainPanel.setStep(img);
        //work with taskbar
        if (dataManager.getMAFE() != null && !dataManager.getMAFE().getbTaskBarHidden() && dataManager.getMAFE().getWinPropTaskBar() != null) {
            // Only when the recorded mouse point was not on the taskbar is the taskbar rectangle
            // stored as a hide area with ID -1 on the element's comment editor element, which is
            // created if missing. In both cases the element is flagged as taskbar-hidden, so this
            // block runs at most once per element.
            if (!dataManager.getMAFE().bMousePointOnTaskbar) {
                Rectangle rectHideBoxFile = dataManager.getMAFE().getWinPropTaskBar().rectWindow;
                if (dataManager.getMAFE().getCommentEditorElement() == null) {
                    dataManager.getMAFE().setCommentEditorElement(new CommentEditorElement());
                }
                ArrayList<HideAreaFile> alHideFiles = new ArrayList<HideAreaFile>();
                alHideFiles.add(new HideAreaFile(rectHideBoxFile, -1L));
                dataManager.getMAFE().getCommentEditorElement().addHideAreaList(alHideFiles);
            }
            dataManager.getMAFE().setbTaskBarHidden(true);
        }
        //language dialog
        if (!mainPanel.isbOpenTutorialsDlg() && WelteNiaMainApp.WelteNiaConfiguration.getbShowMacroLanguageQuestion()) {
            // The language question is shown modally at start only when the tutorials dialog is
            // not open and the configuration asks for it. The cast assumes the panel's direct
            // parent is the CommentEditorMainFrame.
            this.langDialog = new InteractionTextLangDlg((CommentEditorMainFrame) mainPanel.getParent(), true);
            FramePositioningServices.centerDialog(langDialog, false);
            this.langDialog.setVisible(true);
        }
    }

    /**
     * Accesses this handler.
     *
     * @return the one and only instance of this class
     */
    public static ActionHandler getHandler() {
        //if no instance has been created, create one
        if (instance == null) {
            // The instance is created on the first call and returned on every later call, so all
            // callers share one handler and its managers.
            instance = new ActionHandler();
        }
        return instance;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each branch of this chain handles one action command string. Next and Previous move by
        // one element and pick the additional-step variants when the current MAFE belongs to an
        // additional list, because those lists are navigated separately.
        if (e.getActionCommand().equals("Next")) {
            mainPanel.setModeChanged(true);
            if (dataManager.getMAFE().isbAdditional()) {
                // A deleted count of 0 means the reached step is only displayed; no details are
                // written and the TOC is not refreshed.
                goToNextAdditionalStep(1, 0);
            } else {
                goToNextStep(1, 0);
            }
        } else if (e.getActionCommand().equals("Previous")) {
            mainPanel.setModeChanged(true);
            if (dataManager.getMAFE().isbAdditional()) {
                // false means the reached step is only displayed, without writing its details or
                // refreshing the TOC.
                goToPreviousAdditionalStep(1, false);
            } else {
                goToPreviousStep(1, false);
            }
        } else if (e.getActionCommand().equals("AddText")) {
                ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
                // The new comment area starts at the panel origin with a 120 by 120 size. The two
                // helpers run afterwards because a step holds one comment area, so Add Text must
                // go off and Delete Text on.
                mainPanel.addCommentArea(null, 0, new Point(0, 0), 120, 120, true, false);
                //manage components
                manageCommentAreaAddInfoButtons();
                manageFontComponents();
        } else if (e.getActionCommand().equals("DeleteText")) {
            // Removing the area flips the same buttons back, so both helpers run again.
            mainPanel.removeCommentArea();
            //manage components
            manageCommentAreaAddInfoButtons();
            manageFontComponents();
        } else if (e.getActionCommand().equals("SizeChange")) {
            JComboBox jcbox = (JComboBox) e.getSource();
            // The selected combo item is parsed as an int; a non-numeric entry would throw
            // NumberFormatException here.
            int size = Integer.parseInt(jcbox.getSelectedItem().toString());
            mainPanel.changeFontSize(size);
        } else if (e.getActionCommand().equals("Close")) {
            //close the main frame
            WindowEvent frameEvent = new WindowEvent(((CommentEditorMainFrame) mainPanel.getRootPane().getParent()), WindowEvent.WINDOW_CLOSING);
            ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).dispatchEvent(frameEvent);
        } else if (e.getActionCommand().equals("GetPrevText")) {
            // With no comment area on the step, loading always goes ahead. With one, it goes ahead
            // only when the user picks the first option (0, YES), and the existing area is removed
            // first because a step holds a single comment area.
            boolean bStartLoading = true;
            //ask if the selection of text is ok
            if (mainPanel.getCommentArea() != null) {
                int returnValue = JOptionPane.showConfirmDialog(null, MainPanelTxtCrUsr.getPrevTextMsgTxt());
                if (returnValue != 0) {
                    bStartLoading = false;
                } else {
                    //remove the current comment area
                    mainPanel.removeCommentArea();
                }
            }

            if (bStartLoading) {
                // true takes the comment text, font size and rectangle from the previous element
                // instead of the current one.
                getCommentInfo(true);
                //manage components
                manageCommentAreaAddInfoButtons();
                ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
            }
        } else if (e.getActionCommand().equals("Save")) {
            // false lets saveStep refresh the TOC when a step whose rectangle was unmarked is now
            // OK. The exports pass true to skip that refresh.
            saveStep(false);
        } else if (e.getActionCommand().equals("HideArea")) {
            ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
            // The new box starts at the origin, 100 by 30. Its ID is the current time in
            // milliseconds, which buildHideAreaFiles later stores with its rectangle.
            mainPanel.addHidingBox(new Point(0, 0), 100, 30, true, null, System.currentTimeMillis());
        } else if (e.getActionCommand().equals("UnhideArea")) {
            //remove the last added hiding box
            mainPanel.removeHidingBox();
            //manage the components
            mainPanel.enableUnhideAreaBtn(false);
            // After a removal, Unhide is switched off in both the toolbar and the menu.
            // getElementsForStep also starts every step with it off.
            menuBar.enableUnhideAreaItem(false);
        } else if (e.getActionCommand().equals("zoomMode")) {
            // Acts only when zoom mode is off. The image panel's preferred size is reset to the
            // original image dimension before resize, so zooming starts from the original size.
            if (!mainPanel.isZoomingMode()) {
                mainPanel.setModeChanged(true);
                //change the flag accordingly
                mainPanel.setZoomingMode(true);
                mainPanel.setZoomVisible(true);
                mainPanel.getCurrentImgPanel().setPreferredSize(mainPanel.getOrigImgDimension());
                mainPanel.resize();
            }
        } else if (e.getActionCommand().equals("fitMode")) {
            // Acts only when zoom mode is on. Turning the flag off and hiding the zoom controls
            // before resize lets resize lay the image out without zoom.
            if (mainPanel.isZoomingMode()) {
                //change the flag accordingly
                mainPanel.setZoomingMode(false);
                mainPanel.setZoomVisible(false);
                mainPanel.setModeChanged(true);
                mainPanel.resize();
            }
        } else if (e.getActionCommand().equals("ZoomIn")) {
            mainPanel.zoomIn();
        } else if (e.getActionCommand().equals("ZoomOut")) {
            mainPanel.zoomOut();
        } else if (e.getActionCommand().equals("origImg")) {
            // The zoom amount is reset to 0 before enableOrigSizeImg and resize, so no earlier
            // zoom step is applied to the original-size view.
            mainPanel.setModeChanged(true);
            //reset zoom
            mainPanel.setZoomAmount(0);
            //change Size
            mainPanel.enableOrigSizeImg();
            mainPanel.resize();
        } else if (e.getActionCommand().equals("options")) {
            // The options dialog is managed by the main controller; the comment editor frame is
            // passed as its owner.
            WelteNiaMainApp.getMainController().getOptionsManager().manage((CommentEditorMainFrame) mainPanel.getRootPane().getParent());
        } else if (e.getActionCommand().equals("deleteStep")) {
            deleteStep();
        } else if (e.getActionCommand().equals("pdfExport")) {
            //check if there is unloaded data
            if (!this.checkAllElementsLoaded()) {
                // The four real exports share this guard. While the TOC reports unloaded elements
                // they return at once, after checkAllElementsLoaded has shown its notice. Each
                // then calls saveStep(true) to write the current step without refreshing the TOC.
                return;
            }
            //save the step (if the rectangular is ok)
            saveStep(true);
            //if no macro start file has been found, choose the tutorial folder
            if ((mainPanel.getmF().getsFileNameOfMacroStart() == null) && mainPanel.tutFolder != null) {
                // When no macro start file was detected, the tutorial folder path is written as
                // the macro start file name before the export reads the macro file.
                mainPanel.getmF().setsFileNameOfMacroStart(mainPanel.tutFolder);
            }
            //start Export
            WorkflowExport.export(((CommentEditorMainFrame) mainPanel.getRootPane().getParent()), true, "PDF", mainPanel.getmF(), mainPanel);
        } else if (e.getActionCommand().equals("imgExport")) {
            //check if there is unloaded data
            if (!this.checkAllElementsLoaded()) {
                return;
            }
            //save the step (if the rectangular is ok)
            saveStep(true);
            //the estimated number of steps in the main directory of the tutorial
            int fileQuantity = ExportDialog.getEstimateOfSteps(mainPanel.tutFolder.substring(0, mainPanel.tutFolder.lastIndexOf("/")));
            //if no macro start file has been found, choose the tutorial folder
            if ((mainPanel.getmF().getsFileNameOfMacroStart() == null) && mainPanel.tutFolder != null) {
                // Same rule as for PDF: the tutorial folder path is used when no macro start file
                // name is set. The estimate above takes the folder part of tutFolder before its
                // last "/", for example "/data/tut/macro" gives "/data/tut"; a path with no "/"
                // would make substring throw.
                mainPanel.getmF().setsFileNameOfMacroStart(mainPanel.tutFolder);
            }
            //create a new thread for the image export
            ImgExportThread imgExportThread = new ImgExportThread(mainPanel, fileQuantity, mainPanel.getmF());
            //show the image dialog first, then configure the thread according to the entries
            imgExportThread.showDialogAndConfigure(e);
            //start it
            imgExportThread.start();
        } else if (e.getActionCommand().equals("videoExport")) {
            //check if there is unloaded data
            if (!this.checkAllElementsLoaded()) {
                return;
            }
            //save the step (if the rectangular is ok)
            saveStep(true);
            //start Export
            WorkflowExport.exportMovie(e, mainPanel, mainPanel.tutFolder, mainPanel.getmF());
        } else if (e.getActionCommand().equals("odfExport")) {
            //the ODF export does nothing
        } else if (e.getActionCommand().equals("docxExport")) {
            //check if there is unloaded data
            if (!this.checkAllElementsLoaded()) {
                return;
            }
            //save the step (if the rectangular is ok)
            saveStep(true);
            //if no macro start file has been found, choose the tutorial folder
            if ((mainPanel.getmF().getsFileNameOfMacroStart() == null) && mainPanel.tutFolder != null) {
                mainPanel.getmF().setsFileNameOfMacroStart(mainPanel.tutFolder);
            }
            //start Export
            WorkflowExport.export(((CommentEditorMainFrame) mainPanel.getRootPane().getParent()), true, "DOCX", mainPanel.getmF(), mainPanel);
        } else if (e.getActionCommand().equals("bold")) {
            if (mainPanel.getInteractionPanel() != null && mainPanel.getInteractionPanel().getjEditorPane().getSelectedText() != null && !mainPanel.getInteractionPanel().getjEditorPane().getSelectedText().isEmpty()) {
                // Formatting goes to the first text area, in the order interaction panel, comment
                // area, info panel, that exists and has a non-empty selection. With no selection
                // anywhere, nothing happens.
                mainPanel.getInteractionPanel().performBoldAction();
            } else if (mainPanel.getCommentArea() != null && mainPanel.getCommentArea().getjEditorPane().getSelectedText() != null && !mainPanel.getCommentArea().getjEditorPane().getSelectedText().isEmpty()) {
                mainPanel.getCommentArea().performBoldAction();
            } else if (mainPanel.getInfoPanel() != null && mainPanel.getInfoPanel().getjEditorPane().getSelectedText() != null && !mainPanel.getInfoPanel().getjEditorPane().getSelectedText().equals("")) {
                mainPanel.getInfoPanel().performBoldAction();
            }
        } else if (e.getActionCommand().equals("italic")) {
            // Same order and rule as bold: interaction panel first, then comment area, then info
            // panel.
            if (mainPanel.getInteractionPanel() != null && mainPanel.getInteractionPanel().getjEditorPane().getSelectedText() != null && !mainPanel.getInteractionPanel().getjEditorPane().getSelectedText().equals("")) {
                mainPanel.getInteractionPanel().performItalicAction();
            } else if (mainPanel.getCommentArea() != null && mainPanel.getCommentArea().getjEditorPane().getSelectedText() != null && !mainPanel.getCommentArea().getjEditorPane().getSelectedText().equals("")) {
                mainPanel.getCommentArea().performItalicAction();
            } else if (mainPanel.getInfoPanel() != null && mainPanel.getInfoPanel().getjEditorPane().getSelectedText() != null && !mainPanel.getInfoPanel().getjEditorPane().getSelectedText().equals("")) {
                mainPanel.getInfoPanel().performItalicAction();
            }
        } else if (e.getActionCommand().startsWith("JumpToStep")) {
            //check if there is something playing or recording
            if (playing || recording) {
                // While audio plays or records, TOC jumps are ignored, matching the disabled
                // navigation buttons.
                return;
            }
            mainPanel.setModeChanged(true);
            //get the step number
            int iStep = Integer.parseInt(e.getActionCommand().substring(e.getActionCommand().indexOf(":") + 1));
            //do we have to look forward or backward?
            if (dataManager.getStepNumber() >= iStep) {
                // The target step follows the colon, as in "JumpToStep:7". At step 10 this goes
                // back 3 elements; at step 4 it calls goToNextStep(3, 0). At step 7 it calls
                // goToPreviousStep(0, false), whose loop runs zero times and only redisplays the
                // step.
                goToPreviousStep(dataManager.getStepNumber() - iStep, false);
            } else {
                goToNextStep(iStep - dataManager.getStepNumber(), 0);
            }
        } else if (e.getActionCommand().equals("changeLanguage")) {
            if (langDialog == null) {
                // The dialog is built once and reused; when opened from this command its warning
                // label is made visible.
                langDialog = new InteractionTextLangDlg((CommentEditorMainFrame) mainPanel.getRootPane().getParent(), true);
                FramePositioningServices.centerDialog(langDialog, false);
            }
            langDialog.setLabelWarningVisible(true);
            langDialog.setVisible(true);
        } else if (e.getActionCommand().equals("TextBoxChecked")) {
            ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
            //take over the state of the check box
            dataManager.getMAFE().bInputOptional = mainPanel.checkBoxTxtVariable.isSelected();
            //ask for the acceptance of the text change
            int iReturnValue = JOptionPane.showConfirmDialog(mainPanel, MainPanelTxtCrUsr.getChangeOptionalTextMsgTxt(), null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // bInputOptional is already taken from the check box before the question, so answering
            // No keeps only the old interaction text. The step details are refreshed in both
            // cases.
            if (iReturnValue == JOptionPane.YES_OPTION) {
                //change the interaction text accordingly
                if (mainPanel.checkBoxTxtVariable.isSelected()) {
                    // A checked box writes the variable-input text, an unchecked one the standard
                    // input text; both are generated from the current MAFE.
                    mainPanel.getInteractionPanel().setText(UserInputCreatorKeyboard.getStandardVariableUsrInputTxt(dataManager.getMAFE()));
                } else {
                    mainPanel.getInteractionPanel().setText(UserInputCreatorKeyboard.getStandardUserInputText(dataManager.getMAFE()));
                }
            }
            getStepDetailsInfo(false);
        } else if (e.getActionCommand().equals("MouseBoxChecked")) {
            if (mainPanel.checkBoxMouseVariable.isSelected()) {
                //call up the TriggerDlg so that the user can choose one of the options
                //instantiate the dialog if not yet instantiated
                if (triggerDialog == null) {
                    triggerDialog = new TriggerDlg((CommentEditorMainFrame) mainPanel.getRootPane().getParent(), true);
                    FramePositioningServices.centerDialog(triggerDialog, false);
                }
                // Option 4 is the one editTrigger maps to a next-button trigger, so a new trigger
                // is preset to it. The shortcut fields are cleared before the dialog is shown.
                triggerDialog.setSelectedOption(4);
                triggerDialog.resetShortcutPanelComponents();
                //show it
                triggerDialog.setVisible(true);
            } else {
                // Unchecking with an existing editor element cuts the trigger's standard text out
                // of the interaction body and then clears the trigger. Without an editor element
                // only the Edit Trigger button is switched off.
                if (dataManager.getMAFE().getCommentEditorElement() != null) {
                    ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
                    String sTriggerText = MouseUserInputCreator.getStandardTriggerText(dataManager.getMAFE().getCommentEditorElement().getTrigger());
                    // The prefix runs up to 10 characters past the start of "<body>", the suffix
                    // starts 3 characters before "</body>", and the body is the text between.
                    // Newline-plus-four-space runs are dropped and other newlines become <br>. For
                    // example, with "<body>" at index 100 and "</body>" at 160, the body is
                    // characters 110 to 156.
                    String sPrefix = mainPanel.getInteractionPanel().getText().substring(0, mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10);
                    String sSuffix = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().lastIndexOf("</body>") - 3);
                    //get the body of the text area
                    String sInteractionTxtCurrStep = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10, mainPanel.getInteractionPanel().getText().lastIndexOf("</body>") - 3).replace("\n    ", "").replace("\n", "<br>");
                    //check if the text box contains the trigger text, which is to be removed
                    if (sInteractionTxtCurrStep.contains(sTriggerText)) {
                        // If the trigger text is not in the body, the interaction text is left
                        // unchanged and a warning is shown, but the trigger is still cleared.
                        mainPanel.getInteractionPanel().setText(sPrefix + sInteractionTxtCurrStep.replace(sTriggerText, "") + sSuffix);
                    } else {
                        //if the trigger text has not been found in the interaction text, put out a standard message
                        JOptionPane.showMessageDialog(mainPanel, MainPanelTxtCrUsr.getNotDetectedTriggerTextMsgTxt(), null, JOptionPane.WARNING_MESSAGE);
                    }
                    //remove the trigger
                    dataManager.getMAFE().getCommentEditorElement().setTrigger(null);
                    getStepDetailsInfo(false);
                }
                // Edit Trigger is switched off after every uncheck, whether or not a trigger was
                // removed.
                mainPanel.enableEditTriggerBtn(false);
            }
        } else if (e.getActionCommand().equals("editTrigger")) {
            //call up the TriggerDlg so that the user can choose one of the options
            //instantiate the dialog if not yet instantiated
            if (triggerDialog == null) {
                triggerDialog = new TriggerDlg((CommentEditorMainFrame) mainPanel.getRootPane().getParent(), true);
                FramePositioningServices.centerDialog(triggerDialog, false);
            }
            triggerDialog.resetShortcutPanelComponents();
            // Maps the stored trigger to a dialog option: left mouse action 1, other mouse action
            // 2, shortcut 3 (with its modifiers and key preset), next button 4. The step must
            // already have a trigger; Edit Trigger is only enabled when the mouse check box is
            // visible and checked, which getStepDetailsInfo ties to an existing trigger.
            int iOption = -1;
            //which option applies?
            Trigger trigger = dataManager.getMAFE().getCommentEditorElement().getTrigger();
            if (trigger.actionToTake == ActionToTake.MOUSE_EVENT) {
                if (trigger.actionMouseToTake.isLeftAction()) {
                    iOption = 1;
                } else {
                    iOption = 2;
                }
            } else if (trigger.actionToTake == ActionToTake.SHORT_CUT) {
                iOption = 3;
                //preset the shortcut of the trigger
                triggerDialog.setShorcutPanelValues(trigger.modifier1, trigger.modifier2, trigger.modifier3, trigger.string);
            } else {
                if (trigger.actionToTake == ActionToTake.NEXT_BUTTON_EVENT) {
                    iOption = 4;
                } else {
                    // Any other trigger action type stops here with an
                    // UnsupportedOperationException.
                    throw new UnsupportedOperationException(this.getClass().toString() + ": Illegal trigger option!!!");
                }
            }
            triggerDialog.setSelectedOption(iOption);
            //show it
            triggerDialog.setVisible(true);
        } else if (e.getActionCommand().equals("record")) {
            //check if there already is a recorded audio file
            int returnRecord = 0;
            // returnRecord stays 0 when the step has no audio file. When it has one, recording
            // goes ahead only if the first option (0) of the re-record question is picked.
            if (dataManager.getMAFE().getAudioFile() != null) {
                returnRecord = JOptionPane.showOptionDialog(null, MainPanelTxtCrUsr.getRerecordAudioMsgTxt(), MainPanelTxtCrUsr.getRerecordAudioTitleTxt(),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
            }
            //start the recording only if there is no audio file already recorded or the Yes Option has been clicked in the above option dialog
            if (returnRecord == 0) {
                //tell the user about the record
                int readyToRecord = JOptionPane.showOptionDialog(null, MainPanelTxtCrUsr.getRecordingMsgTxt(), null, JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE, null, null, null);
                // The second dialog's first option (0) confirms. The recording is then started
                // under the step file name without its extension, for example ".../step12.xml"
                // gives ".../step12".
                if (readyToRecord == 0) {
                    //set the cursor to be wait cursor
                    mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
                    //rename the existing audio file to be the backup audio file if it exists
                    if (dataManager.getMAFE().getAudioFile() != null) {
                        // The existing audio is kept as a backup by inserting "_backup" before its
                        // extension, for example "/audio/step12.wav" becomes
                        // "/audio/step12_backup.wav". An older backup is deleted first so the
                        // rename has a free target. The path must contain a '.', or substring
                        // throws.
                        File oldAudioFile = new File(dataManager.getMAFE().getAudioFile());
                        File backupAudioFile = new File(oldAudioFile.getAbsolutePath().substring(0, oldAudioFile.getAbsolutePath().lastIndexOf('.'))
                                + "_backup" + oldAudioFile.getAbsolutePath().substring(oldAudioFile.getAbsolutePath().lastIndexOf('.')));
                        //if the backup file already exists, delete it!
                        if (backupAudioFile.exists()) {
                            backupAudioFile.delete();
                            System.out.println("Old backup file is deleted!");
                        }
                        //rename the old audio file to make it the backup
                        if (oldAudioFile.renameTo(backupAudioFile)) {
                            System.out.println("Old Audio file is deleted!");
                        }
                    }
                    //manage the audio buttons
                    audioInProgress();
                    //set the flag accordingly
                    recording = true;
                    //start the recording
                    recordManager.record(dataManager.getMAFE().getFileName().substring(0, dataManager.getMAFE().getFileName().lastIndexOf('.')));
                    //set the cursor to be default cursor
                    mainPanel.setCursor(Cursor.getDefaultCursor());
                }
            }
        } else if (e.getActionCommand().equals("play")) {
            //manage the audio buttons
            audioInProgress();
            //set the flag accordingly
            playing = true;
            //start the playback
            playManager = new PlayManager(dataManager.getMAFE().getAudioFile(), this);
            // The PlayManager gets the audio path and this handler. audioInProgress has already
            // locked every control except Stop.
            playManager.start();
        } else if (e.getActionCommand().equals("stop")) {
            // Stop ends a recording and stores the returned path on the current MAFE before the
            // audio buttons are re-enabled. Otherwise it asks the running playback to stop, which
            // needs an earlier play command to have created playManager.
            if (recording) {
                //set the cursor to be a wait cursor
                mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                String sAudioFile = recordManager.stopRecording();
                //set the audio file in the main file element
                dataManager.getMAFE().setAudioFile(sAudioFile);
                //manage buttons again after the recording
                enableAudioButtons(true);
                //set the cursor to be the default cursor
                mainPanel.setCursor(Cursor.getDefaultCursor());
            } else {
                playManager.setStopAudio(true);
            }
        } else if (e.getActionCommand().equals("deleteAudio")) {
            //opt for deleting the audio
            int returnRecord = JOptionPane.showOptionDialog(null, MainPanelTxtCrUsr.getDeleteAudioMsgTxt(), MainPanelTxtCrUsr.getDeleteAudioTxt(),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
            // Deleting does not erase the audio; it renames it to the backup name using the same
            // rule as recording. The MAFE's audio entry is cleared and the audio buttons reset
            // only when the rename succeeds; otherwise only a console message is printed.
            if (returnRecord == JOptionPane.YES_OPTION) {
                ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
                File oldAudioFile = new File(dataManager.getMAFE().getAudioFile());
                //rename the audio file for the backup
                File backupAudioFile = new File(oldAudioFile.getAbsolutePath().substring(0, oldAudioFile.getAbsolutePath().lastIndexOf('.')) + "_backup" + oldAudioFile.getAbsolutePath().substring(oldAudioFile.getAbsolutePath().lastIndexOf('.')));
                //if the backup file already exists, delete it!
                if (backupAudioFile.exists()) {
                    backupAudioFile.delete();
                    System.out.println("Old backup file is deleted!");
                }
                //rename the old audio file to make it the backup
                if (oldAudioFile.renameTo(backupAudioFile)) {
                    System.out.println(oldAudioFile.getName() + " is deleted!");
                    //remove the entry from the audio file element
                    dataManager.getMAFE().setAudioFile(null);
                    //disable all buttons except the record Btn
                    disableAudioButtons();
                } else {
                    System.out.println("Delete operation failed.");
                }
            }
        } else if (e.getActionCommand().equals("imageViewer")) {
            //open up the image viewer dialog
            ImageViewer imgViewer = new ImageViewer((CommentEditorMainFrame) mainPanel.getRootPane().getParent(), mainPanel.tutFolder, mainPanel.getmF());
            // A new viewer is built on every command from the tutorial folder and the current
            // macro file.
            imgViewer.setVisible(true);
        } else if (e.getActionCommand().equals("AddInfo")) {
            addInfoElement();
        } else if (e.getActionCommand().equals("editText")) {
            editInteractionText();
        } else if (e.getActionCommand().equals("changeMouseMoveEvent")) {
            ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
            //check if we have the case of an additionally recorded mouse move
            if (dataManager.getStepAction() == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
                // Switches the step kind in both the current MAFE and the TOC list entry at the
                // same index, so data and TOC agree. An additionally recorded mouse move becomes a
                // MOUSE_EVENT with MOUSE_MOVE_ON and gets the default click text.
                dataManager.getMAFE().setActionToTake(ActionToTake.MOUSE_EVENT);
                dataManager.getMAFE().setActionMouseToTake(ActionMouseToTake.MOUSE_MOVE_ON);
                //change the tocManager list
                tocManager.getList().get(dataManager.getStepNumber()).setActionToTake(ActionToTake.MOUSE_EVENT);
                tocManager.getList().get(dataManager.getStepNumber()).setActionMouseToTake(ActionMouseToTake.MOUSE_MOVE_ON);
                //set the default mouse text in the interaction text panel
                mainPanel.getInteractionPanel().setText(MouseUserInputCreator.getDefaultMouseClickText(dataManager.getMAFE()));
                //write the label
                mainPanel.setChangeMouseMoveEventText(ActionHandlerTxtCrUsr.getUnvisibleChangeToMouseMovedHereTxt());
            } else {
                //workflow for the visible mouse move case
                if (dataManager.getStepMouseAction() == ActionMouseToTake.MOUSE_MOVE_ON) {
                    // The reverse switch: a MOUSE_MOVE_ON step becomes ADDITIONALLY_REC_MOUSE_MOVE
                    // with a DEFAULT mouse action and the standard additional-move text. Any other
                    // step kind is not changed, though the frame is still marked unsaved and the
                    // view refreshed.
                    dataManager.getMAFE().setActionToTake(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE);
                    dataManager.getMAFE().setActionMouseToTake(ActionMouseToTake.DEFAULT);
                    //change the tocManager list
                    tocManager.getList().get(dataManager.getStepNumber()).setActionToTake(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE);
                    tocManager.getList().get(dataManager.getStepNumber()).setActionMouseToTake(ActionMouseToTake.DEFAULT);
                    //add the standard description to the interaction text panel
                    mainPanel.getInteractionPanel().setText(MouseUserInputCreator.getAddtionalMouseEventText());
                    //write the label
                    mainPanel.setChangeMouseMoveEventText(ActionHandlerTxtCrUsr.getVisibleChangeToMouseMoveHereTxt());
                }
            }
            // Details and TOC are refreshed so the label, the step details and the TOC entry show
            // the new kind.
            getStepDetailsInfo(false);
            //update the TOC
            updateTOC();
        } else if (e.getActionCommand().equals("recordAdditional")) {
            // Recording extra steps requires the tutorial to be saved to a file already; otherwise
            // an error message is shown and nothing starts.
            if (mainPanel.getmF().getsFileOfThis() == null) {
                JOptionPane.showMessageDialog(mainPanel, ActionHandlerTxtCrUsr.getTutShouldBeSavedBeforeRecordingAddElsMsgTxt(), null, JOptionPane.ERROR_MESSAGE);
            } else {
                // Show confirmation dialog
                boolean proceed = MessagePaneBuilder
                        .create()
                        .parent(e)
                        .title("Confirmation")
                        .mainInstructionText(ActionHandlerTxtCrUsr.getRecordAdditionalMsgTxt())
                        .showConfirmationReturnProceed();

                if (proceed) {
                    // false starts an ordinary additional recording for the current MAFE;
                    // insertSteps passes true instead.
                    WelteNiaMainApp.getMainController().startRecording(((CommentEditorMainFrame) mainPanel.getRootPane().getParent()), mainPanel.getmF(), dataManager.getMAFE(), false);
                }
            }
        } else if (e.getActionCommand().equals("insertSteps")) {
            // Inserting steps has the same requirement of a saved tutorial file, shown here as a
            // warning.
            if (mainPanel.getmF().getsFileOfThis() == null) {
                MessagePaneBuilder
                        .create()
                        .parent(e)
                        .title(ActionHandlerTxtCrUsr.getTxtNotice())
                        .mainInstructionText(ActionHandlerTxtCrUsr.getTutShouldBeSavedBeforeRecordingAddElsMsgTxt())
                        .showAwarenessWarning();
            } else {
                // The wizard offers two radio options on one page: the first inserts before the
                // current element, the second after it. page keeps a reference to the first option
                // so its selection can be read after the dialog closes.
                ArrayList<WizardPageDefinition> pageDefs = new ArrayList<>();
                // option: insert before the current element
                final WizardPageDefinition page =
                        WizardPageDefinitionFactory.erzeugeRadioButtonDefinition(
                                1,
                                0,
                                "Vor dem aktuellen Element einfügen");
                pageDefs.add(page);
                // option: insert after the current element
                pageDefs.add(
                        WizardPageDefinitionFactory.erzeugeRadioButtonDefinition(
                                2,
                                0,
                                "Nach dem aktuellen Element einfügen"));

                // Wizard show
                CommandValue cmdValue = WizardAblaufBuilder.showDialog(
                        e,
                        PreferredWidth.MEDIUM.value(),
                        "Elementauswahl",
                        pageDefs);
                // Cancel returns before any flag or recording changes.
                if (cmdValue.equals(CommandValue.CANCEL)) {
                    return;
                }

                CommentEditorManager ceManager = CommentEditorManager.getInstance();
                // The shared CommentEditorManager is told an additional or insert recording is
                // running before the recording starts.
                ceManager.setIsRecordingAdditionalOrInsert(true);
                MAFE parentMAFE;
                // A selected first option picks the data manager's previous element as the parent
                // for the new steps; otherwise the next element is used.
                if (page.isRadioSelectionDecision()) {
                    parentMAFE = dataManager.getPreviousElementForReplacement();
                } else {
                    parentMAFE = dataManager.getNextElementForReplacement();
                }
                WelteNiaMainApp.getMainController().startRecording(((CommentEditorMainFrame) mainPanel.getRootPane().getParent()), mainPanel.getmF(), parentMAFE, true);
            }
        }
    }

    /**
     * Enables all audio buttons.
     *
     * @param bNext is the next button to be enabled?
     */
    public void enableAudioButtons(boolean bNext) {
        // Clears both audio flags, so after this call the handler no longer counts any recording
        // or playback as running. Record, play and delete go on, stop goes off, and previous is
        // enabled.
        playing = false;
        recording = false;
        mainPanel.enableRecordBtn(true);
        menuBar.enableRecordItem(true);
        mainPanel.enablePlayBtn(true);
        menuBar.enablePlayItem(true);
        mainPanel.enableDeleteAudioBtn(true);
        menuBar.enableDeleteAudioItem(true);
        mainPanel.enableStopBtn(false);
        menuBar.enableStopItem(false);
        mainPanel.enablePrevBtn(true);
        menuBar.enablePrevItem(true);
        if (bNext) {
            // isAtLastElement can block while it waits for the loader, up to 35 seconds, before
            // Next is set.
            boolean bLoaded = !this.isAtLastElement();
            mainPanel.enableNextBtn(bLoaded);
            menuBar.enableNextItem(bLoaded);
        }
        // The additional and replace menu items switched off by audioInProgress are recomputed
        // from the current step.
        this.updateAdditionalStepMenuItems();
    }

    /**
     * Disables the audio buttons except the record button.
     *
     */
    public void disableAudioButtons() {
        // Used when the step has no audio: only Record stays usable. The navigation buttons are
        // left as they are.
        mainPanel.enableRecordBtn(true);
        menuBar.enableRecordItem(true);
        mainPanel.enablePlayBtn(false);
        menuBar.enablePlayItem(false);
        mainPanel.enableDeleteAudioBtn(false);
        menuBar.enableDeleteAudioItem(false);
        mainPanel.enableStopBtn(false);
        menuBar.enableStopItem(false);

    }

    /**
     * Inform the user about an undetected microphone.
     */
    public void undetectedMic() {
        JOptionPane.showMessageDialog(null, MainPanelTxtCrUsr.getUndetectedMicMsgTxt());
        // enableAudioButtons first resets both flags and the navigation controls, then
        // disableAudioButtons turns play and delete off again, so Record is the only audio control
        // left.
        enableAudioButtons(true);
        disableAudioButtons();
    }

    /**
     * Manages audio buttons during audio in progress.
     *
     */
    public void audioInProgress() {
        // Locks every control except Stop while audio records or plays, including both navigation
        // directions and the additional-step menu items. They stay locked until enableAudioButtons
        // runs.
        mainPanel.enableRecordBtn(false);
        menuBar.enableRecordItem(false);
        mainPanel.enablePlayBtn(false);
        menuBar.enablePlayItem(false);
        mainPanel.enableDeleteAudioBtn(false);
        menuBar.enableDeleteAudioItem(false);
        mainPanel.enableNextBtn(false);
        menuBar.enableNextItem(false);
        menuBar.enableRecordAdditionalStepsItem(false);
        menuBar.enableReplaceStepsItem(false);
        mainPanel.enablePrevBtn(false);
        menuBar.enablePrevItem(false);
        mainPanel.enableStopBtn(true);
        menuBar.enableStopItem(true);
    }

    /**
     * Manages the appearance of the buttons dealing with audio.
     *
     */
    public void manageAudioButtons() {
        //no audio annotation for these steps
        if (dataManager.getStepAction() == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE || dataManager.getStepAction().isDefaultAction()
                || (dataManager.getStepAction() == ActionToTake.MOUSE_EVENT && (dataManager.getStepMouseAction().isUpAction() || dataManager.getStepMouseAction() == ActionMouseToTake.MOUSE_MOVE_ON))
                || (dataManager.getStepAction() == ActionToTake.ACTIVATE_MODIFIER && dataManager.guessModifierPartOfShortcut(new ArrayList<String>()))
                || (dataManager.getStepAction() == ActionToTake.DRAG_AND_DROP && dataManager.getStepMouseAction().isUpAction())
                ) {
            // No audio is offered for additionally recorded moves, default actions, mouse-up or
            // move-on events, modifiers judged part of a shortcut, and drops. For these all four
            // audio controls are off.
            mainPanel.enableRecordBtn(false);
            menuBar.enableRecordItem(false);
            mainPanel.enablePlayBtn(false);
            menuBar.enablePlayItem(false);
            mainPanel.enableDeleteAudioBtn(false);
            menuBar.enableDeleteAudioItem(false);
            mainPanel.enableStopBtn(false);
            menuBar.enableStopItem(false);
        } //does an audio file exist? The play button gets enabled. The delete audio annotation button gets enabled as well.
        else {
            if (dataManager.getMAFE().getAudioFile() != null) {
                // false leaves Next untouched, because getElementsForStep sets it itself.
                this.enableAudioButtons(false);
            } //Delete Audio annotations button and play button are disabled if there is no recorded audio.
            else {
                this.disableAudioButtons();
            }
        }
    }

    /**
     * Delete the step at the current position.
     *
     */
    private void deleteStep() {
        // Checks run first. Mouse-up and drop halves cannot be deleted alone, and neither can a
        // modifier that belongs to a following shortcut. Each of these shows a message and skips
        // the deletion.
        boolean bExecuteDelete = true;
        // mouse up and drop steps can't be deleted on their own
        if (dataManager.getStepAction() == ActionToTake.MOUSE_EVENT) {
            ActionMouseToTake mouseToTake = dataManager.getStepMouseAction();
            if (mouseToTake.isUpAction()) {
                String sNoDeleteMsgTxt = MainPanelTxtCrUsr.getMouseUpDeleteMsgTxt();
                // show info messsage
                JOptionPane.showMessageDialog(mainPanel,
                        sNoDeleteMsgTxt);
                bExecuteDelete = false;
            }
        } else if (dataManager.getStepAction() == ActionToTake.DRAG_AND_DROP) {
            ActionMouseToTake mouseToTake = dataManager.getStepMouseAction();
            if (mouseToTake.isUpAction()) {
                String sNoDeleteMsgTxt = MainPanelTxtCrUsr.getDropDeleteMsgTxt();
                // show info messsage
                JOptionPane.showMessageDialog(mainPanel,
                        sNoDeleteMsgTxt);
                bExecuteDelete = false;
            }
        } //case: a modifier belongs to a shortcut --> will be deleted together with it, not possible separately
        else if (dataManager.getStepAction() == ActionToTake.ACTIVATE_MODIFIER) {
            // Looks ahead from one element past the current modifier. A shortcut or Alt+Tab
            // directly next means the modifier belongs to it. Otherwise the search continues up to
            // the fourth element ahead, collecting the keys of further modifiers; the first
            // shortcut found decides by whether the current key is one of its "+" parts and not
            // already collected.
            int iIndexDelete = 1;
            //get the first possible shortcut
            MAFE mafe;
            if (dataManager.getMAFE().isbAdditional()) {
                mafe = dataManager.getMacroDataLoader().getFirstNextAddElement();
            } else {
                mafe = dataManager.getMacroDataLoader().getFirstNextElement();
            }
            //indicates if the modifier corresponds to a belonging shortcut or not
            boolean bCorresponds = (mafe.actionToTake == ActionToTake.SHORT_CUT) || (mafe.actionToTake == ActionToTake.ALT_TAB_EVENT);
            // bFinished starts true when the first next element already decides the case, so the
            // loop body is skipped.
            boolean bFinished = bCorresponds;
            //list for all the keys already checked
            ArrayList<String> alKeys = new ArrayList<String>();
            if (!bFinished) {
                alKeys.add(mafe.getsKey());
            }
            while (!bFinished) {
                //increase the counter for getFirstNextElement
                iIndexDelete++;
                //get the next element of the MacroLoader
                if (dataManager.getMAFE().isbAdditional()) {
                    mafe = dataManager.getMacroDataLoader().getFirstNextAddElement(iIndexDelete);
                } else {
                    mafe = dataManager.getMacroDataLoader().getFirstNextElement(iIndexDelete);
                }
                //iterate over the next elements until a shortcut is found or the elements aren't modifier actions anymore
                if (mafe.actionToTake == ActionToTake.SHORT_CUT) {
                    bFinished = true;
                    //if the already checked keys don't contain the current key, then check if its part of the shortcut
                    if (!alKeys.contains(dataManager.getMAFE().getsKey())) {
                        // Example: current key "Shift" and shortcut "Ctrl+Shift+S" split into
                        // "Ctrl", "Shift" and "S", so the modifier belongs to it. With key "Alt"
                        // no part matches, and the last-index check sets the flag to false.
                        String[] saByKeys = mafe.getsKey().split("\\+");
                        for (int i = 0; i < saByKeys.length; i++) {
                            if (saByKeys[i].equals(dataManager.getMAFE().getsKey())) {
                                bCorresponds = true;
                                break;
                            }
                            if (i == saByKeys.length - 1) {
                                bCorresponds = false;
                            }
                        }
                    } else {
                        bCorresponds = false;
                    }
                } else if (mafe.actionToTake == ActionToTake.ACTIVATE_MODIFIER) {
                    //stop after the fourth element
                    if (iIndexDelete == 4) {
                        bFinished = true;
                        bCorresponds = false;
                    } else {
                        alKeys.add(mafe.getsKey());
                    }
                } else {
                    bFinished = true;
                    bCorresponds = false;
                }
            }
            if (bCorresponds) {
                //inform the user that the modifier can't be deleted separately
                String sNoDeleteMsgTxt = MainPanelTxtCrUsr.getActivateModifierDeleteMsgTxt();
                JOptionPane.showMessageDialog(mainPanel,
                        sNoDeleteMsgTxt);
                bExecuteDelete = false;
            }
        }

        // Builds one confirmation text, adding lines for mouse down or double click, drag,
        // shortcut, info elements and additional elements. It then takes one of four deletion
        // paths depending on the step kind.
        if (bExecuteDelete) {
            boolean bShortcut = false;
            boolean bTextInput = false;
            boolean bMouseOrHint = false;
            String sDeleteMsgTxt = MainPanelTxtCrUsr.getDeleteStepMsgTxt();

            //mouse down or drag MAFEs concerned
            boolean bMouseUpDwn = false;
            //info MAFEs concerned
            boolean bInfo = false;
            //additional MAFEs concerned
            boolean bAdditional = false;
            //check if info/add MAFEs are concerned
            if (dataManager.getMAFE().getInfoMAFEs() != null && !dataManager.getMAFE().getInfoMAFEs().isEmpty()) {
                bInfo = true;
            }
            if (dataManager.getMAFE().getAdditionalMAFEs() != null && !dataManager.getMAFE().getAdditionalMAFEs().isEmpty()) {
                bAdditional = true;
            }

            ActionMouseToTake mouseToTake = null;
            //check if the current element is part of a shortcut or textInput
            if (dataManager.getStepAction() == ActionToTake.MOUSE_EVENT) {
                mouseToTake = dataManager.getStepMouseAction();
                // Down and double-click steps are deleted together with the following element;
                // wheel and move-on steps are deleted on their own.
                if (mouseToTake.isDownAction() || mouseToTake.isDblClickAction()) {
                    String sDeleteMsgTxt_Mouze = MainPanelTxtCrUsr.getMouseDownDeleteMsgTxt();
                    sDeleteMsgTxt += "\n" + sDeleteMsgTxt_Mouze;
                    bMouseUpDwn = true;
                } else if (mouseToTake.isWheelAction() || mouseToTake == ActionMouseToTake.MOUSE_MOVE_ON) {
                    bMouseOrHint = true;
                }
            } else if (dataManager.getStepAction() == ActionToTake.DRAG_AND_DROP) {
                mouseToTake = dataManager.getStepMouseAction();
                if (mouseToTake.isDownAction()) {
                    String sDeleteMsgTxt_Mouze = MainPanelTxtCrUsr.getDragDeleteMsgTxt();
                    sDeleteMsgTxt += "\n" + sDeleteMsgTxt_Mouze;
                    bMouseUpDwn = true;
                }
            } else if (dataManager.getStepAction() == ActionToTake.SHORT_CUT || dataManager.getStepAction() == ActionToTake.ALT_TAB_EVENT) {
                String sNoDeleteMsgTxt = MainPanelTxtCrUsr.getShortcutDeleteMsgTxt();
                sDeleteMsgTxt += "\n" + sNoDeleteMsgTxt;
                bShortcut = true;
            } else if (dataManager.getStepAction() == ActionToTake.TEXT_INPUT) {
                // Text input steps get their own path, which also shows a notice about the step
                // image afterwards.
                bTextInput = true;
            }
            //Messages for InfoElements and/or additional MAFEs are added (if applied) 
            if (bInfo) {
                String sNoDeleteMsgTxt = MainPanelTxtCrUsr.getInfoMAFEsDeleteMsgTxt();
                sDeleteMsgTxt += "\n" + sNoDeleteMsgTxt;
            }
            if (bAdditional) {
                String sNoDeleteMsgTxt = MainPanelTxtCrUsr.getAddMAFEsDeleteMsgTxt();
                sDeleteMsgTxt += "\n" + sNoDeleteMsgTxt;
            }
            //show the joptionpane asking to delete
            int returnDelete = JOptionPane.showConfirmDialog(null, sDeleteMsgTxt, null, JOptionPane.YES_NO_OPTION);
            // Only a YES answer deletes anything; the TOC is refreshed afterwards either way.
            if (returnDelete == JOptionPane.YES_OPTION) {
                //mouse down and drag are handled the same way in case of deleting
                if (!bMouseUpDwn) {
                    //steps which are removed on their own
                    if (bMouseOrHint
                            || dataManager.getStepAction() == ActionToTake.OTHER_KEY
                            || dataManager.getStepAction() == ActionToTake.ACTIVATE_MODIFIER
                            || dataManager.getStepAction() == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE
                            || dataManager.getStepAction() == ActionToTake.INFO_ACTION) {

                        //delete it from the list either as additional or normal MAFE
                        ArrayList<String> alFiles;
                        // An additional element is removed from the additional list of the current
                        // main step at its additional index, and its file is handed to the delete
                        // manager. A main element is removed through removeFromList.
                        if (dataManager.getMAFE().isbAdditional()) {
                            tocManager.getAdditionalEls().get(dataManager.getStepNumber()).remove(dataManager.getAddStepNumber());
                            alFiles = new ArrayList<String>(2);
                            alFiles.add(dataManager.getMAFE().getFileName());
                            deleteStepManager.deleteAddMAFEs(dataManager.getOrigCurrentMafe(), alFiles);
                        } else {
                            tocManager.removeFromList(dataManager.getStepNumber());
                        }
                        //update the hints and info MAFEs unless an info element was deleted
                        if (dataManager.getStepAction() != ActionToTake.INFO_ACTION) {
                            // Except after deleting an info element, the hints of additional mouse
                            // moves are adjusted with a count of 0 because nothing else was
                            // removed, and the related info elements are dropped.
                            deleteStepManager.editAdditionalMouseMoveEventHints(dataManager, 0);
                            tocManager.removeRelatedInfoMAFEs(dataManager.getMAFE().isbAdditional());
                        }

                        //navigate to the next step
                        deleteAndNavigate(1);
                    } else if (bShortcut) {
                        // For SHORT_CUT the number of modifiers is the number of "+" parts minus
                        // one, so "Ctrl+Shift+S" gives 2. An Alt+Tab event keeps 1.
                        int iToDelete = 1;
                        //for a shortcut the modifiers before it have to be deleted as well
                        if (dataManager.getStepAction() == ActionToTake.SHORT_CUT) {
                            String[] saMods = dataManager.getMAFE().getsKey().split("\\+");
                            iToDelete = saMods.length - 1;
                        }
                        // After removing the shortcut, the element just before it in the same list
                        // is checked; only a modifier there causes the preceding modifiers to be
                        // removed too.
                        boolean bTwoButtons = false;
                        //remove the current MAFE
                        if (dataManager.getMAFE().isbAdditional()) {
                            tocManager.getAdditionalEls().get(dataManager.getStepNumber()).remove(dataManager.getAddStepNumber());
                            ArrayList<String> alFiles = new ArrayList<String>(2);
                            alFiles.add(dataManager.getMAFE().getFileName());
                            deleteStepManager.deleteAddMAFEs(dataManager.getOrigCurrentMafe(), alFiles);
                        } else {
                            tocManager.removeFromList(dataManager.getStepNumber());
                        }
                        //see if an activate modifier precedes the shortcut
                        MAFE prevMAFE;
                        // The element before the shortcut is read after the shortcut's own
                        // removal. The index just before the shortcut is the same in both cases.
                        if (dataManager.getMAFE().isbAdditional()) {
                            prevMAFE = tocManager.getAdditionalEls().get(dataManager.getStepNumber()).get(dataManager.getAddStepNumber() - 1);
                        } else {
                            prevMAFE = tocManager.getList().get(dataManager.getStepNumber() - 1);
                        }
                        if (prevMAFE.actionToTake == ActionToTake.ACTIVATE_MODIFIER) {
                            bTwoButtons = true;
                        }
                        //if yes then delete the preceding modifiers as well
                        if (bTwoButtons) {
                            // Each pass removes one modifier, walking backwards. For
                            // "Ctrl+Shift+S" at step 7 the shortcut at 7 is removed first, then 6
                            // and 5. Each pass also decrements the TOC position and renames files
                            // relative to the loader element j+1 positions back.
                            for (int j = 0; j < iToDelete; j++) {
                                MAFE nextMAFE;
                                //remove the modifier MAFE
                                if (dataManager.getMAFE().isbAdditional()) {
                                    tocManager.getAdditionalEls().get(dataManager.getStepNumber()).remove(dataManager.getAddStepNumber() - 1 - j);
                                    nextMAFE = dataManager.getMacroDataLoader().getFirstLastAddElement(j + 1);
                                    ArrayList<String> alFiles = new ArrayList<String>(2);
                                    alFiles.add(nextMAFE.getFileName());
                                    deleteStepManager.deleteAddMAFEs(dataManager.getOrigCurrentMafe(), alFiles);
                                } else {
                                    tocManager.removeFromList(dataManager.getStepNumber() - 1 - j);
                                    nextMAFE = dataManager.getMacroDataLoader().getFirstLastElement(j + 1);
                                }

                                //decrement the position of the file
                                tocManager.decrementPosition(dataManager.getMAFE().isbAdditional());
                                deleteStepManager.renameFiles(dataManager, nextMAFE, false);
                            }
                            //handling if modifier was removed
                            deleteStepManager.editAdditionalMouseMoveEventHints(dataManager, iToDelete);
                        }
                        // Related info elements are removed whether or not modifiers were removed
                        // too.
                        tocManager.removeRelatedInfoMAFEs(dataManager.getMAFE().isbAdditional());
                        // With modifiers removed, navigateAfterRemoval gets iToDelete + 1 (3 in
                        // the example) so it links past every removed element; a lone shortcut
                        // uses deleteAndNavigate(1).
                        if (bTwoButtons) {
                            //navigate after removing the shortcut and its modifiers
                            navigateAfterRemoval(iToDelete + 1, false);
                        } else {
                            //navigate to the next step
                            deleteAndNavigate(1);
                        }
                    } else if (bTextInput) {
                        //remove the current MAFE
                        if (dataManager.getMAFE().isbAdditional()) {
                            tocManager.getAdditionalEls().get(dataManager.getStepNumber()).remove(dataManager.getAddStepNumber());
                            ArrayList<String> alFiles = new ArrayList<String>(2);
                            alFiles.add(dataManager.getMAFE().getFileName());
                            deleteStepManager.deleteAddMAFEs(dataManager.getOrigCurrentMafe(), alFiles);
                        } else {
                            tocManager.removeFromList(dataManager.getStepNumber());
                        }
                        tocManager.removeRelatedInfoMAFEs(dataManager.getMAFE().isbAdditional());
                        deleteStepManager.editAdditionalMouseMoveEventHints(dataManager, 0);
                        //navigate to the next step
                        deleteAndNavigate(1);
                        // The notice appears after navigation has started on its worker thread.
                        JOptionPane.showMessageDialog(null, MainPanelTxtCrUsr.getTextInputImageMsgTxt());
                    }
                } else {//handling a mouse down or drag event - the element and the one after it are deleted
                    //take the element after the current MAFE
                    MAFE nextElement;
                    // For mouse down or drag, the following element (its up or drop half) is
                    // looked up and its files renamed first.
                    if (dataManager.getMAFE().isbAdditional()) {
                        nextElement = dataManager.getMacroDataLoader().getFirstNextAddElement();
                    } else {
                        nextElement = dataManager.getMacroDataLoader().getFirstNextElement();
                    }
                    // Both elements are then removed at the same index, because after the first
                    // removal the second shifts into that index. In the main list the step number
                    // is also dropped from getMafesNo; the removal goes by position through
                    // indexOf, since remove with an int removes by index.
                    deleteStepManager.renameFiles(dataManager, nextElement, false);

                    //remove both elements
                    if (dataManager.getMAFE().isbAdditional()) {
                        tocManager.getAdditionalEls().get(dataManager.getStepNumber()).remove(dataManager.getAddStepNumber());
                        tocManager.getAdditionalEls().get(dataManager.getStepNumber()).remove(dataManager.getAddStepNumber());
                        ArrayList<String> alFiles = new ArrayList<String>(2);
                        alFiles.add(dataManager.getMAFE().getFileName());
                        alFiles.add(nextElement.getFileName());
                        deleteStepManager.deleteAddMAFEs(dataManager.getOrigCurrentMafe(), alFiles);
                    } else {
                        //remove the current and the next element
                        tocManager.removeFromList(dataManager.getStepNumber());
                        tocManager.removeFromList(dataManager.getStepNumber());
                        //also delete it from the mafesno list
                        if (tocManager.getMafesNo().contains(dataManager.getStepNumber())) {
                            // Example: getMafesNo holding [4, 9] at step 9 gives indexOf 1,
                            // leaving [4].
                            tocManager.getMafesNo().remove(tocManager.getMafesNo().indexOf(dataManager.getStepNumber()));
                        }
                    }
                    tocManager.removeRelatedInfoMAFEs(dataManager.getMAFE().isbAdditional());
                    deleteStepManager.editAdditionalMouseMoveEventHints(dataManager, 0);
                    //navigate two steps forward
                    deleteAndNavigate(2);
                }
            }
            //update the TOC
            updateTOC();
        }
    }

    /**
     * Updates the current, previous and next files in the XML docs and decides what to show as next step.
     *
     * @param iSteps is the number of steps which have to be performed either forward or backward
     */
    private void deleteAndNavigate(int iSteps) {
        // Relinks the macro around the deleted element. It renames files, drops an additional list
        // of exactly two entries, unlinks a deleted info element from its parent, finds the
        // element iSteps ahead, and points the previous element at it.
        MAFE mafe = dataManager.getMAFE();
        deleteStepManager.renameFiles(dataManager, mafe, false);
        //a MAFE with exactly two additional MAFEs loses them
        if (mafe.getAdditionalMAFEs() != null && mafe.getAdditionalMAFEs().size() == 2) {
            //set additional mafes to null
            mafe.setAdditionalMAFEs(null);
            //save the mafe again
            mafe.saveWithoutImage(dataManager.getMAFE().getFileName());
        }
        if (mafe.actionToTake == ActionToTake.INFO_ACTION) {
            //remove the info element from the info MAFEs of its parent
            deleteStepManager.deleteFromInfoMAFEs(mafe, dataManager);
        }
        MAFE nextMAFE;
        //get the element to jump to - whether an additional element or a standard one
        if (mafe.isbAdditional()) {
            nextMAFE = dataManager.getMacroDataLoader().getFirstNextAddElement(iSteps);
        } else {
            nextMAFE = dataManager.getMacroDataLoader().getFirstNextElement(iSteps);
        }
        //check if we are at the last element
        String sNextFile = null;
        // A null next element means the deleted element was the last. sNextFile then stays null,
        // so the previous element becomes the end of the chain and navigation goes backward.
        if (nextMAFE != null) {
            sNextFile = nextMAFE.getFileName();
        }

        long start = System.currentTimeMillis();
        //wait for the last element as it may be loaded later
        MAFE lastMAFE;
        if (mafe.isbAdditional()) {
            // Blocks the current thread, polling through waitForLoader, until the loader supplies
            // the previous element.
            while (dataManager.getMacroDataLoader().getFirstLastAddElement() == null) {
                waitForLoader(start);
            }
            lastMAFE = dataManager.getMacroDataLoader().getFirstLastAddElement();
        } else {
            while (dataManager.getMacroDataLoader().getFirstLastElement() == null) {
                waitForLoader(start);
            }
            lastMAFE = dataManager.getMacroDataLoader().getFirstLastElement();
        }

        // The previous element's next file is set to sNextFile, skipping the deleted one.
        deleteStepManager.setNextFile(lastMAFE, sNextFile);

        //in case the current element had the flags enabled pass them on to the next MAFE
        if (nextMAFE != null) {
            boolean bNextFileAnalyzed = false;
            // Window wait flags of the deleted element move to its successor, and the successor is
            // saved only when one was set, so the wait is not lost with the deleted step.
            if (mafe.bWaitForChildWindow) {
                nextMAFE.bWaitForChildWindow = true;
                bNextFileAnalyzed = true;
            }
            if (mafe.bWaitForWindowActive) {
                nextMAFE.bWaitForWindowActive = true;
                bNextFileAnalyzed = true;
            }
            if (bNextFileAnalyzed) {
                nextMAFE.saveWithoutImage(nextMAFE.getFileName());
            }
        }
        //set the difference between the images of the neighbouring elements
        MAFE lastMAFEwithImage;
        if (mafe.isbAdditional()) {
            lastMAFEwithImage = dataManager.getMacroDataLoader().getFirstLastAddElementWithImg();
        } else {
            lastMAFEwithImage = dataManager.getMacroDataLoader().getFirstLastElementWithImg();
        }
        MAFE nextElementWithImage;
        if (mafe.isbAdditional()) {
            nextElementWithImage = dataManager.getMacroDataLoader().getFirstNxtAddElementWithImg(iSteps);
        } else {
            nextElementWithImage = dataManager.getMacroDataLoader().getFirstNxtElementWithImg(iSteps);
        }
        // The image difference is recomputed between the nearest image-bearing elements on each
        // side, as they become neighbours.
        deleteStepManager.setImageDifference(nextElementWithImage, lastMAFEwithImage);
        mainPanel.setModeChanged(true);
        // A non-zero second argument makes the forward navigation write the reached step's details
        // and refresh the TOC.
        if (sNextFile != null) {
            if (mafe.isbAdditional()) {
                goToNextAdditionalStep(iSteps, iSteps);
            } else {
                goToNextStep(iSteps, iSteps);
            }
        } //JUMP BACKWARD - if there is no next element
        else {
            //get the previous element
            if (mafe.isbAdditional()) {
                // With no successor, the editor steps back one element with bReverse true, which
                // writes details and refreshes the TOC the same way.
                goToPreviousAdditionalStep(1, true);
            } else {
                goToPreviousStep(1, true);
            }
        }
    }

    /**
     * Waits for the loader and reports an error after 35 seconds.
     *
     * @param start is the system time when the waiting started
     */
    private void waitForLoader(long start) {
        // Performs one 200 ms wait; callers loop on it. Once more than 35000 ms have passed since
        // start, each further call builds and reports a critical error; interruption is ignored.
        try {
            Thread.sleep(200);
            long stop = System.currentTimeMillis();
            //after 35 seconds a fatal error occured
            if (stop - start > 35 * 1000) {
                MacErrData macErrData = new MacErrData();
                //get the current AnalyzedFileElement
                macErrData.setMafeCurrent(dataManager.getMAFE());
                ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                        ActionHandlerTxtCrDev.getPrevElementCouldNotBeFoundTxt(), macErrData,
                        UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                errorElement.bContainsMacroData = true;
                //report the error
                WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Updates the files after a shortcut with its modifiers has been removed and navigates to the step to show.
     *
     * @param iSteps the number of removed elements.
     * @param bReverse is not used.
     */
    private void navigateAfterRemoval(int iSteps, boolean bReverse) {
        // Same relinking as deleteAndNavigate, for a shortcut removed with its modifiers. The next
        // element is looked up one position ahead, while the previous element is looked up iSteps
        // back, past all removed elements; with iSteps 3, the element three positions back gets
        // the next file.
        MAFE mafe = dataManager.getMAFE();
        //a MAFE with exactly two additional MAFEs loses them
        if (mafe.getAdditionalMAFEs() != null && mafe.getAdditionalMAFEs().size() == 2) {
            //set additional mafes to null
            mafe.setAdditionalMAFEs(null);
            //save the mafe again
            mafe.saveWithoutImage(dataManager.getMAFE().getFileName());
        }
        deleteStepManager.renameFiles(dataManager, mafe, false);
        MAFE nextMAFE;
        if (mafe.isbAdditional()) {
            nextMAFE = dataManager.getMacroDataLoader().getFirstNextAddElement();
        } else {
            nextMAFE = dataManager.getMacroDataLoader().getFirstNextElement();
        }
        String sNextFile = null;
        if (nextMAFE != null) {
            sNextFile = nextMAFE.getFileName();
        }

        long start = System.currentTimeMillis();
        // Polls through waitForLoader until the loader holds the element iSteps positions back.
        if (dataManager.getMAFE().isbAdditional()) {
            while (dataManager.getMacroDataLoader().getFirstLastAddElement(iSteps) == null) {
                waitForLoader(start);
            }
        } else {
            while (dataManager.getMacroDataLoader().getFirstLastElement(iSteps) == null) {
                waitForLoader(start);
            }
        }
        MAFE lastMAFE;
        if (mafe.isbAdditional()) {
            lastMAFE = dataManager.getMacroDataLoader().getFirstLastAddElement(iSteps);
        } else {
            lastMAFE = dataManager.getMacroDataLoader().getFirstLastElement(iSteps);
        }
        // The element before the removed group now points at the element after it, or at null when
        // the group ended the macro.
        deleteStepManager.setNextFile(lastMAFE, sNextFile);

        //in case the current element had the flags enabled pass them on to the next MAFE
        if (sNextFile != null) {
            if (mafe.bWaitForChildWindow) {
                nextMAFE.bWaitForChildWindow = true;
            }
            if (mafe.bWaitForWindowActive) {
                nextMAFE.bWaitForWindowActive = true;
            }
        }
        //set the difference between the images of the neighbouring elements
        MAFE lastMAFEwithImage;
        if (mafe.isbAdditional()) {
            lastMAFEwithImage = dataManager.getMacroDataLoader().getFirstLastAddElementWithImg(iSteps);
        } else {
            lastMAFEwithImage = dataManager.getMacroDataLoader().getFirstLastElementWithImg(iSteps);
        }
        MAFE nextMAFEwithImage;
        if (mafe.isbAdditional()) {
            nextMAFEwithImage = dataManager.getMacroDataLoader().getFirstNxtAddElementWithImg();
        } else {
            nextMAFEwithImage = dataManager.getMacroDataLoader().getFirstNxtElementWithImg();
        }
        deleteStepManager.setImageDifference(nextMAFEwithImage, lastMAFEwithImage);

        mainPanel.setModeChanged(true);
        // Forward navigation moves one step and passes iSteps as the deleted count, so details are
        // written and the TOC refreshed; without a next element it goes back iSteps.
        if (sNextFile != null) {
            if (mafe.isbAdditional()) {
                goToNextAdditionalStep(1, iSteps);
            } else {
                goToNextStep(1, iSteps);
            }
        } //JUMP BACKWARD - if there is no next element
        else {
            if (mafe.isbAdditional()) {
                goToPreviousAdditionalStep(iSteps, true);
            } else {
                goToPreviousStep(iSteps, true);
            }
        }
    }

    /**
     * Jumps to the previous step.
     *
     * @param iSteps is the number of steps to go back
     * @param bReverse are the details written and the TOC updated after the jump?
     */
    private void goToPreviousStep(final int iSteps, final boolean bReverse) {
        // Navigation runs on a new worker thread, so the caller returns at once. The data manager
        // is stepped back iSteps times before the panel is rebuilt.
        final ActionHandler handler = this;
        Thread prevStepThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // the shown step is written before another one is shown, unless it was deleted
                if (!bReverse) {
                    handler.saveStep(true);
                }
                //go back as many number of steps as the parameter indicates
                for (int i = 0; i < iSteps; i++) {
                    handler.dataManager.getPreviousElement(true);
                }
                if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                    handler.skipAllNotNecessaryElements(false);
                }
                // Both variable check boxes and Edit Trigger are disabled while getElementsForStep
                // rebuilds the panel, and the check boxes are enabled again afterwards; Edit
                // Trigger is set by getStepDetailsInfo.
                handler.mainPanel.checkBoxMouseVariable.setEnabled(false);
                handler.mainPanel.checkBoxTxtVariable.setEnabled(false);
                handler.mainPanel.enableEditTriggerBtn(false);
                handler.getElementsForStep(true, handler.dataManager.getCurrentImage());
                handler.mainPanel.checkBoxMouseVariable.setEnabled(true);
                handler.mainPanel.checkBoxTxtVariable.setEnabled(true);

                // bReverse true writes the reached step's details, which the deletion paths need
                // after stepping back.
                if (bReverse) {
                    handler.manageXMLFileDetails(true);
                }
                handler.updateTOC();
            }
        }, prevThreadName);
        prevStepThread.start();
    }

    /**
     * Jumps to the next step.
     *
     * @param iSteps is the number of steps to go forward
     * @param iNavigateForward is the number of deleted elements which are in between
     */
    private void goToNextStep(final int iSteps, final int iNavigateForward) {
        // Forward counterpart of goToPreviousStep. Here the details are written before the check
        // boxes are enabled again.
        final ActionHandler handler = this;

        Thread nextStepThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (iNavigateForward == 0) {
                    handler.saveStep(true);
                }
                //go forward as many number of steps as the parameter indicates
                for (int i = 0; i < iSteps; i++) {
                    handler.dataManager.getNextElement(true);
                }
                if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                    handler.skipAllNotNecessaryElements(true);
                }
                handler.mainPanel.checkBoxMouseVariable.setEnabled(false);
                handler.mainPanel.checkBoxTxtVariable.setEnabled(false);
                handler.mainPanel.enableEditTriggerBtn(false);
                handler.getElementsForStep(false, handler.dataManager.getCurrentImage());

                //after a deletion write the details of the reached step
                if (iNavigateForward > 0) {
                    // Only navigation after a deletion passes a positive count, so plain Next
                    // clicks do not rewrite the reached step.
                    handler.manageXMLFileDetails(true);
                }
                handler.updateTOC();
                handler.mainPanel.checkBoxMouseVariable.setEnabled(true);
                handler.mainPanel.checkBoxTxtVariable.setEnabled(true);
            }
        }, nextThreadName);
        nextStepThread.start();
    }

    /**
     * Jumps to the previous additional step.
     *
     * @param iSteps is the number of steps to go back
     * @param bReverse are the details written and the TOC updated after the jump?
     */
    private void goToPreviousAdditionalStep(final int iSteps, final boolean bReverse) {
        // Additional-step variant; unlike the main-step variant it leaves the variable check boxes
        // untouched.
        final ActionHandler handler = this;
        Thread prevStepThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!bReverse) {
                    handler.saveStep(true);
                }
                //go back as many number of steps as the parameter indicates
                for (int i = 0; i < iSteps; i++) {
                    handler.dataManager.getPreviousElement(true);
                }
                if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                    handler.skipAllNotNecessaryElements(false);
                }
                handler.getElementsForStep(true, handler.dataManager.getCurrentImage());

                if (bReverse) {
                    handler.manageXMLFileDetails(true);
                }
                handler.updateTOC();
            }
        }, prevThreadName);
        prevStepThread.start();
    }

    /**
     * Jumps to the next additional step.
     *
     * @param iSteps is the number of steps to go forward
     * @param iDeletedElements is the number of deleted elements which are in between
     */
    private void goToNextAdditionalStep(final int iSteps, final int iDeletedElements) {
        // Additional-step forward variant; it leaves the check boxes untouched.
        final ActionHandler handler = this;

        Thread nextStepThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (iDeletedElements == 0) {
                    handler.saveStep(true);
                }
                //go forward as many number of steps as the parameter indicates
                for (int i = 0; i < iSteps; i++) {
                    handler.dataManager.getNextElement(true);
                }
                if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                    handler.skipAllNotNecessaryElements(true);
                }
                handler.getElementsForStep(false, handler.dataManager.getCurrentImage());

                //after a deletion write the details of the reached step
                if (iDeletedElements > 0) {
                    handler.manageXMLFileDetails(true);
                }
                handler.updateTOC();
            }
        }, nextThreadName);
        nextStepThread.start();
    }

    /**
     * Skips all elements which are graphically insignificant.
     *
     * @param bForward is the movement forward?
     */
    @Override
    public void skipAllNotNecessaryElements(boolean bForward) {
        // Moves in the given direction until it reaches a step the user should see. Each pass may
        // skip mouse-up elements (when hidden), additional mouse moves (when mouse paths are
        // hidden) and modifiers that belong to a shortcut (when modifiers are hidden). The loop
        // also stops at the last element.
        boolean bWait = false;
        // Starts true when modifiers are hidden, then takes the result of
        // guessModifierPartOfShortcut. Once a modifier turns out not to belong to a shortcut, it
        // becomes false and the loop ends on that modifier so it is shown.
        boolean bModifierSkipping = !WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewModifierElementsBeforeShortCut();
        while (!bWait && !this.isAtLastElement()) {
            if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMouseBtnUpEvts()
                    && dataManager.getStepAction() == ActionToTake.MOUSE_EVENT
                    && dataManager.getStepMouseAction().isUpAction()) {
                skipMouseUpElements(bForward);
            }
            if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMousePathEvts()
                    && dataManager.getStepAction() == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
                skipAdditionalMouseMoveElements(bForward);
            }
            // The list is filled with the keys of the modifiers found and passed on to the skip
            // method, which uses it when moving backward.
            if (bModifierSkipping && dataManager.getStepAction() == ActionToTake.ACTIVATE_MODIFIER) {
                ArrayList<String> alLoadedAnalyFileElsPrevious = new ArrayList<String>();
                //check if the modifier element is part of a shortcut or not
                bModifierSkipping = this.guessModifierPartOfShortcut(alLoadedAnalyFileElsPrevious);
                if (bModifierSkipping) {
                    this.skipActivateModifierElements(bForward, alLoadedAnalyFileElsPrevious);
                } else {
                    bWait = true;
                }
            }
            //check if the reached step is still to be skipped
            ActionToTake stepAction = dataManager.getStepAction();
            ActionMouseToTake stepMouseAction = dataManager.getStepMouseAction();
            // && binds tighter than ||, so these are three separate conditions. The mouse-up
            // condition here excludes drag-and-drop up steps, while the skip test above only
            // applies to MOUSE_EVENT.
            if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMousePathEvts()
                    && stepAction == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE
                    || !WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMouseBtnUpEvts()
                    && stepMouseAction.isUpAction() && stepAction != ActionToTake.DRAG_AND_DROP
                    || bModifierSkipping && stepAction == ActionToTake.ACTIVATE_MODIFIER) {
                continue;
            }
            // Any other reached step ends the loop and is displayed.
            bWait = true;
        }
    }

    /**
     * Skips mouse up elements.
     *
     * @param bForward is the movement forward?
     */
    private void skipMouseUpElements(boolean bForward) {
        //save hide areas
        this.saveHideAreas(bForward);

        // Hide areas are saved onto the current MAFE before it is left. A failed move is retried
        // every 200 ms. Forward stops and disables Next and the additional-step items at the last
        // element; a 35 second wait reports a critical error and returns.
        if (bForward) {
            boolean bOneMoreCall = false;
            if (!dataManager.getNextElement(true)) {
                bOneMoreCall = true;
            }
            long start = System.currentTimeMillis();
            // getNextElement is called again on every pass, so the move completes as soon as the
            // loader can deliver the element.
            while (bOneMoreCall && !dataManager.getNextElement(true)) {
                if (isAtLastElement()) {
                    mainPanel.enableNextBtn(false);
                    menuBar.enableNextItem(false);
                    menuBar.enableRecordAdditionalStepsItem(false);
                    menuBar.enableReplaceStepsItem(false);
                    return;
                }
                try {
                    Thread.sleep(200);
                    long stop = System.currentTimeMillis();
                    //after 35 seconds a fatal error occured
                    if (stop - start > 35 * 1000) {
                        MacErrData macErrData = new MacErrData();
                        //get the current AnalyzedFileElement
                        macErrData.setMafeCurrent(dataManager.getMAFE());
                        ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                                ActionHandlerTxtCrDev.getNextElementCouldNotBeFoundTxt(), macErrData,
                                UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        errorElement.bContainsMacroData = true;
                        //report the error
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                        return;
                    }
                } catch (InterruptedException ex) {
                }
            }
            //stop wait dialog
            mainPanel.hideWaitDialog();
        } else {
            // Backward mirror: at the first loaded element Previous is disabled and the method
            // returns; the wait dialog is hidden after a successful move.
            boolean bOneMoreCall = false;
            if (!dataManager.getPreviousElement(true)) {
                bOneMoreCall = true;
            }
            long start = System.currentTimeMillis();
            while (bOneMoreCall && !dataManager.getPreviousElement(true)) {
                if (dataManager.isFirstElementLoaded()) {
                    mainPanel.enablePrevBtn(false);
                    menuBar.enablePrevItem(false);
                    return;
                }
                try {
                    Thread.sleep(200);
                    long stop = System.currentTimeMillis();
                    //after 35 seconds a fatal error occured
                    if (stop - start > 35 * 1000) {
                        MacErrData macErrData = new MacErrData();
                        //get the current AnalyzedFileElement
                        macErrData.setMafeCurrent(dataManager.getMAFE());
                        ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                                ActionHandlerTxtCrDev.getPrevElementCouldNotBeFoundTxt(), macErrData,
                                UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        errorElement.bContainsMacroData = true;
                        //report the error
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                        return;
                    }
                } catch (InterruptedException ex) {
                }
            }
            //stop wait dialog
            mainPanel.hideWaitDialog();
        }
    }

    /**
     * Skips additional mouse move elements.
     *
     * @param bForward is the movement forward?
     */
    @Override
    public void skipAdditionalMouseMoveElements(boolean bForward) {
        //save hide areas
        this.saveHideAreas(bForward);

        // Same as skipMouseUpElements, except that the forward timeout report also carries the
        // expected next file name and the list of files in the MAFE's folder.
        if (bForward) {
            boolean bOneMoreCall = false;
            if (!dataManager.getNextElement(true)) {
                bOneMoreCall = true;
            }
            long start = System.currentTimeMillis();
            while (bOneMoreCall && !dataManager.getNextElement(true)) {
                if (isAtLastElement()) {
                    mainPanel.enableNextBtn(false);
                    menuBar.enableNextItem(false);
                    menuBar.enableRecordAdditionalStepsItem(false);
                    menuBar.enableReplaceStepsItem(false);
                    return;
                }
                try {
                    Thread.sleep(200);
                    long stop = System.currentTimeMillis();
                    //after 35 seconds a fatal error occured
                    if (stop - start > 35 * 1000) {
                        //get sibling MAFEs for Error Report
                        ArrayList<String> sibling = listSiblingFiles();
                        //create ArrayList for Error Report
                        ArrayList<Object> objects_1 = new ArrayList<Object>();
                        // The error's object list holds the expected next file name and the
                        // sibling listing; the MacErrData is attached separately as the error's
                        // object.
                        objects_1.add(dataManager.getMAFE().getCmtEdNextFileName());
                        objects_1.add(sibling);
                        //create MacErrData obj for SpecificErr Report
                        MacErrData macErrData = new MacErrData();
                        //get the current AnalyzedFileElement
                        macErrData.setMafeCurrent(dataManager.getMAFE());

                        //create ErrorElement 
                        ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                                ActionHandlerTxtCrDev.getNextElementCouldNotBeFoundTxt(), objects_1,
                                UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        errorElement.object = macErrData;
                        //needed flag for SpecificErr report
                        errorElement.bContainsMacroData = true;
                        //report the error
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                        return;
                    }
                } catch (InterruptedException ex) {
                }
            }
            //stop wait dialog
            mainPanel.hideWaitDialog();
        } else {
            boolean bOneMoreCall = false;
            if (!dataManager.getPreviousElement(true)) {
                bOneMoreCall = true;
            }
            long start = System.currentTimeMillis();
            while (bOneMoreCall && !dataManager.getPreviousElement(true)) {
                if (dataManager.isFirstElementLoaded()) {
                    mainPanel.enablePrevBtn(false);
                    menuBar.enablePrevItem(false);
                    return;
                }
                try {
                    Thread.sleep(200);
                    long stop = System.currentTimeMillis();
                    //after 35 seconds a fatal error occured
                    if (stop - start > 35 * 1000) {
                        MacErrData macErrData = new MacErrData();
                        //get the current AnalyzedFileElement
                        macErrData.setMafeCurrent(dataManager.getMAFE());
                        ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                                ActionHandlerTxtCrDev.getPrevElementCouldNotBeFoundTxt(), macErrData,
                                UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        errorElement.bContainsMacroData = true;
                        //report the error
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                        return;
                    }
                } catch (InterruptedException ex) {
                }
            }
            //stop wait dialog
            mainPanel.hideWaitDialog();
        }
    }

    /**
     * Skips until after the keyboard short-cut.
     *
     * @param bForward is the movement forward?
     * @param alLoadedAnalyFileElsPrevious the list including the keys of the short-cut handled.
     */
    @Override
    public void skipActivateModifierElements(boolean bForward, ArrayList<String> alLoadedAnalyFileElsPrevious) {
        //skip as long as the current element is a modifier element
        while (dataManager.getStepAction() == ActionToTake.ACTIVATE_MODIFIER) {
            //save hide areas
            this.saveHideAreas(bForward);

            // Forward, each pass of the outer loop saves hide areas and moves one element on; the
            // loop ends when the current step is no longer a modifier.
            if (bForward) {
                boolean bOneMoreCall = false;
                if (!dataManager.getNextElement(true)) {
                    bOneMoreCall = true;
                }
                long start = System.currentTimeMillis();
                while (bOneMoreCall && !dataManager.getNextElement(true)) {
                    if (isAtLastElement()) {
                        mainPanel.enableNextBtn(false);
                        menuBar.enableNextItem(false);
                        menuBar.enableRecordAdditionalStepsItem(false);
                        menuBar.enableReplaceStepsItem(false);
                        return;
                    }
                    try {
                        Thread.sleep(200);
                        long stop = System.currentTimeMillis();
                        //after 35 seconds a fatal error occured
                        if (stop - start > 35 * 1000) {
                            MacErrData macErrData = new MacErrData();
                            //get the current AnalyzedFileElement
                            macErrData.setMafeCurrent(dataManager.getMAFE());
                            ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                                    ActionHandlerTxtCrDev.getNextElementCouldNotBeFoundTxt(), macErrData,
                                    UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                            errorElement.bContainsMacroData = true;
                            //report the error
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                            return;
                        }
                    } catch (InterruptedException ex) {
                    }
                }
                //stop wait dialog
                mainPanel.hideWaitDialog();
            } else {
                //check if the key is in the list already
                if (alLoadedAnalyFileElsPrevious.contains(dataManager.getMAFE().getsKey()) || (dataManager.getMAFE().getsKey().contains("+"))) {
                    // Backward, the key list from guessModifierPartOfShortcut is used up as steps
                    // are passed. Stepping back over a combined key containing "+" drops the last
                    // two entries, and over a single modifier drops its key.
                    if (dataManager.getMAFE().getsKey().contains("+")) {
                        alLoadedAnalyFileElsPrevious.remove(alLoadedAnalyFileElsPrevious.size() - 1);
                        alLoadedAnalyFileElsPrevious.remove(alLoadedAnalyFileElsPrevious.size() - 1);
                    } else {
                        //remove the key of the current element
                        alLoadedAnalyFileElsPrevious.remove(dataManager.getMAFE().getsKey());
                    }
                    boolean bOneMoreCall = false;
                    if (!dataManager.getPreviousElement(true)) {
                        bOneMoreCall = true;
                    }
                    long start = System.currentTimeMillis();
                    while (bOneMoreCall && !dataManager.getPreviousElement(true)) {
                        if (dataManager.isFirstElementLoaded()) {
                            mainPanel.enablePrevBtn(false);
                            menuBar.enablePrevItem(false);
                            return;
                        }
                        try {
                            Thread.sleep(200);
                            long stop = System.currentTimeMillis();
                            //after 35 seconds a fatal error occured
                            if (stop - start > 35 * 1000) {
                                MacErrData macErrData = new MacErrData();
                                //get the current AnalyzedFileElement
                                macErrData.setMafeCurrent(dataManager.getMAFE());
                                ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                                        ActionHandlerTxtCrDev.getPrevElementCouldNotBeFoundTxt(), macErrData,
                                        UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                                errorElement.bContainsMacroData = true;
                                //report the error
                                WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                                return;
                            }
                        } catch (InterruptedException ex) {
                        }
                    }
                    //stop wait dialog
                    mainPanel.hideWaitDialog();
                    //if the key list is empty jump out of the loop
                    if (alLoadedAnalyFileElsPrevious.isEmpty()) {
                        // An empty key list means every key of the shortcut has been passed, so
                        // the method returns.
                        return;
                    }
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * This method obtains the comment info and displays it.
     *
     * @param bPrevElement decides from where the comment should be obtained
     */
    @Override
    public void getCommentInfo(boolean bPrevElement) {
        // A step shows at most one comment area, taken from the previous element when bPrevElement
        // is true and from the current one otherwise; its text, font size and rectangle carry
        // over. A null area adds nothing.
        CommentAreaFile commentArea;
        // is the cmt from the previous element wished?   
        if (bPrevElement) {
            commentArea = dataManager.getCommentAreaFromPrevElement();
        } else {
            commentArea = dataManager.getCommentArea();
        }
        if (commentArea != null) {
            //check the font size
            int iFontSize = commentArea.getiFontSize();
            //check the position of the comment
            int iTxtAreaX = commentArea.getRectCommentArea().x;
            int iTxtAreaY = commentArea.getRectCommentArea().y;
            //check the dimension of the comment
            int iTxtAreaWidth = commentArea.getRectCommentArea().width;
            int iTxtAreaHeight = commentArea.getRectCommentArea().height;
            //add it to the comment area
            mainPanel.addCommentArea(commentArea.getsCommentText(), iFontSize, new Point(iTxtAreaX, iTxtAreaY), iTxtAreaWidth, iTxtAreaHeight, false, bPrevElement);
        }
    }

    /**
     * This method obtains the details of the boxes to be hidden.
     *
     * @param bPrevElement decides from where the hide areas should be obtained
     * @param mainPanel is the object to which the hide areas would be added.
     */
    public void getBoxesInfo(boolean bPrevElement, MainPanel mainPanel) {
        // Each stored hide area becomes a box at its rectangle, keeping its ID. A null or empty
        // list adds nothing. Boxes go to the mainPanel parameter, not the field.
        ArrayList<HideAreaFile> alHideAreas = dataManager.getHideAreas(bPrevElement);
        //if there are hiding boxes to be loaded
        if (alHideAreas != null && alHideAreas.size() > 0) {
            for (int i = 0; i < alHideAreas.size(); i++) {
                //check the hiding box position
                Rectangle rectHiding = alHideAreas.get(i).getRectArea();
                int iHiddingAreaX = rectHiding.x;
                int iHiddingAreaY = rectHiding.y;
                //check the dimension of the hiding box
                int iHiddingAreaWidth = rectHiding.width;
                int iHiddingAreaHeight = rectHiding.height;
                //add the hiding box
                mainPanel.addHidingBox(new Point(iHiddingAreaX, iHiddingAreaY), iHiddingAreaWidth, iHiddingAreaHeight, false, rectHiding, alHideAreas.get(i).getID());
            }
        }
    }

    /**
     * Obtains the step details like clicks, keys etc.
     *
     * @param bPrevElement should the details be obtained from the previous MAFE?
     */
    public void getStepDetailsInfo(boolean bPrevElement) {
        // Builds the HTML step details. A window-activation line wins over a child-window line.
        // For mouse down, double-click and wheel steps the mouse check box is shown, and it is
        // ticked with the trigger details appended when a trigger exists.
        String sStepDetails;
        sStepDetails = dataManager.getStepDetails();
        //if the window had to be activated - add that to the details
        if (dataManager.getMAFE().bWaitForWindowActive) {
            sStepDetails += "<br>" + MainPanelTxtCrUsr.getAndWindowTxt() + " " + dataManager.getMAFE().windowsProperties.sWindowName + " " + MainPanelTxtCrUsr.getHasbeenActivatedTxt();
        } else //if we need to wait for a child window - write it down in the step details
        if (dataManager.getMAFE().bWaitForChildWindow) {
            sStepDetails += "<br>" + MainPanelTxtCrUsr.getAndNewWindowTxt() + " " + dataManager.getMAFE().windowsProperties.sWindowName + " " + MainPanelTxtCrUsr.getHasBeenOpenedTxt();
        }
        boolean bSetVisible = false;
        // Other step kinds leave bSetVisible false, so the mouse check box is hidden for them.
        if (dataManager.getStepAction() == ActionToTake.MOUSE_EVENT) {
            if (dataManager.getStepMouseAction().isDownAction() || dataManager.getStepMouseAction().isDblClickAction() || dataManager.getStepMouseAction().isWheelAction()) {
                bSetVisible = true;
                //check if the trigger of the current element is defined or not
                CommentEditorElement cmtEdEl = dataManager.getMAFE().getCommentEditorElement();
                if (cmtEdEl != null && cmtEdEl.getTrigger() != null) {
                    mainPanel.checkBoxMouseVariable.setSelected(true);
                    sStepDetails = sStepDetails + "<br>" + MainPanelTxtCrUsr.getTriggerTxt() + ": " + dataManager.getTriggerDetails();
                    //if the trigger is a shortcut, append the shortcut
                    if (cmtEdEl.getTrigger().actionToTake == ActionToTake.SHORT_CUT) {
                        sStepDetails = sStepDetails + cmtEdEl.getTrigger().getShortCutString();
                    }
                } else {
                    mainPanel.checkBoxMouseVariable.setSelected(false);
                }
            }
        }
        //set the text of the step details
        int iSymbolWarningNeeded = dataManager.getStepTxtVariableState(bPrevElement);
        // The variable state selects the warnings: 0 gives none, 1 sets only the first flag, and 2
        // or more sets both, for example 2 gives true, true.
        mainPanel.setStepDetails(sStepDetails, iSymbolWarningNeeded > 0, iSymbolWarningNeeded > 1);
        //set visible/invisible as needed
        mainPanel.checkBoxMouseVariable.setVisible(bSetVisible);
        // Edit Trigger is on only when the check box is visible and ticked, meaning a mouse step
        // with a trigger.
        mainPanel.enableEditTriggerBtn(mainPanel.checkBoxMouseVariable.isVisible() && mainPanel.checkBoxMouseVariable.isSelected());
    }

    /**
     * Obtain and display the click rectangle information.
     *
     */
    @Override
    public void getClickRectangleInfo() {

        //get the click rectangle
        Rectangle rectClick = dataManager.getClickRectangle();
        // Nothing is drawn when the data manager has no click rectangle.
        if (rectClick != null) {
            String sWarningText = null;
            String sIntercationText = dataManager.getMouseInteractionText();
            // The warning appears only when the rectangle is not OK and the step is neither an
            // additionally recorded move nor a move-on. The two strings are resource bundle keys,
            // joined into one message. A fixed 250 by 120 rectangle at the origin is passed along
            // with the click rectangle.
            if (!dataManager.isRectangleOK() && (dataManager.getMAFE().actionToTake != ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) && (dataManager.getMAFE().actionMouseToTake != ActionMouseToTake.MOUSE_MOVE_ON)) {
                //warn that the rectangle has to be resized
                sWarningText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><B>PLEASE RESIZE THE RECTANGLE TO THE AREA YOU CLICKED ON! ")
                        + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TUT ALL HAS NOT BEEN ABLE TO DETECT IT.</B>");
            }
            mainPanel.addClickRectangle(rectClick,
                    sIntercationText, sWarningText,
                    new Rectangle(0, 0, 250, 120), rectClick, dataManager.getInterActionFieldDirection(), false);
        }
    }

    @Override
    public void getInfoRectangleInfo() {
        // Only info elements have an info rectangle; a null rectangle adds nothing.
        if (dataManager.getStepAction() == ActionToTake.INFO_ACTION) {
            Rectangle rectInfo = dataManager.getInfoRectangle();
            if (rectInfo != null) {
                String sIntercationText = dataManager.getInfoText();
                mainPanel.addInfoRectangle(rectInfo,
                        sIntercationText,
                        new Rectangle(0, 0, 250, 120),
                        rectInfo, dataManager.getInfoTextDirection());
            }
        }
    }

    public void getExportImageRectangleInfo(MainPanel mainPanel) {
        //get the rectangle of the exported image
        Rectangle rectExportImage = dataManager.getExportImageRectangle();
        // getElementsForStep calls this only when the default image size option is off; with no
        // stored rectangle nothing is added.
        if (rectExportImage != null) {
            mainPanel.addExportImageRectangle(rectExportImage);
        }
    }

    /**
     * Obtain and display the interaction text information.
     *
     */
    @Override
    public void getInteractionTextInfo() {
        // Only text input steps show an interaction panel; its position and font size come from
        // the data manager.
        if (dataManager.getStepAction() == ActionToTake.TEXT_INPUT) {
            String sInteractionText = dataManager.getInteractionText();
            Point position = dataManager.getInteracionPanelPosition();
            //update the interaction panel
            mainPanel.addInteractionText(position, sInteractionText, dataManager.getiInterActionTextFontSize());
        }
    }

    /**
     * Enable button buttons according to the selected MAFE.
     *
     */
    public void manageCommentAreaAddInfoButtons() {
        //disable the text and info buttons for additional mouse moves, mouse wheel, mouse up, mouse move on, drag and drop, modifier and default steps
        if (dataManager.getStepAction() == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE
                || dataManager.getStepAction() == ActionToTake.MOUSE_EVENT && (dataManager.getStepMouseAction().isWheelAction()
                || dataManager.getStepMouseAction().isUpAction()
                || dataManager.getStepMouseAction() == ActionMouseToTake.MOUSE_MOVE_ON)
                || dataManager.getStepAction() == ActionToTake.DRAG_AND_DROP || dataManager.getStepAction() == ActionToTake.ACTIVATE_MODIFIER
                || dataManager.getStepAction().isDefaultAction()) {
            // Text and info buttons are off for additional moves, wheel, mouse-up and move-on
            // events, drag and drop, modifiers and default actions.
            mainPanel.enablePrevTxtBtn(false);
            menuBar.enablePrevTxtItem(false);
            mainPanel.enableAddTxtBtn(false);
            mainPanel.enableDelTxtBtn(false);
            menuBar.enableNewTxtItem(false);
            menuBar.enableDelTxtItem(false);
            mainPanel.enableAddInfoBtn(false);
            menuBar.enableAddInfoItem(false);
        } else {
            //the get previous text button can only be clicked if the previous element has a comment text
            boolean bPrevEl;
            // Previous Text is offered only when the previous element has comment text.
            bPrevEl = dataManager.hasPreviousElCmtTxt();
            mainPanel.enablePrevTxtBtn(bPrevEl);
            menuBar.enablePrevTxtItem(bPrevEl);
            //if there is a text for the given step, the add text button is disabled
            if (mainPanel.getCommentArea() == null) {
                // Add and Delete Text are mutually exclusive, as a step holds at most one comment
                // area.
                mainPanel.enableAddTxtBtn(true);
                mainPanel.enableDelTxtBtn(false);
                menuBar.enableNewTxtItem(true);
                menuBar.enableDelTxtItem(false);
            } else {
                mainPanel.enableAddTxtBtn(false);
                mainPanel.enableDelTxtBtn(true);
                menuBar.enableNewTxtItem(false);
                menuBar.enableDelTxtItem(true);
            }
            mainPanel.enableAddInfoBtn(true);
            menuBar.enableAddInfoItem(true);
        }
    }

    /**
     * Managing the font size disabled/enabled.
     */
    public void manageFontComponents() {
        //if there is no interaction, comment or info area present
        if (mainPanel.getInteractionPanel() == null && mainPanel.getCommentArea() == null && mainPanel.getInfoPanel() == null) {
            //the font size list and the bold-italic buttons have to be disabled
            mainPanel.enableFontSizeList(false);
            // The font size list and the bold and italic buttons are off only when none of the
            // three text areas exists.
            mainPanel.enableBoldTextBtn(false);
            mainPanel.enableItalicTextBtn(false);
        } //enable the list of font sizes and the bold-italic buttons              
        else {
            mainPanel.enableFontSizeList(true);
            mainPanel.enableBoldTextBtn(true);
            mainPanel.enableItalicTextBtn(true);
        }
    }

    /**
     * Manages the details for the current XML file.
     *
     * @param bAutomationCheckNeeded is passed on to the data manager when writing the data.
     */
    public void manageXMLFileDetails(boolean bAutomationCheckNeeded) {
        //check if a variable has been set concerning the TXT or the MOUSE
        boolean bVariableSet = false;
        // A hidden check box is ignored even if ticked; only a visible, ticked box counts as a
        // variable.
        if (mainPanel.checkBoxMouseVariable.isVisible() && mainPanel.checkBoxMouseVariable.isSelected() || mainPanel.checkBoxTxtVariable.isVisible() && mainPanel.checkBoxTxtVariable.isSelected()) {
            bVariableSet = true;
        }
        //get the number of hiding areas from the mainPanel boxList array
        int iHideAreaLength = 0;
        // Null entries are removed first so the count, and the indices buildHideAreaFiles reads,
        // refer only to real boxes. remove(null) takes one occurrence per pass.
        if (mainPanel.getBoxList() != null) {
            //remove null entries
            while (mainPanel.getBoxList().indexOf(null) >= 0) {
                mainPanel.getBoxList().remove(null);
            }
            iHideAreaLength = mainPanel.getBoxList().size();
        }
        // Every value starts null and only the chosen case fills some of them, so writeData
        // receives null for everything not collected.
        ArrayList<HideAreaFile> alHideAreaFiles = null;
        CommentAreaFile commentArea = null;
        Rectangle rectInteraction = null;
        String sInteractionText = null;
        Point positionOfTextInput = null;
        Rectangle rectExportImage = null;
        Rectangle rectInfo = null;
        String sInfoText = null;
        //case 1 - commentArea and hiding boxes are set
        if (mainPanel.getCommentArea() != null && iHideAreaLength > 0) {
            // Cases 1 to 3 differ only in whether hide areas and the comment are built; they
            // collect every other value too. With two hide boxes and no comment, case 2 applies.
            alHideAreaFiles = buildHideAreaFiles(iHideAreaLength);
            commentArea = buildCommentAreaFile();
            rectInteraction = getClickRectangleBounds();
            sInteractionText = getInteractionBodyText();
            positionOfTextInput = getInteractionPosition();
            rectExportImage = getExportImageRectangleBounds();
            rectInfo = getInfoRectangleBounds();
            sInfoText = getInfoPanelText();
        } //case 2 - hiding boxes but no comment area
        else if (iHideAreaLength > 0) {
            alHideAreaFiles = buildHideAreaFiles(iHideAreaLength);
            rectInteraction = getClickRectangleBounds();
            sInteractionText = getInteractionBodyText();
            positionOfTextInput = getInteractionPosition();
            rectExportImage = getExportImageRectangleBounds();
            rectInfo = getInfoRectangleBounds();
            sInfoText = getInfoPanelText();
        } //case 3 - comment area but no hiding boxes
        else if (mainPanel.getCommentArea() != null) {
            commentArea = buildCommentAreaFile();
            rectInteraction = getClickRectangleBounds();
            sInteractionText = getInteractionBodyText();
            positionOfTextInput = getInteractionPosition();
            rectExportImage = getExportImageRectangleBounds();
            rectInfo = getInfoRectangleBounds();
            sInfoText = getInfoPanelText();
        } //case 4 - only rectangular set
        else if (mainPanel.getClickRectangle() != null) {
            // Case 4 collects only the click rectangle, interaction text and export rectangle;
            // case 5 the info data; case 6 the text input. With none of them, case 7 deletes the
            // stored details, and writeData still runs with all nulls plus the two flags.
            rectInteraction = getClickRectangleBounds();
            sInteractionText = getInteractionBodyText();
            rectExportImage = getExportImageRectangleBounds();
        } //case 5 - only info rectangular set
        else if (mainPanel.getInfoRectangle() != null) {
            rectInfo = getInfoRectangleBounds();
            sInfoText = getInfoPanelText();
            rectExportImage = getExportImageRectangleBounds();
        } //case 6 - text input panel set
        else if (mainPanel.getInteractionPanel() != null) {
            sInteractionText = getInteractionBodyText();
            positionOfTextInput = getInteractionPosition();
        } //case 7 - no details to be saved - delete details
        else {
            //delete the correspondent details
            dataManager.deleteData();
        }
        //write the details obtained
        dataManager.writeData(commentArea, alHideAreaFiles, rectInteraction, sInteractionText, positionOfTextInput, rectExportImage, rectInfo, sInfoText, bVariableSet, bAutomationCheckNeeded);
    }

    /**
     * Gets the text of the interaction panel.
     *
     * @return the text of the interaction panel
     */
    private String getInteractionBodyText() {
        // Uses the same slicing as the MouseBoxChecked branch. Text without "<body>" is returned
        // unchanged, and null is returned when there is no interaction panel.
        String sInteractionText = null;
        if (mainPanel.getInteractionPanel() != null && mainPanel.getInteractionPanel().getText().contains("<body>")) {
            //get the prefix of the text area
            String sPrefix = mainPanel.getInteractionPanel().getText().substring(0, mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10);
            //get the suffix
            String sSuffix = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().lastIndexOf("</body>") - 3);
            //get the body of the text area
            String sBody = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10, mainPanel.getInteractionPanel().getText().lastIndexOf("</body>") - 3).replace("\n    ", "").replace("\n", "<br>");
            // A concatenation is never null, so in resize-text mode the result always becomes the
            // data manager's mouse interaction text.
            if (mainPanel.getInteractionPanel().isbResizeTxtActv()) {
                //assign the prefix, the body and the suffix to the interaction text
                sInteractionText = sPrefix + sBody + sSuffix;
                //take the mouse interaction text instead
                if (sInteractionText != null) {
                    sInteractionText = dataManager.getMouseInteractionText();
                }
            } else {
                sInteractionText = sPrefix + sBody + sSuffix;
            }
        } //if the interaction panel does not contain a body, then the same text is written
        else {
            if (mainPanel.getInteractionPanel() != null) {
                sInteractionText = mainPanel.getInteractionPanel().getText();
            }
        }
        return sInteractionText;
    }

    /**
     * Get the position of the text input panel.
     *
     * @return the position of the text input panel or null
     */
    private java.awt.Point getInteractionPosition() {
        java.awt.Point positionOfTextInput = null;
        // Only text input steps store a position; it comes from the absolute coordinates of the
        // Resizable container around the panel.
        if (mainPanel.getInteractionPanel() != null && dataManager.getMAFE().actionToTake == ActionToTake.TEXT_INPUT) {
            //take the position of the current text input panel - in its container
            Resizable panelContainer = (Resizable) mainPanel.getInteractionPanel().getParent();
            positionOfTextInput = new Point(panelContainer.getAbsX(), panelContainer.getAbsY());
        }
        return positionOfTextInput;
    }

    /**
     * Get the info text for the current step.
     *
     * @return the text of info panel associated with the current step
     */
    private String getInfoPanelText() {
        String sInfoText = null;
        // A blank info panel gives null, so no info text is stored for it.
        if (mainPanel.getInfoPanel() != null && !mainPanel.getInfoPanel().isBlank()) {
            //get the prefix of the text area
            String sPrefix = mainPanel.getInfoPanel().getText().substring(0, mainPanel.getInfoPanel().getText().indexOf("<body>") + 10);
            //get the suffix
            String sSuffix = mainPanel.getInfoPanel().getText().substring(mainPanel.getInfoPanel().getText().lastIndexOf("</body>") - 3);
            //get the body of the text area
            String sBody = mainPanel.getInfoPanel().getText().substring(mainPanel.getInfoPanel().getText().indexOf("<body>") + 10, mainPanel.getInfoPanel().getText().lastIndexOf("</body>") - 3).replace("\n    ", "").replace("\n", "<br>");
            //assign the prefix, the body and the suffix to the info text
            sInfoText = sPrefix + sBody + sSuffix;
        }
        return sInfoText;
    }

    /**
     * Builds the CommentAreaFile for the comment in the current step.
     *
     * @return the CommentAreaFile
     */
    private CommentAreaFile buildCommentAreaFile() {
        CommentAreaFile commentArea = null;
        //prepare the comment area
        if (mainPanel.getCommentArea() != null) {
            // A blank comment is still stored, with empty text but with its font size and
            // rectangle.
            String sCommentText = "";
            if (!mainPanel.getCommentArea().isBlank()) {
                //get the prefix of the text area
                String sPrefix = mainPanel.getCommentArea().getText().substring(0, mainPanel.getCommentArea().getText().indexOf("<body>") + 10);
                //get the suffix
                String sSuffix = mainPanel.getCommentArea().getText().substring(mainPanel.getCommentArea().getText().lastIndexOf("</body>") - 3);
                //get the body of the text area
                String sBody = "";
                // Guards an empty body. With "<body>" at 100 and "</body>" at 112, the start 110
                // is not before the end 109, so the body stays "" instead of substring throwing.
                if (mainPanel.getCommentArea().getText().indexOf("<body>") + 10 < mainPanel.getCommentArea().getText().lastIndexOf("</body>") - 3) {
                    sBody = mainPanel.getCommentArea().getText().substring(mainPanel.getCommentArea().getText().indexOf("<body>") + 10, mainPanel.getCommentArea().getText().lastIndexOf("</body>") - 3).replace("\n    ", "").replace("\n", "<br>");
                }
                //assign the prefix, the body and the suffix to the comment text
                sCommentText = sPrefix + sBody + sSuffix;
            }
            //create the comment area - the dimensions are absolute (absX,absY)
            Resizable rzC = (Resizable) mainPanel.getCommentArea().getParent();
            // Font size comes from the editor component; the rectangle comes from the absolute
            // getters of its Resizable container.
            commentArea = new CommentAreaFile(sCommentText, mainPanel.getCommentArea().getFont().getSize(),
                    new Rectangle(rzC.getAbsX(), rzC.getAbsY(), rzC.getAbsWidth(), rzC.getAbsHeight()));
        }
        return commentArea;
    }

    /**
     * Builds the ArrayList of HideAreaFiles for all hiding areas in the current step.
     *
     * @param hideAreasNumber is the number of hiding areas which need to be saved
     * @return the HideAreaFile
     */
    private ArrayList<HideAreaFile> buildHideAreaFiles(int hideAreasNumber) {
        // Zero or fewer boxes give null rather than an empty list.
        if (hideAreasNumber <= 0) {
            return null;
        }
        //prepare the arrayList of hidingAreas
        ArrayList<HideAreaFile> alHideAreaFiles = new ArrayList<HideAreaFile>(hideAreasNumber);

        //add all possible Objects
        for (int i = 0; i < hideAreasNumber; i++) {
            // Each box sits in a Resizable container whose absolute bounds are stored, together
            // with the box's ID.
            Resizable rz = (Resizable) mainPanel.getBoxList().get(i).getParent();
            alHideAreaFiles.add(new HideAreaFile(new Rectangle(rz.getAbsX(), rz.getAbsY(), rz.getAbsWidth(), rz.getAbsHeight()), mainPanel.getBoxList().get(i).getID()));
        }

        return alHideAreaFiles;
    }

    /**
     * Gets the absolute bounds of the click rectangle from the main panel.
     *
     * @return the rectangular associated with the step
     */
    private Rectangle getClickRectangleBounds() {
        // Bounds are read from the Resizable container's absolute getters rather than from the
        // component itself; null when there is no click rectangle.
        if (mainPanel.getClickRectangle() != null) {
            Resizable rz = (Resizable) mainPanel.getClickRectangle().getParent();
            Rectangle rectInteraction = new Rectangle();
            rectInteraction.x = rz.getAbsX();
            rectInteraction.y = rz.getAbsY();
            rectInteraction.width = rz.getAbsWidth();
            rectInteraction.height = rz.getAbsHeight();
            return rectInteraction;
        } else {
            return null;
        }
    }

    /**
     * Same rule as getClickRectangleBounds, for the info rectangle.
     */
    private Rectangle getInfoRectangleBounds() {
        if (mainPanel.getInfoRectangle() != null) {
            Resizable rz = (Resizable) mainPanel.getInfoRectangle().getParent();
            Rectangle rectInfo = new Rectangle();
            rectInfo.x = rz.getAbsX();
            rectInfo.y = rz.getAbsY();
            rectInfo.width = rz.getAbsWidth();
            rectInfo.height = rz.getAbsHeight();
            return rectInfo;
        } else {
            return null;
        }
    }

    /**
     * Same rule as getClickRectangleBounds, for the export image rectangle.
     */
    private Rectangle getExportImageRectangleBounds() {
        if (mainPanel.getExportImageRectangle() != null) {
            Resizable rz = (Resizable) mainPanel.getExportImageRectangle().getParent();
            Rectangle rectExportImage = new Rectangle();
            rectExportImage.x = rz.getAbsX();
            rectExportImage.y = rz.getAbsY();
            rectExportImage.width = rz.getAbsWidth();
            rectExportImage.height = rz.getAbsHeight();
            return rectExportImage;
        } else {
            return null;
        }
    }

    /**
     * Sets the main panel of the handler.
     *
     * @param mainPanel is the mainPanel owning this handler
     */
    @Override
    public void setPanel(AbstractPanel mainPanel) {
        // The cast means only a MainPanel can be set; any other AbstractPanel throws
        // ClassCastException.
        this.mainPanel = (MainPanel) mainPanel;
    }

    /**
     * Sets the menu bar of the handler.
     *
     * @param menuBar sets the menu bar
     */
    public void setMenuBar(MenuBar menuBar) {
        this.menuBar = menuBar;
    }

    /**
     * Obtains the data manager associated with this object.
     *
     * @return the data manager associated with this object
     */
    public CmtEdDataManager getCmtEdDataManager() {
        return dataManager;
    }

    /**
     * Obtains the TOC manager associated with this object.
     *
     * @return the TOC manager associated with this object
     */
    public TOCManager getTOCManager() {
        return tocManager;
    }

    /**
     * Saves the hiding boxes coordinates.
     */
    private void saveHideAreas(boolean bForward) {
        //save the new hiding boxes for the current step
        ArrayList<HideAreaFile> alHideAreaFiles = dataManager.getHideAreas(bForward);
        // Takes the data manager's hide areas for the given direction and stores them on the
        // current MAFE's comment editor element, which is created if missing.
        CommentEditorElement commentEditorElement;
        if (dataManager.getMAFE().getCommentEditorElement() == null) {
            commentEditorElement = new CommentEditorElement();
        } else {
            commentEditorElement = dataManager.getMAFE().getCommentEditorElement();
        }
        //if there were some hiding boxes defined until now
        if (alHideAreaFiles != null) {
            // Duplicates are filtered through checkDoubleFields; when the data manager returns
            // null, an existing list is cleared instead.
            commentEditorElement.setNewHideAreaList(HideAreaFile.checkDoubleFields(alHideAreaFiles));
        } //otherwise clear the old list
        else {
            if (CommentEditorElement.getHideAreaList(commentEditorElement) != null) {
                commentEditorElement.clearHideAreaList();
            }
        }
        dataManager.getMAFE().setCommentEditorElement(commentEditorElement);
        // The MAFE is saved at once without its image, because the skip methods move on right
        // after this call.
        dataManager.getMAFE().saveWithoutImage(dataManager.getMAFE().getFileName());
    }

    /**
     * Updates the TOC in a separate thread.
     */
    public void updateTOC() {
        //populate the tree with data again
        Thread tocThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts a new thread that rebuilds the TOC graph on the event queue.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        tocManager.populateGraph();
                    }
                });
            }
        }, "updateTOCThread");
        tocThread.start();
    }

    /**
     * Resets all interaction texts according to the default values in case the user decides to change language. Besides, all relevant MAFEs are loaded to see if modifications will affect them.
     */
    public void resetInteractionTexts() {
        //get the first element
        MAFE mafe = MAFE.loadAnalyzedFileElement(mainPanel.tutFolder, true);
        // Walks every saved MAFE from the first one through its next file links to the end,
        // rewriting the file. Click, double-click and move-on steps get the default click text,
        // while text input and additional move steps lose their text. The current MAFE is skipped
        // here and handled below.
        boolean bRoot = false;

        // The current MAFE is compared by file name so the copy being walked from disk is not
        // rewritten.
        MAFE origMafe = dataManager.getMAFE();
        while (!bRoot) {
            //check if the MAFE has been edited or not
            if (mafe.getCommentEditorElement() != null && mafe.actionToTake == ActionToTake.MOUSE_EVENT && (mafe.actionMouseToTake.isDownAction() || mafe.actionMouseToTake.isDblClickAction() || mafe.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON)) {
                //do not touch the current MAFE as its text is set in the main panel
                if (!mafe.getFileName().equals(origMafe.getFileName())) {
                    mafe.getCommentEditorElement().setsInterActionText(MouseUserInputCreator.getDefaultMouseClickText(mafe));
                    //save the mafe
                    mafe.saveWithoutImage(mafe.getFileName());
                }
            } else if (mafe.getCommentEditorElement() != null && (mafe.actionToTake == ActionToTake.TEXT_INPUT || mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)) {
                if (!mafe.getFileName().equals(origMafe.getFileName())) {
                    mafe.getCommentEditorElement().setsInterActionText(null);
                    //save the mafe
                    mafe.saveWithoutImage(mafe.getFileName());
                }
            }
            // A null next file name marks the end of the chain.
            if (mafe.getCmtEdNextFileName() == null) {
                bRoot = true;
            } else {
                //get the next element
                mafe = MAFE.loadAnalyzedFileElement(mafe.getCmtEdNextFileName(), true);
            }
        }
        //reset the current element
        if (origMafe.getCommentEditorElement() != null && origMafe.actionToTake == ActionToTake.MOUSE_EVENT && (origMafe.actionMouseToTake.isDownAction() || origMafe.actionMouseToTake.isDblClickAction() || origMafe.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON)) {
            //prepare interAction text
            final String sInterActionText = MouseUserInputCreator.getDefaultMouseClickText(origMafe);
            //update the current MAFE
            origMafe.getCommentEditorElement().setsInterActionText(sInterActionText);
            // The current MAFE gets the new text at once, while the panel text is set on the Swing
            // event thread through invokeLater.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    mainPanel.getInteractionPanel().setText(sInterActionText);
                }
            });
        } else if (origMafe.getCommentEditorElement() != null && (origMafe.actionToTake == ActionToTake.TEXT_INPUT || origMafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)) {
            //set the interaction text
            String sTxtToWrite = "";
            if (origMafe.actionToTake == ActionToTake.TEXT_INPUT) {
                if (origMafe.bInputOptional) {
                    sTxtToWrite = UserInputCreatorKeyboard.getStandardVariableUsrInputTxt(origMafe);
                } else {
                    sTxtToWrite = UserInputCreatorKeyboard.getStandardUserInputText(origMafe);
                }
            } else if (origMafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
                sTxtToWrite = MouseUserInputCreator.getAddtionalMouseEventText();
            }
            //update the current MAFE as well
            origMafe.getCommentEditorElement().setsInterActionText(sTxtToWrite);
            final String sInterActionText = sTxtToWrite;
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    mainPanel.getInteractionPanel().setText(sInterActionText);
                }
            });
        }
        //update the already loaded next MAFEs
        for (int i = 0; i < dataManager.getMacroDataLoader().getALAnalyzedElContainerNextSize(); i++) {
            // The loader's already-loaded next elements are updated in memory with the same rule,
            // so they match the rewritten files; positions are 1-based, hence i + 1.
            MAFE firstMafe = dataManager.getMacroDataLoader().getFirstNextElement(i + 1);
            if (firstMafe.getCommentEditorElement() != null && firstMafe.actionToTake == ActionToTake.MOUSE_EVENT && (firstMafe.actionMouseToTake.isDownAction() || firstMafe.actionMouseToTake.isDblClickAction() || firstMafe.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON)) {
                firstMafe.getCommentEditorElement().setsInterActionText(MouseUserInputCreator.getDefaultMouseClickText(firstMafe));
            } else if (firstMafe.getCommentEditorElement() != null && (firstMafe.actionToTake == ActionToTake.TEXT_INPUT || firstMafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)) {
                firstMafe.getCommentEditorElement().setsInterActionText(null);
            }
        }
        //update the already loaded last MAFEs
        for (int i = 0; i < dataManager.getMacroDataLoader().getALAnalyzedElContainerLastSize(); i++) {
            // Same update for the loader's already-loaded previous elements.
            MAFE lastMafe = dataManager.getMacroDataLoader().getFirstLastElement(i + 1);
            if (lastMafe.getCommentEditorElement() != null && lastMafe.actionToTake == ActionToTake.MOUSE_EVENT && (lastMafe.actionMouseToTake.isDownAction() || lastMafe.actionMouseToTake.isDblClickAction() || lastMafe.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON)) {
                lastMafe.getCommentEditorElement().setsInterActionText(MouseUserInputCreator.getDefaultMouseClickText(lastMafe));
            } else if (lastMafe.getCommentEditorElement() != null && (lastMafe.actionToTake == ActionToTake.TEXT_INPUT || lastMafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)) {
                lastMafe.getCommentEditorElement().setsInterActionText(null);
            }
        }
        // The garbage collector thread is called with the current thread name and the value 2.
        WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
    }

    /**
     * Saves the step in the comment editor.
     * @param bAutomationEvalNotNeeded is true when the TOC doesn't need to be updated (used by the exports)
     */
    public void saveStep(boolean bAutomationEvalNotNeeded) {
        //check if the user has changed the input text of the current step but not applied it yet
        if (interactionTxtChanged) {
            // Input text edited but not applied: a YES applies it through editInteractionText.
            int iReturnValue = JOptionPane.showConfirmDialog(null, ActionHandlerTxtCrUsr.getModifyTextQuestionTxt(), null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (iReturnValue == JOptionPane.YES_OPTION) {
                editInteractionText();
            }
            // The flag is cleared whether or not the edit was applied.
            interactionTxtChanged = false;
        }
        //the changes are already saved after this point
        ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(true);
        //write the details of the current step
        manageXMLFileDetails(true);
        // After writing, a step whose rectangle is now OK is removed from the list of undetected
        // steps.
        if (dataManager.getMAFE().isbAdditional()) {
            //get the list of undetected additional MAFEs of this step, otherwise of the previous one
            ArrayList<Integer> alUnmarkedMafesStepIdx = tocManager.getAddUndetectedMafesNo().get(dataManager.getStepNumber());
            // For an additional element the list is looked up for the current main step, and for
            // the previous main step when there is none.
            if (alUnmarkedMafesStepIdx == null) {
                alUnmarkedMafesStepIdx = tocManager.getAddUndetectedMafesNo().get(dataManager.getStepNumber() - 1);
            }

            //remove the MAFE from the list as it is ok now
            if (dataManager.isRectangleOK()) {
                if (alUnmarkedMafesStepIdx.contains(dataManager.getAddStepNumber())) {
                    // Removal goes by position through indexOf, since remove with an int removes
                    // by index. For example, [3, 7] with additional step 7 gives index 1 and
                    // leaves [3].
                    alUnmarkedMafesStepIdx.remove(alUnmarkedMafesStepIdx.indexOf(dataManager.getAddStepNumber()));
                    // The TOC is refreshed only when an entry was removed and the caller is not an
                    // export.
                    if (!bAutomationEvalNotNeeded) {
                        //update the TOC panel
                        updateTOC();
                    }
                }
            }
        } else {
            //remove the MAFE from the list as it is ok now
            if (dataManager.isRectangleOK()) {
                if (tocManager.getMafesNo().contains(dataManager.getStepNumber())) {
                    tocManager.getMafesNo().remove(tocManager.getMafesNo().indexOf(dataManager.getStepNumber()));
                    if (!bAutomationEvalNotNeeded) {
                        //update the TOC panel
                        updateTOC();
                    }
                }
            }
        }
    }

    /**
     * Assign to the main panel the elements of current/prev step.
     * @param bPrevElement is the previous step text and comment displayed?
     * @param origImg an image to be set for the step, or null.
     */
    public void getElementsForStep(boolean bPrevElement, BufferedImage origImg) {
        //is the image of the current step to be added?
        if (origImg != null) {
            // The new-start flag is set only for the duration of setStep.
            mainPanel.setNewStart(true);
            mainPanel.setStep(origImg);
            mainPanel.setNewStart(false);
        }

        System.out.println("current MAFE: " + dataManager.getMAFE().getFileName());
        //set initial text size
        mainPanel.getFontSizesList().setSelectedIndex(4);
        //work with taskbar
        if (dataManager.getMAFE() != null && !dataManager.getMAFE().getbTaskBarHidden() && dataManager.getMAFE().getWinPropTaskBar() != null) {
            // Same taskbar rule as in init, but the box is added to the panel directly, with ID
            // -1.
            if (!dataManager.getMAFE().bMousePointOnTaskbar) {
                Rectangle rectHideBoxFile = dataManager.getMAFE().getWinPropTaskBar().rectWindow;
                mainPanel.addHidingBox(new Point(rectHideBoxFile.x, rectHideBoxFile.y), rectHideBoxFile.width, rectHideBoxFile.height, false, rectHideBoxFile, -1L);
            }
            dataManager.getMAFE().setbTaskBarHidden(true);
        }
        //configure the comment areas
        getCommentInfo(false);
        //configure the hiding boxes
        getBoxesInfo(bPrevElement, mainPanel);
        //configure the step details
        getStepDetailsInfo(bPrevElement);
        //configure the click rectangle
        this.getClickRectangleInfo();
        //configure the the interaction text
        this.getInteractionTextInfo();
        // configure the info rectangle
        this.getInfoRectangleInfo();
        //configure the export image rectangle
        if (!WelteNiaMainApp.WelteNiaConfiguration.getbDefaultImageSize()) {
            // The export image rectangle is drawn only when the default image size option is off.
            this.getExportImageRectangleInfo(mainPanel);
        }

        //check if current element is an additional mouse move or a mouse move on
        if (dataManager.getMAFE().actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
            // The change label and its components are enabled only for the two mouse move kinds;
            // every other step disables them.
            mainPanel.setChangeMouseMoveEventText(ActionHandlerTxtCrUsr.getVisibleChangeToMouseMoveHereTxt());
            mainPanel.enableMouseMoveEventComponents(true);
        } else if (dataManager.getMAFE().actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON) {
            mainPanel.setChangeMouseMoveEventText(ActionHandlerTxtCrUsr.getUnvisibleChangeToMouseMovedHereTxt());
            mainPanel.enableMouseMoveEventComponents(true);
        } else {
            mainPanel.enableMouseMoveEventComponents(false);
        }

        //enable all other buttons
        boolean bLoaded = !this.isAtLastElement();
        // Next depends on isAtLastElement, which can wait for the loader.
        mainPanel.enableNextBtn(bLoaded);
        menuBar.enableNextItem(bLoaded);
        //deleting is possible unless the step is a default action
        boolean bInfoAction = !dataManager.getStepAction().isDefaultAction();
        // Deleting is allowed for every step except default actions.
        mainPanel.enableDelStepBtn(bInfoAction);
        menuBar.enableDelStepItem(bInfoAction);
        mainPanel.enableUnhideAreaBtn(false);
        menuBar.enableUnhideAreaItem(false);
        //manage the Prev. Text, Add Text, Delete Text buttons and menu items
        this.manageCommentAreaAddInfoButtons();
        //manage the components dealing with the text properties
        this.manageFontComponents();
        //manage the buttons regarding the audio annotation
        this.manageAudioButtons();
        //update the menu items of the additional steps if necessary
        this.updateAdditionalStepMenuItems();

        // Arriving forward always enables Previous; arriving backward disables it only when the
        // first element is loaded.
        bLoaded = true;
        if (bPrevElement) {
            bLoaded = !dataManager.isFirstElementLoaded();
        }

        mainPanel.enablePrevBtn(bLoaded);
        menuBar.enablePrevItem(bLoaded);
        //enable the option for changing the interaction text
        bLoaded = (dataManager.getMAFE().actionToTake == ActionToTake.TEXT_INPUT);
        // Edit Text is offered only for text input steps.
        mainPanel.enableEditTextBtn(bLoaded);
        menuBar.enableEditTextItem(bLoaded);
        //the changes are already saved after this point
        ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(true);
        //resize the components
        mainPanel.resize();
        // A wait dialog shown by an earlier skip is hidden once the step is displayed.
        if (mainPanel.isWaitDialogVisible()) {
            // set the wait dialog invisible
            mainPanel.hideWaitDialog();
        }
    }

    /**
     * Update the step details based on a changed trigger for the current element.
     *
     * @param trigger is the new trigger.
     */
    public void setTrigger(Trigger trigger) {
        ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
        // An editor element is created when missing, so the trigger can be stored.
        if (dataManager.getMAFE().getCommentEditorElement() == null) {
            dataManager.getMAFE().setCommentEditorElement(new CommentEditorElement());
        }

        //get the trigger text
        String sTriggerText = MouseUserInputCreator.getStandardTriggerText(trigger);
        String sPrefix;
        String sBody;
        String sSuffix;
        //get the content of the txt field
        if (mainPanel.getInteractionPanel().getText().substring(0, mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10).endsWith("<")) {
            // When the character ending the prefix is "<", the body is treated as empty: the
            // prefix is cut one character earlier (+9) and the suffix starts at "</body>".
            // Otherwise the slicing is the same as in the MouseBoxChecked branch.
            sPrefix = mainPanel.getInteractionPanel().getText().substring(0, mainPanel.getInteractionPanel().getText().indexOf("<body>") + 9);
            //get the suffix
            sSuffix = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().lastIndexOf("</body>"));
            //get the body of the text area
            sBody = "";
        } else {
            //get the prefix of the text area
            sPrefix = mainPanel.getInteractionPanel().getText().substring(0, mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10);
            //get the suffix
            sSuffix = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().lastIndexOf("</body>") - 3);
            //get the body of the text area
            sBody = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10, mainPanel.getInteractionPanel().getText().lastIndexOf("</body>") - 3).replace("\n    ", "").replace("\n", "<br>");
        }
        // bTriggerReplaced decides between replacing and appending; bWarningShouldBeDone delays
        // the warning until the new text is set.
        boolean bWarningShouldBeDone = false;
        boolean bTriggerReplaced = false;
        //is there a trigger defined already? Replace its text in the interaction text
        if (dataManager.getMAFE().getCommentEditorElement().getTrigger() != null) {
            //check if the text is present in the interaction text box
            String sOldTriggerText = MouseUserInputCreator.getStandardTriggerText(dataManager.getMAFE().getCommentEditorElement().getTrigger());
            // An old trigger text found in the body is replaced in place. When it is not found,
            // the new text is appended and a warning follows; the new trigger is stored in both
            // cases.
            if (sBody.contains(sOldTriggerText)) {
                //replace the old trigger text with the new one
                sBody = sBody.replace(sOldTriggerText, sTriggerText);
                bTriggerReplaced = true;
            } else {
                bWarningShouldBeDone = true;
            }
        }
        //write the new trigger for the current element and overwrite the old one if existing
        dataManager.getMAFE().getCommentEditorElement().setTrigger(trigger);
        //append the trigger text to the interaction text only if it hasn't been replaced yet
        if (!bTriggerReplaced) {
            // The new trigger text goes at the end of the body.
            sBody += sTriggerText;
        }
        //assign the prefix, the body and the suffix to the interaction text
        String sInteractionText = sPrefix + sBody + sSuffix;
        //assign the new interaction text to the mainPanel
        mainPanel.getInteractionPanel().setText(sInteractionText);
        getStepDetailsInfo(false);
        //set the edit trigger btn to be enabled
        mainPanel.enableEditTriggerBtn(true);
        if (bWarningShouldBeDone) {
            //if the trigger text has not been found in the interaction text, put out a standard message
            JOptionPane.showMessageDialog(mainPanel, MainPanelTxtCrUsr.getNotDetectedTriggerTextMsgTxt(), null, JOptionPane.WARNING_MESSAGE);
        }
    }

    @Override
    public boolean guessModifierPartOfShortcut(ArrayList<String> alLoadedAnalyFileElsPrevious) {
        // Delegates to the data manager, which fills the list with the keys it examined.
        return dataManager.guessModifierPartOfShortcut(alLoadedAnalyFileElsPrevious);
    }

    /**
     * Checks whether the tutorial can be used as an automation and updates the tutorial file accordingly.
     */
    public void checkAutomationState(final MacroFile tutorialFile, final String macroStartDetected) {
        //set the tutorial file to be not usable as automation
        tutorialFile.setbUsableAsAutomation(false);
        // The tutorial is saved as not usable before the check starts, and stays so unless the
        // background thread reaches the end of the chain.
        tutorialFile.saveToFile();
        //start a thread to check whether the automation is usable or not
        Thread automationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //load all files one by one
                    boolean bDone = false;
                    // The start element itself is not tested, because each pass loads the next
                    // element before checking it.
                    MAFE currentFile = MAFE.loadAnalyzedFileElement(macroStartDetected, true);
                    while (!bDone) {
                        // The first drag-and-drop, optional input or wheel step marks the tutorial
                        // as not usable and stops the check.
                        currentFile = MAFE.loadAnalyzedFileElement(currentFile.getCmtEdNextFileName(), true);
                        //drag and drop, optional input text and mouse wheel steps prevent the automation
                        if (currentFile.actionToTake == ActionToTake.DRAG_AND_DROP || currentFile.bInputOptional
                                || currentFile.actionToTake == ActionToTake.MOUSE_EVENT && currentFile.actionMouseToTake.isWheelAction()) {
                            tutorialFile.setbUsableAsAutomation(false);
                            tutorialFile.saveToFile();
                            return;
                        }
                        //check if the action is the last one
                        if (currentFile.getCmtEdNextFileName() == null) {
                            tutorialFile.setbUsableAsAutomation(true);
                            tutorialFile.saveToFile();
                            bDone = true;
                        }
                    }
                } catch (UnsatisfiedLinkError er) {
                    // Errors are printed and reported through buildErrorElement; the tutorial file
                    // keeps the not-usable flag.
                    er.printStackTrace();
                    buildErrorElement(er);
                } catch (IllegalArgumentException iaEx) {
                    iaEx.printStackTrace();
                    buildErrorElement(iaEx);
                } catch (Exception ioEx) {
                    ioEx.printStackTrace();
                    buildErrorElement(ioEx);
                }

            }
        }, "checkAutomationThrd");
        automationThread.start();
    }

    /**
     * Stops the TOC thread.
     */
    public void stopTOCThread() {
        // Only clears the flag; the watcher thread ends after its current pass.
        this.tocRunning = false;
    }

    /**
     * Stops the loader thread which gets the macro Analyzed(-Edited) FileElements.
     */
    public void stopLoaderThread() {
        // Stops the data manager's loader thread.
        dataManager.stopThread();
    }

    /**
     * Updates the hide areas of the current step.
     *
     * @param alHid is the list with the hide areas.
     */
    public void updateCurrentStepHideAreas(ArrayList<HideAreaFile> alHid) {
        // Delegates to the panel, replacing the hide areas shown for the current step.
        mainPanel.updateHideAreas(alHid);
    }

    /**
     * Lists the files in the folder of the current MAFE.
     *
     * @return the list with the absolute paths of all the files in the folder.
     */
    final ArrayList<String> listSiblingFiles() {
        // The folder is the MAFE path before its last "/", for example "/data/tut/m/step3.xml"
        // gives "/data/tut/m".
        File containingFolder = new File(dataManager.getMAFE().getFileName().substring(0, dataManager.getMAFE().getFileName().lastIndexOf("/")));
        //query the containing folder for its content
        File[] allSiblings = containingFolder.listFiles();

        //obtain all siblings
        ArrayList<String> siblings = new ArrayList<String>();
        // Only plain files are listed; subfolders are skipped.
        for (int i = 0; i < allSiblings.length; i++) {
            //take only the files in the folder of the MAFEs
            if (allSiblings[i].isFile()) {
                siblings.add(allSiblings[i].getAbsolutePath());
            }
        }
        return siblings;
    }

    /**
     * Adds a new info element in front of the current step.
     */
    private void addInfoElement() {
        //check if the current MAFE is an info element
        MAFE currentMAFE = dataManager.getMAFE();
        // When the current step is itself an info element, the new one is attached to its parent.
        // The parent name is the path up to the last '-' plus ".xml", for example "step5-b.xml"
        // gives "step5.xml"; it is searched in the loaded next list first, then loaded from disk.
        if (currentMAFE.actionToTake == ActionToTake.INFO_ACTION) {
            //remove the letter id from the file
            String sMainMAFEName = currentMAFE.getFileName().substring(0, currentMAFE.getFileName().lastIndexOf('-')) + ".xml";
            //search first in the analyzed mafes container
            currentMAFE = dataManager.searchMAFEInNextList(sMainMAFEName, currentMAFE.isbAdditional());
            if (currentMAFE == null) {
                //load the parent MAFE from a file
                currentMAFE = MAFE.loadAnalyzedFileElement(sMainMAFEName, true);
            }
        }

        // The new info element starts as a copy of the parent and is stripped down below.
        MAFE infoMAFE = new MAFE(currentMAFE);

        String infoFileName;
        //set the file name of the info MAFE
        if (currentMAFE.getInfoMAFEs() != null && !currentMAFE.getInfoMAFEs().isEmpty()) {
            //take the letter of the last info element and increase it
            String sLastInfoElementFile = currentMAFE.getInfoMAFEs().get(currentMAFE.getInfoMAFEs().size() - 1);
            // The letter after the last '-' is incremented, so "step5-b.xml" leads to
            // "step5-c.xml". A parent without info elements gets "-a" instead.
            char cLetter = sLastInfoElementFile.charAt(sLastInfoElementFile.lastIndexOf("-") + 1);
            infoFileName = sLastInfoElementFile.substring(0, sLastInfoElementFile.lastIndexOf('-') + 1) + ((char) (cLetter + 1)) + ".xml";
        } else {
            // add '-a' to the name of the parent file
            infoFileName = currentMAFE.getFileName().substring(0, currentMAFE.getFileName().lastIndexOf('.')) + "-a" + ".xml";
            //create the alInfoMAFEs if its not set
            if (currentMAFE.getInfoMAFEs() == null) {
                currentMAFE.setInfoMAFEs(new ArrayList<String>());
            }
        }
        //add the infoFileName
        currentMAFE.getInfoMAFEs().add(infoFileName);

        //update the information in the current Info MAFE according to the situation
        if (!currentMAFE.getInfoMAFEs().isEmpty()) {
            //an Info Element is selected as the current one
            if (dataManager.getMAFE().getActionToTake() == ActionToTake.INFO_ACTION) {
                //move the flag for window activation to the new MAFE
                if (dataManager.getMAFE().bWaitForWindowActive) {
                    // When an info element is shown, its window flags move to the new info
                    // element, which is placed before it, and the shown element is saved.
                    infoMAFE.bWaitForWindowActive = true;
                    dataManager.getMAFE().bWaitForWindowActive = false;
                }
                //move the flag for child window to the new MAFE
                if (dataManager.getMAFE().bWaitForChildWindow) {
                    infoMAFE.bWaitForChildWindow = true;
                    dataManager.getMAFE().bWaitForChildWindow = false;
                }
                //save the current MAFE so that it gets updated
                dataManager.getMAFE().saveWithoutImage(dataManager.getMAFE().getFileName());
            }
        }

        //reset the window flags of the parent MAFE
        if (currentMAFE.bWaitForWindowActive) {
            // The parent's window flags are cleared and the parent is saved with the new info file
            // in its list.
            currentMAFE.bWaitForWindowActive = false;
        }
        if (currentMAFE.bWaitForChildWindow) {
            currentMAFE.bWaitForChildWindow = false;
        }
        //save the parent MAFE so that it gets updated
        currentMAFE.saveWithoutImage(currentMAFE.getFileName());

        //set the comment editor element of the info MAFE
        CommentEditorElement cmtEdEl = new CommentEditorElement();
        // The info element gets a fixed default rectangle, empty text and font size 18, and copies
        // the parent's hide areas.
        cmtEdEl.setInfoRectangle(new Rectangle(400, 300, 100, 100));
        cmtEdEl.setsInfoText("");
        cmtEdEl.setiInfoTextFontSize(18);
        //replicate the hiding areas of the current step
        cmtEdEl.setNewHideAreaList(CommentEditorElement.getHideAreaList(currentMAFE.getCommentEditorElement()));
        infoMAFE.setCommentEditorElement(cmtEdEl);
        //discard the rectangular information
        infoMAFE.rectDetctdByAnalysis = null;
        // Click rectangles, key, info list, audio and additional list are cleared, and the copy
        // becomes an INFO_ACTION with a DEFAULT mouse action.
        infoMAFE.rectDetctdCorrByUser = null;
        //delete the key
        infoMAFE.setsKey(null);
        //delete the InfoMAFEs
        infoMAFE.setInfoMAFEs(null);
        //write the file name of the new info element
        infoMAFE.setFileName(infoFileName);
        //update the action to take info element
        infoMAFE.setActionToTake(ActionToTake.INFO_ACTION);
        infoMAFE.actionMouseToTake = ActionMouseToTake.DEFAULT;
        infoMAFE.setAudioFile(null);
        //delete the additionalMAFE list as well
        infoMAFE.setAdditionalMAFEs(null);

        //check if the current element is a shortcut preceded by a modifier element
        MAFE preActivateMAFE = null;
        if (dataManager.getStepAction() == ActionToTake.SHORT_CUT || dataManager.getStepAction() == ActionToTake.ALT_TAB_EVENT) {
            //get the previous element
            preActivateMAFE = tocManager.getList().get(dataManager.getStepNumber() - 1);
        }
        // A shortcut or Alt+Tab step preceded in the TOC list by a modifier takes the second path,
        // which places the info element before the modifiers.
        boolean bShortcut = (preActivateMAFE != null && preActivateMAFE.actionToTake == ActionToTake.ACTIVATE_MODIFIER);
        //the info element is put directly in front of the current element
        if (!bShortcut) {
            // Plain case: the info element points at the current step and the previous loader
            // element points at the info element. It is inserted at offset 0 in both loader and
            // TOC, and one step back shows it.
            infoMAFE.setsNextFile(dataManager.getMAFE().getFileName());
            infoMAFE.setCmtEdNextFileName(dataManager.getMAFE().getFileName());
            //get the last element of the loader
            MAFE lastElement;
            // The previous element comes from the additional or main previous list to match the
            // current MAFE.
            if (currentMAFE.isbAdditional()) {
                lastElement = dataManager.getMacroDataLoader().getFirstLastAddElement();
            } else {
                lastElement = dataManager.getMacroDataLoader().getFirstLastElement();
            }
            //set the new InfoElement as the next file of the last element
            lastElement.setsNextFile(infoMAFE.getFileName());
            lastElement.setCmtEdNextFileName(infoMAFE.getFileName());
            lastElement.saveWithoutImage(lastElement.getFileName());
            //add the element to the loader and the TOC
            dataManager.getMacroDataLoader().addMAFEtoLastElementsList(infoMAFE, 0);
            tocManager.addMAFEtoCurrentPosition(infoMAFE, 0);
            //save the info MAFE
            infoMAFE.saveWithoutImage(infoMAFE.getFileName());
            //go back to the info MAFE
            mainPanel.setModeChanged(true);
            if (currentMAFE.isbAdditional()) {
                goToPreviousAdditionalStep(1, false);
            } else {
                goToPreviousStep(1, false);
            }
        } //the info element is put in front of the modifiers of the shortcut
        else {
            int keysNumber = 1;
            if (dataManager.getStepAction() == ActionToTake.SHORT_CUT) {
                //the number of modifiers of the shortcut
                String[] saKeys = dataManager.getMAFE().getsKey().split("\\+");
                keysNumber = saKeys.length - 1;
            }
            // keysNumber follows the same rule as in deleteStep, for example "Ctrl+Alt+Del" gives
            // 2 and Alt+Tab 1. The code waits for the element keysNumber back, then keysNumber+1
            // back, each with its own 35 second limit that reports an error and returns.
            long start = System.currentTimeMillis();
            MAFE mafeStartInfo, mafeEndInfo;
            //wait for the first modifier element as it may be loaded later
            if (currentMAFE.isbAdditional()) {
                while (dataManager.getMacroDataLoader().getFirstLastAddElement(keysNumber) == null) {
                    try {
                        Thread.sleep(200);
                        long stop = System.currentTimeMillis();
                        //after 35 seconds a fatal error occured
                        if (stop - start > 35 * 1000) {
                            this.reportPrevOffsetError();
                            return;
                        }
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ActionHandler.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                mafeStartInfo = dataManager.getMacroDataLoader().getFirstLastAddElement(keysNumber);
            } else {
                while (dataManager.getMacroDataLoader().getFirstLastElement(keysNumber) == null) {
                    try {
                        Thread.sleep(200);
                        long stop = System.currentTimeMillis();
                        //after 35 seconds a fatal error occured
                        if (stop - start > 35 * 1000) {
                            this.reportPrevOffsetError();
                            return;
                        }
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ActionHandler.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                mafeStartInfo = dataManager.getMacroDataLoader().getFirstLastElement(keysNumber);
            }
            //the first modifier element follows the info element
            infoMAFE.setsNextFile(mafeStartInfo.getFileName());
            infoMAFE.setCmtEdNextFileName(mafeStartInfo.getFileName());
            //wait for the element before the modifiers as it may be loaded later
            long startAlt = System.currentTimeMillis();
            if (currentMAFE.isbAdditional()) {
                while (dataManager.getMacroDataLoader().getFirstLastAddElement(keysNumber + 1) == null) {
                    try {
                        Thread.sleep(200);
                        long stopAlt = System.currentTimeMillis();
                        //after 35 seconds a fatal error occured
                        if (stopAlt - startAlt > 35 * 1000) {
                            this.reportPrevOffsetError();
                            return;
                        }
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ActionHandler.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                mafeEndInfo = dataManager.getMacroDataLoader().getFirstLastAddElement(keysNumber + 1);
            } else {
                while (dataManager.getMacroDataLoader().getFirstLastElement(keysNumber + 1) == null) {
                    try {
                        Thread.sleep(200);
                        long stopAlt = System.currentTimeMillis();
                        //after 35 seconds a fatal error occured
                        if (stopAlt - startAlt > 35 * 1000) {
                            this.reportPrevOffsetError();
                            return;
                        }
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ActionHandler.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                mafeEndInfo = dataManager.getMacroDataLoader().getFirstLastElement(keysNumber + 1);
            }
            //set the new InfoElement as the next file of the element before the modifiers
            mafeEndInfo.setsNextFile(infoMAFE.getFileName());
            mafeEndInfo.setCmtEdNextFileName(infoMAFE.getFileName());
            mafeEndInfo.saveWithoutImage(mafeEndInfo.getFileName());
            //add the element to the loader and the TOC
            dataManager.getMacroDataLoader().addMAFEtoLastElementsList(infoMAFE, keysNumber);
            tocManager.addMAFEtoCurrentPosition(infoMAFE, keysNumber);
            //save the infoElement
            infoMAFE.saveWithoutImage(infoMAFE.getFileName());
            //go back to the info element
            if (!currentMAFE.isbAdditional()) {
                // Going back keysNumber+1 steps, 3 for two modifiers, lands on the new info
                // element.
                goToPreviousStep(keysNumber + 1, false);
            } else {
                goToPreviousAdditionalStep(keysNumber + 1, false);
            }
        }
    }

    /**
     * The error will be reported.
     */
    private void reportPrevOffsetError() {
        // Reports, with the current MAFE attached, that an element at a backward offset could not
        // be found.
        MacErrData macErrData = new MacErrData();
        //get the current AnalyzedFileElement
        macErrData.setMafeCurrent(dataManager.getMAFE());
        ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                ActionHandlerTxtCrDev.getPrevElementByOffsetCouldNotBeFoundTxt(), macErrData,
                UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
        errorElement.bContainsMacroData = true;
        //report the error
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
    }

    /**
     * Checks if the last element of the macro is reached.
     *
     * @return true if the current point is at the last element
     */
    final boolean isAtLastElement() {
        // Returns true when the loader holds the last element. With unnecessary data and mouse-up
        // events both hidden, a mouse down step counts as last when its hidden up step ends the
        // macro, or, with mouse paths hidden, when only additional moves follow. With unnecessary
        // data and mouse paths hidden, the step is last when only additional moves follow it.
        boolean bNotAtLastElement = true;
        if (dataManager.isLastElementLoaded()) {
            bNotAtLastElement = false;
        } else if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr() && !WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMouseBtnUpEvts()
                && (dataManager.getStepAction() == ActionToTake.MOUSE_EVENT) && (dataManager.getMAFE().actionMouseToTake.isDownAction())) {
            //wait for the next element, the hidden mouse up element
            long start = System.currentTimeMillis();
            // Waits for the hidden up element to be loaded; after 35 seconds it reports an error
            // and returns false.
            while (dataManager.getMacroDataLoader().getFirstNextElement() == null) {
                try {
                    Thread.sleep(200);
                    long stop = System.currentTimeMillis();
                    //after 35 seconds a fatal error occured
                    if (stop - start > 35 * 1000) {
                        MacErrData macErrData = new MacErrData();
                        //get the current AnalyzedFileElement
                        macErrData.setMafeCurrent(dataManager.getMAFE());
                        ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                                ActionHandlerTxtCrDev.getNextElementCouldNotBeFoundTxt(), macErrData,
                                UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        errorElement.bContainsMacroData = true;
                        //report the error
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                        return false;
                    }
                } catch (InterruptedException ex) {
                }
            }
            // An up element with no next file makes the down step the last visible one.
            if (dataManager.getMacroDataLoader().getFirstNextElement().getCmtEdNextFileName() == null) {
                bNotAtLastElement = false;
            } else if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMousePathEvts()) {
                //the last element is reached if only hidden mouse moves follow
                for (MAFE sibling = MAFE.loadAnalyzedFileElement(dataManager.getMacroDataLoader().getFirstNextElement().getCmtEdNextFileName(), true);
                        sibling.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE;
                        sibling = MAFE.loadAnalyzedFileElement(sibling.getCmtEdNextFileName(), true)) {
                    // Each following file is loaded from disk until a step other than an
                    // additional move appears; a chain ending inside the moves counts as the end.
                    if (sibling.getCmtEdNextFileName() == null) {
                        bNotAtLastElement = false;
                        break;
                    }
                }
            }
        } else if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr() && !WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMousePathEvts()) {
            //the last element is reached if only hidden mouse moves follow
            for (MAFE sibling = MAFE.loadAnalyzedFileElement(dataManager.getMAFE().getCmtEdNextFileName(), true);
                    sibling.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE;
                    sibling = MAFE.loadAnalyzedFileElement(sibling.getCmtEdNextFileName(), true)) {
                if (sibling.getCmtEdNextFileName() == null) {
                    bNotAtLastElement = false;
                    break;
                }
            }
        }
        // The flag holds "not at last element", so it is inverted here.
        return !bNotAtLastElement;
    }

    /**
     * Error handling in case undefined exceptions occur.
     * @param ex is the exception which occured.
     */
    @Override
    public void buildErrorElement(Object ex) {
        //create ArrayList for Error Report
        ArrayList<Object> objects_1 = new ArrayList<Object>();
        // The object list holds a descriptive string and the loader's state list.
        objects_1.add("cmtEdDataManager.getMacroDataCommentLdThrd().getAlAnFileAndCmtEdState(),"
                + "MacErrData:macErrData.setMafeCurrent(cmtEdDataManager.getMAFE())"
                + ",macErrData.setAlMacroAnFileElsNext(cmtEdDataManager.getMacroDataCommentLdThrd().getAlAnalyzedElContainerNext())"
                + ",macErrData.setAlMacroAnFileElsLast(cmtEdDataManager.getMacroDataCommentLdThrd().getAlAnalyzedElContainerLast())");
        objects_1.add(dataManager.getMacroDataLoader().getAlAnFileAndCmtEdState());
        //create ErrorElement 
        ErrorElement errorElement = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                ActionHandlerTxtCrDev.getDevErrorTxt(this.getClass().getName()) + ex, objects_1,
                UsefulThings.getStackTraceOfException(ex instanceof Exception ? ((Exception) ex).getStackTrace() : ex
                        instanceof IllegalArgumentException ? ((IllegalArgumentException) ex).getStackTrace() : ((UnsatisfiedLinkError) ex).getStackTrace()), ErrorElementState.DEFAULT);
        //create MacErrData obj for SpecificErr Report
        MacErrData macErrData = new MacErrData();
        //get the current AnalyzedFileElement
        macErrData.setMafeCurrent(dataManager.getMAFE());
        // The stack trace is taken according to the runtime type of ex; callers in this class pass
        // an Exception or an UnsatisfiedLinkError. The MacErrData with the current MAFE and both
        // loader lists is attached as the error's object.
        macErrData.setAlMacroAnFileElsNext(dataManager.getMacroDataLoader().getAlAnalyzedElContainerNext());
        macErrData.setAlMacroAnFileElsLast(dataManager.getMacroDataLoader().getAlAnalyzedElContainerLast());
        errorElement.object = macErrData;
        //needed flag for SpecificErr report
        errorElement.bContainsMacroData = true;
        //report the error
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
    }

    /**
     * Allows the user to change the input text of the step.
     */
    final void editInteractionText() {
        // The initial text is the concatenated input when present, otherwise the key.
        String initText = null;
        if (dataManager.getMAFE().getsInputTextConcatenated() == null) {
            initText = dataManager.getMAFE().getsKey();
        } else {
            initText = dataManager.getMAFE().getsInputTextConcatenated();
        }
        String newText = JOptionPane.showInputDialog(MainPanelTxtCrUsr.getTextInputModifyMsgTxt(), initText);
        // A cancelled dialog returns null and nothing changes.
        if (newText != null) {
            String sPrefix = mainPanel.getInteractionPanel().getText().substring(0, mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10);
            //get the suffix
            String sSuffix = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().lastIndexOf("</body>") - 3);
            //get the body of the text area
            String sBody = mainPanel.getInteractionPanel().getText().substring(mainPanel.getInteractionPanel().getText().indexOf("<body>") + 10, mainPanel.getInteractionPanel().getText().lastIndexOf("</body>") - 3).replace("\n    ", "").replace("\n", "<br>");
            //update the input text in the TOC list and the current MAFE
            tocManager.getList().get(dataManager.getStepNumber()).setsInputTextConcatenated(newText);
            // The new text goes into the TOC list entry and into both the concatenated input and
            // the key of the current MAFE; its next file is set equal to the comment editor's next
            // file name.
            dataManager.getMAFE().setsInputTextConcatenated(newText);
            dataManager.getMAFE().setsKey(newText);
            //set the same nextfile
            dataManager.getMAFE().setsNextFile(dataManager.getMAFE().getCmtEdNextFileName());
            //update the current step details info box
            getStepDetailsInfo(false);
            //update the TOC
            updateTOC();
            //mark the changes as not saved
            ((CommentEditorMainFrame) mainPanel.getRootPane().getParent()).setSaved(false);
            JOptionPane.showMessageDialog(null, MainPanelTxtCrUsr.getTextInputImageMsgTxt(), null, JOptionPane.INFORMATION_MESSAGE);

            // The body is only rewritten while the user has no unapplied edit; when the old text
            // is not in the body, a warning is shown instead.
            if (!interactionTxtChanged) {
                if (sBody.contains(initText)) {
                    //replace the old input text with the new one
                    sBody = sBody.replace(initText, newText);
                    mainPanel.getInteractionPanel().setText(sPrefix + sBody + sSuffix);
                } else {
                    //if the old text has not been found in the interaction text, put out a standard message
                    JOptionPane.showMessageDialog(mainPanel, MainPanelTxtCrUsr.getNotDetectedTextMsgTxt(), null, JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }

    /**
     * Setter for the interactionTxtChanged flag.
     *
     * @param interactionTxtChanged is the boolean value to be assigned.
     */
    public void setInteractionTxtChanged(boolean interactionTxtChanged) {
        // Other code sets this flag when the input text is edited; saveStep and
        // editInteractionText read it.
        this.interactionTxtChanged = interactionTxtChanged;
    }

    /**
     * Allow or prohibit the recording of additional/replacement steps.
     *
     */
    private void updateAdditionalStepMenuItems() {
        //only main steps without additional MAFEs which are shown to the user on their own
        if (!dataManager.getMAFE().isbAdditional()
                && (dataManager.getMAFE().getAdditionalMAFEs() == null || dataManager.getMAFE().getAdditionalMAFEs().size() <= 0)
                && !dataManager.getStepAction().isDefaultAction()
                && (dataManager.getStepAction() != ActionToTake.ACTIVATE_MODIFIER || !dataManager.guessModifierPartOfShortcut(new ArrayList<String>()))
                && (dataManager.getStepAction() != ActionToTake.DRAG_AND_DROP || !dataManager.getStepMouseAction().isUpAction())
                && dataManager.getStepAction() != ActionToTake.INFO_ACTION
                && dataManager.getStepAction() != ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
            // Both items are on only for main steps without additional elements that are shown on
            // their own: not default actions, shortcut modifiers, drops, info elements or
            // additional moves.
            this.menuBar.enableRecordAdditionalStepsItem(true);
            this.menuBar.enableReplaceStepsItem(true);
        } else {
            this.menuBar.enableRecordAdditionalStepsItem(false);
            this.menuBar.enableReplaceStepsItem(false);
        }
    }

    /**
     * Jumps to a specific step.
     *
     * @param iNumber is the number of the step.
     */
    public void jumpToStep(int iNumber) {
        // Ignored while audio plays or records.
        if (playing || recording) {
            return;
        }
        mainPanel.setModeChanged(true);
        // An equal target goes to goToPreviousStep(0, false), which only redisplays the step.
        if (dataManager.getStepNumber() < iNumber) {
            goToNextStep(iNumber - dataManager.getStepNumber(), 0);
        } else {
            goToPreviousStep(dataManager.getStepNumber() - iNumber, false);
        }
    }

    /**
     * The interface's no-argument init does nothing; all setup happens in init(boolean).
     */
    @Override
    public void init() {
    }

    /**
     * Jumps to a specific additional step.
     *
     * @param stepText is the step in the form "main-additional".
     */
    public void jumpToAdditionalStep(String stepText) {
        // Ignored while audio plays or records.
        if (playing || recording) {
            return;
        }
        mainPanel.setModeChanged(true);
        // stepText "12-3" gives main step 12 and additional step 3.
        int iMainStepInteger, iAddStepInteger;
        //get the main step
        iMainStepInteger = Integer.parseInt(stepText.substring(0, stepText.indexOf("-")));
        // Main navigation happens when behind the target or more than one step ahead of it; at the
        // target or one ahead, no main move is made.
        if (dataManager.getStepNumber() < iMainStepInteger) {
            goToNextStep(iMainStepInteger - dataManager.getStepNumber(), 0);
        } else if (dataManager.getStepNumber() > (iMainStepInteger + 1)) {
            goToPreviousStep(dataManager.getStepNumber() - iMainStepInteger, false);
        }
        //get the additional step
        try {
            // Waits 200 ms after starting any main navigation before reading the additional step
            // number.
            Thread.sleep(200);
        } catch (InterruptedException ex) {
        }
        // The additional move is the difference to the current additional step number, forward or
        // backward.
        iAddStepInteger = Integer.parseInt(stepText.substring(stepText.indexOf("-") + 1));
        if (dataManager.getAddStepNumber() < iAddStepInteger) {
            goToNextAdditionalStep(iAddStepInteger - dataManager.getAddStepNumber(), 0);
        } else {
            goToPreviousAdditionalStep(dataManager.getAddStepNumber() - iAddStepInteger, false);
        }
    }

    /**
     * Checks whether all elements are loaded.
     *
     * @return true if all elements are loaded.
     */
    private boolean checkAllElementsLoaded() {
        // Exports are refused with an awareness notice until the TOC reports every element loaded.
        if (!tocManager.isAllElementsLoaded()) {
            MessagePaneBuilder
                    .create()
                    .parent(mainPanel)
                    .title(ActionHandlerTxtCrUsr.getTxtInformation())
                    .mainInstructionText(
                            ActionHandlerTxtCrUsr.getTxtExportAvailableIfAllDataLoaded())
                    .supplementalInstructionText(
                            ActionHandlerTxtCrUsr
                                    .getTxtDataLoadingInformationProgressbarEditor())
                    .showAwarenessWarning();

            return false;
        }
        return true;
    }
}
