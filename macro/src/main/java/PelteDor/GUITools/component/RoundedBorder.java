/*
 * Paints an antialiased rounded outline around a component, using the set color, stroke thickness
 * and corner roundness. It reserves insets of thickness plus padding on each side. Settings come
 * from the constructors or setters and are read on every paint.
 */
package PelteDor.GUITools.component;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.Border;

public class RoundedBorder implements Border{
    private int roundness = (10);
    private Color color = (Color.BLACK);
    private int thickness = (1);

    public RoundedBorder() {

    }
    /**
     * Extra inset added on each side beyond the stroke thickness; only the four-argument
     * constructor sets it.
     */
    private int padding = 0;
    public RoundedBorder(int padding, int roundness, Color color, int thickness) {
        this(roundness, color,thickness);
        this.padding = padding;
    }
    public RoundedBorder(int roundness, Color color, int thickness){
        this.roundness = roundness;
        this.color = color;
        this.thickness = thickness;
    }
    
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // Drawing happens on a copy that is disposed at the end, so the hints, stroke and color do
        // not reach the caller's Graphics.
        Graphics2D g2d = ((Graphics2D)(g.create()));
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
           RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setColor(new Color(0,0,0,0));
        g2d.fillRoundRect(x, y, w, h, roundness, roundness);
        //paints the background
 
        g2d.setStroke(new BasicStroke(thickness));
        g2d.setColor(color);
        // w-1 and h-1 keep a one-pixel line inside the area; a thicker BasicStroke is centred on
        // this path, so half its width falls outside.
        g2d.drawRoundRect(x, y, w-1, h-1, roundness, roundness);
        //paints the border
 
        g2d.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // With thickness 2 and padding 3, each inset is 5.
        return new Insets(getThickness() + padding, getThickness() + padding, getThickness() + padding, getThickness() + padding);
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }

    public int getRoundness() {
        return roundness;
    }

    public void setRoundness(int roundness) {
        this.roundness = roundness;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }
}
