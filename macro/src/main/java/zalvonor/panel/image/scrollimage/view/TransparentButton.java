/*
 * A JButton with an empty border and no filled content area or opaque background, so only its icon
 * or text shows over the image.
 */
package zalvonor.panel.image.scrollimage.view;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Transparent JButton
 */
public class TransparentButton extends JButton {

    public TransparentButton() {
        setBorder(BorderFactory.createEmptyBorder());
        setContentAreaFilled(false);
        setOpaque(false);
    }

    @Override
    public void paint(Graphics g) {
        // Paints through a copy of the Graphics, so the composite does not carry over to later
        // painting. Alpha 1 draws at full opacity.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
        super.paint(g2);
        g2.dispose();
    }
}
