/*
 * Undecorated, non-focusable, always-on-top frame with no components; its content pane background
 * color forms a solid line or block, and its bounds are the line's screen rectangle. The
 * constructor prepares the frame without showing it; showLine moves it, optionally recolors it and
 * makes it visible.
 */
package Macro.Playing.Interaction.Paint;

import Macro.Playing.Interaction.Paint.Frame.InteractionJFrame;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JFrame;

/**
 * Class that holds logic to paint line on top with given size and color
 */
public final class PaintedLineOnTop extends InteractionJFrame {

	/**
	 * Creates painted line on top
	 * 
	 * @param relative
	 *            bounds of the line
	 * @param color1
	 *            color of the line, red if null
	 * @param aInnerClass
	 *            not used
	 */
	public PaintedLineOnTop(Rectangle relative, Color color1, JFrame aInnerClass) {
		this.setUndecorated(true);
		this.setFocusableWindowState(false);

		this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		this.setName("Form"); // NOI18N
		this.setResizable(false);

		// set frame on top of other applications
		this.setAlwaysOnTop(true);

		// pack runs before setBounds, so the given rectangle, not the packed size, is what
		// remains.
		pack();

		// moves and resizes window
		setBounds(relative);

		if (color1 != null) {
			this.getContentPane().setBackground(color1);
		} else {
			this.getContentPane().setBackground(Color.RED);
		}

	}

	/**
	 * Shows this painted line on top in given rectangle keeping current color
	 * 
	 * @param relative
	 *            rectangle where to show line
	 */
	public final void showLine(Rectangle relative) {
		showLine(relative, null);
	}

	/**
	 * Shows this painted line on top in given rectangle with given color
	 * 
	 * @param relative
	 *            rectangle where to show line
	 * @param specialColor
	 *            special color of this line (allows to paint in different
	 *            functional modes)
	 */
	public final void showLine(Rectangle relative, Color specialColor) {

		// A null color keeps the line's last color, which is red unless another was given.
		if (specialColor != null) {
			this.getContentPane().setBackground(specialColor);
		}

		setBounds(relative);

		this.setVisible(true);
	}

}
