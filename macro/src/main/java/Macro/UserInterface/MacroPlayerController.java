/*
 * Connects the macro player with its window, as MacroRecorderController does for the recorder.
 * initView creates the view, createNewMacroPlayer builds one player per tutorial (or per tutorial
 * of a course, one after the other) and wires the view's buttons to that player, startPlaying sets
 * the playing and automation mode and starts it. When the player reports PLAYING_FINISHED the
 * controller starts the course's next tutorial or tells its listeners that playing finished.
 */
package Macro.UserInterface;

import Macro.File.MacroFile;
import Macro.MacroInformation;
import Macro.MacroPropertiesFactory;
import Macro.MacroSortOf;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvt;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvtCreator;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvtListener;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvtTypes;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvt;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtListener;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtSubType;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.Playing.MacroPlayer;
import Macro.managementsystem.objects.Course;

import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;

import PelteDor.GUITools.progress.ProgressBarUpdater;
import PelteDor.utils.Threads.EventQueueCallerService;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.almanach.macro.playing.data.enums.PlayingMode;

import java.awt.EventQueue;
import java.util.ArrayList;

public class MacroPlayerController implements MacPlayCtrlEvtCreator, MacPlayViewEvtListener, ProgressBarUpdater {

	private volatile MacroPlayerView view = null;
	private MacroPlayer player = null;
	private boolean bTutorialRunning = false;
	/** the tutorials of the course still to play, null when no course is played */
	private ArrayList<MacroFile> alCourseMacroFiles = null;
	private ArrayList<MacPlayCtrlEvtListener> listeners = new ArrayList<MacPlayCtrlEvtListener>(3);

	public MacroPlayerController() {
		ViewProgressStateManager.addProgressBarUpdater(this);
	}

	public void initView() {
		view = new MacroPlayerView();
		GlobalPlayerDataContainerService.setMacroPlayerView(view);
	}

	public boolean createNewMacroPlayer(MacroInformation macroInformation) {
		// waits for initView, which runs on the event thread
		while (view == null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		if (player != null) {
			releasePlayer();
		}
		player = new MacroPlayer(macroInformation, MacroPropertiesFactory.loadProperties());
		GlobalPlayerDataContainerService.setMacroPlayer(player);
		player.addMacPlayViewEvtListener(view);
		player.addMacPlayViewEvtListener(this);
		view.getjButtonPause().addActionListener(player.getActionListenerPauseMacroPlaying());
		view.getjButtonResume().addActionListener(player.getActionListenerResumeMacroPlaying());
		view.getjButtonStop().addActionListener(player.getActionListenerStopMacroPlaying());
		view.getjButtonNextStep().addActionListener(player.getActionListenerResumePlayingOnBackFall());
		return true;
	}

	/**
	 * Plays the tutorials of the course one after the other.
	 */
	public boolean createNewMacroPlayer(Course course) {
		alCourseMacroFiles = new ArrayList<MacroFile>();
		for (Object macroFile : course.getMacroFiles()) {
			if (macroFile instanceof MacroFile) {
				alCourseMacroFiles.add((MacroFile) macroFile);
			}
		}
		if (alCourseMacroFiles.isEmpty()) {
			alCourseMacroFiles = null;
			return false;
		}
		return createNewMacroPlayer(new MacroInformation(MacroSortOf.LOCAL, alCourseMacroFiles.remove(0)));
	}

	private void releasePlayer() {
		view.getjButtonPause().removeActionListener(player.getActionListenerPauseMacroPlaying());
		view.getjButtonResume().removeActionListener(player.getActionListenerResumeMacroPlaying());
		view.getjButtonStop().removeActionListener(player.getActionListenerStopMacroPlaying());
		view.getjButtonNextStep().removeActionListener(player.getActionListenerResumePlayingOnBackFall());
		player.removeMacPlayViewEvtListener(view);
		player.removeMacPlayViewEvtListener(this);
		player.stopThreads();
		player.deleteData();
		player = null;
	}

	/**
	 * @param bAutomationMode the tutorial is completed automatically, with a report on failure
	 * @param bCoachMode plays in coach mode instead of wizard mode
	 */
	public void startPlaying(boolean bAutomationMode, boolean bCoachMode) {
		GlobalPlayerDataContainerService.setAutomationMode(bAutomationMode);
		GlobalPlayerDataContainerService.getInstance().setPlayingMode(bCoachMode ? PlayingMode.COACH : PlayingMode.WIZARD);
		bTutorialRunning = true;
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				view.center(false);
				view.setVisible(true);
			}
		});
		player.startMacroPlaying();
	}

	@Override
	public boolean receiveMacPlayViewEvt(MacPlayViewEvt evt) {
		if (evt.type != MacPlayViewEvtTypes.PLAYING_FINISHED) return true;
		final boolean bByUser = evt.subType == MacPlayViewEvtSubType.PLAYING_STOPPED_BY_USER;
		// the next tutorial of a course is started on its own thread, so the finishing player is not blocked
		if (!bByUser && alCourseMacroFiles != null && !alCourseMacroFiles.isEmpty()) {
			final MacroFile macroFileNext = alCourseMacroFiles.remove(0);
			new Thread(new Runnable() {
				@Override
				public void run() {
					createNewMacroPlayer(new MacroInformation(MacroSortOf.LOCAL, macroFileNext));
					startPlaying(GlobalPlayerDataContainerService.isAutomationMode(),
							GlobalPlayerDataContainerService.getInstance().getPlayingMode().isCoach());
				}
			}, "CoursePlayerThread").start();
			return true;
		}
		alCourseMacroFiles = null;
		bTutorialRunning = false;
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				view.setVisible(false);
			}
		});
		firePlayingCtrlEvent(new MacPlayCtrlEvt(bByUser ? MacPlayCtrlEvtTypes.PLAYING_FINISHED_BY_USER
				: MacPlayCtrlEvtTypes.PLAYING_FINISHED, null));
		return true;
	}

	@Override
	public boolean updateProgressBarData(final String progressText, final int progressValue) {
		if (view != null) {
			EventQueueCallerService.executeInEDT(new Runnable() {
				@Override
				public void run() {
					view.setProgressBarValues(progressText, progressValue);
				}
			});
		}
		return true;
	}

	@Override
	public boolean firePlayingCtrlEvent(MacPlayCtrlEvt event) {
		boolean bRet = true;
		for (MacPlayCtrlEvtListener current : listeners) {
			if (!current.receiveMacPlayCtrlEvt(event)) bRet = false;
		}
		return bRet;
	}

	@Override
	public boolean addMacPlayCtrlEvtListener(MacPlayCtrlEvtListener listener) {
		return listeners.add(listener);
	}

	@Override
	public boolean removeMacPlayCtrlEvtListener(MacPlayCtrlEvtListener listener) {
		return listeners.remove(listener);
	}

	public boolean isIsPartOfCourse() {
		return alCourseMacroFiles != null;
	}

	public boolean isTutorialRunning() {
		return bTutorialRunning;
	}

	public MacroPlayerView getMacroPlayerView() {
		return view;
	}
}
