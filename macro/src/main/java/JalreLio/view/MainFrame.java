/*
 * Window of the tutorial simulator: holds the simulator's MainPanel at the screen's maximum window
 * bounds and shows the tutorial's first step. When the simulation already ended on that step,
 * earlyFinish tells the SimulatorManager not to show the frame.
 */
package JalreLio.view;

import JalreLio.model.SimulatorManager;

import Macro.File.MacroFile;

import PelteDor.GUITools.Frames.WelteNiaFrame;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MainFrame extends WelteNiaFrame {

    public boolean earlyFinish = false;

    private MainPanel mainPanel;

    public MainFrame(MacroFile macroFile) {
        setTitle(macroFile.getCurrentLocaleShortDescription().string);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        mainPanel = new MainPanel(macroFile, this);
        setContentPane(mainPanel);
        // displayable and laid out before the first step is drawn
        pack();
        setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // same as the close button
                mainPanel.actionHandler.actionPerformed(new ActionEvent(MainFrame.this, 0, "Stop"));
            }
        });
        validate();
        // show the first step; ending there (end dialog closed, or an error) disposes this frame
        mainPanel.actionHandler.getNextElement(-3);
        earlyFinish = !isDisplayable();
    }

    /**
     * Brings back the window the simulator was started from: the main view, or the tutorial
     * management dialog while that service is active; without a main window the program ends.
     */
    public void showMainView() {
        SimulatorManager.showCallerWindow();
    }
}
