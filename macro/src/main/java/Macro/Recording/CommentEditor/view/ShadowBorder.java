/*
 * Border around the screenshot: a line just outside the image and a shadow below and to the right
 * of it. The top and left insets are one more than the border width, so the image starts at width + 1.
 */
package Macro.Recording.CommentEditor.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class ShadowBorder extends AbstractBorder {

	private Color colLine;
	private Color colShadow;
	private int iWidth;
	private int iGap;

	public ShadowBorder(Color colLine, Color colShadow, int iWidth, int iGap) {
		this.colLine = colLine;
		this.colShadow = colShadow;
		this.iWidth = iWidth;
		this.iGap = iGap;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int iImgW = width - 2 * iWidth - 1;
		int iImgH = height - 2 * iWidth - 1;
		// the shadow fades out over the lower and right margin
		for (int i = 1; i < iWidth / 2; i++) {
			int iAlpha = 90 - i * 180 / iWidth;
			g.setColor(new Color(colShadow.getRed(), colShadow.getGreen(), colShadow.getBlue(), Math.max(iAlpha, 0)));
			g.drawLine(x + iWidth + i, y + iWidth + iImgH + i + iGap, x + iWidth + iImgW + i + iGap, y + iWidth + iImgH + i + iGap);
			g.drawLine(x + iWidth + iImgW + i + iGap, y + iWidth + i, x + iWidth + iImgW + i + iGap, y + iWidth + iImgH + i + iGap);
		}
		g.setColor(colLine);
		g.drawRect(x + iWidth - iGap, y + iWidth - iGap, iImgW + 1 + 2 * iGap, iImgH + 1 + 2 * iGap);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(iWidth + 1, iWidth + 1, iWidth, iWidth);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = insets.left = iWidth + 1;
		insets.bottom = insets.right = iWidth;
		return insets;
	}
}
