/*
 * Pairs a recorded container with a candidate playback container, together with their nesting
 * levels, and holds the container-to-container and object-to-object correspondences found under
 * that pair. A counter of special mappings is kept alongside.
 * getRelationSpecialMappingToAllMappings divides that counter by the combined size of both
 * correspondence maps and caches the quotient, so call it only after the maps and counter are
 * filled. Equality and hashing look only at the two containers' virtual inner rectangles, and
 * equals also checks the special-rectangle flag. This lets instances serve as hash-map keys, and
 * pairs over the same rectangles collapse into one entry.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.util.HashMap;

public class GocRec2PlayMapping {

    GoContainerV2 gocRec;
    int recLevel;

    GoContainerV2 gocPlay;
    int playLevel;

    /**
     * Compared in equals but not used in hashCode, which keeps equal objects on equal hashes. It
     * is set from outside after construction.
     */
    private boolean foundBySpecialRectangleMatching = false;

    HashMap<GoContainerV2, GoContainerV2> mapContainerMappings;
    HashMap<GoV2, GoV2> mapGeoObjectMapping;

    HashMap<MappingType, Integer> mappingTypeCounts;

    /**
     * Numerator of the relation below. It is raised by incrementSpecialMapping or replaced
     * wholesale by the setter.
     */
    private int specialMappingWithLineRemovalCounter = 0;

    boolean specialFlag;

    /**
     * -2 means "not yet computed". Any value above -1 counts as cached, so the relation is
     * computed once and is not refreshed if the maps or the counter change afterwards.
     */
    private double relationSpecialMappingToAllMappings = -2;
    // constructor
    public GocRec2PlayMapping(GoContainerV2 recContainer, GoContainerV2 playContainer, boolean specialFlag){
        // Only the two containers are set by this constructor: both levels stay 0 and none of the
        // maps are created, so the map getters return null for instances built this way.
        this.gocRec = recContainer;
        this.gocPlay = playContainer;

    }

    public GocRec2PlayMapping(GoContainerV2 recContainer, int recContainerLevel, GoContainerV2 playContainer, int playContainerLevel) {
        this.gocRec = recContainer;
        this.recLevel = recContainerLevel;
        this.gocPlay = playContainer;
        this.playLevel = playContainerLevel;

        // Small initial capacities, since only a few entries per pair are expected to be added
        // later through the getters.
        mapContainerMappings = new HashMap<GoContainerV2, GoContainerV2>(3);
        mapGeoObjectMapping = new HashMap<GoV2, GoV2>(3);
        mappingTypeCounts = new HashMap<MappingType, Integer>(5);
    }

    public void setFoundBySpecialRectangleMatching(boolean foundBySpecialRectangleMatching) {
        this.foundBySpecialRectangleMatching = foundBySpecialRectangleMatching;
    }

    public void incrementSpecialMapping() {
        specialMappingWithLineRemovalCounter++;
    }

    /**
     * calculates the relation of special mappings with geo objects to all mappings.
     */
    public double getRelationSpecialMappingToAllMappings() {
        // Returns the cached quotient when one exists; see the sentinel on the field.
        if (this.relationSpecialMappingToAllMappings > -1) {
            return this.relationSpecialMappingToAllMappings;
        }
        // calculate value: count all special mappings and divide by all mappings
        int geoStringMappingsCounter = this.mapContainerMappings.size();
        int specialMappingsCounter = this.mapGeoObjectMapping.size();
        geoStringMappingsCounter += specialMappingsCounter;
        // Example: counter 3, four container mappings and two object mappings give 3 / 6 = 0.5.
        // With both maps empty the division yields NaN (counter 0), which fails the > -1 test and
        // is recomputed on each call, or Infinity (counter above 0), which is cached.
        double relation = (double) this.specialMappingWithLineRemovalCounter / geoStringMappingsCounter;
        this.relationSpecialMappingToAllMappings = relation;
        return this.relationSpecialMappingToAllMappings;
    }

    @Override
    public String toString() {
        return "GocRec2PlayMapping{" + "gocPlay=" + gocPlay + ", playLevel=" + playLevel + ", gocRec=" + gocRec + ", recLevel=" + recLevel + '}';
    }

    @Override
    public int hashCode() {
        int hash = 7;

        // Trace: starting from 7, this line gives 623 + innerRec. The next line adds 89 times that
        // again, so the result is 90 * (623 + innerRec) + innerPlay. A null inner rectangle
        // contributes 0.
        hash = 89 * hash + (this.gocRec.getRectangleVirtualInner() != null ? this.gocRec.getRectangleVirtualInner().hashCode() : 0);
        hash = hash + (89 * hash + (this.gocPlay.getRectangleVirtualInner() != null ? this.gocPlay.getRectangleVirtualInner().hashCode() : 0));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final GocRec2PlayMapping other = (GocRec2PlayMapping) obj;
        // Levels, maps and counter are ignored here, so two mappings over equal rectangles with
        // the same flag are the same key.
        if (!this.gocRec.getRectangleVirtualInner().equals(other.gocRec.getRectangleVirtualInner())) {
            return false;
        }
        if (!this.gocPlay.getRectangleVirtualInner().equals(other.gocPlay.getRectangleVirtualInner())) {
            return false;
        }
        if (this.foundBySpecialRectangleMatching != other.foundBySpecialRectangleMatching) {
            return false;
        }
        return true;
    }

    // getter & setter ---------------------------------------
    public GoContainerV2 getGocRec() {
        return gocRec;
    }

    public GoContainerV2 getGocPlay() {
        return gocPlay;
    }

    public int getSpecialMappingWithLineRemovalCounter() {
        return specialMappingWithLineRemovalCounter;
    }

    public void setSpecialMappingWithLineRemovalCounter(int specialMappingWithLineRemovalCounter) {
        this.specialMappingWithLineRemovalCounter = specialMappingWithLineRemovalCounter;
    }

    public HashMap<GoContainerV2, GoContainerV2> getMapContainerMappings() {
        return mapContainerMappings;
    }

    public void setMapContainerMappings(HashMap<GoContainerV2, GoContainerV2> mapGeoStringMapping) {
        this.mapContainerMappings = mapGeoStringMapping;
    }

    public HashMap<GoV2, GoV2> getMapGeoObjectMapping() {
        return mapGeoObjectMapping;
    }

    public void setMapGeoObjectMapping(HashMap<GoV2, GoV2> mapSpecialMapping) {
        this.mapGeoObjectMapping = mapSpecialMapping;
    }
}	// Ende class
