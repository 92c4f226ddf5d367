/*
 * Holds two shared tags, an empty-rectangle window element and a new location, both at minimum
 * weight.
 */
package RuleBase.objects.basic;

public class MacroTagConstants {
	public static MacroTag TAG_EMPTY_RECTANGLE = new MT(MacroTag.TT_WINDOW_ELEMENT,
			MacroTag.TV_EMPTY_RECTANGLE, MacroTag.MIN_WEIGHT);
	public static MacroTag TAG_NEW = new MT(MacroTag.TT_LOCATION,
			MacroTag.TV_NEW, MacroTag.MIN_WEIGHT);
}
