/*
 * Compares geo objects as unordered collections. Two graphical objects match when their types are
 * equal, two strings match by a fuzzy string comparison, and any other pairing never matches.
 */
package RuleBase.processing.algorithms.geo;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.processing.algorithms.LevenshteinServices;
import RuleBase.processing.recording.OcrStringService;

import java.util.ArrayList;

/**
 * This class compares GeoObjects, if entries are unordered entities
 */
public class GeoObjectComparisonService {
	
	public static boolean areGeoObjectsEqualByTypeAndLevenshtein(ArrayList<GeoObject> list1, ArrayList<GeoObject> list2, double compLimit){
		int countEqualNames = 0;
		// Lists of different sizes are rejected before any element is compared.
		if (list1.size()!=list2.size()){
			return false;
		}
		ArrayList<GeoObject> remaining = new ArrayList<GeoObject>(list2);
		for (GeoObject obj1 : list1){
			// Each element of list1 needs its own match in list2. Matched elements of list2
			// are removed, so one element of list2 can satisfy only one element of list1.
			for (int i = 0; i < remaining.size(); i++){
				GeoObject obj2 = remaining.get(i);
				boolean b = areGeoObjectsEqualByTypeAndLevenshtein(obj1, obj2, compLimit);
				if (b){
					countEqualNames++;
					remaining.remove(i);
					break;
				}
			}
		}
		if (countEqualNames==list1.size()){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean areGeoObjectsEqualByTypeAndLevenshtein(GeoObject o1, GeoObject o2, double complimit){
		if (o1 instanceof GraphicalObject && o2 instanceof GraphicalObject){
			GraphicalObject go1 = (GraphicalObject) o1;
			GraphicalObject go2 = (GraphicalObject) o2;
			// complimit has no effect here; only the type is compared.
			if (go1.getType().equals(go2.getType())){
				return true;
			}else{
				return false;
			}
		}else if (o1 instanceof GeoString && o2 instanceof GeoString){
			GeoString gs1 = (GeoString) o1;
			GeoString gs2 = (GeoString) o2;
			// The OCR comparison is used only when both strings are shorter than 4 characters. For
			// three against four characters, the Levenshtein check with complimit decides.
			if (gs1.getString().length()<4 && gs2.getString().length()<4){
				return OcrStringService.areStringsNearlyEqual(gs1.getString(), gs2.getString());
			}else{
				return LevenshteinServices.areStringsNearlyEqualByLs(gs1.getString(), gs2.getString(), complimit);
			}
		}
		return false;
	}
	
}
