package Macro.Questionnaire.Workflow;

import Macro.Questionnaire.DataModel.MacroQuestionnaire;

import MainProgram.Config.WelteNiaConfiguration;

import PelteDor.utils.File.FileNumberingService;
import PelteDor.utils.File.XStreamSerializer;

import java.util.Date;

/**
 * Saves a questionnaire as a numbered XML file in the questionnaire folder, like
 * WorkflowTutorialManagement.saveCourseDataToFile does for courses.
 */
public class QuestionnaireWorkflow
{
    public static boolean saveDataToFile(MacroQuestionnaire macroQuestionnaire)
    {
        if (!macroQuestionnaire.isSaved())
        {
            macroQuestionnaire.setIsSaved(true);
            macroQuestionnaire.setDateCreated(new Date());
        }

        FileNumberingService numberingService = FileNumberingService.getInstanceForQuestionnaire();

        if (macroQuestionnaire.getsFile() == null || macroQuestionnaire.getsFile().isEmpty())
        {
            String sFileNumber = numberingService.creatNewFileNumber();
            numberingService.addToHashmapAllData(sFileNumber, macroQuestionnaire.getName());
            macroQuestionnaire.setsFile(WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathQuestionnaire
                    + "/" + sFileNumber + ".xml");
        }

        boolean bStatus = XStreamSerializer.saveFile(macroQuestionnaire, macroQuestionnaire.getsFile(), null, "",
                "MacroQuestionnaire", false);

        numberingService.updateHashmapAllData();

        return bStatus;
    }
}
