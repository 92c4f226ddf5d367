/*
 * Asks a question with two buttons, labelled OK and Cancel or Yes and No, and shows the message as
 * an HTML label. Both buttons go through closeWithStatus, which marks the dialog closed and stores
 * RET_OK or RET_CANCEL before hiding and disposing it. Because returnStatus starts at RET_CANCEL,
 * a dialog closed from the window frame reports cancel. In that case closed stays false, because
 * DISPOSE_ON_CLOSE does not pass through closeWithStatus.
 */
package PelteDor.GUITools.Dialogs;

import MainProgram.MainGUI.InformerDialog;

import PelteDor.GUITools.Frames.FramePositioningServices;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Allows the OK and cancel button in any Dialog. 
 */
public class OKCancelDialog extends InformerDialog {

    /**
     * Set only by closeWithStatus, so it becomes true only after a button press.
     */
    private boolean closed = false;
    /**
     * Flags the cancel status.
     */
    public static final int RET_CANCEL = 0;
    /**
     * Flags the sucessful finnishing of this dialog.
     */
    public static final int RET_OK = 1;
    /**
     * Starts as cancel, so any close without pressing OK reads as a refusal.
     */
    private int returnStatus = RET_CANCEL;
    private JButton jButtonCancel;
    private JButton jButtonOk;
    private JLabel jLabelTxt;

    /**
     * Creates a new OK Cancel Dialog.
     *
     * @param parent is the parent frame of this dialog
     * @param modal is the modals status
     * @param yesNo if true the buttons are labeled yes and no
     * @param msg is the string description, "<html>" is always put in front of it
     * @param title is the title of this dialog, if this attribute is null it
     * keeps empty
     */
    public OKCancelDialog(java.awt.Frame parent, boolean modal, boolean yesNo, String msg, String title) {
        super(parent, modal);
        initComponents();
        // Only the captions change: Yes still returns RET_OK, and No returns RET_CANCEL.
        if (yesNo) {
            jButtonOk.setText(java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("YES"));
            jButtonCancel.setText(java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("NO"));

        }
        // With a null title, the title is left unset.
        if (title != null) {
            this.setTitle(title);
        }
        // Centers the dialog using the size packed in initComponents, before the message is set
        // and the dialog is packed again.
        FramePositioningServices.centerDialog(this, false);
        // add html
        jLabelTxt.setText("<html>" + msg);
        // Repacks so the dialog fits the message. "<html>" is always prefixed, even when msg
        // already starts with it, and a null msg shows as "<html>null".
        this.pack();
    }

    /**
     * Closes the dialog.
     */
    private void closeWithStatus(int status) {
        // Sets closed and the status before hiding, so a caller whose modal show has just returned
        // already sees the final values.
        this.closed = true;
        this.returnStatus = status;
        setVisible(false);
        dispose();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Kept for the anonymous button listeners.
        final OKCancelDialog dialog = this;

        jLabelTxt = new JLabel();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jLabelTxt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelTxt.setHorizontalAlignment(SwingUtilities.CENTER);
        // Placeholder text that the constructor replaces with the message.
        jLabelTxt.setText("jLabel1"); // NOI18N

        jButtonOk.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle"); // NOI18N
        jButtonOk.setText(bundle.getString("OK")); // NOI18N
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.closeWithStatus(RET_OK);
            }
        });

        jButtonCancel.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jButtonCancel.setText(bundle.getString("CANCEL")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.closeWithStatus(RET_CANCEL);
            }
        });

        // In the sizes below, -1 means GroupLayout.DEFAULT_SIZE and -2 means PREFERRED_SIZE: the
        // buttons are fixed at 131 and 154 pixels wide, and the label stretches from a preferred
        // width of 374.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jLabelTxt, -1, 374, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(42, 42, 42)
                                        .addComponent(jButtonOk, -2, 131, -2)
                                        .addGap(18, 18, 18)
                                        .addComponent(jButtonCancel, -2, 154, -2)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // The label is fixed at 84 pixels high, and below a gap of at least 18 the two buttons
        // share a baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelTxt, -2, 84, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jButtonOk)
                                .addComponent(jButtonCancel))
                        .addContainerGap())
        );

        pack();
    }//GEN-END:initComponents

    /**
     * Checks if the dialog is closed or currently shown.
     *
     * @return the closed status
     */
    public boolean isClosed() {
        // Stays false after a window-frame close, because only the buttons set it.
        return closed;
    }

    /**
     * Get the return status.
     *
     * @return the returnStatus
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * the returnStatus to set
     *
     * @param returnStatus using the flags RET_OK or RET_CANCEL
     */
    public void setReturnStatus(int returnStatus) {
        // Accepts any int without checking it; getReturnStatus returns it unchanged.
        this.returnStatus = returnStatus;
    }
}
