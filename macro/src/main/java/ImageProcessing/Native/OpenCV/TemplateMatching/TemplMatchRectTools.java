/*
 * Provides geometry helpers for the complex template matcher. One cuts a small template rectangle
 * around a clicked point inside a target. The other turns candidate match positions into padded
 * search windows clipped to the search area. Both work in integer pixel coordinates and return
 * null or drop entries when a point or window does not fit.
 */
package ImageProcessing.Native.OpenCV.TemplateMatching;

import ImageProcessing.Native.OpenCV.Tools.PointFloat;

import SystemExt.Output;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class TemplMatchRectTools {

   /**
    * Returns a rectangle of about iWidth by iHeight around pOrig and kept inside bounds, or null
    * when an argument is null or pOrig lies outside bounds.
    */
   public static Rectangle buildTemplateRectangle(Rectangle bounds, Point pOrig, int iWidth, int iHeight) {

      if (bounds == null || pOrig == null) {
         return null;
      }
      if (!bounds.contains(pOrig)) {
         return null;
      }

      // Half of iWidth is used as the horizontal reach and half of iHeight as the vertical one;
      // e.g. 15 gives 7 each way.
      int topBottomOffsetInPixel = iWidth / 2;
      int rightLeftOffsetInPixel = iHeight / 2;

      Rectangle r = null;

      int iTop;
      int iLeft;
      int iRectWidth;
      int iRectHeight;

      int iTopOffset = 0;
      int iRightOffset;
      int iBottomOffset;

      //TOP
      if (pOrig.y - rightLeftOffsetInPixel < bounds.y) {
         // Near the top edge the rectangle starts at bounds.y, and the shortfall above that
         // edge is added at the bottom. E.g. bounds y 0, point y 3, iHeight 15: top 0, iTopOffset
         // 4, bottom 3+7+4 = 14, height 14.
         iTop = bounds.y;
         iTopOffset = iTopOffset + (iTop - (pOrig.y - rightLeftOffsetInPixel));
      } else {
         iTop = pOrig.y - rightLeftOffsetInPixel;
      }

      //BOTTOM
      if (pOrig.y + rightLeftOffsetInPixel + iTopOffset > bounds.y + bounds.height) {
         // Bottom overflow is clipped, and its amount is kept in iBottomOffset to extend the left
         // side. E.g. bounds y 0 height 100, point (50,97), 15x15: top 90, height 10,
         // iBottomOffset 4.
         iRectHeight = bounds.y + bounds.height - iTop;
         iBottomOffset = pOrig.y + rightLeftOffsetInPixel + iTopOffset - (iTop + iRectHeight);
      } else if (pOrig.y + rightLeftOffsetInPixel > bounds.y + bounds.height) {
         iRectHeight = bounds.y + bounds.height - iTop;
         iBottomOffset = iTopOffset + (pOrig.y + rightLeftOffsetInPixel - (iTop + iRectHeight));
      } else {
         iRectHeight = pOrig.y + rightLeftOffsetInPixel + iTopOffset - iTop;
         iBottomOffset = 0;
      }

      //LEFT
      if (pOrig.x - topBottomOffsetInPixel - iBottomOffset < bounds.x) {
         iLeft = bounds.x;
         // A left shortfall is carried over to the right side as iRightOffset.
         iRightOffset = iLeft - (pOrig.x - topBottomOffsetInPixel - iBottomOffset);
      } else if (pOrig.x - topBottomOffsetInPixel < bounds.x) {
         iLeft = bounds.x;
         iRightOffset = iBottomOffset + (iLeft - (pOrig.x - topBottomOffsetInPixel));
      } else {
         // With room on the left, the rectangle also reaches further left by iBottomOffset;
         // continuing the example, 50-7-4 gives left 39.
         iLeft = pOrig.x - topBottomOffsetInPixel - iBottomOffset;
         iRightOffset = 0;
      }

      //RIGHT
      if (pOrig.x + topBottomOffsetInPixel + iRightOffset > bounds.x + bounds.width) {
         iRectWidth = bounds.x + bounds.width - iLeft;
      } else if (pOrig.x + topBottomOffsetInPixel > bounds.x + bounds.width) {
         iRectWidth = bounds.x + bounds.width - iLeft;
      } else {
         // In the example, 50+7 = 57 gives width 18, so the result is (39,90,18,10).
         iRectWidth = pOrig.x + topBottomOffsetInPixel + iRightOffset - iLeft;
      }

      if (iLeft != -1 && iTop != -1 && iRectWidth != -1 && iRectHeight != -1) {
         r = new Rectangle(iLeft, iTop, iRectWidth, iRectHeight);
      }
      return r;
   }

   /**
    * Method to check, where a found Point is possible within the bounds
    *
    * @param refinePoints
    * @param fComplexThreshold
    * @param bounds
    * @param templateRect
    * @param searchArea
    */
   public static ArrayList<Rectangle> getListPossibleTemplateRectContainer(ArrayList<PointFloat> refinePoints,
                                                                           float fComplexThreshold,
                                                                           Rectangle bounds, Rectangle templateRect, Rectangle searchArea) {

      ArrayList<Rectangle> listRectsToSearchOn = new ArrayList<>();
      Rectangle tempRect = null;
      Output.println("teset");
      for (PointFloat pf : refinePoints) {
         tempRect = new Rectangle(pf.point.x, pf.point.y, templateRect.width, templateRect.height);
         // Offset of the template inside bounds; subtracting it moves a template match to where
         // bounds would start, e.g. template x 108, bounds x 100 and a match at 408 give 400.
         int x_diff = templateRect.x - bounds.x;
         int y_diff = templateRect.y - bounds.y;
         Rectangle moveRect = new Rectangle(tempRect.x - x_diff, tempRect.y - y_diff, bounds.width, bounds.height);
         boolean valid = true;
         // The window is that bounds-sized rectangle padded by 5 pixels on each side.
         int left = moveRect.x - 5;
         int right = moveRect.x + moveRect.width + 5;
         int xPos = 0;
         int iXDist = 0;
         int iterations = 5;
         // shift the left edge into the search area, at most 5 pixels
         while (left < searchArea.x && iterations > 0) {
            left++;
            iterations--;
         }
         // If 5 steps do not suffice, the bounds-sized rectangle itself leaves the search area and
         // the candidate is dropped. E.g. with search x 0, rectangle x 2 yields left 0 after 3
         // steps, but rectangle x -6 leaves left at -6 and is dropped.
         if (left < searchArea.x) {
            valid = false;
         }

         iterations = 5;
         // Same on the right, where the edge must not pass searchArea.x + searchArea.width.
         while (right > searchArea.x + searchArea.width && iterations > 0) {
            right--;
            iterations--;
         }
         if (right > searchArea.x + searchArea.width) {
            valid = false;
         } else {
            xPos = left;
            iXDist = right - xPos;
         }

         // The vertical edges follow the same rules as the horizontal ones.
         int top = moveRect.y - 5;
         int bottom = moveRect.y + moveRect.height + 5;
         int iYDist = 0;
         int yPos = 0;
         iterations = 5;
         while (top < searchArea.y && iterations > 0) {
            top++;
            iterations--;
         }
         if (top < searchArea.y) {
            valid = false;
         }

         iterations = 5;
         while (bottom > searchArea.y + searchArea.height && iterations > 0) {
            bottom--;
            iterations--;
         }
         if (bottom > searchArea.y + searchArea.height) {
            valid = false;
         } else {
            yPos = top;
            iYDist = bottom - yPos;
         }


         if (valid) {
            // refineMatches crops searchImage with this window directly, so searchArea must be
            // given in searchImage coordinates.
            listRectsToSearchOn.add(new Rectangle(left, top, iXDist, iYDist));
         }
      }

      return listRectsToSearchOn;


   }
}
