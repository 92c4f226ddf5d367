/*
 * Stand-in for org.xiph.libvorbis.vorbis_block of the pure-Java Vorbis encoder port. The external
 * encoder works on the whole stream, so there is one block: the finished stream.
 */
package org.xiph.libvorbis;

import org.xiph.libogg.ogg_packet;

public class vorbis_block {

	public vorbis_block(vorbis_dsp_state v) {
	}

	public boolean vorbis_analysis_blockout(vorbis_dsp_state v) {
		return v.encodedReady();
	}

	public int vorbis_analysis(ogg_packet op) {
		return 0;
	}

	public int vorbis_bitrate_addblock() {
		return 0;
	}
}
