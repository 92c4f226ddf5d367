/*
 * Wraps a single SURF comparison between a source and a target image. The constructor stores the
 * images and settings and takes the shared OpenCvHandler from WelteNiaMainApp. simpleComparison runs
 * the native match and keeps its points, and getOutputImage draws those points onto an image made
 * by ImageUtilities.deepCopy of the source, so simpleComparison must run first for any marks to
 * appear.
 */
package ImageProcessing.Native.OpenCV;

import ImageProcessing.Native.OpenCV.Tools.DblPoint;
import ImageProcessing.Tools.Detection.SURF.SURF_Tools;
import ImageProcessing.Tools.ImageUtilities;

import MainProgram.WelteNiaMainApp;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class OpenCvSurfCompare
{
	private OpenCvHandler openCvHandler = null; 
	private float maxSize = 640;
	private int octaveCount = 4;
	private ArrayList<DblPoint> matchPoints = null;
	private BufferedImage sourceImage = null;
	private BufferedImage targetImage = null;
	
	public OpenCvSurfCompare( BufferedImage sourceImage, BufferedImage targetImage, float maxSize, float threshold, int octaveCount)
	{
		this.sourceImage = sourceImage;
		this.targetImage = targetImage;
		
		this.maxSize = maxSize;
		this.octaveCount = octaveCount;
		
		this.openCvHandler = WelteNiaMainApp.getOpenCvHandler();
	}//Constructor
	
	
	public boolean simpleComparison(float hessianParam)
	{
		this.matchPoints = this.openCvHandler.getMatchSurfPts(this.sourceImage, 
															  this.targetImage,
															  this.maxSize,
															  this.octaveCount,
															  hessianParam);
		
		// True means the handler returned a list, which may still be empty; false comes from a
		// null result, for example when either image is null.
		if( this.matchPoints != null )
			return true;
		else
			return false;
	}//simpleComparison
	
	public BufferedImage  getOutputImage()
	{
		BufferedImage outputImage = ImageUtilities.deepCopy(this.sourceImage);
		Graphics g = outputImage.getGraphics();
		
		// Before simpleComparison runs, or after a null result, matchPoints is null and the image
		// is returned without marks; only pt1 of each DblPoint is drawn.
		if( this.matchPoints != null )
		{
			for( DblPoint point : this.matchPoints )
			{
				SURF_Tools.drawInterestPointToImage(outputImage, point.pt1, g);
			}//for
		}//if
		
		 return outputImage;
	}//getOutputImage
	
}//OpenCvSurfCompare
