/*
 * Fetches the OCR files for a macro from the server and stores them beside the macro analysis
 * file, recording their paths on it.
 */
package Web.RESTClient.Download;

import Macro.File.MAFE;

import PelteDor.utils.File.FileReaderWriter;

import com.almanac.model.MacroData;
import com.weltenia.client.WelteniaRESTClient;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class OcrDownloader {

    public static MAFE getOcrFromServer(MAFE macroAnalysisFile, MacroData data, WelteniaRESTClient welteniaRestClient) {

        // Any null argument yields null; otherwise the same MAFE is returned, unchanged when the
        // data has no OCR or the server returns no list.
        if ((macroAnalysisFile == null) || (data == null) || (welteniaRestClient == null)) {
            return null;
        }
        if (data.getHasOcr() == true) {
            String path = FilenameUtils.getFullPath(macroAnalysisFile.getFileName());
            String filenameWOExtntn = FilenameUtils.getBaseName(macroAnalysisFile.getFileName());

            List<byte[]> ocrFiles = welteniaRestClient.getMacroOcrFiles(data.getId());
            if (ocrFiles != null) {
                // The first byte array is written as the .otd data file and the second as the .ord
                // result file, both named after the analysis file's base name.
                String totalPath = path + "/" + filenameWOExtntn + ".otd";
                FileReaderWriter.writeByteArrayToFile(totalPath, ocrFiles.get(0));

                String ordPath = path + "/" + filenameWOExtntn + ".ord";
                FileReaderWriter.writeByteArrayToFile(ordPath, ocrFiles.get(1));

                macroAnalysisFile.setOcrDataFile(totalPath);
                macroAnalysisFile.setOcrResultFile(ordPath);
            }
        }

        return macroAnalysisFile;
    }
}
