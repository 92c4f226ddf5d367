/*
 * Shown while the simulator loads a tutorial. Closing it holds the opening (cancelOpened) and asks
 * whether to close the simulator: Yes cancels (cancelTut), No lets the opening go on.
 */
package JalreLio.view;

import JalreLio.model.SimulatorManager;
import JalreLio.view.Txt.SimulatorSplashScreenTxtCrUsr;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.Frames.WelteNiaFrame;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class SimulatorSplashScreen extends WelteNiaFrame {

    private SimulatorManager manager;

    public SimulatorSplashScreen(SimulatorManager manager) {
        this.manager = manager;
        // The close box alone never closes the frame. The window listener asks first, and only a
        // Yes answer disposes the frame.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // This reads index 3 of imageList, so that list must hold at least four images.
        JLabel iconLbl = new JLabel(new ImageIcon(imageList.get(3)));
        iconLbl.setBorder(BorderFactory.createEmptyBorder(20, 60, 10, 60));
        JProgressBar progressBar = new JProgressBar();
        // Nothing here ever updates the bar, so it runs in indeterminate mode and only shows that
        // work is going on.
        progressBar.setIndeterminate(true);
        getContentPane().add(iconLbl, BorderLayout.CENTER);
        getContentPane().add(progressBar, BorderLayout.PAGE_END);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                askForCancel();
            }
        });
    }

    public void splash() {
        pack();
        FramePositioningServices.centerFrame(this);
        setVisible(true);
    }

    private void askForCancel() {
        // The flag is raised before the modal dialog opens, so the opening stays held for as long
        // as the question is on screen. Closing the dialog without answering returns a value other
        // than YES_OPTION, which takes the No branch and clears the flag again.
        manager.setbCancelOpened(true);
        if (JOptionPane.showConfirmDialog(this, SimulatorSplashScreenTxtCrUsr.getDoYouReallyWantToCloseSimulatorTxt(), null,
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // On Yes, cancelOpened is left set to true and cancelTut is added before the splash is
            // disposed.
            manager.setbCancelTut(true);
            dispose();
        } else {
            manager.setbCancelOpened(false);
        }
    }
}
