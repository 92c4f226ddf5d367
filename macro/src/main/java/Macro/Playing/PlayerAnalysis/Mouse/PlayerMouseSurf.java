/*
 * Finds a recorded click rectangle on the current screen by comparing feature points of the screen
 * and template images. ComplexComparison does the matching and SurfRectangleDetector derives the
 * new rectangle, scaling and point from the matched pairs. setData must run first. getRectBySurf
 * then compares small or full images, converts the element's expected rectangle into screen-image
 * coordinates, and shifts the result back by the offset.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import ImageProcessing.Tools.Detection.SURF.ComplexComparison;
import ImageProcessing.Tools.Detection.SURF.SurfRectangleDetector;

import Macro.Playing.MacroPlayerElement;

import SystemExt.Output;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class PlayerMouseSurf
{
  private BufferedImage screenImage = null;
  private BufferedImage templateImage = null;
  Point matchPoint = null;
  Point anchorPoint = null;
  boolean useSmallImages; 
  
  MacroPlayerElement playerElement = null;
  Point offset = null;
  
  /**
   * Passed unchanged as the last argument of getNewRectangle.
   */
  public static final int DIM_MAX_DIST_ON_DTCTN = 11;
  
  
  /*****************************************************************************
   * Set all the data which this class needs in order to run.
   * 
   * @param pScreenImage the screen where the image will be detected
   * @param pTemplateImage the image which will be search
   * @param macPlEl the MacroPlayerElement which should be get detected
   * @param offset the location of the screen on the monitor (dark border)
   */
  public void setData( BufferedImage pScreenImage, BufferedImage pTemplateImage,
      Point pMatchPoint, Point pAnchorPoint, boolean pbUseSmallImages, 
      MacroPlayerElement macPlEl, Point offset )
  {
    this.screenImage = pScreenImage;
    this.templateImage = pTemplateImage;
    this.matchPoint = pMatchPoint;
    this.anchorPoint = pAnchorPoint;
    this.useSmallImages = pbUseSmallImages;

    this.playerElement = macPlEl;
    this.offset = offset;
  }
  

  /*****************************************************************************
   * 
   * @return the analyzed rectangle and its scaling
   */
  public PlayerAnalyzedRect getRectBySurf()
  {
    PlayerAnalyzedRect detected = new PlayerAnalyzedRect();

    ComplexComparison comparer = new ComplexComparison( 
        this.screenImage, this.templateImage, this.matchPoint, this.anchorPoint,  
        645, 0.60f, 0.92f, 3 ); 
    
    boolean matchSuccess = false;
    // useSmallImages selects compareSmallImages(true) over compareImages; either returns whether
    // matching succeeded.
    if( this.useSmallImages )
      matchSuccess = comparer.compareSmallImages( true );
    else
      matchSuccess = comparer.compareImages(); 
    
    final boolean filterRectangles = true;
    // Called for its effect on the element, whose detected rectangle is read next; the return
    // value, if any, is ignored.
    PlayerMouseDataComparison.getRelativesRectToPoint( playerElement );
    Rectangle rect = playerElement.getDetectedRectangle();
    // Subtracting offset moves the expected rectangle from monitor to screen-image coordinates,
    // e.g. (508, 330) with offset (8, 30) becomes (500, 300).
    Rectangle newRectTrl = new Rectangle( rect.x - this.offset.x, 
        rect.y - this.offset.y, rect.width, rect.height );
    
    boolean bRemoveCurrentPair1st = !this.playerElement.hasRectBeenDtctdOrCorrByUsr();
    
    SurfRectangleDetector detector = null;
    // Without a successful match the detector stays null, and the result goes back with no
    // rectangle and no point.
    if( matchSuccess )
    {
      Output.println( "Surf found points: " + comparer.getAlPOIsMatched().size() );

      detector = new SurfRectangleDetector( 
          comparer.getMapMatchedPoints(), this.matchPoint, this.screenImage.getRaster().getBounds(), this.templateImage.getRaster().getBounds() );
      
      Rectangle detectedRectangle = detector.getNewRectangle( newRectTrl, filterRectangles, bRemoveCurrentPair1st, DIM_MAX_DIST_ON_DTCTN );
      
      detected.rectangle = detectedRectangle;
      detected.dScaling = detector.getdRatioOfPoints();
    }
    
    // Moves the found rectangle back to monitor coordinates, reversing the subtraction above.
    if( detected.rectangle != null )
      detected.rectangle.translate( this.offset.x, this.offset.y );
    
    // Point and scaling are copied whenever a detector was made, even if it derived no rectangle.
    if( detector != null )
    {
      detected.point = detector.getPtDetctd();
      detected.dScaling = detector.getdRatioOfPoints();
    }
    
    return detected;
  }
  
}
