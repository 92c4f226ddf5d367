/*
 * Builds and drives the always-on-top, undecorated control window of the macro player:
 * pause/resume/stop buttons, a next-step panel, a fail-detection button and a tutorial progress
 * bar. Playback state arrives as MacPlayViewEvt calls to receiveMacPlayViewEvt, which switch the
 * buttons between idle, playing, paused and stopped, running Swing work directly when already on
 * the AWT event thread and queuing it otherwise. A back fall stores the event, shows the next-step
 * panel, brings the frame into the screen and opens the additional view beside it. The frame keeps
 * a noppen field window at its left edge. Entering that field with the mouse slides the hidden
 * frame back in. The inherited moving and outside-screen flags, together with bBackFallActive,
 * decide when the additional view may appear.
 */
package Macro.UserInterface;

import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvt;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtListener;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.UserInterface.AddView.MacPlayAddView;
import Macro.UserInterface.Txt.MacroPlayerViewtxtCrUsr;

import MainProgram.Config.WelteNiaGUIConfiguration;
import MainProgram.MainGUI.FrameMouseOverWatcherThread;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;
import SystemExt.ThreadInfo;

import PelteDor.GUITools.Events.MacViewMouseEnteredListener;
import PelteDor.GUITools.Events.MouseEnteredEvt;
import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.Frames.MovingJFrame;
import PelteDor.GUITools.Frames.NoppenFeld;
import PelteDor.utils.Tools.BooleanWrapper;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerErrorHandlerService;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * A single instance registers itself with WelteNiaGUIConfiguration at the end of construction and
 * listens both for player view events and for mouse-entered events from its own noppen field.
 */
public final class MacroPlayerView extends MovingJFrame implements MacPlayViewEvtListener,
		MacViewMouseEnteredListener {

	/**
	 * Companion window created in the constructor; its bounds are set on every paint of the main
	 * and button panels, and its visibility follows this frame in setVisible and on iconify.
	 */
	private NoppenFeld noppenField = null;
	/**
	 * Window shown beside this frame during a back fall; it keeps the back-fall data until
	 * deleteData is called on next step or reset, and that data decides whether
	 * showBackFallAddView refills it.
	 */
	protected MacPlayAddView macPlayAddView = null;

	/**
	 * Replaced with a fresh thread each time the mouse brings the frame back outside a back fall;
	 * the previous reference is simply overwritten.
	 */
	private FrameMouseOverWatcherThread watcherThread = null;

	/**
	 * Set when a BACK_FALL_ACTIVE event arrives and cleared by the next-step button and by a
	 * player reset; while set, setVisible and setBOutsideScreen open the additional view once the
	 * frame rests on screen, and no watcher thread is started.
	 */
	private boolean bBackFallActive = false;
	/**
	 * Payload of the last back-fall event, handed to the additional view only when that view holds
	 * no data yet; the next-step button clears it.
	 */
	private BackFallEvt backFallEvt = null;

	/**
	 * Distance passed to moveJFrameToOutsideScreen by hideView and by the next-step action.
	 */
	public final static int I_VIEW_DIST_FROM_BOTTOM_SCREEN = 70;

	long iTimer = 0;

	/**
	 * Component creation comes first, then per-panel GroupLayouts, then the content layout, pack
	 * and centering, and only after that the noppen field and additional view. The setVisible and
	 * setFocusableWindowState overrides dereference those two, so the frame must not be shown or
	 * made focusable before they exist.
	 */
	public MacroPlayerView() {
		this.setTitle(WelteNiaGUIConfiguration.getsWelteNiaPlayerTitle());

		// Alias so the anonymous listeners below can reach this frame, where plain this would mean
		// the listener.
		final MacroPlayerView frame = this;

		// next step panel
		jPanelMain = new javax.swing.JPanel() {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				((MacroPlayerView)this.getRootPane().getParent()).paintPanelNew(g);
			}
		};
		jPanelNextStep = new javax.swing.JPanel();
		jButtonNextStep = new javax.swing.JButton();
		jButtonHideView = new javax.swing.JButton();

		// progress bar
		jPanelProgressCompletion = new javax.swing.JPanel();
		jProgressBarOperation = new javax.swing.JProgressBar();
		jLabelProgressOperation = new javax.swing.JLabel();

		// pause/stop buttons
		jPanelButtons = new javax.swing.JPanel() {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				((MacroPlayerView)this.getRootPane().getParent()).paintPanelNew(g);
			}
		};
		jButtonPause = new javax.swing.JButton();
		jButtonResume = new javax.swing.JButton();
		jButtonStop = new javax.swing.JButton();

		// fail detection button
		jPanelButtonFailDetection = new javax.swing.JPanel();
		this.jButtonReportFailDetection = new javax.swing.JButton();

		// EXIT_ON_CLOSE ends the JVM when this window is closed.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setAlwaysOnTop(true);
		setUndecorated(true);

		// hide/show the add view and the noppen field when iconified/deiconified
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowIconified(WindowEvent we) {
				macPlayAddView.setVisible(false);
				frame.noppenField.setVisible(false);
			}

			@Override
			public void windowDeiconified(WindowEvent we) {
				if (frame.bBackFallActive) {
					macPlayAddView.setVisible(true);
				}
				frame.noppenField.setVisible(true);
			}
		});

		// next step panel
		jPanelMain.setName("jPanelMain"); // NOI18N

		jPanelNextStep.setName("jPanelNextStep"); // NOI18N

		jButtonNextStep.setFont(new java.awt.Font("Tahoma", 0, 16));
		// All button and label texts come from this bundle; a missing key makes getString throw
		// MissingResourceException and construction fails.
		ResourceBundle bundle = ResourceBundle
				.getBundle("Macro/resources/BundleMacro");
		jButtonNextStep.setText(bundle.getString("NEXT STEP"));
		jButtonNextStep.setName("jButtonNextStep");
		// Clears the back fall, drops the additional view's data and allows moving again. Because
		// this handler runs on the event thread, the queued block below runs only after the
		// handler returns, so the move out of the screen is started before the panel is hidden and
		// the pause button re-enabled.
		jButtonNextStep.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				backFallEvt = null;
				bBackFallActive = false;
				macPlayAddView.deleteData();
				setBMovingAllowed(true);
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						macPlayAddView.setVisible(false);
						jButtonPause.setEnabled(true);
						jPanelNextStep.setVisible(false);
						// re-show the frame as non-focusable window
						frame.setVisible(false);
						frame.setFocusableWindowState(false);
						frame.setVisible(true);
						frame.setState(JFrame.NORMAL);
						frame.pack();
					}
				});
				// The additional view is hidden in the queued block, not here, so a later
				// setBOutsideScreen call does not re-place it beside the departing frame.
				FramePositioningServices.moveJFrameToOutsideScreen(frame,
						MacroPlayerView.I_VIEW_DIST_FROM_BOTTOM_SCREEN, 30, 20);
			}
		});

		jButtonHideView.setFont(new java.awt.Font("Tahoma", 0, 16));
		jButtonHideView.setText(bundle.getString("HIDE"));
		jButtonHideView.setName("jButtonHideView");
		// Hides the additional view and slides the frame out; the tutorial keeps its state, so the
		// noppen field can bring the frame back.
		jButtonHideView.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				hideView();
			}
		});

		javax.swing.GroupLayout jPanelNextStepLayout = new javax.swing.GroupLayout(
				jPanelNextStep);
		jPanelNextStep.setLayout(jPanelNextStepLayout);
		// The next-step button is fixed at 105 pixels wide, while the hide button starts at 119
		// and takes any extra width.
		jPanelNextStepLayout
				.setHorizontalGroup(jPanelNextStepLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelNextStepLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jButtonNextStep,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												105,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												jButtonHideView,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												119, Short.MAX_VALUE).addGap(14,
												14, 14)));
		jPanelNextStepLayout
				.setVerticalGroup(jPanelNextStepLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								jPanelNextStepLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelNextStepLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(
																jButtonNextStep,
																javax.swing.GroupLayout.Alignment.LEADING,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jButtonHideView,
																javax.swing.GroupLayout.Alignment.LEADING,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));

		javax.swing.GroupLayout jPanelMainLayout = new javax.swing.GroupLayout(
				jPanelMain);
		jPanelMain.setLayout(jPanelMainLayout);
		jPanelMainLayout
				.setHorizontalGroup(jPanelMainLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								jPanelMainLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												jPanelNextStep,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addContainerGap()));
		jPanelMainLayout
				.setVerticalGroup(jPanelMainLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jPanelNextStep,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE));

		// progress bar
		jPanelProgressCompletion.setName("jPanelProgressCompletion"); // NOI18N

		// The bar is filled by UPDATE_PROGR_BAR events and setProgressBarValues; the panel around
		// it is shown on the first update.
		jProgressBarOperation.setToolTipText(bundle
				.getString("SHOWS HOW MUCH OF TUTORIAL IS COMPLETED"));
		jProgressBarOperation.setName("jProgressBarOperation"); // NOI18N

		jLabelProgressOperation.setFont(new java.awt.Font("Tahoma", 0, 12));
		jLabelProgressOperation.setText(bundle.getString("TUTORIAL COMPLETION"));
		jLabelProgressOperation.setName("jLabelProgressOperation");

		javax.swing.GroupLayout jPanelProgressCompletionLayout = new javax.swing.GroupLayout(
				jPanelProgressCompletion);
		jPanelProgressCompletion.setLayout(jPanelProgressCompletionLayout);
		jPanelProgressCompletionLayout
				.setHorizontalGroup(jPanelProgressCompletionLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelProgressCompletionLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelProgressCompletionLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																jProgressBarOperation,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																238,
																Short.MAX_VALUE)
														.addComponent(
																jLabelProgressOperation,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																238,
																Short.MAX_VALUE))
										.addContainerGap()));
		jPanelProgressCompletionLayout
				.setVerticalGroup(jPanelProgressCompletionLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								jPanelProgressCompletionLayout
										.createSequentialGroup()
										.addComponent(
												jLabelProgressOperation,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												jProgressBarOperation,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												22,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// controls (pause, main control bar)
		jPanelButtons.setName("jPanelButtons"); // NOI18N

		jButtonPause.setFont(new java.awt.Font("Tahoma", 0, 16));
		jButtonPause.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/MainProgram/GUIComponents/resources/Pause24.gif"))); // NOI18N
		jButtonPause.setText(bundle.getString("PAUSE"));
		// Pause, resume and stop start disabled; only player events and the next-step action
		// enable them.
		jButtonPause.setEnabled(false);
		jButtonPause.setName("jButtonPause");

		jButtonResume.setFont(new java.awt.Font("Tahoma", 0, 16));
		jButtonResume.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/MainProgram/GUIComponents/resources/Play24.gif"))); // NOI18N
		jButtonResume.setText(bundle.getString("RESUME"));
		jButtonResume.setEnabled(false);
		jButtonResume.setName("jButtonResume");

		jButtonStop.setFont(new java.awt.Font("Tahoma", 0, 16));
		jButtonStop.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/MainProgram/GUIComponents/resources/Stop24.gif"))); // NOI18N
		jButtonStop.setText(bundle.getString(" STOP"));
		jButtonStop.setEnabled(false);
		jButtonStop.setName("jButtonStop");

		javax.swing.GroupLayout jPanelButtonsLayout = new javax.swing.GroupLayout(
				jPanelButtons);
		jPanelButtons.setLayout(jPanelButtonsLayout);
		jPanelButtonsLayout
				.setHorizontalGroup(jPanelButtonsLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelButtonsLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelButtonsLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanelButtonsLayout
																		.createSequentialGroup()
																		.addComponent(
																				jButtonPause,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				106,
																				Short.MAX_VALUE)
																		.addGap(10,
																				10,
																				10)
																		.addComponent(
																				jButtonResume,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				122,
																				Short.MAX_VALUE))
														.addComponent(
																jButtonStop,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));
		jPanelButtonsLayout
				.setVerticalGroup(jPanelButtonsLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								jPanelButtonsLayout
										.createSequentialGroup()
										.addContainerGap(
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												jPanelButtonsLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jButtonPause,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																30,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jButtonResume,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																30,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												jButtonStop,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												30,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// report fail detection panel
		jPanelButtonFailDetection.setName("jPanelButtonFailDetection"); // NOI18N

		this.jButtonReportFailDetection
				.setFont(new java.awt.Font("Tahoma", 0, 16));
		this.jButtonReportFailDetection
				.setText(MacroPlayerViewtxtCrUsr.getReportFailDetectionButtonTxt());
		this.jButtonReportFailDetection.setName("jButtonReportFailDetection"); // NOI18N
		// Forwards the click to GlobalPlayerErrorHandlerService; the panel holding this button is
		// shown only outside coach mode, see updateFailDetectionVisibility.
		this.jButtonReportFailDetection
				.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						GlobalPlayerErrorHandlerService.reportFailDetection();
					}
				});

		javax.swing.GroupLayout jPanelButtonFailDetectionLayout = new javax.swing.GroupLayout(
				jPanelButtonFailDetection);
		jPanelButtonFailDetection.setLayout(jPanelButtonFailDetectionLayout);
		jPanelButtonFailDetectionLayout
				.setHorizontalGroup(jPanelButtonFailDetectionLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelButtonFailDetectionLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												this.jButtonReportFailDetection,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addContainerGap()));

		jPanelButtonFailDetectionLayout
				.setVerticalGroup(jPanelButtonFailDetectionLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelButtonFailDetectionLayout
										.createSequentialGroup()
										.addComponent(
												this.jButtonReportFailDetection,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												29,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE)));

		// layout
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanelMain,
						javax.swing.GroupLayout.Alignment.TRAILING,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(
														jPanelButtonFailDetection,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(
														jPanelButtons,
														javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(
														jPanelProgressCompletion,
														javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		// Top to bottom: next-step panel at its preferred height, a 1-pixel gap, the 85-pixel
		// button panel, a stretchable gap of at least 18, the fail-detection panel and the
		// 43-pixel progress panel.
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(jPanelMain,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(1, 1, 1)
								.addComponent(jPanelButtons,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										85,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED,
										18, Short.MAX_VALUE)
								.addComponent(jPanelButtonFailDetection,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(
										jPanelProgressCompletion,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										43,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));

		// size the window
		this.pack();
		this.center(false);
		// Runs before the noppen field and additional view are created; with false,
		// applyNextStepPanelVisibility never reaches macPlayAddView.
		this.setNextStepButtonVisibility(false);

		// noppen field and additional view
		this.noppenField = new NoppenFeld("Player");
		// The additional view receives this frame so it can place itself relative to it.
		this.macPlayAddView = new MacPlayAddView(this);
		// Mouse entry on the noppen field now arrives in receiveMacViewMouseEnteredEvt.
		this.noppenField.addMacViewMouseEnteredListener(this);

		// set icons
		final List<Image> icons = new ArrayList<Image>(4);
		icons.add(new ImageIcon(this.getClass().getResource(
				"/MainProgram/MainGUI/resources/icon-16px.png")).getImage());
		icons.add(new ImageIcon(this.getClass().getResource(
				"/MainProgram/MainGUI/resources/icon-24px.png")).getImage());
		icons.add(new ImageIcon(this.getClass().getResource(
				"/MainProgram/MainGUI/resources/icon-32px.png")).getImage());
		icons.add(new ImageIcon(this.getClass().getResource(
				"/MainProgram/MainGUI/resources/icon-64px.png")).getImage());

		this.setIconImages(icons);

		// Packed again after the icons and companion windows are set up so the frame's size
		// matches its final content.
		this.pack();

		// Published here, as the last setup step before the tooltip, so other code can look the
		// view up.
		WelteNiaGUIConfiguration.setMacroPlayerView(this);

		// button fail detection report
		this.jButtonReportFailDetection
		.setToolTipText(MacroPlayerViewtxtCrUsr.getReportFailDetectionButtonTxt());
	}

	/** Switches visibility of the next step panel */
	public final void setNextStepButtonVisibility(boolean bOn) {
		// The bounds are taken before the panel changes, and repositionFrameToLast receives them
		// together with the inverted flag. Off the event thread the change is only queued, so the
		// reposition call is made before the new panel size takes effect.
		Rectangle screenListRect = this.getBounds();

		if (ThreadInfo.isThreadAwtEvtQueue()) {
			applyNextStepPanelVisibility(bOn);
		} else {
			final boolean bOn_finalTemp = bOn;
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run() {
					applyNextStepPanelVisibility(bOn_finalTemp);
				}

			});
		}

		FramePositioningServices.repositionFrameToLast(screenListRect, this,
				!bOn);

	}

	/**
	 * Switches visibility of progress bar.
	 * 
	 * @param on
	 */
	public final void setProgressbarVisibility(final boolean on) {
		// Always queued, even on the event thread, and followed by pack so the frame grows or
		// shrinks with the progress panel.
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				jPanelProgressCompletion.setVisible(on);
				pack();
			}
		});

	}

	private void resetPlayerState() {
		// Same pattern as the other public entry points: run at once on the event thread,
		// otherwise queue the work there.
		if (ThreadInfo.isThreadAwtEvtQueue()) {
			resetPlayerStateNow();
		} else {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					resetPlayerStateNow();
				}
			});
		}
	}

	/**
	 * Returns to idle: all three buttons off, additional view hidden, back-fall flag cleared,
	 * next-step panel hidden and fail-detection panel matched to the playing mode. The additional
	 * view's data is deleted last. backFallEvt itself is not cleared here.
	 */
	private void resetPlayerStateNow() {
		this.jButtonPause.setEnabled(false);
		this.jButtonStop.setEnabled(false);
		this.jButtonResume.setEnabled(false);
		// go back to "idle state"

		this.macPlayAddView.setVisible(false);
		// set backfall state
		this.bBackFallActive = false;
		// hide the next step panel
		this.setNextStepButtonVisibility(false);

		updateFailDetectionVisibility();

		this.macPlayAddView.deleteData();
	}

	private void updateFailDetectionVisibility() {
		// Hidden in coach mode and shown otherwise; pack runs only when the visibility actually
		// flips, so repeated calls leave the frame size alone.
		if (GlobalPlayerDataContainerService.getInstance().getPlayingMode()
				.isCoach()) {
			if (this.jPanelButtonFailDetection.isVisible()) {
				this.jPanelButtonFailDetection.setVisible(false);
				this.pack();
			}
		} else {
			if (!this.jPanelButtonFailDetection.isVisible()) {
				this.jPanelButtonFailDetection.setVisible(true);
				this.pack();
			}
		}
	}

	public final void setStartedState() {
		// Moving is allowed at once on the calling thread, while the button changes may be queued.
		setBMovingAllowed(true);
		if (ThreadInfo.isThreadAwtEvtQueue()) {
			showPlayingControls();
		} else {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					showPlayingControls();
				}
			});
		}
	}

	private void showPlayingControls() {
		// Started: pause and stop active, resume inactive, additional view hidden and
		// fail-detection panel refreshed for the current mode.
		updateFailDetectionVisibility();

		this.macPlayAddView.setVisible(false);
		this.jButtonPause.setEnabled(true);
		this.jButtonStop.setEnabled(true);
		this.jButtonResume.setEnabled(false);
	}

	private void showPausedControls() {
		// Paused: only resume and stop are usable.
		this.jButtonResume.setEnabled(true);
		this.jButtonStop.setEnabled(true);
		this.jButtonPause.setEnabled(false);
	}

	private void showResumedControls() {
		// Resumed: same button set as playing.
		this.jButtonPause.setEnabled(true);
		this.jButtonStop.setEnabled(true);
		this.jButtonResume.setEnabled(false);
	}

	private void disableControls() {
		// Used for both PLAYING_STOPPED and NOP; all three buttons go off, but the next-step panel
		// and additional view are left as they are.
		if (ThreadInfo.isThreadAwtEvtQueue()) {
			disableControlsNow();
		} else {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					disableControlsNow();
				}
			});
		}
	}

	private void disableControlsNow() {
		jButtonPause.setEnabled(false);
		jButtonStop.setEnabled(false);
		jButtonResume.setEnabled(false);

	}

	/**
	 * Moving is forbidden first so the frame stays put while the view is open. The view is filled
	 * from backFallEvt only when empty, so repeated calls from setVisible or setBOutsideScreen
	 * keep the first data. It is then shown beside this frame's current bounds only if hidden.
	 */
	private void showBackFallAddView() {
		setBMovingAllowed(false);
		if (ThreadInfo.isThreadAwtEvtQueue()) {
			if (!macPlayAddView.isbHasData()) {
				macPlayAddView.setNewData(backFallEvt);
				repaint();
			}

			if (!macPlayAddView.isVisible()) {
				macPlayAddView.setVisible(true, getBounds());
				repaint();
			}
		} else {
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run() {
					if (!macPlayAddView.isbHasData()) {
						macPlayAddView.setNewData(backFallEvt);
						repaint();
					}

					if (!macPlayAddView.isVisible()) {
						macPlayAddView.setVisible(true, getBounds());
						repaint();
					}
				}

			});

		}
	}

	@Override
	public final boolean receiveMacPlayViewEvt(final MacPlayViewEvt evt) {
		// Dispatches on the event type and always returns true; types not listed fall through with
		// no effect. PLAYER_ACTIVE and PLAYING_FINISHED both lead to the same idle reset.
		if (evt.type == MacPlayViewEvtTypes.PLAYER_ACTIVE) {
			// init the player view
			resetPlayerState();
		} else if (evt.type == MacPlayViewEvtTypes.PLAYING_STARTED) {
			setStartedState();
		} else if (evt.type == MacPlayViewEvtTypes.PLAYING_PAUSED) {
			if (ThreadInfo.isThreadAwtEvtQueue()) {
				showPausedControls();
			} else {
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						showPausedControls();
					}
				});
			}

		} else if (evt.type == MacPlayViewEvtTypes.PLAYING_RESUMED) {
			if (ThreadInfo.isThreadAwtEvtQueue()) {
				showResumedControls();
			} else {
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						showResumedControls();
					}
				});
			}

		} else if (evt.type == MacPlayViewEvtTypes.PLAYING_STOPPED) {
			disableControls();
		} else if (evt.type == MacPlayViewEvtTypes.NOP) {
			disableControls();

		} else if (evt.type == MacPlayViewEvtTypes.PLAYING_FINISHED) {
			resetPlayerState();
		} else if (evt.type == MacPlayViewEvtTypes.UPDATE_PROGR_BAR) {
			// objTransfer must be an Integer here, or the cast fails on the event thread. The
			// first update shows the progress panel through a second queued step, so the value is
			// set before the panel appears.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (!jPanelProgressCompletion.isVisible()) {
						setProgressbarVisibility(true);
					}
					jProgressBarOperation.setValue((Integer) evt.objTransfer);
				}
			});
		} else if (evt.type == MacPlayViewEvtTypes.BACK_FALL_ACTIVE) {
			// Payloads of any other type are ignored. This branch blocks the calling thread until
			// the queued Run has finished, so it must not be entered on the event thread: Run
			// could never execute and the wait below would not end.
			if (evt.objTransfer instanceof BackFallEvt) {
				// get the back fall evt
				backFallEvt = (BackFallEvt) evt.objTransfer;
				this.bBackFallActive = true;
				BooleanWrapper bWait = new BooleanWrapper(false);
				EventQueue.invokeLater(new Run(this, bWait));
				// wait for the evt queue to set the views...
				while (!bWait.value) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						// restore the interrupt flag and stop waiting
						Thread.currentThread().interrupt();
						return true;
					}
				}
				// A move already in progress, for example one started by the noppen field, is
				// allowed to finish before the frame is moved in here.
				while (isBMoving()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
				// move the view back into the screen
				if (GlobalPlayerDataContainerService.getInstance().getPlayingMode()
						.isCoach()) {
					FramePositioningServices.moveJFrameIntoScreen(this, 100, 30,
							10, false, true);

				} else {
					FramePositioningServices.moveJFrameIntoScreen(this, 100, 30,
							20, false, true);
				}
			}
		}

		return true;
	}

	@Override
	public final boolean receiveMacViewMouseEnteredEvt(MouseEnteredEvt evt) {
		// While a move runs the event is ignored. The moving flag is set before the move starts,
		// so further mouse entries during the slide do not start a second one.
		Output.println("moving: " + this.isBMoving());
		if (!this.isBMoving()) {
			// move back into the screen
			this.setBMoving(true);
			// A watcher thread is started only if the move reports true and no back fall is
			// pending; during a back fall the frame stays in place with no watcher.
			if (FramePositioningServices.moveJFrameIntoScreen(this, 100, 30,
					20, false, false)) {
				// re-watch the view
				if (!bBackFallActive) {
					this.watcherThread = new FrameMouseOverWatcherThread(this);
					this.watcherThread.start();
				}
			}
			Output.println("moving " + evt.posMouse + " time: "
					+ System.currentTimeMillis());
		}
		return true;
	}

	/**
	 * Screen size and frame bounds are read at call time even in the async case, so a resize
	 * between the call and the queued run is not taken into account. A frame larger than the
	 * screen gets negative coordinates.
	 */
	public final void center(boolean bAsync) {
		final Dimension screenSize = Toolkit.getDefaultToolkit()
				.getScreenSize();
		final Rectangle boundSize = this.getBounds();
		if (bAsync) {
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run() {
					MacroPlayerView.this.setLocation((screenSize.width - boundSize.width) / 2,
							(screenSize.height - boundSize.height) / 2);
				}
			});
		} else {
			this.setLocation((screenSize.width - boundSize.width) / 2,
					(screenSize.height - boundSize.height) / 2);
		}
	}

	/**
	 * Sets the bounds of the noppen field to the left middle of this frame.
	 */
	public final void paintPanelNew(Graphics g) {
		// Runs on every paint of the two custom panels, so the noppen field tracks the frame while
		// it slides; it uses the frame's screen bounds, not the graphics passed in.
		Rectangle rect = this.getBounds();
		Rectangle noppenRect = FramePositioningServices
				.getRectangleInMiddleLeftOfFirstRect(rect, noppenField
						.getBounds());
		this.noppenField.setBounds(noppenRect);
	}

	@Override
	public final void setVisible(boolean visible) {
		// Showing is refused while no tutorial is running, but hiding always goes through. The
		// check walks WelteNiaMainApp's controller chain on every show.
		if (visible && !WelteNiaMainApp.getMainController().getMacroPlayerController().isTutorialRunning()) {
			return;
		}
		super.setVisible(visible);
		// The noppen field follows this frame both ways, while the additional view is only ever
		// hidden here.
		this.noppenField.setVisible(visible);

		if (!visible && macPlayAddView.isVisible()) {
			macPlayAddView.setVisible(false);
		}
		// there's a "pending" request to display the view!
		if (!this.bMoving && this.bBackFallActive && !bOutsideScreen) {
			showBackFallAddView();
		}
	}

	public final void hideView() {
		// hide the additional view and move this view out of the screen
		if (this.macPlayAddView.isVisible()) {
			this.macPlayAddView.setVisible(false);
		}

		// Moving must be allowed again, since a back fall turns it off in showBackFallAddView.
		this.setBMovingAllowed(true);
		FramePositioningServices.moveJFrameToOutsideScreen(this, MacroPlayerView.I_VIEW_DIST_FROM_BOTTOM_SCREEN,
				30, 30);
	}

	@Override
	public final void setBOutsideScreen(Boolean bOutside) {
		super.setBOutsideScreen(bOutside);
		System.out.println("bMoving: " + bMoving + " backfall: " + bBackFallActive + " outsid: " + bOutside);

		// On screen, not moving and a back fall pending: this is the point where the additional
		// view is opened after the frame has been moved in.
		if (!this.isBMoving() && this.bBackFallActive && !this.bOutsideScreen) {
			showBackFallAddView();
		}
		if (!isBMoving() && this.bOutsideScreen) {
			// hiding does not trigger focus lost, so set it here as well
			setFocusableWindowState(false);
			// raise the noppen field above the part of the frame the window manager keeps on screen
			this.noppenField.toFront();
		}
		// The additional view is placed again beside the frame's new bounds so it stays attached
		// after the frame has come to rest.
		if (!this.isBMoving() && !this.bOutsideScreen && macPlayAddView.isVisible()) {
			macPlayAddView.setVisible(true, this.getBounds());
		}
	}

	@Override
	public final void setBMoving(boolean bMoving) {
		super.setBMoving(bMoving);
	}

	public final void setProgressBarValues(final String sText, final int iVal) {
		// Text and value are applied together in one step, either at once on the event thread or
		// in one queued runnable.
		if (ThreadInfo.isThreadAwtEvtQueue()) {
			jLabelProgressOperation.setText(sText);
			jProgressBarOperation.setValue(iVal);
		} else {
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run() {
					jLabelProgressOperation.setText(sText);
					jProgressBarOperation.setValue(iVal);
				}
			});
		}
	}

	/**
	 * @return the jButtonNextStep
	 */
	public final JButton getjButtonNextStep() {
		return jButtonNextStep;
	}

	/**
	 * @return the jButtonPause
	 */
	public final JButton getjButtonPause() {
		return jButtonPause;
	}

	/**
	 * @return the jButtonResume
	 */
	public final JButton getjButtonResume() {
		return jButtonResume;
	}

	/**
	 * @return the jButtonStop
	 */
	public final JButton getjButtonStop() {
		return jButtonStop;
	}

	private javax.swing.JButton jButtonHideView;
	private javax.swing.JButton jButtonNextStep;
	private javax.swing.JButton jButtonPause;
	private javax.swing.JButton jButtonReportFailDetection;
	private javax.swing.JButton jButtonResume;
	private javax.swing.JButton jButtonStop;
	private javax.swing.JLabel jLabelProgressOperation;
	private javax.swing.JPanel jPanelButtonFailDetection;
	private javax.swing.JPanel jPanelButtons;
	private javax.swing.JPanel jPanelMain;
	private javax.swing.JPanel jPanelNextStep;
	private javax.swing.JPanel jPanelProgressCompletion;
	private javax.swing.JProgressBar jProgressBarOperation;

	/**
	 * Must run on the event thread. pack resizes the frame for the panel; if the additional view
	 * is open while the panel is shown, it is hidden and reopened through showBackFallAddView,
	 * which places it against the new bounds.
	 */
	private void applyNextStepPanelVisibility(boolean bOn) {
		jPanelNextStep.setVisible(bOn);
		this.pack();
		// during backfall, the add view reappears and disappears, re-set
		// this here
		if (bOn && macPlayAddView.isVisible()) {
			macPlayAddView.setVisible(false);
			showBackFallAddView();
		}
	}

	/**
	 * Event-thread half of a back-fall start, queued by receiveMacPlayViewEvt, which polls the
	 * wrapper from its own thread.
	 */
	class Run implements Runnable {

		public BooleanWrapper wrapper = null;
		private MacroPlayerView view;

		public Run(MacroPlayerView view, BooleanWrapper wrapper) {
			this.view = view;
			this.wrapper = wrapper;
		}

		@Override
		public void run() {
			// disable pause and show the next step panel for the back fall
			view.jButtonPause.setEnabled(false);

			view.jPanelNextStep.setVisible(true);

			view.pack();

			// Set last, after pack, so the waiting thread moves the frame only once it has its
			// back-fall size.
			this.wrapper.value = true;
		}

	}

	/**
	 * Returns instance of the macro additional view.
	 * 
	 * @return
	 */
	public final MacPlayAddView getMacPlayAddView() {
		return this.macPlayAddView;
	}

	@Override
	public final void setFocusableWindowState(boolean focusableWindowState) {
		super.setFocusableWindowState(focusableWindowState);
		macPlayAddView.setFocusableWindowState(focusableWindowState);
		noppenField.setFocusableWindowState(focusableWindowState);

	}

    void progressIndeterminate(boolean bOn) {
        // Applied directly, with no check for the event thread, unlike setProgressBarValues.
        jProgressBarOperation.setIndeterminate(bOn);
    }
}
