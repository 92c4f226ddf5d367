/*
 * Hosts the tutorial management editor in a dialog: a split pane driven by a
 * TutorialManagementController, plus New, Save and Upload toolbar buttons. initIndividualPanes
 * creates and builds the controller, passing this dialog as both frame and owner, which the
 * controller's casts rely on. The buttons and closing act on the first course in the controller's
 * tree. A listener on the shared event bus reloads the recorded macro file and shows the dialog
 * again when a recording finishes.
 */
package Macro.managementsystem.dialog;

import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;
import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.utils.Threads.EventQueueCallerService;

import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.eventhandling.WelteNiaDataHandlingRequest;
import com.weltenia.eventhandling.WelteNiaDataHandlingType;
import com.weltenia.framework.dialog.BusinessObjectDialog;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.DataRequestListenerInterface;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.panel.handler.AbstractPanelHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

/**
 * Dialog for managing tutorials.
 */
public class TutorialManagementDialog
        extends BusinessObjectDialog
        implements DataRequestListenerInterface {

    /** The owner. */
    private final javax.swing.JFrame owner;
    /** The controller. */
    private TutorialManagementController controller;

    /** The split main. */
    private javax.swing.JSplitPane splitMain;

    /** Save course data */
    protected javax.swing.JButton btnSave;

    /** Upload course data */
    protected javax.swing.JButton btnUpload;

    /** Clears current data and creates a new empty course */
    protected javax.swing.JButton btnNew;

    /**
     * Creates a new instance of TutorialManagementDialog
     * 
     * @param owner the owner
     */
    public TutorialManagementDialog(javax.swing.JFrame owner) {
        super(owner);
        this.owner = owner;
        // Four icon sizes let the platform pick the best fit for the title bar and task switcher.
        ArrayList iconList = new ArrayList(4);
        iconList.add(
                new javax.swing.ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-16px.png")).getImage());
        iconList.add(
                new javax.swing.ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-24px.png")).getImage());
        iconList.add(
                new javax.swing.ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-32px.png")).getImage());
        iconList.add(
                new javax.swing.ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-64px.png")).getImage());
        this.setIconImages(iconList);

        // create Button
        btnSave = this.createToolBarButton("Save.png");
        btnSave.setToolTipText(TutorialManagementDialogTxt.getSaveBtnTxt());
        btnUpload = this.createToolBarButton("Up.png");
        btnUpload.setToolTipText(TutorialManagementDialogTxt.getBtnUpload());
        btnNew = this.createToolBarButton("folder_add.png");
        btnNew.setToolTipText(TutorialManagementDialogTxt.getNewBtnTxt());
        // The initial enabled state follows the management state at construction, the same rule
        // the controller's updateSaveButtons applies later.
        if (ConfigManagementServiceTutMngmt.getInstance().getState() == ManagementState.CREATOR) {
            btnSave.setEnabled(true);
            btnUpload.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
            btnUpload.setEnabled(false);
        }

        // add Button to Toolbar
        this.toolBar.add(btnNew);
        this.toolBar.add(btnSave);
        this.toolBar.add(btnUpload);

        // listen events
        EventListenerBus.getInstance().orderListener(this);

        // Save writes only the first course and clears the unsaved flag even when no course is
        // loaded. All listeners read controller, which is assigned in initIndividualPanes, so that
        // must have run before a click.
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {

                // Gets the root course.
                if (!controller.getTreeHandler().getCourseList().isEmpty()) {
                    WorkflowTutorialManagement.saveCourseDataToFile(controller.getTreeHandler().getCourseList().get(0));
                }
                controller.setCourseUnsavedChanges(false);
            }
        });

        // clean up model and create a new empty course, reset the status bar
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // clearAll also forces CREATOR state; the status bar is then blanked with spaces.
                controller.clearAll();
                updateStatus("   ", Color.BLUE);
            }
        });

        btnUpload.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // With no course loaded, Upload does nothing.
                if (!controller.getTreeHandler().getCourseList().isEmpty()) {
                    WorkflowTutorialManagement.uploadData(controller.getTreeHandler().getCourseList().get(0));
                }
            }
        });

        // Position dialog in the center of the screen
        FramePositioningServices.centerFrame(this);
    }

    /**
     * Creates a JButton and sets the focusable property to false
     * 
     * @param iconName the name for the icon
     * @return the button
     */
    protected javax.swing.JButton createToolBarButton(String iconName) {
        javax.swing.JButton button = new javax.swing.JButton();
        // Not focusable, so clicking a toolbar button leaves keyboard focus where it was.
        button.setFocusable(false);
        // Icons resolve against a fixed classpath folder; for example, Save.png becomes
        // /MainProgram/Config/resources/images/Save.png.
        iconName = "/MainProgram/Config/resources/images/" + iconName;
        javax.swing.ImageIcon icon = new javax.swing.ImageIcon(getClass().getResource(iconName));
        button.setIcon(icon);
        return button;
    }

    /**
     * Saves pending course changes and closes the management dialog.
     */
    @Override
    protected void closeDialog() {
        // The base close runs first; in CREATOR state checkIfHasUnsavedChanges then writes pending
        // changes itself.
        super.closeDialog();

        // Save unsaved changes before closing
        if (this.controller.checkIfHasUnsavedChanges()) {
            // Reached only when the check returns true, meaning the flag was already set and that
            // method did not save.
            WorkflowTutorialManagement.saveCourseDataToFile(this.controller.getTreeHandler().getCourseList().get(0));
            this.controller.setCourseUnsavedChanges(false);
        }

        // The management service is told about the close last, after any save.
        TutorialManagementService.getInstance(frame).closeManagementDialog(true);
    }

    /**
     * Handle panel event.
     *
     * @param event the event
     * @param handler the handler
     */
    public void handlePanelEvent(com.weltenia.framework.tools.enums.PanelEvent event,
            AbstractPanelHandler handler) {
        // Empty
    }

    /**
     * Edits the state action.
     */
    protected void editStateAction() {
        // Empty
    }

    /**
     * Reloads the data.
     */
    protected void reloadData() {
        // Empty
    }

    /**
     * Initializes the individual panes.
     *
     * @param contentPane the content pane
     */
    protected void initIndividualPanes(JPanel contentPane) {
        // The right side is a scroll pane with a zero-width border around an empty panel; the left
        // side starts as an empty panel.
        JPanel rightPanel = new JPanel();
        javax.swing.JScrollPane rscrollPane = new javax.swing.JScrollPane(rightPanel);
        rscrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        rscrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        rscrollPane.setBorder(new LineBorder(Color.BLACK, 0));

        this.splitMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        this.splitMain.setLeftComponent(new JPanel());
        this.splitMain.setRightComponent(rscrollPane);
        // Weight 0.5 shares extra width equally between both sides.
        this.splitMain.setResizeWeight(0.5);

        // The dialog is passed as both frame and owner, and the controller casts each back to
        // TutorialManagementDialog for its buttons and visibility.
        this.controller = new TutorialManagementController(this,
                                                           this,
                                                           MainProgram.Config.view.TopLevelViewType.COMMON,
                                                           1);
        // Order here: the split pane is handed over, the controller is built, view 0 is shown, and
        // only then is the split pane added to the content pane.
        this.controller.setSplitPane(this.splitMain);
        this.controller.build();
        this.controller.showView(0);
        contentPane.add(this.splitMain, BorderLayout.CENTER);
    }

    /**
     * Gets the dialog title.
     *
     * @return the dialog title
     */
    protected String getDialogTitle() {
        return TutorialManagementDialogTxt.getTitleName();
    }

    /**
     * Gets the dialog size.
     *
     * @return the dialog size
     */
    protected Dimension getDialogSize() {
        return new Dimension(1000, 700);
    }

    /**
     * The constructor registers this on the shared EventListenerBus. Work moves onto the Swing
     * event thread because visibility and tree changes belong there. Only RECORDING_FINISHED while
     * the management service is active is handled: the parent panel reloads, the recorded
     * MacroFile replaces its tree entry, and the dialog hidden by the controller's CREATE_OBJECT
     * handling reappears.
     */
    public void receiveDataRequest(final DataRequest dataRequest) {
       
        EventQueueCallerService.executeInEDT(new Runnable() {
            @Override
            public void run() {
                if (dataRequest instanceof WelteNiaDataHandlingRequest) {
                    WelteNiaDataHandlingRequest req = (WelteNiaDataHandlingRequest) dataRequest;
                    if (req.getWelteniaDataHandlingType().equals(WelteNiaDataHandlingType.RECORDING_FINISHED)) {
                        if (TutorialManagementService.getInstance(owner).isActive()) {

                            controller.loadParentData(req.getCurrentObject());
                            controller.getTreeHandler().replaceMacroFile(req.getCurrentObject());
                            setVisible(true);
                        }
                    }
                }
            }
        });

    }

    /**
     * Gets the controller.
     *
     * @return the controller
     */
    public TutorialManagementController getController() {
        // Null until initIndividualPanes runs.
        return this.controller;
    }

    /**
     * Sets the controller.
     *
     * @param controller the new controller
     */
    public void setController(TutorialManagementController controller) {
        // The button listeners and closeDialog read this field on every use, so a replacement
        // takes effect immediately.
        this.controller = controller;
    }

    /**
     * Shows a message in the status bar.
     * @param message the message
     * @param color the text color
     */
    public void updateStatus(String message, Color color) {
        // btnNew passes three spaces to blank the message.
        statusBar.setText(message);
        statusBar.setForeground(color);
    }
}
