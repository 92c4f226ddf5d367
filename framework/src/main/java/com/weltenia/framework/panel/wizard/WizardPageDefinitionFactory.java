package com.weltenia.framework.panel.wizard;

import com.weltenia.framework.panel.interfaces.WorkflowPanelInterface;

/**
 * (WizardPageDefinitionFactory) erzeugt die Seitendefinitionen des Assistenten.
 */
public class WizardPageDefinitionFactory {

	/**
	 * Option einer Auswahlseite; alle Optionen mit demselben Vorgaenger stehen auf einer Seite.
	 */
	public static WizardPageDefinition erzeugeRadioButtonDefinition(int id, int predecessorId, String label) {
		return new WizardPageDefinition(id, predecessorId, label, null);
	}

	/**
	 * Seite mit einer Komponente, die nach der Option bzw. Seite predecessorId folgt.
	 */
	public static WizardPageDefinition erzeugeComponentDefinition(int id, int predecessorId, WorkflowPanelInterface panel, String title) {
		return new WizardPageDefinition(id, predecessorId, title, panel);
	}
}
