/*
 * Offers a taskbar hit test and measures how much the area around an element's rectangle differs
 * from the same area in the last analyzed element of the same window that has an image. The
 * difference is stored as a rounded percentage in bits 16-22 of lAlgorithmHints1, with 127 meaning
 * it could not be determined.
 */
package Macro.Recording.Analyzing.Rulez;

import ImageProcessing.Tools.Compare.ImageComparisonTools;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.MRE;

import com.weltenia.almanach.macro.data.ListMacroElementsTools;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class MouseAnalyzerTools
{

  public static boolean isMousePointOnTaskBar(MRE mre)
  {
    // True when the event's mouse position lies inside the taskbar window rectangle recorded with
    // that event.
    if(mre.windowPropsTaskBar.rectWindow.contains(mre.pMousePosition))
      return true;
    else
      return false;
  }

  /**
   * 127 serves as the "not determinable" marker from the start: it is set when no comparable
   * element exists and skips all later steps, so lastElement is never dereferenced while null. A
   * user-corrected rectangle is preferred over the analyzed one.
   */
  public static boolean detectChangesToLastElement(MAE analyzedCandidate, boolean justDoIt)
  {
    MAE lastElement = null;
    long alHints = 0L;
    if((lastElement = (MAE)ListMacroElementsTools.searchLastMaeNotMouseBtnUpWithImgWpSameId(analyzedCandidate.windowsProperties,
            GlobalMacroRecAnData.getListAnalyzedElements())) == null)
    {
      alHints = 127L;
    }

    AnalyzedRectangle rectangle = null;
    if(alHints != 127L)
    {
      if(analyzedCandidate.rectDetctdCorrByUser != null)
        rectangle = analyzedCandidate.rectDetctdCorrByUser;
      else if(analyzedCandidate.rectDetctdByAnalysis != null)
        rectangle = analyzedCandidate.rectDetctdByAnalysis;
      else
        alHints = 127L;
    }
    if(alHints != 127L)
    {

      int beVeryCareful = 40;
      int vDim = 80;
      int hDim = 110;
      // Both comparison areas are grown from the candidate's rectangle; the last element's window
      // bounds constrain the second area when they are known.
      Rectangle rectCurMaeEnlargedWithSecurity = RectangleServices.enlargeRectangleSizeWithConstr(
              rectangle.rectangle, beVeryCareful, analyzedCandidate.windowsProperties.rectWindow, hDim, vDim);

      BufferedImage img1r = analyzedCandidate.getImageScreenshotsProcessed();
      BufferedImage img2r;

      Rectangle rectLastEnlargedWithSecurity;
      if(lastElement.windowsProperties.rectWindow != null)
      {
        rectLastEnlargedWithSecurity = RectangleServices.enlargeRectangleSizeWithConstr(
                rectangle.rectangle, beVeryCareful, lastElement.windowsProperties.rectWindow, hDim, vDim);
      }
      else
      {
        rectLastEnlargedWithSecurity = RectangleServices.enlargeRectangleSizeWithConstr(
                rectangle.rectangle, beVeryCareful, analyzedCandidate.windowsProperties.rectWindow, hDim, vDim);
      }
      img2r = lastElement.getImageScreenshotsProcessedNotNull();

      if(img1r != null && img2r != null && rectangle.rectangle != null)
      {
        // A non-negative difference becomes a percentage, e.g. 0.237 gives 24; a negative result
        // means failure and gives 127. Values above 127 wrap inside the 7-bit mask.
        double dbDifferenceBySurf = ImageComparisonTools.getDifferenceOfRectsInImgsBySurf(
                img1r, rectCurMaeEnlargedWithSecurity, img2r, rectLastEnlargedWithSecurity);

        if(dbDifferenceBySurf >= 0)
          alHints = Math.round(dbDifferenceBySurf * 100);
        else
          alHints = 127L;
        analyzedCandidate.lAlgorithmHints1 =  alHints << 16 & 0x007F0000L | analyzedCandidate.lAlgorithmHints1;
      }
      else
        alHints = 127L;
    }

    // Unterschied in Prozent (127 = nicht ermittelbar) in Bit 16-22 ablegen
    analyzedCandidate.lAlgorithmHints1 =  alHints << 16 & 0x007F0000L | analyzedCandidate.lAlgorithmHints1;
    return true;
  }
}
