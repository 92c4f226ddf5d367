/*
 * Asks for the language of the generated interaction texts of the tutorial. A changed language is
 * set as the macro language and the generated texts of all steps are written again in it.
 * "Do not show again" stops the question at the editor's start.
 */
package Macro.Recording.CommentEditor.view;

import Macro.Locale.MacroLocalizer;
import Macro.Playing.PlayerAnalysis.InputCreation.MouseUserInputCreator;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreatorKeyboard;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.view.Txt.InteractionTextLangDlgTxtCrUsr;

import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.LocaleUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Confirming the dialog first stores the "do not show" choice. A changed language is then passed
 * to the macro localizer, both input creators and the macro file before the texts are regenerated.
 * An unchanged language only closes the dialog.
 */
public class InteractionTextLangDlg extends JDialog implements ActionListener {

	private JLabel labelWarning;
	private JComboBox<String> comboLanguages;
	private JCheckBox checkDoNotShow;

	public InteractionTextLangDlg(CommentEditorMainFrame parent, boolean modal) {
		super(parent, modal);
		setTitle(InteractionTextLangDlgTxtCrUsr.getInteractionTextLangDialogTitleTxt());
		Container content = getContentPane();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		((javax.swing.JComponent) content).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		labelWarning = new JLabel(InteractionTextLangDlgTxtCrUsr.getChangeLanguageWarningTxt());
		labelWarning.setForeground(Color.RED);
		// The label stays hidden until setLabelWarningVisible(true). While it shows,
		// actionPerformed asks for a yes/no confirmation before changing the language.
		labelWarning.setVisible(false);
		ArrayList<String> alLanguages = new ArrayList<String>();
		LocaleUtils.getLanguagesAsFormatedStrings(alLanguages, LocaleUtils.getAvailableLanguagesWithoutSubLangs());
		comboLanguages = new JComboBox<String>(alLanguages.toArray(new String[0]));
		Locale locMacro = MacroLocalizer.getLocaleMacro();
		// The string has to match the "display name - code" entries that LocaleUtils built for the
		// list. If it matches none, the combo box keeps its default selection.
		comboLanguages.setSelectedItem(locMacro.getDisplayLanguage() + " - " + locMacro.getLanguage());
		checkDoNotShow = new JCheckBox(InteractionTextLangDlgTxtCrUsr.getDoNotShowDialogTxt());
		JButton confirmBtn = new JButton(InteractionTextLangDlgTxtCrUsr.getConfirmTxt());
		confirmBtn.addActionListener(this);

		Component[] arComps = { new JLabel(InteractionTextLangDlgTxtCrUsr.getInteractionTextLangDialogMsgTxt()), labelWarning,
				new JLabel(InteractionTextLangDlgTxtCrUsr.getSelectAnOptionTxt()), comboLanguages, checkDoNotShow, confirmBtn };
		for (Component comp : arComps) {
			((javax.swing.JComponent) comp).setAlignmentX(Component.LEFT_ALIGNMENT);
			content.add(comp);
		}
		getRootPane().setDefaultButton(confirmBtn);
		pack();
	}

	public void setLabelWarningVisible(boolean bVisible) {
		labelWarning.setVisible(bVisible);
		// Packing again lets the dialog grow or shrink as the label appears or disappears.
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The configuration is stored here, before the warning question, so it is kept even if the
		// user then declines the language change.
		if (checkDoNotShow.isSelected()) {
			WelteNiaMainApp.WelteNiaConfiguration.setbShowMacroLanguageQuestion(false);
			WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, WelteNiaMainApp.getMainGUI(true));
		}
		// Only the short language code of the selected entry is used to build the locale. The
		// comparison below therefore looks at the language code alone.
		Locale locSelected = new Locale(LocaleUtils.getShortFormOfLanguage((String) comboLanguages.getSelectedItem()));
		if (!locSelected.getLanguage().equals(MacroLocalizer.getLocaleMacro().getLanguage())) {
			if (labelWarning.isVisible() && JOptionPane.showConfirmDialog(this, InteractionTextLangDlgTxtCrUsr.getChangeLanguageWarningMsgTxt(), null,
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				// Declining returns before setVisible(false), so the dialog stays open and the
				// user can pick again.
				return;
			}
			MacroLocalizer.setLocaleMacro(locSelected);
			MouseUserInputCreator.setLocale(locSelected);
			UserInputCreatorKeyboard.setLocale(locSelected);
			ActionHandler.getHandler().mainPanel.getmF().setLocaleUsedLang(locSelected.getLanguage());
			// The texts are regenerated last, after every holder of the locale has the new
			// language, so they come out in that language.
			ActionHandler.getHandler().resetInteractionTexts();
		}
		setVisible(false);
	}
}
