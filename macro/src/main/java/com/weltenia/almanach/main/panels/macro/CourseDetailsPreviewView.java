/*
 * Builds a read-only detail preview of a course: name, description, date and, optionally, a star
 * rating, under a header text. The constructor creates all components through initComponents.
 * buildPanel then wraps the form from buildContent in a list view headed by mainInstruction.
 * Subclasses override both hooks; because the constructor calls initComponents, an override runs
 * before the subclass constructor body.
 */
package com.weltenia.almanach.main.panels.macro;

import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;

import PelteDor.GUITools.Panels.StarRater;

import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.forms.builder.ListViewBuilder;
import com.jgoodies.jsdl.common.check.StyleCheck;
import com.jgoodies.jsdl.common.check.StyleChecker;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.internal.JSDLCoreStyleChecks;
import com.weltenia.almanach.main.panels.macro.txt.CourseDetailsPreviewViewTxtCrUsr;
import com.weltenia.almanach.main.panels.macro.txt.MacroDetailsPreviewViewTxtCrUsr;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Class for detail preview of a course.
 * 
 */
public class CourseDetailsPreviewView {

	protected JTextArea attrName;
	protected JLabel lblName;
	protected JTextArea attrBeschreibung;
	protected JLabel lblBeschreibung;
	protected JLabel lblDate;
	protected JTextArea attrDate;
	
	
	protected String mainInstruction;
	/**
	 * Stays null unless withRating is set and buildContent has run; each build makes a new
	 * StarRater.
	 */
	protected StarRater starRater = null;

	JComponent panel = null;
	private boolean withRating;

	/**
	 * Calls the overridable initComponents, so every label and text area exists before buildPanel
	 * or buildContent is used.
	 */
	public CourseDetailsPreviewView(boolean withRating, boolean searcherMode){
		this.withRating = withRating;
		initComponents();
	}

	/**
	 * Ignores the empty-commit-buttons style check before building, since the list view gets only
	 * a header and content. The list view replaces the inner form in the panel field.
	 */
	public JComponent buildPanel() {
		StyleChecker.ignore(new StyleCheck[]{JSDLCoreStyleChecks.COMMIT_BUTTONS_NOT_EMPTY});
		panel = ListViewBuilder.create()
				.headerText(mainInstruction)
				.listView(buildContent())
				.build();
		return panel;
	}

	protected JComponent buildContent() {


		// Gives rows 1 p, 3 fill:20dlu, 5 p, 7 fill:70dlu, 9 p, 11 p, with gap rows in between.
		// Name spans 1 to 3, description 5 to 7, date 11, and nothing goes in row 9. The rating
		// option appends row 13.
		String rowDescr = "p ,$lgap, fill:20dlu, $rg, p ,$lgap, fill:70dlu, $rg, p, $lcg, p";
		if(withRating){
			rowDescr += ", $rg, p";

		}

		FormBuilder fb = FormBuilder.create()
				.rows(rowDescr)
				.columns("80px, $rg, 200px")

				.add(lblName).xy(1,1)
				.add(new JScrollPane(attrName)).xywh(3,1,1,3)

				.add(lblBeschreibung).xy(1,5)
				.add(new JScrollPane(attrBeschreibung)).xywh(3,5,1,3);

		fb.add(lblDate).xy(1,11)
		.add(new JScrollPane(attrDate)).xywh(3,11,1,1);

		if(withRating){
			starRater = new StarRater();
			fb.add(new JLabel(MacroDetailsPreviewViewTxtCrUsr.getTxtRating()+FormsPropertyPanelHandler.LABEL_SUFFIX)).xy(1,13)
			.add(starRater).xy(3,13);
		}

		panel = fb.build();
		// Puts the finished form in row 2 of a one-column form, so a 5dlu row pads the top.
		panel = FormBuilder.create()
				.rows("5dlu, p")
				.columns("p")
				.add(panel).xy(1,2)
				.build();

		return panel;
	}

	/**
	 * Every value field is a non-editable, opaque, white text area, so the preview reads as
	 * content rather than input.
	 */
	private static  JTextArea createTextArea2(int rows){
		JGComponentFactory comp = JGComponentFactory.getCurrent();
		JTextArea attr = comp.createTextArea();
		attr.setEditable(false);
		attr.setRows(rows);
		attr.setOpaque(true);
		attr.setBackground(Color.WHITE);
		return attr;
	}

	protected void initComponents() {
		attrName = createTextArea2(2);
		lblName = new JLabel(TutorialManagementDialogTxt.getNameTXT()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		attrBeschreibung = createTextArea2(7);
		lblBeschreibung = new JLabel(TutorialManagementDialogTxt.getDescriptionTXT()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		attrDate = createTextArea2(1);
		lblDate = new JLabel(MacroDetailsPreviewViewTxtCrUsr.getTxtDate()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		// Header text for the list view; subclasses overwrite it after calling super.
		mainInstruction = CourseDetailsPreviewViewTxtCrUsr.getTxtCourseContentServer();
	}

}
