/*
 * Hides rectangular areas of an image by filling them with flat blocks of colour.
 * pixelatePartsOfImage walks each non-blurred HideAreaFile rectangle on a 10-pixel grid and fills
 * each block with the colour of its top-left pixel. It draws on the image in place, or on a deep
 * copy when asked. pixelate rewrites a whole byte-interleaved image's buffer on a 10-pixel
 * sampling grid.
 */
package ImageProcessing.PreProcessing;

import ImageProcessing.Tools.ImageUtilities;

import Macro.Recording.CommentEditor.model.HideAreaFile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.util.ArrayList;

public class PixelatorService {
	/*
	 9x9 box kernel, every weight is 1/81
	 * */
	private static float[] boxKernel = null;
	static{
		// 81 weights of 1/81 sum to one, averaging a 9 by 9 neighbourhood without changing overall
		// brightness.
		boxKernel = new float[81];
		
		for (int x=0; x<81; x++){
			
			boxKernel[x] = 1f/81f;
		}
		
	}
	
	
	/**
	 * This method pixelates the hide areas of a BufferedImage which are not blurred.
	 * @param img
	 * @param listHideAreaFiles
	 * @return the pixelated image
	 */
	public static BufferedImage pixelatePartsOfImage(BufferedImage  img,ArrayList<HideAreaFile> listHideAreaFiles){
		
		// Passing false means the caller's image itself is drawn on and returned.
		return pixelatePartsOfImage(img, listHideAreaFiles, false);
		
	}
	
	
	/**
	 * This method pixelates the hide areas of a BufferedImage which are not blurred.
	 * @param img
	 * @param listHideAreaFiles
	 * @param createCopy if true, a deep copy of img is pixelated instead of img itself
	 * @return the pixelated image
	 */
	public static BufferedImage pixelatePartsOfImage(BufferedImage  img,ArrayList<HideAreaFile> listHideAreaFiles,boolean createCopy){

		// With no areas the input is returned as it is, with no copy even when createCopy is true.
		if(listHideAreaFiles==null ){

			return img;
		}

		if(listHideAreaFiles.isEmpty()){

			return img;
		}


		// The copy is made before any drawing, so the returned image is the copy and the caller's
		// image stays unchanged.
		if(createCopy){
			
			//create a deep copy
			img = ImageUtilities.deepCopy(img);
		}
		
		
		int width = img.getWidth();
	       int height = img.getHeight();

		for (HideAreaFile hideAreaFile : listHideAreaFiles) {

			if (!hideAreaFile.isBlured()) {

				int kernelSize=10;
				
				//Draw Slices

				int xLimit= hideAreaFile.getRectArea().x + hideAreaFile.getRectArea().width;
				int yLimit = hideAreaFile.getRectArea().y + hideAreaFile.getRectArea().height;
				
				
				// Blocks start at the rectangle's corner and step by 10; for an area at x = 0 with
				// width 25, blocks start at columns 0, 10 and 20.
				for(int x= hideAreaFile.getRectArea().x; x<xLimit;x+=kernelSize){
					
					for(int y = hideAreaFile.getRectArea().y; y<yLimit;y+=kernelSize){
						
						//Check outside of img
						if(x<0 || y<0 || x>=width || y>=height){
							
							//We only have problems if x/y is outside of img -> no check for kernelSize outside-> possible problem
							continue;
						}
						
						
						// new Color(int) keeps only the RGB bits, so the fill colour is always
						// opaque.
						int rgb = img.getRGB(x, y);
						Color newColor = new Color(rgb);
						Graphics g2d = img.getGraphics();
						g2d.setColor(newColor);
						
						int xTemp=x+kernelSize;
						int yTemp=y+kernelSize;
						
						int kernelTempX=kernelSize;
						int kernelTempY=kernelSize;
						// The last block is trimmed to the rectangle's edge: at x = 20 with a
						// limit of 25, xTemp is 30, so the width becomes 10 - 5 = 5.
						if(xTemp>xLimit){
							
							kernelTempX=kernelSize-(xTemp-xLimit);
						}
						if(yTemp>yLimit){
							
							kernelTempY=kernelSize-(yTemp-yLimit);
						}
						
						
						
						// Parts of a block beyond the image bounds are clipped by the image's
						// Graphics, so only the block's start point needs the bounds check.
						g2d.fillRect(x, y, kernelTempX, kernelTempY);
						
						
					}
				}
			}
		}

		return img;

	}
	
	
	/**
	 * Rewrites img's byte buffer in place, band by band, and always returns true; img needs a
	 * DataBufferByte with a PixelInterleavedSampleModel.
	 */
	public static boolean pixelate(BufferedImage img,BufferedImage imgContTemplate){
		
		byte[] dataBuf1 = ((DataBufferByte)img.getRaster().getDataBuffer()).getData();
		Raster imgRaster = img.getRaster();
		int scanlineStride = ((PixelInterleavedSampleModel)imgRaster.getSampleModel()).getScanlineStride();
		int pixelStride = ((PixelInterleavedSampleModel)imgRaster.getSampleModel()).getPixelStride();
		int[] bandOffsets = ((PixelInterleavedSampleModel)imgRaster.getSampleModel()).getBandOffsets();
		int p=0;
		
		
		for (int b=0; b<bandOffsets.length; b++) {
			for (int y=0; y<imgRaster.getHeight(); y++) {
				for (int x=0; x<imgRaster.getWidth(); x++) {
					
					// take the sample at the top left of each 10x10 block and copy it to the whole block
					if (x%10==0){
						
						// p is refreshed where x is a multiple of 10, from the top row of the
						// current block; on rows 0 to 9, columns 0 to 9 copy (0,0) and columns
						// 10 to 19 copy (10,0).
						p = 0xff & dataBuf1[(y - y%10) * scanlineStride + x * pixelStride + bandOffsets[b]];
					}
					
					dataBuf1[y * scanlineStride + x * pixelStride + bandOffsets[b]]=(byte)p;

				}
			}
			
		}
		
		
		
		return true;
		
	}
	
	
	}
