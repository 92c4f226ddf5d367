/*
 * Topology checks on objects. checkDirectTopology tests whether objects of one list are direct
 * neighbours, in a given direction, of objects of another list. evaluate recomputes the
 * topological neighbours of the objects in an MAE's action rectangle.
 */
package RuleBase.processing.algorithms.geo;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.macro.MaeOcrData;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;

import java.util.ArrayList;

public class TopologyAlgorithmServices {

	
	/**
	 * This method checks, if objects in list1 are connected directly in the given direction to objects in list2.
	 * Returns false if an object of list1 has no topological object of either list in that direction.
	 * If retainOnFirstSecondObject is set, true is returned on the first connection to list2.
	 * @param list1
	 * @param list2
	 * @param dirForward
	 * @param retainOnFirstSecondObject
	 */
	public static boolean checkDirectTopology(ArrayList<? extends GoV2> list1, ArrayList<? extends GoV2> list2, Direction dirForward, boolean retainOnFirstSecondObject){
		// A null or empty list on either side yields false.
		if (list1== null || list1.isEmpty()){
			return false;
		}else{
			if (list2== null || list2.isEmpty()){
				return false;
			}else{
				ArrayList<? extends TopologicalObjectV2> listTopObj = null;
				int counterConnectedInput = 0;
				int topObjCnctdToTopObjFrwrdCounter = 0;
				boolean bothComponentsInList;
				for (GoV2 geoObject : list1){
					topObjCnctdToTopObjFrwrdCounter = 0;
					bothComponentsInList = false;
					//forwards
					listTopObj = TopologyServices.getDirectionTopObjsSorted(geoObject, dirForward);
					if (listTopObj!=null){
						for (TopologicalObjectV2 topObj : listTopObj){
						// Each neighbour is cast to GoV2. Membership in list1 is tested first, so
						// a neighbour that is in both lists counts as a neighbour from its own
						// list, not as a connection to list2.
						GoV2 goObj = (GoV2) topObj;
						//not part of first list
						if (!list1.contains(goObj)){
							//part of second list
							if (list2.contains(goObj)){
								topObjCnctdToTopObjFrwrdCounter++;
								if (retainOnFirstSecondObject){
									return true;
								}
							}
						}else{
							bothComponentsInList = true;
						}
					}
					}
					// An object whose direction list is null also ends here, because both markers
					// stay unset.
					if (topObjCnctdToTopObjFrwrdCounter==0 && bothComponentsInList==false){
						return false;
					}
					if (topObjCnctdToTopObjFrwrdCounter>0){
						counterConnectedInput++;
					}					
				}
				// Without retainOnFirstSecondObject, the result is true when at least one list1
				// object reached list2 and no list1 object was left without a neighbour from
				// either list.
				if (counterConnectedInput>0){
					return true;
				}else{
					return false;
				}
			}
		}
	}
	
	public static void evaluate(MAE mae){
		MaeOcrData data = mae.getOcrData();
		
		for (GeoObject obj : data.getListObjectsInActionRectangle()){
			// The full temporary geo object list is passed without a bounding rectangle, unlike
			// the call in the field factory.
			obj.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects());
		}
	}
	
}
