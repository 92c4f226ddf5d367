/*
 * Looks up the developer-facing text for a failed image byte read in the PelteDorBundleDev
 * resource bundle.
 */
package PelteDor.utils.File.Txt;

import java.util.ResourceBundle;

public class FileReaderWriterTxtCrDev {

    public static String getByteImageReadingErrorTxtDev() {

        return ResourceBundle.getBundle("PelteDor/PelteDorBundleDev").getString("FileReaderWriterTxtCrUsr.getByteImageReadingErrorTxtDev");
    }

}
