/*
 * Finds an image region from img1 inside img2 by cutting img2 into overlapping search rectangles
 * around a given center point and matching SURF points region by region. The reference points come
 * either from a SURF pass over a rectangle cut out of img1 around its own center point, or from a
 * supplied list. Each search rectangle is cropped, run through SURF, and mutually matched against
 * the reference points. Every accepted pair is gathered into mapMatchedPoints across calls, with
 * coordinates shifted into img2's frame. The first rectangle yielding two or more matches ends the
 * search, and a weak hit of at most four points also searches neighbouring rectangles at the
 * borders the points lie near. The SURF parameters are static, so each constructor changes them
 * for every instance.
 */
package ImageProcessing.Tools.Detection.SURF;

import ImageProcessing.PreProcessing.ImageDifference;
import ImageProcessing.Tools.Compare.ComplexCompareTools;
import ImageProcessing.Tools.ImageUtilities;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.Math.Geometric.RectangleExtended;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

// Class for comparing two images, rect wise
public final class ComplexComparison
{
	private ComplexCompareTools compareTools = null;
	private BufferedImage img1 = null;
	private ArrayList< InterestPoint > alPOIsImg1 = null;
	private BufferedImage img2 = null;
	private ArrayList< RectangleOfImage > alRectsInImage = null;
	/**
	 * Replaced by the list of the first successful rectangle, to which neighbour matches are then
	 * appended.
	 */
	private ArrayList< InterestPoint > alPOIsMatched = new ArrayList< InterestPoint >( 20 );
	/**
	 * Shared by every matchInRect call of this instance. The first pair stored for a key wins, and
	 * its size is what stops the neighbour search.
	 */
	private Map< InterestPoint, InterestPoint > mapMatchedPoints = new HashMap< InterestPoint, InterestPoint >( 20 );
	/**
	 * Search rectangles that produced at least two matches, or the one found pixel-identical, in
	 * the order they were accepted.
	 */
	private ArrayList< RectangleOfImage > alRectsMatchdPts = new ArrayList< RectangleOfImage >( 50 );
	/**
	 * Static, so a later constructor or setter overrides it for all existing instances too.
	 */
	private static int iSURFThreshold = 840;
	private static float fCompRectSURFThreshold = 0.5f;
	private static float fBalanceValue = 0.92f;
	private static int iOctaves = 3;
	private Point pntImg1RectCenter = null;
	private Point pntTMImg2 = null;
	/**
	 * Pixel margin: a matched point nearer than this to a rectangle edge triggers a search of the
	 * neighbour on that side.
	 */
	private static int iDistance = 10;
	
	
	/**
	 * Sets the shared static SURF parameters to fixed values, regardless of the defaults declared
	 * on the fields.
	 */
	public ComplexComparison( BufferedImage img1, BufferedImage img2, Point pntImg1RectCenter,
		Point pntImg2RectCenter )
	{
		this.img1 = img1;
		this.img2 = img2;
		// The center of the rectangle in img1
		this.pntImg1RectCenter = pntImg1RectCenter;
		// The center of the rectangle in img2
		this.pntTMImg2 = pntImg2RectCenter;
		
		// SURF interst point generation parameter
		iSURFThreshold = 800;
		fCompRectSURFThreshold = 0.50f;
		fBalanceValue = 0.92f;
		iOctaves = 3;
		
		this.alRectsInImage = new ArrayList< RectangleOfImage >( 40 );
		this.compareTools = new ComplexCompareTools();
	}
	
	
	/**
	 * Writes the passed parameters into the shared statics, affecting every ComplexComparison
	 * instance.
	 */
	public ComplexComparison( BufferedImage img1, BufferedImage img2, Point pntImg1RectCenter,
		Point pntImg2RectCenter, int iSURFThreshold, float fCompRectSURFThreshold, float fBalanceValue, int iOctaves )
	{
		this.img1 = img1;
		this.img2 = img2;
		// The center of the rectangle in img1
		this.pntImg1RectCenter = pntImg1RectCenter;
		// The center of the rectangle in img2
		this.pntTMImg2 = pntImg2RectCenter;
		
		// SURF interst point generation parameter
		ComplexComparison.iSURFThreshold = iSURFThreshold;
		ComplexComparison.fCompRectSURFThreshold = fCompRectSURFThreshold;
		ComplexComparison.fBalanceValue = fBalanceValue;
		ComplexComparison.iOctaves = iOctaves;
		
		this.alRectsInImage = new ArrayList< RectangleOfImage >( 40 );
		this.compareTools = new ComplexCompareTools();
	}
	
	
	/**
	 * Without img1, computeReferenceRectangle and areImagesEqual do nothing, so matching relies
	 * only on the supplied points, and results are not shifted by any img1 rectangle.
	 */
	public ComplexComparison( ArrayList< InterestPoint > alPOIsImg1, BufferedImage img2,
		Point pntImg1RectCenter, Point pntImg2RectCenter, int iSURFThreshold, float fCompRectSURFThreshold,
		float fBalanceValue, int iOctaves )
	{
		this.alPOIsImg1 = alPOIsImg1;
		this.img2 = img2;
		// The center of the rectangle in img1
		this.pntImg1RectCenter = pntImg1RectCenter;
		// The center of the rectangle in img2
		this.pntTMImg2 = pntImg2RectCenter;
		
		// SURF interst point generation parameter
		ComplexComparison.iSURFThreshold = iSURFThreshold;
		ComplexComparison.fCompRectSURFThreshold = fCompRectSURFThreshold;
		ComplexComparison.fBalanceValue = fBalanceValue;
		ComplexComparison.iOctaves = iOctaves;
		
		this.alRectsInImage = new ArrayList< RectangleOfImage >( 40 );
		this.compareTools = new ComplexCompareTools();
	}
	
	
	/**
	 * Compares two images with SURF, using rectangles with overlap.
	 * 
	 * @return True, if matching points were found.
	 */
	public final boolean compareImages()
	{
		// Check, if there are input parameters for comparing
		if( !isInputValid() )
			return false;
		
		// Oriented rectangle for images, to move a smaller rectangle in to get points
		RectangleOfImage rectOfImg1 = null;
		if( img1 != null )
		{
			// Get the rectangle in img1 (oriented center)
			// Compute the interest points in img1 with SURF
			rectOfImg1 = computeReferenceRectangle();
		}
		
		// Get the neighbouring rectangles with template matching
		alRectsInImage = compareTools.createRectanglesToSearchInImage( img2, pntTMImg2 );
		
		// Compute the interest points in img2 with SURF, smaller rectangles
		for( int i = 0; i < alRectsInImage.size(); i++ )
		{
			// Compares the whole of img1, not its reference rectangle, with each cropped search
			// rectangle.
			if( areImagesEqual( i ) )
			{
				return true;
			}
			
			// Match the points of the image from rect and with the original img1
			ArrayList< InterestPoint > alMatchedPoints = matchInRect( alRectsInImage.get( i ).rectOverlap );
			
			// If there are two or more matches, return the matched points, else check
			// additional rectangles
			if( alMatchedPoints.size() >= 2 )
			{
				alPOIsMatched = alMatchedPoints;
				// Used only to log matched points lying more than 5 pixels outside img2. Such
				// points are still kept.
				RectangleExtended r2 = new RectangleExtended( img2.getRaster().getBounds() );
				
				alRectsMatchdPts.add( alRectsInImage.get( i ) );
				for( int ii = 0; ii < alMatchedPoints.size(); ii++ )
				{
					Point p = new Point(
							Math.round( alMatchedPoints.get( ii ).getX() ), Math.round( alMatchedPoints.get( ii ).getY() ) );
					if( !r2.containsNearly( p, 5 ) )
					{
						Output.println( "Interest point not in image:\nImage Rect: " + r2.toString()
								+ "\n" + "Point: " + p.toString() );
					}
				}
				
				// Check for partial found images with the help of neighbouring rectangles.
				if( alMatchedPoints.size() <= 4 )
					alPOIsMatched.addAll( checkNeighbouringRects( alRectsInImage.get( i ), alMatchedPoints ) );
				
				// Store the original matched points for later retrieval
				alMatchedPoints = InterestPoint.mapToArrayList( mapMatchedPoints, true );
				
				// Shifts the points listed from the full match map by the origin of img1's
				// reference rectangle.
				if( rectOfImg1 != null )
					offsetPoints( alMatchedPoints, rectOfImg1.rectOverlap );
				
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Checks for partial found images with the help of neighbouring rectangles.
	 * 
	 * @param rectOfImg
	 * @param alMatchedImage
	 * @return 
	 */
	public final ArrayList< InterestPoint > checkNeighbouringRects(
			RectangleOfImage rectOfImg, ArrayList< InterestPoint > alMatchedImage )
	{
		ArrayList< InterestPoint > alMatchedPts = new ArrayList< InterestPoint >();
		ArrayList< RectangleOfImage > alRectsToSearch = new ArrayList< RectangleOfImage >();
		boolean left = false;
		boolean right = false;
		boolean top = false;
		boolean bottom = false;
		
		// For all matched points
		for( int i = 0; i < alMatchedImage.size(); i++ )
		{
			RectangleOfImage rect;
			InterestPoint pt = alMatchedImage.get( i );
			// Only the first match of the four near-edge checks is not exclusive: a point can
			// select several sides.
			if( pt.getX() - rectOfImg.rectOrigin.x < iDistance )
			{
				// Left
				if( ( rect = compareTools.getNeighbouringRect( rectOfImg, "left", img2 ) ) != null )
				{
					left = true;
					addRectIfAbsent( alRectsToSearch, rect );
				}
			}
			if( ( rectOfImg.rectOrigin.x + rectOfImg.rectOrigin.width ) - pt.getX() < iDistance )
			{
				// Right
				if( ( rect = compareTools.getNeighbouringRect( rectOfImg, "right", img2 ) ) != null )
				{
					right = true;
					addRectIfAbsent( alRectsToSearch, rect );
				}
			}
			if( pt.getY() - rectOfImg.rectOrigin.y < iDistance )
			{
				// Top
				if( ( rect = compareTools.getNeighbouringRect( rectOfImg, "top", img2 ) ) != null )
				{
					top = true;
					addRectIfAbsent( alRectsToSearch, rect );
				}
			}
			if( ( rectOfImg.rectOrigin.y + rectOfImg.rectOrigin.height ) - pt.getY() < iDistance )
			{
				// Bottom
				if( ( rect = compareTools.getNeighbouringRect( rectOfImg, "bottom", img2 ) ) != null )
				{
					bottom = true;
					addRectIfAbsent( alRectsToSearch, rect );
				}
			}
			
			if( left && top )
			{
				// Rectangle left top
				if( ( rect = compareTools.getNeighbouringRect( rectOfImg, "left_top", img2 ) )!= null )
					addRectIfAbsent( alRectsToSearch, rect );
			}
			else if( right && top )
			{
				// Rectangle right top
				if( ( rect = compareTools.getNeighbouringRect( rectOfImg, "right_top", img2 ) )!= null )
					addRectIfAbsent( alRectsToSearch, rect );
			}
			else if( left && bottom )
			{
				// Rectangle left bottom
				if( ( rect = compareTools.getNeighbouringRect( rectOfImg, "left_bottom", img2 ) ) != null )
					addRectIfAbsent( alRectsToSearch, rect );
			}
			else if( right && bottom )
			{
				// Rectangle right bottom
				if( ( rect = compareTools.getNeighbouringRect( rectOfImg, "right_bottom", img2 ) ) != null )
					addRectIfAbsent( alRectsToSearch, rect );
			}
			
			// Reset
			left = false;
			right = false;
			top = false;
			bottom = false;
		}
		
		// Search and match in found rects
		for( int i = 0; i < alRectsToSearch.size(); i++ )
		{
			// Match the points of the image from neighbouring rect and with the original img1 portion
			ArrayList< InterestPoint > alMatched = matchInRect( alRectsToSearch.get( i ).rectOverlap );
			// Matches from any neighbour are returned, but only neighbours with two or more
			// matches are recorded as matched rectangles.
			if( alMatched.size() >= 2 )
				alRectsMatchdPts.add( alRectsToSearch.get( i ) );
			
			alMatchedPts.addAll( alMatched );
			
			// If more than 4 points are already matched, abort the process
			if( mapMatchedPoints.size() > 4 )
				break;
		}
		
		return alMatchedPts;
	}
	
	
	/**
	 * Compares two images with SURF, using rectangles with overlap.
	 * 
	 * @return True, if matching points were found.
	 */
	public final boolean compareSmallImages( boolean bTestEquality )
	{
		// Check, if there are input parameters for comparing
		if( !isInputValid() )
			return false;
		
		// Oriented rectangle for images, to move a smaller rectangle in to get points
		RectangleOfImage rectOfImg1 = null;
		if( img1 != null )
		{
			// Get the rectangle in img1 (oriented center)
			// Compute the interest points in img1 with SURF
			rectOfImg1 = computeReferenceRectangle();
		}
		
		// Get the neighbouring rects with template matching
		alRectsInImage = compareTools.createRectanglesToSearchInImage( img2, pntTMImg2 );
		
		if( bTestEquality )
		{
			// If images are the same
			if( areImagesEqual( 0 ) )
			{
				return true;
			}
		}
		
		// Match the points of the image from rect and with the original img1
		ArrayList< InterestPoint > alMatchedPoints = matchInRect( alRectsInImage.get( 0 ).rectOverlap );
		
		// If there are two or more matches, return the matched points, else check
		// additional rects
		if( alMatchedPoints.size() >= 2 )
		{
			alPOIsMatched = alMatchedPoints;
			RectangleExtended r2 = new RectangleExtended( img2.getRaster().getBounds() );
			
			alRectsMatchdPts.add( alRectsInImage.get( 0 ) );
			for( int ii = 0; ii < alMatchedPoints.size(); ii++ )
			{
				Point p = new Point(
						Math.round( alMatchedPoints.get( ii ).getX() ), Math.round( alMatchedPoints.get( ii ).getY() ) );
				if( !r2.containsNearly( p, 5 ) )
				{
					Output.println( "Interest point not in image:\nImage Rect: " + r2.toString()
							+ "\n" + "Point: " + p.toString() );
				}
			}
			
			// Check for partial found images with the help of neighbouring rectangles.
			if( alMatchedPoints.size() <= 4 )
				alPOIsMatched.addAll( checkNeighbouringRects( alRectsInImage.get( 0 ), alMatchedPoints ) );
			
			// Store the original matched points for later retrieval
			alMatchedPoints = InterestPoint.mapToArrayList( mapMatchedPoints, true );
			
			if( rectOfImg1 != null )
				offsetPoints( alMatchedPoints, rectOfImg1.rectOverlap );
			
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * If images are identical or equal, one of the rects delivers them.
	 * 
	 * @param itRectangle -
	 * @return -
	 */
	public final boolean areImagesEqual( int itRectangle )
	{
		if( img1 == null )
			return false;
		
		BufferedImage imgCompare1 = ImageUtilities.cropBufferedImg( img2, alRectsInImage.get( itRectangle ).rectOverlap );
		
		// If images are the same
		if( ImageDifference.areImagesEqualByPixelPI( img1, imgCompare1 ) )
		{
			alRectsMatchdPts.add( alRectsInImage.get( itRectangle ) );
			// Store all interest points for retrieval
			this.alPOIsMatched = offsetPoints( alPOIsImg1, alRectsInImage.get( itRectangle ).rectOverlap );
			this.mapMatchedPoints = new HashMap< InterestPoint, InterestPoint >();
			
			for( InterestPoint ptTemp : alPOIsMatched )
				mapMatchedPoints.put( ptTemp, ptTemp );
			
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Computes the interest points in img1 according to the rectangle computed around
	 * the given center point.
	 * 
	 * @return - Holds the rectangle. Can be null.
	 */
	private RectangleOfImage computeReferenceRectangle()
	{
		RectangleOfImage rectOfImg1 = null;
		BufferedImage imgCompare1;
		
		if( img1 != null && this.pntImg1RectCenter != null )
		{
			rectOfImg1 = this.compareTools.getNewRectangles( this.pntImg1RectCenter, this.img1 );
			
			// Get the image according to the rectangle from img1
			imgCompare1 = ImageUtilities.cropBufferedImg( img1, rectOfImg1.rectOverlap );
			
			// Compute the interest points in img1 with SURF
			SURF_Factory surf1 = SURF.createInstance(
					imgCompare1, fBalanceValue, iSURFThreshold, iOctaves );
			Detector detector = surf1.createDetector();
			alPOIsImg1 = detector.generateInterestPoints();
			Descriptor descriptor = surf1.createDescriptor( alPOIsImg1 );
			descriptor.generateAllDescriptors();
			
			WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread( "ComplexComparisonGarbCollCall", 2 );
		}
		else
		{
			rectOfImg1 = null;
		}
		
		return rectOfImg1;
	}
	
	
	/**
	 * pntImg1RectCenter is required even when only reference points were supplied, although it is
	 * then never used for cropping.
	 */
	private boolean isInputValid()
	{
		if( img1 == null && alPOIsImg1 == null )
			return false;
		
		if( pntImg1RectCenter == null )
			return false;
		
		if( img2 == null )
			return false;
		
		return true;
	}
	
	
	/**
	 * Returns matches in img2 coordinates: a point at (12,7) in a crop whose rectangle starts at
	 * (300,200) becomes (312,207). A null crop gives an empty list. Pairs must match in both
	 * directions. They are also added to mapMatchedPoints unless their image 1 key is already
	 * present.
	 */
	private ArrayList< InterestPoint > matchInRect( Rectangle r )
	{
		BufferedImage imgCompare2 = ImageUtilities.cropBufferedImg( img2, r );
		
		if( imgCompare2 == null )
			return new ArrayList< InterestPoint >();
		
		// Compute the interest points in img2 with SURF, rect by rect 
		SURF_Factory surf2 = SURF.createInstance(
				imgCompare2, fBalanceValue, iSURFThreshold, iOctaves );
		Detector detector = surf2.createDetector();
		ArrayList< InterestPoint > alPOIsSmallRectangle = detector.generateInterestPoints();
		Descriptor descriptor = surf2.createDescriptor( alPOIsSmallRectangle );
		descriptor.generateAllDescriptors();
		
		// Match the interest points between the rect and img1
		Map< InterestPoint, InterestPoint > mapPoints =
			ImageMatcher.findMatches( alPOIsImg1, alPOIsSmallRectangle, fCompRectSURFThreshold );
		Map< InterestPoint, InterestPoint > mapPoints2 =
			ImageMatcher.findMatches( alPOIsSmallRectangle, alPOIsImg1, fCompRectSURFThreshold );
		mapPoints = CompareImages.intersection( mapPoints, mapPoints2 );
		
		// Add to the main map, if not already stored
		Set< Entry< InterestPoint, InterestPoint > > set = mapPoints.entrySet();
		for( Map.Entry< InterestPoint, InterestPoint > me : set )
		{
			if( !mapMatchedPoints.containsKey( me.getKey() ) )
				mapMatchedPoints.put( me.getKey(), me.getValue() );
		}
		
		ArrayList< InterestPoint > alMatchedPointsImage = InterestPoint.mapToArrayList( mapPoints, false );
		
		// Offset all points about the rectangle with inlaying
		alMatchedPointsImage = offsetPoints( alMatchedPointsImage, r );
		
		WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread( "ComplexComparisonGarbCollCall2", 2 );
		
		return alMatchedPointsImage;
	}


	/**
	 * Mutates the InterestPoint objects and returns the same list, so every other holder of those
	 * objects sees the shifted coordinates.
	 */
	private static ArrayList< InterestPoint > offsetPoints(
			ArrayList< InterestPoint > alPoints, Rectangle r )
	{
		for( int i = 0; i < alPoints.size(); i++ )
		{
			alPoints.get( i ).setX( alPoints.get( i ).getX() + r.x );
			alPoints.get( i ).setY( alPoints.get( i ).getY() + r.y );
		}
		
		return alPoints;
	}
	
	
	/**
	 * Protects against adding the rects more than once to the list.
	 * 
	 * @param alRects -
	 * @param rect -
	 */
	private static void addRectIfAbsent( ArrayList< RectangleOfImage > alRects, RectangleOfImage rect )
	{
		if( !alRects.contains( rect ) )
			alRects.add( rect );
	}
	
	
	/*****************************************
	 * Getter & Setter.
	 *****************************************/
	public final ArrayList< InterestPoint > getAlPOIsMatched()
	{
		// Holds the points of the last accepted rectangle plus neighbour matches. It is empty if
		// no comparison has succeeded.
		return alPOIsMatched;
	}
	

	public final Map< InterestPoint, InterestPoint > getMapMatchedPoints() {
		return mapMatchedPoints;
	}
	
	
	public static void setfBalanceValue(float balanceValue)
	{
		fBalanceValue = balanceValue;
	}


	/**
	 * Despite its name, it sets the integer SURF detection threshold, not fCompRectSURFThreshold.
	 */
	public static void setfThreshold(int threshold)
	{
		iSURFThreshold = threshold;
	}


	public static void setiOctaves(int octaves)
	{
		iOctaves = octaves;
	}


	/**
	 * Threshold that ImageMatcher.findMatches uses in both matching directions of matchInRect.
	 */
	public static void setfThresholdForComp( float thresholdForComparison ) {
		fCompRectSURFThreshold = thresholdForComparison;
	}


	public final ArrayList< RectangleOfImage > getAlRectsMatchdPts()
	{
		return alRectsMatchdPts;
	}


}
