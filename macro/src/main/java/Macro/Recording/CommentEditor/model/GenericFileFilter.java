/*
 * Accepts directories and files whose names end with a dot plus the given extension
 * (case-sensitive), and shows '*.' plus that extension as the chooser description.
 */
package Macro.Recording.CommentEditor.model;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class GenericFileFilter extends FileFilter {

	private String extension;

	public GenericFileFilter(String extension) {
            this.extension = extension;
	}

	@Override
        public boolean accept(File file) {
            String filename = file.getName();
            return  filename.endsWith("." + extension) || file.isDirectory();
        }

	@Override
	public String getDescription() {
            return "*." + extension;
	}

}
