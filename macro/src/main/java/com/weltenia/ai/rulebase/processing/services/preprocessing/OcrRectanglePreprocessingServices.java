/*
 * Removes detected OCR rectangles whose edges are not backed by detected lines. For each rectangle
 * with a side over 50 pixels, it finds the grid cells of the rectangle's screen that the rectangle
 * touches. It then adds up how far the lines stored in those cells run along each of the four
 * edges. Rectangles with a poorly covered edge are gathered during the scan. They are then removed
 * from the detected-rectangle list, the list of all objects and every grid cell. The two measure
 * helpers compute the overlap along one edge, vertical or horizontal.
 */
package com.weltenia.ai.rulebase.processing.services.preprocessing;

import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Line.ImageLineServices;

import Macro.File.MAFE;
import Macro.Recording.Analyzing.MAE;

import RuleBase.processing.datastructure.GrdObjProcSrvc;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.BasicDataServiceProvider;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OcrRectanglePreprocessingServices {
	
	/**
	 * 
	 * For each detected rectangle larger than 50 pixels in width or height, measures how much of each edge
	 * is covered by neighbouring lines. If any edge is covered by less than half of its length,
	 * the rectangle is removed from the detected rectangles, the list of all objects and the grid data.
	 * 
	 * @param mae
	 */
	public static void removeInvalidRectangles(MAE mae){
		MaeOcrDataV2 mocr = mae.getOcrDataV2();
		// Rejected rectangles are only collected here and removed after the loop, because removing
		// from the list being iterated would throw a ConcurrentModificationException.
		List<OcrRectV2> toRemove = new ArrayList<OcrRectV2>(20);
		
		loopRectangle:
		for (OcrRectV2 ocrRect : mocr.getListDetectedRectangles()) {
			int leftEdgeOverlap=0, rightEdgeOverlap=0, topEdgeOverlap=0, bottomEdgeOverlap=0;
			Rectangle rect = ocrRect.getRectangle();
			if(rect.contains(new Point(696, 451)))
				System.out.println("");
			// check for dimension, this algorithm works for bigger rectangles
			if(rect.height<=50 && rect.width<=50){
				continue loopRectangle;
				}			
			// algorithm :
			// find all grid cells that overlap with the ocr rectangle
			// for each found cell check the lines, vertical or horizontal
			// then measure how much of each rectangle edge is covered by these lines
			Rectangle screenContainer = null;
			// The chosen container is used as the key into the screen-to-grid map, so it must be
			// the same Rectangle instance stored there.
			if(mae.getRectScreen()!=null){
				screenContainer = mae.getRectScreen();
			}else{ // TODO this might not be correct!!
				if(mae instanceof MAFE)
					screenContainer =  ((MAFE)mae).getMAFICont().getAlRectScreens().get(0);
			}
			ArrayList<Rectangle> gridRects = GrdObjProcSrvc.getGridRectangles(
					BasicDataServiceProvider.getInstance().getMapScreen2Grid().get(screenContainer), 
					mae.getRectScreen(),rect);
			// The four sums accumulate over every line found in the overlapping cells; a line filed
			// in several of these cells is measured once.
			List<GoV2> measuredLines = new ArrayList<GoV2>();
			for (Rectangle rect1 : gridRects) {
				@SuppressWarnings("unchecked")				
				List<GoV2> lgo = (List)mocr.getTemporaryOcrData().getGridData().get(rect1);
				for (GoV2 geoObjectV2 : lgo) {					
					if(geoObjectV2 instanceof OcrLineV2 && !measuredLines.contains(geoObjectV2)){
						measuredLines.add(geoObjectV2);
						ImageLine imageLine = ((OcrLineV2)geoObjectV2).getLine();
						// Lines with direction 0 are measured against the left and right edges,
						// all others against the top and bottom edges.
						if(imageLine.getiDirection() == ImageLine.VERTICAL_DEF){
							leftEdgeOverlap+=measureVerticalEdgeOverlap(rect, rect.x, imageLine);
							rightEdgeOverlap+=measureVerticalEdgeOverlap(rect, rect.x+rect.width, imageLine);
						}else{
							topEdgeOverlap+=measureHorizontalEdgeOverlap(rect, rect.y, imageLine);
							bottomEdgeOverlap+=measureHorizontalEdgeOverlap(rect, rect.y+rect.height, imageLine);
						}					
					}
				}
			}
			// Each sum is divided by the length of the edge it was measured on, giving a covered
			// fraction; e.g. 120 covered pixels on a 200-wide top edge gives 0.6.
			double ver1=(double)topEdgeOverlap/(rect.width);
			double ver2=(double)bottomEdgeOverlap/(rect.width);
			double hor1=(double)rightEdgeOverlap/rect.height;
			double hor2=(double)leftEdgeOverlap/rect.height;
			if(ver1<=0.5 || ver2<0.5 || hor2<0.5 || hor1<0.5){
				toRemove.add(ocrRect);				
			}			
		}
		// The same object references are removed from all three collections so that later
		// processing never sees a rejected rectangle in any of them.
		mocr.getListDetectedRectangles().removeAll(toRemove);
		mocr.getTemporaryOcrData().getListAllGos().removeAll(toRemove);
		for (Map.Entry entry : mocr.getTemporaryOcrData().getGridData().entrySet()) {
			((ArrayList) entry.getValue()).removeAll(toRemove);
		}
		
	}
	private static int measureVerticalEdgeOverlap(Rectangle rect, int refX,
			ImageLine imageLine) {
		// The comparisons below treat pointStart as the upper end of the line and pointEnd as the
		// lower end.
		ImageLineServices.setDirectionTopToBottomOfLine(imageLine);
		// check if vertical somehow aligned with rectangle edge
		if(refX<=imageLine.getPointStart().x+1 & refX>=imageLine.getPointStart().x-1){
			// check if both lines overlap
			if(rect.y > imageLine.getPointEnd().y) //the rectangle is "lower" than the line
				return 0;
			if(rect.y+rect.height < imageLine.getPointStart().y) // the rect is higher than the line
				return 0;
			// calculate overlap
			int start = (rect.y+rect.height<=imageLine.getPointEnd().y) ? rect.y+rect.height : imageLine.getPointEnd().y;
			int end = (rect.y>imageLine.getPointStart().y)? rect.y : imageLine.getPointStart().y;
			int overlap = start - end;
			return overlap; // the two lines overlap
			}
		return 0; // no overlap
	}
	private static int measureHorizontalEdgeOverlap(Rectangle rect, int refY,
			ImageLine imageLine) {
		// The comparisons below treat pointStart as the left end of the line and pointEnd as the
		// right end.
		ImageLineServices.setDirectionLeftToRightOfLine(imageLine);
		// check if horizontal somehow aligned with rectangle edge
		if(refY<=imageLine.getPointStart().y+1 & refY>=imageLine.getPointStart().y-1){			
			// check if both lines overlap
			if(rect.x > imageLine.getPointEnd().x) //the rectangle is right of the line
				return 0;
			if(rect.x+rect.width < imageLine.getPointStart().x) // the rect is left of the line
				return 0;
			// calculate overlap
			int start = (rect.x+rect.width<=imageLine.getPointEnd().x) ? rect.x+rect.width : imageLine.getPointEnd().x;
			int end = (rect.x>imageLine.getPointStart().x)? rect.x : imageLine.getPointStart().x;
			int overlap = start - end;
			return overlap; // the two lines overlap
		}
		return 0; // no overlap
	}
}
