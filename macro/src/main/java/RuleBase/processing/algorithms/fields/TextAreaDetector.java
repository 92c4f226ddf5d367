/*
 * Checks whether the MAE's detected rectangle, shrunk a little, is filled with one colour in the
 * processed screenshot. If it is, the shrunk rectangle is registered as an empty field with the
 * same background colour, and bit 28 of the algorithm hints is set.
 */
package RuleBase.processing.algorithms.fields;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.ImageUtilities;

import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MaeServices;

import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.basic.GraphicalObjectType;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * This class detects text areas whose background has only one color.
 */
public class TextAreaDetector {
	public static void detect(MAE mae){
		MaeOcrData data = mae.getOcrData();
		Rectangle rectScreen = mae.getDetectedRectangle();
		//reduce rectangle size a little
		Rectangle rectReduced = RectangleServices.reduceRectangleSize(rectScreen, 4, 3, 3, 3);
		BufferedImage image = mae.getImageScreenshotsProcessedNotNull();
		boolean singleColor = ImageUtilities.hasImageOnlyOneColorInRectangleWithException(image, rectReduced, null);
		if (singleColor){
			//add field to temporary objects
			Rectangle windowRect = null;
			// windowsProperties may be null here, and the field is then created with a null window
			// rectangle.
			if (mae.windowsProperties!=null){
				windowRect = mae.windowsProperties.rectWindow;
			}
			// Passing true makes the factory add the field to the temporary objects and to the
			// transition data.
			FieldObjectFactory.createField(mae, GraphicalObjectType.GO_EMPTY_RECTANGLE_SAME_BCKGRD_COL, data, rectReduced, true, windowRect);
			//set algorithm hint
			MaeServices.setBitNumberInAlgorithmHints(mae, 28, 1);
		}
	}
}
