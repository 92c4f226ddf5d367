/*
 * Finds the contour box around a click point. The shared OpenCV handler supplies the bounding
 * boxes of the image's contours. Only boxes that meet the configured minimum size and contain the
 * click point are kept. Among those, the innermost or smallest one is returned. The handler is
 * fetched once at construction and reused by every call.
 */
package ImageProcessing.Tools.Detection.Rectangle;

import ImageProcessing.Native.OpenCV.OpenCvHandler;

import MainProgram.WelteNiaMainApp;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ContoursRectangleDetector
{
    private OpenCvHandler openCvHandler = null;
    /**
     * Minimum width and height in pixels that a contour box needs to become a candidate; both
     * bounds are inclusive.
     */
    private int min_rect_width_det = 1;
    private int min_rect_height_det = 1;
    
    public ContoursRectangleDetector( int i_min_rect_width_det, int i_min_rect_height_det ) 
    {
        min_rect_width_det = i_min_rect_width_det;
        min_rect_height_det = i_min_rect_height_det;
        
        openCvHandler = WelteNiaMainApp.getOpenCvHandler();
    }
    
    
        
    // THIS IS NO WATERSHED ALGORITHM!!!, but a more general one using contours...
    // returns the detected rectangle, else null
    public Rectangle detectRectangle( BufferedImage bimg_watershedupper, Point clickpoint, int i_thresh_dev )
    {           
        ArrayList<Rectangle> alRes = openCvHandler.getContoursInImage( bimg_watershedupper, i_thresh_dev );
        ArrayList<Rectangle> alMinRes = new ArrayList<>(alRes.size()/2);
        for( Rectangle rect_tmp : alRes )
        {
            Rectangle rectb = null;
            // A box passes only when its width and height reach the minimums and it contains the
            // click point; every other box is dropped.
            if( ( (rectb = rect_tmp).width >= min_rect_width_det ) && ( rectb.height >= min_rect_height_det ) 
                 && ( rectb.contains( clickpoint ) ) )
            {
                alMinRes.add( rectb );
            }
        }
        
        // With no candidate there is no detection, so the caller gets null.
        if( alMinRes.isEmpty() ) return null;       
        
        Rectangle rectRes = null;
        // takes a contained rectangle as the new result; among intersecting ones the one with the
        // smaller width+height
        for( Rectangle rectb : alMinRes )
        {           
            if( ( rectRes == rectb ) || ( rectRes == null ) )
            {
                if( rectRes == null ) rectRes = rectb;
                continue;
            }
            
            // The outcome depends on list order. For example, A(0,0,100,100) followed by
            // B(10,10,20,20) ends with B, because A contains B and the contained box always wins.
            if( rectRes.contains( rectb ) )
            {
                rectRes = rectb;
            } else if( rectRes.intersects( rectb ) )
            {
                if( ( rectb.width + rectb.height ) < ( rectRes.width + rectRes.height ) ) rectRes = rectb;
            }
        }
        
        return rectRes;
    }
}
