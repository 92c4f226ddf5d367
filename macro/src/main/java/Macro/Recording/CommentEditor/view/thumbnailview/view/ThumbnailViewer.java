/*
 * Shows a screenshot to cut a thumbnail from it: "Enable crop rectangle" puts a movable, resizable
 * frame on the picture, kept inside the image label, and "Crop" takes the framed part of the
 * picture as the thumbnail and closes the viewer.
 */
package Macro.Recording.CommentEditor.view.thumbnailview.view;

import Macro.Recording.CommentEditor.view.Resizable;
import Macro.Recording.CommentEditor.view.thumbnailview.control.ThumbViewerImgPanelHandler;
import Macro.Recording.CommentEditor.view.thumbnailview.control.ThumbViewerMouseHandler;
import Macro.Recording.CommentEditor.view.thumbnailview.view.Txt.ThumbnailViewerTxtCrUsr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ThumbnailViewer extends JDialog implements ActionListener {

	private BufferedImage image;
	private BufferedImage thumbnail = null;
	private JLabel jLabelImage;
	private JLayeredPane imagePane;
	private Resizable cropRectangle;
	private JCheckBox checkCrop;
	private JButton cropBtn;

	public ThumbnailViewer(Frame owner, BufferedImage image) {
		super(owner, ThumbnailViewerTxtCrUsr.getThumbnailViewerTitleTxt(), true);
		this.image = image;
		jLabelImage = new JLabel(new ImageIcon(image));
		jLabelImage.setBounds(0, 0, image.getWidth(), image.getHeight());
		imagePane = new JLayeredPane();
		imagePane.setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		imagePane.add(jLabelImage, JLayeredPane.DEFAULT_LAYER);
		ThumbViewerImgPanelHandler imgPanelHandler = new ThumbViewerImgPanelHandler();
		imgPanelHandler.setPanel(imagePane);
		imagePane.addMouseListener(imgPanelHandler);
		imagePane.addMouseMotionListener(imgPanelHandler);

		checkCrop = new JCheckBox(ThumbnailViewerTxtCrUsr.getEnableCropRectangleTxt());
		checkCrop.addActionListener(this);
		cropBtn = new JButton(ThumbnailViewerTxtCrUsr.getCropTxt());
		cropBtn.setEnabled(false);
		cropBtn.addActionListener(this);
		JPanel btnPanel = new JPanel();
		btnPanel.add(checkCrop);
		btnPanel.add(cropBtn);
		getContentPane().add(new JScrollPane(imagePane), BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.PAGE_END);
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == checkCrop) {
			if (checkCrop.isSelected()) {
				cropRectangle = new Resizable(new JLabel(), Color.RED, false, false, 2, 0);
				cropRectangle.removeMouseListener(cropRectangle.getMouseHandler());
				cropRectangle.removeMouseMotionListener(cropRectangle.getMouseHandler());
				ThumbViewerMouseHandler mouseHandler = new ThumbViewerMouseHandler();
				cropRectangle.addMouseListener(mouseHandler);
				cropRectangle.addMouseMotionListener(mouseHandler);
				cropRectangle.setBounds(10, 10, Math.min(200, image.getWidth() - 20), Math.min(150, image.getHeight() - 20));
				imagePane.add(cropRectangle, JLayeredPane.DRAG_LAYER);
			} else {
				imagePane.remove(cropRectangle);
				cropRectangle = null;
			}
			cropBtn.setEnabled(checkCrop.isSelected());
			imagePane.repaint();
		} else {
			int iDist = cropRectangle.getDist();
			thumbnail = image.getSubimage(cropRectangle.getX() + iDist, cropRectangle.getY() + iDist, cropRectangle.getWidth() - 2 * iDist,
					cropRectangle.getHeight() - 2 * iDist);
			dispose();
		}
	}

	public JLabel getjLabelImage() {
		return jLabelImage;
	}

	/**
	 * @return the cropped part of the picture, null when nothing was cropped
	 */
	public BufferedImage getThumbnail() {
		return thumbnail;
	}
}
