/*
 * Predicts where a tree action should be replayed by comparing the tree views found in the
 * original element and in the currently detected element. detectTreeObject handles a click on a
 * tree plus sign. It picks the plus sign of the original tree that has the most mapped recorder
 * objects to its right, and otherwise defers to PlayerTransitionPredictor. detectTree looks up the
 * container under the mouse by name in the original, and otherwise passes a changing-text field
 * over that container to PlayerFieldObjectDetector. Both static methods first run
 * MultipleTreeDetection on both elements and create a default mapping for an original without
 * transition objects.
 */
package RuleBase.processing.playing.algorithms;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.macro.GeoObjectContainer;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.objects.player.MappingRecToPlayElem;
import RuleBase.objects.player.MappingRecorderToPlayerObj;
import RuleBase.objects.player.PlayerPredictorData;
import RuleBase.processing.algorithms.geo.GeoObjectByXValueComparator;
import RuleBase.processing.algorithms.tree.MultipleTreeDetection;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.basic.geo.LocationServices;
import RuleBase.processing.playing.algorithms.fields.PlayerFieldObjectDetector;
import RuleBase.processing.recording.OcrStringService;
import RuleBase.transition.PlayerTransitionPredictor;
import RuleBase.transition.RecorderTransitionMapper;

import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TreeObjectDetector {

	/**
	 * Special case: the tree may have expanded, so the whole tree rectangle is not comparable.
	 * Searches the plus sign of the original tree with the most recorder objects to its right.
	 * 
	 * @param maeOriginal
	 * @param maeDetected
	 */
	public static PlayerPredictorData detectTreeObject(MacroPlayerElement maeOriginal, MacroPlayerElement maeDetected) {		
		ArrayList<GeoObjectContainer> listTreeItemsElementDetected = MultipleTreeDetection.detect(maeDetected, null);		
		// When the original has no transition objects, RecorderTransitionMapper builds a default
		// mapping first; this happens before the original's trees are detected in the next step.
		if(maeOriginal.getOcrData().getTransitionData().getListTransitionObjects() == null || maeOriginal.getOcrData().getTransitionData().getListTransitionObjects().isEmpty()) {			
			RecorderTransitionMapper.getInstance().createDefaultMapping(maeOriginal);
		}
		
		ArrayList<GeoObjectContainer> listTreeItemsElementOriginal= MultipleTreeDetection.detect(maeOriginal, null);
		MaeOcrData mocrDataOriginal = maeOriginal.getOcrData();
		MaeOcrData mocrDataDetected = maeDetected.getOcrData();
		
		// filter out Trees outside the current window
		ArrayList<GeoObjectContainer> listTreeItemsToRemove = new ArrayList<GeoObjectContainer>(3);		
		// Original trees that do not lie nearly inside the original window (tolerance 1) are
		// dropped. They are gathered into a separate list and removed afterwards, because removing
		// from the list while iterating it would throw ConcurrentModificationException.
		for(GeoObjectContainer geoContainer : listTreeItemsElementOriginal) {
			if(!RectangleServices.containsNearly(maeOriginal.windowsProperties.rectWindow, geoContainer.getRectangle(), 1)) {
				listTreeItemsToRemove.add(geoContainer);
			}
		}
		listTreeItemsElementOriginal.removeAll(listTreeItemsToRemove);
		
		Rectangle rectTreeDetectedOrig = null;
		Rectangle rectTreeOriginalOrig = null;
		
		ArrayList<GeoObject> listGoDetectedInsideTree = null;
		ArrayList<GeoObject> listGoOriginalInsideTree = null;
		// The comparison only runs when exactly one tree remains on each side; with zero or
		// several trees both object lists stay null and the method returns null at the end.
		if(listTreeItemsElementDetected.size() == 1 && listTreeItemsElementOriginal.size() == 1) {
			rectTreeDetectedOrig = listTreeItemsElementDetected.get(0).getRectangle();
			rectTreeOriginalOrig = listTreeItemsElementOriginal.get(0).getRectangle();
			
			listGoDetectedInsideTree = LocationServices.getGeoObjectsInRectangle(maeDetected.getOcrData().getTemporaryOcrData().getListAllGeoObjects(), rectTreeDetectedOrig);
			listGoOriginalInsideTree = LocationServices.getGeoObjectsInRectangle(maeOriginal.getOcrData().getTemporaryOcrData().getListAllGeoObjects(), rectTreeOriginalOrig);
		}
				
		if(listGoDetectedInsideTree != null && listGoOriginalInsideTree != null) {
			// Treeobject as Plus
			if(mocrDataDetected.getListObjectsInActionRectangle().size() == 1) {
				GeoObject within = mocrDataDetected.getListObjectsInActionRectangle().get(0);
				if(within instanceof GraphicalObject) {
					GraphicalObject goTreePlusDetected = (GraphicalObject) within;
					if(goTreePlusDetected.getType().equals(GraphicalObjectType.GO_TREE_PLUS)) {					
						// Objects right of the clicked plus inside the detected tree are matched
						// by object id against the recorder side of every mapping element of the
						// original. The recorder's own GeoObject is collected, so the list holds
						// original-side objects, and an object matched by several mapping elements
						// is added once per match.
						ArrayList<GeoObject> listObjectsRightOfObjectInsideTree = TopologyServices.getObjectsRightOfCurrent(within, listGoDetectedInsideTree);
						
						ArrayList<GeoObject> listRecorderRightObjects = new ArrayList<>();
						for(GeoObject go : listObjectsRightOfObjectInsideTree) {
							for(MappingRecorderToPlayerObj mappingObj : maeOriginal.getPlayerMaeOcrData().getMappingData().getListToRecToPlay()) {
								for(MappingRecToPlayElem mappingElem : mappingObj.getListMappingRecToPlayElem()) {
									if(mappingElem.getTransitionObjRecorder() != null && go.getObjectId() == mappingElem.getTransitionObjRecorder().getGeoObject().getObjectId()) {
										listRecorderRightObjects.add(mappingElem.getTransitionObjRecorder().getGeoObject());									
									}								
								}							
							}
						}
						
						
						// filter out items without text right to
						HashMap<GeoObject, ArrayList<GeoObject>> map = new HashMap<GeoObject, ArrayList<GeoObject>>();
						Collections.sort(listRecorderRightObjects, new GeoObjectByXValueComparator());
						// For each plus sign inside the single original tree, the sorted recorder
						// objects lying right of it are stored in the map; plus signs with nothing
						// to their right are left out.
						for(GeoObject goDetectedInsideTree : listTreeItemsElementOriginal.get(0).getListGoInside()) {
							if(!(goDetectedInsideTree instanceof GraphicalObject)) {
								continue;
							}
							GraphicalObject gotp = (GraphicalObject)goDetectedInsideTree;						
							if(gotp.getType().equals(GraphicalObjectType.GO_TREE_PLUS)) {
								ArrayList<GeoObject> listObjectsRightOfObjectOriginalInsideTree = TopologyServices.getObjectsRightOfCurrent(gotp, listRecorderRightObjects);
								if(!listObjectsRightOfObjectOriginalInsideTree.isEmpty()) {
									map.put(gotp, listObjectsRightOfObjectOriginalInsideTree);
								}							
							}						
						}					
						
						// search for the treeplusobjects with the highest elements right
						Map.Entry<GeoObject, ArrayList<GeoObject>> entryBest = null;
						// Keeps the entry with the largest list, e.g. plus A with 2 objects and
						// plus B with 5 gives B. On equal sizes the entry met first wins, and
						// HashMap iteration order is unspecified.
						for(Map.Entry<GeoObject, ArrayList<GeoObject>> entry : map.entrySet()) {
							if(entryBest == null) {
								entryBest = entry;
								continue;
							}
							if(entry.getValue().size() > entryBest.getValue().size()) {
								entryBest = entry;
							}
						}
						
						// The result reports one detected match: the rectangle of the chosen
						// original plus sign, with that plus as the only action rectangle object.
						if(entryBest != null) {
							final GeoObject goFinal = entryBest.getKey();
							PlayerPredictorData predictorData = new PlayerPredictorData();
							
							PlayerAnalyzedRect anRect = new PlayerAnalyzedRect();
							anRect.featureDetctnState = FeatureDetectionState.DETECTED_ONE;
							anRect.rectangle = goFinal.getRect();
							
							predictorData.setAnalyzedRectangle(anRect);						
							// The list is an anonymous ArrayList subclass whose instance
							// initializer adds goFinal.
							predictorData.setListObjectsInActionRectangle(new ArrayList<GeoObject>(){{add(goFinal);}}); 
							
							return predictorData;
						}										
					}
				}
			}		

			// Reached when the action is not a single tree plus, or when no original plus had
			// mapped objects to its right; the general transition predictor then decides.
			return PlayerTransitionPredictor.getInstance().predict(maeOriginal, maeDetected);
		}
		
		
		// Null tells the caller that no single tree could be paired between both elements.
		return null;
	}
	
	

	/**
	 * Searches the tree container under the mouse and a container with a nearly equal name in the original.
	 * Falls back to a field detection of the tree rectangle.
	 * 
	 * @param maeOriginal
	 * @param maeDetected
	 */
	public static PlayerPredictorData detectTree(MacroPlayerElement maeOriginal, MacroPlayerElement maeDetected) {		
		ArrayList<GeoObjectContainer> listTreeItemsElementDetected = MultipleTreeDetection.detect(maeDetected, null);		
		if(maeOriginal.getOcrData().getTransitionData().getListTransitionObjects() == null || maeOriginal.getOcrData().getTransitionData().getListTransitionObjects().isEmpty()) {			
			RecorderTransitionMapper.getInstance().createDefaultMapping(maeOriginal);
		}
		ArrayList<GeoObjectContainer> listTreeItemsElementOriginal= MultipleTreeDetection.detect(maeOriginal, null);
		
		
		// search the tree container under the mouse
		GeoObjectContainer geoTree = null;
		// The first container of the detected element whose rectangle contains the absolute mouse
		// position is taken as the tree; later containers are not checked.
		for(GeoObjectContainer elem : maeDetected.getOcrData().getTemporaryOcrData().getListContainer()) {
			if(!elem.getRectangle().contains(maeDetected.pMousePosAbs)) {
				continue;
			}
			
			for(GeoObject geo : elem.getListGoInside()) {
				
				int x = geo.getRect().height;
			}
			
			geoTree = elem;
			break;
		}
		
		if(geoTree != null) {
			int nameTree = geoTree.getRectangle().height;
		}
		
		// Null tells the caller that no tree container lies under the mouse.
		if(geoTree == null) {
			return null;
		}
		
		// Original containers are compared by name with OcrStringService.areStringsNearlyEqual,
		// skipping unnamed ones. The first near match is returned with its rectangle and its inner
		// objects as the action rectangle content.
		for(GeoObjectContainer elem : maeOriginal.getOcrData().getTemporaryOcrData().getListContainer()) {
			if(elem.getName() == null || geoTree.getName() == null) {
				continue;
			}
			if(OcrStringService.areStringsNearlyEqual(elem.getName(), geoTree.getName())) {
				PlayerPredictorData predictorData = new PlayerPredictorData();
				
				PlayerAnalyzedRect anRect = new PlayerAnalyzedRect();
				anRect.featureDetctnState = FeatureDetectionState.DETECTED_ONE;
				anRect.rectangle = elem.getRectangle();
				
				predictorData.setAnalyzedRectangle(anRect);						
				predictorData.setListObjectsInActionRectangle(elem.getListGoInside()); 
			
				return predictorData;
			}
		}
		
		// Without a name match, a GO_CHANGING_TEXT object is built spanning the detected container
		// rectangle, with topological objects taken from all geo objects of the detected element.
		// It is handed to PlayerFieldObjectDetector.
		GraphicalObject go = new GraphicalObject(geoTree.getRectangle(), GraphicalObjectType.GO_CHANGING_TEXT, maeDetected.getIdMae());
		go.createTopologicalObjects(maeDetected.getOcrData().getTemporaryOcrData().getListAllGeoObjects());
		return PlayerFieldObjectDetector.detect(maeDetected, maeOriginal, go, true, null);
	}	
}
