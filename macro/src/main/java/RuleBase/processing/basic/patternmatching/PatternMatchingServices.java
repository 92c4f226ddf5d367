/*
 * Turns pattern-matching scores into pattern objects grouped per geo object and stores them in the
 * player OCR data.
 */
package RuleBase.processing.basic.patternmatching;

import ImageProcessing.Native.OpenCV.Tools.RectangleFloat;
import ImageProcessing.Native.ocr.objects.OcrResult;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.PatternObject;
import RuleBase.objects.player.PatternMatchingData;
import RuleBase.objects.player.PlayerMaeOcrData;

import java.util.ArrayList;

@Deprecated
public class PatternMatchingServices {

	/**
	 * @return immer false
	 */
	public static boolean createGraphicalObjectsForPatterns(
			ArrayList<GeoObject> lgos, OcrResult ocrResult,
			PlayerMaeOcrData playerMaeOcrData, MAE ea) {

		// Index i links each geo object to the i-th entry of the OCR result's pattern list, so
		// both lists must line up; a shorter pattern list makes get(i) throw.
		ArrayList<PatternMatchingData> listPatternMatchingData = new ArrayList<PatternMatchingData>();
			
		//Patterns der GeoObjekte abgleichen
		for (int i=0; i < lgos.size(); i++) {
			//PatternMatchingDaten des GeoObjekts lgos.get(i) nehmen
			PatternMatchingData patternMatchingData = new PatternMatchingData(lgos.get(i));
			
			//PatternMatchingID aktualisieren
			lgos.get(i).setPatternNumber(i);
			
			//alle durch Patternmatching erzeugten RectangleFloat durchgehen
			for (RectangleFloat rechteck : ocrResult.getListDetectedPatterns().get(i)){
				// Schwelle
				if (rechteck.floatValue > 0.9850)
				{
					// Only scores above 0.9850 become pattern objects: 0.99 is kept, while 0.985
					// is dropped. Each pattern object keeps i as its pattern number.
					PatternObject po = new PatternObject(rechteck.rectangle, rechteck.floatValue, i);
					patternMatchingData.getListDetectedPatterns().add(po);
				}
			}
			
			//wenn Patterns für das GeoObjekt erzeugt wurden, PatternMatchingData der Liste hinzufügen
			if(patternMatchingData.getListDetectedPatterns().size()>0){
				// Geo objects without matches are left out, so positions in this list differ from
				// lgos indices; the stored pattern number keeps the link.
				listPatternMatchingData.add(patternMatchingData);
			}
		}
		
		// The stored list is always replaced, even when it is empty.
		playerMaeOcrData.setListPatternMatchingData(listPatternMatchingData);
		// The return value carries no information; callers can only use the stored data.
		return false;
	}
}
