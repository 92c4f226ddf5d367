/*
 * Lets the user define a keyboard shortcut made of one character key plus any of Shift, Ctrl and
 * Alt. It shows the shortcut as readable text and exposes it as three modifier key codes and a key
 * string. Input arrives either by typing a key into the key field and ticking checkboxes, or by
 * pressing the whole combination in the keystroke field, whose handler ticks the boxes itself.
 * Every path ends in updateKeysText and then validateShortcut, which repacks the modifiers and
 * toggles the warning and the OK button of the enclosing TriggerDlg. setValues loads a stored
 * shortcut back into the widgets.
 */
package Macro.Recording.CommentEditor.view;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

public class ShortcutPanel extends JPanel {

	/**
	 * The three modifier slots hold key codes packed in the order Shift (16), Ctrl (17), Alt (18)
	 * with no gaps, and -1 for unused slots; for example, Ctrl+Alt gives 17, 18, -1.
	 */
	private int modifier1 = -1;
	private int modifier2 = -1;
	private int modifier3 = -1;
	/**
	 * Upper-cased key character last read from the key field; null after resetValues until the
	 * next validation.
	 */
	private String string = null;
	private JCheckBox jAltCheckBox;
	private JCheckBox jCtrlCheckBox;
	private JTextField jKeyTextField;
	/**
	 * Shows the combined keystroke text and also accepts a pressed combination directly.
	 */
	private JTextField jKeysTextField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	/**
	 * Red warning, shown whenever the key or every modifier is missing.
	 */
	private JLabel jLabelWarning;
	private JCheckBox jShiftCheckBox;

	public ShortcutPanel() {
		super();
		initComponents();

		// Unbind Ctrl+A, Ctrl+V and Ctrl+H from both text fields
		jKeysTextField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), "none");
		jKeysTextField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), "none");
		jKeysTextField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK), "none");

		// The key listeners below set the text themselves; mapping these combinations to "none"
		// keeps the fields' own edit actions from altering the text when they are pressed as
		// shortcuts.
		jKeyTextField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), "none");
		jKeyTextField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), "none");
		jKeyTextField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK), "none");
	}

	/**
	 * The warning label is only dimmed here; its visibility stays as validation last left it.
	 */
	public void enableComponents(boolean bool) {
		jLabel1.setEnabled(bool);
		jLabel2.setEnabled(bool);
		jKeysTextField.setEnabled(bool);
		jKeyTextField.setEnabled(bool);
		jAltCheckBox.setEnabled(bool);
		jCtrlCheckBox.setEnabled(bool);
		jShiftCheckBox.setEnabled(bool);
		jLabelWarning.setEnabled(bool);
	}

	/**
	 * <p>
	 * This method gets called to generate the keystroke text inside the second
	 * TextBox. E.g. if Ctrl is selected and you enter A in the first textbox,
	 * then the second textbox reads the Ctrl key text followed by "+A".
	 * </p>
	 * 
	 * @param string
	 *            The input string (keystroke) is passed to this method
	 */
	private void updateKeysText(String string) {
		// The widest combination is tested first so that three ticked boxes never fall into a
		// two-box branch. The modifier text always reads in Shift, Ctrl, Alt order whatever order
		// the boxes were ticked in: with Ctrl and Alt ticked and "A", it is getKeyText(VK_CONTROL) +
		// "+" + getKeyText(VK_ALT) + "+A".
		if (jAltCheckBox.isSelected() && jCtrlCheckBox.isSelected() && jShiftCheckBox.isSelected()) {
			jKeysTextField.setText(java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_SHIFT) + "+" + java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_CONTROL) + "+"
					+ java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_ALT) + "+" + string);
		} else if (jAltCheckBox.isSelected() && jCtrlCheckBox.isSelected()) {
			jKeysTextField.setText(java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_CONTROL) + "+" + java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_ALT) + "+" + string);
		} else if (jAltCheckBox.isSelected() && jShiftCheckBox.isSelected()) {
			jKeysTextField.setText(java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_SHIFT) + "+" + java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_ALT) + "+" + string);
		} else if (jCtrlCheckBox.isSelected() && jShiftCheckBox.isSelected()) {
			jKeysTextField.setText(java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_SHIFT) + "+" + java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_CONTROL) + "+" + string);
		} else if (jAltCheckBox.isSelected()) {
			jKeysTextField.setText(java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_ALT) + "+" + string);
		} else if (jCtrlCheckBox.isSelected()) {
			jKeysTextField.setText(java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_CONTROL) + "+" + string);
		} else if (jShiftCheckBox.isSelected()) {
			jKeysTextField.setText(java.awt.event.KeyEvent.getKeyText(KeyEvent.VK_SHIFT) + "+" + string);
		} else {
			jKeysTextField.setText(string);
		}
	}

	/**
	 * @return the value of Modifier1
	 */
	public int getModifier1() {
		// -1 when no box was ticked at the last validation or after resetValues.
		return modifier1;
	}

	/**
	 * @return the value of Modifier2
	 */
	public int getModifier2() {
		return modifier2;
	}

	/**
	 * @return the value of Modifier3
	 */
	public int getModifier3() {
		return modifier3;
	}

	/**
	 * @return the entered key string
	 */
	public String getString() {
		return string;
	}

	/**
	 * Validates the shortcut and enables/disables the OK button based on that
	 * validation.
	 */
	private void validateShortcut() {
		// Starting from -1 in every slot means a box unticked since the last call leaves no stale
		// code behind.
		resetValues();
		// The nested checks fill the slots left to right in Shift, Ctrl, Alt order: Shift+Alt
		// gives 16, 18, -1, and Alt alone gives 18, -1, -1. setValues reads the slots back
		// assuming this packing.
		if (jShiftCheckBox.isSelected()) {
			modifier1 = KeyEvent.VK_SHIFT;
			if (jCtrlCheckBox.isSelected()) {
				modifier2 = KeyEvent.VK_CONTROL;
				if (jAltCheckBox.isSelected()) {
					modifier3 = KeyEvent.VK_ALT;
				}
			} else if (jAltCheckBox.isSelected()) {
				modifier2 = KeyEvent.VK_ALT;
			}
		} else if (jCtrlCheckBox.isSelected()) {
			modifier1 = KeyEvent.VK_CONTROL;
			if (jAltCheckBox.isSelected()) {
				modifier2 = KeyEvent.VK_ALT;
			}
		} else if (jAltCheckBox.isSelected()) {
			modifier1 = KeyEvent.VK_ALT;
		}

		// The key field holds at most one character, because its listeners replace the text rather
		// than append to it.
		string = jKeyTextField.getText();

		// Enable OK button only if a key and at least one modifier are selected
		if (string != null && !string.equals("") && (jAltCheckBox.isSelected() || jCtrlCheckBox.isSelected() || jShiftCheckBox.isSelected())) {
			// Four getParent calls must reach the TriggerDlg; a different nesting makes the cast
			// throw ClassCastException, and a missing ancestor causes a NullPointerException.
			jLabelWarning.setVisible(false);
			((TriggerDlg) getParent().getParent().getParent().getParent()).enableOKButton(true);
		} else {
			jLabelWarning.setVisible(true);
			((TriggerDlg) getParent().getParent().getParent().getParent()).enableOKButton(false);
		}
	}

	/**
	 * Resets the values of Modifier1,2, &amp; 3 and also the key text is set
	 * to null
	 */
	public void resetValues() {
		// Only the state fields are cleared; the widgets keep their contents, so the getters
		// report nothing until the next validateShortcut.
		modifier1 = -1;
		modifier2 = -1;
		modifier3 = -1;
		string = null;
	}

	/**
	 * Resets the Checkboxes and textfields. Does not passivate the components.
	 */
	public void resetComponents() {
		// Unticking a ticked box fires its item listener, which re-runs updateKeysText and
		// validateShortcut while the key field still holds text, because the boxes are cleared
		// before the fields.
		jShiftCheckBox.setSelected(false);
		jCtrlCheckBox.setSelected(false);
		jAltCheckBox.setSelected(false);

		jKeyTextField.setText("");
		jKeysTextField.setText("");
	}

	/**
	 * Resets the checkboxes and textfields, assigns the given modifiers and
	 * key string, then fills the components from these values and validates
	 * the shortcut.
	 */
	void setValues(final int mod1, final int mod2, final int mod3, final String keyString) {
		// Reset first, as unticking a box while a key is entered runs validateShortcut.
		resetComponents();
		// These values are what the getters return until a listener triggers validateShortcut
		// again.
		modifier1 = mod1;
		modifier2 = mod2;
		modifier3 = mod3;
		string = keyString;
		// The widgets are filled later on the event dispatch thread; until then, the fields
		// assigned above carry the shortcut.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Shift can only sit in the first slot, Ctrl in the first two, and Alt in any,
				// matching validateShortcut's packing. The boxes are ticked while the key field is
				// still empty after resetComponents, so their listeners skip recomputing the
				// modifiers.
				if (mod1 == KeyEvent.VK_SHIFT) {
					jShiftCheckBox.setSelected(true);
				}
				if (mod1 == KeyEvent.VK_CONTROL || mod2 == KeyEvent.VK_CONTROL) {
					jCtrlCheckBox.setSelected(true);
				}
				if (mod1 == KeyEvent.VK_ALT || mod2 == KeyEvent.VK_ALT || mod3 == KeyEvent.VK_ALT) {
					jAltCheckBox.setSelected(true);
				}

				// Setting text programmatically fires no key listener, so validateShortcut is not
				// run here; the modifier fields keep the values passed in, and the OK check below
				// repeats its test.
				jKeyTextField.setText(keyString);
				updateKeysText(keyString);

				// Enable OK button only if a key and at least one modifier are
				// selected
				if (keyString != null && !keyString.equals("") && (jAltCheckBox.isSelected() || jCtrlCheckBox.isSelected() || jShiftCheckBox.isSelected())) {
					jLabelWarning.setVisible(false);
					((TriggerDlg) getParent().getParent().getParent().getParent()).enableOKButton(true);
				} else {
					jLabelWarning.setVisible(true);
					((TriggerDlg) getParent().getParent().getParent().getParent()).enableOKButton(false);
				}
			}
		});
	}

	/**
	 * Enables or disables the OK button depending on whether a key and at
	 * least one modifier are selected.
	 */
	public void checkOKButtonValidity() {
		// Unlike validateShortcut, this leaves the modifier fields and the warning label untouched
		// and refreshes only the key string and the OK button.
		string = jKeyTextField.getText();

		if (string != null && !string.equals("") && (jAltCheckBox.isSelected() || jCtrlCheckBox.isSelected() || jShiftCheckBox.isSelected())) {
			((TriggerDlg) getParent().getParent().getParent().getParent()).enableOKButton(true);
		} else {
			((TriggerDlg) getParent().getParent().getParent().getParent()).enableOKButton(false);
		}
	}

	/**
	 * Builds the widgets, loads label and tooltip texts from the Macro/resources/BundleMacro
	 * bundle, wires the listeners and lays out two input rows above the warning line.
	 */
	private void initComponents() {
		jLabel1 = new javax.swing.JLabel();
		jKeyTextField = new javax.swing.JTextField();
		jCtrlCheckBox = new javax.swing.JCheckBox();
		jAltCheckBox = new javax.swing.JCheckBox();
		jShiftCheckBox = new javax.swing.JCheckBox();
		jLabel2 = new javax.swing.JLabel();
		jKeysTextField = new javax.swing.JTextField();
		jLabelWarning = new javax.swing.JLabel();

		setPreferredSize(new java.awt.Dimension(460, 95));

		jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14));// NOI18N
		// getBundle and getString throw MissingResourceException when the bundle or a key is
		// absent.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro");// NOI18N
		jLabel1.setText(bundle.getString("Key:"));

		jKeyTextField.setFont(new java.awt.Font("Tahoma", 0, 14));// NOI18N
		jKeyTextField.setToolTipText(bundle.getString("ShortcutPanelKeyToolTip"));
		// Keys are handled on keyPressed; a press that passes neither test below leaves everything
		// unchanged.
		jKeyTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(final java.awt.event.KeyEvent evt) {
				char ch = evt.getKeyChar();
				// Accepted characters are comma through 9 (comma, minus, period, slash, digits), A
				// through ] (letters, brackets, backslash), backquote through z, plus quote,
				// semicolon and equals. For example, pressing q stores "Q".
				if ((ch >= ',' && ch <= '9') || (ch >= 'A' && ch <= ']') || (ch >= '`' && ch <= 'z') || ch == '\'' || ch == ';' || ch == '=') {
					jKeyTextField.setText("");
					jKeysTextField.setText("");

					// Upper-casing makes 'a' and 'A' store the same "A"; punctuation passes
					// through unchanged.
					String s = ch + "";
					s = s.toUpperCase();
					jKeyTextField.setText(s);
					updateKeysText(s);
					validateShortcut();
				} else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_DELETE) {
					jKeyTextField.setText("");
					jKeysTextField.setText("");
					validateShortcut();
				}
				return;
			}

			@Override
			public void keyTyped(final java.awt.event.KeyEvent evt) {
				// Consuming typed events stops the field from inserting the character after
				// keyPressed has already set the text.
				evt.consume();
				return;
			}
		});

		jCtrlCheckBox.setFont(new java.awt.Font("Tahoma", 0, 14));// NOI18N
		jCtrlCheckBox.setText(bundle.getString("Ctrl"));
		jCtrlCheckBox.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				// Ticking a box with no key entered does nothing; the text and modifiers refresh
				// once a key is set.
				if (!jKeyTextField.getText().equals("")) {
					updateKeysText(jKeyTextField.getText());
					validateShortcut();
				}
			}
		});

		jAltCheckBox.setFont(new java.awt.Font("Tahoma", 0, 14));// NOI18N
		jAltCheckBox.setText(bundle.getString("Alt"));
		jAltCheckBox.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				if (!jKeyTextField.getText().equals("")) {
					updateKeysText(jKeyTextField.getText());
					validateShortcut();
				}
			}
		});

		jShiftCheckBox.setFont(new java.awt.Font("Tahoma", 0, 14));// NOI18N
		jShiftCheckBox.setText(bundle.getString("Shift"));
		jShiftCheckBox.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				if (!jKeyTextField.getText().equals("")) {
					updateKeysText(jKeyTextField.getText());
					validateShortcut();
				}
			}
		});

		jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14));// NOI18N
		jLabel2.setText(bundle.getString("KeyStroke:"));

		jKeysTextField.setFont(new java.awt.Font("Tahoma", 0, 14));// NOI18N
		jKeysTextField.setToolTipText(bundle.getString("ShortcutPanelKeysToolTip"));
		jKeysTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(final java.awt.event.KeyEvent evt) {
				// The keystroke field reads the whole combination from one press: the key from the
				// key code, the modifiers from the event's extended modifier text.
				String keyText = java.awt.event.KeyEvent.getKeyText(evt.getKeyCode());
				if (keyText.length() > 1) {
					// Map punctuation keys, whose key text is a word, to their
					// characters
					switch (evt.getKeyCode()) {
						case java.awt.event.KeyEvent.VK_QUOTE:
							keyText = "'";
							break;
						case java.awt.event.KeyEvent.VK_COMMA:
							keyText = ",";
							break;
						case java.awt.event.KeyEvent.VK_MINUS:
							keyText = "-";
							break;
						case java.awt.event.KeyEvent.VK_PERIOD:
							keyText = ".";
							break;
						case java.awt.event.KeyEvent.VK_SLASH:
							keyText = "/";
							break;
						case java.awt.event.KeyEvent.VK_SEMICOLON:
							keyText = ";";
							break;
						case java.awt.event.KeyEvent.VK_EQUALS:
							keyText = "=";
							break;
						case java.awt.event.KeyEvent.VK_OPEN_BRACKET:
							keyText = "[";
							break;
						case java.awt.event.KeyEvent.VK_BACK_SLASH:
							keyText = "\\";
							break;
						case java.awt.event.KeyEvent.VK_CLOSE_BRACKET:
							keyText = "]";
							break;
						case java.awt.event.KeyEvent.VK_BACK_QUOTE:
							keyText = "`";
							break;
						default:
							break;
					}
				}

				// Pressing a modifier alone, or keys such as F1, leaves key text longer than one
				// character, so only Backspace or Delete can still act.
				if (keyText.length() == 1) {
					char ch = keyText.charAt(0);

					String modifiers = java.awt.event.KeyEvent.getModifiersExText(evt.getModifiersEx());
					// Setting the boxes fires their listeners with the old key text; the block
					// below then overwrites the display with the new key.
					jShiftCheckBox.setSelected((modifiers.contains(java.awt.event.KeyEvent.getKeyText(java.awt.event.KeyEvent.VK_SHIFT))));
					jCtrlCheckBox.setSelected((modifiers.contains(java.awt.event.KeyEvent.getKeyText(java.awt.event.KeyEvent.VK_CONTROL))));
					jAltCheckBox.setSelected((modifiers.contains(java.awt.event.KeyEvent.getKeyText(java.awt.event.KeyEvent.VK_ALT))));

					// Same character filter as the key field, so both entry paths accept the same
					// keys.
					if ((ch >= ',' && ch <= '9') || (ch >= 'A' && ch <= ']') || (ch >= '`' && ch <= 'z') || ch == '\'' || ch == ';' || ch == '=') {
						jKeyTextField.setText("");
						jKeysTextField.setText("");

						String s = ch + "";
						s = s.toUpperCase();
						jKeyTextField.setText(s);
						updateKeysText(s);
						validateShortcut();
					}
				} else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_DELETE) {
					jKeyTextField.setText("");
					jKeysTextField.setText("");
					// Unlike the key field, Backspace or Delete here also unticks every box.
					resetComponents();
					validateShortcut();
				}
				return;
			}

			@Override
			public void keyTyped(final java.awt.event.KeyEvent evt) {
				// Consumed for the same reason as in the key field.
				evt.consume();
				return;
			}
		});

		jLabelWarning.setFont(new java.awt.Font("Tahoma", 0, 14));// NOI18N
		jLabelWarning.setForeground(new java.awt.Color(255, 0, 0));
		jLabelWarning.setText(bundle.getString("ShortcutPanel.ShortcutWarningText"));
		// Layouts

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		// Row one holds the label, key field and the Ctrl, Alt and Shift boxes; row two holds its
		// label and the 342-pixel keystroke field, aligned to the trailing edge of row one; the
		// warning spans the full width below.
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addGap(18, 18, 18)
						.addGroup(
								layout.createParallelGroup(
										Alignment.LEADING)
										.addGroup(
												layout.createSequentialGroup()
														.addGroup(
																layout.createParallelGroup(
																		Alignment.LEADING)
																		.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
														.addPreferredGap(ComponentPlacement.UNRELATED)
														.addGroup(
																layout.createParallelGroup(
																		Alignment.TRAILING,
																		false)
																		.addGroup(
																				layout.createSequentialGroup()
																						.addComponent(jKeyTextField)
																						.addPreferredGap(ComponentPlacement.UNRELATED)
																						.addComponent(jCtrlCheckBox, GroupLayout.PREFERRED_SIZE, 71,
																								GroupLayout.PREFERRED_SIZE)
																						.addGap(4, 4, 4)
																						.addComponent(jAltCheckBox, GroupLayout.PREFERRED_SIZE, 71,
																								GroupLayout.PREFERRED_SIZE)
																						.addPreferredGap(ComponentPlacement.RELATED)
																						.addComponent(jShiftCheckBox, GroupLayout.PREFERRED_SIZE,
																								73, GroupLayout.PREFERRED_SIZE))
																		.addComponent(jKeysTextField, GroupLayout.PREFERRED_SIZE, 342,
																				GroupLayout.PREFERRED_SIZE)))
										.addComponent(jLabelWarning, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// Each row is baseline-aligned, with a 3-pixel gap between the rows and the warning under
		// them.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel1).addComponent(jKeyTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).addComponent(jCtrlCheckBox).addComponent(jAltCheckBox).addComponent(jShiftCheckBox))
						.addGap(3, 3, 3)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel2).addComponent(jKeysTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabelWarning).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}
}
