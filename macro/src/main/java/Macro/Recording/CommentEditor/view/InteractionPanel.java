/*
 * Implements a rounded, non-opaque bubble panel that wraps an HTML text pane in a borderless
 * scroll pane, sizes itself to its text and places itself beside a target component inside a
 * containing area. Text changes arrive through setText, setFontSize or key releases, and each ends
 * in resizeToContent. That method shrinks and then grows this panel, or a Resizable parent, until
 * no scroll bar shows, then calls reposnToComponent to pick a corner direction that keeps the
 * panel inside the parent's area. paintComponent draws the fill, an optional scaled background
 * image and, when directions are enabled, a small triangle at the corner that faces the target.
 * performBoldAction and performItalicAction rewrite the body HTML as a string to toggle b and i
 * tags over the selection, while a resize preview started by setResizeTxt lasts until a mouse
 * release reaches receiveMacPlayViewEvt.
 */
package Macro.Recording.CommentEditor.view;

import ImageProcessing.Tools.ImageComponent;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.control.MouseHandlerEvts.CmtEdMouseHndEvt;
import Macro.Recording.CommentEditor.control.MouseHandlerEvts.CmtEdMouseHndEvtListener;
import Macro.Recording.CommentEditor.control.MouseHandlerEvts.CmtEdMouseHndEvtType;
import Macro.Recording.CommentEditor.control.TextHandler;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.component.RoundedBorder;
import PelteDor.Math.Geometric.Directions;
import PelteDor.editor.components.view.AbstractPanel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.Element;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A panel with a rounded border that holds an editable text pane and can point to another component.
 */
public class InteractionPanel extends JPanel implements CmtEdMouseHndEvtListener {

    /**
     * Contains text typed by the user.
     */
    private JTextPane jEditorPane;
    /**
     * Defines the direction in which this panel should point out.
     */
    private Directions direction = Directions.DEFAULT;
    /**
     * When true, paintComponent draws the 12-pixel pointer triangle in the corner named by
     * direction; the first constructor always leaves it false.
     */
    private boolean bUseDirection = false;
    /**
     * When true, reposnToComponent places the panel from the stored direction and skips its search
     * over candidate corners; only the constructor taking a Directions argument and
     * setbForceDirection set it.
     */
    private boolean bForceDirection = false;
    /**
     * True from setResizeTxt until the next mouse release handled by receiveMacPlayViewEvt; during
     * that time the pane is disabled and shows the temporary text.
     */
    private boolean bResizeTxtActv = false;
    /**
     * Text that receiveMacPlayViewEvt puts back through setText when the resize preview ends.
     */
    private String sInitText = null;
    /**
     * Component whose bounds, or image bounds for the known image-holding panel types, limit where
     * reposnToComponent may place this panel; while it is null, repositioning does nothing.
     */
    private JComponent componentParent = null;
    /**
     * Target this panel points at; after every fit it is passed to reposnToComponent, so the panel
     * follows its own new size.
     */
    private JComponent componentInteraction = null;
    /**
     * Selects the colour scheme: blue border and pointer with a light blue fill when true,
     * orange-yellow border and pointer with a yellow fill when false. It must be set before
     * initComponents, which reads it for the background.
     */
    private boolean bCommentText = false;
    private boolean hasFocus = false;
    private boolean fontListOpened = false;
    /**
     * Stored separately from the pane's live caret; this class only reads and writes it through
     * its accessors.
     */
    private int caretPosition = 0;
    private boolean blank;
    private AbstractPanel panel; //in which panel it is located
    private Point position;
    // Variables declaration - do not modify
    private JScrollPane jScrollPane;
    // End of variables declaration

    /**
     * Creates a new interaction panel for a comment text.
     *
     * @param sTxt not used
     * @param iFontSize the font size of the text to be displayed
     * @param panel the abstract panel on which this panel will be layed out
     */
    public InteractionPanel(String sTxt, int iFontSize, AbstractPanel panel) {
        // No pointer is drawn and no target or parent area is set, so reposnToComponent returns
        // without moving a panel built this way.
        bUseDirection = false;
        this.bCommentText = true;
        this.panel = panel;
        // initComponents reads bCommentText to pick the background colour, so the flag is assigned
        // before it runs.
        initComponents();

        // Blue is the comment colour, the same one paintComponent uses for the pointer when
        // bCommentText is true.
        Color color = new Color(0, 0, 255);
        this.setBorder(new RoundedBorder(30, color, 4));

        // Non-opaque so Swing does not clear a rectangular background; paintComponent fills the
        // rounded shape itself.
        this.setOpaque(false);
        // A freshly built panel has no parent yet, so setFontSize only applies the font here and
        // skips resizeToContent.
        this.setFontSize(iFontSize);
    }

    /**
     * Creates a InteractionPanel, which points to another component and contains an Editor Pane. There you can type in
     * your text.
     *
     * @param useDirection is this interaction panel suposoed to point to another panel
     * @param iFontSize the size of the font displayed in the panel
     * @param bounds the bound of the InteractionPanel to be displayed
     * @param parent the parent component of this Interaction panel
     * @param interactionComponent the component to which this panel refers
     * @param isCommentArea if the show text is a comment
     * @param panel the abstract panel on which this panel will be layed out
     */
    public InteractionPanel(boolean useDirection, int iFontSize, Rectangle bounds, JComponent parent, JComponent interactionComponent, boolean isCommentArea, AbstractPanel panel) {
        // Every field that initComponents and the later layout code read is assigned before
        // initComponents runs.
        this.bUseDirection = useDirection;
        this.componentParent = parent;
        this.componentInteraction = interactionComponent;
        this.bCommentText = isCommentArea;
        this.panel = panel;
        initComponents();

        // The caller's bounds are applied before the font; no fitting happens yet because the
        // panel has no parent.
        setBounds(bounds);
        // The border colour chosen here matches the pointer colour that paintComponent derives
        // from bCommentText.
        if (isCommentArea) {
            Color color = new Color(0, 0, 255);
            this.setBorder(new RoundedBorder(30, color, 4));
        } else {
            Color color = new Color(255, 204, 0);
            this.setBorder(new RoundedBorder(30, color, 4));
        }
        this.setOpaque(false);
        this.setFontSize(iFontSize);
    }

    /**
     *
     * Creates a InteractionPanel, which points to another component and contains an Editor Pane. There you can type in
     * your text.
     *
     * @param useDirection is this interaction panel suposoed to point to another panel
     * @param fontSize the size of the font displayed in the panel
     * @param bounds the bound of the InteractionPanel to be displayed
     * @param parent the parent component of this Interaction panel
     * @param interactionComponent the component to which this panel refers
     * @param direction the direction of this interaction panel
     * @param isCommentArea if the show text is a comment
     * @param mainPanel the abstract panel on which this panel will be layed out
     */
    public InteractionPanel(boolean useDirection, int fontSize, Rectangle bounds, JComponent parent, JComponent interactionComponent, Directions direction, boolean isCommentArea, MainPanel mainPanel) {
        // Delegates all setup, then makes reposnToComponent use the direction given here instead
        // of searching for one.
        this(useDirection, fontSize, bounds, parent, interactionComponent, isCommentArea, mainPanel);
        bForceDirection = true;
        this.direction = direction;
    }

    /**
     *
     * @param sTxtToDisp the text to be displayed
     * @param sInitTxt the text to be restored when the resizing has finished
     */
    public void setResizeTxt(String sTxtToDisp, String sInitTxt) {
        // The flag, the disabled pane and the stored text are undone together by
        // receiveMacPlayViewEvt on the next mouse release; typing is blocked until then.
        bResizeTxtActv = true;
        jEditorPane.setEnabled(false);
        jEditorPane.setText(sTxtToDisp);
        this.sInitText = sInitTxt;
        // Fits the panel to the temporary text at once; like every fit this dereferences
        // getParent(), so the panel must already sit in a container.
        resizeToContent();
    }

    /**
     * Sets a new String to the Document.
     *
     * @param text the text to be set
     */
    public void setText(String text) {
        // Replaces the whole pane content, then applies the pane's current font size as a
        // paragraph attribute over the full document length, so the new text uses the same size as
        // the rest of the pane.
        StyledDocument currentDocument;
        SimpleAttributeSet attributes;

        jEditorPane.setText(text);

        currentDocument = jEditorPane.getStyledDocument();
        attributes = new SimpleAttributeSet();
        StyleConstants.setFontSize(attributes, jEditorPane.getFont().getSize());
        currentDocument.setParagraphAttributes(0, currentDocument.getLength(), attributes, false);

        jEditorPane.setDocument(currentDocument);

        // Grows or shrinks the panel to match the new text.
        resizeToContent();
    }

    /**
     * Returns the content of the editor pane.
     *
     * @return the text
     */
    public String getText() {
        return jEditorPane.getText();
    }

    /**
     * Returns the font size of this InteractionPanel text
     *
     * @return the font size of this InteractionPanel text
     */
    public int getFontSize() {
        return jEditorPane.getFont().getSize();
    }

    /**
     * Sets the font size of this InteractionPanel text
     *
     * @param iFontSize the font size to be set
     */
    public void setFontSize(int iFontSize) {
        // Builds a font with the pane's family and style but the new size, and sets it on this
        // panel, on the pane and as a paragraph attribute over the whole document, so existing
        // text and the pane default agree.
        Font font = new java.awt.Font(jEditorPane.getFont().getFamily(), jEditorPane.getFont().getStyle(), iFontSize); // NOI18N

        this.setFont(font);

        StyledDocument currentDocument = jEditorPane.getStyledDocument();
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setFontSize(attributes, iFontSize);
        currentDocument.setParagraphAttributes(0, currentDocument.getLength(), attributes, false);

        jEditorPane.setDocument(currentDocument);
        jEditorPane.setFont(font);

        /*
         * Do the resizing...
         */
        if (!(this instanceof CommentArea) && this.getParent() != null) {
            // Fitting validates the parent, so it is skipped while there is no parent, which is
            // always the case during construction, and for CommentArea, whose size this class does
            // not manage.
            resizeToContent();
        }
    }

    /**
     * Fits the panel to its text. If a scroll bar already shows, it only grows; otherwise it first
     * collapses to 50 x 15, which makes the text overflow and the bars appear, and then grows, so
     * the result can also be smaller than before. When the parent implements Resizable, the parent
     * is resized instead of this panel. CommentArea instances are left alone.
     */
    private void resizeToContent() {
        if (!(this instanceof CommentArea)) {
            /*
             * Do the resizing...
             */
            this.getParent().validate();
            // Scroll bar visibility is read only after the parent's validate above has laid out
            // the scroll pane for the current text.
            if (jScrollPane.getVerticalScrollBar().isVisible() || jScrollPane.getHorizontalScrollBar().isVisible()) {
                fitToScrollPane();
            } else {
                // shrink to a small size first, then grow until the text fits
                if (this.getParent() instanceof Resizable) {
                    // Collapsing a Resizable parent collapses this panel with it; otherwise the
                    // panel itself is shrunk.
                    this.getParent().setBounds(this.getParent().getX(), this.getParent().getY(), 50, 15);
                } else {
                    setBounds(this.getX(), this.getY(), 50, 15);
                }
                // The scroll pane and parent are laid out again so the collapsed size is reflected
                // in scroll bar visibility before fitToScrollPane tests it.
                jScrollPane.revalidate();
                this.getParent().validate();

                fitToScrollPane();
            }
        }
    }

    /**
     * Grows this panel (or its resizable parent) until no scroll bar is needed, narrows it again where possible and
     * keeps a minimum size of 150 x 50.
     */
    private void fitToScrollPane() {
        // width and height track the size being applied; they start from this panel but are read
        // again from a Resizable parent on each pass, because in that case the parent is what gets
        // resized.
        int width = this.getWidth();
        int height = this.getHeight();
        // Holds the first width seen while the size was at least 300 x 250; the narrowing pass
        // further down never goes below it.
        int iXSubstr = -1;

        // Each pass adds 15 pixels of width while a horizontal bar shows and 5 pixels to both
        // width and height while a vertical bar shows, then lays out again. Example: 200 x 100
        // with only a vertical bar becomes 205 x 105, then 210 x 110, and so on until the bar
        // disappears.
        while (jScrollPane.getVerticalScrollBar().isVisible() || jScrollPane.getHorizontalScrollBar().isVisible()) {
            if (this.getParent() instanceof Resizable) {
                width = this.getParent().getWidth() + 0;
                height = this.getParent().getHeight() + 0;
            }

            if (jScrollPane.getHorizontalScrollBar().isVisible()) {
                width += 15;
            }
            if (jScrollPane.getVerticalScrollBar().isVisible()) {
                /*
                 * Why is the horizontal scrollbar set as soon as the vertical one appears if the horizontal one was not shown before...
                 * strange :/
                 */
                width += 5;
                height += 5;
            }

            // The width is recorded the first time both dimensions reach 300 and 250; later passes
            // leave it unchanged.
            if (width >= 300 && height >= 250) {
                if (iXSubstr == -1) {
                    iXSubstr = width;
                }
            }

            // The new size goes to a Resizable parent rather than to this panel, matching the
            // choice made in resizeToContent.
            if (this.getParent() instanceof Resizable) {
                this.getParent().setBounds(this.getParent().getX(), this.getParent().getY(), width, height);
            } else {
                setBounds(this.getX(), this.getY(), width, height);
            }
            // This layout pass updates scroll bar visibility, which the loop condition reads on
            // its next test.
            jScrollPane.revalidate();
            this.getParent().validate();

        }

        // Once the panel is tall enough, narrows it in steps of 10 down to iXSubstr while no
        // scroll bar appears, then widens it again in steps of 10 until none shows, so long text
        // wraps into a narrower panel rather than a very wide one.
        if (width > iXSubstr && height >= 250) {
            while (!jScrollPane.getHorizontalScrollBar().isVisible() && !jScrollPane.getVerticalScrollBar().isVisible() && width > iXSubstr) {
                // Steps down by 10 but clamps at iXSubstr; for example 343 with iXSubstr 330 goes
                // to 333 and then to 330.
                width = width - 10 > iXSubstr ? width - 10 : iXSubstr;
                if (this.getParent() instanceof Resizable) {
                    this.getParent().setBounds(this.getParent().getX(), this.getParent().getY(), width, height);
                } else {
                    setBounds(this.getX(), this.getY(), width, height);
                }
                jScrollPane.revalidate();
                this.getParent().validate();
            }
            // Narrowing can stop at a width where a scroll bar has just returned, so this widens
            // again until the text fits.
            while (jScrollPane.getVerticalScrollBar().isVisible() || jScrollPane.getHorizontalScrollBar().isVisible()) {
                width += 10;
                if (this.getParent() instanceof Resizable) {
                    this.getParent().setBounds(this.getParent().getX(), this.getParent().getY(), width, height);
                } else {
                    setBounds(this.getX(), this.getY(), width, height);
                }
                jScrollPane.revalidate();
                this.getParent().validate();
            }
        }

        // Enforces a minimum size of 150 x 50. The test reads this panel's current size, while the
        // values applied are width and height, with only the dimension that is too small replaced.
        boolean bRepaint = false;
        if (this.getWidth() < 150) {
            width = 150;
            bRepaint = true;
        }
        if (this.getHeight() < 50) {
            height = 50;
            bRepaint = true;
        }

        if (bRepaint) {
            if (this.getParent() instanceof Resizable) {
                this.getParent().setBounds(this.getParent().getX(), this.getParent().getY(), width, height);
            } else {
                setBounds(this.getX(), this.getY(), width, height);
            }
            jScrollPane.revalidate();
            this.getParent().validate();
        }
        // Moving the panel after resizing keeps it beside its target, since the corner that fits
        // can change with the new size.
        if (componentInteraction != null) {
            reposnToComponent(componentInteraction);

        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Paints in this order: an optional white fill plus scaled background image, then the
        // plain rounded fill only when no image is set, then the pointer triangle. Every rounded
        // fill uses an arc of 30.
        Graphics2D comp = (Graphics2D) g;
        int x = 0;
        int y = 0;
        int width = this.getWidth();
        int height = this.getHeight();

        // With a background image, the rounded area inset by 4 pixels on every side (width - 8 by
        // height - 8) is filled white first, so the image's reduced alpha blends with white rather
        // than with whatever lies behind the panel.
        if (WelteNiaMainApp.getMainController().getBackgroundIcon() != null) {
            //Drawing white background first, so the image will be visible at its full intensity (transparency)
            comp.setColor(Color.white);
            comp.fillRoundRect(x + 4, y + 4, width - 8, height - 8, 30, 30);

            //Set the transparency of the image to be drawn
            comp.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) WelteNiaMainApp.getMainController().getBackgroundTransparency() / 100F));
            // Resizing the importedImage to the current dimensions of the interactionPanel
            try {
                // The image is rescaled on every paint to (width - 8) x (height - 8) with bilinear
                // interpolation and drawn at (4, 4) with the alpha set above; a transparency
                // setting of 40 gives an alpha of 0.4. A panel 8 pixels or less in either
                // dimension makes the BufferedImage constructor throw, which the catch below logs.
                BufferedImage imgToScale = WelteNiaMainApp.getMainController().getBackgroundIcon();
                int newHeight = height - 8, newWidth = width - 8;
                BufferedImage resized = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2 = resized.createGraphics();
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g2.drawImage(imgToScale, 0, 0, newWidth, newHeight, null);
                comp.drawImage(resized, x + 4, y + 4, null);
            } catch (Exception ex) {
                Logger.getLogger(InteractionPanel.class.getName()).log(Level.SEVERE, null, ex);
            }

            //Reset composite
            comp.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F));
        }

        // Because the panel is non-opaque, this superclass call does not fill a rectangle over the
        // rounded shape; the rounded fill in the background colour follows only when no image was
        // drawn.
        super.paintComponent(comp);
        comp.setColor(this.getBackground());
        if (WelteNiaMainApp.getMainController().getBackgroundIcon() == null) {
            comp.fillRoundRect(x + 1, y + 1, width - 1, height - 1, 30, 30);
        }

        // The pointer takes the same colour as the border chosen in the constructors.
        Color color;
        if (!bCommentText) {
            color = new Color(255, 204, 0);
        } else {
            color = Color.BLUE;
        }
        comp.setColor(color);

        // The pointer is a right triangle with 12-pixel legs lying in one corner of the panel;
        // which corner depends on direction.
        int iRectWidth = 12;
        int x1Points[];
        int y1Points[];

        // RIGHT shares the top-right triangle with TOP_RIGHT, and BOTTOM shares the bottom-left
        // one with BOTTOM_LEFT; TOP_LEFT, LEFT, TOP and any other value fall through to the
        // top-left triangle at (0,0), (12,0), (0,12).
        if (bUseDirection) {
            if (getDirection() == Directions.TOP_RIGHT) {
                // For a panel 200 pixels wide the points are (188,0), (200,0) and (200,12).
                int x1PnTmp[] = new int[]{x + width - iRectWidth, x + width, x + width};
                x1Points = x1PnTmp;

                int y1PnTmp[] = new int[]{y, y, y + iRectWidth};
                y1Points = y1PnTmp;
            } else if (getDirection() == Directions.BOTTOM_RIGHT) {
                // Bottom-right corner: the points are (w, h - 12), (w, h) and (w - 12, h).
                int x1PnTmp[] = new int[]{x + width, x + width, x + width - iRectWidth};
                x1Points = x1PnTmp;

                int y1PnTmp[] = new int[]{y + height - iRectWidth, y + height, y + height};
                y1Points = y1PnTmp;
            } else if (getDirection() == Directions.BOTTOM_LEFT) {
                int x1PnTmp[] = new int[]{x, x, x + iRectWidth};
                x1Points = x1PnTmp;

                int y1PnTmp[] = new int[]{y + height - iRectWidth, y + height, y + height};
                y1Points = y1PnTmp;
            } else if (getDirection() == Directions.RIGHT) {
                int x1PnTmp[] = new int[]{x + width - iRectWidth, x + width, x + width};
                x1Points = x1PnTmp;

                int y1PnTmp[] = new int[]{y, y, y + iRectWidth};
                y1Points = y1PnTmp;
            } else if (getDirection() == Directions.BOTTOM) {
                int x1PnTmp[] = new int[]{x, x, x + iRectWidth};
                x1Points = x1PnTmp;

                int y1PnTmp[] = new int[]{y + height - iRectWidth, y + height, y + height};
                y1Points = y1PnTmp;
            } else {
                int x1PnTmp[] = new int[]{x, x + iRectWidth, x};
                x1Points = x1PnTmp;

                int y1PnTmp[] = new int[]{y, y, y + iRectWidth};
                y1Points = y1PnTmp;
            }
            comp.fillPolygon(x1Points, y1Points, 3);
        }
    }

    /**
     * Repositions the interaction panel when the object which it is pointing to has been repositioned.
     *
     * @param component the component this panel points to
     */
    public void reposnToComponent(JComponent component) {
        // Places this panel one pixel beyond an edge or corner of the target's bounds. Without a
        // forced direction it tries candidates in turn until the panel's rectangle lies inside the
        // parent area, naming each by the panel corner that faces the target: TOP_LEFT
        // (below-right of the target), BOTTOM_LEFT (above-right), BOTTOM_RIGHT (above-left),
        // TOP_RIGHT (below-left), then LEFT, BOTTOM, RIGHT and TOP.
        Rectangle rectCompx = component.getBounds();

        int x_space = 1;
        int y_space = 1;

        // With no parent area there is nothing to test against, so the panel stays where it is.
        if (this.componentParent == null || (this.componentInteraction == null && rectCompx == null)) {
            return;
        }
        // Falls back to the stored target when the passed component yields no bounds.
        if (rectCompx == null) {
            rectCompx = this.componentInteraction.getBounds();
        }
        Rectangle rectParent;
        /*
         * In case of using the interaction panel for the editor opened out of macro playing
         */
        if (componentParent instanceof MainPanel) {
            // For the known image-holding parents the allowed area is the image label or the image
            // raster, not the whole parent, so the panel is kept within the image's rectangle.
            rectParent = ((MainPanel) componentParent).getImgLbl().getBounds();
        } else if (componentParent instanceof ExportImgPanel) {
            rectParent = ((ExportImgPanel) componentParent).imgLbl.getBounds();
        } else if (componentParent instanceof ImageComponent) {
            rectParent = ((ImageComponent) componentParent).getBufImage().getRaster().getBounds();
        } else {
            rectParent = componentParent.getBounds();
        }
        int x;
        int y;
        Rectangle rect;
        /*
         * Test if the direction for the InteractionPanel has already been set
         */
        if (!this.isbForceDirection()) {
            /*
             * Test if we have to displace the rectangle since there is no space on the left and bottom
             */
            this.setDirection(Directions.TOP_LEFT);
            // Example: a target at (100, 100, 40, 20) and a 200 x 80 panel give a first candidate
            // at (141, 121). In a 400 x 300 area it fits and TOP_LEFT stays; in a 400 x 180 area
            // its bottom edge at 201 does not fit, and BOTTOM_LEFT moves it to y = 100 - 80 - 1 =
            // 19, which fits.
            x = (rectCompx.x + rectCompx.width + x_space);
            y = (rectCompx.y + rectCompx.height + y_space);
            rect = new Rectangle(x, y, this.getWidth(), this.getHeight());
            if (!rectParent.contains(rect)) {
                this.setDirection(Directions.BOTTOM_LEFT);
                y = (rectCompx.y - this.getHeight() - y_space);
                rect.y = y;
            }
            // Each of the first four candidates changes one coordinate of the previous one, so
            // BOTTOM_RIGHT keeps the above-target y and TOP_RIGHT keeps the left-of-target x.
            if (!rectParent.contains(rect)) {
                this.setDirection(Directions.BOTTOM_RIGHT);
                x = (rectCompx.x - this.getWidth() - x_space);
                rect.x = x;
            }
            if (!rectParent.contains(rect)) {
                this.setDirection(Directions.TOP_RIGHT);
                y = (rectCompx.y + rectCompx.height + y_space);
                rect.y = y;
            }
            // The last four candidates set both coordinates at once; if none of the eight fits,
            // the position and direction from TOP are what remain.
            if (!rectParent.contains(rect)) {
                this.setDirection(Directions.LEFT);
                y = rectCompx.y + rectCompx.height / 2;
                x = (rectCompx.x + rectCompx.width + x_space);
                rect.y = y;
                rect.x = x;
            }
            if (!rectParent.contains(rect)) {
                this.setDirection(Directions.BOTTOM);
                y = (rectCompx.y - this.getHeight() - y_space);
                x = rectCompx.x + rectCompx.width / 2;
                rect.y = y;
                rect.x = x;
            }
            if (!rectParent.contains(rect)) {
                this.setDirection(Directions.RIGHT);
                y = rectCompx.y + rectCompx.height / 2;
                x = (rectCompx.x - this.getWidth() - x_space);
                rect.y = y;
                rect.x = x;
            }
            if (!rectParent.contains(rect)) {
                this.setDirection(Directions.TOP);
                y = (rectCompx.y + rectCompx.height + y_space);
                x = rectCompx.x + rectCompx.width / 2;
                rect.y = y;
                rect.x = x;
            }
        } else {
            // With a forced direction the same offsets are applied without any containment test,
            // so the panel can extend past the parent area; TOP_RIGHT and any unlisted value use
            // the below-left placement.
            if (this.getDirection() == Directions.TOP_LEFT) {
                x = (rectCompx.x + rectCompx.width + x_space);
                y = (rectCompx.y + rectCompx.height + y_space);
            } else if (this.getDirection() == Directions.BOTTOM_LEFT) {
                x = (rectCompx.x + rectCompx.width + x_space);
                y = (rectCompx.y - this.getHeight() - y_space);
            } else if (this.getDirection() == Directions.BOTTOM_RIGHT) {
                x = (rectCompx.x - this.getWidth() - x_space);
                y = (rectCompx.y - this.getHeight() - y_space);
            } else if (this.getDirection() == Directions.LEFT) {
                x = (rectCompx.x + rectCompx.width + x_space);
                y = rectCompx.y + rectCompx.height / 2;
            } else if (this.getDirection() == Directions.BOTTOM) {
                x = rectCompx.x + rectCompx.width / 2;
                y = (rectCompx.y - this.getHeight() - y_space);
            } else if (this.getDirection() == Directions.RIGHT) {
                x = (rectCompx.x - this.getWidth() - x_space);
                y = rectCompx.y + rectCompx.height / 2;
            } else if (this.getDirection() == Directions.TOP) {
                x = rectCompx.x + rectCompx.width / 2;
                y = (rectCompx.y + rectCompx.height + y_space);
            } else {
                x = (rectCompx.x - this.getWidth() - x_space);
                y = (rectCompx.y + rectCompx.height + y_space);
            }
        }

        // Only the location changes here; the size is left to fitToScrollPane.
        this.setLocation(new Point(x, y));
    }

    @Override
    public boolean receiveMacPlayViewEvt(CmtEdMouseHndEvt evt) {
        // Only mouse releases matter: the released component is treated as Resizable and resized,
        // and this panel is moved beside it. If a resize preview from setResizeTxt is active, the
        // saved text comes back and editing is enabled again. Every event is reported as handled
        // by returning true.
        if (evt.getType() == CmtEdMouseHndEvtType.RELEASED) {
            ((Resizable) evt.getComponent()).resize();
            reposnToComponent(evt.getComponent());

            if (isbResizeTxtActv()) {
                // setText also fits the panel to the restored text.
                setText(sInitText);
                bResizeTxtActv = false;
                getjEditorPane().setEnabled(true);
            }
        }
        return true;
    }

    /**
     * Builds the scroll pane and the HTML text pane. Every background is fully transparent (alpha
     * 0) and the scroll pane has no border, so only the rounded shape painted by paintComponent
     * shows behind the text.
     */
    private void initComponents() {

        jScrollPane = new JScrollPane();
        jEditorPane = new JTextPane();

        // The HTML content type is what performBoldAction and performItalicAction depend on when
        // they cut the text at the body tags.
        getjEditorPane().setContentType("text/html");
        jScrollPane.setBackground(new Color(0, 0, 0, 0));
        jScrollPane.setOpaque(false);
        jScrollPane.getViewport().setBackground(new Color(0, 0, 0, 0));
        jScrollPane.getViewport().setOpaque(false);
        jScrollPane.setViewportBorder(null);
        jScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        getjEditorPane().setBackground(new Color(0, 0, 0, 0));
        getjEditorPane().setOpaque(false);

        // The fill colour follows bCommentText, light blue for comments and yellow otherwise;
        // paintComponent fills the rounded shape with it.
        Color color;
        if (!bCommentText) {
            color = new Color(255, 255, 51);
        } else {
            color = new Color(185, 185, 255);
        }

        setBackground(color);

        jScrollPane.setBorder(null);
        jScrollPane.setName("jScrollPane1"); // NOI18N

        getjEditorPane().setBorder(null);
        getjEditorPane().setName("jTextArea1"); // NOI18N

        // On every key release this flags the interaction text as changed when the current action
        // expects text input and the pane text differs from the stored interaction text. It then
        // fits the panel, scrolls it into view inside a layered parent and marks the enclosing
        // editor frame unsaved. That last step casts the root pane's parent to
        // CommentEditorMainFrame, so the panel must be shown inside that frame.
        getjEditorPane().addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                if (!(InteractionPanel.this instanceof CommentArea)) {
                    if (ActionHandler.getHandler().getCmtEdDataManager().getMAFE().actionToTake == ActionToTake.TEXT_INPUT) {
                        //mark the interaction text as changed, if the text differs
                        if (!ActionHandler.getHandler().getCmtEdDataManager().getInteractionText().equals(getjEditorPane().getText())) {
                            ActionHandler.getHandler().setInteractionTxtChanged(true);
                        }
                    }
                }
                resizeToContent();

                // Scrolling to this panel's own bounds keeps a panel that has grown past the
                // visible area in view.
                if (getParent() instanceof JLayeredPane) {
                    ((JComponent) getParent()).scrollRectToVisible(getBounds());
                }
                ((CommentEditorMainFrame) getRootPane().getParent()).setSaved(false);
            }
        });

        // Forces the text cursor back whenever the pointer moves over the pane and the cursor has
        // been changed.
        getjEditorPane().addMouseMotionListener(new MouseAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {
                if (InteractionPanel.this.jEditorPane.getCursor().getType() != Cursor.TEXT_CURSOR) {
                    InteractionPanel.this.jEditorPane.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                }
            }
        });

        // A single TextHandler serves as both the key listener and the focus listener of the pane.
        TextHandler keyTyped = new TextHandler();
        jEditorPane.addKeyListener(keyTyped);
        jEditorPane.addFocusListener(keyTyped);

        jScrollPane.setViewportView(getjEditorPane());
        jEditorPane.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        // The scroll pane fills the panel with the default container gaps on every side, which
        // keeps the text inside the rounded border; 381 and 277 are only its preferred size, and
        // it may stretch without limit.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                .addContainerGap()));

    }

    /**
     * Also called by reposnToComponent during its search; the next paint draws the pointer for
     * whatever value is stored here.
     */
    public void setDirection(Directions direction) {
        this.direction = direction;
    }

    public static int getI_DISPLACEMNT_X_TO_CLK_RECT() {
        return 1;
    }

    public static int getI_DISPLACEMNT_Y_TO_CLK_RECT() {
        return 1;
    }

    /**
     * True while a resize preview is showing; receiveMacPlayViewEvt checks it to know whether to
     * restore the text.
     */
    public boolean isbResizeTxtActv() {
        return bResizeTxtActv;
    }

    /**
     * Gives callers direct access to the pane; text set through it skips the font-size and fitting
     * steps that setText performs.
     */
    public JTextPane getjEditorPane() {
        return jEditorPane;
    }

    /** the document offset of the body's first character: 1 behind the newline of a head, 0 without one */
    private int getBodyStartOffset() {
        Element root = jEditorPane.getDocument().getDefaultRootElement();
        return root.getElement(root.getElementCount() - 1).getStartOffset();
    }

    /**
     * Toggles bold over the selection by editing the HTML text rather than the document model. It
     * cuts the pane's HTML into the part up to the body content, the body and the rest, maps caret
     * offsets to body indices by counting visible characters, and splits the body into before,
     * selected and after pieces. It then either wraps the selection in b tags or strips bold from
     * it and closes and reopens bold around it. Finally it escapes stray brackets, sets the joined
     * HTML back, and restores the selection, font size and focus.
     */
    public void performBoldAction() {
        int GTCselStart = jEditorPane.getSelectionStart(); //finds the starting position of text selection
        int GTCselEnd = jEditorPane.getSelectionEnd(); //finds the ending position of text selection
        // The end becomes inclusive: endpos marks the last selected character, so the cut below
        // takes up to endpos + 1 and the selection is restored with GTCselEnd + 1.
        GTCselEnd--; //decrease the ending position by one because it selects too much

        //the text up to the beginning of the body content
        String sBeforeSel = jEditorPane.getText().substring(0, jEditorPane.getText().indexOf("<body>") + 11);

        //the text from the end of the body content
        String sAfterSel = jEditorPane.getText().substring(jEditorPane.getText().lastIndexOf("</body>") - 3);

        //the body content
        String sSelectedText = jEditorPane.getText().substring(jEditorPane.getText().indexOf("<body>") + 11, jEditorPane.getText().lastIndexOf("</body>") - 3);
        // The three cuts above start 11 characters after the start of the body tag, which is the
        // six-character tag plus the newline and four spaces after it, and stop 3 characters before the
        // closing body tag. Unescaping turns entities back into the characters the user typed; the
        // loop near the end escapes them again, except for the tags this method manages.
        sSelectedText = StringEscapeUtils.unescapeHtml(sSelectedText); 
        // Newlines followed by four spaces are dropped and every remaining newline becomes a br
        // tag, which the counting loop below treats as one visible character.
        sSelectedText = sSelectedText.replace("\n    ", "");
        //turn the line breaks into html breaks
        sSelectedText = sSelectedText.replace("\n", "<br>");

        /* go through the text and count the visible letters, skipping the html tags */
        int counter2 = getBodyStartOffset(); //counts the visible letters, from the body's offset in the document
        // Walks the body keeping counter2 equal to the document offset of the visible character at
        // index i; b, i and br tags are skipped in one jump, and any other tag is skipped through its
        // closing '>'. startpos and endpos are overwritten each time the count matches, so they
        // settle on the first visible character after any tags. Example: body ab<b>cd</b>e with
        // selection 2 to 4 gives startpos 5 and endpos 6, which selects cd.
        int startpos = 0; //finds the position for the beginning of the selection
        int endpos = 0; //finds the position for the ending the selection
        boolean HTMLelementOccured = false;
        for (int i = 0; i < sSelectedText.length(); i += 1) {
            if (!HTMLelementOccured) { //if we are not in a html tag... e.g. <p> <html> (aka we are reading a letter)
                if (counter2 == GTCselStart) { //check if the selection started there
                    startpos = i;
                }
                if (counter2 == GTCselEnd) { //check if the selection ended there
                    endpos = i;
                }

                if (sSelectedText.charAt(i) == '<') { //if a new html tag occures
                    //check if we are starting a new line
                    if ((sSelectedText.length() == i + 4 && sSelectedText.substring(i).equals("<br>"))
                            || (sSelectedText.length() > i + 4 && sSelectedText.substring(i, i + 4).equals("<br>"))) {
                        // A br counts as one character, except when it sits exactly at the index
                        // just recorded as startpos.
                        if (startpos != i) {
                            counter2++;
                        }
                        // Jumps over the rest of the tag; the loop's own increment then moves onto
                        // the next character.
                        i += 3;
                    } //check if we are ending a italic or bold
                    else if ((sSelectedText.length() == i + 4 && (sSelectedText.substring(i).equals("</i>") || sSelectedText.substring(i).equals("</b>")))
                            || (sSelectedText.length() > i + 4 && (sSelectedText.substring(i, i + 4).equals("</i>") || sSelectedText.substring(i, i + 4).equals("</b>")))) {
                        i += 3;
                    } //check if we are starting italic or bold
                    else if ((sSelectedText.length() == i + 3 && (sSelectedText.substring(i).equals("<i>") || sSelectedText.substring(i).equals("<b>")))
                            || (sSelectedText.length() > i + 3 && (sSelectedText.substring(i, i + 3).equals("<i>") || sSelectedText.substring(i, i + 3).equals("<b>")))) {
                        i += 2;
                    } else {
                        HTMLelementOccured = true;
                    }
                } else {
                    counter2 += 1;
                }
            } else if (sSelectedText.charAt(i) == '>') {
                HTMLelementOccured = false;
            }
        }

        //set the endpos to the end of the selected text, if the selection has begun near the end (aka. not moved enough to have an ending...)
        if (endpos == 0) {
            endpos = sSelectedText.length() - 1;
        }

        //create 3 pieces from the body of text
        String sBeforeBold = sSelectedText.substring(0, startpos); //text before the bold places
        // endpos is inclusive, hence the + 1 in both of these cuts.
        String sSelectedBold = sSelectedText.substring(startpos, endpos + 1); //text that will be bold
        String sAfterBold = sSelectedText.substring(endpos + 1); //text after the bold text

        //if the selected text ends with '<' then move it to sAfterBold
        if (!sSelectedBold.isEmpty() && sSelectedBold.charAt(sSelectedBold.length() - 1) == '<') {
            // A selection ending on the '<' of a b, i or br tag would split that tag, so the '<'
            // is handed back to the text after the selection.
            if ((sAfterBold.length() == 2 && (sAfterBold.substring(0).equals("i>") || sAfterBold.substring(0).equals("b>")))
                    || (sAfterBold.length() > 2 && (sAfterBold.substring(0, 2).equals("i>") || sAfterBold.substring(0, 2).equals("b>")))
                    || (sAfterBold.length() > 3 && (sAfterBold.substring(0, 3).equals("/b>") || sAfterBold.substring(0, 3).equals("/i>") || sAfterBold.substring(0, 3).equals("br>")))
                    || (sAfterBold.length() == 3 && (sAfterBold.substring(0).equals("/b>") || sAfterBold.substring(0).equals("/i>") || sAfterBold.substring(0).equals("br>")))) {
                sSelectedBold = sSelectedBold.substring(0, sSelectedBold.length() - 1);
                sAfterBold = "<" + sAfterBold;
            }
        }

        if (!sSelectedBold.equals("")) { //if any selection has been made with the cursor

            boolean sMakeSlctBoldOnceAgn = false; //should the whole text after the selected text become bold again?
            boolean bWholeBlckBld = false; //should the whole selected text become bold?
            boolean sWholeBlctBldNeg = false; //should the whole selected text start from negative bold to positive bold ?

            // Bold is open where the selection starts when the last opening b tag before it comes
            // after the last closing one. lastIndexOf gives -1 for a missing tag, so text with no
            // b tags counts as not bold. Example: x<b>y gives 1 against -1, so bold is removed
            // rather than added.
            if (sBeforeBold.lastIndexOf("<b>") > sBeforeBold.lastIndexOf("</b>")) {
                sWholeBlctBldNeg = true;
            } else {
                bWholeBlckBld = true;
            }       /*
             * if there is one or more html tags at the end of the selection, put them in the text which will continue after the selection
             * NOTE: Since the text which will continue after the selection (sAfterBold) is about to go into changes until everything goes
             * back to "normal" (places to other places), everything that is moved to it will eventually become normal.
             	 */

            while (sSelectedBold.contains("<") && sSelectedBold.substring(sSelectedBold.lastIndexOf("<")).trim().length() == 3) {
                // Opening i or b tags left at the very end of the selection are moved to the front
                // of the text after it, so they are neither wrapped nor stripped along with the
                // selection.
                if (sSelectedBold.contains("<i>") && sSelectedBold.substring(sSelectedBold.lastIndexOf("<i>")).trim().length() == 3) {
                    sAfterBold = sSelectedBold.substring(sSelectedBold.lastIndexOf("<i>")) + sAfterBold;
                    sSelectedBold = sSelectedBold.substring(0, sSelectedBold.lastIndexOf("<i>"));
                } else if (sSelectedBold.contains("<b>") && sSelectedBold.substring(sSelectedBold.lastIndexOf("<b>")).trim().length() == 3) {
                    sAfterBold = sSelectedBold.substring(sSelectedBold.lastIndexOf("<b>")) + sAfterBold;
                    sSelectedBold = sSelectedBold.substring(0, sSelectedBold.lastIndexOf("<b>"));
                } else {
                    break;
                }
            }

            /*
             * if the selection already contains a bold tag, do not wrap it in bold but remember that the bold
             * may have to be opened again after the selection.
             		*/
            if (sSelectedBold.contains("<b>")) {
                // A selection that holds an opening b tag is treated as already bold, so the
                // remove branch is taken even when bold was not open at its start.
                sMakeSlctBoldOnceAgn = true;
                bWholeBlckBld = false;
            }

            //set the 3 pieces together
            if (bWholeBlckBld) { //if the selected text should be bold
                //create the selected text, by putting bold at its beginning and ending, but also edit the italic html tags

                String sNewBoldText = "<b>" + sSelectedBold + "</b>";
                // Splitting at italic tags keeps the tags nested: bold is closed before each
                // italic tag and reopened inside it. Example: a<i>b becomes <b>a</b><i><b>b</b>.
                sNewBoldText = sNewBoldText.replace("<i>", "</b><i><b>");
                sNewBoldText = sNewBoldText.replace("</i>", "</b></i><b>");

                //connect everything together
                sSelectedBold = sBeforeBold + sNewBoldText + sAfterBold;
            } else { //the selection is (partly) bold already, so remove the bold

                /* if the text before the selection is bold, close the bold before the selection */
                if (sWholeBlctBldNeg) {

                    // Closing bold while an italic opened before the selection is still open would
                    // cross the tags, so italic is closed first, then bold, and italic is
                    // reopened.
                    if (sBeforeBold.contains("<i>") && sBeforeBold.lastIndexOf("<i>") > sBeforeBold.lastIndexOf("</i>")) {
                        sBeforeBold += "</i></b><i>";
                    } else {
                        sBeforeBold += "</b>";
                    }

                    if (!sSelectedBold.contains("</b>")) { //put "<b>" at the ending ONLY if the whole selection has no bold
                        sAfterBold = "<b>" + sAfterBold;
                    }
                }

                // When the selection's own bold is still open at its end, the text after it was
                // bold too, so a new b tag keeps it bold once the selection's tags are stripped.
                if (sMakeSlctBoldOnceAgn) {
                    if (sSelectedBold.lastIndexOf("<b>") > sSelectedBold.lastIndexOf("</b>")) { //do this if the selection ENDS in bold
                        sAfterBold = "<b>" + sAfterBold;
                    }
                }

                //Remove all bold html tags from the selection and join the pieces
                sSelectedBold = sBeforeBold + sSelectedBold.replace("<b>", "").replace("</b>", "") + sAfterBold;

                /* 
				 * remove all empty bold html tags, "adjacent" bold html tags and
				 * check for case where a text selection is put in italic between normal and (or) bold text.
				 * For example: "This is <i>not </b>italic"
				 	 */
                sSelectedBold = sSelectedBold.replace("<b></b>", "");
                // Example: x</b><b>y becomes xy, and <i></b> becomes </b><i> so that bold closes
                // before italic opens.
                sSelectedBold = sSelectedBold.replace("</b><b>", "");
                sSelectedBold = sSelectedBold.replace("<b><i></b>", "<i>");
                sSelectedBold = sSelectedBold.replace("<b></i></b>", "</i>");
                sSelectedBold = sSelectedBold.replace("<i></b>", "</b><i>");
                sSelectedBold = sSelectedBold.replace("<b></i>", "</i><b>");
            }

            //escape every "<" and ">" which is not part of a bold, italic or line break tag
            for (int i = 0; i < sSelectedBold.length(); i++) {
                // Any '<' that does not begin b, i, /b, /i or br is replaced by its entity, since
                // setText parses the string as HTML and a bare '<' from the user's text would be
                // read as markup. Tags that end exactly at the end of the string are compared with
                // equals on the remainder, the others through a fixed-length substring.
                if (sSelectedBold.charAt(i) == '<') {

                    boolean bChngLWB = false;
                    if (sSelectedBold.length() != i + 3 || (!sSelectedBold.substring(i).equals("<i>") && !sSelectedBold.substring(i).equals("<b>"))) { //not "<i>" or "<b>" at the end
                        if ((sSelectedBold.length() <= i + 3 || (!sSelectedBold.substring(i, i + 3).equals("<i>") && !sSelectedBold.substring(i, i + 3).equals("<b>"))) //not a tag that opens italic or bold
                                && (sSelectedBold.length() <= i + 4 || (!sSelectedBold.substring(i, i + 4).equals("</b>") && !sSelectedBold.substring(i, i + 4).equals("</i>") && !sSelectedBold.substring(i, i + 4).equals("<br>"))) //not a closing tag or a line break
                                && (sSelectedBold.length() != i + 4 || (!sSelectedBold.substring(i).equals("</b>") && !sSelectedBold.substring(i).equals("</i>") && !sSelectedBold.substring(i).equals("<br>")))) { //not a closing tag or a line break at the end
                            bChngLWB = true;
                        }
                    }

                    if (bChngLWB) {
                        // escapeHtml turns the single character into its named entity; the loop
                        // then goes on over the entity's own characters, none of which is a
                        // bracket.
                        String sTagLWB = StringEscapeUtils.escapeHtml("<");
                        if (sSelectedBold.length() > i + 1) {
                            sSelectedBold = sSelectedBold.substring(0, i) + sTagLWB + sSelectedBold.substring(i + 1);
                        } else {
                            sSelectedBold = sSelectedBold.substring(0, i) + sTagLWB;
                        }
                    }
                } else if (sSelectedBold.charAt(i) == '>') {
                    boolean bChngHWB = false;
                    // A '>' is kept only when the two or three characters before it complete one
                    // of the managed tags; any other '>' is escaped in the same way.
                    if (i < 2 || !sSelectedBold.substring(i - 2, i).equals("<b")) { //do not allow the specific html tags that open bold
                        if (i < 2 || !sSelectedBold.substring(i - 2, i).equals("<i")) { //do not allow the specific html tags that open italic
                            if (i < 3 || !sSelectedBold.substring(i - 3, i).equals("</b")) { //do not allow the specific html tags that close bold
                                if (i < 3 || !sSelectedBold.substring(i - 3, i).equals("</i")) { //do not allow the specific html tags that close italic
                                    if (i < 3 || !sSelectedBold.substring(i - 3, i).equals("<br")) { //do not allow the specific html tags that represent new line (Break Row)
                                        bChngHWB = true;
                                    }
                                }
                            }
                        }
                    }

                    if (bChngHWB) {
                        String sTagHWB = StringEscapeUtils.escapeHtml(">");
                        if (sSelectedBold.length() > i + 1) {
                            sSelectedBold = sSelectedBold.substring(0, i) + sTagHWB + sSelectedBold.substring(i + 1);
                        } else {
                            sSelectedBold = sSelectedBold.substring(0, i) + sTagHWB;
                        }
                    }
                }
            }

            // The untouched head and tail of the pane's HTML are put back around the rewritten
            // body.
            jEditorPane.setText(sBeforeSel + sSelectedBold + sAfterSel);//put the text inside the texPane

            //give back the selection of the text
            jEditorPane.setSelectionStart(GTCselStart);
            // Only tags moved and the visible text is unchanged, so the same document offsets
            // select the same characters; the end gets back the 1 taken off earlier.
            jEditorPane.setSelectionEnd(GTCselEnd + 1);

            // The rebuilt document gets the current font size on every paragraph, the same step
            // that setText and setFontSize perform.
            StyledDocument currentDocument = getjEditorPane().getStyledDocument();
            SimpleAttributeSet attributes = new SimpleAttributeSet();
            StyleConstants.setFontSize(attributes, getFontSize());
            currentDocument.setParagraphAttributes(0, currentDocument.getLength(), attributes, false);
            getjEditorPane().setDocument(currentDocument);

            jEditorPane.requestFocus(); //give back the focus to the text pane
            ((CommentEditorMainFrame) getRootPane().getParent()).setSaved(false);
        }
    }

    /**
     * Mirror of performBoldAction with the roles of b and i swapped: italic is added or removed
     * over the selection, and bold tags are split or moved around it. Unlike the bold version, its
     * counting loop keeps no state for unknown tags, so a '<' that does not start b, i or br, such
     * as a literal '<' restored by unescaping, counts as one visible character.
     */
    public void performItalicAction() {
        int GTCselStart = jEditorPane.getSelectionStart(); //finds the starting position of text selection
        int GTCselEnd = jEditorPane.getSelectionEnd(); //finds the ending position of text selection
        GTCselEnd--; //decrease the ending position by one because it selects too much

        //the text up to the beginning of the body content
        String sBeforeSel = jEditorPane.getText().substring(0, jEditorPane.getText().indexOf("<body>") + 11);

        //the text from the end of the body content
        String sAfterSel = jEditorPane.getText().substring(jEditorPane.getText().lastIndexOf("</body>") - 3);

        //the body content
        String sSelectedText = jEditorPane.getText().substring(jEditorPane.getText().indexOf("<body>") + 11, jEditorPane.getText().lastIndexOf("</body>") - 3);
        sSelectedText = StringEscapeUtils.unescapeHtml(sSelectedText); 
        sSelectedText = sSelectedText.replace("\n    ", "");
        //turn the line breaks into html breaks
        sSelectedText = sSelectedText.replace("\n", "<br>");

		/* go through the text and count the visible letters, skipping the bold, italic and line break tags */
        int counter2 = getBodyStartOffset(); //counts the visible letters, from the body's offset in the document
        int startpos = 0; //finds the position for the beginning of the selection
        int endpos = 0; //finds the position for the ending the selection
        // Same mapping as in performBoldAction: counter2 is the document offset of the visible character at index i,
        // and startpos and endpos settle on the last index reached with the matching count.
        for (int i = 0; i < sSelectedText.length(); i += 1) {
            if (counter2 == GTCselStart) { //check if the selection started there
                startpos = i;
            }
            if (counter2 == GTCselEnd) { //check if the selection ended there
                endpos = i;
            }

            if (sSelectedText.charAt(i) == '<') { //if a new html tag occures
                //check if we are starting a new line
                if ((sSelectedText.length() == i + 4 && sSelectedText.substring(i).equals("<br>"))
                        || (sSelectedText.length() > i + 4 && sSelectedText.substring(i, i + 4).equals("<br>"))) {
                    if (startpos != i) {
                        counter2++;
                    }
                    i += 3;
                } //check if we are ending a italic or bold
                else if ((sSelectedText.length() == i + 4 && (sSelectedText.substring(i).equals("</i>") || sSelectedText.substring(i).equals("</b>")))
                        || (sSelectedText.length() > i + 4 && (sSelectedText.substring(i, i + 4).equals("</i>") || sSelectedText.substring(i, i + 4).equals("</b>")))) {
                    i += 3;
                } //check if we are starting italic or bold
                else if ((sSelectedText.length() == i + 3 && (sSelectedText.substring(i).equals("<i>") || sSelectedText.substring(i).equals("<b>")))
                        || (sSelectedText.length() > i + 3 && (sSelectedText.substring(i, i + 3).equals("<i>") || sSelectedText.substring(i, i + 3).equals("<b>")))) {
                    i += 2;
                } else {
                    counter2 += 1;
                }
            } else {
                counter2 += 1;
            }
        }

        //set the endpos to the end of the selected text, if the selection has begun near the end (aka. not moved enough to have an ending...)
        if (endpos == 0) {
            endpos = sSelectedText.length() - 1;
        }

        //create 3 pieces from the body of text
        String sBeforeBold = sSelectedText.substring(0, startpos); //text before the italic places
        String sSelectedBold = sSelectedText.substring(startpos, endpos + 1); //text that will be italic
        String sAfterBold = sSelectedText.substring(endpos + 1); //text after the italic text

        //if the selected text ends with '<' then move it to sAfterBold
        if (!sSelectedBold.isEmpty() && sSelectedBold.charAt(sSelectedBold.length() - 1) == '<') {
            if ((sAfterBold.length() == 2 && (sAfterBold.substring(0).equals("i>") || sAfterBold.substring(0).equals("b>")))
                    || (sAfterBold.length() > 2 && (sAfterBold.substring(0, 2).equals("i>") || sAfterBold.substring(0, 2).equals("b>")))
                    || (sAfterBold.length() > 3 && (sAfterBold.substring(0, 3).equals("/b>") || sAfterBold.substring(0, 3).equals("/i>") || sAfterBold.substring(0, 3).equals("br>")))
                    || (sAfterBold.length() == 3 && (sAfterBold.substring(0).equals("/b>") || sAfterBold.substring(0).equals("/i>") || sAfterBold.substring(0).equals("br>")))) {
                sSelectedBold = sSelectedBold.substring(0, sSelectedBold.length() - 1);
                sAfterBold = "<" + sAfterBold;
            }
        }

        if (!sSelectedBold.equals("")) { //if any selection has been made with the cursor

            boolean bItalicAgn = false; //should the whole text after the selected text become italic again?
            boolean bWholeSelItal = false; //should the whole selected text become italic?
            boolean bWholeSelItalNeg = false; //should the whole selected text start from negative italic to positive italic ?

            // Italic is open at the selection start when the last i tag before it comes after the
            // last closing i tag; otherwise italic is added.
            if (sBeforeBold.lastIndexOf("<i>") > sBeforeBold.lastIndexOf("</i>")) {
                bWholeSelItalNeg = true;
            } else {
                bWholeSelItal = true;
            }       /*
			 * if there is one or more html tags at the end of the selection, put them in the text which will continue after the selection
			 * NOTE: Since the text which will continue after the selection (sAfterBold) is about to go into changes until everything goes
			 * back to "normal" (places to other places), everything that is moved to it will eventually become normal.
			 	*/

            while (sSelectedBold.contains("<") && sSelectedBold.substring(sSelectedBold.lastIndexOf("<")).trim().length() == 3) {
                if (sSelectedBold.contains("<i>") && sSelectedBold.substring(sSelectedBold.lastIndexOf("<i>")).trim().length() == 3) {
                    sAfterBold = sSelectedBold.substring(sSelectedBold.lastIndexOf("<i>")) + sAfterBold;
                    sSelectedBold = sSelectedBold.substring(0, sSelectedBold.lastIndexOf("<i>"));
                } else if (sSelectedBold.contains("<b>") && sSelectedBold.substring(sSelectedBold.lastIndexOf("<b>")).trim().length() == 3) {
                    sAfterBold = sSelectedBold.substring(sSelectedBold.lastIndexOf("<b>")) + sAfterBold;
                    sSelectedBold = sSelectedBold.substring(0, sSelectedBold.lastIndexOf("<b>"));
                } else {
                    break;
                }
            }

            /*
			* if the selection already contains an italic tag, do not wrap it in italic but remember that the italic
			* may have to be opened again after the selection.
			*/
            if (sSelectedBold.contains("<i>")) {
                // A selection that already holds an opening i tag takes the remove branch.
                bItalicAgn = true;
                bWholeSelItal = false;
            }

            //set the 3 pieces together
            if (bWholeSelItal) { //if the selected text should be italic
                //create the selected text, by putting italic at its beginning and ending, but also edit the bold html tags
                String sNewBoldText = "<i>" + sSelectedBold + "</i>";
                // Bold tags inside the new italic run are split the same way the bold method
                // splits italic. Example: a<b>b becomes <i>a</i><b><i>b</i>.
                sNewBoldText = sNewBoldText.replace("<b>", "</i><b><i>");
                sNewBoldText = sNewBoldText.replace("</b>", "</i></b><i>");

                //connect everything together
                sSelectedBold = sBeforeBold + sNewBoldText + sAfterBold;
            } else { //the selection is (partly) italic already, so remove the italic

                if (bWholeSelItalNeg) { //if the text before the selection is italic, close the italic before the selection

                    // An open bold before the selection is closed and reopened around the closing
                    // i tag, so the tags stay nested.
                    if (sBeforeBold.contains("<b>") && sBeforeBold.lastIndexOf("<b>") > sBeforeBold.lastIndexOf("</b>")) {
                        sBeforeBold += "</b></i><b>";
                    } else {
                        sBeforeBold += "</i>";
                    }

                    if (!sSelectedBold.contains("</i>")) { //put "<i>" at the ending ONLY if the whole selection has no italic in it
                        sAfterBold = "<i>" + sAfterBold;
                    }
                }

                // Reopens italic after the selection when the selection's own italic is still open
                // at its end.
                if (bItalicAgn) {
                    if (sSelectedBold.lastIndexOf("<i>") > sSelectedBold.lastIndexOf("</i>")) { //do this if the selection ENDS in italic
                        sAfterBold = "<i>" + sAfterBold;
                    }
                }

                //Remove all italic html tags from the selection and join the pieces
                sSelectedBold = sBeforeBold + sSelectedBold.replace("<i>", "").replace("</i>", "") + sAfterBold;

                /* 
				* remove all empty italic html tags, "adjacent" italic html tags and
				* check for case where a text selection is put in bold between normal and (or) italic text.
				* For example: "This is <b>not </i>bold"
				*/
                sSelectedBold = sSelectedBold.replace("<i></i>", "");
                // Example: x</i><i>y becomes xy, and <i></b> becomes </b><i>; the last replacement
                // swaps <b></i> the same way the bold method does.
                sSelectedBold = sSelectedBold.replace("</i><i>", "");
                sSelectedBold = sSelectedBold.replace("<i><b></i>", "<b>");
                sSelectedBold = sSelectedBold.replace("<i></b></i>", "</b>");
                sSelectedBold = sSelectedBold.replace("<i></b>", "</b><i>");
                sSelectedBold = sSelectedBold.replace("<b></i>", "</i><b>");
            }

            //escape every "<" and ">" which is not part of a bold, italic or line break tag
            for (int i = 0; i < sSelectedBold.length(); i++) {
                // The escaping rules for stray brackets are the same as in performBoldAction.
                if (sSelectedBold.charAt(i) == '<') {
                    boolean bChngLWB = false;
                    if (sSelectedBold.length() != i + 3 || (!sSelectedBold.substring(i).equals("<i>") && !sSelectedBold.substring(i).equals("<b>"))) { //not "<i>" or "<b>" at the end
                        if ((sSelectedBold.length() <= i + 3 || (!sSelectedBold.substring(i, i + 3).equals("<i>") && !sSelectedBold.substring(i, i + 3).equals("<b>"))) //not a tag that opens italic or bold
                                && (sSelectedBold.length() <= i + 4 || (!sSelectedBold.substring(i, i + 4).equals("</b>") && !sSelectedBold.substring(i, i + 4).equals("</i>") && !sSelectedBold.substring(i, i + 4).equals("<br>"))) //not a closing tag or a line break
                                && (sSelectedBold.length() != i + 4 || (!sSelectedBold.substring(i).equals("</b>") && !sSelectedBold.substring(i).equals("</i>") && !sSelectedBold.substring(i).equals("<br>")))) { //not a closing tag or a line break at the end
                            bChngLWB = true;
                        }
                    }

                    if (bChngLWB) {
                        String sTagLWB = StringEscapeUtils.escapeHtml("<");
                        if (sSelectedBold.length() > i + 1) {
                            sSelectedBold = sSelectedBold.substring(0, i) + sTagLWB + sSelectedBold.substring(i + 1);
                        } else {
                            sSelectedBold = sSelectedBold.substring(0, i) + sTagLWB;
                        }
                    }
                } else if (sSelectedBold.charAt(i) == '>') {
                    boolean bChngHWB = false;
                    if (i < 2 || !sSelectedBold.substring(i - 2, i).equals("<b")) { //do not allow the specific html tags that open bold
                        if (i < 2 || !sSelectedBold.substring(i - 2, i).equals("<i")) { //do not allow the specific html tags that open italic
                            if (i < 3 || !sSelectedBold.substring(i - 3, i).equals("</b")) { //do not allow the specific html tags that close bold
                                if (i < 3 || !sSelectedBold.substring(i - 3, i).equals("</i")) { //do not allow the specific html tags that close italic
                                    if (i < 3 || !sSelectedBold.substring(i - 3, i).equals("<br")) { //do not allow the specific html tags that represent new line (Break Row)
                                        bChngHWB = true;
                                    }
                                }
                            }
                        }
                    }

                    if (bChngHWB) {
                        String sTagHWB = StringEscapeUtils.escapeHtml(">");
                        if (sSelectedBold.length() > i + 1) {
                            sSelectedBold = sSelectedBold.substring(0, i) + sTagHWB + sSelectedBold.substring(i + 1);
                        } else {
                            sSelectedBold = sSelectedBold.substring(0, i) + sTagHWB;
                        }
                    }
                }
            }

            // The rewritten body goes back between the untouched head and tail, then selection,
            // font size, focus and unsaved state are restored as in performBoldAction.
            jEditorPane.setText(sBeforeSel + sSelectedBold + sAfterSel);//put the text inside the texPane

            //give back the selection of the text
            jEditorPane.setSelectionStart(GTCselStart);
            jEditorPane.setSelectionEnd(GTCselEnd + 1);

            StyledDocument currentDocument = getjEditorPane().getStyledDocument();
            SimpleAttributeSet attributes = new SimpleAttributeSet();
            StyleConstants.setFontSize(attributes, getFontSize());
            currentDocument.setParagraphAttributes(0, currentDocument.getLength(), attributes, false);
            getjEditorPane().setDocument(currentDocument);

            jEditorPane.requestFocus(); //give back the focus to the text pane
            ((CommentEditorMainFrame) getRootPane().getParent()).setSaved(false);
        }
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public boolean isFontListOpened() {
        return fontListOpened;
    }

    public void setFontListOpened(boolean fontListOpened) {
        this.fontListOpened = fontListOpened;
    }

    /**
     * Returns the stored value, not the pane's live caret position.
     */
    public int getCaretPosition() {
        return caretPosition;
    }

    public void setCaretPosition(int caretPosition) {
        this.caretPosition = caretPosition;
    }

    public Directions getDirection() {
        return direction;
    }

    /**
     * Read by reposnToComponent to choose between searching for a direction and using the stored
     * one.
     */
    public boolean isbForceDirection() {
        return bForceDirection;
    }

    /**
     * Setting this after construction fixes whatever direction is stored, which may be the one the
     * last search picked.
     */
    public void setbForceDirection(boolean bForceDirection) {
        this.bForceDirection = bForceDirection;
    }

    public boolean isBlank() {
        return blank;
    }

    public void setBlank(boolean blank) {
        this.blank = blank;
    }

    public AbstractPanel getPanel() {
        return panel;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }
}
