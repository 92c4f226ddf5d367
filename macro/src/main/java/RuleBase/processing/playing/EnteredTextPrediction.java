/*
 * Walks the string objects of every image part in the current OCR result and hands back a new list
 * of GeoString objects for entered text. The transition data and analyzed element parameters are
 * not read.
 */
package RuleBase.processing.playing;

import ImageProcessing.Native.ocr.objects.OcrResult;
import ImageProcessing.Native.ocr.objects.OcrResultImgPart;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoString;
import RuleBase.transition.objects.TransitionData;

import java.util.ArrayList;

public class EnteredTextPrediction
{
	public static ArrayList<GeoString> getEnteredText(TransitionData transitionData, 
			MAE macroAnalyzedElement, 
			OcrResult currentRecognitionResult)
	{
		ArrayList<GeoString> geoStringsBest = new ArrayList<GeoString>();
		
		for (OcrResultImgPart ocrRes : currentRecognitionResult.getListOcrResultImgPart())
		{
			for (GeoString geoString : ocrRes.getListGeoString())
			{
				// the recognized strings are not evaluated yet
			}
		}
		
		return geoStringsBest;
	}
}
