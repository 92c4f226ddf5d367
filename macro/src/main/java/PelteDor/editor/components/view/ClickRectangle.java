/*
 * JLabel carrying a Rectangle given at construction, which getRect returns and which is never
 * replaced.
 */
package PelteDor.editor.components.view;

import java.awt.Rectangle;

import javax.swing.JLabel;

public class ClickRectangle extends JLabel{

    private Rectangle rect = null;
    
    public ClickRectangle(Rectangle r){
        rect=r;
    }

    public Rectangle getRect() {
        return rect;
    }
}
