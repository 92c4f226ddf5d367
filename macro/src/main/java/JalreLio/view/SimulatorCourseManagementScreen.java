/*
 * Course screen of the simulator: shows the current tutorial of the course (book, chapter, title,
 * description) and lets the learner step to the previous or next tutorial, play the current one in
 * the simulator or close the course; all of it goes through the SimulatorManager.
 */
package JalreLio.view;

import Macro.File.MacroFile;

import JalreLio.model.SimulatorManager;
import JalreLio.view.Txt.SimulatorCourseManagementScreenTxtCrUsr;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.Frames.WelteNiaFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Previous, Next and Play each hand the macroFile field to the manager, and that field stays null
 * until setMacroFile has run at least once.
 */
public class SimulatorCourseManagementScreen extends WelteNiaFrame implements ActionListener {

    private SimulatorManager manager;
    /**
     * This is the tutorial being shown. Each setMacroFile call replaces it, and every button
     * handler reads it at the moment of the click.
     */
    private MacroFile macroFile;
    private JLabel tutorialLbl;
    private JButton prevBtn;
    private JButton nextBtn;
    private JButton playBtn;
    private JButton closeBtn;

    public SimulatorCourseManagementScreen(SimulatorManager manager) {
        this.manager = manager;
        setTitle(SimulatorCourseManagementScreenTxtCrUsr.getTitleTxt());
        // With DO_NOTHING_ON_CLOSE, the window's close box does nothing by itself. The listener
        // added below routes it through close(), so the manager is told that the screen is gone.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // The button captions come from this bundle directly. The window title comes through the
        // Txt helper, which reads the same bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("JalreLio/resources/BundleMacro");
        tutorialLbl = new JLabel();
        tutorialLbl.setVerticalAlignment(SwingConstants.TOP);
        tutorialLbl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // A fixed preferred size means pack() in start() gives the frame the same size whatever
        // the length of the tutorial text.
        tutorialLbl.setPreferredSize(new Dimension(500, 250));
        // The action commands are fixed strings, separate from the localized captions. This lets
        // actionPerformed dispatch on them in any language.
        prevBtn = createButton(bundle.getString("PREVIOUS"), "Back.png", "Previous");
        nextBtn = createButton(bundle.getString("NEXT"), "Forward.png", "Next");
        playBtn = createButton(bundle.getString("PLAY"), "control_play_blue.png", "Play");
        closeBtn = createButton(bundle.getString("Close"), "cross.png", "Close");
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        btnPanel.add(prevBtn);
        btnPanel.add(playBtn);
        btnPanel.add(nextBtn);
        btnPanel.add(closeBtn);
        getContentPane().add(tutorialLbl, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.PAGE_END);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
    }

    private JButton createButton(String text, String img, String command) {
        // The icon is looked up relative to this class's package, in an images folder next to it.
        JButton btn = new JButton(text, new ImageIcon(SimulatorCourseManagementScreen.class.getResource("images/" + img)));
        btn.setActionCommand(command);
        btn.addActionListener(this);
        return btn;
    }

    public void setMacroFile(MacroFile macroFile, boolean first, boolean last) {
        this.macroFile = macroFile;
        // The label text is HTML: a first line with the book name and the parent's name separated
        // by a slash, then the short description as a heading, then the long description as a
        // paragraph.
        tutorialLbl.setText("<html><p>" + macroFile.getTutorialBook().getName() + " / " + macroFile.getParent().getName()
                + "</p><h2>" + macroFile.getCurrentLocaleShortDescription().string + "</h2><p>"
                + macroFile.getCurrentLocaleLongDescription().string + "</p></html>");
        // Previous is disabled on the first tutorial and Next on the last. A course with one
        // tutorial passes both flags as true, which leaves only Play and Close enabled.
        prevBtn.setEnabled(!first);
        nextBtn.setEnabled(!last);
    }

    public void start() {
        // The frame is packed before centring so that centerFrame works with its final size.
        pack();
        FramePositioningServices.centerFrame(this);
        setVisible(true);
    }

    /**
     * Both the Close button and the window's close box end here. The frame is hidden and disposed
     * first, and only then is the manager informed.
     */
    private void close() {
        setVisible(false);
        dispose();
        manager.closeCourseMangementScreen();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Dispatch uses the commands set in createButton. A command that matches none of them does
        // nothing.
        if (e.getActionCommand().equals("Previous")) {
            // The manager receives the shown tutorial and picks its neighbour. The label and
            // buttons here change only through a later setMacroFile call.
            manager.getPreviousTutorial(macroFile);
        } else if (e.getActionCommand().equals("Next")) {
            manager.getNextTutorial(macroFile);
        } else if (e.getActionCommand().equals("Play")) {
            manager.play(macroFile);
        } else if (e.getActionCommand().equals("Close")) {
            close();
        }
    }
}
