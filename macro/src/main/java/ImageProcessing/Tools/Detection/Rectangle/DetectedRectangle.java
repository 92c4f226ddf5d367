/*
 * Adds containment links between detected rectangles to an AWT rectangle and draws its outline
 * into an image raster. lookupContainments must run over a list before the parent and child lists
 * mean anything. It compares every pair, keeps each rectangle's direct children and its outermost
 * containers, and sets the parent list to null when there is no container. setToRaster paints the
 * four edges into one band of a raster and pulls coordinates past the image edge back onto it.
 */
package ImageProcessing.Tools.Detection.Rectangle;

import java.awt.Rectangle;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public final class DetectedRectangle extends Rectangle
{ 
    /**
     * Before lookupContainments this holds an empty list or whatever list a constructor or setter
     * handed in. Afterwards it is either null or a fresh list.
     */
    private ArrayList<DetectedRectangle> vectorDetRectParents = new ArrayList<>(10);   // is null after lookupContainments, if none!
    /**
     * After lookupContainments this is never null, though it may be empty.
     */
    private ArrayList<DetectedRectangle> vectorDetRectChildren = new ArrayList<>(10);


    
    
    
    
    
    // ###############################################################

    public DetectedRectangle()
    {

    }

    public DetectedRectangle( Rectangle i_rectangle )
    {
        super(i_rectangle);
    }
    
    public DetectedRectangle( Rectangle i_rectangle, ArrayList<DetectedRectangle> i_vectorDetRectParents )
    {
        super(i_rectangle);
        // Stores the caller's list itself, so later changes to that list show up here.
        vectorDetRectParents = i_vectorDetRectParents;
    }
    

    // sets the childs, parents of the given rectangles detected rectangles too!
    public static void lookupContainments( ArrayList<DetectedRectangle> i_vectorDetectedRectangles )
    {      
        ArrayList<DetectedRectangle> vectorTmpPropParents = new ArrayList<>(100);
        ArrayList<DetectedRectangle> vectorTmpPropChildren = new ArrayList<>(100);
        for( DetectedRectangle rectTmp : i_vectorDetectedRectangles )
        {            
            for( DetectedRectangle rectTmp2 : i_vectorDetectedRectangles )     
            {                
                if( rectTmp == rectTmp2 ) continue;
                
                // Rectangle.contains counts identical bounds as containment. Two rectangles with
                // the same bounds therefore become each other's children and never reach the
                // parent branch.
                if( rectTmp.contains( rectTmp2 ) )
                {
                    vectorTmpPropChildren.add( rectTmp2 );
                }
                else if( ( rectTmp2.contains( rectTmp ) ) && ( rectTmp != rectTmp2 ) )
                {
                    vectorTmpPropParents.add( rectTmp2 );
                }                
            }
            
            // keep only the direct children: remove those contained in another child
            ArrayList<DetectedRectangle> vectorTmpPropChildren2 = new ArrayList<>(100);
            for( DetectedRectangle rectTmp2 : vectorTmpPropChildren )
            {
                for( DetectedRectangle rectTmp3 : vectorTmpPropChildren )   
                {
                    if( ( rectTmp2 != rectTmp3 ) && rectTmp2.contains( rectTmp3 ) )
                    {
                        // The equality check stops a duplicate of an outer child from being
                        // dropped as nested. Example: A contains B, which contains C. For A the
                        // children start as B and C, B contains C, so C goes and A keeps only B.
                        if( !rectTmp2.equals( rectTmp3 ) ) vectorTmpPropChildren2.add( rectTmp3 );
                    }
                }
            }
            // removeAll matches through Rectangle.equals(Object), so every entry with the same
            // bounds as a removed one goes as well.
            vectorTmpPropChildren.removeAll( vectorTmpPropChildren2 );
            // copies, as the temporary lists get cleared for the next rectangle
            rectTmp.vectorDetRectChildren = new ArrayList<>( vectorTmpPropChildren );
            
            // remove the inner parents, which are contained in another parent
            ArrayList<DetectedRectangle> vectorTmpPropParents2 = new ArrayList<>(100);
            for( DetectedRectangle rectTmp2 : vectorTmpPropParents )
            {
                for( DetectedRectangle rectTmp3 : vectorTmpPropParents )
                {
                    // Here the contained entry is dropped, so the outermost container survives.
                    // With A containing B containing C, C's parents start as A and B; A contains
                    // B, so C keeps only A.
                    if( ( rectTmp2 != rectTmp3 ) && rectTmp2.contains( rectTmp3 ) ) vectorTmpPropParents2.add( rectTmp3 );
                }
            }
            
            vectorTmpPropParents.removeAll( vectorTmpPropParents2 );
            // Null, not an empty list, marks a rectangle without a container, so readers of
            // getDetRectParent must check for null.
            if( !vectorTmpPropParents.isEmpty() )
                rectTmp.vectorDetRectParents = new ArrayList<>( vectorTmpPropParents );
            else
                rectTmp.vectorDetRectParents = null;

            vectorTmpPropChildren.clear();
            vectorTmpPropParents.clear();
        }  
    }

    
    /**
     * Compares entries with the bounds-only equals below and removes them from the given list in
     * place; the result is always true.
     */
    public static boolean removeRedundantRectangles( ArrayList<DetectedRectangle> i_detRects )
    {
        for( int i=0; i < i_detRects.size(); ++i )
        {    
            DetectedRectangle rectb = i_detRects.get(i); 
            for( int j=0; j < i_detRects.size(); ++j )
            {
                DetectedRectangle rectb2 = i_detRects.get(j); 
                if( ( rectb != rectb2 ) && ( rectb.equals( rectb2 ) ) ) { i_detRects.remove(i); --i; break; }
            }
        }
        
        return true;
    }

    
    
    
    /**
     * Draws the border into band i_heattolayer with sample value i_heat. Each edge loop covers
     * width+1 or height+1 pixels. A coordinate past the right or bottom edge is written at the
     * last column or row. Returns false after an out-of-bounds index and true otherwise.
     */
    public final boolean setToRaster( WritableRaster i_raster, int i_heattolayer, int i_heat )
    {           
        // overflow check
        
        try
        {
            int imwidth = i_raster.getWidth();
            int imheight = i_raster.getHeight();
            double rectwidth = getWidth();
            double rectheight = getHeight();
            // These assignments change the rectangle's own x and y, so the object keeps the
            // shifted position after drawing.
            if( x >= imwidth )
                x = imwidth - 1;
            if( y >= imheight )
                y = imheight - 1;
            
            // upper line
            for( int i=x; i<=x + rectwidth; ++i )
            {  
                if( i < imwidth ) i_raster.setSample( i, y, i_heattolayer, i_heat );
                else i_raster.setSample( imwidth - 1, y, i_heattolayer, i_heat );
            }
            
            // left line
            for( int i=y; i<=y + rectheight; ++i )
            {
                if( i < imheight ) i_raster.setSample( x, i, i_heattolayer, i_heat );
                else i_raster.setSample( x, imheight - 1, i_heattolayer, i_heat );
            }
            
            // lower line
            int iyCor = y + (int)rectheight;
            for( int i=x; i<=x + rectwidth; ++i )
            {
                if( i < imwidth )
                {
                    if( iyCor < imheight )
                        i_raster.setSample( i, y + (int)rectheight, i_heattolayer, i_heat );
                    else
                        i_raster.setSample( i, imheight - 1, i_heattolayer, i_heat );
                }
                else
                {
                    if( iyCor < i_raster.getHeight() )
                        i_raster.setSample( imwidth - 1, y + (int)rectheight, i_heattolayer, i_heat );       
                    else
                        i_raster.setSample( imwidth - 1, imheight - 1, i_heattolayer, i_heat );
                }        
            }
            
            
            // right line
            int ixCor = x + (int)rectwidth;
            for( int i=y; i<=y + rectheight; ++i )
            {
                if( i < imheight )
                {
                    if( ixCor < imwidth )
                        i_raster.setSample( x + (int)rectwidth, i, i_heattolayer, i_heat ); 
                    else
                        i_raster.setSample( imwidth - 1, i, i_heattolayer, i_heat );
                }
                else
                {
                    if( ixCor < imwidth )
                        i_raster.setSample( x + (int)rectwidth, imheight - 1, i_heattolayer, i_heat ); 
                    else
                        i_raster.setSample( imwidth - 1, imheight - 1, i_heattolayer, i_heat );
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex2)
        {
            // The error text is built from two keys of the image processing resource bundle.
            ResourceBundle bundleImProc = java.util.ResourceBundle.getBundle( "ImageProcessing/resources/BundleImageProcessing" );                
            JOptionPane optionPane = new JOptionPane( bundleImProc.getString("THE IMAGE FROM THE A  RECTANGLE DETECTION") + bundleImProc.getString(" DOESN'T BELONG TO THE RESULTS OF THE DETECTION! PLEASE CONTACT SUPPORT!"), JOptionPane.ERROR_MESSAGE );
            optionPane.createDialog( null, null ).setVisible( true );

            return false;
        }
        
        
        
        return true;             
    }
    
    /**
     * Draws into band 0 with sample value 255.
     */
    public final boolean setToRaster( WritableRaster i_raster )
    {       
        // default
        return setToRaster( i_raster, 0, 255 );    
    }
    
    
    
    
    
    
    
    

    /**
     * This overloads Object.equals instead of overriding it, so it applies only when the
     * argument's static type is DetectedRectangle. It compares position and size, not the parent
     * or child lists.
     */
    public final boolean equals( DetectedRectangle i_rectb )
    {
        if( ( x == i_rectb.x ) && ( y == i_rectb.y ) && ( width == i_rectb.width ) && ( height == i_rectb.height ) ) return true;
        else return false;
    }
    
    
    
    
    
    
    // ###############################################################
    
    // getters and setters
    
    /**
     * @return the vectorDetRectParent
     */
    public final ArrayList<DetectedRectangle> getDetRectParent()
    {
        return vectorDetRectParents;
    }

    /**
     * @param i_vectorDetRectParents the parents to set
     */
    public final void setDetRectParent( ArrayList<DetectedRectangle> i_vectorDetRectParents )
    {
        vectorDetRectParents = i_vectorDetRectParents;
    }
}
