/*
 * Shows a BufferedImage on a Swing label by painting it at the top-left corner, with the preferred
 * size set to the image so a scroll pane can cover all of it. Images come in as an object, as a
 * file loaded through MacroDataFileTools, or as raw 8-bit gray bytes. An optional file path is
 * remembered alongside the image. validateComponent lets a child component enlarge the preferred
 * size.
 */
package ImageProcessing.Tools;

import Macro.File.Tools.MacroDataFileTools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JLabel;

public class ImageComponent extends JLabel implements Serializable
{

	private BufferedImage image;
	private String sFileImage = null;
	
	public BufferedImage getBufImage()
	{
		return image;
	}
	
	public void setImage(BufferedImage img)
	{
		setImage(img, null);
	}

	@SuppressWarnings("unused")
	public void setImage(BufferedImage img, String sFile)
	{
		BufferedImage old = image;
		this.image = img;
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		repaint();
		// A null file name keeps the path stored before, so setImage(img) leaves the remembered
		// path unchanged.
		if (sFile!=null)
			this.sFileImage = sFile;
	}	
	
	@SuppressWarnings("unused")
	public void setImageFromByteArray(byte [] data, int width, int height)
	{
		BufferedImage old = image;
		int counter = 0;
		
		BufferedImage newImg;
		newImg = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		
		WritableRaster wr = newImg.getRaster();
				
		for (int j=0; j<width; j++)
		{
			for (int i=0; i<height; i++)
			{
				// data is stored row by row
				int index = i * width + j;
				if (data[index] == 0) // 0x0
					wr.setSample(j,  i, 0, 0); // everything is 0 here
				else if (data[index] < 0)
				{
					// Java bytes are signed, so negative values are mapped back into 0..255. For
					// example, -1 gives x = 1 and a sample of 255 - 1 + 1 = 255, and -128 gives
					// 128.
					int x = -data[index];
					wr.setSample(j,  i, 0, 255 - x +1);
				}				
				else
					wr.setSample(j,  i, 0, data[index]);
			}
		}
		
		this.image = newImg;
		setPreferredSize(new Dimension(width, height));
		repaint();
	}
	
	public void setImage(String sFile)
	{
		// The shown image is replaced only after a successful load. A failed load therefore keeps
		// the current image, preferred size and path.
		BufferedImage loaded = MacroDataFileTools.loadBufferedImage(sFile);
		if (loaded != null)
		{
			image = loaded;
		    setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));

			repaint();
			setsFileImage(sFile);
		}
	}
	
	public void validateComponent(Component pC)
	{
		int newWidth, newHeight;
		boolean bReliefMode = false;
		newWidth = getWidth();
		newHeight = getHeight();
		
		// For example, a current width of 100 and a child at x 80 with width 40 set the preferred
		// width to 120.
		if ((pC.getX() + pC.getWidth()) > newWidth)
		{
			newWidth = pC.getX() + pC.getWidth();
			bReliefMode = true;
		}
		
		if ((pC.getY() + pC.getHeight()) > newHeight)
		{
			newHeight = pC.getY() + pC.getHeight();
			bReliefMode = true;
		}
				
		if (bReliefMode)
			setPreferredSize(new Dimension(newWidth, newHeight));		
	}
	
	/**
	 * Registration and removal are passed on to the label.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) { super.addPropertyChangeListener(listener); }
	public void removePropertyChangeListener(PropertyChangeListener listener) { super.removePropertyChangeListener(listener); }

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}

	public String getsFileImage() {
		return sFileImage;
	}


	public void setsFileImage(String sFileImage) {
		this.sFileImage = sFileImage;
	}
}
