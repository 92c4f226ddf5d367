/*
 * Opens a dialog in which the user edits which macro files belong to a tutorial chapter, then
 * applies the edits to the chapter. The chapter's current files seed the list builder model. Once
 * the dialog is committed, the model's final list is compared with a snapshot of the starting
 * list, and the chapter's file list is changed to match. The method returns true only on that
 * commit path, after the chapter's files are passed to downloadTutorial.
 */
package Macro.managementsystem.workflow;

import Macro.File.MacroFile;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.dialog.panes.txt.BusinessObjListBuilderViewTxt;
import Macro.managementsystem.objects.TutorialChapter;

import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.pane.task.TaskPaneBuilder;
import com.bramevan.managementsystem.workflow.selection.tutorial.MacroFileListBuilderModel;
import com.bramevan.managementsystem.workflow.selection.tutorial.MacroFileListBuilderPresenter;
import com.weltenia.bo.gui.list.BusinessObjListBuilderView;
import com.weltenia.bo.gui.list.BusinessObjListService;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class WorkflowTutorialChapter {

    public static boolean assignTutorials(EventObject parent, TutorialChapter tutorialChapter)
    {
        MacroFileListBuilderModel macroFileListBuilderModel = new MacroFileListBuilderModel(new ArrayList<>());
        // Copies the chapter's files into a separate list, which BusinessObjListService later uses
        // as the baseline for its comparison.
        ArrayList<MacroFile> macroFileArrayList = new ArrayList<>(tutorialChapter.getMacroFiles());

        macroFileListBuilderModel.setBuiltListItems(macroFileArrayList);

        BusinessObjListBuilderView view = new BusinessObjListBuilderView<>(macroFileListBuilderModel, BusinessObjListBuilderViewTxt.getMacroFileTxt());
        // The presenter wraps the view, and preis.build() supplies the Swing content shown inside
        // the task pane.
        MacroFileListBuilderPresenter preis = new MacroFileListBuilderPresenter(view);

        // The edits are applied only when showDialogReturnCancelled returns false; any other
        // result skips to return false and leaves the chapter untouched.
        if (!(TaskPaneBuilder.create()
            .parent(parent)
            .title(BusinessObjListBuilderViewTxt.getMacroFileAssignTxt())
            .mainInstructionText(BusinessObjListBuilderViewTxt.getAssignObjectTxt(), BusinessObjListBuilderViewTxt.getMacroFileTxt(), BusinessObjListBuilderViewTxt.getChapterTxt())
            .content(preis.build())
            .commitCommands(CommandValue.OK, CommandValue.CANCEL)
            .showDialogReturnCancelled()))
        {
            // Compares the model's built items after the dialog closes with the starting snapshot,
            // and splits the difference into getObjEntfList and getObjHinzuList.
            BusinessObjListService ser = new BusinessObjListService<MacroFile>(macroFileListBuilderModel.getBuiltListItems(), macroFileArrayList);

            // Removing the getObjEntfList entries first means that an entry in both lists still
            // ends up in the chapter after the add loop.
            for(MacroFile macroFile : (List<MacroFile>)ser.getObjEntfList())
            {
                tutorialChapter.getMacroFiles().remove(macroFile);
            }

            for(MacroFile macroFile : (List<MacroFile>)ser.getObjHinzuList())
            {
                // Each file taken from getObjHinzuList is given this chapter as its parent before
                // it is added to the chapter's list.
                macroFile.setParent(tutorialChapter);

                tutorialChapter.getMacroFiles().add(macroFile);
            }

            TutorialManagementService serv = TutorialManagementService.getInstance(null);

            // Runs only after both loops, so downloadTutorial receives the chapter's updated file
            // list.
            serv.downloadTutorial(tutorialChapter.getMacroFiles());

            return true;
        }

        return false;
    }

}
