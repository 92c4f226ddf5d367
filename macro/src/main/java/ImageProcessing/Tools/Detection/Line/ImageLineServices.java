/*
 * Static helpers that filter, normalise and probe ImageLine objects by plain coordinate
 * comparisons. setDirectionTopToBottomOfLine and setDirectionLeftToRightOfLine reorder endpoints
 * in place, and the crossing checks depend on that order because they test start <= point <= end.
 * The search and filter methods scan whole lists and return the existing ImageLine objects rather
 * than copies. The vicinity checks compare bare Points against small fixed pixel tolerances.
 */
package ImageProcessing.Tools.Detection.Line;

import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Hilfsmethoden zum Suchen und Prüfen von horizontalen und vertikalen Linien
 */
public class ImageLineServices {
    
	/**
	 * Ermittelt die Längen einer vertikalen und horizontalen Linien
	 * 
	 * Ist die Liniendirektion horizontal dann ist die Linie endX - startX
	 * Ist die Liniendirektion vertikal dann ist die Linie endY - startY
	 *                 
	 * @param oLine 
	 * @return  Länge, -1 bei anderer Liniendirektion
	 */
	public static int getLengthForHorizontalOrVerticalLine(ImageLine oLine) {
		// Signed, not absolute: a horizontal line from x 30 to x 10 gives -20, and a reversed
		// length of 1 returns the same -1 as an unknown direction.
		if (oLine.getiDirection() == ImageLine.HORIZONAL_DEF) {
			return oLine.getPointEnd().x - oLine.getPointStart().x;	
		} else if(oLine.getiDirection() == ImageLine.VERTICAL_DEF) {
			return oLine.getPointEnd().y - oLine.getPointStart().y;
		} else {
			return -1;
		}
	}

	/**
	 * Returns, among lines whose start y is at least the right reference y minus iHeightTolerance,
	 * the one with the smallest start y. Pass one takes lines spanning the reference width; pass
	 * two takes lines inside it. Direction is not checked, and null means nothing qualified.
	 */
	public static ImageLine getHorizontalLineNearlyBelowPoint(ArrayList<ImageLine> lImageLine, Point pPointUpperLeftRef, Point pPointUpperRightRef, int iHeightTolerance, int iLengthTolerance) {
			//nach horizontalen Linien in lImageLine gegebener Rohdaten suchen
			ImageLine oPreferedLine = null;
			for (ImageLine oLine : lImageLine) {
				if (oPreferedLine != null) {
						// Once a candidate exists, a line replaces it only by starting at a
						// smaller y; e.g. with reference y 100 and tolerance 5, lines at y 98 and
						// 95 both qualify and 95 wins.
						if (oLine.getPointStart().y     <  oPreferedLine.getPointStart().y &&
						pPointUpperRightRef.y - iHeightTolerance    <= oLine.getPointStart().y     &&
						oLine.getPointStart().x 			<= pPointUpperLeftRef.x &&
						oLine.getPointEnd().x   > pPointUpperRightRef.x - iLengthTolerance) {
							oPreferedLine = oLine;
						}
				} else if (pPointUpperRightRef.y - iHeightTolerance <= oLine.getPointStart().y && oLine.getPointStart().x <= pPointUpperLeftRef.x && oLine.getPointEnd().x   > pPointUpperRightRef.x - iLengthTolerance) {
						oPreferedLine = oLine;
				}
			}
               
			//Linien, die innerhalb der Breite zwischen beiden Punkten liegen
			for (ImageLine oLine : lImageLine) {
				// Continues from the first pass's pick rather than resetting, so a contained line
				// wins only with a smaller start y than every spanning line found.
				if (oPreferedLine != null) {
					if (oLine.getPointStart().y     <  oPreferedLine.getPointStart().y &&
						pPointUpperRightRef.y - iHeightTolerance    <= oLine.getPointStart().y     &&
						oLine.getPointStart().x 			>= pPointUpperLeftRef.x &&
						oLine.getPointEnd().x   <= pPointUpperRightRef.x) {
							oPreferedLine = oLine;
					}
				} else if (pPointUpperRightRef.y - iHeightTolerance <= oLine.getPointStart().y && oLine.getPointStart().x >= pPointUpperLeftRef.x && oLine.getPointEnd().x   <= pPointUpperRightRef.x) {
                    oPreferedLine = oLine;
				}
			}
			return oPreferedLine;
	}

    
    public static ArrayList<ImageLine> createIntersectingAndContainedLinesToRect(ArrayList<ImageLine> lImageLine, Rectangle oRectangle) {
        // The capacity is only a starting size; the list grows as needed and receives the same
        // ImageLine objects in input order.
        ArrayList<ImageLine> lImageLineRetour = new ArrayList<ImageLine>(lImageLine.size()/3);
        for (ImageLine oLine : lImageLine) {
            // Keeps a line that crosses the rectangle or has an endpoint inside it; the else-if
            // chain adds each line at most once.
            if (oRectangle.intersectsLine        (oLine.getPointStart().x,oLine.getPointStart().y,oLine.getPointEnd().x,oLine.getPointEnd().y)) {
                lImageLineRetour.add(oLine);
            } else  if (oRectangle.contains      (oLine.getPointStart())) {
                lImageLineRetour.add(oLine);
            } else  if (oRectangle.contains      (oLine.getPointEnd())) {
                lImageLineRetour.add(oLine);
            }
        }
        return lImageLineRetour;
    }
    
	/**
	 * Matches on the four coordinates only, ignoring direction and parent rectangle, and stops at
	 * the first hit; an empty list gives false.
	 */
	public static boolean existInList(ArrayList<ImageLine> lImageLineHorCross,ImageLine oLineCheck) {
			for (ImageLine oLine: lImageLineHorCross) {
				if (oLine.getPointStart().x  == oLineCheck.getPointStart().x && 
				oLine.getPointStart().y  == oLineCheck.getPointStart().y && 
				oLine.getPointEnd().x    == oLineCheck.getPointEnd().x   && 
				oLine.getPointEnd().y    == oLineCheck.getPointEnd().y) {
						return true;
				}
			}
			return false;
	}

	public static boolean existInListOcrLine(ArrayList<OcrLineV2> lImageLineHorCross,ImageLine oLineCheck) {
			for (OcrLineV2 oLine: lImageLineHorCross) {
					if (oLine.getLine().getPointStart().x == oLineCheck.getPointStart().x && 
					oLine.getLine().getPointStart().y == oLineCheck.getPointStart().y && 
					oLine.getLine().getPointEnd().x   == oLineCheck.getPointEnd().x   && 
					oLine.getLine().getPointEnd().y   == oLineCheck.getPointEnd().y) {
							return true;
					}
			}
			return false;
	}
    
    /**Linienrichtung von oben nach unten bei vertikalen Linien*/
	public static void setDirectionTopToBottomOfLine(ImageLine oLine){
		// Swaps only when start y exceeds end y, leaving start.y <= end.y as checkCrossingOnLeft
		// and checkCrossingOnRight require; direction is not checked.
		if (oLine.getPointStart().y > oLine.getPointEnd().y) {
				swapEndpoints(oLine);
		}
	}

	/**Linienrichtung von links nach rechts bei horizontalen Linien*/
	public static void setDirectionLeftToRightOfLine(ImageLine oLine){
		// Leaves start.x <= end.x, the order checkCrossingAbove and checkCrossingBelow require.
		if (oLine.getPointStart().x > oLine.getPointEnd().x) {
				swapEndpoints(oLine);
		}
	}
    
    private static void swapEndpoints(ImageLine oLine) {
			//END an START
			Point p = oLine.getPointStart();
			// Exchanges the Point references through the setters; no Point is copied, and
			// direction and parent rectangle stay unchanged.
			oLine.setPointStart(oLine.getPointEnd());
			oLine.setPointEnd(p);
	}
    
	/**
	 * Berechnet den Kreuzungspunkt aus der x-Koordinate des Objektpunktes
	 * und der y-Koordinate des Startpunktes
	 */
	public static final Point getCrossingOfPointsUpperLeft(Point pStart, Point pObjectUpperLeft) {
		// x from the object point, y from the start point: start (5,40) and object (12,30) give
		// (12,40); the lower-left variant is identical.
		return new Point(pObjectUpperLeft.x, pStart.y);
	}
	
	public static final Point getCrossingOfPointsLowerLeft(Point pStart, Point pObjectLowerLeft) {
		return new Point(pObjectLowerLeft.x, pStart.y);
	}
	
	/**
	 * Berechnet den Kreuzungspunkt aus der x-Koordinate des Startpunktes
	 * und der y-Koordinate des Objektpunktes
	 */
	public static final Point getCrossingOfPointsLowerRight(Point pStart, Point pObjectLowerRight) {
		// x from the start point, y from the object point: start (5,40) and object (12,30) give
		// (5,30); the upper-right variant is identical.
		return new Point(pStart.x, pObjectLowerRight.y);
	}
	
	public static final Point getCrossingOfPointsUpperRight(Point pStart, Point pObjectUpperRight) {
		return new Point(pStart.x, pObjectUpperRight.y);
	}
	
	/**
	 * Methode findet vertikale Linie links im nahen Bereich zum entsprechenden Abstand angegeben durch Punkt
	 * @param pnear
	 * @param oLine
	 * @return boolean
	 */
	public static final boolean checkCrossingOnLeft(Point pnear, ImageLine oLine) {
			int iToleranceDistance = 4;
			// The point's y must lie between start y and end y, which only holds for a
			// top-to-bottom line, and the line must not start right of the point.
			if (oLine.getPointStart().y <= pnear.y && 
			oLine.getPointEnd().y   >= pnear.y &&
			oLine.getPointStart().x   <= pnear.x) {
					int iXDelta = pnear.x - oLine.getPointStart().x;
					if (iXDelta < 0) {
							iXDelta = -iXDelta;
					}
					
					// Both start x and end x must be strictly within 4 pixels; e.g. with point
					// (20,50), a line at x 17 from y 10 to 80 passes with 3, while x 16 fails with
					// 4.
					if (iXDelta < iToleranceDistance) {
							iXDelta = pnear.x - oLine.getPointEnd().x;
							if (iXDelta < 0) {
									iXDelta = -iXDelta;
							}

							if (iXDelta < iToleranceDistance) {
									return true;
							}
					}
			}
			return false;
	}

	/**
	 * Methode findet vertikale Linie rechts im nahen Bereich zum entsprechenden Abstand angegeben durch Punkt
	 * @param pnear
	 * @param oLine
	 * @return boolean
	 *
	 */
	public static final boolean checkCrossingOnRight(Point pnear, ImageLine oLine) {
			int iToleranceDistance = 4;
			if (oLine.getPointStart().y <= pnear.y &&
			oLine.getPointEnd().y   >= pnear.y &&
			oLine.getPointStart().x   >= pnear.x) {
					int iXDelta = pnear.x - oLine.getPointStart().x;
					if (iXDelta < 0) {
							iXDelta = -iXDelta;
					}

					if (iXDelta < iToleranceDistance) {
							iXDelta = pnear.x - oLine.getPointEnd().x;
							if (iXDelta < 0) {
									iXDelta = -iXDelta;
							}

							if (iXDelta < iToleranceDistance) {
									return true;
							}
					}
			}
			return false;
	}
    /**
	 * Überprüft ob nearPoint im Toleranzbereich um pzero liegt und nicht rechts davon ist
	 */
	public static final boolean checkVincinityOnUpperLeft(Point pzero, Point nearPoint ) {
			int iDist = 3;
			int iXDelta = pzero.x - nearPoint.x;
			if (iXDelta < 0) {
					iXDelta = -iXDelta;
			}

			int iYDelta = pzero.y - nearPoint.y;
			if (iYDelta < 0) {
					iYDelta = -iYDelta;
			}            

			// Strict 3-pixel box around pzero, and nearPoint must not lie right of it; e.g. for
			// pzero (10,10), (8,12) passes, (11,10) fails on side and (10,13) fails on y.
			if (iXDelta < iDist && iYDelta < iDist && pzero.x >= nearPoint.x) {
					return true;
			}
			return false;
	}

	/**
	 * Same test as checkVincinityOnUpperLeft.
	 */
	public static final boolean checkVincinityOnLowerLeft(Point pzero, Point nearPoint ) {
			int iDist = 3;
			int iXDelta = pzero.x - nearPoint.x;
			if (iXDelta < 0) {
					iXDelta = -iXDelta;
			}

			int iYDelta = pzero.y - nearPoint.y;
			if (iYDelta < 0) {
					iYDelta = -iYDelta;
			}

			if (iXDelta < iDist && iYDelta < iDist && pzero.x >= nearPoint.x) {
					return true;
			}
			return false;
	}

	/**
	 * Überprüft ob nearPoint im Toleranzbereich um pzero liegt und nicht rechts davon ist
	 */
	public static final boolean checkVincinityOnLowerRight(Point pzero, Point nearPoint ) {
			int iDist = 3;
			int iXDelta = pzero.x - nearPoint.x;
			if (iXDelta < 0) {
					iXDelta = -iXDelta;
			}

			int iYDelta = pzero.y - nearPoint.y;
			if (iYDelta < 0) {
					iYDelta = -iYDelta;
			}

			// The right-side checks also require nearPoint not to lie right of pzero, the same
			// condition as the left-side ones.
			if (iXDelta < iDist && iYDelta < iDist && pzero.x >= nearPoint.x) {
					return true;
			}
			return false;
	}

	/**
	 * Überprüft ob nearPoint im Toleranzbereich um pzero liegt und nicht rechts davon ist
	 */ 
	public static final boolean checkVincinityOnUpperRight(Point pzero, Point nearPoint ) {
			return checkVincinityOnUpperRight(pzero, nearPoint, 3);
	}
	
	/**
	 * iDistIn is an exclusive bound; with 1, only a nearPoint equal to pzero passes.
	 */
	public static final boolean checkVincinityOnUpperRight(Point pzero, Point nearPoint, int iDistIn) {
			int iDist = iDistIn;
			int iXDelta = pzero.x - nearPoint.x;
			if (iXDelta < 0) {
					iXDelta = -iXDelta;
			}

			int iYDelta = pzero.y - nearPoint.y;
			if (iYDelta < 0) {
					iYDelta = -iYDelta;
			}

			if (iXDelta < iDist && iYDelta < iDist && pzero.x >= nearPoint.x) {
				return true;
			}
			return false;
	}      

	/**
	 * Methode findet horizontale Linie knapp über einem zur Überprüfung angegebenen Punkt
	 * @param pcheck
	 * @param oLine
	 * @return boolean
	 */
	public static final boolean checkCrossingAbove(ImageLine oLine, Point pcheck) {
			int iToleranceY = 3;
			//Erst einmal horizontalen Bereich überprüfen
			if (oLine.getPointStart().x <= pcheck.x &&
			pcheck.x    <= oLine.getPointEnd().x &&
			oLine.getPointStart().y <= pcheck.y) {
					int iYDelta = oLine.getPointStart().y - pcheck.y;
					if (iYDelta < 0) {
							iYDelta = -iYDelta;
					}
					
					if (iYDelta <= iToleranceY) {
							return true;
					}
			}
			return false;
	}

	/**
	 * Methode findet horizontale Linie knapp unter einem zur Überprüfung angegebenen Punkt
	 * 
	 * @param pcheck
	 * @param oLine
	 * @return boolean
	 */
	public static final boolean checkCrossingBelow(ImageLine oLine, Point pcheck) {
			int iToleranceY = 3;
			//Erst einmal horizontalen Bereich überprüfen
			if (oLine.getPointStart().x <= pcheck.x &&
			pcheck.x    <= oLine.getPointEnd().x &&
			oLine.getPointStart().y >= pcheck.y) {
					int iYDelta = oLine.getPointStart().y - pcheck.y;
					if (iYDelta < 0) {
							iYDelta = -iYDelta;
					}
					
					if (iYDelta <= iToleranceY) {
							return true;
					}
			} 
			return false;
	}
     
}
