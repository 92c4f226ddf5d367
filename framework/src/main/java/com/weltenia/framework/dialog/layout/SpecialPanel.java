/*
 * A JPanel with a shadow border that carries its own name and a focus order number, and can
 * restyle the labels of a header panel it contains.
 */
package com.weltenia.framework.dialog.layout;

import com.weltenia.framework.jgoodies.ShadowMargin;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SpecialPanel extends JPanel
{
	/**
	 * Backs the overridden getName and setName, so any Swing code reading this panel's name gets
	 * this field.
	 */
	private String	name;
	private int		focOrder;

	public SpecialPanel(String name)
	{
		this.name = name;
		focOrder = 0;
		setBorder(new ShadowMargin());
	}

	public void remitHeaderText(String text)
	{
		// Searches only two levels: every JLabel directly inside a JPanel that is itself a direct
		// child gets the same text; deeper labels are untouched.
		for (Component comp1 : getComponents()) {
			if (comp1 instanceof JPanel) {
				JPanel panel = (JPanel) comp1;
				for (Component comp2 : panel.getComponents()) {
					if (comp2 instanceof JLabel) {
						JLabel label = (JLabel) comp2;
						label.setText(text);
					}
				}
			}
		}
	}

	public void remitHeaderBackgroundColor(Color color)
	{
		// Same two-level search as remitHeaderText; a label's background shows only if the label
		// is opaque.
		for (Component comp1 : getComponents()) {
			if (comp1 instanceof JPanel) {
				JPanel panel = (JPanel) comp1;
				for (Component comp2 : panel.getComponents()) {
					if (comp2 instanceof JLabel) {
						JLabel label = (JLabel) comp2;
						label.setBackground(color);
					}
				}
			}
		}
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String name)
	{
		this.name = name;
	}

	public int getFocusOrder()
	{
		return focOrder;
	}

	public void setFocusOrder(int focusOrder)
	{
		focOrder = focusOrder;
	}
}
