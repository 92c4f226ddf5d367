/*
 * Builds and drives a Swing panel for editing a macro's properties: short description, long
 * description, tags, a language list and a skill level from 1 to 4. A controller pushes changes in
 * through macroPropertiesChanged, which dispatches on an action string and applies each change on
 * the event dispatch thread via EventQueue.invokeLater. User actions (key releases, button
 * presses, list selection and slider moves) go back to the same controller. The getters and
 * updateDefaultMacroPropertiesModel read the widgets directly. The last of these writes the
 * current texts into the attribute handler's model under its active locale.
 */
package Macro.managementsystem.dialog.panes;

import Macro.Properties.MacroPropertiesChangeListener;
import Macro.Properties.MacroPropertiesController;
import Macro.Properties.MacroPropertiesView;
import Macro.Properties.MacroPropertiesViewEvent;
import Macro.Properties.MacroPropertyContainer;
import Macro.Properties.Txt.MacroPropertiesViewSwingTxtCrUsr;

import PelteDor.utils.CombinedClasses.StringListAndInt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts both as the listener that receives controller events and as the view the controller
 * queries. All widgets are created in initComponents, so no other method may be called on an
 * instance before the constructor returns.
 */
public class MacroPropertiesViewPanel extends JPanel implements MacroPropertiesChangeListener, MacroPropertiesView {

    /**
     * Shared by every instance and read on each key release in the description area. Changing it
     * changes both the truncation length and the counter shown in the description label.
     */
    public static int iMAX_DESCRIPTION_TEXT_LENGTH = 4000;
    /**
     * Every listener wired in initComponents calls this controller without a null check, so it
     * must be non-null before the user touches any widget.
     */
    private MacroPropertiesController macPropCntr = null;
    /**
     * Set to true only by the "CloseView" action, inside the same queued runnable that hides the
     * panel, and never set back to false.
     */
    private boolean bViewClosed = false;
    private boolean bAfterTutorial = false;
    /**
     * Source of the model that updateDefaultMacroPropertiesModel reads the active locale from and
     * writes the edited texts into.
     */
    private MacroFileAttributeHandler mfAttributeHanlder;
    DefaultListModel listModelLanguages = new DefaultListModel();//holds the languages shown in jListLanguages

    public MacroPropertiesViewPanel(Frame parent, boolean modal, String sMacroName, MacroPropertiesController mpcPropertiesController, boolean bAfterTutorial, MacroFileAttributeHandler ma) {
        this.macPropCntr = mpcPropertiesController;
        this.bAfterTutorial = bAfterTutorial;
        mfAttributeHanlder = ma;
        // Must run first, because the widget fields used on the following lines are null until
        // initComponents assigns them.
        initComponents();

        jTextFieldMacroName.setText(sMacroName);
        // The minimum-characters hint starts hidden and is shown only after the first key release
        // in the name field.
        jLabelMinChars.setVisible(false);
        jTextAreaMacroDescription.setLineWrap(true);
        jTextAreaMacroDescription.setWrapStyleWord(true);
        // Hiding is queued rather than done here, so the loading icon stays visible until the
        // event thread runs this. An "EnableLoadingAnimation" event queued afterwards is applied
        // after it and therefore wins.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jLabelLoading.setVisible(false);
            }
        });
    }

    /**
     * Replaces the whole list and then selects sl.integer. Clearing the model also clears the
     * selection, so the index always lands on the freshly filled list. Selecting fires the list's
     * selection listener, which reports the new choice and all entries back to the controller. An
     * index at or beyond the new size leaves nothing selected.
     */
    public void fillListWithLanguages(final StringListAndInt sl) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                listModelLanguages.removeAllElements();
                for (String sLanguage : sl.stringList) {
                    listModelLanguages.addElement(sLanguage);
                }
                jListLanguages.setSelectedIndex(sl.integer);
            }
        });
    }

    /**
     * The colour is applied together with the text, so each warning fully replaces the previous
     * one's look.
     */
    private void setMacroNameWarning(final String sWarning, final Color color) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jLabelMacroNameWarning.setText(sWarning);
                jLabelMacroNameWarning.setForeground(color);
            }
        });

    }

    public void setLongDescriptionText(final String sDescription) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jTextAreaMacroDescription.setText(sDescription);
            }
        });
    }

    public void setTagsText(final String sTags) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jTextAreaTags.setText(sTags);
            }
        });
    }

    private void setLoadingVisible(final boolean bVisible) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jLabelLoading.setVisible(bVisible);
            }
        });

    }

    private void setInheritTagsEnabled(final boolean bEnabled) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jButtonInheritTags.setEnabled(bEnabled);
            }
        });
    }

    private void setAddLanguageEnabled(final boolean bEnabled) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jButtonAddLanguage.setEnabled(bEnabled);
            }
        });
    }

    private void setRemoveLanguageEnabled(final boolean bEnabled) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jButtonRemoveLanguage.setEnabled(bEnabled);
            }
        });
    }

    /**
     * Dispatches on the exact, case-sensitive action string, and an action that matches no branch
     * is ignored. This method only reads event fields on the caller's thread. Every widget change
     * is queued to the event dispatch thread, so changes take effect in the order the events
     * arrived, but after this method returns.
     */
    public void macroPropertiesChanged(MacroPropertiesViewEvent e) {
        // A missing action is rejected outright rather than being treated as unknown.
        if (e.getAction() == null) {
            throw new NullPointerException("MacroPropertiesView: Empty action in macroPropertiesChanged");
        } else if (e.getAction().equals("SetMacroNameWarning")) {
            // Falls back to black when the event carries no colour. For example, a warning sent
            // with colText null appears in black.
            if (e.colText != null) {
                setMacroNameWarning(e.sText, e.colText);
            } else {
                setMacroNameWarning(e.sText, Color.BLACK);
            }
        } else if (e.getAction().equals("SetShortDescription")) {
            // Copied into a final local so the anonymous Runnable can capture it. The text goes
            // into the macro-name field, which is also the field getShortDescriptionText reads.
            final String sMacroNameProp = e.sText;
            Runnable r = new Runnable() {

                public void run() {
                    jTextFieldMacroName.setText(sMacroNameProp);
                }
            };
            EventQueue.invokeLater(r);
        } else if (e.getAction().equals("SetLongDescription")) {
            setLongDescriptionText(e.sText);
        } else if (e.getAction().equals("SetTagsText")) {
            setTagsText(e.sText);
        } else if (e.getAction().equals("EnableLoadingAnimation")) {
            setLoadingVisible(true);
        } else if (e.getAction().equals("DisableLoadingAnimation")) {
            setLoadingVisible(false);
        } else if (e.getAction().equals("SetLanguage")) {
            // The event's slaiLanguages supplies both the entries and the index to select.
            fillListWithLanguages(e.slaiLanguages);
        } else if (e.getAction().equals("DeleteSelectedLanguage")) {
            EventQueue.invokeLater(new Runnable() {

                public void run() {
                    // Read inside the runnable, so it is the selection at the time the event
                    // thread runs this, not when the event arrived. It is passed to remove as is,
                    // so this action expects an entry to be selected.
                    int iIndex = jListLanguages.getSelectedIndex();
                    listModelLanguages.remove(iIndex);

                    // Keeps a selection at the same position when possible. With 3 entries and
                    // index 2 removed, the size becomes 2, so 2 is not below 2 and index 1 is
                    // selected. With index 0 removed, index 0 (the former second entry) is
                    // selected. When the last remaining entry is removed, nothing is selected.
                    if (iIndex < jListLanguages.getModel().getSize()) {
                        jListLanguages.setSelectedIndex(iIndex);
                    } else {
                        if (jListLanguages.getModel().getSize() > 0) {
                            jListLanguages.setSelectedIndex(iIndex - 1);
                        }
                    }
                }
            });
        } else if (e.getAction().equals("ActivateButtonInheritTags")) {
            setInheritTagsEnabled(true);
        } else if (e.getAction().equals("DeactivateButtonInheritTags")) {
            setInheritTagsEnabled(false);
        } else if (e.getAction().equals("ActivateButtonAddLanguage")) {
            setAddLanguageEnabled(true);
        } else if (e.getAction().equals("DeactivateButtonAddLanguage")) {
            setAddLanguageEnabled(false);
        } else if (e.getAction().equals("ActivateButtonRemoveLanguage")) {
            setRemoveLanguageEnabled(true);
        } else if (e.getAction().equals("DeactivateButtonRemoveLanguage")) {
            setRemoveLanguageEnabled(false);
        } else if (e.getAction().equals("SkillLvl")) {
            // The slider's model clamps this to the 1..4 range. When the value actually changes,
            // the slider's change listener reports it back through stateSliderSkillChanged, so a
            // controller-driven update echoes to the controller.
            final int iSkillLvl = e.skillAsInt;
            EventQueue.invokeLater(new Runnable() {

                public void run() {
                    jSliderSkillLvl.setValue(iSkillLvl);
                }
            });
        } else if (e.getAction().equals("CloseView")) {
            EventQueue.invokeLater(new Runnable() {

                public void run() {
                    // The panel is hidden before the flag is set, so isViewClosed can only return
                    // true once setVisible(false) has run.
                    setVisible(false);
                    bViewClosed = true;
                }
            });
        }
    }

    /** centers the panel on the screen. **/
    public void center() {
        // Uses the panel's current bounds. On a 1920x1080 screen with a 653x520 panel, the
        // location is ((1920-653)/2, (1080-520)/2) = (633, 280), with integer division dropping
        // the half pixel. A panel not yet sized, with width 0, lands its corner at the screen
        // centre.
        Dimension dim = Toolkit.getDefaultToolkit().
                getScreenSize();
        Rectangle rect = this.getBounds();
        this.setLocation(((dim.width - rect.width) / 2),
                ((dim.height - rect.height) / 2));
    }

    /**
     * Like the other getters, this reads the widget immediately on the calling thread. Text queued
     * by a setter whose runnable has not run yet is not seen.
     */
    public String getShortDescriptionText() {
        return jTextFieldMacroName.getText();
    }

    /**
     * Unlike the queued setters, this writes the field at once on the calling thread.
     */
    public void setMacroName(String sName) {
        jTextFieldMacroName.setText(sName);
    }

    public String getLongDescriptionText() {
        return jTextAreaMacroDescription.getText();
    }

    public String getTagsText() {
        return jTextAreaTags.getText();
    }

    /**
     * Returns null when nothing is selected. The cast holds because fillListWithLanguages adds
     * only strings to the model.
     */
    public String getSelectedLanguageDisplayText() {
        return (String) jListLanguages.getSelectedValue();
    }

    public boolean isViewClosed() {
        return bViewClosed;
    }

    /**
     * One queued runnable flips every editable control together, so the event thread never shows a
     * half-switched state. The buttons enabled here can later be changed individually by the
     * Activate and Deactivate actions.
     */
    public void doIndividualEditModeActions(final boolean bEditMode) {

        EventQueue.invokeLater(new Runnable() {

            public void run() {
                jButtonAddLanguage.setEnabled(bEditMode);
                jButtonInheritTags.setEnabled(bEditMode);
                jButtonRemoveLanguage.setEnabled(bEditMode);
                jSliderSkillLvl.setEnabled(bEditMode);
                jTextFieldMacroName.setEditable(bEditMode);
                if (bEditMode == false) {//not in edit mode --> set backgroundcolor to the default background color
                    // a plain copy, because Nimbus paints its own background over a UI resource colour
                    Color defaultBackground = new Color(UIManager.getColor("Panel.background").getRGB());
                    jTextAreaTags.setBackground(defaultBackground);
                    jTextAreaMacroDescription.setBackground(defaultBackground);
                    jListLanguages.setBackground(defaultBackground);
                } else {//in edit mode set all background to white
                    jTextAreaTags.setBackground(Color.white);
                    jTextAreaMacroDescription.setBackground(Color.white);
                    jListLanguages.setBackground(Color.white);
                }
                // The text areas follow the same flag as the name field. Their backgrounds are set
                // above so their look matches whether they can be edited.
                jTextAreaTags.setEditable(bEditMode);
                jTextAreaMacroDescription.setEditable(bEditMode);

            }
        });
    }

    /**
     * Reads the three texts on the calling thread and wraps them in a new container keyed by the
     * model's active locale, which need not be the entry selected in the language list. The
     * container is then handed to the model's update.
     */
    public void updateDefaultMacroPropertiesModel() {
        Locale lIdentifier = mfAttributeHanlder.getModel().getActiveLocale();
        String sShortDescription = jTextFieldMacroName.getText();
        String sLongDescription = jTextAreaMacroDescription.getText();
        String sTags = jTextAreaTags.getText();
        MacroPropertyContainer macPropCont = new MacroPropertyContainer(lIdentifier, sShortDescription, sLongDescription, sTags);
        mfAttributeHanlder.getModel().update(macPropCont);
    }

    /** Creates the components, their listeners and the layout. */
    private void initComponents() {

        // Every widget is created before any listener is wired, because the listeners refer to
        // other widgets, such as jLabelMinChars and jLabelMacroDescription.
        jLabelMacroName = new JLabel();
        jTextFieldMacroName = new JTextField();
        jLabelMacroDescription = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextAreaMacroDescription = new JTextArea();
        jLabelSelLang = new JLabel();
        jLabelMacroDescription1 = new JLabel();
        jLabelLanguageDesc = new JLabel();
        jLabelMacroNameWarning = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextAreaTags = new JTextArea();
        jLabelLanguageDesc1 = new JLabel();
        jButtonAddLanguage = new JButton();
        jButtonRemoveLanguage = new JButton();
        jScrollPane3 = new JScrollPane();
        jListLanguages = new JList();
        jButtonInheritTags = new JButton();
        jLabelLoading = new JLabel();
        jSliderSkillLvl = new JSlider();
        jLabel1 = new JLabel();
        jLabelMinChars = new JLabel();

        // Loaded once here for the static texts. The description key listener fetches the bundle
        // again on each key release.
        ResourceBundle rb = java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro");
        this.setMinimumSize(new java.awt.Dimension(653, 520));
        jLabelMacroName.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabelMacroName.setText(rb.getString("SHORT DESCRIPTION:"));
        jLabelMacroName.setName("jLabelMacroName");

        jTextFieldMacroName.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTextFieldMacroName.setName("jTextFieldMacroName");
        jTextFieldMacroName.addKeyListener(new KeyAdapter() {

            // Runs on every key release, so text set programmatically does not change the hint.
            // For example, "ab" shows the hint and "abc" hides it. The controller is notified on
            // every release, whatever the length.
            public void keyReleased(KeyEvent evt) {
                if (jTextFieldMacroName.getText().length() > 2) {
                    jLabelMinChars.setVisible(false);
                } else {
                    jLabelMinChars.setVisible(true);
                }
                macPropCntr.keyTypedInShortDescription();
            }
        });

        jLabelMacroDescription.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabelMacroDescription.setText(rb.getString("MACRO DESCRIPTION, ENTER YOUR DESCRIPTION HERE (0/30000):"));
        jLabelMacroDescription.setName("jLabelMacroDescription");
        jLabelMacroDescription.setPreferredSize(new java.awt.Dimension(312, 20));

        jScrollPane1.setName("jScrollPane1");

        jTextAreaMacroDescription.setColumns(20);
        jTextAreaMacroDescription.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTextAreaMacroDescription.setRows(5);
        jTextAreaMacroDescription.setName("jTextAreaMacroDescription");
        jTextAreaMacroDescription.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                // Updates the counter label on each key release. For example, 120 characters
                // produce the bundle prefix followed by "120/4000):".
                int iDescLength = jTextAreaMacroDescription.getText().length();
                jLabelMacroDescription.setText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACRO DESCRIPTION, ENTER YOUR DESCRIPTION HERE (") + iDescLength + "/" + MacroPropertiesViewPanel.iMAX_DESCRIPTION_TEXT_LENGTH + "):");
                // When the text exceeds the limit, only its first iMAX_DESCRIPTION_TEXT_LENGTH
                // characters are kept and the counter is pinned. For example, pasting up to 4010
                // characters first shows 4010/4000, then the text is cut to 4000 and the label
                // reads 4000/4000.
                if (iDescLength > MacroPropertiesViewPanel.iMAX_DESCRIPTION_TEXT_LENGTH) {
                    jTextAreaMacroDescription.setText(jTextAreaMacroDescription.getText().substring(0, MacroPropertiesViewPanel.iMAX_DESCRIPTION_TEXT_LENGTH));
                    jLabelMacroDescription.setText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACRO DESCRIPTION, ENTER YOUR DESCRIPTION HERE (") + MacroPropertiesViewPanel.iMAX_DESCRIPTION_TEXT_LENGTH + "/" + MacroPropertiesViewPanel.iMAX_DESCRIPTION_TEXT_LENGTH + "):");
                }
            }
        });
        jScrollPane1.setViewportView(jTextAreaMacroDescription);

        jLabelSelLang.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabelSelLang.setText(rb.getString("SELECT LANGUAGE:"));
        jLabelSelLang.setName("jLabelSelLang");
        jLabelMacroDescription1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabelMacroDescription1.setText(MacroPropertiesViewSwingTxtCrUsr.getLabelMacroDescription());
        jLabelMacroDescription1.setName("jLabelMacroDescription1");

        jLabelLanguageDesc.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabelLanguageDesc.setText(MacroPropertiesViewSwingTxtCrUsr.getLabelLanguageDesc());
        jLabelLanguageDesc.setName("jLabelLanguageDesc");

        jLabelMacroNameWarning.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabelMacroNameWarning.setText(" ");
        jLabelMacroNameWarning.setName("jLabelMacroNameWarning");

        jScrollPane2.setName("jScrollPane2");

        jTextAreaTags.setColumns(20);
        jTextAreaTags.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTextAreaTags.setRows(3);
        jTextAreaTags.setName("jTextAreaTags");

        jScrollPane2.setViewportView(jTextAreaTags);
        jLabelLanguageDesc1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabelLanguageDesc1.setText(rb.getString("AddTagsTextPropertiesView"));
        jLabelLanguageDesc1.setName("jLabelLanguageDesc1");

        jButtonAddLanguage.setText(rb.getString("ADD LANGUAGE"));
        jButtonAddLanguage.setName("jButtonAddLanguage");
        jButtonAddLanguage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                macPropCntr.addLanguagePressed();
            }
        });

        jButtonRemoveLanguage.setText(rb.getString("REMOVE SELECTED LANGUAGE"));
        jButtonRemoveLanguage.setName("jButtonRemoveLanguage");
        jButtonRemoveLanguage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                macPropCntr.deleteLanguagePressed();
            }
        });

        jScrollPane3.setName("jScrollPane3");

        jListLanguages.setFont(new java.awt.Font("Tahoma", 0, 14));
        jListLanguages.setModel(listModelLanguages);
        // Single selection means getSelectedValue and getSelectedIndex always refer to one entry
        // or none.
        jListLanguages.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListLanguages.setToolTipText(rb.getString("PropertiesView.LanguagesList.Tooltip"));
        jListLanguages.setName("jListLanguages");
        jListLanguages.addListSelectionListener(new ListSelectionListener() {

            // Builds a snapshot of every entry in display order and sends it with the selected
            // value, which is null when nothing is selected. This runs for every selection event,
            // including adjusting ones and those caused by fillListWithLanguages and
            // "DeleteSelectedLanguage".
            public void valueChanged(ListSelectionEvent evt) {

                String[] sLanguageList = new String[jListLanguages.getModel().getSize()];
                for (int i = 0; i < jListLanguages.getModel().getSize(); i++) {
                    sLanguageList[i] = (String) jListLanguages.getModel().getElementAt(i);
                }
                macPropCntr.selectionLanguageChanged((String) jListLanguages.getSelectedValue(), sLanguageList);
            }
        });
        jScrollPane3.setViewportView(jListLanguages);

        jButtonInheritTags.setText(rb.getString("INHERITS TAGS FROM OTHER LANGUAGE IF THEY EXIST"));
        // Starts disabled and stays so until the controller sends "ActivateButtonInheritTags" or
        // edit mode is switched on.
        jButtonInheritTags.setEnabled(false);
        jButtonInheritTags.setName("jButtonInheritTags");
        jButtonInheritTags.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                macPropCntr.inheritTagsPressed();
            }
        });

        // The icon is loaded from the classpath. If the resource is absent, getResource yields
        // null, the ImageIcon constructor throws and the panel cannot be built.
        jLabelLoading.setIcon(new ImageIcon(getClass().getResource("/Ressources/Images/LoaderIcon.gif")));
        jLabelLoading.setToolTipText(MacroPropertiesViewSwingTxtCrUsr.getLabelLoadingToolTip());
        jLabelLoading.setName("jLabelLoading");

        jSliderSkillLvl.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Range 1..4 with snap-to-ticks at every step, so the slider only ever reports whole
        // levels. The initial value 3 is what the controller sees until the slider moves.
        jSliderSkillLvl.setMajorTickSpacing(4);
        jSliderSkillLvl.setMaximum(4);
        jSliderSkillLvl.setMinimum(1);
        jSliderSkillLvl.setMinorTickSpacing(1);
        jSliderSkillLvl.setOrientation(SwingConstants.VERTICAL);
        jSliderSkillLvl.setPaintLabels(true);
        jSliderSkillLvl.setPaintTicks(true);
        jSliderSkillLvl.setSnapToTicks(true);
        jSliderSkillLvl.setValue(3);
        jSliderSkillLvl.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jSliderSkillLvl.setName("jSliderSkillLvl");
        jSliderSkillLvl.addChangeListener(new ChangeListener() {

            // Fires on every value change, including those set by the "SkillLvl" action and
            // intermediate values while dragging. Each one is forwarded to the controller.
            public void stateChanged(ChangeEvent evt) {
                int iSkillLvl = jSliderSkillLvl.getValue();
                macPropCntr.stateSliderSkillChanged(iSkillLvl);
            }
        });

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setText(rb.getString("<HTML>SPECIFY THE SKILL LEVEL THE USER NEEDS FOR YOUR TUTORIAL"));
        jLabel1.setName("jLabel1");

        jLabelMinChars.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabelMinChars.setForeground(new java.awt.Color(250, 0, 0));
        jLabelMinChars.setText(rb.getString("MacroPropertiesViewSwing_ENTER-3-CHARACTERS"));
        jLabelMinChars.setName("jLabelMinChars");

        // In the horizontal layout, the 584-wide description area sits beside a 243-wide column
        // holding the language buttons, list, texts and skill slider. The name field (382),
        // loading icon (24) and warning label share the top row, and the tags row and tags area
        // span the full width below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabelMacroDescription1, GroupLayout.DEFAULT_SIZE, 833, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelLanguageDesc1)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonInheritTags, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 833, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 584, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                .addComponent(jLabelLanguageDesc, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addComponent(jScrollPane3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addComponent(jButtonRemoveLanguage, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addComponent(jButtonAddLanguage, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addComponent(jLabelSelLang, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jSliderSkillLvl, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelMacroName, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabelMinChars))
                .addComponent(jTextFieldMacroName, GroupLayout.PREFERRED_SIZE, 382, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabelLoading, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabelMacroNameWarning, GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelMacroDescription, GroupLayout.PREFERRED_SIZE, 579, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap()));
        // Vertically, the name row comes first, then the two description labels, then the
        // description area alongside the language column. The tags label, inherit button and tags
        // area follow after that.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabelMacroName)
                .addComponent(jLabelMinChars))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextFieldMacroName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabelLoading, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelMacroNameWarning, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)))
                .addComponent(jLabelMacroDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jLabelMacroDescription1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(jButtonAddLanguage)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButtonRemoveLanguage)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabelSelLang)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabelLanguageDesc, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                .addComponent(jSliderSkillLvl, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE))
                .addGap(0, 13, Short.MAX_VALUE))
                .addComponent(jScrollPane1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabelLanguageDesc1)
                .addComponent(jButtonInheritTags))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addContainerGap()));

        jButtonAddLanguage.setMaximumSize(jButtonAddLanguage.getSize());

        // Maps each slider value to a text and replaces the default numeric labels. The keys must
        // cover the same 1..4 range set above, because values without a key show no label.
        Hashtable labelTable = new Hashtable();
        labelTable.put(new Integer(4), new JLabel(MacroPropertiesViewSwingTxtCrUsr.getTxtExpert()));
        labelTable.put(new Integer(3), new JLabel(MacroPropertiesViewSwingTxtCrUsr.getTxtAdvanced()));
        labelTable.put(new Integer(2), new JLabel(MacroPropertiesViewSwingTxtCrUsr.getTxtBasic()));
        labelTable.put(new Integer(1), new JLabel(MacroPropertiesViewSwingTxtCrUsr.getTxtNovice()));
        jSliderSkillLvl.setLabelTable(labelTable);
        jSliderSkillLvl.setPaintLabels(true);
    }

    /**
     * All widget fields are null until initComponents assigns them, and only the constructor calls
     * it.
     */
    private JButton jButtonAddLanguage;
    private JButton jButtonInheritTags;
    private JButton jButtonRemoveLanguage;
    private JLabel jLabel1;
    private JLabel jLabelLanguageDesc;
    private JLabel jLabelLanguageDesc1;
    private JLabel jLabelLoading;
    private JLabel jLabelMacroDescription;
    private JLabel jLabelMacroDescription1;
    private JLabel jLabelMacroName;
    private JLabel jLabelMacroNameWarning;
    private JLabel jLabelMinChars;
    private JLabel jLabelSelLang;
    /**
     * Backed by listModelLanguages, so its entries are the strings added by fillListWithLanguages.
     */
    private JList jListLanguages;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSlider jSliderSkillLvl;
    private JTextArea jTextAreaMacroDescription;
    private JTextArea jTextAreaTags;
    /**
     * Holds both the macro name passed to the constructor and the short description. The two share
     * this one field for reading and writing.
     */
    private JTextField jTextFieldMacroName;
}
