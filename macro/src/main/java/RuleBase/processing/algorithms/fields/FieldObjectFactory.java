/*
 * Creates a graphical field object for an MAE, finds its topological neighbours among the
 * temporary geo objects, and then recomputes the topology of each neighbour it found. When b is
 * true, the field is also put in the current-object map, appended to the temporary geo object list
 * and wrapped in a transition object. The neighbour recomputation therefore runs against a list
 * that already holds the new field.
 */
package RuleBase.processing.algorithms.fields;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Rectangle;

public class FieldObjectFactory {
	public static GraphicalObject createField(MAE mae, GraphicalObjectType type, MaeOcrData data, Rectangle rect, boolean b, Rectangle rectangle){
		GraphicalObject graphObj = new GraphicalObject(rect, type, mae.getIdMae());
		// This runs before the optional add below, so the list scanned here does not yet hold
		// graphObj itself. The rectangle is passed through unchanged and may be null, as
		// TextAreaDetector passes it when the MAE has no window properties.
		graphObj.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		if (b){
			// The new field enters the map with the value false.
			data.getMapGraphicalObjectCurrent().put(graphObj, false);
			
			//add field to temporary data structure
			data.getTemporaryOcrData().getListAllGeoObjects().add(graphObj);
			
			//build top level transition object for the graphical object
			TransitionObject transObj = new TransitionObject(graphObj);
			data.getTransitionData().addTransitionObject(transObj);
		}
		
		//neighbour objects may refer to the new field, so rebuild their topology
		GeoObject geoObjTop = (GeoObject) graphObj.getTopObject();
		GeoObject geoObjTopLeft = (GeoObject) graphObj.getTopLeftObject();
		GeoObject geoObjTopRight = (GeoObject) graphObj.getTopRightObject();
		GeoObject geoObjBottom = (GeoObject) graphObj.getBottomObject();
		GeoObject geoObjBottomLeft = (GeoObject) graphObj.getBottomLeftObject();
		GeoObject geoObjBottomRight = (GeoObject) graphObj.getBottomRightObject();
		GeoObject geoObjLeft = (GeoObject) graphObj.getLeftObject();
		GeoObject geoObjRight = (GeoObject) graphObj.getRightObject();
		// Each of the eight neighbours is rebuilt with the same list and rectangle. A null
		// neighbour means none was found in that direction, so it is skipped.
		if (geoObjTop!=null){
			geoObjTop.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		}
		if (geoObjTopLeft!=null){
			geoObjTopLeft.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		}
		if (geoObjTopRight!=null){
			geoObjTopRight.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		}
		if (geoObjBottom!=null){
			geoObjBottom.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		}
		if (geoObjBottomLeft!=null){
			geoObjBottomLeft.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		}
		if (geoObjBottomRight!=null){
			geoObjBottomRight.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		}
		if (geoObjLeft!=null){
			geoObjLeft.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		}
		if (geoObjRight!=null){
			geoObjRight.createTopologicalObjects(data.getTemporaryOcrData().getListAllGeoObjects(), rectangle);
		}
		
		// The object is returned whether or not it was registered.
		return graphObj;
	}
}
