/*
 * Finds the neighbouring objects of one GoV2 to its left, right, top or bottom on the same screen,
 * and stores them on that object through setLeftObject, setRightObjects, setTopObjects and
 * setBottomObjects. Each direction has two collectors. The plain one reads every grid cell that
 * getGridRectanglesByDirection returns in one go. The variant ending in 2 moves a copy of the
 * object's rectangle outward one grid field per pass and stops at the first pass that yields a
 * candidate, or when the copy leaves the screen. Both look up objects in the per-cell lists of the
 * MAE's temporary OCR grid data and keep those that overlap on the other axis and whose distance
 * is at least -2. They then hand them to a shared assign method, which keeps only those close to
 * the nearest and sorts them. getDirectNeighbours, getDirectNeighbourMap and getFirstLeftObject
 * only read and filter through the inherited getDirectionTopObjsSorted and
 * isOtherInDirectionOfcurrentExactly.
 */
package com.weltenia.ai.rulebase.processing.services.topology;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.processing.datastructure.GrdObjProcSrvc;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.BasicDataServiceProvider;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.services.geo.GoV2ByXValueComparator;
import com.weltenia.ai.rulebase.processing.services.geo.GoV2ByXplusSizeValueComparator;
import com.weltenia.ai.rulebase.processing.services.geo.GoV2ByYValueComparator;
import com.weltenia.ai.rulebase.processing.services.geo.GoV2ByYplusSizeValueComparator;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * All members are static and the class is final; it builds on TopologyServices, whose
 * getDistanceOn* and sorting helpers it calls without redefining them.
 */
public final class TopologyServicesExtended extends TopologyServices
{

	/**
	 * Collects left neighbours by probing outward. Each pass shifts a fresh copy of the object's
	 * rectangle left by shiftingFactor grid field widths, so for field width w the probes sit at
	 * 0, -w, -2w and so on, and the first pass tests the object's own position. The loop ends
	 * after the first pass that adds at least one candidate, or once the probe is no longer fully
	 * inside the screen. Candidates rejected for a distance below -2 do not end the loop, so
	 * probing continues past them.
	 */
	public static void createLeftObjects2(GoV2 currentGO, MAE currentMAE, Rectangle boundsRect)
	{
		// Its temporary grid data maps each grid rectangle to the list of objects stored for that
		// cell; this map is the only source of candidates.
		MaeOcrDataV2 ocrData = currentMAE.getOcrDataV2();

		// minDistance starts at Integer.MAX_VALUE so the first accepted distance always becomes
		// the minimum; it carries meaning only once a candidate is collected.
		int newDistance, minDistance = Integer.MAX_VALUE;

		// Holds every accepted candidate with its distance. A GoV2 held by several grid cells can
		// be added more than once here; assignLeftObjects merges such repeats through a HashSet.
		ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs = new ArrayList<TopologicalObjectV2IntContainer>(5);
		// Wir schicken jetzt einen Strahl nach links, nehmen die GridFelder die
		// seine Information haben
		// und nehmen die GO die in diesem Feld sich befinden (und die sich auch
		// auf Y Achse mit dem aktuellen GO überschneiden)
		int shiftingFactor = 0;
		// Corner indices as the local names use them: [0] top-left, [1] top-right, [2]
		// bottom-right, [3] bottom-left. The same order is assumed for each candidate's corners
		// below.
		Point[] cornerPoints = RectangleServices.getCornerPoints(currentGO.getRect());
		Point pOwnTopLeft = cornerPoints[0];
		Point pOwnBotLeft = cornerPoints[3];
		Point pOwnBotRight = cornerPoints[2];
		// Schrittweise nach links verschieben, bis Nachbarn gefunden sind oder der Bildschirm verlassen wird
		while (tempTeileinfoRefObjs.isEmpty())
		{
			// A new copy on every pass, so each translation starts from the original position and
			// is not cumulative.
			Rectangle rectFullZeile = new Rectangle(currentGO.getRect());
			// Versetze es mal nach Links, dann wirds wohl weniger kompliziert
			int offset = GrdObjProcSrvc.I_FIELD_W;
			// Negated because moving left means smaller x. The factor is incremented only after
			// use, so the first probe has offset 0.
			offset = -(offset * shiftingFactor);
			shiftingFactor++;
			rectFullZeile.translate(offset, 0);

			// Rectangle.contains(Rectangle) needs the whole probe inside the screen, so the search
			// ends as soon as any edge crosses it. An object that is not fully on screen gets no
			// probe at all, and its left list stays as it was.
			if (!currentMAE.getRectScreen().contains(rectFullZeile))
			{
				break;
			}

			// Liste der Grid-Listen die möglicherweise Info auf mich haben
			ArrayList<Rectangle> gridRecTestList = GrdObjProcSrvc.getGridRectanglesByDirectionOneStep(BasicDataServiceProvider.getInstance()
					.getMapScreen2Grid().get(currentMAE.getRectScreen()), currentMAE.getRectScreen(), rectFullZeile, Direction.L);

			// The cells come from the screen-to-grid map of the BasicDataServiceProvider
			// singleton, keyed by the MAE's screen rectangle and cast to Rectangle[][]. Whatever
			// getGridRectanglesByDirectionOneStep yields for the probe and Direction.L is scanned
			// here.
			for (Rectangle crntGridR : gridRecTestList)
			{
				// The cell's object list is only iterated, never changed, so the shared grid data
				// keeps its contents.
				List<GoV2> gridObjList = ocrData.getTemporaryOcrData().getGridData().get(crntGridR);

				for (GoV2 curGO : gridObjList)
				{
					// nur Objekte innerhalb des Begrenzungsrechtecks berücksichtigen
					if ((boundsRect != null) && !boundsRect.contains(curGO.getRect()))
					{
						// Partial overlap with boundsRect is not enough: the whole candidate
						// rectangle must lie inside it, or the candidate is skipped.
						continue;
					}
					// cornerPoints is reused for the candidate; the own corners were already taken
					// into the pOwn* references before the loop, so they stay intact.
					cornerPoints = RectangleServices.getCornerPoints(curGO.getRect());
					// Reference comparison: only the very same GoV2 instance is excluded, not an
					// equal copy.
					if (curGO != currentGO)
					{
						// Überschneidung auf der Y Achse prüfen
						int rightX = cornerPoints[1].y;
						// rightX and leftX hold the y values of the candidate's corners [1] and
						// [2], that is, the top and bottom of its vertical span.
						int leftX = cornerPoints[2].y;
						// Vertical overlap has three inclusive cases: own top y inside the
						// candidate's span, own bottom y inside it, or the own span enclosing the
						// candidate's. Example: own y 10..30 and candidate 20..25 fail the first
						// two cases but pass the third. A candidate whose top equals the own
						// bottom, say 30..40, still counts through the second case.
						if (((pOwnTopLeft.y >= rightX) && (pOwnTopLeft.y <= leftX))
								|| ((pOwnBotLeft.y >= rightX) && (pOwnBotLeft.y <= leftX))
								|| ((pOwnTopLeft.y <= rightX) && (pOwnBotRight.y >= cornerPoints[3].y))

						)
						{

							// The distance runs from the own corner [0] to the candidate's corner
							// [1] and is computed by the inherited getDistanceOnLeft.
							newDistance = getDistanceOnLeft(pOwnTopLeft, cornerPoints[1]);
							if (newDistance >= -2) // Maxime -> wenn direkt an
																// einander grenzende
																// Objekte sich hier bis
																// 2 überlappen dürfen
																// sie trotzdem noch
																// Nachbarn sein!
							{
								// Every accepted candidate is stored, not just the closest; the
								// cut relative to minDistance happens later, in assignLeftObjects.
								tempTeileinfoRefObjs.add(new TopologicalObjectV2IntContainer(curGO, Integer.valueOf(newDistance)));
								if (newDistance < minDistance)
									minDistance = newDistance;
							}
						}// ende wenn überhaupt überlappung ist

					}// Objekt nicht ich selber
				}// Liste aller GOs in einem GR
			}// Liste aller GRs

		}
		// Called even when nothing was collected; assignLeftObjects then sets nothing on
		// currentGO.
		assignLeftObjects(minDistance,tempTeileinfoRefObjs,currentGO);

	}

	/**
	 * Erzeugt für ein GO die Liste aller anderen direkten Nachbarn
	 * von links. Die Liste wird im GO abgelegt
	 * 
	 * @param currentGO
	 *            GO, dessen Nachbarn gesucht werden
	 * @param currentMAE
	 *            Element, das die OCR- und Grid-Daten liefert
	 * @param boundsRect
	 *            ist ein Zusätzliches Rechteck in dem die Nachbarn Liegen müssen, null für keine Einschränkung
	 */
	public static void createLeftObjects(GoV2 currentGO, MAE currentMAE, Rectangle boundsRect)
	{
		// Single-pass counterpart of createLeftObjects2. getGridRectanglesByDirection supplies all
		// cells for Direction.L in one call, with no probe shifting and no stop at the first hit,
		// so candidates from every returned cell compete in assignLeftObjects.
		MaeOcrDataV2 ocrData = currentMAE.getOcrDataV2();

		int newDistance, minDistance = Integer.MAX_VALUE;

		Point[] cornerPoints = RectangleServices.getCornerPoints(currentGO.getRect());
		Point pOwnTopLeft = cornerPoints[0];
		Point pOwnBotLeft = cornerPoints[3];
		Point pOwnBotRight = cornerPoints[2];

		// Liste der Grid-Listen die möglicherweise Info auf mich haben

		List<Rectangle> gridRecTestList = GrdObjProcSrvc.getGridRectanglesByDirection(BasicDataServiceProvider.getInstance()
				.getMapScreen2Grid().get(currentMAE.getRectScreen()), currentMAE.getRectScreen(), currentGO.getRectangle(), Direction.L);
		ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs = new ArrayList<TopologicalObjectV2IntContainer>(15);
		// Overlap test, distance and -2 limit below are identical to createLeftObjects2; only the
		// set of scanned cells differs.
		for (Rectangle crntGridR : gridRecTestList)
		{
			List<GoV2> gridObjList = ocrData.getTemporaryOcrData().getGridData().get(crntGridR);

			for (GoV2 curGO : gridObjList)
			{
				// nur Objekte innerhalb des Begrenzungsrechtecks berücksichtigen
				if ((boundsRect != null) && !boundsRect.contains(curGO.getRect()))
				{
					continue;
				}
				cornerPoints = RectangleServices.getCornerPoints(curGO.getRect());

				if (curGO != currentGO)
				{
					// Überschneidung auf der Y Achse prüfen
					int rightX = cornerPoints[1].y;
					int leftX = cornerPoints[2].y;
					// The same inclusive three-case vertical overlap on the candidate's corner [1]
					// and [2] y values as in createLeftObjects2.
					if (((pOwnTopLeft.y >= rightX) && (pOwnTopLeft.y <= leftX))
							|| ((pOwnBotLeft.y >= rightX) && (pOwnBotLeft.y <= leftX))
							|| ((pOwnTopLeft.y <= rightX) && (pOwnBotRight.y >= cornerPoints[3].y))

					)
					{
						newDistance = getDistanceOnLeft(pOwnTopLeft, cornerPoints[1]);

						if (newDistance >= -2) // MAXime -> wenn direkt an
															// einander grenzende
															// Objekte sich hier bis
															// 2 überlappen dürfen
															// sie trotzdem noch
															// Nachbarn sein!
						{
							tempTeileinfoRefObjs.add(new TopologicalObjectV2IntContainer(curGO, Integer.valueOf(newDistance)));
							if (newDistance < minDistance)
								minDistance = newDistance;
						}
					}// ende wenn überhaupt überlappung ist

				}// Objekt nicht ich selber
			}// Liste aller GOs in einem GR
		}// Liste aller GRs
		// minDistance is the smallest accepted distance over all cells, so the tolerance window is
		// measured from the nearest candidate found anywhere to the left.
		assignLeftObjects(minDistance, tempTeileinfoRefObjs, currentGO);
	}


	/**
	 * Shared final step for both left collectors: it keeps candidates whose distance is below
	 * minDistance + 6, so at most 5 more than the nearest. Example: distances 3, 7 and 9 give n =
	 * 9, so 3 and 7 stay and 9 is dropped. With an empty list, minDistance is still
	 * Integer.MAX_VALUE and adding 6 wraps to a negative value, but no element is tested and the
	 * left list is left alone.
	 */
	private static void assignLeftObjects(int minDistance,ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs, GoV2 currentGO)
	{
		int size;
		ArrayList leftObjects;
		// Jetzt muss ich testen wer der nächste links von mir is
		// und alle, die ähnlich weit weg von mir sind
		int n = minDistance + 6; // Toleranz zum kleinsten Abstand
		// The HashSet merges a candidate collected from several grid cells, going by
		// TopologicalObjectV2's equals and hashCode; its iteration order is arbitrary, so the sort
		// below fixes the order.
		HashSet<TopologicalObjectV2> teilinfoRefObjs = new HashSet<TopologicalObjectV2>(3);

		for (TopologicalObjectV2IntContainer crntObjC : tempTeileinfoRefObjs)
		{
			if (crntObjC.distance < n)
			{
				teilinfoRefObjs.add(crntObjC.topologicalObject);
			}
		}
		size = teilinfoRefObjs.size();
		if (size > 0)
		{
			// Raw ArrayList: the set's elements reach setLeftObject without a compile-time element
			// type check.
			leftObjects = new ArrayList(teilinfoRefObjs);
			// Sorted with GoV2ByXplusSizeValueComparator and then reversed, giving the opposite of
			// that comparator's order; the right side instead sorts with GoV2ByXValueComparator
			// and does not reverse.
			Collections.sort(leftObjects, new GoV2ByXplusSizeValueComparator());
			Collections.reverse(leftObjects);
			// Reached only when at least one candidate survives, so an existing left list is never
			// replaced by an empty one here.
			currentGO.setLeftObject(leftObjects);
		}
	}

	/**
	 * Mirror of createLeftObjects2 towards larger x: the probe copy moves by +w per pass and cells
	 * come from Direction.R. The stop rules are the same: the first pass with a candidate, or the
	 * probe no longer fully inside the screen.
	 */
	public static void createRightObjects2(GoV2 currentGO, MAE currentMAE, Rectangle boundsRect)
	{
		MaeOcrDataV2 ocrData = currentMAE.getOcrDataV2();

		if (currentGO.getRect().contains(new Point(74, 174)))
		{
			System.out.println("");
		}

		int newDistance, minDistance = Integer.MAX_VALUE;
		ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs = new ArrayList<TopologicalObjectV2IntContainer>(5);
		// Wir schicken jetzt einen Strahl nach rechts, nehmen die GridFelder
		// die seine Information haben
		// und nehmen die GO die in diesem Feld sich befinden (und die sich
		// auch auf Y Achse mit dem aktuellen GO überschneiden)
		int shiftingFactor = 0;
		Point[] cornerPoints = RectangleServices.getCornerPoints(currentGO.getRect());
		Point pOwnBotRight = cornerPoints[2];
		// Only the own right-hand corners are needed: [1] is the start point for
		// getDistanceOnRight, and [1] with [2] give the own y span.
		Point pOwnTopRight = cornerPoints[1];
		// Schrittweise nach rechts verschieben, bis Nachbarn gefunden sind oder der Bildschirm verlassen wird
		while (tempTeileinfoRefObjs.isEmpty())
		{
			Rectangle rectFullZeile = new Rectangle(currentGO.getRect());
			// Versetze es mal nach rechts, dann wirds wohl weniger
			// kompliziert
			int offset = GrdObjProcSrvc.I_FIELD_W;
			// A positive offset moves right; factor 0 on the first pass tests the unshifted
			// rectangle.
			offset = offset * shiftingFactor;
			shiftingFactor++;
			rectFullZeile.translate(offset, 0);

			// The same whole-probe containment stop as on the left side.
			if (!currentMAE.getRectScreen().contains(rectFullZeile))
			{
				break;
			}

			// Liste der Grid-Listen die möglicherweise Info auf mich haben
			ArrayList<Rectangle> gridRecTestList = GrdObjProcSrvc.getGridRectanglesByDirectionOneStep(BasicDataServiceProvider.getInstance()
					.getMapScreen2Grid().get(currentMAE.getRectScreen()), currentMAE.getRectScreen(), rectFullZeile,
					Direction.R);
			for (Rectangle crntGridR : gridRecTestList)
			{
				List<GoV2> gridObjList = ocrData.getTemporaryOcrData().getGridData().get(crntGridR);

				for (GoV2 curGO : gridObjList)
				{
					// nur Objekte innerhalb des Begrenzungsrechtecks berücksichtigen
					if ((boundsRect != null) && !boundsRect.contains(curGO.getRect()))
					{
						continue;
					}
					cornerPoints = RectangleServices.getCornerPoints(curGO.getRect());
					if (curGO != currentGO)
					{
						// Überschneidung auf der Y Achse prüfen
						if (((pOwnTopRight.y >= cornerPoints[0].y) && (pOwnTopRight.y <= cornerPoints[3].y))
								|| ((pOwnBotRight.y <= cornerPoints[3].y) && (pOwnBotRight.y >= cornerPoints[0].y))
								|| ((pOwnTopRight.y <= cornerPoints[0].y) && (pOwnBotRight.y >= cornerPoints[3].y))

						)
						{

							// Reached only after vertical overlap, tested here against the
							// candidate's corners [0] and [3] as its top and bottom y. The
							// distance runs from own corner [1] to the candidate's corner [0].
							newDistance = getDistanceOnRight(pOwnTopRight, cornerPoints[0]);
							if (newDistance >= -2) // Maxime -> wenn direkt
																// an einander grenzende
																// Objekte sich hier bis
																// 2 überlappen dürfen
																// sie trotzdem noch
																// Nachbarn sein!
							{
								tempTeileinfoRefObjs.add(new TopologicalObjectV2IntContainer(curGO, Integer.valueOf(newDistance)));
								if (newDistance < minDistance)
									minDistance = newDistance;
							}
						}// ende wenn überhaupt überlappung ist

					}// Objekt nicht ich selber
				}// Liste aller GOs in einem GR
			}// Liste aller GRs

		}
		// Called with an empty list too, in which case nothing is set.
		assignRightObjects(minDistance, tempTeileinfoRefObjs, currentGO);
	}




	/**
	 * Erzeugt für ein GO die Liste aller anderen direkten Nachbarn
	 * von rechts. Die Liste wird im GO abgelegt
	 * 
	 * @param currentGO
	 *            GO, dessen Nachbarn gesucht werden
	 * @param currentMAE
	 *            Element, das die OCR- und Grid-Daten liefert
	 * @param boundsRect
	 *            ist ein Zusätzliches Rechteck in dem die Nachbarn Liegen müssen, null für keine Einschränkung
	 */
	public static void createRightObjects(GoV2 currentGO, MAE currentMAE, Rectangle boundsRect)
	{

		// Single-pass counterpart of createRightObjects2, scanning all cells that
		// getGridRectanglesByDirection returns for Direction.R in one go.
		MaeOcrDataV2 ocrData = currentMAE.getOcrDataV2();

		int newDistance, minDistance = Integer.MAX_VALUE;
		Point[] cornerPoints = RectangleServices.getCornerPoints(currentGO.getRect());
		Point pOwnBotRight = cornerPoints[2];
		Point pOwnTopRight = cornerPoints[1];

		List<Rectangle> gridRecTestList = GrdObjProcSrvc.getGridRectanglesByDirection(BasicDataServiceProvider.getInstance()
				.getMapScreen2Grid().get(currentMAE.getRectScreen()), currentMAE.getRectScreen(), currentGO.getRectangle(), Direction.R);
		ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs = new ArrayList<TopologicalObjectV2IntContainer>(15);
		for (Rectangle crntGridR : gridRecTestList)
		{
			List<GoV2> gridObjList = ocrData.getTemporaryOcrData().getGridData().get(crntGridR);
			for (GoV2 curGO : gridObjList)
			{
				// nur Objekte innerhalb des Begrenzungsrechtecks berücksichtigen
				if ((boundsRect != null) && !boundsRect.contains(curGO.getRect()))
				{
					continue;
				}

				cornerPoints = RectangleServices.getCornerPoints(curGO.getRect());
				if (curGO != currentGO)
				{

					// Überschneidung auf der Y Achse prüfen
					if (((pOwnTopRight.y >= cornerPoints[0].y) && (pOwnTopRight.y <= cornerPoints[3].y))
							|| ((pOwnBotRight.y <= cornerPoints[3].y) && (pOwnBotRight.y >= cornerPoints[0].y))
							|| ((pOwnTopRight.y <= cornerPoints[0].y) && (pOwnBotRight.y >= cornerPoints[3].y))

					)
					{

						// The same inclusive three-case y overlap and -2 limit as in
						// createRightObjects2 decide whether a candidate is stored.
						newDistance = getDistanceOnRight(pOwnTopRight, cornerPoints[0]);
						if (newDistance >= -2) // Maxime -> wenn direkt an einander grenzende Objekte sich hier bis
																			// 2 überlappen dürfen sie trotzdem noch Nachbarn sein!
						{
							tempTeileinfoRefObjs.add(new TopologicalObjectV2IntContainer(curGO, Integer.valueOf(newDistance)));
							if (newDistance < minDistance)
								minDistance = newDistance;
						}
					}// ende wenn überhaupt überlappung ist

				}// Objekt nicht ich selber
			}// Liste aller GOs in einem GR
		}// Liste aller GRs
		assignRightObjects(minDistance, tempTeileinfoRefObjs, currentGO);

	}

	/**
	 * Same tolerance rule as assignLeftObjects: distance below minDistance + 6, with repeats
	 * merged by the HashSet. The survivors are sorted with a new GoV2ByXValueComparator, not
	 * reversed, and stored only when at least one exists.
	 */
	private static void assignRightObjects(int minDistance,ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs, GoV2 currentGO)
	{
		int size;
		ArrayList rightObjects;
		// Jetzt muss ich testen wer der nächste rechts von mir is
		// und alle, die ähnlich weit weg von mir sind
		int n = minDistance + 6;
		HashSet<TopologicalObjectV2> teilinfoRefObjs = new HashSet<TopologicalObjectV2>(3);

		for (TopologicalObjectV2IntContainer crntObjC : tempTeileinfoRefObjs)
		{
			if (crntObjC.distance < n)
			{
				teilinfoRefObjs.add(crntObjC.topologicalObject);
			}
		}
		size = teilinfoRefObjs.size();
		if (size > 0)
		{
			rightObjects = new ArrayList(teilinfoRefObjs);
			Collections.sort(rightObjects, new GoV2ByXValueComparator());
			currentGO.setRightObjects(rightObjects);
		}
	}


	/**
	 * Vertical counterpart of the probing search: the probe copy moves up by the grid field
	 * height, so for height h the probes sit at 0, -h, -2h and so on. Candidates must overlap on
	 * the x axis instead of y.
	 */
	public static void createTopObjects2(GoV2 currentGO, MAE currentMAE, Rectangle boundsRect)
	{
		MaeOcrDataV2 ocrData = currentMAE.getOcrDataV2();

		int newDistance, minDistance = Integer.MAX_VALUE;
		ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs = new ArrayList<TopologicalObjectV2IntContainer>(5);
		// Wir schicken jetzt einen Strahl nach Top, nehmen die GridFelder die seine Information haben
		// und nehmen die GO die in diesem Feld sich befinden (und die sich auch auf X Achse mit dem aktuellen GO überschneiden)
		int shiftingFactor = 0;
		Point[] cornerPoints = RectangleServices.getCornerPoints(currentGO.getRect());
		Point pOwnTopLeft = cornerPoints[0];
		Point pOwnTopRight = cornerPoints[1];
		// Schrittweise nach oben verschieben, bis Nachbarn gefunden sind oder der Bildschirm verlassen wird
		while (tempTeileinfoRefObjs.isEmpty())
		{
			Rectangle rectFullZeile = new Rectangle(currentGO.getRect());
			// Versetze es mal nach oben, dann wirds wohl weniger kompliziert
			int offsetY = GrdObjProcSrvc.I_FIELD_H;
			// A negative y offset moves the probe up; the factor is incremented after use, so the
			// first pass is unshifted.
			offsetY = -(offsetY * shiftingFactor);
			shiftingFactor++;
			rectFullZeile.translate(0, offsetY);

			// The search ends once the shifted probe is not wholly inside the screen rectangle.
			if (!currentMAE.getRectScreen().contains(rectFullZeile))
			{
				break;
			}

			// Liste der Grid-Listen die möglicherweise Info auf mich haben
			ArrayList<Rectangle> gridRecTestList = GrdObjProcSrvc.getGridRectanglesByDirectionOneStep(BasicDataServiceProvider
					.getInstance().getMapScreen2Grid().get(currentMAE.getRectScreen()), currentMAE.getRectScreen(), rectFullZeile,
					Direction.T);

			for (Rectangle crntGridR : gridRecTestList)
			{
				List<GoV2> gridObjList = ocrData.getTemporaryOcrData().getGridData().get(crntGridR);

				for (GoV2 curGO : gridObjList)
				{
					// nur Objekte innerhalb des Begrenzungsrechtecks berücksichtigen
					if ((boundsRect != null) && !boundsRect.contains(curGO.getRect()))
					{
						continue;
					}
					cornerPoints = RectangleServices.getCornerPoints(curGO.getRect());
					if (curGO != currentGO)
					{
						// Überschneidung auf der X Achse prüfen
						int testBottomBarX = cornerPoints[3].x;
						// testBottomBarX is the candidate's corner [3] x; together with corner [2]
						// x it spans the candidate's bottom edge. Overlap holds if the own top
						// edge encloses that span, or if either own top corner x lies inside it,
						// with inclusive bounds. Example: own x 0..50 and candidate 40..90 pass
						// through the third case, because 50 lies in 40..90.
						if (((pOwnTopLeft.x <= testBottomBarX) && (pOwnTopRight.x >= cornerPoints[2].x))
								|| ((pOwnTopLeft.x >= testBottomBarX) && (pOwnTopLeft.x <= cornerPoints[2].x))
								|| ((pOwnTopRight.x >= testBottomBarX) && (pOwnTopRight.x <= cornerPoints[2].x))

						)
						{

							// The distance runs from own corner [0] to the candidate's corner [3]
							// and is computed by the inherited getDistanceOnTop.
							newDistance = getDistanceOnTop(pOwnTopLeft, cornerPoints[3]);
							if (newDistance >= -2) // Maxime -> wenn direkt an einander grenzende
																// Objekte sich hier bis
																// 2 überlappen dürfen
																// sie trotzdem noch
																// Nachbarn sein!
							{
								tempTeileinfoRefObjs.add(new TopologicalObjectV2IntContainer(curGO, Integer.valueOf(newDistance)));
								if (newDistance < minDistance)
									minDistance = newDistance;
							}
						}// ende wenn überhaupt überlappung ist

					}// Objekt nicht ich selber
				}// Liste aller GOs in einem GR
			}// Liste aller GRs

		}
		// An empty candidate list leaves the object's top list unchanged.
		assignTopObjects(minDistance, tempTeileinfoRefObjs, currentGO);
	}


	/**
	 * Erzeugt für ein GO die Liste aller anderen direkten Nachbarn
	 * von oben. Die Liste wird im GO abgelegt
	 * 
	 * @param currentGO
	 *            GO, dessen Nachbarn gesucht werden
	 * @param currentMAE
	 *            Element, das die OCR- und Grid-Daten liefert
	 * @param boundsRect
	 *            ist ein Zusätzliches Rechteck in dem die Nachbarn Liegen müssen, null für keine Einschränkung
	 */
	public static void createTopObjects(GoV2 currentGO, MAE currentMAE, Rectangle boundsRect)
	{

		// Single-pass counterpart of createTopObjects2, scanning every cell
		// getGridRectanglesByDirection returns for Direction.T.
		MaeOcrDataV2 ocrData = currentMAE.getOcrDataV2();

		int newDistance, minDistance = Integer.MAX_VALUE;

		Point[] cornerPoints = RectangleServices.getCornerPoints(currentGO.getRect());
		Point pOwnTopLeft = cornerPoints[0];
		Point pOwnTopRight = cornerPoints[1];

		// Liste der Grid-Listen die möglicherweise Info auf mich haben
		List<Rectangle> gridRecTestList = GrdObjProcSrvc.getGridRectanglesByDirection(BasicDataServiceProvider.getInstance()
				.getMapScreen2Grid().get(currentMAE.getRectScreen()), currentMAE.getRectScreen(), currentGO.getRectangle(), Direction.T);
		ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs = new ArrayList<TopologicalObjectV2IntContainer>(15);
		for (Rectangle crntGridR : gridRecTestList)
		{
			List<GoV2> gridObjList = ocrData.getTemporaryOcrData().getGridData().get(crntGridR);

			for (GoV2 curGO : gridObjList)
			{
				// nur Objekte innerhalb des Begrenzungsrechtecks berücksichtigen
				if ((boundsRect != null) && !boundsRect.contains(curGO.getRect()))
				{
					continue;
				}
				cornerPoints = RectangleServices.getCornerPoints(curGO.getRect());

				if (curGO != currentGO)
				{
					// Überschneidung auf der X Achse prüfen
					int testBottomBarX = cornerPoints[3].x;

					// The same inclusive three-case x overlap against the candidate's bottom edge
					// as in createTopObjects2.
					if (((pOwnTopLeft.x <= testBottomBarX) && (pOwnTopRight.x >= cornerPoints[2].x))
							|| ((pOwnTopLeft.x >= testBottomBarX) && (pOwnTopLeft.x <= cornerPoints[2].x))
							|| ((pOwnTopRight.x >= testBottomBarX) && (pOwnTopRight.x <= cornerPoints[2].x))

					)
					{
						newDistance = getDistanceOnTop(pOwnTopLeft, cornerPoints[3]);
						if (newDistance >= -2) // Maxime -> wenn direkt an einander grenzende Objekte sich hier bis 2 überlappen dürfen sie
																			// trotzdem noch Nachbarn sein!
						{
							tempTeileinfoRefObjs.add(new TopologicalObjectV2IntContainer(curGO, Integer.valueOf(newDistance)));
							if (newDistance < minDistance)
								minDistance = newDistance;
						}
					}// ende wenn überhaupt überlappung ist

				}// Objekt nicht ich selber
			}// Liste aller GOs in einem GR
		}// Liste aller GRs
		assignTopObjects(minDistance, tempTeileinfoRefObjs, currentGO);
	}

	/**
	 * Same tolerance selection as the other assign methods. The survivors are sorted with the
	 * shared GoV2ByYplusSizeValueComparator instance and then reversed, the vertical analogue of
	 * the left ordering.
	 */
	private static void assignTopObjects(int minDistance,ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs, GoV2 currentGO)
	{
		int size;
		ArrayList topObjects;
		// Jetzt muss ich testen wer der nächste oberhalb von mir is
		// und alle, die ähnlich weit weg von mir sind
		int n = minDistance + 6; // Toleranz zum kleinsten Abstand
		HashSet<TopologicalObjectV2> teilinfoRefObjs = new HashSet<TopologicalObjectV2>(3);
		for (TopologicalObjectV2IntContainer crntObjC : tempTeileinfoRefObjs)
		{
			if (crntObjC.distance < n)
			{
				teilinfoRefObjs.add(crntObjC.topologicalObject);
			}
		}
		size = teilinfoRefObjs.size();
		if (size > 0)
		{
			topObjects = new ArrayList(teilinfoRefObjs);
			Collections.sort(topObjects, GoV2ByYplusSizeValueComparator.getInstance());
			Collections.reverse(topObjects);
			currentGO.setTopObjects(topObjects);
		}
	}

	/**
	 * The probe moves down by +h per pass with Direction.B, and x overlap is checked against the
	 * candidate's top edge, corners [0] and [1]. The stop rules match the other probing variants.
	 */
	public static void createBottomObjects2(GoV2 currentGO, MAE currentMAE, Rectangle boundsRect)
	{
		MaeOcrDataV2 ocrData = currentMAE.getOcrDataV2();

		int newDistance, minDistance = Integer.MAX_VALUE;

		ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs = new ArrayList<TopologicalObjectV2IntContainer>(5);
		// Wir schicken jetzt einen Strahl nach Bottom, nehmen die GridFelder die seine Information haben
		// und nehmen die GO die in diesem Feld sich befinden (und die sich auch auf X Achse mit dem aktuellen GO überschneiden)
		int shiftingFactor = 0;
		Point[] cornerPoints = RectangleServices.getCornerPoints(currentGO.getRect());
		Point pOwnBottomLeft = cornerPoints[3];
		Point pOwnBottomRight = cornerPoints[2];
		// Schrittweise nach unten verschieben, bis Nachbarn gefunden sind oder der Bildschirm verlassen wird
		while (tempTeileinfoRefObjs.isEmpty())
		{
			Rectangle rectFullZeile = new Rectangle(currentGO.getRect());
			// Versetze es mal nach unten, dann wirds wohl weniger kompliziert
			int offset = GrdObjProcSrvc.I_FIELD_H;
			// A positive y offset moves the probe down; factor 0 on the first pass keeps it at the
			// object's own position.
			offset = offset * shiftingFactor;
			shiftingFactor++;
			rectFullZeile.translate(0, offset);

			if (!currentMAE.getRectScreen().contains(rectFullZeile))
			{
				break;
			}

			// Liste der Grid-Listen die möglicherweise Info auf mich haben
			ArrayList<Rectangle> gridRecTestList = GrdObjProcSrvc.getGridRectanglesByDirectionOneStep(BasicDataServiceProvider.getInstance()
					.getMapScreen2Grid().get(currentMAE.getRectScreen()), currentMAE.getRectScreen(), rectFullZeile, Direction.B);

			for (Rectangle crntGridR : gridRecTestList)
			{
				List<GoV2> gridObjList = ocrData.getTemporaryOcrData().getGridData().get(crntGridR);

				for (GoV2 curGO : gridObjList)
				{
					// nur Objekte innerhalb des Begrenzungsrechtecks berücksichtigen
					if ((boundsRect != null) && !boundsRect.contains(curGO.getRect()))
					{
						continue;
					}
					cornerPoints = RectangleServices.getCornerPoints(curGO.getRect());
					if (curGO != currentGO)
					{
						// Überschneidung auf der X Achse prüfen
						int testTopBarX = cornerPoints[0].x;
						// Three inclusive cases: own bottom-left x inside the candidate's top edge
						// span, own bottom-right x inside it, or the own bottom edge enclosing it.
						if (((pOwnBottomLeft.x >= testTopBarX) && (pOwnBottomLeft.x <= cornerPoints[1].x))
								|| ((pOwnBottomRight.x >= testTopBarX) && (pOwnBottomRight.x <= cornerPoints[1].x))
								|| ((pOwnBottomLeft.x <= testTopBarX) && (pOwnBottomRight.x >= cornerPoints[1].x))

						)
						{

							// The distance runs from own corner [3] to the candidate's corner [0]
							// and is computed by the inherited getDistanceOnBottom.
							newDistance = getDistanceOnBottom(pOwnBottomLeft, cornerPoints[0]);
							if (newDistance >= -2) // Maxime -> wenn direkt an einander grenzende
																// Objekte sich hier bis
																// 2 überlappen dürfen
																// sie trotzdem noch
																// Nachbarn sein!
							{
								tempTeileinfoRefObjs.add(new TopologicalObjectV2IntContainer(curGO, Integer.valueOf(newDistance)));
								if (newDistance < minDistance)
									minDistance = newDistance;
							}
						}// ende wenn überhaupt überlappung ist

					}// Objekt nicht ich selber
				}// Liste aller GOs in einem GR
			}// Liste aller GRs

		}
		assignBottomObjects(minDistance, tempTeileinfoRefObjs, currentGO);
	}


	/**
	 * Erzeugt für ein GO die Liste aller anderen direkten Nachbarn
	 * von unten. Die Liste wird im GO abgelegt
	 * 
	 * @param currentGO
	 *            GO, dessen Nachbarn gesucht werden
	 * @param currentMAE
	 *            Element, das die OCR- und Grid-Daten liefert
	 * @param boundsRect
	 *            ist ein Zusätzliches Rechteck in dem die Nachbarn Liegen müssen, null für keine Einschränkung
	 */
	public static void createBottomObjects(GoV2 currentGO, MAE currentMAE, Rectangle boundsRect)
	{
		// Single-pass counterpart of createBottomObjects2, reading all cells returned for
		// Direction.B without shifting or early stop.
		MaeOcrDataV2 ocrData = currentMAE.getOcrDataV2();

		int newDistance, minDistance = Integer.MAX_VALUE;

		Point[] cornerPoints = RectangleServices.getCornerPoints(currentGO.getRect());
		Point pOwnBottomLeft = cornerPoints[3];
		Point pOwnBottomRight = cornerPoints[2];

		// Liste der Grid-Listen die möglicherweise Info auf mich haben
		List<Rectangle> gridRecTestList = GrdObjProcSrvc.getGridRectanglesByDirection(BasicDataServiceProvider.getInstance()
				.getMapScreen2Grid().get(currentMAE.getRectScreen()), currentMAE.getRectScreen(), currentGO.getRectangle(),
				Direction.B);
		ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs = new ArrayList<TopologicalObjectV2IntContainer>(15);
		for (Rectangle crntGridR : gridRecTestList)
		{
			List<GoV2> gridObjList = ocrData.getTemporaryOcrData().getGridData().get(crntGridR);

			for (GoV2 curGO : gridObjList)
			{
				// nur Objekte innerhalb des Begrenzungsrechtecks berücksichtigen
				if ((boundsRect != null) && !boundsRect.contains(curGO.getRect()))
				{
					continue;
				}
				cornerPoints = RectangleServices.getCornerPoints(curGO.getRect());

				if (curGO != currentGO)
				{
					// Überschneidung auf der X Achse prüfen
					int testTopBarX = cornerPoints[0].x;
					// The same inclusive three-case x overlap against the candidate's top edge as
					// in createBottomObjects2.
					if (((pOwnBottomLeft.x >= testTopBarX) && (pOwnBottomLeft.x <= cornerPoints[1].x))
							|| ((pOwnBottomRight.x >= testTopBarX) && (pOwnBottomRight.x <= cornerPoints[1].x))
							|| ((pOwnBottomLeft.x <= testTopBarX) && (pOwnBottomRight.x >= cornerPoints[1].x))

					)
					{
						newDistance = getDistanceOnBottom(pOwnBottomLeft, cornerPoints[0]);
						if (newDistance >= -2) // Maxime -> wenn direkt an einander grenzende Objekte sich hier bis
																			// 2 überlappen dürfen sie trotzdem noch Nachbarn sein!
						{
							tempTeileinfoRefObjs.add(new TopologicalObjectV2IntContainer(curGO, Integer.valueOf(newDistance)));
							if (newDistance < minDistance)
								minDistance = newDistance;
						}
					}// ende wenn überhaupt überlappung ist

				}// Objekt nicht ich selber
			}// Liste aller GOs in einem GR
		}// Liste aller GRs

		assignBottomObjects(minDistance, tempTeileinfoRefObjs, currentGO);
	}

	/**
	 * Same selection as the other assign methods; the survivors are sorted with the
	 * GoV2ByYValueComparator instance and not reversed.
	 */
	private static void assignBottomObjects(int minDistance,ArrayList<TopologicalObjectV2IntContainer> tempTeileinfoRefObjs, GoV2 currentGO)
	{
		int size;
		ArrayList bottomObjects;
		// Jetzt muss ich testen wer der nächste unterhalb von mir is
		// und alle, die ähnlich weit weg von mir sind
		int n = minDistance + 6; // Toleranz zum kleinsten Abstand
		HashSet<TopologicalObjectV2> teilinfoRefObjs = new HashSet<TopologicalObjectV2>(3);
		for (TopologicalObjectV2IntContainer crntObjC : tempTeileinfoRefObjs)
		{
			if (crntObjC.distance < n)
			{
				teilinfoRefObjs.add(crntObjC.topologicalObject);
			}
		}
		size = teilinfoRefObjs.size();
		if (size > 0)
		{
			bottomObjects = new ArrayList(teilinfoRefObjs);
			Collections.sort(bottomObjects, GoV2ByYValueComparator.getInstance());
			currentGO.setBottomObjects(bottomObjects);
		}
	}


	/**
	 * Erzeugt für ein GO die Liste aller anderen direkten Nachbarn.
	 * 
	 * @param direction
	 *            Richtung in der der Nachbar liegen soll
	 * @param mGO
	 *            GeoObjekt
	 * @return Liste aller direkten Nachbarn
	 */
	public static ArrayList<GoV2> getDirectNeighbours(Direction direction, GoV2 mGO)
	{
		// Capacity 2 is only the starting size. Candidates come from the inherited
		// getDirectionTopObjsSorted and keep that order when isOtherInDirectionOfcurrentExactly
		// accepts them. Each one is cast to GoV2, so the sorted list must hold GoV2 objects only.
		ArrayList<GoV2> directNeighbours = new ArrayList<GoV2>(2);
		ArrayList<? extends TopologicalObjectV2> picTempDirTopObjsOfBild = getDirectionTopObjsSorted(mGO, direction);
		for (TopologicalObjectV2 picTempDirTOfColor : picTempDirTopObjsOfBild)
		{
			if (isOtherInDirectionOfcurrentExactly(mGO, (GoV2) picTempDirTOfColor, direction))
			{
				directNeighbours.add((GoV2) picTempDirTOfColor);
			}
		}
		return directNeighbours;
	}


	/**
	 * Erzeugt für jedes GO der Liste die Liste seiner direkten Nachbarn.
	 * 
	 * @param direction
	 *            Richtung in der der Nachbar liegen soll
	 * @param mGOList
	 *            Liste der GeoObjekte
	 * @return Zuordnung jedes GO mit Nachbarn zu seinen direkten Nachbarn
	 */
	public static HashMap<GoV2, ArrayList<GoV2>> getDirectNeighbourMap(Direction direction, ArrayList<GoV2> mGOList)
	{
		// Sized to the input list. Only objects with at least one accepted neighbour get an entry,
		// so get returns null for the rest.
		HashMap<GoV2, ArrayList<GoV2>> directNeighbourMap = new HashMap<GoV2, ArrayList<GoV2>>(mGOList.size());
		ArrayList<? extends TopologicalObjectV2> picTempDirTopObjsOfBild;
		ArrayList<GoV2> directNeigboursList;
		for (GoV2 curGO : mGOList)
		{
			picTempDirTopObjsOfBild = getDirectionTopObjsSorted(curGO, direction);
			for (TopologicalObjectV2 picTempDirTOfColor : picTempDirTopObjsOfBild)
			{
				if (isOtherInDirectionOfcurrentExactly(curGO, (GoV2) picTempDirTOfColor, direction))
				{
					// The list is created on the first accepted neighbour and put back each time;
					// putting again just rebinds the same list. If a GoV2 occurs twice in mGOList,
					// its neighbours are appended to that list a second time.
					directNeigboursList = directNeighbourMap.get(curGO);
					if (directNeigboursList == null)
					{
						directNeigboursList = new ArrayList<GoV2>(3);
					}
					directNeigboursList.add((GoV2) picTempDirTOfColor);
					directNeighbourMap.put(curGO, directNeigboursList);
				}
			}
		}
		return directNeighbourMap;
	}


	public static GoV2 getFirstLeftObject(GoV2 go)
	{
		// Returns element 0 of the inherited sorted left list, or null when that list is null or
		// empty; unlike getDirectNeighbours, no exactness filter is applied.
		ArrayList<? extends TopologicalObjectV2> leftObjsSorted = getDirectionTopObjsSorted(go, Direction.L);
		if ((leftObjsSorted == null) || leftObjsSorted.isEmpty())
			return null;
		return (GoV2) leftObjsSorted.get(0);
	}
}
