/*
 * Shown while the program starts: the logo, the name of the current loading phase and its progress
 * (0 to 100). startup fills label and bar on the event thread and disposes the window at the end.
 */
package MainProgram;

import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class WelteNiaSplashScreen extends JFrame {

    private JLabel jLabelLoading = new JLabel(" ", SwingConstants.CENTER);
    private JProgressBar jProgressBar1 = new JProgressBar(0, 100);

    public WelteNiaSplashScreen() {
        super(WelteNiaMainApp.getProgramName());

        setUndecorated(true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        URL urlLogo = WelteNiaSplashScreen.class.getResource("/MainProgram/MainGUI/resources/tut-all-logo.png");
        JLabel jLabelLogo = urlLogo == null ? new JLabel(WelteNiaMainApp.getProgramName(), SwingConstants.CENTER)
                : new JLabel(new ImageIcon(urlLogo));
        jLabelLogo.setBorder(BorderFactory.createEmptyBorder(20, 60, 10, 60));
        jLabelLoading.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 10));
        jProgressBar1.setStringPainted(true);

        getContentPane().add(jLabelLogo, BorderLayout.PAGE_START);
        getContentPane().add(jLabelLoading, BorderLayout.CENTER);
        getContentPane().add(jProgressBar1, BorderLayout.PAGE_END);
    }

    public void splash() {
        pack();
        FramePositioningServices.centerFrame(this);
        setVisible(true);
    }

    public JLabel getjLabelLoading() {
        return jLabelLoading;
    }

    public JProgressBar getjProgressBar1() {
        return jProgressBar1;
    }
}
