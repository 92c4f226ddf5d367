package com.weltenia.framework.panel.handler;

import com.jgoodies.forms.factories.Borders;
import com.weltenia.framework.dialog.layout.Style;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.factory.SpecialFormsFactory;
import com.weltenia.framework.listener.SoundnessListenerInterface;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.tree.CommonTreePanelHandler;
import com.weltenia.framework.tools.enums.DataType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * diese Klasse dient als Hauptklasse für die Behandlung von Objekteigenschaften
 */

public abstract class FormsPropertyPanelHandler extends SpecialAbstractPanelHandler {

    protected int defaultYDim;
    protected int yDimTextArea;
    protected boolean bApplyBtn = true;
    protected boolean bBuildBorder;
    protected boolean bEditOnlyField;
    protected DefaultMutableTreeNode parentNode;

    protected int yDimComboBox;
    protected int maxRows = 5;

    protected boolean isObscure;
    private static Border defaultBorder = null;

    protected SoundnessListenerInterface soundnessListener;
    protected EventListenerBus listenerBus;
    protected CommonTreePanelHandler parentTreeHandler;

    public static String LABEL_SUFFIX = ":";


    /**
     * ---- C o n s t r u c t o r ------
     */
    public FormsPropertyPanelHandler(PanelOwner owner) {
        super("", owner);
        isObscure = true;
    }

    /**
     * ---- C o n s t r u c t o r ------
     */
    public FormsPropertyPanelHandler(String name, PanelOwner owner) {
        super(name, owner);
        isObscure = true;

        if (owner != null) {
            focusIndex = owner.getNextFocus();
        } else {
            focusIndex = -1;
        }
    }

    /**
     * ein Wert, der im Property-Handler verändert wurde, wurde im Benutzerinterface veraendert
     */
    @Override
    public void changedData(PanelHandlerInterface panelHandler) {
        super.changedData(panelHandler);
        if (listenerBus != null) {
            listenerBus.sendDataRequest(new DataRequest(DataType.REFRESH_OBJECT));
        }

    }

    // --------------- Ende Initialisierung -----------------

    /**
     * Aufforderung zum stoppen des Editierens aller CellComponents vor dem eigentlichen Sicherungsvorgang
     *
     * @param evt EventObject
     */
    @Override
    public void stopEdit(EventObject evt) {
        System.out.println("stopEditing ??");
    }

    /**
     * setzt den Listener-Bus zur Weitergabe von Datenanforderungen
     */
    @Override
    public void allocateDataListenerBus(EventListenerBus bus) {
        listenerBus = bus;
    }

    /**
     * Eine Aufforderung zum stoppen der Datenaenderung kommt rein
     */
    @Override
    public void requestEditStop(EventObject evt) {
        if (owner != null) {
            owner.requestEditStop(null);
        }
    }

    /**
     * -----a l l c o a t i o n -----
     * uebernimmt die geaenderten Daten ins zugeordnete Objekt und speichert es
     * ------------------
     */
    public boolean allocateAndSaveChanges(EventObject evt) {
        if (getAllocatedObject() == null) {
            return false;
        }

        allocateChangedData();
        // versuchen, zu Speichern
        boolean ok = false;

        try {
            getAllocatedObject().notifyChanged();
            ok = getAllocatedObject().saveData();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            refreshPropertyValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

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
    protected void initData() {
        bBuildBorder = true;
        yDimComboBox = 30;
        yDimTextArea = 90;
        defaultYDim = 30;
        super.initData();
    }

    /**
     * erstellt ein Area-Panel
     *
     * @return JPanel mit der Textarea
     */
    public JPanel buildAreaPanel(String text, JTextArea area,
                                 String columnFormat,
                                 String rowFormat) {
        return SpecialFormsFactory.buildAreaPanel(text, area, columnFormat, rowFormat, isObscure);
    }

    /**
     * setzen der Daten ins GUI von dem zugeordneten Objekt
     */
    protected abstract void setAttributeValues();

    /***** S o u n d n e s s  gibt an, ob die Properties Daten ok sind oder nicht
     *
     */
    protected final ActionListener checkHealthListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            checkSoundness();
        }
    };

    @Override
    public void refreshPropertyValues() {
        if (getAllocatedObject() != null) {
            setAttributeValues();
        }
    }

    /**
     * prüft die Pflichtfelder; hier ohne Wirkung
     */
    protected void checkSoundness() {
    }

    /**
     * checkt, ob nur gueltige Daten vorliegen
     *
     * @return int 0 = alle Daten sind gültig, groesser 0 = ungueltige Pflichtdaten
     */
    public int mandatoryDataValid(EventObject evt) {
        return 0;
    }

    public static Border getDefaultBorder() {
        if (defaultBorder == null) {
            defaultBorder = Borders.createEmptyBorder("12dlu, 3dlu, 14dlu, 3dlu");
        }
        return defaultBorder;
    }

    @Override
    public void cancelChanges() {

    }

    @Override
    public void refreshLoadedContents() {
        // hier nicht gebraucht
    }

    /**
     * Gibt das selektierte Objekt dieses Panels zurueck
     *
     * @return BusinessObjectInterface
     */
    @Override
    public BusinessObjectInterface getSelectedObject() {
        return getAllocatedObject();
    }

    /**
     * Macht einen DataLink von diesem  Panel auf ein Baumpanel
     *
     * @param treeHandler TreePanelHandler, steht für den Baum
     * @param parentNode  DefaultMutableTreeNode, stellt den konkrten Item dar, der zur Bearbeitung ansteht
     */
    @Override
    public void setParentData(CommonTreePanelHandler treeHandler, DefaultMutableTreeNode parentNode) {
        parentTreeHandler = treeHandler;
        this.parentNode = parentNode;
    }

    /**
     * gibt Buttons weg, falls dies der PanelHandler will
     *
     * @return ArrayList < JButton >, hier null
     */
    public ArrayList<JButton> getButtonList() {
        return null;

    }

    /**
     * gibt an, ob Apply-Buttons vorgesehen sind
     *
     * @return boolean, bei TRUE - sind Apply-Buttons vorgesehen
     */
    public boolean isApplyButtons() {
        return this.bApplyBtn;
    }

    /**
     * setzt den Listener, der ueber die Soundness-Daten informiert wird
     */
    public void setSoundnessListener(SoundnessListenerInterface healthListener) {
        this.soundnessListener = healthListener;
    }

    public void setBuildBorder(boolean buildBorder) {
        bBuildBorder = buildBorder;
    }

    /**
     * erstellt einen Button, der in der Menueleiste liegt
     *
     * @param iconName String, Name des Icons
     *
     * @return JButton
     */
    public static JButton createToolBarBtn(String iconName) {

        JButton btn = new JButton();
        btn.setFocusable(false);
        // dem ToolBarButton wird das Icon gestellt
        btn.setIcon(Style.getInstance().getIcon(iconName));

        return btn;
    }
}
