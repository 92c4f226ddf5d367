/*
 * Geometry tests between lines, OCR rectangles and geo objects. Border matching allows a tolerance
 * of MAX_OVERLAP_LINE_TO_RECT_AT_CORNER pixels, the bounding-rectangle helper skips lines, and the
 * distance helper combines the edge getters at the end of the class.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

public class GeoObjectRectangleServices {

	/**
	 * Tolerance in pixels: the alignment checks use strict < (so differences 0 and 1 pass), while
	 * the span checks use <= (so 0 to 2 pass).
	 */
	public static final int MAX_OVERLAP_LINE_TO_RECT_AT_CORNER = 2;

	/**
	 * A vertical line matches when its start x is near the left or right edge and its start and
	 * end y are each near the top and bottom edge; horizontal lines swap the axes. Example: rect
	 * x=100, y=50, width 40, height 20 and a vertical line from (141,49) to (141,71) give a
	 * right-edge difference of 1 < 2, a top difference of 1 and a bottom difference of 1, so the
	 * result is true. Moved to x=142, the right-edge difference is 2 and the match fails. The
	 * start point is compared with the top or left edge and the end point with the bottom or right
	 * edge.
	 */
	public static boolean isLineMatchingAnOcrRectBorder(OcrRectV2 ocrRect, GoV2 geoObject) {
		if (!(geoObject instanceof OcrLineV2)) {
			return false;
		}
		OcrLineV2 ocrLine = (OcrLineV2)geoObject;
		ImageLine imageLine = ocrLine.getLine();
		if (imageLine.isVertical()) {
			boolean nearlyInLineWithRectBorder = false;
			int diff_x_start = Math.abs(ocrRect.getRect().x - imageLine.getPointStart().x);
			if (diff_x_start < MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
				nearlyInLineWithRectBorder = true;
			}
			if (!nearlyInLineWithRectBorder) {
				int diff_x_end = Math.abs(ocrRect.getRect().x + ocrRect.getRect().width - imageLine.getPointStart().x);
				if (diff_x_end < MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
					nearlyInLineWithRectBorder = true;
				}
			}
			if (nearlyInLineWithRectBorder) {
				int diff_y_start = Math.abs(ocrRect.getRect().y - imageLine.getPointStart().y);
				int diff_y_end = Math.abs(ocrRect.getRect().y + ocrRect.getRect().height - imageLine.getPointEnd().y);
				if (diff_y_start <= MAX_OVERLAP_LINE_TO_RECT_AT_CORNER && diff_y_end <= MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
					return true;
				}
			}
		} else {
			if (!imageLine.isVertical()) {
				boolean nearlyInLineWithRectBorder = false;
				int diff_y_start = Math.abs(ocrRect.getRect().y - imageLine.getPointStart().y);
				if (diff_y_start < MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
					nearlyInLineWithRectBorder = true;
				}
				if (!nearlyInLineWithRectBorder) {
					int diff_y_end = Math.abs(ocrRect.getRect().y + ocrRect.getRect().height - imageLine.getPointStart().y);
					if (diff_y_end < MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
						nearlyInLineWithRectBorder = true;
					}
				}
				if (nearlyInLineWithRectBorder) {
					int diff_x_start = Math.abs(ocrRect.getRect().x - imageLine.getPointStart().x);
					int diff_x_end = Math.abs(ocrRect.getRect().x + ocrRect.getRect().width - imageLine.getPointEnd().x);
					if (diff_x_start <= MAX_OVERLAP_LINE_TO_RECT_AT_CORNER && diff_x_end <= MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
						return true;
					}
				}			
			}
		}
		return false;
	}

	/**
	 * Like isLineMatchingAnOcrRectBorder, but only checks that the start point is aligned with an
	 * edge, not how far the line runs, so a short line anywhere along a border's extension still
	 * counts.
	 */
	public static boolean isLineOnRect(OcrRectV2 ocrRect, GoV2 geoObject) {
		if (!(geoObject instanceof OcrLineV2)) {
			return false;
		}
		OcrLineV2 ocrLine = (OcrLineV2)geoObject;
		if (ocrLine.getLine().isVertical()) {
			int diff_x_start = Math.abs(ocrRect.getRect().x - ocrLine.getLine().getPointStart().x);
			if (diff_x_start < MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
				return true;
			}
			int diff_x_end = Math.abs(ocrRect.getRect().x + ocrRect.getRect().width - ocrLine.getLine().getPointStart().x);
			if (diff_x_end < MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
				return true;
			}
		} else {
			if (!ocrLine.getLine().isVertical()) {
				int diff_y_start = Math.abs(ocrRect.getRect().y - ocrLine.getLine().getPointStart().y);
				if (diff_y_start < MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
					return true;
				}
				int diff_y_end = Math.abs(ocrRect.getRect().y + ocrRect.getRect().height - ocrLine.getLine().getPointStart().y);
				if (diff_y_end < MAX_OVERLAP_LINE_TO_RECT_AT_CORNER) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method returns the rectangle around all geo objects except lines,
	 * computed from the corner points of the geo objects, or null if there are none.
	 */
	public static Rectangle getRectangleAroundGeoObjects(List<? extends GoV2> geoObjects) {

		// These sentinels change as soon as one non-line object is processed.
		int min_x = Integer.MAX_VALUE;
		int min_y = Integer.MAX_VALUE;
		int max_x = Integer.MIN_VALUE;
		int max_y = Integer.MIN_VALUE;

		for (GoV2 current_geoObj : geoObjects) {
			if (current_geoObj instanceof OcrLineV2) {
				// skip lines!
				continue;
			}
			// Corner index 0 supplies the minimum x and y, and index 2 supplies the maximum x and
			// y.
			Point[] cornerPoints = RectangleServices.getCornerPoints(current_geoObj.getRect());
			if (cornerPoints[0].x < min_x) {
				min_x = cornerPoints[0].x;
			}
			if (cornerPoints[0].y < min_y) {
				min_y = cornerPoints[0].y;
			}
			if (cornerPoints[2].x > max_x) {
				max_x = cornerPoints[2].x;
			}
			if (cornerPoints[2].y > max_y) {
				max_y = cornerPoints[2].y;
			}
		}

		// The sentinels survive only when the list is empty or holds nothing but lines, and in
		// that case null is returned.
		if (min_x < Integer.MAX_VALUE
				&&
				min_y < Integer.MAX_VALUE
				&&
				max_x > Integer.MIN_VALUE
				&&
				max_y > Integer.MIN_VALUE
				) {
			return new Rectangle(min_x, min_y, max_x - min_x, max_y - min_y);
		}
		return null;
	}

	/**
	 * Returns the signed gap between go01's edge and go02's facing edge in the given direction.
	 * For Direction.T, go01 with top 50 and go02 at y=10, height 20 (bottom 30) give 20; a
	 * negative value means go01's top lies above go02's bottom. Integer.MIN_VALUE is returned for
	 * any other Direction.
	 */
	public static int getRectangleDistanceOfGoToOther(GoV2 go01, GoV2 go02, Direction dir) {
		if (dir.equals(Direction.T)) {
			return GeoObjectRectangleServices.getTopValue(go01) - GeoObjectRectangleServices.getBottomValue(go02);
		} else if (dir.equals(Direction.B)) {
			return GeoObjectRectangleServices.getTopValue(go02) - GeoObjectRectangleServices.getBottomValue(go01);
		} else if (dir.equals(Direction.L)) {
			return GeoObjectRectangleServices.getLeftValue(go01) - GeoObjectRectangleServices.getRightValue(go02);
		} else if (dir.equals(Direction.R)) {
			return GeoObjectRectangleServices.getLeftValue(go02) - GeoObjectRectangleServices.getRightValue(go01);
		}
		return Integer.MIN_VALUE;
	}
	
	/**
	 * The edge getters read getRect directly, so unlike getCalculationRectangle they measure a
	 * container by its own rect rather than its virtual inner one.
	 */
	public static int getBottomValue(GoV2 geoObject) {
		return geoObject.getRect().y + geoObject.getRect().height;
	}
	
	public static int getTopValue(GoV2 geoObject) {
		return geoObject.getRect().y;		
	}

	public static int getLeftValue(GoV2 geoObject) {
		return geoObject.getRect().x;		
	}

	public static int getRightValue(GoV2 geoObject) {
		return geoObject.getRect().x + geoObject.getRect().width;
	}

}
