/*
 * Builds a Swing form panel of named input fields and reads or clears their values. Fields added
 * through addSearchField are kept in a list, which sets the display order, and in a map by name,
 * which is used for lookup. buildPanel turns the list into a JGoodies FormLayout with one row per
 * field and a gap row between fields, so fields must be added before the panel is built. getValue
 * reads one field by name, and replaceFieldValues clears all of them.
 */
package com.weltenia.framework.factory;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.component.JGSearchField;
import com.jgoodies.jsdl.component.JGTextField;
import com.weltenia.framework.recourses.Text;
import com.weltenia.framework.tools.enums.InputType;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class InputFacility {
	private HashMap<String, InputField> inputFieldHashMap;
	private ArrayList<InputField> inputFieldList;
	/**
	 * Starts as three columns (label, gap, growing field). A replacement must keep at least three
	 * columns, because buildPanelWithLabel places components in columns 1 and 3.
	 */
	private String columnSpecification;

	public InputFacility() {
		columnSpecification = "fill:30dlu, $lcg, fill:40dlu:grow";
		inputFieldList = new ArrayList<InputFacility.InputField>();
		inputFieldHashMap = new HashMap<String, InputField>();
	}

	/**
	 * Walks the map, so when two fields share a name only the one added last is cleared.
	 */
	public void replaceFieldValues() {
		
		for(InputField inputField : inputFieldHashMap.values()) {
			if(inputField.component instanceof JGSearchField) {
				JGSearchField searchField = (JGSearchField) inputField.component;
				// The delay drops to 0 while the text is cleared and is then set back, so the
				// clear is not held back by the instant-search delay.
				int delay = searchField.getInstantSearchDelay();
				searchField.setInstantSearchDelay(0);
				searchField.setText("");
				searchField.setInstantSearchDelay(delay);
			}else if(inputField.component instanceof JTextComponent){
				JTextComponent textField = (JTextComponent) inputField.component;
				textField.setText("");
			}else if(inputField.component instanceof JComboBox) {
				// removeAllItems empties the whole item list, not just the selection.
				JComboBox<?> comboField = (JComboBox<?>) inputField.component;
				comboField.removeAllItems();
			}
		}
	}

	private final class InputField {
		private JComponent component;
		public InputType typ;
		public String width;
		public String name;
		private boolean bLabel;

		public InputField(String name, InputType typ, String width,
				boolean hasLabel) {
			this.name = name;
			this.width = width;
			this.typ = typ;
			this.bLabel = hasLabel;
			// TYP_TEXT gets a text area; any type without its own case gets a plain text field.
			switch (typ) {
			case TYP_SEARCHFIELD:
				component = JGComponentFactory.getCurrent().createSearchField(JGSearchField.SearchMode.INSTANT);
				break;
			case TYP_TEXT:
				component = JGComponentFactory.getCurrent().createTextArea();
				break;
			case TYP_COMBOBOX:
				component = JGComponentFactory.getCurrent().createComboBox();
				break;
			default:
				component = JGComponentFactory.getCurrent().createTextField();
				break;
			}
		}

		/**
		 * Every type uses the preferred row height "p" except TYP_TEXT, whose width string becomes
		 * the row specification.
		 */
		public String getRowSpec() {
			switch (typ) {
			case TYP_SEARCHFIELD:
				return "p";
			case TYP_TEXT:
				return this.width;
			default:
				return "p";
			}
		}

		/**
		 * A combo box selection is cast to String, so a non-String item throws ClassCastException;
		 * components matching no branch give null.
		 */
		public String getValue() {
			if (component instanceof JGTextField) {
				return ((JGTextField) component).getText();
			} else if (component instanceof JGSearchField) {
				return ((JGSearchField) component).getText();
			} else if (component instanceof JComboBox<?>) {
				return (String) ((JComboBox<?>) component).getSelectedItem();
			}

			return null;
		}
	}

	public void addSearchField(String name,
			PropertyChangeListener pcl, String width, boolean hasLabel,
			String prompt) {
		// Uses 500 as the default instant-search delay.
		addSearchField(name, pcl, width, hasLabel, prompt, 500);

	}

	public void addSearchField(String name,
			PropertyChangeListener pcl, String width, boolean hasLabel,
			String prompt, int newDelay) {
		InputField inputField = new InputField(name, InputType.TYP_SEARCHFIELD, width, hasLabel);
		JGSearchField searchField = (JGSearchField) inputField.component;
		searchField.setPrompt(prompt);
		searchField.setInstantSearchDelay(newDelay);
		// The listener hears only changes of the "searchText" property.
		searchField.addPropertyChangeListener("searchText", pcl);
		
		// A repeated name replaces the map entry, but the list keeps both fields, so both appear
		// in the panel.
		inputFieldHashMap.put(name, inputField);
		inputFieldList.add(inputField);
	}

	public String getValue(String name) {
		if (inputFieldHashMap.get(name) == null) {
			return null;
		} else {
			return inputFieldHashMap.get(name).getValue();
		}
	}

	public void setColumnSpecification(String columnSpec) {
		this.columnSpecification = columnSpec;
	}

	/**
	 * With three fields the row string becomes "p, $lcg, p, $lcg, p". The fields then go into rows
	 * 1, 3 and 5, with labels in column 1 and components in column 3. An exception is printed and
	 * null is returned.
	 */
	protected JPanel buildPanelWithLabel() {
		try {
			String encodedRows = "";
			int j = 0;
			for (InputField f : inputFieldList) {
				if (j == 0) {
					encodedRows = f.getRowSpec();
				} else {
					encodedRows += ", $lcg, " + f.getRowSpec();
				}
				j++;
			}
			FormLayout layout = new FormLayout(this.columnSpecification,
					encodedRows);

			DefaultFormBuilder builder = new DefaultFormBuilder(layout);
			int row = 1;
			int col = 1;
			for (InputField lf : inputFieldList) {
				// The label shows the field name itself.
				if (lf.bLabel) {
					builder.add(JGComponentFactory.getCurrent().createLabel(lf.name.toString()), CC.xy(col, row));
				}
				builder.add(lf.component, CC.xy(col + 2, row));
				row += 2;
			}

			return builder.getPanel();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public JPanel buildPanel() {
		return this.buildPanelWithLabel();
	}
}
