/*
 * Pairs a POI paragraph with a list of runs. The paragraph stays null until createXWPFParagraph
 * appends a new paragraph to the given export document.
 */
package com.weltenia.framework.externallib.export.word;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class Paragraph {

	public XWPFParagraph paragraph;
	public ArrayList<XWPFRun> runList;
	public Paragraph() {
		paragraph = null;
		runList = new ArrayList<XWPFRun>();
	}
	
	
	public XWPFParagraph getXWPFParagraph() {
		return paragraph;
	}
	
	public ArrayList<XWPFRun> getRunList() {
		return runList;
	}
	
	public XWPFParagraph createXWPFParagraph(WordExportServiceDocx wb) {
		paragraph = wb.doc.createParagraph();
		return paragraph;
	}


	/**
	 * Throws IndexOutOfBoundsException unless 0 <= runIndex < runList.size().
	 */
	public XWPFRun getRun(int runIndex) {
		return runList.get(runIndex);
	}
	
}
