/*
 * Holds a list of scored points and a state string, and writes the whole object out through
 * XStreamSerializer.
 */
package ImageProcessing.Native.OpenCV.Tools;

import PelteDor.utils.File.XStreamSerializer;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Stores some data for template detection and template matching in OpenCV.
 *
 */
public class TemplDetctnData implements Serializable {

    public ArrayList<PointFloat> listPFs = null;
    public String sState = null;

    public boolean saveData(String sFileName) {
        // Only the file name part is kept, so any directory in sFileName is dropped and the file
        // always goes to the fixed directory below.
        final String sFileNameWoPath = FilenameUtils.getName(sFileName);
        return XStreamSerializer.saveFile(this, "X:\\temp\\test\\data\\" + sFileNameWoPath, null, "", getClass().getName(), false);
    }

}
