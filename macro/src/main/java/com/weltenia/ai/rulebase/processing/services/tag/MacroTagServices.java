/*
 * Helpers that query and edit the geographical tag lists of geo objects. Two tags are treated as
 * matching when equalsValueAndType holds, so distinct tag instances with the same type and value
 * are interchangeable. Adding a tag appends to the object's list without checking whether a
 * matching tag is already present.
 */
package com.weltenia.ai.rulebase.processing.services.tag;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.util.ArrayList;
import java.util.List;

public class MacroTagServices {
	/**
	 * Checks if an object contains a geographical tag (type and value of tag are compared)
	 * 
	 * @param go
	 * @param macroTag
	 */
	public static boolean hasGeographicalTag(GoV2 go,MacroTag macroTag) {
		// Returns on the first match, so an object with no tags yields false.
		for (MacroTag gTag : go.getListGeographTags()) {
			if (gTag.equalsValueAndType(macroTag))
				return true;
		}
		return false;
	}
	/**
	 * Counts the objects of the list that contain a geographical tag (type and value of tag are compared)
	 * 
	 * @param cell
	 * @param macroTag
	 */
	public static int countGeoGraphicalTagOccurances(List<? extends GoV2> cell, MacroTag macroTag) {
		int count = 0;
		// Each object counts at most once, however many matching tags it carries.
		for (GoV2 geoObject : cell) {
			if(hasGeographicalTag(geoObject, macroTag))count++;
		}
		return count;
	}
	/**
	 * Checks if an object is assignable to a specific class and  
	 * if it contains the same geographical tag as the parameter macroTag. 
	 * @param go geoObject
	 * @param clazz e.g. OcraRectV2.class
	 * @param macroTag e.g. a RECTANGLE_TAG
	 * @return returns true if the go is an instance of class clazz and contains a geographical tag of the val of 'macroTag'
	 */
	public static <T> boolean hasGeoGraphicalTagAndClass(GoV2 go,Class<T> clazz, MacroTag macroTag) {
		// isAssignableFrom also accepts subclasses of clazz, not just the exact class.
		if(clazz.isAssignableFrom(go.getClass()))
			return hasGeographicalTag(go, macroTag);
		else
			return false;
	}
	/**
	 * Convenience method to add a new tag to MacroObject
	 * @param go
	 * @param tagType
	 * @param tagValue
	 */
	public static boolean addGeographicalTagToGeoObject(GoV2 go,int tagType,int tagValue){
		// The tag is obtained from MT by type and value instead of being constructed here.
		MacroTag tag = MT.getTag(tagType, tagValue);
		return go.getListGeographTags().add(tag);
	}
	/**
	 * Convenience method to add a new tag to MacroObject
	 * @param go
	 * @param tag
	 */
	public static boolean addGeographicalTagToGeoObject(GoV2 go,MacroTag tag){
		// Duplicates are not checked, so calling this twice leaves two entries for the same tag.
		return go.getListGeographTags().add(tag);
	}
	/**
	 * Removes all tags equal in value and type to macroTag from a geoObject.
	 * @param go
	 * @param macroTag
	 */
	public static boolean removeGeographicalTagToGeoObject(GoV2 go,MacroTag macroTag){
		// Matches are collected first and removed afterwards, which avoids modifying the tag list
		// while iterating over it; the result is true only if at least one tag was removed.
		List<MacroTag> toRemove = new ArrayList<MacroTag>(3);
		for (MacroTag gTag : go.getListGeographTags()) {
			if (gTag.equalsValueAndType(macroTag))
				toRemove.add(gTag);
		}
		return go.getListGeographTags().removeAll(toRemove);		
	}
}
