/*
 * Connects the questionnaire editor's tree to its detail pane. build registers one detail editor
 * for chapters and one for question elements, each keyed by the view abbreviation plus the class's
 * simple name, then creates the tree handler and gives it a fresh, named questionnaire and the saved ones. On a
 * selection change, changeTreeSelection passes those same two parts to selectAndLoad to fill the
 * detail pane. build assigns verwaltung and treeHandler, which the other methods rely on.
 */
package Macro.Questionnaire.View.dialog;

import Macro.Questionnaire.DataModel.MacroQuestionnaire;
import Macro.Questionnaire.DataModel.Objects.QuestionnaireElement;
import Macro.Questionnaire.DataModel.QuestionnaireChapter;
import Macro.Questionnaire.View.panes.QuestionnaireChapterAttributeHandler;
import Macro.Questionnaire.View.panes.QuestionnaireElementAttributeHandler;
import Macro.Questionnaire.View.txt.QuestionnaireViewTxtCr;
import Macro.Questionnaire.Workflow.QuestionnaireWorkflow;

import MainProgram.Config.view.TopLevelViewType;

import PelteDor.utils.panel.EditAttributeHandlerWelteNia;
import PelteDor.utils.panel.PanelHandlerVerwaltungDetailView;
import PelteDor.utils.panel.PanelViewControl;

import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.handler.EditPropertyPanelHandler;
import com.weltenia.framework.panel.tree.TreeActionRequest;

import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.JFrame;

public class TutorialQuestionnaireController extends PanelViewControl {

    /**
     * Kept here because the superclass receives null as its first argument; it is the parent
     * window for the detail-panel manager and the tree handler.
     */
    private final JFrame ownerFrame;

    protected MacroQuestionnaire macroQuestionnaire;

    protected QuestionnaireElementAttributeHandler questionnaireEAHandler;

    protected QuestionnaireElement currentQuestionnaireElement;

    protected int currentIndexCreatorView;

    public TutorialQuestionnaireController(JFrame owner, PanelOwner parentHandler, TopLevelViewType type, int index) {
        super(null, parentHandler, type, index);
        ownerFrame = owner;
    }

    /**
     * Any open cell edit is stopped for every event, but the detail view changes only when the
     * tree's focus index equals controller_IDX.
     */
    @Override
    public void changeTreeSelection(EventObject e, int controller_IDX) {
        //Fuege die vom Baum selektierten Daten ein und stell die alten Daten vor dem
        //Verwerfen sicher
        if (this.verwaltung.getSelectedDetailPanelHandler() != null) {
            this.verwaltung.getSelectedDetailPanelHandler().stopCellEditing();
        }
        if ( this.treeHandler.getFocusIndex() == controller_IDX) {
            // Der Sonderfall Hauptknoten, Deselektieren
            if ( this.treeHandler.getSelectedObject() == null) {
                this.verwaltung.clean();
            }
            else {
                // The divider position is saved before the load and restored after it, so moving
                // between detail editors keeps the user's split width.
                int savedDivLocation = this.splitPane.getDividerLocation();
                BusinessObjectInterface curBusinesObject = this.treeHandler.getSelectedObject();
                this.verwaltung.selectAndLoad(curBusinesObject, this.kuerzel, curBusinesObject.getClass().getSimpleName(), this.splitPane, this.treeHandler, null);
                this.splitPane.setDividerLocation(savedDivLocation);
            }
        }
        this.treeHandler.getSelectedObject();

    }


    public  void useTreeActionRequest(TreeActionRequest request, int controller_IDX) {

    }

    /**
     * Makes a sibling only when a question element is selected. The new element is added through
     * the selected element's parent questionnaire, so it lands in the top-level list even when the
     * selected one sits in a chapter, and that parent must be set. Any other selection, or none,
     * returns null.
     */
    public BusinessObjectInterface createCurrentObject(ActionEvent tree_KontextItem, String createTypName) {
        BusinessObjectInterface btreesel = this.treeHandler.getSelectedObject();
        if (btreesel instanceof QuestionnaireElement) {
            QuestionnaireElement qe = ((QuestionnaireElement)btreesel);
            QuestionnaireElement newQe = qe.getParent().addNewQuestionnaireElement();
            return newQe;
        }
        return null;
    }

    public boolean deleteCurrentObject(ActionEvent event, BusinessObjectInterface businessObj) {

        System.out.println("delete what");
        return false;
    }

    @Override
    public void build() {
        // bPerfromBuild lets build run only once; a second call returns at once, so the editors,
        // tree and questionnaire are created a single time per controller.
        if (bPerfromBuild) {
            return;
        }
        this.verwaltung = new PanelHandlerVerwaltungDetailView(ownerFrame);
        QuestionnaireChapterAttributeHandler questionnaireChapterAH = new QuestionnaireChapterAttributeHandler(
                "questionnaireChapter",this);
        EditAttributeHandlerWelteNia qcatah= new EditAttributeHandlerWelteNia(questionnaireChapterAH, null);
        qcatah.setBtnMode(EditPropertyPanelHandler.NO_BTN);
        qcatah.buildPanel();
        // With an abbreviation Q this key is QQuestionnaireChapter, and it has to match what
        // changeTreeSelection derives for a selected chapter so that this editor is the one
        // loaded.
        verwaltung.einfuegenPanelHandlerDetail(getKuerzel()+QuestionnaireChapter.class.getSimpleName(), qcatah);

        QuestionnaireElementAttributeHandler questionnaireElementAH = new QuestionnaireElementAttributeHandler(
                "questionnaireElement", this);
        EditAttributeHandlerWelteNia qeatah = new EditAttributeHandlerWelteNia(questionnaireElementAH, null);
        qeatah.setBtnMode(EditPropertyPanelHandler.NO_BTN);
        qeatah.buildPanel();
        verwaltung.einfuegenPanelHandlerDetail(getKuerzel()+ QuestionnaireElement.class.getSimpleName(), qeatah);

        // The new questionnaire takes the same localized text as its name that labels the tree,
        // and it is then handed to the tree handler beside the saved ones; the dialog's save button
        // reads back the one holding the selection.
        this.treeHandler = new TutorialQuestionnaireTreeHandler(QuestionnaireViewTxtCr.getQuestionnaireTxt(),this,
                BusinessObject.class, ownerFrame);

        this.treeHandler.makeSeparateEditActions(true);
        this.macroQuestionnaire= new MacroQuestionnaire();
        macroQuestionnaire.setName(QuestionnaireViewTxtCr.getQuestionnaireTxt());
        ((TutorialQuestionnaireTreeHandler)this.treeHandler).setMacroQuestionnaire(macroQuestionnaire);
        ((TutorialQuestionnaireTreeHandler)this.treeHandler).setSavedQuestionnaires(QuestionnaireWorkflow.loadDataFromFiles());
        this.bPerfromBuild = true;
    }

    /**
     * Casts the inherited handler; valid once build has installed a
     * TutorialQuestionnaireTreeHandler.
     */
    public TutorialQuestionnaireTreeHandler getTreeHandler() {
        return (TutorialQuestionnaireTreeHandler)this.treeHandler;
    }


}
