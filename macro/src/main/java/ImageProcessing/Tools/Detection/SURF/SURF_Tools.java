/*
 * Static Java2D helpers that paint detection results onto images. The paintResultsOnImage
 * overloads fill the missing arguments with null and chain down to the five-argument version. That
 * version draws on the result of ImageUtilities.deepCopy instead of on the argument, and shares
 * one Graphics object with the draw helpers. Each helper uses its image argument only as a null
 * guard and draws through the graphics cast to Graphics2D, so color, font and composite set there
 * stay in effect for later draws.
 */
package ImageProcessing.Tools.Detection.SURF;

import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.ImageUtilities;

import SystemExt.Output;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class SURF_Tools {
    
    public static BufferedImage paintResultsOnImage(ArrayList<InterestPoint> interestPoints,  BufferedImage image) {
        return paintResultsOnImage(interestPoints, image, null);
    }

    public static BufferedImage paintResultsOnImage(ArrayList<InterestPoint> interestPoints,  BufferedImage image, ArrayList<RectangleOfImage> rectangles) {
        return  paintResultsOnImage(interestPoints, image, rectangles, null, null);     
    }
    
    /**
     * Layer order is fixed: match rectangles in red, then the best match in orange over them, then
     * the interest points, and finally the found points on top. Any list may be null and is then
     * skipped.
     */
    public static BufferedImage paintResultsOnImage(ArrayList<InterestPoint> interestPoints,  BufferedImage image, ArrayList<RectangleOfImage> rectangles, 
	    Rectangle rectangleOfBestMatch, ArrayList<Point> foundPoints) {
	
        // nothing to paint if a list of found points is given but empty
        if(foundPoints != null && foundPoints.isEmpty()) {
            // Callers must handle null here. A non-null but empty foundPoints list means no match,
            // so no image is produced, while a null list still gives a painted copy.
            return null;
        } else if(foundPoints != null) {
            Output.println("Found " + foundPoints.size() + " Matches!");
        }
        // All drawing below goes to this copy through graphics, never to the image that was passed
        // in.
        BufferedImage returnImage = ImageUtilities.deepCopy(image);
        
        
        Graphics graphics = returnImage.getGraphics();
        if(rectangles != null) {
            for(RectangleOfImage  tempImg: rectangles) {
                 // Only rectOrigin is drawn; rectOverlap and pointOfCalculation are not painted.
                 drawRectangleToImage(returnImage, tempImg.rectOrigin, graphics, null);
            }
        }
        if(rectangleOfBestMatch != null) {
            drawRectangleToImage(returnImage, rectangleOfBestMatch , graphics, Color.ORANGE); 
        }
        
        // draw the interest points
        if(interestPoints != null) {
	    for(final InterestPoint tempInterestPoint :interestPoints) {
		drawInterestPointToImage(returnImage, tempInterestPoint, graphics);
	    }
        }
	
	if(foundPoints != null) {
	    for(final Point tempp :foundPoints) {
		drawInterestPointToImage(returnImage, tempp, graphics);
	    }
        }
        graphics.dispose();
        return returnImage;
    }

    
    
    /** Draws a Filled Rectangle to the Image
     */
   public static void drawFilledRectangleToImage(BufferedImage image, final Rectangle rectOfImage, Graphics graphics, Color color) {
	if( image == null || rectOfImage  == null ) {
	    return;
	}
	Graphics2D g = (Graphics2D) graphics;
	if(color == null) {
	    g.setColor(Color.RED);
	} else {
	    g.setColor(color);
	}
	// Unlike drawRectangleToImage, this fills the area, so anything already drawn beneath it is
	// covered.
	g.fillRect(rectOfImage.x, rectOfImage.y, rectOfImage.width, rectOfImage.height);
    } 
    
    public static void drawRectangleToImage(BufferedImage image, final Rectangle rectOfImage, Graphics graphics, Color color) {
	if( image == null || rectOfImage  == null ) {
	    return;
	}
	Graphics2D g = (Graphics2D) graphics;
	if(color == null) {
	    g.setColor(Color.RED);
	} else {
	    g.setColor(color);
	}
	g.drawRect(rectOfImage.x, rectOfImage.y, rectOfImage.width, rectOfImage.height);
    }

    public static void drawLineToImage(BufferedImage image,  final ImageLine line, Graphics graphics, Color color) {
        if( image == null || line  == null ) {
            return;
        }
        
        Graphics2D g = (Graphics2D) graphics;
        if(color == null) {
            g.setColor(Color.RED);
        } else {
            g.setColor(color);
        }
        // The line is drawn between integer pixel coordinates taken from the ImageLine start and
        // end points.
        g.drawLine(line.getPointStart().x, line.getPointStart().y, line.getPointEnd().x, line.getPointEnd().y);
    }

    
    public static void drawTextToImage(BufferedImage image, final Rectangle rectOfImage, String stringToDraw,   Graphics graphics, Color color) {
 	if( image == null || rectOfImage  == null ) {
 	    return;
 	}
 	Graphics2D g = (Graphics2D) graphics;
 	// The font and the composite below stay set on the shared graphics object after this call
 	// returns.
 	g.setFont(new Font("Serif", Font.PLAIN, 11));
 	
 	final int x = rectOfImage.x;
 	final int y = rectOfImage.y;
 	FontMetrics fm = g.getFontMetrics();
 	int textWidth = fm.stringWidth(stringToDraw);
 	
 	g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1.0f));
 	
 	g.setPaint(color);
 	// The y value of drawString is the text baseline, so adding 10 puts 11-point text roughly
 	// inside the top edge of the rectangle.
 	g.drawString(stringToDraw, x, y + 10);
     }
    

   public static void drawInterestPointToImage(BufferedImage image, InterestPoint interestPoint, Graphics graphics) {
	if( image == null || interestPoint  == null ) {
	    return;
	}
	// Float coordinates are rounded to the nearest pixel, for example 10.6 becomes 11 and 10.4
	// becomes 10.
	final int x = Math.round(interestPoint.getX());
	final int y = Math.round(interestPoint.getY());
	Graphics2D g = (Graphics2D) graphics;
	g.setColor(Color.RED);
	// The 4x4 dot's top-left corner sits at the point, so the mark extends right and down from it
	// rather than being centred.
	g.fillOval(x, y, 4, 4);
   }

  public static void drawInterestPointToImage(BufferedImage image, Point interestPoint, Graphics graphics) {
	if( image == null || interestPoint  == null ) {
	    return;
	}
	final int x = interestPoint.x;
	final int y =  interestPoint.y;
	Graphics2D g = (Graphics2D) graphics;
	g.setColor(Color.RED);
	// Same 4x4 red dot as the InterestPoint overload, but it takes integer coordinates, so no
	// rounding is needed.
	g.fillOval(x, y, 4, 4);
  }

	
    
}
