/*
 * Finds the framed rectangle of a tree sketch in the current recorded frame, and the title text
 * above such a rectangle. detect first picks transition objects, either those whose geo object is
 * in the action-rectangle list or those inside a given rectangle. It builds a search box, either
 * from the centroid of the first object with a tree plus/minus description or from the extent of
 * the row layout. It then looks for a left vertical line spanning that box, top and bottom
 * horizontal lines, and a right edge, building any missing lines from the nearest right vertical
 * line. It accepts the frame only if the frame contains a tree plus/minus object. detectTitle then
 * gathers plausible strings above a rectangle and joins them left to right.
 */
package RuleBase.transition.algorithms;

import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Line.ImageLineServices;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.algorithms.geo.NeighbourAlgorithms;
import RuleBase.processing.basic.geo.GeoObjectServices;
import RuleBase.processing.recording.OcrStringService;
import RuleBase.transition.TransitionObjectService;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TreeDetection {

	/**
	 * Does the list contain a TreeMinus or TreePlus Element?
	 * 
	 * @return true if such an element is contained
	 */
	protected static boolean containsTreePlusOrTreeMinus(
			final ArrayList<TransitionObject> listTransObj) {
		// Unwraps each transition object to its geo object so the list-based check in
		// TransitionAlgorithmServices can be used; an empty input gives an empty list and the
		// check runs on that.
		final ArrayList<GeoObject> listGeoObjects = new ArrayList<GeoObject>();
		for (final TransitionObject transObj : listTransObj) {
			listGeoObjects.add(transObj.getGeoObject());
		}
		if (TransitionAlgorithmServices
				.containsTreePlusOrTreeMinus(listGeoObjects)) {
			return true;
		}
		return false;
	}

	/**
	 * Detects the rectangle of a tree on the whiteboard. Therefore it extracts
	 * the GeoObjects within the current transition from the list of
	 * GeoObjectsInActionRectangle in MaeOcr. Within these GeoObjects it
	 * searches for a TreePlus or TreeMinus text description. A tree is
	 * detected, if on the left border of the GeoObjects there is a vertical
	 * line situated which is framed by horizontal lines and a right vertical
	 * line. The rectangle of this frame is the detected tree. As result a
	 * rectangle is returned or null.
	 * 
	 * @param mae
	 *            the current mae object
	 * @param maePrevious
	 *            the previous mae object
	 * @return detected tree rectangle or null
	 */
	public static Rectangle detect(final MAE mae,
			final MAE maePrevious) {
		// Passing null makes the three-argument overload filter by the action-rectangle list
		// instead of by a bounding rectangle.
		return TreeDetection.detect(mae, maePrevious, null);
	}

	/**
	 * Detects the rectangle of a tree on the whiteboard. Therefore it extracts
	 * the GeoObjects within the current transition from the list of
	 * GeoObjectsInActionRectangle in MaeOcr. Within these GeoObjects it
	 * searches for a TreePlus or TreeMinus text description. A tree is
	 * detected, if on the left border of the GeoObjects there is a vertical
	 * line situated which is framed by horizontal lines and a right vertical
	 * line. The rectangle of this frame is the detected tree. As result a
	 * rectangle is returned or null.
	 * 
	 * @param mae
	 *            the current mae object
	 * @param maePrevious
	 *            the previous mae object
	 * @param rectangle
	 *            to find a tree rectangle in
	 * @return detected tree rectangle or null
	 */
	public static Rectangle detect(final MAE mae,
			final MAE maePrevious, final Rectangle rectangle) {
		// Stays null unless a step assigns it; every early return hands back whatever was set so
		// far, so a rectangle from the tagging loop can come back even when no frame is found.
		Rectangle treeRect = null;
		final MaeOcrData maeOcrData = mae.getOcrData();
		final ArrayList<TransitionObject> listTransObj = new ArrayList<TransitionObject>();

		// Without a bounding rectangle, candidates are the transition objects whose geo object
		// also appears in the action-rectangle list; with one, only objects whose rectangle lies
		// fully inside it are kept.
		if (rectangle == null) {
			final ArrayList<GeoObject> listGeoObjects = maeOcrData
					.getListObjectsInActionRectangle();
			for (final TransitionObject o : maeOcrData.getTransitionData()
					.getListTransitionObjects()) {
				if (GeoObjectServices.containsGeoObject(o.getGeoObject(),
						listGeoObjects)) {
					listTransObj.add(o);
				}
			}
		} else {
			for (final TransitionObject o : maeOcrData.getTransitionData()
					.getListTransitionObjects()) {
				if (rectangle.contains(o.getGeoObject().getRect())) {
					listTransObj.add(o);
				}
			}
		}
		TransitionObject treeTransObj = null;
		// When any candidate has a tree plus/minus description, every candidate is tagged.
		// treeRect ends as the rectangle of the last candidate in list order, not a union of them.
		// The first object with the description becomes the anchor.
		if (TreeDetection.containsTreePlusOrTreeMinus(listTransObj)) {
			for (final TransitionObject transObj : listTransObj) {
				transObj.addTag(new MacroTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT, 1.0));
				treeRect = transObj.getGeoObject().getRect();
				if (TransitionAlgorithmServices
						.containsTreePlusOrTreeMinus(transObj.getGeoObject())
						&& treeTransObj == null) {
					treeTransObj = transObj;
				}
			}
		}

		int yAxeUp = 0;
		int yAxeDown = 0;
		int xAxeLeft = 0;
		int xAxeRight = 0;
		// With an anchor, the search box shrinks to its centroid, so the line tests below only
		// need a line to lie beside that single point and span its y.
		if (treeTransObj != null) {
			final Point p = RectangleServices.getCentroidOfRect(treeTransObj
					.getGeoObject().getRect());
			yAxeUp = yAxeDown = p.y;
			xAxeLeft = xAxeRight = p.x;
		} else {
			// map transObjs to rows
			final ArrayList<ArrayList<TransitionObject>> listRows = TransitionObjectService
					.mapTransObjInRectToRows(listTransObj);
			if (listRows == null || listRows.isEmpty()) {
				return treeRect;
			}

			// calculate axes for tree rect
			yAxeUp = Integer.MAX_VALUE;
			xAxeRight = Integer.MIN_VALUE;
			xAxeLeft = Integer.MAX_VALUE;
			yAxeDown = Integer.MIN_VALUE;
			for (final TransitionObject obj : listRows.get(0)) {
				final int t = obj.getGeoObject().getRect().y;
				if (t < yAxeUp) {
					yAxeUp = t;
				}
			}
			for (final TransitionObject obj : listRows.get(listRows.size() - 1)) {
				final int t = obj.getGeoObject().getRect().y
						+ obj.getGeoObject().getRect().height;
				if (t > yAxeDown) {
					yAxeDown = t;
				}
			}
			for (final ArrayList<TransitionObject> listObj : listRows) {
				int t = listObj.get(0).getGeoObject().getRect().x;
				if (t < xAxeLeft) {
					xAxeLeft = t;
				}
				t = listObj.get(listObj.size() - 1).getGeoObject().getRect().x
						+ listObj.get(listObj.size() - 1).getGeoObject()
								.getRect().width;
				if (t > xAxeRight) {
					xAxeRight = t;
				}
			}
		}

		// detect left line (start of tree)
		final ArrayList<ImageLine> listVerticalLines = maeOcrData
				.getListVerticalLineCurrent();
		if (listVerticalLines == null || listVerticalLines.isEmpty()) {
			return treeRect;
		}
		ImageLine lineLeft = null;
		ImageLine lineRight = null;
		// A left candidate must start at or left of xAxeLeft and cover yAxeUp to yAxeDown in
		// either drawing direction; the smallest horizontal gap wins. Right candidates mirror this
		// at xAxeRight. Only start-point x is compared. Example: with box left 100, spanning lines
		// at x 90 and 60 give gaps 10 and 40, so the line at 90 is kept.
		for (final ImageLine i : listVerticalLines) {
			if (i.getPointStart().x <= xAxeLeft && // left alignment
					((i.getPointStart().y <= yAxeUp && // long enough
					i.getPointEnd().y >= yAxeDown) || (i.getPointEnd().y <= yAxeUp && // long
																						// enough
																						// top->down
					i.getPointStart().y >= yAxeDown))) {
				// nearest to mini tree rect?
				if (lineLeft == null) {
					lineLeft = i;
				} else {
					final int d = xAxeLeft - i.getPointStart().x;
					final int e = xAxeLeft - lineLeft.getPointStart().x;
					if (d < e) {
						lineLeft = i;
					}
				}
			}
			if (i.getPointStart().x >= xAxeRight && // right alignment
					((i.getPointStart().y <= yAxeUp && // long enough
					i.getPointEnd().y >= yAxeDown) || (i.getPointEnd().y <= yAxeUp && // long
																						// enough
																						// down->top
					i.getPointStart().y >= yAxeDown))) {
				// nearest to mini tree rect?
				if (lineRight == null) {
					lineRight = i;
				} else {
					final int d = i.getPointStart().x - xAxeRight;
					final int e = lineRight.getPointStart().x - xAxeRight;
					if (d < e) {
						lineRight = i;
					}
				}
			}
		}
		// The left line is required; a missing right line is tolerated as long as horizontal lines
		// can still close the frame.
		if (lineLeft == null) {
			return treeRect;
		}

		// detect top and bottom horizontal lines --> tree rect
		Point leftUp = null;
		Point leftDown = null;
		// Orders the left line's endpoints by y so leftUp is the top corner whatever the drawing
		// direction.
		if (lineLeft.getPointStart().y < lineLeft.getPointEnd().y) {
			leftUp = lineLeft.getPointStart();
			leftDown = lineLeft.getPointEnd();
		} else {
			leftUp = lineLeft.getPointEnd();
			leftDown = lineLeft.getPointStart();
		}
		final ArrayList<ImageLine> listHorizontalLines = maeOcrData
				.getListHorizontalLineCurrent();
		// With neither horizontal lines nor a right line, nothing can close the frame.
		if ((listHorizontalLines == null || listHorizontalLines.isEmpty())
				&& lineRight == null) {
			return treeRect;
		}
		ImageLine lineTop = null;
		ImageLine lineDown = null;
		if (listHorizontalLines != null) {
			// Each horizontal line is reduced to its leftmost endpoint, which is tested against
			// the left line's top and bottom corners; when several lines match, the last one in
			// list order wins.
			for (final ImageLine i : listHorizontalLines) {
				Point start = null;
				if (i.getPointStart().x < i.getPointEnd().x) {
					start = i.getPointStart();
				} else {
					start = i.getPointEnd();
				}
				if (ImageLineServices.checkVincinityOnUpperLeft(start, leftUp)) {
					lineTop = i;
				}
				if (ImageLineServices.checkVincinityOnLowerLeft(start, leftDown)) {
					lineDown = i;
				}
			}
		}

		// create missing horizontal lines up to the right line
		if (lineTop == null || lineDown == null) {
			if (lineRight == null) {
				return treeRect;
			}
			if (lineTop == null) {
				lineTop = new ImageLine(leftUp.x, leftUp.y, lineRight
						.getPointStart().x, leftUp.y, 90);
			}
			if (lineDown == null) {
				lineDown = new ImageLine(leftDown.x, leftDown.y, lineRight
						.getPointStart().x, leftDown.y, 90);
			}
		}

		// rightUp becomes the rightmost end of the top line and rightDown the rightmost end of the
		// bottom line; start and end are reused as scratch variables further down.
		Point rightUp = null;
		Point rightDown = null;
		if (lineTop.getPointStart().x < lineTop.getPointEnd().x) {
			lineTop.getPointStart();
			rightUp = lineTop.getPointEnd();
		} else {
			lineTop.getPointEnd();
			rightUp = lineTop.getPointStart();
		}
		Point start = null;
		Point end = null;
		if (lineDown.getPointStart().x < lineDown.getPointEnd().x) {
			start = lineDown.getPointStart();
			end = lineDown.getPointEnd();
		} else {
			start = lineDown.getPointEnd();
			end = lineDown.getPointStart();
		}
		rightDown = end;
		ImageLine lineRight2 = null;
		// Searches for a real vertical line whose upper end lies near rightUp and lower end near
		// rightDown, taking the first match in list order after ordering each line's ends by y.
		for (final ImageLine i : listVerticalLines) {
			if (i.getPointStart().y < i.getPointEnd().y) {
				start = i.getPointStart();
				end = i.getPointEnd();
			} else {
				start = i.getPointEnd();
				end = i.getPointStart();
			}
			if (ImageLineServices.checkVincinityOnUpperRight(start, rightUp)
					&& ImageLineServices.checkVincinityOnLowerRight(end,
							rightDown)) {
				lineRight2 = i;
				break;
			}
		}
		// Without such a line, the right edge is built at the x of the right line from the first
		// pass, spanning rightUp.y to rightDown.y; with no right line at all the search ends.
		if (lineRight2 == null) {
			if (lineRight == null) {
				return treeRect;
			}
			lineRight2 = new ImageLine(lineRight.getPointStart().x, rightUp.y,
					lineRight.getPointStart().x, rightDown.y, 0);
		}

		// now final step: found rect?
		if (lineRight2.getPointStart().y < lineRight2.getPointEnd().y) {
			start = lineRight2.getPointStart();
			end = lineRight2.getPointEnd();
		} else {
			start = lineRight2.getPointEnd();
			end = lineRight2.getPointStart();
		}
		// The frame takes its origin from the left line's top corner. Its width is the right
		// edge's lower x minus leftDown.x, and its height is the right edge's span. Example:
		// leftUp (100,50), leftDown (100,200) and a right edge from (300,50) to (300,200) give
		// Rectangle(100,50,200,150).
		final Rectangle frameRect = new Rectangle(leftUp.x, leftUp.y, end.x
				- leftDown.x, end.y - start.y);

		// create list of transition objects within tree rect
		boolean containsTreePlusMinus = false;
		// Rescans all transition objects of the current frame, not only the earlier candidates, so
		// the frame counts only if some object fully inside it has a tree plus/minus description.
		final ArrayList<TransitionObject> listTO = new ArrayList<TransitionObject>();
		for (final TransitionObject to : mae.getOcrData().getTransitionData()
				.getListTransitionObjects()) {
			if (frameRect.contains(to.getGeoObject().getRect())) {
				listTO.add(to);
				if (TransitionAlgorithmServices
						.containsTreePlusOrTreeMinus(to.getGeoObject())) {
					containsTreePlusMinus = true;
				}
			}
		}
		// On confirmation every contained object is tagged and the frame becomes the result;
		// otherwise the earlier treeRect is returned unchanged.
		if (containsTreePlusMinus) {
			// set tags
			for (final TransitionObject to : listTO) {
				to.addTag(new MacroTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT, 1.0));
				treeRect = frameRect;
			}
		} else {
			// region does not contain tree description objects --> keep the
			// previous result

			return treeRect;
		}

		return treeRect;
	}

	/**
	 * Detect title of a tree sketch. Therefore all text objects are searched
	 * which are positioned on top of the given rectangle and are not separated
	 * by a vertical line. If none exists null is returned.
	 * 
	 * @param mae
	 *            the current mae
	 * @param treeRect
	 *            the given rectangle
	 * @return the found title or null
	 */
	public static GeoString detectTitle(final MAE mae,
			final Rectangle treeRect) {
		GeoString title = null;
		final ArrayList<GeoString> listTitleCandidates = new ArrayList<GeoString>();
		// Skips objects touching the tree rectangle. A candidate must start above it and begin
		// left of its right edge. It must still intersect the rectangle after enlargeRectangleSize
		// with 8. It must be a GeoString with a positive plausible-character count.
		for (final GeoObject o : mae.getOcrData().getTemporaryOcrData()
				.getListAllGeoObjects()) {
			if (treeRect.contains(o.getRect())
					|| treeRect.intersects(o.getRect())) {
				continue; // only objects which are totally on top of tree rect
			}
			if (o.getRect().y < treeRect.y
					&& treeRect.x + treeRect.width > o.getRect().x
					&& RectangleServices
							.enlargeRectangleSize(o.getRect(), 8).intersects(
									treeRect)) {
				if (o instanceof GeoString) {
					final GeoString oString = (GeoString) o;
					if (OcrStringService.containsStringPlausibleCharacters(oString
							.getString()) > 0) {
						listTitleCandidates.add(oString);
					}
				}
			}
		}
		// sort according their x coordinates
		Collections.sort(listTitleCandidates, new GeoObjectBeneathComparator());

		// Join strings and stop at candidates with
		// a vertical line between each other
		GeoString previous = null;
		// The first candidate is copied into title and later strings are appended to that copy. A
		// string is joined without a space when its rectangle, enlarged by 2, touches the previous
		// one, and with a space otherwise. Example: touching "Tree" and "Plus" give "TreePlus";
		// apart they give "Tree Plus". Joining stops at the first vertical line between
		// neighbours.
		for (final GeoString s : listTitleCandidates) {
			if (previous != null) {
				// any vertical line between both objects?
				if (NeighbourAlgorithms.isVerticalLineBetweenGeoObjects(mae
						.getOcrData().getListVerticalLineCurrent(), previous, s)) {
					break;
				}
				final Rectangle r = RectangleServices.enlargeRectangleSize(
						s.getRect(), 2);
				if (previous.getRect().intersects(r)) {
					final String str = title.getString() + s.getString();
					title.setString(str);
				} else {
					final String str = title.getString() + " " + s.getString();
					title.setString(str);
				}
			} else {
				title = s.copy();
			}
			previous = s;
		}

		// Null when no candidate qualified.
		return title;
	}

	/**
	 * Sorts GeoObjects after their x-coordinate.
	 */
	private static class GeoObjectBeneathComparator implements Comparator {

		@Override
		public int compare(final Object o1, final Object o2) {
			// The casts rely on detectTitle adding only GeoString objects to the sorted list; a
			// smaller x sorts first.
			final GeoString a = (GeoString) o1;
			final GeoString b = (GeoString) o2;
			if (a.getRect().x < b.getRect().x) {
				return -1;
			} else if (a.getRect().x > b.getRect().x) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
