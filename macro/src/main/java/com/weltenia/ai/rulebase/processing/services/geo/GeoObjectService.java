/*
 * Static helpers that select geometric objects by rectangle containment, find the objects a
 * recorded action rectangle refers to, build bounding rectangles, flatten nested containers and
 * run topology calculation on them. The action-rectangle lookup reads the list from getListAllGos
 * of the OCR data's temporary data. It widens its search in three stages, and each stage runs only
 * if the earlier ones found nothing. Duplicates are screened by object id rather than by
 * reference. Topology calculation sets a per-container flag, so repeated calls skip containers
 * that are already done.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import RuleBase.processing.basic.GraphicalObjectType;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Provides useful methods for geo objects
 *
 */
public class GeoObjectService {

    /**
     * Pixel tolerance for the first, tight containment search around the action rectangle. The
     * second search uses three times this value, 12 px.
     */
    public static final int I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT = 4;

    /**
     * Keeps, in input order, the objects whose rectangle lies within the OCR rectangle, passing a
     * slack of 1 to containsNearly. Gives an empty list when nothing matches.
     */
    public static ArrayList<GoV2> getGeoObjectsFromRect(OcrRectV2 ocrRect, ArrayList<GoV2> gos) {
        ArrayList<GoV2> geoObjects = new ArrayList<GoV2>();

        for(GoV2 geoOb : gos) {
            if(RectangleServices.containsNearly(ocrRect.getRect(), geoOb.getRect(), 1)) {
                geoObjects.add(geoOb);
            }
        }
        return geoObjects;
    }

    /**
     * Matches by object id, not by reference, so a different object carrying the same id counts as
     * contained. A null object or a null list gives false.
     */
    public static boolean containsGeoObject(GoV2 geoObject, ArrayList<GoV2> gos) {
        if(geoObject == null || gos == null) return false;
        for(GoV2 go : gos) {
            if(go.getObjectId() == geoObject.getObjectId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the strict java.awt.Rectangle.contains with no slack, so an object reaching even one
     * pixel outside containingRect is left out.
     */
    public static ArrayList<GoV2> getGeoObjectsInRectangle(Rectangle containingRect, MaeOcrDataV2 ocrData) {
        ArrayList<GoV2> geoObjects = new ArrayList<GoV2>();
        for(GoV2 geoOb : ocrData.getTemporaryOcrData().getListAllGos()) {
            if(containingRect.contains(
                geoOb.getRect()
            )) {
                geoObjects.add(geoOb);
            }
        }
        return geoObjects;
    }

    /**
     * Collects the objects the recorded action rectangle refers to, preferring the rectangle
     * corrected by the user over the one found by analysis. Always returns a new list; the list
     * cached on ocrData is only cleared here, never filled.
     */
    public static ArrayList<GoV2> getListObjectsInActionRectangle(MaeOcrDataV2 ocrData, MAE macroAnalysedEl, boolean resetActionRectangles) {
        // The cached list is set to null only when a reset is requested and the list is non-empty;
        // an empty cached list is left untouched.
        if (resetActionRectangles && ocrData.getListObjectsInActionRectangle() != null && !ocrData.getListObjectsInActionRectangle().isEmpty()) {
            ocrData.setListObjectsInActionRectangle(null);
        }

        AnalyzedRectangle rect;
        if(macroAnalysedEl.rectDetctdCorrByUser != null) {
            rect = macroAnalysedEl.rectDetctdCorrByUser;
        }else {
            rect = macroAnalysedEl.rectDetctdByAnalysis;
        }
        if (rect == null) {
            return new ArrayList<>();
        }

        ArrayList<GoV2> gos = new ArrayList<>();

        // we at first try to detect glyphs near the entered rectangle with little tolerance
        addGosNearRectangleWithTolerance(ocrData, rect, gos, I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT);

        // if no glyphs are detected we try with higher tolerance
        if (gos.isEmpty()) {
            // Second stage at 12 px (3 × 4). The list is still empty here, so nothing from the
            // first stage can be duplicated.
            addGosNearRectangleWithTolerance(ocrData, rect, gos, 3* I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT);
        }

        // finally look for non-OCR objects that contain the action rectangle
        if(gos.isEmpty()) {
            // Reached only when both tolerance searches came back empty.
            addNonOcrGosNearActionRectangle(ocrData, rect, gos);
        }

        return gos;
    }

    /**
     * Bounding box of all given objects, taking corner 0 of each rectangle as its minimum and
     * corner 2 as its maximum. Example: corners (10,20)-(15,25) and (30,5)-(40,15) give x 10..40
     * and y 5..25, so the result is (10,5,30,20).
     */
    public static Rectangle getSurroundingRectangleOfGoList(Collection<? extends GoV2> geoObjects) {
        Point[] points = null;
        int posXMin = Integer.MAX_VALUE;
        int posYMin = Integer.MAX_VALUE;
        int posXMax = Integer.MIN_VALUE;
        int posYMax = Integer.MIN_VALUE;
        for(GoV2 geoOb : geoObjects) {
            points = RectangleServices.getCornerPoints(geoOb.getRect());
            if(points[0].x < posXMin) {
                posXMin = points[0].x;
            }
            if(points[0].y < posYMin) {
                posYMin = points[0].y;
            }
            if(points[2].x > posXMax) {
                posXMax = points[2].x;
            }
            if(points[2].y > posYMax) {
                posYMax = points[2].y;
            }
        }
        // Fails when the loop saw no object, because the extremes then still hold their start
        // values; an empty collection therefore gives null.
        if(posXMin < Integer.MAX_VALUE && posYMin < Integer.MAX_VALUE && posXMax > Integer.MIN_VALUE && posYMax > Integer.MIN_VALUE) {
            return new Rectangle(posXMin, posYMin, posXMax - posXMin, posYMax - posYMin);
        }else {
            return null;
        }
    }

    /**
     * Third-stage search in the reverse direction. It keeps objects that are not OcrRectV2 and
     * whose own rectangle nearly contains the action rectangle, using a fixed 4 px tolerance. Ids
     * already present in gos are skipped.
     */
    private static void addNonOcrGosNearActionRectangle(MaeOcrDataV2 ocrData, AnalyzedRectangle rect, ArrayList<GoV2> gos) {
        for(GoV2 go : ocrData.getTemporaryOcrData().getListAllGos()) {
            if(go instanceof OcrRectV2) continue;
            boolean add = false;
            if(RectangleServices.containsNearly(go.getRect(), rect.rectangle, 4)) {
                add = true;
            }

            if(add) {
                // A linear scan over the results gathered so far keeps each id at most once.
                for(GoV2 goComparison : gos) {
                    if(go.getObjectId() == goComparison.getObjectId()) {
                        add = false;
                    }
                }
            }

            if(add) {
                gos.add(go);
            }
        }
    }

    /**
     * Appends every object whose rectangle lies nearly within the action rectangle at the given
     * tolerance, skipping ids already in gos. Because of this, it can be called several times on
     * one list without producing duplicates.
     */
    private static void addGosNearRectangleWithTolerance(MaeOcrDataV2 ocrData, AnalyzedRectangle rect, ArrayList<GoV2> gos, int tolerance) {
        for(GoV2 go : ocrData.getTemporaryOcrData().getListAllGos()) {
            boolean add = false;
            if(RectangleServices.containsNearly(rect.rectangle, go.getRect(), tolerance)) {
                add = true;
            }

            if(add) {
                for(GoV2 goComparison : gos) {
                    if(go.getObjectId() == goComparison.getObjectId()) {
                        add = false;
                    }
                }
            }

            if(add) {
                gos.add(go);
            }
        }
    }

    /**
     * Flattens a container tree: first the plain objects of this container, then, depth first,
     * those of each inner container. A null object list returns an empty list and also stops
     * descent into the inner containers. Once getListGo is non-null, getListGoContInsd must be
     * non-null too, or iterator() throws.
     */
    public static ArrayList<GoV2> getBasicObjects(GoContainerV2 goContainerV2) {
        if (goContainerV2.getListGo() == null) {
            return new ArrayList<>(0);
        }
        // Copies the container's list so that the later addAll calls never change the container
        // itself.
        ArrayList<GoV2> arrayList = new ArrayList(goContainerV2.getListGo());
        Iterator it = goContainerV2.getListGoContInsd().iterator();
        while (it.hasNext()) {
            arrayList.addAll(getBasicObjects((GoContainerV2) it.next()));
        }
        return arrayList;
    }

    /**
     * First computes topologies inside every container, then relates the containers to one another
     * as objects. This way the inner relations exist before the cross-container pass runs. A null
     * collection does nothing.
     */
    public static void calculateTopologiesForGoCs(Collection<GoContainerV2> gocs) {
        if(gocs == null) return;
        for(GoContainerV2 gocLoop : gocs) {
            GeoObjectService.calculateTopologiesForGoc(gocLoop);
        }
        // This loop compiles only because GoContainerV2 is itself a GoV2. Each container is passed
        // together with the whole collection.
        for(GoV2 go : gocs) {
            TopologyServices.createTopologicalObjects(go, gocs, null);
        }
    }

    /**
     * Relates every direct object and inner container of goc to each other, then marks goc as done
     * before recursing into its inner containers. A container already marked done is skipped
     * whole, inner containers included, so the flag has to be reset before topologies can be
     * recalculated.
     */
    public static void calculateTopologiesForGoc(GoContainerV2 goc) {
        if(!goc.isTopologiesCalculated()) {
            for (GoV2 g : goc.getListGo()) {
                if(g instanceof GsV2 && ((GsV2) g).getString().toLowerCase().contains("pass")) {
                    System.out.println("");
                }
            }
            // Direct objects and inner containers form one set, so at this level each inner
            // container takes part as a single object.
            ArrayList<GoV2> gos = new ArrayList<>(goc.getListGo());
            gos.addAll(goc.getListGoContInsd());
            for(GoV2 g : gos) {
                TopologyServices.createTopologicalObjects(g, gos, null);
            }
            goc.setTopologiesCalculated(true);
            if(goc.getListGoContInsd() != null && !goc.getListGoContInsd().isEmpty()) {
                for(GoContainerV2 gocLoop : goc.getListGoContInsd()) {
                    GeoObjectService.calculateTopologiesForGoc(gocLoop);
                }
            }
        }
    }

    /**
     * True as soon as any object is a GrOV2 of type GO_TREE_PLUS or GO_TREE_MINUS. An empty list
     * gives false.
     */
    public static boolean containsTreePlusOrTreeMinus(ArrayList<? extends GoV2> gos) {
        for (GoV2 g : gos) {
            if (containsTreePlusOrTreeMinus(g)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only GrOV2 objects can match. Any other GoV2, and null, gives false, because instanceof is
     * false for null.
     */
    public static boolean containsTreePlusOrTreeMinus(GoV2 go) {
        if ((go instanceof GrOV2)) {
            GrOV2 go2 = (GrOV2) go;
            if ((containsTreePlus(go2)) || (containsTreeMinus(go2))) {
                return true;
            }
        }
        return false;
    }

    /**
     * getType must not be null, since equals is called on it.
     */
    protected static boolean containsTreePlus(GrOV2 go) {
        return go.getType().equals(GraphicalObjectType.GO_TREE_PLUS);
    }

    protected static boolean containsTreeMinus(GrOV2 go) {
        return go.getType().equals(GraphicalObjectType.GO_TREE_MINUS);
    }

    /**
     * Returns list of all geo objects that are instances of one of the given classes;
     * an object is added once for each class it matches
     */
    public static <T extends GoV2> ArrayList<GoV2> getGoListOfClasses(ArrayList<GoV2> gos, Class<?>... egoClass) {
        // Half the input size is only the starting capacity; the list grows as needed.
        ArrayList<GoV2> gosReturn = new ArrayList<>(gos.size()/2);
        for(GoV2 go : gos) {
            for(Class<?> clazz : egoClass) {
                if(clazz.isAssignableFrom(go.getClass())) {
                    gosReturn.add(go);
                }
            }
        }
        return gosReturn;
    }

    /**
     * True when every list is non-null and non-empty. With no arguments at all it is also true,
     * because the inner check finds nothing to reject.
     */
    public static boolean notIsOneOfListsNullOrEmpty(ArrayList<? extends GoV2> ... gos) {
        if(!isOneOfListsNullOrEmpty(gos)) return true;
        return false;
    }

    /**
     * Returns true if at least one list is null or empty
     */
    public static boolean isOneOfListsNullOrEmpty(ArrayList<? extends GoV2> ... gosList) {
        for(ArrayList<? extends GoV2> gos : gosList) {
            if(gos == null || gos.isEmpty()) return true;
        }
        return false;
    }

    /**
     * Same bounding box as getSurroundingRectangleOfGoList, restricted to an ArrayList. It gives
     * null for an empty list because the extremes keep their start values.
     */
    public static Rectangle calculateRectangleContainingGeoObjects(ArrayList<GoV2> gos) {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for(GoV2 go : gos) {
            Point[] goCornerPoints = RectangleServices.getCornerPoints(go.getRect());
            if(goCornerPoints[0].x < minX) minX = goCornerPoints[0].x;
            if(goCornerPoints[0].y < minY) minY = goCornerPoints[0].y;
            if(goCornerPoints[2].x > maxX) maxX = goCornerPoints[2].x;
            if(goCornerPoints[2].y > maxY) maxY = goCornerPoints[2].y;
        }
        
        if(minX >= Integer.MAX_VALUE || minY >= Integer.MAX_VALUE || maxX <= Integer.MIN_VALUE || maxY <= Integer.MIN_VALUE) {
            return null;
        }
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }
}
