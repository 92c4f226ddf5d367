/*
 * Builds a Swing panel that places a list-builder view above a read-only detail form and keeps the
 * form in step with the list selection. build must run first: it creates the four fields and the
 * outer panel, then registers the selection listener. loadParentData writes into those fields, so
 * calling it before build hits null references. Selecting a MacroFile fills name, description,
 * tags and used programs; selecting any other object leaves the form as it was.
 */
package com.bramevan.managementsystem.workflow.selection.tutorial;

import Macro.File.MacroFile;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.weltenia.bo.gui.list.BusinessObjListBuilderView;
import com.weltenia.framework.object.BusinessObjectInterface;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MacroFileListBuilderPresenter {

	/**
	 * Supplies both the options list that drives selection and the panel placed above the detail
	 * form.
	 */
	private BusinessObjListBuilderView view;
	private JTextField shortDescriptionField;
	private JTextArea longDescriptionArea;
	private JTextField tagsField;
	private JTextField programsField;

	/**
	 * Outer panel created by build; loadParentData revalidates it so the layout is recomputed
	 * after the field texts change.
	 */
	private JComponent panel;

	public MacroFileListBuilderPresenter(BusinessObjListBuilderView view) {
		this.view = view;
	}

	/**
	 * Shows the details of the given object if it is a MacroFile.
	 * @param parObj
	 */
	public void loadParentData(BusinessObjectInterface parObj){
		// instanceof is false for null, so clearing the selection leaves the previous details on
		// screen.
		if(parObj instanceof MacroFile) {
			MacroFile mf = (MacroFile)parObj;
			shortDescriptionField.setText(mf.getCurrentLocaleShortDescription().string);
			longDescriptionArea.setText(mf.getCurrentLocaleLongDescription().string);
			// Tags arrive as a list of lists. All inner entries are flattened in order into one
			// comma-separated string, so [[a, b], [c]] becomes "a, b, c".
			String tagList = "";
			String sep = "";
			for (int i=0;i<mf.getAlTags().size();i++) {
				for (int j=0;j<((ArrayList) mf.getAlTags().get(i)).size();j++) {
					tagList += sep + (String) ((ArrayList) mf.getAlTags().get(i)).get(j);
					// The separator is switched on after the first tag is added, so the text never
					// starts with a comma.
					if (sep == "") {
						sep = ", ";
					}
				}
			}
			tagsField.setText(tagList);
			// Used programs are shown in the toString form of the returned collection.
			programsField.setText(mf.getAlUsedPrograms().toString());

			panel.revalidate();
		}
	}

	public void initEventHandling() {
		// The cast assumes the view's options component is a JList; any other component throws
		// ClassCastException here.
		JList list = (JList)this.view.getOptionsView();
		list.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent event) {
				JList jl = (JList)event.getSource();
				// getSelectedValue returns null when nothing is selected, and loadParentData then
				// does nothing.
				BusinessObjectInterface selectedValue = (BusinessObjectInterface)jl.getSelectedValue();
				loadParentData(selectedValue);
			}
		});
	}

	public JComponent build() {
		JGComponentFactory factory = JGComponentFactory.getCurrent();
		// The fields are created here rather than in the constructor, so they exist only after
		// build has run.
		shortDescriptionField = factory.createReadOnlyTextField();
		longDescriptionArea = factory.createReadOnlyTextArea();
		// Setting 40 columns fixes the preferred width of the description area.
		longDescriptionArea.setColumns(40);
		tagsField = factory.createReadOnlyTextField();
		programsField = factory.createReadOnlyTextField();

		// Inner form with a label column, a spacer column and a field column, using five
		// preferred-height rows. The description label is top-aligned beside the multi-line area.
		JPanel intermediatePanel = FormBuilder.create()
				.rows("5*(p)", new Object[0])
				.columns("pref, p, pref", new Object[0])
				.defaultLabelType(FormBuilder.LabelType.READ_ONLY)
				.add("Name:", new Object[0]).xy(1, 1)
				.add(this.shortDescriptionField).xy(3, 1)
				.add("Beschreibung:", new Object[0]).xywh(1, 2, 1, 1, CellConstraints.CENTER, CellConstraints.TOP)
				.add(this.longDescriptionArea).xywh(3, 2, 1, 1)
				.add("Tags:", new Object[0]).xy(1, 3)
				.add(this.tagsField).xy(3, 3)
				.add("Programme:", new Object[0]).xy(1, 4)
				.add(this.programsField).xy(3, 4)
				.defaultLabelType(FormBuilder.LabelType.DEFAULT)
				.translate(0, 7).build();

		// Outer form with one growing column. The list-builder panel sits in a growing 200dlu row
		// and the detail form in a growing 100dlu row, with a related gap between them.
		this.panel = FormBuilder.create()
				.columns("fill:default:grow", new Object[0])
				.rows("fill:200dlu:grow, $rg, fill:100dlu:grow", new Object[0])
				.add(this.view.buildPanel()).xy(1, 1)
				.add(intermediatePanel).xy(1, 3).build();

		// The listener is registered only after the fields exist, so selection events always find
		// them. Each further call to build adds another listener.
		initEventHandling();

		return this.panel;
	}

}
