/*
 * Shows one tutorial as a single row: its short description, a red "x" label that deletes it and
 * buttons to rate, play, edit its description and programs, open it in the editor and upload it.
 * Every action reads the `macroInformation` field at click time and hands it to the controller
 * from `TutorialPropertiesDialog.getInstance()`; the course twin is CoursePanelPropertiesPreview.
 */
package Macro.Data.MacroDataManagement.view;

import Macro.Data.MacroDataManagement.view.Txt.PanelPropertiesPreviewTxtCrUsr;
import Macro.Data.MacroDataManagement.view.Txt.TutorialPropertiesDialogTxtCrUsr;
import Macro.Data.MacroDataManagement.view.preview.PanelPropertiesPreviewElement;
import Macro.MacroInformation;

import MainProgram.WelteNiaMainApp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The listeners are added once, in the constructor, and read macroInformation only when clicked.
 * After updateData loads another element, they act on that element's tutorial.
 */
public class PanelPropertiesPreview extends JPanel
{

    /**
     * This is null until updateData runs, and null again when an element carries no tutorial.
     * Every handler checks it first, so a click then does nothing.
     */
    MacroInformation macroInformation = null;

    /**
     * changeDescription and setbUploaded write through this element, so updateData must have run
     * before either of them is called.
     */
    private PanelPropertiesPreviewElement panelPropertiesPreviewElement = null;

    /**
     * This is the red "x" label that deletes the tutorial.
     */
    private JLabel jLabel5;
    private JLabel jLabelShortDescription;
    private JButton jOpenEditorBtn;
    private JButton jPlayBtn;
    private JButton jRateBtn;
    private JButton jUploadBtn;
    private JButton jDescriptionBtn;
    private JButton jProgramsBtn;




    public PanelPropertiesPreview()
    {
        jLabel5 = new JLabel();
        jUploadBtn = new JButton();
        jOpenEditorBtn = new JButton();
        jPlayBtn = new JButton();
        jRateBtn = new JButton();
        jLabelShortDescription = new JLabel();
        jDescriptionBtn = new JButton();
        jProgramsBtn = new JButton();

        // The white background is not painted while the panel is non-opaque. Only a selected row
        // in updateData turns opacity on.
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        setOpaque(false);
        setPreferredSize(new Dimension(804, 54));

        jLabel5.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(204, 0, 0));
        jLabel5.setText("x");
        // The captions come from Macro/resources/BundleMacro. Most tooltips come from the Txt
        // helper instead.
        ResourceBundle labels = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        jLabel5.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getDeleteTutorialMsgTxt());
        // These calls build the focus order x, Rate, Edit, Upload, Play. Description and Programs
        // get no explicit successor.
        jLabel5.setNextFocusableComponent(jRateBtn);
        jLabel5.addMouseListener(new java.awt.event.MouseAdapter() {
            // A JLabel fires no action events, so deletion is bound to a mouse click. Nothing
            // happens without a loaded tutorial.
            public void mouseClicked(MouseEvent mouseEvent) {

                if (macroInformation != null)
                {
                    // The delete text serves both as the tooltip and as the confirm question. The
                    // dialog has no parent component.
                    int res = JOptionPane.showConfirmDialog(null,  PanelPropertiesPreviewTxtCrUsr.getDeleteTutorialMsgTxt(),  PanelPropertiesPreviewTxtCrUsr.getConfirmDeletionTxt(),JOptionPane.YES_NO_OPTION);

                    // Only an explicit Yes deletes. No, or closing the dialog, leaves the tutorial
                    // untouched.
                    if(res == JOptionPane.YES_OPTION) {
                        // Deletion goes through the controller. This panel neither hides itself
                        // nor clears macroInformation afterwards.
                        TutorialPropertiesDialog.getInstance().getController().deleteTutorial(macroInformation.getMacroFile());

                    }
                }
            }
        });

        jUploadBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jUploadBtn.setText(labels.getString("UPLOAD"));
        jUploadBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getUploadTooltipTxt());
        jUploadBtn.setName("");
        jUploadBtn.setNextFocusableComponent(jPlayBtn);
        jUploadBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (macroInformation != null){
                    // The panel itself is passed along with the tutorial. Its public setbUploaded
                    // updates both the button and the element.
                    TutorialPropertiesDialog.getInstance().getController().manageUploadCopy(macroInformation, PanelPropertiesPreview.this);
                }
            }
        });

        // With central file storage, the same button is relabelled as Copy. Its handler does not
        // change and still calls manageUploadCopy.
        if(WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage)
        {
            jUploadBtn.setText(PanelPropertiesPreviewTxtCrUsr.getCopyTxt());
            jUploadBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getCopyTooltipTxt());

        }

        jOpenEditorBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jOpenEditorBtn.setText(labels.getString("EDIT"));
        jOpenEditorBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getOpenEditorTooltipTxt());
        jOpenEditorBtn.setNextFocusableComponent(jUploadBtn);
        jOpenEditorBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (macroInformation != null){
                    TutorialPropertiesDialog.getInstance().getController().loadCommentEditor(macroInformation.getMacroFile());
                }
            }
        });

        jPlayBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jPlayBtn.setText(labels.getString("Play"));
        jPlayBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getPlayTooltipTxt());
        jPlayBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (macroInformation != null){
                    // Play passes the whole MacroInformation, while the other actions pass only
                    // its MacroFile.
                    TutorialPropertiesDialog.getInstance().getController().playTutorial(macroInformation);
                }
            }
        });

        jRateBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jRateBtn.setText(labels.getString("Rate"));
        jRateBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getRateTooltipTxt());
        jRateBtn.setNextFocusableComponent(jOpenEditorBtn);
        jRateBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (macroInformation != null){
                    TutorialPropertiesDialog.getInstance().getController().loadRatingDlg(macroInformation.getMacroFile(), PanelPropertiesPreview.this);
                }
            }
        });

        jDescriptionBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jDescriptionBtn.setText(labels.getString("Description"));
        jDescriptionBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getChangeDescriptionTooltipTxt());
        jDescriptionBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (macroInformation != null){
                    TutorialPropertiesDialog.getInstance().getController().changeDescription(macroInformation.getMacroFile(), PanelPropertiesPreview.this);
                }
            }
        });

        jProgramsBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // The Programs button uses its tooltip text as its caption too.
        jProgramsBtn.setText(PanelPropertiesPreviewTxtCrUsr.getChangeProgramsTooltipTxt());
        jProgramsBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getChangeProgramsTooltipTxt());
        jProgramsBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (macroInformation != null){
                    TutorialPropertiesDialog.getInstance().getController().changePrograms(macroInformation.getMacroFile());
                }
            }
        });

        jLabelShortDescription.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // This placeholder shows until updateData sets the real description.
        jLabelShortDescription.setText("Short Description");
        jLabelShortDescription.setToolTipText("");
        jLabelShortDescription.setVerticalAlignment(SwingConstants.TOP);

        // Horizontally, the description label stretches (preferred 255, no maximum) and takes any
        // extra width. The buttons keep fixed widths of 110, 110, 120 and 149, and the x label
        // sits at the right edge.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelShortDescription, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jDescriptionBtn, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jProgramsBtn, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRateBtn, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPlayBtn, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jUploadBtn, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jOpenEditorBtn, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel5)
                .addContainerGap())
        );
        // Vertically, there are two button rows: x, Upload and Play on top, then Edit,
        // Description, Programs and Rate. The non-resizable parallel group lets the description
        // column span both rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelShortDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(2, 2, 2))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(jUploadBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPlayBtn))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jOpenEditorBtn)
                            .addComponent(jDescriptionBtn)
                            .addComponent(jProgramsBtn)
                            .addComponent(jRateBtn))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }



    /**
     * This fills the panel from one element and colours it as selected or unselected, using the
     * given table's colours.
     */
    public void updateData (PanelPropertiesPreviewElement panelPropertiesPreviewElement, boolean isSelected, JTable tablePropPreview)
    {
        this.panelPropertiesPreviewElement = panelPropertiesPreviewElement;
        // A description longer than 60 characters is cut to 58 and given "..." at the end. For
        // example, 70 characters become 58 plus the dots, while exactly 60 stay whole.
        jLabelShortDescription.setText( panelPropertiesPreviewElement.getShortDesc().length() > 60 ? panelPropertiesPreviewElement.getShortDesc().substring(0, 58) + "..." : panelPropertiesPreviewElement.getShortDesc());
        macroInformation = panelPropertiesPreviewElement.getMacroInformation();
        if(macroInformation != null)
        {
            // showButtons(true) runs before the rating check, so hiding Rate below wins for this
            // element.
            showButtons(true);


            // When rating is disabled or there is no internet connection, Rate is hidden entirely
            // rather than just disabled.
            if(WelteNiaMainApp.getTaCod().codRatingDisabled || WelteNiaMainApp.getTaCod().codHasNoInternetConnection)
            {
                jRateBtn.setVisible(false);
            }
            else
            {
                // Tutorials the user created, and tutorials already rated, keep a visible but
                // disabled Rate button.
                if(macroInformation.getMacroFile().getbCreatedByUser() || macroInformation.getMacroFile().getbRated())
                {
                    jRateBtn.setEnabled(false);
                }
                else
                {
                    jRateBtn.setEnabled(true);
                }
            }

            jOpenEditorBtn.setEnabled(true);

            // Upload is enabled only for a user-created tutorial that is not yet uploaded. For
            // example, a tutorial not created by the user keeps Upload disabled even while
            // bUploaded is false.
            if(!panelPropertiesPreviewElement.isbUploaded() && macroInformation.getMacroFile().getbCreatedByUser())
            {
                jUploadBtn.setEnabled(true);
            }
            else
            {
                jUploadBtn.setEnabled(false);
            }
        }
        else
        {
            // The x label is untouched by showButtons and stays visible. With macroInformation
            // null, its click does nothing.
            showButtons(false);
        }

        // Colours follow the table only when the table is focusable. Otherwise the panel keeps
        // whatever colours it had before.
        if (tablePropPreview.isFocusable())
        {

            if (isSelected)
            {
                // A selected row becomes opaque so that the table's selection background is
                // actually painted.
                setOpaque(true);
                setForeground(tablePropPreview.getSelectionForeground());
                super.setBackground(tablePropPreview.getSelectionBackground());
            }
            else
            {
                // An unselected row turns transparent again, so the background set here is not
                // painted.
                setOpaque(false);
                setForeground(tablePropPreview.getForeground());
                setBackground(tablePropPreview.getBackground());
            }
        }

    }

    /**
     * This affects the six buttons only. The x label and the description label stay visible.
     */
    public void showButtons(boolean bShow)
    {
        jPlayBtn.setVisible(bShow);
        jRateBtn.setVisible(bShow);
        jOpenEditorBtn.setVisible(bShow);
        jUploadBtn.setVisible(bShow);
        jDescriptionBtn.setVisible(bShow);
        jProgramsBtn.setVisible(bShow);
    }

    /**
     * The state set here holds only until the next updateData, which recomputes Rate from the
     * tutorial's flags.
     */
    public void enableRateBtn (boolean bEnable)
    {
        jRateBtn.setEnabled(bEnable);
    }

    public void changeDescription(String strDesc){
        // This uses the same 60/58 cut as updateData. The full text goes into the element, so the
        // next updateData shows it too.
        jLabelShortDescription.setText(strDesc.length() > 60 ? strDesc.substring(0, 58) + "..." : strDesc);
        panelPropertiesPreviewElement.setShortDesc(strDesc);
    }

    public void setbUploaded(boolean bUploaded){
        // The flag is also stored in the element, so a later updateData keeps Upload disabled once
        // the tutorial is uploaded.
        jUploadBtn.setEnabled(!bUploaded);
        panelPropertiesPreviewElement.setbUploaded(bUploaded);
    }


}
