/*
 * Runs a single pass of template matching: matchTemplates asks the shared OpenCvHandler for up to
 * resultLimit candidate positions of templateImage in searchImage. It counts those scoring
 * strictly above the threshold given to its constructor and returns true when at least one does.
 * getFoundPoints exposes every returned candidate, including those below the threshold, while
 * getOutputImage outlines only those above it.
 */
package ImageProcessing.Native.OpenCV.TemplateMatching;

import ImageProcessing.Native.OpenCV.OpenCvHandler;
import ImageProcessing.Native.OpenCV.Tools.PointFloat;
import ImageProcessing.Tools.Detection.SURF.SURF_Tools;
import ImageProcessing.Tools.ImageUtilities;

import MainProgram.WelteNiaMainApp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class OpenCvTemplateMatcher {

   private OpenCvHandler handler = null;
   private int algorithm = 4;
   private int resultLimit = 10;
   /**
    * Static class-wide value written by setThresholdForDtctn; each instance matches with the
    * threshold given to its constructor.
    */
   private static float thresholdForDtctn = (float) 0.98;
   private float matchThreshold = thresholdForDtctn;
   private ArrayList<PointFloat> foundPoints = null;
   private int matchCount = 0;
   private BufferedImage searchImage = null;
   private BufferedImage templateImage = null;

   /**
    * Creates an Instance of the OpenCV Template Matcher
    *
    * @param searchImage   an BufferedImage that is used to search the Template on
    * @param templateImage an BufferedImage that describes the Template
    * @param algorithm     how the Template should be matched
    * @param resultLimit   how many result should OpenCV return
    */
   public OpenCvTemplateMatcher(BufferedImage searchImage, BufferedImage templateImage, int algorithm, int resultLimit,
                                float thresholdForDtctn) {
      super();
      this.searchImage = searchImage;
      this.templateImage = templateImage;
      this.algorithm = algorithm;
      this.resultLimit = resultLimit;
      this.matchThreshold = thresholdForDtctn;
      handler = WelteNiaMainApp.getOpenCvHandler();
   }

   /**
    * Starts the Template Matching process and returns true if successful
    *
    * @return true if the matching was successful
    */
   public boolean matchTemplates() {
      // Reset so a repeated call does not add to the previous count.
      matchCount = 0;
      foundPoints = handler.getTemplateMatching(searchImage, templateImage, algorithm, resultLimit);
      if (foundPoints != null) {
         for (PointFloat pf : foundPoints) {
            // Strictly greater: a score equal to the threshold does not count, e.g. 0.98 against
            // 0.98.
            if (pf.floatVal > matchThreshold) {
               matchCount++;
            }
         }
      }
      if (matchCount > 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns an BufferedImage that visualize the found points for the OpenCV Template Matcher
    *
    * @return image with rectangles where the the OpenCV Template Matcher found points
    */
   public BufferedImage getOutputImage() {
      BufferedImage newImg = ImageUtilities.deepCopy(searchImage);
      Graphics screenGraphics = newImg.getGraphics();
      if (foundPoints != null) {
         Rectangle tempRect = null;
         for (PointFloat pf : foundPoints) {
            if (pf.floatVal > matchThreshold) {
               // Each box starts at the candidate's top-left and has the template's size.
               tempRect = new Rectangle(pf.point.x, pf.point.y, templateImage.getWidth(), templateImage.getHeight());
               SURF_Tools.drawRectangleToImage(newImg, tempRect, screenGraphics, Color.red);
            }
         }
      }
      screenGraphics.dispose();
      return newImg;
   }

   public static void setThresholdForDtctn(float thresholdForDtctn) {
      OpenCvTemplateMatcher.thresholdForDtctn = thresholdForDtctn;
   }

   /**
    * Null before matchTemplates or when the handler returned null; otherwise includes candidates
    * below the threshold.
    */
   public ArrayList<PointFloat> getFoundPoints() {
      return foundPoints;
   }
}
