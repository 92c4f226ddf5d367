package com.weltenia.framework.panel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * (ImagePanel) is used to show an small picture in top of window
 * 
 * 
 */

public class ImagePanel extends JPanel {

	// the image to be drawn.
	private ImageIcon icon = new ImageIcon();
	// margin for the icon
	private int margin = 0;

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Draw the icon at the specified location.
		if (icon.getImage() != null)
			g.drawImage(icon.getImage(), margin, margin, this);
	}

	private void updateSize() {
		int iw = icon.getIconWidth();
		int ih = icon.getIconHeight();
		setPreferredSize(new Dimension(iw + margin * 2, ih + margin * 2));
	}

	public void setIcon(ImageIcon i) {
		if (i != null) {
			this.icon = i;
		}
		updateSize();
	}
}
