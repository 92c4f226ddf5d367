/*
 * Shows and edits the name and description of a TutorialBook in a card panel that holds a
 * read-only form and an editable form. buildPanel creates the fields and both cards.
 * loadParentData then chooses the card from the object's editability and the management state, and
 * fills both forms from the object. When editing stops, allocateChangedData copies the editable
 * fields back, marks the object changed and sends a REFRESH_OBJECT request if anything differed.
 * changedDataDetected runs the same comparison without writing anything.
 */
package Macro.managementsystem.dialog.panes;

import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;
import Macro.managementsystem.objects.TutorialBook;

import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.uif2.component.CardPanel;
import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.factory.SpecialFormsFactory;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.SpecialInputVerifier;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;
import com.weltenia.framework.tools.enums.DataType;
import com.weltenia.framework.tools.enums.LabelType;

import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;

public class TutorialBookAttributeHandler extends FormsPropertyPanelHandler {

    /**
     * The book currently shown. It is null before allocateObject and after clean, and while it is
     * null allocateChangedData and changedDataDetected do nothing.
     */
    protected TutorialBook assignedObj;
    protected JTextField attrName;
    protected JTextField attrNameWRT;
    protected JLabel lblName;
    protected JLabel lblNameWRT;
    protected JTextArea attrBeschreibung;
    protected JTextArea attrBeschreibungWRT;
    protected JLabel lblBeschreibung;
    protected JLabel lblBeschreibungWRT;
    /**
     * Holds panelR and panelWR, and makeSeparateEditActions switches between them.
     */
    protected CardPanel cardPanel;
    protected JPanel panelR;
    protected JPanel panelWR;

    /**
     * Instantiates a new tutorial book attribute handler.
     *
     * @param owner PanelOwner
     */
    public TutorialBookAttributeHandler(final PanelOwner owner) {
        super(owner);
    }

    /**
     * Instantiates a new tutorial book attribute handler.
     *
     * @param name String
     * @param owner PanelOwner
     */
    public TutorialBookAttributeHandler(final String name, final PanelOwner owner) {
        super(name, owner);
    }

    @Override
    public boolean allocateAndSaveChanges(final EventObject evt) {
        return (super.allocateAndSaveChanges(evt));
    }

    @Override
    public TutorialBook getAllocatedObject() {
        if (assignedObj == null) {
            return null;
        }
        return assignedObj;
    }

    /**
     * Loads the given object, editable only if it allows editing and the management is not in viewer state.
     */
    public void loadParentData(BusinessObjectInterface boi) {
        changeDetected = false;
        // The pane is editable only when the object allows editing and the state is not VIEWER.
        // The card is chosen before the fields are filled.
        if (boi.isEditable() && !ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.VIEWER)) {
            makeSeparateEditActions(true);
        } else {
            makeSeparateEditActions(false);
        }
        allocateObject(boi);
    }

    public void allocateObject(BusinessObjectInterface boi) {
        // The cast throws ClassCastException for anything other than a TutorialBook.
        assignedObj = (TutorialBook) boi;
        //setting panel fields
        setAttributeValues();
    }

    /**
     * Sets the attribute values.
     */
    protected void setAttributeValues() {

        //show values at panel
        attrName.setText(assignedObj.getName());
        // Both cards get the same values, so switching between read-only and editable shows
        // identical data. This requires initComponents to have created the fields.
        attrNameWRT.setText(assignedObj.getName());
        attrBeschreibung.setText(assignedObj.getBeschreibung());
        attrBeschreibungWRT.setText(assignedObj.getBeschreibung());

    }

    /**
     * Inits the components.
     */
    protected void initComponents() {
        attrName = new JTextField();
        lblName = new javax.swing.JLabel(TutorialManagementDialogTxt.getNameTXT() + LABEL_SUFFIX);

        attrNameWRT = new JTextField();
        // Only the editable fields get SpecialInputVerifier instances, built with 64 for the name
        // and 1000 for the description. The read-only fields get none.
        attrNameWRT.setInputVerifier(new SpecialInputVerifier(64));
        lblNameWRT = new javax.swing.JLabel(TutorialManagementDialogTxt.getNameTXT() + LABEL_SUFFIX);

        attrBeschreibung = new JTextArea();
        lblBeschreibung = new javax.swing.JLabel(TutorialManagementDialogTxt.getDescriptionTXT() + LABEL_SUFFIX);

        attrBeschreibungWRT = new JTextArea();
        attrBeschreibungWRT.setInputVerifier(new SpecialInputVerifier(1000));
        lblBeschreibungWRT = new javax.swing.JLabel(TutorialManagementDialogTxt.getDescriptionTXT() + LABEL_SUFFIX);

        // These read-only components replace the plain ones created above. They are the ones
        // fillFactory lays out, because buildAttributePanel calls initComponents before filling
        // the factories.
        attrName = JGComponentFactory.getCurrent().createReadOnlyTextField();
        attrBeschreibung = JGComponentFactory.getCurrent().createReadOnlyTextArea();


    }

    public void makeSeparateEditActions(final boolean editmode) {
        this.editmode = editmode;
        // Before buildPanel there is no card panel, so only the flag is stored.
        if (cardPanel == null) {
            return;
        }
        if (editmode) {
            cardPanel.showCard(panelWR);
        } else {
            cardPanel.showCard(panelR);
        }
    }

    protected JPanel buildAttributePanel() {
        initComponents();
        // The read-only card is added first and the editable card second. Each comes from its own
        // SpecialFormsFactory filled with the matching label and field pairs.
        cardPanel = new CardPanel();
        cardPanel.setOpaque(false);

        final SpecialFormsFactory R = new SpecialFormsFactory();
        fillFactory(R);
        panelR = R.getPanelTextAreaEmbedded(bBuildBorder);
        cardPanel.add(panelR);

        final SpecialFormsFactory WRT = new SpecialFormsFactory();
        fillFactoryWRT(WRT);
        // Only the editable form takes the isObscure setting.
        WRT.setObscure(isObscure);
        panelWR = WRT.getPanelTextAreaEmbedded(bBuildBorder);
        cardPanel.add(panelWR);

        return cardPanel;
    }

    //-- "Read Only"-Panel -------------------------------------------
    protected void fillFactory(final SpecialFormsFactory R) {
        R.addLabelAndField(lblName, attrName, LabelType.TEXT_EXTRA_LONG);
        R.addLabelAndField(lblBeschreibung, attrBeschreibung, LabelType.TEXT_AREA);

    }

    //-- "Write Read" (editable)-Panel -------------------------------
    /**
     * Fill factory.
     *
     * @param WRT SpecialFormsFactory
     */
    protected void fillFactoryWRT(final SpecialFormsFactory WRT) {
        WRT.addLabelAndField(lblNameWRT, attrNameWRT, LabelType.TEXT_EXTRA_LONG);
        WRT.addLabelAndField(lblBeschreibungWRT, attrBeschreibungWRT, LabelType.TEXT_AREA);
    }

    @Override
    public boolean buildPanel() {
        panel = buildAttributePanel();
        if (panel != null) {
            return true;
        }
        return false;
    }

    protected void checkSoundness() {
        if (soundnessListener == null) {
            return;
        }
        soundnessListener.processBusinessObjectSoundness(assignedObj, true, null);
    }

    @Override
    public void stopCellEditing() {
        // In read-only mode the field contents are never copied back.
        if (editmode) {
            allocateChangedData();
        }
    }

    public void clean() {
        assignedObj = null;
        // Only the read-only fields are cleared. The editable fields keep their last text until
        // the next setAttributeValues.
        attrName.setText("");
        attrBeschreibung.setText("");
    }

    /**
     * Transfer all changes from UI-fields into the data object (if necessary)
     * and fire a corresponding {@link DataRequest} if anything has changed.
     */
    @Override
    public void allocateChangedData() {
        // Any exception during the transfer is caught and logged.
        try {
            boolean dataChanged = false;
            if (assignedObj == null) {
                return;
            }
            // For example, if the name is "Book A" and the editable field holds "Book B", the name
            // becomes "Book B" and dataChanged turns true.
            if (assignedObj.getName() == null || !assignedObj.getName().equals(attrNameWRT.getText())) {
                assignedObj.setName(attrNameWRT.getText());
                dataChanged = true;
            }
            // A null description counts as empty, so it changes only when text was entered.
            if (!StringUtils.defaultString(assignedObj.getBeschreibung()).equals(attrBeschreibungWRT.getText())) {
                assignedObj.setBeschreibung(attrBeschreibungWRT.getText());
                dataChanged = true;
            }
            // notifyChanged, setDataChanged and the REFRESH_OBJECT request run once per call,
            // however many fields changed.
            if (dataChanged) {
                changeDetected = true;
                assignedObj.notifyChanged();
                setDataChanged();
                if (listenerBus != null) {
                    listenerBus.sendDataRequest(new DataRequest(DataType.REFRESH_OBJECT, assignedObj));
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TutorialBookAttributeHandler.class.getName()).log(Level.WARNING, "Could not transfer the edited values to the book", e);
        }
    }

    /**
     * Applies the same comparisons as allocateChangedData without touching the object. It returns
     * true exactly when allocateChangedData would write something.
     */
    public boolean changedDataDetected() {
        if (assignedObj == null) {
            return false;
        }
        if (assignedObj.getName() == null || !assignedObj.getName().equals(attrNameWRT.getText())) {
            return true;
        }
        if (!StringUtils.defaultString(assignedObj.getBeschreibung()).equals(attrBeschreibungWRT.getText())) {
            return true;
        }
        return false;
    }

    public void refreshData() {
    }
}
