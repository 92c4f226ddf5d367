/*
 * Stand-in for org.xiph.libvorbis.vorbis_dsp_state of the pure-Java Vorbis encoder port. It
 * collects the float PCM the caller writes into its analysis buffer; at the end of the stream
 * (vorbis_analysis_wrote(0)) it has oggenc, or else ffmpeg, encode it to Ogg Vorbis with the
 * quality and tags set up, and hands the encoded file out as one packet.
 */
package org.xiph.libvorbis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.xiph.libogg.ogg_packet;

public class vorbis_dsp_state {

	public int pcm_current = 0;
	private float[][] pcm;
	private vorbis_info vi;
	private vorbis_comment vc;
	private byte[] encoded = null;
	private boolean bBlockedOut = false;
	private boolean bFlushed = false;

	public boolean vorbis_analysis_init(vorbis_info vi) {
		this.vi = vi;
		pcm = new float[vi.channels][vi.rate];
		return true;
	}

	public int vorbis_analysis_headerout(vorbis_comment vc, ogg_packet op, ogg_packet op_comm, ogg_packet op_code) {
		// the external encoder writes the three header packets into the encoded file
		this.vc = vc;
		return 0;
	}

	public float[][] vorbis_analysis_buffer(int vals) {
		if (pcm_current + vals > pcm[0].length) {
			float[][] pcmNew = new float[vi.channels][Math.max(pcm[0].length * 2, pcm_current + vals)];
			for (int i = 0; i < vi.channels; i++) {
				System.arraycopy(pcm[i], 0, pcmNew[i], 0, pcm_current);
			}
			pcm = pcmNew;
		}
		return pcm;
	}

	public int vorbis_analysis_wrote(int vals) {
		if (vals > 0) {
			pcm_current += vals;
			return 0;
		}
		try {
			encoded = encode();
			return 0;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("Vorbis encoding failed: " + e.getMessage(), e);
		}
	}

	boolean encodedReady() {
		if (encoded != null && !bBlockedOut) {
			bBlockedOut = true;
			return true;
		}
		return false;
	}

	public boolean vorbis_bitrate_flushpacket(ogg_packet op) {
		if (!bBlockedOut || bFlushed) {
			return false;
		}
		op.packet_base = encoded;
		op.bytes = encoded.length;
		bFlushed = true;
		return true;
	}

	private byte[] encode() throws IOException, InterruptedException {
		File raw = File.createTempFile("vorbis", ".raw");
		File ogg = File.createTempFile("vorbis", ".ogg");
		try {
			// interleaved signed 16 bit little endian
			byte[] arBytes = new byte[pcm_current * vi.channels * 2];
			int k = 0;
			for (int i = 0; i < pcm_current; i++) {
				for (int c = 0; c < vi.channels; c++) {
					int iSample = Math.max(-32768, Math.min(32767, Math.round(pcm[c][i] * 32768f)));
					arBytes[k++] = (byte) iSample;
					arBytes[k++] = (byte) (iSample >> 8);
				}
			}
			try (FileOutputStream fos = new FileOutputStream(raw)) {
				fos.write(arBytes);
			}
			List<String> cmd = new ArrayList<String>();
			String sQuality = String.valueOf(vi.quality * 10);
			if (vorbisenc.findTool("oggenc") != null) {
				cmd.addAll(List.of("oggenc", "-Q", "-r", "-B", "16", "-C", String.valueOf(vi.channels), "-R", String.valueOf(vi.rate),
						"--raw-endianness", "0", "-q", sQuality));
				for (String sTag : vc.alTags) {
					cmd.add("-c");
					cmd.add(sTag);
				}
				cmd.addAll(List.of("-o", ogg.getAbsolutePath(), raw.getAbsolutePath()));
			} else {
				cmd.addAll(List.of("ffmpeg", "-loglevel", "error", "-y", "-f", "s16le", "-ar", String.valueOf(vi.rate), "-ac",
						String.valueOf(vi.channels), "-i", raw.getAbsolutePath(), "-c:a", "libvorbis", "-q:a", sQuality));
				for (String sTag : vc.alTags) {
					cmd.add("-metadata");
					cmd.add(sTag);
				}
				cmd.add(ogg.getAbsolutePath());
			}
			Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (proc.waitFor() != 0) {
				throw new IOException(cmd.get(0) + " exited with " + proc.exitValue());
			}
			return Files.readAllBytes(ogg.toPath());
		} finally {
			raw.delete();
			ogg.delete();
		}
	}
}
