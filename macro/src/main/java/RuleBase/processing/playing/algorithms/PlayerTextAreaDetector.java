/*
 * Predicts a text-area field for a playback element: it looks up the element's empty rectangle
 * with the same background colour and, when one exists, hands it to PlayerFieldObjectDetector.
 */
package RuleBase.processing.playing.algorithms;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;

import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.GraphicalObjectServices;
import RuleBase.objects.player.PlayerPredictorData;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.playing.algorithms.fields.PlayerFieldObjectDetector;

public class PlayerTextAreaDetector
{

	/**
	 * @param element
	 * @param predecessorElement 
	 * @return detected rectangle
	 */
	public static PlayerPredictorData detect(MacroPlayerElement element,
			MacroPlayerElement predecessorElement)
	{
		GraphicalObject graphicalObject = GraphicalObjectServices.
				getGraphicalObject(element, GraphicalObjectType.GO_EMPTY_RECTANGLE_SAME_BCKGRD_COL);
		
		if (graphicalObject == null)
		{
			// nothing found
			PlayerPredictorData pred = new PlayerPredictorData();
			// Without such a rectangle the field detector is skipped, and the result carries only
			// a NONE_DETECTED rectangle state.
			PlayerAnalyzedRect analyzedRect = new PlayerAnalyzedRect(FeatureDetectionState.NONE_DETECTED);
			pred.setAnalyzedRectangle(analyzedRect);
			return pred;
		}

		// search for the element
		PlayerPredictorData predDat = PlayerFieldObjectDetector.detect(element, predecessorElement, 
				graphicalObject, true, null);
		
		// Otherwise the field detector's result is returned unchanged, built with the flag true
		// and no recorded container.
		return predDat;
	}

}
