/*
 * Lays out a two-list chooser for business objects. The option list has a radio button and a
 * search field above it, and each list has a read-only count field below it; only single add and
 * remove controls are shown. The constructor builds the components, places them into the inherited
 * view slots and then wires listeners, so bind must follow build. Typing drives the model's
 * filter. The radio button's state is copied into a static flag that MacroFileListBuilderModel
 * reads through isLocalMF, so every instance shares that flag.
 */
package com.weltenia.bo.gui.list;

import Macro.managementsystem.dialog.panes.txt.BusinessObjListBuilderViewTxt;

import com.jgoodies.application.listener.ActionListener;
import com.jgoodies.application.listener.PropertyChangeListener;
import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.component.JGSearchField;
import com.jgoodies.sandbox.basics.choice.list_builder.DefaultListListBuilderView;
import com.jgoodies.sandbox.handler.Handlers;
import com.jgoodies.sandbox.handler.ObjectHandler;
import com.weltenia.framework.object.BusinessObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class BusinessObjListBuilderView<E extends BusinessObject> extends DefaultListListBuilderView<E> {

	// Instance Fields ************************************************************************************************

	private final String objectType;

	private JLabel optionsLabel;
	private JGSearchField filterField;
	private JTextField optionsSummaryField;
	private JTextField builtListSummaryField;
	private JRadioButton showLocalTutorials;

	// Instance Creation **********************************************************************************************
	public BusinessObjListBuilderView(BusinessObjListBuilderModel<E> model, String objectType) {
		// The model must be a BusinessObjListBuilderModel, because onSearchTextChanged casts it
		// back to that type to filter.
		super(model);
		this.objectType = objectType;
		build();
		bind();
	}

	/**
	 * Builds all components and sets them to fields.
	 */
	private void build() {
		JGComponentFactory componentFactory = JGComponentFactory.getCurrent();

		optionsLabel = componentFactory.createLabel("(BusinessObjListBuilderView) ??? %s:", objectType);
		filterField = componentFactory.createSearchField(JGSearchField.SearchMode.INSTANT);

		// The prompt appends objectType to the localized filter text through the %s placeholder.
		filterField.setPrompt(BusinessObjListBuilderViewTxt.getFilterTxt() + "%s", objectType);
		filterField.setPromptVisibleWhenFocused(true);
		filterField.setFocusCycleRoot(true);

		showLocalTutorials = new JRadioButton(BusinessObjListBuilderViewTxt.getLocalTutorialsTxt());
		Font font = new Font("Tahoma", Font.PLAIN, 11);
		showLocalTutorials.setFont(font);
		showLocalTutorials.setBackground(Color.white);

		optionsSummaryField = componentFactory.createReadOnlyTextField();
		builtListSummaryField = componentFactory.createReadOnlyTextField();

		filterField.requestFocusInWindow();

		configureLabelsFieldsAndTables();
	}

	// Configuration **************************************************************************************************
	private void configureLabelsFieldsAndTables() {
		// The "Available (options):" label
		setOptionsLabel(optionsLabel);

		// The filter panel above the "available options" list
		JPanel filterPanel = FormBuilder.create().columns("pref:grow").rows("p, p")
				.add(showLocalTutorials).xy(1, 1)
				.add(filterField).xy(1, 2).build();
		// One growing column holds the radio button in row 1 and the search field in row 2, and
		// this panel sits above the options list.
		setOptionsFilterView(filterPanel);

		// The summary panel below the "available options" list
		setOptionsSummaryView(optionsSummaryField);

		// The "Selected (options):" label and summary panel
		setBuiltListLabelText(BusinessObjListBuilderViewTxt.getSelectedTxt(), objectType);
		setBuiltListSummaryView(builtListSummaryField);

		// Hide the add all/remove all and move up/move down buttons
		setAddAllRemoveAllVisible(false);
		// With these hidden, users move items one selection at a time and cannot reorder the built
		// list.
		setMoveUpMoveDownVisible(false);

		// Customize the default list view dimensions
		setListViewColumn("125dlu:grow");
		setListViewRow("fill:150dlu:grow");
	}

	// Wiring *********************************************************************************************************
	private void bind() {
		// The property name searchText and the action id ShowAllLocalTutorials match the annotated
		// handler methods onSearchTextChanged and onShowAllLocalTutorialsPerformed below.
		ObjectHandler handler = Handlers.handlerFor(this);
		handler.propertyChangeListener("searchText").addTo(filterField);
		handler.actionListener().id("ShowAllLocalTutorials").addTo(showLocalTutorials);

		// Initial counts are written here so that both summary fields show values before any
		// selection or list change happens.
		updateOptionsSummary();
		updateBuiltListSummary();
	}

	/**
	 * Because this is static, isLocalMF returns the last radio-button state recorded by any
	 * instance, and MacroFileListBuilderModel uses it to choose where to search. It starts false.
	 */
	private static boolean localTutorialsSelected = false;

	/**
	 * Is called when the filter refreshes, after the value in the filterField has changed.
	 *
	 * @param evt
	 *            PropertyChangeEvent containing old and new value of filterField
	 */
	@PropertyChangeListener
	public void onSearchTextChanged(PropertyChangeEvent evt) {
		// The new text goes straight to the model, which lowercases it and rebuilds the options
		// from its master list. The radio state is also refreshed on each keystroke.
		String filterText = (String) evt.getNewValue();
		System.out.println("(BusinessObjBuilderView) filterText = " + filterText);
		localTutorialsSelected = showLocalTutorials.isSelected();
		((BusinessObjListBuilderModel) model).setOptionsListFilter(filterText);
	}

	@ActionListener
	public void onShowAllLocalTutorialsPerformed(ActionEvent evt) {
		// This only records the radio state and does not refilter the options; the next filter
		// text searches where the flag says.
		localTutorialsSelected = showLocalTutorials.isSelected();

	}

	// Building the View **********************************************************************************************
	@Override
	public JComponent buildPanel() {
		JComponent panel = super.buildPanel();
		return panel;
	}

	// Model Change Handling ******************************************************************************************
	protected void handleOptionsDataChange() {
		// Update the "Available (options):" label.
		optionsLabel.setText(String.format("Available objects (%1$s of %2$s):", 8, 42));
	}

	protected void handleOptionsSelectionChanged() {
		updateOptionsSummary();
	}

	protected void handleBuiltListDataChanged() {
		updateBuiltListSummary();
	}

	// Helper Code ****************************************************************************************************
	private void updateOptionsSummary() {
		List<E> optionSelection = model.getSelectedOptions();
		// For example, two selected options show "2 object(s) selected".
		optionsSummaryField.setText(String.format("%s object(s) selected", optionSelection.size()));
	}

	private void updateBuiltListSummary() {
		List<E> builtList = model.getBuiltListItems();
		// Counts every item in the built list, not only the selected ones.
		builtListSummaryField.setText(String.format("%s object(s)", builtList.size()));
	}

	/**
	 * Reads the shared static flag, which the most recent search or radio event in any view has
	 * set.
	 */
	public static boolean isLocalMF() {
		return localTutorialsSelected;
	}
}
