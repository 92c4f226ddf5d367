/*
 * Extends the macro preview for a locally saved macro. It adds "edit" action links under the name,
 * description, programs and Faehigkeit fields, plus a read-only "uploaded" field, and sets the
 * local header text. Its buildContent replaces the parent layout and shows no rating.
 */
package com.weltenia.almanach.main.panels.macro;

import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGActionLink;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.weltenia.almanach.main.panels.macro.txt.LocalMacroDetailsPreviewViewTxtCrUsr;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Class for detail preview of a locally saved macro.
 * 
 */
public class LocalMacroDetailsPreviewView extends MacroDetailsPreviewView{

	protected JTextField attrUploaded; 
	protected JLabel lblUploaded;


	JGActionLink editNameLink;
	JGActionLink editDescriptionLink;
	JGActionLink editProgramsLink;
	JGActionLink editFaehigkeitLink;


	/**
	 * Passes false for both flags, so the parent never builds a rating row.
	 */
	public LocalMacroDetailsPreviewView(){
		super(false,false);

	}




	@Override
	public JComponent buildContent() {

		// Uses 25 rows, with content rows at the odd numbers: name 1 to 3 and link 5, description
		// 7 to 9 and link 11, programs 13 to 15 and link 17, date 19, Faehigkeit 21 and link 23,
		// uploaded 25. The 10dlu rows at 3 and 15 set the heights of the name and programs areas.
		panel = FormBuilder.create()
				.rows("p ,$lgap, 10dlu, $lcg, p, $rg, p, $lgap, fill:70dlu, $lcg, p, $rg, p ,$lgap, 10dlu, $lcg, p, $rg, p, $rg, p"+
						", $lcg, p, $rg, p")
						.columns("80px, $rg, 200px")
						.add(lblName).xy(1,1)
						.add(new JScrollPane(attrName)).xywh(3,1,1,3)
						.add(editNameLink).xy(3,5)

						.add(lblBeschreibung).xy(1,7)
						.add(new JScrollPane(attrBeschreibung)).xywh(3,7,1,3)
						.add(editDescriptionLink).xy(3,11)

						.add(lblPrograms).xy(1,13)
						.add(new JScrollPane(attrPrograms)).xywh(3,13,1,3)
						.add(editProgramsLink).xy(3,17)

						.add(lblDate).xy(1,19)
						.add(new JScrollPane(attrDate)).xywh(3,19,1,1)

						.add(lblFaehigkeit).xy(1,21)
						.add(new JScrollPane(attrFaehigkeit)).xywh(3,21,1,1)
						.add(editFaehigkeitLink).xy(3,23)

						.add(lblUploaded).xy(1,25)
						.add(attrUploaded).xywh(3,25,1,1)
						.build();

		// Adds the same 5dlu top padding as the parent.
		panel = FormBuilder.create()
				.rows("5dlu, p")
				.columns("p")
				.add(panel).xy(1,2)
				.build();

		return panel;
	}



	@Override
	protected void initComponents() {
		// The base constructor calls this override, so the super call creates the inherited fields
		// first, and the local header text then replaces the server one.
		super.initComponents();
		attrUploaded=JGComponentFactory.getCurrent().createReadOnlyTextField();
		lblUploaded= new JLabel(LocalMacroDetailsPreviewViewTxtCrUsr.getTxtUploaded()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		mainInstruction = LocalMacroDetailsPreviewViewTxtCrUsr.getTxtTutorialContentLocal();

		editNameLink = JGComponentFactory.getCurrent().createActionLink(LocalMacroDetailsPreviewViewTxtCrUsr.getTxtEdit());
		editDescriptionLink =JGComponentFactory.getCurrent().createActionLink(LocalMacroDetailsPreviewViewTxtCrUsr.getTxtEdit());
		editProgramsLink = JGComponentFactory.getCurrent().createActionLink(LocalMacroDetailsPreviewViewTxtCrUsr.getTxtEdit());
		editFaehigkeitLink= JGComponentFactory.getCurrent().createActionLink(LocalMacroDetailsPreviewViewTxtCrUsr.getTxtEdit());

	}

}
