/*
 * The player's side towards the user: it shows each PlayerInteractionEvt of the analysis through
 * the MacroPlayerGUIInteractor (rectangles, bubbles, text field, window message), plays the step's
 * audio, waits for windows through WindowHandling, and hands the user's own input on as
 * RECORDED_ELEMENT events to the workflow checker. Input comes from the OS hooks through a
 * DataRecorder and from the MousePositionCheckThread. Back-falls pause it and open the back-fall
 * view; start, pause, resume and stop move its state and tell the analysis and the checker.
 */
package Macro.Playing.Interaction;

import JalreLio.model.AudioPlayerThr;

import Macro.MacroInformation;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvt;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtCreator;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtListener;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtListener;
import Macro.Playing.EventSystem.PlayerAnalysis.InputTracking.InputTrackingEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.InputTracking.InputTrackingEvtListener;
import Macro.Playing.EventSystem.PlayerAnalysis.InputTracking.InputTrackingEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvtListener;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionTypes;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvt;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.Playing.Interaction.Automation.ReportService;
import Macro.Playing.Interaction.Txt.MacroInteractorTxtCrUsr;
import Macro.Playing.MacroEventListener;
import Macro.Playing.PlayerAnalysis.InteractionCheck.MousePositionCheckThread;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.DataRecorder;
import Macro.Recording.MRE;
import Macro.Recording.MREType;
import Macro.Recording.Tools.MreTools;
import Macro.Recording.WindowListener;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.WindowHandling;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.Threads.EventQueueCallerService;
import PelteDor.utils.Threads.StoppableThread;

import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.framework.events.EventListenerBus;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Sits on both sides of the event flow: it creates MacInteractor events and receives analysis,
 * input-tracking, back-fall, recorded-input and window events, which it turns into screen output
 * or RECORDED_ELEMENT events.
 */
public class MacroInteractor implements MacInteractorEvtCreator, PlayerInteractionEvtListener, InputTrackingEvtListener,
		BackFallEvtListener, MacroEventListener, WindowListener {

	private MacroInformation macroInformation = null;
	/**
	 * Starts as STOPPED; only startInteraction, resumeInteraction and resumeInteractOnBackFall set
	 * RUNNING, and listenToMacroEvent, onWindowEvent and receiveInputTrackingEvt act only while it
	 * is RUNNING.
	 */
	private MacroInteractionState state = MacroInteractionState.STOPPED;
	/**
	 * Guarded by synchronizing on the list itself; fireInteractorEvent copies it under that lock
	 * and calls the listeners outside it, so a listener may add or remove listeners while an event
	 * is being delivered.
	 */
	private ArrayList<MacInteractorEvtListener> alMacInteractorEvtListeners = new ArrayList<MacInteractorEvtListener>(3);
	private MacroPlayerGUIInteractor macroGuiInteractor = null;
	private MousePositionCheckThread mousePositionCheckThread = new MousePositionCheckThread();
	/**
	 * Created on the first window step and reused afterwards; stopWindowWait stops its thread but
	 * keeps the object.
	 */
	private WindowHandling windowHandling = null;
	/**
	 * Created and started on the first step that has audio; pause and stop only set flags on it,
	 * and stopThreads ends its thread.
	 */
	private AudioPlayerThr audioPlayerThr = null;
	private ReportService reportService = null;
	/** the step currently shown to the user */
	private PlayerInteractionEvt playIntractionCur = null;
	/** user input from the OS hooks, turned into MREs by the recorder's DataRecorder */
	private DataRecorder dataRecorder = null;
	/**
	 * Queue filled by the DataRecorder and drained oldest first, one element at a time, by the
	 * input thread.
	 */
	private ListMacroElements<MRE> alInputMres = new ListMacroElements<MRE>();
	/**
	 * Non-null exactly while hook input is received; startInput and stopInput use it as their
	 * guard, so repeated calls do nothing.
	 */
	private StoppableThread inputThread = null;

	public static final Color COLOR_RECT = new Color(255, 0, 0);

	public MacroInteractor(MacroInformation macroInformation) {
		this.macroInformation = macroInformation;
		this.macroGuiInteractor = new MacroPlayerGUIInteractor(GlobalPlayerDataContainerService.getMacroPlayerView());
		// Mouse-position checks reach listenToMacroEvent like hook input, so they are also dropped
		// unless the state is RUNNING.
		this.mousePositionCheckThread.addMacroEventListener(this);
		// the button listeners are added after the on-top windows were built on the event thread
		EventQueueCallerService.executeInEDT(new Runnable() {
			@Override
			public void run() {
				macroGuiInteractor.getOnTopMessage().getjButtonActivateProgram().addActionListener(onTopMessageListener);
				macroGuiInteractor.getOnTopTextField().getjButtonNext().addActionListener(nextKeyboardListener);
				macroGuiInteractor.getOnTopClickWindowWithBtn().getInteractionPanelWithBtn().getjButton().addActionListener(nextMouseListener);
			}
		});
	}

	public void startInteraction() {
		// RUNNING is set before the hooks start, so the first hooked input is not dropped by
		// listenToMacroEvent.
		this.state = MacroInteractionState.RUNNING;
		startInput();
		// The report service exists only in automation mode and stays registered on the bus until
		// stopInteraction cancels it.
		if (GlobalPlayerDataContainerService.isAutomationMode()) {
			this.reportService = new ReportService(this.macroInformation.getMacroFile(), this);
			EventListenerBus.getInstance().orderListener(this.reportService);
		}
		// The synthetic start element asks the checker for the first step, as described at
		// createStartMre.
		this.fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.RECORDED_ELEMENT, createStartMre()));
	}

	/**
	 * The checker completes a mouse element whose iMouseEvent and identifier2 are Integer.MIN_VALUE
	 * without a shown step, and asks the analysis for the first step.
	 */
	private MRE createStartMre() {
		MRE mre = MreTools.recordBasicData(false, null, null, false);
		mre.actRec = ActRec.MOUSE_EVENT;
		mre.iMouseEvent = Integer.MIN_VALUE;
		mre.identifier2 = Integer.MIN_VALUE;
		return mre;
	}

	/**
	 * Hooks the DataRecorder into the OS handler's mouse and keyboard listeners and starts a
	 * polling thread that feeds listenToMacroEvent.
	 */
	private void startInput() {
		if (this.inputThread != null) return;
		OperatingSystemHandler osh = WelteNiaMainApp.getOperatingSystemHandler();
		this.dataRecorder = new DataRecorder(this.alInputMres, osh);
		osh.addMouseListener(this.dataRecorder);
		osh.addKeyboardListener(this.dataRecorder);
		osh.startRegisterHooks();
		// Polls every 20 ms while the queue is empty and otherwise hands elements on one by one on
		// this thread, so the listeners run here rather than on the event thread; an interrupt
		// only ends the current sleep.
		this.inputThread = new StoppableThread() {
			@Override
			public void run() {
				while (bRunThread) {
					if (alInputMres.isEmpty()) {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
						}
					} else {
						// remove(0) takes the oldest element, keeping the user's input in the
						// order it was recorded.
						listenToMacroEvent(alInputMres.remove(0));
					}
				}
			}
		};
		this.inputThread.setName("PlayerInputThread");
		this.inputThread.start();
	}

	/**
	 * inputThread is cleared before the hooks are removed, so a later startInput builds a fresh
	 * recorder and thread; the shared alInputMres list is not emptied here.
	 */
	private void stopInput() {
		if (this.inputThread == null) return;
		this.inputThread.stopThread();
		this.inputThread = null;
		OperatingSystemHandler osh = WelteNiaMainApp.getOperatingSystemHandler();
		osh.removeMouseListener(this.dataRecorder);
		osh.removeKeyboardListener(this.dataRecorder);
		osh.startDeRegisterHooks();
		this.dataRecorder = null;
	}

	/**
	 * Keeps the hooks and playIntractionCur, so resumeInteraction can show the same step again;
	 * input arriving meanwhile is dropped by the RUNNING checks.
	 */
	public void pauseInteraction(boolean bHideGuis) {
		this.state = MacroInteractionState.PAUSED;
		stopWindowWait();
		if (bHideGuis) this.macroGuiInteractor.hideAllGUIs();
		if (this.audioPlayerThr != null) this.audioPlayerThr.setPaused(true);
	}

	/**
	 * The analysis plays the paused step again, after the window it belongs to is active.
	 */
	public boolean resumeInteraction() {
		// Returns false and changes nothing unless paused, so a stopped interactor is not
		// restarted through this method.
		if (this.state != MacroInteractionState.PAUSED) return false;
		this.state = MacroInteractionState.RUNNING;
		// Without a current step nothing has been shown yet, so the start element is fired again
		// instead of RESUME_PAUSE.
		if (this.playIntractionCur == null) {
			this.fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.RECORDED_ELEMENT, createStartMre()));
		} else {
			this.fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.RESUME_PAUSE, null));
		}
		return true;
	}

	public void resumeInteractOnBackFall() {
		// Unlike resumeInteraction, this sets RUNNING from any state.
		this.state = MacroInteractionState.RUNNING;
		this.fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.RESUME_BACKFALL, null));
	}

	/**
	 * Ends the window wait, the hooks, audio playback and the report service, but keeps
	 * playIntractionCur; reset clears that, and the audio thread stays alive until stopThreads.
	 */
	public void stopInteraction() {
		this.state = MacroInteractionState.STOPPED;
		stopWindowWait();
		stopInput();
		if (this.audioPlayerThr != null) this.audioPlayerThr.setRunning(false);
		if (this.reportService != null) EventListenerBus.getInstance().cancelListener(this.reportService);
		this.macroGuiInteractor.hideAllGUIs();
	}

	/**
	 * Behaves exactly like stopInteraction; no event goes to the listeners.
	 */
	public void stopAutomationOnError() {
		stopInteraction();
	}

	public void reset() {
		this.state = MacroInteractionState.STOPPED;
		this.playIntractionCur = null;
		this.macroGuiInteractor.hideAllGUIs();
	}

	/**
	 * Final teardown: unlike stopInteraction it ends the audio thread and clears the views, and it
	 * leaves the state as it is.
	 */
	public void stopThreads() {
		stopWindowWait();
		stopInput();
		if (this.audioPlayerThr != null) this.audioPlayerThr.stopThread();
		this.macroGuiInteractor.clearViews();
	}

	/**
	 * Runs before each new step and on pause and stop, so the window prompt and its wait end
	 * together with the step that started them.
	 */
	private void stopWindowWait() {
		if (this.windowHandling != null) this.windowHandling.stopThread();
		this.macroGuiInteractor.hideOnTopMessage();
	}

	/**
	 * Shows the step on screen; the last dataset ends playing.
	 */
	@Override
	public boolean receivePlayerInteractionEvt(PlayerInteractionEvt pie) {
		// The two GUI toggles only hide or restore the overlays and leave the current step, audio
		// and state untouched.
		if (pie.getMacPlayIntractEvtType() == PlayerInteractionTypes.HIDE_ALL_GUIs) {
			this.macroGuiInteractor.removeAllTemporary();
			return true;
		} else if (pie.getMacPlayIntractEvtType() == PlayerInteractionTypes.SHOW_ALL_GUIs) {
			this.macroGuiInteractor.restoreAllHiddenGUIs();
			return true;
		}
		// The last dataset is not shown: playing stops first and then listeners get
		// MACRO_FINISHED.
		if (pie.isbLastDataset()) {
			stopInteraction();
			this.fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.MACRO_FINISHED, null));
			return true;
		}
		// The step is stored before anything is shown, so onTopMessageListener and
		// resumeInteraction already see the new step.
		this.playIntractionCur = pie;
		stopWindowWait();
		playAudio(pie);
		showInteraction(pie);
		return true;
	}

	private void showInteraction(PlayerInteractionEvt pie) {
		// Picks one presentation by the step's ActionToTake; any other action, or a mouse or info
		// step without a rectangle, shows nothing on screen.
		ActionToTake actionToTake = pie.getActionToTake();
		if (actionToTake == ActionToTake.ACTIVATE_WINDOW || actionToTake == ActionToTake.WAIT_FOR_WINDOW) {
			// ACTIVATE_WINDOW labels the message button with the program text, WAIT_FOR_WINDOW
			// with the window text.
			String sBtnTxt = actionToTake == ActionToTake.ACTIVATE_WINDOW ? MacroInteractorTxtCrUsr.getProgramIntractnBtnTxt()
					: MacroInteractorTxtCrUsr.getWindowIntractnBtnTxt();
			this.macroGuiInteractor.showOnTopMessage(MacroInteractorTxtCrUsr.getActivateWindowTxt(), pie.getProgramNameToView(), true, sBtnTxt);
			// One WindowHandling is kept with this object as its window listener, so the awaited
			// window reaches onWindowEvent.
			if (this.windowHandling == null) {
				this.windowHandling = new WindowHandling(WelteNiaMainApp.getOperatingSystemHandler());
				this.windowHandling.addWindowListener(this);
			}
			// winWaitActive waits 300 ms on the calling thread; on the event thread (a step shown through the player's
			// buttons) the prompt would appear only after that wait, and a Stop clicked meanwhile would hide it within
			// a few ms of showing: a frame hidden that soon stays on the X screen while Java counts it as hidden
			new Thread(new Runnable() {
				@Override
				public void run() {
					windowHandling.winWaitActive(pie);
				}
			}, "winWaitActiveStarter").start();
		} else if (actionToTake == ActionToTake.DRAG_AND_DROP) {
			// The drop rectangle and drop text are set on the shared on-top data afterwards, since
			// createOnTopData fills only the first half of the drag.
			OnTopWindowInteractorData data = createOnTopData(pie);
			data.rectClickToDrop = pie.getRectToViewDrop();
			data.sTextDrop = pie.getsUserText();
			this.macroGuiInteractor.showDragDropEvent(data, COLOR_RECT);
		} else if ((actionToTake == ActionToTake.MOUSE_EVENT || actionToTake == ActionToTake.INFO_ACTION) && pie.getRectToView() != null) {
			this.macroGuiInteractor.showRectangle(pie.getRectToView(), createOnTopData(pie), COLOR_RECT);
			// Only MOUSE_MOVE_ON steps start the position watch; its results come back through
			// receiveInputTrackingEvt or listenToMacroEvent.
			if (pie.getActionMouseToTake() == ActionMouseToTake.MOUSE_MOVE_ON) {
				this.mousePositionCheckThread.watchMousePosition(pie);
			}
		} else if (actionToTake == ActionToTake.TEXT_INPUT || actionToTake == ActionToTake.OTHER_KEY || actionToTake == ActionToTake.SHORT_CUT) {
			this.macroGuiInteractor.showTextField(pie.getRectOfTextViewField(), pie.getsUserText(), pie.isRepositionTextViewField(),
					pie.isbInputOptional(), createOnTopData(pie));
		}
	}

	private OnTopWindowInteractorData createOnTopData(PlayerInteractionEvt pie) {
		// Falls back to the default screen's bounds when the step has none, and to -1 font sizes
		// and null comment values when the last used element has no comment editor or comment
		// area.
		Rectangle rectScreen = pie.getRectScreen() != null ? pie.getRectScreen()
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		int iFontSize = -1;
		String sCommentText = null;
		Rectangle rectComment = null;
		int iCommentFontSize = -1;
		if (pie.getMpeLastUsed() != null && pie.getMpeLastUsed().getCommentEditorElement() != null) {
			iFontSize = pie.getMpeLastUsed().getCommentEditorElement().getiInterActionTextFontSize();
			if (pie.getMpeLastUsed().getCommentEditorElement().getCommentArea() != null) {
				sCommentText = pie.getMpeLastUsed().getCommentEditorElement().getCommentArea().getsCommentText();
				rectComment = pie.getMpeLastUsed().getCommentEditorElement().getCommentArea().getRectCommentArea();
				iCommentFontSize = pie.getMpeLastUsed().getCommentEditorElement().getCommentArea().getiFontSize();
			}
		}
		return new OnTopWindowInteractorData(pie.getRectToView(), pie.getsUserText(), rectScreen, iFontSize, pie.isbInputOptional(),
				null, sCommentText, rectComment, iCommentFontSize);
	}

	private void playAudio(PlayerInteractionEvt pie) {
		// A step without audio leaves the player untouched, so audio queued earlier is neither
		// stopped nor resumed.
		if (pie.getAudioFilesList().isEmpty()) return;
		// The player thread is started once and reused; each step queues its files and then clears
		// the pause flag and sets running again.
		if (this.audioPlayerThr == null) {
			this.audioPlayerThr = new AudioPlayerThr(null);
			this.audioPlayerThr.start();
		}
		for (String sAudioFile : pie.getAudioFilesList()) {
			this.audioPlayerThr.addAudioToQueue(sAudioFile);
		}
		this.audioPlayerThr.setPaused(false);
		this.audioPlayerThr.setRunning(true);
	}

	/**
	 * The user's own input, handed to the checker while playing (the DataRecorder leaves out
	 * clicks on the player's own windows).
	 */
	@Override
	public void listenToMacroEvent(MRE mre) {
		// Input while paused or stopped is dropped, not held for later.
		if (this.state != MacroInteractionState.RUNNING) return;
		// a typed key goes to the checker without the recorder's screenshot: the checker takes its own at once,
		// while an element with an image holds its check 400 ms and the next keys' checks overtake each other
		if (mre.actRec == ActRec.KEYBOARD_EVENT) mre.sethasImage(false);
		this.fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.RECORDED_ELEMENT, mre));
	}

	/**
	 * The awaited window became active (or the user said so with the message's button).
	 */
	@Override
	public void onWindowEvent(WindowsProperties windowsProperties) {
		if (this.state != MacroInteractionState.RUNNING) return;
		this.macroGuiInteractor.hideOnTopMessage();
		// windowsProperties is null when the message button is pressed while no step is current.
		MRE mre = new MRE();
		mre.macroRecordedEvent = MREType.WINDOW_EVENT;
		mre.actRec = ActRec.WINDOW_ACTIVATED;
		mre.windowsPropertiesCurrentWindow = windowsProperties;
		// The default screen's bounds are used whatever screen the activated window is on.
		mre.rectScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		this.fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.RECORDED_ELEMENT, mre));
	}

	@Override
	public boolean receiveInputTrackingEvt(InputTrackingEvt evt) {
		// Only MOVE_CLICK_RECT is handled, redrawing the step carried in the event; every event
		// gets true.
		if (evt.getType() == InputTrackingEvtTypes.MOVE_CLICK_RECT && this.state == MacroInteractionState.RUNNING) {
			showInteraction((PlayerInteractionEvt) evt.getObject());
		}
		return true;
	}

	/**
	 * Pauses playing and shows the back-fall guide in the player view.
	 */
	@Override
	public boolean receiveBackFallEvt(BackFallEvt e) {
		// Hides all GUIs and pauses audio before the player view is told; the returned value is
		// that of the view event.
		pauseInteraction(true);
		return GlobalPlayerDataContainerService.getMacroPlayer().firePlayingViewEvent(
				new MacPlayViewEvt(MacPlayViewEvtTypes.BACK_FALL_ACTIVE, null, e));
	}

	/**
	 * The button counts as the awaited window having become active: the wait is stopped and the
	 * current step's getWinPropsAnEl value is passed to onWindowEvent.
	 */
	private ActionListener onTopMessageListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (windowHandling != null) windowHandling.stopThread();
			onWindowEvent(playIntractionCur == null ? null : playIntractionCur.getWinPropsAnEl());
		}
	};

	/**
	 * The text field's Next button fires RESUME_OPTIONAL_KEYBOARD with no state check, so it is
	 * sent even while paused.
	 */
	private ActionListener nextKeyboardListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.RESUME_OPTIONAL_KEYBOARD, null));
		}
	};

	/**
	 * The click window's button fires RESUME_OPTIONAL_MOUSE, also without a state check.
	 */
	private ActionListener nextMouseListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			fireInteractorEvent(new MacInteractorEvt(MacInteractorEvtTypes.RESUME_OPTIONAL_MOUSE, null));
		}
	};

	@Override
	public boolean fireInteractorEvent(MacInteractorEvt evt) {
		// Every listener is called even after one returns false; the result is false if any
		// listener returned false, and true with no listeners.
		boolean bRet = true;
		ArrayList<MacInteractorEvtListener> alListeners;
		synchronized (this.alMacInteractorEvtListeners) {
			alListeners = new ArrayList<MacInteractorEvtListener>(this.alMacInteractorEvtListeners);
		}
		for (MacInteractorEvtListener listener : alListeners) {
			if (!listener.receiveMacInteractorEvt(evt)) bRet = false;
		}
		return bRet;
	}

	@Override
	public boolean addMacInteractorEvtListener(MacInteractorEvtListener listener) {
		synchronized (this.alMacInteractorEvtListeners) {
			return this.alMacInteractorEvtListeners.add(listener);
		}
	}

	@Override
	public boolean removeMacInteratorEvtListener(MacInteractorEvtListener listener) {
		synchronized (this.alMacInteractorEvtListeners) {
			return this.alMacInteractorEvtListeners.remove(listener);
		}
	}

	public MacroInteractionState getState() {
		return this.state;
	}

	public PlayerInteractionEvt getPlayIntractionCur() {
		return this.playIntractionCur;
	}

	/**
	 * Gives access to the on-top windows, such as those whose buttons the constructor wires to the
	 * listeners above.
	 */
	public MacroPlayerGUIInteractor getMacroGuiInteractor() {
		return this.macroGuiInteractor;
	}
}
