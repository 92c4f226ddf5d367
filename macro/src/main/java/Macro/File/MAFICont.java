/*
 * Holds the image file names of a MAFE, the screen rectangles they belong to, and whether the
 * image was written as one file or split across several. The constructors and addData replace all
 * three lists at once. getFirstFileName then reads the first whole-image flag to return either one
 * name or the first two. The no-argument constructor leaves the lists null, so addData has to run
 * before any getter that reads them.
 */
package Macro.File;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * In a MACroAnalyzedFileImageCONTainer all data is stored which is used
 * to figure out which image file name to use for a MAFE object
 */
public class MAFICont
implements Serializable
{
    //contains file names (arrangement is important!)
    //this array contains an even number of filenames if alWholeImageWritten[i] 
    //for the same i has a FALSE value (image is splittet)
    private ArrayList<String> alFileNamesImages = null;

    //contains screens on which the file is
    private ArrayList<Rectangle> alRectScreens = null;

    //if true it means the image is saved as whole file, otherwise
    //two ore more files has to be united to obtain the whole image
    private ArrayList<Boolean> alWholeImageWritten = null;

    //TTDFXX delete this field, it's not good, we always have to check String to determine if there are images available
    private boolean bImagesAvailable = false;

    /**
     * Use this only when a rewrite will follow immediately!
     */
    public MAFICont()
    {
        // Only the flag is set; the three lists stay null.
        bImagesAvailable = false;
    }

    public MAFICont(ArrayList<String> fileNames, ArrayList<Rectangle> rectScreens)
    {
        // The given lists are copied into new lists. The single flag is picked from the number of
        // names as in addData: an odd number gives true (whole), an even number gives false (split).
        alFileNamesImages = new ArrayList<String>(4);
        alFileNamesImages.addAll(fileNames);

        alRectScreens = new ArrayList<Rectangle>(4);
        alRectScreens.addAll(rectScreens);

        alWholeImageWritten = new ArrayList<Boolean>(4);        
        alWholeImageWritten.add(alFileNamesImages.size() % 2 != 0);

        if(!fileNames.isEmpty())
            bImagesAvailable = true;
    }

    public MAFICont(String filename, Rectangle rectScreen)
    {
        alFileNamesImages = new ArrayList<String>(2);
        alFileNamesImages.add(filename);

        alRectScreens = new ArrayList<Rectangle>(2);
        alRectScreens.add(rectScreen);

        alWholeImageWritten = new ArrayList<Boolean>(2);        
        alWholeImageWritten.add(true);

        // A null or empty file name leaves bImagesAvailable false, although the name is still
        // stored.
        if(filename != null && !filename.equals(""))
            bImagesAvailable = true;
    }


    /**
     * Use this only when a rewrite will follow immediately!
     */
    public boolean addData(ArrayList<String> fileNames, ArrayList<Rectangle> rectScreens)
    {
        alFileNamesImages = new ArrayList<String>(4);
        alFileNamesImages.addAll(fileNames);

        alRectScreens = new ArrayList<Rectangle>(4);
        alRectScreens.addAll(rectScreens);

        alWholeImageWritten = new ArrayList<Boolean>(4);        
        // Picks the single flag from the number of names: two or four names give false (split),
        // one or three give true, and zero also gives false.
        if(alFileNamesImages.size() %2 == 0)
            alWholeImageWritten.add(false); //cause then we have one part of the files in alFileNamesImages 
        else
            alWholeImageWritten.add(true); //cause then all part of the image are stored in alFileNamesImages 

        // bImagesAvailable follows the new list, so an empty list after earlier data clears it.
        bImagesAvailable = !fileNames.isEmpty();

        return true;
    }

    /**
     * Use this only when a rewrite will follow immediately!
     */
    public boolean addData(String filename, Rectangle rectScreen)
    {
        alFileNamesImages = new ArrayList<String>(2);
        alFileNamesImages.add(filename);

        alRectScreens = new ArrayList<Rectangle>(2);
        alRectScreens.add(rectScreen);

        alWholeImageWritten = new ArrayList<Boolean>(2);        
        alWholeImageWritten.add(true);

        bImagesAvailable = filename != null && !filename.equals("");

        return true;
    }

    public ArrayList<String> getFirstFileName()
    {
        // Returns a new list, unlike getFileNames, which hands out the internal list. An empty
        // flag list gives an empty result, and an empty name list throws.
        ArrayList<String> fileNames = new ArrayList<String>(2);
        if(alWholeImageWritten.size() > 0)
        {
            // Compares by value with Boolean.TRUE, so a flag read back from a stream matches too.
            if(Boolean.TRUE.equals(alWholeImageWritten.get(0))) //TTDFXX check if all images wer wholly written
            {
                if(alFileNamesImages.size() > 0)
                    fileNames.add(alFileNamesImages.get(0));
                else
                    throw new UnsupportedOperationException(getClass().toString() + ": Data " + "not correctly saved (whole image)!!!");
            }
            else
            {
                if(alFileNamesImages.size() > 0)
                {
                    // With a split image, the first two stored names are returned together as the
                    // first image's parts.
                    fileNames.add(alFileNamesImages.get(0));
                    fileNames.add(alFileNamesImages.get(1));
                }
                else
                    throw new UnsupportedOperationException(getClass().toString() + ": Data " + "not correctly saved (whole image)!!!");
            }
        }
        return fileNames;
    }

    public ArrayList<String> getFileNames()
    {
        return alFileNamesImages;
    }

    public boolean areImagesAvailable()
    {
        return bImagesAvailable;
    }

    public ArrayList<Rectangle> getAlRectScreens()
    {
        return alRectScreens;
    }

    public ArrayList<Boolean> getAlWholeImageWritten()
    {
        return alWholeImageWritten;
    }



}
