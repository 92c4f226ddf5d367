/*
 * Labels by which kind of evidence a recorded object or container was matched to a playback one.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

public enum MappingType {

    /**
     * pattern matching returns objects as equal
     */
    PATTERN_MATCHING_EQUALITY,

    /**
     * applying of a rule returns objects as similar
     */
    GRAPHICAL_OBJECT_SIMILARITY,

    /**
     * applying of a rule returns objects as equal
     */
    GRAPHICAL_OBJECT_EQUALITY,

    /**
     * geostring applying of geostring rule returns objects as equal
     */
    GEOSTRING_EQUALITY,
    /**
     * geostring matching of geocontainer matches both
     */
    CONTAINER_EQUALITY,
    /**
     * Returned by PlayerMappingService.hasSpecialMapping when two tags share a type and their
     * values form one of three fixed value pairs.
     */
    CONTAINER_SIMILARITY
}
