/*
 * Shows one course as a single row: a short description, a red "x" label that deletes the course,
 * and buttons to rate, play, open in the editor and upload. Every action reads the `course` field
 * at click time and hands it to the controller from `TutorialPropertiesDialog.getInstance()`, so
 * one panel serves whichever course was last passed to `updateData`. `updateData` must run before
 * `changeDescription` or `setbUploaded`, because both write through to the preview element, which
 * stays null until then. Row colours come from the `JTable` passed to `updateData`.
 */
package Macro.Data.MacroDataManagement.view;

import Macro.Data.MacroDataManagement.view.Txt.PanelPropertiesPreviewTxtCrUsr;
import Macro.Data.MacroDataManagement.view.Txt.TutorialPropertiesDialogTxtCrUsr;
import Macro.Data.MacroDataManagement.view.preview.CoursePropertiesPreviewElement;
import Macro.managementsystem.objects.Course;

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

public class CoursePanelPropertiesPreview extends JPanel
{

    //main object
    Course course = null;

    //data
    private CoursePropertiesPreviewElement coursePropertiesPreviewElement = null;

    //buttons
    private JLabel jLabel5;
    private JLabel jLabelShortDescription;
    private JButton jOpenEditorBtn;
    private JButton jPlayBtn;
    private JButton jRateBtn;
    private JButton jUploadBtn;




    /**
     * Builds and wires all widgets once; none of the listeners hold a course, they all read the
     * `course` field when fired.
     */
    public CoursePanelPropertiesPreview()
    {
        jLabel5 = new JLabel();
        jUploadBtn = new JButton();
        jOpenEditorBtn = new JButton();
        jPlayBtn = new JButton();
        jRateBtn = new JButton();
        jLabelShortDescription = new JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // Starts transparent so the background shows only while `updateData` marks the row
        // selected and sets it opaque.
        setOpaque(false);
        setPreferredSize(new Dimension(804, 54));

        jLabel5.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(204, 0, 0));
        jLabel5.setText("x");
        // `getString` throws `MissingResourceException` if a key such as `"DeleteCourse"` or
        // `"UPLOAD"` is absent from this bundle, which would abort construction.
        ResourceBundle labels = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        jLabel5.setToolTipText(labels.getString("DeleteCourse"));
        // Keyboard focus order set here and below: delete label, rate, open editor, upload, play.
        jLabel5.setNextFocusableComponent(jRateBtn);
        jLabel5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent mouseEvent) {

                if (course != null)
                {
                    int res = JOptionPane.showConfirmDialog(null,  TutorialPropertiesDialogTxtCrUsr.getDeleteCourseMsgTxt(),  PanelPropertiesPreviewTxtCrUsr.getConfirmDeletionTxt(),JOptionPane.YES_NO_OPTION);

                    // Only an explicit Yes deletes; No or closing the dialog leaves the course
                    // untouched.
                    if(res == JOptionPane.YES_OPTION) {
                        TutorialPropertiesDialog.getInstance().getController().deleteCourse(course);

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
                if (course != null){
                    TutorialPropertiesDialog.getInstance().getController().uploadCourse(course, CoursePanelPropertiesPreview.this);
                }
            }
        });

        // With central file storage enabled, the upload button is relabelled as a copy action, but
        // its listener still calls `uploadCourse`.
        if(WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage)
        {
            jUploadBtn.setText(PanelPropertiesPreviewTxtCrUsr.getCopyTxt());
            jUploadBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getCopyTooltipTxt());

        }

        jOpenEditorBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jOpenEditorBtn.setText(labels.getString("OpenInManagSys"));
        jOpenEditorBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getOpenCourseTooltipTxt());
        jOpenEditorBtn.setNextFocusableComponent(jUploadBtn);
        jOpenEditorBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // open course in course manager window
                TutorialPropertiesDialog.getInstance().getController().openCourse(course);
            }
        });

        jPlayBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jPlayBtn.setText(labels.getString("Play"));
        jPlayBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getPlayCourseTooltipTxt());
        jPlayBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (course != null){
                    TutorialPropertiesDialog.getInstance().getController().playCourse(course);
                }
            }
        });

        jRateBtn.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jRateBtn.setText(labels.getString("Rate"));
        jRateBtn.setToolTipText(PanelPropertiesPreviewTxtCrUsr.getRateCourseTooltipTxt());
        jRateBtn.setNextFocusableComponent(jOpenEditorBtn);
        jRateBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (course != null){
                    TutorialPropertiesDialog.getInstance().getController().loadRatingCourseDlg(course, CoursePanelPropertiesPreview.this);
                }
            }
        });

        jLabelShortDescription.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder text; `updateData` always replaces it with the element's description.
        jLabelShortDescription.setText("Short Description");
        jLabelShortDescription.setToolTipText("");
        jLabelShortDescription.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: the description stretches from 255 px preferred with no maximum and takes
        // spare width. Rate (after a 234 px gap) and play share a 120 px column. Upload and open
        // editor share a 149 px column, and the delete label sits at the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelShortDescription, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(234, 234, 234)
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
        // Vertically there are two rows. Delete, upload and play are aligned on their baseline in
        // the first, and open editor with rate in the second, while the description spans the
        // height of both.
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
                            .addComponent(jRateBtn))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }



    /**
     * Reloads this panel for one element and selection state. The panel is overwritten on every
     * call, so every visible state (text, button visibility and enablement, colours) is set here
     * from the element rather than left from a previous course.
     */
    public void updateData (CoursePropertiesPreviewElement coursePropertiesPreviewElement, boolean isSelected, JTable tableCoursesPropPreview)
    {
        this.coursePropertiesPreviewElement = coursePropertiesPreviewElement;
        // Descriptions longer than 60 characters are cut to 58 plus "...", e.g. 75 characters
        // become 61; one of exactly 60 is shown whole. A null description throws here.
        jLabelShortDescription.setText( coursePropertiesPreviewElement.getShortDesc().length() > 60 ? coursePropertiesPreviewElement.getShortDesc().substring(0, 58) + "..." : coursePropertiesPreviewElement.getShortDesc());
        course = coursePropertiesPreviewElement.getCourse();
        if(course != null)
        {
            // Buttons are shown first so that hiding the rate button just below overrides it.
            showButtons(true);


            // The rate button is hidden when rating is disabled or there is no internet
            // connection; otherwise it stays visible and is enabled just for courses
            // neither created by the user nor already rated.
            if(WelteNiaMainApp.getTaCod().codRatingDisabled || WelteNiaMainApp.getTaCod().codHasNoInternetConnection)
            {
                jRateBtn.setVisible(false);
            }
            else
            {
                if(course.isbCreatedByUser() || course.isbRated())
                {
                    jRateBtn.setEnabled(false);
                }
                else
                {
                    jRateBtn.setEnabled(true);
                }
            }

            jOpenEditorBtn.setEnabled(true);

            // Upload is offered only for a course the user created and has not yet uploaded.
            if(!course.isbUploaded() && course.isbCreatedByUser())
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
            // With no course, all four buttons are hidden, but the delete label stays visible
            // because `showButtons` does not touch it.
            showButtons(false);
        }

        // Colours change only for a focusable table; otherwise the panel keeps whatever opacity
        // and colours it had before.
        if (tableCoursesPropPreview.isFocusable())
        {

            if (isSelected)
            {
                setOpaque(true);
                setForeground(tableCoursesPropPreview.getSelectionForeground());
                super.setBackground(tableCoursesPropPreview.getSelectionBackground());
            }
            else
            {
                setOpaque(false);
                setForeground(tableCoursesPropPreview.getForeground());
                setBackground(tableCoursesPropPreview.getBackground());
            }
        }

    }

    /**
     * Toggles the four action buttons together; the delete label is never included.
     */
    public void showButtons(boolean bShow)
    {
        jPlayBtn.setVisible(bShow);
        jRateBtn.setVisible(bShow);
        jOpenEditorBtn.setVisible(bShow);
        jUploadBtn.setVisible(bShow);
    }

    public void enableRateBtn (boolean bEnable)
    {
        jRateBtn.setEnabled(bEnable);
    }

    /**
     * Applies the same 60/58-character truncation as `updateData` to the label, while the element
     * receives the full untruncated string. Throws if `updateData` has not yet set the element.
     */
    public void changeDescription(String strDesc){
        jLabelShortDescription.setText(strDesc.length() > 60 ? strDesc.substring(0, 58) + "..." : strDesc);
        coursePropertiesPreviewElement.setShortDesc(strDesc);
    }

    /**
     * Upload enablement is the inverse of the flag, e.g. true disables it, regardless of whether
     * the user created the course; the next `updateData` recomputes it from the course. Also
     * requires a prior `updateData`.
     */
    public void setbUploaded(boolean bUploaded){
        jUploadBtn.setEnabled(!bUploaded);
        coursePropertiesPreviewElement.setbUploaded(bUploaded);
    }


}
