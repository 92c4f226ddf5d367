/*
 * Records stereo audio from the default capture line into a temporary WAV file and, when stopped,
 * encodes that WAV into an Ogg Vorbis file named after the base name passed to record. An instance
 * made with the no-argument constructor creates the temp audio folder and, in record, builds a
 * second instance that owns the open TargetDataLine and writes the WAV on its own thread.
 * stopRecording on the first instance stops and closes that line and then runs encodeOgg on the
 * caller's thread, so record must be called before stopRecording. Encoder state lives in static
 * fields and is shared by all instances.
 */
package Macro.Recording.CommentEditor.model;

import Macro.Recording.CommentEditor.control.ActionHandler;

import MainProgram.Config.WelteNiaConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

import org.apache.commons.io.IOUtils;
import org.xiph.libogg.ogg_packet;
import org.xiph.libogg.ogg_page;
import org.xiph.libogg.ogg_stream_state;
import org.xiph.libvorbis.vorbis_block;
import org.xiph.libvorbis.vorbis_comment;
import org.xiph.libvorbis.vorbis_dsp_state;
import org.xiph.libvorbis.vorbis_info;
import org.xiph.libvorbis.vorbisenc;

public class RecordManager extends Thread {

    private static vorbisenc encoder;
    private static ogg_stream_state streamState;
    private static ogg_page page;
    private static ogg_packet packet;
    private static vorbis_info info;
    private static vorbis_comment comment;
    private static vorbis_dsp_state dspState;
    private static vorbis_block block;
    /**
     * Frames per encoding pass; one stereo 16-bit frame is 4 bytes, so each read asks for 1024 * 4
     * = 4096 bytes.
     */
    private static int blockSize = 1024;
    /**
     * Holds one read of raw WAV bytes; at most the first 4096 bytes are filled per pass.
     */
    private static byte[] buffer = new byte[4140];
    // the line from which audio data is captured
    private TargetDataLine line;
    private AudioFileFormat.Type fileType;
    private AudioInputStream audioStream;
    private File outputFile;
    private String baseName = null;
    /**
     * Set by record to the instance doing the capture; stopRecording dereferences it.
     */
    private RecordManager currentRecorder = null;
    private String tempDir ;

    public RecordManager() {
        // The folder is joined with backslashes; record and encodeOgg both use tempDir +
        // "/file.wav", so that path is the hand-off between capture and encoding.
        tempDir = WelteNiaConfiguration.getsPathTempData() + "/audio";
        File dirFile = new File(tempDir);
        try {
            dirFile.mkdirs();
        } catch (Exception e) {
            Logger.getLogger(RecordManager.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Creates a new recorder
     */
    public RecordManager(TargetDataLine line, AudioFileFormat.Type fileType, File outputFile) {
        // Used by record with a line already opened; it does not create the folder, which the
        // outer instance already did.
        tempDir = WelteNiaConfiguration.getsPathTempData() + "/audio";
        this.line = line;
        audioStream = new AudioInputStream(line);
        this.fileType = fileType;
        this.outputFile = outputFile;
    }

    @Override
    public void start() {
        // The line is started before the thread so capture is running when run begins reading
        // audioStream.
        line.start();
        super.start();
    }

    public String stopRecording() {
        RecordManager recorder = this.currentRecorder;
        recorder.line.stop();
        recorder.line.close();
        try {
            recorder.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        System.out.println("Recording stopped.");
        // Returns the Ogg file name, or null if encoder setup or any I/O step fails.
        return encodeOgg();
    }

    @Override
    public void run() {
        try {
            // Blocks while pulling samples from the line and writing the WAV, returning when the
            // stream ends.
            AudioSystem.write(audioStream, fileType, outputFile);
        } catch (IOException ex) {
            Logger.getLogger(RecordManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * 
     * renders a ogg file from a wav
     * returns the filename of the created ogg file
     * 
     */
    private String encodeOgg() {
        // The Ogg file is written at baseName + ".ogg" relative to the working directory, not
        // inside tempDir.
        String fileName = baseName + ".ogg";

        info = new vorbis_info();
        encoder = new vorbisenc();
        // Two channels at 44100 Hz match the capture format chosen in record; 0.3f is the VBR
        // quality.
        boolean ret = encoder.vorbis_encode_init_vbr(info, 2, 44100, 0.3f);
        if (ret == false) {
            System.out.println("Failed to Initialize vorbisenc");
            return null;
        }
        comment = new vorbis_comment();
        comment.vorbis_comment_add_tag("ENCODER", "Java Vorbis Encoder");

        dspState = new vorbis_dsp_state();
        if (dspState.vorbis_analysis_init(info) == false) {
            System.out.println("Failed to Initialize vorbis_dsp_state");
            return null;
        }

        block = new vorbis_block(dspState);
        Random generator = new Random();
        // Serial number of the logical stream, drawn from 0 to 255.
        streamState = new ogg_stream_state(generator.nextInt(256));

        System.out.print("Writing header.");

        ogg_packet header = new ogg_packet();
        ogg_packet header_comm = new ogg_packet();
        ogg_packet header_code = new ogg_packet();

        // The three header packets go in first and are flushed before any audio, so they sit on
        // their own pages at the start of the file.
        dspState.vorbis_analysis_headerout(comment, header, header_comm, header_code);
        streamState.ogg_stream_packetin(header);
        streamState.ogg_stream_packetin(header_comm);
        streamState.ogg_stream_packetin(header_code);

        page = new ogg_page();
        packet = new ogg_packet();

        FileOutputStream fos = null;
        AudioInputStream fis = null;
        try {
            fos = new FileOutputStream(fileName);

            while (streamState.ogg_stream_flush(page)) {
                fos.write(page.header, 0, page.header_len);
                fos.write(page.body, 0, page.body_len);
                System.out.print(".");
            }

            System.out.print("Done.\n");

            fis = AudioSystem.getAudioInputStream(new File(tempDir + "/file.wav"));
            boolean eos = false;

            System.out.print("Encoding.");

            while (!eos) {
                float[][] vorbisBuffer;
                int bytes = fis.read(buffer, 0, blockSize * 4);

                if (bytes == 0) {
                    dspState.vorbis_analysis_wrote(0);
                } else {
                    vorbisBuffer = dspState.vorbis_analysis_buffer(blockSize);

                    int index;
                    for (index = 0; index < bytes / 4; index++) {
                        // Each frame is little-endian: the high byte is shifted up keeping its
                        // sign, the low byte is masked to stop sign extension, and the sum is
                        // scaled by 32768 into about -1..1. Example: bytes 0x00, 0x40 give 0x4000
                        // = 16384, and 16384 / 32768 = 0.5; the right channel uses bytes 2 and 3.
                        vorbisBuffer[0][dspState.pcm_current + index] = ((buffer[index * 4 + 1] << 8) | (0x00ff & buffer[index * 4])) / 32768.f;
                        vorbisBuffer[1][dspState.pcm_current + index] = ((buffer[index * 4 + 3] << 8) | (0x00ff & buffer[index * 4 + 2])) / 32768.f;
                    }
                    // Tells the encoder how many frames were written into its buffer, which is
                    // bytes / 4.
                    dspState.vorbis_analysis_wrote(index);
                }

                // Drains every block the encoder can form into packets and every full page into
                // the file; the outer loop ends only after a page flagged end of stream is
                // written.
                while (block.vorbis_analysis_blockout(dspState)) {
                    block.vorbis_analysis(null);
                    block.vorbis_bitrate_addblock();

                    while (dspState.vorbis_bitrate_flushpacket(packet)) {
                        streamState.ogg_stream_packetin(packet);

                        while (!eos && streamState.ogg_stream_pageout(page)) {
                            fos.write(page.header, 0, page.header_len);
                            fos.write(page.body, 0, page.body_len);

                            if (page.ogg_page_eos() > 0) {
                                eos = true;
                            }
                        }
                    }
                }
                System.out.print(".");
            }

            fis.close();
            fos.close();
            System.out.print("Done.\n");

            return fileName;
        } catch (Exception ex) {
            Logger.getLogger(RecordManager.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(fos);
        }
    }

    public void record(String name) {
        baseName = name;
        String pathname = tempDir +"/file.wav"; 

        File outputFile = new File(pathname);

        // 44100 Hz, 16-bit signed, 2 channels, 4-byte frames, little-endian: the layout the byte
        // conversion in encodeOgg assumes.
        AudioFormat format = new AudioFormat(
                AudioFormat.Encoding.PCM_SIGNED, 44100, 16, 2, 4, 44100, false);

        DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);

        // Obtain and open the line.
        TargetDataLine line;
        try {
            line = (TargetDataLine) AudioSystem.getLine(info);
            line.open(format);
        } catch (LineUnavailableException ex) {
            // Any failure to get or open the line is reported as an undetected microphone and
            // nothing is started.
            ActionHandler.getHandler().undetectedMic();
            return;
        } catch (Exception e) {
            ActionHandler.getHandler().undetectedMic();
            return;
        }
        AudioFileFormat.Type fileType = AudioFileFormat.Type.WAVE;
        // The new instance owns the line; this instance keeps only a reference so stopRecording
        // can reach it.
        currentRecorder = new RecordManager(line, fileType, outputFile);

        // starts recording
        currentRecorder.start();
        System.out.println("Recording...");
    }
}
