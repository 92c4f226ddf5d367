/*
 * Holds working data about geo objects for one MaeOcrDataV2, which drops this object before
 * storage. setListAllGos stores the GoV2 list and also rebuilds gridData from it through
 * GrdObjProcSrvc.createGrid, using a screen rectangle taken from the owning MAE. The chain from
 * this object's parent to that holder's parent must therefore be set before that call. setGridData
 * replaces the grid without touching the list.
 */
package com.weltenia.ai.rulebase.objects.macro;

import Macro.File.MAFE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.macro.GeoObjectContainer;
import RuleBase.processing.datastructure.GrdObjProcSrvc;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

public class TemporaryOcrData {

	private MaeOcrDataV2 parent = null;

	protected ArrayList<GeoObject> listAllGeoObjects = null;

	protected ArrayList<GoV2> listAllGos = null;

	protected ArrayList<GeoObject> listNewGeoObjects = null;

	protected ArrayList<GeoObjectContainer> listContainer;

	/**
	 * Map from a rectangle to the GoV2 objects that createGrid assigns to it. It stays null until
	 * setListAllGos or setGridData runs.
	 */
	private HashMap<Rectangle, ArrayList<GoV2>> gridData = null;

	/**
	 * Only listContainer is created here, and it has no setter, so getListContainer never returns
	 * null.
	 */
	public TemporaryOcrData() {
		this.listContainer = new ArrayList<GeoObjectContainer>();
	}

	public ArrayList<GeoObject> getListAllGeoObjects() {
		return listAllGeoObjects;
	}

	public void setListAllGeoObjects(ArrayList<GeoObject> listAllGeoObjects) {
		this.listAllGeoObjects = listAllGeoObjects;
	}

	/**
	 * Setter for listNewGeoObjects.
	 * 
	 * @param listNewGeoObjects
	 */
	public void setListNewGeoObjects(ArrayList<GeoObject> listNewGeoObjects) {
		this.listNewGeoObjects = listNewGeoObjects;
	}

	/**
	 * Getter for listNewGeoObjects.
	 */
	public ArrayList<GeoObject> getListNewGeoObjects() {
		return listNewGeoObjects;
	}

	// Container of temporary geo-objects
	public ArrayList<GeoObjectContainer> getListContainer() {
		return listContainer;
	}

	public ArrayList<GoV2> getListAllGos() {
		return listAllGos;
	}

	public void setListAllGos(ArrayList<GoV2> listAllGos) {
		this.listAllGos = listAllGos;
		// Umwandlen der Go-Liste in ein Grid

		Rectangle rectScreenToUse = null;
		// Uses the MAE's own screen rectangle if it has one. Otherwise, if the MAE is a MAFE, it
		// uses the first entry of that MAFE's screen list. If neither applies, createGrid receives
		// null.
		if (getParent().parent.getRectScreen() != null) {
			rectScreenToUse = getParent().parent.getRectScreen();
		} else if (getParent().parent instanceof MAFE) {
			// get(0) requires the MAFE's screen list to hold at least one entry.
			rectScreenToUse = ((MAFE) getParent().parent).getMAFICont().getAlRectScreens().get(0);
		}
		this.gridData = GrdObjProcSrvc.createGrid(listAllGos, rectScreenToUse);
	}

	public HashMap<Rectangle, ArrayList<GoV2>> getGridData() {
		return gridData;
	}

	public MaeOcrDataV2 getParent() {
		return parent;
	}

	public void setParent(MaeOcrDataV2 parent) {
		this.parent = parent;
	}

	public void setGridData(HashMap<Rectangle, ArrayList<GoV2>> gridData) {
		this.gridData = gridData;
	}

}
