package com.weltenia.framework.panel.handler;

import com.jgoodies.jsdl.basics.MessagePanes;
import com.jgoodies.jsdl.component.util.TextComponentUtils;
import com.jgoodies.jsdl.core.CommandValue;
import com.weltenia.framework.dialog.layout.ButtonList;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.jgoodies.EditingStateBuilder;
import com.weltenia.framework.listener.SoundnessListenerInterface;
import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.object.BussinesObjectDesignerInterface;
import com.weltenia.framework.object.VerifyObjectStatesSupplier;
import com.weltenia.framework.panel.tree.CommonTreePanelHandler;
import com.weltenia.framework.recourses.Text;
import com.weltenia.framework.service.MainService;
import com.weltenia.framework.tools.Log;
import com.weltenia.framework.tools.enums.DataType;
import com.weltenia.framework.tools.enums.OperationFlag;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This Handeler doesn't work with any FormsPropertyPanelHandler, but only with the subclass of it
 * All this subclasses of PropertyHandler, shouldn't have additionaly PropertyButtons, because the ButtonControllerPanel
 * is here for the managment of all buttons.
 * The place where the component will be allocated, should not work with this ButtonController,
 * because only one component can do this controll job for more than one component on one object.
 * So it's the concept, to build one ButtonControllerPanel on one panel (on a panel, where a user can modifed the Object
 * This element of all buttons take/work on one BusinessObject
 *
 */
public class EditPropertyPanelHandler extends SpecialAbstractPanelHandler implements SoundnessListenerInterface {

    protected ActionListener addAcListener;
    protected ActionListener removeAcListener;

    /**
     * Standard Buttonleiste (Bearbeiten, speichern,abbreschen)
     **/
    public static final int BTN_STANDARD = 0;

    /**
     * nur einen bearbeiten Button
     **/
    public static final int EDIT_ONLY = 1;

    /**
     * kein  Bearbeiten, speichern,abbrechen oder Zustadswechsel Button kommt
     */
    public static final int NO_BTN = 2;

    /**
     * Buttons: Bsearbeiten + Loeschen sind aktiv, hinzufuegen und speichern nicht
     */
    public static final int EDIT_DELETE = 3;

    /**
     * Buttons: Bsearbeiten + Loeschen  + hinzufuegen sind aktiv,  speichern nicht
     */
    public static final int NEW_DELETE = 4;


    /**
     * containing the mode of button-layouting
     */
    private int btnMode;
    /**
     * the current object-creator for every Dateninsert behaviour
     */
    protected BussinesObjectDesignerInterface currentObjCreator;
    /**
     * border of the built panel
     */
    protected Border border;
    /**
     * Classname of addable eleements
     */
    protected String className;
    /**
     * plausibilty-Handler, is taking over the business of tracking all events and connecting it with enabling and disabling, of the save-btn.
     */
    protected FormsPropertyPanelHandler propPanelHandler;
    /**
     * context for the user rights access
     ***/
    protected int kontext = -1;
    /**
     * the btnPanel. that the user can make some actions with this.
     */
    protected ButtonList editPatternList;
    /**
     * title of the Section in the header of the layout
     */
    protected String title = null;
    /**
     * Marks wheter a state change is possible
     */
    protected boolean bChangeState;

    /**
     * Qualitaetsbezeichnung des Panels
     */
    protected String lableQuali;

    /**
     * wird es gessetzt, wenn sich Property Data innerhalb einer Transaction-Sequenz geaendert haben
     */
    protected boolean bPropDataChanged;
    /**
     * falls gesetzt, erfolgt ein Aufruf, nachdem die Daten dieses Nodes veraendert wurden
     */
    protected CommonTreePanelHandler parentTreeHandler;
    /**
     * falls gesetzt, erfolgt ein Aufruf, nachdem die Daten dieses Nodes veraendert wurden
     */
    protected DefaultMutableTreeNode parentNode;
    /**
     * Bus zur Weiterleitung von Aufforderungen , z.B. zur Aktualisierung der Daten
     */
    protected EventListenerBus evtListenerBus = null;
    /**
     * a button-array, that comes from the outside (an different handler, that is managed the property-component)
     * is sticked on the buttonPanel of this component.
     */
    protected List<AbstractButton> specialBtnList;
    protected List<AbstractButton> additionBtnList;


    // -------------------- C o n s t r u c t o r ---------------

    /**
     * ---- C o n s t r u c t o r ------
     *
     * @param propPanelHandler das Objekt, von welcher die Daten zum Anzeigen geliefert werden
     * @param creator          erzeugt und loescht die Objekte
     */
    public EditPropertyPanelHandler(FormsPropertyPanelHandler propPanelHandler,
                                    BussinesObjectDesignerInterface creator) {
        createActionListener();
        initialize(propPanelHandler);
        this.currentObjCreator = creator;
    }

    protected void initialize(FormsPropertyPanelHandler propPanelHandler) {
        btnMode = BTN_STANDARD;
        currentObjCreator = null;
        lableQuali = null;
        bChangeState = false;
        specialBtnList = null;
        this.propPanelHandler = propPanelHandler;

        this.propPanelHandler.setSoundnessListener(this);

        name = propPanelHandler.getName();
        Log.getLogger().info("create PropertyHandler " + name + " " + propPanelHandler.getClass().getSimpleName());
        // Verbindung zwischen Owner und PanelHandler
        owner = propPanelHandler.getOwner();
        propPanelHandler.setOwner(this);
    }

    protected void changeToStateRead() {
        owner.changeDataFinished(this);
        editPatternList.changeStateToRead();
        propPanelHandler.makeSeparateEditActions(false);
    }

    /**
     * pr&uuml;ft, ob die ben&ouml;tigten Variablen bereits initialisiert sind
     * und erstellt das Fenster (panel).
     *
     * @return true bei Erfolg, sonst false.
     */
    @Override
    public boolean buildPanel() {
        try {
            // 1. check if owner  already initialized
            if (owner == null) {
                Log.getLogger().severe("build panel: error : Owner = null");
                return false;
            }

            editmode = false;
            focusIndex = owner.getNextFocus();

            // 2. check if PropertyHandler already initialized
            if (propPanelHandler == null) {
                MainService.getLogger().severe("build panel: error : PanelHandler = null");
                return false;
            }

            EditingStateBuilder builder = new EditingStateBuilder();
            builder.setTitle(title);
            builder.createQualityLabel(lableQuali);

            if (title == null || title.isEmpty()) {
                builder.setTitleLabel(null);
            }

            List<AbstractButton> list = createBtnList();

            if (list.size() > 0) {
                builder.setListBar(list);
            }
            if (specialBtnList != null) {
                builder.setListExtras(specialBtnList);
            }

            builder.setBorder(border);
            propPanelHandler.buildPanel();
            builder.setListView(propPanelHandler.getPanel());

            panel = builder.getPanel();
            return true;
        } catch (Exception e) {
            MainService.getLogger().severe("build panel: error " + e.getMessage());
            return false;
        }
    }

    /**
     * if the panel is at the transaction-state to edit elements,
     * a save action should be allowed to stop this section
     */
    protected void enableSaveAction() {
        propPanelHandler.makeSeparateEditActions(true);
        return;
    }

    /**
     * builds the actionListener that be at the end on the buttons
     */
    protected boolean createActionListener() {
        try {
            addAcListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    addAction(null);
                }
            };

            removeAcListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    removeAction(e);
                }
            };
            return true;
        } catch (Exception e) {
            MainService.getLogger().severe("create ActionListener: error " + e.getMessage());
            return false;
        }
    }


    protected List<AbstractButton> createBtnList() {

        editPatternList = new ButtonList(bChangeState);

        editPatternList.getBtnNewElement().addActionListener(getAddAcListener());

        ActionListener performEditActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editAction();
            }
        };
        editPatternList.getBtnEdit().addActionListener(performEditActionListener);

        ActionListener performSaveActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                executeSaveData(e);
            }
        };
        editPatternList.getBtnSave().addActionListener(performSaveActionListener);

        ActionListener performCancelActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelEditPropertyData();
            }
        };
        editPatternList.getBtnCancel().addActionListener(performCancelActionListener);

        // entfernen Button
        editPatternList.getBtnRemove().addActionListener(getRemoveAcListener());

        if (bChangeState) {
            ActionListener performZustandsWechselActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    executeChangeStateAction(e);
                }
            };
            editPatternList.getBtnStateChange().addActionListener(performZustandsWechselActionListener);
        }
        List<AbstractButton> list = editPatternList.createBtnList(btnMode);

        if (additionBtnList != null) {
            for (AbstractButton btn : additionBtnList) {
                list.add(btn);
            }
        }

        return list;
    }

    protected boolean executeChangeStateAction(EventObject e) {

        boolean ok = VerifyObjectStatesSupplier.changeState
                (e, (BusinessObject) getAllocatedObject(), kontext);

        if (ok) {
            loadParentData(getAllocatedObject());
        }
        return ok;
    }

    @Override
    public void clean() {
        propPanelHandler.clean();

        editPatternList.disableEditRemove();
    }

    @Override
    public void makeSeparateEditActions(boolean editmode) {
        this.editmode = editmode;
        propPanelHandler.makeSeparateEditActions(false);
    }

    /**
     * resets the detail-data
     */
    protected void cancelEditPropertyData() {
        if (propPanelHandler == null) {
            return;
        }

        propPanelHandler.cancelChanges();
        BusinessObjectInterface obj = propPanelHandler.getAllocatedObject();

        if (obj != null) {
            if (editPatternList.isStateUpdate()) {
                propPanelHandler.loadParentData(obj);
            } else if (obj.getOperationFlag().equals(OperationFlag.INSERT_OP)) {
                propPanelHandler.clean();
            }
        } else {
            propPanelHandler.clean();
        }
        changeToStateRead();
    }

    /**
     * wird der gesetzt, wenn Datenaenderungen auf Property-Ebene gemacht wurden
     *
     * @param panel Panel, an dem sich die Aenderung ereignete
     */
    @Override
    public void changedData(PanelHandlerInterface panel) {

    }

    /**
     * allows to edit the gevin-values by the user, if needed
     */
    protected void editAction() {
        // ---- aktivieren ---

        propPanelHandler.makeSeparateEditActions(true);
        editPatternList.performEditAction();
        owner.changedData(this);
        enableSaveAction();
    }

    /**
     * legt ueber den Creator ein neues Objekt an oder schaltet
     * die Buttonleiste in den Einfuege-Modus
     *
     * @param evt ActionEvent
     */
    @Override
    public BusinessObjectInterface addAction(ActionEvent evt) {
        if (currentObjCreator != null) {
            return currentObjCreator.createCurrentObject(null, className);
        } else {
            editPatternList.performAddAction();
            enableSaveAction();
            owner.changedData(this);
            return null;
        }
    } // addAction

    /**
     * speichern der Daten
     *
     * @param evt EventObject
     *
     * @return true bei Erfolg
     */
    protected boolean executeSaveData(EventObject evt) {
        if (propPanelHandler == null) {
            return false;
        }
        int mandatory = propPanelHandler.mandatoryDataValid(evt);

        if (mandatory > 0) {
            return false;
        }

        boolean ok = true;

        try {

            if (owner != null) {
                owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            ok = propPanelHandler.allocateAndSaveChanges(evt);

            changeToStateRead();
            // ----------- hat der Tree-Handler entsprechende Currents, wird die Aktualisierung dort konkret gemacht. ------------
            if ((parentTreeHandler != null) && (propPanelHandler.getAllocatedObject() != null)) {
                parentTreeHandler.reloadNode(parentNode);
            }

            if (evtListenerBus != null) {
                if (propPanelHandler.getAllocatedObject() != null) {
                    evtListenerBus.sendDataRequest(new DataRequest(DataType.CHANGE_INFO, getAllocatedObject()));
                }
            }
        } finally {
            if (owner != null) {
                owner.setCursor(Cursor.getDefaultCursor());
            }
        }

        return ok;
    }


    // -------------------- A b s t r a c t  M e t h o d e n --------------------------------------------------------------------

    /**
     * Gibt,  falls vorhanden,   Daten weg, um noch im Listener Modus konkret stoppen zu ktoennen
     */
    @Override
    public void stopCellEditing() {
        TextComponentUtils.commitImmediately();
    }

    /**
     * removes a businessobject from the outside
     *
     * @param evt ActionEvent
     *
     * @return false, falls kein Objekt zugeordnet ist
     */
    @Override
    public boolean removeAction(ActionEvent evt) {

        if (getAllocatedObject() == null) {
            return false;
        }

        if (currentObjCreator != null) {
            return currentObjCreator.deleteCurrentObject(evt, getAllocatedObject());
        } else {
            return true;
        }
    }

    /**
     * markiert, dass sich Property-Daten geaendert haben
     */
    @Override
    public void setDataChanged() {
        bPropDataChanged = true;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadParentData(BusinessObjectInterface parent) {
        stopEdit(null);

        propPanelHandler.loadParentData(parent);
        if (!parent.hasEditRights()) {
            editPatternList.disableEditRemove();
        } else if (parent.isEditable()) {
            editPatternList.enableEditRemove(parent);
        } else {
            editPatternList.disableEditRemove();
        }
        setChangeState();
    }

    protected void setChangeState() {
        if (bChangeState && propPanelHandler != null) {

            BusinessObject object = (BusinessObject) propPanelHandler.getAllocatedObject();

            if (object != null
                    && VerifyObjectStatesSupplier.hasChangeStateRights(object, kontext)
                    && VerifyObjectStatesSupplier.stateTransitionPermitted(object, kontext)) {
                editPatternList.getBtnStateChange().setVisible(true);
                editPatternList.getBtnStateChange().setEnabled(true);
                editPatternList.setTextChangeState(VerifyObjectStatesSupplier.getChangeStateText(object));
                editPatternList.setTooltipChangeState(null);
            } else if (object != null) {
                editPatternList.getBtnStateChange().setVisible(true);
                editPatternList.getBtnStateChange().setEnabled(false);
                editPatternList.setTextChangeState(VerifyObjectStatesSupplier.getChangeStateText(object));
                editPatternList.setTooltipChangeState(VerifyObjectStatesSupplier.getToolTipChangeState(object, kontext));
            } else {
                editPatternList.setTextChangeState("n");
                editPatternList.getBtnStateChange().setVisible(false);
            }
        }
    }

    @Override
    public BusinessObjectInterface getAllocatedObject() {
        return propPanelHandler.getAllocatedObject();
    }

    // -------------------- S p e c i a l - M e t h o d e n --------------------


    @Override
    public void processBusinessObjectSoundness(BusinessObjectInterface bo, boolean mandatoryDataOk, String beschreibung) {

        if (editPatternList.isStateRead()) {
            return;
        }

        if (mandatoryDataOk) {
            editPatternList.enableBtnSave();
        } else {
            editPatternList.disableBtnSave(beschreibung);
        }
    }

    @Override
    public void allocateObject(BusinessObjectInterface obj) {
        propPanelHandler.allocateObject(obj);
    }

    // -------------------- s o n n s t i g e   M e t h o d e n ---------------

    /**
     * Gibt die Identification fuer den Focus zurueck
     *
     * @return int Identification
     */
    @Override
    public int getFocusIdentification() {
        return focusIndex;
    }

    @Override
    public BusinessObjectInterface getSelectedObject() {
        return getAllocatedObject();
    }

    @Override
    public void cancelChanges() {
        propPanelHandler.cancelChanges();
    }

    @Override
    public void stopEdit(EventObject evt) {

        if (editPatternList.isStateRead()) {
            return;
        }

        boolean saveData = askForSaveOrCancel(evt);

        if (saveData) {
            int mandatory = propPanelHandler.mandatoryDataValid(evt);
            if (mandatory > 0) {
                cancelEditPropertyData();
                return;
            }

            boolean ok = executeSaveData(evt);

            if (!ok) {
                changeToStateRead();
            }

            return;
        }
        cancelEditPropertyData();
    }

    @Override
    public void setParentData(CommonTreePanelHandler treeHandler, DefaultMutableTreeNode parentNode) {
        parentTreeHandler = treeHandler;
        this.parentNode = parentNode;
    }

    @Override
    public void refreshLoadedContents() {

    }

    @Override
    public void refreshPropertyValues() {
        if (propPanelHandler != null) {
            propPanelHandler.refreshPropertyValues();
        }
    }

    @Override
    public void allocateDataListenerBus(EventListenerBus bus) {
        evtListenerBus = bus;
    }

    public static final boolean askForSaveOrCancel(EventObject evt) {
        Object result = MessagePanes.getCurrent().showConfirmation(
                null,
                Text.getSaveTxt(),
                Text.getSaveRequestTxt(),
                null,
                new Object[]{CommandValue.SAVE, CommandValue.CANCEL},
                null);
        if (result == CommandValue.SAVE) {
            return true;
        } else {
            return false;
        }
    }

    public ActionListener getAddAcListener() {
        return addAcListener;
    }

    public void setBtnMode(int wert) {
        btnMode = wert;
        return;
    }

    public ActionListener getRemoveAcListener() {
        return removeAcListener;
    }
}
