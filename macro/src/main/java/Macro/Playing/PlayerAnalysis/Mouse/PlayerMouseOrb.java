/*
 * Finds where a recorded click region lies on the current screen by matching feature points
 * between a template image and a crop of the screen around the expected rectangle. getRectByOrb
 * caps the region at 200 by 150. A region that is only too wide is searched once and then scaled
 * back to full size. A region that is too tall is split into a top and a bottom strip that are
 * searched separately and joined. Any other region is searched as it is. Each search goes through
 * findMatchInRegion, which crops, matches and derives the rectangle.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.Detection.SURF.SurfRectangleDetector;
import ImageProcessing.Tools.ImageUtilities;

import Macro.Playing.MacroPlayerElement;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class PlayerMouseOrb
{
  private BufferedImage screenImage = null;
  private BufferedImage templateImage = null;
  /**
   * Recorded match point in screen-image coordinates; findMatchInRegion converts it to
   * crop-relative coordinates.
   */
  Point matchPoint = null;
  Point anchorPoint = null;
  /**
   * Expected rectangle in screen-image coordinates; setData must supply it before getRectByOrb,
   * which reads it without a null check.
   */
  private Rectangle rectangleToClick = null;
  
  MacroPlayerElement playerElement = null;
  /**
   * Position of the screen image on the monitor; findMatchInRegion adds it to found rectangles.
   */
  Point offset = null;
  
  /**
   * Passed unchanged as the last argument of SurfRectangleDetector.getNewRectangle.
   */
  public static final int DIM_MAX_DIST_ON_DTCTN = 11;
  
  //Values for the orb algorithm:
  private int numberOfFeatures = 5000;
  private float scaleFactor = 1.2f;
  private int iLevels = 3;
  private int iEdgeThreshold = 10;
  private boolean orientationNormalized = true;
  private boolean scaleNormalized = true;
  private float patternScale = 10.0f;
  private int nOctaves = 3;
  private float fRatio = 0.8f;
  private boolean bRefineF = true;
  private double dConfidence = 0.99;
  private double dDist = 3.0;
  
  
  /*****************************************************************************
   * Set all the data which this class needs in order to run.
   * 
   * @param pScreenImage the screen where the image will be detected
   * @param pTemplateImage the image which will be search
   * 
   */
  public void setData( BufferedImage pScreenImage, BufferedImage pTemplateImage,
      Point pMatchPoint, Point pAnchorPoint, boolean bUseSmallImages, 
      MacroPlayerElement macPlEl, Point offset, Rectangle pRecToClick )
  {
    this.screenImage = pScreenImage;
    this.templateImage = pTemplateImage;
    this.matchPoint = pMatchPoint;
    this.rectangleToClick = pRecToClick;
    this.anchorPoint = pAnchorPoint;

    this.playerElement = macPlEl;
    this.offset = offset;
  }
  
  
  /**
   * Static, so it is shared by all instances; findMatchInRegion counts a search without a
   * rectangle here and resets the count to 0 after any success.
   */
  private static int failureCount = 0;
  /*****************************************************************************
   * Start the ORB detection to find the actual rectangle of the 
   * specified data.
   * 
   * @return the analyzed rectangle and its scaling
   */
  public PlayerAnalyzedRect getRectByOrb()
  {
    boolean bWidthExceededThreshold = false;
    boolean bHeightExceededThreshold = false;
    // Classifies the region against the 200 by 150 cap, e.g. 250x100 is width only, 150x300 is
    // height only, and 250x300 sets both flags.
    if( this.rectangleToClick.width > 200 && this.rectangleToClick.height > 150 )
    {
      bWidthExceededThreshold = true;
      bHeightExceededThreshold = true;
    }
    else if( this.rectangleToClick.width > 200 )
      bWidthExceededThreshold = true;
    else if( this.rectangleToClick.height > 150 )
      bHeightExceededThreshold = true;
    
    // Works on a copy so capping never alters rectangleToClick, whose full size is still needed to
    // rescale the result.
    Rectangle rectProcessedToClick = new Rectangle( this.rectangleToClick );
    
    if( failureCount > 9 )
      System.out.println( "test" );
    
    if( bWidthExceededThreshold )
      rectProcessedToClick.width = 200;
    if( bHeightExceededThreshold )
      rectProcessedToClick.height = 150;
    
    // Width only: the capped region is searched once, and the full size is then restored from the
    // original dimensions, e.g. 300x100 at scaling 1.1 becomes 330x110.
    if( bHeightExceededThreshold == false && bWidthExceededThreshold )
    {
      PlayerAnalyzedRect analyzedRect = findMatchInRegion( rectProcessedToClick, 140, 140, 180, 180 );
      
      if( analyzedRect.rectangle != null )
      {
        analyzedRect.rectangle.width = (int)Math.round( this.rectangleToClick.width * analyzedRect.dScaling );
        analyzedRect.rectangle.height = (int)Math.round( this.rectangleToClick.height * analyzedRect.dScaling );
      }
      return analyzedRect;
    }
    else if( bHeightExceededThreshold )
    {
      final int dimThresholdOfHeight = 180;
      final int dimThresholdOfWidth = 180;
      final int dimThresholdOfHeightUp = 140;
      final int dimThresholdOfHeightDown = 30;
      final int dimIncr = 80;
      
      Rectangle bounds = this.screenImage.getRaster().getBounds();
      int maxY = bounds.x + bounds.height;
      // recUp keeps the original y, so it covers the first 150 rows of the rectangle.
      Rectangle recUp = new Rectangle( rectProcessedToClick );
      Rectangle recDown = new Rectangle( rectProcessedToClick );
      
      // recDown is set to the last 150 rows, e.g. y 100 and height 400 give recDown.y 350.
      if( this.rectangleToClick.height + this.rectangleToClick.y - 150 >= 0 )
        recDown.y = this.rectangleToClick.height + this.rectangleToClick.y - 150;
      else
      {
        recDown.y = 0;
        recDown.height = maxY - recDown.y;
      }
      
      // The top strip is moved up by 80 when there is room; the increment is kept so the shift can
      // be undone on the found rectangle.
      int incrUp = -dimIncr;
      if( recUp.y - dimIncr >= 0 )
        recUp.translate( 0, incrUp );
      else
      {
        incrUp = -recUp.y;
        recUp.y = 0;
      }
      
      // The bottom strip is moved down by 80 when it still fits, and that shift is likewise undone
      // after matching.
      int incrDown = dimIncr;
      if( recDown.y + recDown.height + dimIncr <= maxY )
        recDown.translate( 0, incrDown );
      else
      {
        incrDown = maxY - ( recDown.y + recDown.height );
        recDown.translate( 0, incrDown );
      }
      
      //lower the number of features for the small areas of the top and bottom
      int iPrevNumberOfFeatures = this.numberOfFeatures;
      this.numberOfFeatures = 4000;
      
      // The top strip passes 140 and 30 as its up and down values, and the bottom strip passes
      // them the other way round.
      PlayerAnalyzedRect anlyRectUp = findMatchInRegion( recUp, 
          dimThresholdOfHeightUp, dimThresholdOfHeightDown, dimThresholdOfWidth, dimThresholdOfHeight );

      PlayerAnalyzedRect anlyRectDown = findMatchInRegion( recDown, 
          dimThresholdOfHeightDown, dimThresholdOfHeightUp, dimThresholdOfWidth, dimThresholdOfHeight );

      // Restores the previous count so that later searches on this instance use it again.
      this.numberOfFeatures = iPrevNumberOfFeatures;
      
      
      // Undoes the upward shift in found-image scale, e.g. incrUp -80 at scaling 1.0 moves the
      // rectangle down 80.
      if( anlyRectUp.rectangle != null )
        anlyRectUp.rectangle.translate( 0,  
            -(int)Math.round( incrUp * anlyRectUp.dScaling ) );
      if( anlyRectDown.rectangle != null )
        anlyRectDown.rectangle.translate( 0, 
            (int)Math.round( -( incrDown * anlyRectDown.dScaling ) ) );
      
      PlayerAnalyzedRect detected = new PlayerAnalyzedRect();
      // A result is built only when both strips were found: scalings are averaged, and height runs
      // from the top strip's y to the bottom strip's lower edge, e.g. up y 120 and down y 500 with
      // height 160 give height 540.
      if( anlyRectDown.rectangle != null && anlyRectUp.rectangle != null )
      {
        detected = new PlayerAnalyzedRect();
        detected.dScaling = ( anlyRectUp.dScaling + anlyRectDown.dScaling ) / 2.0;
        detected.rectangle = anlyRectUp.rectangle;
        detected.rectangle.height = ( anlyRectDown.rectangle.y + anlyRectDown.rectangle.height ) - anlyRectUp.rectangle.y;
      }

      //if one of the two partial rectangles has not been found, an empty result is returned
      return detected;
    }

    // Regions within 200 by 150 are searched without splitting.
    return findMatchInRegion( rectProcessedToClick, 140, 140, 180, 180 );
  }  
  
  
  private PlayerAnalyzedRect findMatchInRegion( Rectangle pRecToClick, int pdimTreshUp, int pdimTreshDown, int pdimThresholdWidth, int pdimThresholdHeight )
  {
    // Starts empty; the rectangle stays null when the crop is a single color or no points match.
    PlayerAnalyzedRect analyzedRect = new PlayerAnalyzedRect();
    Rectangle newRect = null;
    long time1 = 0, time2 = System.nanoTime();
    
    final boolean filterRectangles = true;
      //calculate the new and larger rectangle
    Rectangle rectBigger = RectangleServices.enlargeRectangleSizeWithConstr( pRecToClick, 
        180, 180, pdimTreshUp, pdimTreshDown, this.screenImage.getRaster().getBounds() );
    
      //create the larger image
    BufferedImage biTemplate = ImageUtilities.cropBufferedImg( this.screenImage, rectBigger );

    // A single-colored crop is not matched at all, so the result stays empty and counts as a
    // failure.
    if( !ImageUtilities.hasOnlyOneColor( biTemplate ) )
    {
      ArrayList alMatchedPoints = WelteNiaMainApp.getOpenCvHandler().getMatchOrbPts( 
          biTemplate, this.templateImage, this.numberOfFeatures, this.scaleFactor, this.iLevels, 
          this.iEdgeThreshold, this.orientationNormalized, this.scaleNormalized, this.patternScale, 
          this.nOctaves, this.fRatio, this.bRefineF, this.dConfidence, this.dDist );
      
      int offsetX = this.playerElement.getMousePosAbsolute().x - this.offset.x - pRecToClick.x;
      int offsetY = this.playerElement.getMousePosAbsolute().y - this.offset.y - pRecToClick.y;
      // The matched points refer to the crop, so the match point and the region are made
      // crop-relative, e.g. match (300, 200) with a crop at (120, 60) gives (180, 140).
      Point ptClickTrl = new Point( this.matchPoint.x - rectBigger.x, 
          this.matchPoint.y - rectBigger.y );
      
      Rectangle newRectTrl = new Rectangle( pRecToClick.x - rectBigger.x, 
          pRecToClick.y - rectBigger.y, pRecToClick.width, pRecToClick.height );
      
      // True when the element's rectangle has been neither detected nor corrected by the user.
      boolean bRemoveCurrentPair1st = !this.playerElement.hasRectBeenDtctdOrCorrByUsr();
      
      SurfRectangleDetector detector = null;
      if( alMatchedPoints != null && alMatchedPoints.size() > 0 )
      {
        Output.println( "Surf found points: " + alMatchedPoints.size() );

        detector = new SurfRectangleDetector( 
            alMatchedPoints, ptClickTrl, biTemplate.getRaster().getBounds(), this.templateImage.getRaster().getBounds() );
        
        newRect = detector.getNewRectangle( newRectTrl, filterRectangles, bRemoveCurrentPair1st, DIM_MAX_DIST_ON_DTCTN );
        
        analyzedRect.rectangle = newRect;
        analyzedRect.dScaling = detector.getdRatioOfPoints();
      }
      
      // Moves the found rectangle by the screen offset into monitor coordinates.
      if( analyzedRect.rectangle != null )
        analyzedRect.rectangle.translate( this.offset.x, this.offset.y );
      
      // Point and scaling are copied whenever points were matched, even if no rectangle was
      // derived from them.
      if( detector != null )
      {
        analyzedRect.point = detector.getPtDetctd();
        analyzedRect.dScaling = detector.getdRatioOfPoints();
      }
      
      time1 = System.nanoTime();
      time2 /= 1000000;
      time1 /= 1000000;
    }
    
    if( analyzedRect.rectangle == null )
      failureCount++;
    else
      failureCount = 0;
    
    System.out.println( "ORB algorithm in player took " + ( time1 - time2 ) + " milliseconds" );
    
    return analyzedRect;
  }
  
  
  /**
   * @return the numberOfFeatures
   */
  public int getNumberOfFeatures()
  {
    return numberOfFeatures;
  }

  /**
   * @param numberOfFeatures the numberOfFeatures to set
   */
  public void setNumberOfFeatures( int numberOfFeatures )
  {
    this.numberOfFeatures = numberOfFeatures;
  }

  /**
   * @return the scaleFactor
   */
  public float getScaleFactor()
  {
    return scaleFactor;
  }

  /**
   * @param scaleFactor the scaleFactor to set
   */
  public void setScaleFactor( float scaleFactor )
  {
    this.scaleFactor = scaleFactor;
  }

  /**
   * @return the iLevels
   */
  public int getiLevels()
  {
    return iLevels;
  }

  /**
   * @param iLevels the iLevels to set
   */
  public void setiLevels( int iLevels )
  {
    this.iLevels = iLevels;
  }

  /**
   * @return the iEdgeThreshold
   */
  public int getiEdgeThreshold()
  {
    return iEdgeThreshold;
  }

  /**
   * @param iEdgeThreshold the iEdgeThreshold to set
   */
  public void setiEdgeThreshold( int iEdgeThreshold )
  {
    this.iEdgeThreshold = iEdgeThreshold;
  }

  /**
   * @return the orientationNormalized
   */
  public boolean isOrientationNormalized()
  {
    return orientationNormalized;
  }

  /**
   * @param orientationNormalized the orientationNormalized to set
   */
  public void setOrientationNormalized( boolean orientationNormalized )
  {
    this.orientationNormalized = orientationNormalized;
  }

  /**
   * @return the scaleNormalized
   */
  public boolean isScaleNormalized()
  {
    return scaleNormalized;
  }

  /**
   * @param scaleNormalized the scaleNormalized to set
   */
  public void setScaleNormalized( boolean scaleNormalized )
  {
    this.scaleNormalized = scaleNormalized;
  }

  /**
   * @return the patternScale
   */
  public float getPatternScale()
  {
    return patternScale;
  }

  /**
   * @param patternScale the patternScale to set
   */
  public void setPatternScale( float patternScale )
  {
    this.patternScale = patternScale;
  }

  /**
   * @return the nOctaves
   */
  public int getnOctaves()
  {
    return nOctaves;
  }

  /**
   * @param nOctaves the nOctaves to set
   */
  public void setnOctaves( int nOctaves )
  {
    this.nOctaves = nOctaves;
  }

  /**
   * @return the fRatio
   */
  public float getfRatio()
  {
    return fRatio;
  }

  /**
   * @param fRatio the fRatio to set
   */
  public void setfRatio( float fRatio )
  {
    this.fRatio = fRatio;
  }

  /**
   * @return the bRefineF
   */
  public boolean isbRefineF()
  {
    return bRefineF;
  }

  /**
   * @param bRefineF the bRefineF to set
   */
  public void setbRefineF( boolean bRefineF )
  {
    this.bRefineF = bRefineF;
  }

  /**
   * @return the dConfidence
   */
  public double getdConfidence()
  {
    return dConfidence;
  }

  /**
   * @param dConfidence the dConfidence to set
   */
  public void setdConfidence( double dConfidence )
  {
    this.dConfidence = dConfidence;
  }

  /**
   * @return the dDist
   */
  public double getdDist()
  {
    return dDist;
  }

  /**
   * @param dDist the dDist to set
   */
  public void setdDist( double dDist )
  {
    this.dDist = dDist;
  }

  /**
   * @return the Rectangle where one MacroPlayerElement should be clicked to.
   */
  public Rectangle getRectangleToClick()
  {
    // Returns the stored instance itself, so changing it alters what later searches read.
    return rectangleToClick;
  }
  
  
}
