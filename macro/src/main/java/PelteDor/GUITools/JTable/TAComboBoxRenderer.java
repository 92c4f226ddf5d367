/*
 * Draws table cells as a combo box whose selected item is the cell value. One instance is reused
 * for every cell, so each call resets its colours and selection before it is returned.
 */
package PelteDor.GUITools.JTable;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TAComboBoxRenderer extends JComboBox implements TableCellRenderer {
	public TAComboBoxRenderer(String[] items) {
		super(items);
	}
	
	/**
	 * The size is always fontSize; keepStyle keeps the current font style, otherwise the style
	 * becomes plain.
	 */
	public TAComboBoxRenderer(String[] items, final int fontSize, final boolean keepStyle) {
		super(items);
		Font font = getFont();
		if(keepStyle) {
			setFont(new Font(font.getName(), font.getStyle(), fontSize));	
		} else {
			setFont(new Font(font.getName(), Font.PLAIN, fontSize));
		}
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean
			isSelected, boolean hasFocus, int row, int column) {
		// Colours follow the table's selection colours or its normal colours, so a reused instance
		// never keeps the previous cell's look.
		if (isSelected) {               
			setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else {    
			setForeground(table.getForeground());
			setBackground(table.getBackground());   
		}               
		setSelectedItem(value);         
		return this;  
	}    
}
