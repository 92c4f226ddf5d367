/*
 * Builds the running configuration at start-up and writes it back later, moving
 * WelteNiaConfiguration instances to and from an XML file with XStream in UTF-8.
 * createWelteNiaConfiguration must run first. It prefixes the static config paths with the working
 * directory, loads the file with a fresh instance as fallback, and derives the tutorials paths.
 * storeConfiguration then writes to the prefixed file name. Load failures are not thrown; they set
 * one static flag, which decides whether the configuration is written out again at once.
 */
package MainProgram.Config;

import Macro.MacroProperties;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class WelteNiaConfigurationFactory implements Serializable {

    /** shows, if loading the configuration was not successful*/
    private static boolean bErrorOnLoading = false;

    /**
     * Every assignment to the flag sets true and none resets it, so once a load has failed this
     * reports true for the rest of the run.
     */
    public static boolean isErrorOnLoading() {
        return bErrorOnLoading;
    }

    public static WelteNiaConfiguration createWelteNiaConfiguration(JFrame cF) {
        WelteNiaConfiguration tsConfiguration = new WelteNiaConfiguration();
        /** check the installation and create files with directory*/
        WelteNiaInstall.createCheckInstall(tsConfiguration, cF);

        // The prefix is applied to the static in place, so a second call would prepend the working
        // directory again. With working directory W the file becomes
        // W/etc/config/WelteNiaConfig.xml.
        WelteNiaConfiguration.sFileNameInitFile = WelteNiaConfiguration.sWorkingDirectoryStatic
                + WelteNiaConfiguration.sFileNameInitFile;
        WelteNiaConfiguration.sDirConfig = WelteNiaConfiguration.sWorkingDirectoryStatic
                + WelteNiaConfiguration.sDirConfig;
        
        WelteNiaConfiguration config = null;
        // The fresh instance is the fallback: it comes back unchanged when the file is missing or
        // unreadable, so the result here is never null.
        config = WelteNiaConfigurationFactory.serializeComputerHelperConfiguration(WelteNiaConfiguration.sFileNameInitFile, true, tsConfiguration, cF);

        try {
            // String.equals returns false for a null argument, so the catch runs only when
            // sWorkingDirectoryStatic is null, and that case counts as the same directory.
            WelteNiaConfiguration.bDirectoryIsSameAsLastStart = WelteNiaConfiguration.sWorkingDirectoryStatic.equals(config.sProgramDirectoryActual);   
        } catch (NullPointerException e) {
            WelteNiaConfiguration.bDirectoryIsSameAsLastStart = true;
        }

        // Overwritten only after the comparison above, so the next saved file records this start's
        // directory.
        config.sProgramDirectoryActual = WelteNiaConfiguration.sWorkingDirectoryStatic;
        String sDirectoryForTutorials = null;
        // A null property means no tutorials path is set, and the working directory is used
        // instead.
        if ((sDirectoryForTutorials = UserSettings.getProperty("tutorialsPath")) == null) {
            sDirectoryForTutorials = WelteNiaConfiguration.sWorkingDirectoryStatic;
        }

        // With tutorials directory T this gives T/etc/almanachdata/recordingdata/ with a trailing
        // slash, while sPathMacrosInFiles below has none.
        WelteNiaConfiguration.sDirectoryToSaveTemporaryData = sDirectoryForTutorials
                + "/etc/almanachdata/recordingdata/";

        WelteNiaConfiguration.sPathMacrosInFiles = (sDirectoryForTutorials + "/etc/almanachdata/macrodata");
        // Like the config paths, these three are prefixed in place and would grow again on a
        // repeated call.
        WelteNiaConfiguration.sFileNameMacroFileList = sDirectoryForTutorials + WelteNiaConfiguration.sFileNameMacroFileList;
        WelteNiaConfiguration.sFileNameMacroProperties = sDirectoryForTutorials + WelteNiaConfiguration.sFileNameMacroProperties;
        WelteNiaConfiguration.sFileNameMacroPropertiesRec = sDirectoryForTutorials + WelteNiaConfiguration.sFileNameMacroPropertiesRec;

        if (config.mwStatus == null) {
            config.mwStatus = MacroProperties.MacroWorkerStatus.RECORDING;
        }
        
        // On a first start or after a failed load, the config returned below is written to the
        // config file.
        if (WelteNiaInstall.isBFirstExecution() || bErrorOnLoading) {
            WelteNiaConfigurationFactory.storeConfiguration(config, cF);
        }
        Output.println(MessageFormat.format(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("AKTUELLES VERZEICHNIS: {0}"), WelteNiaConfiguration.sFileNameInitFile));

        return config;
    }


    /**
     * Writes to WelteNiaConfiguration.sFileNameInitFile, so it depends on createWelteNiaConfiguration
     * having prefixed that path.
     */
    public static void storeConfiguration(WelteNiaConfiguration tsConfig, JFrame cF) {
        WelteNiaConfigurationFactory.serializeComputerHelperConfiguration(WelteNiaConfiguration.sFileNameInitFile, false, tsConfig, cF);
    }

    /**
     * Stores the configuration into or loads it from the given file
     *
     * @param sFileName String file name for the configuration file
     * @param isLoad true if the file should be loaded, false if the file should
     * be stored
     * @param tsconfiguration WelteNiaConfiguration
     * @param cFrame frame of the caller
     * @return the loaded configuration, or the given one if nothing was loaded,
     * or a new one if that is null
     */
    public static WelteNiaConfiguration serializeComputerHelperConfiguration(String sFileName, boolean isLoad, WelteNiaConfiguration tsconfiguration, JFrame cFrame) {
        WelteNiaConfiguration computerHelperConfiguration = tsconfiguration;

        if (isLoad == false) {
            //if you have to save the file
            FileOutputStream fileOutputStreamConfiguration = null;
            try {
                fileOutputStreamConfiguration = new FileOutputStream(sFileName);
                // The header is written by hand ahead of the XStream output and declares the same
                // UTF-8 the writer encodes with.
                OutputStreamWriter writerTsConfig = new OutputStreamWriter(fileOutputStreamConfiguration, Charset.forName("UTF-8"));
                String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
                writerTsConfig.write(xmlHeader);
                XStream xStreamComputerHelper = new XStream();
                /** write configuration in the document*/
                xStreamComputerHelper.toXML(tsconfiguration, writerTsConfig);

            } catch (IOException e) {
                String consoleText = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ERROR WRITING WELTENIA CONFIGURATION FILE") + "\n" + ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT");
                // Message type 0 is JOptionPane.ERROR_MESSAGE. The dialog has no parent, and the
                // error is not passed on, so the caller still gets the configuration back.
                JOptionPane.showMessageDialog(null, consoleText, ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("FILEWRITER EXCEPTION"), 0);

            } finally {
                /** finally close the stream and file*/
                try {
                    // The stream is null here when the FileOutputStream constructor itself threw.
                    if (fileOutputStreamConfiguration != null) {
                        fileOutputStreamConfiguration.close();
                    }

                } catch (IOException ioe) {
                }
            }

        } else {
            /** if you have to load the file*/
            InputStream inputStreamReadFile = null;
            File fileTSConfig = new File(sFileName);
            // A missing file is expected on a first execution and flagged only otherwise; the
            // fallback is returned directly.
            if (fileTSConfig.exists() == false) {
                if (WelteNiaInstall.isBFirstExecution() == false) {
                    bErrorOnLoading = true; //if this is not the first execution
                }
                return computerHelperConfiguration;
            }
            try {
                inputStreamReadFile = new FileInputStream(sFileName);
                XStream xStreamComputerHelperCfg = new XStream();
                xStreamComputerHelperCfg.allowTypesByWildcard(PelteDor.utils.File.XStreamSerializer.PROGRAM_TYPES);
                // On any failure below, computerHelperConfiguration keeps the fallback that was
                // passed in.
                computerHelperConfiguration = (WelteNiaConfiguration) xStreamComputerHelperCfg.fromXML(new InputStreamReader(inputStreamReadFile, Charset.forName("UTF-8")));

            } catch (IOException e) {
                // I/O errors are ignored on a first execution. Any other exception, for example a
                // ClassCastException when the file holds another type, always sets the flag.
                if (WelteNiaInstall.isBFirstExecution() == false) {
                    bErrorOnLoading = true; //if this is not the first execution
                }

            } catch (Exception e) {
                bErrorOnLoading = true;

            } finally {
                /** finally close the stream*/
                try {
                    if (inputStreamReadFile != null) {
                        inputStreamReadFile.close();
                    }

                } catch (IOException ex) {
                    // Even a failed close counts as a load error.
                    bErrorOnLoading = true;
                }
            }
        }
        // Reached by the store path and by the load path after the existence check.
        if (computerHelperConfiguration == null) {
            computerHelperConfiguration = new WelteNiaConfiguration();
        }
        return computerHelperConfiguration;
    }
}
