/*
 * Shows one screenshot inside a layered pane with zoom buttons, hiding boxes and an optional click
 * rectangle drawn over it. setImage stores the picture and clears the overlays, and addHidingBox
 * and addClickRectangle place overlays while recording their positions in original-image pixels.
 * resize rescales the picture and re-lays every overlay from those absolute values into displayed
 * pixels. The static imgDimension and origImgDimension hold the displayed and original sizes used
 * for converting in both directions. The panel must sit three parents below a JScrollPane, which
 * resize and replaceToolBar cast to.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.view;

import Macro.Recording.CommentEditor.view.ImageViewer.control.ImageViewerActionHandler;
import Macro.Recording.CommentEditor.view.ImageViewer.control.ImageViewerImgPanelHandler;
import Macro.Recording.CommentEditor.view.ImageViewer.control.ImageViewerMouseHandler;
import Macro.Recording.CommentEditor.view.ImageViewer.view.Txt.ImagePanelZoomTxtCrUsr;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Resizable;
import Macro.Recording.CommentEditor.view.ShadowBorder;

import PelteDor.GUITools.component.ResizableBorder;
import PelteDor.editor.components.view.ClickRectangle;
import PelteDor.editor.components.view.HidingBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ImagePanelZoom extends javax.swing.JLayeredPane{

	/**
	 * Width of the shadow border; overlay positions are shifted by borderWidth + 1 so they start
	 * inside it.
	 */
	public static int borderWidth = 10;
	private BufferedImage viewImage;

	private javax.swing.JLayeredPane innerPanel;
	private javax.swing.JLabel imgLbl;
	private JPanel toolBarPanel;
	private TransparentButton zoomInBtn,zoomOutBtn,origSizeImgBtn;
	private ImageViewerActionHandler handler;
	
	/**
	 * Updated only by resize; addHidingBox divides by it, so resize must have run for the current
	 * image first.
	 */
	public static Dimension imgDimension; // for displayed rectangle
	/**
	 * Set by setImage to the unscaled picture size; every zoom step is added to this base.
	 */
	public static Dimension origImgDimension; // for none displayed rectangle
	private boolean sizeChanged;
	/**
	 * Number of zoom steps away from the original size, negative when zoomed out; each step adds
	 * zoomPixels to the target width and height.
	 */
	private int zoomAmount;
	private int zoomPixels = 50; //scaleFactor

	private ArrayList<HidingBox> boxList;
	private ClickRectangle clickRectangle = null;
	private HidingBox selectedBox;
	
	// margin of the click rectangle's Resizable around the rectangle
	private final int SUBTRACT_FROM_XY_IN_CLK_RECT = 5;
	private final int ADD_TO_WID_HEIGHT_IN_CLK_RECT = 5;
	/**
	 * Margin a Resizable border takes on each side of a hiding box, so a box's bounds are its area
	 * grown by dist all round.
	 */
	private final int dist = ResizableBorder.defaultDist;

	/*Constructor*/
	public ImagePanelZoom()
	{
		super();
		this.handler = ImageViewerActionHandler.getHandler();
		sizeChanged = true;
		zoomAmount = 0;
		innerPanel = new JLayeredPane();
		imgLbl = new JLabel();

		setOpaque(false);
		innerPanel.setBorder(new ShadowBorder(Color.GRAY, Color.GRAY, borderWidth, 0));
		// The label sits in the default layer at index 0; overlays are later added to layer 1
		// above it.
		innerPanel.add(imgLbl, 0);

		ImageViewerImgPanelHandler imgPanelHandler = new ImageViewerImgPanelHandler();
		addMouseListener(imgPanelHandler);
		addMouseMotionListener(imgPanelHandler);
		imgPanelHandler.setPanel(this);

		toolBarPanel = new JPanel();
		toolBarPanel.setOpaque(false);
		zoomInBtn = new TransparentButton();
		zoomOutBtn = new TransparentButton();
		origSizeImgBtn = new TransparentButton();

		setupButton(zoomInBtn, "zoomin.png", "ZoomIn", handler, ImagePanelZoomTxtCrUsr.getZoomInTooltipTxt(), "+");
		setupButton(zoomOutBtn, "zoomout.png", "ZoomOut", handler, ImagePanelZoomTxtCrUsr.getZoomOutTooltipTxt(), "-");
		setupButton(origSizeImgBtn, "arrow_inout.png", "origImg", handler, ImagePanelZoomTxtCrUsr.getOriginalSizeTooltipTxt(), "ORIGINAL SIZE");
		origSizeImgBtn.setEnabled(false);
		JLabel barLabel1 = new JLabel(" | ");
		barLabel1.setForeground(Color.gray);
		JLabel barLabel2 = new JLabel(" | ");
		barLabel2.setForeground(Color.gray);

		toolBarPanel.add(zoomInBtn);
		toolBarPanel.add(barLabel1);
		toolBarPanel.add(zoomOutBtn);
		toolBarPanel.add(barLabel2);
		toolBarPanel.add(origSizeImgBtn);

		// The image area goes on layer 1 and the toolbar on layer 2, so the toolbar floats above
		// the picture.
		add(innerPanel, Integer.valueOf(1), 1);
		toolBarPanel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		add(toolBarPanel, Integer.valueOf(2), 1);

	}

	private static void setupButton(JButton button, String imageName,String actionCommand, ImageViewerActionHandler actionHandler, String toolTipText, String altText) {
		String imgLocation = "images/" + imageName;
		URL imageURL = ImagePanelZoom.class.getResource(imgLocation);

		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTipText);
		button.addActionListener(actionHandler);

		// An empty image name or a missing resource gives a text button showing altText instead of
		// an icon.
		if (imageURL == null || (imageName).equals("")) { //image not found
			button.setText(altText);
		} else { //image found
			button.setIcon(new ImageIcon(imageURL, altText));
		}
	}

	// Resize screenshot
	public void resize() {
		// Rebuilds only when a size change is pending and an image exists; otherwise the layout is
		// kept, and with no image the icon is cleared.
		if (this.sizeChanged && this.viewImage != null) {
			this.innerPanel.removeAll();
			BufferedImage resizedImg = this.viewImage;

			// At zoom 0 the picture is shown unscaled, and the button states are left as
			// enableOrigSizeImg set them.
			if(this.zoomAmount != 0){
				// Zoom out stays allowed while one step less still leaves both sides at least 25;
				// for example, an 800x600 picture at zoomAmount 2 tests 850x650, which passes.
				if((ImagePanelZoom.origImgDimension.width + ((this.zoomAmount - 1) * this.zoomPixels)) >= 25 && (ImagePanelZoom.origImgDimension.height + ((this.zoomAmount - 1) * this.zoomPixels)) >= 25){
					this.zoomOutBtn.setEnabled(true);
				}
				else this.zoomOutBtn.setEnabled(false);

				// Zoom in stays allowed while one step more keeps the width within 2250 and the
				// height within 3025; the same picture at zoomAmount 2 tests 950x750.
				if((ImagePanelZoom.origImgDimension.width + ((this.zoomAmount + 1) * this.zoomPixels)) <= 2250 && (ImagePanelZoom.origImgDimension.height + ((this.zoomAmount + 1) * this.zoomPixels)) <= 3025){
					this.zoomInBtn.setEnabled(true);
				}
				else this.zoomInBtn.setEnabled(false);

				try{
					BufferedImage orig = this.viewImage;
					// The target box is the original size plus zoomAmount steps, for example
					// 900x700 for 800x600 at zoom 2.
					int w = ImagePanelZoom.origImgDimension.width + (this.zoomAmount * this.zoomPixels);
					int h = ImagePanelZoom.origImgDimension.height + (this.zoomAmount * this.zoomPixels);

					BufferedImage scaledBI = orig;

					// preserve the image's aspect ratio
					double boundaryRatio = (double)w/(double)h;
					double imgRatio = (double)scaledBI.getWidth(null)/(double)scaledBI.getHeight(null);
					// Fits the image into the target box without distortion: 900/700 is about
					// 1.29, below the image's 1.33, so the height becomes 900/1.33 = 675 and the
					// result is 900x675.
					if(boundaryRatio<imgRatio) {
						h = (int)(w/imgRatio);
					} else {
						w = (int)(h*imgRatio);
					}

					// TYPE_INT_RGB drops any alpha channel; if scaling throws, the failure is
					// logged and the unscaled picture is shown.
					scaledBI = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
					Graphics2D g = scaledBI.createGraphics();
					g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					g.drawImage(orig, 0, 0, w, h, null);
					g.dispose();
					resizedImg = scaledBI;
				}catch (Exception e){
					Logger.getLogger(ImagePanelZoom.class.getName()).log(Level.SEVERE, null, e);
				}
			}

			ImageIcon icon = new ImageIcon(resizedImg);
			this.imgLbl.setIcon(icon);
			this.innerPanel.add(imgLbl, 0); //in inner panel

			// code for displayed rectangle
			imgDimension = new Dimension(icon.getIconWidth(),
					icon.getIconHeight());

			// Each box's absolute rectangle is scaled by displayed over original size, then offset
			// by the border and widened by dist; for example, absX 100 on an 800-wide original
			// shown 900 wide gives 112 before the offsets, with integer division truncating. Null
			// slots left by removeHidingBox are skipped.
			ArrayList<HidingBox> boxes = this.getBoxList();
			if (boxes != null && boxes.size() > 0) {
				for (int i = 0; i < boxes.size(); i++) {
					if (getBoxList().get(i) != null) {
						//absolute position
						Resizable boxParent = (Resizable) (getBoxList().get(i)).getParent();
						boxParent.setBounds(boxParent.getAbsX() * imgDimension.width / origImgDimension.width - dist + borderWidth + 1,
								boxParent.getAbsY() * imgDimension.height / origImgDimension.height - dist + borderWidth + 1,
								boxParent.getAbsWidth() * imgDimension.width / origImgDimension.width + 2 * dist,
								boxParent.getAbsHeight() * imgDimension.height / origImgDimension.height + 2 * dist);
						innerPanel.add(boxParent, Integer.valueOf(1), 3);
					}
				}
			}
			// The click rectangle is re-laid from its absolute values with its fixed 5-pixel
			// margin instead of dist, then added again on layer 1.
			if (getClickRectangle() != null) {
				//absolute position
				Resizable clkRectParent = (Resizable) getClickRectangle().getParent();
				clkRectParent.setBounds(clkRectParent.getAbsX() * imgDimension.width / origImgDimension.width + borderWidth + 1 - SUBTRACT_FROM_XY_IN_CLK_RECT,
						clkRectParent.getAbsY() * imgDimension.height / origImgDimension.height + borderWidth + 1 - SUBTRACT_FROM_XY_IN_CLK_RECT,
						clkRectParent.getAbsWidth() * imgDimension.width / origImgDimension.width + 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT,
						clkRectParent.getAbsHeight() * imgDimension.height / origImgDimension.height + 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT);
				innerPanel.add(clkRectParent, Integer.valueOf(1), 1);
			}
			// The preferred size is the icon plus both borders, so the enclosing scroll pane can
			// recompute its scroll range once its own preferred size is cleared.
			Dimension resizedImageDimension = new Dimension(this.imgLbl.getIcon().getIconWidth() + 2 * borderWidth + 1, this.imgLbl.getIcon().getIconHeight() + 2 * borderWidth + 1);
			this.innerPanel.setBounds(0, 0, resizedImageDimension.width, resizedImageDimension.height);
			this.setPreferredSize(resizedImageDimension);
			JScrollPane panel = (JScrollPane) this.getParent().getParent().getParent();
			panel.setPreferredSize(null);
			panel.validate();
		} else {
			if(this.viewImage == null){
				this.imgLbl.setIcon(null);
			}
		}

		// Clearing the flag makes later resize calls skip the rebuild until setImage, zoomIn,
		// zoomOut or setModeChanged raises it again.
		if (this.sizeChanged) {
			this.sizeChanged = false;
			this.validate();
		}
		// The toolbar is placed again on every call, even without a rebuild, to keep it in the
		// visible corner.
		this.replaceToolBar();
		this.repaint();

	}

	public boolean isModeChanged() {
		return sizeChanged;
	}

	public void setModeChanged(boolean sizeChanged) {
		this.sizeChanged = sizeChanged;
	}

	public void zoomIn() {
		zoomAmount++;
		enableOrigSizeImg();
		setModeChanged(true);
		resize();
	}

	public void zoomOut() {
		zoomAmount--;
		enableOrigSizeImg();
		setModeChanged(true);
		resize();
	}

	/**
	 * Sets the step count without raising the size flag, so the caller must call
	 * setModeChanged(true) before resize for the change to take effect.
	 */
	public void setZoomAmount(int zoomAmount) {
		this.zoomAmount = zoomAmount;
	}

	public void enableOrigSizeImg() {
		// resize skips the button limits at zoom 0, so both zoom buttons are enabled again here
		// once the original size is reached.
		if (zoomAmount == 0) {
			origSizeImgBtn.setEnabled(false);
			zoomInBtn.setEnabled(true);
			zoomOutBtn.setEnabled(true);
		} else {
			origSizeImgBtn.setEnabled(true);
		}
	}

	public void replaceToolBar() {
		int w = this.getParent().getParent().getSize().width;
		int h = this.getParent().getParent().getSize().height;
		// Pins the 100x30 toolbar 120 pixels from the right and 50 from the bottom of the visible
		// area, adding the scroll offsets because its bounds are in panel coordinates.
		toolBarPanel.setBounds((w - 120)+ ((JScrollPane) this.getParent().getParent().getParent()).getHorizontalScrollBar().getValue(),
				(h - 50)+ ((JScrollPane) this.getParent().getParent().getParent()).getVerticalScrollBar().getValue(), 100, 30);

		if (this.imgLbl.getIcon() != null) {
			toolBarPanel.setVisible(true);
			this.imgLbl.setBounds(borderWidth + 1, borderWidth + 1, this.imgLbl.getIcon().getIconWidth(), this.imgLbl.getIcon().getIconHeight());
		} else {
			toolBarPanel.setVisible(false);
		}
		this.repaint();
	}

	//removeAll of inner panel components
	public void setImage(BufferedImage resizedImage) {

		// All overlays are dropped here, so callers must add the hiding boxes and click rectangle
		// again after each new image.
		innerPanel.removeAll();
		this.clickRectangle = null;
		this.boxList = null;

		if (resizedImage != null) {
			this.viewImage = resizedImage;

			origImgDimension = new Dimension(
					this.viewImage.getWidth(), this.viewImage.getHeight());

			this.sizeChanged = true;
		} else {
			// With a null image, the previous origImgDimension and size flag are left untouched;
			// resize then only clears the icon.
			this.viewImage = null;
		}
	}

	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	public void setVisible(boolean aFlag) {

	}

	/**
	 * setVisible is overridden to do nothing, so this is the only way to show or hide the panel.
	 */
	public void setVisibilityState(boolean aFlag) {
		super.setVisible(aFlag);
	}

	public void addHidingBox(Point point, int wid, int height, boolean userDrawn, java.awt.Rectangle absPos, long objectId) {
		// The new box's index equals the list size, so it matches its slot; removeHidingBox nulls
		// that slot rather than removing it, which keeps every later index valid.
		int index = 0;
		if (this.getBoxList() != null) {
			index = this.getBoxList().size();
		} else {
			this.boxList = new ArrayList<>(); //empty list
		}
		HidingBox box = new HidingBox(index, objectId);
		this.getBoxList().add(box); // make list
		Resizable label = new Resizable(box, 0); //Resizable component - changes bounds
		if (userDrawn) {
			// User-drawn boxes arrive in label coordinates and get only the border offset, not the
			// dist margin.
			Rectangle box2Draw = new Rectangle(point.x + borderWidth + 1,
					point.y + borderWidth + 1, wid, height);
			Rectangle clickRect = null;

			if (this.clickRectangle != null) {
				clickRect = ((Resizable) this.clickRectangle.getParent()).getBounds();
				// move the new box to the right of the click rectangle
				while (clickRect.intersects(box2Draw)) {
					// One pass puts the box 5 pixels past the click rectangle's right edge, which
					// ends the loop.
					box2Draw.x = clickRect.x + clickRect.width + SUBTRACT_FROM_XY_IN_CLK_RECT;
				}
			}
			label.setBounds(box2Draw);
			scrollRectToVisible(box2Draw);
		} else {
			// Loaded boxes get the dist margin on every side; wid + (dist << 1) is wid + 2*dist.
			label.setBounds(point.x - dist + borderWidth + 1, point.y - dist + borderWidth + 1,
					wid + (dist << 1), height + (dist << 1));
		}
		// position is absolute
		if(userDrawn){
		// Converts the screen bounds back to original-image pixels by reversing the scale; for
		// example, an x offset of 112 shown 900 wide on an 800-wide original gives 112*800/900 =
		// 99 after integer division.
		label.setAbsX( (label.getX() + dist - MainPanel.borderWidth - 1) *
				origImgDimension.width
				/ imgDimension.width);
		label.setAbsY((label.getY() + dist - MainPanel.borderWidth - 1) *
				origImgDimension.height
				/ imgDimension.height);
		label.setAbsWidth((label.getWidth() - (2 * dist)) *
				origImgDimension.width
				/ imgDimension.width);
		label.setAbsHeight((label.getHeight() - (2 * dist)) *
				origImgDimension.height
				/ imgDimension.height);
		}else{
			label.setAbsX(absPos.x);
			label.setAbsY(absPos.y);
			label.setAbsWidth(absPos.width);
			label.setAbsHeight(absPos.height);
		}

		this.innerPanel.add(label, Integer.valueOf(1), 3); //inner panel

		//setup listeners! ESPECIALLY for Resizable components!
		label.removeMouseListener(label.getMouseHandler());
		label.removeMouseMotionListener(label.getMouseHandler());

		// The Resizable's own handler is swapped for an ImageViewerMouseHandler, which then
		// receives the clicks and drags on the box.
		ImageViewerMouseHandler mouseHandler = new ImageViewerMouseHandler();
		label.setMouseHandler(null);
		label.addMouseListener(mouseHandler);
		label.addMouseMotionListener(mouseHandler);

		// A box the user drew marks the viewer unsaved, takes focus and becomes the selected box;
		// loaded boxes only trigger validate.
		if (userDrawn) {
			this.handler.setSaved(false);
			label.requestFocus();
			label.isNew = true;
			label.setCompFocus(true);
			setSelectedBox(box);
			this.validate();
			this.repaint();
		} else {
			this.validate();
		}
	}

	//Does not repaint screen
	public void addClickRectangle(Rectangle rect) {
		this.clickRectangle = new ClickRectangle(rect); //non-resizable component
		ClickRectangle clickRectComp = this.getClickRectangle();
		Resizable clkRectLabel = new Resizable(clickRectComp, java.awt.Color.RED, false, true,
				SUBTRACT_FROM_XY_IN_CLK_RECT, dist - SUBTRACT_FROM_XY_IN_CLK_RECT);

		// The bounds extend 5 pixels beyond rect on each side and are shifted past the shadow
		// border; the same rect is stored unscaled as the absolute position.
		clkRectLabel.setBounds(rect.x + borderWidth + 1 - SUBTRACT_FROM_XY_IN_CLK_RECT, rect.y + borderWidth + 1 - SUBTRACT_FROM_XY_IN_CLK_RECT,
				rect.width + 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT,
				rect.height + 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT);
		// position is absolute
		clkRectLabel.setAbsX(rect.x);
		clkRectLabel.setAbsY(rect.y);
		clkRectLabel.setAbsWidth(rect.width);
		clkRectLabel.setAbsHeight(rect.height);
		this.innerPanel.add(clkRectLabel, Integer.valueOf(1), 1);

		//setup listeners! ESPECIALLY for Resizable components!
		clkRectLabel.removeMouseListener(clkRectLabel.getMouseHandler());
		// Both of the Resizable's handlers are removed and, unlike with hiding boxes, none is
		// added from here.
		clkRectLabel.removeMouseMotionListener(clkRectLabel.getMouseHandler());
		this.validate();
	}

	public HidingBox getSelectedBox() {
		return selectedBox;
	}

	public void setSelectedBox(HidingBox selectedBox) {
		this.selectedBox = selectedBox;
	}

	public ClickRectangle getClickRectangle(){
		return this.clickRectangle;
	}

	/**
	 * Requires a selected box; marks the viewer unsaved and takes that box's Resizable off the
	 * panel.
	 */
	public void removeHidingBox() {
		this.handler.setSaved(false);
		this.innerPanel.remove(this.selectedBox.getParent());
		// A null placeholder keeps the list indices of the remaining boxes stable; resize skips
		// it.
		getBoxList().set(this.selectedBox.getListIndex(), null);
		this.validate();
		this.repaint();
	}

	/**
	 * Null until the first hiding box is added after setImage; it may contain null entries.
	 */
	public ArrayList<HidingBox> getBoxList() {
		return boxList;
	}
}
