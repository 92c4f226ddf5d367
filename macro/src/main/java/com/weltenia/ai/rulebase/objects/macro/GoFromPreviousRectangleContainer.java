/*
 * Stores a map from a Rectangle to a Long id, built either from a map handed in or from one
 * rectangle and id pair. The map is held by reference, so changes made through the getter or the
 * caller's map show up here.
 */
package com.weltenia.ai.rulebase.objects.macro;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Maps rectangles to the id of an action element.
 */
public class GoFromPreviousRectangleContainer implements Serializable {

	HashMap<Rectangle, Long> mapRectToMaeId;

	public GoFromPreviousRectangleContainer(HashMap<Rectangle, Long> mapRectToMaeId) {
		this.mapRectToMaeId = mapRectToMaeId;
	}

	/**
	 * Starts a new map with initial capacity 3 that holds only this one pair; HashMap accepts a
	 * null rectangle or id as given.
	 */
	public GoFromPreviousRectangleContainer(Rectangle intrsctRect, Long mae_ID) {
		mapRectToMaeId = new HashMap<Rectangle, Long>(3);
		mapRectToMaeId.put(intrsctRect, mae_ID);
	}

	public HashMap<Rectangle, Long> getMapRectToMaeId() {
		return mapRectToMaeId;
	}

	public void setMapRectToMaeId(HashMap<Rectangle, Long> mapRectToMaeId) {
		this.mapRectToMaeId = mapRectToMaeId;
	}

}
