/*
 * Writes the contents of one ErrorElement as separate files into a given directory and returns the
 * paths that were actually written, for ErrorFileCreator to pack into a zip. When an element is
 * flagged as holding macro data, that data is written first as XML records and PNG screenshots,
 * plus an index object listing them. After that, the error texts, the main object and any extra
 * objects are serialized with XStreamSerializer. Each write is checked on its own, so a file that
 * fails is simply left out of the list. Paths are built by plain string concatenation, so the
 * directory must end with a separator.
 */
package MainProgram.Error;

import Macro.Error.MacErrData;
import Macro.Error.MacErrFileData;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.MRE;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorFile;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.File.XStreamSerializer;
import PelteDor.utils.String.StringOperations;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import org.apache.commons.io.FilenameUtils;

public class ErrorFileWriter {

    /**
     * create needed error files
     */
    public static ArrayList<String> writeErrorToFile(ErrorElement errorData, String currentDir){
        // Null input gives null, not an empty list.
        if (errorData == null || currentDir == null){

            return null;
        }

        ArrayList<String> alSavedFilePaths = new ArrayList<>();
        ArrayList<String> alTempPathes = null;

        // write MacroData if there
        if (errorData.bContainsMacroData) {

            // This must run before writeErrorElement. writeMacroData takes the MacErrData out of
            // errorData.object and clears that field, so writeErrorElement does not serialize it a
            // second time as the main object.
            alTempPathes = writeMacroData(errorData, currentDir);
        }

        if (alTempPathes != null) {

            alSavedFilePaths.addAll(alTempPathes);
        }

        alTempPathes = writeErrorElement(errorData, currentDir);

        if (alTempPathes != null){

            alSavedFilePaths.addAll(alTempPathes);
        }

        return alSavedFilePaths;
    } // end of writeErrorToFile(...)

    /**
     * Writes single ErrorElement with all containing objects (except JComponents)
     * @return list with all single files -> real files which are to pack
     */
    private static ArrayList<String> writeErrorElement(ErrorElement errorElement, String errorDir){
        if (errorElement == null || errorDir == null){

            return null;
        }

        ArrayList<String> alSavedFilePaths = new ArrayList<>();

        // store single error
        ErrorFile errorFile = new ErrorFile(errorElement.sErrorTextDeveloper, errorElement.sErrorTextUser, errorElement.sStackTrace);

        // The name is fixed, so one directory holds only one error element, and a second call into
        // the same directory overwrites it.
        String errorElementName = errorDir + "ErrorElement.xml";
        boolean bFlag = false;
        String message = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ERROR WRITING ERROR ELEMENT");
        bFlag = XStreamSerializer.saveFile(errorFile, errorElementName, null, message, ErrorFile.class.getName(), false);

        if ( bFlag ) {

            alSavedFilePaths.add(errorElementName);
        }

        // store main object
        if (errorElement.object != null){

            // A MacroFile is not serialized; instead its files on disk are copied into the error
            // directory.
            if (errorElement.object instanceof MacroFile) {

                copyMacroFiles((MacroFile) errorElement.object, alSavedFilePaths, errorDir);

            } else {

                // The file is named after the object's fully qualified class name, for example
                // java.lang.String.xml.
                String tempObj = errorDir + errorElement.object.getClass().getName() + ".xml";
                message = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ERROR WRITING ERROR OBJECT");
                bFlag = XStreamSerializer.saveFile(errorElement.object, tempObj, null, message, errorElement.object.getClass().getName(), false);

                if (bFlag) {

                    alSavedFilePaths.add(tempObj);
                }
            }
        }

        // store additional objects
        if (errorElement.alObjects != null && !errorElement.alObjects.isEmpty()){

            // The numbers are padded to two digits, so the third object becomes 03.
            int i = 1;
            for (Object obj : errorElement.alObjects){

                String counter = StringOperations.createNumberWithLeadingZeros(i, 2);
                // Null entries and Swing components are not written, but they still use up a
                // number, so the numbering can have gaps.
                if (obj != null && !(obj instanceof JComponent)) {

                    String tempObject = errorDir + obj.getClass().getName() + counter + ".xml";
                    message = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ERROR WRITING ERROR OBJECT");
                    bFlag = XStreamSerializer.saveFile(obj, tempObject, null, message, obj.getClass().getName(), false);

                    if (bFlag) {

                        alSavedFilePaths.add(tempObject);
                    }
                }
                i++;
            }
        }

        return alSavedFilePaths;
    }

    /**
     * Copies the macro file and every entry of its start directory into the error directory,
     * adding each copied path to alFilePaths as it goes. It stops at the first failed copy and
     * returns false, and the paths already added stay in the list. The caller ignores the result,
     * so a partly copied set is still packed.
     */
    private static boolean copyMacroFiles(MacroFile macroFile, ArrayList<String> alFilePaths, String errorDirName){

        boolean bFlag = false;

        String macroFileName = FileOperations.getFileFromPath(macroFile.getsFileOfThis());
        String sPathTo = errorDirName + macroFileName;

        bFlag = FileOperations.copyFile(macroFile.getsFileOfThis(), sPathTo);

        if (!bFlag){

            return false;
        }

        alFilePaths.add(sPathTo);

        // copy all files of the macro start directory
        String tempPath = FileOperations.getPathFromFile(macroFile.getsFileNameOfMacroStart());
        File directory = new File(tempPath);
        // list gives bare names, so each name is prefixed with tempPath for the source and with
        // errorDirName for the copy.
        String[] files = directory.list();
        if (files == null){

            return false;
        }
        for(String file:files){

            bFlag = FileOperations.copyFile(tempPath + file, errorDirName + file);

            if (!bFlag){

                return false;
            }

            alFilePaths.add(errorDirName + file);
        }

        return true;
    }

    /**
     * Write all available data from MacErrData
     */
    private static ArrayList<String> writeMacroData (ErrorElement errorData, String errorDir){

        // Writes the current recorded element, the current analyzed element, and the last, next
        // and recorded-last element lists, each optionally with a PNG screenshot. Every path that
        // was saved is collected both in the returned list and in a MacErrFileData, which is
        // written last as an index.
        if (errorData == null || errorDir == null){

            return null;
        }

        ArrayList<String> alSavedFilePaths = new ArrayList<>();
        boolean bFlag = false;
        // result of the last image save
        boolean bImageFlag = false;
        String tempPath;
        String tempPathImage;

        // extract MacErrData from errorData
        MacErrData macroData = (MacErrData)errorData.object;
        // The cast assumes object holds a MacErrData whenever bContainsMacroData is set; clearing
        // the field changes the caller's ErrorElement itself.
        errorData.object = null;

        // write all available data and create MacroErrorFileData at the end when all information about saved data exist

        MacErrFileData macErrorFileData = new MacErrFileData();

        // The setters are skipped for null states.
        if (errorData.macroStateOfMacro != null){

            macErrorFileData.setMacroStatus(errorData.macroStateOfMacro);
        }

        if (errorData.macroRunState != null){

            macErrorFileData.setMacroRunState(errorData.macroRunState);
        }

        // MRE ==========================
        if (macroData.getMreCurrent() != null){

            tempPath = errorDir + "MacRecElCur.xml";
            tempPathImage = null;

            if (macroData.getMreCurrent().imageScreenShot != null) {

                tempPathImage = errorDir + "MacRecElCurImg.png";
                bImageFlag = MacroDataFileTools.saveBufferedImage(macroData.getMreCurrent().imageScreenShot, tempPathImage, "png");
            }

            // Save path to macro recorded element (MRE) image
            macroData.getMreCurrent().setsFileNameImage(FilenameUtils.getName(tempPathImage));

            // store MRE
            bFlag = MRE.storeRecordedElement(macroData.getMreCurrent(), tempPath, true);

            // The image file name is set on the element before it is stored, so the XML refers to
            // MacRecElCurImg.png by file name only. When there is no screenshot the name becomes
            // null, since FilenameUtils.getName(null) returns null. The name is set even if saving
            // the image failed.
            if (bFlag){

                macErrorFileData.setMreFileCurrent(tempPath);
                alSavedFilePaths.add(tempPath);
            }

            // A stale bImageFlag from an earlier save does no harm here, because tempPathImage is
            // only non-null when it was set together with a fresh save result.
            if ( tempPathImage != null && bImageFlag) {

                macErrorFileData.setMreFileImgCurrent(tempPathImage);
                alSavedFilePaths.add(tempPathImage);
            }
        }

        // MAFE ==========================
        tempPathImage = null;
        // Unlike the recorded-element branch, no image name is set on the MAFE itself; the image
        // path is recorded only in macErrorFileData.
        if (macroData.getMafeCurrent() != null){

            tempPath = errorDir + "MacAnFileElCur.xml";
            tempPathImage = null;
            if (macroData.getMafeCurrent().getImageScreenshotsProcessed() != null) {

                tempPathImage = errorDir + "MacAnFileElCurImg.png";
                bImageFlag = MacroDataFileTools.saveBufferedImage(macroData.getMafeCurrent().getImageScreenshotsProcessed(), tempPathImage, "png");
            }

            // store MAFE and check if it is correct stored
            bFlag = MAFE.storeAnalyzedElement(macroData.getMafeCurrent(), tempPath, true);
            if (bFlag){

                macErrorFileData.setMafeFileCurrent(tempPath);
                alSavedFilePaths.add(tempPath);
            }

            if ( tempPathImage != null && bImageFlag) {

                macErrorFileData.setMafeFileImgCurrent(tempPathImage);
                alSavedFilePaths.add(tempPathImage);
            }
        }

        // store last MacroAnFileEls
        tempPathImage = null;
        // Elements are numbered from 1 by their position in the list. A null entry is skipped but
        // keeps its number, so [a, null, b] gives MacAnFileElLast1 and MacAnFileElLast3.
        if (macroData.getAlMacroAnFileElsLast() != null && !macroData.getAlMacroAnFileElsLast().isEmpty()){

            int i = 1;
            for (MAFE man : macroData.getAlMacroAnFileElsLast()){

                MAFE macroAnalyzedFileEle;
                if ((macroAnalyzedFileEle = man) != null) {

                    // store last MacroAnFileEls
                    tempPath = errorDir + "MacAnFileElLast" + i + ".xml";
                    if (macroAnalyzedFileEle.getImageScreenshotsProcessed() != null){

                        tempPathImage = errorDir + "MacAnFileElLast" + i + "Img.png";
                        bImageFlag = MacroDataFileTools.saveBufferedImage(macroAnalyzedFileEle.getImageScreenshotsProcessed(), tempPathImage, "png");
                    }

                    // store MAFE
                    bFlag = MAFE.storeAnalyzedElement(macroAnalyzedFileEle, tempPath, true);

                    if (bFlag){

                        macErrorFileData.getAlFilesMacroAnFileElsLast().add(tempPath);
                        alSavedFilePaths.add(tempPath);
                    }

                    if ( tempPathImage != null && bImageFlag) {

                        macErrorFileData.getAlFilesMacroAnFileElsImgLast().add(tempPathImage);
                        alSavedFilePaths.add(tempPathImage);
                    }

                    // clear path
                    tempPathImage = null;
                }

                i++;
            }
        }

        // store next MacroAnFileEls
        tempPathImage = null;
        // Uses the same numbering and skip rules as the last-elements block, with the
        // MacAnFileElNext prefix.
        if (macroData.getAlMacroAnFileElsNext() != null && !macroData.getAlMacroAnFileElsNext().isEmpty()){

            int iNumberElement = 1;
            for (MAFE man : macroData.getAlMacroAnFileElsNext()){

                MAFE macroAnalyzedFileEle;
                if ( (macroAnalyzedFileEle = man) != null ) {

                    // store next MacroAnFileEls
                    tempPath = errorDir + "MacAnFileElNext" + iNumberElement + ".xml";
                    if (macroAnalyzedFileEle.getImageScreenshotsProcessed() != null){

                        tempPathImage = errorDir + "MacAnFileElNext" + iNumberElement + "Img.png";
                        bImageFlag = MacroDataFileTools.saveBufferedImage(macroAnalyzedFileEle.getImageScreenshotsProcessed(), tempPathImage, "png");
                    }

                    // store MAFE
                    bFlag = MAFE.storeAnalyzedElement(macroAnalyzedFileEle, tempPath, true);

                    if (bFlag){

                        macErrorFileData.getAlFilesMacroAnFileElsNext().add(tempPath);
                        alSavedFilePaths.add(tempPath);
                    }

                    if ( tempPathImage != null && bImageFlag) {

                        macErrorFileData.getAlFilesMacroAnFileElsImgNext().add(tempPathImage);
                        alSavedFilePaths.add(tempPathImage);
                    }

                    // clear path
                    tempPathImage = null;
                }

                iNumberElement++;
            }
        }

        // store last MacroRecElements
        tempPathImage = null;
        // Recorded elements are added to the same alFilesMacroAnFileElsLast lists as the analyzed
        // last elements, and the two kinds can be told apart only by the MacRecElLast file name
        // prefix.
        if (macroData.getAlMacroRecElsLast() != null && !macroData.getAlMacroRecElsLast().isEmpty()){

            int iNumberElement = 1;
            for (MRE mre : macroData.getAlMacroRecElsLast()){

                MRE macroRecordedElement;
                if ((macroRecordedElement = mre) != null) {

                    // store last MacroRecElements
                    tempPath = errorDir + "MacRecElLast" + iNumberElement + ".xml";
                    if (macroRecordedElement.imageScreenShot != null) {

                        tempPathImage = errorDir + "MacRecElLast" + iNumberElement + "Img.png";
                        bImageFlag = MacroDataFileTools.saveBufferedImage(macroRecordedElement.imageScreenShot, tempPathImage, "png");
                    }

                    bFlag = MRE.storeRecordedElement(macroRecordedElement, tempPath, true);

                    // if success write path to alFilesMacroAnFileElsLast
                    if (bFlag) {

                        macErrorFileData.getAlFilesMacroAnFileElsLast().add(tempPath);
                        alSavedFilePaths.add(tempPath);
                    }

                    if ( tempPathImage != null && bImageFlag) {

                        macErrorFileData.getAlFilesMacroAnFileElsImgLast().add(tempPathImage);
                        alSavedFilePaths.add(tempPathImage);
                    }

                    // clear path
                    tempPathImage = null;
                }

                iNumberElement++;
            }
        }

        // store MacErrFileData object
        tempPath = errorDir + "MacroErrorFileData.xml";

        // Written last, once every path list in macErrorFileData is complete; it is added to the
        // result only if it was saved.
        bFlag = XStreamSerializer.saveFile(macErrorFileData, tempPath, null, ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ERROR WRITING ERROR ELEMENT"), MacErrFileData.class.getName(), false);

        if (bFlag) {

            alSavedFilePaths.add(tempPath);
        }

        return alSavedFilePaths;
    }

}
