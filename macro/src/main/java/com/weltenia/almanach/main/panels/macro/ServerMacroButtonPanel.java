/*
 * Provides the button stack for the server tutorial view: a play menu button that opens a popup of
 * play modes, with an export button below it. initComponents builds every item on construction,
 * and buildPanel stacks them and stores the result in buttonPanel, which stays null until
 * buildPanel runs and serves as the overview's card key.
 */
package com.weltenia.almanach.main.panels.macro;

import MainProgram.Config.VarCod.TACod;

import com.jgoodies.forms.builder.ButtonStackBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.component.JGMenuButton;
import com.jgoodies.uif2.builder.PopupMenuBuilder;
import com.weltenia.almanach.main.panels.macro.txt.ServerMacroButtonPanelTxtCrUsr;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ServerMacroButtonPanel {

	JGMenuButton playMenuButton;
	JMenuItem trainerSimulationItem;
	JMenuItem coachScreenItem;
	JMenuItem wizardItem;
	JButton exportButton;
	JComponent buttonPanel = null;
	
	public ServerMacroButtonPanel() {
		initComponents();
	}

	protected void initComponents() {
		exportButton = JGComponentFactory.getCurrent().createButton(ServerMacroButtonPanelTxtCrUsr.getTxtExport());
		trainerSimulationItem = JGComponentFactory.getCurrent().createMenuItem(
				ServerMacroButtonPanelTxtCrUsr.getTxtTrainerInteractiveSimulation()
				);
		coachScreenItem = JGComponentFactory.getCurrent().createMenuItem(
				ServerMacroButtonPanelTxtCrUsr.getTxtCoachParallelScreenInProgram()
				);
		wizardItem = JGComponentFactory.getCurrent().createMenuItem(
				ServerMacroButtonPanelTxtCrUsr.getTxtWizardFullyInProgram()
				);

		
		// The trainer and coach entries are always present, in that order.
		PopupMenuBuilder builder = PopupMenuBuilder.create().item(trainerSimulationItem).item(coachScreenItem);
		
		// The wizard entry is added only when this flag is set at construction, so later changes
		// to the flag do not alter the menu.
		if (TACod.getInstance().codEnableInteractivePlayButton) {
			builder.item(wizardItem);
		}
		
		JPopupMenu popupMenu = builder.build();
		playMenuButton = JGComponentFactory.getCurrent().createMenuButton(
				ServerMacroButtonPanelTxtCrUsr.getTxtPlay(),
				popupMenu
				);
	}

	public JComponent buildPanel() {
		ButtonStackBuilder builder = new ButtonStackBuilder();
		builder.addButton(playMenuButton);
		// The related gap keeps play and export grouped as one stack.
		builder.addRelatedGap();
		builder.addButton(exportButton);
		buttonPanel = builder.build();
		return buttonPanel;
	}
}
