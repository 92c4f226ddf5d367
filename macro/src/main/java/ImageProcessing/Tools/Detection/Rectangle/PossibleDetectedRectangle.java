/*
 * Holds a candidate rectangle made of four detected lines and their four corner intersections, and
 * turns it into an AWT rectangle once every part is set. Corners start at Integer.MAX_VALUE so
 * that IsValidRectangle can tell unset ones apart. createJavaAwtRectangle returns null until that
 * check passes. clone gives an independent copy, and equals and removeRedundantRectangles compare
 * every line and corner.
 */
package ImageProcessing.Tools.Detection.Rectangle;

import ImageProcessing.Tools.Detection.Line.ImageLine;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public final class PossibleDetectedRectangle implements Cloneable
{ 
    // rectangle = 4 lines
    // the upper line
    public ImageLine lseUpperLineHor = new ImageLine();

    // the lower line
    public ImageLine lseLowerLineHor = new ImageLine();

    // the left line
    public ImageLine lseLeftLineVert = new ImageLine();

    // the right line
    public ImageLine lseRightLineVert = new ImageLine();
    

    
    // have the intersections of the four lines
    // initialized with the maximum number, so an unset point (or rect) is invalid
    public Point pointUpLeft = new Point( Integer.MAX_VALUE, Integer.MAX_VALUE );;
    public Point pointLowLeft = new Point( Integer.MAX_VALUE, Integer.MAX_VALUE );
    public Point pointUpRight = new Point( Integer.MAX_VALUE, Integer.MAX_VALUE );
    public Point pointLowRight = new Point( Integer.MAX_VALUE, Integer.MAX_VALUE );



    
    // ###############################################################

    public PossibleDetectedRectangle()
    {
    }
    
    /**
     * Stores the given lines and points as they are, without copying them.
     */
    public PossibleDetectedRectangle( ImageLine i_lseUpperLineHor, ImageLine i_lseLowerLineHor,
                                      ImageLine i_lseLeftLineVert, ImageLine i_lseRightLineVert,
                                      Point i_pointUpLeft, Point i_pointLowLeft,
                                      Point i_pointUpRight, Point i_pointLowRight )
    {
        lseUpperLineHor = i_lseUpperLineHor;
        lseLowerLineHor = i_lseLowerLineHor;
        lseLeftLineVert = i_lseLeftLineVert;
        lseRightLineVert = i_lseRightLineVert;
        pointUpLeft = i_pointUpLeft;
        pointLowLeft = i_pointLowLeft;
        pointUpRight = i_pointUpRight;
        pointLowRight = i_pointLowRight;       
    }


    
    
    
    // ###############################################################

    
    
    // is valid, if all lines and points are valid
    public final Rectangle createJavaAwtRectangle()
    {
        // An invalid candidate yields null, so callers must check the result.
        if( !IsValidRectangle() ) return null;
        
        // TODO: always check and set, that it all degrades! upperright x must be upperleftx + width
        int iXCor = pointUpLeft.x;
        int iYCor = pointUpLeft.y;
        // Only the upper-left, upper-right and lower-left corners feed the result; the lower-right
        // corner matters only for validity. Example: upper-left (10,20), upper-right (50,22) and
        // lower-left (11,60) give Rectangle(10,20,40,40).
        int iWidth = Math.abs( pointUpRight.x - pointUpLeft.x );
        int iHeight = Math.abs(pointLowLeft.y - pointUpLeft.y );
        

        
        return new Rectangle( iXCor, iYCor, iWidth, iHeight );
    }
    
    /**
     * One coordinate equal to Integer.MAX_VALUE, or any line that reports isDummy, makes the whole
     * candidate invalid.
     */
    public final boolean IsValidRectangle()
    {
        if( ( pointUpLeft.x == Integer.MAX_VALUE ) ||
            ( pointUpLeft.y == Integer.MAX_VALUE ) ||
            ( pointLowLeft.x == Integer.MAX_VALUE ) ||
            ( pointLowLeft.y == Integer.MAX_VALUE ) ||
            ( pointUpRight.x == Integer.MAX_VALUE ) ||
            ( pointUpRight.y == Integer.MAX_VALUE ) ||
            ( pointLowRight.x == Integer.MAX_VALUE ) ||
            ( pointLowRight.y == Integer.MAX_VALUE ) ||
            ( lseUpperLineHor.isDummy() ) ||
            ( lseLowerLineHor.isDummy() ) ||
            ( lseLeftLineVert.isDummy() ) ||
            ( lseRightLineVert.isDummy() ) ) return false;
        
        return true;
    }

    
    
    
    
    
    // copies it
    @Override
    public final PossibleDetectedRectangle clone()
    {
        // The lines are copied through their own clone and the corners as new Point objects, so
        // changing the copy's corners leaves this object untouched.
        return new PossibleDetectedRectangle( lseUpperLineHor.clone(), lseLowerLineHor.clone(),
                                              lseLeftLineVert.clone(), lseRightLineVert.clone(),
                                              // the next 4 are from type point! 
                                              new Point( pointUpLeft.x, pointUpLeft.y ), new Point( pointLowLeft.x, pointLowLeft.y ),
                                              new Point( pointUpRight.x, pointUpRight.y ), new Point( pointLowRight.x, pointLowRight .y) );
    }
    
    /**
     * This overloads Object.equals instead of overriding it, so collection lookups such as
     * contains or remove don't use it. Lines are compared through ImageLine.equals and corners by
     * their coordinates.
     */
    public final boolean equals( PossibleDetectedRectangle i_rectb )
    {
        if( lseUpperLineHor.equals( i_rectb.lseUpperLineHor ) &&
            lseLowerLineHor.equals( i_rectb.lseLowerLineHor ) &&
            lseLeftLineVert.equals( i_rectb.lseLeftLineVert ) &&
            lseRightLineVert.equals( i_rectb.lseRightLineVert ) &&
            pointLowLeft.equals( i_rectb.pointLowLeft ) &&
            pointLowRight.equals( i_rectb.pointLowRight ) &&
            pointUpLeft.equals( i_rectb.pointUpLeft ) &&
            pointUpRight.equals( i_rectb.pointUpRight ) ) return true;
        else return false;
    }
    
    @Override
    public final String toString()
    {
        // Each label ends with a newline, and the text of its line or point follows it directly.
        String b = "";
        b += "Upper horizontal line: \n";
        b += lseUpperLineHor.toString();
        b += "Lower horizontal line: \n";
        b += lseLowerLineHor.toString();
        b += "Left vertical line: \n";
        b += lseLeftLineVert.toString();
        b += "Right vertical line: \n";
        b += lseRightLineVert.toString();
        b += "Left upper point: \n";
        b += pointUpLeft.toString();
        b += "Right upper point: \n";
        b += pointUpRight.toString();
        b += "Left lower point: \n";
        b += pointLowLeft.toString();
        b += "Right lower point: \n";
        b += pointLowRight.toString();
        
        return b;
    }
    
    
    /**
     * Removes entries from the list in place whenever another object in it compares equal under
     * the equals above; always returns true.
     */
    public static boolean removeRedundantRectangles( ArrayList<PossibleDetectedRectangle> i_detRects )
    {
        for( int i=0; i < i_detRects.size(); ++i )
        {    
            PossibleDetectedRectangle rectb = i_detRects.get(i); 
            for( int j=i+1; j < i_detRects.size(); ++j )
            {
                PossibleDetectedRectangle rectb2 = i_detRects.get(j); 
                if( ( rectb != rectb2 ) && ( rectb.equals( rectb2 ) ) ) i_detRects.remove(j--);
            }
        }
        
        return true;
    }
}
