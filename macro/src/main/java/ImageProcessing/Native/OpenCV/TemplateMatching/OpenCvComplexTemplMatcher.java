/*
 * Finds where a patch from sourceImage around a clicked point reappears in searchImage, using the
 * application-wide OpenCvHandler for the actual matching. matchTemplates cuts a template of at
 * most 15x15 around targetPoint inside targetRect and matches it. It then filters the candidates
 * by score and by 3x3 neighbourhood, and confirms them by matching the whole targetRect in small
 * windows around each one. getFoundRectangle then turns the surviving points into one or several
 * rectangles and click points. foundPoints, templateRect, templateSize and refined carry state
 * between calls. matchTemplates must therefore run before getFoundRectangle or getOutputImage, and
 * each further matchTemplates call grows the template.
 */
package ImageProcessing.Native.OpenCV.TemplateMatching;

import ImageProcessing.Native.OpenCV.OpenCvHandler;
import ImageProcessing.Native.OpenCV.Tools.PointFloat;
import ImageProcessing.Native.OpenCV.Tools.PointFloatInt;
import ImageProcessing.Tools.Compare.ComplexCompareTools;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.Detection.SURF.SURF_Tools;
import ImageProcessing.Tools.ImageUtilities;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.CombinedClasses.RectPtDbl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class OpenCvComplexTemplMatcher {

   private OpenCvHandler handler = null;
   /**
    * Algorithm code handed unchanged to OpenCvHandler.getTemplateMatching; change it with
    * setAlgorithm before matchTemplates.
    */
   private int algorithm = 3;
   /**
    * Upper bound on the candidates the native matcher is asked for, per call.
    */
   private int resultLimit = 40;
   /**
    * Score thresholds, static and so shared by all instances: 0.97 for the first coarse filter,
    * 0.993 for refined matches and the output image, 0.995 to thin lists of several points, and
    * 0.9999 for a match taken as certain in countMaxThresholdPoints.
    */
   private static float lowThresholdForDtctn = (float) 0.97;
   private static float thresholdForDtctn = (float) 0.993;
   public static float higherThresholdForDtctn = (float) 0.995;
   public static float maxThresholdForDtctn = (float) 0.9999;
   /**
    * Current candidates, each a top-left position in searchImage with its score in floatVal. After
    * matchTemplates they refer to targetRect's top-left, not the patch's.
    */
   private ArrayList<PointFloat> foundPoints = null;
   private BufferedImage searchImage = null;
   /**
    * Area that refinement windows must stay within; see
    * TemplMatchRectTools.getListPossibleTemplateRectContainer.
    */
   private Rectangle searchArea = null;
   private BufferedImage sourceImage = null;
   /**
    * Limit passed to RectangleServices when targetRect is enlarged because several candidates
    * remain.
    */
   private Rectangle boundsRect = null;
   private BufferedImage templateImage = null;
   private Point targetPoint = null;
   private Rectangle targetRect = null;
   /**
    * Part of sourceImage currently used as the template; it is null until the first matchTemplates
    * call, and that null is how a later call knows to grow the template instead.
    */
   private Rectangle templateRect = null;
   public static final Dimension MAX_TEMPLSIZE = new Dimension(15, 15);
   /**
    * Size of the current patch; each repeated matchTemplates call adds 5 to both dimensions.
    */
   private Dimension templateSize = null;
   /**
    * True once refineMatches has run, meaning foundPoints already hold targetRect positions and
    * the single-match shift in matchTemplates must be skipped.
    */
   private boolean refined = false;

   /**
    * Creates an Instance of the OpenCV Template Matcher
    *
    * @param searchImage an BufferedImage that is used to search the Template on
    * @param sourceImage an BufferedImage from that the template is cropped
    * @param targetPoint a Point that describes the original click location
    * @param targetRect  a Rectangle that describes the original search Area
    */
   public OpenCvComplexTemplMatcher(BufferedImage searchImage, Rectangle searchArea, BufferedImage sourceImage,
                                    Rectangle boundsRect, Point targetPoint, Rectangle targetRect, MacroPlayerElement
                                            mapEle) {
      // Only stores the inputs and takes the shared OpenCvHandler; no matching happens until
      // matchTemplates.
      super();
      this.searchImage = searchImage;
      this.searchArea = searchArea;
      this.sourceImage = sourceImage;
      this.boundsRect = boundsRect;
      this.targetPoint = targetPoint;
      handler = WelteNiaMainApp.getOpenCvHandler();
      ComplexCompareTools cct = new ComplexCompareTools();
      this.targetRect = targetRect;
      refined = false;
   }

   /**
    * Starts the Template Matching process and returns true if successful
    *
    * @return true if the matching was successful
    */
   public boolean matchTemplates() {
      // These four inputs are needed on every path; searchArea and boundsRect are only read when
      // refinement runs.
      if (searchImage == null || targetPoint == null || sourceImage == null || targetRect == null) {
         return false;
      }

      boolean rectAvailable = false;
      if (templateRect == null) {
         // A target that fits within 15x15 is its own template, so templateRect equals targetRect
         // and the first refinement is skipped.
         if (targetRect.width <= MAX_TEMPLSIZE.width && targetRect.height <= MAX_TEMPLSIZE.height) {
            this.templateRect = targetRect;
            templateSize = new Dimension(MAX_TEMPLSIZE.width, MAX_TEMPLSIZE.height);
            rectAvailable = true;
         } else {
            // Otherwise cut a patch of at most 15x15 around targetPoint inside targetRect; null
            // comes back when targetPoint lies outside targetRect, which ends the match with
            // false.
            templateRect = TemplMatchRectTools.buildTemplateRectangle(targetRect, targetPoint, MAX_TEMPLSIZE.width,
                    MAX_TEMPLSIZE.height);
            if (templateRect == null) {
               rectAvailable = false;
            } else {
               this.templateSize = new Dimension(templateRect.width, templateRect.height);
               rectAvailable = true;
            }
         }
      } else {
         // Repeated call: grow the patch by 5 in both dimensions and rebuild it around the same
         // point, e.g. 15x15 becomes 20x20.
         templateSize.width += 5;
         templateSize.height += 5;
         this.templateRect = TemplMatchRectTools.buildTemplateRectangle(targetRect, targetPoint, templateSize.width,
                                                                        templateSize.height);
         rectAvailable = true;
      }

      if (!rectAvailable) {
         return false;
      }

      // The patch is cut from sourceImage but searched for in searchImage.
      this.templateImage = ImageUtilities.cropBufferedImg(sourceImage, templateRect.x, templateRect.y, templateRect.width,
                                                          templateRect.height);

      foundPoints = handler.getTemplateMatching(searchImage, templateImage, algorithm, resultLimit);
      if (foundPoints != null) {
         // The first filter uses the low 0.97 threshold so weaker small-patch matches survive
         // until refinement checks them against the whole target.
         filterPoints(true);
      } else {
         return false;
      }

      // Patch smaller than target: confirm each candidate by matching the whole targetRect in a
      // small window around where the target would lie.
      if (foundPoints.size() > 0 && !templateRect.equals(targetRect)) {
         //Refine matches
         refineMatches(targetRect, false);
      }

      // a single point at the max threshold is taken as the only match
      PointFloatInt pfi = countMaxThresholdPoints();
      // When there were two or more points at 0.9999 or above, countMaxThresholdPoints has already
      // trimmed foundPoints down to just those.
      if (pfi.intVal == 1) {
         foundPoints.clear();
         foundPoints.add(pfi.pf);
      }

      if (foundPoints.size() > 1) {
         // Several candidates remain: take the rectangle RectangleServices builds from targetRect,
         // 10 and boundsRect as the new template area and refine again with it.
         Rectangle enlargeRect = RectangleServices.enlargeRectangleSizeWithConstr(targetRect, 10, boundsRect);
         this.templateRect = enlargeRect;
         // Move each point from targetRect's top-left to the enlarged rectangle's; e.g. target x
         // 100 and enlarged x 90 turn a candidate at 300 into 290, and refineMatches adds the 10
         // back.
         for (PointFloat pf : foundPoints) {
            pf.point.x = pf.point.x - (targetRect.x - templateRect.x);
            pf.point.y = pf.point.y - (targetRect.y - templateRect.y);
         }
         refineMatches(enlargeRect, true);
      } else if (foundPoints.size() == 1) {
         //Point adjusten
         if (!refined) {
            // An unrefined single match is still the patch's top-left; shift it to the target's.
            // E.g. target x 100, patch x 108 and a match at 408 give 400.
            PointFloat pf = foundPoints.get(0);
            pf.point.x = pf.point.x - (templateRect.x - targetRect.x);
            pf.point.y = pf.point.y - (templateRect.y - targetRect.y);
         }
      }

      if (foundPoints.isEmpty()) {
         return false;
      } else {
         // Points with negative coordinates are only logged and still count as a match.
         for (PointFloat pf : foundPoints) {
            if (pf.point.x < 0 || pf.point.y < 0) {
               Output.println("Punkt < 0");
            }
         }
         return true;
      }
   }

   /**
    * Replaces foundPoints with matches of the full pTarget image found inside windows around each
    * candidate, or clears it when no window confirms any.
    */
   private void refineMatches(Rectangle pTarget, boolean bUseTemplRect) {
      // Set first so matchTemplates does not shift the already converted points a second time.
      refined = true;
      ArrayList<Rectangle> list;
      // With bUseTemplRect, pTarget is templateRect, so windows start at the candidates already
      // moved to its top-left. Otherwise the patch's offset inside pTarget moves each candidate to
      // where pTarget would begin.
      if (bUseTemplRect) {
         list = TemplMatchRectTools.getListPossibleTemplateRectContainer(foundPoints, thresholdForDtctn, templateRect, 
                                                                         templateRect, searchArea);
      } else {
         list = TemplMatchRectTools.getListPossibleTemplateRectContainer(foundPoints, thresholdForDtctn, pTarget, templateRect,
                                                                   searchArea);
      }

      // The template is now all of pTarget cut from sourceImage, a stricter check than the small
      // patch.
      this.templateImage = ImageUtilities.cropBufferedImg(sourceImage, pTarget.x, pTarget.y, pTarget.width,
                                                          pTarget.height);
      ArrayList<PointFloat> foundRefinedPoints = new ArrayList<>(foundPoints.size());
      ArrayList<PointFloat> list2;
      for (Rectangle r : list) {
         BufferedImage subImg = ImageUtilities.cropBufferedImg(searchImage, r.x, r.y, r.width, r.height);

         // Positions returned here are local to subImg, hence the window origin added below.
         list2 = handler.getTemplateMatching(subImg, templateImage, algorithm, resultLimit);
         // Uses the normal 0.993 threshold, then the 0.995 thinning.
         filterByThreshold(list2, false);
         if (list2 != null && !list2.isEmpty()) {
            for (PointFloat pf : list2) {
               // Add the window origin, plus the enlarged-to-target offset when refining with the
               // enlarged rectangle, so every point ends as targetRect's top-left in searchImage.
               if (bUseTemplRect) {
                  pf.point.x += r.x + (targetRect.x - templateRect.x);
                  pf.point.y += r.y + (targetRect.y - templateRect.y);
               } else {
                  pf.point.x += r.x;
                  pf.point.y += r.y;
               }
            }
            foundRefinedPoints.addAll(list2);
         }
      }

      if (!foundRefinedPoints.isEmpty()) {
         foundPoints = foundRefinedPoints;
         // Results merged from all windows are filtered again at 0.993 and reduced to the best
         // point in each 3x3 neighbourhood.
         filterPoints(false);
      } else {
         // No window confirmed a candidate, so all are dropped and matchTemplates returns false.
         foundPoints.clear();
      }
   }

   /**
    * Converts foundPoints into a PlayerAnalyzedRect; call it after matchTemplates. Rectangles have
    * targetRect's size, and points are the click location moved by the same offset.
    */
   public PlayerAnalyzedRect getFoundRectangle() {
      PlayerAnalyzedRect pfa = new PlayerAnalyzedRect();
      if (foundPoints == null || foundPoints.isEmpty()) {
         pfa.featureDetctnState = FeatureDetectionState.NONE_DETECTED;
         return pfa;
      }

      // Click offset inside the target; e.g. targetRect at (100,50) and targetPoint (112,58) give
      // (12,8), so a match at (400,300) yields click point (412,308).
      Point pOrig = new Point(targetPoint.x - targetRect.x, targetPoint.y - targetRect.y);

      if (foundPoints.size() > 1) {
         // Several points: one at 0.9999 or above wins alone; otherwise every point becomes a
         // candidate rectangle and no confidence is set.
         PointFloatInt pfi = countMaxThresholdPoints();
         if (pfi.intVal == 1) {
            pfa.rectangle = new Rectangle(pfi.pf.point.x, pfi.pf.point.y, targetRect.width, targetRect.height);
            pfa.featureDetctnState = FeatureDetectionState.DETECTED_ONE;
            pfa.point = new Point(pfi.pf.point.x + pOrig.x, pfi.pf.point.y + pOrig.y);
            pfa.confidence = pfi.pf.floatVal;
         } else {
            ArrayList<RectPtDbl> list = new ArrayList<>(foundPoints.size());
            RectPtDbl rpc = null;
            for (PointFloat pf : foundPoints) {
               rpc = new RectPtDbl();
               rpc.rect = new Rectangle(pf.point.x, pf.point.y, targetRect.width, targetRect.height);
               rpc.pt = new Point(pf.point.x + pOrig.x, pf.point.y + pOrig.y);
               list.add(rpc);
            }
            pfa.listAnalyzedRects = list;
            pfa.featureDetctnState = FeatureDetectionState.DETECTED_SEVERAL;
         }
      } else {
         pfa.rectangle = new Rectangle(foundPoints.get(0).point.x, foundPoints.get(0).point.y, targetRect.width, targetRect.height);
         pfa.point = new Point(foundPoints.get(0).point.x + pOrig.x, foundPoints.get(0).point.y + pOrig.y);
         pfa.confidence = foundPoints.get(0).floatVal;
         pfa.featureDetctnState = FeatureDetectionState.DETECTED_ONE;
      }

      return pfa;
   }

   /**
    * Returns an BufferedImage that visualize the found points for the OpenCV Template Matcher
    *
    * @return image with rectangles where the the OpenCV Template Matcher found points
    */
   public BufferedImage getOutputImage() {
      // Draws red boxes of targetRect's size on the copy from ImageUtilities.deepCopy for each
      // point scoring above 0.993; before any match the copy comes back unmarked.
      BufferedImage newImg = ImageUtilities.deepCopy(searchImage);
      Graphics screenGraphics = newImg.getGraphics();
      if (foundPoints != null) {
         Rectangle tempRect = null;
         for (PointFloat pf : foundPoints) {
            if (pf.floatVal > thresholdForDtctn) {
               tempRect = new Rectangle(pf.point.x, pf.point.y, targetRect.width, targetRect.height);
               SURF_Tools.drawRectangleToImage(newImg, tempRect, screenGraphics, Color.red);
            }
         }
      }
      screenGraphics.dispose();
      return newImg;
   }

   /**
    * Filters the found points by threshold and removes neighbouring points with lower or equal confidence
    *
    * @param bLowThresh whether the low threshold is used for the first filtering
    */
   private void filterPoints(boolean bLowThresh) {
      // Threshold filtering runs first on foundPoints itself, which the null argument selects.
      filterByThreshold((ArrayList<PointFloat>) null, bLowThresh);
      int iCount = foundPoints.size();
      ArrayList<PointFloat> listToRemove = new ArrayList<>(iCount);
      // Scans a clone and applies removals only at the end, so neither list changes while it is
      // being iterated.
      ArrayList<PointFloat> tempList = (ArrayList<PointFloat>) foundPoints.clone();
      ArrayList<PointFloat> eqList = new ArrayList<>(5);
      Rectangle smoothRectangle = null;
      boolean equalConf;
      for (PointFloat pf1 : foundPoints) {
         eqList.clear();
         equalConf = false;
         // 3x3 box centred on pf1, covering neighbours at most one pixel away in x and y.
         smoothRectangle = new Rectangle(pf1.point.x - 1, pf1.point.y - 1, 3, 3);
         for (PointFloat pf2 : tempList) {
            if (pf1 == pf2) {
               continue;
            }
            if (smoothRectangle.contains(pf2.point)) {
               // A strictly better neighbour removes pf1.
               if (pf1.floatVal < pf2.floatVal) {
                  listToRemove.add(pf1);
                  break;
               } else if (pf1.floatVal == pf2.floatVal) {
                  equalConf = true;
                  eqList.add(pf2);
               }
            }
         }
         // On a tie, pf1 keeps its place and its equal neighbours go, unless pf1 is already
         // marked. E.g. for A(10,10) and B(11,10), both 0.995, A marks B; B, being marked, does
         // not mark A, so A stays.
         if (equalConf && !listToRemove.contains(pf1)) {
            listToRemove.addAll(eqList);
         }
      }
      foundPoints.removeAll(listToRemove);
   }

   private void filterByThreshold(ArrayList<PointFloat> list, boolean bLowThresh) {
      // Filters list in place, or foundPoints when list is null. It first drops what
      // PointFloat.getElementsSmallerThanThreshold reports for 0.97 (bLowThresh) or 0.993. If two
      // or more points remain, it then drops those reported for 0.995.
      float useThreshold = bLowThresh ? lowThresholdForDtctn : thresholdForDtctn;
      if (list == null) {
         ArrayList<PointFloat> listToRemove = PointFloat.getElementsSmallerThanThreshold(this.foundPoints, useThreshold);
         if (listToRemove != null && !listToRemove.isEmpty()) {
            this.foundPoints.removeAll(listToRemove);
         }
         if (this.foundPoints.size() > 1) {
            listToRemove = PointFloat.getElementsSmallerThanThreshold(this.foundPoints, higherThresholdForDtctn);
            // The second pass is skipped when it would remove every point, e.g. when all remaining
            // points fall under 0.995.
            if (listToRemove != null && !listToRemove.isEmpty() && listToRemove.size() < this.foundPoints.size()) {
               this.foundPoints.removeAll(listToRemove);
            }
         }
      } else {
         ArrayList<PointFloat> listToRemove = PointFloat.getElementsSmallerThanThreshold(list, useThreshold);
         if (listToRemove != null && !listToRemove.isEmpty()) {
            list.removeAll(listToRemove);
         }
         if (list.size() > 1) {
            listToRemove = PointFloat.getElementsSmallerThanThreshold(list, higherThresholdForDtctn);
            if (listToRemove != null && !listToRemove.isEmpty() && listToRemove.size() < list.size()) {
               list.removeAll(listToRemove);
            }
         }
      }
   }

   /**
    * Counts points scoring at least 0.9999. With exactly one, returns it with count 1; otherwise
    * returns a null point with the count, and for two or more also replaces foundPoints with just
    * those. E.g. scores 0.99995, 0.9999 and 0.995 leave the first two and return (null, 2).
    */
   private PointFloatInt countMaxThresholdPoints() {
      int iCount = 0;
      PointFloat pf = null;
      for (PointFloat pf1 : foundPoints) {
         if (pf1.floatVal >= maxThresholdForDtctn) {
            iCount++;
            pf = pf1;
         }
      }
      if (iCount > 1) {
         ArrayList<PointFloat> maxPointList = new ArrayList<>(iCount);
         for (PointFloat pf1 : foundPoints) {
            if (pf1.floatVal >= maxThresholdForDtctn) {
               maxPointList.add(pf1);
            }
         }
         foundPoints = maxPointList;
      }

      PointFloatInt pfi;
      if (iCount == 1) {
         pfi = new PointFloatInt(pf, 1);
      } else {
         pfi = new PointFloatInt(null, iCount);
      }

      return pfi;
   }

   /**
    * Applies to the next native call, including those made during refinement.
    */
   public void setAlgorithm(int algorithm) {
      this.algorithm = algorithm;
   }
}
