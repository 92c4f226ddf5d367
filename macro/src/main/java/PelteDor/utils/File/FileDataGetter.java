/*
 * Reads a whole file into memory.
 */
package PelteDor.utils.File;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class FileDataGetter {

	/**
	 * Reads all bytes at once, so the file must fit in memory; an IOException reaches the caller.
	 */
	public static byte[] getBytesFromFile(String sFileName) throws IOException {
		return FileUtils.readFileToByteArray(new File(sFileName));
	}
}
