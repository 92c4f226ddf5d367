/*
 * A dialog for editing one tutorial questionnaire. initIndividualPanes builds a horizontal split
 * pane driven by a TutorialQuestionnaireController and adds it to the content panel, and the save
 * button writes that controller's questionnaire to a file through QuestionnaireWorkflow.
 */
package Macro.Questionnaire.View.dialog;

import Macro.Questionnaire.DataModel.MacroQuestionnaire;
import Macro.Questionnaire.View.txt.QuestionnaireViewTxtCr;
import Macro.Questionnaire.Workflow.QuestionnaireWorkflow;

import MainProgram.Config.view.TopLevelViewType;

import SystemExt.Exiter;

import com.weltenia.framework.dialog.BusinessObjectDialog;
import com.weltenia.framework.panel.handler.AbstractPanelHandler;
import com.weltenia.framework.tools.enums.PanelEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class TutorialQuestionnaireDialog extends BusinessObjectDialog {

    private TutorialQuestionnaireController controller ;
    private JSplitPane splitMain;

    public TutorialQuestionnaireDialog(JFrame owner) {
        super(owner);

        // The listener fetches the questionnaire at click time, so it saves whatever the tree
        // handler holds then; controller is assigned in initIndividualPanes, which must have run
        // before the first click.
        this.btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // the open editor's values first, as a change of the tree selection does
                if (controller.getVerwaltung().getSelectedDetailPanelHandler() != null) {
                    controller.getVerwaltung().getSelectedDetailPanelHandler().stopCellEditing();
                }
                MacroQuestionnaire mq = controller.getTreeHandler().getMacroQuestionnaire();
                QuestionnaireWorkflow.saveDataToFile(mq);
            }
        });

    }

    /**
     * Unlike the one-argument constructor, this one registers no save listener.
     */
    public TutorialQuestionnaireDialog(JFrame owner, boolean modal, boolean useSplitPane) {
        super(owner, modal, useSplitPane);
    }

    public void handlePanelEvent(PanelEvent evt, AbstractPanelHandler panelHandler) {

    }

    protected void editStateAction() {

    }

    protected void initIndividualPanes(JPanel contentPnl) {

        splitMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(), new JPanel());
        // The dialog serves as both owner frame and panel owner. setSplitPane comes before build
        // and showView(0), so the controller already holds the split pane whose divider
        // changeTreeSelection saves and restores.
        this.controller = new TutorialQuestionnaireController(this, this, TopLevelViewType.QUESTIONNAIRE, 1);
        this.controller.setSplitPane(this.splitMain);
        this.controller.build();
        this.controller.showView(0);


        contentPnl.add(splitMain, BorderLayout.CENTER);

        // Supplies the window icon in 16, 24, 32 and 64 pixel sizes, so the platform can use the
        // size that fits each place best.
        ArrayList<java.awt.Image> alTmp = new ArrayList<java.awt.Image>(4);
        alTmp.add(new ImageIcon(this.getClass().getResource("/MainProgram/MainGUI/resources/icon-16px.png")).getImage());
        alTmp.add(new ImageIcon(this.getClass().getResource("/MainProgram/MainGUI/resources/icon-24px.png")).getImage());
        alTmp.add(new ImageIcon(this.getClass().getResource("/MainProgram/MainGUI/resources/icon-32px.png")).getImage());
        alTmp.add(new ImageIcon(this.getClass().getResource("/MainProgram/MainGUI/resources/icon-64px.png")).getImage());
        TutorialQuestionnaireDialog.this.setIconImages(alTmp);
    }

    /**
     * Without a parent window the editor runs as its own program (dlgStarter), which ends here.
     */
    @Override
    protected void closeDialog() {
        super.closeDialog();
        if (frame == null) {
            Exiter.exit(0);
        }
    }

    protected void reloadData() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    protected String getDialogTitle() {
        return QuestionnaireViewTxtCr.getQuestionnaireTxt();
    }

    protected Dimension getDialogSize() {
        return new Dimension(1000, 700);
    }
}
