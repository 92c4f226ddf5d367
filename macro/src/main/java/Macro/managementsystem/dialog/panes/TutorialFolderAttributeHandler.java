/*
 * Shows a tutorial folder's name and description in a card panel holding a read-only card and an
 * edit card, and writes edits on the edit card back into the folder. buildPanel creates the fields
 * and both cards. loadParentData chooses the card from the object's editable flag and the
 * management state, then lets allocateObject fill both sets of fields from the folder. When
 * editing stops in edit mode, allocateChangedData copies differing edit-field values into the
 * folder, marks the change and asks the listener bus to refresh the folder. It adds no buttons of
 * its own and keeps only the inherited changeDetected flag.
 */
package Macro.managementsystem.dialog.panes;

import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;
import Macro.managementsystem.objects.TutorialFolder;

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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;

public class TutorialFolderAttributeHandler extends FormsPropertyPanelHandler{

	
	
	/*###########################################################################################
	 * 
	 * F I E L D S
	 * 
	 ###########################################################################################
	*/
	
	protected TutorialFolder assignedObj;
	
	
/* LR */	
	protected JTextField attrName;
	/**
	 * The WRT fields belong to the edit card and are read back into the folder. The unsuffixed
	 * fields belong to the read-only card and are only filled.
	 */
	protected JTextField attrNameWRT;
	
	protected JLabel lblName;
	protected JLabel lblNameWRT;

	protected JTextArea attrBeschreibung;
	protected JTextArea attrBeschreibungWRT;
	
	protected JLabel lblBeschreibung;
	protected JLabel lblBeschreibungWRT;
	
	/**
	 * Null until buildAttributePanel runs; until then makeSeparateEditActions only records the
	 * mode.
	 */
	protected CardPanel cardPanel;
	protected JPanel panelR;
	protected JPanel panelWR;
	
	/*###########################################################################################
	 * 
	 * C O N S T R U C T O R S
	 * 
	 ###########################################################################################
	*/
	
	public TutorialFolderAttributeHandler(PanelOwner owner) {
		super(owner);
	}

	public TutorialFolderAttributeHandler(String name, PanelOwner owner) {
		super(name, owner);
	}
	
	
	/*###########################################################################################
	 * 
	 * P U B L I C   -   M E T H O D S
	 * 
	 ###########################################################################################
	*/
	
	@Override
	public boolean allocateAndSaveChanges(EventObject arg0) {
		return super.allocateAndSaveChanges(arg0);
	}
	
	@Override
	public TutorialFolder getAllocatedObject() {
		if (assignedObj == null) {
			return null;
		}
		else{
			return assignedObj;
		}
	}
	
	public void loadParentData(BusinessObjectInterface loadableObj) {
		// changeDetected is reset so a newly loaded folder starts unchanged. The VIEWER state
		// forces the read-only card even when the folder itself is editable, and the card is
		// chosen before the values are copied.
		changeDetected = false;
		if (!loadableObj.isEditable() || ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.VIEWER)) {
			makeSeparateEditActions(false);
		}
		else{
			makeSeparateEditActions(true);
		}
		allocateObject(loadableObj);
	}
	
	public void allocateObject(BusinessObjectInterface loadableObj) {
		
		// Any other object type is ignored, leaving the previous folder and the field texts in
		// place.
		if (loadableObj instanceof TutorialFolder) {
			assignedObj = (TutorialFolder)loadableObj;
			setAttributeValues();
		}
		
	}
	
	/**
	 * Überträgt die Attributwerte des Ordners in die Felder.
	 */
	protected void setAttributeValues() {
		
		attrName.setText(assignedObj.getName());
		attrNameWRT.setText(assignedObj.getName());
		
		attrBeschreibung.setText(assignedObj.getBeschreibung());
		attrBeschreibungWRT.setText(assignedObj.getBeschreibung());
		
	}
	
	protected void initComponents() {
		// LR
		attrName = new JTextField();
		lblName = new JLabel(TutorialManagementDialogTxt.getNameTXT() + LABEL_SUFFIX);
		attrNameWRT = new JTextField();
		// Only the edit fields receive an input verifier. The read-only fields, which replace the
		// plain ones created here, accept no input.
		attrNameWRT.setInputVerifier(new SpecialInputVerifier(64));
		lblNameWRT = new JLabel(TutorialManagementDialogTxt.getNameTXT() + LABEL_SUFFIX);
		
		attrBeschreibung = new JTextArea();
		lblBeschreibung = new JLabel(TutorialManagementDialogTxt.getDescriptionTXT() + LABEL_SUFFIX);
		attrBeschreibungWRT = new JTextArea();
		attrBeschreibungWRT.setInputVerifier(new SpecialInputVerifier(1000));
		lblBeschreibungWRT = new JLabel(TutorialManagementDialogTxt.getDescriptionTXT() + LABEL_SUFFIX);
		
		attrName = (JGComponentFactory.getCurrent()).createReadOnlyTextField();
		attrBeschreibung = (JGComponentFactory.getCurrent()).createReadOnlyTextArea();
		
	}
	
	/**
	 * Zeigt je nach Bearbeitungsmodus die Lese- oder die Bearbeitungs-Card an.
	 * @param editmode
	 */
	public void makeSeparateEditActions(boolean editmode) {
		// The mode is kept even without a card panel, so stopCellEditing can still decide whether
		// to write back.
		this.editmode = editmode;
		if (cardPanel == null) {
			return;
		}
		if (editmode == true) {
			cardPanel.showCard(panelWR);
		}
		else{
			cardPanel.showCard(panelR);
		}
	}
	
	protected JPanel buildAttributePanel() {
		
		// initComponents must run first because the fill methods pass its fields to the factories.
		// The read-only card is built and added before the edit card, and both are kept for
		// switching.
		initComponents();
		cardPanel = new CardPanel();
		cardPanel.setOpaque(false);
		SpecialFormsFactory factory = new SpecialFormsFactory();
		fillFactory(factory);
		this.panelR = factory.getPanelTextAreaEmbedded(bBuildBorder);
		cardPanel.add(panelR);
		
		SpecialFormsFactory factoryWRT = new SpecialFormsFactory();
		fillFactoryWRT(factoryWRT);
		factoryWRT.setObscure(isObscure);
		this.panelWR = factoryWRT.getPanelTextAreaEmbedded(bBuildBorder);
		cardPanel.add(panelWR);
		
		return cardPanel;
	}


	
	protected void fillFactory(SpecialFormsFactory factory) {
		factory.addLabelAndField(lblName, attrName, LabelType.TEXT_EXTRA_LONG);
		factory.addLabelAndField(lblBeschreibung, attrBeschreibung, LabelType.TEXT_AREA);
	}
	
	protected void fillFactoryWRT(SpecialFormsFactory factory) {
		factory.addLabelAndField(lblNameWRT, attrNameWRT, LabelType.TEXT_EXTRA_LONG);
		factory.addLabelAndField(lblBeschreibungWRT, attrBeschreibungWRT, LabelType.TEXT_AREA);
	}


	@Override
	public boolean buildPanel() {
		this.panel = buildAttributePanel();
		
		if (panel != null) {
			return true;
		}
		else {
			return false;
		}	
	}

	protected void checkSoundness() {
		if (soundnessListener == null) {
			return;
		}
		// The folder is always reported as sound, with no further detail.
		soundnessListener.processBusinessObjectSoundness(assignedObj, true, null);
	}
	
	
	@Override
	public void stopCellEditing() {
		if (this.editmode == true) {
			allocateChangedData();
		}
	}
	
	public void clean() {
		this.assignedObj = null;
		// Clears the object reference and sets the read-only fields to a single space; the edit
		// fields keep their text.
		this.attrName.setText(" ");
		this.attrBeschreibung.setText(" ");
		
	}

	/**
	 * Ermittelt gegenüber den zu befüllenden Feldern ob änderungen vorliegen. Wenn dem so ist
	 * werden diese Daten dem übergebenen Objekt aktualisiert.
	 */
	@Override
	public void allocateChangedData() {
		try {
			if (assignedObj == null) {
				return;
			}
			boolean changed = false;
			// ATTR1
			if (!attrNameWRT.getText().equals(assignedObj.getName())) {
				assignedObj.setName(attrNameWRT.getText());
				changed = true;
			}

			// ATTR2
			if (!StringUtils.defaultString(assignedObj.getBeschreibung()).equals(attrBeschreibungWRT.getText())){
				assignedObj.setBeschreibung(attrBeschreibungWRT.getText());
				changed = true;
			}

			// Es liegen Änderungen vor
			if (changed) {
				// The flag, the notification and the refresh request happen only when at least one
				// attribute was written.
				changeDetected = true;
				assignedObj.notifyChanged();	

				setDataChanged();				
				if (listenerBus != null) {
					listenerBus.sendDataRequest(new DataRequest(DataType.REFRESH_OBJECT, assignedObj));
				}
			}

		}
		catch(Exception e) {
			// Fehler werden ausgegeben
			e.printStackTrace();
		}
		
	}
	
	public void refreshData() {
		
	}
	
	
	/**
	 * Uses the same comparisons as allocateChangedData but writes nothing. It reports true in the
	 * cases where that method would change the folder.
	 */
	public boolean changedDataDetected() {
		if (assignedObj == null) {
			return false;
		}
		// ATTR1
		if (!assignedObj.getName().equals(attrNameWRT.getText())) {
			return true;
		}

		// ATTR2
		if (!StringUtils.defaultString(assignedObj.getBeschreibung()).equals(attrBeschreibungWRT.getText())){
			return true;
		}

		return false;
	}
	

}
