/*
 * Builds a rounded, amber-bordered panel that stacks four parts: a read-only HTML text pane, a
 * snapshot of a screen image, a second text pane and an optional button. The constructor draws the
 * image with a red outline around the click rectangle into an off-screen layered pane. It then
 * copies a 350x200 area around the rectangle's centre into a scroll view that also holds the full
 * rendered image. setText fills both panes and runs automaticResize, which grows each pane until
 * it shows its text without scroll bars. setText then sizes the panel to its widest part and the
 * sum of the heights.
 */
package Macro.Playing.Interaction.Paint.Frame;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.Interaction.Paint.Frame.Txt.InteractionPanelWithImageTxtCrUsr;
import Macro.Recording.CommentEditor.view.Resizable;

import SystemExt.ThreadInfo;

import PelteDor.GUITools.component.RoundedBorder;
import PelteDor.editor.components.view.ClickRectangle;

import zalvonor.panel.image.scrollimage.view.MainScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

public class InteractionPanelWithImage extends InteractionPanel {

   /**
    * Area in image pixel coordinates; the label sits at 0,0 in cropPanel, so the same values place
    * the outline over the image.
    */
   private Rectangle clickRectangle;
   /**
    * Holds the rendered full image with the outline drawn in, not the image passed to the
    * constructor; it stays null until the end of the constructor.
    */
   private BufferedImage image;
   /**
    * Off-screen layer stack with the image label at the default layer and the outline above it; it
    * is only ever painted into buffers.
    */
   private JLayeredPane cropPanel;
   /**
    * Lower limit for the panel width chosen in setText.
    */
   private final int MIN_WIDTH = 380;
   /**
    * Target size of the crop shown in the scroll view; the crop is built around the click centre
    * within the image bounds.
    */
   private final int IMAGE_WIDTH = 350;
   private final int IMAGE_HEIGHT = 200;
   
   private JButton jButton;
   private JTextPane jEditorPane;
   private JTextPane jEditorPane2;
   private JPanel jPanel;
   private JScrollPane jScrollPane;
   private JScrollPane jScrollPane2;

    /**
     * rectangle is both the super constructor argument and the first bounds; buttonVisible only
     * decides whether the button is shown.
     */
    public InteractionPanelWithImage(Rectangle rectangle, BufferedImage image, Rectangle clickRectangle, boolean buttonVisible) {
    	super(rectangle);
    	
    	setBounds(rectangle);
    	
    	this.clickRectangle = clickRectangle;
    	this.bUseDirection = false;

    	initComponents();
		// initComponents must run first because it creates the panes; a fully transparent colour
		// plus non-opaque viewport lets what lies behind the text show through.
		this.jScrollPane.setBackground(new Color(0,0,0,0));
		this.jScrollPane.setOpaque(false);
		this.jScrollPane.getViewport().setBackground(new Color(0,0,0,0));
		this.jScrollPane.getViewport().setOpaque(false);
		this.jScrollPane.setViewportBorder(null);
		this.jScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		this.jScrollPane2.setBackground(new Color(0,0,0,0));
		this.jScrollPane2.setOpaque(false);
		this.jScrollPane2.getViewport().setBackground(new Color(0,0,0,0));
		this.jScrollPane2.getViewport().setOpaque(false);
		this.jScrollPane2.setViewportBorder(null);
		this.jScrollPane2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		this.jButton.setFont(new java.awt.Font("Tahoma", 0, 15));
    	// Replaces the GroupLayout that initComponents gave jPanel, so the scroll view added later
    	// without constraints fills the panel's centre.
    	this.jPanel.setLayout(new BorderLayout());
    	
    	Color colour = new Color(255, 204, 0);
    	this.setBorder(new RoundedBorder(30, colour, 4));

    	this.setOpaque(false);

    	jEditorPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	jEditorPane.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
    	jEditorPane.setEditable(false);
    	jEditorPane2.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	jEditorPane2.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
    	jEditorPane2.setEditable(false);
    	// Replaces the placeholder label set in initComponents.
    	jButton.setText(InteractionPanelWithImageTxtCrUsr.getNextButnTxt());
    	
    	
        // The frame is never shown; adding cropPanel and calling pack makes the components
        // displayable so the paint calls below can render them.
        JFrame f = new JFrame();

		JLabel lblIcon;
		ImageIcon icon = new ImageIcon(image);
		lblIcon = new JLabel();
		lblIcon.setIcon(icon);
        lblIcon.setBounds(0, 0, icon.getIconWidth(), icon.getIconHeight());
        
        cropPanel = new JLayeredPane();
        cropPanel.add(lblIcon);

        ClickRectangle area = new ClickRectangle(clickRectangle);
        
        Resizable r = new Resizable(area, java.awt.Color.RED, false, true, 5, 3);
		// The outline box is 5 pixels larger on each side than clickRectangle, e.g. a 40x20
		// rectangle at 100,50 gives a 50x30 box at 95,45.
		r.setBounds(clickRectangle.x-5, clickRectangle.y-5, clickRectangle.width+10, clickRectangle.height+10);
        // Layer 1 keeps the outline above the label, which sits on the default layer 0.
        cropPanel.add(r, Integer.valueOf(1), 1);

        
        cropPanel.setSize(new Dimension(lblIcon.getWidth(),lblIcon.getHeight()));

        f.setSize(new Dimension(lblIcon.getWidth()+200,lblIcon.getHeight()+200));
        f.setPreferredSize(new Dimension(lblIcon.getWidth()+200,lblIcon.getHeight()+200));
        f.add(cropPanel);
        f.pack();

        Point clickPoint = RectangleServices.getCentroidOfRect(clickRectangle);
        
        // Centres a 350x200 area on the click centre, bounded by the label's bounds.
        Rectangle cropArea = RectangleServices.buildRectangleAroundPoint(clickPoint, lblIcon.getBounds(), IMAGE_WIDTH, IMAGE_HEIGHT, true);

        BufferedImage bi = new BufferedImage(cropArea.width, cropArea.height, BufferedImage.TYPE_INT_BGR);
        Graphics2D g2d = bi.createGraphics();
        try {
        	// Shifting by the crop origin puts cropPanel's pixel at cropArea.x,cropArea.y at 0,0
        	// of bi, so only the crop area lands in the buffer.
        	g2d.translate(-cropArea.x, -cropArea.y);
        	cropPanel.paint(g2d);
        } finally {
        	g2d.dispose();
        }
        
        // Second render of the whole layered pane at image size, so the stored image carries the
        // outline too.
        BufferedImage biFull = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_BGR);
        g2d = biFull.createGraphics();
        try {
        	g2d.translate(0, 0);
        	cropPanel.paint(g2d);
        } finally {
        	g2d.dispose();
        }
        f.dispose();
        this.image = biFull;
        MainScrollPane msp = new MainScrollPane(false, this.image, this.clickRectangle);
        this.jPanel.add(msp);
        // The scroll view is built with the full image and clickRectangle, then given the crop
        // through setImage.
        msp.setImage(bi);
        
        this.jButton.setVisible(buttonVisible);
    }

    /**
     * Creates the child components and their vertical order: first text pane, image panel, second
     * text pane, button, all stretched to one width between container gaps; jPanel's preferred
     * 350x208 sets the image area's size.
     */
    private void initComponents() {

        jScrollPane = new JScrollPane();
        jEditorPane = new JTextPane();
        jScrollPane2 = new JScrollPane();
        jEditorPane2 = new JTextPane();
        jButton = new JButton();
        jPanel = new JPanel();

        setBackground(new Color(255, 255, 51));

        jScrollPane.setViewportView(jEditorPane);
        jEditorPane.setContentType("text/html");
        jEditorPane.setBackground(new Color(0, 0, 0, 0));
        jEditorPane.setOpaque(false);

        jScrollPane2.setViewportView(jEditorPane2);
        jEditorPane2.setContentType("text/html");
        jEditorPane2.setBackground(new Color(0, 0, 0, 0));
        jEditorPane2.setOpaque(false);

        jButton.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jButton.setText("jButton1");
        jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonActionPerformed(evt);
            }
        });

        jPanel.setOpaque(false);
        jPanel.setPreferredSize(new Dimension(350, 208));

        GroupLayout jPanelLayout = new GroupLayout(jPanel);
        jPanel.setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
            jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 350, Short.MAX_VALUE)
        );
        jPanelLayout.setVerticalGroup(
            jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 208, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane)
                    .addComponent(jScrollPane2)
                    .addComponent(jButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Text pane heights follow their preferred size here; autoResize later sets their actual
        // sizes.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void jButtonActionPerformed(ActionEvent evt) {
    }
    
    @Override
    public void setFontSize(int size) {
		// Keeps family and style and changes only the size.
		jEditorPane.setFont(new Font(jEditorPane.getFont().getFamily(), jEditorPane.getFont().getStyle(), size));
		jEditorPane2.setFont(new Font(jEditorPane.getFont().getFamily(), jEditorPane2.getFont().getStyle(), size));
	}
    
    public void setText(String _jScrollPaneText, String _jScrolPaneText2, int fontSize) {

    	// Font size is applied before the text so the resize that follows measures with the new
    	// font.
    	setFontSize(fontSize);
    	jEditorPane.setText(_jScrollPaneText);
    	jEditorPane2.setText(_jScrolPaneText2);
    	
    	// When called off the event-dispatch thread the resize is only queued, so the widths read
    	// below are then those from before it.
    	automaticResize();
    	
    	// Width is the largest of MIN_WIDTH and the three parts, e.g. pane widths 300 and 420 with
    	// an image panel of 350 give 420; if all are under 380 the result is 380.
    	int width = MIN_WIDTH;
    	if (jScrollPane.getWidth() > width) {
    		width = jScrollPane.getWidth();
    	}
    	if (jScrollPane2.getWidth() > width) {
    		width = jScrollPane2.getWidth();
    	}
    	if (jPanel.getWidth() > width) {
    		width = jPanel.getWidth();
    	}
    	
    	// Keeps defaultBounds' position; height is the sum of the four parts plus 90 pixels for
    	// gaps and border.
    	this.setBounds(defaultBounds.x, defaultBounds.y, width, 
    		jScrollPane.getHeight() + jPanel.getHeight() + jScrollPane2.getHeight() + jButton.getHeight() + 90);
    }
    
    /**
     * This method automatically resizes the scroll panes so no scroll bars are visible
     * TODO: find an effective way of resizing the dialog without manually setting the size of it
     */
	@Override
    public void automaticResize() {

        
    	// Resizing reads scroll bar visibility right after validate, so it has to run on the
    	// event-dispatch thread; other threads queue it.
    	if (ThreadInfo.isThreadAwtEvtQueue()) {
            autoResize();
        } else {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    autoResize();
                }
            });
        } 

    }

    
	@Override
	protected void autoResize() {

		// check if scroll bars are visible on a scroll pane - if not, then set it to minimum
    	if(!jScrollPane.getVerticalScrollBar().isVisible() && 
    	   !jScrollPane.getHorizontalScrollBar().isVisible()) {
    		// Shrinking to 10x10 and validating makes the bars appear, so fitScrollPane grows the
    		// pane from small up to a snug fit instead of keeping an oversized pane.
    		jScrollPane.setSize(10, 10);
    		jScrollPane.validate();
    		fitScrollPane(jScrollPane);
    	} else {
    		fitScrollPane(jScrollPane);
    	}
    	
    	// check if scroll bars are visible for the second scroll pane - if not, then set it to minimum
    	if(!jScrollPane2.getVerticalScrollBar().isVisible() && 
			!jScrollPane2.getHorizontalScrollBar().isVisible()) {
			jScrollPane2.setSize(10, 10);
			jScrollPane2.validate();
			fitScrollPane(jScrollPane2);
    	} else {
    		fitScrollPane(jScrollPane2);
    	}
    	
    	// Lays out the panel again after both panes changed size.
    	revalidate();
	}
    
    // this method fits scroll panes properly to the text inside it
	private static void fitScrollPane(JScrollPane sp) {
		// Grows the pane until neither bar is visible. If the final height is at least 250, it
		// then trims the width toward the first width that reached the 300x250 mark and widens
		// again until the bars vanish.
		int w = sp.getWidth(), h = sp.getHeight();
		// -1 means no width has met the 300x250 mark yet; once set, it is the floor for the
		// trimming stage.
		int shoulderWidth = -1;
		
	    // Each validate after setSize updates the bars' visibility, which ends the loop once the
	    // text fits.
	    while(sp.getVerticalScrollBar().isVisible() || sp.getHorizontalScrollBar().isVisible()) {
	    				
		    if(sp.getHorizontalScrollBar().isVisible()) { // adjust for horizontal scroll bar
		    	w+=15;
		    }
		    
		    if(sp.getVerticalScrollBar().isVisible()) { // adjust for vertical scroll bar
		    	w+=5; // give a little 5px breathing room for the text not to touch the vertical scroll bar
		    	h+=5; // give a little 5px breathing room for the text not to touch the horiz. scroll bar
		    }

		    // Records w the first time the pane is at least 300 wide and 250 high.
		    if(w >= 300 && h >= 250 && shoulderWidth == -1) {
		    	shoulderWidth = w;
		    }

		    sp.setSize(w, h);
		    sp.validate();
	    }
	    
	    // Trim stage example: with shoulderWidth 300 and w 345, widths 335, 325, 315, 305 and 300
	    // are tried while no bar shows; if a bar appears at 315, the next loop widens to 325 and
	    // stops once both bars are gone.
	    if(w > shoulderWidth && h >= 250) { // if the pane got wider than the first usable width, then shrink the width
		    // first evaluate least optimal width
		    while(!sp.getHorizontalScrollBar().isVisible() && 
		    	  !sp.getVerticalScrollBar().isVisible() &&
		    	  w > shoulderWidth) {
		    	// no scroll bar yet, decrease the size and see if one comes back
		    	w = (w - 10 > shoulderWidth) ? w - 10 : shoulderWidth; // decrease the scroll width by 10
		    	sp.setSize(w, h);
			    sp.validate();
		    }

		    // second stage rebuild so that there is no scroll bar
		    while(sp.getVerticalScrollBar().isVisible() || sp.getHorizontalScrollBar().isVisible()) {
	    		// widen again by 10 until the scroll bars are gone
	    		w = w + 10;
		    	sp.setSize(w, h);
			    sp.validate();
		    }
	    }
	}
	   
}
