/*
 * Saves a questionnaire as an XML file named after a number from the questionnaire numbering
 * service, and loads all such files back. A first save marks the questionnaire saved, dates it and
 * gives it a path. Later saves reuse that path, so the file is overwritten. Loading skips files
 * whose name is not digits followed by ".xml".
 */
package Macro.Questionnaire.Workflow;

import Macro.Questionnaire.DataModel.MacroQuestionnaire;

import MainProgram.Config.WelteNiaConfiguration;

import PelteDor.utils.File.FileNumberingService;
import PelteDor.utils.File.XStreamSerializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

/**
 * Saves a questionnaire as a numbered XML file in the questionnaire folder, like
 * WorkflowTutorialManagement.saveCourseDataToFile does for courses, and reads them back.
 */
public class QuestionnaireWorkflow
{
    public static boolean saveDataToFile(MacroQuestionnaire macroQuestionnaire)
    {
        // The creation date is set only on the first save, so saving again keeps it.
        if (!macroQuestionnaire.isSaved())
        {
            macroQuestionnaire.setIsSaved(true);
            macroQuestionnaire.setDateCreated(new Date());
        }

        FileNumberingService numberingService = FileNumberingService.getInstanceForQuestionnaire();

        // A new number is drawn only when no path is stored yet; it is registered with the
        // questionnaire's name and gives a path such as "<working dir><questionnaire path>/7.xml".
        if (macroQuestionnaire.getsFile() == null || macroQuestionnaire.getsFile().isEmpty())
        {
            String sFileNumber = numberingService.creatNewFileNumber();
            numberingService.addToHashmapAllData(sFileNumber, macroQuestionnaire.getName());
            macroQuestionnaire.setsFile(WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathQuestionnaire
                    + "/" + sFileNumber + ".xml");
        }

        boolean bStatus = XStreamSerializer.saveFile(macroQuestionnaire, macroQuestionnaire.getsFile(), null, "",
                "MacroQuestionnaire", false);

        // The numbering data is updated whether or not the save succeeded, and the save's result
        // is returned unchanged.
        numberingService.updateHashmapAllData();

        return bStatus;
    }

    /**
     * Reads every questionnaire saved in the questionnaire folder, in the order of their numbers.
     */
    public static ArrayList<MacroQuestionnaire> loadDataFromFiles()
    {
        ArrayList<MacroQuestionnaire> alQuestionnaires = new ArrayList<MacroQuestionnaire>();
        File[] files = new File(WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathQuestionnaire)
                .listFiles((dir, sName) -> sName.matches("\\d+\\.xml"));
        if (files != null)
        {
            // Sorts by number rather than by text, so "9.xml" comes before "10.xml".
            Arrays.sort(files, Comparator.comparingInt(file -> Integer.parseInt(FilenameUtils.getBaseName(file.getName()))));
            for (File file : files)
            {
                alQuestionnaires.add((MacroQuestionnaire) XStreamSerializer.loadFile(file.getPath(), null, "", "",
                        "MacroQuestionnaire", false));
            }
        }
        return alQuestionnaires;
    }
}
