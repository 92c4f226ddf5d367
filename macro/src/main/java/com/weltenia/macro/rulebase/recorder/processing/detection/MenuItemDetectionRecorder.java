/*
 * Recognises a click on a menu item by relating the current mouse action to the nearest earlier
 * mouse-button-down or mouse-move-on entry that has a recorded capture. The entry found and its
 * container are kept in instance fields. Both action rectangles are then widened and tested: side
 * by side after a move-on, exactly stacked after a button-down, with a fallback for an earlier
 * right-button-down. When a relation holds, markMenuItemGeoObjects gives the GsV2 objects of the
 * clicked area MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_MENU_ITEM) if they pass its row and MT.getNew() checks.
 */
package com.weltenia.macro.rulebase.recorder.processing.detection;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.Actions.ActionCombination;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Tools.utils.MouseTools;

import RuleBase.objects.basic.MT;
import RuleBase.processing.basic.GraphicalObjectType;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.geo.GoRowService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.macro.datastructures.dp.MacroDataRecorderDp;
import com.weltenia.macro.objects.MacroDataContainer;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;
import com.weltenia.macro.rulebase.processing.time.MacroDataTimeServices;
import com.weltenia.macro.rulebase.recorder.processing.action.ActionRectangleServices;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * menu items rule base detection is done here
 *
 */
public class MenuItemDetectionRecorder {

	/**
	 * Both fields are cleared at the start of each search and set only when it finds a usable
	 * entry, so a failed search leaves them null for the checks that follow.
	 */
	private TmObjCont previousTimeObjContainer;
	/**
	 * previous mouse event registered, must have action rectangle
	 */
	private MacroDataContainer previousMacroData;

	public MenuItemDetectionRecorder(){
		previousTimeObjContainer = null;
		previousMacroData = null;
	}
	
	/**
	 * 
	 * @param maeActual mae actually registered
	 */
	public void detectMenuItem(MAE maeActual){
		ArrayList<GoV2> geoElementsInClickedOnRectArea;
		MAE maeActualCopy;
		MacroDataContainer macroDataContainerActual;
		ArrayList<MacroDataContainer> listMacroDataContainers;
		boolean timeStampOverGiven;
		
		// Gathered from the widened action rectangle of the current MAE; the list is used only if
		// a menu relation is found below.
		geoElementsInClickedOnRectArea = ActionRectangleServices.getObjectsInActionRectangle(maeActual);
		/**
		 * if previous container is not found due the action rectangle is not given, no menu item is possible
		 */
		maeActualCopy = maeActual;
		
		listMacroDataContainers = MacroDataRecorderDp.getInstance().getListMacroDataContainers();
		
		timeStampOverGiven = false;
		this.previousTimeObjContainer = null;
		this.previousMacroData = null;
		// Same backward walk as in MacroDataTimeServices: the latch opens at the first entry older
		// than the current timestamp and stays open.
		for(int i = listMacroDataContainers.size() - 1; i >= 0; i--){
			macroDataContainerActual = listMacroDataContainers.get(i);
			if(timeStampOverGiven == false){
				if(macroDataContainerActual.getTimestamp() < maeActualCopy.lTimeStamp){
					timeStampOverGiven = true;
				}
			}
			if(timeStampOverGiven == true){
				MAE maePrevious;
				// A bare MAE carrying only the two action fields is built so the MouseTools
				// predicates can classify the recorded entry.
				maePrevious = new MAE();
				maePrevious.actionToTake = macroDataContainerActual.getAction();
				maePrevious.actionMouseToTake = macroDataContainerActual.getActionMouse();
				// Button-up entries and recorded extra mouse moves are passed over, and the search
				// goes on to older entries.
				if(MouseTools.isMouseButtonUpEvent(maePrevious) || macroDataContainerActual.getAction().equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)){
					continue;
				}
				else if(MouseTools.isMouseButtonDownEvent(maePrevious) || macroDataContainerActual.getActionMouse() != null &&
						macroDataContainerActual.getActionMouse().equals(ActionMouseToTake.MOUSE_MOVE_ON)){
					// A button-down or move-on entry without a stored container does not stop the
					// loop; the walk continues with older entries.
					TmObjCont tmObjContainerPrevious;
					tmObjContainerPrevious = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(),
							macroDataContainerActual.getMaeId(),
							macroDataContainerActual.getWindowsProperties());
					if(tmObjContainerPrevious != null){
						this.previousTimeObjContainer = tmObjContainerPrevious;
						this.previousMacroData = macroDataContainerActual;
						break;
					}
				}
				else { //relevant entry found, but can not be used -> break unsuccessful, else following would be spoiled
					break;
				}
			}
		}
		
		// The field is checked; it holds only what the current search found, so this returns
		// when the current search found nothing.
		if(previousTimeObjContainer == null){
			return;
		}
		if(previousMacroData.getActionRectangle() == null){ // must have, else no menu relation search possible
			return;
		}
		
		Rectangle rectangleActionCurrent;
		Rectangle rectangleActual;
		
		rectangleActual = maeActual.getDetectedRectangle();
		// Both rectangles are widened with the same arguments 5, 0, 0, 0 and the current MAE's
		// screen rectangle. They are then wrapped as GO_ACTION_RECTANGLE objects with id -1 so the
		// topology services can compare them.
		rectangleActual = RectangleServices.enlargeRectangleSizeWithConstr(rectangleActual, 5, 0, 0, 0, maeActual.getRectScreen());
		GrOV2 goRectangleActual;
		goRectangleActual = new GrOV2(rectangleActual, GraphicalObjectType.GO_ACTION_RECTANGLE, -1L);
		
		
		rectangleActionCurrent = previousMacroData.getActionRectangle().rectangle;
		rectangleActionCurrent = RectangleServices.enlargeRectangleSizeWithConstr(rectangleActionCurrent, 5, 0, 0, 0, maeActual.getRectScreen());
		GrOV2 goRectangleActionCurrent;
		goRectangleActionCurrent = new GrOV2(rectangleActionCurrent, GraphicalObjectType.GO_ACTION_RECTANGLE, -1L);
		
		// A previous move-on calls for side-by-side placement in either order. Any other stored
		// entry, which by the search above is a button-down, calls for exact vertical stacking.
		if(previousMacroData.getActionMouse().equals(ActionMouseToTake.MOUSE_MOVE_ON)){
			/**
			 * one rectangle is left of the other --> 
			 * ok --> find menu item to next valid geoobjects
			 * else -> no menu item
			 */
			if(TopologyServices.isOtherLeftOfCurrent(goRectangleActual, goRectangleActionCurrent) ||
					TopologyServices.isOtherLeftOfCurrent(goRectangleActionCurrent, goRectangleActual)){
				markMenuItemGeoObjects(geoElementsInClickedOnRectArea, maeActual);
			}
		}
		else {
			/**
			 * one rectangle is exactly on top of the other --> 
			 * ok --> find menu item to next valid geoobjects
			 * else -> no menu item
			 */
			if(TopologyServices.isOtherTopOfCurrentExactly(goRectangleActual, goRectangleActionCurrent) ||
					TopologyServices.isOtherTopOfCurrentExactly(goRectangleActionCurrent, goRectangleActual)){
				markMenuItemGeoObjects(geoElementsInClickedOnRectArea, maeActual);
			}
			/**
			 * ad hoc detection of menu items inside an opened combobox
			 */
			else if(MacroDataTimeServices.hasPreviousMacroDataSpecifiedAction(maeActual.lTimeStamp,
					new ActionCombination(ActionToTake.MOUSE_EVENT, ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN),
					new ActionCombination(ActionToTake.MOUSE_EVENT, ActionMouseToTake.MOUSE_RIGHT_BUTTON_UP),
					new ActionCombination(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE, null))){
				// Reached when the nearest earlier entry, after skipping right-button-ups and
				// recorded extra moves, is a right-button-down.
				markMenuItemGeoObjects(geoElementsInClickedOnRectArea, maeActual); // here not necessary check on action rectangle form -> must be 3 geo do, overlapping
			}
		}
	}


	/**
	 * Tags the GsV2 objects of the clicked area with MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_MENU_ITEM) only under three conditions,
	 * and otherwise changes nothing. The list must be non-empty, and every pair from it must give
	 * 0 from GoRowService.areGeoStringsOnSameRow, each object paired with itself included. Every
	 * object must also already carry MT.getNew().
	 */
	private static void markMenuItemGeoObjects(ArrayList<GoV2> geoElementsInClickedOnRectArea, MAE mae) {
		ArrayList<GoV2> allGeoStringInRectList;
		boolean allRectListOnSameRow;
		int numberOfGeoStringOcurredfromTemplate;
		
		allGeoStringInRectList = GeoObjectService.getGoListOfClasses(geoElementsInClickedOnRectArea, GsV2.class);
		
		allRectListOnSameRow = true;
		// An empty list fails at once, so no tagging happens without text objects.
		if(allGeoStringInRectList.isEmpty()){
			allRectListOnSameRow = false;
		}
		ArrayList<GoV2> clonedGeoStringList;
		clonedGeoStringList = new ArrayList<GoV2>(allGeoStringInRectList);
		// The label sits on the outer loop, so the first nonzero comparison stops both loops.
		innerLoop : for(GoV2 geoObject : clonedGeoStringList){
			for(GoV2 geoObject2 : allGeoStringInRectList){
				if(0 != GoRowService.areGeoStringsOnSameRow(geoObject, geoObject2)){
					allRectListOnSameRow = false;
					break innerLoop;
				}
			}
		}
		if(allRectListOnSameRow){
			// The count of MT.getNew() tags must equal the list size; for example, 3 strings need
			// a count of 3.
			numberOfGeoStringOcurredfromTemplate = MacroTagServices.countGeoGraphicalTagOccurances(allGeoStringInRectList, 
					MT.getNew());
			if(numberOfGeoStringOcurredfromTemplate != allGeoStringInRectList.size()){
				allRectListOnSameRow = false;
			}
		}
		 
		if(allRectListOnSameRow){
			GoContainerV2 goContainer;
			List<GoContainerV2> goContainerList;
			TmObjCont timeObjContainer;
			
			// Fetched for the same MAE whose container supplied the objects, so each object is
			// expected as a key in the map, and all of its containers are tagged.
			timeObjContainer = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), 
					mae);
			for(GoV2 geoObject : allGeoStringInRectList){
				goContainerList = timeObjContainer.getMapGo2ContainerList().get(geoObject);
				for(GoContainerV2 goContaineV2In : goContainerList){
					goContainer = goContaineV2In;
					MacroTagServices.addGeographicalTagToGeoObject(goContainer, MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_MENU_ITEM));
				}
			}
		}
		
		
	}

}
