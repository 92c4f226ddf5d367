/*
 * Builds a dialog in which the user chooses either the default macro folder or a folder typed in
 * or picked with a chooser. OK passes the chosen path to startAnalysis, which creates a
 * LocalMacroUpdater for that folder, hands it to WelteNiaMainApp and then starts its analysis.
 */
package Macro.Recording.Updater.View;

import Macro.File.MacroFileManager;
import Macro.Recording.Updater.View.Txt.AnalyzeTutDlgTxtCrUsr;
import Macro.Recording.Updater.model.LocalMacroUpdater;

import MainProgram.Config.UserSettings;
import MainProgram.WelteNiaMainApp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Lets the user re-analyse the local tutorials of the default folder or of a folder of his choice
 */
public class AnalyzeTutDlg extends JDialog {

	private JRadioButton jRadioButtonDefault = new JRadioButton(AnalyzeTutDlgTxtCrUsr.getReanalyzeDefaultFolderTxt(), true);
	private JRadioButton jRadioButtonCustom = new JRadioButton(AnalyzeTutDlgTxtCrUsr.getReanalyzeCustomFolderTxt());
	private JTextField jTextFieldFolder = new JTextField(35);

	public AnalyzeTutDlg(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle(AnalyzeTutDlgTxtCrUsr.getReanalyzeTutorialsTxt());
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(jRadioButtonDefault);
		buttonGroup.add(jRadioButtonCustom);
		// The text field is pre-filled from the user setting "analysisFolder" and stays empty when
		// that setting is missing.
		String sFolderLast = UserSettings.getProperty("analysisFolder");
		jTextFieldFolder.setText(sFolderLast != null ? sFolderLast : "");
		JButton jButtonSelect = new JButton(AnalyzeTutDlgTxtCrUsr.getSelectTxt());
		jButtonSelect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The chooser opens at the path typed in the field and only lets the user pick
				// directories.
				JFileChooser fileChooser = new JFileChooser(jTextFieldFolder.getText());
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (fileChooser.showOpenDialog(AnalyzeTutDlg.this) == JFileChooser.APPROVE_OPTION) {
					jTextFieldFolder.setText(fileChooser.getSelectedFile().getAbsolutePath());
					// Picking a folder also selects the custom button, so that OK uses the picked
					// path and not the default folder.
					jRadioButtonCustom.setSelected(true);
				}
			}
		});
		JButton jButtonOk = new JButton(AnalyzeTutDlgTxtCrUsr.getOKTxt());
		jButtonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With the default button selected, the text field is ignored even if it holds a
				// path, because typing into it does not switch the buttons; otherwise the text is
				// trimmed, so "  C:\Tuts " becomes "C:\Tuts".
				startAnalysis(jRadioButtonDefault.isSelected() ? MacroFileManager.sPathMacroFilesComplete : jTextFieldFolder.getText().trim());
			}
		});
		JButton jButtonCancel = new JButton(AnalyzeTutDlgTxtCrUsr.getCancelTxt());
		jButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the dialog and does not dispose it.
				setVisible(false);
			}
		});
		JPanel jPanelFolder = new JPanel(new BorderLayout(4, 4));
		jPanelFolder.add(jTextFieldFolder, BorderLayout.CENTER);
		jPanelFolder.add(jButtonSelect, BorderLayout.EAST);
		JPanel jPanelChoice = new JPanel(new GridLayout(0, 1));
		jPanelChoice.add(jRadioButtonDefault);
		jPanelChoice.add(jRadioButtonCustom);
		jPanelChoice.add(jPanelFolder);
		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelButtons.add(jButtonOk);
		jPanelButtons.add(jButtonCancel);
		getContentPane().add(jPanelChoice, BorderLayout.CENTER);
		getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * the updater hides this dialog once it found tutorials to analyse
	 */
	private void startAnalysis(String sFolder) {
		// An empty path, for example a custom choice whose text trims to "", starts nothing and
		// leaves the dialog open.
		if (sFolder == null || sFolder.isEmpty()) {
			return;
		}
		LocalMacroUpdater localMacroUpdater = new LocalMacroUpdater(sFolder, this);
		// The updater is handed to the main application before its analysis starts, so it is
		// already registered there while it runs.
		WelteNiaMainApp.setLocalMacroUpdater(localMacroUpdater);
		localMacroUpdater.startAnalysis(sFolder);
	}
}
