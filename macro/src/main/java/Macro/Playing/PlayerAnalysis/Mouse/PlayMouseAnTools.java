/*
 * Decides whether a rectangle found by computer vision during playback may be clicked, using two
 * scores: a relation taken from the algorithm hints on the player element, and a SURF difference
 * between the current screenshot and the screenshot last stored for the same window. Fixed
 * threshold pairs then accept or reject the rectangle.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import ImageProcessing.Tools.Compare.ImageComparisonTools;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.MacroPlayerElement;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Recording.MRE;

import com.weltenia.almanach.macro.playing.data.GlobalMacroPlayDataElsLastWnds;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class PlayMouseAnTools {

    /**
     * Determines if the gotten rectangle out of the algorithm is well enough fitting in the original image so that it can clicked on the event.
     *
     * @param mre    The original recorded element.
     * @param element (potential) player element, which was detected
     * @param rectangle   the rectangle, which was given out of the computer vision algorithm.
     *
     * @return true - it is allowed to use  this detected rectangle.
     */
    public static boolean isItAllowedToUseTheDetectedRectangle(MRE mre,
                                                               MacroPlayerElement element, Rectangle rectangle) {
        double diffImgetoAlgImg;
        // Any negative hint relation accepts the rectangle at once, so no window comparison is
        // run.
        if ((diffImgetoAlgImg = MaeServices.getRelationOfImagesOutOfAlgorithmHints(element)) < 0.00) {
            return true;
        }

        // -1 marks that no SURF comparison was made; every path that cannot compare leaves this
        // value, and it is accepted by the first test below.
        double diffAlgImgtoGlobal = -1;
        // *** Compare rectangle to last used rectangle / window by SURF ***
        if (mre.windowsPropertiesCurrentWindow != null) {
            MRE mreLstWnd = GlobalMacroPlayDataElsLastWnds.getElementByWindow(mre.windowsPropertiesCurrentWindow);
            if (mreLstWnd != null) {
                // The detected rectangle is enlarged by 40 and kept within the current window's
                // rectangle, so SURF compares some surrounding context and not just the bare
                // match.
                Rectangle rectangleToUse = RectangleServices.enlargeRectangleSizeWithConstr(rectangle, 40,
                        mre.windowsPropertiesCurrentWindow.rectWindow, 110, 80);
                BufferedImage imgToUse = mre.imageScreenShot;
                BufferedImage imgToUseInCompare = mreLstWnd.imageScreenShot;

                // Without the stored window's rectangle the second region cannot be built, so the
                // comparison is skipped.
                if (mreLstWnd.windowsPropertiesCurrentWindow.rectWindow == null) {
                    diffAlgImgtoGlobal = -1;
                } else {
                    // The same enlargement is bounded by the stored window instead, so each region
                    // stays inside its own screenshot's window.
                    Rectangle rectangleToUseInCompare = RectangleServices.enlargeRectangleSizeWithConstr(rectangle, 40,
                            mreLstWnd.windowsPropertiesCurrentWindow.rectWindow, 110, 80);

                    if (imgToUse != null && imgToUseInCompare != null && rectangle != null) {
                        diffAlgImgtoGlobal = ImageComparisonTools.getDifferenceOfRectsInImgsBySurf(imgToUse, rectangleToUse, imgToUseInCompare, rectangleToUseInCompare);
                    } else {
                        diffAlgImgtoGlobal = -1;
                    }
                }
            } else {
                diffAlgImgtoGlobal = -1;
            }
        } else {
            diffAlgImgtoGlobal = -1;
        }

        double diffAlgImgtoGlobalWt = diffAlgImgtoGlobal;

        // Catches the -1 marker: a missing comparison counts as accepted.
        if (diffAlgImgtoGlobal < -0.05) {
            return true;
        } else if (diffImgetoAlgImg <= 0.02 && diffAlgImgtoGlobalWt <= 0.05) {
            return true;
        } else if (diffImgetoAlgImg <= 0.1 && diffAlgImgtoGlobalWt <= 0.3) {
            return true;
        } else if (diffImgetoAlgImg >= 0.1 && diffAlgImgtoGlobalWt >= 0.10) {
            return false;
        } else {
            return false;
        }
    }
}
