/*
 * Builds and lays out the change-password dialog: three password fields with labels on the left,
 * status and guidance labels on the right, and OK and Cancel buttons below. The view holds no
 * validation logic. Edits in each password field, the two buttons, closing the window and the
 * Escape key are all passed to the ChangePwCntr given to the constructor. The controller drives
 * the view back through setOkBtnEnabled, setOldPwLblTxt and setNewPwGuideLblTxt, and reads the
 * entry with getNewPw. Fixed texts come from the BundleMainProgram resource bundle; the title and
 * the changing status texts come from ChangePwTxtCrUsr.
 */
package MainProgram.Config.Options.ChangePw;

import MainProgram.Config.Options.ChangePw.Txt.ChangePwTxtCrUsr;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;
import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Is a dialog which makes it possible to change the password saved on a server
 */
public final class ChangePwDlgView extends WelteNiaDialog {

    /**
     * Receives every user event passed on by the listeners and actions in this class; it is
     * assigned first in the constructor.
     */
    private ChangePwCntr controller = null;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    /**
     * A label that gets a font but never any text; it sits beside the retype field in the right
     * column.
     */
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelChangePw;
    private javax.swing.JLabel jLabelNewPw;
    /**
     * Receives the guidance text that the controller builds from its length, digit and match
     * flags.
     */
    private javax.swing.JLabel jLabelNewPwGuide;
    private javax.swing.JLabel jLabelNewPwRetype;
    private javax.swing.JLabel jLabelOldPw;
    /**
     * Shows the result of the old-password check next to the old-password field.
     */
    private javax.swing.JLabel jLabelPwChk;
    private javax.swing.JPasswordField jPasswordFieldNewPw;
    private javax.swing.JPasswordField jPasswordFieldOldPw;
    private javax.swing.JPasswordField jPasswordFieldRetypeNew;

    /** Creates new form ChangePwDlgView */
    public ChangePwDlgView(java.awt.Frame parent, boolean modal, ChangePwCntr controller) {

        this.controller = controller;
        // The title is set before the components are built, and its text comes from
        // ChangePwTxtCrUsr rather than the bundle.
        setTitle(ChangePwTxtCrUsr.getTxtChangePassword());
        initComponents();
        // Kept for the anonymous listeners, which reach the controller through view.controller.
        final ChangePwDlgView view = this;

        // Each of the three events passes on the whole current field content, so the controller
        // always re-checks the full password rather than the single change. changedUpdate reports
        // attribute changes, which plain password documents do not normally produce, so typing and
        // deleting arrive through insertUpdate and removeUpdate.
        jPasswordFieldOldPw.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent arg0) {

                view.controller.oldPwChanged(jPasswordFieldOldPw.getPassword());
            }

            @Override
            public void removeUpdate(DocumentEvent arg0) {

                view.controller.oldPwChanged(jPasswordFieldOldPw.getPassword());
            }

            @Override
            public void insertUpdate(DocumentEvent arg0) {

                view.controller.oldPwChanged(jPasswordFieldOldPw.getPassword());
            }
        });
        // New-password edits go to newPwChanged, which also re-checks the match against the
        // retyped text.
        jPasswordFieldNewPw.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent arg0) {

                view.controller.newPwChanged(jPasswordFieldNewPw.getPassword());
            }

            @Override
            public void removeUpdate(DocumentEvent arg0) {

                view.controller.newPwChanged(jPasswordFieldNewPw.getPassword());
            }

            @Override
            public void insertUpdate(DocumentEvent arg0) {

                view.controller.newPwChanged(jPasswordFieldNewPw.getPassword());
            }
        });
        // Retype edits go to newPwRetypedChanged; getPassword returns a fresh char array on each
        // call.
        jPasswordFieldRetypeNew.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent arg0) {

                view.controller.newPwRetypedChanged(jPasswordFieldRetypeNew.getPassword());
            }

            @Override
            public void removeUpdate(DocumentEvent arg0) {

                view.controller.newPwRetypedChanged(jPasswordFieldRetypeNew.getPassword());
            }

            @Override
            public void insertUpdate(DocumentEvent arg0) {

                view.controller.newPwRetypedChanged(jPasswordFieldRetypeNew.getPassword());
            }
        });

        // centers given dialog
        FramePositioningServices.centerDialog(this, false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Creates all components first, then sets them up, then arranges them in a GroupLayout;
        // the layout code uses every field, so none may be left null.
        jPasswordFieldOldPw = new javax.swing.JPasswordField();
        jLabelChangePw = new javax.swing.JLabel();
        jLabelOldPw = new javax.swing.JLabel();
        jLabelNewPw = new javax.swing.JLabel();
        jPasswordFieldNewPw = new javax.swing.JPasswordField();
        jLabelNewPwRetype = new javax.swing.JLabel();
        jPasswordFieldRetypeNew = new javax.swing.JPasswordField();
        jLabelPwChk = new javax.swing.JLabel();
        jLabelNewPwGuide = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();

        // Closing from the title bar disposes the window and, through the listener below, also
        // reaches doCloseDlg as a cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {

                // This is the same path as the Cancel button and the Escape key, so every way out
                // goes through the controller.
                controller.doCloseDlg(ChangePwCntr.RET_CANCEL);
            }
        });

        // Style 0 is Font.PLAIN; fields and buttons use size 15 and labels use size 14.
        jPasswordFieldOldPw.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N

        jLabelChangePw.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Fixed texts are looked up by key; a key missing from the bundle makes getString throw
        // MissingResourceException while the dialog is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");
        jLabelChangePw.setText(bundle.getString("ChangePwDlgView.ChangePw")); // NOI18N

        jLabelOldPw.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Some keys are the English label texts themselves, used here only as bundle keys.
        jLabelOldPw.setText(bundle.getString("OLD PASSWORD:")); // NOI18N

        jLabelNewPw.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelNewPw.setText(bundle.getString("NEW PASSWORD:")); // NOI18N

        // The layout below overrides these sizes: it stretches the field to the column width and
        // fixes its height at 28.
        jPasswordFieldNewPw.setMinimumSize(new java.awt.Dimension(6, 31));
        jPasswordFieldNewPw.setPreferredSize(new java.awt.Dimension(6, 31));

        jLabelNewPwRetype.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelNewPwRetype.setText(bundle.getString("RETYPE NEW PASSWORD:")); // NOI18N

        // The retype field's height also comes from the layout: default minimum, preferred 28, and
        // free to grow.
        jPasswordFieldRetypeNew.setMinimumSize(new java.awt.Dimension(6, 25));
        jPasswordFieldRetypeNew.setPreferredSize(new java.awt.Dimension(6, 25));

        jLabelPwChk.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Initial prompt; the controller replaces it with the old-password status once a
        // new-password field is edited.
        jLabelPwChk.setText(bundle.getString("PLEASE ENTER THE OLD PASSWORD ON THE LEFT")); // NOI18N

        jLabelNewPwGuide.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelNewPwGuide.setText(bundle.getString("ChangePwDlgView.HowThePasswordShouldBe")); // NOI18N
        // Top alignment keeps the text at the top when the label is taller than its content.
        jLabelNewPwGuide.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jButtonCancel.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jButtonCancel.setText(bundle.getString("CANCEL")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                controller.doCloseDlg(ChangePwCntr.RET_CANCEL);
            }
        });

        jButtonOK.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jButtonOK.setText(bundle.getString("OK")); // NOI18N
        // OK starts disabled, and only the controller enables it once the password checks pass.
        jButtonOK.setEnabled(false);
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                controller.doCloseDlg(ChangePwCntr.RET_OK);
            }
        });

        // Horizontal plan: a left column of labels and fields with a preferred width of 257 from
        // the retype label, a 16-pixel gap, a right column of status labels with the guide
        // preferring 277, and a right-aligned button row with OK at 169 and Cancel at 180 pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabelChangePw, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(jLabelNewPwRetype, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                .addComponent(jPasswordFieldNewPw, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabelNewPw, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPasswordFieldOldPw, javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabelOldPw, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPasswordFieldRetypeNew, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(16, 16, 16)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabelPwChk, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabelNewPwGuide, javax.swing.GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        // Vertical plan: heading; the old-password row, sharing its height with the status label;
        // a 31-pixel gap; the new and retype rows beside the guide label; then a stretchable gap
        // of at least 31 pixels above the baseline-aligned buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChangePw, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelOldPw, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(jPasswordFieldOldPw, javax.swing.GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                .addComponent(jLabelPwChk, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelNewPw, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPasswordFieldNewPw, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabelNewPwRetype, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelNewPwGuide)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(jPasswordFieldRetypeNew, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonCancel)
                .addComponent(jButtonOK))
                .addContainerGap())
                );

        // Sizes the dialog to the preferred sizes the layout computes; setResizable(false) above
        // keeps that size.
        pack();

        // Escape is bound on the root pane for the whole focused window, so it cancels whichever
        // component has focus.
        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {

                        controller.doCloseDlg(ChangePwCntr.RET_CANCEL);
                    }
                });
    }

    /**
     * Sets whether the okBtn is enabled or not
     * @param enabled
     */
    public final void setOkBtnEnabled(boolean enabled) {
        // Called by the controller after each edit to show whether all checks pass.
        jButtonOK.setEnabled(enabled);
    }

    /**
     * 
     * @return the new password
     */
    public final char[] getNewPw() {
        // JPasswordField returns a new array on each call, so the caller owns it.
        return jPasswordFieldNewPw.getPassword();
    }

    /**
     * Sets the Text of the field informing about the old password
     * @param txt to be set on the lbl
     */
    public final void setOldPwLblTxt(String txt) {
        // Writes into jLabelPwChk, the status label to the right of the old-password field.
        jLabelPwChk.setText(txt);
    }

    /**
     * Sets the Text of the field informing about the new desired password
     * @param txt to be set on the lbl
     */
    public final void setNewPwGuideLblTxt(String txt) {
        // Replaces the whole guidance text on every new-password or retype edit.
        jLabelNewPwGuide.setText(txt);
    }
}
