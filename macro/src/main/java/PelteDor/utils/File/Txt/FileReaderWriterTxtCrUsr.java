/*
 * Supplies the user-facing error text for a failed image byte read, taken from the
 * PelteDorBundle resource bundle.
 */
package PelteDor.utils.File.Txt;

import java.util.ResourceBundle;

/**
 * Provides texts for FileReaderWriter class
 * 
 */
public class FileReaderWriterTxtCrUsr {

    /**
     * Error message when Reading image bytes failed
     *
     * @return error text
     */
    public static String getByteImageReadingErrorTxtUsr() {

        // A missing bundle or key throws MissingResourceException instead of returning null.
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("FileReaderWriterTxtCrUsr.getByteImageReadingErrorTxtUsr");
    }

}
