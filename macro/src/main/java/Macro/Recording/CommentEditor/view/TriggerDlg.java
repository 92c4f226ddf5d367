/*
 * Asks what lets the learner go on at a step whose mouse target is optional: a left or right mouse
 * click, a shortcut or the Next button. The ShortcutPanel sits directly in the content pane, since
 * it reaches this dialog through four getParent calls. OK hands the chosen Trigger to the
 * ActionHandler; Cancel on a step without a trigger unticks the mouse check box again.
 */
package Macro.Recording.CommentEditor.view;

import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.Trigger;
import Macro.Recording.CommentEditor.view.Txt.TriggerDlgTxtCrUsr;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TriggerDlg extends JDialog implements ActionListener {

	private JRadioButton[] arRadioOptions = new JRadioButton[4];
	private ShortcutPanel shortcutPanel;
	private JButton okBtn;
	private int iSelectedOption = 4;

	public TriggerDlg(CommentEditorMainFrame parent, boolean modal) {
		super(parent, modal);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		Container content = getContentPane();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

		JLabel msgLbl = new JLabel(TriggerDlgTxtCrUsr.getTriggerDialogMsgTxt());
		msgLbl.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		msgLbl.setAlignmentX(Component.LEFT_ALIGNMENT);
		content.add(msgLbl);

		String[] arTexts = { TriggerDlgTxtCrUsr.getTriggerLeftMouseClickTxt(), TriggerDlgTxtCrUsr.getTriggerRightMouseClickTxt(),
				TriggerDlgTxtCrUsr.getTriggerShortcutTxt(), TriggerDlgTxtCrUsr.getTriggerNextButtonTxt() };
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < 4; i++) {
			arRadioOptions[i] = new JRadioButton(arTexts[i]);
			arRadioOptions[i].setActionCommand(String.valueOf(i + 1));
			arRadioOptions[i].addActionListener(this);
			arRadioOptions[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			group.add(arRadioOptions[i]);
			content.add(arRadioOptions[i]);
			if (i == 2) {
				// the shortcut fields belong to the shortcut option
				shortcutPanel = new ShortcutPanel();
				shortcutPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
				content.add(shortcutPanel);
			}
		}

		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		okBtn = new JButton(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("OK"));
		okBtn.setActionCommand("OK");
		okBtn.addActionListener(this);
		JButton cancelBtn = new JButton(TriggerDlgTxtCrUsr.getCancelTxt());
		cancelBtn.setActionCommand("Cancel");
		cancelBtn.addActionListener(this);
		btnPanel.add(okBtn);
		btnPanel.add(cancelBtn);
		content.add(btnPanel);
		getRootPane().setDefaultButton(okBtn);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("OK")) {
			Trigger trigger = new Trigger();
			if (iSelectedOption == 1 || iSelectedOption == 2) {
				trigger.actionToTake = ActionToTake.MOUSE_EVENT;
				trigger.actionMouseToTake = iSelectedOption == 1 ? ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN : ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN;
			} else if (iSelectedOption == 3) {
				trigger.actionToTake = ActionToTake.SHORT_CUT;
				trigger.modifier1 = shortcutPanel.getModifier1();
				trigger.modifier2 = shortcutPanel.getModifier2();
				trigger.modifier3 = shortcutPanel.getModifier3();
				trigger.string = shortcutPanel.getString();
			} else {
				trigger.actionToTake = ActionToTake.NEXT_BUTTON_EVENT;
			}
			setVisible(false);
			ActionHandler.getHandler().setTrigger(trigger);
		} else if (e.getActionCommand().equals("Cancel")) {
			cancel();
		} else {
			setSelectedOption(Integer.parseInt(e.getActionCommand()));
		}
	}

	/**
	 * Closes the dialog; a step that had no trigger yet loses the tick of its mouse check box.
	 */
	private void cancel() {
		setVisible(false);
		ActionHandler handler = ActionHandler.getHandler();
		CommentEditorElement cmtEdEl = handler.getCmtEdDataManager().getMAFE().getCommentEditorElement();
		if (cmtEdEl == null || cmtEdEl.getTrigger() == null) {
			handler.mainPanel.checkBoxMouseVariable.setSelected(false);
		}
	}

	public void setSelectedOption(int iOption) {
		iSelectedOption = iOption;
		arRadioOptions[iOption - 1].setSelected(true);
		shortcutPanel.enableComponents(iOption == 3);
		// a shortcut needs a key and at least one modifier
		enableOKButton(iOption != 3 || (shortcutPanel.getString() != null && !shortcutPanel.getString().isEmpty() && shortcutPanel.getModifier1() != -1));
	}

	public void resetShortcutPanelComponents() {
		shortcutPanel.resetComponents();
		shortcutPanel.resetValues();
	}

	public void setShorcutPanelValues(int iModifier1, int iModifier2, int iModifier3, String sKey) {
		shortcutPanel.setValues(iModifier1, iModifier2, iModifier3, sKey);
	}

	public void enableOKButton(boolean bEnable) {
		okBtn.setEnabled(bEnable);
	}
}
