/*
 * Shows a list of page definitions as a modal step-by-step dialog. A step is every definition that
 * shares one predecessor id, and each step is a card named by that id. The constructor builds all
 * cards and then shows step 0. Next validates the shown page, pushes the step onto dqVerlauf and
 * moves to nextStep; Back pops the history. showDialog blocks until the dialog is disposed and
 * then reads result, so Finish has to set it before calling dispose.
 */
package com.weltenia.framework.panel.wizard;

import com.jgoodies.jsdl.core.CommandValue;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * (WizardAblaufBuilder) zeigt die Seitendefinitionen als modalen Assistenten. Der erste Schritt sind
 * die Definitionen mit Vorgaenger 0. "Weiter" ist gesperrt, solange mandatoryDataValid der gezeigten
 * Seite nicht 0 liefert; "Fertig stellen" gibt es auf der letzten Seite des gewaehlten Zweigs.
 */
public class WizardAblaufBuilder {

	/**
	 * Not copied: pagesOf rescans this list on every call, and the radio listeners write
	 * bRadioSelectionDecision into its option definitions.
	 */
	private final List<WizardPageDefinition> alPages;
	private final JDialog dialog;
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel cardPanel = new JPanel(cardLayout);
	private final JButton btnBack = new JButton("< Back");
	private final JButton btnNext = new JButton("Next >");
	private final JButton btnFinish = new JButton(CommandValue.FINISH.toString());
	private final JButton btnCancel = new JButton(CommandValue.CANCEL.toString());
	/** previous steps, the last one on top */
	private final ArrayDeque<Integer> dqVerlauf = new ArrayDeque<Integer>();
	/** the shown step: the predecessor id of its definitions */
	private int iStep = 0;
	/**
	 * Stays CANCEL when the dialog is closed by Cancel or by the window's close box; only Finish,
	 * after leaveStep succeeds, changes it.
	 */
	private CommandValue result = CommandValue.CANCEL;

	/**
	 * @return CommandValue.FINISH oder CommandValue.CANCEL
	 */
	public static CommandValue showDialog(EventObject evt, int preferredWidth, String title, List<WizardPageDefinition> pages) {
		WizardAblaufBuilder wizard = new WizardAblaufBuilder(evt, preferredWidth, title, pages);
		wizard.dialog.setVisible(true);
		return wizard.result;
	}

	private WizardAblaufBuilder(EventObject evt, int preferredWidth, String title, List<WizardPageDefinition> pages) {
		alPages = pages;
		Object source = evt == null ? null : evt.getSource();
		// The owner is the event source if that is a window, otherwise the window that contains a
		// component source, otherwise null, which gives an unowned dialog.
		Window owner = source instanceof Window ? (Window) source
				: source instanceof Component ? SwingUtilities.getWindowAncestor((Component) source) : null;
		dialog = new JDialog(owner, title, ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// This insertion-ordered set keeps one card per distinct predecessor id, in first-seen
		// order. Every step found here has at least one definition, which buildStep, nextStep and
		// leaveStep rely on when they call get(0).
		LinkedHashSet<Integer> hsSteps = new LinkedHashSet<Integer>();
		for (WizardPageDefinition page : pages) {
			hsSteps.add(page.iPredecessorId);
		}
		for (int step : hsSteps) {
			cardPanel.add(buildStep(pagesOf(step)), String.valueOf(step));
		}

		btnBack.addActionListener(e -> showStep(dqVerlauf.pop()));
		// The current step is pushed only after validation passes, so a rejected page leaves both
		// the history and the display unchanged.
		btnNext.addActionListener(e -> {
			if (leaveStep(e)) {
				dqVerlauf.push(iStep);
				showStep(nextStep());
			}
		});
		btnFinish.addActionListener(e -> {
			if (leaveStep(e)) {
				result = CommandValue.FINISH;
				dialog.dispose();
			}
		});
		btnCancel.addActionListener(e -> dialog.dispose());

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnBack);
		buttons.add(btnNext);
		buttons.add(btnFinish);
		buttons.add(btnCancel);
		cardPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		dialog.add(cardPanel, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		// Widens the packed dialog to preferredWidth but never makes it narrower than its packed
		// width.
		dialog.setSize(Math.max(preferredWidth, dialog.getWidth()), dialog.getHeight());
		dialog.setLocationRelativeTo(owner);
		// If no definition has predecessor 0, the card lookup finds nothing and updateButtons
		// returns early, so every button stays enabled.
		showStep(0);
	}

	private List<WizardPageDefinition> pagesOf(int step) {
		List<WizardPageDefinition> alStepPages = new ArrayList<WizardPageDefinition>();
		for (WizardPageDefinition page : alPages) {
			if (page.iPredecessorId == step) {
				alStepPages.add(page);
			}
		}
		return alStepPages;
	}

	/** Eine Auswahlseite (Radiobuttons) oder die Komponente der ersten Definition. */
	private JComponent buildStep(List<WizardPageDefinition> stepPages) {
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		WizardPageDefinition first = stepPages.get(0);
		// A component step is titled with its first label and an option step starts blank; the
		// last non-null instruction in the step replaces either. On a component step only the
		// first definition's panel is shown.
		String sHeader = first.panel != null ? first.sLabel : "";
		for (WizardPageDefinition page : stepPages) {
			if (page.sInstruction != null) {
				sHeader = page.sInstruction;
			}
		}
		JLabel header = new JLabel(sHeader);
		header.setFont(header.getFont().deriveFont(Font.BOLD));
		panel.add(header, BorderLayout.NORTH);
		if (first.panel != null) {
			panel.add(first.panel.getPanel(), BorderLayout.CENTER);
			return panel;
		}
		JPanel radios = new JPanel(new GridLayout(0, 1));
		ButtonGroup group = new ButtonGroup();
		for (WizardPageDefinition page : stepPages) {
			JRadioButton radio = new JRadioButton(page.sLabel);
			// The listener is added before setSelected, so the preselection already records the
			// decision. The ButtonGroup deselects the previously chosen radio, which fires this
			// listener with false.
			radio.addItemListener(e -> {
				page.bRadioSelectionDecision = radio.isSelected();
				updateButtons();
			});
			group.add(radio);
			radios.add(radio);
			radio.setSelected(page.bRadioButtonPreselected);
		}
		// If no option was preselected, the first one is selected, so an option step always holds
		// a decision.
		if (group.getSelection() == null) {
			((JRadioButton) radios.getComponent(0)).setSelected(true);
		}
		panel.add(radios, BorderLayout.CENTER);
		return panel;
	}

	/** Der Schritt nach dem gezeigten: die gewaehlte Option bzw. die gezeigte Seite. */
	private int nextStep() {
		List<WizardPageDefinition> stepPages = pagesOf(iStep);
		for (WizardPageDefinition page : stepPages) {
			// Example: options 1 and 2 share predecessor 0. With option 2 chosen this returns 2,
			// and the next card shows the definitions whose predecessor is 2. On a component step
			// no option matches, so the first definition's id is returned.
			if (page.panel == null && page.bRadioSelectionDecision) {
				return page.iId;
			}
		}
		return stepPages.get(0).iId;
	}

	/** Prueft die gezeigte Seite; nur gueltige Daten werden uebernommen. */
	private boolean leaveStep(ActionEvent evt) {
		WizardPageDefinition page = pagesOf(iStep).get(0);
		if (page.panel == null) {
			return true;
		}
		// Any nonzero code keeps the page shown. assignChangedData runs only after the data is
		// valid and before the step is left.
		if (page.panel.mandatoryDataValid(evt) != 0) {
			return false;
		}
		page.panel.assignChangedData();
		return true;
	}

	private void showStep(int step) {
		iStep = step;
		cardLayout.show(cardPanel, String.valueOf(step));
		updateButtons();
	}

	private void updateButtons() {
		if (pagesOf(iStep).isEmpty()) {
			return;
		}
		// The shown step is the last one when no definition has its next step as predecessor. In
		// that case Finish replaces Next and becomes the Enter default.
		boolean bLast = pagesOf(nextStep()).isEmpty();
		btnBack.setEnabled(!dqVerlauf.isEmpty());
		btnNext.setEnabled(!bLast);
		btnFinish.setEnabled(bLast);
		dialog.getRootPane().setDefaultButton(bLast ? btnFinish : btnNext);
	}
}
