/*
 * Draws a rectangular outline around a screen area using four line painters (left, right, top,
 * bottom). Each line is a margin-thick strip just outside the area, and the whole outline is
 * clipped to targetBounds. The four painters are built once in the constructor, and show() only
 * repositions and recolours them, saving each strip's rectangle so isPointOnPainter can hit-test
 * it. hidePainter, isPainterVisible and the hide-all pair simply fan out to all four lines. show
 * must run before isPointOnPainter, because the strip rectangles are only set there.
 */
package Macro.Playing.Interaction.Paint;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;

/**
 * Description: RectanglePainter
 * Implements OnTopPainterInterface to paint a rectangle (bounding box) on top of the screen
 * using four line painters. The line painters are created once and only moved and shown
 * afterwards, so they do not have to be rebuilt for every paint.
 */
public final class RectanglePainter implements OnTopPainterInterface {

    
    //LEFT EDGE: TOP LEFT TO BOTTOM LEFT LINE PAINTER
    private PaintedLineOnTop leftLine = null;
    //LINES RECT PROPERTY
    private Rectangle leftRect = null;
    //RIGHT EDGE: TOP RIGHT TO BOTTOM RIGHT LINE PAINTER
    private PaintedLineOnTop rightLine = null;
    //LINES RECT PROPERTY
    private Rectangle rightRect = null;
    //TOP EDGE: TOP LEFT TO TOP RIGHT LINE PAINTER
    private PaintedLineOnTop topLine = null;
    //LINES RECT PROPERTY
    private Rectangle topRect = null;
    //BOTTOM EDGE: BOTTOM LEFT TO BOTTOM RIGHT LINE PAINTER
    private PaintedLineOnTop bottomLine = null;
    //LINES RECT PROPERTY
    private Rectangle bottomRect = null;
    //THIS IS HOW MANY PIXEL FROM THE TARGET BOUNDS
    //SHOULD THE PAINTER BE?
    //E.G 5 => BOUNDS.X - 5, BOUNDS.Y - 5, BOUNDS.WIDTH + 5 * 2 (BOTH LEFT AND RIGHT)
    private int margin = 3;
    //BOUNDS THE PAINTED RECTANGLE IS CLIPPED TO
    private Rectangle targetBounds = null;
    
    
    /**
     * The Rectangle Painter constructor
     * @param margin this is how many pixel to paint from the painted area (also the line thickness)
     * @param targetBounds bounds the painted rectangle is clipped to
     * @param initialJFrame - parent frame reference for the line painters
     */
    public RectanglePainter(int margin, Rectangle targetBounds, JFrame initialJFrame) {
        // Each line starts with an empty rectangle and no colour; show() later supplies the real
        // position and colour.
        this.leftLine = new PaintedLineOnTop(new Rectangle(0,0,0,0), null, initialJFrame);
        this.rightLine = new PaintedLineOnTop(new Rectangle(0,0,0,0), null, initialJFrame);
        this.topLine = new PaintedLineOnTop(new Rectangle(0,0,0,0), null, initialJFrame);
        this.bottomLine = new PaintedLineOnTop(new Rectangle(0,0,0,0), null, initialJFrame);
        this.margin = margin;
        this.targetBounds = targetBounds;
    }

    /**
     * Returns false and paints nothing unless the area is a Rectangle and the colour is a Color.
     * The outline box is the area grown by margin on every side and cropped to targetBounds, and
     * each side is a margin-wide strip along the box's inner edge. Example: area (100,50,200,80),
     * margin 3, target (0,0,1920,1080) gives a 206×86 box at (97,47), so left (97,47,3,86), right
     * (300,47,3,86), top (97,47,206,3), bottom (97,130,206,3).
     */
    @Override
    public final boolean show(Object centeredArea, Object paintColor) {
        if (centeredArea instanceof Rectangle) {

            Rectangle area = (Rectangle) centeredArea;
            if (paintColor instanceof Color) {
                Color clr = (Color) paintColor;
                int marginVertPos = area.x - margin;
                int xDiff = 0;
                //IF LESS -> REMOVE THAT AMOUNT FROM THE MARGIN WIDTH
                if (marginVertPos < this.targetBounds.x) {
                    // amountOut is negative here, so adding it through xDiff shrinks the width by
                    // the part cut off. For example, area.x 1 with margin 3 starts at -2, which
                    // moves to 0, and the width 206 becomes 204, keeping the right edge at 204.
                    int amountOut = marginVertPos - this.targetBounds.x;
                    marginVertPos = this.targetBounds.x;
                    xDiff += amountOut;
                }


                int totalWidth = area.width + (2*margin) + xDiff;

                int yDiff = 0;
                int horizPos = area.y - margin;

                if (horizPos < this.targetBounds.y) {
                    // Same crop for the top edge: the negative overflow is taken off the height,
                    // so the bottom edge stays where it was.
                    yDiff += horizPos - targetBounds.y;
                    horizPos = this.targetBounds.y;
                }
                
                int totalHeight = area.height + (2*margin) + yDiff;
                
                //IF IT WINDS UP MOVING OUTSIDE THE SCREEN OR CROSS MULTIPLE SCREEN
                //CROP THE OFF SCREEN PART OF IT
                if ((marginVertPos + totalWidth) >= (this.targetBounds.x + this.targetBounds.width)) {
                    int amountOut = (marginVertPos + totalWidth) - (this.targetBounds.x + this.targetBounds.width); 
                    // Trims the box so its right end lands on the target's right edge. For
                    // example, start 1797 and width 206 on a 1920-wide target ends at 2003, so 83
                    // is cut and the width becomes 123, putting the right strip at 1917.
                    totalWidth = totalWidth - amountOut;
                }
                
                //IF IT WINDS UP MOVING OUTSIDE THE SCREEN OR CROSS MULTIPLE SCREEN
                //CROP THE OFF SCREEN PART OF IT
                if ((horizPos + totalHeight) >= (this.targetBounds.y + this.targetBounds.height)) {
                    // Same trim at the bottom, so the bottom strip stays inside the target's
                    // height.
                    int amountOut = (horizPos + totalHeight) - (this.targetBounds.y + this.targetBounds.height);
                    
                    //REDUCE HEIGHT TO NOT GO OUTSIDE THE SCREEN
                    totalHeight = totalHeight - amountOut;
                }

                
              
                
                
                //LEFT
                leftRect = new Rectangle(marginVertPos, horizPos, margin, totalHeight);
                // Each strip is stored in its field before it is shown, so isPointOnPainter tests
                // exactly what was drawn.
                leftLine.showLine(leftRect, clr);

                //RIGHT
                rightRect = new Rectangle(marginVertPos + totalWidth - margin, horizPos, margin, totalHeight);
                // The right strip starts margin pixels before the box's right end, so it lies
                // inside the cropped box rather than past it.
                rightLine.showLine(rightRect, clr);

                //TOP
                topRect = new Rectangle(marginVertPos, horizPos, (totalWidth), margin);
                topLine.showLine(topRect, clr);

                //BOTTOM
                bottomRect = new Rectangle(marginVertPos, horizPos + totalHeight - margin,  totalWidth, margin);
                bottomLine.showLine(bottomRect, clr);

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void hidePainter() {
        // Each line is hidden only if it is currently visible; lines already hidden are left
        // alone.
        if (leftLine.isVisible()) {
            leftLine.setVisible(false);
        }
        if (rightLine.isVisible()) {
            rightLine.setVisible(false);
        }
        if (bottomLine.isVisible()) {
            bottomLine.setVisible(false);
        }
        if (topLine.isVisible()) {
            topLine.setVisible(false);
        }
    }

    @Override
    public final boolean isPointOnPainter(Point position) {
        // Tests only the four strips saved by the last show(), so a point inside the outlined area
        // but off the strips gives false. These rectangles stay null until show() has run.
        if (leftRect.contains(position)) {
            return true;
        }
      
        if (rightRect.contains(position)) {
            return true;
        }
      
        if (topRect.contains(position)) {
            return true;
        }
        
        if (bottomRect.contains(position)) {
            return true;
        }
        
        return false;
    }

    @Override
    public final boolean isPainterVisible() {
        // True as soon as any one of the four lines is visible, even if the others are hidden.
        if (leftLine.isVisible()) {
            return true;
        }
        if (rightLine.isVisible()) {
            return true;
        }
        if (topLine.isVisible()) {
            return true;
        }
        if (bottomLine.isVisible()) {
            return true;
        }
        
        return false;
    }

    public final void setAllHiddenValue() {
        // Sets the hide-all flag on all four lines, so a later setVisibleIfItHasBeenHiddenByAll
        // call brings back the whole outline together.
        bottomLine.setBHasbeenHiddenOnAllHidden(true);
        leftLine.setBHasbeenHiddenOnAllHidden(true);
        rightLine.setBHasbeenHiddenOnAllHidden(true);
        topLine.setBHasbeenHiddenOnAllHidden(true);
    }
    
    public final void setVisibleIfItHasBeenHiddenByAll() {
        // Each line decides from its own flag, so only the lines flagged by setAllHiddenValue are
        // shown again.
        bottomLine.setVisibleIfItHasBeenHiddenByAll();
        leftLine.setVisibleIfItHasBeenHiddenByAll();
        rightLine .setVisibleIfItHasBeenHiddenByAll();
        topLine.setVisibleIfItHasBeenHiddenByAll();
    }
    
    public final void dispose() {
        // Disposes the four line painters built in the constructor; nothing in this class creates
        // them again.
        bottomLine.dispose();
        leftLine.dispose();
        rightLine.dispose();
        topLine.dispose();
    }
}
