/*
 * Chooses the action rectangle of an MAE from the rectangles found by OCR, based on the absolute
 * mouse position. The outcome is stored in rectDetctdByAnalysis. Among the rectangles containing
 * the mouse, getSmallestRectangle picks the one with the lowest score.
 */
package RuleBase.processing.algorithms.geo;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import RuleBase.objects.basic.OcrRectangle;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class RectangleDetectionServices {

    public static boolean detectActionRectangle(MAE mae){
        // A rectangle corrected by the user takes precedence, so nothing is changed and false is
        // returned.
        if (mae.rectDetctdCorrByUser!=null){
            return false;
        }

        Point pointMouse = mae.getMousePosAbsolute();

        ArrayList<OcrRectangle> listRectDetctByOcr = mae.getOcrData().getListDetectedRectangles();
        // A search is done only when at least two rectangles were detected. Exactly one rectangle
        // is treated like finding no containing rectangle: a 12 by 12 search area is built around
        // the mouse. An empty list stores no rectangle at all.
        if (listRectDetctByOcr.size()>1){
            //get smallest rectangle that contains the mouse position
            ArrayList<OcrRectangle> listRectsContainingPoint = new ArrayList<OcrRectangle>();

            for (OcrRectangle oRect : listRectDetctByOcr){
                if (oRect.getRect().contains(pointMouse)){
                    listRectsContainingPoint.add(oRect);
                }
            }

            OcrRectangle oRectSmallest = getSmallestRectangle(listRectsContainingPoint);
            Rectangle rectSmallest =null;
            if (oRectSmallest==null){
                rectSmallest = null;
            }else{
                rectSmallest = oRectSmallest.getRect();
            }
            // Once a containing rectangle is found, true is returned even when it is 400 or wider.
            // In that case nothing is stored, and rectDetctdByAnalysis keeps its earlier value.
            if (rectSmallest!=null){
                //only rectangles narrower than 400 pixels are taken as detected
                if (rectSmallest.width<400){
                    mae.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.DETECTED, pointMouse, rectSmallest);
                }

                return true;
            }else{
                Rectangle rectMouseSearch = RectangleServices.buildRectangleAroundPoint(mae.pMousePosAbs, mae.getRectScreen(), 12, 12, true);
                mae.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.NOT_DETECTED, pointMouse, rectMouseSearch);
                return false;
            }
        }  else if (listRectDetctByOcr.size()==1){
            Rectangle rectMouseSearch = RectangleServices.buildRectangleAroundPoint(mae.pMousePosAbs, mae.getRectScreen(), 12, 12, true);
            mae.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.NOT_DETECTED, pointMouse, rectMouseSearch);
            return false;
        }       else{
            mae.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.NOT_DETECTED, pointMouse, null);
            return false;
        }



    }

    public static OcrRectangle getSmallestRectangle(ArrayList<OcrRectangle> listRects){
        OcrRectangle oRectSmallest = null;
        for (OcrRectangle oRect : listRects){
            if (oRectSmallest==null){
                oRectSmallest = oRect;
            }else{
                // The score is width*height + height*height, that is height*(width+height), so
                // flatter rectangles win. For example, 20x10 scores 300 and beats 10x20, which
                // scores 600. On equal scores the earlier rectangle stays, and an empty list gives
                // null.
                if ((oRectSmallest.getRect().width * oRectSmallest.getRect().height + oRectSmallest.getRect().height * oRectSmallest.getRect().height) >
                        (oRect.getRect().width * oRect.getRect().height + oRect.getRect().height*oRect.getRect().height)){
                    oRectSmallest = oRect;
                }
            }
        }
        return oRectSmallest;
    }

    public static OcrRectangle getBestRectangle(ArrayList<OcrRectangle> listRects){
        return null;
    }

}
