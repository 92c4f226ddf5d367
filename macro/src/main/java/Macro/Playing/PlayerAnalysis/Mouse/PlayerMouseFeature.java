/*
 * Locates a recorded template image inside a screen capture by template matching and returns the
 * found rectangle moved into monitor coordinates. Callers store every input with setData first;
 * detectFeature then reads only those fields. The fields without modifiers stay package-visible so
 * the thread that runs this detection can copy them into its error report.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import ImageProcessing.Native.OpenCV.TemplateMatching.OpenCvComplexTemplMatcher;

import Macro.Playing.MacroPlayerElement;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class PlayerMouseFeature
{
  private BufferedImage screenImage = null;
  private BufferedImage templateImage = null;
  
  /**
   * Read by PlayerMouseFeatureThrd when it builds an error report, so these stay package-visible.
   */
  MacroPlayerElement playerElement = null;
  Point translation = null;
  Point imagePoint = null;
  Rectangle templateRect = null;
  
  
  /*****************************************************************************
   * Set all the data which this class needs in order to run.
   * 
   * @param pScreenImage the screen where the image will be detected
   * @param pTemplateImage the image which will be search
   * @param mpe the MacroPlayerElement which should be get detected
   * @param offset the location of the screen on the monitor (dark border)
   * @param pTranslate the location of the template image in the recorded data
   * @param pRectTemplate the rectangle of the actual template picture
   */
  public void setData( BufferedImage pScreenImage, BufferedImage pTemplateImage, 
      MacroPlayerElement mpe, Point offset, Point pTranslate, Rectangle pRectTemplate )
  {
    this.screenImage = pScreenImage;
    this.templateImage = pTemplateImage;
    this.playerElement = mpe;
    // The parameter names cross here: offset is stored as translation and pTranslate as
    // imagePoint, so results are shifted by offset while the matcher receives pTranslate.
    this.translation = offset;
    this.imagePoint = pTranslate;
    this.templateRect = pRectTemplate;
  }
  

  /*****************************************************************************
   * Start the feature detection by template matching.
   * 
   * @return the analyzed rectangle; its rectangle is null if nothing was found
   */
  public PlayerAnalyzedRect detectFeature()
  {
    BufferedImage screenImage = this.screenImage;
    BufferedImage templImage = this.templateImage;
    // Starts as an empty result, so a failed match still returns an object whose rectangle is null
    // rather than returning null itself.
    PlayerAnalyzedRect detected = new PlayerAnalyzedRect();
    
    // Both images are passed with their full raster bounds, so the whole screen and the whole
    // template take part in the match.
    OpenCvComplexTemplMatcher matcher = new OpenCvComplexTemplMatcher( screenImage, screenImage.getRaster().getBounds(), 
        templImage, templImage.getRaster().getBounds(), this.imagePoint, this.templateRect, this.playerElement );
    
    if( matcher.matchTemplates() )
      detected = matcher.getFoundRectangle();

    if( detected.rectangle != null )
    {
      if( playerElement.getFileName().contains( "00027" ) )
        Output.println( "test" );
      
      // The match is in screen-image coordinates; adding the screen's offset places it on the
      // monitor, e.g. a match at (100, 50) with offset (8, 30) becomes (108, 80).
      detected.rectangle.translate( this.translation.x, this.translation.y );
      
      if( detected.rectangle.y < 0 )
        Output.println( "y < 0" );
    }
    
    // Asks the application's garbage-collection helper to run after every detection, tagged with
    // this feature's name.
    WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread( "FeatureDetection", 2 );
    
    return detected;
  }
  
}
