/*
 * Dialog that shows license or disclaimer text in a read-only editor, with OK and cancel buttons
 * and a do-not-show-again checkbox. The constructor builds the layout, and in non-accept mode it
 * hides the checkbox and the OK button so that only a single close button remains. Callers set the
 * text through setPanelText and show the dialog. After it closes they read getReturnStatus,
 * getIsFinished and isDoNotShowAgainSelected, which the button handlers fill in before hiding the
 * dialog.
 */
package MainProgram.Config.License;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;
import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.EventQueue;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class DlgLicenseView extends WelteNiaDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    public static final int RET_DEFAULT = 2;
    /**
     * Stays RET_DEFAULT when the window is closed through its frame, since DISPOSE_ON_CLOSE runs
     * none of the handlers below.
     */
    private int returnStatus = RET_DEFAULT;
    /**
     * Becomes true only in the OK handler.
     */
    private boolean isFinished = false;

    private JButton jButtonCancel;
    private JButton jButtonOk;
    private JCheckBox jCheckBoxShowTextAgain;
    private JEditorPane jEditorPaneLicense;
    JScrollPane jScrollPane1;

    /**
     * Creates new form DlgLicenseView
     */
    public DlgLicenseView(java.awt.Frame parent, boolean modal, boolean acceptMode) {
        DlgLicenseView lv = this;
        jScrollPane1 = new javax.swing.JScrollPane();
        lv.jEditorPaneLicense = new javax.swing.JEditorPane();
        lv.jCheckBoxShowTextAgain = new javax.swing.JCheckBox();
        lv.jButtonCancel = new javax.swing.JButton();
        lv.jButtonOk = new javax.swing.JButton();

        lv.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // This title is replaced later in the constructor by the disclaimer title.
        lv.setTitle(java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LICENSE"));
        lv.setResizable(false);

        // Starts as HTML; setPanelText switches it to RTF before inserting text.
        lv.jEditorPaneLicense.setContentType("text/html"); // NOI18N
        lv.jEditorPaneLicense.setEditable(false);
        lv.jScrollPane1.setViewportView(jEditorPaneLicense);

        lv.jCheckBoxShowTextAgain.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram"); // NOI18N
        lv.jCheckBoxShowTextAgain.setText(bundle.getString("DO NOT SHOW NEXT TIME AGAIN")); // NOI18N

        lv.jButtonCancel.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        lv.jButtonCancel.setText(bundle.getString("CANCEL")); // NOI18N
        lv.jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The status is set before setVisible(false) because, for a modal dialog, that
                // call releases the caller blocked in setVisible(true), which then reads the
                // status.
                returnStatus = RET_CANCEL;
                setVisible(false);
                dispose();
            }
        });

        lv.jButtonOk.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        lv.jButtonOk.setText(bundle.getString("OK")); // NOI18N
        lv.jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Marks acceptance: status RET_OK and isFinished true.
                returnStatus = RET_OK;
                setVisible(false);
                new LicenseController();
                isFinished = true;
                dispose();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(lv.getContentPane());
        lv.getContentPane().setLayout(layout);
        // Horizontally the buttons are pushed right by a stretching gap of at least 307 pixels,
        // with OK 161 and cancel 174 pixels wide.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lv.jScrollPane1)
                .addComponent(lv.jCheckBoxShowTextAgain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 307, Short.MAX_VALUE)
                .addComponent(lv.jButtonOk, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lv.jButtonCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 174, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically the text area is fixed at 451 pixels, followed by the checkbox and then the
        // button row.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lv.jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 451, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lv.jCheckBoxShowTextAgain)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lv.jButtonCancel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lv.jButtonOk, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();

        // In read-only mode the cancel button is relabelled OK, so closing through it still yields
        // RET_CANCEL.
        if (!acceptMode) {
            jCheckBoxShowTextAgain.setVisible(false);
            jButtonOk.setVisible(false);
            jButtonCancel.setText(java.util.ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("OK"));
        }
        setTitle(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("DISCLAIMER"));
        // Packed again because the visibility and label changes above alter the preferred size.
        pack();
        FramePositioningServices.centerDialog(this, false);
    }

    public void setPanelText(String content) {
        // A null text leaves the current content untouched.
        if (content == null) {
            return;
        }
        jEditorPaneLicense.setContentType("text/rtf");
        jEditorPaneLicense.setText(content);

        // scroll back to the top once the text has been laid out
        Thread t = new Thread() {
            @Override
            public void run() {
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        jScrollPane1.getVerticalScrollBar().setValue(0);
                    }
                });
            }
        };
        t.start();
    }

    public boolean isDoNotShowAgainSelected() {
        // The checkbox starts unselected and is hidden in read-only mode, so there it stays false.
        return jCheckBoxShowTextAgain.isSelected();
    }

    /**
     * @return the return status of this dialog - one of RET_OK, RET_CANCEL or RET_DEFAULT
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    // true once the user has confirmed the dialog with OK
    boolean getIsFinished() {
        return isFinished;
    }
}
