/*
 * Stands in for the sound card (microphone and loudspeaker) this machine lacks: a javax.sound
 * mixer whose capture lines deliver silence and whose playback lines consume the samples, both at
 * the pace of the line's audio format, so recording and playing audio comments run here.
 */
package stubs.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Supplies one mixer, given for a null or its own Info and refused for any other, whose lines
 * accept 16 bit signed PCM; capture lines fill reads with zero bytes and playback lines swallow
 * writes, both paced by a clock that counts frames at the format's frame rate from start().
 */
public class DeviceMixerProvider extends MixerProvider {

	static final Mixer.Info MIXER_INFO = new Mixer.Info("Stand-in device", "stubs", "capture and playback without sound card", "1.0") {
	};
	private static final DeviceMixer MIXER = new DeviceMixer();

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { MIXER_INFO };
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info == MIXER_INFO) {
			return MIXER;
		}
		throw new IllegalArgumentException("unknown mixer " + info);
	}

	static class DeviceMixer implements Mixer {

		private static final AudioFormat[] FORMATS = { new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16,
				AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
				new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED,
						AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true) };
		private static final DataLine.Info SOURCE_INFO = new DataLine.Info(SourceDataLine.class, FORMATS, 0, AudioSystem.NOT_SPECIFIED);
		private static final DataLine.Info TARGET_INFO = new DataLine.Info(TargetDataLine.class, FORMATS, 0, AudioSystem.NOT_SPECIFIED);

		public Mixer.Info getMixerInfo() {
			return MIXER_INFO;
		}

		public Line.Info[] getSourceLineInfo() {
			return new Line.Info[] { SOURCE_INFO };
		}

		public Line.Info[] getTargetLineInfo() {
			return new Line.Info[] { TARGET_INFO };
		}

		public Line.Info[] getSourceLineInfo(Line.Info info) {
			return info.matches(SOURCE_INFO) ? getSourceLineInfo() : new Line.Info[0];
		}

		public Line.Info[] getTargetLineInfo(Line.Info info) {
			return info.matches(TARGET_INFO) ? getTargetLineInfo() : new Line.Info[0];
		}

		public boolean isLineSupported(Line.Info info) {
			return info.matches(SOURCE_INFO) || info.matches(TARGET_INFO);
		}

		public Line getLine(Line.Info info) {
			if (info.matches(SOURCE_INFO)) {
				return new DeviceLine(SOURCE_INFO);
			}
			if (info.matches(TARGET_INFO)) {
				return new DeviceLine(TARGET_INFO);
			}
			throw new IllegalArgumentException("unsupported line " + info);
		}

		public int getMaxLines(Line.Info info) {
			return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		public Line[] getSourceLines() {
			return new Line[0];
		}

		public Line[] getTargetLines() {
			return new Line[0];
		}

		public void synchronize(Line[] lines, boolean maintainSync) {
			throw new IllegalArgumentException("no synchronization");
		}

		public void unsynchronize(Line[] lines) {
		}

		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
			return false;
		}

		public Line.Info getLineInfo() {
			return new Line.Info(Mixer.class);
		}

		public void open() {
		}

		public void close() {
		}

		public boolean isOpen() {
			return true;
		}

		public Control[] getControls() {
			return new Control[0];
		}

		public boolean isControlSupported(Control.Type control) {
			return false;
		}

		public Control getControl(Control.Type control) {
			throw new IllegalArgumentException("no controls");
		}

		public void addLineListener(LineListener listener) {
		}

		public void removeLineListener(LineListener listener) {
		}
	}

	/**
	 * A capture or playback line: frames pass at the format's frame rate, counted from start().
	 */
	static class DeviceLine implements SourceDataLine, TargetDataLine {

		private final DataLine.Info info;
		private AudioFormat format;
		private boolean bOpen = false;
		private boolean bRunning = false;
		private long lFrames = 0;
		private long lStartNanos = 0;
		private long lFramesAtStart = 0;

		DeviceLine(DataLine.Info info) {
			this.info = info;
		}

		public void open(AudioFormat format, int bufferSize) {
			open(format);
		}

		public synchronized void open(AudioFormat format) {
			this.format = format;
			lFrames = 0;
			bOpen = true;
		}

		public void open() {
			open(new AudioFormat(44100, 16, 2, true, false));
		}

		public synchronized void close() {
			bOpen = false;
			bRunning = false;
			notifyAll();
		}

		public boolean isOpen() {
			return bOpen;
		}

		public synchronized void start() {
			if (!bRunning) {
				bRunning = true;
				lStartNanos = System.nanoTime();
				lFramesAtStart = lFrames;
			}
		}

		public synchronized void stop() {
			bRunning = false;
			notifyAll();
		}

		/**
		 * Waits until the clock of the running line has reached the given frame; false when the
		 * line stopped meanwhile.
		 */
		private synchronized boolean waitForFrame(long lFrame) {
			while (bRunning) {
				long lDue = lStartNanos + (long) ((lFrame - lFramesAtStart) * 1e9 / format.getFrameRate());
				long lWait = (lDue - System.nanoTime()) / 1000000;
				if (lWait <= 0) {
					return true;
				}
				try {
					wait(lWait);
				} catch (InterruptedException e) {
					return false;
				}
			}
			return false;
		}

		public int read(byte[] b, int off, int len) {
			int iFrameSize = format.getFrameSize();
			int iRead = 0;
			while (iRead + iFrameSize <= len && waitForFrame(lFrames + 1)) {
				b[off + iRead] = 0;
				for (int i = 1; i < iFrameSize; i++) {
					b[off + iRead + i] = 0;
				}
				iRead += iFrameSize;
				lFrames++;
			}
			// a closed line with nothing left ends the stream
			return iRead == 0 && !bRunning && !bOpen ? -1 : iRead;
		}

		public int write(byte[] b, int off, int len) {
			if (!bRunning) {
				// Writing starts a stopped line by itself, unlike a Java Sound line, which must be
				// started first; the call then blocks until the clock reaches the end of the
				// written frames.
				start();
			}
			long lFramesToWrite = len / format.getFrameSize();
			long lEnd = lFrames + lFramesToWrite;
			waitForFrame(lEnd);
			lFrames = lEnd;
			return len;
		}

		public void drain() {
			waitForFrame(lFrames);
		}

		public void flush() {
		}

		public boolean isRunning() {
			return bRunning;
		}

		public boolean isActive() {
			return bRunning;
		}

		public AudioFormat getFormat() {
			return format;
		}

		public int getBufferSize() {
			return format == null ? 0 : (int) format.getFrameRate() * format.getFrameSize();
		}

		public int available() {
			// Always reports one second's worth of bytes, whereas a real line reports what can be
			// read or written now without blocking.
			return getBufferSize();
		}

		public int getFramePosition() {
			return (int) lFrames;
		}

		public long getLongFramePosition() {
			return lFrames;
		}

		public long getMicrosecondPosition() {
			return (long) (lFrames * 1e6 / format.getFrameRate());
		}

		public float getLevel() {
			return AudioSystem.NOT_SPECIFIED;
		}

		public Line.Info getLineInfo() {
			return info;
		}

		public Control[] getControls() {
			return new Control[0];
		}

		public boolean isControlSupported(Control.Type control) {
			return false;
		}

		public Control getControl(Control.Type control) {
			throw new IllegalArgumentException("no controls");
		}

		/**
		 * Listeners are dropped, so none gets the OPEN, START, STOP or CLOSE events a real line
		 * sends.
		 */
		public void addLineListener(LineListener listener) {
		}

		public void removeLineListener(LineListener listener) {
		}
	}
}
