/*
 * Draws two rows of red Helvetica text, each with a one-pixel black halo made by drawing the
 * string four times at diagonal offsets beneath it. The panel height is fixed at twice the font
 * size plus 20 so both rows fit. setNewText swaps both strings and repaints; null strings are
 * painted as empty.
 */
package Macro.Playing.Interaction.Paint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.JPanel;

public class FontPanel extends JPanel {

    private String sPanelText1 = null;
    private String sPanelText2 = null;
    private int iFontSize = 0;

    public FontPanel(String sPanelText1, String sPanelText2, int iFontSize, int iWidth) {
        super();
        this.sPanelText1 = sPanelText1;
        this.sPanelText2 = sPanelText2;
        this.iFontSize = iFontSize;
        // With font size 26 the height is 26*2 + 20 = 72; preferred and maximum match so a
        // BoxLayout cannot stretch the panel vertically.
        this.setPreferredSize(new Dimension(iWidth, (iFontSize * 2) + 20));
        this.setMaximumSize(new Dimension(iWidth, (iFontSize * 2) + 20));
    }

    public void setNewText(String sPanelText1, String sPanelText2) {
        this.sPanelText1 = sPanelText1;
        this.sPanelText2 = sPanelText2;
        this.repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        setBackground(Color.white);

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                             RenderingHints.VALUE_RENDER_QUALITY);


        // For first row
        FontRenderContext frc = g2d.getFontRenderContext();
        Font font1 = new Font("Helvetica", Font.PLAIN, iFontSize);

        // Null texts fall back to empty strings so drawString never receives null.
        String sText1 = "";
        if (sPanelText1 != null) {
            sText1 = sPanelText1;
        }

        String sText2 = "";
        if (sPanelText2 != null) {
            sText2 = sPanelText2;
        }

        // Set the position for first row
        int xPos1 = 0;
        // drawString takes y as the baseline, so a baseline at iFontSize leaves about one font
        // height above the first row.
        int yPos1 = iFontSize;

        if (sText1.length() > 0) {
            TextLayout textLayout1 = new TextLayout(sText1, font1, frc);
            Shape shape1 = textLayout1.getOutline(null);
            shape1.getBounds();
        }

        // Draw the shadow
        g2d.setFont(font1);
        g2d.setColor(Color.BLACK);
        // The four copies, one pixel off in each diagonal direction, form the halo; the red text
        // must be drawn after them to stay on top.
        g2d.drawString(sText1, ShiftWest(xPos1, 1), ShiftNorth(yPos1, 1));
        g2d.drawString(sText1, ShiftWest(xPos1, 1), ShiftSouth(yPos1, 1));
        g2d.drawString(sText1, ShiftEast(xPos1, 1), ShiftNorth(yPos1, 1));
        g2d.drawString(sText1, ShiftEast(xPos1, 1), ShiftSouth(yPos1, 1));

        // Write the text first row
        g2d.setColor(Color.RED);
        g2d.drawString(sText1, xPos1, yPos1);

        // For second row
        // Set the position for second row
        int xPos2 = xPos1;
        // The second baseline sits one font height plus 10 lower: with size 26, rows at 26 and 62,
        // inside the 72-pixel height.
        int yPos2 = yPos1 + iFontSize + 10;

        // Draw the shadow
        g2d.setFont(font1);
        g2d.setColor(Color.BLACK);
        g2d.drawString(sText2, ShiftWest(xPos2, 1), ShiftNorth(yPos2, 1));
        g2d.drawString(sText2, ShiftWest(xPos2, 1), ShiftSouth(yPos2, 1));
        g2d.drawString(sText2, ShiftEast(xPos2, 1), ShiftNorth(yPos2, 1));
        g2d.drawString(sText2, ShiftEast(xPos2, 1), ShiftSouth(yPos2, 1));

        // Write the text second row
        g2d.setColor(Color.RED);
        g2d.drawString(sText2, xPos2, yPos2);
    }

    /**
     * North and west subtract, south and east add, matching screen axes where y grows downward.
     */
    int ShiftNorth(int p, int distance) {
        return (p - distance);
    }

    int ShiftSouth(int p, int distance) {
        return (p + distance);
    }

    int ShiftEast(int p, int distance) {
        return (p + distance);
    }

    int ShiftWest(int p, int distance) {
        return (p - distance);
    }
}
