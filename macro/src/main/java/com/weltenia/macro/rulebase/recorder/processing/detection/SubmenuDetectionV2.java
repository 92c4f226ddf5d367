/*
 * Finds out, when a mouse-button-down event arrives, which of the mouse moves recorded just before
 * it were hovers onto a submenu trigger, and turns those moves into replayable hover actions.
 * detect collects the unbroken run of move events at the end of the list, then picks the newest
 * earlier non-move element whose window has a stored container list in the shared SpaceDpRecorder
 * singleton. Each move far enough from the click has its screen containers preprocessed and is
 * checked by isSubmenuTriggerClick. Accepted moves get an action rectangle and hint bit 25, are
 * written to file, and gain a new TmObjCont for their window.
 */
package com.weltenia.macro.rulebase.recorder.processing.detection;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Tools.utils.MouseTools;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.basic.GraphicalObjectType;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.SpObjectCont;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.algorithms.contextdetection.RectangleDetectionServicesV2;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.macro.recording.analysis.MacroRecorderOcrAnalyzerV2;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.processing.geo.GoContainerLocationService;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SubmenuDetectionV2  {
	
	/**
	 * Returns true when at least one preceding move was converted; any exception is printed and
	 * yields false.
	 */
	public static boolean detect(ListMacroElements<? extends MAE> listEl, MAE currentMAE) {
		try {//ALGORITHM_ID_SUB_MENU
			// Only a button-down event starts the check; every other event returns false at once.
			if (MouseTools.isMouseButtonDownEvent(currentMAE)== false) {
				return false;
			}

			boolean booResult = false;
			ListMacroElements<? extends MAE> lstEl = listEl;
			ListMacroElements<MAE> lstMouseMove = new ListMacroElements<MAE>(4);

			// Walking backwards collects only the trailing run of move events, and the first
			// non-move element ends the walk, so moves before an earlier click are never taken.
			// Example: for [click A, move1, move2] this gives move2, move1.
			for (int i = lstEl.size() - 1 ;i>=0 ;i--) {//iterate from new to old
				if (lstEl.get(i).actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
					lstMouseMove.add(lstEl.get(i));//maybe in the wrong sorting - may be refine

				}else {
					break;// break out move events before click
				}
			}

			// Reverses the collected moves so they run oldest first, e.g. move2, move1 becomes
			// move1, move2.
			ListMacroElements<MAE> lstMouseMove1 = new ListMacroElements<MAE>(lstMouseMove.size());
			for (int i = lstMouseMove.size() - 1; i>=0; i--) {//repairing ordner
				lstMouseMove1.add(lstMouseMove.get(i));
			}
			lstMouseMove = lstMouseMove1;
			
			// With no trailing moves there is nothing to reclassify.
			if (lstMouseMove.isEmpty()) {
				return false;
			}

			MAE actualElement = null;
			lstEl = listEl;
			boolean checkInEarlierMouse = false;
			// Second backward scan: once a move has been passed, the first older non-move element
			// whose window holds a container list under its own id becomes actualElement, the
			// reference whose containers describe the trigger. If none qualifies, actualElement
			// stays null.
			for (int i = lstEl.size() - 1; i >=0; i--) {//iterate over all events - from new to old
				if (lstEl.get(i).actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {//mouse move event recognized
					checkInEarlierMouse = true;
					continue;
				}

				if (
						checkInEarlierMouse 
						&& ((lstEl.get(i).getActionToTake().equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)) == false)
						&& hasSpaceTmObjContWithContainers(lstEl.get(i))
					)
				{//regular detected rectangle found! 
					actualElement = lstEl.get(i);
					break;
				}
			}
			ArrayList<Rectangle> listDetectedSubmenuItems = new ArrayList<Rectangle>();
			for (int i =0; i < lstMouseMove.size();i++) {
				MAE aeCandidate = lstMouseMove.get(i);
				// Builds a 16 by 16 box at the click position inside a bounding area so large that
				// it does not limit the box; moves landing inside it count as part of the click
				// and are skipped, so only moves away from the click are tested.
				Rectangle rectScreen =  RectangleServices.buildRectangleAroundPoint(currentMAE.pMousePosAbs, new Rectangle( - 100000,- 100000, 500000,500000), 16, 16, true);//TOP_LEFT
				boolean contains = rectScreen.contains(aeCandidate.pMousePosAbs);
				if(	contains  == false ) {
					// Preprocesses the candidate's screen content against the reference element,
					// giving the containers around the hover position.
					ArrayList<GoContainerV2> listGoContainerAll = MacroRecorderOcrAnalyzerV2.preprocessMae(null, aeCandidate, actualElement, null, false);
					SpaceDpRecorder spDp = SpaceDpRecorder.getInstance();
					
					// Takes, from the reference element's window in the shared singleton, the
					// container list of the first TmObjCont that has one, whatever its id; these
					// are the possible submenu triggers.
					SpObjectCont spObjCont = spDp.getMapWdSpace().get(actualElement.windowsProperties);
					Iterator<TmObjCont> itTmObjCont = spObjCont.getListTmObjCont().iterator();
					List<GoContainerV2> listGo = null;
					while (itTmObjCont.hasNext()) {
						TmObjCont tmObjCont = itTmObjCont.next();
						listGo = tmObjCont.getListGoContainer();
						if (listGo != null) {
							break;
						}
					}
					boolean booSubmenuClick = false;
					// Only logs; a null list is still passed on to the trigger test.
					if (listGo== null) {
						System.out.println("listGocFirstNonMouse == null");
					}
					
					booSubmenuClick = isSubmenuTriggerClick(aeCandidate.pMousePosAbs, actualElement,listGo, aeCandidate, listGoContainerAll);
					
					// On acceptance the action rectangle is computed from the hover containers and
					// checked, and the move is retyped as a mouse event with MOUSE_MOVE_ON so the
					// hover itself gets replayed, then flagged and persisted.
					if (booSubmenuClick) {
						RectangleDetectionServicesV2.detectActionRectangle(aeCandidate, listGoContainerAll);
						RectangleDetectionServicesV2.checkForAnalyzedRectangle(aeCandidate);
						aeCandidate.setActionToTake(ActionToTake.MOUSE_EVENT);
						aeCandidate.actionMouseToTake = ActionMouseToTake.MOUSE_MOVE_ON;
						
						Rectangle rect = aeCandidate.rectDetctdByAnalysis.rectangle;
						listDetectedSubmenuItems.add(rect);
						
						//sub menu algorithm bit
						MaeServices.setBitNumberInAlgorithmHints(aeCandidate, 25, 1);
						MacroDataFileTools.writePlayerElementToFile(aeCandidate, aeCandidate.getFileName(), false, false);
						
						booResult = true;
						
						//Add the entry, creating the space container if missing
						TmObjCont tmObjCont = TmObjContSrvc.createTmObjCont(listGoContainerAll, aeCandidate);
						SpObjectCont sObjCont = SpaceDpRecorder.getInstance().getMapWdSpace().get(aeCandidate.windowsProperties);
						if (sObjCont == null) {
							sObjCont = new SpObjectCont(aeCandidate.windowsProperties);
							SpaceDpRecorder.getInstance().getMapWdSpace().put(aeCandidate.windowsProperties, sObjCont);
						}
						sObjCont.getListTmObjCont().add(tmObjCont);
					}

				}
			}

			return booResult;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * True only if the element's window space holds a TmObjCont whose id equals the element's id
	 * and whose container list is non-null; a window without an entry throws inside the try and
	 * gives false.
	 */
	private static boolean  hasSpaceTmObjContWithContainers(MAE maeLastMouse) {
		SpaceDpRecorder spDpRec = SpaceDpRecorder.getInstance();
		TmObjCont tmObjCont = null;
		try {
			Iterator<TmObjCont> itTmObjCont = spDpRec.getMapWdSpace().get(maeLastMouse.windowsProperties).getListTmObjCont().iterator();
			while (itTmObjCont.hasNext()) {
				tmObjCont = itTmObjCont.next();
				if (tmObjCont.getId() == maeLastMouse.getIdMae()) {
					List<GoContainerV2> listGc = tmObjCont.getListGoContainer();
					if (listGc != null) {
						return true;
					}
				}
			}
		}catch (Exception e) {
			return false;
		}

		return false;
	}
	
	/**
	 * Decides whether hovering at pPoint hit a submenu trigger. It first finds the container whose
	 * virtual rectangle around the point is smallest, requires a wide tagged object in it, then
	 * accepts on a right-button-up reference, on trigger tags near the reference's action
	 * rectangle, or on a right-arrow object beside the hover point.
	 */
	private static boolean isSubmenuTriggerClick(Point pPoint, MAE aeOld, List<GoContainerV2> listGocSubmenuTriggers, MAE aeMouseMoved, ArrayList<GoContainerV2> listGocInRectMouse) {
		HashMap<Rectangle, GoContainerV2> mapGoc = new HashMap<Rectangle, GoContainerV2>();
		ArrayList<GoContainerV2> listGocForMouseAll = new ArrayList<GoContainerV2>(100);
		// Top-level containers plus all their basic containers, so nested containers compete for
		// the smallest rectangle.
		listGocForMouseAll.addAll(listGocInRectMouse);
		Iterator<GoContainerV2> itGc = listGocInRectMouse.iterator();
		while (itGc.hasNext()) {
			GoContainerV2 gc = itGc.next();
			listGocForMouseAll.addAll(GeoObjectContainerService.getBasicContainers(gc));
		}
		itGc = listGocForMouseAll.iterator();
		while (itGc.hasNext()) {
			GoContainerV2 gc = itGc.next();
			// The outer virtual rectangle is preferred; the inner one is used only when the outer
			// is null or misses the point. Containers with equal rectangles overwrite each other
			// in the map, so the last one wins.
			if (gc.getRectangleVirtualOuter()!= null && gc.getRectangleVirtualOuter().contains(pPoint)) {
				mapGoc.put(gc.getRectangleVirtualOuter(), gc);//Setzt mapGoc das aktuelle Gc auf die äußere Virtuelle Rectangle
			}else {
				if (gc.getRectangleVirtualInner().contains(pPoint)) {
					mapGoc.put(gc.getRectangleVirtualInner(), gc);
				}
			}
		}
		GoContainerV2 goc = mapGoc.get(RectangleServices.getSmallesRectangle(mapGoc.keySet()));//Kleinstes rectangle von virtual rectangles

		boolean booPointOnValidGCgraphicalObjects = false;
		if (goc != null) {
			ArrayList<GoV2> listGo = GeoObjectService.getBasicObjects(goc);
			for (GoV2 go: listGo) {
				// Needs a basic object wider than 25 pixels that carries the geographical tag
				// MT.getNew(); narrower objects never qualify.
				if (go.getRect().width > 25) {
					if (MacroTagServices.hasGeographicalTag(go, MT.getNew())) {
						booPointOnValidGCgraphicalObjects = true;
						break;
					}
				}
			}
		}

		if (booPointOnValidGCgraphicalObjects) {
			//Test for right clicks
			if (MouseTools.isRightMouseButtonUpEvent(aeOld.actionMouseToTake)) {
				return true;
			}else {
				//GebauteTags werden auf container angepasst wo das actionRectangle auf dem linken MacroObject im vorherigen macho element ist.
				PlayerOcrProcessingData pod = GoContainerLocationService.getContainersWithActionRectangle(aeOld, listGocSubmenuTriggers);// Containers with ActionRectang
				
				if (MacroTagServices.countGeoGraphicalTagOccurances(pod.getListRecordedContainersContaining(), MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_MENU_ITEM)) > 0) {
					return true;
				}

				if (MacroTagServices.countGeoGraphicalTagOccurances(pod.getListRecordedContainersIntersecting(), MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_MENU_ITEM))  > 0) {
					return true;
				}

				if (MacroTagServices.countGeoGraphicalTagOccurances(pod.getListRecordedContainersContaining(), MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_BUTTON_MOUSE_HOVER))  > 0) {
					return true;
				}

				if (MacroTagServices.countGeoGraphicalTagOccurances(pod.getListRecordedContainersIntersecting(), MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_BUTTON_MOUSE_HOVER))  > 0) {
					return true;
				}

				//get container with mouse on it
				//test for graphical object to right
				//GraphicalObjects haben alle einträge, sowohl die mit ActionRectangle als auch die ohne
				PlayerOcrProcessingData podNew = GoContainerLocationService.getContainersWithActionRectangle(aeMouseMoved, listGocInRectMouse);
				
				Rectangle rectActionRectPos = RectangleServices.buildRectangleAroundPoint(pPoint, aeMouseMoved.getRectScreen(), 15, 15, true);//default action rectangle
				GrOV2 goActionRect = new GrOV2(rectActionRectPos, GraphicalObjectType.GO_ACTION_RECTANGLE, -1L);//create new action rectangle
				
				Iterator<GoContainerV2> itGc2 = podNew.getListRecordedContainersIntersecting().iterator();
				while (itGc2.hasNext()) {
					GoContainerV2 goc1 = itGc2.next();
					List<GoV2> listGo = goc1.getListGo();
					Iterator<GoV2> go = listGo.iterator();
					while (go.hasNext()) {
						GoV2 gObjCur = go.next();
						if (gObjCur instanceof GrOV2) {
							GrOV2 gObjCurLikeGo = (GrOV2) gObjCur;
							//mouse position has to be next to the actionrectangle
							if (gObjCurLikeGo.getType().equals(GraphicalObjectType.GO_RECTANGLE_ARROW_RIGHT)) {
								if (rectActionRectPos.intersects(gObjCurLikeGo.getRect())) {
									return true;
								}else if(TopologyServices.isOtherRightOfCurrentExactly(goActionRect, gObjCurLikeGo)) {
									return true;
								}
							}
						}
					}
				}
			}
		}

		// Reached when no wide tagged object was found or none of the trigger tests matched.
		return false;
	}
}
