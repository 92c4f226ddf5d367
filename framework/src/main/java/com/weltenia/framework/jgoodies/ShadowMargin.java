package com.weltenia.framework.jgoodies;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * (ShadowMargin) Rand mit Schlagschatten rechts und unten.
 */
public class ShadowMargin extends AbstractBorder {

	private static final int SHADOW = 4;

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(0, 0, SHADOW, SHADOW);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(0, 0, SHADOW, SHADOW);
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// each line a bit lighter, starting SHADOW pixels from the top left corner
		for (int i = 0; i < SHADOW; i++) {
			g.setColor(new Color(0, 0, 0, 60 - i * 14));
			g.drawLine(x + width - SHADOW + i, y + SHADOW, x + width - SHADOW + i, y + height - SHADOW + i);
			g.drawLine(x + SHADOW, y + height - SHADOW + i, x + width - SHADOW + i - 1, y + height - SHADOW + i);
		}
	}
}
