/*
 * Stand-in for org.xiph.libogg.ogg_stream_state of the pure-Java Vorbis encoder port: takes the
 * encoder's packets and hands them out again as Ogg pages. The packets of the stand-in encoder are
 * complete Ogg files, so the pages are read from them as they stand (the serial number is the one
 * the external encoder chose).
 */
package org.xiph.libogg;

import java.io.ByteArrayOutputStream;

public class ogg_stream_state {

	private ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private byte[] data = new byte[0];
	private int pos = 0;

	public ogg_stream_state(int serialno) {
	}

	public int ogg_stream_packetin(ogg_packet op) {
		if (op.packet_base != null && op.bytes > 0) {
			pending.write(op.packet_base, 0, op.bytes);
			data = pending.toByteArray();
		}
		return 0;
	}

	public boolean ogg_stream_pageout(ogg_page og) {
		// an Ogg page: 27 byte header with the segment count at 26, then the segment table
		if (data.length - pos < 27 || data[pos] != 'O' || data[pos + 1] != 'g' || data[pos + 2] != 'g' || data[pos + 3] != 'S') {
			return false;
		}
		int iSegments = data[pos + 26] & 0xff;
		og.header_len = 27 + iSegments;
		og.body_len = 0;
		for (int i = 0; i < iSegments; i++) {
			og.body_len += data[pos + 27 + i] & 0xff;
		}
		og.header = new byte[og.header_len];
		og.body = new byte[og.body_len];
		System.arraycopy(data, pos, og.header, 0, og.header_len);
		System.arraycopy(data, pos + og.header_len, og.body, 0, og.body_len);
		pos += og.header_len + og.body_len;
		return true;
	}

	public boolean ogg_stream_flush(ogg_page og) {
		return ogg_stream_pageout(og);
	}
}
