/*
 * Shows a playback fallback event as a borderless, always-on-top, non-focusable dialog: the
 * event's text on top, and below it a scrollable screenshot with a highlight frame around the
 * target rectangle and an optional interaction bubble. setNewData takes a BackFallEvt and takes
 * one of two paths. A mouse drag-and-drop event stacks two images, highlights both rectangles,
 * draws an arrow and two bubbles, then sizes the window itself. Any other event shows one image,
 * may scroll to centre the target, and resets zoom and full-screen. zoomImage and toggleFullScreen
 * resize and move the dialog using the shared flags, sizeOrig, originalBounds and the anchor
 * stored by setVisible(boolean, Rectangle).
 */
package Macro.UserInterface.AddView;

import ImageProcessing.Tools.ImageComponent;
import ImageProcessing.Tools.ImageComponentHandler;

import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtSubType;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtType;
import Macro.Playing.Interaction.Paint.ArrowPanel;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.Txt.MouseUserInputCreatorTxtCrUsr;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.view.InteractionPanel;
import Macro.UserInterface.Txt.MacPlayAddViewTxtCrUsr;

import PelteDor.GUITools.component.ResizableBorder;
import PelteDor.GUITools.component.TransparentRectangle;
import PelteDor.Math.Geometric.Directions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * Extends JDialog through its no-argument constructor, so the Frame passed to the constructor is
 * only stored in a field and is not made the dialog's owner.
 */
public final class MacPlayAddView extends JDialog
{
    /**
     * Created on the first drag-and-drop event and reused after that, so its painted arrow size
     * comes from that first event's rectangles; later events only move it.
     */
    private ArrowPanel arrowPanel = null;
    
    /**
     * Raw text from the event; it is shown with an "<html>" prefix so the JLabel renders it as
     * HTML.
     */
    private String sCurrentLabelText = null;

    /**
     * Last image shown. It is only overwritten when the next event brings an image, so an event
     * without one keeps showing the previous screenshot.
     */
    BufferedImage image = null;
    /**
     * Target rectangle in image coordinates; the centring code on the event queue also reads it,
     * after setNewData has returned.
     */
    Rectangle rectInImage = null;
    /**
     * True between setNewData and deleteData; read through isbHasData.
     */
    private boolean bHasData = false;
    
    /**
     * Flipped by every zoomImage call; true means the dialog is currently at doubled size.
     */
    private boolean bBiggerViewActivated = false;

    /**
     * True while the dialog covers the default screen's bounds; only toggleFullScreen and
     * setNewData change it.
     */
    private boolean bFullScreenViewActivated = false;

    /**
     * Pixels the highlight frame extends left of and above the target rectangle.
     */
    public final int SUBTRACT_FROM_XY_IN_CLK_RECT = 5;
    /**
     * Added to the width and height, so the frame extends 5 px left/top and 4 px right/bottom;
     * e.g. rect (100,50,20,10) becomes frame (95,45,29,19).
     */
    public final int ADD_TO_WID_HEIGHT_IN_CLK_RECT = 9;

    private final double dScalingFactor = 2;

    /**
     * Dialog size right after initComponents has packed; zoomImage restores it when reset or
     * zooming out.
     */
    private Dimension sizeOrig = null;

    private double dCurrentScalingFactor = -1;

    private Frame parent = null;


    /**
     * Bubble for the single element, or for the drag start in the drag-and-drop view.
     */
    private InteractionPanel interactionPanel1 = null;
    /**
     * Bubble for the drop target; only set in the drag-and-drop view.
     */
    private InteractionPanel interactionPanel2 = null;

    public MacPlayAddView(final Frame parent)
    {
        this.parent = parent;
        initComponents();

        // One handler serves as both mouse and motion listener, with local zoom mode switched on
        // for the image.
        ImageComponentHandler imageComponentHandler = new ImageComponentHandler();
        imageComponentHandler.setbLocalZoominMode(true);
        imageComponent.addMouseListener(imageComponentHandler);
        imageComponent.addMouseMotionListener(imageComponentHandler);

        // Icons are loaded from the classpath and the button text is cleared, so each button shows
        // only its icon.
        jButtonZoom.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Zoom_in.gif")));
        jButtonZoom.setText(null);
        
        jButtonFullScreen.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/arrow_out.png")));
        jButtonFullScreen.setText(null);
        
        // Taken after initComponents has called pack, so it is the laid-out default size used as
        // the zoom-out target.
        sizeOrig = getSize();
    }

    /**
     * Sets new data and other dependencies
     * 
     * @param evt
     */
    public final void setNewData(BackFallEvt evt)
    {
        // Clears the highlights, arrow and bubbles of the previous event before new ones are
        // added; arrowPanel stays in its field and is added back later.
        imageComponent.removeAll();
        
        bHasData = true;
        
        // The rectangle is read here for both paths; the drag-and-drop path reads it again below.
        sCurrentLabelText = evt.getSUserText();
        rectInImage = evt.getRectInImage();
        
        // A null text leaves the label showing whatever the previous event set.
        if (sCurrentLabelText != null)
        {
            // Text that already starts with "<html>" is used as is, so the tag is never doubled.
            if (sCurrentLabelText.startsWith("<html>"))
            {
                jLabelMessage.setText(sCurrentLabelText);
            }
            else
            {
                jLabelMessage.setText("<html>" + sCurrentLabelText);
            }
        }
        
        // for:
        // MOUSE_BACKFALL.DRAG_AND_DROP
        // draw 2 images s.t. the currennt handler will deal with most
        // of it.
        if(evt.getType() == BackFallEvtType.MOUSE_BACKFALL &&
           evt.getSubType() == BackFallEvtSubType.DRAG_AND_DROP)
        {
            // The images are stacked with a 5 px gap; e.g. 300x200 over 250x150 gives a 300x355
            // ARGB canvas with the second image at y=205 and a transparent gap.
            int width = Math.max(evt.getImageToViewBI().getWidth(),evt.getImageToViewBI2().getWidth());
            int height = evt.getImageToViewBI().getHeight() + 5 + evt.getImageToViewBI2().getHeight();
            BufferedImage bi = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
            Graphics g = bi.getGraphics();
            g.drawImage(evt.getImageToViewBI(),0,0,null);
            g.drawImage(evt.getImageToViewBI2(),0,evt.getImageToViewBI().getHeight() + 5,null);
            g.dispose();
            
            image = bi;
            
            if (image != null)
            {
                imageComponent.setImage(image);
            }
            
            rectInImage = evt.getRectInImage();
            TransparentRectangle highlightRect = null;
            TransparentRectangle highlightRect2 = null;
            
            // Moves the second rectangle into canvas coordinates; with a first image 200 tall, a
            // rectangle at y=30 moves to y=235.
            Rectangle rect2 = new Rectangle(evt.getRectInImage2().x,evt.getRectInImage2().y + 5 + evt.getImageToViewBI().getHeight(),evt.getRectInImage2().width,evt.getRectInImage2().height);
            // Both highlights depend on the first rectangle only; rect2 is always built from the
            // event.
            if (rectInImage != null)
            {
                highlightRect = createDefaultHighlight(rectInImage);
                highlightRect2 = createDefaultHighlight(rect2);
            }
            
            Rectangle rect1 = rectInImage;
            
            // draw an arrow to the rectangle
            int iYOffset = 2*18;

            // tweaking stuff: estimate from rects
            int iArrowHeight = rect2.y - (rect1.y+rect1.height) + iYOffset;
            int iArrowWidth = 30;
            if(arrowPanel == null)
            {
                arrowPanel = new ArrowPanel(Color.RED, new Dimension(iArrowWidth,iArrowHeight));
                arrowPanel.setDownArrowMiddlepx();
                arrowPanel.setOpaque(false);
            }

            int iOffsetX = 60;
            int iOffsetY = -18;
            // Places the arrow 90 px (30+60) left of rect1 and 18 px above its bottom edge, in a
            // square box of iArrowHeight per side; e.g. rect1.x=200, bottom 70 puts it at
            // (110,52).
            arrowPanel.setBounds(rect1.x-iArrowWidth-iOffsetX,
                    rect1.y+rect1.height+iOffsetY,
                    iArrowHeight,iArrowHeight);
           
            imageComponent.add(arrowPanel);

            // mpe is the drag-start element and nmpe the drop element; each may carry a comment
            // editor element with a bubble direction and text.
            MacroPlayerElement mpe = evt.getMacroPlayerElement();
            MacroPlayerElement nmpe = evt.getMacroPlayerElementNext();
            
            Directions interactionDir = null;
            Directions nextInteractionDir = null;
            if(mpe.getCommentEditorElement() != null)
            {
                interactionDir = mpe.getCommentEditorElement().getInterActionFieldDirection();
            }
            if(nmpe.getCommentEditorElement() != null)
            {
                nextInteractionDir = nmpe.getCommentEditorElement().getInterActionFieldDirection();
            }
            
            // Without a stored direction, the constructor variant without a Directions argument is
            // used.
            if (interactionDir != null)
            {
                interactionPanel1 = new InteractionPanel(true, 12, new Rectangle(0,0,40,10), imageComponent, highlightRect, interactionDir, false, null);
            }
            else
            {
                interactionPanel1 = new InteractionPanel(true, 12, new Rectangle(0,0,40,10), imageComponent, highlightRect, false, null);
            }
            
            interactionPanel1.reposnToComponent(highlightRect);
            // add to image component
            imageComponent.add(interactionPanel1, Integer.valueOf(1),3);

            // If the element has no comment editor element, the call throws and the catch picks a
            // default drag text from the mouse button pressed; other actions leave the bubble
            // without text.
            try
            {
                if (mpe.getCommentEditorElement().getsInterActionText() != null)
                {
                    interactionPanel1.setText(mpe.getCommentEditorElement().getsInterActionText());
                }
                
            }
            catch (NullPointerException ex)
            {
                if(mpe.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
                {
                    interactionPanel1.setText(MouseUserInputCreatorTxtCrUsr.getDragHereLeftText());
                }
                else if(mpe.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN)
                {
                    interactionPanel1.setText(MouseUserInputCreatorTxtCrUsr.getDragHereRightText());
                }
                else if(mpe.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN)
                {
                    interactionPanel1.setText(MouseUserInputCreatorTxtCrUsr.getDragHereMiddleText());
                }
            }

            imageComponent.validateComponent(interactionPanel1);

            if (nextInteractionDir != null)
            {
                interactionPanel2 = new InteractionPanel(true, 12, new Rectangle(0,0,40,10),imageComponent,highlightRect2, nextInteractionDir, false, null);
            }
            else
            {
                interactionPanel2 = new InteractionPanel(true, 12, new Rectangle(0,0,40,10),imageComponent,highlightRect2, false, null);
            }

            interactionPanel2.reposnToComponent(highlightRect2);
            // add to image component
            imageComponent.add(interactionPanel2, Integer.valueOf(1),3);

            // Same pattern for the drop bubble, whose default text does not depend on a mouse
            // button.
            try
            {
                if (nmpe.getCommentEditorElement().getsInterActionText() != null)
                {
                    interactionPanel2.setText(nmpe.getCommentEditorElement().getsInterActionText());
                }
                
            }
            catch (NullPointerException ex)
            {
                interactionPanel2.setText(MouseUserInputCreatorTxtCrUsr.getDropHereText());
            }

            imageComponent.validateComponent(interactionPanel2);

            imageComponent.revalidate();

            // Resets the dialog to sizeOrig first, so the sizes below are computed from the
            // default size.
            zoomImage(0);
            
            Rectangle frameRect = getBounds();
            Rectangle retVal = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();

            // Widens by the part of the composite image the viewport cannot show; e.g. frame 400
            // wide, preferred 600, visible 350 gives 650. The height grows by the frame's distance
            // from the screen top; e.g. y=300, height 200 gives 500.
            int width1 = frameRect.width + imageComponent.getPreferredSize().width - jScrollPane1.getHorizontalScrollBar().getVisibleAmount();
            int height1 = frameRect.height + (frameRect.y - retVal.y);

            // Zoom and full-screen stay disabled in this view; the single-image path re-enables
            // them.
            jButtonZoom.setEnabled(false);
            jButtonFullScreen.setEnabled(false);

            setPreferredSize(new Dimension(width1, height1));
            setSize(new Dimension(width1, height1));
            
            pack();

            // After pack, the dialog moves left and up by the growth, so its right and bottom
            // edges stay where they were; e.g. 250 wider and 300 taller moves x by -250 and y by
            // -300.
            Rectangle newFrameRect = getBounds();
            int iXDiff = newFrameRect.width - frameRect.width;
            int iYDiff = newFrameRect.height - frameRect.height;

            // keep the dimensions but deal with position
            // -->set dimensions and then adjust position
            setLocation(new Point(newFrameRect.x-iXDiff,newFrameRect.y-iYDiff));
           
            // Returns before the single-image path, so this path does not reset the zoom and
            // full-screen flags.
            return;
        }
        
        if (evt.getImageToViewBI() != null)
        {
            image = evt.getImageToViewBI();
        }
        
        if (image != null)
        {
            imageComponent.setImage(image);
            imageComponent.revalidate();
            jScrollPane1.revalidate();
        }

        TransparentRectangle highlightRect = null;
        // Without a rectangle there is no highlight, and so no bubble either; INFO_ACTION elements
        // get a blue frame, all others red.
        if (rectInImage != null)
        {
            // if we have an info action there will be a highlight in blue color around the target element
            if(evt.getMacroPlayerElement().getActionToTake().equals(ActionToTake.INFO_ACTION))
            {
                highlightRect = createHighlight(rectInImage, Color.blue);
            }
            else
            {
                highlightRect = createDefaultHighlight(rectInImage);
            }
        }
        MacroPlayerElement mpe = null;
        if (highlightRect != null)
        {
            mpe = evt.getMacroPlayerElement();
            
            // A bubble is only built when the comment editor element has interaction text or info
            // text; interaction text wins when both exist.
            if(mpe != null && mpe.getCommentEditorElement() != null)
            {
                if (mpe.getCommentEditorElement().getsInterActionText() != null ||
                    mpe.getCommentEditorElement().getsInfoText() != null)
                {
                    Directions interactionDir = evt.getMacroPlayerElement().getCommentEditorElement().getInterActionFieldDirection();

                    if (interactionDir != null)
                    {
                        interactionPanel1 = new InteractionPanel(true, 12, new Rectangle(0,0,40,10), imageComponent, highlightRect, interactionDir, false, null);
                    }
                    else
                    {
                        interactionPanel1 = new InteractionPanel(true, 12, new Rectangle(0,0,40,10), imageComponent, highlightRect, false, null);
                    }

                    // add to image component
                    imageComponent.add(interactionPanel1, Integer.valueOf(1),-1);

                    interactionPanel1.reposnToComponent(highlightRect);

                    if (mpe.getCommentEditorElement().getsInterActionText() != null)
                    {
                        interactionPanel1.setText(mpe.getCommentEditorElement().getsInterActionText());
                    }
                    else
                    {
                        interactionPanel1.setText(mpe.getCommentEditorElement().getsInfoText());
                    }
                }
            }
        }
        
        // The thread only posts the scroll work to the event dispatch thread, so the scrollbars
        // are set there, after events already queued, such as the revalidation above.
        if (evt.isBCenterImageInView())
        {
            if (image != null)
            {
                Runnable run = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        EventQueue.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (rectInImage != null)
                                {
                                    // center the scrollbar up on center of image
                                    // center ==> (X,Y)
                                    // x
                                    int half = jScrollPane1.getHorizontalScrollBar().getWidth() / 2;
                                    int middlerect = rectInImage.x + rectInImage.width / 2;
                                    jScrollPane1.getHorizontalScrollBar().setValue(middlerect - half);

                                    // y
                                    half = jScrollPane1.getVerticalScrollBar().getHeight() / 2;
                                    middlerect = rectInImage.y + rectInImage.height / 2;
                                    jScrollPane1.getVerticalScrollBar().setValue(middlerect - half);
                                }
                                else
                                {
                                    // center the scrollbar up on center of image
                                    // center ==> (X,Y)
                                    // x
                                    int half = jScrollPane1.getHorizontalScrollBar().getWidth() / 2;
                                    // Without a rectangle it centres on the whole image; e.g. an
                                    // 800-wide image and a 400-wide scrollbar give 400-200=200.
                                    int middlerect = image.getWidth() / 2;
                                    jScrollPane1.getHorizontalScrollBar().setValue(middlerect - half);

                                    // y
                                    half = jScrollPane1.getVerticalScrollBar().getHeight() / 2;
                                    middlerect = image.getHeight() / 2;
                                    jScrollPane1.getVerticalScrollBar().setValue(middlerect - half);
                                }
                            }
                        });
                    }
                };
                Thread thr = new Thread(run, "ScrollbarAdjustment");

                thr.start();
            }
        }

        // Both calls force the normal size. zoomImage flips bBiggerViewActivated even when given
        // 0, so the flags are set to false below, and the next zoom click then enlarges.
        zoomImage(0);
        this.toggleFullScreen(0);
        
        jButtonZoom.setEnabled(true);
        jButtonFullScreen.setEnabled(true);
        
        bBiggerViewActivated = false;
        
        bFullScreenViewActivated = false;
    }

    /**
     * i==0 always restores sizeOrig; any other value toggles between sizeOrig and double the
     * current size. After the flip at the end, the next click goes the other way.
     */
    public final void zoomImage(int i)
    {
        // Re-anchors to the last bounds given to setVisible: the dialog's right edge lines up with
        // their right edge and its bottom edge with their top.
        if (boundsOther != null)
        {
            if (boundsOther != null)
            {
                int posX = boundsOther.x + boundsOther.width - getWidth();
                int posY = boundsOther.y - getHeight();

                setLocation(new Point(posX, posY));
            }
        }

        // Packs first, so that frameRect holds the laid-out bounds used for doubling and for the
        // shift at the end.
        pack();

        // get the current bounds of this component
        Rectangle frameRect = getBounds();

        int width = 0;
        int height = 0;
        if (bBiggerViewActivated || i == 0)
        {

            // back to the original size
            width = sizeOrig.width;
            height = sizeOrig.height;

            jButtonZoom.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Zoom_in.gif")));
            jButtonZoom.setToolTipText(MacPlayAddViewTxtCrUsr.getTooltipZoomBtnEnlargeImgTxt());
        }
        else
        {

            // enlarge to image
            width = frameRect.width << 1;
            height = frameRect.height << 1;

            jButtonZoom.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Zoom_out.gif")));
            jButtonZoom.setToolTipText(MacPlayAddViewTxtCrUsr.getTooltipZoomBtnReduceImgTxt());
            
            // check if the bigger view exceeds the upper screen border
            // half of the new height to be over upper border
            Rectangle retVal = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();

            // If half the new height would reach above the screen top, the height is capped at the
            // frame height plus its distance to the top; e.g. y=200, height 330: 200-330 < 0, so
            // height = 330+200 = 530.
            if (retVal.y > frameRect.y - height / 2)
            {
                // adjust to fit to screen
                height = frameRect.height + (frameRect.y - retVal.y);
            }

        }
        
        jButtonZoom.setText(null);

        setPreferredSize(new Dimension(width, height));
        setSize(new Dimension(width, height));
        
        // Flipped on every call, including resets with i==0.
        bBiggerViewActivated = !bBiggerViewActivated;
        
        pack();
        
        // Moves the dialog by the size change after pack, so its right and bottom edges stay fixed
        // while it grows or shrinks toward the top left.
        Rectangle newFrameRect = getBounds();
        int iXDiff = newFrameRect.width - frameRect.width;
        int iYDiff = newFrameRect.height - frameRect.height;

        // keep the dimensions but deal with position
        // -->set dimensions and then adjust position
        setLocation(new Point(newFrameRect.x - iXDiff, newFrameRect.y - iYDiff));
    }

    /**
     * Red frame, used for every highlight except the INFO_ACTION one.
     */
    private TransparentRectangle createDefaultHighlight(Rectangle rectImageComp)
    {
        Color color = Color.red;
        return createHighlight(rectImageComp, color);
    }

    /**
     * Builds a frame slightly larger than the target rectangle, adds it to imageComponent and
     * returns it, so the caller can anchor a bubble to it.
     */
    private TransparentRectangle createHighlight(Rectangle rectImageComp, Color color)
    {
        final TransparentRectangle highlightRect = new TransparentRectangle(color, true, true, 7);
        
        // set the bounds to rect
        highlightRect.setBounds(rectImageComp.x-SUBTRACT_FROM_XY_IN_CLK_RECT,
                rectImageComp.y-SUBTRACT_FROM_XY_IN_CLK_RECT,
                rectImageComp.width+ADD_TO_WID_HEIGHT_IN_CLK_RECT,
                rectImageComp.height+ADD_TO_WID_HEIGHT_IN_CLK_RECT);
        
        // The inner bounds are the frame's bounds inset by ResizableBorder.defaultDist on each
        // side, so they sit inside the drawn border.
        highlightRect.setAbsX(highlightRect.getX() + ResizableBorder.defaultDist);
        highlightRect.setAbsY(highlightRect.getY() + ResizableBorder.defaultDist);
        highlightRect.setAbsWidth(highlightRect.getWidth() - 2*ResizableBorder.defaultDist);
        highlightRect.setAbsHeight(highlightRect.getHeight() - 2*ResizableBorder.defaultDist);

        // Added with constraint 0 at index 0; bubbles use constraint 1.
        imageComponent.add(highlightRect, Integer.valueOf(0),0);

        highlightRect.requestFocus();
        
        repaint();
        
        return highlightRect;
    }

    /**
     * Anchor bounds from the last setVisible(boolean, Rectangle) call; zoomImage reuses them to
     * keep the dialog at the same anchor.
     */
    protected Rectangle boundsOther = null;

    /**
     * Shows or hides the dialog and stores the anchor; e.g. bounds (100,600,800,200) with a
     * 400x300 dialog place it at (500,300). A null anchor keeps the current location and clears
     * the stored one.
     */
    public final void setVisible(boolean bVis, Rectangle bounds)
    {
        super.setVisible(bVis);

        boundsOther = bounds;

        if (boundsOther != null)
        {
            int posX = boundsOther.x + boundsOther.width - getWidth();
            int posY = boundsOther.y - getHeight();

            setLocation(new Point(posX, posY));
        }

        // Packs after moving, so the packed size can differ from the size used to compute the
        // position.
        pack();
    }

    /**
     * Drops the event data and all overlays; the label keeps its last text, and arrowPanel is kept
     * for reuse.
     */
    public final void deleteData()
    {
        image = null;
        sCurrentLabelText = null;
        rectInImage = null;
        bHasData = false;

        imageComponent.removeAll();
        interactionPanel1 = null;
        interactionPanel2 = null;
    }

    public final boolean isbHasData()
    {
        return bHasData;
    }

    /**
     * Bounds restored when leaving full screen; entering full screen overwrites them, and a reset
     * fills them only when they are still null.
     */
    private Rectangle originalBounds = null;
    /**
     * i==0 always returns to the normal bounds; other values toggle. The first reset, from the
     * first single-image setNewData, records the bounds the dialog has then, so later resets
     * return to that spot and not to the current one.
     */
    private void toggleFullScreen(int i)
    {
        Rectangle boundsFullScreen = null;

        if (bFullScreenViewActivated || i == 0)
        {
            if (originalBounds == null)
            {
                originalBounds = getBounds();
            }

            boundsFullScreen = originalBounds;
            
            jButtonZoom.setEnabled(true);

            jButtonFullScreen.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/arrow_out.png")));
            
            jButtonFullScreen.setToolTipText(MacPlayAddViewTxtCrUsr.getTooltipFullScreenImgTxt());
            
            bFullScreenViewActivated = false;
        }
        else
        {
            // get the current bounds of this component
            originalBounds = getBounds();
            boundsFullScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();

            // Zoom is disabled while full screen is on, since full screen sets its own size and
            // position.
            jButtonZoom.setEnabled(false);
            
            jButtonFullScreen.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/arrow_in.png")));
            
            jButtonFullScreen.setToolTipText(MacPlayAddViewTxtCrUsr.getTooltipLeaveFullScreenImgTxt());
            
            bFullScreenViewActivated = true;
        }
        
        // Both branches end here: size set, packed, then moved to the chosen bounds' origin.
        setPreferredSize(new Dimension(boundsFullScreen.width, boundsFullScreen.height));
        setSize(new Dimension(boundsFullScreen.width, boundsFullScreen.height));
        
        pack();
        
        setLocation(new Point(boundsFullScreen.x, boundsFullScreen.y));
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()
    {

        jPanelImage = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        imageComponent = new ImageComponent();
        jPanelMessage = new javax.swing.JPanel();
        jLabelMessage = new javax.swing.JLabel();
        jButtonFullScreen = new javax.swing.JButton();
        jButtonZoom = new javax.swing.JButton();

        // A window the window manager can't close, that stays above others and never becomes the
        // focused window, so showing it does not take focus from other windows.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        setFocusableWindowState(false);
        setUndecorated(true);

        jPanelImage.setName("jPanelImage"); // NOI18N

        jScrollPane1.setDoubleBuffered(true);
        jScrollPane1.setName("jScrollPaneImgComp"); // NOI18N

        imageComponent.setName("imageComponent"); // NOI18N

        javax.swing.GroupLayout imageComponentLayout = new javax.swing.GroupLayout(imageComponent);
        imageComponent.setLayout(imageComponentLayout);
        // Default 359x272 area for the image component; Short.MAX_VALUE lets it stretch.
        imageComponentLayout.setHorizontalGroup(
            imageComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 359, Short.MAX_VALUE)
        );
        imageComponentLayout.setVerticalGroup(
            imageComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 272, Short.MAX_VALUE)
        );

        jScrollPane1.setViewportView(imageComponent);

        javax.swing.GroupLayout jPanelImageLayout = new javax.swing.GroupLayout(jPanelImage);
        jPanelImage.setLayout(jPanelImageLayout);
        jPanelImageLayout.setHorizontalGroup(
            jPanelImageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelImageLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelImageLayout.setVerticalGroup(
            jPanelImageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelImageLayout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanelMessage.setName("jPanelMessage"); // NOI18N

        // setNewData replaces this text whenever an event carries non-null text.
        jLabelMessage.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelMessage.setText("Trage hier den Text ein\\r\\nhello"); // NOI18N
        jLabelMessage.setName("jLabelMessage"); // NOI18N

        jButtonFullScreen.setName("jButtonFullScreen"); // NOI18N
        // The buttons call the toggle handlers, which pass -1 so the methods switch state and do
        // not reset.
        jButtonFullScreen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFullScreenActionPerformed(evt);
            }
        });

        jButtonZoom.setName("jButtonZoom"); // NOI18N
        jButtonZoom.setOpaque(false);
        jButtonZoom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonZoomActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelMessageLayout = new javax.swing.GroupLayout(jPanelMessage);
        jPanelMessage.setLayout(jPanelMessageLayout);
        // The label takes all free width; the zoom (33 px) and full-screen (32 px) buttons sit
        // fixed at the right.
        jPanelMessageLayout.setHorizontalGroup(
            jPanelMessageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMessageLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonZoom, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonFullScreen, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelMessageLayout.setVerticalGroup(
            jPanelMessageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelMessageLayout.createSequentialGroup()
                .addGroup(jPanelMessageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelMessageLayout.createSequentialGroup()
                        .addContainerGap(17, Short.MAX_VALUE)
                        .addGroup(jPanelMessageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jButtonFullScreen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonZoom, javax.swing.GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE))))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelImage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The message panel keeps its preferred height, and the image panel takes all remaining
        // vertical space.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelImage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This pack sets the size that the constructor then records as sizeOrig.
        pack();
    }//GEN-END:initComponents

    private void jButtonZoomActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonZoomActionPerformed
    {//GEN-HEADEREND:event_jButtonZoomActionPerformed

        // -1 means toggle between the default and the doubled size.
        zoomImage(-1);

    }//GEN-LAST:event_jButtonZoomActionPerformed

    private void jButtonFullScreenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonFullScreenActionPerformed
    {//GEN-HEADEREND:event_jButtonFullScreenActionPerformed
        // -1 means toggle between the saved bounds and the screen bounds.
        toggleFullScreen(-1);
    }//GEN-LAST:event_jButtonFullScreenActionPerformed
    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private ImageComponent imageComponent;
    private javax.swing.JButton jButtonFullScreen;
    private javax.swing.JButton jButtonZoom;
    private javax.swing.JLabel jLabelMessage;
    private javax.swing.JPanel jPanelImage;
    private javax.swing.JPanel jPanelMessage;
    /**
     * Holds imageComponent as its viewport view; the centring code sets its scrollbars and
     * setNewData reads the horizontal visible amount.
     */
    javax.swing.JScrollPane jScrollPane1;
    // Ende der Variablendeklaration//GEN-END:variables
}
