/*
 * Stand-in for org.xiph.libvorbis.vorbisenc of the pure-Java Vorbis encoder port: sets up VBR
 * encoding. The encoding itself is done by Debian's oggenc (vorbis-tools) or, without it, ffmpeg;
 * setup fails when neither is on the PATH.
 */
package org.xiph.libvorbis;

import java.io.File;

public class vorbisenc {

	public boolean vorbis_encode_init_vbr(vorbis_info vi, int channels, int rate, float base_quality) {
		vi.channels = channels;
		vi.rate = rate;
		vi.quality = base_quality;
		return findTool("oggenc") != null || findTool("ffmpeg") != null;
	}

	static String findTool(String sName) {
		for (String sDir : System.getenv("PATH").split(File.pathSeparator)) {
			File file = new File(sDir, sName);
			if (file.canExecute()) {
				return file.getAbsolutePath();
			}
		}
		return null;
	}
}
