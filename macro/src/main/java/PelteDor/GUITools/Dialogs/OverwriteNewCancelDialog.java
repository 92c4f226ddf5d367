/*
 * Shows a dialog with an HTML message and three buttons, and records which button closed it. The
 * constructor builds the components, optionally relabels the buttons, sets the title, centers the
 * dialog and sizes it around the message. Every button handler goes through closeWithStatus, which
 * stores a RET_ code, marks the dialog closed and disposes it. Callers then read isClosed and
 * getReturnStatus. If the window is closed from its frame instead, closed stays false and the
 * status keeps its initial RET_CANCEL.
 */
package PelteDor.GUITools.Dialogs;

import MainProgram.MainGUI.InformerDialog;

import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class OverwriteNewCancelDialog extends InformerDialog {
    
    /**
     * True only after one of the three buttons was pressed; closing the window through its frame
     * disposes it without touching this flag.
     */
    private boolean closed = false;
    
    /**
     * Codes kept in returnStatus; RET_CANCEL is also the value that remains when no button is
     * pressed.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    public static final int RET_NEW = 2;
    
    private int returnStatus = RET_CANCEL;
    
    /** Creates new form OverwriteNewCancelDialog */
    public OverwriteNewCancelDialog(java.awt.Frame parent, boolean modal, boolean yesno, String text, String title) {
        // modal goes to the superclass constructor, which decides whether setVisible(true) blocks
        // the caller until the dialog is hidden.
        super(parent, modal);
        initComponents();
        // initComponents labels the buttons with the OK, SAVE_NEW and CANCEL bundle texts; with yesno set, the three
        // buttons get the YES, SAVE_NEW and CANCEL texts from left to right.
        if(yesno){
            jButtonOk.setText(java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("YES"));
            jButtonNew.setText(java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("SAVE_NEW"));
            jButtonCancel.setText(java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("CANCEL"));
            
        }
        // A null title leaves whatever title the superclass set.
        if(title!=null){
            setTitle(title);
        }
        FramePositioningServices.centerDialog(this, false);
        // The "<html>" prefix makes the JLabel render the message as HTML, so it can carry markup
        // such as line breaks. A null text shows as "<html>null" through string concatenation.
        // pack then resizes the dialog to fit the new text.
        jLabelTxt.setText("<html>"+text);
        pack();
        
        
    }
    
    /**
     * Builds the label and buttons and lays them out with GroupLayout: the label spans the full
     * width above one row of buttons 131, 154 and 154 pixels wide with 18-pixel gaps, and the
     * label is fixed at 84 pixels high.
     */
    private void initComponents() {

        jLabelTxt = new JLabel();
        jButtonOk = new JButton();
        jButtonNew = new JButton();
        jButtonCancel = new JButton();

        // A window close disposes the dialog without calling closeWithStatus.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabelTxt.setFont(new Font("Tahoma", 0, 14));
        jLabelTxt.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelTxt.setText("jLabel1");

        jButtonOk.setFont(new Font("Tahoma", 0, 15));
        ResourceBundle bundle = ResourceBundle.getBundle("PelteDor/PelteDorBundle");
        jButtonOk.setText(bundle.getString("OK"));
        jButtonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jButtonNew.setFont(new Font("Tahoma", 0, 15));
        jButtonNew.setText(bundle.getString("SAVE_NEW"));
        jButtonNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonNewActionPerformed(evt);
            }
        });

        jButtonCancel.setFont(new Font("Tahoma", 0, 15));
        jButtonCancel.setText(bundle.getString("CANCEL"));
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelTxt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonNew, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTxt, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOk)
                    .addComponent(jButtonNew)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );

        pack();
    }

    private void jButtonOkActionPerformed(ActionEvent evt) {
        closeWithStatus(RET_OK);
    }

    private void jButtonNewActionPerformed(ActionEvent evt) {
        closeWithStatus(RET_NEW);
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        closeWithStatus(RET_CANCEL);
    }
    
    /**
     * The flag and status are written before setVisible(false), because hiding a modal dialog lets
     * the blocked caller continue and read them at once.
     */
    private void closeWithStatus(int retStatus){
        closed = true;
        this.returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    /**
     * @return the closed
     */
    public boolean isClosed() {
        return closed;
    }
    
    /**
     * @return the returnStatus
     */
    public int getReturnStatus() {
        return returnStatus;
    }
    
    /**
     * @param returnStatus the returnStatus to set
     */
    public void setReturnStatus(int returnStatus) {
        // Lets a caller preset the code before showing the dialog, so that a window close reports
        // something other than RET_CANCEL.
        this.returnStatus = returnStatus;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonNew;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabelTxt;
    // End of variables declaration//GEN-END:variables
    
}
