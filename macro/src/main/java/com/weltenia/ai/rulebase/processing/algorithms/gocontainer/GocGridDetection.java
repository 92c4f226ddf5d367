/*
 * Finds table-like grids of aligned screen objects and wraps each grid cell in a container. detect
 * takes each suitably sized object inside the window as a seed. getOcrRectNeighbours2 recursively
 * gathers objects that touch the seed within 2 px and line up with it. buildGrid clusters their
 * top and left coordinates into rows and columns and fills a GoContGrid through fillCell, and
 * addSeparatorColumns may then prepend a row cut from a line above the first row that is split by
 * vertical lines. One used set is threaded through every step, so an object claimed by one grid is
 * skipped as a seed and as a neighbour by all later grids.
 */
package com.weltenia.ai.rulebase.processing.algorithms.gocontainer;

import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.MT;
import RuleBase.processing.datastructure.GrdObjProcSrvc;

import PelteDor.utils.CombinedClasses.Triple;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.BasicDataServiceProvider;
import com.weltenia.ai.rulebase.objects.datastructures.GoContGrid;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerFactory;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectRectangleServices;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds no state of its own: every method is static, and the caller-owned used set is the only
 * thing carried from one seed to the next.
 */
public class GocGridDetection {

    /**
     * Detects grids of aligned objects, starting from each object of mapRect2Object.
     * The objects used by the detected grids are added to objectsLeftOut.
     *
     * @param mae
     * @param objectsLeftOut
     * @param gocList
     * @param iObjects
     * @return
     */
    public static ArrayList<GoContGrid> detect(MAE mae, HashSet<GoV2> objectsLeftOut, ArrayList<GoContainerV2> gocList, ArrayList<GoV2> iObjects, HashMap<Rectangle, GoV2> mapRect2Object) {

        // Shared by every seed. Objects placed in a grid, or swept up as neighbours even when no
        // grid was built from them, are never seeds or neighbours again.
        HashSet<GoV2> used = new HashSet<>();
        ArrayList<GoContGrid> grids = new ArrayList<>();

        long t0 = System.nanoTime();
        GoContGrid goContainerGrid = null;

        for (GoV2 objectV2 : mapRect2Object.values()) {
            try {

                // Only objects between 5 and 200 px high and between 5 and 300 px wide can seed a
                // grid; e.g. a 4x40 object or a 250x250 one is skipped here, though neighbour
                // search applies no size test and can still reach them.
                if (objectV2.getRect().getHeight() < 5 || objectV2.getRect().getHeight() > 200 ||
                        objectV2.getRect().getWidth() < 5 || objectV2.getRect().getWidth() > 300) {
                    continue;
                }
                if (used.contains(objectV2)) {
                    continue;
                }

                // Seeds outside the window rectangle are ignored, matching the window test applied
                // to neighbours.
                if (!mae.windowsProperties.rectWindow.contains(objectV2.getRect()))
                    continue;

                ArrayList<GoV2> listObjects = new ArrayList();
                // Mode 0 searches all four directions. The call marks the seed and every neighbour
                // it accepts as used, even if buildGrid later rejects them.
                getOcrRectNeighbours2(listObjects, objectV2, mae, mapRect2Object, used, 0);

                // An isolated object cannot form a grid. The seed is appended only after the
                // search, so listObjects holds the neighbours first and the seed last.
                if (listObjects.isEmpty()) {
                    continue;
                }

                // add the seed to the list
                listObjects.add(objectV2);

                // build the grid
                goContainerGrid = buildGrid(listObjects, mae, mapRect2Object, used);
                // buildGrid returns null when the objects span fewer than 3 rows and also fewer
                // than 3 columns.
                if (goContainerGrid == null) {
                    continue;
                }
                // After detecting the grid, we can search for the rectangle of the column that are only separators.
                addSeparatorColumns(goContainerGrid, mae, mapRect2Object, used);

                grids.add(goContainerGrid);

            } catch (Exception e) {
                // A failure while processing one seed is printed and the loop moves to the next
                // seed; objects already marked used by that seed stay used.
                e.printStackTrace();
            }

        }
        long t1 = System.nanoTime();
        // Both nano timestamps are truncated to milliseconds before subtracting, so the figure is
        // in whole milliseconds.
        System.out.println("find grids took " + (t1 / 1000000 - t0 / 1000000) + " milliseconds");
        // Reports every object claimed by any seed, including those whose grid was rejected.
        objectsLeftOut.addAll(used);
        return grids;
    }

    /**
     * Recursively collects the aligned neighbours of the seed object.
     *
     * @param mode 0 : all directions are checked
     *             1 : left and right are checked
     *             2 : top and bottom are checked
     */
    public static void getOcrRectNeighbours2(ArrayList<GoV2> listRects, GoV2 seedObject, MAE mae, HashMap<Rectangle, GoV2> mapRect2Object, HashSet<GoV2> used, int mode) {

        // A two-slot array is enough for modes 1 and 2. Mode 0 replaces it with every Direction
        // constant, and any other mode returns without touching listRects.
        Direction[] directions = new Direction[2];
        if (mode == 0) // all directions
        {
            directions = Direction.values();
        } else if (mode == 1) // left, right
        {
            directions[0] = Direction.L;
            directions[1] = Direction.R;
        } else if (mode == 2) {
            directions[0] = Direction.T;
            directions[1] = Direction.B;
        } else
            return;

        for (Direction direction : directions) {
            /**
             * gets the list of top objects on the directions, if they fit, test later
             */
            GoV2 refObject = seedObject;
            // A container is looked up through its ocrRect for topology, but distance and
            // alignment below are still measured from the seed itself.
            if (seedObject instanceof GoContainerV2) {
                refObject = ((GoContainerV2) seedObject).getOcrRect();
            }

            // A null list means nothing lies in this direction.
            ArrayList<TopologicalObjectV2> topsObj = TopologyServices.getDirectionTopObjsSorted(refObject, direction);
            if (topsObj == null) {
                continue;
            }

            TopologicalObjectV2 chosenObjectV2 = null;
            // The first entry of the sorted list serves as the reference edge; only candidates
            // whose facing edge lies within a 2 px band of it are considered.
            TopologicalObjectV2 bestMatch = topsObj.get(0);
            GoV2 alignedTopObjectV2 = null;

            for (TopologicalObjectV2 topObject : topsObj) {
                if (!(topObject instanceof OcrRectV2 || topObject instanceof GoContainerV2))
                    continue;

                GoV2 topObjectV2 = (GoV2) topObject;

                // Upward, the candidate's bottom may be no more than 2 px higher than the
                // reference bottom; e.g. a reference bottom of 100 accepts 98 and rejects 97. The
                // other three branches apply the same 2 px band to the facing edge: top for B,
                // right for L, left for R.
                if (direction.equals(Direction.T)) {
                    if (GeoObjectRectangleServices.getBottomValue((GoV2) bestMatch) - 2 <= GeoObjectRectangleServices.getBottomValue(topObjectV2)) {
                        // Later passing candidates overwrite earlier ones, so when none is aligned
                        // the last candidate in the band is kept.
                        chosenObjectV2 = topObjectV2;
                        if (isAligned(seedObject, (GoV2) chosenObjectV2, direction)) {
                            alignedTopObjectV2 = (GoV2) chosenObjectV2;
                        }
                    }

                } else if (direction.equals(Direction.B)) {
                    if (GeoObjectRectangleServices.getTopValue((GoV2) bestMatch) + 2 >= GeoObjectRectangleServices.getTopValue(topObjectV2)) {
                        chosenObjectV2 = topObjectV2;
                        if (isAligned(seedObject, (GoV2) chosenObjectV2, direction)) {
                            alignedTopObjectV2 = (GoV2) chosenObjectV2;
                        }
                    }


                } else if (direction.equals(Direction.L)) {
                    if (GeoObjectRectangleServices.getRightValue((GoV2) bestMatch) - 2 <= GeoObjectRectangleServices.getRightValue(topObjectV2)) {
                        chosenObjectV2 = topObjectV2;
                        if (isAligned(seedObject, (GoV2) chosenObjectV2, direction)) {
                            alignedTopObjectV2 = (GoV2) chosenObjectV2;
                        }
                    }

                } else if (direction.equals(Direction.R)) {
                    if (GeoObjectRectangleServices.getLeftValue((GoV2) bestMatch) + 2 >= GeoObjectRectangleServices.getLeftValue(topObjectV2)) {
                        chosenObjectV2 = topObjectV2;
                        if (isAligned(seedObject, (GoV2) chosenObjectV2, direction)) {
                            alignedTopObjectV2 = (GoV2) chosenObjectV2;
                        }
                    }
                }

            }

            // An aligned candidate in the band wins over one that is merely close.
            if (alignedTopObjectV2 != null) {
                chosenObjectV2 = alignedTopObjectV2;
            }

            // if ratio is low, or dist is big or alignment is bad, then not valid.
            if (chosenObjectV2 != null && chosenObjectV2 instanceof OcrRectV2) {
                // The map is keyed by rectangle, so this swaps the topology object for the object
                // registered under the same bounds, which may be a container. A missing entry
                // makes chosenObjectV2 null, and the instanceof checks below then fail.
                chosenObjectV2 = mapRect2Object.get(((OcrRectV2) chosenObjectV2).getRect());
            }

            // Keeps an object from joining two grids and stops the recursion from revisiting
            // objects.
            if (used.contains(chosenObjectV2)) {
                continue;
            }
            boolean isGoodCondition = false;
            if (chosenObjectV2 instanceof OcrRectV2 || chosenObjectV2 instanceof GoContainerV2) {

                // a container is compared through its ocrRect
                GoV2 newRectEncloser = (GoV2) chosenObjectV2;
                if (newRectEncloser instanceof GoContainerV2) {
                    newRectEncloser = ((GoContainerV2) newRectEncloser).getOcrRect();
                }

                // The window test uses the candidate's own bounds, while the distance below uses
                // its ocrRect when it is a container.
                if (mae.windowsProperties.rectWindow.contains(((GoV2) chosenObjectV2).getRect())) {
                    int iDist = 2;
                    int distance = GeoObjectRectangleServices.getRectangleDistanceOfGoToOther(seedObject, newRectEncloser, direction);
                    // Accepted only if the gap to the seed in this direction is between -2 and 2
                    // px and isAligned also holds with its 1 px tolerance; e.g. a gap of 3 px ends
                    // the chain in that direction.
                    if (distance >= -iDist && distance <= iDist && isAligned(seedObject, newRectEncloser, direction)) {
                        isGoodCondition = true;
                    }
                }

            }

            if (isGoodCondition) {
                GoV2 newObject = (GoV2) chosenObjectV2;
                listRects.add(newObject);
                // Marking both objects before recursing keeps the neighbour from walking back to
                // the seed.
                used.add(seedObject);
                used.add(newObject);
                // Depth-first: the new object becomes the seed and searches with the same mode, so
                // a long row or column recurses once per object.
                getOcrRectNeighbours2(listRects, newObject, mae, mapRect2Object, used, mode);
            }

        }
    }

    /**
     * Clusters the collected objects into rows by top y and into columns by left x, drops objects
     * that isLineCompatible rejects, and places each remaining object into the cell whose row and
     * column keys match it. Cells with no object stay null.
     */
    private static GoContGrid buildGrid(ArrayList<GoV2> listObjectsSeeds, MAE mae, HashMap<Rectangle, GoV2> mapRect2Go, HashSet<GoV2> used) {

        // Keys are row tops here and left x values in mapRect2Right; each key maps to the objects
        // in that row or column.
        HashMap<Integer, ArrayList<GoV2>> mapRect2Top = new HashMap<>();
        HashMap<Integer, ArrayList<GoV2>> mapRect2Right = new HashMap<>();

        int minX = Integer.MAX_VALUE, maxX = -1;

        for (GoV2 obj : listObjectsSeeds) {
            int classTop = obj.getRect().y;
            int classRight = obj.getRect().x;

            // An exact key match joins that row. Otherwise a key exactly 1 px away is reused, and
            // only then is a new row opened. E.g. with key 100, tops 100 and 101 share the row,
            // but 102 starts a new one.
            if (!mapRect2Top.containsKey(classTop)) {

                int tab = findKeyNear(classTop, mapRect2Top);
                if (tab != -1) {
                    mapRect2Top.get(tab).add(obj);
                } else {
                    mapRect2Top.put(classTop, new ArrayList<>());
                    mapRect2Top.get(classTop).add(obj);
                }

            } else {
                mapRect2Top.get(classTop).add(obj);
            }

            // Columns are clustered the same way by left x.
            if (!mapRect2Right.containsKey(classRight)) {

                int tab = findKeyNear(classRight, mapRect2Right);

                if (tab != -1) {
                    mapRect2Right.get(tab).add(obj);
                } else {
                    mapRect2Right.put(classRight, new ArrayList<>());
                    mapRect2Right.get(classRight).add(obj);
                }
            } else {
                mapRect2Right.get(classRight).add(obj);
            }

            // minX and maxX track the horizontal extent of all objects for the virtual inner
            // rectangle.
            if (obj.getRect().x < minX) {
                minX = obj.getRect().x;
            }
            if (obj.getRect().x + obj.getRect().width > maxX) {
                maxX = obj.getRect().x + obj.getRect().width;
            }
        }

        System.out.println("mapRect2Top size = " + mapRect2Top.size());
        System.out.println("mapRect2Right size = " + mapRect2Right.size());

        /**
         * Rows and columns are the sorted top and left positions
         */
        ArrayList<Integer> lstValidRows = new ArrayList(mapRect2Top.keySet());
        // Sorted keys give the indexes: a key's position in these lists is its row or column
        // number in the grid.
        Collections.sort(lstValidRows);
        ArrayList<Integer> lstValidColumns = new ArrayList(mapRect2Right.keySet());
        Collections.sort(lstValidColumns);

        ArrayList<GoV2> lstObjectsLeftOut = new ArrayList<>();

        // bottom of the last row
        int lastTopRelativeToGrid = lstValidRows.get(lstValidRows.size() - 1);
        // Absolute bottom of the last row, taken from the height of that row's first object.
        int gridHeight = lastTopRelativeToGrid + mapRect2Top.get(lastTopRelativeToGrid).get(0).getRect().height;

        // Needs at least 3 rows or at least 3 columns; e.g. 2 rows by 4 columns passes, while 2 by
        // 2 is rejected.
        if (lstValidRows.size() < 3 && lstValidColumns.size() < 3)
            return null;

        /**
         * sort each row by columns
         */
        for (Integer key : mapRect2Top.keySet()) {
            // The placement loop below walks each row in this order alongside the ascending column
            // keys, matching one object at a time.
            Collections.sort(mapRect2Top.get(key), new ComparatorGeoObejctGrid());
        }

        /**
         * Check validity for each row, incompatible objects are taken out
         */
        for (int row : lstValidRows) {
            ArrayList<GoV2> lstRow = mapRect2Top.get(row);
            for (int i = 0; i < lstRow.size(); i++) {
                GoV2 obj = lstRow.get(i);
                if (!isLineCompatible(obj, lstValidRows, lstValidColumns)) {
                    lstObjectsLeftOut.add(mapRect2Top.get(row).get(i));
                    // Removing from the list being scanned and then decrementing i makes the next
                    // pass look at the element that slid into slot i.
                    mapRect2Top.get(row).remove(i);
                    i--;
                }
            }
        }


        /**
         * Create GoGrid
         */
        int i = 0;
        // The array and the GoContGrid are sized from the key counts; objects removed above leave
        // their cells null.
        GoContainerV2[][] gridContainer = new GoContainerV2[lstValidRows.size()][lstValidColumns.size()];
        GoContGrid goGrid = new GoContGrid(lstValidRows.size(), lstValidColumns.size());
        for (int iRow : lstValidRows) {
            int j = 0;
            ArrayList<GoV2> lstRowObjects = mapRect2Top.get(iRow);
            for (int iCol = 0; iCol < lstValidColumns.size(); iCol++) {
                if (j == lstRowObjects.size())
                    break;

                // A column takes the row's next unplaced object only when that object's left x is
                // within 4 px of the column key; e.g. key 200 accepts x from 196 to 204. Columns
                // that do not match stay null.
                if (isNear(lstRowObjects.get(j).getRect().x, lstValidColumns.get(iCol))) {
                    // fillCell also marks the object and its contents as used and sets the grid as
                    // the cell's parent.
                    fillCell(goGrid, lstRowObjects.get(j), i, iCol, mapRect2Go, gridContainer, mae, used);
                    j++;
                }
            }
            i++;
        }

        /**
         * Set Dimensions to the Grid
         */
        goGrid.setGridObjects(gridContainer);
        // tolerance negative border
        goGrid.setRectangleVirtualInner(new Rectangle(minX, -1, maxX - minX, gridHeight - (-1)));
        Rectangle rectGrid = computeBounds(gridContainer);

        // An existing OcrRectV2 registered under exactly the grid's bounds is reused; otherwise a
        // new one is created with those bounds.
        GoV2 ocrCandidate = mapRect2Go.get(rectGrid);
        if (ocrCandidate != null && ocrCandidate instanceof OcrRectV2) {
            goGrid.setOcrRect((OcrRectV2) ocrCandidate);
        } else {
            goGrid.setOcrRect(new OcrRectV2(rectGrid.x, rectGrid.y, rectGrid.width, rectGrid.height, false, false, true));
        }

        return goGrid;
    }


    /**
     * Returns an existing key exactly 1 px from classTop (the abs < 2 test with equality
     * excluded), or -1 if there is none. When two keys qualify, HashMap iteration order decides
     * which one is returned.
     */
    private static int findKeyNear(int classTop, HashMap<Integer, ArrayList<GoV2>> mapRect2Top) {
        for (int key : mapRect2Top.keySet()) {
            if (Math.abs(classTop - key) < 2 && classTop != key) {
                return key;
            }
        }
        return -1;
    }

    /**
     * Delegates to RectangleServices with a 1 px tolerance, using the vertical corner test for T
     * and B and the horizontal one for L and R.
     */
    private static boolean isAligned(GoV2 seedObject, GoV2 objectAligned, Direction direction) {
        int thresholdDistance = 1;
        if (direction.equals(Direction.B) || direction.equals(Direction.T)) {
            if (RectangleServices.areCornersMatchingVertically(seedObject.getRect(), objectAligned.getRect(), thresholdDistance)) {
                return true;
            }
        } else {
            if (RectangleServices.areCornersMatchingHorizontally(seedObject.getRect(), objectAligned.getRect(), thresholdDistance)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Puts one object's container at gridContainer[row][column]. If the map already holds a
     * container under the object's rectangle, that container is reused. Otherwise a new one is
     * built from the object, which must then be an OcrRectV2, together with every object nearly
     * inside it. Either way everything the container covers is added to used.
     */
    private static void fillCell(GoContGrid goGrid, GoV2 geoObject, int row, int column, HashMap<Rectangle, GoV2> mapRect2Go, GoContainerV2[][] gridContainer, MAE mae, HashSet<GoV2> used) {

        GoContainerV2 goc = null;

        GoV2 tempObj = mapRect2Go.get(geoObject.getRect());
        if (tempObj instanceof GoContainerV2) {
            goc = (GoContainerV2) tempObj;
            used.add(tempObj);
            gridContainer[row][column] = goc;
        } else {
            List<GoV2> listObjectsIncluded = collectNearbyObjects(geoObject, mae);
            // The object would pass the containment test against itself, so it is removed to keep
            // it from being listed as its own child.
            listObjectsIncluded.remove(geoObject);
            goc = GoContainerFactory.createContainerFromGoList((OcrRectV2) geoObject, listObjectsIncluded);
            gridContainer[row][column] = goc;
            used.addAll(listObjectsIncluded);
            used.add(geoObject);
        }
        goc.getListGeographTags().add(MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_GRID_OBJECT));
        goc.setParent(goGrid);


    }

    /**
     * Smallest rectangle covering every non-null cell; null cells neither shrink nor grow it.
     */
    private static Rectangle computeBounds(GoContainerV2[][] gridContainer) {

        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;

        for (GoContainerV2[] row : gridContainer) {
            for (GoContainerV2 goc : row) {
                if (goc != null) {
                    if (goc.getRect().x < minX) {
                        minX = goc.getRect().x;
                    }
                    if (goc.getRect().y < minY) {
                        minY = goc.getRect().y;
                    }
                    if (goc.getRect().x + goc.getRect().width > maxX) {
                        maxX = goc.getRect().x + goc.getRect().width;
                    }
                    if (goc.getRect().y + goc.getRect().height > maxY) {
                        maxY = goc.getRect().y + goc.getRect().height;
                    }
                }
            }
        }

        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }


    /**
     * Gathers candidate objects from the screen's spatial grid cells that GrdObjProcSrvc returns
     * for the object's rectangle, then keeps those nearly contained in it with a 2 px tolerance.
     */
    private static List<GoV2> collectNearbyObjects(GoV2 geoObject, MAE mae) {
        List<Rectangle> listGridRectangles = GrdObjProcSrvc.getGridRectangles(
                BasicDataServiceProvider.getInstance().getMapScreen2Grid().get(mae.getRectScreen()),
                mae.getRectScreen(),
                geoObject.getRectangle()
        );

        List<GoV2> listObjectIncluded = new ArrayList<>();
        for (Rectangle rectangleGrid : listGridRectangles) {
            List<GoV2> listGridObjects = mae.getOcrDataV2().getTemporaryOcrData().getGridData().get(rectangleGrid);
            // Cells with no stored objects return null and are skipped.
            if (listGridObjects != null)
                listObjectIncluded.addAll(listGridObjects);
        }
        ArrayList<GoV2> realList = new ArrayList<>(5);

        // keep the objects nearly contained in the object, without duplicates
        for (GoV2 obj : listObjectIncluded) {
            if (RectangleServices.containsNearly(geoObject.getRect(), obj.getRect(), 2)) {
                // An object stored in several cells appears once per cell, so duplicates are
                // dropped here; contains is a linear scan.
                if (!realList.contains(obj))
                    realList.add(obj);
            }
        }
        return realList;
    }


    /**
     * Rejects an object whose height does not fit the row spacing. With fewer than 3 rows or fewer
     * than 3 columns, every object passes.
     */
    private static boolean isLineCompatible(GoV2 goV2, ArrayList<Integer> lstRows, ArrayList<Integer> lstCols) {
        if (lstRows.size() < 3 || lstCols.size() < 3)
            return true;

        Rectangle bounds = goV2.getRect();
        int i = 0;
        for (int cRows : lstRows) {
            // Only rows before the last two are checked: an object starting within 4 px of a row
            // key must end within 4 px of the next key. E.g. with keys 100, 130, 160 and 190, top
            // 101 with bottom 129 passes, but bottom 120 fails.
            if (i >= lstRows.size() - 2)
                break;

            if (isNear(cRows, bounds.y)) {
                if (!isNear(lstRows.get(i + 1), bounds.y + bounds.height)) {
                    return false;
                }
            }
            i++;
        }

        for (int cCol : lstCols) {
            if (i >= lstRows.size() - 2)
                break;

            if (isNear(cCol, bounds.x)) {
                if (!isNear(lstRows.get(i + 1), bounds.x + bounds.width)) {
                    return false;
                }
            }
            i++;
        }

        return true;
    }

    /**
     * The values must be strictly less than 5 apart: a difference of 4 counts as near, 5 does not.
     */
    private static boolean isNear(int A, int B) {
        if (Math.abs(B - A) < 5) {
            return true;
        }
        return false;
    }

    /**
     * Looks above the first row for a line split by vertical separators and, if found,
     * adds its cells as a new first row of the grid.
     */
    private static void addSeparatorColumns(GoContGrid grid, MAE mae, HashMap<Rectangle, GoV2> mapRect2Go, HashSet<GoV2> used) {

        // leftMost and rightMost span the first row's cells. Where a first-row cell is empty, the
        // cell below it in the second row is used instead.
        int leftMost = Integer.MAX_VALUE;
        int rightMost = Integer.MIN_VALUE;

        for (int col = 0; col < grid.getGridObjects()[0].length; col++) {
            GoContainerV2 temp = grid.getGridObjects()[0][col];
            if (temp == null) {
                if (grid.getGridObjects().length > 1) {
                    // use bottom
                    temp = grid.getGridObjects()[1][col];
                }
            }
            if (temp != null) {
                Rectangle rectTemp = temp.getRectangle();
                if (rectTemp.x < leftMost) {
                    leftMost = rectTemp.x;
                }
                if (rectTemp.x + rectTemp.width > rightMost) {
                    rightMost = rectTemp.x + rectTemp.width;
                }
            }
        }

        // Both thresholds are strict: a candidate's edges must be within 3 px of that span, and
        // its gap above the cell must be less than 5 px.
        int threshold = 4; // pixels
        int THRESHOLD_LINE_TOP_NUMBER_OF_COLUMNS = 5; // max distance of the line above the first row


        // Each first-row cell is tried in turn until one yields a line, so at most one row is ever
        // added per call.
        for (GoContainerV2 topGoc : grid.getGridObjects()[0]) {
            if (topGoc == null)
                continue;

            if (topGoc.getOcrRect() == null)
                continue;

            OcrRectV2 topGroupOcrRect = topGoc.getOcrRect();

            ArrayList<TopologicalObjectV2> listTopElements = topGroupOcrRect.getTopObjects();
            if (listTopElements == null)
                continue;

            boolean separatorLinesFound = false;
            for (TopologicalObjectV2 object : topGroupOcrRect.getTopObjects()) {
                if (!(object instanceof OcrRectV2))
                    continue;

                OcrRectV2 lineCandidate = (OcrRectV2) object;
                // A candidate must cover the same horizontal span as the first row, so a line
                // above a single cell qualifies only if it stretches across the whole row.
                int deltaLeft = Math.abs((lineCandidate.getRect().x) - leftMost);
                int deltaRight = Math.abs((lineCandidate.getRect().x + lineCandidate.getRect().width) - rightMost);

                if (deltaLeft < threshold && deltaRight < threshold && THRESHOLD_LINE_TOP_NUMBER_OF_COLUMNS > GeoObjectRectangleServices.getRectangleDistanceOfGoToOther(topGroupOcrRect, lineCandidate, Direction.T)) {
                    // look for separators at the left positions of the top cells
                    ArrayList<PointIndexContainer> listCoorTopCells = new ArrayList<>(grid.getGridObjects()[0].length);
                    // we use the lookup from 1, because 0 is already detected.
                    for (int e = 1; e < grid.getGridObjects()[0].length; e++) {
                        // Only cells from column 1 on can receive a separator, since the line's
                        // left edge already bounds the first piece; each entry keeps its column
                        // index.
                        if (grid.getGridObjects()[0][e] != null) {
                            GoContainerV2 containerEntry = grid.getGridObjects()[0][e];
                            PointIndexContainer pointIndexContainer = new PointIndexContainer(containerEntry.getRectangle().getLocation(), e);
                            listCoorTopCells.add(pointIndexContainer);
                        }
                    }

                    System.out.println("");
                    // Objects nearly contained in the candidate are filtered to GsV2 strings, and
                    // qualifying lines beside each string are matched to the left edges of the
                    // first-row cells.
                    List<GoV2> listObjectsIncluded = collectNearbyObjects(lineCandidate, mae);
                    List<Triple> listTripleSeparatorLines = new ArrayList<>(listCoorTopCells.size());
                    ArrayList<? extends GoV2> listStrings = GeoObjectService.getGoListOfClasses(new ArrayList<GoV2>(listObjectsIncluded), GsV2.class);
                    for (GoV2 go : listStrings) {
                        GsV2 goString = (GsV2) go;
                        collectSeparatorLines(Direction.L, lineCandidate, goString, listCoorTopCells, listTripleSeparatorLines);
                        collectSeparatorLines(Direction.R, lineCandidate, goString, listCoorTopCells, listTripleSeparatorLines);

                    }
                    // Requires at least one separator and at least half the column count, using
                    // integer division; e.g. 5 columns need 2 separators and 3 columns need 1.
                    if (listTripleSeparatorLines.size() > 0 && listTripleSeparatorLines.size() >= grid.getGridObjects()[0].length / 2) {
                        // Ordering by the matched cell's x makes the rectangles below run left to
                        // right.
                        Collections.sort(listTripleSeparatorLines, new SeparatorsOnTopComparator());
                        // found separators in the middle

                        ArrayList<Rectangle> listRects = new ArrayList<>(listTripleSeparatorLines.size());

                        // First rect
                        int xRect = lineCandidate.getRectangle().x;
                        int yRect = lineCandidate.getRectangle().y;
                        int heightRect = lineCandidate.getRectangle().height;
                        // The first piece runs from the candidate's left edge to the first
                        // separator's start x. Each following piece starts where the previous one
                        // ended and stops at the next separator, and the last runs to the
                        // candidate's right edge. E.g. a line from 0 to 300 with separators at 100
                        // and 200 gives 0-100, 100-200 and 200-300. n separators give n+1 pieces,
                        // and each cell point is claimed once from at most columns-1 points, so
                        // the pieces fit in row 0.
                        int widthregion = ((OcrLineV2) listTripleSeparatorLines.get(0).object2).getPointStart().x - xRect;
                        Rectangle rectTemp = new Rectangle(xRect, yRect, widthregion, heightRect);
                        listRects.add(rectTemp);


                        for (int i2 = 1; i2 < listTripleSeparatorLines.size(); i2++) {
                            Triple triple = listTripleSeparatorLines.get(i2);
                            xRect = rectTemp.x + rectTemp.width;
                            yRect = lineCandidate.getRectangle().y;
                            widthregion = ((OcrLineV2) triple.object2).getPointStart().x - xRect;
                            rectTemp = new Rectangle(xRect, yRect, widthregion, heightRect);
                            listRects.add(rectTemp);
                        }

                        int x2 = rectTemp.x + rectTemp.width;
                        int y2 = lineCandidate.getRectangle().y;
                        int w2 = lineCandidate.getRectangle().x + lineCandidate.getRectangle().width - x2;
                        listRects.add(new Rectangle(x2, y2, w2, heightRect));


                        // shift all existing row by 1, add another row
                        insertRow(grid, 1); // row 0 is left empty

                        // place all rectangles on row 0 of grid
                        for (int i2 = 0; i2 < listRects.size(); i2++) {
                            Rectangle rect2 = listRects.get(i2);
                            OcrRectV2 newOcrRect = new OcrRectV2(rect2.x, rect2.y, rect2.width, rect2.height, false, false, false);
                            // fillCell reuses a container already registered under a piece's
                            // bounds; otherwise it builds one from the objects inside the piece.
                            fillCell(grid, newOcrRect, 0, i2, mapRect2Go, grid.getGridObjects(), mae, used);
                        }

                        // The grid now includes the new row, so its bounds and ocrRect are
                        // recomputed the same way buildGrid sets them.
                        Rectangle rectGrid = computeBounds(grid.getGridObjects());
                        GoV2 ocrCandidate = mapRect2Go.get(rectGrid);
                        if (ocrCandidate != null && ocrCandidate instanceof OcrRectV2) {
                            grid.setOcrRect((OcrRectV2) ocrCandidate);
                        } else {
                            grid.setOcrRect(new OcrRectV2(rectGrid.x, rectGrid.y, rectGrid.width, rectGrid.height, false, false, true));
                        }
                        separatorLinesFound = true;
                        // Stops scanning this cell's candidates; the flag then stops the outer
                        // loop over cells.
                        break;
                    }
                }
            }
            if (separatorLinesFound) {
                break;
            }
        }
    }


    /**
     * Orders separator triples by the x of their cell point, ascending; points with equal x
     * compare as equal.
     */
    private static class SeparatorsOnTopComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            Triple q1 = (Triple) obj1;
            Triple q2 = (Triple) obj2;
            Point p1 = (Point) q1.object1;
            Point p2 = (Point) q2.object1;

            if (p1.x < p2.x) {
                return -1;
            } else if (p1.x > p2.x) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    // ocrLines are separators
    private static void collectSeparatorLines(Direction direction, OcrRectV2 topGroupOcrRect, GsV2 goString, ArrayList<PointIndexContainer> listCoorTopCells, List<Triple> listTripleSeparatorLines) {
        // Finds lines next to goString in the given direction that can split the candidate at a
        // first-row cell's left edge. Each match is recorded as a Triple of cell point, line and
        // column index.
        Rectangle rect = topGroupOcrRect.getRect();
        int thresholdRangeSeparatorPosition = 4;

        ArrayList<OcrLineV2> listLines = new ArrayList<>(2);
        ArrayList<TopologicalObjectV2> listTopObjects = TopologyServices.getDirectionTopObjsSorted(goString, direction);
        if (listTopObjects != null) {
            for (TopologicalObjectV2 topologicalObject : listTopObjects) {

                // Only OcrLineV2 objects whose line reports getiDirection() of 0 are considered.
                if ((topologicalObject instanceof OcrLineV2) && ((OcrLineV2) topologicalObject).getLine().getiDirection() == ImageLine.VERTICAL_DEF) {
                    double lenghtDiff = rect.height - ((OcrLineV2) topologicalObject).getLine().getLength();
                    double ratio = lenghtDiff / (double) rect.height;
                    // Keeps only lines no longer than half the rectangle's height: e.g. height 20
                    // with length 8 gives a ratio of 0.6 and passes, while length 15 gives 0.25
                    // and fails.
                    if (ratio >= 0.5) {
                        listLines.add((OcrLineV2) topologicalObject);
                    }
                }
            }
        }


        for (OcrLineV2 line : listLines) {
            for (PointIndexContainer goC : listCoorTopCells) {
                Point point = goC.point;
                // A line matches a cell when its start x is within 3 px of the cell's left x. A
                // cell already claimed by an earlier triple is not reused, and a line lying on the
                // rectangle's own border is not taken as a separator.
                if (Math.abs(line.getPointStart().x - point.x) < thresholdRangeSeparatorPosition) {
                    if ((!containsPoint(listTripleSeparatorLines, point))) {
                        if (!GeoObjectRectangleServices.isLineMatchingAnOcrRectBorder(topGroupOcrRect, line)) {
                            Triple tempTriple = new Triple(point, line, goC.index);
                            listTripleSeparatorLines.add(tempTriple);
                            // Each line claims at most one cell.
                            break; // limit to one for now
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds an array one row taller with the old rows copied down by one, leaving row 0 all null
     * for the caller to fill, and raises the grid's row count to match.
     */
    private static void insertRow(GoContGrid grid, int row) {
        GoContainerV2[][] rows = new GoContainerV2[grid.getGridObjects().length + 1][grid.getGridObjects()[0].length];
        GoContainerV2[][] oldArray = grid.getGridObjects();
        for (int i = 1; i < rows.length; i++) {
            for (int j = 0; j < rows[i].length; j++) {
                rows[i][j] = oldArray[i - 1][j];
            }
        }
        grid.setGridObjects(rows);
        grid.setRows(grid.getRows() + 1);
    }

    /**
     * Point.equals compares x and y, so two cells with the same top-left location count as the
     * same cell.
     */
    private static boolean containsPoint(List<Triple> listTripleSeparatorLines, Point p1) {
        for (Triple triple : listTripleSeparatorLines) {
            Point p2 = (Point) triple.object1;
            if (p2.equals(p1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs a first-row cell's top-left location with its column index, so a matched separator can
     * carry the column it belongs to.
     */
    private static class PointIndexContainer {
        Point point;
        int index;

        public PointIndexContainer(Point pointLocation, int index) {
            this.point = pointLocation;
            this.index = index;
        }
    }
}
