/*
 * Finds the boundary line on each side of a container. Each getter scans the container's nested
 * containers first, then its own geo objects, and keeps the object whose edge lies farthest in
 * that direction. Nested containers are measured by their virtual inner rectangle through
 * getCalculationRectangle, and everything else by getRect. Lines running the wrong way are
 * filtered out by isVerticalOrNonLine or isHorizontalOrNonLine, and on an exact tie an OCR
 * rectangle is replaced by a synthesized line along its edge. A side has a line only when the
 * final winner is an OcrLineV2 of the matching orientation; each isLineAt… method just tests for a
 * non-null result.
 */
package com.weltenia.ai.rulebase.processing.services;

import ImageProcessing.Tools.Detection.Line.ImageLine;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.HashSet;

public class GeoObjectContainerLineServices {

	/**
	 * Returns the vertical line at the left edge, or null. Example: the winner's left edge is x=10
	 * and an OcrRectV2 sits at x=10, y=5, height 20; the tie builds a line from (10,5) to (10,25),
	 * which becomes the new winner. An object strictly left of all others wins as it is, so a
	 * leftmost text box or nested container makes the result null.
	 */
	public static OcrLineV2 getLeftLineOfGo(GoContainerV2 goContainer) {
		GoV2 geoObj_at_left = null;
		// Nested containers are seeded first, so objects from getListGo replace them only when
		// strictly further left, or on a tie when they are lines or rectangles.
		for (GoContainerV2 container: goContainer.getListGoContInsd()) {
			if (geoObj_at_left == null) {
				geoObj_at_left = container;
			} else {
				if (container.getRectangleVirtualInner().x < getCalculationRectangle(geoObj_at_left).x) {
					geoObj_at_left = container;
				}
			}
		}
		for (GoV2 current_geoObj: goContainer.getListGo()) {
			
			if (current_geoObj == null) {
				System.out.println("");
			}

			// Horizontal lines are skipped here; vertical lines and every non-line object compete.
			if (isVerticalOrNonLine(current_geoObj)) {
				
				if (geoObj_at_left == null) {
					geoObj_at_left = current_geoObj;
				} else {
					if (current_geoObj.getRect().x < getCalculationRectangle(geoObj_at_left).x) {
						geoObj_at_left = current_geoObj;
					} else {
						// This branch is reached only when x equals the current winner's left
						// edge, because a smaller x was already taken above; object types other
						// than lines and rectangles lose ties.
						if (current_geoObj instanceof OcrLineV2) {
							if (current_geoObj.getRect().x <= getCalculationRectangle(geoObj_at_left).x) {
								geoObj_at_left = current_geoObj;
							}
						} else if (current_geoObj instanceof OcrRectV2) {
							if (current_geoObj.getRect().x <= getCalculationRectangle(geoObj_at_left).x) {
								ImageLine imageLine = new ImageLine(
										current_geoObj.getRect().x, 
										current_geoObj.getRect().y, 
										current_geoObj.getRect().x, 
										current_geoObj.getRect().y + current_geoObj.getRect().height, 
										0
										);
								geoObj_at_left = new OcrLineV2(imageLine);
							}
						}
					}
				}
			}
		}
		// A container or rectangle winner falls through to null, and so does a line whose
		// isVertical() is false.
		if (geoObj_at_left instanceof OcrLineV2) {
			OcrLineV2 ocrLineV2 = (OcrLineV2)geoObj_at_left;
			if (ocrLineV2.getLine().isVertical()) {
				return ocrLineV2;
			}			
		}
		return null;
	}
	
	public static boolean isLineAtLeftOfGo(GoContainerV2 goContainer) {
		if (getLeftLineOfGo(goContainer) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Mirrors getLeftLineOfGo on the right edge x + width. Example: an OcrRectV2 at x=30, width 40
	 * that ties a winner's right edge of 70 becomes a line from (70, y) to (70, y + height).
	 */
	public static OcrLineV2 getRightLineOfGo(GoContainerV2 goContainer) {
		GoV2 geoObj_at_right = null;
		for (GoContainerV2 container: goContainer.getListGoContInsd()) {
			if (geoObj_at_right == null) {
				geoObj_at_right = container;
			} else {
				if (container.getRectangleVirtualInner().x + container.getRectangleVirtualInner().width > getCalculationRectangle(geoObj_at_right).x + getCalculationRectangle(geoObj_at_right).width) {
					geoObj_at_right = container;
				}
			}
		}
		for (GoV2 current_geoObj: goContainer.getListGo()) {

			if (isVerticalOrNonLine(current_geoObj)) {

				if (geoObj_at_right == null) {
					geoObj_at_right = current_geoObj;
				} else {
					if (current_geoObj.getRect().x + current_geoObj.getRect().width > getCalculationRectangle(geoObj_at_right).x + getCalculationRectangle(geoObj_at_right).width) {
						geoObj_at_right = current_geoObj;
					} else {
						
						// This test only applies on an exact tie, because a larger right edge was
						// taken by the branch above.
						if (current_geoObj instanceof OcrLineV2 || current_geoObj instanceof OcrRectV2) {
							if (current_geoObj.getRect().x + current_geoObj.getRect().width >= getCalculationRectangle(geoObj_at_right).x + getCalculationRectangle(geoObj_at_right).width) {
								if (current_geoObj instanceof OcrLineV2) {
									geoObj_at_right = current_geoObj;
								} else {
									ImageLine imageLine = new ImageLine(
											current_geoObj.getRect().x + current_geoObj.getRect().width, 
											current_geoObj.getRect().y, 
											current_geoObj.getRect().x + current_geoObj.getRect().width, 
											current_geoObj.getRect().y + current_geoObj.getRect().height, 
											0
											);
									geoObj_at_right = new OcrLineV2(imageLine);

								}
							}
						}
					}
				}
			}
		}
		if (geoObj_at_right instanceof OcrLineV2) {
			OcrLineV2 ocrLineV2 = (OcrLineV2)geoObj_at_right;
			if (ocrLineV2.getLine().isVertical()) {
				return ocrLineV2;
			}			
		}
		return null;
	}

	public static boolean isLineAtRightOfGo(GoContainerV2 goContainer) {
		if (getRightLineOfGo(goContainer) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Runs the same scan on the bottom edge y + height, using horizontal lines and non-lines; on a
	 * tie an OcrRectV2 becomes a line along its bottom side from x to x + width.
	 */
	public static OcrLineV2 getBottomLineOfGo(GoContainerV2 goContainer) {
		GoV2 geoObj_at_bottom = null;
		for (GoContainerV2 container: goContainer.getListGoContInsd()) {
			if (geoObj_at_bottom == null) {
				geoObj_at_bottom = container;
			} else {
				if (container.getRectangleVirtualInner().y + container.getRectangleVirtualInner().height > getCalculationRectangle(geoObj_at_bottom).y + getCalculationRectangle(geoObj_at_bottom).height) {
					geoObj_at_bottom = container;
				}
			}
		}
		for (GoV2 current_geoObj: goContainer.getListGo()) {

			if (isHorizontalOrNonLine(current_geoObj)) {
				
				if (geoObj_at_bottom == null) {
					geoObj_at_bottom = current_geoObj;
				} else {
					if (current_geoObj.getRect().y + current_geoObj.getRect().height > getCalculationRectangle(geoObj_at_bottom).y + getCalculationRectangle(geoObj_at_bottom).height) {					
						geoObj_at_bottom = current_geoObj;
					} else {
						if (current_geoObj instanceof OcrLineV2 || current_geoObj instanceof OcrRectV2) {
							if (current_geoObj.getRect().y + current_geoObj.getRect().height >= getCalculationRectangle(geoObj_at_bottom).y + getCalculationRectangle(geoObj_at_bottom).height) {
								if (current_geoObj instanceof OcrLineV2) {
									geoObj_at_bottom = current_geoObj;
								} else {
									ImageLine imageLine = new ImageLine(
											current_geoObj.getRect().x, 
											current_geoObj.getRect().y + current_geoObj.getRect().height, 
											current_geoObj.getRect().x + current_geoObj.getRect().width, 
											current_geoObj.getRect().y + current_geoObj.getRect().height, 
											90
											);
									geoObj_at_bottom = new OcrLineV2(imageLine);
								}
							}
						}
					}
				}
			}
		}
		if (geoObj_at_bottom instanceof OcrLineV2) {
			OcrLineV2 ocrLineV2 = (OcrLineV2)geoObj_at_bottom;
			// Any line that is not vertical counts, which matches the filter that
			// isHorizontalOrNonLine applies during the scan.
			if (!ocrLineV2.getLine().isVertical()) {
				return ocrLineV2;
			}			
		}
		return null;
	}

	public static boolean isLineAtBottomOfGo(GoContainerV2 goContainer) {
		if (getBottomLineOfGo(goContainer) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Runs the same scan on the top edge y, where the lowest y wins; a tying OcrRectV2 becomes a
	 * line along its top side.
	 */
	public static OcrLineV2 getTopLineOfGo(GoContainerV2 goContainer) {
		GoV2 top_geoObj = null;
		for (GoContainerV2 container: goContainer.getListGoContInsd()) {
			if (top_geoObj == null) {
				top_geoObj = container;
			} else {
				if (container.getRectangleVirtualInner().y < getCalculationRectangle(top_geoObj).y) {
					top_geoObj = container;
				}
			}
		}
		for (GoV2 current_geoObj: goContainer.getListGo()) {

			if (isHorizontalOrNonLine(current_geoObj)) {
				
				if (top_geoObj == null) {
					top_geoObj = current_geoObj;
				} else {
					if (current_geoObj.getRect().y < getCalculationRectangle(top_geoObj).y) {					
						top_geoObj = current_geoObj;
					} else {
						if (current_geoObj instanceof OcrLineV2 || current_geoObj instanceof OcrRectV2) {
							if (current_geoObj.getRect().y <= getCalculationRectangle(top_geoObj).y) {
								if (current_geoObj instanceof OcrLineV2) {
									top_geoObj = current_geoObj;
								} else {
									ImageLine imageLine = new ImageLine(
											current_geoObj.getRect().x, 
											current_geoObj.getRect().y, 
											current_geoObj.getRect().x + current_geoObj.getRect().width, 
											current_geoObj.getRect().y, 
											90
											);
									top_geoObj = new OcrLineV2(imageLine);
								}
							}
						}
					}
				}
			}
		}
		if (top_geoObj instanceof OcrLineV2) {
			OcrLineV2 ocrLineV2 = (OcrLineV2)top_geoObj;
			if (!ocrLineV2.getLine().isVertical()) {
				return ocrLineV2;
			}			
		}
		return null;
	}

	public static boolean isLineAtTopOfGo(GoContainerV2 goContainer) {
		if (getTopLineOfGo(goContainer) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true for vertical OcrLineV2 objects and for every object that is not an OcrLineV2,
	 * so horizontal lines are the only ones rejected.
	 */
	private static boolean isVerticalOrNonLine(GoV2 current_geoObj) {
		if (current_geoObj instanceof OcrLineV2) {
			OcrLineV2 ocrLineV2 = (OcrLineV2)current_geoObj;
			if (ocrLineV2.getLine().isVertical()) {
				return true;	
			}
		} else {
			return true;
		}
		return false;
	}
	
	private static boolean isHorizontalOrNonLine(GoV2 current_geoObj) {
		if (current_geoObj instanceof OcrLineV2) {
			OcrLineV2 ocrLineV2 = (OcrLineV2)current_geoObj;
			if (!ocrLineV2.getLine().isVertical()) {
				return true;	
			}
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * Nested containers are compared by their virtual inner rectangle, the same one the container
	 * scans read, so current winners and candidates are measured the same way.
	 */
	public static Rectangle getCalculationRectangle(GoV2 goContainer) {
		if (goContainer instanceof GoContainerV2) {
			GoContainerV2 cont = (GoContainerV2)goContainer;
			return cont.getRectangleVirtualInner();
		} else {
			return goContainer.getRect();
		}
	}
	
	/**
	 * Collects into addedObjects every line in geoObjects whose start point lies exactly on one of
	 * the rectangle's edges. For a vertical line its x is tested against left x or right x +
	 * width; for any other line its y is tested against top y or bottom y + height. Only the start
	 * point and exact equality count, so a line one pixel off is not added, while one running past
	 * the corners still is. geoObjects itself is not changed, and the set ignores repeats.
	 */
	public static void addLinesOfOcrRectToList(OcrRectV2 ocrRect, Collection<GoV2> geoObjects, HashSet<GoV2> addedObjects) {
		for (GoV2 current_geoObj : geoObjects) {
			if (current_geoObj instanceof OcrLineV2) {
				ImageLine imageLine = ((OcrLineV2)current_geoObj).getLine();
				if (imageLine.isVertical()) {
					if (ocrRect.getRect().x == imageLine.getPointStart().x
							|| ocrRect.getRect().x + ocrRect.getRect().width == imageLine.getPointStart().x
							) {
						addedObjects.add(current_geoObj);
					}
				} else {
					if (ocrRect.getRect().y == imageLine.getPointStart().y
							|| ocrRect.getRect().y + ocrRect.getRect().height == imageLine.getPointStart().y
						) {
						addedObjects.add(current_geoObj);
					}
				}
			}
		}
	}

}
