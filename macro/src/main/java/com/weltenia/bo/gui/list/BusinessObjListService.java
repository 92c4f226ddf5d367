/*
 * Compares a previous and a current list of business objects and reports which were added, removed
 * or kept. Both lists are copied into maps keyed by list position at construction. The three
 * queries compare map values with equals, so the keys never affect which items are returned.
 */
package com.weltenia.bo.gui.list;

import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessObjListService<E extends BusinessObject> {

	private HashMap<Integer, E> previousItemMap;
	private HashMap<Integer, E> currentItemMap;

	public BusinessObjListService(List<E> currentItemList, List<E> previousItemList) {
		super();
		this.previousItemMap = fuelleMap(previousItemList);
		this.currentItemMap = fuelleMap(currentItemList);
	}

	/**
	 * A null list yields an empty map. Keyed by list position, so items that share an id, as all
	 * local tutorials do with id 0, are all kept.
	 */
	public HashMap<Integer, E> fuelleMap(List<E> currentItemList) {
		HashMap<Integer, E> currentItemMap = new HashMap<>();
		if (currentItemList != null) {
			for (int i = 0; i < currentItemList.size(); i++) {
				currentItemMap.put(i, currentItemList.get(i));
			}
		}
		return currentItemMap;
	}

	/**
	 * For example, previous [A, B] and current [B, C] give added [C], removed [A] and common [B].
	 * The order follows HashMap iteration.
	 */
	public List<E> getObjHinzuList() {
		ArrayList<E> hinzuList = new ArrayList<>();
		for (E item : currentItemMap.values()) {
			if (!previousItemMap.containsValue(item)) {
				hinzuList.add(item);
			}
		}
		return hinzuList;
	}

	public List<E> getObjEntfList() {
		ArrayList<E> entfList = new ArrayList<>();
		for (E item : previousItemMap.values()) {
			if (!currentItemMap.containsValue(item)) {
				entfList.add(item);
			}
		}
		return entfList;
	}

	public List<E> getSchnittmenge() {
		ArrayList<E> schnittmenge = new ArrayList<>();
		for (E item : currentItemMap.values()) {
			if (previousItemMap.containsValue(item)) {
				schnittmenge.add(item);
			}
		}
		return schnittmenge;
	}
}
