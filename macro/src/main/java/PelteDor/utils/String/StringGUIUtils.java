/*
 * Builds HTML text of one or two paragraphs from a string, measuring pixel widths with the given
 * font metrics so that each paragraph stays narrower than the target width. Text already narrower
 * than the width stays in a single paragraph.
 */
package PelteDor.utils.String;

import java.awt.FontMetrics;

public class StringGUIUtils {
	
	/**
	 * Ugly code to split a string into two lines, using Metrics of the chosen font.<br>
	 * The second line is shortened and ends with an ellipsis if it is still too wide.
	 */
	public static String splitStringIntoTwoDpdntFromMetrics(FontMetrics metrics, String txt, int textWidth) {
		String   strLabelTxt   = "<html><p>";
		String   line1         = null;
		String   line2         = null;
		// Number of trailing characters moved to the second line; it grows by 2 each pass, so the
		// first line loses 5, 7, 9… characters until it is narrower than textWidth.
		int      cropLen       = 5;
		//Break up only long fields
		String   strSplLine    = null;
		if(txt != null) {
			int width = metrics.stringWidth(txt);
			if ( width >= textWidth)
			{
				//Cut until shorter
				do {
					line1 = txt.substring(0, Math.max(0, txt.length() - cropLen));
					line2 = txt.substring(line1.length());
					cropLen += 2;
				}
				while(line1 == null || metrics.stringWidth(line1) >= textWidth);
				
				// The moved remainder can still be too wide, so it is trimmed two characters at a
				// time; then, if longer than three characters, three more are dropped to make room
				// for the ellipsis.
				if(metrics.stringWidth(line2) >= textWidth) {

					//Cut until shorter
					while(metrics.stringWidth(line2) >= textWidth) 
						line2 = line2.substring(0, Math.max(0, line2.length() - 2));
					if(line2.length() > 3)
						line2 = line2.substring(0, line2.length() - 3);
					line2 += "\u2026";
				}
				strLabelTxt += line1 + "</p><p>" + line2 + "</p>";
				strSplLine = strLabelTxt;
			}
			else
				strSplLine = strLabelTxt + txt + "</p>";
		}
		else {
			// Null input yields an empty paragraph rather than null.
			strSplLine = strLabelTxt + "</p>";	
		}
		return strSplLine;
	}
}
