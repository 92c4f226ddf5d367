/*
 * Decides whether the objects under a recorded mouse action get MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_BUTTON_MOUSE_HOVER) by comparing them
 * with the same area in the nearest earlier recorded capture, ignoring recorded extra mouse moves.
 * The comparison runs separately for text objects (GsV2) and graphic objects (GrOV2). A pair of
 * lists qualifies when its mapping score exceeds 0.9 and either the neighbouring OCR lines have
 * grown enough or a single OCR rectangle has newly appeared. Every container holding a qualifying
 * current object is then tagged.
 */
package com.weltenia.macro.rulebase.recorder.processing.detection;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.MT;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectContainerRectangleServices;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.processing.services.topology.GeoObjectTopologyServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServicesExtended;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;
import com.weltenia.macro.rulebase.player.processing.matching.services.SimpleMappingServices;
import com.weltenia.macro.rulebase.processing.time.MacroDataTimeServices;
import com.weltenia.macro.rulebase.recorder.processing.action.ActionRectangleServices;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ButtonDetectionRecorder {

	
	/**
	 * Returns without tagging when no earlier capture exists. A time object container for
	 * maeActual must exist, since both the object search and the tagging read it without null
	 * checks.
	 */
	public static void detectMouseHoverButton(MAE maeActual){
		ArrayList<GoV2> geoObjectsActual;
		ArrayList<GoV2> geoObjectsPrevious;
		TmObjCont timeContainerPrevious;
		List<GoContainerV2> goContainerList;
		
		geoObjectsActual = ActionRectangleServices.getObjectsInActionRectangle(maeActual);
		
		// Entries recorded as ADDITIONALLY_REC_MOUSE_MOVE are skipped, so the comparison is
		// against the latest earlier entry of another kind that has a stored container.
		timeContainerPrevious = MacroDataTimeServices.getPreviousTimeObjContainerWithOcrDataForWindowAndExcludes(maeActual.lTimeStamp, maeActual.windowsProperties, 
				ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE);
		
		/**
		 * if no previous time container --> return, first mouse click on time window
		 */
		if(timeContainerPrevious == null){
			return;
		}

		// Previous objects are taken from the unenlarged detected rectangle, while the current
		// ones came from the rectangle widened by 6, so the current set can cover a slightly
		// larger area.
		geoObjectsPrevious = GeoObjectContainerRectangleServices.getGeoObjectsFromContainerInRectangle(maeActual.getDetectedRectangle(), timeContainerPrevious.getListGoContainer());
		
		ArrayList<GoV2> geoText4Current;
		ArrayList<GoV2> geoText4Previous;
		geoText4Current = GeoObjectService.getGoListOfClasses(geoObjectsActual, GsV2.class);
		geoText4Previous = GeoObjectService.getGoListOfClasses(geoObjectsPrevious, GsV2.class);
		// The mapping score between the two GsV2 lists must be strictly above 0.9; only then are
		// neighbour lines and OCR rectangles checked.
		if(SimpleMappingServices.getMappingForGoList(geoText4Current, geoText4Previous) > 0.9){
			ArrayList<GoV2> geoOcrRect4Current;
			ArrayList<GoV2> geoOcrRect4Previous;
			geoOcrRect4Current = GeoObjectService.getGoListOfClasses(geoObjectsActual, OcrRectV2.class);
			geoOcrRect4Previous = GeoObjectService.getGoListOfClasses(geoObjectsPrevious, OcrRectV2.class);
			// Either condition suffices: more than 1.5 times as many neighbouring OCR lines as
			// before, or exactly one OcrRectV2 now where there was none before.
			if(isRelationNeighbourLinesCurrentToPreviousOk(geoText4Current, geoText4Previous) ||
					(geoOcrRect4Current.size() == 1 && geoOcrRect4Previous.isEmpty())){
				// This is the same lookup that produced geoObjectsActual, so each current object
				// is expected as a key in its object-to-container map, and every container holding
				// the object is tagged.
				TmObjCont timeObjContainer = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), 
						maeActual);
				for(GoV2 geoObject : geoText4Current){
					goContainerList = timeObjContainer.getMapGo2ContainerList().get(geoObject);
					for(GoContainerV2 goContainer : goContainerList){
						MacroTagServices.addGeographicalTagToGeoObject(goContainer, MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_BUTTON_MOUSE_HOVER));
					}
				}
			}
		}
		
		ArrayList<GoV2> geoGraph4Current;
		ArrayList<GoV2> geoGraph4Previous;
		// The same test is repeated independently for graphic objects, so text and graphic objects
		// of one area can both be tagged in a single call.
		geoGraph4Current = GeoObjectService.getGoListOfClasses(geoObjectsActual, GrOV2.class);
		geoGraph4Previous = GeoObjectService.getGoListOfClasses(geoObjectsPrevious, GrOV2.class);
		if(SimpleMappingServices.getMappingForGoList(geoGraph4Current, geoGraph4Previous) > 0.9){
			ArrayList<GoV2> geoOcrRect4Current;
			ArrayList<GoV2> geoOcrRect4Previous;
			geoOcrRect4Current = GeoObjectService.getGoListOfClasses(geoObjectsActual, OcrRectV2.class);
			geoOcrRect4Previous = GeoObjectService.getGoListOfClasses(geoObjectsPrevious, OcrRectV2.class);
			if(isRelationNeighbourLinesCurrentToPreviousOk(geoGraph4Current, geoGraph4Previous) ||
					(geoOcrRect4Current.size() == 1 && geoOcrRect4Previous.isEmpty())){
				TmObjCont timeObjContainer = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), 
						maeActual);
				for(GoV2 geoObject : geoGraph4Current){
					goContainerList = timeObjContainer.getMapGo2ContainerList().get(geoObject);
					for(GoContainerV2 goContainerV2 : goContainerList){
						MacroTagServices.addGeographicalTagToGeoObject(goContainerV2, MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_BUTTON_MOUSE_HOVER));
					}
				}
			}
		}
	}

	/**
	 * true if the current objects have more than 1.5 times as many neighbouring OCR lines as the previous ones
	 * @param geoText4Current
	 * @param geoText4Previous
	 */
	public static boolean isRelationNeighbourLinesCurrentToPreviousOk(ArrayList<GoV2> geoText4Current,
			ArrayList<GoV2> geoText4Previous) {
		// Neighbours are collected in sets, so a line adjacent to several objects counts only
		// once. Example: 2 previous neighbours need at least 4 current ones (4 > 3). With no
		// previous neighbours, any single current one is enough, and two empty sets give false.
		HashSet<GoV2> neighboursCurrent;
		neighboursCurrent = new HashSet<GoV2>(4);
		for(GoV2 geoTextCurrent : geoText4Current){
			for (Direction direction : GeoObjectTopologyServices.getSpecificNeighboursInDirectionOfType(geoTextCurrent, OcrLineV2.class)) {
				neighboursCurrent.add((GoV2) TopologyServicesExtended.getDirectionTopObjsSorted(geoTextCurrent, direction).get(0));
			}
		}
		HashSet<GoV2> neighboursPrevious;
		neighboursPrevious = new HashSet<GoV2>(4);
		for(GoV2 geoTextPrevious : geoText4Previous){
			for (Direction direction : GeoObjectTopologyServices.getSpecificNeighboursInDirectionOfType(geoTextPrevious, OcrLineV2.class)) {
				neighboursPrevious.add((GoV2) TopologyServicesExtended.getDirectionTopObjsSorted(geoTextPrevious, direction).get(0));
			}
		}
		if(neighboursCurrent.size() > (neighboursPrevious.size() * 1.5)){
			return true;
		}
		return false;
	}


}
