/*
 * Accepts the files (no folders) with one file ending, e.g. "mf".
 */
package PelteDor.utils.File;

import java.io.File;
import java.io.FileFilter;

public class CustomFileFilter implements FileFilter {

	private final String sEnding;

	public CustomFileFilter(String sEnding) {
		this.sEnding = "." + sEnding;
	}

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(sEnding);
	}
}
