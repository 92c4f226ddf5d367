/*
 * Downloads every image of a MacroData entry, writes each one next to the MAFE's file under a
 * numbered, language-tagged name, and gathers the file names and screen rectangles in a MAFICont
 * set on the MAFE. An image with a second URL is rebuilt by ImageDifference from the previously
 * stored image plus its two downloads. The static baseImage and additionalImage fields carry that
 * previous image between loop passes and between calls, and isbAdditional picks which of the two
 * tracks is used. reset clears only baseImage.
 */
package Web.RESTClient.Download;

import ImageProcessing.PreProcessing.ImageDifference;

import Macro.File.MAFE;
import Macro.File.MAFICont;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Locale.MacroLocalizer;

import PelteDor.utils.File.FileReaderWriter;
import PelteDor.utils.String.StringOperations;

import com.almanac.model.Image;
import com.almanac.model.MacroData;
import com.weltenia.client.WelteniaRESTClient;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.apache.commons.io.FilenameUtils;

public class ImageDownloader {
    /**
     * Last image on the non-additional track and the input for its next restoration; being static,
     * it is shared by every call.
     */
    private static BufferedImage baseImage = null;
    /**
     * Same role as baseImage for MAFEs whose isbAdditional is true.
     */
    private static BufferedImage additionalImage = null;

    public static MAFE getImagesFromServer(MAFE mafe, MacroData macroData, WelteniaRESTClient client){
        if(mafe != null && macroData != null && client != null){
            if(macroData.getImages() != null && !macroData.getImages().isEmpty()){
                String imagedir = FilenameUtils.getFullPath(mafe.getFileName());
                String basename = FilenameUtils.getBaseName(mafe.getFileName());

                MAFICont mafiCont = new MAFICont();

                // The counter starts at 1 and rises for every image, whatever its kind, so names
                // run in image order.
                int i = 1;
                for(int imgCount = 0; imgCount < macroData.getImages().size(); imgCount++){
                    Image image = macroData.getImages().get(imgCount);
                    String fileurl = image.getImageFirstUrl();
                    String secondfileurl = image.getImageSecondUrl();
                    Rectangle rect = new Rectangle(image.getScreenx(),image.getScreeny(),image.getScreenWidth(),image.getScreenHeight());

                    byte imgdata[] = client.getMacroDataImage(macroData.getId(),fileurl);

                    String language = MacroLocalizer.getLocaleMandatory().getLanguage();

                    // For example, with language en the third image gets the base name, then
                    // chpen, then createNumberWithLeadingZeros(3,2).
                    String file = imagedir + "/" + basename + "." + "chp" + language + StringOperations.createNumberWithLeadingZeros(i,2);

                    i++; // increase file counter

                    // A non-empty second URL marks a difference image: the stored image of the
                    // same track is passed as it is, null if none has been stored yet.
                    if(secondfileurl != null && !secondfileurl.equals("")){
                        byte imgdatadifferences[] = client.getMacroDataImage(macroData.getId(), secondfileurl);

                        BufferedImage firstBImage = FileReaderWriter.readImageFromByteArray(imgdata);
                        BufferedImage secondBImage = FileReaderWriter.readImageFromByteArray(imgdatadifferences);

                        BufferedImage baseimageRecreation = null;

                        if(mafe.isbAdditional()){
                            baseimageRecreation = ImageDifference.restoreImageFromThree(additionalImage,firstBImage,secondBImage);
                        }else{
                            baseimageRecreation = ImageDifference.restoreImageFromThree(baseImage,firstBImage,secondBImage);
                        }

                        // Restored images are always saved as png, while full images are written
                        // as the raw downloaded bytes.
                        MacroDataFileTools.saveBufferedImage(baseimageRecreation, file, "png");

                        // Only difference images set the MAFE's screen rectangle, so the last one
                        // processed wins.
                        mafe.setRectScreen(rect);

                        mafiCont.addData(file,rect);

                        // The restored image becomes the base for the next difference image on the
                        // same track.
                        if(mafe.isbAdditional()){
                            additionalImage = baseimageRecreation;
                        }else{
                            baseImage = baseimageRecreation;
                        }
                    }else{
                        // A full image replaces the track's stored image so that later differences
                        // build on it.
                        if(mafe.isbAdditional()){
                            additionalImage = FileReaderWriter.readImageFromByteArray(imgdata);
                        }else{
                            baseImage = FileReaderWriter.readImageFromByteArray(imgdata);
                        }

                        FileReaderWriter.writeByteArrayToFile(file,imgdata);

                        mafiCont.addData(file,rect);
                    }
                }
                // Set only when the image list is non-empty; otherwise the MAFE keeps whatever
                // container it had.
                mafe.setMAFICont(mafiCont);
            }
            return mafe;
        }
        return null;
    }

    public static void reset(){
        // additionalImage keeps its last value.
        baseImage = null;
    }

}
