/*
 * Builds and drives the always-on-top, undecorated recorder window: a text-optional checkbox with
 * a Hide button, a Start Recording button, Pause/Resume/Stop/Cancel buttons and an analysis
 * progress panel. Recorder state reaches it as MacRecViewEvt objects through receiveMacRecViewEvt,
 * which switches button enablement, panel visibility and whether the frame may move, mostly by
 * queueing work on the Swing event thread. A companion NoppenFeld is kept beside the frame on
 * every repaint and shown or hidden with it; entering it brings the frame back on screen and
 * starts a FrameMouseOverWatcherThread, while leaving the main panel stops that thread and slides
 * the frame off screen. The constructor registers the finished view with WelteNiaGUIConfiguration
 * and GlobalRecorderData.
 */
package Macro.UserInterface;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Data.GlobalRecorderData;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvt;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvtListener;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvtTypes;

import MainProgram.Config.WelteNiaGUIConfiguration;
import MainProgram.MainGUI.FrameMouseOverWatcherThread;

import PelteDor.GUITools.Events.MacViewMouseEnteredListener;
import PelteDor.GUITools.Events.MouseEnteredEvt;
import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.Frames.MovingJFrame;
import PelteDor.GUITools.Frames.NoppenFeld;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * This port represents the main window of the MacroRecorder. On this window the
 * user can active and control the MacroRecorder.
 */
public final class MacroRecorderView extends MovingJFrame implements MacRecViewEvtListener, MacViewMouseEnteredListener {
    /**
     * Companion NoppenFeld created in the constructor. setVisible and paintPanelNew dereference
     * it, so it must exist before the frame is shown or painted.
     */
    private NoppenFeld oNF = null;
    /**
     * Stays null until the first accepted mouse-enter event. Each accepted enter replaces it with
     * a freshly started thread, and mouseExited stops only the thread it currently references.
     */
    private FrameMouseOverWatcherThread oFrameMouseOverWatcherThread = null;
    private JButton jButtonCancel;
    private JButton jButtonHide;
    private JButton jButtonPause;
    private JButton jButtonResume;
    private JButton jButtonStartRecording;
    private JButton jButtonStop;
    /**
     * The text-optional checkbox; its component name is jCheckBoxTextOptional rather than the
     * field name.
     */
    private JCheckBox jCheckBox1;
    private JLabel jLabelProgressAnalysis;
    private JPanel jPanelButtons;
    private JPanel jPanelMain;
    private JPanel jPanelProgressAnalysis;
    private JPanel jPanelStartRecording;
    private JPanel jPanelTxtOptional;
    private JProgressBar jProgressBarAnalysis;

    /**
     * Creates new form MacroRecorderView
     */
    public MacroRecorderView() {
        // Captured so that anonymous listeners and runnables can reach the frame; inside those
        // inner classes, this refers to the inner object.
        final MacroRecorderView oMacroRecorderView = this;

        // Every repaint of the main panel also repositions the NoppenFeld. The cast works because
        // the panel sits in this frame's content pane, so the root pane's parent is this
        // MacroRecorderView.
        this.jPanelMain = new JPanel() {
            @Override
            public void paintComponent(Graphics oGraphics) {
                super.paintComponent(oGraphics);
                MacroRecorderView oMacroRecorderViewIntern = ((MacroRecorderView) this.getRootPane().getParent());
                oMacroRecorderViewIntern.paintPanelNew(oGraphics);
            }
        };
        this.jPanelTxtOptional = new JPanel();
        this.jCheckBox1 = new JCheckBox();
        this.jButtonHide = new JButton();
        this.jPanelButtons = new JPanel();
        this.jButtonPause = new JButton();
        this.jButtonResume = new JButton();
        this.jButtonStop = new JButton();
        this.jButtonCancel = new JButton();
        this.jPanelStartRecording = new JPanel();
        this.jButtonStartRecording = new JButton();
        this.jPanelProgressAnalysis = new JPanel();
        this.jProgressBarAnalysis = new JProgressBar();
        this.jLabelProgressAnalysis = new JLabel();

        // Closing this window ends the whole JVM, not just the recorder.
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setAlwaysOnTop(true);
        // Undecorated means there is no system title bar. Moving is governed by the inherited
        // moving flags (setBMovingAllowed / isBMoving) toggled throughout this class.
        this.setUndecorated(true);
        this.setResizable(false);

        jPanelMain.setName("jPanelMain"); // NOI18N
        jPanelMain.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent oEvt) {
                // While the frame is being dragged, exit events are ignored, so a drag does not
                // slide the window away.
                if (!oMacroRecorderView.isBMoving()) {
                    Point oPoint = oEvt.getPoint();

                    Rectangle oRectangle;
                    // The exit point is tested against the panel bounds passed through
                    // reduceRectangleSize with 3. Only a point outside that rectangle counts as
                    // really leaving the window.
                    oRectangle = RectangleServices.reduceRectangleSize(jPanelMain.getBounds(), 3);
                    if (!oRectangle.contains(oPoint)) {
                        // The watcher is null if the mouse leaves before any mouse-enter event has
                        // created it, so the null check avoids an exception on an early exit.
                        if (oMacroRecorderView.oFrameMouseOverWatcherThread != null) {
                            oMacroRecorderView.oFrameMouseOverWatcherThread.setbStopThread(true);
                        }
                        FramePositioningServices.moveJFrameToOutsideScreen(oMacroRecorderView, 70, 30, 20);
                    }
                }
            }
        });

        this.jPanelTxtOptional.setName("jPanelTxtOptional"); // NOI18N

        jCheckBox1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Every visible text is a key looked up in this bundle. A key absent from the bundle makes
        // getString throw MissingResourceException, which would abort the constructor.
        ResourceBundle oBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        jCheckBox1.setText(oBundle.getString("TEXT IS OPTIONAL"));
        jCheckBox1.setToolTipText(oBundle.getString("<HTML>IF THE TEXT YOU ENTERED IS OPTIONAL ACTIVATE THIS CHECKBOX.<P>OPTIONAL MEANS THAT THE USER CAN ENTER ANOTHER TEXT THAN YOU ENTERED IN THE PLAYER.</P>")); // NOI18N
        jCheckBox1.setName("jCheckBoxTextOptional"); // NOI18N

        jButtonHide.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jButtonHide.setText(oBundle.getString("HIDE"));
        jButtonHide.setToolTipText(oBundle.getString("HIDES THIS WINDOW AGAIN.")); // NOI18N
        jButtonHide.setMaximumSize(new java.awt.Dimension(87, 29));
        jButtonHide.setMinimumSize(new java.awt.Dimension(87, 29));
        jButtonHide.setName("jButtonHide"); // NOI18N
        jButtonHide.setPreferredSize(new java.awt.Dimension(87, 29));
        jButtonHide.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent oEvt) {
            }
        });

        GroupLayout jPanelTxtOptionalLayout = new GroupLayout(this.jPanelTxtOptional);
        this.jPanelTxtOptional.setLayout(jPanelTxtOptionalLayout);
        // Horizontally, the checkbox keeps a fixed 140 px width and the Hide button stretches over
        // the remaining row width.
        jPanelTxtOptionalLayout.setHorizontalGroup(//
                jPanelTxtOptionalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(jPanelTxtOptionalLayout.createSequentialGroup()//
                                .addContainerGap()//
                                .addComponent(this.jCheckBox1, GroupLayout.PREFERRED_SIZE, 140,
                                        GroupLayout.PREFERRED_SIZE)//
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)//
                                .addComponent(this.jButtonHide, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                .addContainerGap()));
        // Vertically, the checkbox can grow from its 28 px preferred height, while the Hide button
        // keeps its preferred height and is pinned to the top by a flexible gap below it.
        jPanelTxtOptionalLayout.setVerticalGroup(//
                jPanelTxtOptionalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanelTxtOptionalLayout.createSequentialGroup()//
                                .addContainerGap()//
                                .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)//
                                .addContainerGap())//
                        .addGroup(jPanelTxtOptionalLayout.createSequentialGroup()//
                                .addComponent(jButtonHide, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)//
                                .addGap(0, 0, Short.MAX_VALUE)));

        this.jPanelButtons.setName("jPanelButtons"); // NOI18N

        this.jButtonPause.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        this.jButtonPause.setIcon(//
                new javax.swing.ImageIcon(//
                        getClass().getResource("/MainProgram/GUIComponents/resources/Pause24.gif")));//
        this.jButtonPause.setText(oBundle.getString("PAUSE"));
        // Pause, Resume, Stop and Cancel start disabled; setStartedState or a STARTED event
        // enables them.
        this.jButtonPause.setEnabled(false);
        this.jButtonPause.setName("jButtonPause"); // NOI18N

        this.jButtonResume.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        this.jButtonResume.setIcon(//
                new javax.swing.ImageIcon(//
                        getClass().getResource("/MainProgram/GUIComponents/resources/Play24.gif")));//
        this.jButtonResume.setText(oBundle.getString("RESUME"));
        this.jButtonResume.setEnabled(false);
        this.jButtonResume.setName("jButtonResume"); // NOI18N

        this.jButtonStop.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        this.jButtonStop.setIcon(//
                new javax.swing.ImageIcon(//
                        getClass().getResource("/MainProgram/GUIComponents/resources/Stop24.gif")));//
        // The key is looked up exactly as written, leading space included.
        this.jButtonStop.setText(oBundle.getString(" STOP"));
        this.jButtonStop.setEnabled(false);
        this.jButtonStop.setName("jButtonStop"); // NOI18N

        this.jButtonCancel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        this.jButtonCancel.setText(oBundle.getString("CANCEL"));
        this.jButtonCancel.setToolTipText(oBundle.getString("MacroRecorderView.CancelRecordingTooltip")); // NOI18N
        this.jButtonCancel.setEnabled(false);
        this.jButtonCancel.setName("jButtonCancel"); // NOI18N

        GroupLayout jPanelButtonsLayout = new GroupLayout(this.jPanelButtons);
        this.jPanelButtons.setLayout(jPanelButtonsLayout);
        // Two columns of equal-stretching buttons: Stop above Pause on the left and Cancel above
        // Resume on the right, separated by a fixed 10 px gap.
        jPanelButtonsLayout.setHorizontalGroup(//
                jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(jPanelButtonsLayout.createSequentialGroup()//
                                .addContainerGap()//
                                .addGroup(jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                                        .addComponent(jButtonStop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                        .addComponent(jButtonPause, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))//
                                .addGap(10, 10, 10)//
                                .addGroup(jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)//
                                        .addComponent(jButtonCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                        .addComponent(jButtonResume, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))//
                                .addContainerGap()));
        // Rows are Pause/Resume over Stop/Cancel, each button 30 px high. The flexible container
        // gap above them takes any extra height, so the buttons sit at the bottom of the panel.
        jPanelButtonsLayout.setVerticalGroup(//
                jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanelButtonsLayout.createSequentialGroup()//
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                .addGroup(jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)//
                                        .addComponent(jButtonPause, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)//
                                        .addComponent(jButtonResume, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))//

                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)//
                                .addGroup(jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)//
                                        .addComponent(jButtonStop, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)//
                                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))));

        this.jPanelStartRecording.setName("jPanelStartRecording"); // NOI18N

        this.jButtonStartRecording.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        this.jButtonStartRecording.setText(oBundle.getString("START RECORDING"));
        this.jButtonStartRecording.setToolTipText(oBundle.getString("CLICK HERE TO START RECORDING")); // NOI18N
        this.jButtonStartRecording.setName("jButtonStartRecording"); // NOI18N

        GroupLayout jPanelStartRecordingLayout = new GroupLayout(this.jPanelStartRecording);
        this.jPanelStartRecording.setLayout(jPanelStartRecordingLayout);
        // The Start Recording button fills the panel width between the container gaps.
        jPanelStartRecordingLayout.setHorizontalGroup(//
                jPanelStartRecordingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanelStartRecordingLayout.createSequentialGroup()//
                                .addContainerGap()//
                                .addComponent(jButtonStartRecording, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                .addContainerGap()));
        // The Start Recording button keeps a fixed 31 px height; the gap below it absorbs the rest
        // of the panel height.
        jPanelStartRecordingLayout.setVerticalGroup(//
                jPanelStartRecordingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(jPanelStartRecordingLayout.createSequentialGroup()//
                                .addComponent(this.jButtonStartRecording, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)//
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        this.jPanelProgressAnalysis.setName("jPanelProgressAnalysis"); // NOI18N

        this.jProgressBarAnalysis.setName("jProgressBarAnalysis"); // NOI18N

        this.jLabelProgressAnalysis.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        this.jLabelProgressAnalysis.setText(oBundle.getString("PROGRESS OF THE ANALYSIS"));
        this.jLabelProgressAnalysis.setName("jLabelProgressAnalysis"); // NOI18N

        GroupLayout jPanelProgressAnalysisLayout = new GroupLayout(this.jPanelProgressAnalysis);
        this.jPanelProgressAnalysis.setLayout(jPanelProgressAnalysisLayout);
        jPanelProgressAnalysisLayout.setHorizontalGroup(//
                jPanelProgressAnalysisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(jPanelProgressAnalysisLayout.createSequentialGroup()//
                                .addContainerGap()//
                                .addGroup(jPanelProgressAnalysisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                                        .addComponent(this.jProgressBarAnalysis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                        .addComponent(this.jLabelProgressAnalysis, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))//
                                .addContainerGap()));
        // The label sits above the progress bar, which has a fixed height of 22 px. Any spare
        // height goes between them.
        jPanelProgressAnalysisLayout.setVerticalGroup(//
                jPanelProgressAnalysisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanelProgressAnalysisLayout.createSequentialGroup()//
                                .addComponent(jLabelProgressAnalysis)//
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                .addComponent(jProgressBarAnalysis, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)));

        GroupLayout oGroupLayoutMainPanel = new GroupLayout(this.jPanelMain);
        this.jPanelMain.setLayout(oGroupLayoutMainPanel);
        oGroupLayoutMainPanel.setHorizontalGroup(//
                oGroupLayoutMainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(oGroupLayoutMainPanel.createSequentialGroup()//
                                .addContainerGap()//
                                .addGroup(oGroupLayoutMainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)//
                                        .addComponent(this.jPanelButtons, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                        .addComponent(this.jPanelStartRecording, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                        .addComponent(this.jPanelTxtOptional, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)//
                                        .addComponent(this.jPanelProgressAnalysis, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))//
                                .addContainerGap()));
        // Top-to-bottom order: text-optional row, Start Recording (preferred 41 px, may grow),
        // button grid, a fixed 18 px gap, then the progress panel.
        oGroupLayoutMainPanel.setVerticalGroup(//
                oGroupLayoutMainPanel.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addGroup(oGroupLayoutMainPanel.createSequentialGroup()//
                                .addContainerGap()//
                                .addComponent(this.jPanelTxtOptional, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)//
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)//
                                .addComponent(this.jPanelStartRecording, GroupLayout.PREFERRED_SIZE, 41, Short.MAX_VALUE)//
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)//
                                .addComponent(this.jPanelButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)//
                                .addGap(18, 18, 18)//
                                .addComponent(this.jPanelProgressAnalysis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)//
                                .addContainerGap()));

        // The main panel fills the content pane in both directions, so the frame size follows the
        // main panel's preferred size after pack.
        GroupLayout oGroupLayoutGlobal = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(oGroupLayoutGlobal);
        oGroupLayoutGlobal.setHorizontalGroup(//
                oGroupLayoutGlobal.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addComponent(this.jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        oGroupLayoutGlobal.setVerticalGroup(//
                oGroupLayoutGlobal.createParallelGroup(GroupLayout.Alignment.LEADING)//
                        .addComponent(this.jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // pack must run before center, because center reads getBounds. Before packing, the size
        // would be 0×0 and the frame's top-left corner, not its middle, would land at the screen
        // center.
        this.pack();

        // The frame is undecorated, so this title is not shown in a title bar here.
        this.setTitle(WelteNiaGUIConfiguration.getsWelteNiaRecorderTitle());

        // Mittig platzieren
        this.center(false);

        // Bestimmte Komponenten sollen vorerst unsichtbar sein.
        this.setTxtInputChkBoxVisibility(false);
        // Both hide calls only queue their work on the event thread. The frame keeps its full
        // packed size until those tasks run and repack it.
        this.setProgressbarVisibility(false);

        // NoppenFeld erstellen und registrieren.
        oBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        // The bundle is looked up again under the same name; the NoppenFeld is labelled from the
        // "RECORDER" key.
        this.oNF = new NoppenFeld(oBundle.getString("RECORDER"));
        // Registering here routes mouse-enter events on the NoppenFeld to
        // receiveMacViewMouseEnteredEvt, which brings the frame back and starts the watcher
        // thread.
        this.oNF.addMacViewMouseEnteredListener(this);

        // Icon für die View setzen.
        List<Image> listImages = new ArrayList<>(4);
        // Four icon sizes are supplied so the platform can pick the best fit for each place it
        // shows the window icon.
        listImages.add(
                (new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-16px.png"))).getImage());
        listImages.add(
                (new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-24px.png"))).getImage());
        listImages.add(
                (new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-32px.png"))).getImage());
        listImages.add(
                (new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-64px.png"))).getImage());
        this.setIconImages(listImages);

        // GUIConfig setzen
        WelteNiaGUIConfiguration.setMacroRecorderView(this);
        // Registration happens last, so other code that fetches the view from these holders gets a
        // fully built frame.
        GlobalRecorderData.setRecorderView(this);
    }

    /**
     * Centers the frame using its current size. Example: on a 1920×1080 screen with a 300×250
     * frame, the location becomes ((1920−300)/2, (1080−250)/2) = (810, 415).
     */
    public final void center(boolean boolAsyncMode) {
        // Bezug auf die eigene View erstellen.
        final MacroRecorderView oMacroRecorderView = this;

        // Screen size and bounds are read when center is called. In async mode the queued task
        // uses these captured values, even if the frame is resized before it runs.
        final Dimension oDim = Toolkit.getDefaultToolkit().getScreenSize();
        final Rectangle oRect = this.getBounds();
        // In async mode the move is deferred to the event thread; otherwise setLocation runs
        // immediately on the calling thread.
        if (boolAsyncMode) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    oMacroRecorderView.setLocation((oDim.width - oRect.width) / 2, (oDim.height - oRect.height) / 2);
                }
            });
        } else {
            this.setLocation((oDim.width - oRect.width) / 2, (oDim.height - oRect.height) / 2);
        }
    }

    /**
     * Shows or hides the analysis panel later on the event thread. The following pack shrinks or
     * grows the frame to match.
     */
    public final void setProgressbarVisibility(final boolean boolVisible) {
        // Bezug auf die eigene View erstellen.
        final MacroRecorderView oMacroRecorderView = this;

        // Because the change is queued, jPanelProgressAnalysis.isVisible() can still return the
        // old value right after this method returns.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                oMacroRecorderView.jPanelProgressAnalysis.setVisible(boolVisible);
                oMacroRecorderView.pack();
            }
        });
    }

    /**
     * Shows or hides the text-optional row. The visibility change and repack are queued, while the
     * repositioning runs at once on the calling thread.
     */
    public final void setTxtInputChkBoxVisibility(final boolean boolVisible) {
        // Bezug auf die eigene View erstellen.
        final MacroRecorderView oMacroRecorderView = this;

        // Hilfsobjekte erzeugen  
        final Rectangle oRectLast = this.getBounds();

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                oMacroRecorderView.jPanelTxtOptional.setVisible(boolVisible);
                oMacroRecorderView.pack();
            }
        });

        // Neplatzierung durchführen die von boolVisible abhängt. 
        FramePositioningServices.repositionFrameToLast(oRectLast, this, !boolVisible);
    }

    /**
     * Same pattern as setTxtInputChkBoxVisibility, applied to the Start Recording panel: capture
     * bounds, queue the visibility change and repack, then reposition at once.
     */
    public final void setStartRecordingButtonVisibility(final boolean boolVisible) {
        // Bezug auf die eigene View erstellen.
        final MacroRecorderView oMacroRecorderView = this;

        // Hilfsobjekte erzeugen  
        final Rectangle oRectLast = this.getBounds();

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                oMacroRecorderView.jPanelStartRecording.setVisible(boolVisible);
                oMacroRecorderView.pack();
            }
        });

        // Neplatzierung durchführen die von boolVisible abhängt. 
        FramePositioningServices.repositionFrameToLast(oRectLast, this, !boolVisible);
    }

    /**
     * Setzt die View auf den Started-State. Wird e.g. durch das StartEvent
     * ausgeführt.
     */
    public final void setStartedState() {
        // Bezug auf die eigene View erstellen.
        final MacroRecorderView oMacroRecorderView = this;

        // Moving is allowed from the start of a recording until analysis finishes or the comment
        // editor opens.
        this.setBMovingAllowed(true);

        // Recording is now running, so Pause, Stop and Cancel are enabled and Resume is disabled.
        // The RESUMED event produces the same combination.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                oMacroRecorderView.jButtonPause.setEnabled(true);
                oMacroRecorderView.jButtonStop.setEnabled(true);
                oMacroRecorderView.jButtonCancel.setEnabled(true);
                oMacroRecorderView.jButtonResume.setEnabled(false);
            }
        });

        // Bei Start wird der Start-Recording-Button unsichtbar geschanltet.
        this.setStartRecordingButtonVisibility(false);

        // Die View in den Hintergrund schieben
        FramePositioningServices.moveJFrameToOutsideScreen(this, 70, 20, 50);
    }

    /**
     * Disables all four recording buttons on the event thread. Both NOP and
     * REC_STOPPED_ANALYSIS_ACTV use it.
     */
    private void disableRecordingButtons() {
        // Bezug auf die eigene View erstellen.
        final MacroRecorderView oMacroRecorderView = this;

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                oMacroRecorderView.jButtonPause.setEnabled(false);
                oMacroRecorderView.jButtonStop.setEnabled(false);
                oMacroRecorderView.jButtonResume.setEnabled(false);
                oMacroRecorderView.jButtonCancel.setEnabled(false);
            }
        });
    }

    /**
     * Switches the bar between indeterminate animation and showing the value set by
     * setProgressBarValues or UPDATE_PROGR_BAR.
     */
    public final void progressIndeterminate(boolean bProgressIndeterminate) {
        this.jProgressBarAnalysis.setIndeterminate(bProgressIndeterminate);
    }

    /**
     * Shows the progress panel on first use, then sets the label text and value. JProgressBar
     * clamps the value to its range: with the default 0–100, passing 150 displays as 100.
     */
    public final void setProgressBarValues(final String sText, final int intProgr) {
        // The show request is queued, so the label and value may be set while the panel is still
        // hidden. They appear once the queued task runs.
        if (!this.jPanelProgressAnalysis.isVisible()) {
            this.setProgressbarVisibility(true);
        }
        this.jLabelProgressAnalysis.setText(sText);
        this.jProgressBarAnalysis.setValue(intProgr);
    }

    @Override
    public final boolean receiveMacRecViewEvt(final MacRecViewEvt evt) {
        // Bezug auf die eigene View erstellen.
        final MacroRecorderView oMacroRecorderView = this;

        // Auf STARTED reagieren
        if (evt.type == MacRecViewEvtTypes.STARTED) {
            // STARTED goes through setStartedState, which also hides Start Recording and slides
            // the frame away.
            this.setStartedState();
        } // Auf PAUSED reagieren
        else if (evt.type == MacRecViewEvtTypes.PAUSED) {

            // While paused, only Resume replaces Pause; Stop and Cancel stay available.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    oMacroRecorderView.jButtonResume.setEnabled(true);
                    oMacroRecorderView.jButtonStop.setEnabled(true);
                    oMacroRecorderView.jButtonCancel.setEnabled(true);
                    oMacroRecorderView.jButtonPause.setEnabled(false);
                }
            });
        } // Auf RESUMED reagieren
        else if (evt.type == MacRecViewEvtTypes.RESUMED) {

            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    oMacroRecorderView.jButtonPause.setEnabled(true);
                    oMacroRecorderView.jButtonStop.setEnabled(true);
                    oMacroRecorderView.jButtonCancel.setEnabled(true);
                    oMacroRecorderView.jButtonResume.setEnabled(false);
                }
            });
        } // Auf NOP reagieren
        else if (evt.type == MacRecViewEvtTypes.NOP) {
            // NOP disables every recording button and leaves visibility and position unchanged.
            this.disableRecordingButtons();
        } // Nachdem STOPPED empfangen wurde wird geschaut ob Analysis aktiv ist um ggf. die Buttons zu sperren
        else if (evt.type == MacRecViewEvtTypes.REC_STOPPED_ANALYSIS_ACTV) {
            // Once recording stops and analysis is running, the buttons stay disabled until one of
            // the finished events arrives.
            this.disableRecordingButtons();
        } // Auf Finished reagieren
        else if (evt.type == MacRecViewEvtTypes.REC_ANALYSIS_FINISHED
                || evt.type == MacRecViewEvtTypes.REC_ANALYSIS_FINISHED_CANCELLED) {
            // Both a normal and a cancelled finish end movement and disable the buttons. Bringing
            // back Start Recording lets a new recording begin.
            this.setBMovingAllowed(false);

            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    oMacroRecorderView.jButtonPause.setEnabled(false);
                    oMacroRecorderView.jButtonStop.setEnabled(false);
                    oMacroRecorderView.jButtonResume.setEnabled(false);
                    oMacroRecorderView.jButtonCancel.setEnabled(false);
                }
            });

            // Den Button wieder sichtbar machen, sodass man wieder erneut Recorden kann.
            this.setStartRecordingButtonVisibility(true);
        } // Progressbar updaten (Anzeigen, Values setzen)
        else if (evt.type == MacRecViewEvtTypes.UPDATE_PROGR_BAR) {

            // The visibility check and the value update both run on the event thread. The event's
            // objTransfer must be an Integer; any other type throws ClassCastException inside the
            // queued task.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Progress-Bar updaten
                    if (!oMacroRecorderView.jPanelProgressAnalysis.isVisible()) {
                        // Called from inside an event-thread task, so the show request is queued
                        // again and takes effect after this value update.
                        oMacroRecorderView.setProgressbarVisibility(true);
                    }
                    oMacroRecorderView.jProgressBarAnalysis.setValue((Integer) evt.objTransfer);
                }
            });
        } // Auf comment Editor active reagieren
        else if (evt.type == MacRecViewEvtTypes.COMMENT_EDITOR_ACTIVE) {

            // Moving is disabled before the frame is hidden. The overridden setVisible hides the
            // NoppenFeld as well, so the editor has the screen to itself.
            this.setBMovingAllowed(false);

            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    oMacroRecorderView.setVisible(false);
                }
            });
        } // Auf COMMENT_EDITING_FINISHED reagieren
        else if (evt.type == MacRecViewEvtTypes.COMMENT_EDITING_FINISHED) {

            // Showing the frame again also shows the NoppenFeld through setVisible. Moving is
            // re-allowed and the frame is brought back on screen.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Kommentar Recorder wieder sichtbar machen.
                    oMacroRecorderView.setVisible(true);
                }
            });
            this.setBMovingAllowed(true);
            // Die View wieder an den Bildschirm bringen
            FramePositioningServices.moveJFrameIntoScreen(this, 100, 30, 20, true, true);
        }
        // Always reports the event as handled, including types that match no branch and are
        // ignored.
        return true;
    }

    /**
     * Ignored while the frame is being dragged. Otherwise the frame is brought back on screen and
     * a new watcher thread is started, replacing the field reference.
     */
    @Override
    public final boolean receiveMacViewMouseEnteredEvt(MouseEnteredEvt evt) {
        if (!this.isBMoving()) {
            // Die View wieder an den Bildschirm bringen
            FramePositioningServices.moveJFrameIntoScreen(this, 100, 30, 20, false, false);

            // watcher Thread wieder starten
            this.oFrameMouseOverWatcherThread = new FrameMouseOverWatcherThread(this);
            this.oFrameMouseOverWatcherThread.start();
        }
        return true;
    }

    /**
     * Called from the main panel's paintComponent. It repositions the NoppenFeld from the frame's
     * current bounds and its own current bounds, so it follows the frame after each move or
     * resize.
     */
    public final void paintPanelNew(Graphics oGraphics) {
        // RECT-Obj holen und übergeben
        Rectangle oRectFirst = this.getBounds();
        Rectangle oRectSecond = FramePositioningServices.getRectangleInMiddleLeftOfFirstRect(oRectFirst,
                this.oNF.getBounds());
        this.oNF.setBounds(oRectSecond);
    }

    /**
     * Bestimmt ob die View sichtbar ist.
     *
     * @param boolVisible
     */
    @Override
    public final void setVisible(boolean boolVisible) {
        // Keeps the NoppenFeld's visibility tied to the frame in both directions; every show or
        // hide of the frame passes through here.
        super.setVisible(boolVisible);
        this.oNF.setVisible(boolVisible);
    }

    /**
     * Once the frame is parked outside, the NoppenFeld is raised above it: a window manager that
     * keeps part of the frame on screen (openbox keeps a tenth of it) would otherwise cover it.
     */
    @Override
    public final void setBOutsideScreen(Boolean bOutsideSc) {
        super.setBOutsideScreen(bOutsideSc);
        if (bOutsideSc) {
            this.oNF.toFront();
        }
    }

    /**
     * Pause, Resume, Stop, Cancel and Start Recording get no action listeners in this class. These
     * getters give other code access to them.
     */
    public final javax.swing.JButton getjButtonPause() {
        return jButtonPause;
    }

    public final javax.swing.JButton getjButtonResume() {
        return jButtonResume;
    }

    public final javax.swing.JButton getjButtonStartRecording() {
        return jButtonStartRecording;
    }

    public final javax.swing.JButton getjButtonStop() {
        return jButtonStop;
    }

    public final javax.swing.JButton getjButtonCancel() {
        return jButtonCancel;
    }

    /**
     * Despite its name, this returns the text-optional panel holding the checkbox and the Hide
     * button.
     */
    public final javax.swing.JPanel getjPanelAdditionalNeeds() {
        return jPanelTxtOptional;
    }

    /**
     * Exposes the analysis panel, whose visibility setProgressbarVisibility and the progress paths
     * toggle.
     */
    public final javax.swing.JPanel getjPanelProgressAnalysis() {
        return jPanelProgressAnalysis;
    }
}
