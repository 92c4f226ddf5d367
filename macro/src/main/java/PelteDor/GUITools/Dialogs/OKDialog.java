/*
 * Shows a message with a single OK button. Every constructor ends in initContent, which builds the
 * label and button, lays them out, packs and centers the dialog, and sets the message as HTML.
 * Pressing OK marks the dialog closed, then hides and disposes it; isClosed lets callers poll for
 * that.
 */
package PelteDor.GUITools.Dialogs;

import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Shows a message with an OK button.
 */
public class OKDialog extends WelteNiaDialog {

    /**
     * Set only by the OK button; a window-frame close disposes the dialog without changing it.
     */
    private boolean closed = false;
    private JButton jButtonOk;
    private JLabel jLabelTxt;

    /**
     * Creates a new OK Dialog.
     *
     * @param parent is the parent frame of this dialog
     * @param modal is the modals status
     * @param msg is the string description, "<html>" is added if it does not
     * start with it
     */
    public OKDialog(java.awt.Frame parent, boolean modal, String msg) {
        super(parent);
        // Packs before any content exists; initContent packs again once the components have been
        // added.
        this.pack();
        initContent(msg);
    }

    /**
     * Creates a new OK Dialog.
     *
     * @param modal is the modals status
     * @param msg is the string description, "<html>" is added if it does not
     * start with it
     */
    public OKDialog(boolean modal, String msg) {
        // Only this constructor sets a title.
        this.setTitle("Information");
        initContent(msg);
    }

    /**
     * Creates a new OK Dialog
     *
     * @param txtColor is the color of the txt
     */
    public OKDialog(java.awt.Frame parent, boolean modal, String msg, Color txtColor) {
        super(parent);
        initContent(msg);
        // Must come after initContent, because the label is created there.
        jLabelTxt.setForeground(txtColor);
    }

    /**
     * msg must not be null, because startsWith is called on it.
     */
    private void initContent(String msg) {
        final OKDialog dialog = this;
        jLabelTxt = new JLabel();
        jButtonOk = new JButton();

        // Closing the window disposes the dialog without setting closed.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jLabelTxt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelTxt.setHorizontalAlignment(SwingUtilities.CENTER);
        jLabelTxt.setText("jLabel1"); // NOI18N

        jButtonOk.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle"); // NOI18N
        jButtonOk.setText(bundle.getString("OK")); // NOI18N
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Sets closed before hiding, so a caller polling isClosed sees true as soon as the
                // dialog goes away.
                dialog.closed = true;
                dialog.setVisible(false);
                dialog.dispose();
            }
        });


        // The button is fixed at 98 pixels wide with a 149-pixel gap before it; the gap after it
        // can shrink to 0, prefers 137 and can grow.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jLabelTxt, -1, -1, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(149, 149, 149)
                                        .addComponent(jButtonOk, -2, 98, -2)
                                        .addGap(0, 137, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelTxt, -2, 84, -2)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonOk)
                        .addContainerGap(-1, Short.MAX_VALUE))
        );

        pack();

        // Centering uses the size from the pack above, which comes before the message text is set.
        FramePositioningServices.centerDialog(this, false);
        // add html if necessary
        if (!msg.startsWith("<html>")) {
            // Adds the prefix only when it is missing, so "<html>Done" stays as it is and "Done"
            // becomes "<html>Done".
            msg = "<html>" + msg;
        }
        jLabelTxt.setText(msg);
    }

    /**
     * Checks if the dialog is closed or currently shown.
     *
     * @return the closed
     */
    public boolean isClosed() {
        return closed;
    }
}
