/*
 * Builds a tree of geo-object containers for one MAE's OCR data in phases and stores it for later
 * use. First, fast detectors turn detected rectangles into containers, each kind tagged with its
 * own MacroTag. Geo objects those containers already cover are then taken out of a working pool,
 * and grid detection and basic detection build further containers from what remains. A map from
 * rectangle to rectangle or phase-I container lets them find earlier results. A single HashSet of
 * already used objects is passed through every detector, and the final root containers get virtual
 * rectangles, containment links, cleared topologies and tree tags before being put into GoContDp
 * and MacroDataTempDp.
 */
package com.weltenia.ai.rulebase.processing.datastructures;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.Detection.SURF.SURF_Tools;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.datastructure.GrdObjProcSrvc;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.BasicDataServiceProvider;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.GoContDp;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.tempdp.MacroDataTempDp;
import com.weltenia.ai.rulebase.objects.datastructures.GoContGrid;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerFactory;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.algorithms.gocontainer.BasicGoContainerDetection;
import com.weltenia.ai.rulebase.processing.algorithms.gocontainer.ContainerEmptyRectDetection;
import com.weltenia.ai.rulebase.processing.algorithms.gocontainer.ContainerFluentTextDetection;
import com.weltenia.ai.rulebase.processing.algorithms.gocontainer.GocGridDetection;
import com.weltenia.ai.rulebase.processing.algorithms.patterns.PatternExtractorService;
import com.weltenia.ai.rulebase.processing.services.GeoObjectContainerLineServices;
import com.weltenia.ai.rulebase.processing.services.GoComparisonSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectContainerRectangleServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * All methods are static and keep no fields; the results are kept in the GoContDp and
 * MacroDataTempDp singletons and in the containers themselves.
 */
public class GeoObjectContainerService {

    /**
     * Shorter pipeline than detect: no neighbour creation, grid detection, virtual rectangles or
     * comparison with the previous macro. Phase-I containers are put into the working pool as
     * single objects, and lookupContainments is called with true rather than false.
     */
    public static ArrayList<GoContainerV2> detectDebug(MAE mae) {
        // geo objects
        MaeOcrDataV2 maeOcrData = mae.getOcrDataV2();
        ArrayList<GoV2> listGeoObjects = maeOcrData.getTemporaryOcrData().getListAllGos();
        // Shared claim set passed to every detector; getContainerOneGraphicalObjectList skips any
        // rectangle already in it, so it has to run after the detectors that fill the set.
        HashSet<GoV2> setObjectsUsedInContainers = new HashSet<GoV2>();
        ArrayList<OcrRectV2> listDetectedRectangles = maeOcrData.getListDetectedRectangles();
        long start = System.nanoTime();
        //PHASE I basic algorithms for quickly building containers
        ArrayList<GoContainerV2> listEmptyRectContainers = ContainerEmptyRectDetection.getContainerEmptyRectList(mae, listDetectedRectangles, setObjectsUsedInContainers);
        // Each phase-I result list gets its own tag so that later stages can tell which detector
        // built a container.
        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_EMPTY_RECTANGLE), listEmptyRectContainers);
        ArrayList<GoContainerV2> listRectWithoutGoContainer = ContainerEmptyRectDetection.getContainerOcrRectWithoutGos(mae, listDetectedRectangles, setObjectsUsedInContainers);
        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_RECTANGLE_WITH_NO_GO), listRectWithoutGoContainer);
        ArrayList<GoContainerV2> listPlainText = ContainerFluentTextDetection.getContainerPlainTextList(mae, listDetectedRectangles, setObjectsUsedInContainers);
        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_RECTANGLE_WITH_FLUENT_TEXT), listPlainText);
        ArrayList<GoContainerV2> listOneGraphicalObject = getContainerOneGraphicalObjectList(mae, listDetectedRectangles, setObjectsUsedInContainers);
        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_ONE_GRAPHICAL_OBJECT), listOneGraphicalObject);

        //PHASE II EVALUATE POTENTIAL CONTAINERS
        ArrayList<GoV2> listGosAssignedToContainer = new ArrayList<GoV2>(50);

        long end = System.nanoTime();
        long startMilli = start / 1000000;
            long endMIlli = end / 1000000;

        

        long t1 = (endMIlli - startMilli);
        System.out.println("base algorithms took "+ t1+" milliseconds");
        
        //Containers die aus Phase I gefunden wurden
        for (GoV2 go : listGeoObjects) {
            for (GoContainerV2 goCont : listEmptyRectContainers) {
                if (RectangleServices.containsNearly(goCont.getRect(), go.getRect(), 1)) {
                    listGosAssignedToContainer.add(go);
                }
            }
            for (GoContainerV2 goCont : listPlainText) {
                if (RectangleServices.containsNearly(goCont.getRect(), go.getRect(), 1)) {
                    listGosAssignedToContainer.add(go);
                }
            }
            for (GoContainerV2 goCont : listRectWithoutGoContainer) {
                if (RectangleServices.containsNearly(goCont.getRect(), go.getRect(), 1)) {
                    listGosAssignedToContainer.add(go);
                }
            }
            for (GoContainerV2 goCont : listOneGraphicalObject) {
                if (RectangleServices.containsNearly(goCont.getRect(), go.getRect(), 1)) {
                    listGosAssignedToContainer.add(go);
                }
            }
        }

        ArrayList<GoV2> listRest = new ArrayList<GoV2>(listGeoObjects);
        listRest.removeAll(listGosAssignedToContainer);

        // Phase-I containers enter the pool as single GoV2 objects so basic detection can group
        // them with the leftovers; the one-graphical-object containers are not added to the pool
        // here.
        listRest.addAll(listEmptyRectContainers);
        listRest.addAll(listPlainText);
        listRest.addAll(listRectWithoutGoContainer);
        //Neue Liste für Suche
        HashMap<Rectangle, GoV2> mapRectGoCont = new HashMap<Rectangle, GoV2>(mae.getOcrDataV2().getListDetectedRectangles().size());
        for (OcrRectV2 ocr : mae.getOcrDataV2().getListDetectedRectangles()) {
            mapRectGoCont.put(ocr.getRect(), ocr);
        }

        ArrayList<GoContainerV2> titleContainer = new ArrayList<>();
        titleContainer.addAll(listEmptyRectContainers);
        titleContainer.addAll(listPlainText);
        titleContainer.addAll(listRectWithoutGoContainer);

        for (GoContainerV2 goCont : titleContainer) {
            mapRectGoCont.put(goCont.getOcrRect().getRect(), goCont);
        }

        //PHASE III BASIC GO CONTAINER DETECTION
        ArrayList<GoContainerV2> listGoContainerBasic = BasicGoContainerDetection.detectGoContainersForGos(mae, listRest, setObjectsUsedInContainers, mapRectGoCont);
        System.out.println("listGoContainerBasic size before add basic = " + listGoContainerBasic.size());
        listGoContainerBasic.addAll(listEmptyRectContainers);
        listGoContainerBasic.addAll(listPlainText);
        listGoContainerBasic.addAll(listRectWithoutGoContainer);
        listGoContainerBasic.addAll(listOneGraphicalObject);

        // The returned set is handled below as the root level of the container tree: topology
        // removal and tree tagging recurse from it into the children.
        HashSet<GoContainerV2> setAllContainmentsGeoObjects = GoContainerComparisonService.lookupContainments(listGoContainerBasic, true);

        GoContainerComparisonService.testcontainments(null, setAllContainmentsGeoObjects);

        // Topologies are cleared before the tree is tagged and stored, so they are recalculated on
        // next use.
        removeTopologies(setAllContainmentsGeoObjects);
        tagTreeContainersRecursively(setAllContainmentsGeoObjects);

        // Stores a list copy of the root set under this MAE, while the caller gets the flat list
        // of all basic and phase-I containers.
        GoContDp.getInstance().putGoCont(mae, new ArrayList<>(setAllContainmentsGeoObjects));
        return listGoContainerBasic;
    }

    /**
     * Draws the container's rectangle shrunk by 2, using the OCR rectangle if there is one and
     * otherwise the virtual inner rectangle, then recurses into the children in the same colour.
     * The virtual inner rectangle must therefore already be computed for containers without an OCR
     * rectangle.
     */
    public static void paintGoContainerRecursively(BufferedImage image, GoContainerV2 container, Color col) {
        Rectangle rect = null;
        if (container.getOcrRect() != null) {
            rect = RectangleServices.reduceRectangleSize(container.getOcrRect().getRect(), 2);
        } else {
            rect = RectangleServices.reduceRectangleSize(container.getRectangleVirtualInner(), 2);
        }
        Graphics g = image.getGraphics();

        SURF_Tools.drawRectangleToImage(image, rect, g, col);
        g.dispose();
        for (GoContainerV2 child : container.getListGoContInsd()) {
            paintGoContainerRecursively(image, child, col);
        }
    }

    public static ArrayList<GoContainerV2> detect(MAE mae) {
        // geo objects
        MaeOcrDataV2 maeOcrData = mae.getOcrDataV2();
        ArrayList<GoV2> listGeoObjects = maeOcrData.getTemporaryOcrData().getListAllGos();
        HashSet<GoV2> setObjectsUsedInContainers = new HashSet<GoV2>();
        ArrayList<OcrRectV2> listDetectedRectangles = maeOcrData.getListDetectedRectangles();
        long start = System.nanoTime();
        //PHASE I basic algorithms for quickly building containers
        ArrayList<GoContainerV2> listEmptyRectContainers = ContainerEmptyRectDetection.getContainerEmptyRectList(mae, listDetectedRectangles, setObjectsUsedInContainers);
        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_EMPTY_RECTANGLE), listEmptyRectContainers);
        ArrayList<GoContainerV2> listRectWithoutGoContainer = ContainerEmptyRectDetection.getContainerOcrRectWithoutGos(mae, listDetectedRectangles, setObjectsUsedInContainers);
        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_RECTANGLE_WITH_NO_GO), listRectWithoutGoContainer);
        ArrayList<GoContainerV2> listPlainText = ContainerFluentTextDetection.getContainerPlainTextList(mae, listDetectedRectangles, setObjectsUsedInContainers);
        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_RECTANGLE_WITH_FLUENT_TEXT), listPlainText);
        ArrayList<GoContainerV2> listOneGraphicalObject = getContainerOneGraphicalObjectList(mae, listDetectedRectangles, setObjectsUsedInContainers);
        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_ONE_GRAPHICAL_OBJECT), listOneGraphicalObject);
        //PHASE II EVALUATE POTENTIAL CONTAINERS
        ArrayList<GoV2> listGosAssignedToContainer = new ArrayList<GoV2>(50);
        //Containers die aus Phase I gefunden wurden
        ArrayList<GoContainerV2> listContainerPhaseI = new ArrayList<>(listEmptyRectContainers);
        listContainerPhaseI.addAll(listPlainText);
        listContainerPhaseI.addAll(listRectWithoutGoContainer);
        listContainerPhaseI.addAll(listOneGraphicalObject);

        long end = System.nanoTime();
        long startMilli = start / 1000000;
            long endMIlli = end / 1000000;

        

        long t1 = (endMIlli - startMilli);
        System.out.println("base algorithms took "+ t1+" milliseconds");
        // Collects the OCR rectangle of every phase-I container that covers at least one geo
        // object, so that it can be dropped from the pool after createNeighbours.
        List<OcrRectV2> listRectangleGoCont = new ArrayList<OcrRectV2>(50);
        for (GoV2 go : listGeoObjects) {
            for (GoContainerV2 goCont : listEmptyRectContainers) {
                if (RectangleServices.containsNearly(goCont.getRect(), go.getRect(), 1)) {
                    // A covered OcrRectV2 is not marked as assigned here, so it stays in the pool
                    // during createNeighbours. All members of the covering container are marked,
                    // so a string inside an empty-rectangle container leaves the pool while that
                    // container's rectangle stays until after the neighbour step.
                    if (!(go instanceof OcrRectV2)) {
                        listGosAssignedToContainer.add(go);
                    }
                    listRectangleGoCont.add(goCont.getOcrRect());
                    listGosAssignedToContainer.addAll(goCont.getListGo());
                }
            }
            for (GoContainerV2 goCont : listPlainText) {
                if (RectangleServices.containsNearly(goCont.getRect(), go.getRect(), 1)) {
                    if (!(go instanceof OcrRectV2)) {
                        listGosAssignedToContainer.add(go);
                    }
                    listRectangleGoCont.add(goCont.getOcrRect());
                    listGosAssignedToContainer.addAll(goCont.getListGo());
                }
            }
            for (GoContainerV2 goCont : listRectWithoutGoContainer) {
                if (RectangleServices.containsNearly(goCont.getRect(), go.getRect(), 1)) {
                    if (!(go instanceof OcrRectV2)) {
                        listGosAssignedToContainer.add(go);
                    }
                    listRectangleGoCont.add(goCont.getOcrRect());
                    listGosAssignedToContainer.addAll(goCont.getListGo());
                }
            }
            for (GoContainerV2 goCont : listOneGraphicalObject) {
                if (RectangleServices.containsNearly(goCont.getRect(), go.getRect(), 1)) {
                    if (!(go instanceof OcrRectV2)) {
                        listGosAssignedToContainer.add(go);
                    }
                    listRectangleGoCont.add(goCont.getOcrRect());
                    listGosAssignedToContainer.addAll(goCont.getListGo());
                }
            }

        }

        ArrayList<GoV2> listRest = new ArrayList<GoV2>(listGeoObjects);
        listRest.removeAll(listGosAssignedToContainer);
        
        // Runs while the phase-I container rectangles are still in the pool, so they take part in
        // neighbour creation before they are removed below.
        BasicGoContainerDetection.createNeighbours(mae, listRest);

        // The rectangles of the phase I containers are not used for the further detection
        listRest.removeAll(listRectangleGoCont);

        //Neue Liste für Suche
        HashMap<Rectangle, GoV2> mapRectGoCont = new HashMap<Rectangle, GoV2>(mae.getOcrDataV2().getListDetectedRectangles().size());
        for (OcrRectV2 ocr : mae.getOcrDataV2().getListDetectedRectangles()) {
            mapRectGoCont.put(ocr.getRect(), ocr);
        }

        for (GoContainerV2 goCont : listContainerPhaseI) {
            mapRectGoCont.put(goCont.getOcrRect().getRect(), goCont);
        }

        //PHASE III GRID DETECTION
        ArrayList<GoContGrid> listGrids = GocGridDetection.detect(mae, setObjectsUsedInContainers, null, listRest, mapRectGoCont);

        tagGoContainers(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_GRID), listGrids);
        // Containers that are part of a grid are replaced by the grid
        for(GoContGrid objGrid : listGrids){
            for(GoContainerV2[] objAGoContainer :  objGrid.getGridObjects() ){
                for(GoContainerV2 objGoContainer : objAGoContainer ){
                    listContainerPhaseI.remove(objGoContainer);
                }
            }
        }
        listContainerPhaseI.addAll(listGrids);
        
        
        // Unlike detectDebug, phase-I containers are not in the pool here; basic detection can
        // still reach them through mapRectGoCont by rectangle.
        ArrayList<GoContainerV2> listGoContainerBasic = BasicGoContainerDetection.detectGoContainersForGos(mae, listRest, setObjectsUsedInContainers, mapRectGoCont);
        listGoContainerBasic.addAll(listContainerPhaseI);
        /**
         * Calculate virtual inner rectangle
         */
        for (GoContainerV2 goGoCont : listGoContainerBasic) {
            calculateVirtualInnerRectangle(goGoCont);

        }
        /**
         * Calculate virtual outer rectangle
         */
        calculateOuterRectangles(listGoContainerBasic);

        HashSet<GoContainerV2> setAllContainmentsGeoObjects = GoContainerComparisonService.lookupContainments(listGoContainerBasic, false);

        GoContainerComparisonService.testcontainments(null, setAllContainmentsGeoObjects);
        // The current map is stored in MacroDataTempDp before this macro's containers are compared
        // with the previous macro's.
        createContainerMapAndPutToDp(listGoContainerBasic);

        /**
         * Compare all containers with the containers of the previous Macro and
         * tag the new ones
         */
        GoComparisonSrvc.compareContainersWithPreviousMacroDataAndTagNew(listGoContainerBasic);

        // Topologies are cleared only after the comparison and before tagging and storing, as in
        // detectDebug.
        removeTopologies(setAllContainmentsGeoObjects);
        tagTreeContainersRecursively(setAllContainmentsGeoObjects);

        GoContDp.getInstance().putGoCont(mae, new ArrayList<>(setAllContainmentsGeoObjects));
        return listGoContainerBasic;
    }

    /**
     * Create a new map and put all GoContainers to the DP for later comparisons
     * with last macro data.
     *
     * @param listGoContainerCurrentMacro containers of the current macro
     */
    public static void createContainerMapAndPutToDp(ArrayList<GoContainerV2> listGoContainerCurrentMacro) {
        // Containers are keyed by virtual inner rectangle, so calculateVirtualInnerRectangle has
        // to run first. On equal rectangles a message is printed and the later container replaces
        // the earlier one, and all containers with a null inner rectangle share the single null
        // key that HashMap allows.
        HashMap<Rectangle, GoContainerV2> mapRectGoContCurrent = new HashMap<>(listGoContainerCurrentMacro.size());
        for (GoContainerV2 goContainer : listGoContainerCurrentMacro) {
            if (mapRectGoContCurrent.get(goContainer.getRectangleVirtualInner()) != null) {
                System.out.println("WTF, manche GoContainer gibt es doppelt");
            }
            mapRectGoContCurrent.put(goContainer.getRectangleVirtualInner(), goContainer);
        }
        MacroDataTempDp.getInstance().setMapRectGoContCurrent(mapRectGoContCurrent);
    }

    /**
     * For each unclaimed rectangle, gathers the geo objects nearly inside it (tolerance 1) from
     * the screen grid cells around it, plus the lines the line service adds. It builds a container
     * only when those are exactly one GrOV2 plus any number of OcrLineV2, and marks both the
     * graphic and the rectangle as used.
     */
    public static ArrayList<GoContainerV2> getContainerOneGraphicalObjectList(MAE mae, ArrayList<OcrRectV2> listRects, HashSet<GoV2> setObjectsUsedInContainers) {
        MaeOcrDataV2 maeOcrData = mae.getOcrDataV2();
        ArrayList<GoContainerV2> listGoContainer = new ArrayList<>(20);
        for (OcrRectV2 objOcrRect : listRects) {
            if (setObjectsUsedInContainers.contains(objOcrRect)) {
                continue;
            }
            // Looks up the grid registered for this MAE's screen rectangle and gets the grid-cell
            // rectangles the helper returns for this OCR rectangle; the objects are then read cell
            // by cell.
            List<Rectangle> listRectNeighbourRectangles =   GrdObjProcSrvc.getGridRectangles(BasicDataServiceProvider.getInstance().getMapScreen2Grid().get(mae.getRectScreen()), mae.getRectScreen(), objOcrRect.getRectangle());
            // A HashSet, because an object spanning several cells is found once per cell but must
            // count once.
            HashSet<GoV2> setNeighbuors = new HashSet<GoV2>();
            for (Rectangle rect : listRectNeighbourRectangles) {

                List<GoV2> listNeighbourCellsGos = maeOcrData.getTemporaryOcrData().getGridData().get(rect);
                for (GoV2 geoNeigh : listNeighbourCellsGos) {
                    // Identity check so the rectangle is never counted as its own content.
                    if (geoNeigh != objOcrRect) {
                        if (RectangleServices.containsNearly(objOcrRect.getRect(), geoNeigh.getRect(), 1)) {
                            setNeighbuors.add(geoNeigh);
                        }
                    }
                }
                GeoObjectContainerLineServices.addLinesOfOcrRectToList(objOcrRect, listNeighbourCellsGos, setNeighbuors);
            }
            ArrayList<GoV2> listNeighbours = new ArrayList<>(setNeighbuors);
            if ((!setNeighbuors.isEmpty())) {
                // only exactly one graphical object besides lines is allowed
                int countTest = 0;
                // Counts graphics and resets to 0 on the first object that is neither graphic nor
                // line: {graphic, line, line} gives 1 and a container, {graphic, string} gives 0,
                // {line} gives 0 and {graphic, graphic} gives 2, so only the first case builds
                // one.
                for (GoV2 goTest : listNeighbours) {
                    if (goTest instanceof GrOV2) {
                        countTest++;
                    } else if (!(goTest instanceof OcrLineV2)) {
                        countTest = 0;
                        break;
                    }
                }
                if (countTest == 1) {
                    GrOV2 objGraphic = null;
                    for (GoV2 goTest : listNeighbours) {
                        if (goTest instanceof GrOV2) {
                            objGraphic = (GrOV2) goTest;
                            break;
                        }
                    }
                    setObjectsUsedInContainers.add(objGraphic);
                    setObjectsUsedInContainers.add(objOcrRect);
                    // The container gets all found objects, lines included; further lines lying on
                    // the rectangle are attached right after it is created.
                    GoContainerV2 objGo = GoContainerFactory.createContainerFromGoList(objOcrRect, listNeighbours);
                    listGoContainer.add(objGo);
                    GeoObjectContainerRectangleServices.addLinesToContainerThatAreOnOcrRect(objGo, objOcrRect, listRectNeighbourRectangles, maeOcrData, setObjectsUsedInContainers);
                }

            }
        }

        return listGoContainer;

    }

    /**
     * Depth-first walk that tags a container whose own geo objects include a tree-plus or
     * tree-minus graphic. Children are visited whether or not the parent was tagged, and a child
     * reachable through several parents is visited, and tagged, once per path.
     */
    private static void tagTreeContainersRecursively(Collection<GoContainerV2> listTreeContainer) {
        for (GoContainerV2 objCont : listTreeContainer) {

            if (hasGraphicalObjectOfType(objCont, GraphicalObjectType.GO_TREE_MINUS) || hasGraphicalObjectOfType(objCont, GraphicalObjectType.GO_TREE_PLUS)) {
                objCont.getListGeographTags().add(new MacroTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT, -1.0));
            }
            tagTreeContainersRecursively(objCont.getListGoContInsd());
        }
    }

    /**
     * Checks if a {@link GoContainerV2} has a {@link GrOV2} of a
     * certain {@link GraphicalObjectType}
     *
     * @param objCont GoContainer which will be searched
     * @param type GraphicalObjectType
     * @return true if a specific {@link GrOV2} is part of the
     * {@link GoContainerV2}
     */
    private static boolean hasGraphicalObjectOfType(GoContainerV2 objCont, GraphicalObjectType type) {
        // Only the container's direct geo objects are checked, not those of child containers; the
        // first match returns true.
        for (GoV2 goGeo : objCont.getListGo()) {
            if (goGeo instanceof GrOV2) {
                GrOV2 objGoGraphical = (GrOV2) goGeo;
                if (objGoGraphical.getType().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Links child and parent in both directions, skipping a link that already exists, so calling
     * it twice adds nothing. If adding the child fails, the parent link is not attempted and false
     * is returned.
     */
    public static boolean addChildContainer(GoContainerV2 objContainer, GoContainerV2 objContainerBasic) {
        boolean success = true;
        List<GoContainerV2> listInner = objContainer.getListGoContInsd();
        if (!listInner.contains(objContainerBasic)) {
            success = listInner.add(objContainerBasic);
        }
        List<GoContainerV2> listParentVirtualInner = objContainerBasic.getListParentOfVirtualInnerRectangle();
        if (success) {
            if (!listParentVirtualInner.contains(objContainer)) {
                success = listParentVirtualInner.add(objContainer);

            }
        }
        return success;
    }

    /**
     * Calculates the virtual inner rectangle of a {@link GoContainerV2}. If the
     * container has a {@link OcrRectV2} -> Its rectangle will be taken else the
     * maximum inner container
     *
     * @param objCont Container
     */
    public static void calculateVirtualInnerRectangle(GoContainerV2 objCont) {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        if (objCont.getOcrRect() != null) {
            objCont.setRectangleVirtualInner(objCont.getOcrRect().getRectangle());
            return;
        }

        List<GoV2> listGos = objCont.getListGo();
        /**
         * If no GeoObjects are part of the container, just take the virtual
         * inner rectangles of the childs
         */
        if (listGos == null || listGos.isEmpty()) {
            for (GoContainerV2 objChildContainer : objCont.getListGoContInsd()) {
                calculateVirtualInnerRectangle(objChildContainer);
                if (objChildContainer.getRectangleVirtualInner() == null) {
                    continue;
                }
                // Corner 0 supplies the minimum and corner 2 the maximum. A child spanning (10,20)
                // to (40,30) and one spanning (50,15) to (70,35) give Rectangle(10, 15, 60, 20).
                Point[] pts = RectangleServices.getCornerPoints(objChildContainer.getRectangleVirtualInner());
                if (pts[0].x < minX) {
                    minX = pts[0].x;
                }
                if (pts[0].y < minY) {
                    minY = pts[0].y;
                }
                if (pts[2].x > maxX) {
                    maxX = pts[2].x;
                }
                if (pts[2].y > maxY) {
                    maxY = pts[2].y;
                }

            }
            //This statement ensures that all 4 values are <> min/max. If one of them remains on
            //the min/max value, there was no appropriate subcontainer with a rectangle.
            if (minX < Integer.MAX_VALUE && minY < Integer.MAX_VALUE && maxX > Integer.MIN_VALUE && maxY > Integer.MIN_VALUE) {
                objCont.setRectangleVirtualInner(new Rectangle(minX, minY, maxX - minX, maxY - minY));
                return;
            }
        }

        // Reached when the child union found nothing or the container has geo objects; lines are
        // skipped, so a container holding only lines leaves all four bounds at their start values.
        for (GoV2 objGo : listGos) {
            //Lines aren't taken into account.
            if (!(objGo instanceof OcrLineV2)) {
                Point[] pts = RectangleServices.getCornerPoints(objGo.getRect());
                if (pts[0].x < minX) {
                    minX = pts[0].x;
                }
                if (pts[0].y < minY) {
                    minY = pts[0].y;
                }
                if (pts[2].x > maxX) {
                    maxX = pts[2].x;
                }
                if (pts[2].y > maxY) {
                    maxY = pts[2].y;
                }
            }
        }

        // Same sentinel test as above: a bound left at MAX_VALUE or MIN_VALUE means no object
        // supplied corners, so nothing is set.
        if (minX < Integer.MAX_VALUE && minY < Integer.MAX_VALUE && maxX > Integer.MIN_VALUE && maxY > Integer.MIN_VALUE) {
            objCont.setRectangleVirtualInner(new Rectangle(minX, minY, maxX - minX, maxY - minY));

        }
        // Fallback for containers whose geo objects were all lines: the union of the children's
        // inner rectangles is used as in the empty case.
        if (objCont.getRectangleVirtualInner() == null) {
            for (GoContainerV2 objChildContainer : objCont.getListGoContInsd()) {
                calculateVirtualInnerRectangle(objChildContainer);
                if (objChildContainer.getRectangleVirtualInner() == null) {
                    continue;
                }
                Point[] pts = RectangleServices.getCornerPoints(objChildContainer.getRectangleVirtualInner());
                if (pts[0].x < minX) {
                    minX = pts[0].x;
                }
                if (pts[0].y < minY) {
                    minY = pts[0].y;
                }
                if (pts[2].x > maxX) {
                    maxX = pts[2].x;
                }
                if (pts[2].y > maxY) {
                    maxY = pts[2].y;
                }

            }
            //This statement ensures that all 4 values are <> min/max. If one of them remains on
            //the min/max value, there was no appropriate subcontainer with a rectangle.
            if (minX < Integer.MAX_VALUE && minY < Integer.MAX_VALUE && maxX > Integer.MIN_VALUE && maxY > Integer.MIN_VALUE) {
                objCont.setRectangleVirtualInner(new Rectangle(minX, minY, maxX - minX, maxY - minY));
                return;
            }
        }
        if (objCont.getRectangleVirtualInner() != null && objCont.getRectangleVirtualInner().x == 1330 && objCont.getRectangleVirtualInner().y == 94) {
            System.out.println("test");
        }

    }

    /**
     * Taggt alle {@link GoContainerV2} einer Liste mit einem spezifischen Tag.
     *
     * @param tag MacroTag
     * @param lsContainer List of GoContainers
     */
    public static void tagGoContainers(MacroTag tag, List<? extends GoContainerV2> lsContainer) {
        for (GoContainerV2 objCont : lsContainer) {
            objCont.getListGeographTags().add(tag);
        }
    }

    /**
     * Removes all topologies of the {@link GoV2} in the {@link
     * GoContainerV2}
     *
     * @param listRootObjects GoContainers of top level. This container can have
     * children
     */
    public static void removeTopologies(Collection<GoContainerV2> listRootObjects) {

        //Ensure that all topologies are evaluated newly
        for (GoContainerV2 objCont : listRootObjects) {
            TopologyServices.removeTopologies(objCont);
            if (objCont.getOcrRect() != null) {
                TopologyServices.removeTopologies(objCont.getOcrRect());
            }
            // Recursive removing
            removeTopologies(objCont.getListGoContInsd());
            for (GoV2 goGo : objCont.getListGo()) {
                //Entferne alle Topologies
                TopologyServices.removeTopologies(goGo);
            }
            objCont.setTopologiesCalculated(false);
        }
    }

    /**
     * Gets all inner {@link GoContainerV2} recursively
     *
     * @param goCont GeoObjectContainer
     * @return List of {@link GoContainerV2}
     */
    public static ArrayList<GoContainerV2> getBasicContainers(GoContainerV2 goCont) {
        ArrayList<GoContainerV2> listBasic = new ArrayList<>(goCont.getListGoContInsd());
        for (GoContainerV2 objGoCont : goCont.getListGoContInsd()) {
            listBasic.addAll(getBasicContainers(objGoCont));
        }
        return listBasic;
    }

    /**
     * Returns the level of the {@link GoContainerV2}, which is the canculated
     * deepness regarding its parents
     *
     * @param goCont geoObjectContainer
     * @return its level 0= no parents, else highest parent level + 1
     */
    public static int getLevelOfContainer(GoContainerV2 goCont) {
        if ((goCont.getListParentOfVirtualInnerRectangle() != null) && (!goCont.getListParentOfVirtualInnerRectangle().isEmpty())) {
            int maxLevel = 0;
            for (GoContainerV2 goContParent : goCont.getListParentOfVirtualInnerRectangle()) {
                int level = GeoObjectContainerService.getLevelOfContainer(goContParent);
                if (level > maxLevel) {
                    maxLevel = level;
                }
            }
            return ++maxLevel;
        } else {
            return 0;
        }
    }

    /**
     * Calculates all outer rectangles for a collection of {@link
     * GoContainerV2}
     *
     * @param listContainer Collection of GoContainer
     */
    public static void calculateOuterRectangles(ArrayList<GoContainerV2> listContainer) {
        for (GoContainerV2 objCont : listContainer) {
            GeoObjectContainerService.calculateOuterRectangle(objCont);
        }
    }

    /**
     * Calculates the outer rectangle of a {@link GoContainerV2} which is the
     * rectangle spanned by the left, right, top and bottom lines of the container
     *
     * @param goCont geoObjectContainer
     */
    public static void calculateOuterRectangle(GoContainerV2 goCont) {

        // 1. left line of GO
        OcrLineV2 lineLeft = GeoObjectContainerLineServices.getLeftLineOfGo(goCont);
        // 2. right line
        OcrLineV2 lineRight = GeoObjectContainerLineServices.getRightLineOfGo(goCont);
        // 3. lineTop
        OcrLineV2 lineTop = GeoObjectContainerLineServices.getTopLineOfGo(goCont);
        // 4. lineBottom
        OcrLineV2 lineBottom = GeoObjectContainerLineServices.getBottomLineOfGo(goCont);

        if (lineLeft != null && lineRight != null && lineTop != null && lineBottom != null) {
            int left = lineLeft.getLine().getPointStart().x;
            int right = lineRight.getLine().getPointStart().x;
            int top = lineTop.getLine().getPointStart().y;
            int bottom = lineBottom.getLine().getPointStart().y;
            goCont.setRectangleVirtualOuter(new Rectangle(left, top, right - left, bottom - top));
        }

    }

    /**
     * Checks if a specific {@link MacroTag} is part of a {@link GoContainerV2}
     *
     * @param objCont GoContainer
     * @param tag MacroTag
     * @return true if tag is part of the GoContainer
     */
    public static boolean existTag(GoContainerV2 objCont, MacroTag tag) {
        for (MacroTag temp : objCont.getListGeographTags()) {
            if (temp.equalsValueAndType(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines two {@link GoContainerV2} <ul> <li> Clone of the first {@link
     * GoContainerV2}</li> <li>Clone of all inner {@link GoV2}s of second</li>
     * <li>Clone of all inner {@link GoContainerV2}s of second</li> </ul>
     *
     * @param goContOriginal first {@link GoContainerV2}
     * @param goContAdd second {@link GoContainerV2}
     * @return Combined clones of all {@link GoContainerV2}
     */
    public static GoContainerV2 combineContainers(GoContainerV2 goContOriginal, GoContainerV2 goContAdd) {
        // combine two GoContainerV2 into a new instance
        GoContainerV2 objCombined = goContOriginal.clone();
        ArrayList<GoContainerV2> listInnerList = new ArrayList<GoContainerV2>(goContAdd.getListGoContInsd().size());
        ArrayList<GoV2> listInnerObjects = new ArrayList<GoV2>(goContAdd.getListGo().size());

        for (GoV2 objObject : goContAdd.getListGo()) {
            listInnerObjects.add(objObject.clone());
        }
        for (GoContainerV2 objCont : goContAdd.getListGoContInsd()) {
            listInnerList.add(objCont.clone());
        }

        objCombined.getListGo().addAll(listInnerObjects);
        objCombined.getListGoContInsd().addAll(listInnerList);
        // Remove all ocr lines from the combined list
        ArrayList<OcrLineV2> listLines = new ArrayList<OcrLineV2>();
        for (GoV2 objGo : objCombined.getListGo()) {
            if (objGo instanceof OcrLineV2) {
                listLines.add((OcrLineV2) objGo);
            }
        }

        objCombined.getListGo().removeAll(listLines);
        ArrayList<GoV2> listAll = new ArrayList<GoV2>(objCombined.getListGo());
        listAll.addAll(objCombined.getListGoContInsd());
        for (GoV2 goGo : listAll) {
            //Create topologies with all new objects
            TopologyServices.createTopologicalObjects(goGo, listAll, null);

        }
        return objCombined;
    }

    /**
     * Returns true at the first element that is a GsV2; null elements fail instanceof and are
     * passed over.
     */
    public static boolean hasGeoStringAsBasicObject(ArrayList<GsV2> listText) {

        for (GoV2 objTxt : listText) {
            if (objTxt instanceof GsV2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the GsV2 elements not already in listGeoString, compared with equals; listGeoString
     * must not be null once a non-null element is reached, and size / 3 is only the initial
     * capacity.
     */
    public static ArrayList<GsV2> getGeoStrings(ArrayList<GsV2> listText, ArrayList<GsV2> listGeoString) {
        ArrayList<GsV2> listGeoStringInternal = new ArrayList<>(listText.size() / 3);

        for (GoV2 objTxt : listText) {
            if (objTxt instanceof GsV2 && !(listGeoString.contains((GsV2) objTxt))) {
                listGeoStringInternal.add((GsV2) objTxt);
            }
        }
        return listGeoStringInternal;

    }

    /**
     * Returns true at the first element that is a GrOV2, otherwise false, including for an empty
     * list.
     */
    public static boolean hasGraphicalObjectAsBasicObject(ArrayList<GsV2> listText) {

        for (GoV2 objTxt : listText) {
            if (objTxt instanceof GrOV2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the GrOV2 elements in list order; size / 4 is only the initial capacity, and the
     * list grows as needed.
     */
    public static ArrayList<GrOV2> getGraphicalObjects(ArrayList<GsV2> listText) {
        ArrayList<GrOV2> listGraphicalObjectsInternal = new ArrayList<>(listText.size() / 4);

        for (GoV2 objTxt : listText) {
            if (objTxt instanceof GrOV2) {
                listGraphicalObjectsInternal.add((GrOV2) objTxt);
            }
        }
        return listGraphicalObjectsInternal;

    }

    /**
     * Returns true at the first element PatternExtractorService accepts as a potential pattern;
     * the first argument passed to it is null.
     */
    public static boolean hasPotentialPatternAsBasicObject(ArrayList<GsV2> listText) {

        for (GoV2 objTxt : listText) {
            if (PatternExtractorService.isPotentialPattern(null, objTxt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every element the pattern check accepts, casting each to GsV2, in list order.
     */
    public static ArrayList<GsV2> getPotentialPatterns(ArrayList<GsV2> listText) {
        ArrayList<GsV2> listPotentialPatternsInternal = new ArrayList<>(listText.size() / 4);

        for (GoV2 objTxt : listText) {
            if (PatternExtractorService.isPotentialPattern(null, objTxt)) {
                listPotentialPatternsInternal.add((GsV2) objTxt);
            }
        }
        return listPotentialPatternsInternal;

    }

}
