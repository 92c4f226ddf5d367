/*
 * Plays Ogg Vorbis files in the background, always playing only the newest path that callers have
 * queued. The run loop wakes every 100 ms while bRunThread is set. It takes a file only when
 * running is true, then decodes it and writes 16-bit PCM to a SourceDataLine. Callers steer
 * playback through running and paused: pausing skips the write loop, and clearing running ends the
 * current file. At end of stream the thread sets both flags itself and calls
 * mainPanel.stopAudio(). Unchecked errors end the thread, pause the simulator and go to the
 * global error handler.
 */
package JalreLio.model;

import Macro.Playing.Interaction.Audio.Txt.AudioPlayerThrTxtCrDev;
import Macro.Playing.Interaction.Audio.Txt.AudioPlayerThrTxtCrUsr;
import Macro.Recording.CommentEditor.model.PlayManager;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.StoppableThread;
import PelteDor.utils.Tools.UsefulThings;

import JalreLio.view.MainPanel;

import de.jarnbjo.ogg.FileStream;
import de.jarnbjo.ogg.LogicalOggStream;
import de.jarnbjo.oggtools.Player;
import de.jarnbjo.vorbis.VorbisFormatException;
import de.jarnbjo.vorbis.VorbisStream;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayerThr extends StoppableThread {

    /**
     * File paths waiting to be played, oldest first; addAudioToQueue appends and run discards all
     * but the newest.
     */
    private Queue<String> audioQueue = null;
    /**
     * Must be true for a queued file to be taken; setting it false leaves the write loop, after
     * which the line is drained and closed.
     */
    private volatile boolean running = false;
    /**
     * While true the write loop is skipped and the thread sleeps in 100 ms steps; end of stream
     * sets it true so the loop stops.
     */
    private volatile boolean paused = false;
    private MainPanel mainPanel;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Opened anew for each file and closed once that file ends.
     */
    private SourceDataLine sourceDataLine = null;

    public AudioPlayerThr(MainPanel mainPanel) {
        audioQueue = new LinkedList<>();
        setName("AudioPlayerThread");
        this.mainPanel = mainPanel;
    }

    /**
     * Appends under the same lock that run and clear use for the queue.
     */
    public synchronized void addAudioToQueue(String audiDateiPfad) {
        audioQueue.add(audiDateiPfad);
    }

    @Override
    public void run() {
        try {
            while (bRunThread) {
                String sZuSpielendesAudio = null;
                synchronized (this) {
                    if (audioQueue.peek() != null) {
                        // Nur das zuletzt eingereihte Audio abspielen
                        while (audioQueue.size() > 1) {
                            audioQueue.poll();
                        }
                        // If running is false, the newest path stays queued and is played once running
                        // becomes true.
                        if (running) {
                            sZuSpielendesAudio = audioQueue.poll();
                        }
                    }
                }
                if (sZuSpielendesAudio != null) {
                        RandomAccessFile datei = null;
                        try {
                            LogicalOggStream loggedStream = null;
                            FileStream fs;
                            datei = new RandomAccessFile(sZuSpielendesAudio, "r");
                            fs = new FileStream(datei);

                            // Only the first logical stream in the file is played.
                            loggedStream = (LogicalOggStream) fs.getLogicalStreams().iterator().next();

                            VorbisStream vorbisStream = new VorbisStream(loggedStream);

                            // Sample rate and channel count come from the Vorbis identification
                            // header; the line is opened with 16-bit signed big-endian samples in
                            // this format.
                            AudioFormat audioFormat = new AudioFormat(vorbisStream.getIdentificationHeader().
                                    getSampleRate(), 16, vorbisStream.getIdentificationHeader().getChannels(), true, true);

                            sourceDataLine = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class,
                                    audioFormat));
                            sourceDataLine.open(audioFormat);
                            sourceDataLine.start();

                            Player.VorbisInputStream vorbisInputStream = new Player.VorbisInputStream(vorbisStream);
                            AudioInputStream oggAudio = new AudioInputStream(vorbisInputStream, audioFormat,
                                    AudioSystem.NOT_SPECIFIED);
                            byte[] buf = new byte[4096];
                            int bytesRead = 0;
                            int bytesToWrite = 0;
                            while (running) {
                                while (running && !paused) {
                                    bytesToWrite = 0;
                                    // Fills the 4096-byte buffer until it is full or read returns
                                    // 0 or -1; for example, reads of 1500, 1500 and 1096 bytes
                                    // fill it in three steps.
                                    while (bytesToWrite < buf.length && (bytesRead = oggAudio.read(buf, bytesToWrite,
                                            buf.length - bytesToWrite)) > 0) {
                                        bytesToWrite += bytesRead;
                                    }

                                    // A return of -1 means end of stream: running false and paused
                                    // true end both loops after the last partial chunk is written.
                                    if (bytesRead == -1) {
                                        running = false;
                                        paused = true;
                                        mainPanel.stopAudio();
                                    }
                                    // Writes the bytes gathered so far, so a short final chunk is
                                    // still played.
                                    if (bytesToWrite > 0) {
                                        sourceDataLine.write(buf, 0, bytesToWrite);
                                    }
                                    bytesToWrite = 0;
                                    bytesRead = 0;

                                }
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(AudioPlayerThr.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            // drain lets the audio already buffered finish before the line is
                            // closed.
                            sourceDataLine.drain();
                            sourceDataLine.close();
                            fs.close();
                        } catch (VorbisFormatException ex) {
                            Logger.getLogger(PlayManager.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (LineUnavailableException ex) {
                            Logger.getLogger(PlayManager.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IOException ex) {
                            Logger.getLogger(PlayManager.class.getName()).log(Level.SEVERE, null, ex);
                        } finally {
                            if (sourceDataLine != null) {
                                sourceDataLine.close();
                            }
                            if (datei != null) {
                                try {
                                    datei.close();
                                } catch (IOException ex) {
                                    Logger.getLogger(PlayManager.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                }
                // Polling interval while idle or after a file has finished.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                }
            }

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            reportCriticalError(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            reportCriticalError(e);
        } catch (Exception e) {
            e.printStackTrace();
            reportCriticalError(e);
        }
    }

    /**
     * Pauses the simulator, then builds an error element from the user text, the developer text
     * with the error appended, the current queue and the error's stack trace, and passes it to the
     * global error handler.
     */
    private void reportCriticalError(Object e) {
        mainPanel.pausePlaying();
        ErrorElement fehlerElement = new ErrorElement(
                AudioPlayerThrTxtCrUsr.getCriticalErrorOccuredTxt(),
                AudioPlayerThrTxtCrDev.getDevErrorTxt(getClass().getName()) + e,
                audioQueue, UsefulThings.getStackTraceOfException(e instanceof Exception ? ((Exception) e).getStackTrace() :
                        e instanceof IllegalArgumentException ? ((IllegalArgumentException) e).getStackTrace() :
                                ((UnsatisfiedLinkError) e).getStackTrace()),
                ErrorElementState.DEFAULT);

        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(fehlerElement);
    }

    /**
     * Drops pending paths only; a file that is already playing goes on until running or paused
     * changes.
     */
    public synchronized void clear() {
        audioQueue.clear();
    }
}
