/*
 * Extends the course preview for a locally saved course. It adds an edit link under the name and
 * under the description, plus a read-only "uploaded" field, and swaps the header text for the
 * local one. Its buildContent replaces the parent layout entirely, and it never shows a rating.
 */
package com.weltenia.almanach.main.panels.macro;

import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGActionLink;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.weltenia.almanach.main.panels.macro.txt.LocalCourseDetailsPreviewViewTxtCrUsr;
import com.weltenia.almanach.main.panels.macro.txt.LocalMacroDetailsPreviewViewTxtCrUsr;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Class for detail preview of a locally saved course.
 * 
 */
public class LocalCourseDetailsPreviewView extends CourseDetailsPreviewView{

	protected JTextField attrUploaded; 
	protected JLabel lblUploaded;

	private JGActionLink editNameLink;
	private JGActionLink editDescriptionLink;


	/**
	 * Passes false for both flags, so no rating row or StarRater is built.
	 */
	public LocalCourseDetailsPreviewView(){
		super(false,false);

	}


	@Override
	public JComponent buildContent() {

		// Gives rows 1 p, 3 10dlu, 5 p, 7 p, 9 fill:30dlu, 11 p, 13 p, 15 p, with gaps between.
		// Name spans 1 to 3 with its edit link at 5, description spans 7 to 9 with its link at 11,
		// the date sits at 13 and "uploaded" at 15.
		panel = FormBuilder.create()
				.rows("p ,$lgap, 10dlu, $lcg, p, $rg, p, $lgap, fill:30dlu, $lcg, p, $rg, p, $rg, p")
				.columns("80px, $rg, 200px")
				.add(lblName).xy(1,1)
				.add(new JScrollPane(attrName)).xywh(3,1,1,3)
				.add(editNameLink).xy(3,5)

				.add(lblBeschreibung).xy(1,7)
				.add(new JScrollPane(attrBeschreibung)).xywh(3,7,1,3)
				.add(editDescriptionLink).xy(3,11)

				.add(lblDate).xy(1,13)
				.add(new JScrollPane(attrDate)).xywh(3,13,1,1)

				.add(lblUploaded).xy(1,15)
				.add(attrUploaded).xywh(3,15,1,1)
				.build();

		// Adds the same 5dlu top padding as the parent layout.
		panel = FormBuilder.create()
				.rows("5dlu, p")
				.columns("p")
				.add(panel).xy(1,2)
				.build();

		return panel;
	}



	@Override
	protected void initComponents() {
		// The base constructor calls this override, so the super call must come first: it creates
		// the shared labels and text areas, and only then is the local header set. The fields here
		// have no initializers, so the values set during the base constructor remain.
		super.initComponents();
		attrUploaded=JGComponentFactory.getCurrent().createReadOnlyTextField();
		lblUploaded= new JLabel(LocalMacroDetailsPreviewViewTxtCrUsr.getTxtUploaded()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		mainInstruction = LocalCourseDetailsPreviewViewTxtCrUsr.getTxtCourseContent();
		editNameLink = JGComponentFactory.getCurrent().createActionLink(LocalMacroDetailsPreviewViewTxtCrUsr.getTxtEdit());
		editDescriptionLink =JGComponentFactory.getCurrent().createActionLink(LocalMacroDetailsPreviewViewTxtCrUsr.getTxtEdit());
	}

}
