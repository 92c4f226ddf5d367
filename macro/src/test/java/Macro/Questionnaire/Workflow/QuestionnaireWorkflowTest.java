/*
 * Tests the questionnaire store and its Swing editor from end to end. Each test points the static
 * working-directory fields at a new JUnit temporary directory and saves a questionnaire through
 * QuestionnaireWorkflow. It then either reads the questionnaire straight back, or opens the editor
 * through dlgStarter on the event dispatch thread and drives its tree and question panel. The
 * private helpers find widgets by type and by the multiple-choice toggle's label, so every check
 * goes through the controls a user would touch. The configuration fields are static, so each test
 * sets them again before saving, and each test disposes every dialog it opens.
 */
package Macro.Questionnaire.Workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static MainProgram.SwingTestTools.find;
import static MainProgram.SwingTestTools.findWindow;

import Macro.Questionnaire.DataModel.MacroQuestionnaire;
import Macro.Questionnaire.DataModel.Objects.QuestionnaireElement;
import Macro.Questionnaire.DataModel.QuestionnaireChapter;
import Macro.Questionnaire.View.dialog.TutorialQuestionnaireController;
import Macro.Questionnaire.View.dialog.TutorialQuestionnaireDialog;
import Macro.Questionnaire.View.dialog.dlgStarter;
import Macro.Questionnaire.View.txt.QuestionnaireViewTxtCr;

import MainProgram.Config.WelteNiaConfiguration;

import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.service.MainService;

import java.awt.Component;
import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuestionnaireWorkflowTest {

	/**
	 * JUnit injects a new directory into this instance field for each test method, so one test's
	 * load never sees another test's saved files.
	 */
	@TempDir
	Path workingDir;

	@Test
	void questionnaireIsSavedAndReadBack() {
		// Set again in every test because the directory from the previous test is deleted once
		// that test ends.
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		MacroQuestionnaire questionnaire = new MacroQuestionnaire();
		questionnaire.setName("Quiz");
		QuestionnaireChapter chapter = questionnaire.addNewChapter();
		chapter.setName("Chapter 1");
		chapter.addNewQuestionnaireElement().setName("Question 1");

		assertTrue(QuestionnaireWorkflow.saveDataToFile(questionnaire));

		// Taking element 0 relies on the new directory holding only the questionnaire saved just
		// above.
		MacroQuestionnaire read = QuestionnaireWorkflow.loadDataFromFiles().get(0);
		assertTrue(read.isSaved());
		assertEquals("Chapter 1", read.getListChapters().get(0).getName());
		assertEquals("Question 1", read.getListChapters().get(0).getListElements().get(0).getName());
	}

	@Test
	void answersAreSavedAndReadBackWithTheirQuestion() throws Exception {
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		// Tests that open the editor also point MainService.dir at the same directory, written
		// with a trailing slash.
		MainService.dir = workingDir + "/";
		MacroQuestionnaire questionnaire = new MacroQuestionnaire();
		questionnaire.setName("Quiz");
		questionnaire.addNewQuestionnaireElement().setName("Capital");
		questionnaire.addNewQuestionnaireElement().setName("Planet");
		assertTrue(QuestionnaireWorkflow.saveDataToFile(questionnaire));

		// invokeAndWait runs the whole interaction on the event dispatch thread and blocks until
		// it ends. A failing assertion inside it comes back wrapped in an
		// InvocationTargetException, which fails the test.
		EventQueue.invokeAndWait(() -> {
			dlgStarter.openDialog(null);
			TutorialQuestionnaireDialog dialog = (TutorialQuestionnaireDialog) findWindow(TutorialQuestionnaireDialog.class);
			select(dialog, "Capital");
			enter(dialog, 0, "Paris", "Lyon", "Nice");
			select(dialog, "Planet");
			enter(dialog, 1, "Mars", "Jupiter", "Venus");
			// The save button is found by its tooltip, and it must be clicked before dispose
			// because the second block reads only what reached the files.
			find(dialog, JButton.class, b -> "save changes".equals(b.getToolTipText())).doClick();
			dialog.dispose();
		});
		// the editor started again
		EventQueue.invokeAndWait(() -> {
			// This opens a new dialog, so the answers shown come from the saved files and not from
			// the first dialog's widgets.
			dlgStarter.openDialog(null);
			TutorialQuestionnaireDialog dialog = (TutorialQuestionnaireDialog) findWindow(TutorialQuestionnaireDialog.class);
			select(dialog, "Capital");
			// shown joins the list forms of the texts and the marks; the single true at index 0
			// matches iRight 0 passed to enter.
			assertEquals("[Paris, Lyon, Nice] [true, false, false]", shown(dialog));
			select(dialog, "Planet");
			assertEquals("[Mars, Jupiter, Venus] [false, true, false]", shown(dialog));
			dialog.dispose();
		});
	}

	@Test
	void editedQuestionIsKeptWhenAnotherQuestionIsSelected() throws Exception {
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		MainService.dir = workingDir + "/";
		MacroQuestionnaire questionnaire = new MacroQuestionnaire();
		questionnaire.setName("Quiz");
		questionnaire.addNewQuestionnaireElement().setName("Capital");
		questionnaire.addNewQuestionnaireElement().setName("Planet");
		assertTrue(QuestionnaireWorkflow.saveDataToFile(questionnaire));

		EventQueue.invokeAndWait(() -> {
			dlgStarter.openDialog(null);
			TutorialQuestionnaireDialog dialog = (TutorialQuestionnaireDialog) findWindow(TutorialQuestionnaireDialog.class);
			select(dialog, "Capital");
			question(dialog).setText("Capital of France");
			select(dialog, "Planet");
			// Selecting by the new name only works if leaving the question wrote the edited text
			// into its tree node's object.
			select(dialog, "Capital of France");
			assertEquals("Capital of France", question(dialog).getText());
			dialog.dispose();
		});
	}

	@Test
	void questionMadeBesideAChapterQuestionGoesToItsQuestionnaire() throws Exception {
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		MainService.dir = workingDir + "/";
		MacroQuestionnaire questionnaire = new MacroQuestionnaire();
		questionnaire.setName("Quiz");
		questionnaire.addNewChapter().addNewQuestionnaireElement().setName("Question 1");
		assertTrue(QuestionnaireWorkflow.saveDataToFile(questionnaire));

		// The one-element array lets the first lambda hand the dialog to later code, since a
		// lambda can capture only effectively final locals.
		TutorialQuestionnaireDialog[] dialog = new TutorialQuestionnaireDialog[1];
		EventQueue.invokeAndWait(() -> {
			dlgStarter.openDialog(null);
			dialog[0] = (TutorialQuestionnaireDialog) findWindow(TutorialQuestionnaireDialog.class);
			select(dialog[0], "Question 1");
		});
		Field field = TutorialQuestionnaireDialog.class.getDeclaredField("controller");
		// setAccessible lets the field be read whatever its access modifier.
		field.setAccessible(true);
		TutorialQuestionnaireController controller = (TutorialQuestionnaireController) field.get(dialog[0]);
		EventQueue.invokeAndWait(() -> {
			BusinessObjectInterface created = controller.createCurrentObject(null, QuestionnaireElement.class.getSimpleName());
			assertTrue(controller.getTreeHandler().getMacroQuestionnaire().getListQuestionnaireElements().contains(created));
			dialog[0].dispose();
		});
	}

	/**
	 * This walks every node breadth-first and casts each user object to BusinessObject, so every
	 * node, root included, must hold one. When several nodes share a name, each match replaces the
	 * selection, so the last one in breadth-first order stays selected.
	 */
	private static void select(TutorialQuestionnaireDialog dialog, String sName) {
		JTree tree = find(dialog, JTree.class, t -> true);
		for (Object node : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration())) {
			if (sName.equals(((BusinessObject) ((DefaultMutableTreeNode) node).getUserObject()).getName())) {
				tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
			}
		}
	}

	/** the components of the question editor's panel, the multiple-choice toggle and the question field first */
	private static List<Component> editor(TutorialQuestionnaireDialog dialog, Class<?> c) {
		Component toggle = find(dialog, JRadioButton.class, r -> QuestionnaireViewTxtCr.getBtnMultipleChoiceTxt().equals(r.getText()));
		// skip(1) drops the first match of the class: for JRadioButton that is the toggle, for
		// JTextField the question field, leaving only the answer widgets in panel order.
		return Arrays.stream(toggle.getParent().getComponents()).filter(c::isInstance).skip(1).collect(Collectors.toList());
	}

	/** the question field, the first text field of the question editor's panel */
	private static JTextField question(TutorialQuestionnaireDialog dialog) {
		Component toggle = find(dialog, JRadioButton.class, r -> QuestionnaireViewTxtCr.getBtnMultipleChoiceTxt().equals(r.getText()));
		return find(toggle.getParent(), JTextField.class, f -> true);
	}

	/** types the answers into the answer fields and marks one right */
	private static void enter(TutorialQuestionnaireDialog dialog, int iRight, String... answers) {
		// fields.get(i) throws IndexOutOfBoundsException if more answers are passed than the panel
		// has answer fields.
		List<Component> fields = editor(dialog, JTextField.class);
		for (int i = 0; i < answers.length; i++) {
			((JTextField) fields.get(i)).setText(answers[i]);
		}
		((JRadioButton) editor(dialog, JRadioButton.class).get(iRight)).doClick();
	}

	/** the answer fields' texts and the answers' marks */
	private static String shown(TutorialQuestionnaireDialog dialog) {
		// The two List.toString results joined by a space give forms such as "[Mars, Jupiter,
		// Venus] [false, true, false]".
		return editor(dialog, JTextField.class).stream().map(f -> ((JTextField) f).getText()).collect(Collectors.toList())
				+ " " + editor(dialog, JRadioButton.class).stream().map(r -> ((JRadioButton) r).isSelected()).collect(Collectors.toList());
	}
}
