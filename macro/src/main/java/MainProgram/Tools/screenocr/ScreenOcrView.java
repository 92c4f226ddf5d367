/*
 * Lets the user drag a rectangle on a translucent overlay that covers every screen, then OCRs a
 * screenshot and hands the result to a ScreenOcrController. The constructor builds the overlay and
 * a floating instruction window (OK/Cancel) on the event thread, and CapturePane keeps the
 * selection rectangle that captureAndRecognize later reads. OK triggers captureAndRecognize, which
 * hides the overlay, shoots the screen, runs OCR through the shared OpenCV handler and passes
 * result, rectangle and image to the controller. Both OK and Cancel dispose the windows and then
 * either exit the JVM or show the parent frame again, as chosen at construction. main bootstraps
 * the application services itself, so the tool can run standalone.
 */
package MainProgram.Tools.screenocr;

import ImageProcessing.Native.OpenCV.OpenCvHandler;
import ImageProcessing.Tools.ImageUtilities;

import Macro.File.MacroFileManager;
import Macro.Playing.Interaction.Paint.OnTopTextFieldNew;
import Macro.Screen.ScreenShot;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.Config.UserSettings;
import MainProgram.Config.VarCod.TACod;
import MainProgram.Error.GlobalErrorHandler;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.EventQueueCallerService;
import PelteDor.utils.Tools.LibraryTools;

import com.jgoodies.jsdl.basics.MessagePaneBuilder;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ScreenOcrView {

    protected CapturePane capturePane;
    protected ScreenOcrController controller = null;
    protected OnTopTextFieldNew textField = null;

    private boolean capturing;
    JFrame captureFrame = null;
    private JFrame parentFrame = null;
    private boolean exitWhenDone = false;

    /**
     * Sets up the global services that captureAndRecognize relies on, namely the configuration,
     * error handler, native library path and OpenCV handler, before opening the view in standalone
     * mode.
     */
    public static void main(String[] args) {
        
        WelteNiaConfiguration config = WelteNiaConfigurationFactory.createWelteNiaConfiguration(null);
        WelteNiaMainApp.WelteNiaConfiguration = config;
        
        System.out.println(UserSettings.getProperty("test"));
        UserSettings.setProperty("test", "value");
        UserSettings.savePreferences();

        // Global ErrorHandler
        GlobalErrorHandler globalErrorHandler = new GlobalErrorHandler();
        WelteNiaMainApp.setGlobalErrorHandler(globalErrorHandler);

        WelteNiaMainApp.setTaCod(new TACod());

        // Add the lib_bin directory of the program
        String libraryDirectory = WelteNiaMainApp.WelteNiaConfiguration.sProgramDirectoryActual + "/lib_bin";
        try {
            LibraryTools.addDir(libraryDirectory);
        } catch (IOException ex) {
            Logger.getLogger(WelteNiaMainApp.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Init OpenCV library
        OpenCvHandler OpencvHandlerObject = new OpenCvHandler();
        WelteNiaMainApp.setOpenCvHandler(OpencvHandlerObject);
        
        // Start Macro File Manager
        MacroFileManager mFManager = new MacroFileManager();
        WelteNiaMainApp.setMacroFileManager(mFManager);        

        // Start Macro File Updater - create and start the thread
        Thread mFileUpdaterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                WelteNiaMainApp.getMacroFileManager().FileUpdaterThread();
            }
        }, "FileUpdaterThread");
        mFileUpdaterThread.start();
        
        String javaVersion = System.getProperty("java.version");
        
        // "1.8.0_292" yields 8 (the character at index 2), "17.0.2" yields 17 (the part before the first dot).
        int version = Integer.valueOf(javaVersion.startsWith("1.") ? javaVersion.substring(2, 3) : javaVersion.split("[.+-]")[0]);
        if (version < 7) {
            MessagePaneBuilder builder = MessagePaneBuilder.create();
            builder.title("Error").mainInstructionText("Only available with JAVA 7").buildError();
        } else {
            // With no parent frame and exitWhenDone set to true, both OK and Cancel end the
            // process instead of restoring a window.
            new ScreenOcrView(null, new ScreenOcrController(),true);
        }        
    }

    /**
     * captureFrame, capturePane and textField are assigned only inside the Runnable below, so they
     * are set once it has run on the event thread.
     */
    public ScreenOcrView(final JFrame parentFrame, final ScreenOcrController controller, final boolean exitWhenDone) {
        this.controller = controller;
        this.exitWhenDone = exitWhenDone;
        this.parentFrame = parentFrame;
        
        EventQueueCallerService.executeInEDT(new Runnable() {

            @Override
            public void run() {
                captureFrame = new JFrame("Testing");
                // A fully transparent background needs per-pixel translucency, which Swing accepts
                // only on an undecorated frame, so setUndecorated must come before setBackground.
                captureFrame.setUndecorated(true);
                captureFrame.setBackground(new Color(0, 0, 0, 0));
                // Closing the overlay ends the whole JVM, even when a parent frame is given.
                captureFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                captureFrame.setLayout(new BorderLayout());
                capturePane = new CapturePane();
                captureFrame.add(capturePane);

                // Cover all screens
                Rectangle bounds = getVirtualBounds();
                captureFrame.setLocation(bounds.getLocation());
                captureFrame.setSize(bounds.getSize());

                captureFrame.setAlwaysOnTop(true);
                // Never focused, so a window manager does not lift the screen-sized overlay as a
                // fullscreen window above its own always-on-top instruction window.
                captureFrame.setFocusableWindowState(false);
                // The parent window stays hidden while the user selects, and the OK and Cancel
                // handlers show it again.
                if (parentFrame != null) {
                    parentFrame.setVisible(false);
                }
                captureFrame.setVisible(true);

                Rectangle rectTF = ScreenOcrController.getTextFieldPosition();

                // The instruction window is given captureFrame as its owner and is placed at the
                // rectangle the controller supplies.
                textField = new OnTopTextFieldNew(rectTF, captureFrame, "test", true);
                textField.show(rectTF, "<html>Please select a rectangle with the mouse per drag & drop, then click OK.<p>You can change the program with &lt;Alt&gt+&lt;Tab&gt</p>", true);

                textField.getjButtonNext().setText("OK");
                textField.getInteractionPanelWithBtn().getjButton2().setText("Cancel");
                // Cancel disposes both windows without running OCR; with exitWhenDone the process
                // ends here and the parent is never reshown.
                textField.getInteractionPanelWithBtn().getjButton2().addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        captureFrame.dispose();
                        textField.setVisible(false);
                        textField.dispose();
                        if (exitWhenDone) {
                            System.exit(0);
                        }
                        
                        if (parentFrame != null) {
                            parentFrame.setVisible(true);
                        }                        
                    }
                });
                textField.getjButtonNext().addActionListener(new ActionListener() {
                    @Override
                    synchronized public void actionPerformed(ActionEvent ae) {
                        captureAndRecognize();
                    }
                });

            }
        });
    }

    /**
     * Captures the screen, runs OCR on it and passes the result with the selected rectangle to the controller
     */
    synchronized final void captureAndRecognize() {
        try {
            // The flag stays set while a call runs and is cleared in the finally block, so a call
            // made in the meantime returns at once.
            if (capturing) {
                return;
            }
            capturing = true;
            // Wait cursors are shown during capture and OCR and are reset in the finally block on
            // every path.
            captureFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            textField.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Only a selection with a non-zero width or height is processed; otherwise nothing
            // happens and the windows stay open.
            if (capturePane.selectionBounds != null && (capturePane.selectionBounds.width > 0 || capturePane.selectionBounds.height > 0)) {
                // hide the overlay before taking the screenshot
                captureFrame.setVisible(false);

                Rectangle rectangle = ScreenOcrController.getEvenRectangle(capturePane.selectionBounds);
                
                System.out.println(rectangle.toString());

                // The screenshot is not cropped here; the rectangle is passed to the controller
                // alongside the OCR result and the full image.
                BufferedImage image = ImageUtilities.getImgWithByteBuffer(ScreenShot.makeScreenShot(new Robot()));

                long df01 = System.nanoTime();

                OcrResultV2 ocrResult = WelteNiaMainApp.getOpenCvHandler().performOcrOnImage(image);   

                long df02 = System.nanoTime();

                // Each nanoTime reading is converted to milliseconds before subtracting; for
                // example, 5,000,000,000 ns and 5,250,000,000 ns give 5000 and 5250, so 250 ms is
                // printed.
                long df0Max_ = df01 / 1000000L;
                long df1Max_ = df02 / 1000000L;

                System.out.println("OCR took " + (df1Max_ - df0Max_) + " milliseconds");

                controller.handleOcrResult(ocrResult, rectangle, image);
                textField.setVisible(false);
                textField.dispose();
                captureFrame.dispose();
                if (exitWhenDone) {
                    System.exit(0);
                }

                if (parentFrame != null) {
                        parentFrame.setVisible(true);
                }                
            }
        } catch (AWTException ex) {
            Logger.getLogger(ScreenOcrView.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            capturing = false;
            // Restore default cursors
            captureFrame.setCursor(Cursor.getDefaultCursor());
            textField.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Transparent panel that turns mouse gestures into selectionBounds and shades everything
     * outside that rectangle.
     */
    public class CapturePane extends JPanel {

        /**
         * Stays null until the first drag or release, and each press resets it to null.
         */
        Rectangle selectionBounds;
        Point clickPoint;

        public CapturePane() {
            setOpaque(false);
            MouseAdapter adapter = new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        // A left double-click anywhere on the overlay ends the JVM when the tool
                        // runs on its own (exitWhenDone).
                        if (e.getClickCount() == 2 && exitWhenDone) {
                            System.exit(0);
                        }
                    }
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    // A press anchors the new selection and drops the old one, so the next paint
                    // shades the whole screen until dragging starts.
                    clickPoint = e.getPoint();
                    selectionBounds = null;
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    Point clickPoint_02 = e.getPoint();
                    // The corners are normalized so the rectangle is valid in any drag direction;
                    // for example, pressing at (100,50) and releasing at (40,80) gives x=40, y=50,
                    // width=60, height=30.
                    int x = Math.min(clickPoint.x, clickPoint_02.x);
                    int y = Math.min(clickPoint.y, clickPoint_02.y);
                    int width = Math.max(clickPoint.x - clickPoint_02.x, clickPoint_02.x - clickPoint.x);
                    int height = Math.max(clickPoint.y - clickPoint_02.y, clickPoint_02.y - clickPoint.y);
                    selectionBounds = new Rectangle(x, y, width, height);
                    System.out.println(selectionBounds.toString());

                    // bring the text field back to the front after a short delay
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {
                            }
                            // executed in the event handling thread
                            EventQueueCallerService.callInEventQueueAndWait(new Callable() {
                                @Override
                                public Object call() {
                                    textField.setAlwaysOnTop(true);
                                    textField.setVisible(false);
                                    textField.setVisible(true);
                                    return null;
                                }
                            });
                        }
                    }, "").start();
                }

                @Override
                public void mouseDragged(MouseEvent e) {
                    Point clickPoint_02 = e.getPoint();
                    int x = Math.min(clickPoint.x, clickPoint_02.x);
                    int y = Math.min(clickPoint.y, clickPoint_02.y);
                    int width = Math.max(clickPoint.x - clickPoint_02.x, clickPoint_02.x - clickPoint.x);
                    int height = Math.max(clickPoint.y - clickPoint_02.y, clickPoint_02.y - clickPoint.y);
                    selectionBounds = new Rectangle(x, y, width, height);
                    repaint();
                }
            };
            addMouseListener(adapter);
            addMouseMotionListener(adapter);
        }

        // Shade everything except the selected rectangle
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Drawing happens on a copy of the Graphics, so the colour changes do not leak into
            // the caller's context, and the copy is released at the end.
            Graphics2D g2d = (Graphics2D) g.create();
            // White at alpha 128 of 255 shades the screen at roughly half opacity, while the
            // selected area is cut out and left fully transparent.
            g2d.setColor(new Color(255, 255, 255, 128));
            Area surrounding = new Area(new Rectangle(new Point(0, 0), getSize()));
            if (selectionBounds != null) {
                surrounding.subtract(new Area(selectionBounds));
            }
            g2d.fill(surrounding);
            if (selectionBounds != null) {
                g2d.setColor(Color.BLACK);
                g2d.draw(selectionBounds);
            }
            g2d.dispose();
        }

    }

    // Union of the bounds of all screen devices
    public static Rectangle getVirtualBounds() {
        // The union starts from a zero-size rectangle at the origin, so (0,0) always lies inside
        // the result; for example, one screen at (1920,0,1920,1080) yields (0,0,3840,1080).
        Rectangle bounds = new Rectangle(0, 0, 0, 0);
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();

        for (GraphicsDevice gd : gs) {
            bounds.add(gd.getDefaultConfiguration().getBounds());
        }
        return bounds;
    }
}
