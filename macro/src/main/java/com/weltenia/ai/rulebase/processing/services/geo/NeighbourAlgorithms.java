/*
 * Builds the eight neighbour zones around a detected rectangle inside the current window of a
 * MacroPlayerElement. It then sorts that element's transition objects into those zones and stores
 * both the zone rectangles and the object lists for each zone on a GeoObjectContainer. Each zone
 * reaches out from one side or corner of the rectangle by the size in
 * ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION and is cut back at the window border. A separate
 * check tells whether an OCR line runs vertically through the gap between two geo objects. Both
 * methods are static and keep no state.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.MacroPlayerElement;

import RuleBase.objects.macro.GeoObjectContainer;
import RuleBase.processing.basic.ProcConsts;
import RuleBase.transition.objects.TransitionObject;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;

import java.awt.Rectangle;
import java.util.ArrayList;

public class NeighbourAlgorithms {
	
	/**
	 * Uses mpe.windowsProperties.rectWindow as the clipping bound and takes the transition objects
	 * from mpe's OCR data. goCont is changed in place and nothing is returned. All zones lie
	 * outside rect, so an object that lies only within rect itself ends up in no list.
	 */
	public static void createNeighbourObjectsInSameWindow(MacroPlayerElement mpe, Rectangle rect, GeoObjectContainer goCont)
	{
		Rectangle r, r2, r3, r4, r5, r6, r7, r8, rectWindow;
		
		rectWindow = mpe.windowsProperties.rectWindow;
		// The upper-left zone ends at rect's top-left corner. When the neighbour size would cross
		// the window edge, its start is pulled back to that edge, so width and height shrink
		// instead. For example, with rect.x 30, the window starting at x 0 and a neighbour width
		// of 50, x becomes 0 and width becomes 30.
		int x = rect.x - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		if(x < rectWindow.x) {
			x = rectWindow.x;
		}
		int y = rect.y - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		if(y < rectWindow.y) {
			y = rectWindow.y;
		}
		int width = rect.x - x;
		int height = rect.y - y;
		// If rect touches the window's left or top edge, width or height here is 0, and
		// java.awt.Rectangle.intersects never reports a hit for such an empty zone.
		r = new Rectangle(x, y, width, height);
	
		rectWindow = mpe.windowsProperties.rectWindow;
		// The upper zone spans exactly rect's width; only its height is clipped at the window top.
		x = rect.x;
		y = rect.y - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		if(y < rectWindow.y) {
			y = rectWindow.y;
		}
		width = rect.width;
		height = rect.y - y;
		r2 = new Rectangle(x, y, width, height);

		rectWindow = mpe.windowsProperties.rectWindow;
		// The right-hand zones start just past rect's right edge, and their width is cut so they
		// end at the window's right border. For example, with the window ending at x 800 and the
		// zone starting at 780, the width becomes 20.
		x = rect.x + rect.width;
		y = rect.y - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		if(y < rectWindow.y) {
			y = rectWindow.y;
		}
		width = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		if(x + width > rectWindow.x + rectWindow.width) {
			width = rectWindow.x + rectWindow.width - x;
		}
		height = rect.y - y;
		r3 = new Rectangle(x, y, width, height);

		rectWindow = mpe.windowsProperties.rectWindow;
		x = rect.x - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		if(x < rectWindow.x) {
			x = rectWindow.x;
		}
		y = rect.y;
		width = rect.x - x;
		height = rect.height;
		r4 = new Rectangle(x, y, width, height);
		
		rectWindow = mpe.windowsProperties.rectWindow;
		x = rect.x + rect.width;
		y = rect.y;
		width = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		if(x + width > rectWindow.x + rectWindow.width) {
			width = rectWindow.x + rectWindow.width - x;
		}
		height = rect.height;
		r5 = new Rectangle(x, y, width, height);

		rectWindow = mpe.windowsProperties.rectWindow;
		x = rect.x - ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		if(x < rectWindow.x) {
			x = rectWindow.x;
		}
		// The lower zones start at rect's bottom edge, and their height is cut at the window's
		// bottom border in the same way as the widths on the right.
		y = rect.y + rect.height;
		width = rect.x - x;
		height = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		if(y + height > rectWindow.y + rectWindow.height) {
			height = rectWindow.y + rectWindow.height - y; 
		}
		r6 = new Rectangle(x, y, width, height);

		rectWindow = mpe.windowsProperties.rectWindow;
		x = rect.x;
		y = rect.y + rect.height;
		width = rect.width;
		height = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		if(y + height > rectWindow.y + rectWindow.height) {
			height = rectWindow.y + rectWindow.height - y; 
		}
		r7 = new Rectangle(x, y, width, height);

		rectWindow = mpe.windowsProperties.rectWindow;
		x = rect.x + rect.width;
		y = rect.y + rect.height;
		width = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.width;
		if(x + width > rectWindow.x + rectWindow.width) {
			width = rectWindow.x + rectWindow.width - x;
		}
		height = ProcConsts.DIM_SIZE_NEIGHBOURS_ON_DETECTION.height;
		if(y + height > rectWindow.y + rectWindow.height) {
			height = rectWindow.y + rectWindow.height - y; 
		}
		r8 = new Rectangle(x, y, width, height);

		// The zone rectangles are stored before classification, so goCont holds them even when no
		// object falls into any zone.
		goCont.setRectUpperLeft (r);
		goCont.setRectUpper     (r2);
		goCont.setRectUpperRight(r3);
		goCont.setRectLeft      (r4);
		goCont.setRectRight     (r5);
		goCont.setRectLowerLeft (r6);
		goCont.setRectLower     (r7);
		goCont.setRectLowerRight(r8);
		
		ArrayList<TransitionObject>	listObjectsUpperLeft;
		ArrayList<TransitionObject>	listObjectsUpper;	
		ArrayList<TransitionObject>	listObjectsUpperRight;
		ArrayList<TransitionObject>	listObjectsLeft;
		ArrayList<TransitionObject>	listObjectsRight;
		ArrayList<TransitionObject>	listObjectsLowerLeft;
		ArrayList<TransitionObject>	listObjectsLower;
		ArrayList<TransitionObject>	listObjectsLowerRight;
		
		listObjectsUpperLeft   = new ArrayList<>();
		listObjectsUpper       = new ArrayList<>();
		listObjectsUpperRight  = new ArrayList<>();
		listObjectsLeft        = new ArrayList<>();
		listObjectsRight       = new ArrayList<>();
		listObjectsLowerLeft   = new ArrayList<>();
		listObjectsLower       = new ArrayList<>();
		listObjectsLowerRight  = new ArrayList<>();		
		
		// Every transition object is tested, but only those that RectangleServices.containsNearly
		// accepts against the window, with the argument 1, are classified.
		for(TransitionObject to: mpe.getOcrData().getTransitionData().getListTransitionObjects()) {	
			
			if (RectangleServices.containsNearly(mpe.windowsProperties.rectWindow, to.getGeoObject().getRect(), 1))
			{
				
				// The if-else chain puts each object into the first zone it intersects, in the
				// order upper-left, upper, upper-right, left, right, lower-left, lower,
				// lower-right. An object that spans several zones therefore appears in one list
				// only.
				if (to.getGeoObject().getRect().intersects(r))
				{
					listObjectsUpperLeft.add(to);
				}
				else
				{
					if (to.getGeoObject().getRect().intersects(r2))
					{
						listObjectsUpper.add(to);
					}
					else
					{
						if (to.getGeoObject().getRect().intersects(r3))
						{
							listObjectsUpperRight.add(to);
						}
						else
						{
							if (to.getGeoObject().getRect().intersects(r4))
							{
								listObjectsLeft.add(to);
							}
							else
							{
								if (to.getGeoObject().getRect().intersects(r5))
								{
									listObjectsRight.add(to);
								}
								else
								{
									if (to.getGeoObject().getRect().intersects(r6))
									{
										listObjectsLowerLeft.add(to);
									}
									else
									{
										if (to.getGeoObject().getRect().intersects(r7))
										{
											listObjectsLower.add(to);
										}
										else
										{
											if (to.getGeoObject().getRect().intersects(r8))
											{
												listObjectsLowerRight.add(to);
											}
										}
									}
								}
							}
						}
					}
				}
				

			}
		}
		
		// Each call hands goCont new lists built only from the objects classified in this run.
		goCont.setListObjectsLeft      (listObjectsLeft);
		goCont.setListObjectsLower     (listObjectsLower);
		goCont.setListObjectsLowerLeft (listObjectsLowerLeft);
		goCont.setListObjectsLowerRight(listObjectsLowerRight);
		goCont.setListObjectsRight     (listObjectsRight);
		goCont.setListObjectsUpper     (listObjectsUpper);
		goCont.setListObjectsUpperLeft (listObjectsUpperLeft);
		goCont.setListObjectsUpperRight(listObjectsUpperRight);
	}
	
	/**
	 * Looks for a line whose start point lies horizontally between go1's right edge and go2's left
	 * edge, both inclusive. The line must also cover go1's vertical extent, starting at or above
	 * go1's top and ending at or below go1's bottom. Only the start x is checked, and go2's
	 * vertical position is not used. If go2 begins left of go1's right edge, no x can fit and the
	 * result is false.
	 */
	public static boolean isVerticalLineBetweenGeoObjects(ArrayList<OcrLineV2> lines, GoV2 go1, GoV2 go2) {
		int x1 = go1.getRect().x + go1.getRect().width;
		int y1 = go1.getRect().y;
		int x2 = go2.getRect().x;
		int y2 = go1.getRect().y + go1.getRect().height;
		
		for(OcrLineV2 line : lines) {
			if(line.getLine().getPointStart().x >= x1 && line.getLine().getPointStart().x <= x2 && line.getLine().getPointStart().y <= y1 && line.getLine().getPointEnd().y >= y2) {
				return true;
			}
		}
		return false;
	}

}
