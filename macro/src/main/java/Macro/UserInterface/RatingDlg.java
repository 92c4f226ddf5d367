/*
 * Builds a dialog with five star radio buttons, a comment area and OK and Cancel buttons. OK calls
 * getRating to turn the selection into a Rating, then sendRating to submit it, and disposes the
 * dialog only when sendRating returns true. Subclasses such as CourseRatingDlg override sendRating
 * to rate another kind of object and may pass null for the tutorial and the preview panel.
 */
package Macro.UserInterface;

import Macro.Data.MacroDataManagement.view.PanelPropertiesPreview;
import Macro.File.MacroFile;
import Macro.UserInterface.Txt.RatingDlgTxtCrUsr;

import MainProgram.WelteNiaMainApp;

import com.almanac.model.Rating;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lets the user rate a tutorial (one to five stars) and add a comment; OK sends the rating to the
 * server and marks the tutorial as rated.
 */
public class RatingDlg extends JDialog
{
	private final JRadioButton[] ajRadioStars = new JRadioButton[5];
	private final JTextArea jTextAreaComment = new JTextArea(5, 30);
	/**
	 * The tutorial rated by the base sendRating; it must be non-null whenever that method runs.
	 */
	private MacroFile macroFile = null;
	/**
	 * Optional preview panel whose rate button is disabled after a successful rating; it may be
	 * null.
	 */
	private PanelPropertiesPreview panelPropPreview = null;

	public RatingDlg(Frame parent, boolean bModal, MacroFile macroFile, PanelPropertiesPreview panelPropPreview)
	{
		super(parent, bModal);
		this.macroFile = macroFile;
		this.panelPropPreview = panelPropPreview;
		// Runs from the constructor, so an override in a subclass runs before that subclass's own
		// fields are assigned.
		initComponents();
	}

	protected void initComponents()
	{
		ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
		setTitle(RatingDlgTxtCrUsr.getRatingTxt());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel jPanelStars = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanelStars.add(new JLabel(RatingDlgTxtCrUsr.getRatingTxt() + ":"));
		ButtonGroup buttonGroup = new ButtonGroup();
		for (int iCount = 0; iCount < ajRadioStars.length; iCount++)
		{
			// Button i shows i+1 stars, the same mapping getRating uses to derive the rate.
			ajRadioStars[iCount] = new JRadioButton("\u2605".repeat(iCount + 1));
			buttonGroup.add(ajRadioStars[iCount]);
			jPanelStars.add(ajRadioStars[iCount]);
		}
		// Five stars is preselected, and a button group keeps one button selected, so a rating
		// always carries a rate.
		ajRadioStars[ajRadioStars.length - 1].setSelected(true);
		// When rating is disabled only the star panel is hidden; the preselected five stars are
		// still read by getRating.
		jPanelStars.setVisible(!WelteNiaMainApp.getTaCod().codRatingDisabled);

		jTextAreaComment.setLineWrap(true);
		jTextAreaComment.setWrapStyleWord(true);
		JPanel jPanelComment = new JPanel(new BorderLayout(0, 4));
		jPanelComment.add(new JLabel(RatingDlgTxtCrUsr.getAddCommentTxt()), BorderLayout.NORTH);
		jPanelComment.add(new JScrollPane(jTextAreaComment), BorderLayout.CENTER);

		JButton jButtonOK = new JButton(bundle.getString("OK"));
		jButtonOK.addActionListener(evt -> okPressed());
		JButton jButtonCancel = new JButton(bundle.getString("CANCEL"));
		jButtonCancel.addActionListener(evt -> dispose());
		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelButtons.add(jButtonOK);
		jPanelButtons.add(jButtonCancel);

		JPanel jPanelMain = new JPanel(new BorderLayout(0, 8));
		jPanelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanelMain.add(jPanelStars, BorderLayout.NORTH);
		jPanelMain.add(jPanelComment, BorderLayout.CENTER);
		jPanelMain.add(jPanelButtons, BorderLayout.SOUTH);
		setContentPane(jPanelMain);
		// OK becomes the root pane's default button.
		getRootPane().setDefaultButton(jButtonOK);
		pack();
	}

	/** The chosen rating: its number of stars and the comment. */
	protected Rating getRating()
	{
		Rating rating = new Rating();
		for (int iCount = 0; iCount < ajRadioStars.length; iCount++)
		{
			if (ajRadioStars[iCount].isSelected())
				rating.setRate(iCount + 1);
		}
		rating.setComment(jTextAreaComment.getText().trim());
		return rating;
	}

	/** Sends the rating; true when the server took it. */
	protected boolean sendRating(Rating rating)
	{
		// The server call comes first; if it fails, nothing is marked or saved and false is
		// returned.
		if (!WelteNiaMainApp.getClientManager().setRating(rating, macroFile.getlDbId()))
			return false;
		macroFile.setbRated(true);
		macroFile.saveToFile();
		if (panelPropPreview != null)
			panelPropPreview.enableRateBtn(false);
		return true;
	}

	private void okPressed()
	{
		// The dialog is disposed only on success, so a failed send leaves the dialog and the
		// comment open for another try.
		if (sendRating(getRating()))
			dispose();
	}
}
