/*
 * Serializable bundle of the output of one OCR pass: horizontal and vertical lines, detected
 * rectangles, geo strings, difference rectangles and detected patterns. Every list is handed in
 * through the constructor and stored by reference, not copied. The line, rectangle, string and
 * difference lists have the same types as the like-named fields of MaeOcrDataV2. Only the two line
 * getters replace null with an empty list; the other getters return null if null was given.
 */
package com.weltenia.ai.rulebase.objects.nativeobj;

import ImageProcessing.Native.OpenCV.Tools.RectangleFloat;

import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

public class OcrResultV2 implements Serializable {

	ArrayList<OcrLineV2> listHorizontalLineCurrent = null;
	ArrayList<OcrLineV2> listVerticalLineCurrent = null;
	ArrayList<OcrRectV2> listDetectedRectangles;

	ArrayList<GsV2> listGs = null;
	ArrayList<Rectangle> listDifferenceRectangles;
	/**
	 * Each inner list is one group of RectangleFloat values. This field has only a getter, so the
	 * constructor is the only place it is set.
	 */
	ArrayList<ArrayList<RectangleFloat>> listDetectedPatterns;

	private static final long serialVersionUID = -1L;

	/**
	 * The first argument becomes the horizontal line list and the second the vertical one. Any
	 * argument may be null.
	 */
	public OcrResultV2(ArrayList<OcrLineV2> alOcrLines, ArrayList<OcrLineV2> putHV, ArrayList<OcrRectV2> alOcrRectangles,
			ArrayList<GsV2> alGeoStrings, ArrayList<Rectangle> alDifferenceRectangles, ArrayList<ArrayList<RectangleFloat>> alDetctdPatterns) {

		this.listHorizontalLineCurrent = alOcrLines;
		this.listVerticalLineCurrent = putHV;
		this.listDetectedRectangles = alOcrRectangles;

		this.listGs = alGeoStrings;
		this.listDifferenceRectangles = alDifferenceRectangles;
		this.listDetectedPatterns = alDetctdPatterns;
	}

	/**
	 * Creates and keeps an empty list on first call if null was passed in; the vertical getter
	 * does the same.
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

	public ArrayList<GsV2> getListGs() {
		return listGs;
	}

	public void setListGs(ArrayList<GsV2> listGs) {
		this.listGs = listGs;
	}

	public ArrayList<ArrayList<RectangleFloat>> getListDetectedPatterns() {
		return listDetectedPatterns;
	}

}
