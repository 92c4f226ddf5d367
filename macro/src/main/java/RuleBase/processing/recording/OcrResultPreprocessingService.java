/*
 * Builds the OCR data of a recording step from the image parts of its OCR result and merges in
 * unchanged content from the previous step. createDefaultOcrData turns each part's strings,
 * graphical objects, lines and detected rectangles into entries of the step's MaeOcrData, then
 * calls createTemporaryLists to store the list of all objects and the list of new ones.
 * preprocessPreviousToCurrentOcrData copies previous objects, lines and rectangles that lie
 * outside every current image part into the current data and registers transition objects for the
 * objects. Objects read from the OCR are put into the maps with false, and carried-over objects
 * with true.
 */
package RuleBase.processing.recording;

import ImageProcessing.Native.ocr.objects.OcrResult;
import ImageProcessing.Native.ocr.objects.OcrResultImgPart;
import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Line.ImageLineServices;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.basic.OcrRectangle;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.transition.RecorderTransitionMapper;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * The Class OcrResultPreprocessingService. This class provides all methods for processing the ocr result e.g
 * completing an old data set and initializing a new data set. The methods are annotated and need not to be
 * explained in detail.
 * 
 */
public class OcrResultPreprocessingService {
    
    /**
     * Preprocess previous to current ocr data. Finds all objects that are in the old data set, but not in the
     * new. All these objects have to be the same - no objects have changed. These objects are been extract and
     * used for completing the new data set.<br />
     * Also adds lines and rectangles that are not in the new data set.
     * 
     * @param ocrDataCurrent
     *        the ocr data current
     * @param currentOcrResult
     *        the current ocr result
     * @param prevoiusOcrResult
     *        the prevoius ocr result
     */
    public static void preprocessPreviousToCurrentOcrData(
            MaeOcrData ocrDataCurrent,
            MAE currentOcrResult,
            MAE prevoiusOcrResult) {
        
        // The previous step supplies the objects; the current raw OCR result supplies the image
        // parts that were read again.
        MaeOcrData ocrDataPrevious = prevoiusOcrResult.getOcrData();
        OcrResult ocrResultCurrent = currentOcrResult.getOcrResult();
        
        for (GeoString gs : ocrDataPrevious.getMapGeoStringCurrent().keySet()) {
            
            boolean isContained = false;
            
            // An object counts as re-read when a part rectangle nearly contains the object
            // rectangle (argument 1), or the object rectangle nearly contains the part (argument
            // 4). Parts without a rectangle are skipped.
            for (OcrResultImgPart part : ocrResultCurrent.getListOcrResultImgPart()) {
                
                if (part.getRectangleImgPart() != null
                        && RectangleServices.containsNearly(part.getRectangleImgPart(), gs.getRect(), 1)) {
                    isContained = true;
                    break;
                }
                else if (part.getRectangleImgPart() != null
                        && RectangleServices.containsNearly(gs.getRect(), part.getRectangleImgPart(), 4)) {
                    isContained = true;
                    break;
                }
            }
            
            // An object outside every re-read part is taken to be unchanged, so it is copied into
            // the current map and recorded as a transition object.
            if (!isContained) {
                // Transition Map
                // dodatkowy obiekt w poprzednim
                TransitionObject newTransitionObj = new TransitionObject(gs);
                MacroTag macroTagForObjectTransition = new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_CONSTANT, 1.0);
                // The tag is registered for this object against the map of previous strings held
                // in the current transition data.
                RecorderTransitionMapper.addMacroTagToTransition(newTransitionObj,
                        gs,
                        macroTagForObjectTransition,
                        ocrDataCurrent.getTransitionData().getMapGeoStringPrevious());
                // add object to current map
                ocrDataCurrent.getMapGeoStringCurrent().put(gs, true);
                ocrDataCurrent.getTransitionData().addTransitionObject(newTransitionObj);
            }
            
        }
        
        // Same containment test and carry-over as for strings, using the graphical-object map and
        // addMacroTagToTransitionGrObj.
        for (GraphicalObject go : ocrDataPrevious.getMapGraphicalObjectCurrent().keySet()) {
            
            boolean isContained = false;
            
            for (OcrResultImgPart part : ocrResultCurrent.getListOcrResultImgPart()) {
                
                if (part.getRectangleImgPart() != null
                        && RectangleServices.containsNearly(part.getRectangleImgPart(), go.getRect(), 1)) {
                    isContained = true;
                    break;
                }
                else if (part.getRectangleImgPart() != null
                        && RectangleServices.containsNearly(go.getRect(), part.getRectangleImgPart(), 4)) {
                    isContained = true;
                    break;
                }
            }
            
            if (!isContained) {
                // Transition Map
                // dodatkowy obiekt w poprzednim
                TransitionObject newTransitionObj = new TransitionObject(go);
                MacroTag macroTagForObjectTransition = new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_CONSTANT, 1.0);
                RecorderTransitionMapper.addMacroTagToTransitionGrObj(newTransitionObj,
                        go,
                        macroTagForObjectTransition,
                        ocrDataCurrent.getTransitionData().getMapGraphicalObjectPrevious());
                // add object to current map
                ocrDataCurrent.getMapGraphicalObjectCurrent().put(go, true);
                ocrDataCurrent.getTransitionData().addTransitionObject(newTransitionObj);
            }
            
        }
        
        // Add lines and rectangles that are not in image parts
        ArrayList<ImageLine> list = null;
        
        // A current list that already exists is extended in place. A null one is replaced by a new
        // list sized to the previous count. The previous lists must be non-null, because their
        // size is read here.
        list = ocrDataCurrent.getListHorizontalLineCurrent();
        
        if (list == null) {
            list = new ArrayList<ImageLine>(ocrDataPrevious.getListHorizontalLineCurrent().size());
        }
        
        ArrayList<ImageLine> listV = null;
        
        listV = ocrDataCurrent.getListVerticalLineCurrent();
        
        if (listV == null) {
            listV = new ArrayList<ImageLine>(ocrDataPrevious.getListVerticalLineCurrent().size());
        }
        
        // Horizontal and vertical lines are filtered separately, each into its own target list,
        // and then written back to the current data.
        addLinesNotInParts(ocrDataPrevious.getListHorizontalLineCurrent(), ocrResultCurrent, list);
        addLinesNotInParts(ocrDataPrevious.getListVerticalLineCurrent(), ocrResultCurrent, listV);
        
        ocrDataCurrent.setListHorizontalLineCurrent(list);
        ocrDataCurrent.setListVerticalLineCurrent(listV);
        
        // END Add lines and rectangles that are not in image parts
        
        // Add Rectangles from the previous image, if they are not in image parts
        ArrayList<OcrRectangle> listRec = null;
        
        listRec = ocrDataCurrent.getListDetectedRectangles();
        
        if (listRec == null) {
            // Unlike objects, rectangles are only tested one way, as being inside a part
            // rectangle.
            listRec = new ArrayList<OcrRectangle>(ocrDataPrevious.getListDetectedRectangles().size());
        }
        
        addRectanglesNotInParts(ocrDataPrevious.getListDetectedRectangles(), ocrResultCurrent, listRec);
        
        ocrDataCurrent.setListDetectedRectangles(listRec);
        // END Add Rectangles from the previous image, if they are not in image parts
        
    }
    
    /**
     * Adds the lines not in parts.
     * 
     * @param listOfLines
     *        the list of lines
     * @param ocrResultCurrent
     *        the ocr result current
     * @param toAddList
     *        the to add list
     */
    private static void addLinesNotInParts(ArrayList<ImageLine> listOfLines,
            OcrResult ocrResultCurrent, ArrayList<ImageLine> toAddList) {
        
        // The source list is only read; matching lines are appended to toAddList, which the caller
        // owns.
        for (ImageLine line : listOfLines) {
            
            boolean isLineInPart = false;
            
            // A line counts as inside a part when containsLineNearly accepts the part rectangle
            // with its start and end points and the argument 1.
            for (OcrResultImgPart part : ocrResultCurrent.getListOcrResultImgPart()) {
                if (part.getRectangleImgPart() != null
                        && RectangleServices.containsLineNearly(part.getRectangleImgPart(),
                                line.getPointStart(), line.getPointEnd(), 1)) {
                    isLineInPart = true;
                    break;
                }
            }
            
            if (!isLineInPart && !ImageLineServices.existInList(toAddList, line)) {
                toAddList.add(line);
            }
            
        }
    }
    
    /**
     * Adds the rectangles not in parts.
     * 
     * @param listOfRect
     *        the list of rects
     * @param ocrResultCurrent
     *        the ocr result current
     * @param toAddList
     *        the to add list
     */
    private static void addRectanglesNotInParts(ArrayList<OcrRectangle> listOfRect,
            OcrResult ocrResultCurrent, ArrayList<OcrRectangle> toAddList) {
        
        // Same pattern as addLinesNotInParts. A previous rectangle is kept when no part rectangle
        // nearly contains it (argument 1); there is no duplicate check.
        for (OcrRectangle rec : listOfRect) {
            
            boolean isLineInPart = false;
            
            for (OcrResultImgPart part : ocrResultCurrent.getListOcrResultImgPart()) {
                if (part.getRectangleImgPart() != null
                        && RectangleServices.containsNearly(part.getRectangleImgPart(), rec.getRect(), 1)) {
                    isLineInPart = true;
                    break;
                }
            }
            
            if (!isLineInPart) {
                toAddList.add(rec);
            }
            
        }
        
    }
    
    /**
     * Creates the default ocr data.
     * 
     * @param currentOcrResult
     *        the current ocr result
     * @param objectsFromSegmentationServer
     *        the objects from segmentation server
     */
    public static void createDefaultOcrData(
            MAE currentOcrResult,
            ArrayList<GeoString> objectsFromSegmentationServer) {
        
        // All results are written into the OCR data already attached to this MAE. Maps and lists
        // are extended, not replaced, except the detected-rectangle list when it is null.
        MaeOcrData ocrData = currentOcrResult.getOcrData();
        
        // Add all objects from the OCRResult
        int countLines = 0;
        // These counters only size the temporary lists built after this loop.
        int countLines2 = 0;
        int countRects = 0;
        
        // Collects every object created or taken over in this call. It is later stored as the list
        // of new objects.
        ArrayList<GeoObject> newGeoObjectList = new ArrayList<GeoObject>(objectsFromSegmentationServer.size());
        
        // Each part's string list must be non-null. Its graphical-object list may be null and is
        // then skipped.
        for (OcrResultImgPart ocrResultImgPart : currentOcrResult.getOcrResult().getListOcrResultImgPart()) {
            
            // Add objects to map
            for (GeoString gs : ocrResultImgPart.getListGeoString()) {
                // Every string is stamped with this MAE's id before it is classified, so both the
                // strings and the objects built from them carry it.
                gs.setObjectIdMae(currentOcrResult.getIdMae());
                
                // A string whose trimmed text names an OCR-produced graphical type is stored as a
                // GraphicalObject instead. The string itself then never enters the string map.
                GraphicalObjectType goType = getGraphicalObject(gs);
                // Add generic objects from the ocr to map
                if (goType != null) {
                    // add list of generic objects from the ocr with same rectangle (almost)
                    if (gs.getListReferenceSameGs() != null && !gs.getListReferenceSameGs().isEmpty()) {
                        ArrayList<GraphicalObject> sameGoList = new ArrayList<GraphicalObject>();
                        
                        GraphicalObject originalGo = new GraphicalObject(gs.getRect(),
                                goType,
                                currentOcrResult.getIdMae());
                        sameGoList.add(originalGo);
                        
                        for (Rectangle re : gs.getListReferenceSameGs()) {
                            GraphicalObject newGo = new GraphicalObject(re,
                                    goType,
                                    currentOcrResult.getIdMae());
                            sameGoList.add(newGo);
                        }
                        
                        // add reference list
                        for (GraphicalObject go1 : sameGoList) {
                            // add reference ids
                            for (GraphicalObject go2 : sameGoList) {
                                // Identity comparison keeps an object from listing its own id.
                                if (go1 != go2) {
                                    go1.getListReferenceSameGeoObjectsIds().add(go2.getObjectId());
                                }
                            }
                            // add object to map
                            ocrData.getMapGraphicalObjectCurrent().put(go1, false);
                            newGeoObjectList.add(go1);
                        }
                    }
                    
                    // add one generic object
                    else {
                        // With a null or empty reference list, a single object is created, and
                        // that list is passed on as it stands.
                        GraphicalObject go = new GraphicalObject(gs.getRect(),
                                goType,
                                currentOcrResult.getIdMae());
                        // add reference geo objects
                        go.setListReferenceSameGeoObjects(gs.getListReferenceSameGs());
                        ocrData.getMapGraphicalObjectCurrent().put(go, false);
                        newGeoObjectList.add(go);
                    }
                } else {
                    // add list of geostrings from the ocr withsame rectangle (almost)
                    if (gs.getListReferenceSameGs() != null && !gs.getListReferenceSameGs().isEmpty()) {
                        ArrayList<GeoString> sameGsList = new ArrayList<GeoString>();
                        
                        sameGsList.add(gs);
                        
                        for (Rectangle re : gs.getListReferenceSameGs()) {
                            // Copies keep the text and the inverted flag but take the referenced
                            // rectangle.
                            GeoString newGs = new GeoString(re, gs.getString(), gs.isInverted());
                            sameGsList.add(newGs);
                        }
                        
                        // add reference list
                        for (GeoString geoString1 : sameGsList) {
                            // add reference ids
                            for (GeoString geoString2 : sameGsList) {
                                if (geoString1 != geoString2) {
                                    geoString1.getListReferenceSameGeoObjectsIds().add(
                                            geoString2.getObjectId());
                                }
                            }
                            // add object to map
                            ocrData.getMapGeoStringCurrent().put(geoString1, false);
                            newGeoObjectList.add(geoString1);
                        }
                    }
                    
                    // add one geostring object
                    else {
                        ocrData.getMapGeoStringCurrent().put(gs, false);
                        newGeoObjectList.add(gs);
                    }
                    
                }
            }
            
            // Graphical objects delivered by the OCR are reused directly. In the group case the
            // original object itself, not a copy, heads the list, unlike the string-derived case
            // above.
            if (ocrResultImgPart.getListGraphicalObject() != null) {
                // Add objects to map
                for (GraphicalObject go : ocrResultImgPart.getListGraphicalObject()) {
                    go.setObjectIdMae(currentOcrResult.getIdMae());
                    
                    // Add generic objects from the ocr to map
                    // add list of generic objects from the ocr with same rectangle (almost)
                    if (go.getListReferenceSameGs() != null && !go.getListReferenceSameGs().isEmpty()) {
                        ArrayList<GraphicalObject> sameGoList = new ArrayList<GraphicalObject>();
                        
                        sameGoList.add(go);
                        
                        for (Rectangle re : go.getListReferenceSameGs()) {
                            GraphicalObject newGo = new GraphicalObject(re,
                                    go.getType(),
                                    currentOcrResult.getIdMae());
                            sameGoList.add(newGo);
                        }
                        
                        // add reference list
                        for (GraphicalObject go1 : sameGoList) {
                            // add reference ids
                            for (GraphicalObject go2 : sameGoList) {
                                if (go1 != go2) {
                                    go1.getListReferenceSameGeoObjectsIds().add(go2.getObjectId());
                                }
                            }
                            // add object to map
                            ocrData.getMapGraphicalObjectCurrent().put(go1, false);
                            newGeoObjectList.add(go1);
                        }
                    }
                    
                    // add one generic object
                    else {
                        // add reference geo objects
                        go.setListReferenceSameGeoObjects(go.getListReferenceSameGs());
                        ocrData.getMapGraphicalObjectCurrent().put(go, false);
                        newGeoObjectList.add(go);
                    }
                }
            }
            
            // Null line lists add nothing. The detected-rectangle list of a part is read without a
            // null check.
            if (ocrResultImgPart.getSegmentationData().getLinesHorizontal() != null) {
                countLines += ocrResultImgPart.getSegmentationData().getLinesHorizontal().size();
            }
            
            if (ocrResultImgPart.getSegmentationData().getLinesVertical() != null) {
                countLines2 += ocrResultImgPart.getSegmentationData().getLinesVertical().size();
            }
            
            countRects += ocrResultImgPart.getListDetectedRectangles().size();
            
        }
        
        // Add lines
        ArrayList<ImageLine> tempListLinesHorizontal = new ArrayList<ImageLine>(countLines);
        ArrayList<ImageLine> tempListLinesVertical = new ArrayList<ImageLine>(countLines2);
        
        // Every part line gets the part rectangle as its parent. Lines that existInList finds in
        // the current data's list are removed from the part's own segmentation list, so that list
        // is changed. The rest are gathered for appending.
        for (OcrResultImgPart resultImgPart : currentOcrResult.getOcrResult().getListOcrResultImgPart()) {
            // Add Lines
            ArrayList<ImageLine> toAddList = null;
            
            if (resultImgPart.getSegmentationData().getLinesHorizontal() != null) {
                toAddList = new ArrayList<ImageLine>(5);
                
                for (ImageLine line : resultImgPart.getSegmentationData().getLinesHorizontal()) {
                    line.setParentRectangle(resultImgPart.getRectangleImgPart());
                    // The check runs against the current list as it stood before this call,
                    // because the gathered lines are only appended after the loop. Duplicates
                    // between parts of this result are therefore not compared.
                    boolean isExstingLine = ImageLineServices.existInList(ocrData.getListHorizontalLineCurrent(),
                            line);
                    if (isExstingLine) {
                        toAddList.add(line);
                    }
                }
                resultImgPart.getSegmentationData().getLinesHorizontal().removeAll(toAddList);
                tempListLinesHorizontal.addAll(resultImgPart.getSegmentationData().getLinesHorizontal());
            }
            
            // VERTICAL LINES
            if (resultImgPart.getSegmentationData().getLinesVertical() != null) {
                toAddList = new ArrayList<ImageLine>(5);
                for (ImageLine line : resultImgPart.getSegmentationData().getLinesVertical()) {
                    line.setParentRectangle(resultImgPart.getRectangleImgPart());
                    boolean isExstingLine = ImageLineServices.existInList(ocrData.getListVerticalLineCurrent(),
                            line);
                    if (isExstingLine) {
                        toAddList.add(line);
                    }
                }
                resultImgPart.getSegmentationData().getLinesVertical().removeAll(toAddList);
                tempListLinesVertical.addAll(resultImgPart.getSegmentationData().getLinesVertical());
            }
            
        }
        
        // Both current line lists must be non-null here, since addAll is called on them.
        ocrData.getListHorizontalLineCurrent().addAll(tempListLinesHorizontal);
        ocrData.getListVerticalLineCurrent().addAll(tempListLinesVertical);
        
        // END Add Lines
        
        // Add Rectangles
        ArrayList<OcrRectangle> tempListRects = new ArrayList<OcrRectangle>(countRects);
        
        // Detected rectangles are tagged with their part rectangle as parent and collected in part
        // order.
        for (OcrResultImgPart resultImgPart : currentOcrResult.getOcrResult().getListOcrResultImgPart()) {
            // set parent rec
            for (OcrRectangle rect : resultImgPart.getListDetectedRectangles()) {
                rect.setParentRectangle(resultImgPart.getRectangleImgPart());
            }
            tempListRects.addAll(resultImgPart.getListDetectedRectangles());
        }
        // A null rectangle list is replaced by the collected one. Otherwise the collected
        // rectangles are appended.
        if (ocrData.getListDetectedRectangles() == null) {
            ocrData.setListDetectedRectangles(tempListRects);
        } else {
            ocrData.getListDetectedRectangles().addAll(tempListRects);
        }
        
        // Every part rectangle is recorded as a difference to the previous image, one per part in
        // list order.
        ArrayList<Rectangle> diff = new ArrayList<Rectangle>(currentOcrResult.getOcrResult().getListOcrResultImgPart()
                .size());
        for (OcrResultImgPart resultImgPart : currentOcrResult.getOcrResult().getListOcrResultImgPart()) {
            
            diff.add(resultImgPart.getRectangleImgPart());
            // Is the click in singel rectangle?
            if (currentOcrResult.pMousePosAbs != null
                    && resultImgPart.getRectangleImgPart().contains(currentOcrResult.pMousePosAbs)
                    && resultImgPart.getListDetectedRectangles().isEmpty()) {
                // add new rectangle
                ocrData.getListDetectedRectangles().add(
                        new OcrRectangle(
                                resultImgPart.getRectangleImgPart().x,
                                resultImgPart.getRectangleImgPart().y,
                                resultImgPart.getRectangleImgPart().width,
                                resultImgPart.getRectangleImgPart().height,
                                resultImgPart.getListGeoString().isEmpty(),
                                false,
                                false));
            }
        }
        ocrData.getTransitionData().setListDifferencesToPreviousImage(diff);
        
        // Runs after all maps are filled, so the list of all objects includes everything that was
        // already in the maps.
        createTemporaryLists(ocrData, newGeoObjectList);
        
    }
    
    /**
     * Gets the graphical object.
     * 
     * @param gs
     *        the gs
     * @return the graphical object
     */
    public static GraphicalObjectType getGraphicalObject(GeoString gs) {
        // The first matching type in enum declaration order wins. Only types flagged as coming
        // from the OCR are considered, and null means the string stays a string.
        for (GraphicalObjectType type : GraphicalObjectType.values()) {
            if (gs.getString().trim().equals(type.getUnicodeName()) && type.isIsObjectFromOcr()) {
                return type;
            }
        }
        return null;
    }
    
    /**
     * Creates the temporary lists.
     * 
     * @param ocrData
     *        the ocr data
     * @param newGeoObjectList
     *        the new geo object list
     */
    public static void createTemporaryLists(MaeOcrData ocrData, ArrayList<GeoObject> newGeoObjectList) {
        
        // Create the temporary lists
        ArrayList<GeoObject> currentGeoObjectList = new ArrayList<GeoObject>(ocrData.getMapGeoStringCurrent()
                .size() + ocrData.getMapGraphicalObjectCurrent().size());
        
        // Strings come first, followed by graphical objects. The capacity is the sum of both map
        // sizes, and both map's keys are copied in.
        currentGeoObjectList.addAll(ocrData.getMapGeoStringCurrent().keySet());
        currentGeoObjectList.addAll(ocrData.getMapGraphicalObjectCurrent().keySet());
        
        // The list of all objects is rebuilt from the maps, while the list of new objects is
        // stored as the caller's list itself.
        ocrData.getTemporaryOcrData().setListAllGeoObjects(currentGeoObjectList);
        ocrData.getTemporaryOcrData().setListNewGeoObjects(newGeoObjectList);
        
        // END Creating temporary lists
        
    }
    
}
