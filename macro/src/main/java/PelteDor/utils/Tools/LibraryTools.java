/*
 * Adds a folder to the search paths for native libraries at run time. The JVM reads
 * java.library.path only at its start, so the folder goes in front of that property (for code
 * that reads it, e.g. to build a path for System.load) and of jna.library.path, which JNA reads
 * on every library it loads.
 */
package PelteDor.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class LibraryTools {

	public static void addDir(String sDir) throws IOException {
		for (String sProperty : new String[] { "java.library.path", "jna.library.path" }) {
			String sPaths = System.getProperty(sProperty, "");
			if (!Arrays.asList(sPaths.split(File.pathSeparator)).contains(sDir)) {
				System.setProperty(sProperty, sPaths.isEmpty() ? sDir : sDir + File.pathSeparator + sPaths);
			}
		}
	}
}
