/*
 * Geometric helpers for finding objects around a rectangle. The first method cuts the area around
 * a rectangle into eight neighbour regions, clamps them to the MAE's window and stores them in a
 * container. It then sorts the window's transition objects into these regions. The second method
 * decides whether a detected vertical line separates two objects horizontally.
 */
package RuleBase.processing.algorithms.geo;

import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.MacroPlayerElement;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.macro.GeoObjectContainer;
import RuleBase.processing.basic.ProcConsts;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Rectangle;
import java.util.ArrayList;

public class NeighbourAlgorithms {
	
	/**
	 * mae.windowsProperties must be non-null, because its window rectangle is read without a
	 * check. Widths and heights stay non-negative only while rect lies inside that window.
	 */
	public static void createNeighbourObjectsInSameWindow(MacroPlayerElement mae, Rectangle rect, GeoObjectContainer geoObjCont){
		//Upper left
		int x = (rect.x - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width);
		// Each region reaches DIM_SIZE_NEIGHBOURS_ON_DETECTION outward and is clipped at the
		// window edge. For example, with rect.x 50, window x 20 and a neighbour width of 100, x
		// becomes 20 and the upper-left region is 30 wide.
		if (x<mae.windowsProperties.rectWindow.x){
			x = mae.windowsProperties.rectWindow.x;
		}
		int y = (rect.y - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height);
		if (y<mae.windowsProperties.rectWindow.y){
			y = mae.windowsProperties.rectWindow.y;
		}
		int dx = rect.x - x;
		int dy = rect.y - y;
		// If rect touches the window's left or top edge, dx or dy is 0. The region is then empty,
		// and no object can intersect it.
		Rectangle rectUpperLeft = new Rectangle(x, y, dx, dy);
		//Top
		x = rect.x;
		y = (rect.y - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height);
		if (y<mae.windowsProperties.rectWindow.y){
			y = mae.windowsProperties.rectWindow.y;
		}
		// The top, bottom, left and right regions take rect's own width or height, so they line up
		// exactly with its sides.
		dx = rect.width;
		dy = rect.y - y;
		Rectangle rectUpper = new Rectangle(x, y, dx, dy);
		//upper right
		x = (rect.x + rect.width);
		y = (rect.y - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height);
		if (y<mae.windowsProperties.rectWindow.y){
			y = mae.windowsProperties.rectWindow.y;
		}
		dx = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		// The right side is clamped by shortening dx, so the region ends at the window's right
		// border.
		if ((x + dx)>(mae.windowsProperties.rectWindow.x + mae.windowsProperties.rectWindow.width)){
			dx = (mae.windowsProperties.rectWindow.x + mae.windowsProperties.rectWindow.width) - x;
		}
		dy = rect.y - y;
		Rectangle rectUpperRight = new Rectangle(x, y, dx, dy);
		//left
		x = (rect.x - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width);
		if (x<mae.windowsProperties.rectWindow.x){
			x = mae.windowsProperties.rectWindow.x;
		}
		y = rect.y;
		dx = rect.x - x;
		dy = rect.height;
		Rectangle rectLeft = new Rectangle(x, y, dx, dy);
		//Right
		x = (rect.x + rect.width);
		y = rect.y;
		dx = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		if ((x + dx)>(mae.windowsProperties.rectWindow.x + mae.windowsProperties.rectWindow.width)){
			dx = (mae.windowsProperties.rectWindow.x + mae.windowsProperties.rectWindow.width) - x;
		}
		dy = rect.height;
		Rectangle rectRight = new Rectangle(x, y, dx, dy);
		//lower left
		x = (rect.x - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width);
		if (x<mae.windowsProperties.rectWindow.x){
			x = mae.windowsProperties.rectWindow.x;
		}
		y = (rect.y + rect.height);
		dx = rect.x - x;
		dy = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		// The bottom regions are shortened the same way, so they end at the window's bottom
		// border.
		if ((y + dy)>(mae.windowsProperties.rectWindow.y + mae.windowsProperties.rectWindow.height)){
			dy = (mae.windowsProperties.rectWindow.y + mae.windowsProperties.rectWindow.height) - y;
		}
		Rectangle rectLowerLeft = new Rectangle(x, y, dx, dy);
		//lower
		x = rect.x;
		y = (rect.y + rect.height);
		dx = rect.width;
		dy = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		if ((y + dy)>(mae.windowsProperties.rectWindow.y + mae.windowsProperties.rectWindow.height)){
			dy = (mae.windowsProperties.rectWindow.y + mae.windowsProperties.rectWindow.height) - y;
		}
		Rectangle rectLower = new Rectangle(x, y, dx, dy);
		//lower right
		x = (rect.x + rect.width);
		y = (rect.y + rect.height);
		dx = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		if ((x + dx)>(mae.windowsProperties.rectWindow.x + mae.windowsProperties.rectWindow.width)){
			dx = (mae.windowsProperties.rectWindow.x + mae.windowsProperties.rectWindow.width) - x;
		}
		dy = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		if ((y + dy)>(mae.windowsProperties.rectWindow.y + mae.windowsProperties.rectWindow.height)){
			dy = (mae.windowsProperties.rectWindow.y + mae.windowsProperties.rectWindow.height) - y;
		}
		Rectangle rectLowerRight = new Rectangle(x, y, dx, dy);
		
		geoObjCont.setRectUpperLeft(rectUpperLeft);
		geoObjCont.setRectUpper(rectUpper);
		geoObjCont.setRectUpperRight(rectUpperRight);
		geoObjCont.setRectLeft(rectLeft);
		geoObjCont.setRectRight(rectRight);
		geoObjCont.setRectLowerLeft(rectLowerLeft);
		geoObjCont.setRectLower(rectLower);
		geoObjCont.setRectLowerRight(rectLowerRight);
		
		ArrayList<TransitionObject> listElUpperLeft = new ArrayList<TransitionObject>();
		ArrayList<TransitionObject> listElUpper = new ArrayList<TransitionObject>();
		ArrayList<TransitionObject> listElUpperRight = new ArrayList<TransitionObject>();
		ArrayList<TransitionObject> listElLeft = new ArrayList<TransitionObject>();
		ArrayList<TransitionObject> listElRight = new ArrayList<TransitionObject>();
		ArrayList<TransitionObject> listElLowerLeft = new ArrayList<TransitionObject>();
		ArrayList<TransitionObject> listElLower = new ArrayList<TransitionObject>();
		ArrayList<TransitionObject> listElLowerRight = new ArrayList<TransitionObject>();
		
		// Objects not nearly contained in the window, with a tolerance of 1, are ignored.
		for (TransitionObject tObj : mae.getOcrData().getTransitionData().getListTransitionObjects()){
			//only check objects that are found in same window as element
			if (RectangleServices.containsNearly(mae.windowsProperties.rectWindow, tObj.getGeoObject().getRect(), 1)){
				// The regions are tested in a fixed order, and each object goes only into the
				// first region it intersects. An object overlapping both upper-left and upper is
				// listed only as upper-left. Objects that merely share an edge with a region, or
				// touch none, go into no list.
				if (tObj.getGeoObject().getRect().intersects(rectUpperLeft)){
					listElUpperLeft.add(tObj); continue;
				}else if (tObj.getGeoObject().getRect().intersects(rectUpper)){
					listElUpper.add(tObj); continue;
				}else if (tObj.getGeoObject().getRect().intersects(rectUpperRight)){
					listElUpperRight.add(tObj); continue;
				}else if (tObj.getGeoObject().getRect().intersects(rectLeft)){
					listElLeft.add(tObj); continue;
				}else if (tObj.getGeoObject().getRect().intersects(rectRight)){
					listElRight.add(tObj); continue;
				}else if (tObj.getGeoObject().getRect().intersects(rectLowerLeft)){
					listElLowerLeft.add(tObj); continue;
				}else if (tObj.getGeoObject().getRect().intersects(rectLower)){
					listElLower.add(tObj); continue;
				}else if (tObj.getGeoObject().getRect().intersects(rectLowerRight)){
					listElLowerRight.add(tObj); continue;
				}
			}
		}
		
		// Every list is handed to the container, even when it is empty.
		geoObjCont.setListObjectsLeft(listElLeft);
		geoObjCont.setListObjectsLower(listElLower);
		geoObjCont.setListObjectsLowerLeft(listElLowerLeft);
		geoObjCont.setListObjectsLowerRight(listElLowerRight);
		geoObjCont.setListObjectsRight(listElRight);
		geoObjCont.setListObjectsUpper(listElUpper);
		geoObjCont.setListObjectsUpperLeft(listElUpperLeft);
		geoObjCont.setListObjectsUpperRight(listElUpperRight);
	}
	
	/**
	 * This method checks, if there is any vertical line between objects.
	 * geoObject1 must be in front of geoObject2
	 * @param vertLines
	 * @param geoObject1
	 * @param geoObject2
	 */
	public static boolean isVerticalLineBetweenGeoObjects(ArrayList<ImageLine> vertLines, GeoObject geoObject1, GeoObject geoObject2){
		// geoObject1's right edge and geoObject2's left edge bound the gap. geoObject1's top and
		// bottom give the vertical span that a line must cover.
		int xGO1 = geoObject1.getRect().x + geoObject1.getRect().width;
		int yGO1End = geoObject1.getRect().y + geoObject1.getRect().height;
		int yGO1Begin = geoObject1.getRect().y;
		int xGO2 = geoObject2.getRect().x;
		for (ImageLine il : vertLines){
			// Only the start point's x is tested, and the line must start at or above geoObject1's
			// top and end at or below its bottom. For example, geoObject1 at (10,5) sized 20x10
			// gives a gap start of 30 and a span of 5 to 15. With geoObject2 at x 50, a line from
			// (40,0) to (40,20) returns true, but one starting at (40,8) does not. If geoObject2
			// starts left of 30, the range is empty and the result is false.
			if (il.getPointStart().x>=xGO1 && il.getPointStart().x<=xGO2 && il.getPointStart().y<=yGO1Begin
					&& il.getPointEnd().y>=yGO1End){
				return true;
			}
		}
		return false;
	}
}
