/*
 * Exercises OperatingSystemHandler against real windows. It shows a frame and an owned dialog and
 * checks the active window's bounds, process and owner chain. It then registers native hooks,
 * posts key events through GlobalScreen and clicks with Robot, and checks the codes that reach an
 * OperatingSystemListener and the step KeyBoardAnalysis makes from them. Listeners push into a
 * blocking queue that the test thread polls with a five second limit, so each expected event is
 * awaited in arrival order.
 */
package PelteDor.utils.OperatingSystems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Input.KeyboardInputKeys;
import Macro.Input.MouseInputKeys;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.KeyBoardAnalysis;
import Macro.Recording.MRE;

import MainProgram.WelteNiaMainApp;

import com.github.kwhat.jnativehook.GlobalScreen;
import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent;

import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The X11 layer under Xvfb with a window manager: the active window (or the desktop), its owner and its process,
 * and key codes in the convention of the KeyboardInputKeys table.
 */
class OperatingSystemHandlerTest {

    @Test
    void reportsActiveWindowOwnerAndProcess() throws Exception {
        OperatingSystemHandler osh = new OperatingSystemHandler();
        JFrame frame = new JFrame("OSH test frame");
        JDialog dialog = new JDialog(frame, "OSH test dialog");
        EventQueue.invokeAndWait(() -> {
            frame.setBounds(100, 80, 400, 300);
            frame.setVisible(true);
        });
        try {
            // The frame must be active first, so that showing the dialog makes the dialog the
            // active window.
            waitForActiveWindow(osh, "OSH test frame");
            EventQueue.invokeAndWait(() -> {
                dialog.setBounds(150, 150, 200, 100);
                dialog.setVisible(true);
            });
            WindowsProperties wp = waitForActiveWindow(osh, "OSH test dialog");
            // The bounds reported by the handler must equal the dialog's Swing bounds.
            assertEquals(dialog.getBounds(), wp.rectWindow);
            // The window belongs to this test's JVM, so its process path ends in java.
            assertTrue(osh.getProcess(wp.lWindowHandle).endsWith("java"));

            ArrayList<ParentWindowsProperties> alParents = osh.getParentWindow(wp.lWindowHandle);
            // The owner chain is exactly one level deep: the dialog's owner is the frame, and the
            // frame has no owner.
            assertEquals(1, alParents.size());
            assertEquals("OSH test frame", alParents.get(0).sWindowName);
            assertTrue(osh.getParentWindow(alParents.get(0).lWindowHandle).isEmpty());
        } finally {
            // Disposing the frame also disposes the dialog it owns.
            EventQueue.invokeAndWait(frame::dispose);
        }
        // with no window of this test left the desktop stands in: every recorded step needs a window
        Thread.sleep(500);
        assertNotNull(osh.getActiveWindowProperties());
    }

    @Test
    void keyAndMouseCodesFollowTheTables() throws Exception {
        OperatingSystemHandler osh = new OperatingSystemHandler();
        WelteNiaMainApp.setOperatingSystemHandler(osh);
        LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Only pressed keys are queued, so one posted press and release gives one entry; the
        // shorter mouse callback is ignored.
        OperatingSystemListener listener = new OperatingSystemListener() {
            public void onMouseEvent(int iX, int iY, boolean bPressed) {
            }

            public void onMouseEvent(int iX, int iY, boolean bPressed, int iMouseEvent, int iWheelRotation) {
                events.add("M" + iMouseEvent);
            }

            public void onKeyboardEvent(int iKeyCode, int iKeyLocation, int iKeyModifiers, boolean bPressed, String sKeyText) {
                if (bPressed) {
                    events.add("K" + iKeyCode + sKeyText);
                }
            }
        };
        osh.addKeyboardListener(listener);
        osh.addMouseListener(listener);
        // keys and clicks go to a window of this test
        JFrame frame = showTargetAndRegisterHooks(osh, "OSH input target");
        try {
            postKey(NativeKeyEvent.VC_UP);
            // The up key must arrive as the table's CH_UP_ARROW code.
            assertEquals("K" + KeyboardInputKeys.CH_UP_ARROW, events.poll(5, TimeUnit.SECONDS));
            postKey(NativeKeyEvent.VC_A);
            // The A key must arrive as code 38 with the text a.
            assertEquals("K38a", events.poll(5, TimeUnit.SECONDS));
            Robot robot = new Robot();
            // The point 250, 200 lies inside the target frame placed at 100, 80 with size 300 by
            // 200, which spans x 100 to 400 and y 80 to 280.
            robot.mouseMove(250, 200);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            // The first queued mouse entry must be the press, reported as CH_LBUTTONDOWN.
            assertEquals("M" + MouseInputKeys.CH_LBUTTONDOWN, events.poll(5, TimeUnit.SECONDS));
        } finally {
            // Listeners are removed and hooks deregistered before the frame is disposed.
            osh.removeKeyboardListener(listener);
            osh.removeMouseListener(listener);
            osh.startDeRegisterHooks();
            EventQueue.invokeAndWait(frame::dispose);
        }
    }

    /** "g" and "0" are no Print and Pause keys: the analysis keeps them as text */
    @Test
    void typedGAndZeroStayText() throws Exception {
        OperatingSystemHandler osh = new OperatingSystemHandler();
        WelteNiaMainApp.setOperatingSystemHandler(osh);
        KeyBoardAnalysis keyBoardAnalysis = new KeyBoardAnalysis();
        LinkedBlockingQueue<String> steps = new LinkedBlockingQueue<>();
        OperatingSystemListener listener = new OperatingSystemListener() {
            public void onMouseEvent(int iX, int iY, boolean bPressed) {
            }

            public void onMouseEvent(int iX, int iY, boolean bPressed, int iMouseEvent, int iWheelRotation) {
            }

            public void onKeyboardEvent(int iKeyCode, int iKeyLocation, int iKeyModifiers, boolean bPressed, String sKeyText) {
                // the key fields of the element DataRecorder.onKeyboardEvent records
                MRE mre = new MRE();
                mre.iKeyboardEvent = iKeyCode;
                mre.bKeyDown = bPressed;
                mre.sCharByOS = sKeyText;
                MAE[] arMae = keyBoardAnalysis.analyseKeyboardProperties(null, mre, null, true);
                // The analysis may return null, in which case no step is queued; otherwise the
                // first element's action and key are recorded.
                if (arMae != null) {
                    steps.add(arMae[0].actionToTake + " " + arMae[0].getsKey());
                }
            }
        };
        osh.addKeyboardListener(listener);
        JFrame frame = showTargetAndRegisterHooks(osh, "OSH text target");
        try {
            postKey(NativeKeyEvent.VC_G);
            // A typed g must come out as a TEXT_INPUT step with the key g.
            assertEquals(ActionToTake.TEXT_INPUT + " g", steps.poll(5, TimeUnit.SECONDS));
            postKey(NativeKeyEvent.VC_0);
            assertEquals(ActionToTake.TEXT_INPUT + " 0", steps.poll(5, TimeUnit.SECONDS));
        } finally {
            osh.removeKeyboardListener(listener);
            osh.startDeRegisterHooks();
            EventQueue.invokeAndWait(frame::dispose);
        }
    }

    /** Shows a window of this test, waits until it is active, then starts the hooks and waits for them */
    private static JFrame showTargetAndRegisterHooks(OperatingSystemHandler osh, String sTitle) throws Exception {
        JFrame frame = new JFrame(sTitle);
        EventQueue.invokeAndWait(() -> {
            frame.setBounds(100, 80, 300, 200);
            frame.setVisible(true);
        });
        waitForActiveWindow(osh, sTitle);
        osh.startRegisterHooks();
        // Waits at most 50 times 100 ms, which is five seconds, and returns even if the hook never
        // registers; the later polls then time out.
        for (int i = 0; i < 50 && !GlobalScreen.isNativeHookRegistered(); i++) {
            Thread.sleep(100);
        }
        return frame;
    }

    private static void postKey(int iVirtualCode) {
        // Each key is posted as a press and then a release with no character, so any text the
        // listener gets comes from the handler.
        for (int iType : new int[]{NativeKeyEvent.NATIVE_KEY_PRESSED, NativeKeyEvent.NATIVE_KEY_RELEASED}) {
            GlobalScreen.postNativeEvent(new NativeKeyEvent(iType, 0, 0, iVirtualCode, NativeKeyEvent.CHAR_UNDEFINED));
        }
    }

    private static WindowsProperties waitForActiveWindow(OperatingSystemHandler osh, String sName) throws InterruptedException {
        WindowsProperties wp = null;
        // Polls the active window up to 50 times, 100 ms apart, until its name matches.
        for (int i = 0; i < 50 && (wp == null || !wp.sWindowName.equals(sName)); i++) {
            Thread.sleep(100);
            wp = osh.getActiveWindowProperties();
        }
        // Null-safe, so a missing window fails with the expected name instead of an exception.
        assertEquals(sName, wp == null ? null : wp.sWindowName);
        return wp;
    }
}
