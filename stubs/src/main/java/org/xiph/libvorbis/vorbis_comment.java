/*
 * Stand-in for org.xiph.libvorbis.vorbis_comment of the pure-Java Vorbis encoder port: the
 * comment tags written into the stream.
 */
package org.xiph.libvorbis;

import java.util.ArrayList;

public class vorbis_comment {

	ArrayList<String> alTags = new ArrayList<String>();

	public void vorbis_comment_add_tag(String tag, String contents) {
		alTags.add(tag + "=" + contents);
	}
}
