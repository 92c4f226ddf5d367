package com.weltenia.framework.file.service;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

/**
 * (FileReaderService) liest Textdateien und Ressourcen.
 */
public class FileReaderService {

	/**
	 * @param inputStream z.B. eine Ressource; null, wenn sie fehlt
	 * @return alle Zeilen; der Stream wird geschlossen
	 * @throws IOException wenn der Stream fehlt oder nicht lesbar ist
	 */
	public static ArrayList<String> loadStringList(InputStream inputStream) throws IOException {
		if (inputStream == null) {
			throw new FileNotFoundException("resource not found");
		}
		try (InputStream in = inputStream) {
			return new ArrayList<String>(IOUtils.readLines(in, StandardCharsets.UTF_8));
		}
	}
}
