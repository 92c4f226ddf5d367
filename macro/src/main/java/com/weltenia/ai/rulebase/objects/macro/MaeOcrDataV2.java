/*
 * Serializable holder for the OCR results of one MAE: line lists, detected rectangles, graphical
 * objects, geo strings, difference rectangles, and a map from a GoV2 to a
 * GoFromPreviousRectangleContainer. The constructor links its TemporaryOcrData back to this
 * holder, and TemporaryOcrData uses that link and parent to reach the MAE's screen rectangle.
 * makeReadyToStoreAndCleanUp drops the temporary part before storage, and getTemporaryOcrData
 * returns null after that call. The two line getters create an empty list on first use, while the
 * other getters can return null.
 */
package com.weltenia.ai.rulebase.objects.macro;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.macro.MaeOcrData;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MaeOcrDataV2 implements Serializable {

	/**
	 * Owning MAE. TemporaryOcrData.setListAllGos reads the screen rectangle through this field, so
	 * it must be set before that call.
	 */
	MAE parent = null;

	ArrayList<GoV2> listObjectsInActionRectangle;
	ArrayList<OcrLineV2> listHorizontalLineCurrent = null;
	ArrayList<OcrLineV2> listVerticalLineCurrent = null;
	ArrayList<OcrRectV2> listDetectedRectangles;

	ArrayList<GrOV2> listGrObj = null;

	ArrayList<GsV2> listGs = null;

	/**
	 * Each GoV2 key maps to the rectangles and ids collected in a
	 * GoFromPreviousRectangleContainer. The map stays null until the setter is called.
	 */
	HashMap<GoV2, GoFromPreviousRectangleContainer> listGrOGsIntersectingPrevToCurr = null;
	ArrayList<Rectangle> listDifferenceRectangles;

	/**
	 * Created with every instance and linked back to this holder in the constructor, so it can
	 * reach parent without further setup.
	 */
	private TemporaryOcrData temporaryOcrData = new TemporaryOcrData();

	private static final long serialVersionUID = 3831434756141395351L;

	public MaeOcrDataV2() {
		this.temporaryOcrData.setParent(this);
		this.listObjectsInActionRectangle = null;

	}

	/**
	 * Setting the temporary data to null is needed before serializing, because TemporaryOcrData
	 * does not implement Serializable. After this call, code that reads getTemporaryOcrData gets
	 * null.
	 */
	public void makeReadyToStoreAndCleanUp() {
		setTemporaryOcrData(null);
	}

	public void restoreData(MaeOcrData maeOcrDData) {

	}

	public ArrayList<GoV2> getListObjectsInActionRectangle() {
		return listObjectsInActionRectangle;
	}

	public void setListObjectsInActionRectangle(ArrayList<GoV2> listObjectsInActionRectangle) {
		this.listObjectsInActionRectangle = listObjectsInActionRectangle;
	}

	/**
	 * Creates and keeps an empty list on the first call, so callers can add lines without a null
	 * check; the vertical getter works the same way.
	 */
	public ArrayList<OcrLineV2> getListHorizontalLineCurrent() {
		if (listHorizontalLineCurrent == null) {
			listHorizontalLineCurrent = new ArrayList<OcrLineV2>();
		}
		return listHorizontalLineCurrent;
	}

	public void setListHorizontalLineCurrent(ArrayList<OcrLineV2> listHorizontalLineCurrent) {
		this.listHorizontalLineCurrent = listHorizontalLineCurrent;
	}

	public ArrayList<OcrLineV2> getListVerticalLineCurrent() {
		if (listVerticalLineCurrent == null) {
			listVerticalLineCurrent = new ArrayList<OcrLineV2>();
		}
		return listVerticalLineCurrent;
	}

	public void setListVerticalLineCurrent(ArrayList<OcrLineV2> listVerticalLineCurrent) {
		this.listVerticalLineCurrent = listVerticalLineCurrent;
	}

	public TemporaryOcrData getTemporaryOcrData() {
		return temporaryOcrData;
	}

	public ArrayList<OcrRectV2> getListDetectedRectangles() {
		return listDetectedRectangles;
	}

	public void setListDetectedRectangles(ArrayList<OcrRectV2> listDetectedRectangles) {
		this.listDetectedRectangles = listDetectedRectangles;
	}

	public String printObject() {

		String s = "";

		return s;
	}

	public ArrayList<Rectangle> getListDifferenceRectangles() {
		return listDifferenceRectangles;
	}

	public void setListDifferenceRectangles(ArrayList<Rectangle> listDifferenceRectangles) {
		this.listDifferenceRectangles = listDifferenceRectangles;
	}

	public ArrayList<GrOV2> getListGrObj() {
		return listGrObj;
	}

	public void setListGrObj(ArrayList<GrOV2> listGrObj) {
		this.listGrObj = listGrObj;
	}

	public ArrayList<GsV2> getListGs() {
		return listGs;
	}

	public void setListGs(ArrayList<GsV2> listGs) {
		this.listGs = listGs;
	}

	public MAE getParent() {
		return parent;
	}

	public void setParent(MAE parent) {
		this.parent = parent;
	}

	public HashMap<GoV2, GoFromPreviousRectangleContainer> getListGrOGsIntersectingPrevToCurr() {
		return listGrOGsIntersectingPrevToCurr;
	}

	public void setListGrOGsIntersectingPrevToCurr(
			HashMap<GoV2, GoFromPreviousRectangleContainer> listGrOGsIntersectingPrevToCurr) {
		this.listGrOGsIntersectingPrevToCurr = listGrOGsIntersectingPrevToCurr;
	}

	/**
	 * A TemporaryOcrData set here is not linked back to this holder. The caller must call its
	 * setParent before setListAllGos, or that method throws NullPointerException.
	 */
	public void setTemporaryOcrData(TemporaryOcrData temporaryOcrData) {
		this.temporaryOcrData = temporaryOcrData;
	}

}
