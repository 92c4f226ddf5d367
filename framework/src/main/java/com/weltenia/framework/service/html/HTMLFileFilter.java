package com.weltenia.framework.service.html;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class HTMLFileFilter extends FileFilter {

	/**
	 * Accepts only files with the .html extension.
	 */
	public boolean accept(File file) {

		String filename = file.getName();
		return filename.endsWith(".html") || file.isDirectory();

	}

	/**
	 * The description of this filter
	 */
	public String getDescription() {
		return "*.html";
	}

}
