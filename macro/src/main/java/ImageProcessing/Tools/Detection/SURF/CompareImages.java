/*
 * Compares two images by their SURF interest points. Each image's points are either supplied to a
 * constructor or computed in simpleComparison, by running a SURF detector and then a descriptor on
 * the image. The point lists and the resulting match map stay in fields for the getters to read
 * afterwards. Matching goes through ImageMatcher.findMatches and can be narrowed by intersection
 * to pairs that match in both directions. A pixel-identical pair of images skips matching and sets
 * a flag that changes what getPointsAsArrayList returns. When drawing is requested, the points are
 * painted into the given images themselves, and the output getters return those same objects.
 */
package ImageProcessing.Tools.Detection.SURF;

import ImageProcessing.PreProcessing.ImageDifference;
import ImageProcessing.Tools.Detection.SURF.Tools.InterestPointTools;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CompareImages
{
	/***********************************************************************************************
	 * <p>Implements the fields of this class.</p>
	 **********************************************************************************************/
	private float fThreshold = 640;
	private float fBalanceValue = 0.9f;
	private SURF_Factory surf1 = null;
	private SURF_Factory surf2 = null;
	private BufferedImage img1 = null;
	/**
	 * Once filled, whether by a constructor or by simpleComparison, this list is reused by later
	 * calls. setImage1 does not clear it, so a new img1 keeps the old points.
	 */
	private ArrayList< InterestPoint > pointsImage1 = null;
	private ArrayList< InterestPoint > alPointsImage2 = null;
	private BufferedImage img2 = null;
	private BufferedImage imgOut1 = null;
	private BufferedImage imgOut2 = null;
	private BufferedImage matchesImage = null;
	/**
	 * Stays null until simpleComparison reaches the matching step. Keys are points of image 1 and
	 * values are points of image 2.
	 */
	private Map<InterestPoint, InterestPoint> matchedPoints = null;
	/**
	 * Set only on the identical-pixels path and never reset. Once true, getPointsAsArrayList
	 * returns all of image 1's points instead of the matched ones.
	 */
	private boolean equal = false;
	private int iOctaves = 4;
	
	
	/***********************************************************************************************
	 * <p>Constructor, set the images and the necessary parameters.</p>
	 * 
	 * <p>fThreshold: loosy constant to decide which pixels should be considered to be "interst points"
	 * associated with blobs of similar pixels</p>
	 * 
	 * @param img1
	 * @param img2
	 * @param fThreshold	Loosy constant to decide which pixels should be considered to be "interst points"
	 * 			associated with blobs of similar pixels.
	 **********************************************************************************************/
	public CompareImages( BufferedImage img1, BufferedImage img2, float fThreshold, float fBalanceValue, int iOctaves )
	{
		this.img1 = img1;
		this.img2 = img2;
		this.fThreshold = fThreshold;
		this.fBalanceValue = fBalanceValue;
		this.iOctaves = iOctaves;
	}
	
	
	/**
	 * Image 1's points are supplied here, so simpleComparison skips its SURF pass. Image 2's
	 * points are still computed lazily.
	 */
	public CompareImages( BufferedImage img1, ArrayList< InterestPoint > alPointsImage1, BufferedImage img2,
			float fThreshold, float fBalanceValue, int iOctaves )
	{
		this.pointsImage1 = alPointsImage1;
		this.img1 = img1;
		this.img2 = img2;
		this.fThreshold = fThreshold;
		this.fBalanceValue = fBalanceValue;
		this.iOctaves = iOctaves;
	}
	
	
	/***********************************************************************************************
	 * <p>Constructor, set the interst points and the necessary parameters.</p>
	 * 
	 * @param alPointsImage1
	 * @param alPointsImage2
	 * @param fThreshold
	 **********************************************************************************************/
	public CompareImages( BufferedImage img1, ArrayList< InterestPoint > alPointsImage1, BufferedImage img2,
			ArrayList< InterestPoint > alPointsImage2, float fThreshold, float fBalanceValue, int iOctaves )
	{
		this.pointsImage1 = alPointsImage1;
		this.alPointsImage2 = alPointsImage2;
		this.img1 = img1;
		this.img2 = img2;
		this.fThreshold = fThreshold;
		this.fBalanceValue = fBalanceValue;
		this.iOctaves = iOctaves;
	}

	
	/***********************************************************************************************
	 * <p>Calculates the matched interst points between two compared images. fMatchingThreshold 
	 * decides when two interst points are the same point.</p>
	 * The "mutualCheck" ensures that pA matches pB if and only if pB matches pA.
	 * 
	 **********************************************************************************************/
	public boolean simpleComparison( boolean bDrawPoints1, boolean mutualCheck,
			float fMatchingThreshold, boolean bDrawPoints2 )
	{
		// Identical pixels return true without any matching. Only image 1's points are made sure
		// of, so matchedPoints keeps whatever it held before.
		if( img1 != null && ImageDifference.areImagesEqualByPixelPI( img1, img2 ) )
		{
			if( pointsImage1 == null )
			{
				// Create the points from each image
				pointsImage1 = InterestPointTools.getInterestPointsOfImg( img1, fThreshold, fBalanceValue, iOctaves );
			}
			
			equal = true;
			return true;
		}
		
		if( pointsImage1 == null && img1 != null )
		{
			// Create the points from each image
			surf1 = SURF.createInstance( img1, fBalanceValue, fThreshold, iOctaves );
			Detector detector = surf1.createDetector();
			pointsImage1 = detector.generateInterestPoints();
			Descriptor descriptor = surf1.createDescriptor( pointsImage1 );
			descriptor.generateAllDescriptors();
			
			// Only the factory is dropped before the collector thread is requested. The points,
			// now with descriptors, stay in pointsImage1.
			surf1 = null;
			WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread( Thread.currentThread().getName(), 2 );
		}
		else if( img1 == null )
		{
			// Reached whenever img1 is null, even when pointsImage1 was supplied, so such an
			// instance never compares.
			return false;
		}
		
		if( alPointsImage2 == null && img2 != null )
		{
			surf2 = SURF.createInstance( img2, fBalanceValue, fThreshold, iOctaves );
			Detector detector = surf2.createDetector();
			alPointsImage2 = detector.generateInterestPoints();
			Descriptor descriptor = surf2.createDescriptor( alPointsImage2 );
			descriptor.generateAllDescriptors();
		}
		
		// Find the matched points for each image
		matchedPoints = ImageMatcher.findMatches( pointsImage1, alPointsImage2, fMatchingThreshold );
		// Keeps a pair only when the reverse search points back to the same object. For example,
		// forward a->b with backward b->a keeps a->b, but backward b->c drops it.
		if( mutualCheck )
			matchedPoints = CompareImages.intersection( matchedPoints,
											ImageMatcher.findMatches( alPointsImage2, pointsImage1, fMatchingThreshold ) );
		
		// An empty result gives false and skips drawing, and matchedPoints still holds the empty
		// map.
		if( matchedPoints.isEmpty() )
			return false;
		
		Output.println( "Found " + matchedPoints.size() + " Matches!" );
		
		// The output fields are not copies but references to img1 and img2, so drawing changes the
		// caller's images. matchesImage is the same object as imgOut1 and ends up with both all
		// image 1 points and the matched keys painted on it.
		if( bDrawPoints2 )
		{
			// Create the two sub canvases
			// One image for pointsImage1
			this.imgOut1 = img1;
			Graphics g = imgOut1.getGraphics();
			
			// One for alPointsImage2
			this.imgOut2 = img2;
			Graphics g2 = imgOut2.getGraphics();
			
			// Draw the interest points to each image
			for( InterestPoint poi : pointsImage1 )
				SURF_Tools.drawInterestPointToImage( imgOut1, poi, g );
			
			for( InterestPoint poi : alPointsImage2 )
				SURF_Tools.drawInterestPointToImage( imgOut2, poi, g2 );
			g.dispose();
			g2.dispose();
			
			// Image for the matched points
			this.matchesImage = img1;
			Graphics g3 = matchesImage.getGraphics();
			
			// Draw the matched points
			Set< Entry< InterestPoint, InterestPoint > > set = matchedPoints.entrySet();
			// Only the keys are drawn, and these are image 1's points. The partner points in image
			// 2 are not marked here.
			Iterator it = set.iterator();
			while( it.hasNext() )
			{
				Entry< InterestPoint, InterestPoint > entry = ( Entry< InterestPoint, InterestPoint > )it.next();
				SURF_Tools.drawInterestPointToImage( matchesImage, entry.getKey(), g3 );
			}
			g3.dispose();
		}
    	
    	// Requested on every path that reaches matching and returns true.
    	WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread( Thread.currentThread().getName(), 2 );
		
		return true;
	}
	
	
	/***********************************************************************************************
	 * <p>This method searches POIs in a BufferedImage, depending on the parameter. And returns
	 * the computed points as ArrayList of InterestPoints.</p>
	 * 
	 * @param img - Image to search the POIs in.
	 * @param fThreshold -
	 * @param fBalanceValue -
	 * @param iOctaves -
	 * @return ArrayList of InterestPoints. Can be empty.
	 **********************************************************************************************/
	public static ArrayList< InterestPoint > getInterestPointsOfImage( BufferedImage img,
			float fThreshold, float fBalanceValue, int iOctaves )
	{
		img.getScaledInstance( img.getWidth(), img.getHeight(), -1 );
		SURF_Factory surf = SURF.createInstance( img, fBalanceValue, fThreshold, iOctaves );
		Detector detector = surf.createDetector();
		ArrayList< InterestPoint > pois = detector.generateInterestPoints();
		Descriptor desc = surf.createDescriptor( pois );
		desc.generateAllDescriptors();
    	WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread( Thread.currentThread().getName(), 2 );
		
		return pois;
	}
	
	
	/***********************************************************************************************
	 * <p>Calculates the interst point intersection between two matched images.<br>
	 * <br>
	 * A pair (pointA, pointB) of map1 is kept only if map2 maps pointB back to pointA.</p>
	 * 
	 * <p>This method ensures pA matches pB if and only if pB matches pA.</p>
	 **********************************************************************************************/
	public static Map< InterestPoint, InterestPoint > intersection(
		Map< InterestPoint, InterestPoint > map1, Map< InterestPoint, InterestPoint > map2 )
	{
		// A new map to put the Pair of interst points to
		Map< InterestPoint, InterestPoint > map3 = new HashMap< InterestPoint, InterestPoint >();
		// Get the set of keys for map1
		Set< InterestPoint > set1 = map1.keySet();
		// This iterator checks each pair whether they match or not
		Iterator iterator1 = set1.iterator();
		
		while( iterator1.hasNext() )
		{
			InterestPoint point1 = ( InterestPoint )iterator1.next();
			
			InterestPoint point2 = map1.get( point1 );
			
			// map2.get(point2) == point1
			if( point1 == map2.get( point2 ) )
			{
				// put the pair to the map
				map3.put( point1, point2 );
			}
		}
		
		return map3;
	}
	
	
	/*****************************************
	 * Getter & Setter.
	 *****************************************/
	public float getfBalanceValue()
	{
		return fBalanceValue;
	}


	public float getfThreshold() {
		return fThreshold;
	}


	public int getiOctaves() {
		return iOctaves;
	}
	
	
	public BufferedImage getImageOut() {
		return matchesImage;
	}


	public BufferedImage getImageWithPOIs1() {
		return imgOut1;
	}


	public BufferedImage getImageWithPOIs2() {
		return imgOut2;
	}
	
	
	public void setfBalanceValue(float balanceValue) {
		fBalanceValue = balanceValue;
	}


	public void setfThreshold(float threshold) {
		fThreshold = threshold;
	}


	public void setiOctaves(int octaves) {
		iOctaves = octaves;
	}
	
	
	public void setImage1( BufferedImage img1 ) {
		this.img1 = img1;
	}
	
	
	public void setImage2( BufferedImage img2 ) {
		this.img2 = img2;
	}
	
	
	/**
	 * Null until simpleComparison has reached matching at least once.
	 */
	public Map< InterestPoint, InterestPoint > getMatchedPoints() {
		return matchedPoints;
	}


	/**
	 * Returns all of image 1's points after an identical-pixel comparison, otherwise the matched
	 * map turned into a list by InterestPoint.mapToArrayList with false.
	 */
	public ArrayList< InterestPoint > getPointsAsArrayList()
	{
		if( equal )
			return pointsImage1;
		
		return InterestPoint.mapToArrayList( matchedPoints, false );
	}


	public ArrayList<InterestPoint> getAlInterestPointsImage1()
	{
		return pointsImage1;
	}
	
	
} // End of class
