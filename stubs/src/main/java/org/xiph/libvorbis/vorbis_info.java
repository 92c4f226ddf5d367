/*
 * Stand-in for org.xiph.libvorbis.vorbis_info of the pure-Java Vorbis encoder port: the stream's
 * channels, sample rate and VBR quality.
 */
package org.xiph.libvorbis;

public class vorbis_info {

	public int channels;
	public int rate;
	public float quality;
}
