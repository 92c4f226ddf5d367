/*
 * Bundles the formatting for a text run: weight, color, font, size, italics, underline, style name
 * and two indentation values. All fields are public and mutable.
 */
package com.weltenia.framework.externallib.export.word;

import org.apache.poi.xwpf.usermodel.UnderlinePatterns;

public class TextStyle {
	public boolean bold;
	public String color;
	public String fontFamily;
	public int fontSize;
	public boolean italic;
	public UnderlinePatterns underline;
	public String style;
	
	/**
	 * The constructor sets both indentation values to -1.
	 */
	public int identationLeft;
	public int identationHanging;

	public TextStyle(boolean bold, String color, String fontFamily, int fontSize, boolean italic, UnderlinePatterns underline, String styleName) {
		this.bold = bold;
		this.color = color;
		this.fontFamily = fontFamily;
		this.fontSize = fontSize;
		this.italic = italic;
		this.underline = underline;
		this.style = styleName;
		identationHanging = -1;
		identationLeft = -1;
	}
	
	private static TextStyle standardStyle = null;
	
	/**
	 * Returns a new object on each call, so a caller can change it without affecting anyone else.
	 */
	public static TextStyle getNewStandardStyleInstance() {
		return new TextStyle(false, "000000", "Cambria", 10, false,
				UnderlinePatterns.NONE, null);
	}
	
	/**
	 * Same black Cambria text as the standard style, but at size 8 and tagged with the footer
	 * style name.
	 */
	public static TextStyle getHeaderFooterStlyle() {
		return new TextStyle(false, "000000", "Cambria", 8, false,
				UnderlinePatterns.NONE, StyleConstants.nameFooter);
	}
	
	/**
	 * Unlike getNewStandardStyleInstance, this returns one cached object, so a change to its
	 * public fields is seen by every caller.
	 */
	public static TextStyle getStandardStyle() {
		if (standardStyle == null) {
			standardStyle = new TextStyle(false, "000000", "Cambria", 10, false,
					UnderlinePatterns.NONE, null);
		}
		return standardStyle;
	}

	
}
