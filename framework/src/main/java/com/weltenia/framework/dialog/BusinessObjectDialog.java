/*
 * Adds an Edit menu, keyboard shortcuts and single-handler change tracking to the base dialog.
 * initialization() runs from the base constructor: it creates focusHashMap, builds the status bar,
 * menu and toolbar, and lets initPanes() build the subclass panes. It then installs the
 * content-pane shortcuts and applies the edit state. Menu items and per-panel key bindings both
 * end in the same overridable hooks, such as addAction() and removeAction(), which by default only
 * write to the status bar. Key-triggered add, remove, copy, paste, rename, save and cancel do
 * nothing while bEditState is false.
 */
package com.weltenia.framework.dialog;

import com.weltenia.framework.dialog.layout.MemoryFocus;
import com.weltenia.framework.dialog.layout.StateBarInformation;
import com.weltenia.framework.dialog.layout.Style;
import com.weltenia.framework.panel.handler.PanelHandlerInterface;
import com.weltenia.framework.recourses.Text;
import com.weltenia.framework.service.MainService;
import com.weltenia.framework.tools.enums.MenuFlag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Working Dialog class
 *
 */
public abstract class BusinessObjectDialog extends SpecialBusinessObjectDialog {
    /**
     * Maps a focus number to the component whose keys createKeyboardActions() bound; a repeated
     * number replaces the earlier entry. It is null until initialization() creates it.
     */
    protected HashMap<Integer, JComponent> focusHashMap;
    /**
     * Counter for getNextFocus(). initialization() runs inside the superclass constructor, and
     * this initializer executes only after that constructor returns, so the counter starts at 0
     * even if getNextFocus() was called during initialization.
     */
    private int indexFocus = 0;
    protected JMenu jMenu;
    protected JMenuItem menuItemAdd;
    protected JMenuItem menuItemRemove;
    /**
     * The single handler with a pending edit; this class tracks changes through it instead of the
     * base panelList. Null means nothing is being edited.
     */
    protected PanelHandlerInterface panelHandlerInterface;

    public static final int UP = 1;
    public static final int DOWN = 0;

    /**
     * Constructor
     *
     * @param owner
     */
    public BusinessObjectDialog(JFrame owner) {
        super(owner);
        setMinimumSize(Style.dialogMinDim);

    }

    /**
     * Constructor
     *
     * @param owner
     */
    public BusinessObjectDialog(JFrame owner, boolean bJbInit, boolean bStateSave) {
        // With bJbInit false, nothing is built yet and doFinalInitialization() must be called
        // later; the minimum size is set either way.
        super(owner, bJbInit, bStateSave);
        setMinimumSize(Style.dialogMinDim);

    }

    /**
     * Appends an Edit menu to menuBar, so the base createMenu() must have built the bar first; a
     * null bar or a null mFlag throws, and the catch only logs. Add and Remove always appear;
     * MOVE_UP_DOWN adds Move Up and Move Down, and FULL adds those plus Copy and Paste, six items
     * in all. The shortcut texts are labels only and bind no keys.
     */
    protected void createMenu(MenuFlag mFlag) {
        try {

            jMenu = new JMenu();
            jMenu.setText(Text.getEditTxt());
            jMenu.setMnemonic(KeyEvent.VK_O);
            menuBar.add(jMenu);

            menuItemAdd = new JMenuItem();
            jMenu.add(menuItemAdd);
            menuItemAdd.setFocusable(false);
            menuItemAdd.setText(Text.getAddTxt() + "   Ctrl-N");
            menuItemAdd.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addAction();
                }
            });

            menuItemRemove = new JMenuItem();
            jMenu.add(menuItemRemove);
            menuItemRemove.setFocusable(false);
            menuItemRemove.setText(Text.getRemoveTxt() + "   Ctrl-D");
            menuItemRemove.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    removeAction();
                }
            });

            if (mFlag.equals(MenuFlag.COPY_PASTE_ADD_REMOVE) || mFlag.equals(MenuFlag.FULL)) {
                JMenuItem mnuMainCopy = new JMenuItem();
                jMenu.add(mnuMainCopy);
                mnuMainCopy.setFocusable(false);
                mnuMainCopy.setText(Text.getCopyTxt() + "   Alt-C");
                mnuMainCopy.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        copyAction();
                    }
                });

                JMenuItem mnuMainPaste = new JMenuItem();
                jMenu.add(mnuMainPaste);
                mnuMainPaste.setFocusable(false);
                mnuMainPaste.setText(Text.getPasteTxt() + "   Alt-V");
                mnuMainPaste.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        pasteAction();
                    }
                });
            }

            if (mFlag.equals(MenuFlag.MOVE_UP_DOWN) || mFlag.equals(MenuFlag.FULL)) {
                JMenuItem mnuMainMoveUp = new JMenuItem();
                jMenu.add(mnuMainMoveUp);
                mnuMainMoveUp.setFocusable(false);
                mnuMainMoveUp.setText("Move Up" + "   Ctrl-UP");
                mnuMainMoveUp.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        moveUpAction();
                    }
                });

                JMenuItem mnuMainMoveDown = new JMenuItem();
                jMenu.add(mnuMainMoveDown);
                mnuMainMoveDown.setFocusable(false);
                mnuMainMoveDown.setText("Move Down" + "   Ctrl-DOWN");
                mnuMainMoveDown.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        moveDownAction();
                    }
                });
            }
        } catch (Exception e) {
            MainService.getLogger().severe("creating dialog-menu: Error " + e.getMessage());

        }
    }

    /**
     * Registers the save, cancel, edit and exit shortcuts on the content pane
     */
    protected void setShortCuts() {
        // The cast needs the content pane to be a JPanel, as Swing's default one is. These
        // bindings fire with focus anywhere in the dialog, and the number picks the case in
        // SingleAction: 1 saves, 2 cancels, 4 closes.
        JPanel panel = (JPanel) getContentPane();
        panel.registerKeyboardAction(new SingleAction(1), "save", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        panel.registerKeyboardAction(new SingleAction(2), "cancel", KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        panel.registerKeyboardAction(new SingleAction(3), "edit", KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.ALT_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        panel.registerKeyboardAction(new SingleAction(4), "exit", KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * These hooks only report the action in the status bar until a subclass overrides them; both
     * the Edit menu items and the NumerousAction key bindings call them.
     */
    protected void renameAction() {
        setStateBarInformation("rename action");
    }

    protected void removeAction() {
        // If MemoryFocus.getFocIndex() returns 2, the status bar reads "remove action 2".
        setStateBarInformation("remove action " + MemoryFocus.getFocIndex());
    }

    protected void addAction() {
        setStateBarInformation("add action " + MemoryFocus.getFocIndex());
    }

    protected void moveDownAction() {
        setStateBarInformation("move down action");
    }

    protected void moveUpAction() {
        setStateBarInformation("move up action");
    }

    protected void copyAction() {
        setStateBarInformation("copy action");
    }

    protected void pasteAction() {
        setStateBarInformation("paste action ");
    }

    /**
     * @see SpecialBusinessObjectDialog
     */
    @Override
    protected void setEditState(boolean editing) {
        // Replaces the base version and also makes every Edit menu item follow the mode. Toolbar
        // buttons may be null when no toolbar exists. With bSaveCancel true, however, the save and
        // cancel menu items must exist: a null one throws before bEditState is updated, and the
        // catch only logs.
        try {
            if (bSaveCancel) {
                if (btnSave != null && btnCancel != null) {
                    btnSave.setEnabled(editing);
                    btnCancel.setEnabled(editing);
                }
                menuItemSave.setEnabled(editing);
                menuItemCancel.setEnabled(editing);
            }
            bEditState = editing;
            if (editing) {
                setTitle(getDialogTitle());
            } else {
                setTitle(getDialogTitle() + "          " + "Read mode");
            }
            if (jMenu != null) {
                for (int i = 0; i < jMenu.getItemCount(); i++) {
                    jMenu.getItem(i).setEnabled(editing);
                }
            }
            // statusBar is null until initProcessBar() runs; this guard lets the method be called
            // earlier without failing.
            if (editing && statusBar != null) {
                setStateBarInformation(" Edit mode");
            }
        } catch (Exception e) {
            MainService.getLogger().severe("creating dialog: Error " + e.getMessage());
        }
    }

    /**
     * @see SpecialBusinessObjectDialog
     */
    @Override
    protected void initialization() throws Exception {
        // Order matters. The default-value hook runs before anything is built. focusHashMap must
        // exist before initPanes() so that registrations made while the panes are built can be
        // stored. The menu and toolbar must exist before setEditState(hasEditPermission())
        // switches their controls. Exceptions are rethrown to doFinalInitialization(), which logs
        // them.
        try {
            initializeDefaultValues();
            focusHashMap = new HashMap<Integer, JComponent>();
            // initialise the dialog
            setTitle(getDialogTitle());
            setSize(getDialogSize());
            StateBarInformation.frame = this;
            initProcessBar();
            createMenu();
            if (isToolBarCreated()) {
                createToolBar();
            }
            // initialize the subpanels
            initPanes();
            setShortCuts();
            setEditState(hasEditPermission());
        } catch (Exception e) {
            MainService.getLogger().severe("creating window: Error " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * allow to user to edit
     *
     * @return boolean
     */
    protected boolean hasEditPermission() {
        return true;
    }

    /**
     * @see SpecialBusinessObjectDialog
     */
    @Override
    public void changedData(PanelHandlerInterface panelHandler) {
        // The first report makes the handler current, and a repeat from the same handler changes
        // nothing more. A report from another handler first ends the current edit through
        // stopEdit(null) and then makes the new handler current.
        bChanged = true;
        if (panelHandlerInterface == null) {
            panelHandlerInterface = panelHandler;
        } else if (panelHandlerInterface.equals(panelHandler)) {
            // everything is OK, same panel which already set
            return;
        } else {
            // stop the editing from previous
            stopEdit(null);
            panelHandlerInterface = panelHandler;
        }
    }

    @Override
    public void stopEdit(EventObject evt) {
        // Without a current handler there is nothing to stop. Otherwise the event goes to that
        // handler and the tracking is cleared; requestEditStop() does the same.
        if (panelHandlerInterface == null) {
            return;
        }

        panelHandlerInterface.stopEdit(evt);
        bChanged = false;
        panelHandlerInterface = null;
    }

    @Override
    public void requestEditStop(EventObject evt) {
        stopEdit(evt);
    }

    @Override
    public int getNextFocus() {
        // Pre-increment: the first call returns 1, the next 2.
        indexFocus = indexFocus + 1;
        return indexFocus;
    }

    @Override
    public void changeDataFinished(PanelHandlerInterface panelHandler) {
        // Clears the change state only if the finishing handler is the current one or if no
        // handler is current. A finish from any other handler is ignored, so the current edit
        // stays pending.
        if (panelHandlerInterface != null) {
            if (panelHandlerInterface.equals(panelHandler)) {
                //everything is OK, same panel which already set
                panelHandlerInterface = null;
                bChanged = false;
            }
        } else {
            panelHandlerInterface = null;
            bChanged = false;
        }

    }

    /**
     * canceling data changed
     */
    @Override
    public void setUnchangeData() {
        // Drops the current handler without calling its stopEdit(); the base class's panelList is
        // left untouched.
        panelHandlerInterface = null;
        bChanged = false;
    }


    @Override
    public void createKeyboardActions(JComponent panel, int focusNumber) {
        // Registers the component and binds Ctrl-N, Ctrl-D, Ctrl-C, Ctrl-V and Alt-F2 to
        // NumerousAction types 1 to 5 in the component's own maps. With
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT the keys fire only while focus is inside that
        // component, so each panel can reuse the same action names. focusHashMap must already
        // exist.
        focusHashMap.put(focusNumber, panel);
        panel.getActionMap().put("add", new NumerousAction(1, focusNumber));
        panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), "add");

        panel.getActionMap().put("remove", new NumerousAction(2, focusNumber));
        panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK), "remove");

        panel.getActionMap().put("copy", new NumerousAction(3, focusNumber));
        panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), "copy");

        panel.getActionMap().put("paste", new NumerousAction(4, focusNumber));
        panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), "paste");

        panel.getActionMap().put("rename", new NumerousAction(5, focusNumber));
        panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.ALT_MASK), "rename");

    }


    public String getFocusHashMapSize() {
        // For example, "size=3" after three distinct focus numbers have been registered.
        return "size=" + focusHashMap.size();
    }


    /**
     * Handles the dialog-wide shortcuts from setShortCuts(): 1 saves and 2 cancels, both only in
     * edit mode, while 4 closes in any mode.
     */
    class SingleAction extends AbstractAction {

        private final int type;

        public SingleAction(int num) {
            super();
            type = num;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            switch (type) {
                case 1:
                    if (!bEditState) return;
                    saveChanges(false);
                    break;
                case 2:
                    if (!bEditState) return;
                    cancelChanges();
                    break;
                case 4:
                    closeDialog();
                    break;
            }
        }
    }

    /**
     * Per-panel shortcut created by createKeyboardActions(); types 1 to 5 select add, remove,
     * copy, paste or rename, and all are ignored in read mode. focusIndex is only exposed through
     * getFocusIndex().
     */
    protected class NumerousAction extends AbstractAction {
        private final int type;
        private final int focusIndex;

        public NumerousAction(int number, int focusNumber) {
            super();
            type = number;
            focusIndex = focusNumber;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!bEditState) return;

            switch (type) {
                case 1:
                    addAction();
                    break;
                case 2:
                    removeAction();
                    break;
                case 3:
                    copyAction();
                    break;
                case 4:
                    pasteAction();
                    break;
                case 5:
                    renameAction();
                    break;
            }
        }

        public int getFocusIndex() {
            return focusIndex;
        }

    }


    protected void createHelpBtn(String s) {

    }


    /**
     * Empty hook that runs first in initialization(). No UI and no focusHashMap exist yet, and
     * because this runs within the superclass constructor, the subclass's field initializers have
     * not run either.
     */
    protected void initializeDefaultValues() {

    }
}
