package Macro.Recording;

import Macro.Input.MouseInputKeys;
import Macro.Recording.Tools.MreTools;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.OperatingSystemListener;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.Threads.StoppableThread;

import Macro.Input.KeyboardInputKeys;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.awt.AWTException;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Receives the mouse and keyboard events of the operating system hooks and turns each into a recorded element (MRE)
 * with screenshot, active window, parent windows and process. The elements are added to the list shared with the
 * MacroRecorderThread; the mouse watcher thread gets each element with image as its reference.
 */
public class DataRecorder implements OperatingSystemListener {

	private ListMacroElements<MRE> arRecordedElements = null;
	private OperatingSystemHandler osh = null;
	private MouseWatcherThreadOld mouseWatcherThread = null;
	private Robot robot = null;

	private boolean bPaused = false;
	private boolean bRecordingFinished = false;
	private boolean bMouseWatcherStarted = false;

	private MRE mreLast = null;
	private Point pMousePositionLast = null;
	private boolean bMouseButtonDown = false;
	private long lTimeStamp1stEvalOnMouseEvent = 0;
	private long lTimeStamp2ndEvalOnMouseEvent = 0;
	private long lTimeStamp1stEvalOnKeyboardEvent = 0;
	private long lTimeStamp2ndEvalOnKeyboardEvent = 0;
	private int iMouseWheelTurned = 0;
	private int iNumberOfRecordedElements = 0;
	private boolean bMenuModePossible = false;
	private int iMenuModeCounter = 0;
	private boolean bKeyboardKeyDown = false;
	private boolean bShiftKeyDown = false;
	private boolean bCtrlLeftKeyDown = false;
	private boolean bCtrlRightKeyDown = false;
	private boolean bAltKeyDown = false;
	private boolean bAltGrKeyDown = false;
	private boolean bWindowsKeyDown = false;
	private boolean bAppsKeyDown = false;
	private boolean bTabKeyDown = false;
	private boolean bCAPSlockActive = false;
	private WindowsProperties winPropertiesTaskbar = null;
	private WindowsProperties winPropertiesComputerHelper = null;
	private WindowsProperties winPropsLast = null;
	private int iTextInputCounterInRow = 0;
	private int iMacroEventListenerCalls = 0;

	public DataRecorder(ListMacroElements<MRE> arRecordedElements, OperatingSystemHandler osh) {
		this.arRecordedElements = arRecordedElements;
		this.osh = osh;
		try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}
		winPropertiesTaskbar = createTaskbarProperties();
		mouseWatcherThread = new MouseWatcherThreadOld(this);
		mouseWatcherThread.setName("MouseWatcherThread");
		mouseWatcherThread.setDaemon(true);
	}

	@Override
	public void onMouseEvent(int iX, int iY, boolean bPressed) {
		onMouseEvent(iX, iY, bPressed, bPressed ? MouseInputKeys.CH_LBUTTONDOWN : MouseInputKeys.CH_LBUTTONUP, 0);
	}

	/**
	 * @param iMouseEvent button or wheel code of MouseInputKeys
	 * @param iWheelRotation turns of the wheel, negative = forward
	 */
	@Override
	public void onMouseEvent(int iX, int iY, boolean bPressed, int iMouseEvent, int iWheelRotation) {
		recordMouseEvent(iX, iY, bPressed, false, ActRec.MOUSE_EVENT, iMouseEvent, iWheelRotation);
	}

	/**
	 * @param bForceRecording records even if paused or finished (e.g. the last default event on stop)
	 * @param actRec kind of the recorded action, the element has no mouse action unless MOUSE_EVENT
	 */
	public void onMouseEvent(int iX, int iY, boolean bPressed, boolean bForceRecording, ActRec actRec) {
		recordMouseEvent(iX, iY, bPressed, bForceRecording, actRec, bPressed ? MouseInputKeys.CH_LBUTTONDOWN : MouseInputKeys.CH_LBUTTONUP, 0);
	}

	private synchronized void recordMouseEvent(int iX, int iY, boolean bPressed, boolean bForceRecording, ActRec actRec, int iMouseEvent, int iWheelRotation) {
		iMacroEventListenerCalls++;
		if (!bForceRecording && (bPaused || bRecordingFinished || isOwnWindowAt(iX, iY))) {
			return;
		}
		lTimeStamp1stEvalOnMouseEvent = System.currentTimeMillis();
		MRE mre = MreTools.recordBasicData(true, robot, mreLast, mreLast == null);
		if (iX != Integer.MIN_VALUE && iY != Integer.MIN_VALUE) {
			mre.pMousePosition = new Point(iX, iY);
		}
		mre.bElementRecordedOnEvent = true;
		mre.windowPropsTaskBar = winPropertiesTaskbar;
		mre.actRec = actRec;
		if (actRec == ActRec.MOUSE_EVENT) {
			mre.bMouseEvent = true;
			mre.macroRecordedEvent = MREType.MOUSE_EVENT;
			//the hooks deliver a double click as its own message, the analysis wants the button down with identifier2
			if (iMouseEvent == MouseInputKeys.CH_LBUTTONDBLCLK || iMouseEvent == MouseInputKeys.CH_RBUTTONDBLCLK
					|| iMouseEvent == MouseInputKeys.CH_MBUTTONDBLCLK || iMouseEvent == MouseInputKeys.CH_XBUTTONDBLCLK) {
				iMouseEvent = iMouseEvent - 2;
				mre.identifier2 = 1;
			}
			mre.iMouseEvent = iMouseEvent;
			if (iMouseEvent == MouseInputKeys.CH_MOUSEWHEEL || iMouseEvent == MouseInputKeys.CH_MOUSEHWHEEL) {
				mre.bMouseScrolledForward = iWheelRotation < 0;
				iMouseWheelTurned += iWheelRotation;
			} else {
				bMouseButtonDown = bPressed;
			}
		}
		pMousePositionLast = mre.pMousePosition;
		addRecordedElement(mre);
		lTimeStamp2ndEvalOnMouseEvent = System.currentTimeMillis();
	}

	@Override
	public synchronized void onKeyboardEvent(int iKeyCode, int iKeyLocation, int iKeyModifiers, boolean bPressed, String sKeyText) {
		iMacroEventListenerCalls++;
		if (bPaused || bRecordingFinished || KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() != null) {
			return;
		}
		lTimeStamp1stEvalOnKeyboardEvent = System.currentTimeMillis();
		updateKeyStates(iKeyCode, bPressed);
		MRE mreBasic = MreTools.recordBasicData(bPressed, robot, mreLast, mreLast == null);
		MRE mre = new MRE(mreBasic.pMousePosition, -1, -1, false, MREType.KEY_EVENT, iKeyCode, bPressed,
				sKeyText != null && sKeyText.length() == 1 ? sKeyText.charAt(0) : -1, sKeyText != null ? sKeyText : "", false, true,
				mreBasic.windowsPropertiesCurrentWindow, mreBasic.imageScreenShot, mreBasic.lTimeStamp, true, bMenuModePossible,
				bShiftKeyDown, bCtrlLeftKeyDown, bCtrlRightKeyDown, bAltKeyDown, bAltGrKeyDown, bWindowsKeyDown, bAppsKeyDown,
				bCAPSlockActive, mreBasic.lTimeStampOrigin, winPropertiesComputerHelper, false, mreBasic.arWindowsPropsParent,
				winPropertiesTaskbar, ActRec.KEYBOARD_EVENT, mreBasic.rectScreen, mreBasic.sProcessName, false);
		bKeyboardKeyDown = bPressed;
		if (bPressed && sKeyText != null && sKeyText.length() == 1) {
			iTextInputCounterInRow++;
		} else if (bPressed) {
			iTextInputCounterInRow = 0;
		}
		addRecordedElement(mre);
		lTimeStamp2ndEvalOnKeyboardEvent = System.currentTimeMillis();
	}

	/**
	 * keeps the states of the modifier keys
	 */
	private void updateKeyStates(int iKeyCode, boolean bPressed) {
		if (iKeyCode == KeyboardInputKeys.CH_SHIFT_LEFT || iKeyCode == KeyboardInputKeys.CH_SHIFT_RIGHT) {
			bShiftKeyDown = bPressed;
		} else if (iKeyCode == KeyboardInputKeys.CH_CTRL_LEFT) {
			bCtrlLeftKeyDown = bPressed;
		} else if (iKeyCode == KeyboardInputKeys.CH_CTRL_RIGHT) {
			bCtrlRightKeyDown = bPressed;
		} else if (iKeyCode == KeyboardInputKeys.CH_ALT_LEFT) {
			bAltKeyDown = bPressed;
			//Alt alone may open the menu
			bMenuModePossible = bPressed;
			if (bPressed) {
				iMenuModeCounter++;
			}
		} else if (iKeyCode == KeyboardInputKeys.CH_ALT_GR) {
			bAltGrKeyDown = bPressed;
		} else if (iKeyCode == KeyboardInputKeys.CH_WIN_LEFT || iKeyCode == KeyboardInputKeys.CH_WIN_RIGHT) {
			bWindowsKeyDown = bPressed;
		} else if (iKeyCode == KeyboardInputKeys.CH_APPZ) {
			bAppsKeyDown = bPressed;
		} else if (iKeyCode == KeyboardInputKeys.CH_TABULATOR) {
			bTabKeyDown = bPressed;
		} else if (iKeyCode == KeyboardInputKeys.CH_CAPITAL && bPressed) {
			bCAPSlockActive = !bCAPSlockActive;
		} else if (bPressed) {
			bMenuModePossible = false;
		}
	}

	/**
	 * adds the element to the shared list; an element with image becomes the reference of the mouse watcher
	 */
	private void addRecordedElement(MRE mre) {
		arRecordedElements.add(mre);
		iNumberOfRecordedElements++;
		mreLast = mre;
		winPropsLast = mre.windowsPropertiesCurrentWindow;
		if (mre.hasImage() && !bRecordingFinished) {
			mouseWatcherThread.setLastMRE(mre);
			if (!bMouseWatcherStarted) {
				bMouseWatcherStarted = true;
				mouseWatcherThread.start();
			}
		}
	}

	/**
	 * the taskbar is the part of the screen the panels keep for themselves (screen insets), empty if there is none
	 */
	private static WindowsProperties createTaskbarProperties() {
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		Rectangle r = gc.getBounds();
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		if (insets.bottom > 0 || insets.top + insets.left + insets.right == 0) {
			r.y += r.height - insets.bottom;
			r.height = insets.bottom;
		} else if (insets.top > 0) {
			r.height = insets.top;
		} else if (insets.left > 0) {
			r.width = insets.left;
		} else {
			r.x += r.width - insets.right;
			r.width = insets.right;
		}
		return new WindowsProperties("", r.x, r.y, r.width, r.height, 0);
	}

	/**
	 * true if a window of this program lies at the position (the recorder's own buttons are not recorded)
	 */
	private boolean isOwnWindowAt(int iX, int iY) {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && window.getBounds().contains(iX, iY)) {
				return true;
			}
		}
		return false;
	}

	public void setPaused(boolean bPaused) {
		this.bPaused = bPaused;
		mouseWatcherThread.setPaused(bPaused);
	}

	/**
	 * no more elements are recorded afterwards, the mouse watcher ends
	 */
	public void finishRecording() {
		bRecordingFinished = true;
		mouseWatcherThread.setPaused(false);
		mouseWatcherThread.stopThread();
	}

	public StoppableThread getMouseWatcherThread() {
		return mouseWatcherThread;
	}

	public ListMacroElements<MRE> getArRecordedElements() {
		return arRecordedElements;
	}

	public Point getpMousePositionLast() {
		return pMousePositionLast;
	}

	public boolean isbMouseButtonDown() {
		return bMouseButtonDown;
	}

	public long getlTimeStamp1stEvalOnMouseEvent() {
		return lTimeStamp1stEvalOnMouseEvent;
	}

	public long getlTimeStamp2ndEvalOnMouseEvent() {
		return lTimeStamp2ndEvalOnMouseEvent;
	}

	public long getlTimeStamp1stEvalOnKeyboardEvent() {
		return lTimeStamp1stEvalOnKeyboardEvent;
	}

	public long getlTimeStamp2ndEvalOnKeyboardEvent() {
		return lTimeStamp2ndEvalOnKeyboardEvent;
	}

	public int getiMouseWheelTurned() {
		return iMouseWheelTurned;
	}

	public int getiNumberOfRecordedElements() {
		return iNumberOfRecordedElements;
	}

	public boolean isbMenuModePossible() {
		return bMenuModePossible;
	}

	public int getiMenuModeCounter() {
		return iMenuModeCounter;
	}

	public boolean isbKeyboardKeyDown() {
		return bKeyboardKeyDown;
	}

	public boolean isbShiftKeyDown() {
		return bShiftKeyDown;
	}

	public boolean isbCtrlLeftKeyDown() {
		return bCtrlLeftKeyDown;
	}

	public boolean isbCtrlRightKeyDown() {
		return bCtrlRightKeyDown;
	}

	public boolean isbAltKeyDown() {
		return bAltKeyDown;
	}

	public boolean isbAltGrKeyDown() {
		return bAltGrKeyDown;
	}

	public boolean isbWindowsKeyDown() {
		return bWindowsKeyDown;
	}

	public boolean isbAppsKeyDown() {
		return bAppsKeyDown;
	}

	public boolean isbTabKeyDown() {
		return bTabKeyDown;
	}

	public boolean isbCAPSlockActive() {
		return bCAPSlockActive;
	}

	public WindowsProperties getWinPropertiesTaskbar() {
		return winPropertiesTaskbar;
	}

	public WindowsProperties getWinPropertiesComputerHelper() {
		return winPropertiesComputerHelper;
	}

	public WindowsProperties getWinPropsLast() {
		return winPropsLast;
	}

	public int getiTextInputCounterInRow() {
		return iTextInputCounterInRow;
	}

	public int getiMacroEventListenerCalls() {
		return iMacroEventListenerCalls;
	}
}
