/*
 * Shows a borderless, always-on-top, centred frame with a prompt label and two wide buttons for
 * starting or cancelling a macro recording. The constructor builds the Swing layout and then, once
 * packed, applies the localised texts, centres the frame, clips it to rounded corners and makes
 * the panel background mostly transparent. setVisible applies window opacity whenever the platform
 * reports per-pixel translucency. Callers get the two buttons through the getters and attach their
 * own handlers, because this class adds none.
 */
package MainProgram.GUIComponents;

import Macro.Playing.Interaction.Paint.Frame.MoveableJFrame;

import MainProgram.GUIComponents.Txt.JPanelMacroStartRecordingTxtCrUsr;

import com.sun.awt.AWTUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.RoundRectangle2D;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public final class JPanelMacroStartRecording extends MoveableJFrame {

    JFrame parentFrame;
    /**
     * Stays false until the constructor's check runs, so any setVisible call that happens before
     * that check skips the opacity changes.
     */
    boolean isPerPixelTranslucencySupported = false;

    public JPanelMacroStartRecording(JFrame parentFrame) {
        this.parentFrame = parentFrame;

        // Must run first, because the text, font, centring and shape steps below all act on the
        // components and packed size that initComponents creates.
        initComponents();

        isPerPixelTranslucencySupported = AWTUtilities.isTranslucencySupported(AWTUtilities.Translucency.PERPIXEL_TRANSLUCENT);

        jLabelMain.setText(JPanelMacroStartRecordingTxtCrUsr.getFirstStartProgramTxt());
        jButtonStartRecording.setText(JPanelMacroStartRecordingTxtCrUsr.getStartRecordingTxt());
        jButtonCancelRecording.setText(JPanelMacroStartRecordingTxtCrUsr.getCancelRecordingTxt());
        // Overrides the size-24 font set in initComponents. The packed size is not recomputed, so
        // the label keeps the height the layout gave it there.
        jLabelMain.setFont(new Font("Tahoma", Font.PLAIN, 20));

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle abounds = getBounds();
        // Centres using the packed bounds. For example, a 1920×1080 screen and an 850×150 frame
        // put the top-left corner at (535, 465).
        setLocation((dim.width - abounds.width) / 2, (dim.height - abounds.height) / 2);



        // Clips the window to its current size with corners rounded by arcs of 10 pixels. Because
        // the size is read here, later resizing leaves the old shape in place.
        AWTUtilities.setWindowShape(this, new RoundRectangle2D.Float(0, 0, this.getWidth(), this.getHeight(), 10, 10));

        int i, j, k;

        Color currentDColor;
        currentDColor = this.jPanelMain.getBackground();
        i = currentDColor.getRed();
        j = currentDColor.getGreen();
        k = currentDColor.getBlue();

        // Keeps the panel's own RGB values but sets alpha to 20 out of 255, so the colour is
        // almost fully transparent.
        jPanelMain.setBackground(new Color(i, j, k, 20));
    }

    private void initComponents() {

        jPanelMain = new JPanel();
        jLabelMain = new JLabel();
        jButtonStartRecording = new JButton();
        jButtonCancelRecording = new JButton();

        // Closing this frame exits the whole JVM, not just this window.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setAlwaysOnTop(true);
        // The frame never takes keyboard focus, so keystrokes keep going to whatever window had
        // them.
        setFocusableWindowState(false);
        // Has to be called before pack(), which makes the frame displayable. Setting undecorated
        // on a displayable frame throws an exception.
        setUndecorated(true);

        jPanelMain.setName("jPanelMain");
        jPanelMain.setOpaque(false);

        jLabelMain.setFont(new Font("Tahoma", Font.PLAIN, 24));
        jLabelMain.setHorizontalAlignment(JLabel.CENTER);
        jLabelMain.setText("jLabel1");
        jLabelMain.setName("jLabelMain");
        jLabelMain.setOpaque(true);

        jButtonStartRecording.setFont(new Font("Tahoma", Font.PLAIN, 20));
        jButtonStartRecording.setText("Start Recording");
        jButtonStartRecording.setName("jButtonStartRecording");

        jButtonCancelRecording.setFont(new Font("Tahoma", Font.PLAIN, 20));
        jButtonCancelRecording.setText("Cancel Recording");
        jButtonCancelRecording.setName("jButtonCancelRecording");

        GroupLayout jPanelMainLayout = new GroupLayout(jPanelMain);
        jPanelMain.setLayout(jPanelMainLayout);
        // The two buttons are fixed at 404 pixels wide with an 18-pixel gap between them, and the
        // label stretches across the full width.
        jPanelMainLayout.setHorizontalGroup(
                jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelMainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelMainLayout.createSequentialGroup()
                .addComponent(jButtonStartRecording, GroupLayout.PREFERRED_SIZE, 404, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancelRecording, GroupLayout.PREFERRED_SIZE, 404, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // The label gets a fixed height of 81 pixels and the buttons prefer 36. Both rows sit
        // between container gaps.
        jPanelMainLayout.setVerticalGroup(
                jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelMainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelMain, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonStartRecording, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addComponent(jButtonCancelRecording, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE))
                .addContainerGap())
                );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        pack();
    }


    @Override
    public final void setVisible(boolean visible) {

        if (visible) {
            if (isPerPixelTranslucencySupported) {
                // Every show sets the whole window to 90% opacity.
                AWTUtilities.setWindowOpacity(this, 0.9f);
            }
        } else {
            if (isPerPixelTranslucencySupported) {
                // On hide, the window is marked opaque again.
                AWTUtilities.setWindowOpaque(this, true);
            }
        }

        super.setVisible(visible);
    }


    public final JButton getjButtonStartRecording() {
        return jButtonStartRecording;
    }

    public final JButton getjButtonCancelRecording() {
        return jButtonCancelRecording;
    }

    public final JFrame getParentFrame() {
        return parentFrame;
    }

    private JButton jButtonCancelRecording;
    private JButton jButtonStartRecording;
    private JLabel jLabelMain;
    private JPanel jPanelMain;
}
