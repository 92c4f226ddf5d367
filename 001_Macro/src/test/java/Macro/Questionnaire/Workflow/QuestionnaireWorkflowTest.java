package Macro.Questionnaire.Workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Questionnaire.DataModel.MacroQuestionnaire;
import Macro.Questionnaire.DataModel.QuestionnaireChapter;

import MainProgram.Config.WelteNiaConfiguration;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuestionnaireWorkflowTest {

	@TempDir
	Path workingDir;

	@Test
	void questionnaireIsSavedAndReadBack() {
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		MacroQuestionnaire questionnaire = new MacroQuestionnaire();
		questionnaire.setName("Quiz");
		QuestionnaireChapter chapter = questionnaire.addNewChapter();
		chapter.setName("Chapter 1");
		chapter.addNewQuestionnaireElement().setName("Question 1");

		assertTrue(QuestionnaireWorkflow.saveDataToFile(questionnaire));

		MacroQuestionnaire read = QuestionnaireWorkflow.loadDataFromFiles().get(0);
		assertTrue(read.isSaved());
		assertEquals("Chapter 1", read.getListChapters().get(0).getName());
		assertEquals("Question 1", read.getListChapters().get(0).getListElements().get(0).getName());
	}
}
