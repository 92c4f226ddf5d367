/*
 * Checks a string by exact, case-sensitive equality against the fixed ignore list in ProcConsts.
 */
package RuleBase.processing.basic;

public class ProcConstsServices {

	/**
	 * Liefer Wahr Wert zurück, wenn der String in der Ignore Liste enthalten ist
	 */
	public static boolean ignoreListContainsGeoString(String geoString) {
		for (String str : ProcConsts.listGeoStringIgnore) {
			if (geoString.equals(str)) {
				return true;
			}
		}
		return false;
	}
}
