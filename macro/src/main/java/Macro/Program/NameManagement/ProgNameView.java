/*
 * Builds and runs a modal-capable dialog in which the user names each program found in a
 * recording, giving a name, an optional version and a language per row, above a read-only example
 * table. The constructor builds every component, lays them out, then replaces both table models
 * with translated headers and example rows. The controller then calls setTableData and
 * setExampleLanguages to fill the tables, and may call enableCopyProgramsButton. OK reads the
 * table back into four parallel arrays and passes them to ProgNameContr. Cancel, Escape and the
 * window close button all go through checkCancelPress.
 */
package Macro.Program.NameManagement;

import Macro.Program.NameManagement.Txt.ProgNameViewTxtCrUsr;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;
import PelteDor.GUITools.JTable.TAComboBoxEditor;
import PelteDor.GUITools.JTable.TAComboBoxRenderer;
import PelteDor.utils.CombinedClasses.StringListAndInt;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Holds the editable programs table, the example table and the buttons, and reports the user's
 * choices back to the ProgNameContr passed in.
 */
public class ProgNameView extends WelteNiaDialog
{
    private JButton jButtonCancel;
    private JButton jButtonCopyPrograms;
    private JButton jButtonOKSave;
    private JLabel jLabel2;
    private JLabel jLabelDialogDescription;
    private JLabel jLabelExample;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable jTableExample;
    private JTable jTablePrograms;
    /**
     * Receives the table data when OK is pressed, and the cancel when the dialog was opened after
     * a tutorial.
     */
    private ProgNameContr progNameContr=null;
    /**
     * Decides in checkCancelPress whether cancelling is handed to the controller or simply closes
     * the dialog.
     */
    private boolean bAfterTutorial=false;

    /** Creates the program name dialog */
    public ProgNameView(ProgNameContr pnc,Frame parent, boolean modal,boolean afterTut)
    {
        progNameContr=pnc;
        bAfterTutorial=afterTut;
        // A final reference to this dialog so the anonymous listeners below can reach its fields
        // and methods.
        final ProgNameView dialog=this;
        jLabelDialogDescription = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTablePrograms = new JTable();
        jButtonOKSave = new JButton();
        jButtonCopyPrograms = new JButton();
        jLabel2 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTableExample = new JTable();
        jLabelExample = new JLabel();
        jButtonCancel = new JButton();

        // Closing the window does nothing by itself, so the window listener below can route the
        // close through checkCancelPress exactly like the Cancel button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(ProgNameViewTxtCrUsr.getTutorialProgramsTxt());
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                dialog.checkCancelPress();
            }
        });

        jLabelDialogDescription.setFont(new Font("Tahoma", 0, 14));
        // The same bundle supplies the label and button texts below, looked up by their keys.
        ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        jLabelDialogDescription.setText(bundle.getString("ProgramNameView.DialogDescriptionTxt"));
        jLabelDialogDescription.setName("jLabelDialogDescription");

        jScrollPane1.setName("jScrollPane1");

        jTablePrograms.setFont(new Font("Tahoma", 0, 14));
        // This first model only gives the table columns for the layout and pack() below; the
        // translated model set later replaces it.
        jTablePrograms.setModel(new DefaultTableModel(
                new Object[][]
                        {
                                {null, "", null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null}
                        },
                new String[]
                        {
                                "Found Program", "Program Name", "Version (if avl)", "Language Used"
                        }
        )
        {
            // Column 3 holds the language as Object because its cells are filled by a combo box
            // editor in setTableData.
            Class[] types = new Class[]
            {
                    String.class, String.class, String.class, Object.class
            };
            // The found-program column is read-only, so only the name, version and language the
            // user gives can be changed.
            boolean[] canEdit = new boolean[]
            {
                    false, true, true, true
            };

            public Class getColumnClass(int columnIndex)
            {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit[columnIndex];
            }
        });
        jTablePrograms.setName("jTablePrograms");
        jTablePrograms.setRowHeight(24);
        // Single selection gives the copy button one source row to copy from.
        jTablePrograms.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jTablePrograms);
        jTablePrograms.getColumnModel().getColumn(0).setPreferredWidth(250);
        jTablePrograms.getColumnModel().getColumn(1).setPreferredWidth(110);
        jTablePrograms.getColumnModel().getColumn(2).setPreferredWidth(50);
        jTablePrograms.getColumnModel().getColumn(3).setPreferredWidth(70);

        jButtonOKSave.setFont(new Font("Tahoma", 0, 14));
        jButtonOKSave.setText(bundle.getString("OK & SAVE"));
        jButtonOKSave.setName("jButtonOKSave");
        // Collects one entry per table row and hands the four parallel arrays to the controller in
        // a single call.
        jButtonOKSave.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // All four arrays have the table's row count, so index i in each refers to the
                // same row.
                String[] foundProgs = new String[dialog.jTablePrograms.getRowCount()];
                String[] progNames = new String[dialog.jTablePrograms.getRowCount()];
                String[] versions = new String[dialog.jTablePrograms.getRowCount()];
                String[] languages= new String[dialog.jTablePrograms.getRowCount()];
                String foundProg, progName, version,lang;
                try {
                    // Ends any edit still in progress so its typed value is written to the model
                    // before it is read; getCellEditor returns null when no cell is being edited,
                    // and the resulting NullPointerException is ignored.
                    dialog.jTablePrograms.getCellEditor().stopCellEditing();
                }catch (NullPointerException e) {}

                for (int i = 0; i < foundProgs.length; i++) {
                    foundProg = (String) dialog.jTablePrograms.getValueAt(i, 0);
                    progName = (String) dialog.jTablePrograms.getValueAt(i, 1);
                    version = (String) dialog.jTablePrograms.getValueAt(i, 2);
                    lang = (String) dialog.jTablePrograms.getValueAt(i, 3);

                    // A row with no found program gives null in all four arrays at its index, so
                    // the row count and the positions of the other rows stay the same.
                    if (foundProg == null || foundProg.equals("")) {
                        foundProgs[i] = null;
                        progNames[i] = null;
                        versions[i] = null;
                        languages[i] = null;
                        continue;
                    }
                    foundProgs[i] = foundProg;
                    progNames[i] = progName;
                    versions[i] = version;
                    languages[i]=lang;
                }

                // The arrays keep their full length; empty rows appear as null entries and are not
                // removed.
                dialog.progNameContr.okBtnPressedsetTableData(foundProgs, progNames, versions, languages);
            }
        });

        jButtonCopyPrograms.setFont(new Font("Tahoma", 0, 14));
        jButtonCopyPrograms.setText(bundle.getString("MAKE ALL THE SAME"));
        // The tooltip and the disabled state hold until enableCopyProgramsButton turns the button
        // on.
        jButtonCopyPrograms.setToolTipText(bundle.getString("<HTML>AVAILABLE IN NEXT VERSION"));
        jButtonCopyPrograms.setEnabled(false);
        jButtonCopyPrograms.setName("jButtonCopyPrograms");
        jButtonCopyPrograms.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Reads the name and version of the selected row and writes them into every other
                // row; the language column is left unchanged.
                String selProgName = dialog.jTablePrograms.
                getValueAt(dialog.jTablePrograms.getSelectedRow(), 1).toString();
                String selVers = dialog.jTablePrograms.
                getValueAt(dialog.jTablePrograms.getSelectedRow(), 2).toString();

                for (int i = 0; i < dialog.jTablePrograms.getRowCount(); i++)
                {
                    // Skips the source row itself, so with rows 0 to 3 and row 1 selected, rows 0,
                    // 2 and 3 receive row 1's values.
                    if (i != dialog.jTablePrograms.getSelectedRow())
                    {
                        dialog.jTablePrograms.setValueAt(selProgName, i, 1);
                        dialog.jTablePrograms.setValueAt(selVers, i, 2);
                    }
                }
            }
        });

        jLabel2.setFont(new Font("Tahoma", 0, 14));
        jLabel2.setText(bundle.getString("IF ALL FOUND PROGS EQUAL THE SAME PROGRAM PRESS THE MAKE ALL THE SAME BUTTON"));
        jLabel2.setName("jLabel2");

        jScrollPane2.setName("jScrollPane2");

        jTableExample.setFont(new Font("Tahoma", 0, 14));
        // Sample rows that show how a found window title maps to a program name and version; this
        // model is replaced by a translated one later in the constructor.
        jTableExample.setModel(new DefaultTableModel(
                new Object[][]
                        {
                                {"Document 1 - Microsoft Word 2010", "Microsoft Word", "2010",null},
                                {"Wikipedia - Die freie Enzyklopädie - Mozilla Firefox", "Mozilla Firefox", "8.0",null}
                        },
                new String[]
                        {
                                "Found Program", "Program Name", "Version (if avl)", "Language used"
                        }
        )
        {
            Class[] types = new Class[]
            {
                    String.class, String.class, String.class, Object.class
            };

            public Class getColumnClass(int columnIndex)
            {
                return types[columnIndex];
            }
        });
        jTableExample.setName("jTableExample");
        jTableExample.setRowHeight(24);
        jScrollPane2.setViewportView(jTableExample);
        jTableExample.getColumnModel().getColumn(0).setPreferredWidth(250);
        jTableExample.getColumnModel().getColumn(1).setPreferredWidth(110);
        jTableExample.getColumnModel().getColumn(2).setPreferredWidth(50);
        jTableExample.getColumnModel().getColumn(3).setPreferredWidth(70);

        jLabelExample.setFont(new Font("Tahoma", 0, 14));
        jLabelExample.setText(bundle.getString("EXAMPLE"));
        jLabelExample.setName("jLabelExample");

        jButtonCancel.setFont(new Font("Tahoma", 0, 14));
        jButtonCancel.setText("Cancel");
        jButtonCancel.setName("jButtonCancel");
        jButtonCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dialog.checkCancelPress();
            }
        });



        // In this layout -2 is GroupLayout.PREFERRED_SIZE, -1 is GroupLayout.DEFAULT_SIZE and
        // 32767 is Short.MAX_VALUE, so components given 32767 as their maximum stretch to fill the
        // width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jScrollPane2, GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.LEADING,layout.createSequentialGroup().addGap(0, 0, 32767).addComponent(jButtonOKSave, -2, 143, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonCancel,-2, 149, -2)).addComponent(jScrollPane1, GroupLayout.Alignment.LEADING).addComponent(jLabelDialogDescription, GroupLayout.Alignment.LEADING, -1, 1019, 32767).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addComponent(jLabelExample, -2, 316,-2).addGap(0, 0, 32767)).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addComponent(jButtonCopyPrograms, -2, 242,-2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel2, -1, 767, 32767))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jLabelDialogDescription, -1, 51, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jScrollPane1, -2, 132, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabelExample).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane2, -2, 81, -2).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup().addComponent(jButtonCopyPrograms).addGap(21, 21, 21)).addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup().addComponent(jLabel2, -2, 52,-2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING,false).addComponent(jButtonOKSave, -1, -1, 32767).addComponent(jButtonCancel)).addContainerGap()));

        // Sizes the dialog from the layout's preferred sizes; the dialog is not resizable, so this
        // size stays.
        pack();

        // From here both tables get new models whose headers and example cells come from the
        // bundle.
        final ProgNameView ProgramsDialog=this;
        //-------------------------------------------------------------------------------
        //Translate & fill the table
        jTablePrograms.setModel(new DefaultTableModel(
                new Object[][]
                        {
                                {null, "", null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null}
                        },
                new String[]
                        {
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FOUND PROGRAM"),
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PROGRAM NAME"),
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("VERSION (IF AVL)"),
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LANGUAGE USED"),
                        }
        )
        {
            // Same column classes and editability as the first model, so the behaviour of the
            // table does not change when the model is swapped.
            Class[] types = new Class[]
            {
                    String.class, String.class, String.class,Object.class
            };
            boolean[] canEdit = new boolean[]
            {
                    false, true, true,true
            };

            public Class getColumnClass(int columnIndex)
            {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit[columnIndex];
            }
        });
        // Setting a new model rebuilds the table's columns, so the preferred widths set earlier
        // are lost and must be set again; the name column now prefers 100 instead of 110.
        ProgramsDialog.jTablePrograms.setRowHeight(24);
        ProgramsDialog.jTablePrograms.getColumnModel().getColumn(0).setPreferredWidth(250);
        ProgramsDialog.jTablePrograms.getColumnModel().getColumn(1).setPreferredWidth(100);
        ProgramsDialog.jTablePrograms.getColumnModel().getColumn(2).setPreferredWidth(50);
        ProgramsDialog.jTablePrograms.getColumnModel().getColumn(3).setPreferredWidth(70);

        // Every example cell except the language comes from the bundle; the language cells stay
        // null until setExampleLanguages fills them.
        ProgramsDialog.jTableExample.setModel(new DefaultTableModel(
                new Object[][]
                        {
                                {ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DOCUMENT 1 - MICROSOFT WORD 2010"),
                                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MICROSOFT WORD"),
                                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("2010"),
                                        null},
                                {ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("WIKIPEDIA - DIE FREIE ENZYKLOPAEDIE - MOZILLA FIREFOX"),
                                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MOZILLA FIREFOX"),
                                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("8.0"),
                                        null}
                        },
                new String[]
                        {
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FOUND PROGRAM"),
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PROGRAM NAME"),
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("VERSION (IF AVL)"),
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LANGUAGE USED"),
                        }
        )
        {
            // Without an isCellEditable override the cells stay editable in the model;
            // setTableData later disables the whole example table.
            Class[] types = new Class[]
            {
                    String.class, String.class, String.class,Object.class
            };
            @SuppressWarnings("unchecked")
			public Class getColumnClass(int columnIndex)
            {
                return types[columnIndex];
            }
        });
        ProgramsDialog.jTableExample.setRowHeight(24);
        ProgramsDialog.jTableExample.getColumnModel().getColumn(0).setPreferredWidth(250);
        ProgramsDialog.jTableExample.getColumnModel().getColumn(1).setPreferredWidth(100);
        ProgramsDialog.jTableExample.getColumnModel().getColumn(2).setPreferredWidth(50);
        ProgramsDialog.jTableExample.getColumnModel().getColumn(3).setPreferredWidth(70);

        ProgramsDialog.jLabelExample.setFont(new Font("Tahoma", 0, 14));
        // Looks the bundle up again and sets the example label's text and font once more after the
        // model swap.
        bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        ProgramsDialog.jLabelExample.setText(bundle.getString("EXAMPLE"));
        ProgramsDialog.jLabelExample.setName("jLabelExample");

        //-------------------------------------------------------------------------------
        //set Bold Font in Heading
        Font fontHead = ProgramsDialog.jTablePrograms.getTableHeader().getFont();
        // Both headers use bold 14 point in the font family of the programs table's header, so the
        // two tables look alike.
        ProgramsDialog.jTablePrograms.getTableHeader().setFont(new Font(fontHead.getName(), Font.BOLD, 14));
        ProgramsDialog.jTableExample.getTableHeader().setFont(new Font(fontHead.getName(), Font.BOLD, 14));

        //-------------------------------------------------------------------------------
        //Listen to ESCAPE Button
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        // Escape anywhere in the focused dialog runs the same check as the Cancel button and the
        // window close button.
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction()
        {
            public void actionPerformed(ActionEvent event)
            {
                dialog.checkCancelPress();
            }
        });
    }

    /**
     * Sizes the programs table to progNames and fills one row per found program; the default
     * arrays may be shorter than progNames, and rows beyond their length keep their earlier cells
     * in those columns.
     */
    public void setTableData(String[] progNames, String[] defaultProgNames, String[] defaultVers
                                                    , StringListAndInt languageList,String[] defaultLang)
    {
        DefaultTableModel model = (DefaultTableModel) jTablePrograms.getModel();
        // Sets the row count to the number of found programs, growing or shrinking the table from
        // the placeholder rows.
        model.setNumRows(progNames.length);

        TableColumn progLangCol=jTablePrograms.getColumnModel().getColumn(3);

        //Use the Custom Cell Editor for the JComboBox column
        String[]langList=languageList.getArrayOfStringList();
        // Column 3 gets a combo box editor over the given language list, and a matching renderer
        // so the cells look like combo boxes even when they are not being edited.
        TAComboBoxEditor cellLangEditor= new TAComboBoxEditor(new JComboBox(langList),languageList.integer);
        progLangCol.setCellEditor(cellLangEditor);
        progLangCol.setCellRenderer(new TAComboBoxRenderer(langList,jTablePrograms.getFont().getSize(),false));



        for(int i=0;i<progNames.length;i++)
        {
            jTablePrograms.setValueAt(progNames[i],i,0);
            // Each default is used only when its array reaches row i; with 3 found programs and 2
            // default names, row 2 keeps whatever its name cell held.
            if(defaultProgNames.length>i) jTablePrograms.setValueAt(defaultProgNames[i],i,1);
            if(defaultVers.length>i) jTablePrograms.setValueAt(defaultVers[i],i,2);

            // A non-empty default language is treated as a locale code and shown by its display
            // name in the JVM's default locale; for example "de" shows as "German" when that
            // default is English.
            if(defaultLang.length>i && !defaultLang[i].equals("")) {
                Locale lan=new Locale(defaultLang[i]);
                jTablePrograms.setValueAt(lan.getDisplayName(), i, 3);

            }else {
                // Rows with no usable default language get whatever value the combo box editor
                // currently reports.
                jTablePrograms.setValueAt(cellLangEditor.getCellEditorValue(), i, 3);
            }


        }
        // The example table only shows sample values and cannot be selected or edited.
        jTableExample.setEnabled(false);
        // The selection and cell listeners are attached only when there is more than one row; with
        // a single row neither is added.
        if (jTablePrograms.getRowCount() > 1)
        {
            jTablePrograms.getSelectionModel().addListSelectionListener(
                    new ProgNameSelectionListener(this));
            jTablePrograms.addPropertyChangeListener(
                    new ProgNameCellListener(this));
        }
    }

    /**
     * Puts the same combo box editor and renderer on the example table's language column and fills
     * both sample rows with the editor's current value; it expects the example table to still have
     * its two rows.
     */
    public void setExampleLanguages(StringListAndInt languageList) {
        TableColumn progLangCol=jTableExample.getColumnModel().getColumn(3);
        //Use the Custom Cell Editor for the JComboBox column
        TAComboBoxEditor cellLangEditor= new TAComboBoxEditor(new JComboBox(languageList.getArrayOfStringList()),languageList.integer);
        progLangCol.setCellEditor(cellLangEditor);
        progLangCol.setCellRenderer(new TAComboBoxRenderer(languageList.getArrayOfStringList(),jTableExample.getFont().getSize(),false));

        jTableExample.setValueAt(cellLangEditor.getCellEditorValue(), 0, 3);
        jTableExample.setValueAt(cellLangEditor.getCellEditorValue(), 1, 3);
    }

    /**
     * Gives callers the programs table so they can read or change its rows directly.
     */
    public JTable getJTablePrograms() {
        return jTablePrograms;
    }

    /**
     * Turns the copy-to-all-rows button on or off; the constructor starts it disabled.
     */
    public void enableCopyProgramsButton(boolean bEn)
    {
        jButtonCopyPrograms.setEnabled(bEn);
    }

    /**
     * Shared by the Cancel button, the Escape key and the window close button.
     */
    public void checkCancelPress() {
        final ProgNameView dialog=this;
        //after a tutorial the controller handles the cancel
        if (bAfterTutorial)
        {
            // After a tutorial the dialog stays open and the controller decides what happens next.
            this.progNameContr.cancelBtnPressed();
        }
        else
        {
            // Outside a tutorial, cancelling closes the dialog without passing any table data to
            // the controller.
            dialog.dispose();
        }
    }
}
