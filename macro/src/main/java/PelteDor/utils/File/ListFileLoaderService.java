/*
 * Reads a UTF-8 text file as a list of its lines.
 */
package PelteDor.utils.File;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ListFileLoaderService {

	private final String sFileName;

	public ListFileLoaderService(String sFileName) {
		this.sFileName = sFileName;
	}

	public List<String> load() throws IOException {
		return FileUtils.readLines(new File(sFileName), StandardCharsets.UTF_8);
	}
}
