/*
 * Compares two images byte by byte or sample by sample. Three instance methods build difference
 * images into piDest1Image and piDest2Image, which the getters expose. Each call replaces only the
 * images it writes, so the single-difference methods leave piDest2Image from an earlier call in
 * place. The static restore methods combine two difference images with a third image using
 * wrapping byte arithmetic. The static is...Equal methods test whether a strip along one border, a
 * chosen region or the whole image matches between two images. The byte paths cast the data buffer
 * directly, so they need images backed by DataBufferByte with matching lengths.
 */
package ImageProcessing.PreProcessing;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;

public class ImageDifference {

	/**
	 * Replaced by every calc method and read through getPiDest1BufImg; null until the first calc
	 * call.
	 */
	private BufferedImage piDest1Image = null;
	private BufferedImage piDest2Image = null;

	
	
	
	/**
	 * Marks each byte of image1 that differs from the byte at the same index in image2 with 127,
	 * and each equal byte with 0, in a new piDest1Image of image1's size. It always returns true.
	 * image2's buffer must be at least as long as image1's.
	 */
	public boolean calcDiffImgForByteBufferedImage(BufferedImage image1,
			BufferedImage image2) {
		
		int type1= image1.getType();

		int type2= image2.getType();
		
		// The BufferedImage constructor rejects TYPE_CUSTOM with IllegalArgumentException, so a
		// custom image gets a three-byte BGR destination, or four-byte ABGR when it has four
		// bands, which also provides the DataBufferByte the cast below needs.
		if(type1 == BufferedImage.TYPE_CUSTOM){
			
			type1=image1.getRaster().getNumBands() == 4 ? BufferedImage.TYPE_4BYTE_ABGR : BufferedImage.TYPE_3BYTE_BGR;
			
		}
		
		piDest1Image = new BufferedImage(image1.getWidth(), image1.getHeight(),type1);
		 byte[] dataBuf1 = ((DataBufferByte)image1.getRaster().getDataBuffer()).getData();
		 byte[] dataBuf2 = ((DataBufferByte)image2.getRaster().getDataBuffer()).getData();
		 byte[] dataBufDes1 = ((DataBufferByte)getPiDest1BufImg().getRaster().getDataBuffer()).getData();
		
		// Bytes are compared one by one, not whole pixels, so in a three-byte pixel where only the
		// first channel changed, the marks are 127, 0, 0.
		for (int x=0; x< dataBuf1.length; x++){
			
			if (dataBuf2[x] != dataBuf1[x]){
				
				 dataBufDes1[x] = 127;
			}
			else{
				
				dataBufDes1[x]= 0;
			}
		}
		
		
		return true;
		
		
	}
	
	
	
	/**
	 * Same marking as the byte version, but it reads one int per pixel from a copy made by getData
	 * and writes the mark for pixel index x into every byte of pixel x in the destination.
	 */
	public boolean calcDiffImgForIntBufferedImage(BufferedImage image1,
			BufferedImage image2) {
		
		int type1= image1.getType();
		
		int type2= image2.getType();
		
		// TYPE_INT_RGB is swapped for three-byte BGR and TYPE_INT_ARGB for four-byte ABGR so the
		// destination has a DataBufferByte; any other type is kept as it is and must already be
		// byte-backed for the cast below to succeed.
		if(type1 == BufferedImage.TYPE_INT_RGB){
			
			type1=BufferedImage.TYPE_3BYTE_BGR;
			
		}
		else if(type1 == BufferedImage.TYPE_INT_ARGB){
			
			type1=BufferedImage.TYPE_4BYTE_ABGR;
			
		}
		
		piDest1Image = new BufferedImage(image1.getWidth(), image1.getHeight(),type1);
		 int[] dataBuf1 = ((DataBufferInt)image1.getData(new Rectangle(0, 0, image1.getWidth(), image1.getHeight())).getDataBuffer()).getData();
		 int[] dataBuf2 = ((DataBufferInt)image2.getData(new Rectangle(0, 0, image2.getWidth(), image2.getHeight())).getDataBuffer()).getData();
		 byte[] dataBufDes1 = ((DataBufferByte)getPiDest1BufImg().getRaster().getDataBuffer()).getData();
		 int bytesPerPixel = dataBufDes1.length / dataBuf1.length;
		
		for (int x=0; x< dataBuf1.length; x++){
			
			for (int b=0; b< bytesPerPixel; b++){
				
				if (dataBuf2[x] != dataBuf1[x]){
					
					 dataBufDes1[x * bytesPerPixel + b] = 127;
				}
				else{
					
					dataBufDes1[x * bytesPerPixel + b]= 0;
				}
			}
		}
		
		
		return true;
		
		
	}
	
	/**
	 * Calc difference image of 2 images.<br/>
	 * The range from (0-255) is moved to (-127 - 128/intern: -128 - 127). <br/>
	 * This makes the movement of 1 direction and all other directions possible as white pixels.<br/>
	 * The differenced Image is saved and afterwords you have to use: restoreImage to translate back the differenced image with both direction diffs
	 * to the original.
	 * @param image1
	 * @param image2
	 * @return
	 */
	public boolean calcTwoDiffImagesByThreshold(BufferedImage image1,BufferedImage image2){
		
		int type1= image1.getType();

		int type2= image2.getType();
		
		if(type1 == BufferedImage.TYPE_CUSTOM){
			
			type1=image1.getRaster().getNumBands() == 4 ? BufferedImage.TYPE_4BYTE_ABGR : BufferedImage.TYPE_3BYTE_BGR;
			
		}
		if(type2 == BufferedImage.TYPE_CUSTOM){
			
			type2=image2.getRaster().getNumBands() == 4 ? BufferedImage.TYPE_4BYTE_ABGR : BufferedImage.TYPE_3BYTE_BGR;
			
		}
		
		piDest1Image = new BufferedImage(image1.getWidth(), image1.getHeight(),type1);
		piDest2Image = new BufferedImage(image2.getWidth(), image2.getHeight(),type2);
		 byte[] dataBuf1 = ((DataBufferByte)image1.getRaster().getDataBuffer()).getData();
		 byte[] dataBuf2 = ((DataBufferByte)image2.getRaster().getDataBuffer()).getData();
		 byte[] dataBufDes1 = ((DataBufferByte)getPiDest1BufImg().getRaster().getDataBuffer()).getData();
		 byte[] dataBufDes2 = ((DataBufferByte)getPiDest2BufImg().getRaster().getDataBuffer()).getData();
		
		// Java bytes are signed from -128 to 127, so the greater-than test compares signed values,
		// and a stored 0x7F counts as greater than 0x80.
		for (int x=0; x< dataBuf1.length; x++){
			
			
			if (dataBuf2[x] >  dataBuf1[x]){

                                /* Correct to two movements Orig1->img2 and Orig1->img2->img1
			    1 times (min 0) Movement were white	

			-128 > (-n-128) - (-m-128)
			-128 > m - n - 128
			
			(-128 - 128) > m - n 
			(127 +1  - 128)  > m - n 
			128 +255  >  n - m +1+128
			>  n - m + 128			
			>n-m+128+128-256 
			>n-m
			
			-> back trans: 
			>> n-m+(-128) +128
			Dest11 =   [[(-(128 + n)) - (-(128 + m))] +256]- 128
			
			*/
			int diff1 = (128 + dataBuf2[x]) - (128 + dataBuf1[x]) - 128;
			// diff1 reduces to b2 - b1 - 128, and because b2 > b1 the gap is 1 to 255, so diff1
			// lies in -127 to 127; for example, b1 = 5 and b2 = 10 give -123.
			dataBufDes1[x] = (byte)diff1;
			
			if (diff1 < -127 || diff1 >127){
				
				System.out.println("stop");
			}
			}
			else{
				
				// -128 is free to mean "no increase" because the branch above never produces it.
				dataBufDes1[x]= -128; //Movement2 parallel to direction of Movement1
			}
		
		}

		// Mirrors the first pass with the roles swapped, so dest2 records where image1 is greater;
		// equal bytes are -128 in both destinations, and any other byte is not -128 in exactly one
		// of them.
		for (int x=0; x< dataBuf2.length; x++){
			
			if (dataBuf1[x] > dataBuf2[x]){
				
				/* 1 times White (min 0) Movement 
				(128 +n) - [(-128 - 256) + (128 + m)]
				(128+n) - (-128 - 256 + 128 + m)
				(128 + n)- (256 - 128 -m)
				128 + n + m - 256 + 128
				n+m -128
				Dest22 = (n + m - 128) +256 -128 -128
				*/			
				int diff2 = (128 + dataBuf1[x]) - (128 + dataBuf2[x]) - 128;
				dataBufDes2[x] = (byte)diff2;
				
				if (diff2 < -127 || diff2 >127){
					
					System.out.println("stop");
				}
			}
			else{
				
				dataBufDes2[x]= -128; //Movement2 parallel to direction of Movement1
			}
		}		
		
		return true;
	}
	
	
	
	/**
	 * 	This method restores a differenced image with its Original PreImage.
	 * 
	 * @param imageDiffCurOrig
	 * @param imageDiffLastOrig
	 * @param imagePreStitch
	 * @return the restored image, or null if one of the images is null
	 */
	public static BufferedImage restoreImageFromThree(BufferedImage imageDiffCurOrig,BufferedImage imageDiffLastOrig, BufferedImage imagePreStitch){
		
		if (imageDiffCurOrig==null || imageDiffLastOrig == null| imagePreStitch==null){
			
			return null;
		}
			
		int type1= imageDiffCurOrig.getType();
		

		
		if(type1 == BufferedImage.TYPE_CUSTOM){
			
			type1=BufferedImage.TYPE_3BYTE_BGR;
			
		}

		
		
		// The result takes imageDiffCurOrig's size and type, with TYPE_CUSTOM mapped as in the
		// calc methods; all three inputs must be byte-backed and at least as long as
		// imageDiffCurOrig's buffer.
		BufferedImage imageRestored = new BufferedImage(imageDiffCurOrig.getWidth(), imageDiffCurOrig.getHeight(),type1);
		 byte[] dataBufOrigiVorg = ((DataBufferByte)imageDiffCurOrig.getRaster().getDataBuffer()).getData();
		 byte[] dataBufPreStitchVorg = ((DataBufferByte)imageDiffLastOrig.getRaster().getDataBuffer()).getData();
		 byte[] dataBufPreImg = ((DataBufferByte)imagePreStitch.getRaster().getDataBuffer()).getData();
		 byte[] dataBufRestoredImg = ((DataBufferByte)imageRestored.getRaster().getDataBuffer()).getData();
		

		
		for(int i=0; i<dataBufOrigiVorg.length;i++){
			
			// The 128 offsets cancel, so this stores the wrapped sum a + b; for example, -123 and
			// -128 give -251, which the byte cast wraps to 5.
			dataBufRestoredImg[i]=(byte)( (128 + dataBufOrigiVorg[i]) + (128 + dataBufPreStitchVorg[i]) -256);  // Somit wird bei 128/128 liegen = 0 sein

			
		}
		
		//Subtract PreImg
		for(int i=0; i<dataBufOrigiVorg.length;i++){
			
			// The offsets cancel again, leaving (byte)(a + b - p) overall; continuing the example
			// with p = 5 gives 0.
			dataBufRestoredImg[i]=(byte)( (128 + dataBufRestoredImg[i]) - (128 + dataBufPreImg[i]));  // Somit wird bei 128/128 liegen = 0 sein

			
		}
		
		
		return imageRestored;
		
		
	}
	
	
	/**
	 * 	This method restores a differenced image with its Original PreImage in backward direction.
	 * 
	 * @param imageDiffCurOrig
	 * @param imageDiffLastOrig
	 * @param imagePreStitch
	 * @return the restored image
	 */
	public static BufferedImage restoreImageFromThreeBackward(BufferedImage imageDiffCurOrig,BufferedImage imageDiffLastOrig, BufferedImage imagePreStitch){
		
		
			
		// There is no null check here, so a null argument throws NullPointerException at its first
		// use.
		int type1= imageDiffCurOrig.getType();
		

		
		if(type1 == BufferedImage.TYPE_CUSTOM){
			
			type1=BufferedImage.TYPE_3BYTE_BGR;
			
		}

		
		
		BufferedImage imageRestored = new BufferedImage(imageDiffCurOrig.getWidth(), imageDiffCurOrig.getHeight(),type1);
		 byte[] dataBufOrigiVorg = ((DataBufferByte)imageDiffCurOrig.getRaster().getDataBuffer()).getData();
		 byte[] dataBufPreStitchVorg = ((DataBufferByte)imageDiffLastOrig.getRaster().getDataBuffer()).getData();
		 byte[] dataBufPreImg = ((DataBufferByte)imagePreStitch.getRaster().getDataBuffer()).getData();
		 byte[] dataBufRestoredImg = ((DataBufferByte)imageRestored.getRaster().getDataBuffer()).getData();
		

		
		for(int i=0; i<dataBufOrigiVorg.length;i++){
			
			// Stores the wrapped difference a - b, the reverse of the forward method's sum.
			dataBufRestoredImg[i]=(byte)( (128 + dataBufOrigiVorg[i]) - (128 + dataBufPreStitchVorg[i]));  // Somit wird bei 128/128 liegen = 0 sein

			
		}
		
		//Add PreImg
		for(int i=0; i<dataBufOrigiVorg.length;i++){
			
			// Adding the pre-image byte gives (byte)(a - b + p); for example, a = -123, b = -128
			// and p = 5 give 10.
			dataBufRestoredImg[i]=(byte)( (128 + dataBufRestoredImg[i]) + (128 + dataBufPreImg[i]) -256 );  // Somit wird bei 128/128 liegen = 0 sein

			
		}
		
		
		return imageRestored;
		
		
	}
	
	
	
	/**
	 * Clamps the strip width to the image width but not below zero; a count of zero or less gives
	 * an empty range, so the call returns true whenever the sizes match.
	 */
	public static boolean isLeftSideEqualByteBuffer(BufferedImage img,BufferedImage imgSecond,int numberOfCols){
		
		
		int height = img.getData().getHeight();
		int width = img.getData().getWidth();
		
		if (numberOfCols > width){
			numberOfCols=width;
		}
		
		int startX= 0;
		int endX= numberOfCols;
		int startY=0;
		int endY = height;
		
		return isPartOfImageEqualByteBuffer(img, imgSecond, startX, endX, startY, endY);
		
	}
	
	public static boolean isLeftSideEqualIntBuffer(BufferedImage img,BufferedImage imgSecond,int numberOfCols){
		
		
		int height = img.getHeight();
		int width = img.getWidth();
		
		if (numberOfCols > width){
			numberOfCols=width;
		}
		
		int startX= 0;
		int endX= numberOfCols;
		int startY=0;
		int endY = height;
		
		return isPartOfImageEqualIntBuffer(img, imgSecond, startX, endX, startY, endY);
		
	}
	
	
	/**
	 * Starts the strip numberOfCols columns from the right edge, clamped at column 0, so a count
	 * of 30 on a 100-pixel-wide image compares columns 70 to 99.
	 */
	public static boolean isRightSideEqualByteBuffer(BufferedImage img,BufferedImage imgSecond,int numberOfCols){
		
		int height = img.getData().getHeight();
		int width = img.getData().getWidth();
		
		int startX= width - numberOfCols;
		if(startX < 0){
			
			startX=0;
		}
		int endX= width;
		int startY=0;
		int endY = height;
		
		return isPartOfImageEqualByteBuffer(img, imgSecond, startX, endX, startY, endY);
		
	}
	
	
	public static boolean isRightSideEqualIntBuffer(BufferedImage img,BufferedImage imgSecond,int numberOfCols){
		
		int height = img.getHeight();
		int width = img.getWidth();
		
		int startX= width - numberOfCols;
		if(startX < 0){
			
			startX=0;
		}
		int endX= width;
		int startY=0;
		int endY = height;
		
		return isPartOfImageEqualIntBuffer(img, imgSecond, startX, endX, startY, endY);
		
	}
	
	
	public static boolean isTopSideEqualByteBuffer(BufferedImage img,BufferedImage imgSecond,int numberOfRows){
		
		int height = img.getData().getHeight();
		int width = img.getData().getWidth();
		
		if (numberOfRows > height){
			numberOfRows=height;
		}
		
		int startX= 0;
		int endX= width;
		int startY=0;
		int endY = numberOfRows;
		
		return isPartOfImageEqualByteBuffer(img, imgSecond, startX, endX, startY, endY);
	}
	
	public static boolean isTopSideEqualIntBuffer(BufferedImage img,BufferedImage imgSecond,int numberOfRows){
		
		int height = img.getHeight();
		int width = img.getWidth();
		
		if (numberOfRows > height){
			numberOfRows=height;
		}
		
		int startX= 0;
		int endX= width;
		int startY=0;
		int endY = numberOfRows;
		
		return isPartOfImageEqualIntBuffer(img, imgSecond, startX, endX, startY, endY);
	}

	
	/**
	 * Compares the last numberOfRows rows; with a height of 50 and a count of 5, startY is 45,
	 * covering rows 45 to 49.
	 */
	public static boolean isBottomSideEqualByteBuffer(BufferedImage img,BufferedImage imgSecond,int numberOfRows){
		
		int height = img.getData().getHeight();
		int width = img.getData().getWidth();
		
		int startX= 0;
		int endX= width;
		int startY=height-numberOfRows;
		if(startY < 0){
			
			startY=0;
		}
		int endY = height;
		
		return  isPartOfImageEqualByteBuffer(img, imgSecond, startX, endX, startY, endY);
		
	}

	public static boolean isBottomSideEqualIntBuffer(BufferedImage img,BufferedImage imgSecond,int numberOfRows){
		
		int height = img.getHeight();
		int width = img.getWidth();
		
		int startX= 0;
		int endX= width;
		int startY=height-numberOfRows;
		if(startY < 0){
			
			startY=0;
		}
		int endY = height;
		
		return  isPartOfImageEqualIntBuffer(img, imgSecond, startX, endX, startY, endY);
		
	}
	
	
	/**
	 * Compares x in [startX, endX) and y in [startY, endY) band by band, and returns false on a
	 * size mismatch or at the first differing sample; the bounds must already lie inside the
	 * image.
	 */
	public static boolean isPartOfImageEqualByteBuffer(BufferedImage img,BufferedImage imgSecond,int startX,int endX, int startY,int endY){
		
		Raster imgRaster= img.getData();
		
		int height = imgRaster.getHeight();
		int width = imgRaster.getWidth();
		
		Raster imgSecondRaster= imgSecond.getData();
		
		int heightSec= imgSecondRaster.getHeight();
		int widthSec = imgSecondRaster.getWidth();
		
		if(width != widthSec){
			
			return false;
			
		}
		if(height != heightSec){
			
			return false;
			
		}
		

		
		
		
		byte[] dataBuf1 = ((DataBufferByte)imgRaster.getDataBuffer()).getData();
		byte[] dataBuf2 = ((DataBufferByte)imgSecondRaster.getDataBuffer()).getData();

		// Offsets come from img's interleaved layout and are used for both buffers, so imgSecond
		// must share that layout; any other sample model throws ClassCastException here.
		int scanlineStride = ((PixelInterleavedSampleModel)imgRaster.getSampleModel()).getScanlineStride();
		int pixelStride = ((PixelInterleavedSampleModel)imgRaster.getSampleModel()).getPixelStride();
		int[] bandOffsets = ((PixelInterleavedSampleModel)imgRaster.getSampleModel()).getBandOffsets();
		for (int b=0; b<bandOffsets.length; b++) {
			
			
			for (int y=startY; y<endY; y++) {
				for (int x=startX; x<endX; x++) {
					// With a scanline stride of 300, a pixel stride of 3 and band offsets 2, 1, 0,
					// band 0 of pixel (4,2) sits at 600 + 12 + 2 = 614; the 0xff mask reads the
					// byte as 0 to 255.
					int p = 0xff & dataBuf1[y * scanlineStride + x * pixelStride + bandOffsets[b]];
					int pTemp = 0xff & dataBuf2[y * scanlineStride + x * pixelStride + bandOffsets[b]];
					
					if (p != pTemp ){
					
						return false;
					}					
				}
			}
		}	

		return true;

		
	}
	
	
	
	
	
	/**
	 * Same region test as the byte version, but it reads through Raster.getSample, so it works for
	 * any sample model, including int-backed images.
	 */
	public static boolean isPartOfImageEqualIntBuffer(BufferedImage img,BufferedImage imgSecond,int startX,int endX, int startY,int endY){
		
		 long start = System.nanoTime( );

		Raster imgRaster= img.getData(new Rectangle(0, 0, img.getWidth(), img.getHeight()));
		
		int height = imgRaster.getHeight();
		int width = imgRaster.getWidth();
		
		Raster imgSecondRaster= imgSecond.getData(new Rectangle(0, 0, imgSecond.getWidth(), imgSecond.getHeight()));
		
		int heightSec= imgSecondRaster.getHeight();
		int widthSec = imgSecondRaster.getWidth();
		
		if(width != widthSec){
			
			return false;
			
		}
		if(height != heightSec){
			
			return false;
			
		}
		


		for(int i=0; i<imgRaster.getNumBands(); i++){
			
		 
						for (int y=startY; y<endY; y++) {
							for (int x=startX; x<endX; x++) {
								

								 int p = imgRaster.getSample(x, y, i); 
								 int pTemp = imgSecondRaster.getSample(x, y, i); 
								
								
								if (p != pTemp ){
								
									return false;
								}					
							}
						}
					
		}
		 // Timing is printed only when the region matches, because every mismatch returns earlier;
		 // each reading is truncated to milliseconds before the subtraction.
		 long end = System.nanoTime();
		 long elapsedTime = (end / 1000000) - (start / 1000000);
		    System.out.println("mit getRaster took "+elapsedTime+" milliseconds");
		return true;

		
	}
	
	
	/**
	 * Compares sizes, then every byte of img's buffer against the same index in imgSecond's; pixel
	 * layout is not checked, only the raw bytes.
	 */
	public static boolean areImagesEqualByPixelPI(BufferedImage img, BufferedImage imgSecond){
		
		int width= img.getWidth();
		int height= img.getHeight();
		
		int widthTemp= imgSecond.getWidth();
		int heightTemp= imgSecond.getHeight();
		
		if (width!= widthTemp || height != heightTemp){
			
			return false;
		}
		
		 byte[] dataBuf1 = ((DataBufferByte)img.getRaster().getDataBuffer()).getData();
		 byte[] dataBuf2 = ((DataBufferByte)imgSecond.getRaster().getDataBuffer()).getData();

		 for (int i=0; i< dataBuf1.length; i++){
			
			 if(dataBuf1[i]!= dataBuf2[i]){
				
				 return false;
			 }
		 }
		  
		return true;
		
		
	}
	
	
	//Getter
	public BufferedImage getPiDest1BufImg() {
		return piDest1Image;
	}
	
	public BufferedImage getPiDest2BufImg() {
		return piDest2Image;
	}
	
	
	
}
