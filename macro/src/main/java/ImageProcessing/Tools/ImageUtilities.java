/*
 * Static helpers that create, copy, reshape and inspect BufferedImages. Several helpers build on
 * cropBufferedImg, so their results are TYPE_3BYTE_BGR whatever the source type was. The
 * uniform-colour tests read the raw byte buffer directly and cast it without checks, so they need
 * a DataBufferByte-backed, pixel-interleaved raster.
 */
package ImageProcessing.Tools;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;

import sun.awt.image.BufferedImageGraphicsConfig;

public class ImageUtilities
{
	public static BufferedImage cropBufferedImg (BufferedImage big, Rectangle r)
	{
		return cropBufferedImg(big, r.x, r.y, r.width, r.height);
	}	

    public static BufferedImage cropBufferedImg (BufferedImage big, int x, int y, int iSizeX, int iSizeY)
    {
		BufferedImage dest = null;

		try
		{			
			// For example, x 10, y 20 and size 30 by 40 copy the source area (10,20)-(40,60) into
			// (0,0)-(30,40), and parts outside the source stay black. A non-positive size makes
			// the constructor throw; this is caught, and null is returned.
			dest = new BufferedImage(iSizeX, iSizeY, BufferedImage.TYPE_3BYTE_BGR);
			Graphics g = dest.getGraphics();			
			g.drawImage(big, 0, 0, iSizeX, iSizeY, x, y, x + iSizeX, y + iSizeY, null);
			g.dispose();
		}
		catch (IllegalArgumentException e)
		{
			System.out.println("Fehler");
		}

		return dest;
    }
    
    public static BufferedImage crossFadeImages(BufferedImage bOrigPic, BufferedImage bField, float fAlphaLevel)
    {
    	// alpha level as xfade        
        BufferedImage bNewPic = new BufferedImage(bOrigPic.getWidth(), bOrigPic.getHeight(), bOrigPic.getType()); 
        Graphics gNewPic = bNewPic.getGraphics(); 
        Graphics2D gNewPic2D = (Graphics2D) gNewPic;
        
        // draw original image
        gNewPic2D.drawImage(bOrigPic, bOrigPic.getRaster().getBounds().x, bOrigPic.getRaster().getBounds().y, bOrigPic.getRaster().getBounds().width, bOrigPic.getRaster().getBounds().height, null); 
        
        // draw second image with the applied alpha level
        gNewPic2D.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, fAlphaLevel ) );
        // The second image is stretched to the first image's size and blended with SRC_OVER. With
        // alpha 0.25, an opaque result pixel is 0.25 of bField plus 0.75 of bOrigPic.
        gNewPic2D.drawImage(bField, bOrigPic.getRaster().getBounds().x, bOrigPic.getRaster().getBounds().y, bOrigPic.getRaster().getBounds().width, bOrigPic.getRaster().getBounds().height, null);

        gNewPic.dispose();
        gNewPic2D.dispose();

        return bNewPic;
    }

	public static BufferedImage convertImageToBufferedImage(Image image,
			int bufType) {
		BufferedImage bufferedImage = new BufferedImage(image
				.getWidth(null), image.getHeight(null), bufType);
		// An existing BufferedImage is returned as it is, not copied, and bufType is then ignored.
		// Other images are drawn into a new buffer of that type.
		if (image instanceof BufferedImage) {
			return ((BufferedImage) image);
		}
		Graphics2D g2 = bufferedImage.createGraphics();
		g2.drawImage(image, 0, 0, null);
		g2.dispose();

		return bufferedImage;
	}  
	
	public static BufferedImage addBorderToImage(BufferedImage bufImg, Color color, Rectangle rRect)
	{
		BufferedImage bNewPic = new BufferedImage(rRect.width, rRect.height, bufImg.getType());
		Graphics2D g = bNewPic.createGraphics();
		g.setPaint(color);
		g.fillRect(0, 0, rRect.width, rRect.height);
		Point p = RectangleServices.getCentroidOfRect(rRect);
		// Offsetting by half the image's width and height puts its centre on the centroid point.
		// The rest of the new image keeps the fill colour.
		g.drawImage(bufImg, p.x - bufImg.getRaster().getWidth()/2, p.y- bufImg.getRaster().getHeight()/2, bufImg.getRaster().getBounds().width, bufImg.getRaster().getBounds().height, null);
		g.dispose();
		return bNewPic;
	}
	
    /**
     * Copies the image including its raster data
     * @param bi image to copy
     * @return independent copy of the image
     */
    public static BufferedImage deepCopy(BufferedImage bi)
    {
      ColorModel cm = bi.getColorModel();
      boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
      // copyData(null) allocates a fresh raster, so later pixel writes to one image do not affect
      // the other. Properties are not carried over.
      WritableRaster raster = bi.copyData(null);
      return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
    }  
    
    public static BufferedImage cropBufferedImgSameBuf (BufferedImage big, int x, int y, int iSizeX, int iSizeY)
    {
		byte [] fromRaster = null;
		BufferedImage dest = null;

		Raster r = big.getRaster();
		// The cast needs a byte transfer type, and the swap loop assumes three bytes per pixel,
		// giving an array of 3 × iSizeX × iSizeY bytes.
		fromRaster = (byte[])r.getDataElements(x, y, iSizeX, iSizeY, null);

		// swap B and R
		for (int k=0; k<fromRaster.length; k+=3)
		{
			byte temp;
			temp = fromRaster[k];
			fromRaster[k] = fromRaster[k+2];
			fromRaster[k+2] = temp;
		}
			
		// Create a new image.
		dest = new BufferedImage(iSizeX, iSizeY, BufferedImage.TYPE_3BYTE_BGR);
		      
		// Create new data buffer for the sub image.
		DataBufferByte db = new DataBufferByte(fromRaster,
		          big.getRaster().getDataBuffer().getNumBanks());

		dest.setData(Raster.createRaster(dest.getSampleModel(), db, new Point()));       
		return dest;		
   }

	/**
	 * Checks if image has even width and height
	 * if not, delete last pixel row / pixel column
	 * @param image
	 * @return new Image with even Width and Height
	 */	
	public static BufferedImage createEvenWidthHeightImage(BufferedImage image)
	{
		BufferedImage processedImg = image;
		Rectangle r = null;
		int iWidth = 0;
		int iHeight = 0;
		
		
		// For example, 101 by 80 becomes a 100 by 80 crop from the origin. An image that is
		// already even on both sides is returned as the same object, while a cropped one is
		// TYPE_3BYTE_BGR.
		if (processedImg.getWidth() % 2 != 0 || processedImg.getHeight() % 2 != 0)
		{
			iWidth = processedImg.getWidth();
			iHeight = processedImg.getHeight();
			
			if (processedImg.getWidth() % 2 != 0)
			{
				iWidth = processedImg.getWidth() - 1;
			}
			
			if (processedImg.getHeight() % 2 != 0)
			{
				iHeight = processedImg.getHeight() - 1;
			}			
			
			r = new Rectangle(0, 0, iWidth, iHeight);
			processedImg = ImageUtilities.cropBufferedImg(image, r);
		}
		
		return processedImg;

	} 
	
	public static boolean hasOnlyOneColor(BufferedImage image)
	{
		byte[] segColorData;
		// Compares every byte across all bands. In a three-byte image, a uniform (10,10,10) gives
		// true but a uniform (255,0,0) gives false. An empty buffer gives true.
		segColorData = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
		
		if (segColorData.length > 0)
		{
			byte first = segColorData[0];
			for (byte i : segColorData)
			{
				if (i != first)
					return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Scales the image proportionally to the given width
	 * @param src image to scale, may be null
	 * @param targetWidth width of the scaled image
	 * @return scaled image, or null if src is null
	 */
	public static BufferedImage scale(BufferedImage src, int targetWidth) {
		if (src == null) {
			return null;
		}
		// For example, a 400 by 300 source with target 200 gives a ratio of 0.5 and a 200 by 150
		// result. The transform is built from the truncated integer sizes, so the drawing fills
		// dest exactly.
		double ratio = (double) targetWidth / src.getWidth();
		int w = (int) (src.getWidth() * ratio);
		int h = (int) (src.getHeight() * ratio);
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = env.getDefaultScreenDevice();
		GraphicsConfiguration conf = gd.getDefaultConfiguration();
		// Optimizing the image based on the computer's graphic settings
		BufferedImage dest = conf.createCompatibleImage(w, h);
		Graphics2D g = dest.createGraphics();
		g.drawRenderedImage(src, AffineTransform.getScaleInstance(
			(double) w / src.getWidth(),
			(double) h / src.getHeight()));
		g.dispose();
		return dest;
	}

	/**
	 * Scale the image no matter which size it originally had
	 * (+) scale down or up without deforming
	 * (-) quality declines, blury
	 * @param toScale image to scale
	 * @param newWidth new width of the image
	 * @param newHeight new height of the image
	 * @return scaled image fitting into the given size
	 */
	public static BufferedImage scaleImage(BufferedImage toScale, int newWidth, int newHeight) {
        int w = newWidth;
        int h = newHeight;

        double iDouble = (double) newWidth / (double) newHeight;
        double pDouble = (double) toScale.getWidth(null) / (double) toScale.getHeight(null);
        // Fits the image inside the box and keeps its aspect ratio. A 400 by 100 image in a 200 by
        // 200 box has ratios 1 < 4, so h = 200 / 4 = 50 and w stays 200. A 100 by 400 image
        // instead gets w = 200 × 0.25 = 50.
        if (iDouble < pDouble) {
            h = (int) ((double) newWidth / pDouble);
        } else {
            w = (int) ((double) newHeight * pDouble);
        }

        // TYPE_INT_RGB has no alpha channel, so any transparency in the source is not kept.
        BufferedImage dimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = dimg.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.drawImage(toScale, 0, 0, w, h, null);
        return dimg;
    }	
	
	public static BufferedImage getImgWithByteBuffer(BufferedImage img)
	{
		BufferedImage j = null;
				
		long first = System.nanoTime();
		// A full-size crop that yields a TYPE_3BYTE_BGR copy with a byte-based raster. The time
		// printed truncates each timestamp to milliseconds before subtracting.
		j= ImageUtilities.cropBufferedImg(img, 0 , 0, img.getWidth(),img.getHeight());
		long last = System.nanoTime();
		
		long first_milli = first/1000000;
		long last_milli = last/1000000;				
		System.out.println("creating byte image took " + (last_milli - first_milli) + " milliseconds");
		
		return j;
	}
	
	/**
	 * Draws the image onto a translucent image compatible with the image's graphics configuration
	 * @param image
	 * @return compatible copy of the image
	 */
	public static BufferedImage createCompatibleImage(BufferedImage image)
	{
		BufferedImage compatibleImg = null;
		
		// The configuration comes from an internal sun.awt class tied to this image. TRANSLUCENT
		// requests a result with an alpha channel.
		GraphicsConfiguration gc = BufferedImageGraphicsConfig.getConfig(image);
		compatibleImg = gc.createCompatibleImage(image.getWidth(), image.getHeight(), Transparency.TRANSLUCENT);
		Graphics2D g = compatibleImg.createGraphics();
		g.drawRenderedImage(image, null); // Render the current image onto the compatible image
		g.dispose();   
		
		return compatibleImg; 
	}

	/**
	 * Creates empty (color) image given dimensions
	 * @param width - new width of new image
	 * @param height - new height of new image
	 * @param color - color to fill newly created image
	 * @param type - color format of bufferedImage (e.g. BuffereImage.TYPE_INT_ARGB)
	 * @return Image depending on in width, in height and in color
	 */
	public static BufferedImage createEmptyImage(int width, int height, Color color, int type)
	{
		BufferedImage toSegment = new BufferedImage(width, height, type);
		Graphics2D g2 = toSegment.createGraphics();
		g2.setColor(color);
		g2.fillRect(0, 0, width, height);
		g2.dispose();
			     
		return toSegment;		
	}
	
	/**
	 * Checks whether every band has a single value inside the rectangle,
	 * skipping pixels that lie inside the given exception rectangles
	 * @param alphaImage - image with a byte data buffer
	 * @param rRect - rectangle to check
	 * @param rCentroids - rectangles whose pixels are excluded, may be null
	 * @return true, if each band has only one value in the rectangle
	 */
	public static boolean hasImageOnlyOneColorInRectangleWithException(BufferedImage alphaImage, Rectangle rRect, ArrayList<Rectangle> rCentroids)
	{
		byte[] segContourData;	
		segContourData = ((DataBufferByte)alphaImage.getRaster().getDataBuffer()).getData();
		Raster segContourRaster = alphaImage.getData();

		// A sample sits at aY × scanlineStride + aX × pixelStride + bandOffset. For a
		// TYPE_3BYTE_BGR image 100 wide the stride is 300, so pixel (2,1) at band offset 2 is byte
		// 300 + 6 + 2 = 308.
		int scanlineStride = ((PixelInterleavedSampleModel)segContourRaster.getSampleModel()).getScanlineStride();
		int pixelStride =((PixelInterleavedSampleModel)segContourRaster.getSampleModel()).getPixelStride();
		int[] bandOffsets = ((PixelInterleavedSampleModel)segContourRaster.getSampleModel()).getBandOffsets();

		int rHeight = segContourRaster.getHeight();
		int rWidth = segContourRaster.getWidth();
		
		// Iterate over RGB Bands
		 int no_pixels = 0;
		int iBand, aY, aX, aBegin;
		int endY = rRect.y + rRect.height;
		int endX = rRect.x + rRect.width;

		// indexY holds the rectangle's x start and indexX its y start, and the loops use them that
		// way. rRect must lie inside the raster, because the offsets are not range-checked.
		int indexY = rRect.x;
		int indexX = rRect.y;

		if (rCentroids != null)
		{
			for (iBand=0; iBand < bandOffsets.length; iBand++)
			{
				// -1 marks that no sample has been seen yet, and it cannot clash with real values
				// because samples are masked to 0..255. Each band is checked on its own, so a
				// rectangle filled uniformly with (255,0,0) passes.
				int iPixelVal = -1;
				aBegin = bandOffsets[iBand];
				for (aY = indexX; aY < endY; aY++)
				{
					for (aX = indexY; aX < endX; aX++)
					{												
						// A pixel is compared only if no listed rectangle contains it. With an
						// empty list every pixel is compared.
						boolean bExcluded = false;
						for (Rectangle r : rCentroids)
						{						
							if (r.contains(new Point(aX, aY)))
								bExcluded = true;
						}
						if (!bExcluded)
						{	
							if (iPixelVal == -1)
							{
								iPixelVal =(segContourData[aY*scanlineStride+aX*pixelStride + aBegin]) & 0xff;
							} 
							else
							{
								// if band is not constant for all pixels
								if (iPixelVal != ((segContourData[aY*scanlineStride+aX*pixelStride + aBegin]) & 0xff))
								{
									return false;							
								}
							}
						}
					}
				}
			}
		}
		else
		{			
			for (iBand=0; iBand < bandOffsets.length; iBand++)
			{				
				int iPixelVal = -1;
				aBegin = bandOffsets[iBand];
				for (aY = indexX; aY < endY; aY++)
				{
					for (aX = indexY; aX < endX; aX++)
					{												
						if (iPixelVal == -1)
							iPixelVal =(segContourData[aY*scanlineStride+aX*pixelStride + aBegin]) & 0xff;
						else if (iPixelVal != ((segContourData[aY*scanlineStride+aX*pixelStride + aBegin]) & 0xff))
							return false;
					}
				}
			}
		}
		return true;
	}	
}
