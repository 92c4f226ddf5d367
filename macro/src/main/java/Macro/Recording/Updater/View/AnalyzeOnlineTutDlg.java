/*
 * Builds a dialog in which the user picks or types a program version; OK hands the trimmed version
 * text to a new GlobalMacroUpdater created with this dialog as its owner, and Cancel only hides
 * the dialog.
 */
package Macro.Recording.Updater.View;

import Macro.Recording.Updater.View.Txt.AnalyzeOnlineTutDlgTxtCrUsr;
import Macro.Recording.Updater.model.GlobalMacroUpdater;

import MainProgram.WelteNiaMainApp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lets the user re-analyse the tutorials on the server that were made with a chosen program version
 */
public class AnalyzeOnlineTutDlg extends JDialog {

	/**
	 * The list starts with one entry, the version of the running program; it is made editable
	 * below so that any other version can be typed in.
	 */
	private JComboBox<String> jComboBoxVersion = new JComboBox<String>(new String[] {WelteNiaMainApp.getVersionAsString()});

	public AnalyzeOnlineTutDlg(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle(AnalyzeOnlineTutDlgTxtCrUsr.getReanalyzeTutorialsTxt());
		jComboBoxVersion.setEditable(true);
		JButton jButtonOk = new JButton(AnalyzeOnlineTutDlgTxtCrUsr.getOKTxt());
		jButtonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object oVersion = jComboBoxVersion.getSelectedItem();
				// A null or blank choice such as "  " does nothing and the dialog stays open;
				// every click with a version creates a new updater.
				if (oVersion != null && !oVersion.toString().trim().isEmpty()) {
					//the updater hides this dialog when it is finished
					new GlobalMacroUpdater(AnalyzeOnlineTutDlg.this).startAnalysis(oVersion.toString().trim());
				}
			}
		});
		JButton jButtonCancel = new JButton(AnalyzeOnlineTutDlgTxtCrUsr.getCancelTxt());
		jButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the dialog and does not dispose it, so the same dialog can be
				// shown again.
				setVisible(false);
			}
		});
		JPanel jPanelVersion = new JPanel(new BorderLayout(4, 4));
		jPanelVersion.add(new JLabel(AnalyzeOnlineTutDlgTxtCrUsr.getChooseVersionTxt()), BorderLayout.NORTH);
		jPanelVersion.add(new JLabel(AnalyzeOnlineTutDlgTxtCrUsr.getVersionTxt()), BorderLayout.WEST);
		jPanelVersion.add(jComboBoxVersion, BorderLayout.CENTER);
		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelButtons.add(jButtonOk);
		jPanelButtons.add(jButtonCancel);
		getContentPane().add(jPanelVersion, BorderLayout.CENTER);
		getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		pack();
	}
}
