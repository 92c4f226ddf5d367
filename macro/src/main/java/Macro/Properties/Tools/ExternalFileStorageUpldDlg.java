/*
 * Asks for the file that tutorial data is saved to, either typed in or picked through a save
 * dialog, and reports OK or cancel. A modal caller shows it, then reads getReturnStatus and, after
 * OK, getFileNameToSaveDataTo.
 */
package Macro.Properties.Tools;

import Macro.Properties.Tools.Txt.MacroDataUploadDlgTxtCrUsr;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the file the tutorial data is saved to when a central file storage is used instead of the server
 */
public class ExternalFileStorageUpldDlg extends JDialog {

	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;

	/**
	 * Starts as cancel, so a dialog hidden by the window's close button reports cancel.
	 */
	private int iReturnStatus = RET_CANCEL;
	private JTextField jTextFieldFileName = new JTextField(40);

	public ExternalFileStorageUpldDlg(Frame parent, boolean modal) {
		super(parent, modal);
		ResourceBundle rb = ResourceBundle.getBundle("PelteDor/PelteDorBundle");
		setTitle(MacroDataUploadDlgTxtCrUsr.getDataSelectionTxt());
		JButton jButtonSelect = new JButton("...");
		jButtonSelect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				// Only an approved save dialog replaces the text, with the chosen file's absolute
				// path.
				if (fileChooser.showSaveDialog(ExternalFileStorageUpldDlg.this) == JFileChooser.APPROVE_OPTION) {
					jTextFieldFileName.setText(fileChooser.getSelectedFile().getAbsolutePath());
				}
			}
		});
		JButton jButtonOk = new JButton(rb.getString("OK"));
		jButtonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// OK does nothing while the field is empty or holds only spaces.
				if (!jTextFieldFileName.getText().trim().isEmpty()) {
					closeWithStatus(RET_OK);
				}
			}
		});
		JButton jButtonCancel = new JButton(rb.getString("CANCEL"));
		jButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeWithStatus(RET_CANCEL);
			}
		});
		JPanel jPanelFile = new JPanel(new BorderLayout(4, 4));
		jPanelFile.add(new JLabel(MacroDataUploadDlgTxtCrUsr.getDataSelectionTxt()), BorderLayout.NORTH);
		jPanelFile.add(jTextFieldFileName, BorderLayout.CENTER);
		jPanelFile.add(jButtonSelect, BorderLayout.EAST);
		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelButtons.add(jButtonOk);
		jPanelButtons.add(jButtonCancel);
		getContentPane().add(jPanelFile, BorderLayout.CENTER);
		getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		pack();
	}

	private void closeWithStatus(int iStatus) {
		// The status is stored before hiding, because hiding lets a modal caller's setVisible
		// return and read it.
		iReturnStatus = iStatus;
		setVisible(false);
	}

	public int getReturnStatus() {
		return iReturnStatus;
	}

	public String getFileNameToSaveDataTo() {
		// Returns the path without surrounding spaces.
		return jTextFieldFileName.getText().trim();
	}
}
