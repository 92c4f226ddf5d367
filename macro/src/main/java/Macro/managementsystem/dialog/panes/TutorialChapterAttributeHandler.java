/*
 * Shows a tutorial chapter's name and description in a card panel with two cards: a read-only
 * card, and an edit card whose fields are written back into the chapter. buildPanel creates the
 * fields and both cards. loadParentData then picks the card from the object's editable flag and
 * the management state, and allocateObject copies the chapter's values into both sets of fields.
 * When editing stops, allocateChangedData compares the edit fields with the chapter, writes any
 * differences into it and sends a refresh request on the listener bus. getButtonList supplies a
 * button that runs the tutorial assignment workflow for the loaded chapter.
 */
package Macro.managementsystem.dialog.panes;

import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;
import Macro.managementsystem.dialog.panes.txt.TutorialChapterAttributeHandlerTxtCrUsr;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.workflow.WorkflowTutorialChapter;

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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;

/**
 * Handler für die Attribute eines Tutorial-Kapitels
 * @see FormsPropertyPanelHandler
 */
public class TutorialChapterAttributeHandler extends FormsPropertyPanelHandler{

	
	
	/*###########################################################################################
	 * 
	 * F I E L D S
	 * 
	 ###########################################################################################
	*/
	
	protected TutorialChapter assignedObj;
	
	/**
	 * allocateChangedData sets this when it writes a change into the chapter, and loadParentData
	 * resets it. Unlike the inherited changeDetected, it can also be set from outside through
	 * setHasUnsavedChanged.
	 */
	private boolean hasUnsavedChanges;
	
/* Buttons	************************************/
	
	private JButton assignTutorialsButton;
	
/* LR */	
	protected JTextField attrName;
	/**
	 * Fields ending in WRT sit on the edit card and are the ones read back into the chapter.
	 * Fields without the suffix sit on the read-only card and are only filled, never read.
	 */
	protected JTextField attrNameWRT;
	
	protected JLabel lblName;
	protected JLabel lblNameWRT;

	protected JTextArea attrBeschreibung;
	protected JTextArea attrBeschreibungWRT;
	
	protected JLabel lblBeschreibung;
	protected JLabel lblBeschreibungWRT;

	/**
	 * Stays null until buildAttributePanel runs; until then makeSeparateEditActions only records
	 * the mode and switches no card.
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
	
	public TutorialChapterAttributeHandler(PanelOwner owner) {
		super(owner);
	}

	public TutorialChapterAttributeHandler(String name, PanelOwner owner) {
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
	public TutorialChapter getAllocatedObject() {
		if (assignedObj == null) {
			return null;
		}
		else{
			return assignedObj;
		}
	}
	
	/**
	 * Both change flags are reset first so a newly loaded chapter starts clean. The card is chosen
	 * before the values are copied, and the VIEWER state forces the read-only card even for an
	 * editable object.
	 */
	public void loadParentData(BusinessObjectInterface loadableObj) {
		changeDetected = false;
		hasUnsavedChanges = false;
		if (!loadableObj.isEditable() || ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.VIEWER)) {
			makeSeparateEditActions(false);
		}
		else{
			makeSeparateEditActions(true);
		}
		allocateObject(loadableObj);
	}
	
	public void allocateObject(BusinessObjectInterface loadableObj) {
		
		// Objects of any other type are ignored, so the previous chapter and the field texts stay
		// in place.
		if (loadableObj instanceof TutorialChapter) {
			assignedObj = (TutorialChapter)loadableObj;
			setAttributeValues();
		}
		
	}
	
	/**
	 * Überträgt die Attributwerte des Kapitels in die Felder.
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
		// Only the edit fields get an input verifier, because the read-only fields take no input.
		attrNameWRT.setInputVerifier(new SpecialInputVerifier(64));
		lblNameWRT = new JLabel(TutorialManagementDialogTxt.getNameTXT() + LABEL_SUFFIX);
		
		attrBeschreibung = (JGComponentFactory.getCurrent()).createReadOnlyTextArea();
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
		// The mode is stored even when no card panel exists yet, so stopCellEditing still honours
		// it. Once the panel exists, getButtonList must already have created the button, since it
		// is used here without a null check.
		this.editmode = editmode;
		if (cardPanel == null) {
			return;
		}
		if (editmode == true) {
			cardPanel.showCard(panelWR);
			this.assignTutorialsButton.setVisible(true);
		}
		else{
			cardPanel.showCard(panelR);
			this.assignTutorialsButton.setVisible(false);
		}
	}
	
	protected JPanel buildAttributePanel() {
		
		// initComponents must run first because fillFactory and fillFactoryWRT hand the fields it
		// creates to the factories. Each factory builds one card, read-only first, and both cards
		// are kept so makeSeparateEditActions can switch between them.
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
		// Always reports the chapter as sound and passes no further detail.
		soundnessListener.processBusinessObjectSoundness(assignedObj, true, null);
	}
	
	
	@Override
	public void stopCellEditing() {
		// Outside edit mode the edit fields were not shown, so nothing is written back.
		if (this.editmode == true) {
			allocateChangedData();
		}
		
	}
	
	public void clean() {
		this.assignedObj = null;
		// Only the object reference and the read-only fields are cleared; the edit fields keep
		// their text.
		this.attrName.setText("");
		this.attrBeschreibung.setText("");
		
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
				changeDetected = true;
				hasUnsavedChanges = true;
				// notifyChanged, setDataChanged and the REFRESH_OBJECT request run only when at
				// least one attribute was written.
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
	
	public boolean isHasUnsavedChanged() {
		return hasUnsavedChanges;
	}

	public void setHasUnsavedChanged(boolean hasUnsavedChanged) {
		this.hasUnsavedChanges = hasUnsavedChanged;
	}
	
	public void refreshData() {
	}
	
	@Override
	public ArrayList<JButton> getButtonList() {
		ArrayList<JButton> buttonList = new ArrayList<JButton>(1);
		
		// Each call creates a new button and replaces the field, so makeSeparateEditActions shows
		// or hides only the latest one.
		this.assignTutorialsButton = new JButton(TutorialChapterAttributeHandlerTxtCrUsr.getAssignTutorialsTxt());
		this.assignTutorialsButton.setToolTipText(TutorialChapterAttributeHandlerTxtCrUsr.getAssignTutorialsTooltipTxt());
		assignTutorialsButton.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// assignedObj is read when the button is clicked, so the workflow acts on
				// whichever chapter is loaded at that moment. The refresh request is sent only
				// when the workflow returns true.
				if (WorkflowTutorialChapter.assignTutorials(arg0, assignedObj) && listenerBus != null) {
					listenerBus.sendDataRequest(new DataRequest(DataType.REFRESH_OBJECT, assignedObj));
				}	
			}
		});
		
		
		buttonList.add(assignTutorialsButton);
		
		return buttonList;
	}
	
	/**
	 * Applies the same comparisons as allocateChangedData but writes nothing. It returns true in
	 * the cases where that method would write into the chapter.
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
