/*
 * Writes downloaded bytes to a file and turns image bytes into an image.
 */
package PelteDor.utils.File;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.Txt.FileReaderWriterTxtCrDev;
import PelteDor.utils.File.Txt.FileReaderWriterTxtCrUsr;
import PelteDor.utils.Tools.UsefulThings;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

public class FileReaderWriter {

	/**
	 * Writes the bytes to the file (folders are created); a failure is logged.
	 */
	public static void writeByteArrayToFile(String sFileName, byte[] abData) {
		try {
			FileUtils.writeByteArrayToFile(new File(sFileName), abData);
		} catch (IOException e) {
			Logger.getLogger(FileReaderWriter.class.getName()).log(Level.SEVERE, sFileName, e);
		}
	}

	/**
	 * @return the image, or null if the bytes hold no readable image (reported to the error handler)
	 */
	public static BufferedImage readImageFromByteArray(byte[] abImage) {
		try {
			return ImageIO.read(new ByteArrayInputStream(abImage));
		} catch (IOException e) {
			WelteNiaMainApp.getGlobalErrorHandler().errorOccured(new ErrorElement(
					FileReaderWriterTxtCrUsr.getByteImageReadingErrorTxtUsr(),
					FileReaderWriterTxtCrDev.getByteImageReadingErrorTxtDev(), abImage,
					UsefulThings.getStackTraceOfException(e), ErrorElementState.NOTHING_SERIOUS));
			return null;
		}
	}
}
