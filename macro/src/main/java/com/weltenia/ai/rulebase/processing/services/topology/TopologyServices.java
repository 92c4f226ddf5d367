/*
 * Computes, for one object on a page, which neighbouring objects lie left, above, right, below or
 * diagonally off it, and stores those neighbour lists on the object. createTopologicalObjects does
 * this in two passes: it first sorts every candidate into at most one direction, keeping each
 * candidate's distance and each direction's minimum. It then keeps only candidates near that
 * minimum and hands the lists to the object's setters. The remaining static predicates and the
 * getDistanceOn* helpers test one pair of rectangles at a time using the four points from
 * RectangleServices.getCornerPoints, with separate copies for GoV2 and GeoObject. removeTopologies
 * clears what createTopologicalObjects stored.
 */
package com.weltenia.ai.rulebase.processing.services.topology;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.macro.GeoObjectAndRectangleRefGo;
import RuleBase.processing.algorithms.geo.GeoObjectByXValueComparator;
import RuleBase.processing.basic.SimpleAnalysisService;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.basic.enums.DirectionExtended;
import com.weltenia.ai.rulebase.processing.services.geo.GoV2ByXValueComparator;
import com.weltenia.ai.rulebase.processing.services.geo.GoV2ByXplusSizeValueComparator;
import com.weltenia.ai.rulebase.processing.services.geo.GoV2ByYValueComparator;
import com.weltenia.ai.rulebase.processing.services.geo.GoV2ByYplusSizeValueComparator;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TopologyServices {

	/**
	 * Returns true when at least one of the eight direction lists ends up non-empty. A direction
	 * with no kept candidate never has its setter called, so a list stored on currentObject by an
	 * earlier run is not cleared here; call removeTopologies first for a fresh result. A null
	 * currentObject or a null rectangle returns false before relatedObjects is read.
	 */
	public static boolean createTopologicalObjects(final GoV2 currentObject, final Collection<? extends GoV2> relatedObjects,
			final Rectangle pageRect) {
		// Per-direction minimum distance of the accepted candidates. Each is lowered whenever a
		// candidate is added to the matching temp list, so the later "min + tolerance" sums are
		// only evaluated after the minimum has left MAX_VALUE.
		int left_min = Integer.MAX_VALUE;
		int right_min = Integer.MAX_VALUE;
		int top_min = Integer.MAX_VALUE;
		int bottom_min = Integer.MAX_VALUE;
		int topleft_min = Integer.MAX_VALUE;
		int topright_min = Integer.MAX_VALUE;
		int bottomleft_min = Integer.MAX_VALUE;
		int bottomright_min = Integer.MAX_VALUE;
		if (currentObject == null)
			return false;

		final Rectangle currentObjectRect = currentObject.getRect();

		if (currentObjectRect == null)
			return false;

		Point[] currentPoints = RectangleServices.getCornerPoints(currentObjectRect);
		final Point currentTopLeft = currentPoints[0];
		final Point currentBottomRight = currentPoints[3];
		final Point currentTopRight = currentPoints[2];
		final Point currentBottomLeft = currentPoints[1];

		int currentDistance;
		// The capacities 15 and 3 only presize the lists; they grow past them as needed.
		final ArrayList<TopologicalObjectV2IntContainer> tempLeftObjects = new ArrayList<TopologicalObjectV2IntContainer>(15);
		final ArrayList<TopologicalObjectV2IntContainer> tempTopObjects = new ArrayList<TopologicalObjectV2IntContainer>(15);
		final ArrayList<TopologicalObjectV2IntContainer> tempRightObjects = new ArrayList<TopologicalObjectV2IntContainer>(15);
		final ArrayList<TopologicalObjectV2IntContainer> tempBottomObjects = new ArrayList<TopologicalObjectV2IntContainer>(15);
		final ArrayList<TopologicalObjectV2IntContainer> tempTopLeftObjects = new ArrayList<TopologicalObjectV2IntContainer>(15);
		final ArrayList<TopologicalObjectV2IntContainer> tempTopRightObjects = new ArrayList<TopologicalObjectV2IntContainer>(15);
		final ArrayList<TopologicalObjectV2IntContainer> tempBottomLeftObjects = new ArrayList<TopologicalObjectV2IntContainer>(15);
		final ArrayList<TopologicalObjectV2IntContainer> tempBottomRightObjects = new ArrayList<TopologicalObjectV2IntContainer>(15);
		final ArrayList<TopologicalObjectV2> leftObjects = new ArrayList<TopologicalObjectV2>(3);
		final ArrayList<TopologicalObjectV2> topObjects = new ArrayList<TopologicalObjectV2>(3);
		final ArrayList<TopologicalObjectV2> rightObjects = new ArrayList<TopologicalObjectV2>(3);
		final ArrayList<TopologicalObjectV2> bottomObjects = new ArrayList<TopologicalObjectV2>(3);
		final ArrayList<TopologicalObjectV2> topLeftObjects = new ArrayList<TopologicalObjectV2>(3);
		final ArrayList<TopologicalObjectV2> topRightObjects = new ArrayList<TopologicalObjectV2>(3);
		final ArrayList<TopologicalObjectV2> bottomLeftObjects = new ArrayList<TopologicalObjectV2>(3);
		final ArrayList<TopologicalObjectV2> bottomRightObjects = new ArrayList<TopologicalObjectV2>(3);
		boolean hasAnyTopology = false;
		boolean done;

		// Each candidate is tested against the directions in a fixed order (left, top, right,
		// bottom, top-left, top-right, bottom-left, bottom-right). The done flag stops the later
		// tests, so one object lands in at most one direction list, the first one it qualifies
		// for.
		for (final GoV2 otherObject : relatedObjects) {
			// With a null pageRect every related object is considered; otherwise only objects
			// whose rectangle lies wholly inside pageRect are, by
			// java.awt.Rectangle.contains(Rectangle).
			if (pageRect == null || pageRect.contains(otherObject.getRect())) {
				final Point[] otherPoints = RectangleServices.getCornerPoints(otherObject.getRect());
				done = false;
				// currentObject can appear in relatedObjects, and comparing it with itself would
				// give an overlap, so it is skipped by reference identity.
				if (otherObject == currentObject || otherPoints == null)
					continue;
				int complete_topDiffLeft = otherPoints[1].y;
				int complete_bottomDiffLeft = otherPoints[2].y;

				// At least two corners must be on our diff
				if ((currentTopLeft.y >= complete_topDiffLeft && currentTopLeft.y <= complete_bottomDiffLeft)
						|| (currentBottomRight.y >= complete_topDiffLeft && currentBottomRight.y <= complete_bottomDiffLeft)
						|| (currentTopLeft.y <= complete_topDiffLeft && currentTopRight.y >= otherPoints[3].y)) {

					currentDistance = TopologyServices.getDistanceOnLeft(currentTopLeft, otherPoints[1]);
					// A distance down to -2 is still accepted, so rectangles that overlap by up to
					// two pixels count as neighbours. Example: currentTopLeft.x 100 and
					// otherPoints[1].x 102 gives 100 - 102 = -2, accepted; an x of 103 gives -3
					// and the object is tried against the next direction instead.
					if (currentDistance >= -2) {
						tempLeftObjects.add(new TopologicalObjectV2IntContainer(otherObject, currentDistance));
						if (currentDistance < left_min)
							left_min = currentDistance;
						done = true;
					}
				}
				// Computed for every candidate even when the left test already succeeded; it is
				// only read inside the !done block.
				int complete_topDiffTop = otherPoints[3].x;
				if (!done) {
					// At least two corners must be on our diff
					if ((currentTopLeft.x <= complete_topDiffTop && currentBottomLeft.x >= otherPoints[2].x)
							|| (currentTopLeft.x >= complete_topDiffTop && currentTopLeft.x <= otherPoints[2].x)
							|| (currentBottomLeft.x >= complete_topDiffTop && currentBottomLeft.x <= otherPoints[2].x)) {
						// Vertical gap measured from currentTopLeft against the other object's
						// point at index 3, with y growing downward as in java.awt coordinates.
						currentDistance = TopologyServices.getDistanceOnTop(currentTopLeft, otherPoints[3]);
						if (currentDistance >= -2) {
							tempTopObjects.add(new TopologicalObjectV2IntContainer(otherObject, currentDistance));
							if (currentDistance < top_min)
								top_min = currentDistance;
							done = true;
						}
					}
				}

				if (!done) {
					// At least two corners must be on our diff
					if ((currentBottomLeft.y >= otherPoints[0].y && currentBottomLeft.y <= otherPoints[3].y)
							|| (currentTopRight.y <= otherPoints[3].y && currentTopRight.y >= otherPoints[0].y)
							|| (currentBottomLeft.y <= otherPoints[0].y && currentTopRight.y >= otherPoints[3].y)) {
						// Horizontal gap measured from the point named currentBottomLeft to the
						// other object's point at index 0; the result is positive when that
						// point's x is larger than the current one's.
						currentDistance = TopologyServices.getDistanceOnRight(currentBottomLeft, otherPoints[0]);
						if (currentDistance >= -2) {
							tempRightObjects.add(new TopologicalObjectV2IntContainer(otherObject, currentDistance));
							if (currentDistance < right_min)
								right_min = currentDistance;
							done = true;
						}
					}
				}

				if (!done) {
					// At least two corners must be on our diff
					if ((currentBottomRight.x >= otherPoints[0].x && currentBottomRight.x <= otherPoints[1].x)
							|| (currentTopRight.x >= otherPoints[0].x && currentTopRight.x <= otherPoints[1].x)
							|| (currentBottomRight.x <= otherPoints[0].x && currentTopRight.x >= otherPoints[1].x)) {
						// Vertical gap from currentBottomRight to the other object's point at
						// index 0, positive when that point is lower on the page.
						currentDistance = TopologyServices.getDistanceOnBottom(currentBottomRight, otherPoints[0]);
						if (currentDistance >= -2) {
							tempBottomObjects.add(new TopologicalObjectV2IntContainer(otherObject, currentDistance));
							if (currentDistance < bottom_min)
								bottom_min = currentDistance;
							done = true;
						}
					}
				}

				// The diagonal tests are reached only by objects that failed all four straight
				// directions, so a candidate that shares an overlapping span with the current
				// object is never classed as diagonal.
				if (!done) {
					if (currentTopLeft.x >= otherPoints[2].x && currentTopLeft.y >= otherPoints[2].y) {
						int distanceTop = TopologyServices.getDistanceOnTop(currentTopLeft, otherPoints[3]);
						int distanceLeft = TopologyServices.getDistanceOnLeft(currentTopLeft, otherPoints[2]);
						// Diagonal candidates are ranked by the squared Euclidean offset. Example:
						// distanceTop 3 and distanceLeft 4 give 9 + 16 = 25. Because the parts are
						// squared, an overlap of -2 scores the same as a gap of 2.
						currentDistance = distanceTop * distanceTop + distanceLeft * distanceLeft;
						// Both parts must be no less than -2, the same overlap tolerance used by
						// the straight directions.
						if (distanceTop >= -2 && distanceLeft >= -2) {
							tempTopLeftObjects.add(new TopologicalObjectV2IntContainer(otherObject, currentDistance));
							if (currentDistance < topleft_min)
								topleft_min = currentDistance;
							done = true;
						}
					}
				}

				if (!done) {
					// Tests a different pair of points than the top-left case: the current
					// object's point named currentBottomLeft against the other object's point at
					// index 3.
					if (currentBottomLeft.x <= otherPoints[3].x && currentBottomLeft.y >= otherPoints[3].y) {
						int distanceTop = TopologyServices.getDistanceOnTop(currentTopLeft, otherPoints[3]);
						int distanceRight = TopologyServices.getDistanceOnRight(currentTopRight, otherPoints[3]);
						currentDistance = distanceTop * distanceTop + distanceRight * distanceRight;
						if (distanceTop >= -2 && distanceRight >= -2) {
							tempTopRightObjects.add(new TopologicalObjectV2IntContainer(otherObject, currentDistance));
							if (currentDistance < topright_min)
								topright_min = currentDistance;
							done = true;
						}
					}
				}

				if (!done) {
					// Reached only when none of the six earlier tests accepted the object;
					// compares currentBottomRight with the other object's point at index 1.
					if (currentBottomRight.x >= otherPoints[1].x && currentBottomRight.y <= otherPoints[1].y) {
						final int distanceBottom = TopologyServices.getDistanceOnBottom(currentBottomRight, otherPoints[0]);
						final int distanceLeft = TopologyServices.getDistanceOnLeft(currentBottomRight, otherPoints[2]);
						currentDistance = distanceBottom * distanceBottom + distanceLeft * distanceLeft;
						if (distanceBottom >= -2 && distanceLeft >= -2) {
							tempBottomLeftObjects.add(new TopologicalObjectV2IntContainer(otherObject, currentDistance));
							if (currentDistance < bottomleft_min)
								bottomleft_min = currentDistance;
							done = true;
						}
					}
				}

				if (!done) {
					// Last test in the order; the current object's point named currentTopRight
					// must have x and y no greater than the other object's point at index 0.
					if (currentTopRight.x <= otherPoints[0].x && currentTopRight.y <= otherPoints[0].y) {
						final int distanceBottom = TopologyServices.getDistanceOnBottom(currentTopRight, otherPoints[1]);
						final int distanceRight = TopologyServices.getDistanceOnRight(currentTopRight, otherPoints[0]);
						currentDistance = distanceBottom * distanceBottom + distanceRight * distanceRight;
						if (distanceBottom >= -2 && distanceRight >= -2) {
							tempBottomRightObjects.add(new TopologicalObjectV2IntContainer(otherObject, currentDistance));
							if (currentDistance < bottomright_min)
								bottomright_min = currentDistance;
						}
					}
				}

			}
		}
		// Straight-direction tolerance in pixels above the best distance. Example: if the nearest
		// left candidate is 3 px away, candidates with distance below 3 + 6 = 9 (that is 3 through
		// 8) are kept and one at 9 is dropped.
		final int maxDistance = 6;

		// den besten finden und alle mit maximal 6px Abweichung
		for (final TopologicalObjectV2IntContainer leftObject : tempLeftObjects) {
			// The comparison is strict, so a candidate exactly maxDistance beyond the minimum is
			// excluded; distance is an Integer and is unboxed here.
			if (leftObject.distance < left_min + maxDistance)
				leftObjects.add(leftObject.topologicalObject);
		}

		if (leftObjects.size() > 0) {
			hasAnyTopology = true;
			// Sorting is skipped for a single element. After the sort the list is reversed, so the
			// left list runs in the reverse of GoV2ByXplusSizeValueComparator's order.
			if (leftObjects.size() > 1)
				Collections.sort(leftObjects, new GoV2ByXplusSizeValueComparator());
			// Reverse - letztes Element zuerst!
			Collections.reverse(leftObjects);
			// currentObject receives this method's freshly built list, not a copy of one it
			// already held.
			currentObject.setLeftObject(leftObjects);
		}

		for (final TopologicalObjectV2IntContainer topObject : tempTopObjects) {
			if (topObject.distance < top_min + maxDistance)
				topObjects.add(topObject.topologicalObject);
		}

		if (topObjects.size() > 0) {
			hasAnyTopology = true;
			if (topObjects.size() > 1)
				Collections.sort(topObjects, GoV2ByYplusSizeValueComparator.getInstance());
			// Reverse - letztes Element zuerst!
			Collections.reverse(topObjects);
			currentObject.setTopObjects(topObjects);
		}

		for (final TopologicalObjectV2IntContainer rightObject : tempRightObjects) {
			if (rightObject.distance < right_min + maxDistance)
				rightObjects.add(rightObject.topologicalObject);
		}

		if (rightObjects.size() > 0) {
			hasAnyTopology = true;
			if (rightObjects.size() > 1)
				Collections.sort(rightObjects, new GoV2ByXValueComparator());
			// The right and bottom lists are sorted with their comparators but not reversed,
			// unlike the left and top lists.
			currentObject.setRightObjects(rightObjects);
		}

		for (final TopologicalObjectV2IntContainer bottomObject : tempBottomObjects) {
			if (bottomObject.distance < bottom_min + maxDistance)
				bottomObjects.add(bottomObject.topologicalObject);
		}

		if (bottomObjects.size() > 0) {
			hasAnyTopology = true;
			if (bottomObjects.size() > 1)
				Collections.sort(bottomObjects, new GoV2ByYValueComparator());
			// Each straight direction is processed independently; hasAnyTopology becomes true as
			// soon as any one of them keeps an element.
			currentObject.setBottomObjects(bottomObjects);
		}

		// 72 additional (quadrierter Abstand), entspricht 8.5 pixel nachbarschaft
		final int maxDiagonalDistance = 72;
		// Diagonal candidates are compared in squared units. Example: a best top-left score of 25
		// keeps every candidate below 25 + 72 = 97, so an offset of (6, 7) scoring 85 stays and
		// (7, 7) scoring 98 is dropped.
		for (final TopologicalObjectV2IntContainer topLeftObject : tempTopLeftObjects) {
			if (topLeftObject.distance < topleft_min + maxDiagonalDistance)
				topLeftObjects.add(topLeftObject.topologicalObject);
		}

		// Diagonal lists are never sorted; they keep the iteration order of relatedObjects.
		if (topLeftObjects.size() > 0) {
			hasAnyTopology = true;
			currentObject.setTopLeftObjects(topLeftObjects);
		}

		for (final TopologicalObjectV2IntContainer topRightObject : tempTopRightObjects) {
			if (topRightObject.distance < topright_min + maxDiagonalDistance)
				topRightObjects.add(topRightObject.topologicalObject);
		}

		if (topRightObjects.size() > 0) {
			hasAnyTopology = true;
			currentObject.setTopRightObjects(topRightObjects);
		}

		for (final TopologicalObjectV2IntContainer bottomLeftObject : tempBottomLeftObjects) {
			if (bottomLeftObject.distance < bottomleft_min + maxDiagonalDistance)
				bottomLeftObjects.add(bottomLeftObject.topologicalObject);
		}

		if (bottomLeftObjects.size() > 0) {
			hasAnyTopology = true;
			currentObject.setBottomLeftObjects(bottomLeftObjects);
		}

		for (final TopologicalObjectV2IntContainer bottomRightObject : tempBottomRightObjects) {
			if (bottomRightObject.distance < bottomright_min + maxDiagonalDistance)
				bottomRightObjects.add(bottomRightObject.topologicalObject);
		}

		if (bottomRightObjects.size() > 0) {
			hasAnyTopology = true;
			currentObject.setBottomRightObjects(bottomRightObjects);
		}

		// False means no direction list was set by this call, either because there were no
		// candidates or all were filtered out.
		return hasAnyTopology;
	}

	/**
	 * Pairs a candidate neighbour with the distance used to rank it, which is a plain pixel gap
	 * for straight directions and a squared sum for diagonal ones. It only exists between the two
	 * passes of createTopologicalObjects.
	 */
	static final class TopologicalObjectV2IntContainer {
		TopologicalObjectV2 topologicalObject;

		Integer distance;

		/**
		 * distance is boxed from an int at every construction site in this class, so it is never
		 * null when the filter loops unbox it.
		 */
		public TopologicalObjectV2IntContainer(final TopologicalObjectV2 topologicalObject, final Integer distance) {
			this.topologicalObject = topologicalObject;
			this.distance = distance;
		}
	}

	/**
	 * Returns the list stored on refGo itself, not a copy, so changes to the result alter refGo's
	 * topology. T, B and L select their lists; every other value, including null, falls through to
	 * the right objects.
	 */
	public static ArrayList<TopologicalObjectV2> getDirectionTopObjsSorted(final GoV2 refGo, final Direction direction) {
		if (direction == Direction.T) {
			return refGo.getTopObjects();
		} else if (direction == Direction.B) {
			return refGo.getBottomObjects();
		} else if (direction == Direction.L) {
			return refGo.getLeftObjects();
		} else {
			return refGo.getRightObjects();
		}
	}

	/**
	 * Covers the four straight and four diagonal directions; any other value, including null,
	 * makes the method return null, so callers must handle that case.
	 */
	public static ArrayList<TopologicalObjectV2> getDirectionTopObjsSorted(final GoV2 refGo, final DirectionExtended direction) {

		if (direction == DirectionExtended.T) {
			return refGo.getTopObjects();
		} else if (direction == DirectionExtended.B) {
			return refGo.getBottomObjects();
		} else if (direction == DirectionExtended.L) {
			return refGo.getLeftObjects();
		} else if (direction == DirectionExtended.R) {
			return refGo.getRightObjects();
		} else if (direction == DirectionExtended.TL) {
			return refGo.getTopLeftObjects();
		} else if (direction == DirectionExtended.BL) {
			return refGo.getBottomLeftObjects();
		} else if (direction == DirectionExtended.TR) {
			return refGo.getTopRightObjects();
		} else if (direction == DirectionExtended.BR) {
			return refGo.getBottomRightObjects();
		} else
			return null;
	}

	/**
	 * Keeps the elements of goList that isOtherRightOfCurrentExactlyOld places to the right of go,
	 * then sorts them with GeoObjectByXValueComparator; an empty goList yields an empty list.
	 */
	public static ArrayList<GeoObject> getObjectsRightOfCurrent(final GeoObject go, final ArrayList<GeoObject> goList) {
		final ArrayList<GeoObject> returnVal = new ArrayList<GeoObject>();

		for (final GeoObject goElem : goList) {

			if (TopologyServices.isOtherRightOfCurrentExactlyOld(go, goElem)) {
				// goElem liegt rechts von go
				returnVal.add(goElem);
			}
		}
		// Sorting happens on the new result list, so goList itself keeps its order.
		Collections.sort(returnVal, new GeoObjectByXValueComparator());
		return returnVal;
	}

	// -------------------GoV2 erweiterte Funktionen---------
	public static boolean isOtherLeftOfCurrent(final GoV2 current, final GoV2 other) {
		// A plain side test with no overlap check on the other axis: true when the current
		// object's point 0 has x at least the other's point 1 x. Example: 50 against 50 returns
		// true, so touching rectangles count as left.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt links vom übergebenen
		if (currentPoints[0].x >= otherPoints[1].x) {
			return true;
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherLeftOfCurrentExactly(final GoV2 current, final GoV2 other) {
		// Requires one of three span-overlap cases on y plus a non-negative horizontal distance.
		// Unlike createTopologicalObjects there is no -2 pixel allowance, so any overlap in x
		// makes it return false.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());
		int distance;

		// At least two corners must be on our diff
		if ((currentPoints[0].y >= otherPoints[1].y && currentPoints[0].y <= otherPoints[2].y)
				|| (currentPoints[3].y >= otherPoints[1].y && currentPoints[3].y <= otherPoints[2].y)
				|| (currentPoints[0].y <= otherPoints[1].y && currentPoints[2].y >= otherPoints[3].y)) {
			// Distanzen muessen passen
			distance = TopologyServices.getDistanceOnLeft(currentPoints[0], otherPoints[1]);
			// A distance of exactly 0, meaning the points share x, is accepted.
			if (distance >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rueckgabewert <code>true</code> bedeutet, dass ALLE <code>others</code> rechts von ALLEN <code>currents</code> liegen
	 * 
	 * @param currents
	 * @param others
	 * @return ALLE <code>others</code> rechts von ALLEN <code>currents</code>
	 */
	public static boolean areOtherRightOfCurrent(final List<GoV2> currents, final List<GoV2> others) {
		// Every current must be clear of every other, so one failing pair ends the check with
		// false; null or empty inputs also give false. Corner points are recomputed for each pair,
		// costing one getCornerPoints call per object per pair.
		if (currents == null || others == null || currents.isEmpty() || others.isEmpty())
			return false;
		for (final GoV2 current : currents) {
			for (final GoV2 other : others) {
				// The same instance in both lists cannot lie right of itself, so a shared element
				// makes the whole answer false.
				if (current == other) {
					return false;
				} else {
					final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
					final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

					// Objekt liegt rechts vom übergebenen (Obere Linie beachtet), könnte auch BottomRight sein
					if (currentPoints[1].x > otherPoints[0].x) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * True when the current object's point 1 x is no greater than the other's point 0 x; equality,
	 * meaning touching, counts as right.
	 */
	public static boolean isOtherRightOfCurrent(final GoV2 current, final GoV2 other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt rechts vom übergebenen (Obere Linie beachtet)
		if (currentPoints[1].x <= otherPoints[0].x) {
			return true;
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherRightOfCurrentExactly(final GoV2 current, final GoV2 other) {
		// Checks y-span overlap in one of three cases, then requires getDistanceOnRight between
		// the current object's point 1 and the other's point 0 to be non-negative, with no overlap
		// allowance.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());
		int distance;

		// At least two corners must be on our diff
		if ((currentPoints[1].y >= otherPoints[0].y && currentPoints[1].y <= otherPoints[3].y)
				|| (currentPoints[2].y <= otherPoints[3].y && currentPoints[2].y >= otherPoints[0].y)
				|| (currentPoints[1].y <= otherPoints[0].y && currentPoints[2].y >= otherPoints[3].y)) {
			// Distanzen muessen passen
			distance = TopologyServices.getDistanceOnRight(currentPoints[1], otherPoints[0]);
			if (distance >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares y only: true when the current object's point 0 y is at least the other's point 3 y.
	 * Since y grows downward, equal values mean the edges touch.
	 */
	public static boolean isOtherTopOfCurrent(final GoV2 current, final GoV2 other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt drüber
		if (currentPoints[0].y >= otherPoints[3].y) {
			return true;
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherTopOfCurrentExactly(final GoV2 current, final GoV2 other) {
		// Needs an x-span overlap in one of three cases and a non-negative vertical distance from
		// the current object's point 0 to the other's point 3.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());
		int distance;

		// At least two corners must be on our diff
		if ((currentPoints[0].x <= otherPoints[3].x && currentPoints[1].x >= otherPoints[2].x)
				|| (currentPoints[0].x >= otherPoints[3].x && currentPoints[0].x <= otherPoints[2].x)
				|| (currentPoints[1].x >= otherPoints[3].x && currentPoints[1].x <= otherPoints[2].x)) {
			// Distanzen muessen passen
			distance = TopologyServices.getDistanceOnTop(currentPoints[0], otherPoints[3]);
			if (distance >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the current object's point 3 y is at most the other's point 0 y; x positions are
	 * ignored entirely.
	 */
	public static boolean isOtherBottomOfCurrent(final GoV2 current, final GoV2 other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt darunter
		if (currentPoints[3].y <= otherPoints[0].y) {
			return true;
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherBottomOfCurrentExactly(final GoV2 current, final GoV2 other) {
		// Accepts an x overlap in one of three cases, then requires the other object's point 0 to
		// be at or below the current object's point 3.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());
		int distance;

		// At least two corners must be on our diff
		if ((currentPoints[3].x >= otherPoints[0].x && currentPoints[3].x <= otherPoints[1].x)
				|| (currentPoints[2].x >= otherPoints[0].x && currentPoints[2].x <= otherPoints[1].x)
				|| (currentPoints[3].x <= otherPoints[0].x && currentPoints[2].x >= otherPoints[1].x)) {
			distance = TopologyServices.getDistanceOnBottom(currentPoints[3], otherPoints[0]);
			if (distance >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherInDirectionOfcurrentExactly(final GoV2 current, final GoV2 other,
			final Direction direction) {
		// direction must not be null because equals is called on it; any value other than L, R, T
		// or B returns false.
		boolean returnValue = false;
		if (direction.equals(Direction.L)) {
			returnValue = TopologyServices.isOtherLeftOfCurrentExactly(current, other);
		} else if (direction.equals(Direction.R)) {
			returnValue = TopologyServices.isOtherRightOfCurrentExactly(current, other);
		} else if (direction.equals(Direction.T)) {
			returnValue = TopologyServices.isOtherTopOfCurrentExactly(current, other);
		} else if (direction.equals(Direction.B)) {
			returnValue = TopologyServices.isOtherBottomOfCurrentExactly(current, other);
		}
		return returnValue;
	}

	/**
	 * Sorts goList in place and returns the same instance. Unlike createTopologicalObjects, the L
	 * and T orders are not reversed, so results differ in order from the lists that method stores.
	 * direction must not be null.
	 */
	public static ArrayList<GoV2> sortObjectsByDirection(final ArrayList<GoV2> goList, final Direction direction) {
		if (direction.equals(Direction.L)) {
			Collections.sort(goList, new GoV2ByXplusSizeValueComparator());

		}
		if (direction.equals(Direction.R)) {
			Collections.sort(goList, new GoV2ByXValueComparator());

		}
		if (direction.equals(Direction.T)) {
			Collections.sort(goList, new GoV2ByYplusSizeValueComparator());

		}
		if (direction.equals(Direction.B)) {
			Collections.sort(goList, new GoV2ByYValueComparator());

		}
		return goList;
	}

	/**
	 * Same test as isOtherLeftOfCurrent, but for GeoObject arguments.
	 */
	public static boolean isOtherLeftOfCurrentOld(final GeoObject current, final GeoObject other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt links vom übergebenen
		if (currentPoints[0].x >= otherPoints[1].x) {
			return true;
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherLeftOfCurrentExactlyOld(final GeoObject current, final GeoObject other) {
		// GeoObject copy of isOtherLeftOfCurrentExactly: the same three y-overlap cases and a
		// non-negative distance.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());
		int distance;

		// At least two corners must be on our diff
		if ((currentPoints[0].y >= otherPoints[1].y && currentPoints[0].y <= otherPoints[2].y)
				|| (currentPoints[3].y >= otherPoints[1].y && currentPoints[3].y <= otherPoints[2].y)
				|| (currentPoints[0].y <= otherPoints[1].y && currentPoints[2].y >= otherPoints[3].y)) {
			// Distanzen muessen passen
			distance = TopologyServices.getDistanceOnLeft(currentPoints[0], otherPoints[1]);
			if (distance >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * GeoObject version of isOtherRightOfCurrent; touching edges return true.
	 */
	public static boolean isOtherRightOfCurrentOld(final GeoObject current, final GeoObject other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt rechts vom übergebenen
		if (currentPoints[1].x <= otherPoints[0].x) {
			return true;
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherRightOfCurrentExactlyOld(final GeoObject current, final GeoObject other) {
		// GeoObject copy of isOtherRightOfCurrentExactly, used by getObjectsRightOfCurrent to
		// select its results.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());
		int distance;

		// At least two corners must be on our diff
		if ((currentPoints[1].y >= otherPoints[0].y && currentPoints[1].y <= otherPoints[3].y)
				|| (currentPoints[2].y <= otherPoints[3].y && currentPoints[2].y >= otherPoints[0].y)
				|| (currentPoints[1].y <= otherPoints[0].y && currentPoints[2].y >= otherPoints[3].y)) {
			// Distanzen muessen passen
			distance = TopologyServices.getDistanceOnRight(currentPoints[1], otherPoints[0]);
			if (distance >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * GeoObject version of isOtherTopOfCurrent, comparing y values only.
	 */
	public static boolean isOtherTopOfCurrentOld(final GeoObject current, final GeoObject other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt drüber
		if (currentPoints[0].y >= otherPoints[3].y) {
			return true;
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherTopOfCurrentExactlyOld(final GeoObject current, final GeoObject other) {
		// The x test matches the GoV2 isOtherTopOfCurrentExactly. Its three accepted cases are:
		// the current span encloses the other's span; the current point 0 lies within the other's
		// span; or the current point 1 lies within the other's span. The distance must again be
		// non-negative.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());
		int distance;

		// At least two corners must be on our diff
		if (currentPoints[0].x <= otherPoints[3].x && currentPoints[1].x >= otherPoints[2].x
				|| currentPoints[0].x >= otherPoints[3].x && currentPoints[0].x <= otherPoints[2].x
				|| currentPoints[1].x >= otherPoints[3].x && currentPoints[1].x <= otherPoints[2].x) {
			// Distanzen muessen passen
			distance = TopologyServices.getDistanceOnTop(currentPoints[0], otherPoints[3]);
			if (distance >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * GeoObject version of isOtherBottomOfCurrent.
	 */
	public static boolean isOtherBottomOfCurrentOld(final GeoObject current, final GeoObject other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt darunter
		if (currentPoints[3].y <= otherPoints[0].y) {
			return true;
		}
		return false;
	}

	/**
	 * @param current
	 * @param other
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isOtherBottomOfCurrentExactly(final GeoObject current, final GeoObject other) {
		// Overload of the GoV2 method with the same name; Java picks between them by the static
		// argument types at the call site.
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());
		int distance;

		// At least two corners must be on our diff
		if ((currentPoints[3].x >= otherPoints[0].x && currentPoints[3].x <= otherPoints[1].x)
				|| (currentPoints[2].x >= otherPoints[0].x && currentPoints[2].x <= otherPoints[1].x)
				|| (currentPoints[3].x <= otherPoints[0].x && currentPoints[2].x >= otherPoints[1].x)) {
			distance = TopologyServices.getDistanceOnBottom(currentPoints[3], otherPoints[0]);
			if (distance >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both corner tests must hold, and then both gaps must be non-negative. Unlike
	 * createTopologicalObjects, no -2 overlap allowance applies and no squared score is formed.
	 */
	public static boolean isOtherTopLeftOfCurrent(final GeoObject current, final GeoObject other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt links und drüber
		if (currentPoints[0].x >= otherPoints[2].x && currentPoints[0].y >= otherPoints[2].y) {
			final int distanceTop = TopologyServices.getDistanceOnTop(currentPoints[0], otherPoints[3]);
			final int distanceLeft = TopologyServices.getDistanceOnLeft(currentPoints[0], otherPoints[1]);
			if (distanceTop >= 0 && distanceLeft >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires the other object's point 3 to be at or right of, and at or above, the current
	 * object's point 1, then non-negative top and right gaps.
	 */
	public static boolean isOtherTopRightOfCurrent(final GeoObject current, final GeoObject other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt rechts und drüber
		if (currentPoints[1].x <= otherPoints[3].x && currentPoints[1].y >= otherPoints[3].y) {
			final int distanceTop = TopologyServices.getDistanceOnTop(currentPoints[0], otherPoints[3]);
			final int distanceRight = TopologyServices.getDistanceOnRight(currentPoints[1], otherPoints[0]);
			if (distanceTop >= 0 && distanceRight >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests the current object's point 3 against the other's point 1, then requires non-negative
	 * bottom and left gaps.
	 */
	public static boolean isOtherBottomLeftOfCurrent(final GeoObject current, final GeoObject other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt links und darunter
		if (currentPoints[3].x >= otherPoints[1].x && currentPoints[3].y <= otherPoints[1].y) {
			final int distanceBottom = TopologyServices.getDistanceOnBottom(currentPoints[3], otherPoints[0]);
			final int distanceLeft = TopologyServices.getDistanceOnLeft(currentPoints[0], otherPoints[1]);
			if (distanceBottom >= 0 && distanceLeft >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires the other object's point 0 to be at or right of, and at or below, the current
	 * object's point 2, with both gaps non-negative.
	 */
	public static boolean isOtherBottomRightOfCurrent(final GeoObject current, final GeoObject other) {
		if (current == null || other == null)
			return false;

		final Point[] currentPoints = RectangleServices.getCornerPoints(current.getRect());
		final Point[] otherPoints = RectangleServices.getCornerPoints(other.getRect());

		// Objekt liegt rechts und darunter
		if (currentPoints[2].x <= otherPoints[0].x && currentPoints[2].y <= otherPoints[0].y) {
			final int distanceBottom = TopologyServices.getDistanceOnBottom(currentPoints[3], otherPoints[0]);
			final int distanceRight = TopologyServices.getDistanceOnRight(currentPoints[1], otherPoints[0]);
			if (distanceBottom >= 0 && distanceRight >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * entspricht genau der Richtung der X-Achse
	 * 
	 * @param current
	 * @param other
	 * @return Distance between one point of cornerpoints
	 */
	public static final int getDistanceOnLeft(final Point current, final Point other) {
		// Positive when other lies at a smaller x than current. Example: current.x 50 and other.x
		// 40 give 10; a negative value means other reaches past current in x.
		return current.x - other.x;
	}

	/**
	 * entspricht genau der Richtung der X-Achse
	 * 
	 * @param current
	 * @param other
	 * @return Distance between one point of cornerpoints
	 */
	public static final int getDistanceOnRight(final Point current, final Point other) {
		// Mirror of getDistanceOnLeft: positive when other has the larger x, for example 40
		// against 50 gives 10.
		return other.x - current.x;
	}

	/**
	 * entspricht genau der Richtung der Y-Achse
	 * 
	 * @param current
	 * @param other
	 * @return Distance between one point of cornerpoints
	 */
	public static final int getDistanceOnTop(final Point current, final Point other) {
		// Positive when other is higher on the page, since java.awt y grows downward. Example:
		// current.y 120 and other.y 100 give 20.
		return current.y - other.y;
	}

	/**
	 * entspricht genau der Richtung der Y-Achse
	 * 
	 * @param current
	 * @param other
	 * @return Distance between one point of cornerpoints
	 */
	public static final int getDistanceOnBottom(final Point current, final Point other) {
		// Positive when other lies lower than current, for example current.y 100 and other.y 130
		// give 30.
		return other.y - current.y;
	}

	// ----------------------------------- Graphendifferenzen ---------------------
	public static int checkNumTopologicalMatches(final GeoObjectAndRectangleRefGo goRef) {
		// Counts how many of the eight directions give a neighbour that
		// SimpleAnalysisService.areGosNearlyEqual accepts for both goRef.go and goRef.refGo, so
		// the result runs from 0 to 8. Each direction adds at most one, and the single-neighbour
		// getters are used rather than the lists.
		int numMatches = 0;
		if (SimpleAnalysisService.areGosNearlyEqual(goRef.go.getRightObject(), goRef.refGo.getRightObject())) {
			numMatches++;
		}
		if (SimpleAnalysisService.areGosNearlyEqual(goRef.go.getLeftObject(), goRef.refGo.getLeftObject())) {
			numMatches++;
		}
		if (SimpleAnalysisService.areGosNearlyEqual(goRef.go.getBottomObject(), goRef.refGo.getBottomObject())) {
			numMatches++;
		}
		if (SimpleAnalysisService.areGosNearlyEqual(goRef.go.getTopObject(), goRef.refGo.getTopObject())) {
			numMatches++;
		}
		if (SimpleAnalysisService.areGosNearlyEqual(goRef.go.getTopLeftObject(), goRef.refGo.getTopLeftObject())) {
			numMatches++;
		}
		if (SimpleAnalysisService.areGosNearlyEqual(goRef.go.getTopRightObject(), goRef.refGo.getTopRightObject())) {
			numMatches++;
		}
		if (SimpleAnalysisService.areGosNearlyEqual(goRef.go.getBottomLeftObject(), goRef.refGo.getBottomLeftObject())) {
			numMatches++;
		}
		if (SimpleAnalysisService.areGosNearlyEqual(goRef.go.getBottomRightObject(), goRef.refGo.getBottomRightObject())) {
			numMatches++;
		}
		return numMatches;
	}

	/**
	 * Sets all eight direction lists to null through the same setters createTopologicalObjects
	 * uses. Calling this first keeps a later createTopologicalObjects run from leaving older lists
	 * in directions where it finds nothing.
	 */
	public static void removeTopologies(final TopologicalObjectV2 topologicalObject) {
		topologicalObject.setTopObjects(null);
		topologicalObject.setTopLeftObjects(null);
		topologicalObject.setTopRightObjects(null);
		topologicalObject.setLeftObject(null);
		topologicalObject.setRightObjects(null);
		topologicalObject.setBottomLeftObjects(null);
		topologicalObject.setBottomObjects(null);
		topologicalObject.setBottomRightObjects(null);
	}

}
