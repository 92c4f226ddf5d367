/*
 * Names the three areas of a document: header, footer and body.
 */
package com.weltenia.framework.externallib.export.word.enums;

public enum DocumentPart {
	HEADER, FOOTER, BODY
}
