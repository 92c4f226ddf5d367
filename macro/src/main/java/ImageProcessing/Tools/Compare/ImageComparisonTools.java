/*
 * Scores how well a region of one image matches a region of another by SURF interest points. Both
 * regions are cropped and handed to CompareImages, and only if its simple comparison reports them
 * similar is a score computed: the share of the first region's interest points that found a match.
 * The result is -1 when cropping or setting up the comparison throws, 0 when the regions are not
 * similar, and that ratio otherwise.
 */
package ImageProcessing.Tools.Compare;

import ImageProcessing.Tools.Detection.SURF.CompareImages;
import ImageProcessing.Tools.Detection.SURF.InterestPoint;
import ImageProcessing.Tools.ImageUtilities;

import SystemExt.Output;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Map;

public class ImageComparisonTools 
{

    /**
     * Compares a rectangle of one image with a rectangle of another image by SURF.
     * @param aOriginalImage the first image
     * @param aRecOrig the rectangle in the first image
     * @param aDeformedImage the second image
     * @param aRecDef the rectangle in the second image
     * @return the ratio of matched interest points in the first rectangle, 0 if the
     * rectangles are not similar, -1 if the comparison could not be set up.
     */
    public static double getDifferenceOfRectsInImgsBySurf( BufferedImage aOriginalImage, Rectangle aRecOrig, BufferedImage aDeformedImage,Rectangle aRecDef )
    {

        BufferedImage croppedImageSource = null;
        BufferedImage croppedImageTarget = null;
        boolean similar = false;
        
        
        CompareImages compare;
        // Any exception from cropping or from the CompareImages constructor becomes -1, so callers
        // must tell it apart from the non-negative scores.
        try
        {
            croppedImageSource = ImageUtilities.cropBufferedImg( aOriginalImage, aRecOrig );
            croppedImageTarget = ImageUtilities.cropBufferedImg( aDeformedImage, aRecDef );
            compare = new CompareImages( croppedImageSource, croppedImageTarget, 680f, 0.92f, 4 );
        }
        catch (Exception notSimilar)
        {     
          return -1;
        }
        // If either crop is null, similar stays false and 0.0 is returned without comparing.
        if (croppedImageSource != null && croppedImageTarget != null)
        {
            similar = compare.simpleComparison(false, true, 0.6f, false );
            
        }
        if (similar)
        {
            // A point is counted only when its rounded position lies in a rectangle at (0,0) with
            // aRecOrig's size, that is in the cropped image's coordinates; Rectangle.contains
            // excludes the right and bottom edges.
            final Rectangle rect = new Rectangle(0, 0, aRecOrig.width, aRecOrig.height);
            final Map<InterestPoint, InterestPoint> mp;
                        
            final int iBestPoints;
            double dMatchesRel;
            
            int iBestPointsImg1 = 0;
            for (InterestPoint interestPoint : compare.getAlInterestPointsImage1()) 
            {
                if (!rect.contains(new Point(Math.round(interestPoint.getX()), Math.round(interestPoint.getY())))) 
                {
                    continue;
                }
                iBestPointsImg1++;
            }
            Output.println("InterestPoints in Bild 1: " + iBestPointsImg1);            
            
            if (compare.getMatchedPoints() != null) 
            {
                mp = compare.getMatchedPoints();
                int iMatches = 0;

                for (final Map.Entry<InterestPoint, InterestPoint> entry : mp.entrySet())
                {
                     if(!rect.contains(new Point(Math.round(entry.getKey().getX()), Math.round(entry.getKey().getY())))) 
                     {
                         continue;
                     }
                     iMatches++;
                }
                // Example: 40 interest points inside and 30 matched keys inside give 0.75. With no
                // interest point inside, the double division yields NaN or Infinity and does not
                // throw.
                dMatchesRel = (double) iMatches / (double) iBestPointsImg1;
                System.out.println("Matches : " + iMatches);   
                System.out.println("Verhältnis der Matches: " + dMatchesRel); 
            } 
            else
            {
            	// Without a match map the regions count as fully matched, so a similar result
            	// scores 1.0.
            	iBestPoints = iBestPointsImg1;
                dMatchesRel = 1.0f;
                System.out.println("Matches : " + iBestPoints);
                System.out.println("Verhältnis der Matches: " + dMatchesRel); 
            }
            
            
            
            return dMatchesRel;
        }
        else
        {
        	return 0.0;
        }

       
    }
    
}
