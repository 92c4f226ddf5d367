/*
 * Places the management buttons for a locally stored course in a vertical stack. It reuses the
 * course-open button from ServerCourseButtonPanel and adds edit, upload and delete buttons, built
 * from localized texts.
 */
package com.weltenia.almanach.main.panels.macro;

import com.jgoodies.forms.builder.ButtonStackBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.weltenia.almanach.main.panels.macro.txt.LocalCourseButtonPanelTxtCrUsr;
import com.weltenia.almanach.main.panels.macro.txt.LocalMacroButtonPanelTxtCrUsr;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Class for the management buttons of a Course saved on the local PC of the User.
 * 
 */
public class LocalCourseButtonPanel extends ServerCourseButtonPanel {

	JButton editButton;
	JButton uploadButton;

	JButton deleteButton;

	@Override
	public void initComponents() {
		// Runs the parent setup first, so openCourseButton exists when buildPanel stacks it.
		super.initComponents();
		editButton = JGComponentFactory.getCurrent().createButton(LocalCourseButtonPanelTxtCrUsr.getTxtEdit());
		uploadButton=  JGComponentFactory.getCurrent().createButton(LocalMacroButtonPanelTxtCrUsr.getTxtUpload());
		deleteButton= JGComponentFactory.getCurrent().createButton(LocalMacroButtonPanelTxtCrUsr.getTxtDelete());
	}



	@Override
	public JComponent buildPanel() {
		// Stack order is open, related gap, edit, two unrelated gaps, upload, related gap, delete.
		// The doubled gap sets the upload and delete pair apart from the open and edit pair. The
		// result is stored in the inherited buttonPanel.
		ButtonStackBuilder bsb = new ButtonStackBuilder();
		bsb.addButton(openCourseButton);
		bsb.addRelatedGap();

		bsb.addButton(editButton);

		bsb.addUnrelatedGap();
		bsb.addUnrelatedGap();
		bsb.addButton(uploadButton);
		bsb.addRelatedGap();
		bsb.addButton(deleteButton);

		buttonPanel = bsb.build();
		return buttonPanel;
	}

}
