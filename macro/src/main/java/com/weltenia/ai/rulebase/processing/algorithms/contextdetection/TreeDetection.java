/*
 * Finds the rectangle of a tree control in an analyzed macro element's OCR data and reads the
 * title string that sits just above it. detect first gathers the geo objects near the action
 * rectangle, or inside a given search rectangle. From them it builds an anchor: the centroid of
 * the first tree plus/minus symbol, or the bounding span of the rows the objects form. It then
 * brackets the anchor with the nearest vertical lines, matches horizontal lines to the left line's
 * ends and closes the box with a right line, building missing lines from the right bracket. The
 * box is accepted only if it contains a tree symbol. Both tagging steps add a MacroTag to the
 * shared GoV2 instances from getListAllGos, and detectTitle takes the rectangle detect returned.
 */
package com.weltenia.ai.rulebase.processing.algorithms.contextdetection;

import ImageProcessing.Tools.Detection.Line.ImageLineServices;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.geo.GoRowService;
import com.weltenia.ai.rulebase.processing.services.geo.NeighbourAlgorithms;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Detection algorithms for trees.
 */
public class TreeDetection {

    /**
     * Applies GeoObjectService's symbol check to a whole list; detect uses it to decide whether
     * the nearby objects hold a tree symbol at all.
     */
    protected static boolean containsTreePlusOrTreeMinus(ArrayList<GoV2> listGeoObjectV2) {
        return GeoObjectService.containsTreePlusOrTreeMinus(listGeoObjectV2);
    }

    /**
     * Detects a tree locally in the given action rectangle surroundings, in the given images surroundings only if an
     * action rectangle exists.
     *
     * @param mae Analyzed macro element
     * @return Returns the  detected tree rectangle, otherwise null
     */
    public static Rectangle detect(MAE mae) {
        Rectangle rectangleTree;
        // With no search rectangle, the neighbourhood is taken from the objects listed in the
        // action rectangle.
        rectangleTree = detect(mae, null);
        return rectangleTree;
    }

    /**
     * Detects a tree locally in the given action rectangle surroundings, in the given images surroundings only if an
     * action rectangle exists.
     *
     * @param mae           Analyzed macro element
     * @param rectSearchMut Search rectangle mutual for the trees.
     * @return Returns the  detected tree rectangle, otherwise null
     */
    public static Rectangle detect(MAE mae, Rectangle rectSearchMut) {
        // Stays null until a tag loop sets it, and every early return hands back its current
        // value, so a tree found among the nearby objects is still returned when the table
        // boundary search fails.
        Rectangle rectangleTree = null;
        int intFirstRow;
        int intLastRow;
        int intLeftColumn;
        int intRightColumn;
        ArrayList<GoV2> listGeoObjectsV2Near;
        MaeOcrDataV2 maeOcrDataV2;

        maeOcrDataV2 = mae.getOcrDataV2();
        listGeoObjectsV2Near = new ArrayList<>();

        // A null search rectangle selects by membership in the action rectangle list; otherwise an
        // object counts only if rectSearchMut fully contains its rectangle, so partly overlapping
        // objects are left out.
        if (rectSearchMut == null) {
            ArrayList<GoV2> listGeoOActRect;
            listGeoOActRect = maeOcrDataV2.getListObjectsInActionRectangle();

            // The kept objects are the instances from getListAllGos, not those in listGeoOActRect,
            // so the tags added later land on these instances.
            for (GoV2 objectV2 : maeOcrDataV2.getTemporaryOcrData().getListAllGos()) {
                if (GeoObjectService.containsGeoObject(objectV2, listGeoOActRect)) {
                    listGeoObjectsV2Near.add(objectV2);
                }
            }
        } else {
            for (GoV2 objectV2 : maeOcrDataV2.getTemporaryOcrData().getListAllGos()) {
                if (rectSearchMut.contains(objectV2.getRect())) {
                    listGeoObjectsV2Near.add(objectV2);
                }
            }
        }


        // Holds only the first tree symbol in list order; later symbols never replace it.
        GoV2 geoObjectTree = null;
        if (TreeDetection.containsTreePlusOrTreeMinus(listGeoObjectsV2Near)) {
            // Tag every nearby object as tree part and remember the first tree symbol
            for (GoV2 objectV2 : listGeoObjectsV2Near) {
                // Every nearby object is tagged, not only the symbol, and rectangleTree ends as
                // the rectangle of the last object; with objects A, tree B, C it is C's rectangle.
                objectV2.getListGeographTags().add(new MacroTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT, 1d));
                rectangleTree = objectV2.getRect();

                if (GeoObjectService.containsTreePlusOrTreeMinus(objectV2)) {
                    if (geoObjectTree == null) {
                        geoObjectTree = objectV2;
                    }
                }
            }
        }

        // A symbol collapses the anchor to one point: a symbol at (100,200) sized 10x10 gives left
        // = right column 105 and first = last row 205.
        if (geoObjectTree != null) {
            Point point = RectangleServices.getCentroidOfRect(geoObjectTree.getRect());
            intRightColumn = point.x;
            intLeftColumn = point.x;
            intFirstRow = point.y;
            intLastRow = point.y;
        } else {
            ArrayList<ArrayList<GoV2>> listListGeoObjectsV2Rows;

            // Without a symbol, the anchor spans from the top of the first row to the bottom of
            // the last row, and from the leftmost row start to the rightmost row end.
            listListGeoObjectsV2Rows = GoRowService.mapTransObjInRectToRows(listGeoObjectsV2Near);

            if (listListGeoObjectsV2Rows != null && !listListGeoObjectsV2Rows.isEmpty()) {

                // Starting at the opposite extremes makes the first comparison always replace each
                // bound.
                intLeftColumn = Integer.MAX_VALUE;
                intRightColumn = Integer.MIN_VALUE;
                intFirstRow = Integer.MAX_VALUE;
                intLastRow = Integer.MIN_VALUE;

                // Only the first row sets the top and only the last row sets the bottom, so the
                // result depends on the row order that mapTransObjInRectToRows returns.
                for (GoV2 objectV2 : listListGeoObjectsV2Rows.get(0)) {
                    if (objectV2.getRect().y < intFirstRow) {
                        intFirstRow = objectV2.getRect().y;
                    }
                }

                for (GoV2 objectV2 : listListGeoObjectsV2Rows.get(listListGeoObjectsV2Rows.size() - 1)) {
                    // The bottom is y plus height; an object at y 40 with height 12 gives 52.
                    if (objectV2.getRect().y + objectV2.getRect().height > intLastRow) {
                        intLastRow = objectV2.getRect().y + objectV2.getRect().height;
                    }
                }


                // Each row contributes only its first element's x and its last element's right
                // edge, so the elements of a row are read as ordered left to right.
                for (ArrayList<GoV2> listGeoObjectsV2 : listListGeoObjectsV2Rows) {
                    if (listGeoObjectsV2.get(0).getRect().x < intLeftColumn) {
                        intLeftColumn = listGeoObjectsV2.get(0).getRect().x;
                    }

                    if (listGeoObjectsV2.get(listGeoObjectsV2.size() - 1).getRect().x + listGeoObjectsV2.get(listGeoObjectsV2.size() - 1).getRect().width > intRightColumn) {
                        intRightColumn = listGeoObjectsV2.get(listGeoObjectsV2.size() - 1).getRect().x + listGeoObjectsV2.get(listGeoObjectsV2.size() - 1).getRect().width;
                    }
                }

            } else {
                // No rows means there is nothing to anchor, so rectangleTree is returned as it
                // stands.
                return rectangleTree;
            }

        }

        // Seek for limits of the table
        ArrayList<OcrLineV2> listOcrLineV2VertCurrent;
        listOcrLineV2VertCurrent = maeOcrDataV2.getListVerticalLineCurrent();
        OcrLineV2 ocrLineVLeft;
        OcrLineV2 ocrLineVRight;
        ocrLineVLeft = null;
        ocrLineVRight = null;

        // A left candidate starts at or left of the left column and a right candidate at or right
        // of the right column, tested on the start point only. Both must span the anchor rows,
        // from above to below or reversed. The smallest gap wins: lines at x 50 and 80 with left
        // column 90 give gaps 40 and 10, so the line at 80 is kept, and a tie keeps the earlier
        // line.
        if (listOcrLineV2VertCurrent != null && !listOcrLineV2VertCurrent.isEmpty()) {
            for (OcrLineV2 ocrLineV2 : listOcrLineV2VertCurrent) {
                if (ocrLineV2.getPointStart().x <= intLeftColumn && ((ocrLineV2.getPointStart().y <= intFirstRow && ocrLineV2.getPointEnd().y >= intLastRow) || (ocrLineV2.getPointEnd().y <= intFirstRow && ocrLineV2.getPointStart().y >= intLastRow))) {
                    if (ocrLineVLeft == null) {
                        ocrLineVLeft = ocrLineV2;
                    } else {
                        int intLengthOld;
                        int intLengthCur;

                        intLengthOld = intLeftColumn - ocrLineVLeft.getPointStart().x;
                        intLengthCur = intLeftColumn - ocrLineV2.getPointStart().x;

                        if (intLengthCur < intLengthOld) {
                            ocrLineVLeft = ocrLineV2;
                        }
                    }
                }

                if (ocrLineV2.getPointStart().x >= intRightColumn && ((ocrLineV2.getPointStart().y <= intFirstRow && ocrLineV2.getPointEnd().y >= intLastRow) || (ocrLineV2.getPointEnd().y <= intFirstRow && ocrLineV2.getPointStart().y >= intLastRow))) {
                    if (ocrLineVRight == null) {
                        ocrLineVRight = ocrLineV2;
                    } else {
                        int intLengthOld;
                        int intLengthCur;

                        intLengthOld = ocrLineVRight.getPointStart().x - intRightColumn;
                        intLengthCur = ocrLineV2.getPointStart().x - intRightColumn;

                        if (intLengthCur < intLengthOld) {
                            ocrLineVRight = ocrLineV2;
                        }
                    }
                }

            }

            // No left line found
            Point pLowerLeft;
            Point pUpperLeft;

            // Without a left line the method stops here, because the corners below all hang off
            // it.
            if (ocrLineVLeft == null) {
                return rectangleTree;
            } else {
                // pLowerLeft takes the endpoint with the smaller y and pUpperLeft the one with the
                // larger y, whatever order the line stores them in.
                if (ocrLineVLeft.getPointStart().y < ocrLineVLeft.getPointEnd().y) {
                    pLowerLeft = ocrLineVLeft.getPointStart();
                    pUpperLeft = ocrLineVLeft.getPointEnd();
                } else {
                    pLowerLeft = ocrLineVLeft.getPointEnd();
                    pUpperLeft = ocrLineVLeft.getPointStart();
                }
            }

            // Get the horizontal line elements
            ArrayList<OcrLineV2> listOcrLineV2Horiz;
            listOcrLineV2Horiz = maeOcrDataV2.getListHorizontalLineCurrent();
            OcrLineV2 ocrLineHUpperLeft;
            OcrLineV2 ocrLineHLowerLeft;
            ocrLineHUpperLeft = null;
            ocrLineHLowerLeft = null;

            // Continues when there are horizontal lines, or failing that a right bracket from
            // which missing horizontals can be built.
            if (listOcrLineV2Horiz != null && !listOcrLineV2Horiz.isEmpty() || ocrLineVRight != null) {
                if (listOcrLineV2Horiz != null) {
                    // Each horizontal line is tested by its left endpoint against the two ends of
                    // the left line; later matches overwrite earlier ones, so the last match wins
                    // for each corner.
                    for (OcrLineV2 ocrLineHoriz : listOcrLineV2Horiz) {
                        Point pLeft;

                        if (ocrLineHoriz.getPointStart().x < ocrLineHoriz.getPointEnd().x) {
                            pLeft = ocrLineHoriz.getPointStart();
                            ocrLineHoriz.getPointEnd();
                        } else {
                            pLeft = ocrLineHoriz.getPointEnd();
                            ocrLineHoriz.getPointStart();
                        }

                        if (ImageLineServices.checkVincinityOnUpperLeft(pLeft, pLowerLeft)) {
                            ocrLineHUpperLeft = ocrLineHoriz;
                        }

                        if (ImageLineServices.checkVincinityOnLowerLeft(pLeft, pUpperLeft)) {
                            ocrLineHLowerLeft = ocrLineHoriz;
                        }
                    }
                }
                // A missing horizontal is built as a flat line from the matching end of the left
                // line to the right bracket's start x; without a right bracket the search stops.
                if (ocrLineHUpperLeft == null || ocrLineHLowerLeft == null) {
                    if (ocrLineVRight == null) {
                        return rectangleTree;
                    } else {
                        if (ocrLineHUpperLeft == null) {
                            ocrLineHUpperLeft = new OcrLineV2(pLowerLeft.x, pLowerLeft.y, ocrLineVRight.getPointStart().x, pLowerLeft.y, 90);
                        }

                        if (ocrLineHLowerLeft == null) {
                            ocrLineHLowerLeft = new OcrLineV2(pUpperLeft.x, pUpperLeft.y, ocrLineVRight.getPointStart().x, pUpperLeft.y, 90);
                        }
                    }
                }

                Point pUpperRight;
                Point pLowerRight;

                // pUpperRight and pLowerRight take the right endpoint, the one with the larger x,
                // of each horizontal.
                if (ocrLineHUpperLeft.getPointStart().x < ocrLineHUpperLeft.getPointEnd().x) {
                    ocrLineHUpperLeft.getPointStart();
                    pUpperRight = ocrLineHUpperLeft.getPointEnd();
                } else {
                    ocrLineHUpperLeft.getPointEnd();
                    pUpperRight = ocrLineHUpperLeft.getPointStart();
                }

                if (ocrLineHLowerLeft.getPointStart().x < ocrLineHLowerLeft.getPointEnd().x) {
                    ocrLineHLowerLeft.getPointStart();
                    pLowerRight = ocrLineHLowerLeft.getPointEnd();
                } else {
                    ocrLineHLowerLeft.getPointEnd();
                    pLowerRight = ocrLineHLowerLeft.getPointStart();
                }

                // Right limit
                OcrLineV2 ocrLineVRightF = null;
                // The first vertical line whose smaller-y end lies near pUpperRight, with 13
                // passed as the extra argument, and whose other end lies near pLowerRight closes
                // the box; break keeps that first match.
                for (OcrLineV2 ocrLineV2 : listOcrLineV2VertCurrent) {
                    Point p1Basic;
                    Point p2Basic;

                    if (ocrLineV2.getPointStart().y < ocrLineV2.getPointEnd().y) {
                        p1Basic = ocrLineV2.getPointStart();
                        p2Basic = ocrLineV2.getPointEnd();
                    } else {
                        p1Basic = ocrLineV2.getPointEnd();
                        p2Basic = ocrLineV2.getPointStart();
                    }

                    if (ImageLineServices.checkVincinityOnUpperRight(p1Basic, pUpperRight, 13)) {
                        if (ImageLineServices.checkVincinityOnLowerRight(p2Basic, pLowerRight)) {
                            ocrLineVRightF = ocrLineV2;
                            break;
                        }
                    }
                }

                // With no matching line, a vertical line at the right bracket's x is built from
                // pUpperRight.y to pLowerRight.y.
                if (ocrLineVRightF == null) {
                    if (ocrLineVRight == null) {
                        return rectangleTree;
                    } else {
                        ocrLineVRightF = new OcrLineV2(ocrLineVRight.getPointStart().x, pUpperRight.y, ocrLineVRight.getPointStart().x, pLowerRight.y, 0);
                    }
                }

                Point pUpperRightBasic;
                Point pLowerRightBasic;

                if (ocrLineVRightF.getPointStart().y < ocrLineVRightF.getPointEnd().y) {
                    pUpperRightBasic = ocrLineVRightF.getPointStart();
                    pLowerRightBasic = ocrLineVRightF.getPointEnd();
                } else {
                    pUpperRightBasic = ocrLineVRightF.getPointEnd();
                    pLowerRightBasic = ocrLineVRightF.getPointStart();
                }

                Rectangle rectAreaFound;
                // The origin is the left line's smaller-y end, the width runs from the left line
                // to the right line's x, and the height is the right line's y extent; left line
                // (20,30)-(20,130) and right line (220,30)-(220,130) give
                // Rectangle(20,30,200,100).
                rectAreaFound = new Rectangle(pLowerLeft.x, pLowerLeft.y, pLowerRightBasic.x - pUpperLeft.x, pLowerRightBasic.y - pUpperRightBasic.y);

                ArrayList<GoV2> listAreaGeoObjectsV2;
                listAreaGeoObjectsV2 = new ArrayList<>();
                boolean boolTreeFound;
                boolTreeFound = false;

                // Collects every object the box fully contains, and the box counts as the tree
                // only if one of them is a tree plus/minus symbol.
                for (GoV2 objectV2 : maeOcrDataV2.getTemporaryOcrData().getListAllGos()) {
                    if (rectAreaFound.contains(objectV2.getRect())) {
                        listAreaGeoObjectsV2.add(objectV2);
                        if (GeoObjectService.containsTreePlusOrTreeMinus(objectV2)) {
                            boolTreeFound = true;
                        }
                    }
                }
                // On success all contained objects are tagged and rectangleTree becomes the box;
                // otherwise it keeps the value from the first tagging step, possibly null.
                if (boolTreeFound) {
                    // Tag each object of the found area
                    for (GoV2 objectV2 : listAreaGeoObjectsV2) {
                        objectV2.getListGeographTags().add(new MacroTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT, 1d));
                        rectangleTree = rectAreaFound;
                    }
                }
            } else {
                // Reached when there are neither horizontal lines nor a right bracket.
                return rectangleTree;
            }
        } else {
            // Reached when there are no vertical lines, so no table limits can be sought.
            return rectangleTree;
        }
        return rectangleTree;
    }

    /**
     * A raw Comparator that casts both arguments to GsV2, so it is only used on lists of strings.
     */
    private static class GeoObjectBeneathComparator implements Comparator {

        @Override
        public int compare(Object o, Object o1) {
            GsV2 go1;
            GsV2 go2;
            int compare;
            go1 = (GsV2) o;
            go2 = (GsV2) o1;
            compare = 1;

            // Returns -1 when the first rectangle starts further left, 0 for equal x and 1
            // otherwise.
            if (go1.getRect().x < go2.getRect().x) {
                compare = -1;
            } else if (go1.getRect().x == go2.getRect().x) {
                compare = 0;
            }
            return compare;
        }
    }

    /**
     * Collects GsV2 strings that start above rectTree's top and left of its right edge, neither
     * lie inside nor touch it, yet touch it once grown by 8, and contain plausible characters.
     * They are sorted left to right and merged into one title string.
     */
    public static GsV2 detectTitle(MAE macroAnalyzedElement, Rectangle rectTree) {
        GsV2 geoObjectV2;
        ArrayList<GsV2> listGeoObjectstrBelow;
        listGeoObjectstrBelow = new ArrayList<>();

        for (GoV2 objectV2 : macroAnalyzedElement.getOcrDataV2().getTemporaryOcrData().getListAllGos()) {
            if (!rectTree.contains(objectV2.getRect())) {


                if (!rectTree.intersects(objectV2.getRect())) {
                    // Line objects are skipped before any geometry test, so a table border is
                    // never taken as title text.
                    if (objectV2 instanceof OcrLineV2) {
                        continue;
                    }
                    if (objectV2.getRect().y < rectTree.y) {
                        // objectV2 starts left of the right edge of the tree
                        if (rectTree.x + rectTree.width > objectV2.getRect().x) {

                            Rectangle rectEnlarged = RectangleServices.enlargeRectangleSize(objectV2.getRect(), 8);
                            if (rectEnlarged.intersects(rectTree)) {
                                if (objectV2 instanceof GsV2) {
                                    GsV2 geoString;
                                    geoString = (GsV2) objectV2;

                                    // Strings that OcrStringService rates with no plausible
                                    // characters are dropped as noise.
                                    if (OcrStringService.containsStringPlausibleCharacters(geoString.getString()) > 0) {
                                        listGeoObjectstrBelow.add(geoString);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Comparator geoObjectV2Comparator;
        geoObjectV2Comparator = new GeoObjectBeneathComparator();
        // Sorting by x makes the merge below read the candidates left to right.
        Collections.sort(listGeoObjectstrBelow, geoObjectV2Comparator);

        geoObjectV2 = null;
        GsV2 ocrStringTmpBefore;
        ocrStringTmpBefore = null;
        // The first string is copied and the rest are appended to that copy, so the OCR objects
        // keep their text. A string that touches the previous one once grown by 2 is joined
        // directly, otherwise with a space; "Na", "me" touching and then "list" apart give "Name
        // list". A vertical line between neighbours ends the title.
        for (GsV2 ocrString : listGeoObjectstrBelow) {
            if (ocrStringTmpBefore != null) {
                if (NeighbourAlgorithms.isVerticalLineBetweenGeoObjects(macroAnalyzedElement.getOcrDataV2().getListVerticalLineCurrent(), ocrStringTmpBefore, ocrString)) {
                    break;
                } else {
                    Rectangle rectEnlarged = RectangleServices.enlargeRectangleSize(ocrString.getRect(), 2);
                    if (ocrStringTmpBefore.getRect().intersects(rectEnlarged)) {
                        geoObjectV2.setString(geoObjectV2.getString() + ocrString.getString());
                    } else {
                        geoObjectV2.setString(geoObjectV2.getString() + ' ' + ocrString.getString());
                    }
                }
            } else {
                geoObjectV2 = ocrString.copy();
            }
            ocrStringTmpBefore = ocrString;
        }


        // Null when no candidate string was found.
        return geoObjectV2;
    }
}
