/*
 * Stand-in for org.xiph.libogg.ogg_page of the pure-Java Vorbis encoder port: one Ogg page, split
 * into its header and body.
 */
package org.xiph.libogg;

public class ogg_page {

	public byte[] header;
	public int header_len;
	public byte[] body;
	public int body_len;

	/**
	 * @return 1 when this page ends the logical stream, else 0
	 */
	public int ogg_page_eos() {
		return (header[5] & 0x04) != 0 ? 1 : 0;
	}
}
