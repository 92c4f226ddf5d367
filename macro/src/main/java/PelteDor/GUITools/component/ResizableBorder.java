/*
 * Paints a selection outline inset by dist/2 inside the border area. For an AbstractResizable that
 * has focus or is new, it also paints eight white square handles at the corners and edge
 * midpoints. paintBorder and getCursor both place the handles through getHandleRect and handleIds,
 * so the drawn squares match the areas that pick a resize cursor. The constructor flags choose
 * between a stack of one-pixel rectangles and an antialiased rounded rectangle.
 */
package PelteDor.GUITools.component;

import Macro.Recording.CommentEditor.view.CommentArea;
import Macro.Recording.CommentEditor.view.InteractionPanel;

import PelteDor.editor.components.view.AbstractResizable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 *
 * Draws a border with resize handles used to indicate a component is selected.
 * The handles are drawn while the component has focus or is new.
 * Set the arguments using the constructor.
 *
 */
public class ResizableBorder implements Border {

    /** Default number of border pixels to draw outside the normal
    component boundaries. */
    public static int defaultDist = 8;

    /** Specify number of border pixels to draw outside the normal component boundaries. */
    public int dist = 8;

    /**
     * When true, the rounded outline uses a 4 pixel stroke plus a second rectangle one pixel
     * further out, and the square outline gets a fourth ring.
     */
    private boolean doubleStroke = false;

    private boolean rounded = false;

    /**
     * Used as both arc width and arc height, and read only when rounded is true.
     */
    private int arc = 0;

    /** Color of the border. */
    private Color color = Color.BLACK;

    /**
     * Used in rendering the handles: positions understood by getHandleRect.
     */
    private int[] handleIds = {1, 5, 7, 3, 8, 2, 6, 4};

    /**
     * Used in determing which cursor to show
     */
    private int[] cursorTypes = {
        java.awt.Cursor.N_RESIZE_CURSOR,
        java.awt.Cursor.S_RESIZE_CURSOR,
        java.awt.Cursor.W_RESIZE_CURSOR,
        java.awt.Cursor.E_RESIZE_CURSOR,
        java.awt.Cursor.NW_RESIZE_CURSOR,
        java.awt.Cursor.NE_RESIZE_CURSOR,
        java.awt.Cursor.SW_RESIZE_CURSOR,
        java.awt.Cursor.SE_RESIZE_CURSOR
    };

    /**
     * Create a resize oder grip border
     * @param dist distance from the outer edge of the component bounds to draw the border.
     */
    public ResizableBorder(int dist) {
        this.dist = dist;
    }

    /**
     * Create a border.
     * @param dist distance from the outer edge of the component bounds to draw the border.
     * @param color the color of the border.
     */
    public ResizableBorder(int dist, Color color) {
        this.color = color;
        this.dist = dist;
    }

    /**
     * Create a border
     * @param dist distance from the outer edge of the component bounds to draw the border.
     * @param color the color of the border.
     * @param doubleStroke whether or not to draw a double lined border.
     * @param rounded draw with rounded corners.
     * @param arc used for the rounded corner arc
     */
    public ResizableBorder(int dist, Color color, boolean doubleStroke, boolean rounded, int arc) {
        this.color = color;
        this.doubleStroke = doubleStroke;
        this.rounded = rounded;
        this.arc = arc;
        this.dist = dist;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Insets getBorderInsets(Component c) {
        // Equal insets of dist keep the component's content clear of the dist by dist handles.
        return new Insets(dist,dist,dist,dist);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void paintBorder(
        Component c,
        Graphics g,
        int x,
        int y,
        int width,
        int height) {

        g.setColor(color);

        if (rounded) {
            // The antialiasing hint and strokes are set on a copy, so the caller's Graphics keeps
            // its own.
            Graphics2D g2d = ((Graphics2D)(g.create()));
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
               RenderingHints.VALUE_ANTIALIAS_ON);
            // A fill with alpha 0 leaves the pixels unchanged under the default composite.
            g2d.setColor(new Color(0,0,0,0));
            // The outline is inset by dist/2 on each side; with dist=8 and width 100 it starts at
            // x+4 and spans 92.
            g2d.fillRoundRect(x+dist/2, y+dist/2, (width-dist), (height-dist), (arc), (arc));
           
            if (doubleStroke) {
                g2d.setStroke(new BasicStroke(4));
            } else {
                g2d.setStroke(new BasicStroke(3));
            }
            g2d.setColor(this.color);
           
            g2d.drawRoundRect(x+dist/2, y+dist/2, (width-dist)-1, (height-dist)-1, (arc), (arc));

            if (doubleStroke) {
                g2d.drawRoundRect(x+dist/2-1, y+dist/2-1, (width-dist)+1, (height-dist)+1, (arc), (arc));
            }
            g2d.dispose();
        } else {

            // Three one-pixel rectangles, each one pixel further out than the last, make a 3 pixel
            // line; with dist=8 they start at x+4, x+3 and x+2.
            g.drawRect(x+dist/2,y+dist/2,width-dist-1,height-dist-1);
            g.drawRect(x+dist/2-1,y+dist/2-1,width-dist+1,height-dist+1);
            g.drawRect(x+dist/2-2,y+dist/2-2,width-dist+3,height-dist+3);

            if (doubleStroke) {
                g.drawRect(x+dist/2-3,y+dist/2-3,width-dist+5,height-dist+5);
            }

        }

        // The condition is checked once, so clearing isNew inside the loop still lets all eight
        // handles paint this time; later paints without focus show none.
        if ( (c instanceof AbstractResizable) && (c.hasFocus() || ((AbstractResizable) c).isNew ) ){

        for (int i=0; i<handleIds.length; i++) {

            Rectangle rect = getHandleRect(x,y,width,height,handleIds[i]);
            g.setColor(java.awt.Color.WHITE);
            // Fill and outline both use width-1 and height-1, so the white square sits exactly
            // inside its black outline.
            g.fillRect(rect.x,rect.y,rect.width-1,rect.height-1);
            g.setColor(java.awt.Color.BLACK);
            g.drawRect(rect.x,rect.y,rect.width-1,rect.height-1);

                ((AbstractResizable)c).isNew = false;
            }
        }
    }

    /**
     * Handles are dist-sided squares placed in the full border area, not on the inset outline;
     * with width 100 and dist 8 the top middle one starts at x+46. Ids outside 1 to 8 give null.
     */
    private Rectangle getHandleRect(int x, int y, int width, int height, int type) {
        switch (type) {
            case 1: // top middle
                return new Rectangle(x+width/2-dist/2,y,dist,dist);
            case 2: // top right
                return new Rectangle(x+width-dist,y,dist,dist);
            case 3: // right middle
                return new Rectangle(x+width-dist,y+height/2-dist/2,dist,dist);
            case 4: // bottom right
                return new Rectangle(x+width-dist,y+height-dist,dist,dist);
            case 5: // bottom middle
                return new Rectangle(x+width/2-dist/2,y+height-dist,dist,dist);
            case 6: // bottom left
                return new Rectangle(x,y+height-dist,dist,dist);
            case 7: // left middle
                return new Rectangle(x,y+height/2-dist/2,dist,dist);
            case 8: // top left
                return new Rectangle(x,y,dist,dist);
            default:
                return null;
        }
    }

    /**
     * Returns the cursor type to render based on where the mouse was pressed.
     * @param me the MouseEvent to check.
     * @return the cursor type to render.
     */
    public int getCursor(MouseEvent me) {

        // getComponent(0) below needs the component to have at least one child.
        final JComponent c = (JComponent) me.getComponent();

        final int w = c.getWidth();
        final int h = c.getHeight();

        // An InteractionPanel child that is not a CommentArea always gets the move cursor, so no
        // resize cursor is offered for it.
        if ((c.getComponent(0) instanceof InteractionPanel) && !(c.getComponent(0) instanceof CommentArea)){
            return java.awt.Cursor.MOVE_CURSOR;
        }
        // handleIds and cursorTypes pair by index: 1 top middle gives N, 5 bottom middle S, 7 left
        // middle W, 3 right middle E, 8 top left NW, 2 top right NE, 6 bottom left SW and 4 bottom
        // right SE. The test uses origin 0,0 in component coordinates.
        for (int i=0; i<handleIds.length; i++) {
            Rectangle rect = getHandleRect(0,0,w,h,handleIds[i]);
            if (rect.contains(me.getPoint())) {

                return cursorTypes[i];
            }
        }



        // A point that is not on any handle falls back to the move cursor.
        return java.awt.Cursor.MOVE_CURSOR;
    }

}
