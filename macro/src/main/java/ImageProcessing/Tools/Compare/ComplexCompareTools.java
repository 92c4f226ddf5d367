/*
 * Splits an image into a grid of search regions and, for each grid point, builds a pair of
 * rectangles: an inner origin rectangle and a slightly larger overlap rectangle, both clamped to
 * the image. createRectanglesToSearchInImage walks from a given point to find the top-left grid
 * point, fills the grid row by row and passes every point to getNewRectangles. getNeighbouringRect
 * steps one grid spacing away from an existing rectangle's point and also goes through
 * getNewRectangles. All sizes come from the shared static fields, so grid spacing and rectangle
 * sizes stay consistent between both entry points; OverlapOrigin only carries two intermediate
 * values per axis.
 */
package ImageProcessing.Tools.Compare;

import ImageProcessing.Tools.Detection.SURF.RectangleOfImage;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.ArrayList;

/**
 * Has no instance state; the methods read only the static size fields, so one instance can be
 * shared.
 */
public class ComplexCompareTools
{
    /**
     * Half sizes of the search rectangles. Neighbouring grid points are
     * 2*(halfRectWidth/Height) apart.
     */
    private static int halfRectWidth = 100;
    /**
     * Distance from a border at or below which getNewRectangles snaps both rectangles to that
     * border instead of leaving a thin strip; it is used for the left and right edges alike.
     */
    private static int horizontalEdgeMargin = 10;
    /**
     * With the default 70, grid rows are 140 pixels apart and an unclamped origin rectangle is 140
     * high.
     */
    private static int halfRectHeight = 70;
    /**
     * Same snapping distance as horizontalEdgeMargin, applied to the top and bottom edges.
     */
    private static int verticalEdgeMargin = 10;

    /**
     * Extra pixels by which the overlap rectangle extends past the origin rectangle on each side;
     * with 100 and 10 an unclamped overlap rectangle is 220 wide against 200.
     */
    private static int horizontalOverlap = 10;
    /**
     * With halfRectHeight 70, an unclamped overlap rectangle is 160 high against 140.
     */
    private static int verticalOverlap = 10;

    /**
     * Places a grid of points through the given point over the whole image and
     * creates the rectangles for each of these points.
     *
     * @param aImg the image to cover
     * @param aPoint a point inside the image the grid is aligned to
     * @return the rectangles, or null if the image or the point is null
     */
    public ArrayList<RectangleOfImage> createRectanglesToSearchInImage( BufferedImage aImg, Point aPoint )
    {
        // Null input returns null, whereas a point outside the raster bounds throws below.
        if (aImg == null || aPoint == null)
            return null;
        BufferedImage img = aImg;
        Point p = aPoint;
        ArrayList<Point> points = new ArrayList<Point>( 30 );
        // Precondition: the start point must lie inside the raster, otherwise
        // UnsupportedOperationException is thrown.
        if (!img.getRaster().getBounds().contains( p ))
        {
            throw new UnsupportedOperationException( ComplexCompareTools.class.getName().toString() + ":"
                    + "Point not in image!!!" );
        }
        Point pIt;
        // The spacing is twice the half sizes, so origin rectangles of neighbouring points meet
        // edge to edge: 200 apart horizontally and 140 vertically by default.
        int incr = halfRectWidth << 1;
        int incrHeight = halfRectHeight << 1;
        pIt = p;
        // leftPoints and topPoints end up as the column and row of the top-left grid point, which
        // anchors the final fill.
        Point leftPoints = p;
        Point rightPoints = p;
        Point topPoints = p;
        // Adds p and every point a multiple of the spacing to its right while x stays below the
        // width; contains uses Point.equals, so points with equal coordinates are added only once.
        while (true)
        {
            if (pIt.x < img.getWidth())
            {
                if (!points.contains( pIt ))
                    points.add( pIt );
                rightPoints = pIt;
                pIt = new Point( rightPoints.x + incr, rightPoints.y );
            }
            else
            {
                break;
            }
        }
        pIt = new Point( p.x, p.y );
        // The test is x >= 0, so leftPoints ends at the leftmost grid column with non-negative x.
        while (true)
        {
            if (pIt.x >= 0)
            {
                if (!points.contains( pIt ))
                    points.add( pIt );
                leftPoints = pIt;
                pIt = new Point( leftPoints.x - incr, leftPoints.y );
            }
            else
            {
                break;
            }
        }
        // Walks upward from that column on p's row; topPoints ends at the topmost row with
        // non-negative y. Example: a 500x300 image with p = (250,150) gives leftPoints (50,150) and
        // topPoints (50,10).
        pIt = new Point( leftPoints.x, p.y );
        while (true)
        {
            if (pIt.y >= 0)
            {
                if (!points.contains( pIt ))
                    points.add( pIt );
                topPoints = pIt;
                pIt = new Point( pIt.x, pIt.y - incrHeight );
            }
            else
            {
                break;
            }
        }
        // pIt is now the rejected point that was never stored, so changing its fields in place
        // leaves the list untouched; every later in-place change relies on the same fact.
        pIt.y = topPoints.y;
        // Walks the top row from the top-left point to the right.
        while (true)
        {
            if (pIt.x < img.getWidth())
            {
                if (!points.contains( pIt ))
                    points.add( pIt );
                pIt = new Point( pIt.x + incr, pIt.y );
            }
            else
            {
                break;
            }
        }
        pIt.x = topPoints.x;
        // Walks the left column downward from the top-left point.
        while (true)
        {
            if (pIt.y < img.getHeight())
            {
                if (!points.contains( pIt ))
                    points.add( pIt );
                pIt = new Point( pIt.x, pIt.y + incrHeight );
            }
            else
            {
                break;
            }
        }
        pIt.y = topPoints.y;
        // Restarts at the top-left point; as it is already the leftmost column with non-negative x,
        // only it is visited and rightPoints is set to it, which the upward walk below starts
        // from.
        while (true)
        {
            if (pIt.x >= 0)
            {
                if (!points.contains( pIt ))
                    points.add( pIt );
                rightPoints = pIt;
                pIt = new Point( pIt.x - incr, pIt.y );
            }
            else
            {
                break;
            }
        }
        pIt.x = rightPoints.x;
        pIt.y = topPoints.y;
        while (true)
        {
            if (pIt.y > 0)
            {
                if (!points.contains( pIt ))
                    points.add( pIt );
                pIt = new Point( pIt.x, pIt.y - incrHeight );
            }
            else
            {
                break;
            }
        }
        // Fill the whole grid row by row, starting at the top left grid point.
         pIt  = new Point(leftPoints.x,topPoints.y);
        // Each pass handles one row, moving 140 down while y stays below the height; the inner
        // loop restarts at the left column. In the 500x300 example this gives rows 10, 150 and 290
        // and columns 50, 250 and 450, nine points, most of them already collected above.
        while (true)
        {
            if (pIt.y < img.getHeight())
            {
                pIt.x = leftPoints.x;
                while (true)
                {
                    if (pIt.x < img.getWidth())
                    {
                        if (!points.contains( pIt ))
                            points.add( pIt );
                        pIt = new Point( pIt.x + incr, pIt.y );
                    }
                    else
                    {
                        break;
                    }
                }
                // Moves the rejected point past the right edge down one row, to start the next
                // row.
                pIt.y += incrHeight;
            }
            else
            {
                break;
            }
        }

        for (int i = 0; i < points.size(); i++)
        {
            Point ap;
            if ((ap = points.get( i )).x < 0 ||
                    ap.y < 0 ||
                    ap.x >= img.getWidth() ||
                    ap.y >= img.getHeight())
            {
                points = null;
                break;
            }
        }

        ArrayList<Point> alPointsChecked = points;
        // Each point yields at most one RectangleOfImage; points for which getNewRectangles
        // returns null are dropped, so the result can be shorter than the point list.
        ArrayList<RectangleOfImage> alRects = new ArrayList<RectangleOfImage>( alPointsChecked.size() );
        RectangleOfImage rectOfImage;
        for (int i = 0; i < alPointsChecked.size(); i++)
        {
            if ((rectOfImage = getNewRectangles( alPointsChecked.get( i ), aImg )) != null)
                alRects.add( rectOfImage );
        }
        return alRects;
    }

    /**
     * Sets a new rectangle next to a given rectangle in the direction of the
     * referencing
     * String.
     * (referencing: e.g. "left")
     *
     * @param rectOfImage the rectangle to start from
     * @param aString the direction
     * @param aImage the image the rectangles lie in
     * @return the neighbouring rectangle, or null if it would lie outside the image
     */
    public RectangleOfImage getNeighbouringRect( RectangleOfImage rectOfImage, String aString, RenderedImage aImage )
    {
        // aString must not be null because equals is called on it; an unrecognised direction
        // yields null. Every direction moves one grid spacing, matching the grid of
        // createRectanglesToSearchInImage.
        if (aString.equals( "left" ))
        {
            // Copying keeps pointOfCalculation of the given rectangle unchanged when x is
            // overwritten.
            Point newCoord = new Point( rectOfImage.pointOfCalculation );
            newCoord.x = rectOfImage.pointOfCalculation.x - (halfRectWidth << 1);
            // Same x >= 0 test as the leftward grid walk. From x = 200 the neighbour at 0 is
            // accepted; from x = 50 it would be -150, so null is returned.
            if (newCoord.x >= 0)
                return getNewRectangles( newCoord, aImage );
            else
                return null;
        }
        else if (aString.equals( "right" ))
        {
            Point newCoord = new Point( rectOfImage.pointOfCalculation );
            newCoord.x = rectOfImage.pointOfCalculation.x + (halfRectWidth << 1);
            // Right and bottom use the image size as an exclusive limit: from x = 450 in a
            // 500-wide image the neighbour at 650 gives null.
            if (newCoord.x < aImage.getWidth())
                return getNewRectangles( newCoord, aImage );
            else
                return null;
        }
        else if (aString.equals( "top" ))
        {
            Point newCoord = new Point( rectOfImage.pointOfCalculation );
            newCoord.y = rectOfImage.pointOfCalculation.y - (halfRectHeight << 1);
            if (newCoord.y >= 0)
                return getNewRectangles( newCoord, aImage );
            else
                return null;
        }
        else if (aString.equals( "bottom" ))
        {
            Point newCoord = new Point( rectOfImage.pointOfCalculation );
            newCoord.y = rectOfImage.pointOfCalculation.y + (halfRectHeight << 1);
            if (newCoord.y < aImage.getHeight())
                return getNewRectangles( newCoord, aImage );
            else
                return null;
        }
        else if (aString.equals( "left_top" ))
        {
            Point newCoord = new Point( rectOfImage.pointOfCalculation );
            newCoord.x = rectOfImage.pointOfCalculation.x - (halfRectWidth << 1);
            newCoord.y = rectOfImage.pointOfCalculation.y - (halfRectHeight << 1);
            // Diagonal directions need both coordinates to pass their own tests.
            if (newCoord.x >= 0 && newCoord.y >= 0)
                return getNewRectangles( newCoord, aImage );
            else
                return null;
        }
        else if (aString.equals( "right_top" ))
        {
            Point newCoord = new Point( rectOfImage.pointOfCalculation );
            newCoord.x = rectOfImage.pointOfCalculation.x + (halfRectWidth << 1);
            newCoord.y = rectOfImage.pointOfCalculation.y - (halfRectHeight << 1);
            if (newCoord.x < aImage.getWidth() && newCoord.y >= 0)
                return getNewRectangles( newCoord, aImage );
            else
                return null;
        }
        else if (aString.equals( "left_bottom" ))
        {
            Point newCoord = new Point( rectOfImage.pointOfCalculation );
            newCoord.x = rectOfImage.pointOfCalculation.x - (halfRectWidth << 1);
            newCoord.y = rectOfImage.pointOfCalculation.y + (halfRectHeight << 1);
            if (newCoord.x >= 0 && newCoord.y < aImage.getHeight())
                return getNewRectangles( newCoord, aImage );
            else
                return null;
        }
        else if (aString.equals( "right_bottom" ))
        {
            Point newCoord = new Point( rectOfImage.pointOfCalculation );
            newCoord.x = rectOfImage.pointOfCalculation.x + (halfRectWidth << 1);
            newCoord.y = rectOfImage.pointOfCalculation.y + (halfRectHeight << 1);
            if (newCoord.x < aImage.getWidth() && newCoord.y < aImage.getHeight())
                return getNewRectangles( newCoord, aImage );
            else
                return null;
        }
        else
            return null;
    }

    /**
     * Sets two Rectangles around a given point: an origin rectangle and a
     * larger overlap rectangle. Near the border of the image the rectangles
     * are clamped to the image.
     * The sizes of the rectangles are defined in the constant values of the class.
     *
     * @return the rectangles, or null if the overlap rectangle is invalid
     */
    public RectangleOfImage getNewRectangles( Point aPoint, RenderedImage aImage )
    {
        // Holds the pair being computed for one axis: first the left (or top) edges of the origin
        // and overlap rectangles, later their widths (or heights).
        OverlapOrigin oO = null;
        int iOriginXCoord;
        int iOriginXWidth;
        int iOverlapXString;
        int iOverlapXApostrophe;
        int iOriginYCoord;
        int iOriginYHeight;
        int iOverlapYString;
        int iOverlapYApostrophe;

        //Clamp the rectangles if they come too close to the left border of the image.
        iOverlapXString = horizontalOverlap + halfRectWidth;
        // iOverlapXString starts as the overlap half width (110) and iOriginXWidth as the origin
        // half width (100); both are replaced by full widths further down.
        iOriginXWidth = halfRectWidth;
        // If the overlap rectangle would start at or within the margin of the left border (x <=
        // 120 by default), both left edges snap to 0. Example: x = 50 gives left edges 0 and 0, x
        // = 250 gives 150 and 140.
        if ((aPoint.x - iOverlapXString) <= horizontalEdgeMargin)
        {
            iOriginXCoord = 0;
            iOverlapXApostrophe = 0;
            oO = new OverlapOrigin(iOriginXCoord, iOverlapXApostrophe);
        }
        else
        {
            iOriginXCoord = aPoint.x - iOriginXWidth;
            iOverlapXApostrophe = aPoint.x - iOverlapXString;
            oO = new OverlapOrigin(iOriginXCoord, iOverlapXApostrophe);
        }
        iOriginXCoord = oO.iOrigin;
        iOverlapXApostrophe = oO.iOverlap;
        // Decided independently of the left side, so a narrow image can be snapped on both sides.
        // When the overlap rectangle would end within the margin of the right border, both widths
        // are stretched to end at the right border: width 500, x = 450, left edges 350 and 340 give
        // iXDivVal 50 and widths 150 and 160.
        if ((aImage.getWidth() - (aPoint.x + iOverlapXString)) <= horizontalEdgeMargin)
        {
            int aPointNewX = aImage.getWidth();
            int iXDivVal = aPointNewX - aPoint.x;
            iOriginXWidth = (aPoint.x - iOriginXCoord) + iXDivVal;
            iOverlapXString = (aPoint.x - iOverlapXApostrophe) + iXDivVal;
            oO = new OverlapOrigin(iOriginXWidth, iOverlapXString);
        }
        else{
         // Width is the distance from the left edge to the point plus the half size: x = 250 gives
         // 100 + 100 = 200 and 110 + 110 = 220; x = 50, snapped left, gives 150 and 160.
         iOriginXWidth = (aPoint.x - iOriginXCoord) + iOriginXWidth;
         iOverlapXString = (aPoint.x - iOverlapXApostrophe) + iOverlapXString;
         oO = new OverlapOrigin(iOriginXWidth, iOverlapXString);
         }
        // From here on oO carries widths, not left edges.
        iOriginXWidth = oO.iOrigin;
        iOverlapXString = oO.iOverlap;

        //Clamp the rectangles if they come too close to the top border of the image.
        iOverlapYString = verticalOverlap + halfRectHeight;
        iOriginYHeight = halfRectHeight;
        // Same rule vertically with half sizes 70 and 80: y <= 90 snaps both top edges to 0, while
        // y = 150 gives top edges 80 and 70.
        if ((aPoint.y - iOverlapYString) <= verticalEdgeMargin)
        {
            iOriginYCoord = 0;
            iOverlapYApostrophe = 0;
            oO = new OverlapOrigin(iOriginYCoord, iOverlapYApostrophe);
        }
        else
        {
            iOriginYCoord = aPoint.y - iOriginYHeight;
            iOverlapYApostrophe = aPoint.y - iOverlapYString;
            oO = new OverlapOrigin(iOriginYCoord, iOverlapYApostrophe);
        }

        iOriginYCoord = oO.iOrigin;
        iOverlapYApostrophe = oO.iOverlap;

        // With height 300 and y = 150, 300 - 230 = 70 exceeds the margin, so the heights are 140
        // and 160; y = 250 instead stretches both to end at the bottom border.
        if ((aImage.getHeight() - (aPoint.y + iOverlapYString)) <= verticalEdgeMargin)
            {
            int aPointNewY = aImage.getHeight();
            int iYDivVal = aPointNewY-aPoint.y;
            iOriginYHeight = (aPoint.y - iOriginYCoord) + iYDivVal;
            iOverlapYString = (aPoint.y - iOverlapYApostrophe) + iYDivVal;
            oO = new OverlapOrigin(iOriginYHeight,iOverlapYString);
        }
        else{
        iOriginYHeight = (aPoint.y - iOriginYCoord) + iOriginYHeight;
        iOverlapYString = (aPoint.y - iOverlapYApostrophe) + iOverlapYString;
        oO = new OverlapOrigin(iOriginYHeight,iOverlapYString);}

        iOriginYHeight = oO.iOrigin;
        iOverlapYString = oO.iOverlap;

        // rect2 always encloses rect1: its left and top edges are never greater and its right and
        // bottom edges never smaller.
        Rectangle rect1 = new Rectangle(iOriginXCoord, iOriginYCoord, iOriginXWidth, iOriginYHeight);

        Rectangle rect2 = new Rectangle(iOverlapXApostrophe, iOverlapYApostrophe, iOverlapXString, iOverlapYString);
        // Only the overlap rectangle is validated. For a point inside the image all four values
        // are non-negative, so null can only come from a point outside it.
        if (rect2.x > -1 && rect2.y > -1 && rect2.width >-1 &&rect2.height > -1)
        {
            return new RectangleOfImage(rect1, rect2, aPoint);
        }
        else
        {
            return null;
        }
    }
}
