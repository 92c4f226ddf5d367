/*
 * Loads a native OpenCV-based library on a background thread and exposes its functions as JNI
 * native methods. The constructor starts that thread and returns at once. The thread loads the
 * library by its bare name, calls initializeLibrary with a data path under the configured working
 * directory, and only then sets libLoaded. Until isLibLoaded returns true, a call to any native
 * method here can fail with UnsatisfiedLinkError, so callers should check it first. Every image
 * crosses the boundary as a raw byte array plus width, height, widthstep (bytes per row) and
 * channel count.
 */
package ImageProcessing.Native.OpenCV.OpSys.Windows;

import ImageProcessing.Native.OpenCV.OpSys.OpenCvOsHandler;
import ImageProcessing.Native.OpenCV.Tools.DblPoint;
import ImageProcessing.Native.OpenCV.Tools.PointFloat;

import MainProgram.Config.NativeLibs.LibExtractor;
import MainProgram.Config.WelteNiaConfiguration;

import SystemExt.Output;

import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

public class OpenCvWindowsHandler implements Serializable, OpenCvOsHandler {

   /**
    * @return the libLoaded
    */
   public boolean isLibLoaded() {
      return libLoaded;
   }

   /**
    * Written only by the loader thread, as its last step after the load and initializeLibrary have
    * returned; if loading throws an error, it stays false.
    */
   private volatile boolean libLoaded = false;

   public OpenCvWindowsHandler() {
      new Thread() {
         @Override
         public void run() {


            // Taken when os.arch has no "64" in it: the 32-bit library is tried first and, on
            // UnsatisfiedLinkError, the 64-bit one. If that also fails, the error leaves run() and
            // nothing is initialized.
            if (!System.getProperty("os.arch").contains("64")) {
               // The assembled path is only logged; System.loadLibrary looks the bare name up on
               // java.library.path and adds the platform's prefix and suffix, such as .dll on
               // Windows.
               String sLibraryPath = WelteNiaConfiguration.sWorkingDirectoryStatic + "/lib_bin/";
               sLibraryPath += "OpenCvWelteNia64.dll";
               Output.println("Library Path: " + sLibraryPath);
               try {
                  System.out.println("try 32 bit dll");
                  System.loadLibrary("OpenCvTutAll32");
               } catch (UnsatisfiedLinkError e) {
                  System.out.println("trying 64 bit");
                  System.loadLibrary("OpenCvTutAll64");
               } catch (RuntimeException ex) {
                  System.out.println("########### fuck, lib not loaded ##############");
               }

               System.out.println("Path OCR-Lib: " + WelteNiaConfiguration.sWorkingDirectoryStatic + LibExtractor.DATA_LIB + "temp.exe");
               // initializeLibrary is itself native, so it can only be bound after one of the
               // loads above has succeeded.
               initializeLibrary(WelteNiaConfiguration.sWorkingDirectoryStatic + LibExtractor.DATA_LIB + "temp.exe");
               libLoaded = true;
               return;
            }


            String sLibraryPath = WelteNiaConfiguration.sWorkingDirectoryStatic + "/lib_bin/";
            sLibraryPath += "OpenCvWelteNia64.dll";
            Output.println("Library Path: " + sLibraryPath);
            // No catch here: an UnsatisfiedLinkError ends the thread before initialization,
            // leaving libLoaded false.
            System.loadLibrary("OpenCvTutAll64");

            System.out.println("Path OCR-Lib: " + WelteNiaConfiguration.sWorkingDirectoryStatic + LibExtractor.DATA_LIB + "temp.exe");
            initializeLibrary(WelteNiaConfiguration.sWorkingDirectoryStatic + LibExtractor.DATA_LIB  + "temp.exe");

            Output.println("Dll initialized");
            libLoaded = true;
         }
      }.start();
   }

   /**
    * @param dataPath
    */
   public native void initializeLibrary(String dataPath);


   /**
    * Both images use the byte array, width, height, widthstep, channel count layout; the remaining
    * tuning values go to the native side unchanged.
    */
   public native ArrayList<DblPoint> getMatchSurfPts(byte[] img1, int width1, int height1,
                                                     int widthstep1, int nChannels1, byte[] img2, int width2,
                                                     int height2, int widthstep2, int nChannels2,
                                                     double distToRatio, int minHessian,
                                                     float epsilon_distance);

   public native ArrayList<DblPoint> getMatchOrbPts(byte[] img1, int width1, int height1,
                                                    int widthstep1, int nChannels1, byte[] img2, int width2,
                                                    int height2, int widthstep2, int nChannels2,
                                                    int nfeatures, float scaleFactor, int nlevels,
                                                    int edgeThreshold, boolean computeDescriptors,
                                                    boolean detectFeatures, float distToRatio,
                                                    int descriptorType, float ransac_epsilon, boolean bUseViconImproveHack,
                                                    double changeMinTwoFeatures, double changeMaxTwoFeatures);

   /**
    * Returns candidate positions, each paired with a score; the matchers in this program read
    * point as a top-left position and floatVal as the score they compare against their thresholds.
    */
   public native ArrayList<PointFloat> getTemplateMatching(byte[] img1, int width1, int height1,
                                                           int widthstep1, int nChannels1, byte[] img2, int width2,
                                                           int height2, int widthstep2, int nChannels2,
                                                           int iterations,
                                                           int resultLimit);


   /**
    * Runs OCR with two images; the int arrays and method are passed through to the native side
    * unchanged.
    */
   public native OcrResultV2 performOcrOnImage(boolean imgProcessing, byte[] img1, int width1, int height1,
                                    int widthstep1, int nChannels1, byte[] img2, int width2,
                                    int height2, int widthstep2, int nChannels2, byte[][] arrLetterToReplace_AndWith,
                                        int[] arr_iParams_to_replace, int[] arrSizeLetter_AndReplacement,
                                        int[] arrTyps_ValuesSize_Replacements,
                                        int[] arrTyps_BetweenMinMax, int[] arr_iParams_BetweenMaxMax,
                                     int[] arr_iParams_BoundsRectReplaceColor,
                                        int[] arr_iParams_IntelliTesseract,
                                        int[] arr_iParams_Ocr,
                                    int method);

   /**
    * Takes a single image and passes thresholdNum through; the result is a list of rectangles.
    */
   public native ArrayList<Rectangle> getContours(byte[] img1, int width1, int height1,
                                                  int widthstep1, int nChannels1,
                                                  int thresholdNum);



}
