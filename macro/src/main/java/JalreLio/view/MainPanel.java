/*
 * Presents a recorded macro as a step-by-step interactive tutorial. A toolbar holds navigation,
 * pause, zoom, audio and close buttons above one image container, or two side by side in a split
 * pane when the data manager holds more than one analyzed element. ActionHandler drives playback
 * and calls back into this panel to show each step's screenshot through setStep, to overlay click,
 * drop, info, OCR and comment rectangles with their text panels, and to control audio through a
 * background AudioPlayerThr. Per-container state such as fit-window mode, scroll offsets and
 * overlay panels lives in the inherited containers, while zoomAmount, the player status and the
 * single KeyHandler are shared by the whole panel. Overlay coordinates arrive in original
 * screenshot pixels and are scaled by the ratio of the displayed image dimension to the original
 * dimension recorded by setStep, so a step's image must be set before its overlays are added.
 */
package JalreLio.view;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.component.RoundedBorder;
import PelteDor.Math.Geometric.Directions;
import PelteDor.editor.components.view.AbstractPanel;
import PelteDor.editor.components.view.ClickRectangle;
import PelteDor.utils.Threads.EventQueueCallerService;

import JalreLio.control.ActionHandler;
import JalreLio.control.ImgPanelHandler;
import JalreLio.control.InteractionTextHandler;
import JalreLio.control.KeyHandler;
import JalreLio.control.MouseHandler;
import JalreLio.control.MouseHandlerToMoveInteractionPanel;
import JalreLio.control.OcrHandler;
import JalreLio.model.AudioPlayerThr;

import com.weltenia.framework.panel.WelteNiaComponentFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.text.DefaultCaret;

/**
 * Every getContainer(this.currentPanelIndex) call below works on the container the current step is
 * drawn in; containers, currentPanelIndex and the image-dimension accessors come from
 * AbstractPanel.
 */
public class MainPanel extends AbstractPanel {

    /**
     * Kept only so getMacroFile can hand it back; nothing in this class reads it otherwise.
     */
    private MacroFile macroFile;
    private JButton prevBtn;
    private JButton nextBtn;
    private JButton pauseBtn;
    private JButton stopBtn;
    private JButton closeBtn;
    private JButton playAudioBtn;
    private JButton stopAudioBtn;
    private JButton zoomInBtn;
    private JButton zoomOutBtn;
    private JButton origSizeImgBtn;
    private JButton fitWinBtn;

    /**
     * Self reference used by the anonymous listeners and handed to AudioPlayerThr and KeyHandler,
     * so they can reach this panel without MainPanel.this.
     */
    private MainPanel mainPanel = this;

    /**
     * The window holding this panel: its width sets the split-pane divider, and stopPlaying hides
     * and disposes it before asking it to show the main view.
     */
    private MainFrame mainFrame;

    private JToolBar toolBar;

    /**
     * Created and started in the constructor; every audio method here dereferences it without a
     * null check, and both stopPlaying and clear stop its thread.
     */
    private AudioPlayerThr audioPlayerThr;

    /**
     * Pixels added to both the target width and height per zoom step; with zoomAmount 3 the image
     * is fitted into the panel size plus 150 in each direction.
     */
    private final int zoomPixels = 50;
    /**
     * Zoom steps relative to the base view, positive after zoomIn and negative after zoomOut; zero
     * means no zoom, so fit-window mode alone decides between the original and the fitted size.
     * One value serves all containers.
     */
    private int zoomAmount;

    /**
     * One KeyHandler shared by every container, created lazily on the first mouse press or by
     * addKeyHandler; it stays null until then, so code that reads it checks for null.
     */
    KeyHandler keyHandler = null;

    /**
     * The dispatcher registered with the keyboard focus manager; clear() unregisters it.
     */
    private KeyEventDispatcher keyEventDispatcher;

    /**
     * Obtained from ActionHandler.getHandler() and registered with this panel; clear() sets it to
     * null, after which stopPlaying does nothing.
     */
    public ActionHandler actionHandler;

    /**
     * Non-null only after two containers have been laid out; updatePanelViewRunnable removes it
     * before it changes the center layout.
     */
    private JSplitPane splitPaneImg;

    public MainPanel(MacroFile macroFile, MainFrame mainFrame) {
        // Preferred size is the screen's maximum window bounds less 20 pixels wide and 35 high,
        // the same size given to the initial image dimension further down.
        super(null, new Dimension((GraphicsEnvironment
                .getLocalGraphicsEnvironment().getMaximumWindowBounds()).width - 20, (GraphicsEnvironment
                .getLocalGraphicsEnvironment().getMaximumWindowBounds()).height - 35));
        this.mainFrame = mainFrame;

        setLayout(new BorderLayout());

        this.macroFile = macroFile;

        this.zoomAmount = 0;

        // The handler gets this panel and the status PLAYING_STARTED before any listener exists,
        // so the key dispatcher and the Next buttons see a non-paused status from the first event.
        this.actionHandler = ActionHandler.getHandler();
        this.actionHandler.setPanel(this);
        actionHandler.setPlayerStatus(MacPlayViewEvtTypes.PLAYING_STARTED);

        URL url = MainPanel.class.getResource("images/cursor.png");
        Image cursorImg = new ImageIcon(url).getImage();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Point point = new Point(0, 0);

        // The drag-and-drop cursor has its hotspot at the image's top-left pixel;
        // setCursorToDragDrop applies it later, and only container 0 receives it here.
        this.getContainer(0).setDragDropCursor(toolkit.createCustomCursor(
                cursorImg, point, "Drag drop Cursor"));

        //Tool bar
        toolBar = new JToolBar();
        toolBar.setOpaque(true);
        toolBar.setBackground(new Color(32, 80, 129));
        
        prevBtn = new JButton();
        nextBtn = new JButton();
        pauseBtn = new JButton();
        stopBtn = new JButton();
        closeBtn = new JButton();
        zoomInBtn = new JButton();
        zoomOutBtn = new JButton();
        origSizeImgBtn = new JButton();
        fitWinBtn = new JButton();
        playAudioBtn = new JButton();
        stopAudioBtn = new JButton();

        // Non-opaque buttons let the toolbar's blue background show through behind their icons.
        prevBtn.setOpaque( false );
        nextBtn.setOpaque( false );
        pauseBtn.setOpaque( false );
        stopBtn.setOpaque( false );
        closeBtn.setOpaque( false );
        zoomInBtn.setOpaque( false );
        zoomOutBtn.setOpaque( false );
        origSizeImgBtn.setOpaque( false );
        fitWinBtn.setOpaque( false );
        playAudioBtn.setOpaque( false );
        stopAudioBtn.setOpaque( false );
        
        // Each action command is the string ActionHandler receives to tell the buttons apart; the
        // bundle supplies the tooltip and the text shown when the icon cannot be loaded.
        configureButton(prevBtn, "Back.png", "Previous", actionHandler,
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("goToPreviousStep"),
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PREVIOUS"));
        configureButton(nextBtn, "Forward.png", "Next", actionHandler,
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("goToNextStep"),
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("NEXT"));
        configureButton(pauseBtn, "control_pause_blue.png", "Pause", actionHandler,
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PAUSE"),
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PAUSE"));
        configureButton(stopBtn, "control_stop_blue.png", "Stop", actionHandler,
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("STOP"),
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("STOP"));
        // closeBtn is given the action command "Stop", the same as stopBtn, so the handler
        // receives identical commands from both buttons.
        configureButton(closeBtn, "cross.png", "Stop", actionHandler,
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("Close"),
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("Close"));
        configureButton(playAudioBtn, "sound.png", "Play Audio", actionHandler,
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PLAY AUDIO"),
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PLAY AUDIO"));
        configureButton(stopAudioBtn, "control_stop.png", "Stop Audio", actionHandler,
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("STOP AUDIO"),
                ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("STOP AUDIO"));
        configureButton(zoomInBtn, "zoomin.png", "ZoomIn", actionHandler,
        		ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ZOOM IN"),
        		ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ZOOM IN"));
        configureButton(zoomOutBtn, "zoomout.png", "ZoomOut", actionHandler,
        		ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ZOOM OUT"),
        		ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ZOOM OUT"));
        configureButton(origSizeImgBtn, "arrow_inout_red.png", "origImg", actionHandler,
        		ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ORIGINAL SIZE IMAGE"),
        		ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("ORIGINAL SIZE IMAGE"));
        configureButton(fitWinBtn, "arrow_in_red.png", "fitWindow", actionHandler,
        		ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("FIT WINDOW"),
        		ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("FIT WINDOW"));

        // Groups are navigation, playback, zoom and audio, split by separators; the horizontal
        // glue pushes the close button to the far right end.
        toolBar.add(prevBtn);
        toolBar.add(nextBtn);
        toolBar.addSeparator();
        toolBar.add(pauseBtn);
        toolBar.add(stopBtn);
        toolBar.addSeparator();
        toolBar.add(zoomInBtn);
        toolBar.add(zoomOutBtn);
        toolBar.add(origSizeImgBtn);
        toolBar.add(fitWinBtn);
        toolBar.addSeparator();
        toolBar.add(playAudioBtn);
        toolBar.add(stopAudioBtn);
        toolBar.addSeparator();
        toolBar.add( Box.createHorizontalGlue() );
        toolBar.add( closeBtn );

        // Starting states: there is no previous step yet, the audio buttons wait for addAudio, and
        // original size waits until enableOrigSizeImg finds a zoom or fit-window mode to undo.
        prevBtn.setEnabled(false);
        playAudioBtn.setEnabled(false);
        stopAudioBtn.setEnabled(false);
        origSizeImgBtn.setEnabled(false);
        fitWinBtn.setEnabled(true);

        toolBar.setFloatable(false);

        add(toolBar, BorderLayout.PAGE_START);

        Rectangle bounds = GraphicsEnvironment
                .getLocalGraphicsEnvironment().getMaximumWindowBounds();
        int width = (int) bounds.getWidth();
        int height = (int) bounds.getHeight();
        // The displayed-image dimension starts equal to the panel size; setStep falls back to the
        // screen size only when it is null and otherwise sizes the image panel from the value held
        // here.
        this.setImgDimension( new Dimension(width - 20, height - 35));
        // Layout starts with a single container; updatePanelViewRunnable replaces this scroll pane
        // with a split pane once a second analyzed element appears.
        add( this.getContainer(0).getPanelScroll(), BorderLayout.CENTER);

        //add key event dispatcher
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // This dispatcher sees every key event in the application before normal dispatch and focus
        // handling. Returning true consumes the event so no component or Tab focus traversal gets
        // it, and returning false lets it continue as usual. Nothing is consumed while the player
        // is paused.
        kfm.addKeyEventDispatcher(keyEventDispatcher = new KeyEventDispatcher()
        {
            @Override
            public boolean dispatchKeyEvent( KeyEvent e )
            {
                if ( actionHandler != null && actionHandler.getPlayerStatus() != MacPlayViewEvtTypes.PLAYING_PAUSED )
                {
                    // A pressed Tab goes to the first element index whose shortcut isShortcut
                    // matches. The released branch does not depend on i, so a released Tab is
                    // always handled with i = 0 on the first iteration, after which the typed text
                    // in keyHandler is cleared.
                    for ( int i = 0; i < actionHandler.macroDataManager.getAnalyzedFileElements().size(); i++ )
                    {
                        if ( e.getKeyCode() == KeyEvent.VK_TAB && e.getID() == KeyEvent.KEY_PRESSED
                            && actionHandler.isShortcut( keyHandler, i ) )
                        {
                            actionHandler.checkTab( e, keyHandler, i );

                            return true;
                        }
                        else if ( e.getKeyCode() == KeyEvent.VK_TAB && e.getID() == KeyEvent.KEY_RELEASED )
                        {
                            actionHandler.checkTab( e.getKeyCode(), i );
                            keyHandler.setText( "" );
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        //init audioPlayerThr and start thread
        audioPlayerThr = new AudioPlayerThr(mainPanel);
        // The thread is created and started before actionHandler.init, so the audio methods, which
        // all use audioPlayerThr directly, already have a player.
        audioPlayerThr.start();

        //Init and start player
        actionHandler.init();

        // Only container 0 is wired here; createHandlers is public so a second container's image
        // panel can be wired with its own index.
        createHandlers(0);
    }
    
    /**
     * Wires one container's image panel. The first mouse press creates the shared KeyHandler,
     * attaches it only if the panel has no key listener yet, and makes the panel focusable and
     * focused so keystrokes reach it. ImgPanelHandler receives clicks and motion, and a
     * MouseHandler bound to containerIndex gets optional actions enabled. Calling this twice for
     * one index adds the mouse listeners twice.
     */
    public void createHandlers(final int containerIndex)
    {
        this.getContainer(containerIndex).getImgPanel().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (keyHandler == null) {
                    keyHandler = new KeyHandler(actionHandler.macroDataManager);
                    keyHandler.setPanel(mainPanel);
                }
                // The check counts any key listener, not keyHandler specifically, so a panel that
                // already has some other key listener never gets keyHandler from this press.
                if (getContainer(containerIndex).getImgPanel().getKeyListeners().length <= 0) {
                    getContainer(containerIndex).getImgPanel().addKeyListener(keyHandler);
                }
                getContainer(containerIndex).getImgPanel().setFocusable(true);
                getContainer(containerIndex).getImgPanel().requestFocusInWindow();
            }
        });
        ImgPanelHandler imgHandler = new ImgPanelHandler();
        this.getContainer(containerIndex).getImgPanel().addMouseListener(imgHandler );
        this.getContainer(containerIndex).getImgPanel().addMouseMotionListener( imgHandler );
        imgHandler.setPanel( this );

        MouseHandler mouseHandler = new MouseHandler( this.actionHandler.macroDataManager, containerIndex );
        mouseHandler.setOptionalAction( true );
        this.getContainer(containerIndex).getImgPanel().addMouseListener( mouseHandler );
    }

    public int getZoomAmount() {
        return zoomAmount;
    }

    public void setZoomAmount(int zoomAmount) {
        this.zoomAmount = zoomAmount;
    }

    public JButton getPlayAudioBtn() {
        return playAudioBtn;
    }

    /**
     * Only the field is replaced; the button already placed in the toolbar stays there.
     */
    public void setPlayAudioBtn(JButton playAudioBtn) {
        this.playAudioBtn = playAudioBtn;
    }

    public JButton getStopAudioBtn() {
        return stopAudioBtn;
    }

    public void setStopAudioBtn(JButton stopAudioBtn) {
        this.stopAudioBtn = stopAudioBtn;
    }
    
    /**
     * Optional text is stored per container; these two read and write the current container's
     * copy.
     */
    public String getOptionalText()
    {
        return this.getContainer(this.currentPanelIndex).getOptionalText();
    }

    public void setOptionalText( String optionalText )
    {
        this.getContainer(this.currentPanelIndex).setOptionalText( optionalText );
    }

    public MacroFile getMacroFile() {
        return macroFile;
    }
    
    /**
     * Rebuilds the current container's image at the present zoom and fit settings and then
     * refreshes everything drawn on it. It does nothing before a step image exists. removeAll
     * drops the old label and every overlay added by the add methods, whose bounds were computed
     * from the previous image dimension. The new label's size plus 3 becomes the image dimension,
     * the step elements of every container are requested again, and the layout refresh is queued.
     */
    public void resize() {
        if ( this.getContainer(this.currentPanelIndex).getStepImg() != null )
        {
            this.getContainer(this.currentPanelIndex).getImgPanel().removeAll();
    
            // In fit-window mode the panel is reduced by the toolbar height plus 10 pixels;
            // otherwise it takes the full panel size. scaleImageForDisplay then fits or zooms
            // against this size.
            if ( this.getContainer(this.currentPanelIndex).isIsFitWindowMode() )
            {
                this.getCurrentImgPanel().setSize( this.getWidth(), this.getHeight() - this.toolBar.getHeight() - 10 );
            }
            else
            {
                this.getCurrentImgPanel().setSize( this.getWidth(), this.getHeight() );
            }
    
            ImageIcon imageIcon = new ImageIcon( this.scaleImageForDisplay( this.getContainer(this.currentPanelIndex).getStepImg() ) );
            this.getImgLbl().setIcon( imageIcon );
            this.getImgLbl().setBounds( 0, 0, imageIcon.getIconWidth(), imageIcon.getIconHeight() );
    
            // The 3-pixel padding matches the 3 pixels that fitting subtracts from the panel size,
            // so a fitted image plus padding equals the panel size again.
            this.setImgDimension( new Dimension( imageIcon.getIconWidth() + 3, imageIcon.getIconHeight() + 3 ) );
            this.getCurrentImgPanel().add( this.getImgLbl(), JLayeredPane.DEFAULT_LAYER, -1 );
            this.getCurrentImgPanel().setPreferredSize( new Dimension( this.getImgLbl().getWidth() + 3, this.getImgLbl().getHeight() + 3 ) );
            // Clearing the scroll pane's preferred size makes it compute one from the resized
            // image panel when validate runs.
            this.getPanelScroll().setPreferredSize( null );
            this.getPanelScroll().validate();
    
            // When the current step is the release part of a drag-and-drop, the handler is asked
            // to load the previous element before the elements are requested again.
            if ( this.actionHandler.macroDataManager.getStepAction(this.currentPanelIndex) == ActionToTake.DRAG_AND_DROP
                && this.actionHandler.macroDataManager.getStepMouseAction(this.currentPanelIndex).isUpAction() )
            {
                this.actionHandler.loadPrevElement();
            }
    
            // This runs for every container index, not only the one resized, so each container's
            // step elements are requested again.
            for ( int i = 0; i < this.containers.size(); i++ )
            {
                this.actionHandler.getElementsForStep( i );
            }
    
            this.updatePanelView();
        }
    }

    /**
     * Number of containers in the current center layout; it starts at 1 to match the single scroll
     * pane added by the constructor.
     */
    private int currentContainerNum = 1;
    public void updatePanelView()
    {
        // Callers may be on any thread; the layout work is handed to
        // EventQueueCallerService.executeInEDT, which the name says runs it on the Swing event
        // thread.
        EventQueueCallerService.executeInEDT( new Runnable()
        {
            @Override
            public void run()
            {
                updatePanelViewRunnable();
            }
        } );
    }

    /**
     * Keeps the center layout matching the number of analyzed elements. Components are removed
     * only when that count differs from currentContainerNum, and doUpdate records that the center
     * must be filled again. Example going from one element to two: 2 differs from 1, so container
     * 0's scroll pane is removed; 2 is greater than 1, so a split pane of containers 0 and 1 with
     * its divider at half the frame width (800 for a 1600-wide frame) is added, and
     * currentContainerNum becomes 2.
     */
    public void updatePanelViewRunnable()
    {
        boolean doUpdate = false;

        if( actionHandler.macroDataManager.getAnalyzedFileElements().size() != currentContainerNum )
        {
            if ( splitPaneImg != null )
            {
                this.remove( splitPaneImg );
            }
            this.remove( this.getContainer(0).getPanelScroll() );
            doUpdate = true;
        }

        if ( actionHandler.macroDataManager.getAnalyzedFileElements().size() > 1 )
        {
            if( doUpdate )
            {
                // Only containers 0 and 1 are placed in the split pane, whatever the element count
                // above one.
                splitPaneImg = WelteNiaComponentFactory.getCurrent().createSplitPane(
                        JSplitPane.HORIZONTAL_SPLIT, this.getContainer(0).getPanelScroll(), this.getContainer(1).getPanelScroll() );
                splitPaneImg.setDividerLocation( mainFrame.getWidth() / 2 );
                this.add( splitPaneImg, BorderLayout.CENTER);
                this.revalidate();
            }
            currentContainerNum = actionHandler.macroDataManager.getAnalyzedFileElements().size();
        }
        else
        {
            // Back to a single element: container 0's scroll pane returns to the center, and the
            // counter is reset to 1.
            if( doUpdate )
            {
                this.add(this.getContainer(0).getPanelScroll(), BorderLayout.CENTER);
                this.revalidate();
            }
            currentContainerNum = 1;
        }
    }

    /**
     * Fits img inside the target box while keeping its aspect ratio. If the target is relatively
     * narrower (p < originalP), the width is kept and the height derived; otherwise the height is
     * kept. Example: 1600×900 into 800×800 gives p 1.0 < 1.78, so height = 800 / 1.78 = 450 and
     * the result is 800×450; 900×1600 into the same box keeps the height and gives 450×800. A
     * width or height that works out to zero or less makes the BufferedImage constructor throw
     * IllegalArgumentException, which the callers catch and log.
     */
    private static BufferedImage scaleImage(BufferedImage img, int targetWidth, int targetHeight) {
        // keep aspect ratio
        int width = targetWidth;
        int height = targetHeight;
        double p = (double) width / (double) height;
        double originalP = (double) img.getWidth(null) / (double) img.getHeight(null);
        if (p < originalP) {
            height = (int) ((double) width / originalP);
        } else {
            width = (int) ((double) height * originalP);
        }

        // The result is always TYPE_INT_RGB, drawn with bilinear interpolation, so any
        // transparency in the source is not kept.
        BufferedImage resizedImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = resizedImg.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(img, 0, 0, width, height, null);
        return resizedImg;
    }

    /**
     * Shows a new step screenshot in the current container. It records the image and its original
     * size, which every overlay scaling later divides by, and sizes the panel from the current
     * image dimension. The image stays unscaled unless fit-window mode is on or zoom is non-zero,
     * in which case it is fitted to the panel less 3 pixels; unlike scaleImageForDisplay, no zoom
     * offset is added here. The panel's contents are then replaced by the image label, whose size
     * plus 3 becomes the image dimension.
     */
    @Override
    public void setStep(BufferedImage image) {
        this.setStepImg( image );
        this.setOrigImgDimension( new Dimension( image.getWidth(), image.getHeight() ) );
        if ( this.getImgDimension() == null )
        {
            Rectangle bounds = GraphicsEnvironment
                    .getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int width = (int) bounds.getWidth();
            int height = (int) bounds.getHeight();
            this.setImgDimension(  new Dimension(width - 20, height - 35) );
        }
        this.getCurrentImgPanel().setSize( this.getImgDimension() );
        BufferedImage scaledImage = null;
        // Neither fit-window mode nor zoom is active, so the screenshot is shown at its original
        // pixel size and the scroll pane takes care of overflow.
        if(! this.getContainer(this.currentPanelIndex).isIsFitWindowMode() && zoomAmount == 0)
        {
            scaledImage = image;
        }
        else
        {
            try
            {
                scaledImage = scaleImage(image, this.getCurrentImgPanel().getWidth() - 3,
                    this.getCurrentImgPanel().getHeight() - 3);
            }
            catch ( Exception ex )
            {
                Logger.getLogger( MainPanel.class.getName() ).log( Level.SEVERE, null, ex );
            }
        }

        // Everything on the image panel is removed, including the previous step's overlays, so a
        // step's overlays have to be added after setStep.
        this.getCurrentImgPanel().removeAll();

        ImageIcon imageIcon = new ImageIcon(scaledImage);
        this.getImgLbl().setIcon( new ImageIcon( scaledImage ) );
        this.getImgLbl().setBounds( 0, 0, imageIcon.getIconWidth(), imageIcon.getIconHeight() );
        this.getCurrentImgPanel().add( this.getImgLbl(), JLayeredPane.DEFAULT_LAYER, -1 );
        this.getCurrentImgPanel().setPreferredSize( new Dimension( this.getImgLbl().getWidth() + 3, this.getImgLbl().getHeight() + 3 ) );

        // Example: a 1600×900 screenshot fitted to 800×450 gives an image dimension of 803×453, so
        // overlay positions are later scaled by 803/1600 horizontally.
        this.setImgDimension( new Dimension( this.getImgLbl().getWidth() + 3, this.getImgLbl().getHeight() + 3 ) );

        // Validation runs from the inner image panel outwards to this panel before the single
        // repaint.
        this.getCurrentImgPanel().validate();
        this.getPanelScroll().validate();
        this.validate();

        this.repaint();
    }

    /**
     * Returns the current container's step image as it should be displayed. At zoom 0 it is the
     * original image, or, in fit-window mode, the image fitted to the panel less 3 pixels. At any
     * other zoom it first enables or disables the zoom buttons by whether one more step stays
     * within the size limits, then fits the image to the panel size plus zoomAmount × 50 in each
     * direction. It returns null if scaling threw.
     */
    private BufferedImage scaleImageForDisplay( BufferedImage image )
    {
        BufferedImage scaledImage = null;

        if( this.zoomAmount == 0 )
        {
            if(! this.getContainer(this.currentPanelIndex).isIsFitWindowMode() )
            {
                return image;
            }
            try
            {
                scaledImage = scaleImage(image, this.getCurrentImgPanel().getWidth() - 3,
                    this.getCurrentImgPanel().getHeight() - 3);
            }
            catch (Exception ex)
            {
                Logger.getLogger( MainPanel.class.getName() ).log( Level.SEVERE, null, ex );
            }
        }
        else
        {
            try
            {
                //minimal size limit
                boolean setToEnabled = false;
                // Zoom out stays enabled only while the original size plus one fewer step is at
                // least 1000 wide and 500 high. Example: original 1200×800 at zoomAmount 2 gives
                // 1250 and 850, so zoom out stays enabled.
                if ( (this.getOrigImgDimension().width + ( ( zoomAmount - 1) * zoomPixels)) >= 1000
                    && (this.getOrigImgDimension().height + ( ( zoomAmount - 1) * zoomPixels ) >= 500) )
                {
                    setToEnabled = true;
                }
                this.zoomOutBtn.setEnabled( setToEnabled );

                //maximal size limit
                if((this.getOrigImgDimension().width + ( ( zoomAmount + 1) * zoomPixels)) <= 2250
                    && (this.getOrigImgDimension().height + ( ( zoomAmount + 1) * zoomPixels ) <= 3025) )
                {
                    setToEnabled = true;
                }
                else
                {
                    setToEnabled = false;
                }
                this.zoomInBtn.setEnabled( setToEnabled );

                // Example: a 1000×700 panel at zoomAmount 2 gives a target of 1100×800, and at
                // zoomAmount -1 a target of 950×650; scaleImage then keeps the aspect ratio inside
                // that box.
                scaledImage = scaleImage(
                    image, this.getCurrentImgPanel().getWidth() + (this.zoomAmount * zoomPixels),
                    this.getCurrentImgPanel().getHeight() + ( this.zoomAmount * zoomPixels ) );
            }
            catch (Exception ex)
            {
                Logger.getLogger( MainPanel.class.getName() ).log( Level.SEVERE, null, ex );
            }
        }
        return scaledImage;
    }

    /**
     * configure button with settings and add ActionListener
     *
     * @param btn the button
     * @param imgFile start image of button
     * @param buttonName the name of button
     * @param listener the listener for the button
     * @param tootlTip tootl tip for the button
     * @param alternativeText the alternative text for the button
     */
    private static void configureButton(JButton btn, String imgFile,
                                        String buttonName, ActionHandler listener,
                                        String tootlTip, String alternativeText) {

        String imgLocation = "images/" + imgFile;
        URL imageURL = MainPanel.class.getResource(imgLocation);

        btn.setActionCommand(buttonName);
        btn.setToolTipText(tootlTip);
        // All buttons share the one ActionHandler listener, which tells them apart by the action
        // command set above.
        btn.addActionListener(listener);

        // An empty file name or a missing resource gives a text button; otherwise the icon is
        // used, with alternativeText as its description.
        if (imgFile.equals("") || imageURL == null) {

            btn.setText(alternativeText);

        } else {
            btn.setIcon(new ImageIcon(imageURL, alternativeText));

        }
    }

    /**
     * Draws a click target over the image with its instruction panel. With once false the
     * rectangle is the drag or click target, red, and stored both as the panel's click rectangle
     * and as the container's drag resizable. With once true it is the drop target, black, and
     * stored only as the drop resizable. Depending on the step, the text goes into a panel with a
     * Next button or into a plain InteractionPanel. A drop panel is moved until it clears the
     * earlier panel, and a scroll target is stored when the rectangle lies outside the visible
     * area.
     */
    @Override
    public void addClickRectangle(Rectangle rect, String text, String resizeText,
                                  Rectangle textRect, Rectangle bounds,
                                  Directions dir, boolean once) {
        Resizable resizable;
        if ( ! once )
        {
            this.setClickRectangle(new ClickRectangle(rect));
            resizable = new Resizable( this.getClickRectangle(), Color.RED, true, false, 5);
        }
        else
        {
            ClickRectangle clickRectangle = new ClickRectangle(rect);
            resizable = new Resizable(clickRectangle, Color.black, true, false, 5);
        }
        // Original-pixel bounds are scaled by the displayed/original ratio and widened by a
        // 5-pixel margin. Example with original 1600×900, image dimension 803×453 and bounds
        // (400,300,100,50): x = 400*803/1600 - 6 = 194, y = 300*803/1600 - 4 = 146, width =
        // 100*803/1600 + 11 = 61, height = 50*453/900 + 10 = 35. Multiplying before dividing keeps
        // integer precision.
        resizable.setBounds(bounds.x * this.getImgDimension().width / this.getOrigImgDimension().width - 1 - 5,
            bounds.y * this.getImgDimension().width / this.getOrigImgDimension().width +1 - 5,
            bounds.width * this.getImgDimension().width / this.getOrigImgDimension().width +10 + 1,
            bounds.height * this.getImgDimension().height / this.getOrigImgDimension().height +10);
        if ( ! once )
        {
            resizable.setName( "Drag" );
            // Only the drag case installs a fresh MouseHandler for interaction text, so a later
            // drop call attaches the handler created by the earlier drag call.
            this.getContainer(this.currentPanelIndex).setDragResizable( resizable );
            this.getContainer(this.currentPanelIndex).setInteractionTextMouseHandler(
                new MouseHandler( this.actionHandler.macroDataManager, this.currentPanelIndex ) );
        }
        else
        {
            resizable.setName( "Drop" );
            this.getContainer(this.currentPanelIndex).setDropResizable(resizable);
        }
        resizable.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        // If no handler has been set yet, addMouseListener receives null, which AWT ignores
        // without an exception.
        resizable.addMouseListener( this.getContainer(this.currentPanelIndex).getInteractionTextMouseHandler() );

        // MODAL_LAYER puts the rectangle above the PALETTE_LAYER text panels and the DEFAULT_LAYER
        // image label.
        this.getCurrentImgPanel().add(resizable, JLayeredPane.MODAL_LAYER, 1);

        // The condition holds only when the step's input is optional and its interaction-text
        // action is NEXT_BUTTON_EVENT; those steps get a panel with a Next button, and all others
        // get a plain InteractionPanel.
        if( actionHandler.macroDataManager.isInputOPtional(this.currentPanelIndex)
            && ( ( ! actionHandler.macroDataManager.isInputOPtional(this.currentPanelIndex))
                || actionHandler.macroDataManager.getInteractionTextActionToTake(this.currentPanelIndex) ==
                        ActionToTake.NEXT_BUTTON_EVENT ) )
        {
            if( dir != null )
            {
                // A non-null direction is passed on together with a true flag; without a direction
                // the flag is false and no direction is given.
                this.getContainer(this.currentPanelIndex).setInteractionPanelWithBtn(

                    new InteractionPanelWithBtn( true,
                        this.actionHandler.macroDataManager.getiInterActionTextFontSize(this.currentPanelIndex),
                        textRect, dir, this, resizable ) );
            }
            else
            {
                this.getContainer(this.currentPanelIndex).setInteractionPanelWithBtn( new InteractionPanelWithBtn(
                    false, this.actionHandler.macroDataManager.getiInterActionTextFontSize(this.currentPanelIndex),
                    textRect, null, this, resizable ) );
            }
            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().reposnToComponent( resizable );
            this.getCurrentImgPanel().add(
                this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn(), JLayeredPane.MODAL_LAYER, 1 );
            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().getjButton().setCursor(
                Cursor.getDefaultCursor() );
            // The Next button advances whichever container is current when it is clicked, because
            // currentPanelIndex is read at click time; clicks are ignored while playback is
            // paused.
            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().getjButton().addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( ActionEvent ev )
                {
                    if ( actionHandler.getPlayerStatus() != MacPlayViewEvtTypes.PLAYING_PAUSED )
                    {
                        actionHandler.getNextElement(currentPanelIndex);
                    }
                }
            });

            // With resizeText present, both texts go to setResizeTxt; otherwise the plain text is
            // set.
            if( resizeText != null )
            {
                this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().setResizeTxt( resizeText, text );
            }
            else
            {
                this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().setText(text);
            }
            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().getjEditorPane().setCursor(
                Cursor.getDefaultCursor() );

            //move view to the element
            if ( this.getPanelScroll().getWidth() > 0
                && ( this.getPanelScroll().getBounds().x > resizable.getLocation().x
                || resizable.getLocation().x + resizable.getWidth() > this.getPanelScroll().getX() + this.getPanelScroll().getWidth()) )
            {
                this.getContainer(this.currentPanelIndex).setScrollX( resizable.getLocation().x - this.getPanelScroll().getWidth() + 10);
            }
            if ( this.getPanelScroll().getHeight() > 0
                && ( this.getPanelScroll().getBounds().y > resizable.getLocation().y
                || resizable.getLocation().y + resizable.getHeight() > this.getPanelScroll().getY() + this.getPanelScroll().getHeight()) )
            {
                // Vertically the target is 20 pixels above the rectangle, so the rectangle is not
                // drawn against the top edge.
                this.getContainer(this.currentPanelIndex).setScrollY( resizable.getLocation().y - 20 );
            }
        }
        else
        {
            // In the drop case this keeps the interaction panel that already exists (from the
            // earlier drag call) before it is replaced, so the new panel can be kept clear of it.
            InteractionPanel panel = null;
            if ( once )
            {
                panel = this.getContainer(this.currentPanelIndex).getInteractionPanel();
            }
            if( dir != null )
            {
                this.getContainer(this.currentPanelIndex).setInteractionPanel( new InteractionPanel( true,
                    this.actionHandler.macroDataManager.getiInterActionTextFontSize(this.currentPanelIndex), textRect, this, resizable, dir, false ) );
            }
            else
            {
                this.getContainer(this.currentPanelIndex).setInteractionPanel( new InteractionPanel( true,
                    this.actionHandler.macroDataManager.getiInterActionTextFontSize(this.currentPanelIndex), textRect, this, resizable, false ) );
            }
            this.getCurrentImgPanel().add(this.getContainer(this.currentPanelIndex).getInteractionPanel(), JLayeredPane.PALETTE_LAYER, 0);

            this.getContainer(this.currentPanelIndex).getInteractionPanel().setText(text);

            this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
            this.getContainer(this.currentPanelIndex).getInteractionPanel().getjEditorPane().setCursor(Cursor.getDefaultCursor());

            // Tries TOP_LEFT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, BOTTOM, RIGHT, TOP and TOP_RIGHT in
            // that order, stopping at the first placement that neither overlaps the earlier panel
            // nor leaves the image label's bounds. The cascade starts only when the default
            // placement overlaps the earlier panel; an initial placement outside the image alone
            // is left as it is.
            if ( once )
            {
                //set direction for the info, if the first info is on the infoRectangle
                if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                    panel.getBounds()) )
                {
                    this.getContainer(this.currentPanelIndex).getInteractionPanel().setbForceDirection( true );
                    this.getContainer(this.currentPanelIndex).getInteractionPanel().setDirection( Directions.TOP_LEFT );
                    this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
                    Rectangle panelBounds = this.getImgLbl().getBounds();

                    if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                        panel.getBounds()) || (! panelBounds.contains( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds() )) )
                    {
                        this.getContainer(this.currentPanelIndex).getInteractionPanel().setDirection( Directions.BOTTOM_LEFT );
                        this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
                        if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                            panel.getBounds() ) || (! panelBounds.contains( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds() )) )
                        {
                            this.getContainer(this.currentPanelIndex).getInteractionPanel().setDirection( Directions.BOTTOM_RIGHT );
                            this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
                            if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                                panel.getBounds() ) || (! panelBounds.contains( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds() )) )
                            {
                                this.getContainer(this.currentPanelIndex).getInteractionPanel().setDirection( Directions.LEFT );
                                this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
                                if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                                    panel.getBounds() ) || (! panelBounds.contains( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds() )) )
                                {
                                    this.getContainer(this.currentPanelIndex).getInteractionPanel().setDirection( Directions.BOTTOM );
                                    this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
                                    if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                                        panel.getBounds() ) || (! panelBounds.contains( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds() )) )
                                    {
                                        this.getContainer(this.currentPanelIndex).getInteractionPanel().setDirection( Directions.RIGHT );
                                        this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
                                        if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                                            panel.getBounds() ) || (! panelBounds.contains( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds() )) )
                                        {
                                            this.getContainer(this.currentPanelIndex).getInteractionPanel().setDirection( Directions.TOP );
                                            this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
                                            if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                                                panel.getBounds() ) || (! panelBounds.contains( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds() )) )
                                            {
                                                this.getContainer(this.currentPanelIndex).getInteractionPanel().setDirection( Directions.TOP_RIGHT );
                                                this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( resizable );
                                                if( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds().intersects(
                                                    panel.getBounds() ) || (! panelBounds.contains( this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds() )) )
                                                {
                                                    // Every direction failed, so the panel is positioned
                                                    // against the earlier panel instead of the
                                                    // rectangle.
                                                    this.getContainer(this.currentPanelIndex).getInteractionPanel().reposnToComponent( panel );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            //move view to the element
            if ( this.getPanelScroll().getWidth() > 0
                && ( this.getPanelScroll().getBounds().x > resizable.getLocation().x
                || resizable.getLocation().x + resizable.getWidth() > this.getPanelScroll().getX() + this.getPanelScroll().getWidth() ) )
            {
                this.getContainer(this.currentPanelIndex).setScrollX( resizable.getLocation().x - this.getPanelScroll().getWidth() + 10);
            }
            if ( this.getPanelScroll().getHeight() > 0
                && ( this.getPanelScroll().getBounds().y > resizable.getLocation().y
                || resizable.getLocation().y + resizable.getHeight() > this.getPanelScroll().getY() + this.getPanelScroll().getHeight() ) )
            {
                this.getContainer(this.currentPanelIndex).setScrollY( resizable.getLocation().y - 20 );
            }
        }
    }

    /**
     * Places the step's instruction text at p (original pixels) in the current container. Required
     * input gets an InteractionPanel with a visible caret set after the expected text. Optional
     * input gets a panel with a Next button plus a second InteractionPanel showing what the user
     * typed. Both kinds get a MouseHandlerToMoveInteractionPanel so they can be moved around.
     */
    @Override
    public void addInteractionText( Point p, String text, int fontSize )
    {
        // Without a position the panel defaults to (200,400) in original pixels.
        if ( p == null )
        {
            p = new Point( 200,400 );
        }

        Rectangle r;

        // Once the container has a move handler, its coordinates take the place of p, scaled the
        // same way. The initial rectangle is 200 wide and 10 high.
        if( this.getContainer(this.currentPanelIndex).getHandlerToMoveInteractionPanel() == null )
        {
            r = new Rectangle( p.x * this.getImgDimension().width / this.getOrigImgDimension().width,
                 p.y * this.getImgDimension().height / this.getOrigImgDimension().height, 200, 10 );
        }
        else
        {
            r = new Rectangle(
                getContainer(this.currentPanelIndex).getHandlerToMoveInteractionPanel().getX() * this.getImgDimension().width / this.getOrigImgDimension().width,
                getContainer(this.currentPanelIndex).getHandlerToMoveInteractionPanel().getY() * this.getImgDimension().height / this.getOrigImgDimension().height, 200, 10 );
        }

        if( ! actionHandler.macroDataManager.isInputOPtional(this.currentPanelIndex) )
        {
            this.getContainer(this.currentPanelIndex).setInteractionPanel( new InteractionPanel( false, fontSize, r, this, null, false ) );
            this.getContainer(this.currentPanelIndex).getInteractionPanel().setPosition( p );
            this.getCurrentImgPanel().add(this.getContainer(this.currentPanelIndex).getInteractionPanel(), JLayeredPane.PALETTE_LAYER, 0);

            this.getContainer(this.currentPanelIndex).setHandlerToMoveInteractionPanel( new MouseHandlerToMoveInteractionPanel(
                this.getContainer(this.currentPanelIndex).getInteractionPanel(), this ));
            this.getContainer(this.currentPanelIndex).getInteractionPanel().setMouseHandler(
                this.getContainer(this.currentPanelIndex).getHandlerToMoveInteractionPanel());

            // This caret stays visible even when the editor pane loses focus, blinking every 200
            // ms, so the insertion point remains shown while keys go to the image panel.
            final DefaultCaret caret = new DefaultCaret()
            {
                @Override
                public void focusGained( FocusEvent e )
                {
                    this.setVisible( true );
                }
                @Override
                public void focusLost( FocusEvent e )
                {
                    this.setVisible( true );
                }
            };
            caret.setVisible( true );
            caret.setBlinkRate( 200 );

            // When the user has already typed something, checkWord compares that text with the
            // element's concatenated expected input instead of putting the raw text in the panel.
            if ( this.keyHandler != null && this.keyHandler.getText() != null && ! this.keyHandler.getText().isEmpty() )
            {
                MAFE elem = this.actionHandler.macroDataManager.getAnalyzedFileElement( this.currentPanelIndex );
                String entriesText = elem.getsInputTextConcatenated();
                this.keyHandler.checkWord( this.keyHandler.getText(), entriesText, this.currentPanelIndex );
            }
            else
            {
                this.getContainer(this.currentPanelIndex).getInteractionPanel().setText(text);
            }

            //place the caret after the input text
            if( this.actionHandler.macroDataManager.getStepAction(this.currentPanelIndex) == ActionToTake.TEXT_INPUT )
            {
                if ( this.keyHandler == null || this.keyHandler.getText() == null || this.keyHandler.getText().isEmpty() )
                {
                    this.getContainer(this.currentPanelIndex).getInteractionPanel().getjEditorPane().setCaret( caret );
                    int offset;
                    if ( ! text.contains( "<head>" ) )
                    {
                        String find = "<html>";
                        // The offset is the length of the text between "<html>" and the first
                        // "<br>" with bold tags removed, plus 3: "<html><b>Name</b><br>…" gives 4
                        // + 3 = 7. Text without "<html>" makes split()[1] throw
                        // ArrayIndexOutOfBoundsException.
                        String inputTxt = text.split( find )[1].split( "<br>" )[0];
                        inputTxt = inputTxt.replaceAll( "<b>", "" ).replaceAll( "</b>", "" );
                        offset = inputTxt.length() + 3;
                    }
                    else
                    {
                        String find = "<body>";
                        // Full documents are measured from "<body>" instead, with closing tags,
                        // newlines and spaces also removed before the length is taken.
                        String inputTxt = text.split( find )[1].split( "<br>" )[0];
                        inputTxt = inputTxt.replaceAll( "<b>", "" ).replaceAll( "</b>", "" ).replaceAll( "</body>", "" )
                            .replaceAll( "</html>", "" ).replace( "\n", "" ).replace( " ", "" );
                        offset = inputTxt.length() + 3;
                    }

                    this.getContainer(this.currentPanelIndex).getInteractionPanel().getjEditorPane().setCaretPosition(
                        clampCaretPosition( offset, this.getContainer(this.currentPanelIndex).getInteractionPanel().getjEditorPane() ) );
                }
                this.getContainer(this.currentPanelIndex).getInteractionPanel().getjEditorPane().getCaret().setVisible( true );
            }
            this.getContainer(this.currentPanelIndex).getInteractionPanel().getjEditorPane().setCursor(
                Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) );
        }
        else
        {
            // The container index is captured so this button always advances the container it was
            // built for, even if currentPanelIndex changes later.
            final int identify = this.currentPanelIndex;
            this.getContainer(this.currentPanelIndex).setInteractionPanelWithBtn( new InteractionPanelWithBtn(
                false, this.actionHandler.macroDataManager.getiInterActionTextFontSize(this.currentPanelIndex), r, this, null, null, false ) );

            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().getjButton().addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( ActionEvent ev )
                {
                    // The typed text, if a key handler exists, is stored as the optional text of
                    // the container this button was built for, then cleared before moving on.
                    if ( keyHandler != null )
                    {
                        getContainer(identify).setOptionalText( keyHandler.getText() );
                        keyHandler.setText( "" );
                    }
                    actionHandler.getNextElement(identify);
                }
            });

            this.getCurrentImgPanel().add(this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn(), JLayeredPane.PALETTE_LAYER, 0);
            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().setText( text );

            this.getContainer(this.currentPanelIndex).setHandlerToMoveInteractionPanel( new MouseHandlerToMoveInteractionPanel(
                this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn(), this ));
            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().setMouseHandler( this.getContainer(this.currentPanelIndex).getHandlerToMoveInteractionPanel() );

            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().getjButton().setCursor( Cursor.getDefaultCursor() );
            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().getjEditorPane().setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
        }
        // Optional input steps also get a second panel that shows the user's typed text next to
        // the instruction panel.
        if ( this.actionHandler.macroDataManager.isInputOPtional( this.currentPanelIndex) )
        {
            Rectangle rectangle;
            if( this.getContainer(this.currentPanelIndex).getHandlerToMoveUserInteractionPanel() == null )
            {
                // Only the 600-pixel offset is scaled and p.x is not: with p.x 200 and a 0.5
                // ratio, x = 200 + 300 = 500.
                rectangle = new Rectangle( p.x + 600 * this.getImgDimension().width / this.getOrigImgDimension().width,
                    p.y * this.getImgDimension().height / this.getOrigImgDimension().height, 200, 10 );
            }
            else
            {
                rectangle = new Rectangle(
                    this.getContainer(this.currentPanelIndex).getHandlerToMoveUserInteractionPanel().getX() * this.getImgDimension().width / this.getOrigImgDimension().width,
                    this.getContainer(this.currentPanelIndex).getHandlerToMoveUserInteractionPanel().getY() * this.getImgDimension().height / this.getOrigImgDimension().height, 200, 10 );
            }
            this.getContainer(this.currentPanelIndex).setUserInteractionPanel(
                new InteractionPanel( false, fontSize, rectangle, this, null, false ) );
            this.getCurrentImgPanel().add(
                this.getContainer(this.currentPanelIndex).getUserInteractionPanel(), JLayeredPane.PALETTE_LAYER, 1 );

            this.getContainer(this.currentPanelIndex).setHandlerToMoveUserInteractionPanel( new MouseHandlerToMoveInteractionPanel(
                this.getContainer(this.currentPanelIndex).getUserInteractionPanel(), this ));
            this.getContainer(this.currentPanelIndex).getUserInteractionPanel().setMouseHandler(
                this.getContainer(this.currentPanelIndex).getHandlerToMoveUserInteractionPanel());

            final DefaultCaret caret = new DefaultCaret()
            {
                @Override
                public void focusGained( FocusEvent e )
                {
                    this.setVisible( true );
                }
                @Override
                public void focusLost( FocusEvent e )
                {
                    this.setVisible( true );
                }
            };
            caret.setVisible( true );
            caret.setBlinkRate( 200 );

            String userInputText;
            if ( this.keyHandler != null )
            {
                userInputText = InteractionTextHandler.getUserInputText( this.keyHandler.getText() );
            }
            else
            {
                userInputText = InteractionTextHandler.getUserInputText( "" );
            }
            this.getContainer(this.currentPanelIndex).getUserInteractionPanel().setText( userInputText );
            // After its text is set, the user panel is positioned against the instruction panel
            // with the button.
            this.getContainer(this.currentPanelIndex).getUserInteractionPanel().reposnToComponent( this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn() );

            //place the caret after the input text
            if( this.actionHandler.macroDataManager.getStepAction(this.currentPanelIndex) == ActionToTake.TEXT_INPUT )
            {
                this.getContainer(this.currentPanelIndex).getUserInteractionPanel().getjEditorPane().setCaret( caret );
                // The offset starts at the length of the first line after "<html>" plus 3, then,
                // when the text does not contain the empty-bold marker "br><b></b>", adds the
                // length of the text between the first "<b>" and "</b><br></HTML>".
                int offset = userInputText.split( "<html>" )[1].split( "<br>" )[0].length() + 3;
                if ( ! userInputText.contains( "br><b></b>" ) )
                {
                    String inputTxt = userInputText.split("</b><br></HTML>")[0];
                    offset = offset + inputTxt.split( "<b>" )[1].length();
                }
                this.getContainer(this.currentPanelIndex).getUserInteractionPanel().getjEditorPane().setCaretPosition(
                    clampCaretPosition( offset, this.getContainer(this.currentPanelIndex).getUserInteractionPanel().getjEditorPane() ) );
                this.getContainer(this.currentPanelIndex).getUserInteractionPanel().getjEditorPane().getCaret().setVisible( true );
            }

            this.getContainer(this.currentPanelIndex).getUserInteractionPanel().getjEditorPane().setCursor(
                Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
        }
    }

    /**
     * Sets a container's interaction text and moves the caret to the end of the input part,
     * working out the offset from one of four markup layouts. For highlighted span text it adds
     * the plain text just before the first "</span>" (minus one for a leading space), the
     * paragraph length plus 2, and, when more than one span exists, the text before the closing
     * bold tag. Full documents use 3 plus the trimmed body line, "<p>" text the paragraph length
     * plus 2, and plain "<html>" text the first line plus 3.
     */
    public void setInteractionPanelText( String text, int identifier )
    {
        this.getContainer(identifier).getInteractionPanel().setText( text );

        int offset = 0;

        if ( text.contains( "</span>" ) )
        {
            String[] resizeTxt = text.split( "</span>" );

            // Splitting on ">" and taking the last piece gives the text right after the last tag
            // before the first "</span>"; pieces that are empty or still carry the style attribute
            // add nothing.
            String inputTxt = resizeTxt[0].split( ">" )[resizeTxt[0].split( ">" ).length - 1];

            if ( ! inputTxt.equals( "" ) && ! inputTxt.contains( "background-color" ) )
            {
                offset = offset + inputTxt.length();
                if( inputTxt.startsWith( " " ) )
                {
                    offset--;
                }
            }

            String find = "<html><p>";
            inputTxt = text.split( find )[1].split( "</p>" )[0];
            offset = offset + inputTxt.length() + 2;

            if ( text.split( "<span style" ).length > 2 )
            {
                resizeTxt = text.split( "</b></p></HTML>" );

                inputTxt = resizeTxt[0].split( ">" )[resizeTxt[0].split( ">" ).length - 1];

                if ( ! inputTxt.equals( "" ) && ! inputTxt.contains( "background-color" ) )
                {
                    offset = offset + inputTxt.length();
                }
            }
        }
        else if ( text.contains( "<head>" ) )
        {
            // The head branch starts from 3 and replaces it with 3 plus the body line length when
            // that line has any non-blank text: "<body>\n Hi <br>" gives 3 + 2 = 5.
            offset = offset + 3;

            String find = "<body>";
            String inputTxt = text.split( find )[1].split( "<br>" )[0].replace( "\n", "" ).replace( " ", "" );

            if ( ! inputTxt.equals( "" ) )
            {
                offset = 3 + inputTxt.length();
            }
        }
        else if ( text.contains( "<p>" ) )
        {
            // Example: "<html><p>Hello</p>…" gives 5 + 2 = 7.
            String find = "<html><p>";
            String inputTxt = text.split( find )[1].split( "</p>" )[0];
            offset = offset + inputTxt.length() + 2;
        }
        else
        {
            String find = "<html>";
            String inputTxt = text.split( find )[1].split( "<br>" )[0];
            offset = offset + inputTxt.length() + 3;
        }

        // The text is set in the container given by identifier, and the clamp measures that
        // container's editor document.
        this.getContainer(identifier).getInteractionPanel().getjEditorPane().setCaretPosition(
            clampCaretPosition( offset, this.getContainer(identifier).getInteractionPanel().getjEditorPane() ) );
    }

    /**
     * Refreshes the optional-input panel from raw typed text, formatted by InteractionTextHandler,
     * and puts the caret after the typed part using the same offset rules as addInteractionText.
     * Without a user panel it does nothing.
     */
    public void setUserInteractionText( String text )
    {
        if ( this.getContainer(this.currentPanelIndex).getUserInteractionPanel() != null )
        {
            String txt = InteractionTextHandler.getUserInputText( text );
            this.getContainer(this.currentPanelIndex).getUserInteractionPanel().setText( txt );

            //set caret position
            int offset = txt.split( "<html>" )[1].split( "<br>" )[0].length() + 3;
            if ( ! txt.contains( "br><b></b>" ) )
            {
                String inputTxt = txt.split( "</b><br></HTML>" )[0];
                offset = offset + inputTxt.split( "<b>" )[1].length();
            }
            this.getContainer(this.currentPanelIndex).getUserInteractionPanel().getjEditorPane().setCaretPosition(
                clampCaretPosition( offset, this.getContainer(this.currentPanelIndex).getUserInteractionPanel().getjEditorPane() ) );
        }
    }

    /**
     * Adds a comment box scaled from original pixels, with both position and size scaled by the
     * displayed/original ratios, in the palette layer of the current image panel. The panel is
     * validated before the text is set, and the image panel then scrolls so the box is visible.
     */
    @Override
    public void addCommentArea(String comment, int isReposable,
            Point loc, int width, int height, boolean fontSize, boolean gender) {
        this.getContainer(this.currentPanelIndex).setCommentArea( new CommentArea( comment, isReposable) );
        this.getContainer(this.currentPanelIndex).getCommentArea().setBounds(
            loc.x * this.getImgDimension().width / this.getOrigImgDimension().width,
            loc.y * this.getImgDimension().height / this.getOrigImgDimension().height,
            width * this.getImgDimension().width / this.getOrigImgDimension().width,
            height * this.getImgDimension().height / this.getOrigImgDimension().height );

        this.getCurrentImgPanel().add(
            this.getContainer(this.currentPanelIndex).getCommentArea(), JLayeredPane.PALETTE_LAYER, 0 );
        this.getCurrentImgPanel().validate();
        this.getContainer(this.currentPanelIndex).getCommentArea().setText( comment );

        this.getContainer(this.currentPanelIndex).getCommentArea().getjEditorPane().setCursor(Cursor.getDefaultCursor());
        this.getContainer(this.currentPanelIndex).getCommentArea().jScrollPane.setCursor(Cursor.getDefaultCursor());

        //move view to the element
        this.getCurrentImgPanel().scrollRectToVisible(this.getContainer(this.currentPanelIndex).getCommentArea().getBounds());
    }

    /**
     * Keeps a computed caret offset inside the document, since setCaretPosition throws
     * IllegalArgumentException past the document length. Any offset at or past the length becomes
     * length - 1: with a document length of 10, offset 12 becomes 9 and offset 5 stays 5.
     */
    private static int clampCaretPosition( int offset , JEditorPane editorPane )
    {
        if ( editorPane.getDocument().getLength() <= offset )
        {
            return editorPane.getDocument().getLength() - 1;
        }
        return offset;
    }

    /**
     * Draws a blue info rectangle, stored as the panel's info rectangle, together with a
     * Next-button panel in the modal layer. Bounds are scaled like the click rectangle but without
     * the extra pixel, giving a margin of 4 on the left and 10 overall. The button advances the
     * captured container whatever the player status is.
     */
    @Override
    public void addInfoRectangle(Rectangle rect, String text, Rectangle textRect,
            Rectangle bounds, Directions dir) {
        
        this.setInfoRectangle(new ClickRectangle(rect));
        
	Resizable resizable = new Resizable( this.getInfoRectangle(), Color.BLUE, false, true, 5);
        resizable.setBounds(bounds.x * this.getImgDimension().width / this.getOrigImgDimension().width +1 - 5,
            bounds.y * this.getImgDimension().width / this.getOrigImgDimension().width +1 - 5,
            bounds.width * this.getImgDimension().width / this.getOrigImgDimension().width +10,
            bounds.height * this.getImgDimension().height / this.getOrigImgDimension().height +10);
        
        this.getCurrentImgPanel().add(resizable, JLayeredPane.MODAL_LAYER, 1);
        
        if( dir != null )
        {
            this.getContainer(this.currentPanelIndex).setInfoPanel( new InteractionPanelWithBtn( true,
                this.actionHandler.macroDataManager.getiInterActionTextFontSize(this.currentPanelIndex), textRect, this, resizable, dir, true ) );
        }
        else
        {
            this.getContainer(this.currentPanelIndex).setInfoPanel( new InteractionPanelWithBtn( true,
                this.actionHandler.macroDataManager.getiInterActionTextFontSize(this.currentPanelIndex), textRect, this, resizable, null, true ) );
        }

        // The index is captured at creation, so the button keeps advancing this container even
        // after currentPanelIndex changes.
        final int identifier = this.currentPanelIndex;
        ((InteractionPanelWithBtn) this.getContainer(this.currentPanelIndex).getInfoPanel()).getjButton().addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent ev )
            {
                actionHandler.getNextElement(identifier);
            }
        });

        this.getContainer(this.currentPanelIndex).getInfoPanel().reposnToComponent( resizable );
        this.getCurrentImgPanel().add(
            this.getContainer(this.currentPanelIndex).getInfoPanel(), JLayeredPane.MODAL_LAYER, 1 );

        this.getContainer(this.currentPanelIndex).getInfoPanel().setText(text);
        this.getContainer(this.currentPanelIndex).getInfoPanel().getjEditorPane().setCursor(Cursor.getDefaultCursor());
        ((InteractionPanelWithBtn)this.getContainer(this.currentPanelIndex).getInfoPanel()).getjButton().setCursor( Cursor.getDefaultCursor() );
    }

    /**
     * Puts playback in the paused state. If the step has audio, it marks the audio as not played,
     * pauses the player and disables both audio buttons. The status PLAYING_PAUSED makes the Tab
     * dispatcher and the click-rectangle Next button ignore input. The pause button turns into a
     * play button and both step buttons are disabled. Focus returns to the image panel so its key
     * listener still gets keystrokes.
     */
    public void pausePlaying()
    {
        if ( this.actionHandler.macroDataManager.isHasAudio())
        {
            this.actionHandler.setIsAudioPlayed( false );
            this.pauseAudio();
            this.playAudioBtn.setEnabled( false );
            this.stopAudioBtn.setEnabled( false );
        }

        this.actionHandler.setPlayerStatus( MacPlayViewEvtTypes.PLAYING_PAUSED );
        URL imageURL = MainPanel.class.getResource( "images/control_play_blue.png" );
        this.pauseBtn.setToolTipText( ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString( "PLAY" ) );
        this.pauseBtn.setIcon( new ImageIcon( imageURL, ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PLAY")) );

        this.prevBtn.setEnabled( false );
        this.nextBtn.setEnabled( false );

        this.getCurrentImgPanel().requestFocusInWindow();
    }

    /**
     * Reverses pausePlaying. Play audio comes back when the step has audio, and stop audio only
     * while the player thread reports running. The status becomes PLAYING_RESUMED, the button
     * shows pause again, and previous and next are enabled unless the step is the first or the
     * last one.
     */
    public void resumePlaying()
    {
        if ( this.actionHandler.macroDataManager.isHasAudio() )
        {
            this.playAudioBtn.setEnabled( true );
            if ( audioPlayerThr.isRunning() )
            {
                this.stopAudioBtn.setEnabled( true );
            }
        }

        this.actionHandler.setPlayerStatus( MacPlayViewEvtTypes.PLAYING_RESUMED );
        URL imageURL = MainPanel.class.getResource( "images/control_pause_blue.png" );
        this.pauseBtn.setToolTipText( ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString( "PAUSE" ) );
        this.pauseBtn.setIcon( new ImageIcon(
            imageURL, ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PAUSE") ) );

        this.prevBtn.setEnabled( ! this.actionHandler.macroDataManager.isFirstElement() );
        this.nextBtn.setEnabled( ! this.actionHandler.macroDataManager.isLastElement(this.currentPanelIndex) );

        this.getCurrentImgPanel().requestFocusInWindow();
    }

    /**
     * Makes sure the shared KeyHandler exists, points at this panel and is registered once on the
     * current image panel. A second registration would deliver every key twice, so existing
     * listeners are checked with equals first. The panel is then made focusable and focused.
     */
    public void addKeyHandler( int identifier )
    {
        //only if not exists
        if ( this.keyHandler == null )
        {
            this.keyHandler = new KeyHandler( this.actionHandler.macroDataManager );
        }

        this.keyHandler.setPanel( this );
        boolean exist = false;
        for ( KeyListener k : this.getCurrentImgPanel().getKeyListeners() )
        {
            if ( k.equals( this.keyHandler ) )
            {
                exist = true;
                break;
            }
        }
        if( ! exist )
        {
            this.getCurrentImgPanel().addKeyListener( this.keyHandler );
        }

        this.getCurrentImgPanel().setFocusable( true );
        this.getCurrentImgPanel().requestFocusInWindow();
    }

    /**
     * Ends the session: the frame is hidden and disposed, the data manager is cleaned up and the
     * audio thread stopped. Then either the main view or the course screen is shown, and
     * isFinished is passed to the course screen. After clear() has set actionHandler to null the
     * whole method does nothing.
     */
    public void stopPlaying( boolean isFinished )
    {
        if( actionHandler != null )
        {
             //close mainframe
            this.mainFrame.setVisible( false );
            this.mainFrame.dispose();

            this.actionHandler.macroDataManager.cleanUp();

            audioPlayerThr.stopThread();
            // ends the session's handler and unregisters the key event dispatcher
            clear();

            if( ! WelteNiaMainApp.getMainController().getSimulatorManager().isIsPartOfCourse())
            {
                this.mainFrame.showMainView();
            }
            else
            {
                WelteNiaMainApp.getMainController().getSimulatorManager().openCourseManagementScreen(isFinished);
            }
        }
    }

    public void setMouseHandlerToMoveInteractionPanel( MouseHandlerToMoveInteractionPanel mouseHandler )
    {
        this.getContainer(this.currentPanelIndex).setHandlerToMoveInteractionPanel( mouseHandler );
    }

    public void setMouseHandlerToMoveUserInteractionPanel( MouseHandlerToMoveInteractionPanel mouseHandlerUser )
    {
        this.getContainer(this.currentPanelIndex).setHandlerToMoveUserInteractionPanel( mouseHandlerUser );
    }

    @Override
    public JLayeredPane getCurrentImgPanel()
    {
        return super.getCurrentImgPanel();
    }

    /**
     * Only one wheel handler is registered: an existing mouse-wheel listener of any kind on the
     * image panel blocks a new one.
     */
    public void addMouseHandler()
    {
        if ( this.getCurrentImgPanel().getMouseWheelListeners().length == 0 )
        {
            this.getContainer(this.currentPanelIndex).setMouseWheelHandler( new MouseHandler( this.actionHandler.macroDataManager, this.currentPanelIndex ) );
            this.getCurrentImgPanel().addMouseWheelListener( this.getContainer(this.currentPanelIndex).getMouseWheelHandler() );
        }
    }
    
    public void enablePrevBtn(boolean bl) {
        this.prevBtn.setEnabled(bl);
    }

    /**
     * Shows recognized text as a white label in the area scaled from rect, using the same margins
     * as the rectangles. The font is picked by OcrHandler to fit within the area less 3 pixels.
     * The label is wrapped in a scroll pane with the same bounds, so text that does not fit can be
     * scrolled.
     */
    public void addOcrRectangle( Rectangle rect, String ocrText )
    {
        JLabel ocrArea = new JLabel( ocrText );
        ocrArea.setBounds(
            rect.x * this.getImgDimension().width / this.getOrigImgDimension().width +1 - 5,
            rect.y * this.getImgDimension().width / this.getOrigImgDimension().width + 3 - 5,
            rect.width * this.getImgDimension().width / this.getOrigImgDimension().width +10,
            rect.height * this.getImgDimension().height / this.getOrigImgDimension().height +10 );

        // Example: a rect 200 wide at a 0.5 width ratio gives 200*0.5 + 10 - 3 = 107 as the width
        // the font must fit.
        int max_width = rect.width * this.getImgDimension().width / this.getOrigImgDimension().width +10 - 3;
        int max_height = rect.height * this.getImgDimension().height / this.getOrigImgDimension().height +10 - 3;

        ocrArea.setBackground( Color.white );
        ocrArea.setFont( OcrHandler.getBestFont( max_width, max_height, ocrText, ocrArea ) );

        ocrArea.setOpaque( true );

        ocrArea.setBorder( new RoundedBorder( 5, Color.BLUE, 1 ) );

        JScrollPane js = new JScrollPane( ocrArea );
        js.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
        js.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        js.setBackground( Color.WHITE );
        js.setOpaque( false );
        js.setBorder( new RoundedBorder( 5, Color.WHITE, 1 ) );

        js.setBounds(
            rect.x * this.getImgDimension().width / this.getOrigImgDimension().width +1 - 5,
            rect.y * this.getImgDimension().width / this.getOrigImgDimension().width + 3 - 5,
            rect.width * this.getImgDimension().width / this.getOrigImgDimension().width +10,
            rect.height * this.getImgDimension().height / this.getOrigImgDimension().height +10 );

        this.getCurrentImgPanel().add( js, JLayeredPane.PALETTE_LAYER, 1);
    }

    /**
     * Draws a plain rectangle of the given colour at the scaled rect, with no text and no click
     * behaviour.
     */
    public void addOcrRectangle(Rectangle rect, Color color )
    {
        ClickRectangle clickRectangle = new ClickRectangle(rect);
        Resizable resizable = new Resizable(clickRectangle, color, false, false, 5);
        resizable.setBounds(rect.x * this.getImgDimension().width / this.getOrigImgDimension().width + 1 - 5,
            rect.y * this.getImgDimension().width / this.getOrigImgDimension().width + 1 - 5,
            rect.width * this.getImgDimension().width / this.getOrigImgDimension().width + 10,
            rect.height * this.getImgDimension().height / this.getOrigImgDimension().height + 10);
        this.getCurrentImgPanel().add(resizable, JLayeredPane.MODAL_LAYER, 1);
    }

    /**
     * Like the colour variant, but also places a white-on-black label covering exactly the
     * rectangle's bounds in the same modal layer.
     */
    public void addOcrRectangle( Rectangle rect, Color color, String ocrtext )
    {
        ClickRectangle clickRectangle = new ClickRectangle(rect);
        Resizable resizable = new Resizable(clickRectangle, color, false, false, 5);
        resizable.setBounds(rect.x * this.getImgDimension().width / this.getOrigImgDimension().width + 1 - 5,
            rect.y * this.getImgDimension().width / this.getOrigImgDimension().width + 1 - 5,
            rect.width * this.getImgDimension().width / this.getOrigImgDimension().width + 10,
            rect.height * this.getImgDimension().height / this.getOrigImgDimension().height + 10);

        JLabel label = new JLabel( ocrtext );
        label.setBounds( resizable.getBounds() );
        label.setBackground( Color.black );
        label.setForeground( Color.white );
        label.setOpaque( true );

        this.getCurrentImgPanel().add( label, JLayeredPane.MODAL_LAYER, 1);
        this.getCurrentImgPanel().add(resizable, JLayeredPane.MODAL_LAYER, 1);
    }

    /**
     * Marks the player as running and unpaused; the play button becomes a pause button and stop
     * audio is enabled.
     */
    public void playAudio() 
    {
        audioPlayerThr.setRunning( true );
        audioPlayerThr.setPaused( false );

        String imgLocation = "images/control_pause.png";
        URL imageURL = MainPanel.class.getResource( imgLocation );
        this.playAudioBtn.setToolTipText( ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PAUSE AUDIO") );
        this.playAudioBtn.setIcon( new ImageIcon(
                imageURL, ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PAUSE AUDIO")) );

        this.stopAudioBtn.setEnabled( true );

        this.getCurrentImgPanel().requestFocusInWindow();
    }

    /**
     * Pausing only sets the player's paused flag; the button goes back to the play icon and focus
     * returns to the image panel.
     */
    public void pauseAudio() 
    {
        audioPlayerThr.setPaused( true );

        String imgLocation = "images/sound.png";
        URL imageURL = MainPanel.class.getResource( imgLocation );
        this.playAudioBtn.setToolTipText( ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PLAY AUDIO") );
        this.playAudioBtn.setIcon( new ImageIcon(
                imageURL, ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("PLAY AUDIO")) );

        this.getCurrentImgPanel().requestFocusInWindow();
    }

    /**
     * Stops audio and puts the current step's audio file in the player queue again, then shows the
     * paused button state.
     */
    public void stopAudio() 
    {
        this.actionHandler.setIsAudioPlayed( false );
        audioPlayerThr.setRunning( false );
        audioPlayerThr.setPaused( true );

        this.stopAudioBtn.setEnabled( false );
        audioPlayerThr.addAudioToQueue( this.actionHandler.macroDataManager.getAudioFile(this.currentPanelIndex));

        this.pauseAudio();
    }

    /**
     * Queues a new audio file without starting it: the player is not running, the play button is
     * enabled and stop is disabled.
     */
    public void addAudio( String audioFile )
    {
        audioPlayerThr.setRunning( false );
        audioPlayerThr.addAudioToQueue( audioFile );
        this.pauseAudio();

        this.playAudioBtn.setEnabled( true );
        this.stopAudioBtn.setEnabled( false );
    }

    /**
     * Empties the player queue and leaves it stopped and paused, marking the audio as not played.
     */
    public void resetAudio()
    {
        this.actionHandler.setIsAudioPlayed( false );
        audioPlayerThr.clear();
        audioPlayerThr.setRunning( false );
        audioPlayerThr.setPaused( true );
    }
    
    /**
     * A zoom step always leaves fit-window mode, updates the original-size and fit-window buttons,
     * and rescales through resize. zoomOut works the same way and can take zoomAmount below zero.
     */
    public void zoomIn()
    {
        this.zoomAmount++;
        
        this.getContainer(this.currentPanelIndex).setIsFitWindowMode( false );
        this.enableOrigSizeImg();
        this.enableFitWindow();

        this.resize();
    }

    public void zoomOut()
    {
        this.zoomAmount--;
        
        this.getContainer(this.currentPanelIndex).setIsFitWindowMode( false );
        this.enableOrigSizeImg();
        this.enableFitWindow();

        this.resize();
    }
    
    /**
     * Original size means zoom 0 with fit-window mode off. In that state the original-size button
     * is disabled and both zoom buttons are enabled again; any other state enables original size.
     */
    public void enableOrigSizeImg() {
        
        if (this.zoomAmount == 0 && ! this.getContainer(this.currentPanelIndex).isIsFitWindowMode()) {
            this.origSizeImgBtn.setEnabled(false);
            this.zoomInBtn.setEnabled(true);
            this.zoomOutBtn.setEnabled(true);
        } else {
            this.origSizeImgBtn.setEnabled(true);           
        }
    }
    
    /**
     * Tears down playback: audio is reset, every component is removed, the audio thread is stopped
     * and the handler is cleared and dropped. After this, stopPlaying does nothing and most other
     * methods would fail on the null actionHandler.
     */
    public void clear()
    {
        this.resetAudio();
        this.mainPanel.removeAll();
        this.audioPlayerThr.stopThread();
        this.actionHandler.clear();
        this.actionHandler = null;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher( this.keyEventDispatcher );
        for ( int i = 0; i < this.containers.size(); i++ )
        {
            this.keyHandler = null;
        }
    }

    /**
     * p must be in screen coordinates, because the drop rectangle's location is taken on screen;
     * getLocationOnScreen throws IllegalComponentStateException if the rectangle is not showing.
     */
    public boolean isPointInDropRectangle( Point p )
    {
        Point point = this.getContainer(this.currentPanelIndex).getDropResizable().getLocationOnScreen();

        Rectangle rect = new Rectangle((int) point.getX(), (int) point.getY(),
                this.getContainer(this.currentPanelIndex).getDropResizable().getWidth(),
                this.getContainer(this.currentPanelIndex).getDropResizable().getHeight() );
        
        if( rect.contains( p ) )
        {
            return true;
        }
        return false;
    }

    /**
     * The hand cursor shows when the image can be scrolled, the text cursor on TEXT_INPUT steps,
     * and the default cursor otherwise.
     */
    public void setCursor()
    {
        if ( this.isScrollPanelVisible() )
        {
            this.mainPanel.getCurrentImgPanel().setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
        }
        else if ( this.actionHandler.macroDataManager.getStepAction(this.currentPanelIndex) == ActionToTake.TEXT_INPUT )
        {
            this.mainPanel.getCurrentImgPanel().setCursor( Cursor.getPredefinedCursor( Cursor.TEXT_CURSOR ) );
        }
        else
        {
            this.mainPanel.getCurrentImgPanel().setCursor( Cursor.getDefaultCursor() );
        }
    }

    /**
     * Shifts the interaction panels by a delta; for optional input the instruction panel and the
     * user-input panel move together so they stay aligned.
     */
    public void moveInteractionPanel( int x, int y )
    {
        if( ! this.actionHandler.macroDataManager.isInputOPtional(this.currentPanelIndex) )
        {
            Rectangle r = this.getContainer(this.currentPanelIndex).getInteractionPanel().getBounds();
            r.translate( x, y );
            this.getContainer(this.currentPanelIndex).getInteractionPanel().setBounds( r );
        }
        else
        {
            Rectangle r = this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().getBounds();
            r.translate( x, y );
            this.getContainer(this.currentPanelIndex).getInteractionPanelWithBtn().setBounds( r );

            Rectangle r2 = this.getContainer(this.currentPanelIndex).getUserInteractionPanel().getBounds();
            r2.translate( x, y );
            this.getContainer(this.currentPanelIndex).getUserInteractionPanel().setBounds( r2 );
        }
    }

    public void setKeyHandlerText( String text )
    {
        if ( this.keyHandler != null )
        {
            this.keyHandler.setText( text );
        }
    }

    public void enableFitWindow()
    {
        this.fitWinBtn.setEnabled( true );
    }

    /**
     * Leaving fit-window availability re-enables both zoom buttons.
     */
    public void disableFitWindow()
    {
        this.fitWinBtn.setEnabled( false );
        this.zoomInBtn.setEnabled( true );
        this.zoomOutBtn.setEnabled( true );
    }

    public boolean isIsFitWindowMode()
    {
        return this.getContainer(this.currentPanelIndex).isIsFitWindowMode();
    }

    public void setIsFitWindowMode( boolean isFitWindowMode )
    {
        this.getContainer(this.currentPanelIndex).setIsFitWindowMode( isFitWindowMode );
    }

    public void setCursorToDragDrop()
    {
        this.getContainer(this.currentPanelIndex).getDragResizable().setCursor( this.getContainer(this.currentPanelIndex).getDragDropCursor() );
        this.mainPanel.getCurrentImgPanel().setCursor( this.getContainer(this.currentPanelIndex).getDragDropCursor() );
    }

    public void setCursorToDefault()
    {
        this.getContainer(this.currentPanelIndex).getDragResizable().setCursor( Cursor.getDefaultCursor() );

        //if scrollPanel visible: set cursorHand else set default
        if ( ! this.isScrollPanelVisible() )
        {
            this.mainPanel.getCurrentImgPanel().setCursor( Cursor.getDefaultCursor() );
        }
        else
        {
            this.mainPanel.getCurrentImgPanel().setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
        }
    }
    
    /**
     * True when the scroll pane is visible and either zoom is positive or zoom is not negative
     * with fit-window mode off. Example: zoom 0 without fit-window gives true, zoom 0 with
     * fit-window false, and zoom -1 always false.
     */
    public boolean isScrollPanelVisible()
    {
        if ( ( this.zoomAmount > 0 && this.getPanelScroll().isVisible() )
            || ( this.zoomAmount >= 0 && ! this.getContainer(this.currentPanelIndex).isIsFitWindowMode() && this.getPanelScroll().isVisible() ) )
        {
            return true;
        }
        return false;
    }

    /**
     * Applies the scroll offsets that the add methods stored for the current container.
     */
    public void adjustScrollbar()
    {
        this.getPanelScroll().getHorizontalScrollBar().setValue( this.getContainer(this.currentPanelIndex).getScrollX() );
        this.getPanelScroll().getVerticalScrollBar().setValue( this.getContainer(this.currentPanelIndex).getScrollY() );
    }

    /**
     * Scroll bars clamp values to their range, so setting the negated stored offsets scrolls to
     * the minimum for non-negative offsets; the stored offsets are then reset to zero.
     */
    public void resetScrollbar()
    {
        this.getPanelScroll().getHorizontalScrollBar().setValue( - this.getContainer(this.currentPanelIndex).getScrollX() );
        this.getPanelScroll().getVerticalScrollBar().setValue( - this.getContainer(this.currentPanelIndex).getScrollY() );

        this.getContainer(this.currentPanelIndex).setScrollX( 0 );
        this.getContainer(this.currentPanelIndex).setScrollY( 0 );
    }
}
