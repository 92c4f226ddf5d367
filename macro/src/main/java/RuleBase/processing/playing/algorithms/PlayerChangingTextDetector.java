/*
 * Finds a changing-text field for a playback element by checking the single object inside its
 * action rectangle and passing that object, or null, to PlayerFieldObjectDetector.
 */
package RuleBase.processing.playing.algorithms;

import Macro.Playing.MacroPlayerElement;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.player.PlayerPredictorData;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.playing.algorithms.fields.PlayerFieldObjectDetector;
import RuleBase.processing.recording.ChangingTextDetectionService;

public class PlayerChangingTextDetector
{

	/**
	 * @param element
	 * @param predecessorElement
	 * @return predictor data of the detected changing text field
	 */
	public static PlayerPredictorData detect(MacroPlayerElement element, 
			MacroPlayerElement predecessorElement)
	{
		// Runs before the action-rectangle list is read, so the checks below see the element as
		// this call leaves it; its return value is not kept.
		ChangingTextDetectionService.getRectangleAroundActionRectangle(element);
		GraphicalObject goDetect = null;
		// Only an action rectangle holding exactly one GraphicalObject is looked at; two objects,
		// or a single GeoString, leave goDetect null.
		if (element.getOcrData().getListObjectsInActionRectangle().size() == 1 &&
				element.getOcrData().getListObjectsInActionRectangle().get(0) instanceof GraphicalObject)
		{
			if (((GraphicalObject)element.getOcrData().getListObjectsInActionRectangle()
					.get(0)).getType().equals(GraphicalObjectType.GO_CHANGING_TEXT) || 
					(((GraphicalObject)element.getOcrData().getListObjectsInActionRectangle()
					.get(0)).getType().equals(GraphicalObjectType.GO_EMPTY_RECTANGLE_SAME_BCKGRD_COL)))
			{
				// The list holds one object here, so goDetect is set only when it is a
				// changing-text object; a single empty-rectangle object passes the check above yet
				// leaves goDetect null.
				for (GeoObject geoObject : element.getOcrData().getListObjectsInActionRectangle())
				{
					if (geoObject instanceof GraphicalObject && ((GraphicalObject)geoObject).getType()
							.equals(GraphicalObjectType.GO_CHANGING_TEXT))
					{
						goDetect = (GraphicalObject)geoObject;
					}
				}
			}
		}
		
		// Called even when goDetect is null, with the flag true and no recorded container.
		PlayerPredictorData predDat = PlayerFieldObjectDetector.detect(element, predecessorElement, 
				goDetect, true, null);
		
		return predDat;
	}

}
