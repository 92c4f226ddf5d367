/*
 * Progress bar that paints two values as overlapping rounded bars in two colours over a raised
 * background, replacing the standard painting. The first value and colour are the inherited ones,
 * while the second value and colour are kept here. Both values are scaled by the inherited
 * maximum, and an optional label writes each one as a percentage.
 */
package PelteDor.GUITools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ResourceBundle;

import javax.swing.JProgressBar;

public class DualProgressbar extends JProgressBar
{

	private int otherValue = -1;
	private Color otherForegroundColor = null;
	private boolean bStatusViewn = false;


	public DualProgressbar()
	{
		super();
		this.setBackground(Color.WHITE);
		this.setForeground(Color.GREEN);
		this.setOtherForeground(Color.BLUE);
	}


	public DualProgressbar(Color color1, Color color2)
	{
		super();
		this.setBackground(Color.WHITE);
		this.setForeground(color1);
		this.setOtherForeground(color2);
	}


	@Override
	public void paint(Graphics gr)
	{
		if (gr == null) {
			return;
		}
		gr.setColor(getBackground());
		gr.fill3DRect(0, 0, getWidth(), getHeight(), true);
		Graphics2D g2 = (Graphics2D) gr;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);

		int height = getHeight();
		int width = getWidth();
		// Each value becomes a fraction of the maximum; with maximum 100, value 40 and other value
		// 20 give 0.4 and 0.2.
		double dFirstValue = (double) getValue() / (double) getMaximum();
		double dSecondValue = (double) getOtherValue() / (double) getMaximum();
		// Splits the width between the two labels in proportion to the values: width 300 with the
		// fractions above gives 300 * 0.4 / 0.6 = 200 pixels for the first label's share.
		double dPlaceForFirstValue = width * dFirstValue / (dFirstValue + dSecondValue);
		g2.setColor(getForeground());
		g2.fillRoundRect(1, 1, (int) (dFirstValue * width), height - 3, 10, 10);
		g2.setColor(getOtherForeground());
		// The second bar starts one pixel lower and is two pixels shorter, so the first bar's edge
		// stays visible where they overlap.
		g2.fillRoundRect(1, 2, (int) (dSecondValue * width), height - 5, 10, 10);
		// Each label starts at the middle of its share, with its baseline at half the height; in
		// the example at x 100 and x 250.
		if (bStatusViewn) {
			Font F1 = new Font(ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("TAHOMA"), Font.PLAIN, 1);
			g2.setFont(F1.deriveFont(12.0f));
			Color cT = new Color(0, 100, 0);
			cT = Color.BLACK;
			g2.setColor(cT);
			g2.drawString(""+(dFirstValue*100)+"%", (int) (dPlaceForFirstValue/2), height/2);
			g2.setColor(Color.white);
			g2.drawString(""+(dSecondValue*100)+"%", (int) ((width-dPlaceForFirstValue)/2
				+ dPlaceForFirstValue), height/2);
		}
	}


	/**
	 * Only this setter repaints; the colour and label setters take effect at the next paint.
	 */
	public void setOtherValue(int value)
	{
		otherValue = value;
		repaint();
	}


	public int getOtherValue()
	{
		return otherValue;
	}


	public void setOtherForeground(Color otherForegroundColor)
	{
		this.otherForegroundColor = otherForegroundColor;
	}


	public Color getOtherForeground()
	{
		return otherForegroundColor;
	}


	public boolean isStatusViewn()
	{
		return bStatusViewn;
	}


	/**
	 * Two pairs of accessors read and write the same bStatusViewn flag, as do setOtherForeground
	 * and setOtherForegroundColor for the second colour.
	 */
	public void setStatusViewn(boolean bStatusViewn)
	{
		this.bStatusViewn = bStatusViewn;
	}


	public boolean isbStatusViewn()
	{
		return bStatusViewn;
	}


	public void setbStatusViewn(boolean bStatusViewn)
	{
		this.bStatusViewn = bStatusViewn;
	}


	public Color getOtherForegroundColor()
	{
		return otherForegroundColor;
	}


	public void setOtherForegroundColor(Color otherForegroundColor)
	{
		this.otherForegroundColor = otherForegroundColor;
	}

}
