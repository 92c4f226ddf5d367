/*
 * Builds a yes/no confirmation dialog whose answer is read back after it closes. Yes stores
 * RET_YES, while No or closing the window stores RET_NO, and either way the dialog is hidden and
 * disposed. Fonts, the icon and the label text come from the application's ResourceMap, after
 * which the title and button texts are replaced from the main program bundle. Callers set the
 * message with setLabelText and place the dialog with center or centerToScreen before showing it.
 */
package MainProgram.GUIComponents;

import MainProgram.GUIComponents.Txt.JDialogYesNoTxtCrUsr;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JDialogYesNo extends WelteNiaDialog
{

	public static final int RET_NO = 0;
	public static final int RET_YES = 1;
	/**
	 * Cleared by closeWithStatus; it becomes true only through setbViewn or direct writes to the
	 * public field.
	 */
	public boolean bViewn = false;
	Frame jFrameParent = null;

	private JButton jButtonNo;
	private JButton jButtonYes;
	private JLabel jLabelWarningImage;
	private JLabel jLabelWarningText;
	/**
	 * Starts as RET_NO, so a dialog that is disposed in any other way still reports No.
	 */
	private int returnStatus = RET_NO;

	/**
	 * jFrameParent is kept only for center(), which needs it to be non-null; without a parent, use
	 * centerToScreen.
	 */
	public JDialogYesNo(Frame jFrameParent, boolean modal)
	{
		this.jFrameParent = jFrameParent;
		initComponents();
	}

	public JDialogYesNo(final Frame parent, boolean modal, boolean always_on_top)
	{
		this(parent, modal);
		this.setAlwaysOnTop(always_on_top);
	}

	/**
	 * @return the return status of this dialog - one of RET_YES or RET_NO
	 */
	public int getReturnStatus()
	{
		return returnStatus;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		jButtonYes = new JButton();
		jButtonNo = new JButton();
		jLabelWarningImage = new JLabel();
		jLabelWarningText = new JLabel();

		final JDialogYesNo dialog = this;
		dialog.setName("Form");
		// Closing the window from the title bar counts as No.
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				closeWithStatus(RET_NO);
			}
		});

		// The ResourceMap values are applied first; the title and button texts set after pack()
		// override the ResourceMap button texts.
		ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JDialogYesNo.class);
		jButtonYes.setFont(resourceMap.getFont("jButtonYes.font")); // NOI18N
		jButtonYes.setText(resourceMap.getString("jButtonYes.text")); // NOI18N
		jButtonYes.setName("jButtonYes"); // NOI18N
		jButtonYes.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				closeWithStatus(RET_YES);
			}
		});

		jButtonNo.setFont(resourceMap.getFont("jButtonNo.font")); // NOI18N
		jButtonNo.setText(resourceMap.getString("jButtonNo.text")); // NOI18N
		jButtonNo.setName("jButtonNo"); // NOI18N
		jButtonNo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				closeWithStatus(RET_NO);
			}
		});

		jLabelWarningImage.setIcon(resourceMap.getIcon("jLabelWarningImage.icon")); // NOI18N
		jLabelWarningImage.setText(resourceMap.getString("jLabelWarningImage.text")); // NOI18N
		jLabelWarningImage.setName("jLabelWarningImage"); // NOI18N

		jLabelWarningText.setFont(resourceMap.getFont("jLabelWarningText.font")); // NOI18N
		jLabelWarningText.setText(resourceMap.getString("jLabelWarningText.text")); // NOI18N
		jLabelWarningText.setName("jLabelWarningText"); // NOI18N

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGap(25, 25, 25)
			.addComponent(jLabelWarningImage)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jLabelWarningText, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
			.addContainerGap())
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addComponent(jButtonYes, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jButtonNo, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
			.addGap(110, 110, 110)))));
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jLabelWarningText, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
			.addComponent(jButtonYes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jButtonNo)))
			.addGroup(layout.createSequentialGroup()
			.addGap(34, 34, 34)
			.addComponent(jLabelWarningImage, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap()));

		// The size is computed here from the ResourceMap texts; the buttons keep their fixed 84 px
		// preferred width when their labels are swapped afterwards.
		pack();

		this.setTitle(JDialogYesNoTxtCrUsr.getConfirmTxt());
		jButtonYes.setText(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("Global.Yes"));
		jButtonNo.setText(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("Global.No"));

	}

	/**
	 * The answer is stored before hiding, so a modal setVisible(true) that returns on hide already
	 * sees the final status.
	 */
	private void closeWithStatus(int ret)
	{
		returnStatus = ret;
		setVisible(false);
		this.bViewn = false;
		dispose();
	}                            

	/**
	 * Only the label text changes; the dialog is not packed again, so its size stays as computed
	 * in initComponents unless the caller repacks it.
	 */
	public void setLabelText(String sTxt)
	{
		this.jLabelWarningText.setText(sTxt);
	}

	/**
	 * Places the dialog at the parent's x position, vertically centered on the screen.
	 */
	public void center()
	{

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = this.getBounds().getSize();

		// Takes the parent's x coordinate as it is and centers only vertically; for example, a
		// screen height of 1080 and a dialog height of 200 give y = 440.
		this.setLocation(jFrameParent.getLocation().x, (screenSize.height - dialogSize.height) / 2);
	}

	/**
	 * Centers the dialog on the screen.
	 */
	public void centerToScreen()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = this.getBounds().getSize();

		// Example: a 1920x1080 screen and a 400x200 dialog give (760, 440); the size is already
		// set by pack() in the constructor.
		this.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);

	}

	/**
	 * @return the bViewn
	 */
	public boolean isbViewn()
	{
		return bViewn;
	}

	/**
	 * @param bViewn the bViewn to set
	 */
	public void setbViewn(boolean bViewn)
	{
		this.bViewn = bViewn;
	}
}
