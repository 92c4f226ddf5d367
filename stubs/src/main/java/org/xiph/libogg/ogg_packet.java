/*
 * Stand-in for org.xiph.libogg.ogg_packet of the pure-Java Vorbis encoder port (served by no
 * registry): one packet handed from the encoder to the Ogg stream. Here the encoder's only packet
 * carries the whole encoded Ogg Vorbis file.
 */
package org.xiph.libogg;

public class ogg_packet {

	public byte[] packet_base = null;
	public int bytes = 0;
}
