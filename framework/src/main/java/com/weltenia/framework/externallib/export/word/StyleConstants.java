/*
 * Holds the style names and the preset TextStyle values for body text and nine heading levels. It
 * also maps a heading level to its style name and defines a page width number. All of these fields
 * are public static and not final, so any code can reassign them for every user.
 */
package com.weltenia.framework.externallib.export.word;

import org.apache.poi.xwpf.usermodel.UnderlinePatterns;

public class StyleConstants {
	public static String nameTextKoerper = "textKoerper";
	public static String nameUeberschrift1 = "Ueberschrift1";
	public static String nameUeberschrift2 = "Ueberschrift2";
	public static String nameUeberschrift3 = "Ueberschrift3";
	public static String nameUeberschrift4 = "Ueberschrift4";
	public static String nameUeberschrift5 = "Ueberschrift5";
	public static String nameUeberschrift6 = "Ueberschrift6";
	public static String nameUeberschrift7 = "Ueberschrift7";
	public static String nameUeberschrift8 = "Ueberschrift8";
	public static String nameUeberschrift9 = "Ueberschrift9";

	public static String nameFooter = "FooterText"; 
			
	/**
	 * Arguments follow the TextStyle constructor: bold, six-digit color string, font family, font
	 * size, italic, underline pattern, and the style name stored in TextStyle.style.
	 */
	public static TextStyle textStyleTextKoerper = new TextStyle(false, "17365D",
			"Cambria", 26, false, UnderlinePatterns.NONE, "Title");
	public static TextStyle textStyleUeberschrift1 = new TextStyle(true, "365F91",
			"Cambria", 14, false, UnderlinePatterns.NONE, "Heading1");
	public static TextStyle textStyleUeberschrift2 = new TextStyle(true, "17365D",
			"Cambria", 13, false, UnderlinePatterns.NONE, "heading 2");
	public static TextStyle textStyleUeberschrift3 = new TextStyle(true, "4F81BD",
			"Cambria", 11, false, UnderlinePatterns.NONE, "Heading3");
	/**
	 * Levels 4, 6, 7 and 9 set italic; levels 1 to 4 are bold; levels 8 and 9 drop to size 10.
	 */
	public static TextStyle textStyleUeberschrift4 = new TextStyle(true, "4F81BD",
			"Cambria", 11, true, UnderlinePatterns.NONE, "Heading4");
	public static TextStyle textStyleUeberschrift5 = new TextStyle(false, "243F60",
			"Cambria", 11, false, UnderlinePatterns.NONE, "Heading5");
	public static TextStyle textStyleUeberschrift6 = new TextStyle(false, "243F60",
			"Cambria", 11, true, UnderlinePatterns.NONE, "Heading6");
	public static TextStyle textStyleUeberschrift7 = new TextStyle(false, "404040",
			"Cambria", 11, true, UnderlinePatterns.NONE, "Heading7");
	public static TextStyle textStyleUeberschrift8 = new TextStyle(false, "404040",
			"Cambria", 10,false, UnderlinePatterns.NONE, "Heading8");
	public static TextStyle textStyleUeberschrift9 = new TextStyle(false, "404040",
			"Cambria", 10, true, UnderlinePatterns.NONE, "Heading9");
	
	/**
	 * Maps the levels 1 to 9 to their names, for example 3 gives "Ueberschrift3". Any other value,
	 * such as 0, 10 or a negative number, returns null, so callers must check the result.
	 */
	public static String getStyleHeading(int number) {
		if (number == 1) {
			return nameUeberschrift1;
		}
		if (number == 2) {
			return nameUeberschrift2;
		}
		if (number == 3) {
			return nameUeberschrift3;
		}
		if (number == 4) {
			return nameUeberschrift4;
		}
		if (number == 5) {
			return nameUeberschrift5;
		}
		if (number == 6) {
			return nameUeberschrift6;
		}
		if (number == 7) {
			return nameUeberschrift7;
		}
		if (number == 8) {
			return nameUeberschrift8;
		}
		if (number == 9) {
			return nameUeberschrift9;
		}
		return null;
		
	}
	
	/**
	 * No method shown here reads this value.
	 */
	public static int MAX_PAGE_WIDTH_DIN_A4 = 568;
	
}
