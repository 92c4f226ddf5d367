/*
 * Reduces an HTML string to its visible text using the Swing HTML parser, which is told to ignore
 * any charset declaration.
 */
package com.weltenia.framework.service.html;

import java.io.IOException;
import java.io.StringReader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * (HtmlServices) Hilfen fuer HTML-Texte.
 */
public class HtmlServices {

	/**
	 * @return der reine Text des HTML-Textes, Leerraum zusammengefasst ("" fuer null)
	 */
	public static String html2text(String html) {
		final StringBuilder sb = new StringBuilder();
		if (html == null) {
			return "";
		}
		try {
			new ParserDelegator().parse(new StringReader(html), new HTMLEditorKit.ParserCallback() {
				@Override
				public void handleText(char[] data, int pos) {
					// Each text chunk gets a trailing space so adjacent elements don't merge:
					// "<p>a</p><p>b</p>" gives "a b ", which the collapsing and trim then turn
					// into "a b".
					sb.append(data).append(' ');
				}
			}, true);
		} catch (IOException e) {
			// If parsing fails, the input is returned unchanged.
			return html;
		}
		return sb.toString().replaceAll("\\s+", " ").trim();
	}
}
