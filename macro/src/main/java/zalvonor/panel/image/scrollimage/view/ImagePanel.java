/*
 * Shows a BufferedImage as a zoomable icon on a layered pane, with a small floating toolbar (zoom
 * in, zoom out, original size) drawn on a higher layer. setImage records the original size and
 * resets zoom. zoomIn, zoomOut and ActionHandler change zoomAmount, set sizeChanged and call
 * resize, which rescales only while that flag is set and always repositions the toolbar. The panel
 * must sit inside a MainScrollPane, since resize and replaceToolBar walk up the parent chain to
 * reach the scroll pane. bInsideFrame selects the full-screen MainFrame view or the embedded view,
 * which changes the border, that parent depth and the original-size button's role.
 */
package zalvonor.panel.image.scrollimage.view;

import Macro.Recording.CommentEditor.view.ShadowBorder;

import zalvonor.panel.image.scrollimage.control.ActionHandler;
import zalvonor.panel.image.scrollimage.control.ImgPanelHandler;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ImagePanel extends JLayeredPane {

    /**
     * Width of the shadow border on each side. It is 10 inside a frame and forced to 0 otherwise,
     * and it offsets the label and pads the preferred size.
     */
    public int borderWidth;
    private BufferedImage viewImage;
    private JLayeredPane innerPanel;
    private JLabel imgLbl;
    private JPanel toolBarPanel;
    private TransparentButton zoomInBtn;
    private TransparentButton zoomOutBtn;
    private TransparentButton origSizeImgBtn;
    public ActionHandler handler;
    public Dimension imgDimension;
    public Dimension origImgDimension;
    /**
     * Dirty flag: while it is true, the next resize rebuilds the scaled icon, then clears the flag
     * and validates.
     */
    private boolean sizeChanged;
    /**
     * Zoom steps away from the original size. Each step adds zoomPixels to both width and height,
     * and negative values shrink the image.
     */
    private int zoomAmount;
    private int zoomPixels = 50;
    private boolean bInsideFrame;
    /**
     * Image given to the constructor. It is separate from viewImage and is only handed on when a
     * MainFrame is opened.
     */
    private BufferedImage image;
    private Rectangle clickRectangle;

    public ImagePanel(boolean bInsideFrame, BufferedImage dispImage, Rectangle clickRegion) {
        this.borderWidth = 10;
        this.bInsideFrame = bInsideFrame;
        this.image = dispImage;
        this.clickRectangle = clickRegion;
        this.handler = new ActionHandler();
        this.handler.setPanel(this);
        this.sizeChanged = true;
        this.zoomAmount = 0;
        this.innerPanel = new JLayeredPane();
        this.imgLbl = new JLabel();
        this.setOpaque(false);
        if (bInsideFrame) {
            innerPanel.setBorder(new ShadowBorder(Color.GRAY, Color.GRAY, borderWidth, 0));
        } else {
            this.borderWidth = 0;
        }

        this.innerPanel.add(this.imgLbl);

        // The listeners go on this panel itself, which is why ImgPanelHandler casts the event
        // source to JLayeredPane.
        ImgPanelHandler handler = new ImgPanelHandler();
        this.addMouseListener(handler);
        this.addMouseMotionListener(handler);
        handler.setPanel(this);

        this.toolBarPanel = new JPanel();
        this.toolBarPanel.setOpaque(false);
        this.toolBarPanel.setVisible(false);

        this.zoomInBtn = new TransparentButton();
        this.zoomOutBtn = new TransparentButton();
        this.origSizeImgBtn = new TransparentButton();
        initButton(this.zoomInBtn, "zoomin.png", "ZoomIn", this.handler, ResourceBundle.getBundle("zalvonor/panel/image/scrollimage/resources/MessagesBundle").getString("ZOOM IN"), "+");
        initButton(this.zoomOutBtn, "zoomout.png", "ZoomOut", this.handler, ResourceBundle.getBundle("zalvonor/panel/image/scrollimage/resources/MessagesBundle").getString("ZOOM OUT"), "-");
        initButton(this.origSizeImgBtn, "arrow_inout.png", "origImg", this.handler, ResourceBundle.getBundle("zalvonor/panel/image/scrollimage/resources/MessagesBundle").getString("ORIGINAL SIZE IMAGE"), ResourceBundle.getBundle("cps/panel/image/scrollimage/resources/MessagesBundle").getString("ORIGINAL SIZE IMAGE"));
        // In the embedded view this button opens a full-screen frame, so it starts enabled. Inside
        // a frame it resets zoom, so it stays disabled until zoom leaves 0.
        this.origSizeImgBtn.setEnabled(!this.bInsideFrame);


        JLabel s1 = new JLabel(" | ");
        s1.setForeground(Color.gray);
        JLabel s2 = new JLabel(" | ");
        s2.setForeground(Color.gray);

        this.toolBarPanel.add(this.zoomInBtn);
        this.toolBarPanel.add(s1);
        this.toolBarPanel.add(this.zoomOutBtn);
        this.toolBarPanel.add(s2);
        this.toolBarPanel.add(this.origSizeImgBtn);

        // The image sits on layer 1 and the toolbar on layer 2, so the toolbar paints above the
        // image.
        this.add(this.innerPanel, Integer.valueOf(1), 1);
        this.toolBarPanel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
        this.add(this.toolBarPanel, Integer.valueOf(2), 1);

        this.addComponentListener(
                new ComponentAdapter() {
                    @Override
                    public void componentResized(ComponentEvent ce) {
                        // Resizing the panel re-lays it out and moves the toolbar. The icon is
                        // rebuilt only if a zoom or image change is pending.
                        resize();
                        if (sizeChanged) {
                            setModeChanged(false);
                        }
                    }
                });
    }

    /**
     * Sets up a toolbar button. The icon is looked up under "images/"; if it
     * cannot be found, the alt text is shown instead.
     */
    private static void initButton(JButton b, String iconFilename, String actionCommand, ActionHandler handler, String toolTipText, String altText) {
        String imgLocation = "images/" + iconFilename;
        URL imageURL = ImagePanel.class.getResource(imgLocation);

        b.setActionCommand(actionCommand);
        b.setToolTipText(toolTipText);
        b.addActionListener(handler);

        // getResource returns null for a missing resource, which selects the text fallback.
        if (!iconFilename.equals("") && imageURL != null) { //image found
            b.setIcon(new ImageIcon(imageURL, altText));
        } else {                     //no image found
            b.setText(altText);
        }
    }

    public void resize() {
        if (sizeChanged) {
            if (this.viewImage != null) {
                BufferedImage scaledimg = this.viewImage;
                // At zoom 0 the original image is shown unscaled, and the button states come from
                // enableOrigSizeImg instead.
                if (this.zoomAmount != 0) {
                    // Zoom out stays enabled while one more step would leave both sides at least
                    // 25 px. For example, 800x600 at zoomAmount -11 checks 800-600=200 and
                    // 600-600=0, so the button is disabled.
                    if (this.origImgDimension.width + ((this.zoomAmount - 1) * this.zoomPixels) >= 25
                            && this.origImgDimension.height + ((this.zoomAmount - 1) * this.zoomPixels) >= 25) {
                        this.zoomOutBtn.setEnabled(true);
                    } else {
                        this.zoomOutBtn.setEnabled(false);
                    }
                    // Zoom in stays enabled while one more step keeps the width within 2250 and
                    // the height within 3025.
                    if (this.origImgDimension.width + ((this.zoomAmount + 1) * this.zoomPixels) <= 2250
                            && this.origImgDimension.height + ((this.zoomAmount + 1) * this.zoomPixels) <= 3025) {
                        this.zoomInBtn.setEnabled(true);
                    } else {
                        this.zoomInBtn.setEnabled(false);
                    }
                    try {

                        BufferedImage src = this.viewImage;
                        // This is the target box; one side is then shortened to keep the source's
                        // aspect ratio. For example, 800x600 at zoomAmount 2 gives 900x700. wRatio
                        // 1.286 is less than sRatio 1.333, so the height becomes
                        // (int)(900/1.333)=675 and the image is drawn at 900x675.
                        int newSizeX = this.origImgDimension.width + this.zoomAmount * this.zoomPixels;
                        int newSizeY = this.origImgDimension.height + this.zoomAmount * this.zoomPixels;

                        // Calculate ratios
                        double wRatio = (double) newSizeX / newSizeY;
                        double sRatio = (double) src.getWidth(null) / src.getHeight(null);

                        // Calcolo per mantenere le proporzioni dell'immagine
                        if (wRatio < sRatio) {
                            newSizeY = (int) (newSizeX / sRatio);
                        } else {
                            newSizeX = (int) (newSizeY * sRatio);
                        }

                        BufferedImage scaled = new BufferedImage(newSizeX, newSizeY, BufferedImage.TYPE_INT_RGB);
                        Graphics2D g = scaled.createGraphics();

                        // Interpolazione che fa in modo che la foto non risulti sgranata
                        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                        g.drawImage(src, 0, 0, newSizeX, newSizeY, null);
                        scaledimg = scaled;

                    } catch (Exception ex) {
                        // If scaling throws, scaledimg is still the unscaled viewImage, so the
                        // original size is shown.
                        Logger.getLogger(ImagePanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                ImageIcon icon = new ImageIcon(scaledimg);
                this.imgLbl.setIcon(icon);
                // imgDimension tracks the displayed size, not the original size.
                this.imgDimension = new Dimension(icon.getIconWidth(), icon.getIconHeight());
            }

        }
        if (this.imgLbl.getIcon() != null) {
            // Leaves room for the border on both sides plus one pixel: a 900x675 icon with border
            // 10 gives 921x696. The preferred size tells the scroll pane how far it can scroll.
            Dimension size = new Dimension(this.imgLbl.getIcon().getIconWidth() + borderWidth * 2 + 1, this.imgLbl.getIcon().getIconHeight() + borderWidth * 2 + 1);
            this.innerPanel.setBounds(0, 0, size.width, size.height);
            this.setPreferredSize(size);
        }
        // validate runs only after a rebuild, so calls that only reposition skip the layout pass.
        if (sizeChanged) {
            sizeChanged = false;
            this.validate();
        }
        this.replaceToolBar();
        this.repaint();
    }

    /**
     * Reports sizeChanged under another name. Callers set it true through setModeChanged to force
     * the next resize to rebuild.
     */
    public boolean isModeChanged() {
        return this.sizeChanged;
    }

    public void setModeChanged(boolean sizeChanged) {
        this.sizeChanged = sizeChanged;
    }

    public void zoomIn() {
        this.zoomAmount++;
        this.enableOrigSizeImg();
        this.setModeChanged(true);
        this.resize();
    }

    public void zoomOut() {
        this.zoomAmount--;
        this.enableOrigSizeImg();
        this.setModeChanged(true);
        this.resize();
    }

    public void setZoomAmount(int zoomAmount) {
        this.zoomAmount = zoomAmount;
    }

    /**
     * Only updates buttons. At zoom 0 both zoom buttons are re-enabled and, inside a frame, the
     * original-size button is disabled because there is nothing to reset. Outside a frame this
     * method never touches that button.
     */
    public void enableOrigSizeImg() {
        if (this.zoomAmount == 0) {
            if (bInsideFrame) {
                this.origSizeImgBtn.setEnabled(false);
            }
            this.zoomInBtn.setEnabled(true);
            this.zoomOutBtn.setEnabled(true);
        } else {
            if (bInsideFrame) {
                this.origSizeImgBtn.setEnabled(true);
            }
        }
    }

    public void replaceToolBar() {
        // In the embedded view the grandparent is the scroll pane. Inside a frame it is the
        // viewport, and the extra step below reaches the scroll pane.
        int boderComponent = this.getParent().getParent().getSize().width;
        int toolbarYLocation = this.getParent().getParent().getSize().height;
        Container container = this.getParent().getParent();
        if (isbInsideFrame()) {
            container = container.getParent();
        }

        // Adding the scroll values turns the visible corner into panel coordinates. The 100x30
        // toolbar therefore stays 20 px from the right and bottom edges of that container's area
        // while scrolling.
        this.toolBarPanel.setBounds(boderComponent - 120 + ((JScrollPane) container).getHorizontalScrollBar().getValue(), toolbarYLocation - 50 + ((JScrollPane) container).getVerticalScrollBar().getValue(), 100, 30);
        // The toolbar stays hidden until an image is shown. The label is offset past the border
        // plus the extra pixel reserved in resize.
        if (this.imgLbl.getIcon() != null) {
            this.toolBarPanel.setVisible(true);
            this.imgLbl.setBounds(this.borderWidth + 1, this.borderWidth + 1, this.imgLbl.getIcon().getIconWidth(), this.imgLbl.getIcon().getIconHeight());
        }
        this.repaint();
    }

    /**
     * viewImage must be non-null, since its size is read at once. Zoom 0 with sizeChanged set
     * makes resize draw the image at its natural size.
     */
    public void setImage(BufferedImage viewImage) {

        this.viewImage = viewImage;
        this.setVisible(true);

        this.origImgDimension = new Dimension(this.viewImage.getWidth(), this.viewImage.getHeight());

        this.zoomAmount = 0;
        this.enableOrigSizeImg();
        sizeChanged = true;

        resize();

    }

    public boolean isbInsideFrame() {
        return bInsideFrame;
    }

    /**
     * Returns the constructor image, not the one passed to setImage.
     */
    public BufferedImage getImage() {
        return image;
    }

    public Rectangle getClickRectangle() {
        return clickRectangle;
    }
}
