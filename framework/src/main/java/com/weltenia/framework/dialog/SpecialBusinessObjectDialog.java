/*
 * Base window for editing business data. The constructor builds a File menu, an optional save/undo
 * toolbar, a status bar and the content layout, then disables and hides the owner frame until
 * closeDialog() restores it. Panels report edits through changedData() and changeDataFinished(),
 * which maintain panelList and bChanged. saveChanges(), cancelChanges() and closeDialog() read
 * that state, ask the user and call the subclass hooks isChangesCorrect() and reloadData().
 * bSaveCancel decides whether save and cancel controls exist at all.
 */
package com.weltenia.framework.dialog;

import com.weltenia.framework.dialog.layout.Style;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.handler.PanelHandlerInterface;
import com.weltenia.framework.recourses.Text;
import com.weltenia.framework.service.MainService;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * Special Specific Dialog class for data saving and checking
 *
 */
public abstract class SpecialBusinessObjectDialog extends JFrame implements PanelOwner {

    /**
     * The owner window, not this one. It is hidden and disabled while this dialog is open and
     * restored by closeDialog(); it may be null.
     */
    protected JFrame frame = null;

    protected JLabel statusBar;
    protected JToolBar toolBar;
    protected JButton btnSave;
    protected JButton btnCancel;
    protected boolean bChanged = false;
    protected boolean bEditState = false;
    protected ActionListener saveActionListener;
    protected JMenuBar menuBar;
    protected JMenu menuFile;
    protected JMenuItem menuItemClose;
    protected JMenuItem menuItemSave;
    protected JMenuItem menuItemCancel;
    /**
     * Fixed at construction. When false, no Save or Cancel menu items or toolbar buttons are
     * built, and those fields stay null.
     */
    protected boolean bSaveCancel;
    protected static boolean bDefaultSaveCancel = true;
    /**
     * Handlers with unfinished edits, each listed at most once.
     */
    protected ArrayList<PanelHandlerInterface> panelList;

    /**
     * Constructor
     *
     * @param owner
     */
    public SpecialBusinessObjectDialog(JFrame owner) {
        // Window events must be enabled for processWindowEvent() to see the closing event.
        // Initialization runs here inside the constructor, so subclass overrides such as
        // getDialogTitle() execute before the subclass's own constructor body and field
        // initializers.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        frame = owner;
        panelList = new ArrayList<PanelHandlerInterface>();
        this.bSaveCancel = bDefaultSaveCancel;
        doFinalInitialization();
    }

    /**
     * Constructor
     *
     * @param owner
     * @param bJbInit
     */
    public SpecialBusinessObjectDialog(JFrame owner, boolean bJbInit, boolean bSaveCancel) {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        frame = owner;
        panelList = new ArrayList<PanelHandlerInterface>();
        this.bSaveCancel = bSaveCancel;
        if (bJbInit) {
            doFinalInitialization();
        }
    }

    /**
     * Create the Menu
     */
    protected void createMenu() {

        // Save and Cancel get real accelerators, Ctrl-S and Ctrl-Q, whereas the Alt F4 after Close
        // is label text only. Close is always the last File item.
        try {
            menuFile = new JMenu();
            menuFile.setText(Text.getFileTxt());
            menuItemClose = new JMenuItem();
            menuItemClose.setText(Text.getCloseTxt() + "          Alt F4");
            menuItemClose.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closeDialog();
                }
            });

            menuBar = new JMenuBar();
            setJMenuBar(menuBar);

            menuBar.add(menuFile);

            if (bSaveCancel) {
                menuItemSave = new JMenuItem();
                menuItemSave.setText(Text.getSaveTxt());
                menuItemSave.setAccelerator(KeyStroke.getKeyStroke("ctrl S"));
                menuItemSave.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        saveChanges(false);
                    }
                });

                menuItemCancel = new JMenuItem();
                menuItemCancel.setText(Text.getCancelTxt());
                menuItemCancel.setAccelerator(KeyStroke.getKeyStroke("ctrl Q"));
                menuItemCancel.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        cancelChanges();
                    }
                });

                menuFile.add(menuItemSave);
                menuFile.add(menuItemCancel);
            }
            menuFile.add(menuItemClose);
        } catch (Exception e) {
            MainService.getLogger().severe("creating menu: Error " + e.getMessage());
        }
    }

    /**
     * Create ToolBarButton
     *
     * @param iconName
     * @return
     */
    protected JButton createToolBarButton(String iconName) {
        // The button is not focusable, so clicking it does not take keyboard focus away from the
        // component being edited.
        JButton btn = new JButton();
        btn.setFocusable(false);
        btn.setIcon(Style.getInstance().getIcon(iconName));
        return btn;

    }

    /**
     * Create all ToolBars
     */
    protected void createToolBar() {
        try {
            toolBar = new JToolBar();
            toolBar.setFloatable(false);
            toolBar.setRollover(true);
            // Without bSaveCancel, only what createExtraBtn() adds appears; that hook always runs
            // after the save and undo buttons.
            if (bSaveCancel) {
                btnSave = createToolBarButton("save.png");
                btnCancel = createToolBarButton("undo.png");
                ActionListener listener = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        saveChanges(false);
                    }
                };
                btnSave.addActionListener(listener);
                btnCancel.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelChanges();
                    }
                });

                Style.getInstance().setDefaultIconBtn(btnSave);
                btnSave.setToolTipText("save changes");

                Style.getInstance().setDefaultIconBtn(btnCancel);
                btnCancel.setToolTipText("cancel changes");

                toolBar.add(btnSave, null);
                toolBar.add(btnCancel);
            }
            createExtraBtn();
        } catch (Exception e) {
            MainService.getLogger().severe("creating toolbar: Error " + e.getMessage());
        }
    }

    /**
     * Return the Dialog Size
     *
     * @return Dimension
     */
    protected Dimension getDialogSize() {
        return new Dimension(1280, 1024);
    }

    /**
     * Return the Size of the Form without the Menu and the Status Indicator
     *
     * @return Dimenson
     */
    protected Dimension getAreaInsideDialogSize() {
        return new Dimension(700, 300);
    }

    /**
     * Return the Dialog Title
     *
     * @return String
     */
    protected abstract String getDialogTitle();

    /**
     * Create a Statusbar
     */
    protected void initProcessBar() {
        // The label is also stored in the static MainService.statusBar, so the most recently
        // initialized dialog owns that shared reference until closeDialog() clears it.
        statusBar = new JLabel();
        MainService.statusBar = statusBar;
        statusBar.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setStateBarInformation(" ");
    }

    /**
     * Set the EditState
     *
     * @param bEdit
     */
    protected void setEditState(boolean bEdit) {
        // editStateAction() lets subclasses react to the mode change. Toolbar buttons may be null,
        // but with bSaveCancel true the menu items must exist, so createMenu() has to have run.
        bEditState = bEdit;
        if (bEdit) {
            setTitle(getDialogTitle());
        } else {
            setTitle(getDialogTitle() + "          " + "Read mode");

        }
        if (bSaveCancel) {
            if (btnSave != null && btnCancel != null) {
                btnSave.setEnabled(bEdit);
                btnCancel.setEnabled(bEdit);
            }
            menuItemSave.setEnabled(bEdit);
            menuItemCancel.setEnabled(bEdit);
        }
        editStateAction();
        if (bEdit) {
            setStateBarInformation(" edit mode");
        }
    }

    /**
     * Do the final Initialistation
     */
    public final void doFinalInitialization() {
        // If initialization() throws, the error is logged and swallowed: the object still exists
        // and the owner stays visible and enabled. The owner is hidden only after success, and
        // this window itself is not shown here.
        try {
            initialization();
            if (frame != null) {
                frame.setEnabled(false);
                frame.setVisible(false);
            }
        } catch (Exception e) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            MainService.getLogger().severe("open dialog: error " + e.getMessage());
        }
    }

    /**
     * Save all Data
     *
     * @param bExit
     */
    protected void saveChanges(boolean bExit) {
        // Nothing happens without pending changes. A normal save (bExit false) must pass
        // isChangesCorrect(), then shows the success text, reloads and clears the change tracking.
        // On exit (bExit true, coming from closeDialog(), which has already validated) the user is
        // asked instead. The answer only decides whether the success text appears, and the method
        // returns without reloading or resetting.
        if (!dataChanged()) {
            return;
        }
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        if (!bExit) {
            if (!isChangesCorrect()) {
                setCursor(Cursor.getDefaultCursor());
                return;
            }
        }
        int ret = 0;
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            int doIt = -1;
            if (bExit) {
                // YES_NO_OPTION answers with YES_OPTION, which has the same value as the OK_OPTION
                // tested below.
                doIt = JOptionPane.showConfirmDialog(this, Text.getSaveRequestTxt(), "", JOptionPane.YES_NO_OPTION);
            }
            if ((!bExit) || (bExit && doIt == JOptionPane.OK_OPTION)) {
                if (ret == 0) {
                    setStateBarInformation("data successfull saved");
                    MainService.setDataChanged(true);
                }
            }

        } catch (Exception e) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            MainService.getLogger().severe("saving data: error " + e.getMessage());
        }
        if (bExit) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        reloadData();
        setUnchangeData();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (ret != 0) {
            MainService.getLogger().severe("save data error");
        }
    }

    /**
     * Check if Dialog contains unsaved Data
     *
     * @return boolean
     */
    protected boolean dataChanged() {
        // Only bChanged counts here; panelList is not consulted.
        return bChanged;
    }

    // abstract methods

    /**
     * Initialisize all Sub-Panes of this Dialog
     *
     * @param pnlContent
     */
    protected abstract void initIndividualPanes(JPanel pnlContent);

    /**
     * EditState Action is invoked when the EditState of this Dialog changed
     */
    protected abstract void editStateAction();

    /**
     * This Method cancel all changes
     */
    protected void cancelChanges() {
        // Any answer but Yes, including dismissing the prompt, returns at once and keeps the
        // changes. On Yes the data is reloaded and tracking is reset. The " data changed" text
        // appears after a confirmed cancel and also after a logged failure.
        try {
            int reuquest = JOptionPane.showConfirmDialog(this, "do you want to cancel the changes?", "", JOptionPane.YES_NO_OPTION);
            if (reuquest != JOptionPane.OK_OPTION) {
                return;
            }

            reloadData();
            setUnchangeData();
        } catch (Exception ex) {
            MainService.getLogger().severe("cancel changes: error " + ex.getMessage());
        }
        setStateBarInformation(" data changed");
    }

    /**
     * Refresh all data
     */
    protected abstract void reloadData();

    /**
     * Check if all Changes are correct
     *
     * @return boolean
     */
    protected boolean isChangesCorrect() {
        // A false result stops a normal save and keeps closeDialog() from closing while changes
        // are pending.
        return true;
    }

    /**
     * This Method can be user to create any more needed Buttons
     */
    protected void createExtraBtn() {
    }

    /**
     * Return if a ToolBar is created
     *
     * @return boolean
     */
    public boolean isToolBarCreated() {
        // Checked before createToolBar() and again in initPanes(); returning false leaves toolBar
        // null.
        return true;
    }

    /**
     * This Method initializes all Panes of this Dialog
     */
    protected void initPanes() {
        try {
            // The cast needs the content pane to be a JPanel, as Swing's default one is. The
            // toolbar and status bar take NORTH and SOUTH before initIndividualPanes() runs, so
            // the subclass receives a BorderLayout with those edges already used. Failures are
            // logged, not rethrown, so initialization carries on.
            JPanel pnlContent = (JPanel) getContentPane();
            pnlContent.setSize(getAreaInsideDialogSize());
            pnlContent.setLayout(new BorderLayout());
            if (isToolBarCreated() && toolBar != null) {
                pnlContent.add(toolBar, BorderLayout.NORTH);
            }
            pnlContent.add(statusBar, BorderLayout.SOUTH);

            // initialize the other operating area ( between menubar an statusbar)
            initIndividualPanes(pnlContent);
        } catch (Exception e) {

            MainService.getLogger().severe("initializing panes: error " + e.getMessage());
             e.printStackTrace();
        }
    }

    /**
     * Closes the dialog when the window is closing
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // The closing event is consumed here and never reaches JFrame, so the window closes only
        // through closeDialog(), which refuses while pending changes fail isChangesCorrect(). All
        // other window events get normal handling.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            closeDialog();
            return;
        }
        super.processWindowEvent(e);
        switch (e.getID()) {
            default:
                return;
        }
    }

    /**
     * All more Initialistation can be use in this Method
     */
    protected void initialization() throws Exception {
        // initProcessBar() and createToolBar() must run before initPanes(), which places both
        // bars. DO_NOTHING_ON_CLOSE keeps Swing from hiding the frame by itself.
        // BusinessObjectDialog replaces this whole sequence with its own.
        try {
            // initialise the dialog
            setTitle(getDialogTitle());
            setSize(getDialogSize());
            initProcessBar();
            createMenu();
            if (isToolBarCreated()) {
                createToolBar();
            }

            // initialize the subpanels
            initPanes();
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        } catch (Exception e) {
            MainService.getLogger().severe("initializing window: error " + e.getMessage());
            throw e;
        }
    }

    /**
     * @see PanelOwner
     */
    public void changedData(PanelHandlerInterface panelHdl) {
        // A null handler still marks the dialog as changed but is not stored. A second report
        // before changeDataFinished() only prints a diagnostic.
        bChanged = true;
        if (!panelList.contains(panelHdl)) {
            if (panelHdl != null) {
                panelList.add(panelHdl);
            }
        } else {
            System.out.println("handle too many setDataChanged " + panelHdl.getName() + "   " + panelHdl.getClass().getSimpleName());
        }

    }

    @Override
    public void changeDataFinished(PanelHandlerInterface panelHandler) {
        // The flag clears only when the last pending handler finishes. With [A, B], finishing A
        // leaves [B] and bChanged true; finishing B empties the list and sets bChanged to false.
        // Unlisted handlers are ignored.
        if (panelList.contains(panelHandler)) {
            panelList.remove(panelHandler);
            if (panelList.isEmpty()) {
                bChanged = false;
            }
        }

    }

    public void setUnchangeData() {
        bChanged = false;
        panelList.clear();
    }

    /**
     * Return if the Dialog and Editable
     *
     * @return boolean
     */
    public boolean isEditState() {
        return bEditState;
    }

    public static boolean isDefaultSaveCancel() {
        return bDefaultSaveCancel;
    }

    /**
     * Read only by the one-argument constructor, so a change affects only dialogs created
     * afterwards.
     */
    public static void setDefaultSaveCancel(boolean bDefaultSaveCancel) {
        SpecialBusinessObjectDialog.bDefaultSaveCancel = bDefaultSaveCancel;
    }

    /**
     * Set a Information Text into the Statusbar
     *
     * @param information
     */
    public void setStateBarInformation(String information) {
        // These three status methods need the label created by initProcessBar(). The background
        // marks the kind of message: grey for information, yellow for a warning, red for an error.
        statusBar.setBackground(Color.lightGray);
        statusBar.setText(information);
    }

    /**
     * Set a Warning Text into the Statusbar
     *
     * @param warning
     */
    public void showWarning(String warning) {
        statusBar.setBackground(Color.yellow);
        statusBar.setText(warning);
    }

    /**
     * Set a Error Text into the Statusbar
     *
     * @param error
     */
    public void showError(String error) {
        statusBar.setBackground(Color.red);
        statusBar.setText(error);
    }

    /**
     * This Method ends the Dialog
     */
    protected void closeDialog() {
        // Pending changes that fail isChangesCorrect() keep the dialog open. Otherwise
        // saveChanges(true) asks about saving. Whatever the answer, the shared status-bar
        // reference is then cleared, the owner is re-enabled and shown, and this window is
        // disposed.
        if (dataChanged() && !isChangesCorrect()) {
            return;
        }
        saveChanges(true);
        MainService.statusBar = null;

        if (frame != null) {
            frame.setEnabled(true);
            frame.setVisible(true);
        }
        dispose();
    }
}
