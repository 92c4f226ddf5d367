/*
 * Carries the state of one OCR matching pass for a recorded action. The constructor sets the
 * recorded side: the parent MAE, the action rectangle and the recorded containers that contain or
 * intersect it. The player-side fields start null and are filled later through setters: player
 * containers, pattern matches, the recognized rectangle, the time and space containers, potential
 * patterns and window properties. Every getter returns the stored reference, not a copy.
 */
package com.weltenia.macro.rulebase.player.objects;

import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.SpObjectCont;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Save data used through processing of OCR detection.
 */
public class PlayerOcrProcessingData implements Serializable {

    /**
     * No field is transient, so serializing an instance requires every non-null referenced object,
     * including the MAE parent, to be Serializable; otherwise writing fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = -1;

    /* Reference to <MAE> */
    MAE parent;

    /* Recorded GoContainer: containing analyzed rectangle (Action rectangle) */
    ArrayList<GoContainerV2> listRecordedContainersContaining;

    /* Recorder GoContainer: intersecting analyzed rectangle (Action rectangle) */
    ArrayList<GoContainerV2> listRecordedContainersIntersecting;

    /* Recorded rectangle, attached to MAE */
    AnalyzedRectangle actionRecordedRectangle;

    /* list of all GoContainerV2 including the recorded actions on the player side */
    List<GoContainerV2> listPlayerGoContainer = null;

    /* list of matching between recorded and detected pattern */
    ArrayList<PatternMatchingDataV2> listPatternMatchingData = null;

    /* matching from pattern to the corresponding recorded GeoObjects */
    HashMap<PatternObjectV2, ArrayList<GoV2>> mapPatternToGoRecorded = null;

    /* rectangle recognized on the player side */
    PlayerAnalyzedRect playerRecognizedRectangle = null;

    /* Time container containing information about the TmObjects */
    TmObjCont timeObjectContainer = null;

    /* Space container containing information about the SpObjects */
    SpObjectCont spaceContainer = null;

    /* Recorded potential patterns */
    ArrayList<GoV2> listRecordedPotentialPatterns = null;

    /* Window properties of the current window */
    WindowsProperties windowsProperties = null;


    /**
     * Sets only the four recorded-side fields, and the rest stay null until their setters run. The
     * lists are kept as given, so the caller and this object share them.
     */
    public PlayerOcrProcessingData(MAE parent,
                                    AnalyzedRectangle rectangle,
                                    ArrayList<GoContainerV2> listRecordedContainerContaining,
                                    ArrayList<GoContainerV2> listRecordedContainersIntersecting) {
        this.parent = parent;
        this.listRecordedContainersContaining = listRecordedContainerContaining;
        this.listRecordedContainersIntersecting = listRecordedContainersIntersecting;
        this.actionRecordedRectangle = rectangle;
    }
    
    public ArrayList<GoV2> getListRecordedPotentialPatterns() {
        // Stays null until setListPotentialPatterns is called.
        return listRecordedPotentialPatterns;
    }

    /**
     * This is the setter for listRecordedPotentialPatterns, despite the shorter name.
     */
    public void setListPotentialPatterns(ArrayList<GoV2> listRecordedPotentialPatterns) {
        this.listRecordedPotentialPatterns = listRecordedPotentialPatterns;
    }

    public ArrayList<GoContainerV2> getListRecordedContainersIntersecting() {
        // This list and the containing list come from the constructor and are never replaced,
        // because neither has a setter.
        return listRecordedContainersIntersecting;
    }

    /**
     * Returns the AnalyzedRectangle passed to the constructor as rectangle.
     */
    public AnalyzedRectangle getRecordedActionRectangle() { return actionRecordedRectangle; }

    public ArrayList<GoContainerV2> getListRecordedContainersContaining() {
        return listRecordedContainersContaining;
    }

    public List<GoContainerV2> getListPlayerGoContainer() {
        // Null until setListPlayerGoContainer runs, so callers must check before iterating.
        return listPlayerGoContainer;
    }

    public void setListPlayerGoContainer(List<GoContainerV2> listPlayerGoContainer) {
        this.listPlayerGoContainer = listPlayerGoContainer;
    }

    public ArrayList<PatternMatchingDataV2> getListPatternMatchingData() {
        // Null until set; each entry pairs a reference GoV2 with its detected patterns.
        return listPatternMatchingData;
    }

    public void setListPatternMatchingData(ArrayList<PatternMatchingDataV2> listPatternMatchingData) {
        this.listPatternMatchingData = listPatternMatchingData;
    }

    public PlayerAnalyzedRect getPlayerRecognizedRectangle() {
        // Null until the player-side rectangle has been set.
        return playerRecognizedRectangle;
    }

    public void setPlayerRecognizedRectangle(PlayerAnalyzedRect playerRecognizedRectangle) {
        this.playerRecognizedRectangle = playerRecognizedRectangle;
    }

    public HashMap<PatternObjectV2, ArrayList<GoV2>> getMapPatternToGoRecorded() {
        // The map is keyed by PatternObjectV2, so lookups depend on its equals and hashCode.
        return mapPatternToGoRecorded;
    }

    public void setMapPatternToGoRecorded(HashMap<PatternObjectV2, ArrayList<GoV2>> mapPatternToGoRecorded) {
        this.mapPatternToGoRecorded = mapPatternToGoRecorded;
    }

    public WindowsProperties getWindowsProperties() {
        // Null until set by the caller.
        return windowsProperties;
    }

    public void setWindowsProperties(WindowsProperties windowsProperties) {
        this.windowsProperties = windowsProperties;
    }

    public MAE getParent() {
        return parent;
    }

    /**
     * The only constructor-set field that can be reassigned afterwards.
     */
    public void setParent(MAE parent) {
        this.parent = parent;
    }

    public TmObjCont getTimeObjectContainer() {
        // Null until setTimeObjectContainer runs.
        return timeObjectContainer;
    }

    public void setTimeObjectContainer(TmObjCont timeObjectContainer) {
        this.timeObjectContainer = timeObjectContainer;
    }

    public SpObjectCont getSpaceContainer() {
        // Null until setSpaceContainer runs.
        return spaceContainer;
    }

    public void setSpaceContainer(SpObjectCont spaceContainer) {
        this.spaceContainer = spaceContainer;
    }
}
