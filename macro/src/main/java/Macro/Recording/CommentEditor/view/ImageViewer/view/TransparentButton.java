/*
 * Provides a borderless button that paints no background of its own, so whatever lies behind it
 * shows through around its icon or text.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.view;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class TransparentButton extends JButton {

    /**constructor of TransparentButton*/
    public TransparentButton() {
        super();

        this.setBorder( BorderFactory.createEmptyBorder() );
        this.setContentAreaFilled( false );
        this.setOpaque( false );
    }

    /**
     * Paints the button on a copy of the graphics layer with a fully opaque source-over composite
     * @param g g is the main graphics layer
     */
    @Override
    public void paint(Graphics g) {
        // Works on a copy so the replaced composite does not carry over to the caller's Graphics,
        // then disposes the copy once the button is drawn at full opacity.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        super.paint(g2d);
        g2d.dispose();
    }
}
