/*
 * Runs as a stand-alone check of the macro OCR data conversion. It first sets the Swing look and
 * feel, the global application configuration and a native library folder. It then reads one macro
 * file and converts its overview into the database form. Starting from one analysed-element file,
 * it walks the chain of files that each element points to next. Every element with OCR data is
 * converted to the server model and back again, carrying the previously converted element along.
 * The shared static state in WelteNiaConfiguration and WelteNiaMainApp is written before any file is
 * read.
 */
package RuleBase.objects.macro;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.MacroFileManager;
import Macro.File.MacroFileWriterReaderService;
import Macro.File.Tools.MacroDataFileTools;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.Config.VarCod.TACod;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.LibraryTools;

import Web.RESTClient.Tools.Wrapper.MacroDataWrapper;
import Web.RESTClient.Tools.Wrapper.MacroOverviewDBGlobWrapper;

import com.almanac.model.MacroDataV2;
import com.almanac.model.MacroOcrDataSrv;
import com.almanac.model.MacroOverviewV2;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MAEOcrDataUploadDownload 
{
    public static void main(String args[]) 
    {
        try 
        {  
            // Picks Nimbus if it is installed. Any failure is only logged, and the default look
            // and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) 
            {
                if ("Nimbus".equals(info.getName())) 
                {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } 
        catch (ClassNotFoundException ex) 
        {
            java.util.logging.Logger.getLogger(MAEOcrDataUploadDownload.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } 
        catch (InstantiationException ex) 
        {
            java.util.logging.Logger.getLogger(MAEOcrDataUploadDownload.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } 
        catch (IllegalAccessException ex) 
        {
            java.util.logging.Logger.getLogger(MAEOcrDataUploadDownload.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } 
        catch (javax.swing.UnsupportedLookAndFeelException ex) 
        {
            java.util.logging.Logger.getLogger(MAEOcrDataUploadDownload.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        // Must come first, because the next lines read sProgramDirectoryActual from this
        // configuration.
        WelteNiaMainApp.WelteNiaConfiguration = WelteNiaConfigurationFactory.createWelteNiaConfiguration(null);
        WelteNiaMainApp.setTaCod(new TACod());
        
        
        String sDirectoryDllTesseract = WelteNiaMainApp.WelteNiaConfiguration.sProgramDirectoryActual + "/lib_bin";
        try {
            // Registers the lib_bin folder under the program directory; an IOException is logged
            // and the run goes on.
            LibraryTools.addDir(sDirectoryDllTesseract);
        } catch (IOException ex) {
            Logger.getLogger(WelteNiaMainApp.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Set the working config parameters
        WelteNiaConfiguration.sWorkingDirectoryStatic = System.getenv("APPDATA") + "/WelteNia";
        WelteNiaConfiguration.sPathMacrosInFiles = WelteNiaConfiguration.sWorkingDirectoryStatic + "/etc/almanachdata/macrodata";
        // Prefixes the static value in place, so this setup must run only once per process; a
        // second run would add the working directory twice.
        WelteNiaConfiguration.sFileNameMacroFileList = WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sFileNameMacroFileList;
        
        
        // The manager is published on WelteNiaMainApp as shared state before any file is read.
        MacroFileManager tmfm = new MacroFileManager();        
        WelteNiaMainApp.setMacroFileManager(tmfm);
        
        MacroFileWriterReaderService tmfw = new MacroFileWriterReaderService();
           
        String sMafeFile = "C:/Users/jdoe/AppData/Roaming/WelteNia/etc/almanachdata/macrodata/rawdata/00003/00001.xml";
        
        String sMmacroFile = "C:/Users/jdoe/AppData/Roaming/WelteNia/etc/almanachdata/macrodata/00003.mf";
        
        MacroFile macroFile = tmfw.readMacroFromFile(sMmacroFile, true);
        
        macroFile.setiPropagationState(1);
        // The overview is converted to the server model, given id 1, then converted to the
        // database form. Each MAFE conversion below receives that database form.
        MacroOverviewV2 mo = MacroOverviewDBGlobWrapper.getMOfromMOdbGlob(macroFile);
        mo.setId((long)1);
        MacroOverviewDBGlobl mdbg = MacroOverviewDBGlobWrapper.getMOdbGlobfromMacroOverview(mo);
        
        // Load all recursive MAFEs
        MAFE mafePrev = null, mafeNext;
        MAFE mafeConvertedPrev = null;
        long lId = 1;
        // Each loaded MAFE names the next file, and the loop ends when that name is null.
        while(sMafeFile != null)
        {             
            mafeNext = MAFE.loadAnalyzedFileElement(sMafeFile, true); 
            
            // Elements without an OCR data file are skipped, but they still advance the chain and
            // the id.
            if(mafeNext.getOcrDataFile() != null)
            {
                MacroDataV2 macD = MacroDataWrapper.getMacroDataFromMAFE(mafeNext);

                // The id follows position in the chain, not the count of converted elements. For
                // three files where the second has no OCR data, ids 1 and 3 are used.
                macD.setId(lId);

                // mafePrev is the last element that had OCR data, so that element is passed as the
                // previous one here.
                MacroDataFileTools.readMaeOcrData(mafeNext, mafePrev);             

                mafePrev = mafeNext;

                MaeOcrData mo1 = mafeNext.getOcrData();        

                // The data model is turned back into a MAFE, and the container and screen
                // rectangle are copied over from the loaded element.
                MAFE mafe2 = MacroDataWrapper.getMAFEfromMacroData(macD, mdbg);
                mafe2.setMAFICont(mafeNext.getMAFICont());
                mafe2.setRectScreen(mafeNext.getRectScreen());

                MacroOcrDataSrv mods = MacroDataWrapper.getMacroOcrDataFromMaeOcrData(mo1);

                // The OCR data goes to the server model and back, linked to the previously
                // converted element, so each step builds on the one before it.
                MAFE mafe3 = MacroDataWrapper.getMaeOcrDataFromMacroOcrDataSrv(mods, mafe2, mafeConvertedPrev);

                mafe3.getOcrData();

                mafeConvertedPrev = mafe3;    
            }
            
            sMafeFile = mafeNext.getsNextFile();
            
            lId++;
        }
        // System.exit ends the JVM even if non-daemon threads are still running.
        System.exit(0);
    }
}
