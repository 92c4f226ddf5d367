/*
 * Handles mouse input on the resizable boxes laid over a zoomed image. Pressing selects a box and
 * records which edge, corner or move zone was hit. Dragging moves or resizes the box within the
 * image limits, and releasing ends the drag. The press stores the drag mode and start point in
 * fields that every later drag event reads, so drags only act after a press. Each accepted change
 * is converted back into original image coordinates by resize on the event thread after a short pause.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.control;

import Macro.Recording.CommentEditor.view.ImageViewer.view.ImagePanelZoom;
import Macro.Recording.CommentEditor.view.Resizable;

import PelteDor.GUITools.component.ResizableBorder;
import PelteDor.editor.components.view.ClickRectangle;
import PelteDor.editor.components.view.HidingBox;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * One instance keeps its drag state in fields, so it handles one press-drag-release sequence at a
 * time across every component it listens to.
 */
public class ImageViewerMouseHandler extends MouseInputAdapter {
    /**
     * Cursor type the border returned for the press point; it fixes the drag mode until the next
     * press.
     */
    private int resizeCursor;
    /**
     * Shows the border's edge or move cursor only for a box that has keyboard focus or is marked
     * focused; any other box keeps the default cursor.
     */
    @Override
    public void mouseMoved(MouseEvent mouseEvent) {
        JComponent comp = (JComponent) mouseEvent.getSource();
        if(comp.hasFocus() || ((Resizable)comp).isCompFocus())
            comp.setCursor(Cursor.getPredefinedCursor(((ResizableBorder) comp.getBorder()).getCursor(mouseEvent)));
        else
            comp.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Restores the default cursor when the pointer leaves the box.
     */
    @Override
    public void mouseExited(MouseEvent mouseEvent) {
        JComponent comp = (JComponent) mouseEvent.getSource();
        comp.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Pointer position, in the dragged component's own coordinates, that the next drag delta is
     * measured from; it is null outside a press-release sequence, and then mouseDragged does
     * nothing.
     */
    private Point lastPoint = null;
    /**
     * Selects the pressed box. Focus is requested and isNew is set, then the focused flag is
     * cleared and repainted on every Resizable sibling before it is set on this one, so at most
     * one box shows as focused.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        JComponent comp = (JComponent) e.getSource();
        comp.requestFocus();
        ((Resizable)comp).isNew = true;

        for(int i = 0; i < comp.getParent().getComponentCount(); i++) {
            if(comp.getParent().getComponents()[i] instanceof Resizable) {
                ((Resizable)comp.getParent().getComponents()[i]).setCompFocus(false);
                comp.getParent().getComponents()[i].repaint();
            }
        }
        ((Resizable)comp).setCompFocus(true);
        // The first child must be a HidingBox, because the cast here fails for any other child.
        ImageViewerActionHandler.getHandler().enableUnhideAreaBtn(true);
        ImageViewerActionHandler.getHandler().selectHidingBox((HidingBox)comp.getComponent(0));

        // The mode is read at press time, so a drag keeps resizing the same edge even after the
        // pointer leaves the border zone.
        resizeCursor = ((ResizableBorder) comp.getBorder()).getCursor(e);
        lastPoint = e.getPoint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Marks the work unsaved on every drag event, even one whose change is rejected below.
        ImageViewerActionHandler.getHandler().setSaved(false);
        JComponent comp = (JComponent)e.getSource();
        // The image panel is the grandparent of the box. The parent of its click rectangle, if
        // there is one, is an area that boxes holding a HidingBox may not overlap.
        ClickRectangle imgCompClickRect = ((ImagePanelZoom)comp.getParent().getParent()).getClickRectangle();
        Resizable noResize = null;
        if(imgCompClickRect != null)
            noResize = (Resizable)imgCompClickRect.getParent();

        // Event coordinates are relative to the box, so dx and dy are the pointer movement inside
        // the box since lastPoint.
        if(lastPoint != null) {
            int x = comp.getX();
            int y = comp.getY();
            int w = comp.getWidth();
            int h = comp.getHeight();

            int dx = e.getX()-lastPoint.x;
            int dy = e.getY()-lastPoint.y;

            // Each limit test below shifts the box edge by nBorder, so the inner area must stay
            // between borderWidth and imgDimension plus borderWidth plus 2 on each axis.
            int min = Resizable.minSize;
            int nBorder = ((Resizable)comp).getDist();

            Rectangle r = null;
            Point alternativPoint = null;

            // Each resize case tries the full change first, and later branches accept only part of
            // it, so the box can still follow the pointer on one axis when the other axis breaks
            // the minimum size or an image limit. alternativPoint is set only where the box origin
            // stays put on an axis, because there the pointer moves inside the box and lastPoint
            // must follow it. Where the origin moves with the pointer, the old lastPoint stays
            // correct. For example, SE with w 100 and dx 10 gives width 110 if 110 is at least
            // minSize.
            switch (resizeCursor) {
                case Cursor.SW_RESIZE_CURSOR:
                    if ((w-dx>=min) && (h+dy>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2)) && (x+dx+nBorder>=ImagePanelZoom.borderWidth)) {
                         // Moving the left edge shifts x by dx and shrinks the width by the same
                         // amount, so the right edge stays fixed. For example, dx -5 on a box at x
                         // 40 with width 60 gives x 35 and width 65.
                         r = new Rectangle(x+dx,y,w-dx,h+dy);
                         alternativPoint = new Point(lastPoint.x,e.getY());
                    } else if ((h+dy>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2)) && (x+dx+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x,y,w,h+dy);
                        alternativPoint = new Point(lastPoint.x,e.getY());
                    } else if ((w-dx>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2)) && (x+dx+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x+dx,y,w-dx,h);
                        alternativPoint = new Point(lastPoint.x,e.getY());
                    } else if ((w-dx>=min) && (h+dy>=min) && (x+dx+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x+dx,y,w-dx,h);
                        alternativPoint = new Point(lastPoint.x,e.getY());
                    } else if ((w-dx>=min) && (h+dy>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w,h+dy);
                        alternativPoint = new Point(lastPoint.x,e.getY());
                    }
                    break;
                case Cursor.SE_RESIZE_CURSOR:
                    if ((w+dx>=min) && (h+dy>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2)) && (x+w+dx-nBorder<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w+dx,h+dy);
                        alternativPoint = e.getPoint();
                    } else if ((h+dy>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2)) && (x+w+dx-nBorder<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w,h+dy);
                        alternativPoint = e.getPoint();
                    } else if ((w+dx>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2)) && (x+w+dx-nBorder<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w+dx,h);
                        alternativPoint = e.getPoint();
                    } else if ((w+dx>=min) && (h+dy>=min) && (x+w+dx-nBorder<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w+dx,h);
                        alternativPoint = e.getPoint();
                    } else if ((w+dx>=min) && (h+dy>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w,h+dy);
                        alternativPoint = e.getPoint();
                    }
                    
                    break;
                // No alternativPoint is set here, because the origin moves with the pointer on
                // both axes and the pointer's position inside the box does not change.
                case Cursor.NW_RESIZE_CURSOR:
                    if ((w-dx>=min) && (h-dy>=min) && (x+dx+nBorder>=ImagePanelZoom.borderWidth) && (y+dy+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x+dx,y+dy,w-dx,h-dy);
                    } else if ((h-dy>=min) && (x+dx+nBorder>=ImagePanelZoom.borderWidth) && (y+dy+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x,y+dy,w,h-dy);
                    } else if ((w-dx>=min) && (x+dx+nBorder>=ImagePanelZoom.borderWidth) && (y+dy+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x+dx,y,w-dx,h);
                    } else if ((w-dx>=min) && (h-dy>=min) && (y+dy+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x,y+dy,w,h-dy);
                    } else if ((w-dx>=min) && (h-dy>=min) && (x+dx+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x+dx,y,w-dx,h);
                    }

                    break;

                case Cursor.NE_RESIZE_CURSOR:
                    if ((w+dx>=min) && (h-dy>=min) && (y+dy+nBorder>=ImagePanelZoom.borderWidth) && (x+w+dx-nBorder<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y+dy,w+dx,h-dy);
                        alternativPoint = new Point(e.getX(),lastPoint.y);
                    } else if ((h-dy>=min) && (y+dy+nBorder>=ImagePanelZoom.borderWidth) && (x+w+dx-nBorder<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y+dy,w,h-dy);
                        alternativPoint = new Point(e.getX(),lastPoint.y);
                    } else if ((w+dx>=min) && (y+dy+nBorder>=ImagePanelZoom.borderWidth) && (x+w+dx-nBorder<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w+dx,h);
                        alternativPoint = new Point(e.getX(),lastPoint.y);
                    } else if ((w+dx>=min) && (h-dy>=min) && ((x+w+dx-nBorder)<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w+dx,h);
                        alternativPoint = new Point(e.getX(),lastPoint.y);
                    } else if ((w+dx>=min) && (h-dy>=min) && (y+dy+nBorder>=ImagePanelZoom.borderWidth)) {
                        r = new Rectangle(x,y+dy,w,h-dy);
                        alternativPoint = new Point(e.getX(),lastPoint.y);
                    }

                    break;
                case Cursor.N_RESIZE_CURSOR:
                    if ((h-dy>=min) && (y+dy+nBorder>=ImagePanelZoom.borderWidth)) r = new Rectangle(x,y+dy,w,h-dy);
                    break;
                case Cursor.S_RESIZE_CURSOR:
                    if ((h+dy>=min) && ((y+h+dy-nBorder)<=(ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w,h+dy);
                        alternativPoint = e.getPoint();
                    }

                    break;
                case Cursor.W_RESIZE_CURSOR:
                    if ((w-dx >= min) && (x+dx+nBorder>=ImagePanelZoom.borderWidth)) r = new Rectangle(x+dx, y, w-dx,h);
                    
                    break;
                case Cursor.E_RESIZE_CURSOR:
                    if ((w+dx >= min) && (x+w+dx-nBorder<=(ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))) {
                        r = new Rectangle(x,y,w+dx,h);
                        alternativPoint = e.getPoint();
                    }

                    break;
                // The whole box is translated, and all four inner edges must stay inside the image
                // limits or the move is dropped.
                case Cursor.MOVE_CURSOR:
                    Rectangle bounds = comp.getBounds();
                    bounds.translate(dx, dy);
                    
                    if(((bounds.x + nBorder) >= ImagePanelZoom.borderWidth) && ((bounds.y + nBorder) >= ImagePanelZoom.borderWidth)
                            && ((bounds.x + bounds.width - nBorder)<= (ImagePanelZoom.imgDimension.width+ImagePanelZoom.borderWidth+2))
                            && ((bounds.y + bounds.height - nBorder) <=
                            (ImagePanelZoom.imgDimension.height+ImagePanelZoom.borderWidth+2)) ) {
                        r = new Rectangle(bounds);
                    }

                default:
                    break;
            }

            // A rejected change leaves the box as it is. A box holding a HidingBox is also
            // rejected if its new bounds would intersect the click-rectangle area.
            boolean isValid = (r!=null);
            if((r!=null) && (noResize != null))
                if((comp.getComponent(0) instanceof HidingBox) && noResize.getBounds().intersects(r)) isValid = false;
            
            if(isValid) {
                comp.setBounds(r);
                this.resize(comp);
                // lastPoint changes only on an accepted change, so a rejected movement is added to
                // the next event's delta.
                if (alternativPoint != null) lastPoint = alternativPoint;
            }
            // Reapplies the press-time cursor, since the pointer may now lie over a different
            // zone.
            comp.setCursor(Cursor.getPredefinedCursor(this.resizeCursor));
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Ends the drag, so later drag events are ignored until the next press.
        lastPoint = null;
    }

    // Converts the component's bounds from zoomed view coordinates to original image coordinates
    public void resize(final JComponent component) {
        final Resizable resizable = (Resizable)component;
        // The bounds are read on the event thread after a 100 ms pause on a new thread named
        // Updating size, and an interrupt only cuts the pause short. A box that no longer has a
        // parent is skipped.
        new Thread(new Runnable() {
            public void run() {
                try {Thread.sleep(100);} catch (InterruptedException e) {}
                SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                int nBorder = resizable.getDist();
                int plus = resizable.getAdditionalToNormalBorder();

                if(component.getParent() != null){
                    ((JComponent) component.getParent()).revalidate();
                    // Each position removes the border allowance and plus, subtracts borderWidth
                    // and 1, and scales by original over zoomed size with truncating integer
                    // division. For example, with borderWidth 5, nBorder 3, plus 0, zoomed width
                    // 400 and original width 800, x 53 gives (53+3-0-5-1)*800/400 = 100.
                    resizable.setAbsX(
                                    ((component.getX()+nBorder-plus-ImagePanelZoom.borderWidth-1)
                                     *ImagePanelZoom.origImgDimension.width)
                                                                       /ImagePanelZoom.imgDimension.width
                                    );
                    resizable.setAbsY(
                                    ((component.getY()+nBorder-plus-ImagePanelZoom.borderWidth-1)
                                     *ImagePanelZoom.origImgDimension.height)
                                                                       / ImagePanelZoom.imgDimension.height
                                    );
                    // The width drops nBorder on both sides and adds plus on both sides. With the
                    // same values, a width of 106 gives (106-6)*800/400 = 200.
                    resizable.setAbsWidth(
                                    ((component.getWidth()-2*nBorder+2*plus)
                                    *ImagePanelZoom.origImgDimension.width)
                                    /ImagePanelZoom.imgDimension.width
                                    );
                    resizable.setAbsHeight(
                                    ((component.getHeight()-2*nBorder+2*plus)
                                    *ImagePanelZoom.origImgDimension.height)
                                    /ImagePanelZoom.imgDimension.height
                                    );                 
                }
                }
                });
            }
        }, "Updating size").start();
    }
}
