/*
 * Supports removing steps from a recording: a step's xml, image and audio files, and those of its
 * info and additional steps, are renamed to backups rather than deleted. Other methods patch the
 * remaining steps, by setting a step's successor fields, marking mouse moves that follow a
 * position, pruning a step's info or additional lists, or replacing a step's images by its
 * difference to the previous step. All changes are written straight to the step files through
 * saveWithoutImage or image saving.
 */
package Macro.Recording.CommentEditor.model;

import ImageProcessing.PreProcessing.ImageDifference;

import Macro.File.MAFE;
import Macro.File.MAFICont;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This manager handles the deletion of steps in the macro recording
 */
public class CmtEdDeleteStepManager {

     //replaces the images of mafe by the difference images between mafeLast and mafe
     //nothing is changed if mafe holds less than two image files
    public MAFE setImageDifference(MAFE mafe, MAFE mafeLast){
        // All image files of the step are deleted first, with failures only logged. The two
        // difference images then reuse the first two paths, so images beyond the second stay
        // deleted and the new container lists exactly two files, each paired with the step's
        // screen rectangle.
        if(mafe != null && mafe.getMAFICont().getFileNames().size() > 1){
            ArrayList<String> alFileNames = mafe.getMAFICont().getFileNames();
            for(int p = 0; p < alFileNames.size(); p++){
                boolean bDeleteSuccess = (new File(alFileNames.get(p))).delete();

                if(!bDeleteSuccess){
                     Logger.getLogger(CmtEdDeleteStepManager.class.getName()).
                        log(Level.SEVERE, null, "Couldn't delete image");
                }
            }

            //the image file names and the MAFICont of the MAFE have to be updated
            BufferedImage bimgMafeLast = mafeLast.getImageScreenshotsProcessed();
            BufferedImage bimgMafe = mafe.getImageScreenshotsProcessed();

            ImageDifference id = new ImageDifference();
            id.calcTwoDiffImagesByThreshold(bimgMafeLast, bimgMafe);

            String sDestinationFile1 = alFileNames.get(0);
            MacroDataFileTools.saveBufferedImage(id.getPiDest1BufImg(), sDestinationFile1, "png");
            String sDestinationFile2 = alFileNames.get(1);
            MacroDataFileTools.saveBufferedImage(id.getPiDest2BufImg(), sDestinationFile2, "png");

            ArrayList<String> sNewFileNames = new ArrayList<String>(2);
            sNewFileNames.add(sDestinationFile1);
            sNewFileNames.add(sDestinationFile2);
            ArrayList<Rectangle> alRect = new ArrayList<Rectangle> (2);
            alRect.add(mafe.getRectScreen());
            alRect.add(mafe.getRectScreen());
            mafe.setMAFICont(new MAFICont(sNewFileNames, alRect));
            mafe.setFileNameImage(null);

        return mafe;
        }
        return mafe;

    }

     //renames the files of the step and of its info and additional steps to backup files
     public void renameFiles(CmtEdDataManager dataManager, MAFE mafe, boolean bIsAdditional) {
        //If there are info mafes.
        //They have to be renamed first.
        if(mafe.getInfoMAFEs() != null && !mafe.getInfoMAFEs().isEmpty()){
            for(String sInfoMafe : mafe.getInfoMAFEs()){
                File file = new File(sInfoMafe);
                if (file.exists()) {
                    MAFE infoMafe = MAFE.loadAnalyzedFileElement(sInfoMafe, true);
                    if (infoMafe.bWaitForWindowActive) {
                        mafe.bWaitForWindowActive = true;
                    }
                    if (infoMafe.bWaitForChildWindow) {
                        mafe.bWaitForChildWindow = true;
                    }
                    renameFiles(dataManager, infoMafe, true);
                    if (mafe.isbAdditional()) {
                        dataManager.getMacroDataLoader().deleteAddElementFromLastList(infoMafe);
                    } else {
                        dataManager.getMacroDataLoader().deleteElementFromLastList(infoMafe);
                    }
                }
            }
        }
        
        //rename additional mafes also
        if (mafe.getAdditionalMAFEs() != null && !mafe.getAdditionalMAFEs().isEmpty()) {
            for (String sAddMafe : mafe.getAdditionalMAFEs()) {
                File file = new File(sAddMafe);
                if (file.exists()) {
                    // Additional steps recurse with bIsAdditional false, so their info, image and
                    // audio files are renamed too; missing files are skipped.
                    renameFiles(dataManager, MAFE.loadAnalyzedFileElement(sAddMafe, true), false);
                }
            }
        }

        //rename xml
        File fileToRename = new File(mafe.getFileName());
        // The extension is replaced, e.g. dir/step12.xml becomes dir/step12_backup.xml; an older
        // backup of that name is deleted first so the rename has a free target.
        String sBackupName = mafe.getFileName().substring(0, mafe.getFileName().lastIndexOf('.')) + "_backup.xml";
        File backupFile = new File(sBackupName);
        if(backupFile.exists()) {
            backupFile.delete();
        }
        boolean bResult = fileToRename.renameTo(new File(sBackupName));
        if(!bResult){
             Logger.getLogger(CmtEdDeleteStepManager.class.getName()).
                log(Level.SEVERE, null, "Couldn't rename file");

        }

        //rename image files
        if(!bIsAdditional && mafe.actionToTake != ActionToTake.INFO_ACTION){
            ArrayList<String> alImageFiles = mafe.getMAFICont().getFileNames();
            if(alImageFiles != null){
                for(int i = 0; i < alImageFiles.size(); i++){
                    String sImgName = alImageFiles.get(i);
                    File imgFile = new File(sImgName);
                    // The suffix goes before the extension, e.g. shot.png becomes shot_backup.png;
                    // unlike the xml, an existing backup is not removed first.
                    bResult = imgFile.renameTo(new File(sImgName.substring(0, sImgName.lastIndexOf('.')) + "_backup" + sImgName.substring(sImgName.lastIndexOf('.'))));  
                    if(!bResult){
                         Logger.getLogger(CmtEdDeleteStepManager.class.getName()).
                            log(Level.SEVERE, null, "Couldn't rename image");

                    }
                }
            }
        }

        //rename audio
        if(mafe.getAudioFile() != null){
            File audioFile = new File(mafe.getAudioFile());
            if(audioFile.exists()){
                    // Renamed like the images; a failed rename is only logged, so a step may be
                    // left partly backed up.
                    bResult = audioFile.renameTo(new File(mafe.getAudioFile().substring(0, mafe.getAudioFile().lastIndexOf('.')) + "_backup" + mafe.getAudioFile().substring(mafe.getAudioFile().lastIndexOf('.'))));  
                if(!bResult){
                     Logger.getLogger(CmtEdDeleteStepManager.class.getName()).
                        log(Level.SEVERE, null, "Couldn't rename audio");

                }

            }
        }

    }

    /**
     * Sets the recorded and the comment-editor successor to the same name and saves at once,
     * returning the same object.
     */
    public MAFE setNextFile(MAFE mafe, String sNextFile){
        mafe.setsNextFile(sNextFile);
        mafe.setCmtEdNextFileName(sNextFile);
        mafe.saveWithoutImage(mafe.getFileName());
        return mafe;
    }

    /**
     * Starts at the element after iPosDeleteFrom in the loader's last list, or its additional list
     * when the current step is additional, and walks forward over consecutive mouse-move and info
     * steps. Mouse moves get bit 0x1000000 set in lAlgorithmHints1 and are saved; info steps are
     * passed over unchanged. The walk stops at the first other action or when the loader returns
     * null.
     */
    public void editAdditionalMouseMoveEventHints(CmtEdDataManager dataManager, int iPosDeleteFrom){
        iPosDeleteFrom++;
        MAFE mafe = null;
        if(dataManager.getMAFE().isbAdditional()){
            mafe = dataManager.getMacroDataLoader().getFirstLastAddElement(iPosDeleteFrom);
        } else {
            mafe = dataManager.getMacroDataLoader().getFirstLastElement(iPosDeleteFrom);
        }

        //if the mafe is mouse move or info the next will also be set
        while(mafe != null && (mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE ||
                mafe.actionToTake == ActionToTake.INFO_ACTION)){
            if(mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE){
                //set the algorithm hint bit for the mouse move
                mafe.lAlgorithmHints1 |= 0x1000000L;
                mafe.saveWithoutImage(mafe.getFileName());
            }
            iPosDeleteFrom++;

            if(dataManager.getMAFE().isbAdditional()){
                mafe = dataManager.getMacroDataLoader().getFirstLastAddElement(iPosDeleteFrom);
            } else {
                mafe = dataManager.getMacroDataLoader().getFirstLastElement(iPosDeleteFrom);
            }
        }
    }


    public void deleteFromInfoMAFEs(MAFE mafe, CmtEdDataManager dataManager){
        // The owning step's name is the info file name cut at its last '-' plus .xml, e.g.
        // dir/step5-2.xml gives dir/step5.xml.
        String sNameOfMainElement = mafe.getFileName().substring(0, mafe.getFileName().lastIndexOf('-'))+ ".xml";

        MAFE mafeMain = dataManager.searchMAFEInNextList(sNameOfMainElement, mafe.isbAdditional());
        if(mafeMain == null){
            //not in the next list: load it from file
            mafeMain = MAFE.loadAnalyzedFileElement(sNameOfMainElement, true);
        }

        // Only the first matching entry is removed and saved; if none matches, nothing is written.
        for(int i = 0; i < mafeMain.getInfoMAFEs().size(); i++){
             if(mafeMain.getInfoMAFEs().get(i).equals(mafe.getFileName())){
                    mafeMain.getInfoMAFEs().remove(i);
                    mafeMain.saveWithoutImage(mafeMain.getFileName());
                return;
             }
        }
    }

    /**
     * Each name removes its first occurrence, names not present are ignored, and the step is saved
     * once after all removals.
     */
    public void deleteAddMAFEs(MAFE mafe, ArrayList<String> alAddMAFEsToDelete){
        for(String sDeleteMAFE : alAddMAFEsToDelete){
            mafe.getAdditionalMAFEs().remove(sDeleteMAFE);
        }
        mafe.saveWithoutImage(mafe.getFileName());
    }

}
