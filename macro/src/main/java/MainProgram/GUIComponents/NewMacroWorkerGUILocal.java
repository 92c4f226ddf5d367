/*
 * Asks the user for a macro name in a dialog and records how it was closed. Every close path goes
 * through closeWithStatus, which stores the status and copies the text field into sMacroName
 * before disposing the dialog. A caller shows the dialog, which blocks until close when modal, and
 * then reads getReturnStatus to decide whether sMacroName should be used. The OK button starts
 * disabled and is enabled by the first key press in the text field.
 */
package MainProgram.GUIComponents;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class NewMacroWorkerGUILocal extends javax.swing.JDialog {

    /**
     * Filled on every close, Cancel included, so it holds whatever was typed even when the status
     * is RET_CANCEL.
     */
    public String sMacroName = "";

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    /**
     * Stays RET_CANCEL unless one of the OK paths runs.
     */
    private int returnStatus = RET_CANCEL;

    public NewMacroWorkerGUILocal(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();

        // The validation message stays hidden until OK is pressed with a rejected name.
        jLabelValidName.setVisible(false);

        center();
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Hides the dialog, which ends the blocking setVisible(true) call when the dialog is modal,
     * and then releases its native resources.
     */
    private void closeWithStatus(int returnStatus) {
        this.returnStatus = returnStatus;
        sMacroName = jTextFieldMacroName.getText();
        setVisible(false);
        dispose();
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jLabelMacroName = new javax.swing.JLabel();
        jTextFieldMacroName = new javax.swing.JTextField();
        jLabelPleaseEnterName = new javax.swing.JLabel();
        jLabelValidName = new javax.swing.JLabel();

        setName("Form");
        // Closing the window from its frame counts as a cancel.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                closeWithStatus(RET_CANCEL);
            }
        });

        jButtonOk.setEnabled(false);
        jButtonOk.setFocusCycleRoot(true);
        jButtonOk.setName("jButtonOk");
        jButtonOk.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {

                // Rejects only the empty string and a single space. Any other text, including
                // longer runs of spaces, closes the dialog with RET_OK.
                if (jTextFieldMacroName.getText().equals("") || jTextFieldMacroName.getText().equals(" "))
                {
                    jLabelValidName.setVisible(true);
                }
                else
                {
                    closeWithStatus(RET_OK);
                }
            }
        });

        jButtonCancel.setName("jButtonCancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                closeWithStatus(RET_CANCEL);
            }
        });

        jLabelMacroName.setName("jLabelMacroName");

        jTextFieldMacroName.setName("jTextFieldMacroName");
        jTextFieldMacroName.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                // Any key enables OK, including Backspace or Shift, so OK can be enabled while the
                // field is still empty.
                jButtonOk.setEnabled(true);
                // keyPressed runs before the typed character reaches the field, so getText holds
                // the text from before this key. Typing "a" and then Enter sees "a". Enter accepts
                // any non-empty text, a lone space included.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER && !jTextFieldMacroName.getText().equals(""))
                {
                    closeWithStatus(RET_OK);
                }
            }
        });

        jLabelPleaseEnterName.setName("jLabelPleaseEnterName");

        jLabelValidName.setName("jLabelValidName");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabelValidName, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addComponent(jLabelPleaseEnterName, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCancel))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabelMacroName, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldMacroName, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );

        // Gives OK and Cancel the same width, the larger of the two.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonCancel, jButtonOk});

        // The flexible gap above the buttons is at least 49 pixels and takes up any extra height,
        // so the buttons stay at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelPleaseEnterName)
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jTextFieldMacroName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelMacroName))
                .addGap(31, 31, 31)
                .addComponent(jLabelValidName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 49, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(jButtonCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOk, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE))
                .addContainerGap())
                );

        // Sets the dialog's size, which center() then reads from getBounds.
        pack();
    }

    /**
     * Centres the dialog on the full screen size, not on the parent frame. For example, a 1280×800
     * screen and a 300×200 dialog give a location of (490, 300).
     */
    public void center()
    {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle abounds = getBounds();
        setLocation((dim.width - abounds.width) / 2, (dim.height - abounds.height) / 2);
    }
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabelMacroName;
    private javax.swing.JLabel jLabelPleaseEnterName;
    private javax.swing.JLabel jLabelValidName;
    private javax.swing.JTextField jTextFieldMacroName;
}
