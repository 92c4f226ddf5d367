/*
 * Groups interest point matches by the distances between their matched points.
 * getRectangleFromIntPtsArPt first narrows the map to the points near a corner with
 * getAllIntrstPtsInRect. It then measures each match against that narrowed set and sorts the
 * distances into 3-pixel buckets of NumIpsWithDistance. getAquidistantDistanceIn6Pixels places
 * each new bucket. All working state is local, so calls do not affect each other.
 */
package ImageProcessing.Tools.Detection.Rectangle;

import ImageProcessing.Tools.Detection.SURF.InterestPoint;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// matches rectangles by the interest points around them; all methods are static

public class RectangleMatcher
{

    /**
     * As a non-static inner class, it can be constructed only through a RectangleMatcher instance.
     */
    public class RectMatchVal extends Rectangle
    {
        public float fValidity = 0.0f;
        
        public RectMatchVal( Rectangle r, float f_val )
        {
            super(r);
            fValidity = f_val;
        }
    }
    
    // collects the interest points around the given point (shrinking the range until at most 20 are left)
    // and counts the distances between their matched points
    // the evaluation is not yet implemented, so this always returns null
    public static RectMatchVal getRectangleFromIntPtsArPt( Map<InterestPoint, InterestPoint> i_mapInterestPoints, 
                                                           Point i_rectUpLeft, Rectangle i_rectInSearch )
    {       
        HashMap<InterestPoint, InterestPoint> mapInterestPointsInRectangle = null;

        ArrayList<NumIpsWithDistance> alDistances = new ArrayList<>();

        int iRangeInterestPtInRectX = 40;
        int iRangeInterestPtInRectY = 15;
       
        // The window starts at 40 by 15 pixels around the corner and shrinks by 2 horizontally and
        // 1 vertically while more than 20 points fall inside. When the vertical range reaches 0
        // the horizontal one is 10. One more pass then cuts the horizontal range to 8 and breaks,
        // keeping the map found at 10 by 0, which may still hold more than 20 points.
        while( ( mapInterestPointsInRectangle == null ) || ( mapInterestPointsInRectangle.size() > 20 ) )
        {                
            mapInterestPointsInRectangle = getAllIntrstPtsInRect( i_rectUpLeft, i_rectInSearch,
                                                                  i_mapInterestPoints, iRangeInterestPtInRectX, iRangeInterestPtInRectY );

            if( mapInterestPointsInRectangle.size() > 20  )
            {
                if( iRangeInterestPtInRectX > 0 ) iRangeInterestPtInRectX -= 2;
                else break;

                if( iRangeInterestPtInRectY > 0 ) iRangeInterestPtInRectY--;
                else break;
            }
        }

        if( mapInterestPointsInRectangle.isEmpty() ) return null;            

        // The inner loop walks this copy while the outer loop walks the full map.
        HashMap<InterestPoint, InterestPoint> mapInterestPointsInRect2 = (HashMap<InterestPoint, InterestPoint>)mapInterestPointsInRectangle.clone();


        // do this distances stuff
        Set entries = i_mapInterestPoints.entrySet();
        Iterator entriesIt = entries.iterator();
        Iterator entries2It;
        boolean bFound = false;
        while( entriesIt.hasNext() )
        {          
            Map.Entry me = (Map.Entry)entriesIt.next();            
            InterestPoint ip = (InterestPoint)me.getKey();
            InterestPoint ip2 = (InterestPoint)me.getValue();
            entries2It = mapInterestPointsInRect2.entrySet().iterator();
            
            while( entries2It.hasNext() )
            {
                Map.Entry me2 = (Map.Entry)entries2It.next();
                
                InterestPoint ip3 = (InterestPoint)me2.getKey();
                InterestPoint ip4 = (InterestPoint)me2.getValue();

                // A pair is skipped only when the key is the very same object; separate but equal
                // interest points are still compared.
                if( ip == ip3 ) continue;
                

                // The distance is measured between the matched points (the map values), not
                // between the keys.
                double dDistance = Point.distance( ip2.getX(), ip2.getY(), ip4.getX(), ip4.getY() );

                bFound = false;
                // The first bucket within 3 pixels takes the count. A distance near no bucket
                // opens a new one with a count of 1.
                for( int i=0; i< alDistances.size(); ++i )
                {
                    if( isIn3PixelRange( alDistances.get(i), dDistance ) )
                    {
                        alDistances.get(i).incNumIps();
                        bFound = true;
                        break;
                    }
                }

                if( bFound == false )
                {
                    // The vertical range left over from the shrinking loop serves as the reference
                    // distance.
                    double dRoundedDistance = getAquidistantDistanceIn6Pixels( dDistance, iRangeInterestPtInRectY );
                    alDistances.add( new NumIpsWithDistance( dRoundedDistance, true ) );
                }
            }
        }

        // return the best Rectangle and its validity: not yet implemented!!!
        
        mapInterestPointsInRect2.clear();
        mapInterestPointsInRectangle.clear();
        alDistances.clear();
        return null;
    }
    
    
    // from the i_mapInterestPoints, return only those lying in the range around i_rectInterestingPoint,
    // limited by the width and height of i_rectInteresting
        
    public static HashMap<InterestPoint, InterestPoint> getAllIntrstPtsInRect( Point i_rectInterestingPoint, Rectangle i_rectInteresting,
                                              Map<InterestPoint, InterestPoint> i_mapInterestPoints, int iRangeInterestPtInRectX, int iRangeInterestPtInRectY )
    {
        HashMap<InterestPoint, InterestPoint> mapResult = new HashMap<>();
        
        // Example: point (30,10), ranges 40 and 15, i_rectInteresting 50 wide and 100 high. x and
        // y clamp to 0. 30+40 exceeds 50, so the width becomes 50; 10+15 fits, so the height is
        // 25. The result is (0,0,50,25).
        int iRectX = i_rectInterestingPoint.x - iRangeInterestPtInRectX;
        if( iRectX < 0 ) iRectX = 0;
        int iRectY = i_rectInterestingPoint.y - iRangeInterestPtInRectY;
        if( iRectY < 0 ) iRectY = 0;
        int iRectWidth;
        // Only the width and height of i_rectInteresting are used, so the limit treats it as
        // starting at the origin.
        if( ( i_rectInterestingPoint.x + iRangeInterestPtInRectX ) > i_rectInteresting.width )
            iRectWidth = i_rectInteresting.width - iRectX;
        else
            iRectWidth = i_rectInterestingPoint.x + iRangeInterestPtInRectX - iRectX;
        int iRectHeight;
        if( ( i_rectInterestingPoint.y + iRangeInterestPtInRectY ) > i_rectInteresting.height )
            iRectHeight = i_rectInteresting.height - iRectY;
        else
            iRectHeight = i_rectInterestingPoint.y + iRangeInterestPtInRectY - iRectY;
        
        Rectangle rectWithBordersInInterestingPoint = new Rectangle( iRectX, iRectY, iRectWidth, iRectHeight );
        Point ptCor = new Point(0,0);
        
        Set entries = i_mapInterestPoints.entrySet();
        Iterator entriesIt = entries.iterator();
        while( entriesIt.hasNext() )
        {          
            Map.Entry me = (Map.Entry)entriesIt.next();            
            InterestPoint ip = (InterestPoint)me.getKey();
            
            // Coordinates are rounded to the nearest pixel. Rectangle.contains leaves the right
            // and bottom edges outside the window.
            ptCor.x = Math.round( ip.getX() );
            ptCor.y = Math.round( ip.getY() );
 
            if( rectWithBordersInInterestingPoint.contains( ptCor ) )
            {
                mapResult.put( ip, (InterestPoint)me.getValue() );
            }
        }
        
        return mapResult;
    }
    
    // whether the stored distance lies within 3 pixels of the given distance
    public static boolean isIn3PixelRange( NumIpsWithDistance i_nwd, double d_distance )
    {        
        
        // Both bounds are strict: a stored 10 matches 12.9 but not 13.
        if( ( i_nwd.dDistance < ( d_distance + 3 ) ) && ( i_nwd.dDistance > ( d_distance - 3 ) ) ) return true;
        else return false;
    }
    
    public static double  getAquidistantDistanceIn6Pixels( double d_distance, double i_rangeDistance )
    {
        // Example: a distance of 10 against a range of 15 differs by -5, which falls in the 3 to 6
        // band, so 4 is returned. A difference under 3 returns the distance unchanged.
        double dDiffOverHeight = d_distance - i_rangeDistance;
        
        if( Math.abs(dDiffOverHeight) < 3 ) return d_distance;
        if( Math.abs(dDiffOverHeight) <= 6 )
        {
            if( dDiffOverHeight <= 0 ) return d_distance - 6;
            else return d_distance + 6;
        }
        else
        {
            boolean bNeg = false;
            if( d_distance < 0 )
            {
                d_distance = -d_distance;
                bNeg = true;
            }
            int iWhole = (int)( d_distance / 6 );
            double dHalf = d_distance - (double)iWhole * 6;
            if( dHalf < 3 )
            {
                if( bNeg == true ) return -( (double)iWhole * 6 );
                return (double)iWhole * 6;
            }
            else
            {
                if( bNeg == true ) return -( (double)iWhole * 6 + 6 );
                return (double)iWhole * 6 + 6;
            }
        }
    }

    
    
}
