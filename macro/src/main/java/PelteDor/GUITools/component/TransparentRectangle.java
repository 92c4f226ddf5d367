/*
 * A see-through component that only draws a frame (a ResizableBorder) around its area, used to
 * mark a place on an image. The abs values are the frame's inner area.
 */
package PelteDor.GUITools.component;

import java.awt.Color;

import javax.swing.JComponent;

public class TransparentRectangle extends JComponent {

	private static final long serialVersionUID = 1L;
	private int iAbsX;
	private int iAbsY;
	private int iAbsWidth;
	private int iAbsHeight;

	/**
	 * @param color colour of the frame
	 * @param bDoubleStroke draw a thicker frame
	 * @param bRounded draw rounded corners
	 * @param iArc arc of the rounded corners
	 */
	public TransparentRectangle(Color color, boolean bDoubleStroke, boolean bRounded, int iArc) {
		setOpaque(false);
		setBorder(new ResizableBorder(ResizableBorder.defaultDist, color, bDoubleStroke, bRounded, iArc));
	}

	public void setAbsX(int iAbsX) {
		this.iAbsX = iAbsX;
	}

	public void setAbsY(int iAbsY) {
		this.iAbsY = iAbsY;
	}

	public void setAbsWidth(int iAbsWidth) {
		this.iAbsWidth = iAbsWidth;
	}

	public void setAbsHeight(int iAbsHeight) {
		this.iAbsHeight = iAbsHeight;
	}
}
