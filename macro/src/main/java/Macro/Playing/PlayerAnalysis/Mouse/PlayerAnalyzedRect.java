/*
 * Mutable, serializable record of one detection result, with the found rectangle and click point,
 * confidence, scaling, candidate rectangles, a message and the feature-detection and SURF states.
 * All fields are public and are filled in by whoever produces the result.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import Macro.Playing.Structs.DetctdRectangleState;

import PelteDor.utils.CombinedClasses.RectPtDbl;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/** 
 * The class for a analyzed rectangle by the algorithm.
 */
public class PlayerAnalyzedRect implements Serializable {

	private static final long serialVersionUID = -1L;

	public Rectangle rectangle = null;
	public Point point = null;
	/**
	 * -1 is the value before any confidence has been assigned.
	 */
	public double confidence = -1;
	public ArrayList<RectPtDbl> listAnalyzedRects = null;
	/**
	 * Defaults to 1, the value for an unscaled result.
	 */
	public double dScaling = 1;
	public String sMessage = null;
	
	public FeatureDetectionState featureDetctnState = null;
	
	public DetctdRectangleState surfRectangleState = null;

	public PlayerAnalyzedRect() {
	}
	public PlayerAnalyzedRect(FeatureDetectionState featureDetctnState) {
		this.featureDetctnState = featureDetctnState;
    }

	/**
	 * Only the rectangle, the point and the two states appear in the text; confidence, scaling,
	 * the candidate list and the message are left out.
	 */
	@Override
	public String toString() {
		return "PlayerAnalyzedRect{" +
				"rectangle=" + rectangle +
				", point=" + point +
				", featureDetctnState=" + featureDetctnState +
				", surfRectangleState=" + surfRectangleState +
				'}';
	}
}
