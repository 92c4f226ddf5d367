/*
 * Bridges Java images to a native OpenCV backend chosen by operating system. Each method unpacks a
 * BufferedImage into its raw byte array plus width, height, bits per pixel and bytes per row, then
 * hands them to the handler made for this operating system for SURF or ORB feature matching, template matching,
 * contour bounding boxes or OCR. The performOcrOnImage overloads all funnel into the four-argument
 * one, which picks the native mode from which of its arguments are null. The three handler fields
 * are set only in the constructor, and at most one of them is non-null; isLoaded reports whether
 * that one's library is loaded.
 */
package ImageProcessing.Native.OpenCV;

import ImageProcessing.Native.OpenCV.OpSys.Linux.OpenCvLinuxHandler;
import ImageProcessing.Native.OpenCV.OpSys.MacOsX.OpenCvMacOsXHandler;
import ImageProcessing.Native.OpenCV.OpSys.OpenCvOsHandler;
import ImageProcessing.Native.OpenCV.OpSys.Windows.OpenCvWindowsHandler;
import ImageProcessing.Native.OpenCV.Tools.DblPoint;
import ImageProcessing.Native.OpenCV.Tools.PointFloat;
import ImageProcessing.Tools.ImageUtilities;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.Serializable;
import java.util.ArrayList;

public class OpenCvHandler implements Serializable
{
	private OpenCvLinuxHandler openCvLinux = null;
	private OpenCvWindowsHandler openCvWindows = null;
	private OpenCvMacOsXHandler openCvMac = null;
	/** the handler the constructor made for this operating system */
	private OpenCvOsHandler openCvOs = null;
	
	/*
	 * constructor
	 */
	public OpenCvHandler()
	{
		// 1 = Windows, 1000 = Linux, 2000 = Mac OS X
		if( OperatingSystemHandler.iOperatingSystemType == 1 )
		{
			// iOperatingSystemType is read once here; any value other than 1, 1000 or 2000 leaves
			// all three handler fields null, so isLoaded then returns false.
			this.openCvOs = this.openCvWindows = new OpenCvWindowsHandler();
		}
		else if( OperatingSystemHandler.iOperatingSystemType == 1000 )
		{
			this.openCvOs = this.openCvLinux = new OpenCvLinuxHandler();
		}
		else if( OperatingSystemHandler.iOperatingSystemType == 2000 )
		{
			this.openCvMac = new OpenCvMacOsXHandler();
		}
	}
	
	
	/**
	 * Returns null when either image is null; otherwise both rasters must be backed by a
	 * DataBufferByte, because the buffer is cast to it, and the returned list comes straight from
	 * openCvOs.getMatchSurfPts.
	 */
	public ArrayList<DblPoint> getMatchSurfPts(BufferedImage imageA, 
			BufferedImage imageB,
			double maxSize,
			int octaveCount,
			float hessianParam) 
	{
		if( (imageA != null) && (imageB != null) )
		{
			byte[] dataImageA = ((DataBufferByte) imageA.getRaster().getDataBuffer()).getData();
			byte[] dataImageB = ((DataBufferByte) imageB.getRaster().getDataBuffer()).getData();
			
			// Each image is described by bits per pixel as bands shifted left by 3 and row length
			// as bands times width: a 3-band 640x480 image gives 24 and 1920. That row length
			// assumes one byte per band and rows packed with no padding.
			return this.openCvOs.getMatchSurfPts(dataImageA,
											  imageA.getWidth(),
											  imageA.getHeight(),
											  imageA.getSampleModel().getNumBands() << 3,
											  imageA.getSampleModel().getNumBands()*imageA.getWidth(),
											  dataImageB,
											  imageB.getWidth(),
											  imageB.getHeight(),
											  imageB.getSampleModel().getNumBands() << 3,
											  imageB.getSampleModel().getNumBands()*imageB.getWidth(),
											  maxSize,
											  octaveCount,
											  hessianParam);
		}
		else
		{
			return null;
		}
	}	
	
	/*
	 * passes both images and the matching parameters to the native ORB matcher
	 */
	public ArrayList<DblPoint> getMatchOrbPts(BufferedImage imageA,
													BufferedImage imageB,
													int numfeatures,
													float resizingSpeed,
													int levelDistance,
													int FirstLevel,
													boolean rejectionBool,
													boolean crossCheck,
													float ransacThreshold,
													int minMatchCount,
													float fDrawMatchesMaxDistance,
													boolean loadImages,
													double maxDist,
													double minDist) 
	{
		// Same null rule and per-image layout as getMatchSurfPts; the remaining parameters are
		// forwarded unchanged in the order openCvOs.getMatchOrbPts declares them, so a new
		// parameter must be placed in that same order.
		if( (imageA != null) && (imageB != null) )
		{
			byte[] dataImageA = ((DataBufferByte) imageA.getRaster().getDataBuffer()).getData();
			byte[] dataImageB = ((DataBufferByte) imageB.getRaster().getDataBuffer()).getData();
			
			return this.openCvOs.getMatchOrbPts(dataImageA,
															 imageA.getWidth(),
															 imageA.getHeight(),
															 imageA.getSampleModel().getNumBands() << 3,
															 imageA.getSampleModel().getNumBands()*imageA.getWidth(),
															 dataImageB,
															 imageB.getWidth(),
															 imageB.getHeight(),
															 imageB.getSampleModel().getNumBands() << 3,
															 imageB.getSampleModel().getNumBands()*imageB.getWidth(),
															 numfeatures,
															 resizingSpeed,
															 levelDistance,
															 FirstLevel,
															 rejectionBool,
															 crossCheck,
															 ransacThreshold,
															 minMatchCount,
															 fDrawMatchesMaxDistance,
															 loadImages,
															 maxDist,
															 minDist);
		}
		else
			return null;
	}
	
	/**
	 * input is the image searched and templateImage the pattern; matchMethod and
	 * maxValueClusterCount are forwarded unchanged, and a null in either image gives null instead
	 * of a PointFloat list.
	 */
	public ArrayList<PointFloat> getTemplateMatching(BufferedImage input, 
														   BufferedImage templateImage,
														   int matchMethod,
														   int maxValueClusterCount)
	{
		if( (input != null) && (templateImage != null) )
		{
			byte[] dataImageA = ((DataBufferByte) input.getRaster().getDataBuffer()).getData();
			byte[] dataImageB = ((DataBufferByte) templateImage.getRaster().getDataBuffer()).getData();
			
			return this.openCvOs.getTemplateMatching(dataImageA,
																input.getWidth(),
																input.getHeight(),
																input.getSampleModel().getNumBands() << 3,
																input.getSampleModel().getNumBands()*input.getWidth(),
																dataImageB,
																templateImage.getWidth(),
																templateImage.getHeight(),
																templateImage.getSampleModel().getNumBands() << 3,
																templateImage.getSampleModel().getNumBands()*templateImage.getWidth(),
																matchMethod,
																maxValueClusterCount);
		}
		else
			return null;
	}
	
	
	/**
	 * Only the single image is null-checked; threshold is forwarded as given, and the Rectangle
	 * list from openCvOs.getContours is returned directly.
	 */
	public ArrayList<Rectangle> getContoursInImage(BufferedImage inputImage,
														   int threshold)
	{
		if( inputImage == null)
			return null;
		
		byte[] dataInputImage = ((DataBufferByte) inputImage.getRaster().getDataBuffer()).getData();
		
		return this.openCvOs.getContours(dataInputImage,
																	  inputImage.getWidth(),
																	  inputImage.getHeight(),
																	  inputImage.getSampleModel().getNumBands() << 3,
																	  inputImage.getSampleModel().getNumBands()*inputImage.getWidth(),
																	  threshold);
	}//getContoursInImage
	
	
	/**
	 * perform first OCR
	 * @param inputImage
	 * @return
	 */
	public synchronized OcrResultV2 performOcrOnImage(BufferedImage inputImage)
	{
		// Passing three nulls selects the full-frame branch of the four-argument overload; both of
		// these overloads are synchronized on this handler, so concurrent OCR calls on one
		// instance run one at a time.
		if( inputImage == null )
		{
			System.out.println("########## image in OCR == null ########");
			return null;
		}
		
		return this.performOcrOnImage(null,
									  inputImage,
									  null,
									  null);
	}
	
	
	/**
	 * perform OCR based on the given Images
	 * @param inputImage
	 * @param geoObjectsToFind
	 * @return
	 */
	public OcrResultV2 performOcrOnImage(BufferedImage inputImage,
										 ArrayList<BufferedImage> geoObjectsToFind ) //images to look for
	{
		if( inputImage == null)
		{
			System.out.println("########## image in OCR == null ########");
			return null;
		}
		
		// A null list is treated as plain full-frame OCR, while a non-null list, even an empty
		// one, goes to the sub-image branch with no model image.
		if( geoObjectsToFind == null )
			return this.performOcrOnImage(inputImage);//default behavior first OCR
		
		return this.performOcrOnImage(null,
									  inputImage,
									  geoObjectsToFind,
									  null);
	}
	
	public OcrResultV2 performOcrOnImage(BufferedImage modelImage,
										BufferedImage inputImage,
										ArrayList<GoV2> geoObjects)
	{
		// Both images are required here; the geoObjects' rectangles are sent, but because no sub
		// images are given, the native call receives a geoObject count of 0.
		if((modelImage == null) || (inputImage == null))
		{
			return null;	
		}
		else
		{
			return this.performOcrOnImage(modelImage,
										  inputImage,
										  null,
										  geoObjects);
		}
	}
	

	/**
	 * modelImage == null && geoObjectsToFind == null && geoObjects == null -> perform first OCR on a full frame
	 * inputImage is the one that will be analyzed
	 * @param modelImage
	 * @param inputImage
	 * @param geoObjectsToFind
	 * @param geoObjects
	 * @return
	 */
	public synchronized OcrResultV2 performOcrOnImage(BufferedImage modelImage, 
													 BufferedImage inputImage,
													 ArrayList<BufferedImage> geoObjectsToFind,//images to look for
													 ArrayList<GoV2> geoObjects)
	{
		// the native side reads the bytes of a TYPE_3BYTE_BGR raster; screenshots come as int rasters
		if( inputImage.getType() != BufferedImage.TYPE_3BYTE_BGR)
		{
			inputImage = ImageUtilities.getImgWithByteBuffer(inputImage);
		}
		if( (modelImage != null) && (modelImage.getType() != BufferedImage.TYPE_3BYTE_BGR) )
		{
			modelImage = ImageUtilities.getImgWithByteBuffer(modelImage);
		}
		
		// Dispatch depends only on which of modelImage, geoObjectsToFind and geoObjects are null.
		// All three null gives full-frame OCR, and a null model with a sub-image list gives the
		// sub-image search with geoObjects ignored. Every other combination takes the model path,
		// with the first flag set to true.
		if( (modelImage == null) && (geoObjectsToFind == null) && (geoObjects == null) )
		{
			if( inputImage == null)
				return null;
			
			byte[] dataImageB = ((DataBufferByte) inputImage.getRaster().getDataBuffer()).getData();
			
				// Full-frame mode sends no model, using null data and -1 for its four size values.
				// It also sends nine empty arrays and a count of 0, so the native side receives
				// only the input image.
				return this.openCvOs.performOcrOnImage(false, 
																	   null,
																	   -1,
																	   -1,
																	   -1,
																	   -1,
																	   dataImageB,
																	   inputImage.getWidth(),
																	   inputImage.getHeight(),
																	   inputImage.getSampleModel().getNumBands() << 3,
																	   inputImage.getSampleModel().getNumBands()*inputImage.getWidth(), 
																	   new byte[0][],  //a list containing other images
																	   new int[]{},
																	   new int[]{},
																	   new int[]{},
																	   new int[]{},
																	   new int[]{},
																	   new int[]{},
																	   new int[]{},
																	   new int[]{},
																	   0);
		}
		
		//for the first OCR
		if( (modelImage == null) && (geoObjectsToFind != null))
		{
			byte[] dataImageB = ((DataBufferByte) inputImage.getRaster().getDataBuffer()).getData();
			
			//create the arrays for the native call
			byte[][] dataImagesToFind = new byte[geoObjectsToFind.size()][];
			// These arrays run parallel to dataImagesToFind: index i describes the i-th sub image,
			// using the same width, height, bits-per-pixel and row-length rule as the main images.
			int[] imageToFindWidth = new int[geoObjectsToFind.size()];
			int[] imageToFindHeight = new int[geoObjectsToFind.size()];
			int[] imageToFindBitDepth = new int[geoObjectsToFind.size()];
			int[] imageToFindSampleModelBands = new int[geoObjectsToFind.size()];
			
			for(int i = 0; i < geoObjectsToFind.size(); i++)
			{
				dataImagesToFind[i] = ((DataBufferByte) geoObjectsToFind.get(i).getRaster().getDataBuffer()).getData();
				imageToFindWidth[i] = geoObjectsToFind.get(i).getWidth();
				imageToFindHeight[i] = geoObjectsToFind.get(i).getHeight();
				imageToFindBitDepth[i] = geoObjectsToFind.get(i).getSampleModel().getNumBands() << 3;
				imageToFindSampleModelBands[i] = geoObjectsToFind.get(i).getSampleModel().getNumBands()*geoObjectsToFind.get(i).getWidth(); 
			}//for
			
			// The rectangle arrays are empty and the count is 0 here, so any geoObjects passed
			// along with the sub images are not sent.
			return this.openCvOs.performOcrOnImage(false, 
																   null,
																   -1,
																   -1,
																   -1,
																   -1,
																   dataImageB,
																   inputImage.getWidth(),
																   inputImage.getHeight(),
																   inputImage.getSampleModel().getNumBands() << 3,
																   inputImage.getSampleModel().getNumBands()*inputImage.getWidth(), 
																   dataImagesToFind,  //a list containing the sub images
																   imageToFindWidth,
																   imageToFindHeight,
																   imageToFindBitDepth,
																   imageToFindSampleModelBands,
																   new int[]{},
																   new int[]{},
																   new int[]{},
																   new int[]{},
																   0);
			
		}//if
		
		if( inputImage == null)
			return null;
		
		byte[] dataImageA = ((DataBufferByte) modelImage.getRaster().getDataBuffer()).getData();
		byte[] dataImageB = ((DataBufferByte) inputImage.getRaster().getDataBuffer()).getData();
		
		//create the images to look for
		byte[][] dataImagesToFind = new byte[0][];
		// The defaults are zero-length arrays rather than null, so whichever list is absent still
		// reaches openCvOs as an empty array.
		int[] imageToFindWidth = new int[0];
		int[] imageToFindHeight = new int[0];
		int[] imageToFindBitDepth = new int[0];
		int[] imageToFindSampleModelBands = new int[0];
		
		//create the special features of the geoObjects (only position)
		int[] arrGeoObjectsRectX = new int[0];
		int[] arrGeoObjectsRectY = new int[0];
		int[] arrGeoObjectsRectW = new int[0];
		int[] arrGeoObjectsRectH = new int[0];
		
		if( geoObjectsToFind != null )
		{
			dataImagesToFind = new byte[geoObjectsToFind.size()][];
			imageToFindWidth = new int[geoObjectsToFind.size()];
			imageToFindHeight = new int[geoObjectsToFind.size()];
			imageToFindBitDepth = new int[geoObjectsToFind.size()];
			imageToFindSampleModelBands = new int[geoObjectsToFind.size()];
			
			for(int i = 0; i < geoObjectsToFind.size(); i++)
			{
				dataImagesToFind[i] = ((DataBufferByte) geoObjectsToFind.get(i).getRaster().getDataBuffer()).getData();
				imageToFindWidth[i] = geoObjectsToFind.get(i).getWidth();
				imageToFindHeight[i] = geoObjectsToFind.get(i).getHeight();
				imageToFindBitDepth[i] = geoObjectsToFind.get(i).getSampleModel().getNumBands() << 3;
				imageToFindSampleModelBands[i] = geoObjectsToFind.get(i).getSampleModel().getNumBands()*geoObjectsToFind.get(i).getWidth(); 
			}//for
		}//if
		
		if( geoObjects != null )
		{
			arrGeoObjectsRectX = new int[geoObjects.size()];
			arrGeoObjectsRectY = new int[geoObjects.size()];
			arrGeoObjectsRectW = new int[geoObjects.size()];
			arrGeoObjectsRectH = new int[geoObjects.size()];
			
			// The counter i keeps the four rectangle arrays aligned with the iteration order of
			// geoObjects; each GoV2 contributes the x, y, width and height of its getRect at the
			// same index.
			int i = 0;
			for( GoV2 geoObject : geoObjects )
			{
				Rectangle rect = geoObject.getRect();
				
				arrGeoObjectsRectX[i] = rect.x;
				arrGeoObjectsRectY[i] = rect.y;
				arrGeoObjectsRectW[i] = rect.width;
				arrGeoObjectsRectH[i] = rect.height;
				i++;
			}
		}//if
		
		//the geoObject count is only passed together with images to look for
		int geoObjectCount = ((geoObjectsToFind != null) && (geoObjects != null)) ? geoObjects.size() : 0;
		
		// Example: 3 sub images and 2 geoObjects send a count of 2 with two-entry rectangle
		// arrays. The same 2 geoObjects with a null sub-image list still send both rectangles, but
		// with a count of 0.
		return this.openCvOs.performOcrOnImage(true, 
															   dataImageA,
															   modelImage.getWidth(),
															   modelImage.getHeight(),
															   modelImage.getSampleModel().getNumBands() << 3,
															   modelImage.getSampleModel().getNumBands()*modelImage.getWidth(), 
															   dataImageB,
															   inputImage.getWidth(),
															   inputImage.getHeight(),
															   inputImage.getSampleModel().getNumBands() << 3,
															   inputImage.getSampleModel().getNumBands()*inputImage.getWidth(),
															   dataImagesToFind,
															   imageToFindWidth,
															   imageToFindHeight,
															   imageToFindBitDepth,
															   imageToFindSampleModelBands,
															   arrGeoObjectsRectX,   //GeoObject.rect
															   arrGeoObjectsRectY,
															   arrGeoObjectsRectW,
															   arrGeoObjectsRectH,
															   geoObjectCount);
		
	}//performOcrOnImage
	
	
	/**
	 * Asks whichever platform handler the constructor created whether its native library is
	 * loaded; returns false when none was created.
	 */
	public boolean isLoaded()
	{
		boolean bReturn = false;
		
		if( (this.openCvWindows == null) && (this.openCvLinux == null) && (this.openCvMac == null) )
			return bReturn;
		else
		{
			if( this.openCvWindows != null )
				return this.openCvWindows.isLibLoaded();
			else if( this.openCvLinux != null )
				return this.openCvLinux.isLibLoaded();
			else if( this.openCvMac != null )
				return this.openCvMac.isLibLoaded();
			else 
				return bReturn;
		}//else
	}//isLoaded
}//OpenCvHandler
