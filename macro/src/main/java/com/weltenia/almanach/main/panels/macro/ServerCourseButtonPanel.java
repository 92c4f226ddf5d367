/*
 * Provides the button stack for the server course view: one open-course button created on
 * construction and laid out by buildPanel. buildPanel also stores its result in buttonPanel, which
 * stays null until then and serves as the card key in the overview.
 */
package com.weltenia.almanach.main.panels.macro;

import com.jgoodies.forms.builder.ButtonStackBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.weltenia.almanach.main.panels.macro.txt.ServerCourseButtonPanelTxtCrUsr;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ServerCourseButtonPanel {

	JButton openCourseButton;
	JComponent buttonPanel = null;
	
	public ServerCourseButtonPanel() {
		initComponents();
	}

	protected void initComponents() {
		openCourseButton = JGComponentFactory.getCurrent().createButton(
				ServerCourseButtonPanelTxtCrUsr.getTxtOpenCourse()
				);
	}

	public JComponent buildPanel() {
		ButtonStackBuilder builder = new ButtonStackBuilder();
		builder.addButton(openCourseButton);
		buttonPanel = builder.build();
		return buttonPanel;
	}
}
