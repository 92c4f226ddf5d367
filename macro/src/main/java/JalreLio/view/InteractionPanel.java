/*
 * Shows HTML text in a rounded, bordered Swing panel, sizes the panel to fit that text and places
 * it beside a target component, with a small corner triangle pointing back at the target. The
 * constructors build a transparent scroll pane and text pane. `setText` and `setFontSize` then
 * call `automaticResize`, which collapses the panel and hands off to `fitToContents`.
 * `fitToContents` grows the panel until no scroll bar shows and then calls `reposnToComponent` to
 * move it next to `componentInteraction`. When the parent implements `Resizable`, the parent is
 * resized instead of this panel. `paintComponent` draws the optional background image and the
 * triangle in the colour chosen by `bCommentText`.
 */
package JalreLio.view;

import Macro.Recording.CommentEditor.control.TextHandler;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.component.RoundedBorder;
import PelteDor.Math.Geometric.Directions;

import JalreLio.control.MouseHandlerToMoveInteractionPanel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class InteractionPanel extends JPanel{
    /**
     * Picks the corner where `paintComponent` draws the triangle; when `bForceDirection` is set,
     * it also picks the side `reposnToComponent` places the panel on.
     */
    protected Directions direction = Directions.DEFAULT;
    /**
     * The pointer triangle is painted only while this is true.
     */
    protected boolean bUseDirection = false;
    /**
     * When true, `reposnToComponent` uses `direction` as given instead of trying each side in
     * turn.
     */
    protected boolean bForceDirection = false;
    /**
     * Its bounds (or its image label's bounds for a `MainPanel`) are the area the panel must fit
     * inside; while null, `reposnToComponent` skips placement and only scrolls.
     */
    protected JComponent componentParent = null;
    /**
     * Target the panel points at; `fitToContents` moves the panel next to it after every resize.
     */
    protected JComponent componentInteraction = null;
    /**
     * True gives the blue border and lilac background; false gives the orange border and yellow
     * background.
     */
    protected boolean bCommentText = false;
    private Rectangle defaultBounds = null;
    /**
     * Kept so `setMouseHandler` can detach the previous handler before attaching a new one.
     */
    private MouseHandlerToMoveInteractionPanel mouseHandler = null;
    private Point position;

    /**
     * Builds a comment-styled panel with no triangle, no target and no bounds; the text pane font
     * is fixed to Tahoma at `fntSize`.
     */
    public InteractionPanel(String text, int fntSize){
        bUseDirection = false;
        // Must be set before `buildLayout`, which reads it to choose the background colour.
        bCommentText = true;
        buildLayout();
        Color clr = new Color(0,0,255);
        this.setBorder(new RoundedBorder(30, clr, 4));
        this.setOpaque(false);
        jEditorPane.setText(text);
        jEditorPane.setFont(new Font("Tahoma", 0, fntSize));
        this.setFontSize(fntSize);
    }

    /**
     * Only stores the bounds: no scroll pane or text pane is created, so a subclass using this
     * must build its own components before calling `setFontSize`, `setText` or `getText`.
     */
    public InteractionPanel(Rectangle bnds){
        this.defaultBounds = bnds;
    }
 /**
  * `bCommentText` is set before `buildLayout` so the background colour matches; bounds are applied
  * before `setFontSize` so any resize starts from them.
  */
 public InteractionPanel(boolean bUseDirection,int fntSize, Rectangle bnds,JComponent componentParent,JComponent componentInteraction, boolean isComntTxt){
        this.bUseDirection = bUseDirection;
        this.componentParent = componentParent;
        this.componentInteraction = componentInteraction;
        bCommentText = isComntTxt;
        buildLayout();
        this.setBounds(bnds);
        // The border colour is the same one `paintComponent` uses for the triangle.
        if (isComntTxt) {
            Color clr;
            clr = new Color(0,0,255);
            this.setBorder(new RoundedBorder(30, clr, 4));
        } else {
            Color clr ;
            clr = new Color(255,204,0);
            this.setBorder(new RoundedBorder(30, clr, 4));
        }
        // Non-opaque so the area outside the rounded corners shows what is behind;
        // `paintComponent` fills only the rounded interior.
        this.setOpaque(false);
        this.setFontSize(fntSize);
    }

    /**
     * Keeps the current family and style and changes only the size. The size is also written into
     * every paragraph of the styled document, so the HTML text changes size and not only the
     * component font.
     */
    public void setFontSize(int fntSiz){
        Font f = new Font(getjEditorPane().getFont().getFamily(), getjEditorPane().getFont().getStyle(), fntSiz);
        setFont(f);
        StyledDocument doc = getjEditorPane().getStyledDocument();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setFontSize(attrs, fntSiz);
        // The range 0 to length covers the whole text, and an empty document simply has length 0;
        // `false` merges the size into the existing attributes instead of replacing them.
        doc.setParagraphAttributes(0, doc.getLength(), attrs, false);
        getjEditorPane().setDocument(doc);
        getjEditorPane().setFont(f);
        // `CommentArea` panels are never auto-sized here; `fitToContents` needs a parent to
        // validate, so resizing starts only once a parent exists.
        if(!(this instanceof CommentArea)){
            if(this.getParent()!=null)
                automaticResize();
        }
    }

    public JTextPane getjEditorPane() {
        return jEditorPane;
    }
    /**
     * Delegates the full setup, then forces placement: `reposnToComponent` will use `direcStep`
     * unchanged.
     */
    public InteractionPanel(boolean bUseDirection,int fontSiz,Rectangle bounds,JComponent componentParent,JComponent componentInteraction,Directions direcStep,boolean isComntTxt){
        this(bUseDirection,fontSiz, bounds, componentParent, componentInteraction, isComntTxt);
        bForceDirection = true;
        this.direction = direcStep;
    }

    /**
     * Disables the pane, sets the text and resizes; unlike `setText` it does not reapply the font
     * size to the new paragraphs.
     */
    public void setResizeTxt(String text, String HTMLCapture){
        jEditorPane.setEnabled(false);
        jEditorPane.setText(text);
        automaticResize();
    }
    /**
     * Setting HTML text replaces the paragraphs, so the font size is written back from the text
     * pane's font before resizing.
     */
    public void setText(String text){
        jEditorPane.setText(text);
        StyledDocument doc = getjEditorPane().getStyledDocument();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setFontSize(attrs, getjEditorPane().getFont().getSize());
        doc.setParagraphAttributes(0, doc.getLength(), attrs, false);
        getjEditorPane().setDocument(doc);
        getjEditorPane().revalidate();
        getjEditorPane().repaint();
        automaticResize();
    }
    /**
     * Validates first so scroll-bar visibility reflects the current text. If nothing scrolls, it
     * collapses to 200x10 (or collapses the `Resizable` parent) so that scroll bars appear.
     * `fitToContents` can then grow back to the smallest size that fits. If scroll bars already
     * show, it grows from the current size.
     */
    public void automaticResize(){
        if(!(this instanceof CommentArea)){
            jScrollPane.validate();
            if(this.getParent()!=null)
                this.getParent().validate();
            this.setVisible(true);
            revalidate();
            if (!(jScrollPane.getVerticalScrollBar().isVisible() || jScrollPane.getHorizontalScrollBar().isVisible())) {
                if(this.getParent() instanceof Resizable){
                    this.getParent().setBounds(this.getParent().getX(),this.getParent().getY(),200,10);
                }else{
                    this.setBounds(this.getX(), this.getY(), 200, 10);
                }
                jScrollPane.revalidate();
                if(this.getParent()!=null)
                    this.getParent().validate();
                fitToContents();
            } else {
                fitToContents();
            }
        }
    }
    /**
     * Works in three phases. Phase one grows until nothing scrolls: each pass adds 15 to the width
     * for a horizontal bar, and 5 to both width and height for a vertical bar. Phase two trims the
     * width in 10 px steps, down to `minWidth`. Phase three adds width back 10 px at a time until
     * nothing scrolls. Each phase stops early if a `JLayeredPane` parent would be overrun.
     */
    private void fitToContents(){
        int width = this.getWidth();
        int height = this.getHeight();
        int minWidth = -1;
        // grow until no scroll bar is shown or the panel leaves its layered parent
        while (jScrollPane.getVerticalScrollBar().isVisible() || jScrollPane.getHorizontalScrollBar().isVisible()) {
            if(this.getParent()==null || (this.getParent() instanceof JLayeredPane) && (this.getBounds().x+this.getBounds().width > this.getParent().getBounds().x + this.getParent().getBounds().width ||
                    this.getBounds().y+this.getBounds().height > this.getParent().getBounds().y+this.getParent().getBounds().height))
                break;
            // With a `Resizable` parent the parent is the thing being sized, so each pass restarts
            // from the parent's current size.
            if(this.getParent() instanceof Resizable){
                width = this.getParent().getWidth();
                height = this.getParent().getHeight();
            }
            if (jScrollPane.getHorizontalScrollBar().isVisible()) {
                width += 15;
            }
            if (jScrollPane.getVerticalScrollBar().isVisible()) {
                width += 5;
                height += 5;
            }
            // Records the width at the first pass where the panel is at least 300 wide and 250
            // tall. Example: from 200x10 with only a vertical bar, after 48 passes the size is
            // 440x250, so `minWidth` becomes 440; it stays -1 if that size is never reached.
            if(width>=300&&height>=250&&minWidth==-1){
                minWidth = width;
            }
            if(this.getParent() instanceof Resizable){
                this.getParent().setBounds(this.getParent().getX(),this.getParent().getY(),width ,height );
            }else{
                this.setBounds(this.getX(), this.getY(), width , height  );
            }
            revalidate();
            jScrollPane.revalidate();
            // Validation must run before the loop test re-reads the scroll bars, otherwise they
            // still reflect the old size.
            this.getParent().validate();
        }
        // Runs only for panels at least 250 tall. When `minWidth` is still -1 the width test
        // always passes, and the shrink loop then stops only when a bar appears.
        if(width>minWidth
                &&height>=250){
            // shrink the width back while the content still fits
            while(!jScrollPane.getHorizontalScrollBar().isVisible()&&!jScrollPane.getVerticalScrollBar().isVisible()){
                if(this.getParent()==null || width<=minWidth
                        ||((this.getParent() instanceof JLayeredPane) && (this.getBounds().x+this.getBounds().width > this.getParent().getBounds().x + this.getParent().getBounds().width ||
                    this.getBounds().y+this.getBounds().height > this.getParent().getBounds().y+this.getParent().getBounds().height)))
                    break;
                // Clamps the step so the width never drops below `minWidth`; e.g. 455 with
                // `minWidth` 440 becomes 445, then 440, then the loop breaks.
                width = width - 10 > minWidth ? width - 10 : minWidth;
                if(this.getParent() instanceof Resizable){
                    this.getParent().setBounds(this.getParent().getX(),this.getParent().getY(),width ,height );
                }else{
                    this.setBounds(this.getX(), this.getY(), width , height  );
                }
                jScrollPane.revalidate();
                this.getParent().validate();
            }
            // Undoes any over-trim from the shrink loop by widening in 10 px steps until nothing
            // scrolls.
            while(jScrollPane.getVerticalScrollBar().isVisible()||jScrollPane.getHorizontalScrollBar().isVisible()){
                if(this.getParent()==null || (this.getParent() instanceof JLayeredPane) && (this.getBounds().x+this.getBounds().width > this.getParent().getBounds().x + this.getParent().getBounds().width ||
                    this.getBounds().y+this.getBounds().height > this.getParent().getBounds().y+this.getParent().getBounds().height))
                    break;
                width = width + 10;
                if(this.getParent() instanceof Resizable){
                    this.getParent().setBounds(this.getParent().getX(),this.getParent().getY(),width ,height );
                }else{
                    this.setBounds(this.getX(), this.getY(), width , height  );
                }
                jScrollPane.revalidate();
                this.getParent().validate();
            }
        }
        // Resizing changed the panel size, so it is placed again relative to its target.
        if(componentInteraction!=null)
            reposnToComponent(componentInteraction);
    }

    /**
     * With a background icon: fills a white rounded area inset 4 px for the border, then draws the
     * icon scaled to that area. The icon is blended at the transparency percentage divided by 100,
     * so 40 gives 0.4 alpha. Without an icon, the background colour is filled as a rounded
     * rectangle. The triangle is drawn last so it sits on top.
     */
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        int w = this.getWidth();
        int h = this.getHeight();
        if(WelteNiaMainApp.getMainController().getBackgroundIcon()!=null){
        
        g2d.setColor(Color.white);
        g2d.fillRoundRect(4, 4, w-8, h-8, 30, 30);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ((float)WelteNiaMainApp.getMainController().getBackgroundTransparency())/100f));
        try{
                BufferedImage image = WelteNiaMainApp.getMainController().getBackgroundIcon();
                int height = h - 8;
                int width = w - 8;
                
                //Create a buffered image to hold the scaled background  
                BufferedImage aImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);  
   
                //Create a graphics which can be used to draw into the buffered image  
                Graphics2D g2D = aImage.createGraphics();  
                g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g2D.drawImage(image, 0, 0, width, height, null);  
  
                //Draw the buffered image into the panel  
                g2d.drawImage(aImage, 4, 4, null);  
            } catch (Exception ex) {
                Logger.getLogger(Macro.Playing.Interaction.Paint.Frame.InteractionPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Restores full opacity so the background fill and triangle drawn next are not faded.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
        }
        // The panel is not opaque, so this draws no background; the rounded fill below supplies
        // it.
        super.paintComponent(g2d);
        g2d.setColor(this.getBackground());
        if(WelteNiaMainApp.getMainController().getBackgroundIcon()==null)
            g2d.fillRoundRect(1, 1, w-1 , h-1 , 30, 30);
        Color clr = null;
        if(!bCommentText){
                clr = new Color(255,204,0);
        }else{
        clr = Color.BLUE;
        }
            
        g2d.setColor(clr);
        // Draws a right triangle with 12 px legs in one corner. `TOP_RIGHT` and `RIGHT` use the
        // top right, `BOTTOM_RIGHT` the bottom right, and `BOTTOM_LEFT` and `BOTTOM` the bottom
        // left. Every other direction, including `TOP_LEFT`, `LEFT`, `TOP` and `DEFAULT`, uses the
        // top left. For `TOP_LEFT`, `reposnToComponent` places the panel below and right of the
        // target, so that corner faces it.
        if(bUseDirection){
            if(direction==Directions.TOP_RIGHT){
                int[] xPoints = new int[]{w+0 - 12, w+0, w+0};
                int[] yPoints = new int[]{0, 0, 12};
                g2d.fillPolygon(xPoints,yPoints,3);
            }else if(direction==Directions.BOTTOM_RIGHT){
                int[] xPoints = new int[]{w+0 , w+0 ,w+0 - 12};
                int[] yPoints = new int[]{h+0 - 12, h+0, h+0};
                g2d.fillPolygon(xPoints,yPoints,3);
            }else if(direction==Directions.BOTTOM_LEFT){
                int[] xPoints = new int[]{0 ,0,0 + 12};
                int[] yPoints = new int[]{h+0 - 12, h+0, h+0};
                g2d.fillPolygon(xPoints,yPoints,3);
            }else if(direction == Directions.RIGHT){
                int[] xPoints = new int[]{w+0 - 12, w+0, w+0};
                int[] yPoints = new int[]{0, 0, 12};
                g2d.fillPolygon(xPoints,yPoints,3);
            }else if(direction!=Directions.BOTTOM){
                int[] xPoints = new int[]{0, 12, 0};
                int[] yPoints = new int[]{0, 0, 12};
                g2d.fillPolygon(xPoints,yPoints,3);
            }else{
                int[] xPoints = new int[]{0 ,0,0 + 12};
                int[] yPoints = new int[]{h+0 - 12, h+0, h+0};
                g2d.fillPolygon(xPoints,yPoints,3);
            }
        }
    }

    /**
     * Places the panel relative to the bounds of `inpComponent`, keeping it inside
     * `componentParent` when possible. Afterwards it scrolls the target's parent so a 150x150 area
     * at the target's top left is visible. The target's parent must be a `JComponent`, or the cast
     * fails.
     */
    public void reposnToComponent(JComponent inpComponent){
        Rectangle rect = inpComponent.getBounds();
        Rectangle rect2 = new Rectangle(rect.x,rect.y,150,150);
        Rectangle jntBounds = rect;
        int componentAdded = 0;
        // `jntBounds` starts as the target's bounds, so placement depends only on
        // `componentParent` being set.
        if(this.componentParent !=null &&(this.componentInteraction!=null||jntBounds!=null)){
            Rectangle paretnBnds;
            if(jntBounds == null)
                    jntBounds = this.componentInteraction.getBounds();
            // For a `MainPanel` the limit is the image label, not the whole panel.
            if(this.componentParent instanceof MainPanel)
                paretnBnds = ((MainPanel)this.componentParent).getImgLbl().getBounds();
            else
                paretnBnds = this.componentParent.getBounds();
            int x, y;
            if(!this.bForceDirection){
                // try each side in turn until the panel fits inside the parent
                this.setDirection(Directions.TOP_LEFT);
                x = jntBounds.x+jntBounds.width+1;
                y = jntBounds.y+jntBounds.height+1;
                Rectangle thisRect = new Rectangle (x,y, this.getWidth(), this.getHeight());
                // Example: target (100,100,50,20), panel 200x80, limit (0,0,320,400). Below-right
                // is (151,121), which ends at x=351 and does not fit. Above-right (151,19),
                // above-left (-101,19), below-left (-101,121) and right (151,110) also fail. Above
                // at (125,19) spans 125–325 and fails too, as do the last two sides, so
                // `direction` ends as `TOP`.
                if(!paretnBnds.contains(thisRect)){
                    this.setDirection(Directions.BOTTOM_LEFT);
                    y = jntBounds.y - this.getHeight()-1;
                    componentAdded = 1;
                    thisRect.y = y;
                }
                if(!paretnBnds.contains(thisRect)){
                    this.setDirection(Directions.BOTTOM_RIGHT);
                    x = jntBounds.x - this.getWidth()-1;
                    componentAdded = 1;
                    thisRect.x = x;
                }
                if(!paretnBnds.contains(thisRect)){
                    this.setDirection(Directions.TOP_RIGHT);
                    y = jntBounds.y+jntBounds.height+1;
                    componentAdded = 1;
                    thisRect.y = y;
                }
                if(!paretnBnds.contains(thisRect)){
                    this.setDirection(Directions.LEFT);
                    y = jntBounds.y + jntBounds.height/2 ;
                    x = jntBounds.x+jntBounds.width+1;
                    componentAdded = 1;
                    thisRect.y = y;
                    thisRect.x = x;
                }
                if(!paretnBnds.contains(thisRect)){
                    this.setDirection(Directions.BOTTOM);
                    y = jntBounds.y - this.getHeight()-1;
                    x = jntBounds.x + jntBounds.width/2 ;
                    componentAdded = 1;
                    thisRect.y = y;
                    thisRect.x = x;
                }
                if(!paretnBnds.contains(thisRect)){
                    this.setDirection(Directions.RIGHT);
                    y = jntBounds.y + jntBounds.height/2 ;
                    x = jntBounds.x - this.getWidth()-1;
                    componentAdded = 1;
                    thisRect.y = y;
                    thisRect.x = x;
                }
                if(!paretnBnds.contains(thisRect)){
                    this.setDirection(Directions.TOP);
                    y = jntBounds.y+jntBounds.height+1;
                    x = jntBounds.x + jntBounds.width / 2;
                    componentAdded = 1;
                    thisRect.y = y;
                    thisRect.x = x;
                }
            }else{
                // Forced placement uses the same offsets as the search; any other value, such as
                // `TOP_RIGHT` or `DEFAULT`, places the panel below-left of the target.
                if(this.direction==Directions.TOP_LEFT){
                    x = jntBounds.x+jntBounds.width+1;
                    y = jntBounds.y+jntBounds.height+1;
                }else if(this.direction==Directions.BOTTOM_LEFT){
                    x = jntBounds.x+jntBounds.width+1;
                    y = jntBounds.y - this.getHeight()-1;
                }else if(this.direction==Directions.BOTTOM_RIGHT){
                    x = jntBounds.x - this.getWidth()-1;
                    y = jntBounds.y - this.getHeight()-1;
                }else if(this.direction == Directions.LEFT){
                    x = jntBounds.x+jntBounds.width+1;
                    y = jntBounds.y + jntBounds.height/2 ;
                }else if(this.direction ==Directions.BOTTOM){
                    x = jntBounds.x + jntBounds.width/2 ;
                    y = jntBounds.y - this.getHeight()-1;
                }else if(this.direction==Directions.RIGHT){
                    x = jntBounds.x - this.getWidth()-1;
                    y = jntBounds.y + jntBounds.height/2 ;
                }else if(this.direction==Directions.TOP){
                    y = jntBounds.y+jntBounds.height+1;
                    x = jntBounds.x + jntBounds.width / 2;
                }else{
                    x = jntBounds.x - this.getWidth()-1;
                    y = jntBounds.y+jntBounds.height+1;
                }
            }
            // `x` and `y` are assigned on every branch above, so the panel always moves when
            // placement runs.
            this.setLocation(new Point(x, y));
            if(componentAdded ==0)
                componentAdded =0;
        }
        ((JComponent)inpComponent.getParent()).scrollRectToVisible(rect2);
    }

    /**
     * The scroll pane, viewport and text pane are fully transparent, so the rounded fill and
     * background image painted by the panel show behind the text. Content is non-editable HTML.
     * The group layout fills the panel with the scroll pane inside container gaps, preferring
     * 381x277 and growing without limit.
     */
    private void buildLayout() {
        jScrollPane = new JScrollPane();
        jEditorPane = new JTextPane();
        jEditorPane.setEditable(false);
        jEditorPane.setContentType("text/html");
        jScrollPane.setBackground(new Color(0, 0, 0, 0));
        jScrollPane.setOpaque(false);
        jScrollPane.getViewport().setBackground(new Color(0, 0, 0, 0));
        jScrollPane.getViewport().setOpaque(false);
        jScrollPane.setViewportBorder(null);
        jScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jEditorPane.setBackground(new Color(0, 0, 0, 0));
        jEditorPane.setOpaque(false);
        // Relies on `bCommentText` having been set before this call.
        Color clr = null;
        if (!bCommentText) {
            clr = new Color(255, 255, 51);
        } else {
            clr = new Color(185, 185, 255);
        }
        this.setBackground(clr);
        jScrollPane.setBorder(null);
        jScrollPane.setName("jScrollPane1");
        jEditorPane.setBorder(null);
        jEditorPane.setName("jTextArea1");
        // One handler serves as both key and focus listener on the text pane.
        TextHandler textHandler = new TextHandler();
        jEditorPane.addKeyListener(textHandler);
        jEditorPane.addFocusListener(textHandler);
        jScrollPane.setViewportView(jEditorPane);
        this.jEditorPane.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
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
     * @param direction the direction to set
     */
    public void setDirection(Directions direction) {
        // Only stores the value; the triangle changes on the next repaint, which this does not
        // request.
        this.direction = direction;
    }

    /**
     * @param jEditorPane the jEditorPane to set
     */
    public void setjEditorPane(JTextPane jEditorPane) {
        // Replaces only the reference: the new pane is not put into the scroll pane, so callers
        // must set it as the viewport view themselves.
        this.jEditorPane = jEditorPane;
    }

    /**
     * With the HTML content type this returns the document's HTML markup, not plain text.
     */
    public String getText() {
        return jEditorPane.getText();
    }

    /**
     * Removes the previous handler from both the scroll pane and the text pane, so at most one
     * handler is attached. Passing null just detaches, because AWT ignores a null listener.
     */
    public void setMouseHandler(MouseHandlerToMoveInteractionPanel mouseHandler) {
        if(this.mouseHandler !=null){
            this.jScrollPane.removeMouseListener(this.mouseHandler);
            this.jScrollPane.removeMouseMotionListener(this.mouseHandler);
            this.jEditorPane.removeMouseListener(this.mouseHandler);
            this.jEditorPane.removeMouseMotionListener(this.mouseHandler);
            this.mouseHandler = null;
        }
        this.mouseHandler = mouseHandler;
        jScrollPane.addMouseListener(mouseHandler);
        jScrollPane.addMouseMotionListener(mouseHandler);
        jEditorPane.addMouseListener(mouseHandler);
        jEditorPane.addMouseMotionListener(mouseHandler);
    }

    /**
     * @return the position
     */
    public Point getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(Point position) {
        this.position = position;
    }

    /**
     * @param bForceDirection the bForceDirection to set
     */
    public void setbForceDirection(boolean bForceDirection) {
        this.bForceDirection = bForceDirection;
    }
    /**
     * Created by `buildLayout` or set through `setjEditorPane`; null after the bounds-only
     * constructor until a subclass sets it.
     */
    private javax.swing.JTextPane jEditorPane;
    /**
     * Protected so subclasses can create their own scroll pane with a different layout.
     */
    protected javax.swing.JScrollPane jScrollPane;


}
