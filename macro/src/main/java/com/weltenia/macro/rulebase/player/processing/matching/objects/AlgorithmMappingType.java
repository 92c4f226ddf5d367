/*
 * Defines four mapping-type constants, NONE first, with no behavior.
 */
package com.weltenia.macro.rulebase.player.processing.matching.objects;

public enum AlgorithmMappingType {
	NONE,
	ALGORITHM_NOT_RELEVANT,
	DETECTED_ACTION_RECTANGLE,
	DETECTED_CONTAINER	
}
