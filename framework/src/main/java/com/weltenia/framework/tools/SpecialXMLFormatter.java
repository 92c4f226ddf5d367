package com.weltenia.framework.tools;

import java.util.logging.Handler;
import java.util.logging.XMLFormatter;

/**
 * (SpecialXMLFormatter) XML-Log ohne DOCTYPE-Verweis auf logger.dtd, damit die Datei ohne DTD lesbar bleibt.
 */
public class SpecialXMLFormatter extends XMLFormatter {

	@Override
	public String getHead(Handler h) {
		return super.getHead(h).replaceFirst("<!DOCTYPE[^>]*>\\s*", "");
	}
}
