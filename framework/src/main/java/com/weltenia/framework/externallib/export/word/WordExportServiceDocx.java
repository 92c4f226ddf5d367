package com.weltenia.framework.externallib.export.word;

import com.weltenia.framework.externallib.export.word.txt.WordExportServiceDocxTxtCrUsr;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.util.Units;
import org.apache.poi.wp.usermodel.HeaderFooterType;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

/**
 * (WordExportServiceDocx) schreibt ein DOCX-Dokument mit POI: Kopf- und Fusszeile, Absaetze mit
 * TextStyle, Bilder, Tabellen und Umbrueche. Eine Tabelle wird unter ihrem Schluessel gemerkt und
 * bekommt bei jedem weiteren Aufruf mit diesem Schluessel eine weitere Zeile.
 */
public class WordExportServiceDocx {

	public XWPFDocument doc;

	/** height of the pictures in the page header, in pixels */
	private static final int HEADER_IMAGE_HEIGHT = 40;

	private final HashMap<String, XWPFTable> hmTables = new HashMap<String, XWPFTable>();

	/**
	 * @param fileName Zieldatei (geschrieben wird mit writeContents)
	 * @param template DOCX-Vorlage oder null fuer ein leeres Dokument
	 */
	public WordExportServiceDocx(String fileName, InputStream template) throws IOException {
		doc = template == null ? new XWPFDocument() : new XWPFDocument(template);
	}

	/**
	 * @param ext Dateiendung, z.B. ".png"
	 * @return POI-Bildtyp, -1 wenn unbekannt
	 */
	public static int getImageType(String ext) {
		switch (ext.toLowerCase().replace(".", "")) {
		case "png":
			return Document.PICTURE_TYPE_PNG;
		case "jpg":
		case "jpeg":
			return Document.PICTURE_TYPE_JPEG;
		case "gif":
			return Document.PICTURE_TYPE_GIF;
		case "bmp":
			return Document.PICTURE_TYPE_BMP;
		default:
			return -1;
		}
	}

	/**
	 * Kopfzeile: Icon links, Text, Bild rechts (Icon und Bild duerfen null sein); beide Bilder werden
	 * auf die Hoehe der Kopfzeile verkleinert.
	 */
	public void writeHeader(InputStream icon, int iconWidth, int iconHeight, int iconType, InputStream image,
			int imageWidth, int imageHeight, int imageType, String text) throws IOException {
		XWPFParagraph paragraph = doc.createHeader(HeaderFooterType.DEFAULT).createParagraph();
		XWPFRun run = paragraph.createRun();
		applyStyle(run, TextStyle.getHeaderFooterStlyle());
		if (icon != null) {
			addPicture(run, icon, iconType, iconWidth, iconHeight, HEADER_IMAGE_HEIGHT);
			run.addTab();
		}
		setText(run, text);
		if (image != null) {
			run.addTab();
			addPicture(run, image, imageType, imageWidth, imageHeight, HEADER_IMAGE_HEIGHT);
		}
	}

	/** Fusszeile mit zentrierter Seitenzahl. */
	public void writeFooterWithPageNumber() {
		XWPFParagraph paragraph = doc.createFooter(HeaderFooterType.DEFAULT).createParagraph();
		paragraph.setAlignment(ParagraphAlignment.CENTER);
		paragraph.getCTP().addNewFldSimple().setInstr("PAGE");
	}

	public void addPageBreak() {
		doc.createParagraph().createRun().addBreak(BreakType.PAGE);
	}

	public void addLineBreak() {
		doc.createParagraph();
	}

	/** Neuer Absatz mit dem Text im Stil style. */
	public void writeText(String paragraphKey, String text, TextStyle style) {
		Paragraph paragraph = new Paragraph();
		XWPFParagraph xwpfParagraph = paragraph.createXWPFParagraph(this);
		if (style.identationLeft >= 0) {
			xwpfParagraph.setIndentationLeft(style.identationLeft);
		}
		if (style.identationHanging >= 0) {
			xwpfParagraph.setIndentationHanging(style.identationHanging);
		}
		XWPFRun run = xwpfParagraph.createRun();
		applyStyle(run, style);
		setText(run, text);
		paragraph.runList.add(run);
	}

	/**
	 * Bild in einen Absatz: in paragraph oder, wenn null, in einen neuen Absatz, links eingerueckt um
	 * indentation; mit bFitToPage wird es auf die Seitenbreite verkleinert.
	 */
	public static void writeImageInDoc(Paragraph paragraph, String paragraphKey, WordExportServiceDocx wb,
			InputStream image, int imageType, int width, int height, int indentation, boolean bFitToPage) throws IOException {
		if (paragraph == null) {
			paragraph = new Paragraph();
			paragraph.createXWPFParagraph(wb);
		}
		paragraph.getXWPFParagraph().setIndentationLeft(indentation);
		XWPFRun run = paragraph.getXWPFParagraph().createRun();
		double dScale = bFitToPage && width > StyleConstants.MAX_PAGE_WIDTH_DIN_A4 ? (double) StyleConstants.MAX_PAGE_WIDTH_DIN_A4 / width : 1.0;
		wb.addPicture(run, image, imageType, width, height, (int) Math.round(height * dScale));
		paragraph.runList.add(run);
	}

	/** Haengt eine Zeile an die Tabelle tableKey an (neue Tabelle beim ersten Aufruf); Breiten in twips. */
	public void writeTableInDoc(String tableKey, ArrayList row, ArrayList colWidths) {
		XWPFTable table = hmTables.get(tableKey);
		XWPFTableRow tableRow;
		if (table == null) {
			table = doc.createTable();
			hmTables.put(tableKey, table);
			tableRow = table.getRow(0);
		} else {
			tableRow = table.createRow();
		}
		for (int i = 0; i < row.size(); i++) {
			XWPFTableCell cell = tableRow.getCell(i) != null ? tableRow.getCell(i) : tableRow.addNewTableCell();
			if (i < colWidths.size()) {
				cell.setWidth(String.valueOf(colWidths.get(i)));
			}
			XWPFRun run = cell.getParagraphs().get(0).createRun();
			applyStyle(run, TextStyle.getStandardStyle());
			setText(run, String.valueOf(row.get(i)));
		}
	}

	/**
	 * Schreibt das Dokument in die Datei.
	 * @param bShowError bei einem Fehler auch eine Meldung zeigen
	 */
	public void writeContents(String file, boolean bShowError) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			doc.write(out);
		} catch (IOException e) {
			if (bShowError) {
				JOptionPane.showMessageDialog(null, WordExportServiceDocxTxtCrUsr.getTxtFileCouldNotBeWritten() + ": " + file + "\n"
						+ WordExportServiceDocxTxtCrUsr.getTxtCheckDirAccess(), WordExportServiceDocxTxtCrUsr.getTxtError(), JOptionPane.ERROR_MESSAGE);
			}
			throw e;
		}
	}

	private void addPicture(XWPFRun run, InputStream image, int imageType, int width, int height, int targetHeight) throws IOException {
		int targetWidth = height == 0 ? width : (int) Math.round((double) width * targetHeight / height);
		try {
			run.addPicture(image, imageType, "image", Units.pixelToEMU(targetWidth), Units.pixelToEMU(targetHeight));
		} catch (InvalidFormatException e) {
			throw new IOException(e);
		}
	}

	private static void applyStyle(XWPFRun run, TextStyle style) {
		run.setBold(style.bold);
		run.setItalic(style.italic);
		run.setColor(style.color);
		run.setFontFamily(style.fontFamily);
		run.setFontSize(style.fontSize);
		run.setUnderline(style.underline);
	}

	/** Text mit Tabulatoren und Zeilenumbruechen. */
	private static void setText(XWPFRun run, String text) {
		String[] lines = text.split("\r?\n", -1);
		for (int l = 0; l < lines.length; l++) {
			if (l > 0) {
				run.addBreak();
			}
			String[] parts = lines[l].split("\t", -1);
			for (int t = 0; t < parts.length; t++) {
				if (t > 0) {
					run.addTab();
				}
				run.setText(parts[t]);
			}
		}
	}
}
