/*
 * Draws a scrolling line graph on a black panel: first a dashed grid of horizontal and vertical
 * lines, then a solid polyline through stored pixel points. addPoint maps each new value to a
 * pixel height using the Y range. It then shifts every stored point one pixel left and appends the
 * new point at the right edge, so repeated calls scroll the graph leftward. addPoint does not
 * repaint, so new points only show after the next paint.
 */
package PelteDor.GUITools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;


public class DiagramPanel extends JPanel
{

	private Color cLineColor = Color.BLUE;
	private Color cGraphLineColor = Color.RED;
	private int iVerticalLineNumber = 3;
	private int iHorintalLineNumber = 3;
	private boolean bDrawLinesOnVerticalBorder = false;
	private boolean bDrawLinesOnHorizontalBorder = false;
	private double dMinimumXValue = 0;
	private double dMaximumXValue = 0;
	private double dMinimumYValue = -1;
	private double dMaximumYValue = 1;
	/**
	 * Points are held in pixel coordinates, oldest first, and addPoint keeps the list no longer
	 * than the panel width.
	 */
	private List<Point> aPointList = new ArrayList<>();

	public DiagramPanel()
	{
		setBackground(Color.BLACK);
	}
	
	/**
	 * Grid stroke is one pixel wide; the single-element dash array gives 5-pixel dashes with
	 * 5-pixel gaps.
	 */
	Stroke drawingStroke1 = new BasicStroke(
            1f,
            BasicStroke.CAP_BUTT, 
            BasicStroke.JOIN_BEVEL, 
            0, 
            new float[]{5},
            0);

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(drawingStroke1);
		g2.setColor(cLineColor);
		int iHLNr = iHorintalLineNumber;
		int iVLNr = iVerticalLineNumber;
		// When border lines are on and more than two lines are requested, two of the count go to
		// the top and bottom edges and the loop spreads the rest.
		if (iHLNr > 2 && bDrawLinesOnHorizontalBorder) {
			g2.drawLine(0, 1, getWidth(), 1); 
			g2.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1); 
			iHLNr -= 2; 			 	
		}		
		int iLineY = 0;
		if (iHLNr > 0)
			for (int i = 0; i < iHLNr; i++) {
				// Lines sit at (i+1)/n of the height, so the last one lands on the bottom edge;
				// with n = 3 and height 90 they fall at 30, 60 and 90.
				iLineY = (int) (((i + 1.) / iHLNr) * getHeight());
				g2.drawLine(0, iLineY, getWidth(), iLineY);
			}
		int iLineX = 0;
		if (iVLNr > 2 && bDrawLinesOnVerticalBorder) {
			g2.drawLine(1, 0, 1, getHeight()); 
			g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight()); 	
			iVLNr -= 2; 			
		} 
		if (iVLNr > 0)
			for (int i = 0; i < iVLNr; i++) {
				iLineX = (int) (((i + 1.) / iVLNr) * getWidth());
				g2.drawLine(iLineX, 0, iLineX, getHeight());
			}
		// The graph uses a fresh solid stroke so the dashed grid stroke does not carry over.
		g2.setStroke(new BasicStroke());
		g2.setColor(cGraphLineColor);
		// Consecutive points are joined into segments, so zero or one point draws nothing.
		if (aPointList.size() > 1)
			for (int i = 1; i < aPointList.size(); i++) {
				Point p1 = aPointList.get(i - 1);
				Point p2 = aPointList.get(i);
				g2.drawLine(p1.x, p1.y, p2.x, p2.y);
			}
	}

	public boolean addPoint(double dValue)
	{
		// Scales the value into the Y range and flips it, because screen Y grows downward: with
		// range -1..1 and height 100, value 0 gives 0.5 and y = 100 - 50 = 50, while value 1 gives
		// y = 0 at the top.
		double dRange = dMaximumYValue - dMinimumYValue;
		double dValAccordingToPositiveOrNegative = dValue - dMinimumYValue;
		double dShortenedValue = dValAccordingToPositiveOrNegative / dRange;
		int iPointY = getHeight() - (int) (dShortenedValue * getHeight());
		// Stored Point objects are changed in place, moving each one pixel left to make room at
		// the right edge.
		for (int i = 0; i < aPointList.size(); i++) {
			Point p = aPointList.get(i);
			p.x--;
		}
		aPointList.add(new Point(getWidth(), iPointY));
		// After the add, more points than width pixels drops the oldest, so the count settles at
		// the width.
		if (aPointList.size() > getWidth())
			aPointList.remove(0);
		return true;
	}


	/**
	 * Reads the same field as getCLineColor; setColLineColor and setCLineColor likewise write the
	 * same field.
	 */
	public Color getColLineColor()
	{
		return cLineColor;
	}

	public void setColLineColor(Color colLineColor)
	{
		this.cLineColor = colLineColor;
	}

	public boolean isBDrawLinesOnHorizontalBorder()
	{
		return bDrawLinesOnHorizontalBorder;
	}

	public boolean isBDrawLinesOnVerticalBorder()
	{
		return bDrawLinesOnVerticalBorder;
	}

	public Color getCLineColor()
	{
		return cLineColor;
	}

	public int getIHorintalLineNumber()
	{
		return iHorintalLineNumber;
	}

	public int getIVerticalLineNumber()
	{
		return iVerticalLineNumber;
	}

	public void setBDrawLinesOnHorizontalBorder(boolean bDrawLinesOnHorizontal)
	{
		this.bDrawLinesOnHorizontalBorder = bDrawLinesOnHorizontal;
	}

	public void setBDrawLinesOnVerticalBorder(boolean bDrawLinesOnVertical)
	{
		this.bDrawLinesOnVerticalBorder = bDrawLinesOnVertical;
	}

	public void setCLineColor(Color cLineColor)
	{
		this.cLineColor = cLineColor;
	}

	public Color getCGraphLineColor()
	{
		return cGraphLineColor;
	}

	public void setCGraphLineColor(Color cGraphLineColor)
	{
		this.cGraphLineColor = cGraphLineColor;
	}

	public void setIHorintalLineNumber(int iHorintalLineNumber)
	{
		this.iHorintalLineNumber = iHorintalLineNumber;
	}

	public void setIVerticalLineNumber(int iVerticalLineNumber)
	{
		this.iVerticalLineNumber = iVerticalLineNumber;
	}

	public double getDMaximumXValue()
	{
		return dMaximumXValue;
	}

	public double getDMaximumYValue()
	{
		return dMaximumYValue;
	}

	public double getDMinimumXValue()
	{
		return dMinimumXValue;
	}

	public double getDMinimumYValue()
	{
		return dMinimumYValue;
	}

	public void setDMaximumXValue(double dMaximumXValue)
	{
		this.dMaximumXValue = dMaximumXValue;
	}

	public void setDMaximumYValue(double dMaximumYValue)
	{
		this.dMaximumYValue = dMaximumYValue;
	}

	public void setDMinimumXValue(double dMinimumXValue)
	{
		this.dMinimumXValue = dMinimumXValue;
	}

	public void setDMinimumYValue(double dMinimumYValue)
	{
		this.dMinimumYValue = dMinimumYValue;
	}
}
