/*
 * Shows a modal progress dialog with a message label, a progress bar and an optional cancel
 * button. A running task updates it through updateProgressBarData, or through setText and setValue
 * directly. The label width from the first layout is remembered. setText measures each new
 * message, widens the label and repacks when the message does not fit, and restores the remembered
 * width when a shorter message follows. Every repack is followed by selectPreferredLanguage, which
 * recenters the dialog on the screen as its size changes.
 */
package PelteDor.GUITools.Dialogs;

import PelteDor.GUITools.progress.ProgressBarUpdater;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.JProgressBar;

/**
 * This dialog allows you to display the status of a running process.
 * 
 */
public final class ProgressBarDialog extends WelteNiaDialog implements ProgressBarUpdater {
    
    /**
     * Label width measured right after the constructor's first layout; setText resizes back to it
     * when a message fits.
     */
    private int iDefaultWidthLabel;
    /**
     * Shown when setText gets a null or empty message; it is also the label's initial text.
     */
    private final String defaultText = java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("PLEASE WAIT...");
    
    /**
     * Constructor
     * 
     * @param parent not used
     * @param modal not used; the dialog is always modal
     * @param showCancel show cancel button or not
     */
    public ProgressBarDialog(java.awt.Frame parent, boolean modal, boolean showCancel) {
        // The implicit no-argument superclass constructor has already made the dialog modal and
        // set its icons, so parent and modal are never used.
        initComponents();
        selectPreferredLanguage();
        // Read after initComponents has packed the dialog, so it holds the laid-out width.
        iDefaultWidthLabel = jLabelDlgText.getWidth();
        if(!showCancel){
            // Hiding the button and packing again shrinks the dialog by the button's row.
            jButtonCancel.setVisible(false);
            pack();
        }
        
        
    }
    
    /**
     * Use this method to changed the text in the dialog.
     * 
     * If text is null or empty the default text is set as text.
     * If the new text is longer than the default text
     * then the dialog is automatically resized to
     * show the full text.
     * 
     * @param newText set the text to be displays
     */
    public final void setText(String newText) {
        if (newText == null || newText.equals("")) {
            jLabelDlgText.setText(defaultText);
        } else {
            jLabelDlgText.setText(newText);
        }
        // Clears the tooltip set in initComponents the first time any text is set.
        jProgressBar.setToolTipText("");
        FontMetrics fm = jLabelDlgText.getFontMetrics(jLabelDlgText.getFont());
        // Pixel width of the message in the label's font; any HTML tags are measured as plain
        // characters.
        int width = fm.stringWidth(jLabelDlgText.getText());
        // For example, with the label 445 pixels wide, a 520-pixel message widens it to 520 and
        // repacks. A later 300-pixel message falls to the else branch and, because 520 differs
        // from the remembered width, the label is set back.
        if (width > jLabelDlgText.getWidth()) {
            jLabelDlgText.setSize(width, jLabelDlgText.getHeight());
            pack();
            // Recenter after pack, since pack changed the dialog's size but kept its top-left
            // corner.
            selectPreferredLanguage();
        } else {
            // text is smaller or equals default width
            if (jLabelDlgText.getWidth() != iDefaultWidthLabel) {
                // label is wider than default width so resize to default
                jLabelDlgText.setSize(iDefaultWidthLabel, jLabelDlgText.getHeight());
                pack();
                selectPreferredLanguage();
            }

        }

    }

    /**
     * Use this method to update the progress bar
     * @param value the value of the progress bar
     */
    public final void setValue(int value) {
        // The bar's model keeps the value inside its minimum-to-maximum range, so with the default
        // range of 0 to 100 a value of 150 shows as 100 and a negative value as 0.
        jProgressBar.setValue(value);
    }

    /**
     * Get the value of the progress bar
     * @return the progress bar value
     */
    public final int getValue() {
        return jProgressBar.getValue();
    }

    /**
     * This method is used to position the dialog in the center of the current screen.
     */
    private void selectPreferredLanguage() {

        // Centers on the whole screen. On a 1920 by 1080 screen a 477 by 150 dialog is placed at
        // (721, 465), with integer division dropping the half pixel.
        Dimension appSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle currentBounds = this.getBounds();
        this.setLocation((appSize.width - currentBounds.width) / 2, (appSize.height - currentBounds.height) / 2);
    }

    /**
     * Get the progress bar jProgressBar
     * @return the progress bar
     */
    public final JProgressBar getjProgressBar() {
        // Exposes the bar so callers can change its range or appearance, which setValue alone
        // cannot do.
        return jProgressBar;
    }

    /**
     * A negative position switches the bar to indeterminate mode and any other value back to
     * determinate. The position is still passed to setValue, where a negative number is held at
     * the minimum.
     */
    @Override
    public final boolean updateProgressBarData(String text, int position) {
        if (position < 0) {
            jProgressBar.setIndeterminate(true);
        } else {
            jProgressBar.setIndeterminate(false);
        }
        this.setText(text);
        this.setValue(position);
        // setVisible(true) is only repeated on a dialog already showing, so this method never
        // opens a hidden dialog and the caller must show it. It always returns true.
        if (isVisible()) {
            setVisible(true);
        }
        return true;
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jProgressBar = new javax.swing.JProgressBar();
        jLabelDlgText = new javax.swing.JLabel();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro"); // NOI18N
        setTitle(bundle.getString("SYSTEMINFO")); // NOI18N
        // The user cannot resize the dialog, so its size changes only through the pack calls in
        // the constructor and setText.
        setResizable(false);

        jProgressBar.setForeground(new java.awt.Color(0, 51, 255));
        jProgressBar.setToolTipText("<html><p>The tutorial data is not completely analyzed yet.</p><p>This dialog will disappear when the next dataset is available.</p>");
        jProgressBar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jProgressBar.setName("jProgressBar"); // NOI18N

        jLabelDlgText.setFont(new java.awt.Font("Tahoma", 0, 18));
        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle"); // NOI18N
        jLabelDlgText.setText(bundle1.getString("PLEASE WAIT...")); // NOI18N
        jLabelDlgText.setName("jLabelDlgText"); // NOI18N

        jButtonCancel.setFont(new java.awt.Font("Tahoma", 0, 15));
        jButtonCancel.setText(bundle1.getString("CANCEL")); // NOI18N
        jButtonCancel.setName("jButtonCancel"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelDlgText, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
                            .addComponent(jProgressBar, javax.swing.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(176, 176, 176)
                        .addComponent(jButtonCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the label is fixed at 51 pixels and the bar at 34, with the cancel button
        // below them. Horizontally, label and bar share one column 445 pixels wide by default, and
        // the button starts 176 pixels from the left.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelDlgText, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JLabel jLabelDlgText;
    private javax.swing.JProgressBar jProgressBar;
    // End of variables declaration//GEN-END:variables
}
