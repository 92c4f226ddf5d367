/*
 * Builds the Swing options panel of the user: language of the program, sending of error reports,
 * saving of user name and password, the user's skill level (1 to 4) and the proxy settings, plus a
 * button that changes the password while the user is logged in. setDefaultValues fills it, the
 * getters read it back for the controller.
 */
package MainProgram.Config.Options.view;

import Macro.Properties.User.SkillLevelTutUser;

import MainProgram.Config.Options.control.OptionsCtrlUsr;
import MainProgram.Config.Options.view.Txt.PanelOptionsUsrViewTxtCrUsr;

import PelteDor.GUITools.Dialogs.ProxyErrorDialog;
import PelteDor.utils.Tools.LocaleUtils;

import com.jgoodies.forms.builder.FormBuilder;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel with the options of the user.
 */
public class PanelOptionsUsrView extends JPanel {

    // Controller
    private OptionsCtrlUsr controller = null;
    private final JFrame frame;

    /**
     * Languages formatted as 'German - de'
     */
    private final ArrayList<String> alLanguages = new ArrayList<String>(100);

    private JComboBox<String> jComboBoxLanguage;
    private JComboBox<SkillLevelTutUser> jComboBoxSkill;
    private JCheckBox jCheckBoxSentErrors;
    private JCheckBox jCheckBoxSavePw;
    private JCheckBox jCheckBoxUseProxy;
    private JTextField jTextFieldHost;
    private JTextField jTextFieldPort;
    private JButton jButtonChangePw;

    public PanelOptionsUsrView(JFrame frame) {
        this.frame = frame;

        // alLanguages is filled before the combo box is built from it, and it is kept afterwards
        // so that setDefaultValues can search the same strings that the combo box shows.
        LocaleUtils.getLanguagesAsFormatedStrings(alLanguages, LocaleUtils.getAvailableLanguagesWithoutSubLangs());
        jComboBoxLanguage = new JComboBox<String>(alLanguages.toArray(new String[0]));
        // The order NOVICE, BASIC, ADVANCED, EXPERT gives each level the index value minus one,
        // which setDefaultValues and getSkillValue rely on; for example, value 3 is index 2, which
        // is ADVANCED.
        jComboBoxSkill = new JComboBox<SkillLevelTutUser>(new SkillLevelTutUser[]{SkillLevelTutUser.NOVICE,
            SkillLevelTutUser.BASIC, SkillLevelTutUser.ADVANCED, SkillLevelTutUser.EXPERT});
        jCheckBoxSentErrors = new JCheckBox(PanelOptionsUsrViewTxtCrUsr.getSendErrorsTxt());
        jCheckBoxSavePw = new JCheckBox(PanelOptionsUsrViewTxtCrUsr.getSavePwTxt());
        jCheckBoxUseProxy = new JCheckBox(PanelOptionsUsrViewTxtCrUsr.getUseProxyTxt());
        jTextFieldHost = new JTextField();
        jTextFieldPort = new JTextField();
        jButtonChangePw = new JButton(PanelOptionsUsrViewTxtCrUsr.getChangePwTxt());

        // Ticking or unticking the proxy box by hand enables or disables the host and port fields
        // at once.
        jCheckBoxUseProxy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableProxyFields();
            }
        });
        // The controller starts as null, so setController must have been called before this button
        // is pressed; the stored frame is passed on as the owner of whatever the controller opens.
        jButtonChangePw.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controller.changePwBtnPressed(PanelOptionsUsrView.this.frame);
            }
        });

        setLayout(new BorderLayout());
        // Odd rows 1 to 17 hold components and even rows are gaps; the larger $pg gaps separate
        // the groups of language, check boxes, skill and proxy, and the xyw spans of 3 or 5
        // stretch fields across the growing last column.
        add(FormBuilder.create()
                .columns("right:pref, $lcgap, 60dlu, $lcgap, pref:grow")
                .rows("p, $pg, p, $lg, p, $lg, p, $pg, p, $pg, p, $lg, p, $lg, p, $pg, p")
                .border("4dlu, 4dlu, 4dlu, 4dlu")
                .add(PanelOptionsUsrViewTxtCrUsr.getLanguageTxt()).xy(1, 1)
                .add(jComboBoxLanguage).xyw(3, 1, 3)
                .add(jCheckBoxSentErrors).xyw(1, 3, 5)
                .add(jCheckBoxSavePw).xyw(1, 5, 5)
                .add(jButtonChangePw).xy(1, 7)
                .add(PanelOptionsUsrViewTxtCrUsr.getSkillLevelTxt()).xy(1, 9)
                .add(jComboBoxSkill).xyw(3, 9, 3)
                .add(jCheckBoxUseProxy).xyw(1, 11, 5)
                .add(PanelOptionsUsrViewTxtCrUsr.getProxyHostTxt()).xy(1, 13)
                .add(jTextFieldHost).xyw(3, 13, 3)
                .add(PanelOptionsUsrViewTxtCrUsr.getProxyPortTxt()).xy(1, 15)
                .add(jTextFieldPort).xy(3, 15)
                .build(), BorderLayout.PAGE_START);
    }

    /**
     * Set fields with default values.
     *
     * @param sLanguage language code, e.g. "de"
     * @param iSkill 1 (novice) to 4 (expert)
     */
    public void setDefaultValues(final String sLanguage, final boolean bSentErrors, final boolean bSavePw,
            final int iSkill, final boolean bUseProxy, final String sHost, final String sPort) {
        // The values are applied later on the event dispatch thread, so this method can be called
        // from any thread, but getters called right after it may still return the previous values.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A language code such as "de" selects the entry ending in " - de", such as
                // "German - de"; if no entry matches, the selection stays unchanged, and if
                // several match, the last one wins.
                for (String sFormattedLanguage : alLanguages) {
                    if (sFormattedLanguage.endsWith(" - " + sLanguage)) {
                        jComboBoxLanguage.setSelectedItem(sFormattedLanguage);
                    }
                }
                jCheckBoxSentErrors.setSelected(bSentErrors);
                jCheckBoxSavePw.setSelected(bSavePw);
                // The skill value is turned back into an index, so 1 gives NOVICE and 4 gives
                // EXPERT; a value of 0 gives index -1, which clears the selection.
                jComboBoxSkill.setSelectedIndex(iSkill - 1);
                jCheckBoxUseProxy.setSelected(bUseProxy);
                jTextFieldHost.setText(sHost);
                jTextFieldPort.setText(sPort);
                // Calling setSelected in code does not fire the check box's action listener, so
                // the host and port fields are enabled or disabled here explicitly.
                enableProxyFields();
            }
        });
    }

    private void enableProxyFields() {
        // Both fields follow the check box, so the host and port can only be edited while the
        // proxy is in use.
        jTextFieldHost.setEnabled(jCheckBoxUseProxy.isSelected());
        jTextFieldPort.setEnabled(jCheckBoxUseProxy.isSelected());
    }

    /**
     * Set a controller.
     */
    public void setController(OptionsCtrlUsr controller) {
        this.controller = controller;
    }

    /**
     * The password can only be changed while the user is logged in.
     */
    public void setPwComponentsVisible(boolean bVisible) {
        // Only the button is hidden or shown; the two password check boxes stay visible either
        // way.
        jButtonChangePw.setVisible(bVisible);
    }

    public void showProxyErrorDialog() {
        new ProxyErrorDialog(frame, true).setVisible(true);
    }

    /**
     * @return 1 (novice) to 4 (expert)
     */
    public int getSkillValue() {
        // This maps the selected index back to a value from 1 to 4; with no selection, the index
        // of -1 gives 0.
        return jComboBoxSkill.getSelectedIndex() + 1;
    }

    /**
     * @return language code of the selected language, e.g. "de"
     */
    public String getLanguage() {
        // The displayed text, such as "German - de", is reduced to its language code by
        // LocaleUtils.
        return LocaleUtils.getShortFormOfLanguage((String) jComboBoxLanguage.getSelectedItem());
    }

    public boolean isbSentErrors() {
        return jCheckBoxSentErrors.isSelected();
    }

    public boolean isbSavePw() {
        return jCheckBoxSavePw.isSelected();
    }

    public boolean isUseProxy() {
        return jCheckBoxUseProxy.isSelected();
    }

    public String getHostValue() {
        return jTextFieldHost.getText();
    }

    public String getPortValue() {
        return jTextFieldPort.getText();
    }
}
