/*
 * Builds the dialog in which a tutorial's short and long description, tags, languages and skill
 * level are edited, and passes every user action to a MacroPropertiesController. The controller
 * answers through macroPropertiesChanged with named actions. Those actions are applied on the
 * Swing event queue, either by enabling a button or by applyChange, which rewrites fields, the
 * language list or the slider. The controller reads the entered values back through the four
 * getters. Closing the window and Cancel both go to the controller, and the dialog hides only when
 * the controller sends CloseView.
 */
package Macro.Properties;

import Macro.Properties.Txt.MacroPropertiesViewSwingTxtCrUsr;

import PelteDor.utils.CombinedClasses.StringListAndInt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog in which the author gives the tutorial its properties after recording (or later): short and long
 * description, tags and skill level per language. Works with the MacroPropertiesController like the
 * MacroPropertiesViewPanel of the management system.
 */
public class MacroPropertiesViewSwing extends JDialog implements MacroPropertiesView, MacroPropertiesChangeListener {

	/**
	 * Receives every user event of the dialog; it is set once in the constructor and used by all
	 * listeners.
	 */
	private MacroPropertiesController macPropCntr = null;
	/**
	 * Becomes true only in the CloseView branch of applyChange and is never reset.
	 */
	private boolean bViewClosed = false;

	/**
	 * Backs jListLanguages, so applyChange changes the list by editing this model and never the
	 * JList itself.
	 */
	private DefaultListModel<String> listModelLanguages = new DefaultListModel<String>();
	private JTextField jTextFieldMacroName = new JTextField(30);
	private JLabel jLabelMacroNameWarning = new JLabel(" ");
	private JLabel jLabelMinChars = new JLabel();
	private JLabel jLabelLoading = new JLabel();
	private JTextArea jTextAreaMacroDescription = new JTextArea(6, 40);
	private JTextArea jTextAreaTags = new JTextArea(3, 40);
	private JList<String> jListLanguages = new JList<String>(listModelLanguages);
	private JButton jButtonAddLanguage = new JButton();
	private JButton jButtonRemoveLanguage = new JButton();
	private JButton jButtonInheritTags = new JButton();
	/**
	 * Runs from 1 to 4 and starts at 3; the constructor labels the four values from novice to
	 * expert.
	 */
	private JSlider jSliderSkillLvl = new JSlider(1, 4, 3);

	/**
	 * @param sMacroName not used (always null)
	 * @param bShowOpenEditorButton true after a recording: OK and "OK and open editor"; false: OK saves the edit
	 */
	public MacroPropertiesViewSwing(Frame parent, boolean modal, String sMacroName, MacroPropertiesController macPropCntr,
			final boolean bShowOpenEditorButton) {
		// With modal true, a caller's setVisible(true) blocks until the dialog is hidden again.
		super(parent, modal);
		this.macPropCntr = macPropCntr;
		ResourceBundle rb = ResourceBundle.getBundle("Macro/resources/BundleMacro");
		setTitle(MacroPropertiesViewSwingTxtCrUsr.getTitle());
		// Keeps the window's close button from hiding the dialog by itself; the window listener
		// below sends it to the controller instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		jTextAreaMacroDescription.setLineWrap(true);
		jTextAreaMacroDescription.setWrapStyleWord(true);
		// The icon is loaded from the class path, so the image must be present there.
		jLabelLoading.setIcon(new ImageIcon(getClass().getResource("/Ressources/Images/LoaderIcon.gif")));
		jLabelLoading.setToolTipText(MacroPropertiesViewSwingTxtCrUsr.getLabelLoadingToolTip());
		jLabelLoading.setVisible(false);
		jListLanguages.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jListLanguages.setToolTipText(rb.getString("PropertiesView.LanguagesList.Tooltip"));
		jButtonAddLanguage.setText(rb.getString("ADD LANGUAGE"));
		jButtonRemoveLanguage.setText(rb.getString("REMOVE SELECTED LANGUAGE"));
		jButtonInheritTags.setText(rb.getString("INHERITS TAGS FROM OTHER LANGUAGE IF THEY EXIST"));
		jButtonInheritTags.setEnabled(false);
		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(4, new JLabel(MacroPropertiesViewSwingTxtCrUsr.getTxtExpert()));
		labelTable.put(3, new JLabel(MacroPropertiesViewSwingTxtCrUsr.getTxtAdvanced()));
		labelTable.put(2, new JLabel(MacroPropertiesViewSwingTxtCrUsr.getTxtBasic()));
		labelTable.put(1, new JLabel(MacroPropertiesViewSwingTxtCrUsr.getTxtNovice()));
		jSliderSkillLvl.setLabelTable(labelTable);
		jSliderSkillLvl.setPaintLabels(true);
		jSliderSkillLvl.setSnapToTicks(true);

		jLabelMinChars.setForeground(new Color(250, 0, 0));
		jLabelMinChars.setText(rb.getString("MacroPropertiesViewSwing_ENTER-3-CHARACTERS"));
		//shown from the first key release on, as in the MacroPropertiesViewPanel
		jLabelMinChars.setVisible(false);
		jTextFieldMacroName.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				// Shown while the text has 0 to 2 characters: "ab" shows the hint and "abc" hides
				// it.
				jLabelMinChars.setVisible(jTextFieldMacroName.getText().length() <= 2);
				MacroPropertiesViewSwing.this.macPropCntr.keyTypedInShortDescription();
			}
		});
		jListLanguages.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent evt) {
				// Copies all list entries in display order, so the controller gets the whole list
				// together with the selected value.
				String[] sLanguageList = new String[listModelLanguages.getSize()];
				for (int i = 0; i < sLanguageList.length; i++) {
					sLanguageList[i] = listModelLanguages.getElementAt(i);
				}
				// The selected value is null when nothing is selected; setSelectedIndex calls in
				// applyChange reach this listener as well when they change the selection.
				MacroPropertiesViewSwing.this.macPropCntr.selectionLanguageChanged(jListLanguages.getSelectedValue(), sLanguageList);
			}
		});
		jButtonAddLanguage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				MacroPropertiesViewSwing.this.macPropCntr.addLanguagePressed();
			}
		});
		jButtonRemoveLanguage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				MacroPropertiesViewSwing.this.macPropCntr.deleteLanguagePressed();
			}
		});
		jButtonInheritTags.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				MacroPropertiesViewSwing.this.macPropCntr.inheritTagsPressed();
			}
		});
		jSliderSkillLvl.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				// No value-is-adjusting check is made, so a drag reports each value it passes, and
				// a setValue from applyChange reports as well.
				MacroPropertiesViewSwing.this.macPropCntr.stateSliderSkillChanged(jSliderSkillLvl.getValue());
			}
		});

		JPanel jPanelMain = new JPanel(new GridBagLayout());
		int iRow = 0;
		JPanel jPanelMacroName = new JPanel(new BorderLayout(12, 0));
		jPanelMacroName.add(new JLabel(rb.getString("SHORT DESCRIPTION:")), BorderLayout.WEST);
		jPanelMacroName.add(jLabelMinChars, BorderLayout.CENTER);
		// Each addRow call fills the next grid row, so the order of these calls is the order of
		// the rows on screen.
		addRow(jPanelMain, iRow++, jPanelMacroName, jLabelLoading);
		addRow(jPanelMain, iRow++, jTextFieldMacroName, jLabelMacroNameWarning);
		addRow(jPanelMain, iRow++, new JLabel(MacroPropertiesViewSwingTxtCrUsr.getLabelMacroDescription()), new JLabel(rb.getString("SELECT LANGUAGE:")));
		JPanel jPanelLanguages = new JPanel(new BorderLayout());
		//a few languages in sight, also when the dialog is smaller than the texts set later want
		jListLanguages.setVisibleRowCount(5);
		JScrollPane jScrollPaneLanguages = new JScrollPane(jListLanguages);
		// Makes the minimum size equal the preferred size, so the list is not squeezed to nothing
		// when the grid runs short of space.
		jScrollPaneLanguages.setMinimumSize(jScrollPaneLanguages.getPreferredSize());
		jPanelLanguages.add(jScrollPaneLanguages, BorderLayout.CENTER);
		JPanel jPanelLanguageButtons = new JPanel(new java.awt.GridLayout(0, 1));
		jPanelLanguageButtons.add(jButtonAddLanguage);
		jPanelLanguageButtons.add(jButtonRemoveLanguage);
		jPanelLanguageButtons.add(new JLabel(MacroPropertiesViewSwingTxtCrUsr.getLabelLanguageDesc()));
		jPanelLanguages.add(jPanelLanguageButtons, BorderLayout.SOUTH);
		addRow(jPanelMain, iRow++, new JScrollPane(jTextAreaMacroDescription), jPanelLanguages);
		addRow(jPanelMain, iRow++, new JLabel(rb.getString("AddTagsTextPropertiesView")), jButtonInheritTags);
		addRow(jPanelMain, iRow++, new JScrollPane(jTextAreaTags), jSliderSkillLvl);
		addRow(jPanelMain, iRow++, new JLabel(), new JLabel(rb.getString("<HTML>SPECIFY THE SKILL LEVEL THE USER NEEDS FOR YOUR TUTORIAL")));

		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton jButtonOk = new JButton(MacroPropertiesViewSwingTxtCrUsr.getOkTxt());
		jButtonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (bShowOpenEditorButton) {
					MacroPropertiesViewSwing.this.macPropCntr.okCloseBtnPressed();
				} else {
					MacroPropertiesViewSwing.this.macPropCntr.okOpnEdtrBtnPressed();
				}
			}
		});
		jPanelButtons.add(jButtonOk);
		// The second OK button exists only after a recording; without it the row holds just OK and
		// Cancel.
		if (bShowOpenEditorButton) {
			JButton jButtonOkOpenEditor = new JButton(MacroPropertiesViewSwingTxtCrUsr.getOkOpenEditorTxt());
			jButtonOkOpenEditor.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					MacroPropertiesViewSwing.this.macPropCntr.okOpnEdtrBtnPressed();
				}
			});
			jPanelButtons.add(jButtonOkOpenEditor);
		}
		JButton jButtonCancel = new JButton(MacroPropertiesViewSwingTxtCrUsr.getCancelTxt());
		jButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				MacroPropertiesViewSwing.this.macPropCntr.viewCancelBtnPressed();
			}
		});
		jPanelButtons.add(jButtonCancel);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Sends the window's close button the same way as Cancel, so the controller alone
				// decides whether the dialog closes.
				MacroPropertiesViewSwing.this.macPropCntr.viewCancelBtnPressed();
			}
		});

		getContentPane().add(jPanelMain, BorderLayout.CENTER);
		getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		// Sizes the dialog to its rows before it is centred over the parent.
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Puts compLeft in column 0 and compRight in column 1 of row iRow; only the left column has
	 * weight, so extra width goes to it, and both cells fill their space with 4 and 6 pixel
	 * margins.
	 */
	private static void addRow(JPanel jPanel, int iRow, JComponent compLeft, JComponent compRight) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = iRow;
		gbc.insets = new Insets(4, 6, 4, 6);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridx = 0;
		jPanel.add(compLeft, gbc);
		gbc.weightx = 0.0;
		gbc.gridx = 1;
		jPanel.add(compRight, gbc);
	}

	/**
	 * Queues the change on the event dispatch thread, so the controller may call from any thread
	 * without touching Swing components off that thread.
	 */
	private static void setEnabledLater(final JComponent comp, final boolean bEnabled) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				comp.setEnabled(bEnabled);
			}
		});
	}

	@Override
	public void macroPropertiesChanged(final MacroPropertiesViewEvent e) {
		// Activate and Deactivate actions of the same button share a branch, and
		// startsWith("Activate") picks true or false.
		final String sAction = e.getAction();
		if (sAction == null) {
			throw new NullPointerException("MacroPropertiesViewSwing: Empty action in macroPropertiesChanged");
		} else if (sAction.equals("ActivateButtonInheritTags") || sAction.equals("DeactivateButtonInheritTags")) {
			setEnabledLater(jButtonInheritTags, sAction.startsWith("Activate"));
		} else if (sAction.equals("ActivateButtonAddLanguage") || sAction.equals("DeactivateButtonAddLanguage")) {
			setEnabledLater(jButtonAddLanguage, sAction.startsWith("Activate"));
		} else if (sAction.equals("ActivateButtonRemoveLanguage") || sAction.equals("DeactivateButtonRemoveLanguage")) {
			setEnabledLater(jButtonRemoveLanguage, sAction.startsWith("Activate"));
		} else {
			//the controller reuses one event for several texts: read the text now, not in the event queue
			final String sText = e.sText;
			// Any other action is applied on the event queue; an action that applyChange does not
			// know changes nothing.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					applyChange(sAction, sText, e);
				}
			});
		}
	}

	/**
	 * applies a change of the controller in the event queue
	 */
	private void applyChange(String sAction, String sText, MacroPropertiesViewEvent e) {
		if (sAction.equals("SetMacroNameWarning")) {
			jLabelMacroNameWarning.setText(sText);
			// Without a colour in the event the warning is drawn in black.
			jLabelMacroNameWarning.setForeground(e.colText != null ? e.colText : Color.BLACK);
		} else if (sAction.equals("SetShortDescription")) {
			jTextFieldMacroName.setText(sText);
		} else if (sAction.equals("SetLongDescription")) {
			jTextAreaMacroDescription.setText(sText);
		} else if (sAction.equals("SetTagsText")) {
			jTextAreaTags.setText(sText);
		} else if (sAction.equals("EnableLoadingAnimation") || sAction.equals("DisableLoadingAnimation")) {
			// Enable shows the loading icon and Disable hides it.
			jLabelLoading.setVisible(sAction.startsWith("Enable"));
		} else if (sAction.equals("SetLanguage")) {
			StringListAndInt sl = e.slaiLanguages;
			// Rebuilds the whole list from the event, then selects the entry at sl.integer and
			// scrolls it into view.
			listModelLanguages.removeAllElements();
			for (String sLanguage : sl.stringList) {
				listModelLanguages.addElement(sLanguage);
			}
			jListLanguages.setSelectedIndex(sl.integer);
			jListLanguages.ensureIndexIsVisible(sl.integer);
		} else if (sAction.equals("DeleteSelectedLanguage")) {
			int iIndex = jListLanguages.getSelectedIndex();
			// The entry after the removed one takes its index. Example: with 3 entries and index 2
			// removed, 2 < 2 fails, so index 1 is selected. With index 0 removed, index 0 is
			// selected again. Removing the only entry leaves nothing selected.
			listModelLanguages.remove(iIndex);
			if (iIndex < listModelLanguages.getSize()) {
				jListLanguages.setSelectedIndex(iIndex);
			} else if (listModelLanguages.getSize() > 0) {
				jListLanguages.setSelectedIndex(iIndex - 1);
			}
		} else if (sAction.equals("SkillLvl")) {
			jSliderSkillLvl.setValue(e.skillAsInt);
		} else if (sAction.equals("CloseView")) {
			//a modal dialog returns from setVisible here
			setVisible(false);
			// Set after hiding, so isViewClosed turns true once the controller has closed the
			// view.
			bViewClosed = true;
		}
	}

	public boolean isViewClosed() {
		return bViewClosed;
	}

	@Override
	public String getShortDescriptionText() {
		// The short description is the text of the field named jTextFieldMacroName.
		return jTextFieldMacroName.getText();
	}

	@Override
	public String getLongDescriptionText() {
		return jTextAreaMacroDescription.getText();
	}

	@Override
	public String getTagsText() {
		return jTextAreaTags.getText();
	}

	@Override
	public String getSelectedLanguageDisplayText() {
		// Returns null when no language is selected.
		return jListLanguages.getSelectedValue();
	}
}
