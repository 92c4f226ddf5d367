/*
 * Remembers, in static state shared by all callers, the index and component that last gained
 * focus. With paintFoc on, a change of owner first repaints the previous owner in the unfocused
 * blue1 and white colors.
 */
package com.weltenia.framework.dialog.layout;

import java.awt.Color;
import java.awt.Component;

public class MemoryFocus
{
	private static int			focIndex	= -1;
	public static boolean		paintFoc	= false;
	private static Component	focOwner	= null;

	public static void setFocIndex(int focIndex, Component newOwner)
	{
		MemoryFocus.focIndex = focIndex;

		if (!paintFoc) {
			focOwner = newOwner;
			return;
		}

		if (focOwner != null && focOwner != newOwner) {
			focOwner.setBackground(Style.blue1);
			focOwner.setForeground(Color.white);
			focOwner.repaint();
		}
		focOwner = newOwner;
	}

	public static int getFocIndex()
	{
		return focIndex;
	}
}
