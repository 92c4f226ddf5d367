/*
 * Relates a recorded mouse action's rectangle to the geometric objects captured for it. One method
 * gathers the GoV2 objects of the MAE's time object container that lie inside its enlarged
 * detected rectangle. The other merges the bounding boxes of two object sets with a detected
 * rectangle into a PlayerAnalyzedRect.
 */
package com.weltenia.macro.rulebase.recorder.processing.action;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRectFactory;
import Macro.Recording.Analyzing.MAE;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectContainerRectangleServices;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.macro.playing.analysis.services.PlayerRectangleService;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;

public class ActionRectangleServices {


	public static ArrayList<GoV2> getObjectsInActionRectangle(MAE maeActual) {
		/**
		 * datastructure elements geoObject on screen
		 */
		TmObjCont timeContainer;
		// The detected rectangle is widened by 6 through RectangleServices before the search, so
		// the area searched is larger than the recorded one.
		Rectangle rectangle = RectangleServices.enlargeRectangleSize(maeActual.getDetectedRectangle(), 6);
		// The container is fetched for this MAE from the SpaceDpRecorder singleton and read
		// without a null check, so one must already be recorded for the MAE.
		timeContainer = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), maeActual);
		return GeoObjectContainerRectangleServices.getGeoObjectsFromContainerInRectangle(rectangle, timeContainer.getListGoContainer());
	}
	
	/**
	 * 
	 * @param touchObjectsCurrent geo objects in mouse proximity for mae
	 * @param touchObjectsPrevious geo objects in mouse proximity for mae.previous
	 * @param detectedRectangle mae detected rectangle
	 * @return action rectangle
	 */
	public static PlayerAnalyzedRect createActionRectangleOutOfGeoObjects(Collection<? extends GoV2> touchObjectsCurrent, 
															Collection<? extends GoV2> touchObjectsPrevious,
															Rectangle detectedRectangle) {
		// Each collection is reduced to one surrounding rectangle, and both are wrapped as plain
		// GoV2 to be passed to PlayerRectangleService with the detected rectangle. The result is
		// always marked DETECTED_ONE.
		Rectangle rectCurrent = GeoObjectService.getSurroundingRectangleOfGoList(touchObjectsCurrent);
		Rectangle rectPrevious = GeoObjectService.getSurroundingRectangleOfGoList(touchObjectsPrevious);
		Rectangle newRectangle = PlayerRectangleService.getNewRectangle(detectedRectangle, new GoV2(rectCurrent), new GoV2(rectPrevious));
		return PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(newRectangle, FeatureDetectionState.DETECTED_ONE);
	}

	
}
