/*
 * Plays an Ogg Vorbis file through the default audio output on its own thread, then re-enables the
 * editor's audio buttons through the ActionHandler. play decodes the first logical stream and
 * pushes 16-bit samples to a SourceDataLine in chunks of up to 4096 bytes. Another thread halts it
 * through setStopAudio, which is checked only after each chunk is written, so a stop takes effect
 * at a chunk boundary.
 */
package Macro.Recording.CommentEditor.model;

import Macro.Recording.CommentEditor.control.ActionHandler;

import de.jarnbjo.ogg.FileStream;
import de.jarnbjo.ogg.LogicalOggStream;
import de.jarnbjo.oggtools.Player;
import de.jarnbjo.vorbis.VorbisFormatException;
import de.jarnbjo.vorbis.VorbisStream;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class PlayManager extends Thread {
    // flag to indicate that the program is playing audio

    private boolean playing = false;
    // source data line (speakers) to which the stream is redirected
    private SourceDataLine line = null;
    private String fileName = null;
    private ActionHandler handler = null;
    /**
     * Set from another thread by setStopAudio; play clears it again after honouring it.
     */
    private volatile boolean stopRequested = false;

    public PlayManager(String fileName, ActionHandler handler) {
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    public void run() {
        play(fileName);
    }

    public void play(String filename1) {
        FileStream file = null;

        try {
            file = new FileStream(new RandomAccessFile(filename1, "r"));
            // Only the first logical stream of the Ogg file is played; any further streams are
            // ignored.
            LogicalOggStream los = (LogicalOggStream) file.getLogicalStreams().iterator().next();
            VorbisStream vs = new VorbisStream(los);

            // Sample rate and channel count come from the Vorbis identification header; samples
            // are 16-bit, signed and big-endian, matching the bytes Player.VorbisInputStream
            // produces.
            AudioFormat format = new AudioFormat(
                    vs.getIdentificationHeader().getSampleRate(),    //获取VorbisFile的采样率
                    16, //16位采样精度
                    vs.getIdentificationHeader().getChannels(), //通道数
                    true,
                    true);

            line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class,format));
            line.open(format);
            line.start();
            Player.VorbisInputStream is = new Player.VorbisInputStream(vs);
            // A length of -1 means unknown, so reading goes on until the decoder reports end of
            // stream.
            AudioInputStream ais = new AudioInputStream(is, format, -1);
            byte[] buf = new byte[4096];
            int count = 0;
            playing = true;
            // Loop while the end-of-file is not reached

            while (playing) {
                // Several reads may be needed to fill the buffer; the inner loop stops when it is
                // full or a read returns 0 or -1, e.g. reads of 2048 and 2048 fill 4096 bytes.
                int totalCount = 0;

                // Read from the audio input stream until the
                // buffer is full or the end-of-file is reached
                while (totalCount < buf.length && (count =
                        ais.read(buf, totalCount, buf.length - totalCount)) > 0) {
                    totalCount += count;
                }

                // If end-of-file reached, stop playing
                if (count == -1) {
                    playing = false;
                }

                // Send the playback data to the speakers
                if (totalCount > 0) {
                    line.write(buf, 0, totalCount);
                }
                count = 0;

                // if playback stopped, exit the loop
                if (stopRequested) {
                    // Queued audio is drained before the line closes, and the buttons are
                    // re-enabled on the event thread, as at a normal end.
                    line.drain();
                    line.close();
                    System.out.println("Player stopped.");
                    enableButtonsLater();
                    break;
                }
            }

            if (!stopRequested) {
                // Drain, close, and exit if the end is reached
                line.drain();
                line.close();

                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        handler.enableAudioButtons(true);
                    }
                });
            } else {
                // Clearing the flag lets a later play on this object run to the end instead of
                // stopping after its first chunk.
                stopRequested = false;
            }
        } catch (VorbisFormatException ex) {
            Logger.getLogger(PlayManager.class.getName()).log(Level.SEVERE, null, ex);
            enableButtonsLater();
        } catch (LineUnavailableException ex) {
            Logger.getLogger(PlayManager.class.getName()).log(Level.SEVERE, null, ex);
            enableButtonsLater();
        } catch (IOException ex) {
            Logger.getLogger(PlayManager.class.getName()).log(Level.SEVERE, null, ex);
            enableButtonsLater();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ex) {
                    Logger.getLogger(PlayManager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (line != null) {
                line.close();
            }
        }
    }

    public void setStopAudio(boolean stop) {
        this.stopRequested = stop;
    }

    private void enableButtonsLater() {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                handler.enableAudioButtons(true);
            }
        });
    }
}
