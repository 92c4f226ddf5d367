/*
 * Predicts where an object recorded during macro recording sits on the playback screen. It does
 * this by finding the playback counterparts of the eight neighbours of the given object. detect
 * sorts the player element's mapping entries into one bucket per direction by matching recorder
 * object ids, then keeps the best-scoring candidate in each bucket, using countMatchingNeighbours
 * and areSimilarObjects. computeBoundingRectangle checks those candidates against each other's
 * relative positions and keeps the ones that agree as anchors. It builds a box from the anchors'
 * inner edges and picks a detected rectangle inside that box, calling filterRectanglesByTopology
 * when more than one fits. The only shared state is the static filter flag, which detect writes
 * before computeBoundingRectangle and filterRectanglesByTopology run.
 */
package RuleBase.processing.playing.algorithms.fields;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;
import ImageProcessing.Tools.Detection.Rectangle.DetectedRectangle;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.ImageUtilities;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.OcrRectangle;
import RuleBase.objects.basic.TopologicalObject;
import RuleBase.objects.enums.TopologyType;
import RuleBase.objects.macro.GeoObjectContainer;
import RuleBase.objects.player.MappingRecToPlayElem;
import RuleBase.objects.player.MappingRecorderToPlayerObj;
import RuleBase.objects.player.PlayerPredictorData;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods, so every call works on its arguments plus the one static flag below.
 */
public class PlayerFieldObjectDetector {

    /**
     * Static, so a single value is shared by every caller; each detect call overwrites it before
     * filterRectanglesByTopology reads it further down the same call chain.
     */
    private static boolean imageFilterEnabled = false;

    /**
     * Returns a PlayerPredictorData that is never null: its analysed rectangle carries either the
     * predicted Rectangle or the state NONE_DETECTED. The eight neighbours of currentMouseObject
     * come from the recording, the mapping list and screenshots come from pMacroPlayerElement, and
     * the geo object list of pCurrentRecordedMacroElement is used to build neighbours on the
     * recorder side.
     */
    public static PlayerPredictorData detect(MacroPlayerElement pCurrentRecordedMacroElement, MacroPlayerElement pMacroPlayerElement, GraphicalObject currentMouseObject, boolean enableImageFilter, GeoObjectContainer container) {
        // Must be stored before computeBoundingRectangle runs, because filterRectanglesByTopology
        // reads only this field and gets no parameter for it.
        imageFilterEnabled = enableImageFilter;
        // Each neighbour is cast to GeoObject; a null neighbour stays null and simply disables
        // that direction in every test below.
        GeoObject currentTopObject = (GeoObject)currentMouseObject.getTopObject();
        GeoObject currentTopLeftObject = (GeoObject)currentMouseObject.getTopLeftObject();
        GeoObject currentTopRightObject = (GeoObject)currentMouseObject.getTopRightObject();
        GeoObject currentBottomObject = (GeoObject)currentMouseObject.getBottomObject();
        GeoObject currentBottomLeftObject = (GeoObject)currentMouseObject.getBottomLeftObject();
        GeoObject currentBottomRightObject = (GeoObject)currentMouseObject.getBottomRightObject();
        GeoObject currentLeftObject = (GeoObject)currentMouseObject.getLeftObject();
        GeoObject currentRightObject = (GeoObject)currentMouseObject.getRightObject();

        // One candidate bucket per direction; because the matching loop breaks after the first
        // hit, a mapping entry ends up in at most one bucket.
        ArrayList<MappingRecorderToPlayerObj> possibleObjectsWithEqualTopObject = new ArrayList<>();
        ArrayList<MappingRecorderToPlayerObj> possibleObjectsWithEqualTopLeftObject = new ArrayList<>();
        ArrayList<MappingRecorderToPlayerObj> possibleObjectsWithEqualTopRightObject = new ArrayList<>();
        ArrayList<MappingRecorderToPlayerObj> possibleObjectsWithEqualBottomObject = new ArrayList<>();
        ArrayList<MappingRecorderToPlayerObj> possibleObjectsWithEqualBottomLeftObject = new ArrayList<>();
        ArrayList<MappingRecorderToPlayerObj> possibleObjectsWithEqualBottomRightObject = new ArrayList<>();
        ArrayList<MappingRecorderToPlayerObj> possibleObjectsWithEqualLeftObject = new ArrayList<>();
        ArrayList<MappingRecorderToPlayerObj> possibleObjectsWithEqualRightObject = new ArrayList<>();

        // This window rectangle limits candidates here and limits the neighbours counted in
        // countMatchingNeighbours; computeBoundingRectangle reads the same window again for its
        // fallback edges.
        Rectangle currentWindow = pMacroPlayerElement.windowsProperties.rectWindow;

        // alle gefundenen Features im Aufnahmebild aus der Mappingliste durchsuchen
        // und alle die in Frage kommen in eine extra Liste zu packen
        for(MappingRecorderToPlayerObj mappingObj: pMacroPlayerElement.getPlayerMaeOcrData().getMappingData().getListToRecToPlay())
        {
            // nur alle Objekte innerhalb des aktuellen Fensters aus der Liste der MappingRecorderToPlayerObj betrachten
            // es sind nur die relevanten Objects innerhalb des currentWindows interessant
            if(currentWindow.contains(mappingObj.getTransitionObjPlayer().getGeoObject().getRect()))
            {
                // Walks the recorder-side elements of one mapping entry; the first element whose
                // recorder id equals any neighbour id decides the bucket, and the break ends the
                // search for this entry.
                for (MappingRecToPlayElem mapElem : mappingObj.getListMappingRecToPlayElem()) {
                    // Elements without a recorder transition object cannot be compared by id and
                    // are skipped.
                    if (mapElem.getTransitionObjRecorder() != null) {
                        try {
                            // The directions are tried in the fixed order top, top-left,
                            // top-right, bottom, bottom-left, bottom-right, right, left; if one
                            // recorder object is both the top and the left neighbour (same id),
                            // the entry goes only into the top bucket.
                            if (currentTopObject != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentTopObject.getObjectId()) {
                                possibleObjectsWithEqualTopObject.add(mappingObj);
                                break;
                            } else {
                                if (currentTopLeftObject != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentTopLeftObject.getObjectId()) {
                                    possibleObjectsWithEqualTopLeftObject.add(mappingObj);
                                    break;
                                } else {
                                    if (currentTopRightObject != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentTopRightObject.getObjectId()) {
                                        possibleObjectsWithEqualTopRightObject.add(mappingObj);
                                        break;
                                    } else {
                                        if (currentBottomObject != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentBottomObject.getObjectId()) {
                                            possibleObjectsWithEqualBottomObject.add(mappingObj);
                                            break;
                                        } else {
                                            if (currentBottomLeftObject != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentBottomLeftObject.getObjectId()) {
                                                possibleObjectsWithEqualBottomLeftObject.add(mappingObj);
                                                break;
                                            } else {
                                                if (currentBottomRightObject != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentBottomRightObject.getObjectId()) {
                                                    possibleObjectsWithEqualBottomRightObject.add(mappingObj);
                                                    break;
                                                } else {
                                                    if (currentRightObject != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentRightObject.getObjectId()) {
                                                        possibleObjectsWithEqualRightObject.add(mappingObj);
                                                        break;
                                                    } else {
                                                        if (currentLeftObject != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentLeftObject.getObjectId()) {
                                                            possibleObjectsWithEqualLeftObject.add(mappingObj);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex){
                            // Any exception thrown while reading ids for one element abandons just
                            // that element; the loop continues with the next element of the same
                            // entry.
                            System.out.println("");
                        };
                    }
                }
            }
        }
        // Second phase: within each bucket the candidate whose player object shares the most
        // similar neighbours with the recorded neighbour wins.
        int nCurrentScore = 0;
        MappingRecorderToPlayerObj  foundObjectWithEqualTopObject = null;
        // The best score starts at 0 and the comparison is strict, so a candidate scoring 0 can
        // never win and ties keep the earlier one; scores 2, 3, 3 select the second candidate.
        int nFoundObjectWithHighestTopScore = 0;
        // Liste der gefilterten Kandidaten durchlaufen
        for(MappingRecorderToPlayerObj foundObject: possibleObjectsWithEqualTopObject)
        {
            // An entry is scored once for every element whose recorder id equals the top
            // neighbour's id; only its highest score matters, because a lower one does not replace
            // the best.
            for (MappingRecToPlayElem mapElem : foundObject.getListMappingRecToPlayElem()) {
                if (currentTopObject != null && mapElem.getTransitionObjRecorder() != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentTopObject.getObjectId()) {
                    // Recorder-side neighbours are built lazily from the recorded element's geo
                    // object list, and only when the object has no valid topology yet, so repeated
                    // candidates reuse them.
                    if(!currentTopObject.hasValidTopologicalObjects())
                        currentTopObject.createNeighbourObjects(pCurrentRecordedMacroElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    // The player-side topology is rebuilt from the player element's geo object
                    // list before every count, so countMatchingNeighbours always sees neighbours
                    // from the current playback objects.
                    foundObject.getTransitionObjPlayer().getGeoObject().createTopologicalObjects(pMacroPlayerElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    // The player object is passed first and the recorded neighbour second;
                    // countMatchingNeighbours applies the window test to the first argument's
                    // neighbours, and the fresh empty list excludes no direction.
                    nCurrentScore = countMatchingNeighbours(foundObject.getTransitionObjPlayer().getGeoObject(), currentTopObject, new ArrayList<>(1), currentWindow);
                    if (nCurrentScore > nFoundObjectWithHighestTopScore) {
                        nFoundObjectWithHighestTopScore = nCurrentScore;
                        foundObjectWithEqualTopObject = foundObject;
                    }
                }
            }
        }

        // Same selection for the bottom bucket: a strictly positive score is needed, and the first
        // candidate wins ties.
        int nCurrentScoreBottom = 0;
        MappingRecorderToPlayerObj  foundObjectWithHighestBottomScore = null;
        int nFoundObejctWithHighestBottomScore = 0;
        for(MappingRecorderToPlayerObj foundObject: possibleObjectsWithEqualBottomObject)
        {
            for (MappingRecToPlayElem mapElem : foundObject.getListMappingRecToPlayElem()) {
                if (currentBottomObject != null && mapElem.getTransitionObjRecorder() != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentBottomObject.getObjectId()) {
                    if(!currentBottomObject.hasValidTopologicalObjects())
                        currentBottomObject.createNeighbourObjects(pCurrentRecordedMacroElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    foundObject.getTransitionObjPlayer().getGeoObject().createTopologicalObjects(pMacroPlayerElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    nCurrentScoreBottom = countMatchingNeighbours(foundObject.getTransitionObjPlayer().getGeoObject(), currentBottomObject, new ArrayList<>(1), currentWindow);
                    if (nCurrentScoreBottom > nFoundObejctWithHighestBottomScore) {
                        nFoundObejctWithHighestBottomScore = nCurrentScoreBottom;
                        foundObjectWithHighestBottomScore = foundObject;
                    }
                }
            }
        }

        // Same selection for the left bucket.
        int nCurrentScoreLeft = 0;
        MappingRecorderToPlayerObj  foundObjectWithHighestLeftScore = null;
        int nFoundObejctWithHighestLefScore = 0;
        for(MappingRecorderToPlayerObj foundObject: possibleObjectsWithEqualLeftObject)
        {
            for (MappingRecToPlayElem mapElem : foundObject.getListMappingRecToPlayElem()) {
                // Unlike the top and bottom loops, this rebuilds the player-side topology for
                // every element of the entry, before the id comparison.
                foundObject.getTransitionObjPlayer().getGeoObject().createTopologicalObjects(pMacroPlayerElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                if (currentLeftObject != null && mapElem.getTransitionObjRecorder() != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentLeftObject.getObjectId()) {
                    if(!currentLeftObject.hasValidTopologicalObjects())
                        currentLeftObject.createNeighbourObjects(pCurrentRecordedMacroElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    nCurrentScoreLeft = countMatchingNeighbours(foundObject.getTransitionObjPlayer().getGeoObject(), currentLeftObject, new ArrayList<>(1), currentWindow);
                    if (nCurrentScoreLeft > nFoundObejctWithHighestLefScore) {
                        nFoundObejctWithHighestLefScore = nCurrentScoreLeft;
                        foundObjectWithHighestLeftScore = foundObject;
                    }
                }
            }
        }
        // Same selection for the right bucket, with the topology rebuilt per element as in the
        // left loop.
        int nCurrentScoreRight = 0;
        MappingRecorderToPlayerObj  foundObjectWithHighestRightScore = null;
        int nFoundObejctWithHighestRighScore = 0;
        for(MappingRecorderToPlayerObj foundObject: possibleObjectsWithEqualRightObject)
        {
            for (MappingRecToPlayElem mapElem : foundObject.getListMappingRecToPlayElem()) {
                foundObject.getTransitionObjPlayer().getGeoObject().createTopologicalObjects(pMacroPlayerElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                if (currentRightObject != null && mapElem.getTransitionObjRecorder() != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentRightObject.getObjectId()) {
                    if(!currentRightObject.hasValidTopologicalObjects())
                        currentRightObject.createNeighbourObjects(pCurrentRecordedMacroElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    nCurrentScoreRight = countMatchingNeighbours(foundObject.getTransitionObjPlayer().getGeoObject(), currentRightObject, new ArrayList<>(1), currentWindow);
                    if (nCurrentScoreRight > nFoundObejctWithHighestRighScore) {
                        nFoundObejctWithHighestRighScore = nCurrentScoreRight;
                        foundObjectWithHighestRightScore = foundObject;
                    }
                }
            }
        }
        // Same selection for the top-left bucket.
        int nCurrentScoreTopLeft = 0;
        MappingRecorderToPlayerObj  foundObjectWithHighestTopLeftScore = null;
        int nFoundObejctWithHighestTopLeftScore = 0;
        for(MappingRecorderToPlayerObj foundObject: possibleObjectsWithEqualTopLeftObject)
        {
            for (MappingRecToPlayElem mapElem : foundObject.getListMappingRecToPlayElem()) {
                foundObject.getTransitionObjPlayer().getGeoObject().createTopologicalObjects(pMacroPlayerElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                if (currentTopLeftObject != null && mapElem.getTransitionObjRecorder() != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentTopLeftObject.getObjectId()) {
                    if(!currentTopLeftObject.hasValidTopologicalObjects())
                        currentTopLeftObject.createNeighbourObjects(pCurrentRecordedMacroElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    nCurrentScoreTopLeft = countMatchingNeighbours(foundObject.getTransitionObjPlayer().getGeoObject(), currentTopLeftObject,  new ArrayList<>(1), currentWindow);
                    if (nCurrentScoreTopLeft > nFoundObejctWithHighestTopLeftScore) {
                        nFoundObejctWithHighestTopLeftScore = nCurrentScoreTopLeft;
                        foundObjectWithHighestTopLeftScore = foundObject;
                    }
                }
            }
        }

        // Same selection for the top-right bucket.
        int nCurrentScoreTopRight = 0;
        MappingRecorderToPlayerObj  foundObjectWithHighestTopRightScore = null;
        int nFoundObejctWithHighestTopRightScore = 0;
        for(MappingRecorderToPlayerObj foundObject: possibleObjectsWithEqualTopRightObject)
        {
            for (MappingRecToPlayElem mapElem : foundObject.getListMappingRecToPlayElem()) {
                foundObject.getTransitionObjPlayer().getGeoObject().createTopologicalObjects(pMacroPlayerElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                if (currentTopRightObject != null && mapElem.getTransitionObjRecorder() != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentTopRightObject.getObjectId()) {
                    if(!currentTopRightObject.hasValidTopologicalObjects())
                        currentTopRightObject.createNeighbourObjects(pCurrentRecordedMacroElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    nCurrentScoreTopRight = countMatchingNeighbours(foundObject.getTransitionObjPlayer().getGeoObject(), currentTopRightObject, new ArrayList<>(1), currentWindow);
                    if (nCurrentScoreTopRight > nFoundObejctWithHighestTopRightScore) {
                        nFoundObejctWithHighestTopRightScore = nCurrentScoreTopRight;
                        foundObjectWithHighestTopRightScore = foundObject;
                    }
                }
            }
        }

        // Same selection for the bottom-left bucket.
        int nCurrentScoreBottomLeft = 0;
        MappingRecorderToPlayerObj  foundObjectWithHighestBottomLeftScore = null;
        int nFoundObejctWithHighestBottomLeftScore = 0;
        for(MappingRecorderToPlayerObj foundObject: possibleObjectsWithEqualBottomLeftObject)
        {
            for (MappingRecToPlayElem mapElem : foundObject.getListMappingRecToPlayElem()) {
                foundObject.getTransitionObjPlayer().getGeoObject().createTopologicalObjects(pMacroPlayerElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                if (currentBottomLeftObject != null && mapElem.getTransitionObjRecorder() != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentBottomLeftObject.getObjectId()) {
                    if(!currentBottomLeftObject.hasValidTopologicalObjects())
                        currentBottomLeftObject.createNeighbourObjects(pCurrentRecordedMacroElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    nCurrentScoreBottomLeft = countMatchingNeighbours(foundObject.getTransitionObjPlayer().getGeoObject(), currentBottomLeftObject, new ArrayList<>(1), currentWindow);
                    if (nCurrentScoreBottomLeft > nFoundObejctWithHighestBottomLeftScore) {
                        nFoundObejctWithHighestBottomLeftScore = nCurrentScoreBottomLeft;
                        foundObjectWithHighestBottomLeftScore = foundObject;
                    }
                }
            }
        }

        // Same selection for the bottom-right bucket; this is the only source of the eighth
        // argument to computeBoundingRectangle.
        int nCurrentScoreBottomRight = 0;
        MappingRecorderToPlayerObj  foundObjectWithHighestBottomRightScore = null;
        int nFoundObejctWithHighestBottomRightScore = 0;
        for(MappingRecorderToPlayerObj foundObject: possibleObjectsWithEqualBottomRightObject)
        {
            for (MappingRecToPlayElem mapElem : foundObject.getListMappingRecToPlayElem()) {
                foundObject.getTransitionObjPlayer().getGeoObject().createTopologicalObjects(pMacroPlayerElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                if (currentBottomRightObject != null && mapElem.getTransitionObjRecorder() != null && mapElem.getTransitionObjRecorder().getGeoObject().getObjectId() == currentBottomRightObject.getObjectId()) {
                    if(!currentBottomRightObject.hasValidTopologicalObjects())
                        currentBottomRightObject.createNeighbourObjects(pCurrentRecordedMacroElement.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
                    nCurrentScoreBottomRight = countMatchingNeighbours(foundObject.getTransitionObjPlayer().getGeoObject(), currentBottomRightObject, new ArrayList<>(1), currentWindow);
                    if (nCurrentScoreBottomRight > nFoundObejctWithHighestBottomRightScore) {
                        nFoundObejctWithHighestBottomRightScore = nCurrentScoreBottomRight;
                        foundObjectWithHighestBottomRightScore = foundObject;
                    }
                }
            }
        }

        // Each slot receives the player geo object of its bucket's winner; it stays null when the
        // bucket was empty or every candidate scored 0.
        GeoObject similarTopObject = null;
        GeoObject similarBottomObject = null;
        GeoObject similarLeftObject = null;
        GeoObject similarRightObject = null;
        GeoObject similarTopLeftObject = null;
        GeoObject similarTopRightObject = null;
        GeoObject similarBottomLeftObject = null;
        GeoObject similarBottomRightObject = null;

        // Writes an empty line to standard output on every call.
        System.out.println("");
        if(foundObjectWithEqualTopObject != null)
            similarTopObject = foundObjectWithEqualTopObject.getTransitionObjPlayer().getGeoObject();

        if(foundObjectWithHighestTopLeftScore != null)
            similarTopLeftObject = foundObjectWithHighestTopLeftScore.getTransitionObjPlayer().getGeoObject();

        if(foundObjectWithHighestTopRightScore != null)
            similarTopRightObject = foundObjectWithHighestTopRightScore.getTransitionObjPlayer().getGeoObject();

        if(foundObjectWithHighestLeftScore != null)
            similarLeftObject = foundObjectWithHighestLeftScore.getTransitionObjPlayer().getGeoObject();

        if(foundObjectWithHighestRightScore != null)
            similarRightObject = foundObjectWithHighestRightScore.getTransitionObjPlayer().getGeoObject();

        if(foundObjectWithHighestBottomScore != null)
            similarBottomObject = foundObjectWithHighestBottomScore.getTransitionObjPlayer().getGeoObject();

        if(foundObjectWithHighestBottomLeftScore != null)
            similarBottomLeftObject = foundObjectWithHighestBottomLeftScore.getTransitionObjPlayer().getGeoObject();

        if(foundObjectWithHighestBottomRightScore != null)
            similarBottomRightObject = foundObjectWithHighestBottomRightScore.getTransitionObjPlayer().getGeoObject();

        Rectangle rectPredicted = null;
        // When no direction produced a winner there is nothing to anchor a box to, so prediction
        // stops without calling computeBoundingRectangle.
        if (similarTopObject == null && similarBottomObject == null && similarLeftObject == null && similarRightObject == null
                 && similarTopLeftObject == null && similarTopRightObject == null &&
                 similarBottomLeftObject == null && similarBottomRightObject == null) {
            rectPredicted = null;  // nicht genügend gleiche Features gefunden.
        }
        else
        {
            // The argument order is top, bottom, left, right, top-left, top-right, bottom-left,
            // bottom-right; computeBoundingRectangle reads its parameters by position, whatever
            // their names say.
            rectPredicted = computeBoundingRectangle(similarTopObject, similarBottomObject, similarLeftObject, similarRightObject,
                                                    similarTopLeftObject, similarTopRightObject, similarBottomLeftObject, similarBottomRightObject,
                    pMacroPlayerElement, container);

        }

        // The analysed rectangle is created as DETECTED_ONE and downgraded only on failure, so
        // callers can rely on the state alone.
        PlayerPredictorData predictorData = new PlayerPredictorData();
        PlayerAnalyzedRect analyzedRect = new PlayerAnalyzedRect(FeatureDetectionState.DETECTED_ONE);
        predictorData.setAnalyzedRectangle(analyzedRect);
        if(rectPredicted == null) {
            analyzedRect.featureDetctnState = FeatureDetectionState.NONE_DETECTED;
        }
        else {
            // The rectangle is assigned only on success; on failure it keeps whatever the
            // PlayerAnalyzedRect constructor set.
            analyzedRect.rectangle = rectPredicted;
        }
        return predictorData;
    }

    private static class FieldObject {

    }

    /**
     * Returns a single detected rectangle, or null when none or several remain. It first scores
     * each anchor by how many of its expected positions relative to the other anchors hold, then
     * keeps anchors scoring at least a capped average. Their inner edges, with window edges for
     * any side still unset, form a search box, and detected rectangles lying nearly inside that
     * box are the candidates.
     */
    private static Rectangle computeBoundingRectangle(GeoObject foundObjectWithEqualTopObject,
                                                      GeoObject foundObjectWithHighestBottomScore,
                                                      GeoObject foundObjectWithHighestLeftScore,
                                                      GeoObject foundObjectWithHighestRightScore,
                                                      GeoObject foundObjectWithEqualTopLeftObject,
                                                      GeoObject foundObjectWithEqualTopRightObject,
                                                      GeoObject foundObjectWithEqualBottomLeftObject,
                                                      GeoObject foundObjectWithEqualBottomRightObject,
                                                      MacroPlayerElement pMacroPlayerElement, GeoObjectContainer container) {
        // One consistency score per anchor; the bottom-right anchor gets none, so it can never
        // become one of the anchors that shape the box.
        int nScoreTopFoundObjectWithEqualTopObject = 0;
        int nScoreTopFoundObjectWithEqualTopLeftObject = 0;
        int nScoreTopFoundObjectWithEqualBottomLeftObject = 0;
        int nScoreTopFoundObjectWithEqualTopRightObject = 0;
        int nScoreTopFoundObjectWithHighestLeftScore = 0;
        int nScoreTopFoundObjectWithHighestRightScore = 0;
        int nScoreTopFoundObjectWithHighestBottomScore = 0;

        // Top-left block: the bottom-right anchor lying diagonally below-right counts double, and
        // every other expected relation adds 1, for a maximum of 10.
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualTopLeftObject, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithEqualTopLeftObject+=2;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithEqualTopLeftObject, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithEqualTopLeftObject++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithEqualTopLeftObject, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithEqualTopLeftObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopLeftObject, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithEqualTopLeftObject++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithEqualTopLeftObject, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithEqualTopLeftObject++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualTopLeftObject, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithEqualTopLeftObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopLeftObject, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithEqualTopLeftObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopLeftObject, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithEqualTopLeftObject++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualTopLeftObject, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithEqualTopLeftObject++;

        // Top block: the bottom anchor lying below counts double; the remaining twelve checks
        // cover the side anchors below and the top corners beside it, giving a maximum of 14.
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopObject, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithEqualTopObject+=2;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopObject, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithEqualTopObject, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopObject, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualTopObject, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopObject, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithEqualTopObject, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopObject, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualTopObject, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualTopObject, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithEqualTopObject, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithEqualTopObject, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithEqualTopObject++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithEqualTopObject, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithEqualTopObject++;

        // Top-right block: each of its fourteen expected relations adds 1, with no double weight,
        // so the maximum is 14.
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithEqualTopRightObject, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualTopRightObject, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithEqualTopRightObject, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualTopRightObject, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopRightObject, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualTopRightObject, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopRightObject, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithEqualTopRightObject, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithEqualTopRightObject, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualTopRightObject, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualTopRightObject, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithEqualTopRightObject, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualTopRightObject, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithEqualTopRightObject++;
        if(TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithEqualTopRightObject, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithEqualTopRightObject++;

        // Left block: the right anchor lying to its right counts double, giving a maximum of 12.
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithHighestLeftScore, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithHighestLeftScore+=2;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithHighestLeftScore, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithHighestLeftScore, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithHighestLeftScore, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithHighestLeftScore, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithHighestLeftScore, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithHighestLeftScore, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithHighestLeftScore, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithHighestLeftScore, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithHighestLeftScore, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithHighestLeftScore++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithHighestLeftScore, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithHighestLeftScore++;

        // Right block: the left anchor lying to its left counts double, giving a maximum of 14.
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithHighestRightScore, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithHighestRightScore+=2;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithHighestRightScore, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithHighestRightScore, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithHighestRightScore, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithHighestRightScore, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithHighestRightScore, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithHighestRightScore, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithHighestRightScore, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithHighestRightScore, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithHighestRightScore, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithHighestRightScore, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherBottomOfCurrentOld(foundObjectWithHighestRightScore, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithHighestRightScore++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithHighestRightScore, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithHighestRightScore++;

        // Bottom-left block: fourteen single-point relations to the anchors to its right and
        // above.
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualBottomLeftObject, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithEqualBottomLeftObject, foundObjectWithHighestBottomScore))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithEqualBottomLeftObject, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithEqualBottomLeftObject, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithEqualBottomLeftObject, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithEqualBottomLeftObject, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithEqualBottomLeftObject, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithEqualBottomLeftObject, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithEqualBottomLeftObject, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithEqualBottomLeftObject, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithEqualBottomLeftObject, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithEqualBottomLeftObject, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithEqualBottomLeftObject, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithEqualBottomLeftObject, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithEqualBottomLeftObject++;

        // Bottom block: the top anchor lying above counts double; the remaining twelve checks
        // cover the anchors above and the bottom corners beside it, so this block can reach 14.
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithHighestBottomScore, foundObjectWithEqualTopObject))
            nScoreTopFoundObjectWithHighestBottomScore+=2;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithHighestBottomScore, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithHighestBottomScore, foundObjectWithEqualTopLeftObject))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithHighestBottomScore, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithHighestBottomScore, foundObjectWithEqualTopRightObject))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithHighestBottomScore, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithHighestBottomScore, foundObjectWithHighestLeftScore))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherTopOfCurrentOld(foundObjectWithHighestBottomScore, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherTopRightOfCurrent(foundObjectWithHighestBottomScore, foundObjectWithHighestRightScore))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithHighestBottomScore, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithHighestBottomScore, foundObjectWithEqualBottomLeftObject))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherRightOfCurrentOld(foundObjectWithHighestBottomScore, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithHighestBottomScore++;
        if(TopologyServices.isOtherBottomRightOfCurrent(foundObjectWithHighestBottomScore, foundObjectWithEqualBottomRightObject))
            nScoreTopFoundObjectWithHighestBottomScore++;

        // die Nachbarschaft des unteren rechten Objekts wird geprüft, fließt aber in keinen Score ein
        TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithEqualBottomRightObject, foundObjectWithHighestBottomScore);
        TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualBottomRightObject, foundObjectWithHighestBottomScore);
        TopologyServices.isOtherBottomLeftOfCurrent(foundObjectWithEqualBottomRightObject, foundObjectWithEqualBottomLeftObject);
        TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualBottomRightObject, foundObjectWithEqualBottomLeftObject);
        TopologyServices.isOtherTopOfCurrentOld(foundObjectWithEqualBottomRightObject, foundObjectWithHighestRightScore);
        TopologyServices.isOtherTopRightOfCurrent(foundObjectWithEqualBottomRightObject, foundObjectWithHighestRightScore);
        TopologyServices.isOtherTopOfCurrentOld(foundObjectWithEqualBottomRightObject, foundObjectWithHighestLeftScore);
        TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithEqualBottomRightObject, foundObjectWithHighestLeftScore);
        TopologyServices.isOtherTopOfCurrentOld(foundObjectWithEqualBottomRightObject, foundObjectWithEqualTopRightObject);
        TopologyServices.isOtherTopRightOfCurrent(foundObjectWithEqualBottomRightObject, foundObjectWithEqualTopRightObject);
        TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualBottomRightObject, foundObjectWithEqualTopObject);
        TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithEqualBottomRightObject, foundObjectWithEqualTopObject);
        TopologyServices.isOtherLeftOfCurrentOld(foundObjectWithEqualBottomRightObject, foundObjectWithEqualTopLeftObject);
        TopologyServices.isOtherTopLeftOfCurrent(foundObjectWithEqualBottomRightObject, foundObjectWithEqualTopLeftObject);

        // Accepted anchors; a slot stays null when its score is below the threshold or its input
        // was null.
        GeoObject similarTopObject = null;
        GeoObject similarBottomObject = null;
        GeoObject similarLeftObject = null;
        GeoObject similarRightObject = null;
        GeoObject similarTopLeftObject = null;
        GeoObject similarTopRightObject = null;
        GeoObject similarBottomLeftObject = null;

        // The sum of seven score terms divided by 7; for example top 5, bottom 3, left 0, right 2,
        // top-left 1, bottom-left 0 and top-right 4 give 15 / 7, about 2.14.
        double fAverageScore = (nScoreTopFoundObjectWithEqualTopObject + nScoreTopFoundObjectWithHighestBottomScore +
                nScoreTopFoundObjectWithHighestLeftScore + nScoreTopFoundObjectWithHighestRightScore +
                nScoreTopFoundObjectWithEqualTopLeftObject + nScoreTopFoundObjectWithEqualBottomLeftObject +
                nScoreTopFoundObjectWithEqualTopRightObject) / 7d;
        // Any average of 2.0 or more is lowered to 1.9, so an anchor scoring 2 or more always
        // passes; in the example above, top, bottom, right and top-right pass while left, top-left
        // and bottom-left drop out.
        final double MIN_AVERAGE_SCORE = 2.000d;
        if(fAverageScore >= MIN_AVERAGE_SCORE)
            fAverageScore = MIN_AVERAGE_SCORE - 0.1;
        // If every score is 0 the threshold is 0 and every non-null input is accepted; a null
        // input stays null either way.
        if(nScoreTopFoundObjectWithEqualTopObject >= fAverageScore)
            similarTopObject = foundObjectWithEqualTopObject;
        // The bottom slot also requires a non-null input; for the other slots a null input simply
        // yields null.
        if(foundObjectWithHighestBottomScore != null && nScoreTopFoundObjectWithHighestBottomScore >= fAverageScore)
            similarBottomObject = foundObjectWithHighestBottomScore;
        if(nScoreTopFoundObjectWithHighestLeftScore >= fAverageScore)
            similarLeftObject = foundObjectWithHighestLeftScore;
        if(nScoreTopFoundObjectWithHighestRightScore >= fAverageScore)
            similarRightObject = foundObjectWithHighestRightScore;
        if(nScoreTopFoundObjectWithEqualTopLeftObject >= fAverageScore)
            similarTopLeftObject = foundObjectWithEqualTopLeftObject;
        if(nScoreTopFoundObjectWithEqualBottomLeftObject >= fAverageScore)
            similarBottomLeftObject = foundObjectWithEqualBottomLeftObject;
        if(nScoreTopFoundObjectWithEqualTopLeftObject >= fAverageScore)
            similarTopLeftObject = foundObjectWithEqualTopLeftObject;
        if(nScoreTopFoundObjectWithEqualTopRightObject >= fAverageScore)
            similarTopRightObject = foundObjectWithEqualTopRightObject;

        // Rechteck aus den gefundenen und ähnlichen Objekte ermitteln
        int xLeft = -1;
        // -1 marks a side not yet fixed by any anchor; the window fallback below fills every side
        // still at -1.
        int yTop = -1;
        int xRight = -1;
        int yBottom = -1;


        // Edges are taken from the side of each anchor that faces the target: the bottom of the
        // top anchor, the right edge of the left anchor, the top of the bottom anchor and the left
        // edge of the right anchor. For example, a top anchor (100,50,80,20) gives yTop 70, and a
        // left anchor (20,100,60,15) gives xLeft 80.
        if(similarTopObject != null)
            yTop = similarTopObject.getRect().y + similarTopObject.getRect().height;

        if(similarLeftObject != null)
            xLeft = similarLeftObject.getRect().x + similarLeftObject.getRect().width;


        if(similarBottomObject != null)
            yBottom = similarBottomObject.getRect().y;

        if(similarRightObject != null)
            xRight = similarRightObject.getRect().x;

        // A top-left anchor can only push xLeft and yTop to larger values; with only that anchor
        // present, its right and bottom edges replace the -1 markers directly.
        if (similarTopLeftObject != null) {
            if(similarTopLeftObject.getRect().x + similarTopLeftObject.getRect().width > xLeft)
                xLeft = similarTopLeftObject.getRect().x + similarTopLeftObject.getRect().width;
            if(similarTopLeftObject.getRect().y + similarTopLeftObject.getRect().height > yTop)
                yTop = similarTopLeftObject.getRect().y + similarTopLeftObject.getRect().height;
        }

        // A top-right anchor sets xRight to the smaller of the current value and its own x, and it
        // can raise yTop with its bottom edge.
        if (similarTopRightObject != null) {
            if(xRight == -1 || similarTopRightObject.getRect().x < xRight)
                xRight = similarTopRightObject.getRect().x;
            if(similarTopRightObject.getRect().y + similarTopRightObject.getRect().height > yTop)
                yTop = similarTopRightObject.getRect().y + similarTopRightObject.getRect().height;
        }

        // A bottom-left anchor can raise xLeft with its right edge and lower yBottom to its top
        // edge.
        if (similarBottomLeftObject != null) {
            if(similarBottomLeftObject.getRect().x + similarBottomLeftObject.getRect().width > xLeft)
                xLeft = similarBottomLeftObject.getRect().x + similarBottomLeftObject.getRect().width;
            if(yBottom == -1 || similarBottomLeftObject.getRect().y < yBottom)
                yBottom = similarBottomLeftObject.getRect().y;
        }

        // keine passenden Objekte gefunden, nimm bounds des Window
        if(xLeft == -1)
            xLeft = pMacroPlayerElement.windowsProperties.rectWindow.x;
        // Only sides still at -1 fall back to the window, so with just a top anchor the box spans
        // the full window width, from that anchor's bottom edge down to the window's bottom edge.
        if(yTop == -1)
            yTop = pMacroPlayerElement.windowsProperties.rectWindow.y;
        if(yBottom == -1)
            yBottom = pMacroPlayerElement.windowsProperties.rectWindow.y + pMacroPlayerElement.windowsProperties.rectWindow.height;
        if(xRight == -1)
            xRight = pMacroPlayerElement.windowsProperties.rectWindow.x + pMacroPlayerElement.windowsProperties.rectWindow.width;

        // Width and height are plain differences, so they become zero or negative when anchors
        // overlap or cross. For example, xLeft 80, yTop 70, xRight 400 and yBottom 300 give
        // (80,70,320,230).
        Rectangle boundingRectangle = new Rectangle(xLeft, yTop, xRight - xLeft, yBottom - yTop);
        // Candidates are wrapped as DetectedRectangle, a new object per match, so the OCR
        // rectangles themselves are not handed out.
        ArrayList<DetectedRectangle> rectListFull = new ArrayList<>();
        // alle Rechtecke die in Frage kommen zunächst sammeln
        if (container != null && container.isIsGrid()) {
            for (OcrRectangle rect : pMacroPlayerElement.getOcrData().getListDetectedRectangles()) {
                // RectangleServices.containsNearly receives 4 as its tolerance, so rectangles
                // slightly overlapping the box edge can still qualify.
                if (rect.isGridRectangle() && RectangleServices.containsNearly(boundingRectangle, rect.getRect(), 4)) {
                    rectListFull.add(new DetectedRectangle(rect.getRect()));
                }
            }
        } else {
            for (OcrRectangle rect : pMacroPlayerElement.getOcrData().getListDetectedRectangles()) {
                if (RectangleServices.containsNearly(boundingRectangle, rect.getRect(), 4)) {
                    rectListFull.add(new DetectedRectangle(rect.getRect()));
                }
            }
        }

        // An empty candidate list makes detect report NONE_DETECTED.
        if(rectListFull.isEmpty()){
            return null;
        }
        else if(rectListFull.size() > 1)
        {
            // Ambiguity is resolved by position against the accepted anchors; null is passed for
            // the bottom-right slot because no bottom-right anchor is produced here.
            rectListFull = filterRectanglesByTopology(pMacroPlayerElement, rectListFull, similarTopObject,  similarBottomObject,  similarLeftObject, similarRightObject,  similarTopLeftObject, similarTopRightObject,
           similarBottomLeftObject, null);
            // Only a single survivor counts as a prediction; an empty result after image filtering
            // also yields null.
            if(rectListFull.isEmpty() || rectListFull.size() > 1)
                return null;
        }
        // A lone candidate is returned as is, without image filtering or topology scoring.
        return rectListFull.get(0);
    }

    /**
     * Narrows several candidate rectangles down to one. An optional image check comes first, and
     * then a +1/-1 score for each anchor whose expected relation to the candidate holds or fails.
     * The result holds at most one rectangle, except when the image filter leaves the list empty.
     */
    private static ArrayList<DetectedRectangle> filterRectanglesByTopology(MacroPlayerElement pMacroPlayerElement, ArrayList<DetectedRectangle> rectListFull, GeoObject similarTopObject,
                                                      GeoObject similarBottomObject, GeoObject similarLeftObject, GeoObject similarRightObject, GeoObject similarTopLeftObject,
                                                      GeoObject similarTopRightObject,GeoObject similarBottomLeftObject, GeoObject similarBottomRightObject) {

        // Candidates that pass the image check collect here; when the filter is off, this variable
        // is replaced by the input list itself.
        ArrayList<DetectedRectangle> rectListFilterScore = new ArrayList<>();
        // erste Bildfilterung
        if(imageFilterEnabled) {
            // The image check runs on the player element's processed screenshot; if it leaves zero
            // or one rectangle, that list is returned at once and topology scoring is skipped.
            BufferedImage image = pMacroPlayerElement.getImageScreenshotsProcessed();
            for (DetectedRectangle rect : rectListFull) {
                DetectedRectangle rectOrig = rect;
                // The rectangle is shrunk by the margins 4, 3, 3, 3 before testing, so its border
                // does not affect the single-colour test, yet the unshrunk original is what gets
                // kept.
                Rectangle rectShrunk = RectangleServices.reduceRectangleSize(rect, 4,3,3,3);
                // A candidate survives only when ImageUtilities reports a single colour inside the
                // shrunken rectangle; null is passed as the exception argument.
                if (ImageUtilities.hasImageOnlyOneColorInRectangleWithException(image, rectShrunk, null))
                    rectListFilterScore.add(rectOrig);
            }
            // höchstens 1 Rechteck übrig
            if(rectListFilterScore.size() <= 1)
                return rectListFilterScore;
        }
        else {
            // This aliases the caller's list, so the clear further down also empties it;
            // computeBoundingRectangle assigns the returned list back to its own variable, so it
            // reads the right content.
            rectListFilterScore = rectListFull;
        }


        // Maps each candidate to its topology score; keys rely on the equals and hashCode of
        // DetectedRectangle.
        HashMap<DetectedRectangle, Integer> mapOfRectAndScore = new HashMap<>();
        // Punkte Score basierend auf der Nachbarschaft vergeben
        // die einzelnen Rechtecke durchlaufen
        for(DetectedRectangle rect: rectListFilterScore)
        {
            // Each present anchor moves the score by exactly one, so the range is minus to plus
            // the number of non-null anchors, and missing anchors count 0.
            int nScore = 0;

            // The candidate is wrapped in a GeoObject so that TopologyServices can compare it with
            // the anchors as if it were a recognised object.
            GeoObject middletObjectOfCurrentLoop = new GeoObject(rect);
            // alle anderen Objekte rundrum prüfen
            if(similarTopObject != null)
            {
                // For example, with top and left anchors present, a candidate lying directly below
                // the top anchor but not right of the left anchor scores +1 - 1 = 0.
                if(TopologyServices.isOtherBottomOfCurrentExactly(similarTopObject, middletObjectOfCurrentLoop))
                    nScore++;
                else nScore--;
            }
            if(similarBottomObject != null)
            {
                if(TopologyServices.isOtherTopOfCurrentExactlyOld(similarBottomObject, middletObjectOfCurrentLoop))
                    nScore++;
                else nScore--;
            }
            if(similarLeftObject != null)
            {
                // Each check asks whether the candidate lies on the side of the anchor that faces
                // the predicted target: right of the left anchor here, left of the right anchor
                // below.
                if(TopologyServices.isOtherRightOfCurrentExactlyOld(similarLeftObject, middletObjectOfCurrentLoop))
                    nScore++;
                else nScore--;
            }
            if(similarRightObject != null)
            {
                if( TopologyServices.isOtherLeftOfCurrentExactlyOld(similarRightObject, middletObjectOfCurrentLoop))
                    nScore++;
                else nScore--;
            }
            if(similarTopLeftObject != null)
            {
                // The diagonal anchors use the plain diagonal checks rather than the exact
                // variants used for the four sides.
                if(TopologyServices.isOtherBottomRightOfCurrent(similarTopLeftObject, middletObjectOfCurrentLoop))
                    nScore++;
                else nScore--;
            }

            if(similarTopRightObject != null)
            {
                if(TopologyServices.isOtherBottomLeftOfCurrent(similarTopRightObject, middletObjectOfCurrentLoop))
                    nScore++;
                else nScore--;
            }
            if(similarBottomLeftObject != null)
            {
                if(TopologyServices.isOtherTopRightOfCurrent(similarBottomLeftObject, middletObjectOfCurrentLoop))
                    nScore++;
                else nScore--;
            }

            // Every scored candidate is stored, including those with negative scores; only the
            // maximum matters later.
            mapOfRectAndScore.put(rect, nScore);
        }

        // Picks the highest score with a strict comparison, so among equal scores the entry met
        // first wins; HashMap iteration order is unspecified, so such a tie has no defined winner.
        Map.Entry<DetectedRectangle, Integer> entryWithMaxScore = null;
        for (Map.Entry<DetectedRectangle, Integer> entry : mapOfRectAndScore.entrySet()) {
            if (entryWithMaxScore == null) {
                entryWithMaxScore = entry;
            } else {
                if (entry.getValue() > entryWithMaxScore.getValue()) {
                    entryWithMaxScore = entry;
                }
            }
        }
        // die finale Liste auf das gefundene Objekt mit dem höchsten Score reduzieren
        if(entryWithMaxScore != null) {
            // The list is reduced to the winner, so whenever scoring ran, the caller receives
            // exactly one rectangle.
            rectListFilterScore.clear();
            rectListFilterScore.add(entryWithMaxScore.getKey());
        }
        // The map could only be empty for an empty input, and the caller only calls this with two
        // or more rectangles.
        return rectListFilterScore;
    }

    // vergleicht 2 Objekte nur unter der Berücksichtigung der Nachbarn miteinander
    // ohne die Kette weiter fort laufen zu lassen -> Top Objekt und dessen Top Objekt nicht vergleichen
    // zurückgegeben wird die Anzahl der gleichen Nachbarobjekte
    private static int countMatchingNeighbours(GeoObject recorderObj, GeoObject playerObj, ArrayList<TopologyType> excludedNeighbours, Rectangle currentWindow) {
        // The count never goes below 0 and rises at most once per direction.
        int commonNeighboursCount = 0;

        TopologicalObject objRecorder;
        TopologicalObject objRecorderNeighbour;

        // A direction listed in excludedNeighbours is skipped entirely; callers pass an empty
        // list, so all eight directions are checked.
        if(!excludedNeighbours.contains(TopologyType.TOP))
        {
            objRecorder = recorderObj.getTopObject();
            // The instanceof test also rejects a null neighbour, so a missing neighbour on the
            // first object never scores.
            if(objRecorder instanceof GeoObject) {
                // Wir müssen sicherstellen, dass das Objekt innerhalb des Kontrollbereichs bearbeitet wird.
                if (currentWindow.contains(((GeoObject) objRecorder).getRect())) {
                    // The second object's neighbour may be null or of any TopologicalObject type;
                    // areSimilarObjects then decides, returning false for null.
                    objRecorderNeighbour = playerObj.getTopObject();
                    // The depth argument is always 1 in this class.
                    if (areSimilarObjects(objRecorder, objRecorderNeighbour, 1))
                        commonNeighboursCount++;
                }
            }
        }
        if(!excludedNeighbours.contains(TopologyType.TOP_LEFT))
        {
            // Top-left follows the same pattern: a GeoObject neighbour inside the window is
            // compared with the same diagonal of the second object.
            objRecorder = recorderObj.getTopLeftObject();
            if(objRecorder instanceof GeoObject) {
                // Wir müssen sicherstellen, dass das Objekt innerhalb des Kontrollbereichs im Recorder bearbeitet wird.
                if (currentWindow.contains(((GeoObject) objRecorder).getRect())) {
                    objRecorderNeighbour = playerObj.getTopLeftObject();
                    if (areSimilarObjects(objRecorder, objRecorderNeighbour, 1))
                        commonNeighboursCount++;
                }
            }
        }
        if(!excludedNeighbours.contains(TopologyType.TOP_RIGHT))
        {
            // Top-right follows the same pattern.
            objRecorder = recorderObj.getTopRightObject();
            if(objRecorder instanceof GeoObject) {
                // Wir müssen sicherstellen, dass das Objekt innerhalb des Kontrollbereichs im Recorder bearbeitet wird.
                if (currentWindow.contains(((GeoObject) objRecorder).getRect())) {
                    objRecorderNeighbour = playerObj.getTopRightObject();
                    if (areSimilarObjects(objRecorder, objRecorderNeighbour, 1))
                        commonNeighboursCount++;
                }
            }
        }
        if(!excludedNeighbours.contains(TopologyType.LEFT))
        {
            // Left follows the same pattern.
            objRecorder = recorderObj.getLeftObject();
            if(objRecorder instanceof GeoObject) {
                if (currentWindow.contains(((GeoObject) objRecorder).getRect())) { // wir wollen hier keine Objecte außerhalb der Testumgebung einbeziehen !
                    objRecorderNeighbour = playerObj.getLeftObject();
                    if (areSimilarObjects(objRecorder, objRecorderNeighbour, 1))
                        commonNeighboursCount++;
                }

            }
        }
        if(!excludedNeighbours.contains(TopologyType.RIGHT))
        {
            // Right follows the same pattern.
            objRecorder = recorderObj.getRightObject();
            if(objRecorder instanceof GeoObject) {
                // Wir müssen sicherstellen, dass das Objekt innerhalb des Kontrollbereichs im Recorder bearbeitet wird.
                if (currentWindow.contains(((GeoObject) objRecorder).getRect())) {
                    objRecorderNeighbour = playerObj.getRightObject();
                    if (areSimilarObjects(objRecorder, objRecorderNeighbour, 1))
                        commonNeighboursCount++;
                }
            }
        }
        if(!excludedNeighbours.contains(TopologyType.BOTTOM))
        {
            // Bottom follows the same pattern.
            objRecorder = recorderObj.getBottomObject();
            if(objRecorder instanceof GeoObject) {
                // Wir müssen sicherstellen, dass das Objekt innerhalb des Kontrollbereichs im Recorder bearbeitet wird.
                if (currentWindow.contains(((GeoObject) objRecorder).getRect())) {
                    objRecorderNeighbour = playerObj.getBottomObject();
                    if (areSimilarObjects(objRecorder, objRecorderNeighbour, 1))
                        commonNeighboursCount++;
                }
            }
        }
        if(!excludedNeighbours.contains(TopologyType.BOTTOM_LEFT))
        {
            // Bottom-left follows the same pattern.
            objRecorder = recorderObj.getBottomLeftObject();
            if(objRecorder instanceof GeoObject) {
                // Wir müssen sicherstellen, dass das Objekt innerhalb des Kontrollbereichs im Recorder bearbeitet wird.
                if (currentWindow.contains(((GeoObject) objRecorder).getRect())) {
                    objRecorderNeighbour = playerObj.getBottomLeftObject();
                    if (areSimilarObjects(objRecorder, objRecorderNeighbour, 1))
                        commonNeighboursCount++;
                }
            }
        }
        if(!excludedNeighbours.contains(TopologyType.BOTTOM_RIGHT))
        {
            // Bottom-right follows the same pattern; with all eight matching, the result is 8.
            objRecorder = recorderObj.getBottomRightObject();
            if(objRecorder instanceof GeoObject) {
                // Wir müssen sicherstellen, dass das Objekt innerhalb des Kontrollbereichs im Recorder bearbeitet wird.
                if (currentWindow.contains(((GeoObject) objRecorder).getRect())) {
                    objRecorderNeighbour = playerObj.getBottomRightObject();
                    if (areSimilarObjects(objRecorder, objRecorderNeighbour, 1))
                        commonNeighboursCount++;

                }
            }
        }
        // Detect treats 0 as no match, so a candidate needs at least one similar neighbour to be
        // selected.
        return commonNeighboursCount;
    }

    // vergleicht Graphical- oder String-Objekte miteinander
    private static boolean areSimilarObjects(TopologicalObject o1, TopologicalObject o2, int deepness)
    {
        // Starts as false, so mixed types, nulls and graphical objects of differing types all fall
        // through to false.
        boolean isEqualObject = false;

        if ((o1 instanceof GraphicalObject) && (o2 instanceof GraphicalObject)) {
            // Tree plus and tree minus symbols in the first argument never count as similar, even
            // against the same type; only the first argument's type is tested for this.
            if(((GraphicalObject) o1).getType().equals(GraphicalObjectType.GO_TREE_MINUS) || ((GraphicalObject) o1).getType().equals(GraphicalObjectType.GO_TREE_PLUS))
                return false;
            else if (((GraphicalObject) o1).getType().equals(((GraphicalObject) o2).getType()))
               return true;
        }
        else if ((o1 instanceof GeoString) && (o2 instanceof GeoString)) {
            // Two strings compare through OcrStringService.areStringsNearlyEqual, which lets OCR
            // text count as similar without being identical.
            return  OcrStringService.areStringsNearlyEqual(((GeoString)o1).getString(), ((GeoString)o2).getString());
        }
        // Reached for any pair that is neither two graphical objects of equal type nor two
        // strings.
        return isEqualObject;
    }
}
