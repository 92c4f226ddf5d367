/*
 * Builds a read-only detail preview of a macro: name, description, programs, date, Faehigkeit and,
 * optionally, a star rating, under a header text. The constructor creates the components through
 * initComponents. buildPanel wraps the form from buildContent in a list view headed by
 * mainInstruction. Subclasses add fields and links by overriding both hooks, and fillFactory
 * offers an alternative layout through a SpecialFormsFactory.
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
import com.weltenia.almanach.main.panels.macro.txt.MacroDetailsPreviewViewTxtCrUsr;
import com.weltenia.framework.factory.SpecialFormsFactory;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;
import com.weltenia.framework.tools.enums.LabelType;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Class for detail preview of a macro.
 * 
 */
public class MacroDetailsPreviewView {

	protected JTextArea attrName;
	protected JLabel lblName;
	protected JTextArea attrBeschreibung;
	protected JLabel lblBeschreibung;
	protected JTextArea attrPrograms;
	protected JLabel lblPrograms;
	protected JTextArea attrFaehigkeit;
	protected JLabel lblFaehigkeit;
	protected JLabel lblDate;
	protected JTextArea attrDate;
	
	
	protected String mainInstruction;
	/**
	 * Null until buildContent runs with withRating set; each build creates a new one.
	 */
	protected StarRater starRater = null;

	/**
	 * Holds the most recent build result: first the inner form from buildContent, then the list
	 * view from buildPanel.
	 */
	JComponent panel = null;
	private boolean withRating;

	/**
	 * Runs the overridable initComponents from the constructor, so subclass overrides run before
	 * their own constructor body.
	 */
	public MacroDetailsPreviewView(boolean withRating, boolean searcherMode){
		this.withRating = withRating;
		initComponents();
	}

	/**
	 * Switches off the empty-commit-buttons check, because the list view is built with only a
	 * header and content.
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


		// Gives rows 1 p, 3 fill:20dlu, 5 p, 7 fill:70dlu, 9 p, 11 fill:20dlu, 13 p, 15 p, with
		// gap rows in between. With the rating option, ", $rg, p" adds gap row 16 and row 17,
		// where the rating label and StarRater go.
		String rowDescr = "p ,$lgap, fill:20dlu, $rg, p ,$lgap, fill:70dlu, $rg, p ,$lgap, fill:20dlu, $lcg, p, $lcg, p";
		if(withRating){
			rowDescr += ", $rg, p";

		}

		// Each text area goes in a new JScrollPane spanning three rows of column 3, the 200px
		// column; labels sit in the 80px column 1.
		FormBuilder fb = FormBuilder.create()
				.rows(rowDescr)
				.columns("80px, $rg, 200px")

				.add(lblName).xy(1,1)
				.add(new JScrollPane(attrName)).xywh(3,1,1,3)

				.add(lblBeschreibung).xy(1,5)
				.add(new JScrollPane(attrBeschreibung)).xywh(3,5,1,3)

				.add(lblPrograms).xy(1,9)
				.add(new JScrollPane(attrPrograms)).xywh(3,9,1,3);

		// The single-line fields, date and Faehigkeit, take rows 13 and 15 without spanning.
		fb.add(lblDate).xy(1,13)
		.add(new JScrollPane(attrDate)).xywh(3,13,1,1)

		.add(lblFaehigkeit).xy(1,15)
		.add(new JScrollPane(attrFaehigkeit)).xywh(3,15,1,1);

		// Must match the row spec built above; adding the rating without the two extra rows would
		// put it at a row that does not exist.
		if(withRating){
			starRater = new StarRater();
			fb.add(new JLabel(MacroDetailsPreviewViewTxtCrUsr.getTxtRating()+FormsPropertyPanelHandler.LABEL_SUFFIX)).xy(1,17)
			.add(starRater).xy(3,17);
		}

		panel = fb.build();
		// Places the form in row 2 below a 5dlu row to pad the top.
		panel = FormBuilder.create()
				.rows("5dlu, p")
				.columns("p")
				.add(panel).xy(1,2)
				.build();

		return panel;
	}

	/**
	 * Every value field is a non-editable, opaque, white text area with the given row count.
	 */
	private static  JTextArea createTextArea3(int rows){
		JGComponentFactory comp = JGComponentFactory.getCurrent();
		JTextArea attr = comp.createTextArea();
		attr.setEditable(false);
		attr.setRows(rows);
		attr.setOpaque(true);
		attr.setBackground(Color.WHITE);
		return attr;
	}

	/**
	 * Sets the row counts of the text areas: name 2, description 7, programs 2, Faehigkeit 1, date
	 * 1. Labels take a localized text plus LABEL_SUFFIX.
	 */
	protected void initComponents() {
		attrName = createTextArea3(2);
		lblName = new JLabel(TutorialManagementDialogTxt.getNameTXT()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		attrBeschreibung = createTextArea3(7);
		lblBeschreibung = new JLabel(TutorialManagementDialogTxt.getDescriptionTXT()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		attrPrograms = createTextArea3(2);
		lblPrograms = new JLabel(MacroDetailsPreviewViewTxtCrUsr.getTxtPrograms()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		attrFaehigkeit = createTextArea3(1);
		lblFaehigkeit = new JLabel(MacroDetailsPreviewViewTxtCrUsr.getTxtFaehigkeit()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		attrDate = createTextArea3(1);
		lblDate = new JLabel(MacroDetailsPreviewViewTxtCrUsr.getTxtDate()+FormsPropertyPanelHandler.LABEL_SUFFIX);
		mainInstruction = MacroDetailsPreviewViewTxtCrUsr.getTxtTutorialContentServer();
	}


	/**
	 * Adds only name, description and programs, typed long text, text area and long text; the date
	 * and Faehigkeit fields are not passed to the factory.
	 */
	protected void fillFactory(SpecialFormsFactory factory){
		factory.addLabelAndField(lblName, attrName,LabelType.TEXT_LONG);
		factory.addLabelAndField(lblBeschreibung, attrBeschreibung,LabelType.TEXT_AREA);
		factory.addLabelAndField(lblPrograms, attrPrograms,LabelType.TEXT_LONG);

	}

}
