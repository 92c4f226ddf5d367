/*
 * The operating system layer of recorder and player on X11: global mouse and keyboard hooks through
 * JNativeHook, the active window, its owners and its process through Xlib (JNA) and /proc, program
 * data of an executable from the Debian package database. Key codes reach the listeners as the old
 * XFree86 keycodes of the KeyboardInputKeys table, mouse codes as the MouseInputKeys messages.
 */
package PelteDor.utils.OperatingSystems;

import Macro.Input.KeyboardInputKeys;
import Macro.Input.MouseInputKeys;
import Macro.Program.MPU;

import com.github.kwhat.jnativehook.GlobalScreen;
import com.github.kwhat.jnativehook.NativeHookException;
import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent;
import com.github.kwhat.jnativehook.keyboard.NativeKeyListener;
import com.github.kwhat.jnativehook.mouse.NativeMouseEvent;
import com.github.kwhat.jnativehook.mouse.NativeMouseListener;
import com.github.kwhat.jnativehook.mouse.NativeMouseWheelEvent;
import com.github.kwhat.jnativehook.mouse.NativeMouseWheelListener;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.platform.unix.X11;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OperatingSystemHandler implements NativeKeyListener, NativeMouseListener, NativeMouseWheelListener {

    /**
     * Kind of the running operating system, set from os.name at class load
     */
    public static OperatingSystemType operatingSystemType = OperatingSystemType.UNKNOWN;
    /**
     * 1 Windows, 1000 Linux, 2000 Mac OS X, 0 unknown
     */
    public static int iOperatingSystemType = 0;

    /**
     * Kept so that the level set on JNativeHook's logger is not lost
     */
    private static final Logger loggerNativeHook = Logger.getLogger(GlobalScreen.class.getPackage().getName());

    static {
        String sOsName = System.getProperty("os.name", "");

        if (sOsName.startsWith("Windows")) {
            operatingSystemType = OperatingSystemType.WINDOWS;
            iOperatingSystemType = 1;
        } else if (sOsName.startsWith("Linux")) {
            operatingSystemType = OperatingSystemType.LINUX;
            iOperatingSystemType = 1000;
        } else if (sOsName.startsWith("Mac OS X")) {
            operatingSystemType = OperatingSystemType.MAC_OS_X;
            iOperatingSystemType = 2000;
        }
        loggerNativeHook.setLevel(Level.WARNING);
    }

    private final X11 x11 = X11.INSTANCE;
    /**
     * Own connection to the X server, null without one
     */
    private X11.Display display = null;
    private X11.Window windowRoot = null;
    private boolean bInitialized = false;

    private final ArrayList<OperatingSystemListener> alMouseListener = new ArrayList<OperatingSystemListener>(2);
    private final ArrayList<OperatingSystemListener> alKeyboardListener = new ArrayList<OperatingSystemListener>(2);

    /**
     * Opens the connection to the X server; the hooks are registered only by startRegisterHooks
     */
    public OperatingSystemHandler() {

        if (operatingSystemType == OperatingSystemType.LINUX) {
            // AWT's X error handler (installed with the toolkit) ignores errors of vanished windows
            java.awt.Toolkit.getDefaultToolkit();

            display = x11.XOpenDisplay(null);

            if (display != null) {
                windowRoot = x11.XDefaultRootWindow(display);
            }
        }

        GlobalScreen.addNativeKeyListener(this);
        GlobalScreen.addNativeMouseListener(this);
        GlobalScreen.addNativeMouseWheelListener(this);

        bInitialized = true;
    }

    public boolean isInitialized() {
        return bInitialized;
    }

    // <editor-fold defaultstate="collapsed" desc="Fenster und Prozesse">
    /**
     * Properties of the window that has the focus; the desktop (root window) if no shown window has it
     *
     * @return name, bounds on the screen (frame included) and X window id, null without X server
     */
    public synchronized WindowsProperties getActiveWindowProperties() {

        long lRoot = windowRoot == null ? 0 : windowRoot.longValue();
        long[] alActive = getPropertyLongs(lRoot, "_NET_ACTIVE_WINDOW");
        X11.XWindowAttributes attributes = new X11.XWindowAttributes();

        // While one window closes and the next is activated the window manager names none (or the closed one):
        // the desktop stands in, as a recorded step needs a window
        if (alActive == null || alActive.length == 0 || alActive[0] == 0
                || x11.XGetWindowAttributes(display, new X11.Window(alActive[0]), attributes) == 0
                || attributes.map_state != X11.IsViewable) {
            return lRoot == 0 ? null : getWindowsProperties(lRoot);
        }

        return getWindowsProperties(alActive[0]);
    }

    /**
     * Owner windows (WM_TRANSIENT_FOR) of a window, the nearest first, the outermost last
     *
     * @param lWindowHandle X window id
     * @return list of the owners, empty if there are none
     */
    public synchronized ArrayList<ParentWindowsProperties> getParentWindow(long lWindowHandle) {

        ArrayList<ParentWindowsProperties> alParents = new ArrayList<ParentWindowsProperties>(2);
        long[] alOwner;

        while (alParents.size() < 20 && (alOwner = getPropertyLongs(lWindowHandle, "WM_TRANSIENT_FOR")) != null
                && alOwner.length > 0 && alOwner[0] != 0 && alOwner[0] != windowRoot.longValue()) {

            WindowsProperties wp = getWindowsProperties(alOwner[0]);

            if (wp == null) {
                break;
            }

            alParents.add(new ParentWindowsProperties(wp.sWindowName, wp.rectWindow.x, wp.rectWindow.y,
                    wp.rectWindow.width, wp.rectWindow.height, wp.lWindowHandle, true));
            lWindowHandle = alOwner[0];
        }

        return alParents;
    }

    /**
     * Full path of the executable that owns the window (_NET_WM_PID and /proc)
     *
     * @param lWindowHandle X window id
     * @return path, null if unknown
     */
    public synchronized String getProcess(long lWindowHandle) {

        long[] alPid = getPropertyLongs(lWindowHandle, "_NET_WM_PID");

        if (alPid == null || alPid.length == 0) {
            return null;
        }

        try {
            return Files.readSymbolicLink(Paths.get("/proc", String.valueOf(alPid[0]), "exe")).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Program data of an executable from the package that installed it
     *
     * @param sProcessPath full path of the executable
     * @return program name (package), version, file name, maintainer and summary; null if no
     * package owns the file
     */
    public MPU getProgramData(String sProcessPath) {

        try {
            String sPackage = runCommand("dpkg-query", "-S", new File(sProcessPath).getCanonicalPath());

            if (sPackage == null || sPackage.indexOf(':') < 1) {
                return null;
            }
            sPackage = sPackage.substring(0, sPackage.indexOf(':'));

            String sData = runCommand("dpkg-query", "-W", "-f=${Version}\t${Maintainer}\t${binary:Summary}", sPackage);

            if (sData == null) {
                return null;
            }
            String[] asData = sData.split("\t", 3);

            return new MPU(sPackage, asData[0], new File(sProcessPath).getName(), sPackage,
                    asData.length > 1 ? asData[1] : null, asData.length > 2 ? asData[2] : null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * First line a command prints, null if it fails
     */
    private static String runCommand(String... asCommand) throws Exception {

        Process process = new ProcessBuilder(asCommand).redirectErrorStream(false).start();
        String sLine;

        try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            sLine = br.readLine();
        }

        return process.waitFor() == 0 ? sLine : null;
    }

    /**
     * Name and bounds (with the frame the window manager draws) of a window
     */
    private WindowsProperties getWindowsProperties(long lWindowHandle) {

        X11.Window window = new X11.Window(lWindowHandle);
        X11.XWindowAttributes attributes = new X11.XWindowAttributes();

        if (x11.XGetWindowAttributes(display, window, attributes) == 0) {
            return null;
        }

        IntByReference iX = new IntByReference();
        IntByReference iY = new IntByReference();
        x11.XTranslateCoordinates(display, window, windowRoot, 0, 0, iX, iY, new X11.WindowByReference());

        // left, right, top, bottom
        long[] alFrame = getPropertyLongs(lWindowHandle, "_NET_FRAME_EXTENTS");

        if (alFrame == null || alFrame.length < 4) {
            alFrame = new long[4];
        }

        byte[] abName = getPropertyBytes(lWindowHandle, "_NET_WM_NAME");
        String sName = abName != null ? new String(abName, StandardCharsets.UTF_8) : null;

        if (sName == null && (abName = getPropertyBytes(lWindowHandle, "WM_NAME")) != null) {
            sName = new String(abName, StandardCharsets.ISO_8859_1);
        }

        return new WindowsProperties(sName == null ? "" : sName, iX.getValue() - (int) alFrame[0],
                iY.getValue() - (int) alFrame[2], attributes.width + (int) (alFrame[0] + alFrame[1]),
                attributes.height + (int) (alFrame[2] + alFrame[3]), lWindowHandle);
    }

    private long[] getPropertyLongs(long lWindowHandle, String sProperty) {

        Object o = getProperty(lWindowHandle, sProperty);

        return o instanceof long[] ? (long[]) o : null;
    }

    private byte[] getPropertyBytes(long lWindowHandle, String sProperty) {

        Object o = getProperty(lWindowHandle, sProperty);

        return o instanceof byte[] ? (byte[]) o : null;
    }

    /**
     * Reads a window property: byte[] for 8 bit data, long[] for 32 bit data (held in C longs)
     */
    private Object getProperty(long lWindowHandle, String sProperty) {

        if (display == null || lWindowHandle == 0) {
            return null;
        }

        X11.AtomByReference atomType = new X11.AtomByReference();
        IntByReference iFormat = new IntByReference();
        NativeLongByReference lItems = new NativeLongByReference();
        NativeLongByReference lBytesAfter = new NativeLongByReference();
        PointerByReference pData = new PointerByReference();

        if (x11.XGetWindowProperty(display, new X11.Window(lWindowHandle), x11.XInternAtom(display, sProperty, false),
                new NativeLong(0), new NativeLong(4096), false, new X11.Atom(0), atomType, iFormat, lItems,
                lBytesAfter, pData) != 0 || pData.getValue() == null) {
            return null;
        }

        Pointer p = pData.getValue();
        int iItems = lItems.getValue().intValue();
        Object o = null;

        if (iFormat.getValue() == 8) {
            o = p.getByteArray(0, iItems);
        } else if (iFormat.getValue() == 32) {
            long[] al = new long[iItems];

            for (int i = 0; i < iItems; i++) {
                al[i] = p.getNativeLong((long) i * NativeLong.SIZE).longValue();
            }
            o = al;
        }
        x11.XFree(p);

        return o;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Hooks und Listener">
    /**
     * Registers the global hooks in a thread of its own
     */
    public void startRegisterHooks() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (!GlobalScreen.isNativeHookRegistered()) {
                        // jnativehook 2.2.2 makes a new dispatcher only when none is set (else it reuses the one shut down at the last unregister)
                        GlobalScreen.setEventDispatcher(null);
                        GlobalScreen.registerNativeHook();
                    }
                } catch (NativeHookException e) {
                    Logger.getLogger(OperatingSystemHandler.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        }, "RegisterHooks").start();
    }

    /**
     * De-registers the global hooks in a thread of its own
     */
    public void startDeRegisterHooks() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    GlobalScreen.unregisterNativeHook();
                } catch (NativeHookException e) {
                    Logger.getLogger(OperatingSystemHandler.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        }, "DeRegisterHooks").start();
    }

    public boolean addMouseListener(OperatingSystemListener listener) {
        synchronized (alMouseListener) {
            return alMouseListener.add(listener);
        }
    }

    public boolean removeMouseListener(OperatingSystemListener listener) {
        synchronized (alMouseListener) {
            return alMouseListener.remove(listener);
        }
    }

    public boolean addKeyboardListener(OperatingSystemListener listener) {
        synchronized (alKeyboardListener) {
            return alKeyboardListener.add(listener);
        }
    }

    public boolean removeKeyboardListener(OperatingSystemListener listener) {
        synchronized (alKeyboardListener) {
            return alKeyboardListener.remove(listener);
        }
    }

    @Override
    public void nativeMousePressed(NativeMouseEvent e) {
        fireMouseEvent(e.getX(), e.getY(), true, getMouseEvent(e.getButton(), true, e.getClickCount()), 0);
    }

    @Override
    public void nativeMouseReleased(NativeMouseEvent e) {
        fireMouseEvent(e.getX(), e.getY(), false, getMouseEvent(e.getButton(), false, e.getClickCount()), 0);
    }

    @Override
    public void nativeMouseWheelMoved(NativeMouseWheelEvent e) {
        fireMouseEvent(e.getX(), e.getY(), false, e.getWheelDirection() == NativeMouseWheelEvent.WHEEL_HORIZONTAL_DIRECTION
                ? MouseInputKeys.CH_MOUSEHWHEEL : MouseInputKeys.CH_MOUSEWHEEL, e.getWheelRotation());
    }

    @Override
    public void nativeKeyPressed(NativeKeyEvent e) {
        fireKeyboardEvent(e, true);
    }

    @Override
    public void nativeKeyReleased(NativeKeyEvent e) {
        fireKeyboardEvent(e, false);
    }

    /**
     * Down, up and double click messages of a button follow one another in MouseInputKeys
     */
    private static int getMouseEvent(int iButton, boolean bPressed, int iClickCount) {

        int iButtonDown;

        if (iButton == NativeMouseEvent.BUTTON1) {
            iButtonDown = MouseInputKeys.CH_LBUTTONDOWN;
        } else if (iButton == NativeMouseEvent.BUTTON2) {
            iButtonDown = MouseInputKeys.CH_RBUTTONDOWN;
        } else if (iButton == NativeMouseEvent.BUTTON3) {
            iButtonDown = MouseInputKeys.CH_MBUTTONDOWN;
        } else {
            iButtonDown = MouseInputKeys.CH_XBUTTONDOWN;
        }

        if (!bPressed) {
            return iButtonDown + 1;
        }

        return iClickCount % 2 == 0 ? iButtonDown + 2 : iButtonDown;
    }

    private void fireMouseEvent(int iX, int iY, boolean bPressed, int iMouseEvent, int iWheelRotation) {

        ArrayList<OperatingSystemListener> al;

        synchronized (alMouseListener) {
            al = new ArrayList<OperatingSystemListener>(alMouseListener);
        }

        for (OperatingSystemListener listener : al) {
            listener.onMouseEvent(iX, iY, bPressed, iMouseEvent, iWheelRotation);
        }
    }

    private void fireKeyboardEvent(NativeKeyEvent e, boolean bPressed) {

        int iKeyCode = getKeyCode(e.getKeyCode(), e.getKeyLocation());
        String sKeyText = getKeyText(e.getRawCode());
        ArrayList<OperatingSystemListener> al;

        synchronized (alKeyboardListener) {
            al = new ArrayList<OperatingSystemListener>(alKeyboardListener);
        }

        for (OperatingSystemListener listener : al) {
            listener.onKeyboardEvent(iKeyCode, e.getKeyLocation(), e.getModifiers(), bPressed, sKeyText);
        }
    }

    /**
     * X keycode of the KeyboardInputKeys table: the scan code + 8, the keys with extended scan codes
     * and the right hand modifiers from the table
     */
    private static int getKeyCode(int iVirtualCode, int iLocation) {

        boolean bRight = iLocation == NativeKeyEvent.KEY_LOCATION_RIGHT;

        switch (iVirtualCode) {
            case NativeKeyEvent.VC_UP: return KeyboardInputKeys.CH_UP_ARROW;
            case NativeKeyEvent.VC_DOWN: return KeyboardInputKeys.CH_DOWN_ARROW;
            case NativeKeyEvent.VC_LEFT: return KeyboardInputKeys.CH_LEFT_ARROW;
            case NativeKeyEvent.VC_RIGHT: return KeyboardInputKeys.CH_RIGHT_ARROW;
            case NativeKeyEvent.VC_HOME: return KeyboardInputKeys.CH_HOME;
            case NativeKeyEvent.VC_END: return KeyboardInputKeys.CH_END;
            case NativeKeyEvent.VC_PAGE_UP: return KeyboardInputKeys.CH_PG_UP;
            case NativeKeyEvent.VC_PAGE_DOWN: return KeyboardInputKeys.CH_PG_DOWN;
            case NativeKeyEvent.VC_INSERT: return KeyboardInputKeys.CH_INSRT;
            case NativeKeyEvent.VC_DELETE: return KeyboardInputKeys.CH_DEL;
            case NativeKeyEvent.VC_PRINTSCREEN: return KeyboardInputKeys.CH_PRINT;
            case NativeKeyEvent.VC_PAUSE: return KeyboardInputKeys.CH_PAUSE;
            case NativeKeyEvent.VC_CONTEXT_MENU: return KeyboardInputKeys.CH_APPZ;
            case NativeKeyEvent.VC_META: return bRight ? KeyboardInputKeys.CH_WIN_RIGHT : KeyboardInputKeys.CH_WIN_LEFT;
            case NativeKeyEvent.VC_CONTROL: return bRight ? KeyboardInputKeys.CH_CTRL_RIGHT : KeyboardInputKeys.CH_CTRL_LEFT;
            case NativeKeyEvent.VC_ALT: return bRight ? KeyboardInputKeys.CH_ALT_GR : KeyboardInputKeys.CH_ALT_LEFT;
            case NativeKeyEvent.VC_SHIFT: return bRight ? KeyboardInputKeys.CH_SHIFT_RIGHT : KeyboardInputKeys.CH_SHIFT_LEFT;
            case NativeKeyEvent.VC_F13: return KeyboardInputKeys.CH_F13;
            case NativeKeyEvent.VC_F14: return KeyboardInputKeys.CH_F14;
            case NativeKeyEvent.VC_F15: return KeyboardInputKeys.CH_F15;
            case NativeKeyEvent.VC_F16: return KeyboardInputKeys.CH_F16;
            case NativeKeyEvent.VC_F17: return KeyboardInputKeys.CH_F17;
            case NativeKeyEvent.VC_F18: return KeyboardInputKeys.CH_F18;
            case NativeKeyEvent.VC_F19: return KeyboardInputKeys.CH_F19;
            case NativeKeyEvent.VC_F20: return KeyboardInputKeys.CH_F20;
            case NativeKeyEvent.VC_F21: return KeyboardInputKeys.CH_F21;
            case NativeKeyEvent.VC_F22: return KeyboardInputKeys.CH_F22;
            case NativeKeyEvent.VC_F23: return KeyboardInputKeys.CH_F23;
            case NativeKeyEvent.VC_F24: return KeyboardInputKeys.CH_F24;
            default: return iVirtualCode < 0x80 ? iVirtualCode + 8 : iVirtualCode;
        }
    }

    /**
     * Text of a key from its keysym: Latin-1 and Unicode keysyms, Backspace, Tab, Return, Escape and
     * the keypad; "" for all other keys
     */
    private static String getKeyText(int iKeySym) {

        if ((iKeySym >= 0x20 && iKeySym < 0x7f) || (iKeySym >= 0xa0 && iKeySym <= 0xff)) {
            return String.valueOf((char) iKeySym);
        } else if ((iKeySym & 0xff000000) == 0x01000000) {
            return new String(Character.toChars(iKeySym & 0xffffff));
        } else if (iKeySym == 0xff08 || iKeySym == 0xff09 || iKeySym == 0xff0d || iKeySym == 0xff1b) {
            return String.valueOf((char) (iKeySym & 0xff));
        } else if (iKeySym == 0xff8d || (iKeySym >= 0xffaa && iKeySym <= 0xffb9)) {
            return String.valueOf((char) (iKeySym - 0xff80));
        }

        return "";
    }
    // </editor-fold>

}//end class
