/*
 * Collects a free text and a rating of one to five stars and hands both to the client manager for
 * sending. A single instance is created lazily by getInstance; it is modal and owned by the main
 * window. The dialog is hidden rather than disposed, so the typed text stays until a send
 * succeeds.
 */
package Macro.UserInterface;

import Macro.UserInterface.Txt.FeedbackDialogTxtCrUsr;
import Macro.UserInterface.Txt.RatingDlgTxtCrUsr;

import MainProgram.WelteNiaMainApp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The dialog in which the user sends feedback on the program (a text and a rating) to the server.
 */
public class FeedbackDialog extends JDialog
{
	/**
	 * Created on the first getInstance call; the method is synchronized so that two threads cannot
	 * each build an instance.
	 */
	private static FeedbackDialog instance = null;

	private final JTextArea jTextAreaFeedback = new JTextArea(8, 40);
	/**
	 * Entries at index 0 to 4 stand for one to five stars; sendFeedback adds one to the index to
	 * get the rating.
	 */
	private final JComboBox<String> jComboBoxRating = new JComboBox<>(new String[] {"\u2605", "\u2605\u2605", "\u2605\u2605\u2605", "\u2605\u2605\u2605\u2605", "\u2605\u2605\u2605\u2605\u2605"});

	public static synchronized FeedbackDialog getInstance()
	{
		if (instance == null)
			instance = new FeedbackDialog();
		return instance;
	}

	private FeedbackDialog()
	{
		super(WelteNiaMainApp.getMainGUI(false), true);
		ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
		setTitle(FeedbackDialogTxtCrUsr.getTitleTxt());
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		jTextAreaFeedback.setLineWrap(true);
		jTextAreaFeedback.setWrapStyleWord(true);
		// Index 4, five stars, is preselected.
		jComboBoxRating.setSelectedIndex(4);

		JPanel jPanelRating = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanelRating.add(new JLabel(RatingDlgTxtCrUsr.getRatingTxt() + ":"));
		jPanelRating.add(jComboBoxRating);

		JButton jButtonSend = new JButton(bundle.getString("OK"));
		jButtonSend.addActionListener(evt -> sendFeedback());
		JButton jButtonCancel = new JButton(bundle.getString("CANCEL"));
		jButtonCancel.addActionListener(evt -> setVisible(false));
		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelButtons.add(jButtonSend);
		jPanelButtons.add(jButtonCancel);

		JPanel jPanelSouth = new JPanel(new BorderLayout());
		jPanelSouth.add(jPanelRating, BorderLayout.WEST);
		jPanelSouth.add(jPanelButtons, BorderLayout.EAST);

		JPanel jPanelMain = new JPanel(new BorderLayout(0, 8));
		jPanelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanelMain.add(new JLabel(FeedbackDialogTxtCrUsr.getInfoTxt()), BorderLayout.NORTH);
		jPanelMain.add(new JScrollPane(jTextAreaFeedback), BorderLayout.CENTER);
		jPanelMain.add(jPanelSouth, BorderLayout.SOUTH);
		setContentPane(jPanelMain);
		pack();
	}

	private void sendFeedback()
	{
		// Example: choosing the third entry (index 2) sends rating 3.
		WelteNiaMainApp.getClientManager().addFeedback(jTextAreaFeedback.getText(), jComboBoxRating.getSelectedIndex() + 1);
		// Success is read back from the client manager after addFeedback. Only then is the text
		// cleared and the dialog hidden; otherwise the dialog stays open and keeps the text.
		if (WelteNiaMainApp.getClientManager().getSentFeedback())
		{
			JOptionPane.showMessageDialog(this, FeedbackDialogTxtCrUsr.getSentTxt());
			jTextAreaFeedback.setText("");
			setVisible(false);
		}
	}
}
