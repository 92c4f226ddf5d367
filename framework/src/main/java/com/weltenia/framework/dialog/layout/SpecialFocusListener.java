/*
 * Colors a component blue2 with black text while it has focus and blue1 with white text when focus
 * leaves, reporting each gain with its index to MemoryFocus.
 */
package com.weltenia.framework.dialog.layout;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

public class SpecialFocusListener implements FocusListener
{
	private final JComponent	comp;
	private int					focIndex;

	public SpecialFocusListener(JComponent component, int focusIndex)
	{
		comp = component;
		focIndex = focusIndex;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		comp.setBackground(Style.blue2);
		comp.setForeground(Color.black);
		comp.repaint();
		MemoryFocus.setFocIndex(focIndex, comp);
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		comp.setBackground(Style.blue1);
		comp.setForeground(Color.white);
		comp.repaint();
	}
}
