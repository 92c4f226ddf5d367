/*
 * Paints one thick arrow, rotated to point up or down, inside a panel. paintComponent hands the
 * current angle and pivot to draw, which turns on anti-aliasing, sets a 10-pixel butt stroke,
 * moves the origin so the 100-pixel arrow is centred, and lets LineArrow stroke head and shaft.
 * The set methods only change angle and pivot and never repaint, so the new placement appears on
 * the next paint.
 */
package Macro.Playing.Interaction.Paint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import javax.swing.JPanel;

public class ArrowPanel extends JPanel {

    private LineArrow arrow = null;
    /**
     * Rotation in degrees about (xTranslation, yTranslation); with y growing downward, 90 points
     * the arrow down and 270 points it up.
     */
    private double dAngle = 270;
    /**
     * Pivot in the already-centred coordinates; the defaults equal setUpArrow0to81px.
     */
    private int xTranslation = 10;
    private int yTranslation = 45;
    private Color color = null;
    
    public ArrowPanel(Color color, Dimension size) {
        super();
        this.setSize(size);
        this.color = color;
        arrow = new LineArrow(this.color);
    }

    @Override
    public void paintComponent(Graphics g) {
        draw((Graphics2D) g, dAngle, xTranslation, yTranslation);
    }

    void draw(Graphics2D g2d, double t, int x, int y) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(Color.WHITE);
        // draw2 reads this stroke's width to pull the tip back, so the stroke must be set before
        // it is called.
        g2d.setStroke(new BasicStroke(10, BasicStroke.CAP_BUTT,
                                      BasicStroke.JOIN_MITER));

        // Centres an arrow running from x=0 to length on y=0; for example a width of 240 shifts
        // the origin right by 240/2 - 100/2 = 70.
        g2d.translate(
                      (this.getWidth() / 2) - (arrow.length / 2),
                      (this.getHeight() / 2));
        arrow.draw2(g2d, t, x, y);
    }

    public void setUpArrow0to81px() {
        this.dAngle = 270;
        this.xTranslation = 10;
        this.yTranslation = 45;
    }
    
    public void setUpArrow82to109px() {
        this.dAngle = 270;
        this.xTranslation = 32;
        this.yTranslation = 23;
    }
    
    public void setUpArrowMiddlepx() {
        this.dAngle = 270;
        this.xTranslation = 55;
        this.yTranslation = 5;
    }
    
    public void setUpArrowSWMin76px() {
        this.dAngle = 270;
        this.xTranslation = 75;
        this.yTranslation = -19;
    }
    
    public void setUpArrowSWMin30px() {
        this.dAngle = 270;
        this.xTranslation = 98;
        this.yTranslation = -42;
    }
    
    public void setDownArrow0to81px() {
        this.dAngle = 90;
        this.xTranslation = 6;
        this.yTranslation = -48;
    }

    public void setDownArrow82to114px() {
        this.dAngle = 90;
        this.xTranslation = 32;
        this.yTranslation = -23;
    }
    
    public void setDownArrowMiddlepx() {
        this.dAngle = 90;
        this.xTranslation = 50;
        this.yTranslation = -5;
    }
    
    public void setDownArrowSWMin76px() {
        this.dAngle = 90;
        this.xTranslation = 75;
        this.yTranslation = 19;
    }
    
    public void setDownArrowSWMin30px() {
        this.dAngle = 90;
        this.xTranslation = 98;
        this.yTranslation = 42;
    }
    
    /**
     * Holds the arrow length that ArrowPanel also uses for centring, and strokes in its own
     * colour.
     */
    private static class LineArrow {

        public int length = 100;
        private Color color = null;
        
        public LineArrow(Color color) {
            this.color = color;
        }
        
        public final void draw2(Graphics2D g2d, double t, int x, int y) {
            BasicStroke stroke = (BasicStroke) g2d.getStroke();
            // Pulls the tip back so the wide mitred point ends near length: with width 10, cs =
            // 100 - 5/0.8 = 93.75.
            float cs = length - ((stroke.getLineWidth() * 0.5f) / 0.8f);
            float ys = 24;
            float xs = 30;
            //draw arrow
            Path2D.Float p = new Path2D.Float();
            // The head is an open V from (cs-30, -24) to the tip (cs, 0) and back to (cs-30, 24).
            p.moveTo(cs - xs, -ys);
            p.lineTo(cs, 0);
            p.lineTo(cs - xs, ys);
            // Rotating about (x, y) turns head and shaft together; the transform is left on g2d
            // afterwards.
            g2d.rotate(Math.toRadians(t), x, y);
            g2d.setColor(color);
            g2d.draw(p);
            //draw body
            g2d.setColor(color);
            // The shaft starts 10 pixels in from the origin and runs to the tip.
            g2d.draw(new Line2D.Float(10, 0, cs, 0));
            g2d.setColor(color);
            g2d.draw(new Line2D.Float(10, 0, cs - (stroke.getLineWidth() * 0.25f), 0));
        }
    }
}
