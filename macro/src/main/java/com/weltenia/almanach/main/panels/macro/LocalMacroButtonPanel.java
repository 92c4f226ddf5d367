/*
 * Places the management buttons for a locally stored macro in a vertical stack. It reuses the
 * inherited play menu button and adds an edit button, a delete button and one menu button. That
 * menu button opens a popup that offers either uploading the tutorial or sending it by mail.
 */
package com.weltenia.almanach.main.panels.macro;

import com.jgoodies.forms.builder.ButtonStackBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.component.JGMenuButton;
import com.jgoodies.uif2.builder.PopupMenuBuilder;
import com.weltenia.almanach.main.panels.macro.txt.LocalMacroButtonPanelTxtCrUsr;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Class for the management buttons of a macro saved on the local PC of the User.
 * 
 */
public class LocalMacroButtonPanel extends ServerMacroButtonPanel{

	JButton editButton;
	private JGMenuButton uploadMenuButton;
	JMenuItem uploadItem;
	JMenuItem sendMailItem;

	JButton deleteButton;

	@Override
	public void initComponents() {
		// Runs the parent setup first, so playMenuButton exists when buildPanel adds it.
		super.initComponents();
		editButton = JGComponentFactory.getCurrent().createButton(LocalMacroButtonPanelTxtCrUsr.getTxtEdit());
		uploadItem=  JGComponentFactory.getCurrent().createMenuItem(LocalMacroButtonPanelTxtCrUsr.getTxtUpload());
		sendMailItem =  JGComponentFactory.getCurrent().createMenuItem(LocalMacroButtonPanelTxtCrUsr.getTxtSendTutorialByMail());
		// Upload and send-by-mail are popup items rather than separate buttons, so they take a
		// single slot in the stack.
		JPopupMenu uploadMenu = PopupMenuBuilder.create()
				.item(uploadItem)
				.item(sendMailItem)
				.build();
		uploadMenuButton = JGComponentFactory.getCurrent().createMenuButton(LocalMacroButtonPanelTxtCrUsr.getTxtUploadSendMail(), uploadMenu);
		deleteButton= JGComponentFactory.getCurrent().createButton(LocalMacroButtonPanelTxtCrUsr.getTxtDelete());


	}



	@Override
	public JComponent buildPanel() {
		// Stack order is play, related gap, edit, two unrelated gaps, upload/mail menu, related
		// gap, delete. The result is stored in the inherited buttonPanel.
		ButtonStackBuilder bsb = new ButtonStackBuilder();
		bsb.addButton(playMenuButton);
		bsb.addRelatedGap();

		bsb.addButton(editButton);

		bsb.addUnrelatedGap();
		bsb.addUnrelatedGap();
		bsb.addButton(uploadMenuButton);
		bsb.addRelatedGap();
		bsb.addButton(deleteButton);

		buttonPanel = bsb.build();
		return buttonPanel;
	}

}
