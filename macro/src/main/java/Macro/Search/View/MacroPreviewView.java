/*
 * Shows an HTML description of a tutorial above a list of its comments, five comments to a page,
 * and adds a sound icon when the tutorial has audio. The public constructor takes the text, the
 * audio flag and the database id from a MacroInformation. The protected constructor is shared with
 * subclasses such as CourseMacroPreviewView, which override getComments to fetch another kind of
 * comments. showComments holds the current offset, asks getComments for one page and redraws the
 * list, the page label and both paging buttons.
 */
package Macro.Search.View;

import Macro.MacroInformation;
import Macro.Search.Control.MacroPreviewController;
import Macro.Search.Model.CommentObj;
import Macro.Search.View.Txt.MacroPreviewViewTxtCrUsr;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the details of a tutorial found in a search and its comments, a page at a time.
 */
public class MacroPreviewView extends JDialog
{
	private static final int COMMENTS_PER_PAGE = 5;

	private final JLabel jLabelDetails = new JLabel();
	private final JLabel jLabelPages = new JLabel();
	private final DefaultListModel<String> listModelComments = new DefaultListModel<>();
	private final JButton jButtonPrev = new JButton("<");
	private final JButton jButtonNext = new JButton(">");
	/**
	 * Database id of the item shown; comments are fetched only when it is above zero, so with the
	 * default value the list stays empty.
	 */
	private long lId = Long.MIN_VALUE;
	/**
	 * Index of the first comment on the current page; it stays a multiple of five because it
	 * starts at zero and the buttons move it by COMMENTS_PER_PAGE.
	 */
	private int iCommentOffset = 0;

	public MacroPreviewView(Frame parent, boolean bModal, MacroInformation macroInformation)
	{
		this(parent, bModal, macroInformation.getAsFormattedString(), macroInformation.getMacroFile().getHasAudio(),
				macroInformation.getMacroFile().getlDbId());
	}

	protected MacroPreviewView(Frame parent, boolean bModal, String sHtmlDetails, Boolean bHasAudio, long lId)
	{
		super(parent, bModal);
		this.lId = lId;
		ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
		setTitle(bundle.getString("MACRO DETAIL"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		jLabelDetails.setText(sHtmlDetails);
		// Boolean.TRUE.equals treats a null flag as no audio.
		if (Boolean.TRUE.equals(bHasAudio))
			jLabelDetails.setIcon(new ImageIcon(getClass().getResource("/Macro/Search/View/Preview/images/sound.png")));

		jButtonPrev.addActionListener(evt -> showComments(iCommentOffset - COMMENTS_PER_PAGE));
		jButtonNext.addActionListener(evt -> showComments(iCommentOffset + COMMENTS_PER_PAGE));
		JPanel jPanelPaging = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelPaging.add(jButtonPrev);
		jPanelPaging.add(jLabelPages);
		jPanelPaging.add(jButtonNext);

		JPanel jPanelMain = new JPanel(new BorderLayout(0, 8));
		jPanelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanelMain.add(jLabelDetails, BorderLayout.NORTH);
		JScrollPane jScrollPane = new JScrollPane(new JList<>(listModelComments));
		jScrollPane.setPreferredSize(new java.awt.Dimension(480, 160));
		jPanelMain.add(jScrollPane, BorderLayout.CENTER);
		jPanelMain.add(jPanelPaging, BorderLayout.SOUTH);
		setContentPane(jPanelMain);
		// The first page is loaded before pack so that the dialog is sized with the comments and
		// the page label in place.
		showComments(0);
		pack();
	}

	/** The comments page from the given offset: [Integer overall count, List of CommentObj], or null. */
	protected List<Object> getComments(long lId, int iFrom, int iLimit)
	{
		return MacroPreviewController.getController().getComments(lId, iFrom, iLimit);
	}

	@SuppressWarnings("unchecked")
	private void showComments(int iOffset)
	{
		// A step back from the first page gives minus five, which is clamped to offset zero.
		iCommentOffset = Math.max(0, iOffset);
		listModelComments.clear();
		List<Object> result = lId > 0 ? getComments(lId, iCommentOffset, COMMENTS_PER_PAGE) : null;
		// The first element of the result holds the overall comment count, and the second holds
		// this page's CommentObj list.
		int iNumComments = result == null ? 0 : (Integer) result.get(0);
		if (result != null)
		{
			// Each row is the comment's rate as that many star characters, then two spaces and the
			// text; a negative rate gives no stars.
			for (CommentObj commentObj : (List<CommentObj>) result.get(1))
				listModelComments.addElement("\u2605".repeat(Math.max(0, commentObj.getRate())) + "  " + commentObj.getCommentTxt());
		}
		// Example: 12 comments give ceil(12/5) = 3 pages, and with no comments the label still
		// reads page 1 of 1.
		int iPages = Math.max(1, (int) Math.ceil((double) iNumComments / COMMENTS_PER_PAGE));
		jLabelPages.setText(MacroPreviewViewTxtCrUsr.getPageTxt() + " " + (iCommentOffset / COMMENTS_PER_PAGE + 1) + " "
				+ MacroPreviewViewTxtCrUsr.getOfTxt() + " " + iPages);
		jButtonPrev.setEnabled(iCommentOffset > 0);
		// With 12 comments, offset 5 enables the button (10 < 12) and offset 10 disables it (15 <
		// 12 is false).
		jButtonNext.setEnabled(iCommentOffset + COMMENTS_PER_PAGE < iNumComments);
	}
}
