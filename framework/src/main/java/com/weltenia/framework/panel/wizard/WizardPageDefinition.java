package com.weltenia.framework.panel.wizard;

import com.weltenia.framework.panel.interfaces.WorkflowPanelInterface;

/**
 * (WizardPageDefinition) eine Seite des Assistenten oder eine Option einer Auswahlseite. Definitionen
 * mit demselben Vorgaenger bilden einen Schritt: Optionen (panel == null) werden als Radiobuttons einer
 * Seite gezeigt, sonst die Komponente. Als naechstes folgen die Definitionen, deren Vorgaenger die
 * gewaehlte Option bzw. die gezeigte Seite ist.
 */
public class WizardPageDefinition {

	final int iId;
	final int iPredecessorId;
	/** text of the radio button or title of the page */
	final String sLabel;
	/** null for a radio option */
	final WorkflowPanelInterface panel;
	String sInstruction;
	boolean bRadioButtonPreselected;
	boolean bRadioSelectionDecision;

	WizardPageDefinition(int iId, int iPredecessorId, String sLabel, WorkflowPanelInterface panel) {
		this.iId = iId;
		this.iPredecessorId = iPredecessorId;
		this.sLabel = sLabel;
		this.panel = panel;
	}

	public void setInstruction(String sInstruction) {
		this.sInstruction = sInstruction;
	}

	public void setRadioButtonPreselected(boolean bPreselected) {
		this.bRadioButtonPreselected = bPreselected;
	}

	/**
	 * @return true, wenn diese Option gewaehlt ist
	 */
	public boolean isRadioSelectionDecision() {
		return bRadioSelectionDecision;
	}
}
