/*
 * Collects movie frames by writing each BufferedImage as a numbered PNG into the temporary
 * directory, then on stop hands that directory and the export settings to FfmpegExecutorService to
 * encode the target file. add(image) writes on a separate thread and blocks while four writes are
 * pending, using the synchronized counter in throttleWriter. add(image, frameCount) writes the
 * image once on the calling thread and copies that file for each extra frame. Both add methods
 * share imageCounter, so file names stay consecutive across calls, and all adds must come before
 * stop. The first builder created in the process also copies the libraries into the program
 * directory.
 */
package com.weltenia.macro.export.video;

import Macro.File.Tools.MacroDataFileTools;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.String.StringOperations;

import com.weltenia.services.library.LibraryCopyService;
import com.weltenia.video.export.FfmpegExecutorService;
import com.weltenia.video.export.enums.ExportFormat;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * Movie builder in ffmpeg
 *
 */
public class FfmpegMovieBuilder implements MovieBuilder
{

    /**
     * Temporary, generated source file
     */
    private final String sourceFile;
    /**
     * Target file 
     */
    private final String targetFile;
    /**
     * Export format bean
     */
    private ExportFormat exportFormat;
    /**
     * Frames per second
     */
    private int framesPerSecond;
    /**
     * Quality
     */
    private int quality;
    /**
     * Temporary directory
     */
    private String tempDirectory;

    /**
     * List of all exported images
     */
    private ArrayList<String> imagePaths = new ArrayList<String>(1000);

    /**
     * True, if the libraries were already copied
     */
    private static boolean librariesCopied = false;

    /**
     * Create a new instance of this class. This movie builder encodes the images
     *  with the ffmpeg program.
     * @param sourceFile Temporary, generated source file
     * @param targetFile Target file
     * @param exportFormat Export format bean
     * @param framesPerSecond Frames per second
     * @param quality Quality
     * @param tempDirectory Temporary directory
     * @param renamedSourceFile Not used
     */
    public FfmpegMovieBuilder(String sourceFile, String targetFile, ExportFormat exportFormat, int framesPerSecond, int quality, String tempDirectory, String renamedSourceFile)
    {
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.exportFormat = exportFormat;
        this.framesPerSecond = framesPerSecond;
        this.quality = quality;
        this.tempDirectory = tempDirectory;
        
        // The flag is static, so copyLibs runs at the first construction only and every later
        // builder skips it.
        if (!librariesCopied)
        {
            LibraryCopyService.copyLibs(WelteNiaMainApp.WelteNiaConfiguration.sProgramDirectoryActual);
            librariesCopied = true;
        }
    }

    /**
     * Run counter for the image file names
     */
    private int imageCounter = 1;

    @Override
    public boolean add(final BufferedImage image)
    {
        // Call the garbage collector to reduce the size
        WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("FfmpegBuilder", 2);
        
        // Wait while too many images are being written
        while (throttleWriter(true))
        {
            // throttleWriter(true) either reserves a write slot and returns false, which ends the
            // loop, or returns true while four writes are pending; then the caller sleeps 100 ms
            // and asks again. An interrupt is swallowed, so the loop keeps waiting.
            try
            {
                Thread.sleep(100L);
            }
            catch (InterruptedException e)
            {
                // keep waiting
            }
        }
        
        // The name is tempDirectory, "img", the counter padded to five digits and ".png";
        // tempDirectory is joined without a separator, so it must already end with one.
        String imageNumber = StringOperations.createNumberWithLeadingZeros(imageCounter, 5);
        final String imageFileName = tempDirectory + "img" + imageNumber + ".png";

        // Remember the image file
        imagePaths.add(imageFileName);

        // The counter advances before the writer thread starts, so the next add gets a new name
        // even while this image is still being written.
        imageCounter++;
        // The PNG is written on its own thread and the method returns true at once; saveImage
        // frees the reserved slot when it finishes, which lets a waiting add continue.
        new Thread(new Runnable() {
                @Override
                public void run()
                {
                    saveImage(image, imageFileName);
                }
            }, "WritingImageForMovie").start();
        return true;
    }

    /**
     * Save the BufferedImage to a file.
     *
     * @param image    The image to save
     * @param fileName The full path and name of the file to save
     */
    private void saveImage(BufferedImage image, String fileName)
    {
        // A null image is not saved, but the pending-write slot is still released below.
        if (image != null)
            MacroDataFileTools.saveBufferedImage(image, fileName, "png");
        else
            System.out.println("");
        
        // Releases one pending-write slot; the return value is not needed here.
        throttleWriter(false);
    }

    /**
     * Holds the number of pending writing steps
     */
    private int pendingWrites = 0;

    /**
     * Increase or reduce the number of pending writing steps
     * @param beginNew True, the beginning of a new writing step; false, the end of one
     * @return For a new step: true, if the maximum number of pending steps is reached.
     *         For an ended step: true, if the number is below the maximum.
     */
    private synchronized boolean throttleWriter(Boolean beginNew)
    {
        // With beginNew true, four pending writes means "wait" (true, count unchanged); otherwise
        // the count rises and false grants the slot. With beginNew false the count drops and the
        // result says whether it is below four. Example: 3 pending, begin gives 4 and false; the
        // next begin gives true; one end gives 3 and true.
        if ((pendingWrites >= 4) && beginNew)
            return true;
        else if ((pendingWrites < 4) && beginNew)
        {
            pendingWrites++;
            return false;
        }
        else
            pendingWrites--;

        if (pendingWrites < 4)
            return true;
        else
            return false;
    }

    @Override
    public boolean stop()
    {
        // Encoding uses the PNG files in tempDirectory with the stored fps, quality and format,
        // once the images still being written are done; a failing ffmpeg throws.
        synchronized (this)
        {
            while (pendingWrites > 0)
                try { wait(100L); } catch (InterruptedException e) { }
        }
        FfmpegExecutorService executeFfmpeg = new FfmpegExecutorService(tempDirectory, sourceFile, targetFile, exportFormat, framesPerSecond, quality);
        executeFfmpeg.executeFfmpeg();
        return true;
    }

    @Override
    public boolean add(BufferedImage image, int frameCount)
    {
        // Call the garbage collector to reduce the size
        WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("FfmpegBuilder", 2);
        
        String lastFileName = null;
        // For a frameCount of zero or less nothing is written, the loop below does not run, and
        // the method still returns true.
        if (frameCount > 0)
        {
            String imageNumber = StringOperations.createNumberWithLeadingZeros(imageCounter, 5);
            lastFileName = tempDirectory + "img" + imageNumber + ".png";
            
            // Remember the image file
            imagePaths.add(lastFileName);

            imageCounter++;
            // This first frame is written on the calling thread, so the copies below can read the
            // finished file.
            if (image != null)
                MacroDataFileTools.saveBufferedImage(image, lastFileName, "png");
        }

        // Fill the remaining frames with copies of the saved image
        for (int runner = 1; runner < frameCount; runner++)
        {
            // Each extra frame is a copy of the first file under the next number. Example: counter
            // 5 and frameCount 3 write img00005.png, copy it to img00006.png and img00007.png, and
            // leave the counter at 8.
            try
            {
                String imageNumber = StringOperations.createNumberWithLeadingZeros(imageCounter, 5);
                String fileName = tempDirectory + "img" + imageNumber + ".png";

                // Remember the image file
                imagePaths.add(fileName);

                FileUtils.copyFile(new File(lastFileName), new File(fileName));
                imageCounter++;
            }
            catch (IOException ex)
            {
                // On a failed copy the counter is not advanced, so the next iteration reuses that
                // number; its path has already been recorded in imagePaths.
                Logger.getLogger(FfmpegMovieBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return true;
    }
}
