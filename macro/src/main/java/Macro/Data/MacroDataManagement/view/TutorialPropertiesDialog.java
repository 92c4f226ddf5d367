/*
 * Shows a single reusable dialog that lists either saved tutorials or courses as preview panels in
 * a one-column table, with a sort choice, a delete-all button and a close button. A pair of radio
 * buttons picks the mode. The overriding setVisible, the radio handlers and the sort combo all
 * lead to setMacroFilesToTable or setCoursesToTable, which ask the controller for data using the
 * combo index and then rebuild the table model on the Swing event thread. Every refresh and delete
 * goes through the controller. getInstance builds the dialog lazily, once, with a controller
 * (setController may replace it), and a second setVisible overload can
 * start a background rework of a MacroFile without refreshing the table.
 */
package Macro.Data.MacroDataManagement.view;

import Macro.Data.MacroDataManagement.control.TutorialPropertiesController;
import Macro.Data.MacroDataManagement.view.Txt.TutorialPropertiesDialogTxtCrUsr;
import Macro.Data.MacroDataManagement.view.preview.CoursePropertiesPreviewCellEditor;
import Macro.Data.MacroDataManagement.view.preview.CoursePropertiesPreviewCellRenderer;
import Macro.Data.MacroDataManagement.view.preview.CoursePropertiesPreviewElement;
import Macro.Data.MacroDataManagement.view.preview.CoursePropertiesPreviewTableModel;
import Macro.Data.MacroDataManagement.view.preview.PanelPropertiesPreviewElement;
import Macro.Data.MacroDataManagement.view.preview.PropertiesPreviewCellEditor;
import Macro.Data.MacroDataManagement.view.preview.PropertiesPreviewCellRenderer;
import Macro.Data.MacroDataManagement.view.preview.PropertiesPreviewTableModel;
import Macro.File.MacroFile;
import Macro.MacroInformation;
import Macro.Recording.PostRecording.ReWork.MacroDataReWork;
import Macro.managementsystem.objects.Course;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * A dialog kept as a single instance; its private constructor means it can only be reached through
 * getInstance.
 */
public class TutorialPropertiesDialog extends WelteNiaDialog {

    /**
     * Null until setController is called, and both refresh methods and both delete paths
     * dereference it, so it must be set before the dialog is first shown or sorted.
     */
    private TutorialPropertiesController controller = null;
    
    /**
     * Created on the first getInstance call and reused afterwards; closing the dialog with dispose
     * does not clear it.
     */
    private static TutorialPropertiesDialog instance = null;
    /**
     * Supplies the label, title and button texts. The radio button captions come from a second
     * bundle loaded inside initComponents.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
    
    private TutorialPropertiesDialog(){
        super();
        // The components must exist before the table's renderer, editor and row height can be set
        // on them below.
        initComponents();
        
        //Renderer/editor for results
        jTableSearchResults.setDefaultRenderer(PanelPropertiesPreviewElement.class,new PropertiesPreviewCellRenderer());
        jTableSearchResults.setDefaultEditor(PanelPropertiesPreviewElement.class,new PropertiesPreviewCellEditor());
        // A fixed 80-pixel height for every row, so each preview panel gets the same space
        // whichever model is installed later.
        jTableSearchResults.setRowHeight(80);
        
        // The binding uses WHEN_IN_FOCUSED_WINDOW, so Escape works whichever child component has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE",new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
               // This calls the overriding setVisible, so the table is reloaded for the current
               // mode even while the dialog is being hidden.
               TutorialPropertiesDialog.this.setVisible(false);
            }
       }); 
    }
    
    /**
     * Every call, whether showing or hiding, first syncs the label, title and delete tooltip to
     * the selected radio button and reloads the table, then hands off to the dialog's own
     * setVisible. Because the button group keeps exactly one radio selected, the else branch
     * always means course mode.
     */
    public void setVisible(boolean visible){
        if(jShowTutorialsRadioButton.isSelected()){
            jLabel1.setText(bundle.getString("ChangeLoadTutorialsHere"));
            setMacroFilesToTable();
            setTitle(bundle.getString("Tutorials"));
            jDeleteButton.setToolTipText(TutorialPropertiesDialogTxtCrUsr.getDeleteAllTutorialsTooltipTxt());
        }else{
            jLabel1.setText(bundle.getString("ChangeLoadCoursesHere"));
            setCoursesToTable();
            setTitle(bundle.getString("Courses"));
            jDeleteButton.setToolTipText(TutorialPropertiesDialogTxtCrUsr.getDeleteAllCoursesTooltipTxt());
        }
        super.setVisible(visible);
    }
    
    /**
     * Lazy creation with no locking, so the first call is expected to come from a single thread.
     */
    public static TutorialPropertiesDialog getInstance(){
        if(instance == null){
            //Init singleton
            WelteNiaMainApp.getMainGUI(true);
            instance = new TutorialPropertiesDialog();
            // the overview's course and tutorial deletes refresh through the controller
            instance.setController(new TutorialPropertiesController(instance));
        }
        return instance;
    }
    
    /**
     * Takes the show or hide step without the table refresh of the one-argument override, because
     * it calls super directly. When calledToRework is true it also starts a background thread
     * running MacroDataReWork on macroFile, and it returns without waiting for that thread.
     * macroFile is final so the anonymous Runnable can capture it, and it is only read when
     * calledToRework is true.
     */
    public void setVisible(boolean visible, boolean calledToRework, final MacroFile macroFile){
        if(calledToRework){
            Thread macroDataReworkThread = new Thread(new Runnable() {
                public void run() {
                    new MacroDataReWork(macroFile).rework(); 
                }
            }, "Reworking MacroData");
            macroDataReworkThread.start();
        }
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox<String>();
        jLabel2 = new JLabel();
        jDeleteButton = new JButton();
        jButton7 = new JButton();
        jPanelSearchResults = new JPanel();
        jScrollPane2 = new JScrollPane();
        jTableSearchResults = new JTable();
        jShowTutorialsRadioButton = new JRadioButton();
        jShowCoursesRadioButton = new JRadioButton();

        // The window's close button disposes the dialog, the same as the close button does, and
        // neither goes through the setVisible override.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("Tutorials"));
        // 1050 by 600 is the smallest size allowed, so the header row with its fixed-width label,
        // combo and button stays readable.
        setMinimumSize(new Dimension(1050, 600));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText(bundle.getString("ChangeLoadTutorialsHere"));

        jComboBox1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // The entry order (newest, oldest, name) sets the index 0, 1 or 2 that the refresh methods
        // pass to the controller. The model is set before the listener is added, so filling it
        // fires no refresh.
        jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[] { TutorialPropertiesDialogTxtCrUsr.getNewestTxt(), TutorialPropertiesDialogTxtCrUsr.getOldestTxt(), TutorialPropertiesDialogTxtCrUsr.getNameTxt()}));
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jComboBox1ActionPerformed();
            }
        });

        jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText(bundle.getString("SORT BY"));

        jDeleteButton.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jDeleteButton.setText(bundle.getString("DeleteAll"));
        jDeleteButton.setToolTipText(TutorialPropertiesDialogTxtCrUsr.getDeleteAllTutorialsTooltipTxt());
        jDeleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jDeleteButtonActionPerformed();
            }
        });

        jButton7.setFont(new Font("Tahoma", 0, 15)); // NOI18N
        jButton7.setText(bundle.getString("CLOSE"));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7ActionPerformed();
            }
        });

        // A placeholder model of four empty, read-only rows that is shown only until the first
        // refresh replaces it. canEdit has one entry for its single column, so column index 0 is
        // the only valid lookup.
        jTableSearchResults.setModel(new DefaultTableModel(
            new Object [][] { {null}, {null}, {null}, {null} },
            new String [] {"Title 1"}
        ) {
            boolean[] canEdit = new boolean [] {false};

            @Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit[columnIndex];
            }
        });
        jTableSearchResults.setGridColor(new Color(204, 204, 204));
        // With the header removed, the preview rows are the only thing visible in the scroll pane.
        jTableSearchResults.setTableHeader(null);
        jScrollPane2.setViewportView(jTableSearchResults);

        GroupLayout jPanelSearchResultsLayout = new GroupLayout(jPanelSearchResults);
        jPanelSearchResults.setLayout(jPanelSearchResultsLayout);
        jPanelSearchResultsLayout.setHorizontalGroup(
            jPanelSearchResultsLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane2, Alignment.TRAILING)
        );
        jPanelSearchResultsLayout.setVerticalGroup(
            jPanelSearchResultsLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
        );

        buttonGroup1.add(jShowTutorialsRadioButton);
        jShowTutorialsRadioButton.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Tutorial mode is the default, which is why the constructor sets tutorial texts and
        // registers only the tutorial renderer and editor.
        jShowTutorialsRadioButton.setSelected(true);
        ResourceBundle bundleMain = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");
        jShowTutorialsRadioButton.setText(bundleMain.getString("TutorialPropertiesDialog_ShowTutorials"));
        jShowTutorialsRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jShowTutorialsRadioButtonActionPerformed();
            }
        });

        buttonGroup1.add(jShowCoursesRadioButton);
        jShowCoursesRadioButton.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jShowCoursesRadioButton.setText(bundleMain.getString("TutorialPropiertiesDialog_ShowCouses"));
        jShowCoursesRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jShowCoursesRadioButtonActionPerformed();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The header row sits in a sequential group: the fixed 423-pixel label, the two radios,
        // the 119-pixel sort label, the 163-pixel combo and the 160-pixel delete button, with a
        // stretchable gap before the button. The close button stays 401 pixels wide with a fixed
        // 370-pixel gap on its right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanelSearchResults, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 423, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jShowTutorialsRadioButton)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jShowCoursesRadioButton)
                        .addGap(15, 15, 15)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                        .addComponent(jDeleteButton, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 401, GroupLayout.PREFERRED_SIZE)
                .addGap(370, 370, 370))
        );
        // The header items share a baseline, and only the results panel stretches vertically, so
        // extra height goes to the table.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE, false)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jDeleteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jShowTutorialsRadioButton)
                    .addComponent(jShowCoursesRadioButton))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanelSearchResults, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jButton7)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Changing the sort entry queries the controller again for the current mode, using the newly
     * selected index.
     */
    private void jComboBox1ActionPerformed() {
        if(jShowTutorialsRadioButton.isSelected()){
            setMacroFilesToTable();
        }else{
            setCoursesToTable();
        }
    }

    /**
     * Each mode asks for its own confirmation with a YES/NO dialog that has no parent. Only YES
     * deletes; NO or closing the prompt leaves everything as it was.
     */
    private void jDeleteButtonActionPerformed() {
        if(jShowTutorialsRadioButton.isSelected()){
            int dialogButton = JOptionPane.showConfirmDialog(null, TutorialPropertiesDialogTxtCrUsr.getDeleteAllTutorialsMsgTxt(), TutorialPropertiesDialogTxtCrUsr.getConfirmDeletionTxt(), JOptionPane.YES_NO_OPTION);
            if(dialogButton == JOptionPane.YES_OPTION)
                controller.deleteAllTutorials();
        }else{
            int dialogButton = JOptionPane.showConfirmDialog(null, TutorialPropertiesDialogTxtCrUsr.getDeleteAllCoursesMsgTxt(), TutorialPropertiesDialogTxtCrUsr.getConfirmDeletionTxt(), JOptionPane.YES_NO_OPTION);
            if(dialogButton == JOptionPane.YES_OPTION)
                controller.deleteAllCourses();
        }
    }

    private void jButton7ActionPerformed() {
        // dispose hides the dialog without calling the setVisible override, so no reload happens
        // on this path.
        dispose();
    }

    /**
     * Runs the same steps as the course branch of setVisible, with the table reload placed after
     * the title change.
     */
    private void jShowCoursesRadioButtonActionPerformed() {//GEN-FIRST:event_jShowCoursesRadioButtonActionPerformed
        jLabel1.setText(bundle.getString("ChangeLoadCoursesHere"));
        setTitle(bundle.getString("Courses"));
        setCoursesToTable();
        jDeleteButton.setToolTipText(TutorialPropertiesDialogTxtCrUsr.getDeleteAllCoursesTooltipTxt());
    }//GEN-LAST:event_jShowCoursesRadioButtonActionPerformed

    /**
     * The tutorial counterpart of the course handler, matching the tutorial branch of setVisible.
     */
    private void jShowTutorialsRadioButtonActionPerformed() {//GEN-FIRST:event_jShowTutorialsRadioButtonActionPerformed
        jLabel1.setText(bundle.getString("ChangeLoadTutorialsHere"));
        setTitle(bundle.getString("Tutorials"));
        setMacroFilesToTable();
        jDeleteButton.setToolTipText(TutorialPropertiesDialogTxtCrUsr.getDeleteAllTutorialsTooltipTxt());
    }//GEN-LAST:event_jShowTutorialsRadioButtonActionPerformed


    /**
     * The controller is queried on the calling thread; only the component changes are queued for
     * the event thread. The list is final so the Runnable can capture it.
     */
    public void setMacroFilesToTable(){
        final ArrayList<MacroInformation> macroInformationList = this.getController().getMacroInformationList(jComboBox1.getSelectedIndex());
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ArrayList<PanelPropertiesPreviewElement> resultsList;
                // A null list and an empty list are handled the same way, both falling into the
                // no-results branch.
                if(macroInformationList != null && ! macroInformationList.isEmpty()){
                    resultsList = new ArrayList<PanelPropertiesPreviewElement>(macroInformationList.size());
                    for(MacroInformation m : macroInformationList)
                        resultsList.add(new PanelPropertiesPreviewElement(m, m.getShortDescription(), m.getUserRating(), m.getUsedProgramListWithVersion(), false));
                    jTableSearchResults.setFocusable(true);
                    jDeleteButton.setEnabled(true);
                    // Sorting is only offered when there is something to reorder: a size of 3
                    // enables the combo, while a size of 1 disables it.
                    if(macroInformationList.size()>1)
                        jComboBox1.setEnabled(true);
                    else
                        jComboBox1.setEnabled(false);
                }else{
                    resultsList = new ArrayList<PanelPropertiesPreviewElement>(1);
                    // A single no-results row with no data object and a rating of -1.0. Focus,
                    // delete and sort are switched off below so nothing can act on it.
                    resultsList.add(new PanelPropertiesPreviewElement(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NO RESULTS"), -1.0, null, true));
                    jTableSearchResults.setFocusable(false);
                    jDeleteButton.setEnabled(false);
                    jComboBox1.setEnabled(false);
                }
                jTableSearchResults.setVisible(true);
                // A new model is built on every refresh. Fresh renderer and editor instances for
                // the element class are registered right after it.
                jTableSearchResults.setModel(new PropertiesPreviewTableModel(resultsList));
                jTableSearchResults.setDefaultRenderer(PanelPropertiesPreviewElement.class,new PropertiesPreviewCellRenderer());
                jTableSearchResults.setDefaultEditor(PanelPropertiesPreviewElement.class,new PropertiesPreviewCellEditor());
            }
        });
    }
    
    public TutorialPropertiesController getController() {
        return controller;
    }

    public void setController(TutorialPropertiesController controller) {
        this.controller = controller;
    }
    
    public void setCoursesToTable(){
        // Works the same way as setMacroFilesToTable, but asks the controller for courses, using
        // the current sort index.
        final ArrayList<Course> courseList = this.getController().getCourseList(jComboBox1.getSelectedIndex());
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ArrayList<CoursePropertiesPreviewElement> resultsList;
                if(courseList != null && ! courseList.isEmpty()){
                    resultsList = new ArrayList<CoursePropertiesPreviewElement>(courseList.size());
                    for(Course c : courseList)
                        resultsList.add(new CoursePropertiesPreviewElement(c , c.getRootFolder().getName(), c.getdUserRating(), false));
                    jTableSearchResults.setFocusable(true);
                    jDeleteButton.setEnabled(true);
                    // Same rule as for tutorials: the sort combo is enabled only when there are at
                    // least two courses.
                    if(courseList.size()>1)
                        jComboBox1.setEnabled(true);
                    else
                        jComboBox1.setEnabled(false);
                }else{
                    resultsList = new ArrayList<CoursePropertiesPreviewElement>(1);
                    // The course version of the no-results row, with no course, a rating of -1.0
                    // and the flag set to true.
                    resultsList.add(new CoursePropertiesPreviewElement(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NO RESULTS"), -1.0, true));
                    jTableSearchResults.setFocusable(false);
                    jDeleteButton.setEnabled(false);
                    jComboBox1.setEnabled(false);
                }
                jTableSearchResults.setVisible(true);
                jTableSearchResults.setModel(new CoursePropertiesPreviewTableModel(resultsList));
                // The course renderer and editor are first registered here, the first time course
                // mode is refreshed. Because the table keys them by element class, the tutorial
                // registrations stay in place alongside them.
                jTableSearchResults.setDefaultRenderer(CoursePropertiesPreviewElement.class,new CoursePropertiesPreviewCellRenderer());
                jTableSearchResults.setDefaultEditor(CoursePropertiesPreviewElement.class,new CoursePropertiesPreviewCellEditor());
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JButton jButton7;
    private JComboBox<String> jComboBox1;
    private JButton jDeleteButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanelSearchResults;
    private JScrollPane jScrollPane2;
    private JRadioButton jShowCoursesRadioButton;
    private JRadioButton jShowTutorialsRadioButton;
    /**
     * This is the only public component, so code outside the class can reach the results table
     * directly.
     */
    public JTable jTableSearchResults;
    // End of variables declaration//GEN-END:variables
}
