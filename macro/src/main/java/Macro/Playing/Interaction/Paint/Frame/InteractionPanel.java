/*
 * Rounded help panel that shows HTML text in a transparent scroll pane and can resize itself until
 * the text fits without scroll bars. setText loads the text and shrinks the panel to 50×10.
 * automaticResize then runs autoResize on the event dispatch thread, where fitToContents grows the
 * panel until both scroll bars vanish and then trims the width. paintComponent draws either the
 * main controller's background image or the background colour as a rounded shape, plus an optional
 * corner triangle set by setDirection. The one-argument constructor leaves the scroll pane and
 * text pane null, so a subclass must build them before any of these methods runs.
 */
package Macro.Playing.Interaction.Paint.Frame;

import Macro.Playing.Interaction.Paint.Tools.MouseHandlerToMoveFrame;

import MainProgram.WelteNiaMainApp;

import SystemExt.ThreadInfo;

import PelteDor.GUITools.component.RoundedBorder;
import PelteDor.Math.Geometric.Directions;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Interaction panel the main tut all displayer that you can use to guide a help dialog.
 * 
 * Can resize itself to fit the text inside.
 * 
 * Has pointer to it defaultBounds, use it in case you minimize it on screen, no need for setting text again.
 */
public class InteractionPanel extends JPanel{

    /**
     * Store The Direction of this Panel (basically, the point at it is from)
     */
    protected Directions direction = Directions.DEFAULT;
    /**
     * The flag that determine in which the direction should be painted or not
     */
    protected boolean bUseDirection = false;
  
    /**
     * Using a pointer to store the defaultBounds for minimized/maximized reference
     */
    protected Rectangle defaultBounds = null;
    
    //handler for when the pannel should be moved or just clicked on
    private MouseHandlerToMoveFrame mouseHandler = null;
    
    /**
     * Panel constructor
     * @param useDirections whether the direction mark should be painted
     * @param fontSize default font size (change it when the fontsize change)
     * @param defaultBounds bound you want it to use as default
     * @param backgroundColor background of the panel, or null for default
     * @param borderHighlightColor border color, or null for default
     */
    public InteractionPanel(boolean useDirections, int fontSize, Rectangle defaultBounds, Color backgroundColor, Color borderHighlightColor) {
        // The rectangle is kept as passed, not copied, so later changes to it by the caller show
        // up in getDefaultBounds.
        this.defaultBounds = defaultBounds;
        this.bUseDirection = useDirections;
        jScrollPane = new JScrollPane();
        jEditorPane = new JTextPane();
        // A null background falls back to a fixed yellow.
        if (backgroundColor == null) {
            setBackground(new Color(255, 255, 51));
        } else {
            setBackground(backgroundColor);
        }

        //DEFAULT          

         jEditorPane.setContentType("text/html");

        // Fully transparent colours plus setOpaque(false) on the scroll pane, its viewport and the
        // text pane let the rounded background painted by paintComponent show through behind the
        // text.
        jScrollPane.setBackground(new Color(0, 0, 0, 0));
        jScrollPane.setOpaque(false);
        jScrollPane.getViewport().setBackground(new Color(0, 0, 0, 0));
        jScrollPane.getViewport().setOpaque(false);
         jScrollPane.setViewportBorder(null);
        jScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        jEditorPane.setBackground(new Color(0, 0, 0, 0));
        jEditorPane.setOpaque(false);
        jEditorPane.setName("jEditorPane"); // NOI18N
        jScrollPane.setViewportView(jEditorPane);

        GroupLayout layout = new GroupLayout(this);

      
        this.setLayout(layout);

        // The scroll pane fills the panel between the standard container gaps, preferring 120×60
        // with no upper limit. The panel's own bounds therefore decide how much text is visible
        // and when scroll bars appear, which fitToContents relies on.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addContainerGap()));

                
        setFontSize(fontSize);
        
        Color highlightBorderColor;
        // A null border colour falls back to a fixed default.
        if (borderHighlightColor == null) {
            highlightBorderColor = new Color(255, 204, 0);
        } else {
            highlightBorderColor = borderHighlightColor;
        }
        setBorder(new RoundedBorder(30, highlightBorderColor, 4));
        setOpaque(false);

        jEditorPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Replaces the font set by setFontSize above with Tahoma at the same size; later
        // setFontSize calls keep Tahoma and change only the size.
        jEditorPane.setFont(new Font("Tahoma", 0, fontSize)); // NOI18N
        jEditorPane.setEditable(false);
    }

    /**
     * Sets only defaultBounds; the scroll pane and text pane stay null, so a subclass must create
     * them before setText, autoResize or setMouseHandler is used.
     */
    public InteractionPanel(Rectangle defaultBounds) {
        this.defaultBounds = defaultBounds;
    }
    
    /**
     * Automaticall invoke the method below in a thread safe view
     */
    public void automaticResize() {
        // When ThreadInfo.isThreadAwtEvtQueue() is true, the resize runs at once. Otherwise it is
        // queued with EventQueue.invokeLater and runs later on the event dispatch thread, so the
        // caller returns before the size changes.
        if (ThreadInfo.isThreadAwtEvtQueue()) {
            autoResize();
        } else {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    autoResize();
                }
            });
        }
    }

    /**
     * 
     * Called to automatically adjust the size of the panel based on text content.
     * It finds the minimum size of the panel that fits the content optimally without unnecessary whitespace.
     */
    protected void autoResize() {

        // Check if the scroll bars are initially not visible
        // This might occur when the panel is blank or minimized to a smaller size and then maximized.
        if (!jScrollPane.getVerticalScrollBar().isVisible() && !jScrollPane.getHorizontalScrollBar().isVisible()) {
            
            // Set the bounds of the panel to a minimal size to trigger scroll bar visibility check.
            setBounds(getX(), getY(), 50, 10); // Minimal bounds that will certainly cause scroll bars to be set.
            jScrollPane.revalidate(); // Revalidate the scroll pane to refresh its components.
            this.validate(); // Validate this panel to apply any layout changes.      

            // After setting minimal bounds, call fitToContents to resize the panel based on its content.
            fitToContents();

        } else {
            // If either scroll bar is already visible, directly fit the panel to its contents.
            fitToContents();
        }
        // Marks the panel for a fresh layout after all the setBounds calls made while fitting.
        this.revalidate();
    }

    /**
     * Only resizes while a scroll bar is showing, so a panel whose content already fits keeps its
     * size; autoResize forces 50×10 first to make a bar appear.
     */
    private void fitToContents() {

        int currentWidth = this.getWidth();
        int currentHeight = this.getHeight();
        // -1 means no size has yet reached the 300×250 threshold, and the first width that does
        // becomes the floor for the shrink phase.
        int minWidthThatWorks = -1;

        // Resize to have proper bounds that will fit the text
        while ((jScrollPane.getVerticalScrollBar().isVisible()
                || jScrollPane.getHorizontalScrollBar().isVisible())) {

            //WIDTH
            if (jScrollPane.getHorizontalScrollBar().isVisible()) {
                // A horizontal bar means the text is too wide, so the width alone grows, by 15 per
                // pass.
                currentWidth += 15;
            }

            //HEIGHT
            if (jScrollPane.getVerticalScrollBar().isVisible()) {
                // A vertical bar grows both sides by 5. For example, from 50×10 with only the
                // vertical bar showing, passes give 55×15, 60×20 and so on until the bar
                // disappears.
                currentWidth += 5;
                currentHeight += 5;
            }


            // remember the first width reached once the panel is at least 300 x 250
            if ((currentWidth >= 300) && (currentHeight >= 250) && (minWidthThatWorks == -1)) {
                //SAVE MIN WIDTH
                minWidthThatWorks = currentWidth;
            }

            // setBounds followed by revalidate and validate lays the scroll pane out at the new
            // size, so the bar visibility read by the loop condition reflects that size.
            this.setBounds(getX(), getY(), currentWidth, currentHeight);
            jScrollPane.revalidate();
            this.validate();
        }

        // if it is above min bound and height at least the min height
        if ((currentWidth > minWidthThatWorks) && (currentHeight >= 250)) {

            //ADJUST THE WIDTH 

            // we remove 10 at a time if above minWidthThatWorks 
            //.. until it shrink over the bound -> set it as the minWidthThatWorks
            while (((!jScrollPane.getHorizontalScrollBar().isVisible())
                    && (!jScrollPane.getVerticalScrollBar().isVisible())) && (currentWidth > minWidthThatWorks)) {

                // This phase runs only when the height reached 250, so short texts keep the width
                // found while growing. It shrinks 10 at a time but never below minWidthThatWorks.
                // For example, from 345 with a floor of 300 it goes 335, 325, 315, 305, then 300,
                // stopping early once a scroll bar appears.
                currentWidth = (currentWidth - 10 > minWidthThatWorks) ? (currentWidth - 10) : minWidthThatWorks;

                this.setBounds(getX(), getY(), currentWidth, currentHeight);
                jScrollPane.revalidate();
                this.validate();
            }

            // increase by 10 while a scroll bar is still visible
            while (((jScrollPane.getVerticalScrollBar().isVisible())
                    || (jScrollPane.getHorizontalScrollBar().isVisible()))) {

                // Widens 10 at a time while any bar is visible, undoing a shrink step that brought
                // a bar back. For example, a bar appearing at 300 leads back to 310; the height is
                // not touched here.
                currentWidth = currentWidth + 10;

                this.setBounds(getX(), getY(), currentWidth, currentHeight);
                jScrollPane.revalidate();
                this.validate();
            }
        }

    }

    /**
     * Set the main font size of the panel (handy when changing language or maximizing/minimizing)
     * @param fontSize 
     */
    public void setFontSize(int fontSize) {
        // Keeps the editor's current family and style and changes only the size.
        jEditorPane.setFont(new Font(jEditorPane.getFont().getFamily(), jEditorPane.getFont().getStyle(), fontSize));
    }

    /**
     * set the text in the panel based in html with fontSize you need to fill the whole view.
     * @param text html or simple just text
     * @param fontSize font size you want to use
     */
    public void setText(String text, int fontSize) {
        // The size is set first because the paragraph attribute below reads it back from the
        // editor's font.
        this.setFontSize(fontSize);
        jEditorPane.setText(text);
        StyledDocument document = ((JTextPane) jEditorPane).getStyledDocument();
        SimpleAttributeSet attri = new SimpleAttributeSet();
        StyleConstants.setFontSize(attri, jEditorPane.getFont().getSize());
        // Applies that size to every paragraph of the loaded text, merging with rather than
        // replacing the existing paragraph attributes.
        document.setParagraphAttributes(0, document.getLength(), attri, false);
        jEditorPane.setDocument(document);
        // adjust the bounds to the smallest
        this.setBounds(getX(), getY(), 50, 10);
        // The panel is left at 50×10 so a following autoResize starts with scroll bars showing and
        // grows to fit the new text.
        jScrollPane.revalidate();
        this.validate();
    }

    /**
     * Paint the the panel with the specified direction if UseDirections flag is set to true
     * @param g
     */
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        int width = getWidth();
        int height = getHeight();

        Color fillcolor = getBackground();


        //BACKGROUND

        //CLEAR
        if (WelteNiaMainApp.getMainController() != null) {

            // With a background image, this clears a white rounded area inset by 4 px. It then
            // draws the image scaled to that area with bilinear interpolation, at an alpha of
            // getBackgroundTransparency()/100; for example, 40 gives 0.4.
            if (WelteNiaMainApp.getMainController().getBackgroundIcon() != null) {
                g2d.setColor(Color.white);
                g2d.fillRoundRect(4, 4, width - 8, height - 8, 30, 30);
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, WelteNiaMainApp.getMainController().getBackgroundTransparency() / 100f));

                //DRAW
                try {
                    BufferedImage image = WelteNiaMainApp.getMainController().getBackgroundIcon();
                    int hw = height - 8;
                    int ww = width - 8;
                    BufferedImage before = image;
                    // The image is rescaled into a fresh RGB image of (width-8)×(height-8) on
                    // every paint. A panel 8 px or smaller in either direction makes the
                    // BufferedImage constructor throw, which the catch below logs before painting
                    // continues.
                    image = new BufferedImage(ww, hw, BufferedImage.TYPE_INT_RGB);
                    Graphics2D imageGraphics = image.createGraphics();
                    imageGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    imageGraphics.drawImage(before, 0, 0, ww, hw, null);

                    g2d.drawImage(image, 4, 4, null);
                } catch (Exception ex) {
                    Logger.getLogger(InteractionPanel.class.getName()).log(Level.SEVERE, null, ex);
                }

                //RESET STATE
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
            }
        }
        
        super.paintComponent(g2d);
        

        // The rounded fill in the background colour is drawn unless a main controller exists and
        // has a background image; without a controller (the standalone screen OCR tool) it is
        // drawn too.
        g2d.setColor(fillcolor);

        if (WelteNiaMainApp.getMainController() == null || WelteNiaMainApp.getMainController().getBackgroundIcon() == null) {
            g2d.fillRoundRect(1, 1, width - 1, height - 1, 30, 30);
        }

        

        // The triangle always uses this fixed colour, whatever border colour was passed in.
        if (this.bUseDirection) {
            //DIRECTION
            g2d.setColor(new Color(255, 204, 0));
            int xSidePoints[] = null;
            int ySidePoints[] = null;

            // triangle in the corner the panel points from
            if (this.direction == Directions.TOP_RIGHT) {
                // Each case is a 12 px right triangle in one corner; for example, TOP_RIGHT on a
                // 200-wide panel uses (188,0), (200,0), (200,12). Any other direction, DEFAULT
                // included, gets the top-left corner.
                xSidePoints = new int[]{width + 0 - 12, width + 0, width + 0};
                ySidePoints = new int[]{0, 0, 12};
            } else if (this.direction == Directions.BOTTOM_RIGHT) {
                int startX = width + 0 - 12;
                int startY = height + 0 - 12;
                xSidePoints = new int[]{width + 0, width + 0, startX};
                ySidePoints = new int[]{startY, height + 0, height + 0};
            } else if (this.direction == Directions.BOTTOM_LEFT) {
                int startY = height + 0 - 12;
                xSidePoints = new int[]{0, 0, 12};
                ySidePoints = new int[]{startY, height + 0, height + 0};
            } else {
                //ALL DEFAULT...
                //TOP LEFT
                xSidePoints = new int[]{0, 12, 0};
                ySidePoints = new int[]{0, 0, 12};
            }

            g2d.fillPolygon(xSidePoints, ySidePoints, 3);
        }
    }

    /**
     * set the default direction and update the UI
     * @param direction 
     */
    public void setDirection(Directions direction) {
        this.direction = direction;
        this.validate();
        // Repaints to redraw the corner triangle, which only appears when bUseDirection was set at
        // construction.
        this.repaint();
    }

    /**
     * Set the mouse handler listener for when the mouse pressed on the panel so you can move it around
     * @param mouseHandler 
     */
    public void setMouseHandler(MouseHandlerToMoveFrame mouseHandler) {
        // The previous handler is removed from both components first, so it no longer receives
        // events alongside the new one.
        if (this.mouseHandler != null) {
            jScrollPane.removeMouseListener(this.mouseHandler);
            jScrollPane.removeMouseMotionListener(this.mouseHandler);
            jEditorPane.removeMouseListener(this.mouseHandler);
            jEditorPane.removeMouseMotionListener(this.mouseHandler);
            this.mouseHandler = null;
        }
        this.mouseHandler = mouseHandler;
        // The handler is attached to both the scroll pane and the text pane, so presses and drags
        // over either one reach it.
        jScrollPane.addMouseListener(mouseHandler);
        jScrollPane.addMouseMotionListener(mouseHandler);
        jEditorPane.addMouseListener(mouseHandler);
        jEditorPane.addMouseMotionListener(mouseHandler);
    }

    /**
     * get the default bounds that has been used in the beginning
     * @return the bounds
     */
    public Rectangle getDefaultBounds() {
        // Returns the same Rectangle given to the constructor, not a copy.
        return defaultBounds;
    }
    
    //panel

    protected JScrollPane  jScrollPane;
      protected JEditorPane jEditorPane;


}
