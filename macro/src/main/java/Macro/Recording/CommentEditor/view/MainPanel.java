package Macro.Recording.CommentEditor.view;

import ImageProcessing.Tools.ImageUtilities;

import Macro.File.MacroFile;
import Macro.Playing.Interaction.Paint.Frame.InteractionPanelWithImage;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.control.ImgPanelHandler;
import Macro.Recording.CommentEditor.control.InteractionTextMouseHandler;
import Macro.Recording.CommentEditor.control.KeyHandler;
import Macro.Recording.CommentEditor.control.PopUpHandler;
import Macro.Recording.CommentEditor.model.HideAreaFile;
import Macro.Recording.CommentEditor.view.Txt.MainPanelTxtCrUsr;

import MainProgram.Config.ConfigManagementServicesGui;
import MainProgram.Tools.WaitDialogViewer;

import SystemExt.ThreadInfo;

import PelteDor.Math.Geometric.Directions;
import PelteDor.editor.components.view.AbstractPanel;
import PelteDor.editor.components.view.ClickRectangle;
import PelteDor.editor.components.view.HidingBox;

import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxGraph;
import com.weltenia.framework.panel.WelteNiaComponentFactory;
import com.weltenia.gui.jgraphx.SwingGraphComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Depends on AbstractPanel for the image container, the inherited newStart flag, borderWidth,
 * getDist() and the stored original and displayed image dimensions. Several methods cast
 * getRootPane().getParent() to CommentEditorMainFrame to mark the tutorial saved or unsaved, so
 * the panel has to sit directly inside that frame.
 */
public class MainPanel extends AbstractPanel {

    public JCheckBox checkBoxTxtVariable = null;
    public JLabel statusLabel = null;
    public JSplitPane splitPaneLeft = null;
    public JSplitPane splitPanePanel = null;
    public JCheckBox checkBoxMouseVariable = null;
    public String tutFolder;
    /**
     * The one ActionHandler shared through ActionHandler.getHandler(); it receives every toolbar,
     * combo box and check box command, and the constructor points it at this panel.
     */
    public ActionHandler actionHandler;
    /**
     * Wraps its own fresh mxGraph; this is a separate object from the tocGraph field, which only
     * setTocGraph assigns.
     */
    public mxGraphComponent tocGraphComponent;
    JPanel tocPanel;
    JButton saveBtn, addTxtBtn, prevBtn, nextBtn, prevTxtBtn, delTxtBtn, hideAreaBtn;
    JButton unhideAreaBtn, zoomInBtn, zoomOutBtn, origSizeImgBtn, deleteStepBtn;
    JButton boldTextBtn, italicTextBtn, editTriggerBtn, recordBtn, playBtn, stopBtn, audioDelBtn;
    JButton addInfoBtn, editTextInput, changeMouseMoveEventBtn;
    /**
     * Read-only HTML pane for the step details; setStepDetails and getStepDetails go through it.
     */
    JEditorPane detailsTxt;
    /**
     * Holds either the text panel attached to the click rectangle (addClickRectangle) or a
     * free-standing interaction text (addInteractionText); setStep clears it in both cases.
     */
    private InteractionPanel interactionPanel;
    /**
     * commentArea and commentAreaResizer are always assigned and cleared together, so a non-null
     * commentArea means its Resizable is on the image panel.
     */
    private CommentArea commentArea;
    private Resizable commentAreaResizer;
    /**
     * Text panel paired with the info rectangle; it is created, repositioned and removed together
     * with that rectangle.
     */
    private InteractionPanel infoPanel;
    private ExportImageRectangle exportImgRectangle = null;
    private JLabel changeMouseMoveEventLbl;
    /**
     * Holds the sizes built by addPanelContainer; index 4, the value 18, is the default.
     */
    private JComboBox fontSizes;
    /**
     * The hiding box that removeHidingBox removes; addHidingBox sets it for new boxes, and
     * removeCommentArea resets it.
     */
    private HidingBox selectedBox;
    /**
     * True: the image is shown at its original size plus the zoom steps. False: a larger image is
     * shrunk to fit the panel and resize rebuilds the layout on every call.
     */
    private boolean zoomingMode;
    /**
     * Forces the next resize to rescale the image and reposition all overlays even in zooming
     * mode; resize resets it to false once it has done so.
     */
    private boolean modeChanged;
    /**
     * Signed count of zoom steps from the original size; 0 means original size, and each step adds
     * or removes zoomPixels in both width and height.
     */
    private int zoomAmount;
    /**
     * Pixels per zoom step in each dimension. The zoom limit checks in scaleStepImage use the
     * literal 50, so the two values have to change together.
     */
    private final int zoomPixels = 50;
    private JProgressBar progressBar;
    private mxGraph tocGraph;
    private MacroFile mF;
    /**
     * Records the last show or hide request, not whether the dialog is actually on screen.
     */
    private boolean isWaitDialogVisible = false;
    private boolean bOpenTutorialsDlg = false;
    private InteractionPanelWithImage interactionPanelWithImage;
    private JScrollPane tocScrollPane;

    public MainPanel(String tutF, MacroFile mF, boolean bOpenTutorialsDlg, boolean isSta) {
        super(new ShadowBorder(Color.GRAY, Color.GRAY, borderWidth, 0), null);
        this.setLayout(new BorderLayout());
        tutFolder = tutF;
        this.mF = mF;
        this.bOpenTutorialsDlg = bOpenTutorialsDlg;
        // The handler is shared, so setPanel rebinds it to this instance before any listener that
        // forwards events to it is registered below.
        actionHandler = ActionHandler.getHandler();
        actionHandler.setPanel(this);

        selectedBox = null;
        newStart = true;
        // Zooming mode is on from the start, so the first image appears at its original size with
        // zoomAmount 0.
        zoomingMode = true;
        zoomAmount = 0;
        newStart = true;

        // Most labels and tooltips come from this bundle; the rest come from MainPanelTxtCrUsr.
        ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");

        //Create button panel - TOOLBAR
        JToolBar tool;

        //Create the buttons
        (tool = new JToolBar()).setOpaque(true);
        tool.setBackground(Color.WHITE);

        saveBtn = new JButton();
        addTxtBtn = new JButton();
        prevBtn = new JButton();
        nextBtn = new JButton();
        prevTxtBtn = new JButton();
        delTxtBtn = new JButton();
        hideAreaBtn = new JButton();
        unhideAreaBtn = new JButton();
        addInfoBtn = new JButton();
        zoomInBtn = new JButton();
        zoomOutBtn = new JButton();
        origSizeImgBtn = new JButton();
        deleteStepBtn = new JButton();
        boldTextBtn = new JButton();
        italicTextBtn = new JButton();
        editTriggerBtn = new JButton();
        recordBtn = new JButton();
        playBtn = new JButton();
        stopBtn = new JButton();
        audioDelBtn = new JButton();
        editTextInput = new JButton();
        changeMouseMoveEventBtn = new JButton();

        //Create the font size labels
        JLabel fontSizeLbl = new JLabel(bundle.getString("FONT SIZE: "));

        //Create the fonts list boxes
        Integer[] fontSize = addPanelContainer();

        //Create the fonts combo boxes
        fontSizes = new JComboBox(fontSize);
        // A fixed maximum size keeps the combo box from stretching across the toolbar.
        fontSizes.setMaximumSize(new Dimension(50, 50));
        // Index 4 selects 18 in the list 8, 10, 12, 14, 18, 20, 26 returned by addPanelContainer.
        fontSizes.setSelectedIndex(4);
        // ActionHandler tells the combo box apart from the buttons by the command "SizeChange", as
        // it does with each button's command string below.
        fontSizes.setActionCommand("SizeChange");
        fontSizes.addActionListener(actionHandler);
        fontSizes.setToolTipText(bundle.getString("CHANGE FONT SIZE."));
        // The popup listener receives this panel so it can act on the panel's state when the size
        // list opens or closes.
        PopUpHandler popUpHandler = new PopUpHandler(this);
        fontSizes.addPopupMenuListener(popUpHandler);

        //Set the actions for the buttons and add the images and set some properties
        setupToolbarButton(this.saveBtn, "Save.png", "Save", this.actionHandler, bundle.getString("SAVE STEP."), bundle.getString("SAVE"));
        // Each button gets a command string that ActionHandler dispatches on; an empty icon name,
        // as for HideArea, UnhideArea and editTrigger, makes the button show its text label
        // instead.
        setupToolbarButton(this.addTxtBtn, "textfield.png", "AddText", this.actionHandler, bundle.getString("ADD TEXT."), bundle.getString("ADD TEXT"));
        setupToolbarButton(this.prevBtn, "Back.png", "Previous", this.actionHandler, bundle.getString("GO TO THE PREVIOUS STEP."), bundle.getString("PREVIOUS"));
        setupToolbarButton(this.nextBtn, "Forward.png", "Next", this.actionHandler, bundle.getString("GO TO THE NEXT STEP."), bundle.getString("NEXT"));
        setupToolbarButton(this.prevTxtBtn, "prevtext.png", "GetPrevText", this.actionHandler, bundle.getString("GET TEXT FROM PREVIOUS STEP."), bundle.getString("GET PREVIOUS TEXT"));
        setupToolbarButton(this.delTxtBtn, "deletetext.png", "DeleteText", this.actionHandler, bundle.getString("DELETE TEXT."), bundle.getString("DELETE TEXT"));
        setupToolbarButton(this.hideAreaBtn, "", "HideArea", this.actionHandler, bundle.getString("HIDE AREA."), bundle.getString("HIDE AREA"));
        setupToolbarButton(this.unhideAreaBtn, "", "UnhideArea", this.actionHandler, bundle.getString("UNHIDE AREA"), bundle.getString("UNHIDE AREA"));
        setupToolbarButton(this.addInfoBtn, "information.png", "AddInfo", this.actionHandler, MainPanelTxtCrUsr.getAddInfoTxt(), MainPanelTxtCrUsr.getAddInfoTxt());
        setupToolbarButton(this.zoomInBtn, "zoomin.png", "ZoomIn", this.actionHandler, bundle.getString("ZOOM IN"), bundle.getString("ZOOM IN"));
        setupToolbarButton(this.zoomOutBtn, "zoomout.png", "ZoomOut", this.actionHandler, bundle.getString("ZOOM OUT"), bundle.getString("ZOOM OUT"));
        setupToolbarButton(this.origSizeImgBtn, "arrow_inout.png", "origImg", this.actionHandler, bundle.getString("ORIGINAL SIZE IMAGE"), bundle.getString("ORIGINAL SIZE IMAGE"));
        setupToolbarButton(this.deleteStepBtn, "delete.png", "deleteStep", this.actionHandler, MainPanelTxtCrUsr.getDeleteStepTxt(), MainPanelTxtCrUsr.getDeleteStepTxt());
        setupToolbarButton(this.boldTextBtn, "text_bold.png", "bold", this.actionHandler, MainPanelTxtCrUsr.getBoldText(), MainPanelTxtCrUsr.getBoldText());
        setupToolbarButton(this.italicTextBtn, "text_italic.png", "italic", this.actionHandler, MainPanelTxtCrUsr.getItalicText(), MainPanelTxtCrUsr.getItalicText());
        setupToolbarButton(this.editTriggerBtn, "", "editTrigger", this.actionHandler, MainPanelTxtCrUsr.getEditTriggerTxt(), MainPanelTxtCrUsr.getEditTriggerTxt());
        setupToolbarButton(this.recordBtn, "stop.png", "record", this.actionHandler, MainPanelTxtCrUsr.getRecordAudioTxt(), MainPanelTxtCrUsr.getRecordAudioTxt());
        setupToolbarButton(this.playBtn, "control_play_blue.png", "play", this.actionHandler, MainPanelTxtCrUsr.getPlayAudioTxt(), MainPanelTxtCrUsr.getPlayAudioTxt());
        setupToolbarButton(this.stopBtn, "control_stop.png", "stop", this.actionHandler, MainPanelTxtCrUsr.getStopAudioTxt(), MainPanelTxtCrUsr.getStopAudioTxt());
        setupToolbarButton(this.audioDelBtn, "sound_delete.png", "deleteAudio", this.actionHandler, MainPanelTxtCrUsr.getDeleteAudioTxt(), MainPanelTxtCrUsr.getDeleteAudioTxt());
        setupToolbarButton(this.editTextInput, "edit_textfield.png", "editText", this.actionHandler, MainPanelTxtCrUsr.getEditTextInputTxt(), MainPanelTxtCrUsr.getEditTextInputTxt());
        // The tooltip starts empty; setChangeMouseMoveEventText later supplies the tooltip and the
        // label text together.
        setupToolbarButton(this.changeMouseMoveEventBtn, "", "changeMouseMoveEvent", this.actionHandler, "", MainPanelTxtCrUsr.getChangeTxt());

        //Disable the buttons at the start
        this.prevBtn.setEnabled(false);
        // These start disabled and are switched on later through the enable* methods, once a step
        // provides content for them.
        this.prevTxtBtn.setEnabled(false);
        this.unhideAreaBtn.setEnabled(false);
        this.addInfoBtn.setEnabled(false);
        this.origSizeImgBtn.setEnabled(false);
        this.deleteStepBtn.setEnabled(false);
        this.boldTextBtn.setEnabled(false);
        this.italicTextBtn.setEnabled(false);
        // editTriggerBtn and changeMouseMoveEventBtn are hidden rather than disabled;
        // enableEditTriggerBtn and enableMouseMoveEventComponents toggle their visibility.
        this.editTriggerBtn.setVisible(false);
        this.playBtn.setEnabled(false);
        this.recordBtn.setEnabled(false);
        this.stopBtn.setEnabled(false);
        this.audioDelBtn.setEnabled(false);
        this.editTextInput.setEnabled(false);
        this.changeMouseMoveEventBtn.setVisible(false);

        //Add the buttons and the font size components to the toolbar and set some properties
        tool.add(this.saveBtn);
        // Toolbar order is saving, text editing, font, navigation, hiding, info, audio, then zoom.
        tool.addSeparator();
        tool.add(this.addTxtBtn);
        tool.add(this.delTxtBtn);
        tool.addSeparator();
        tool.addSeparator();
        tool.add(this.prevTxtBtn);
        tool.addSeparator();
        tool.add(this.editTextInput);
        tool.addSeparator();
        tool.add(fontSizeLbl);
        tool.add(this.getFontSizesList());
        tool.add(this.boldTextBtn);
        tool.add(this.italicTextBtn);
        tool.addSeparator();
        tool.add(this.prevBtn);
        tool.add(this.nextBtn);
        tool.addSeparator();
        tool.add(this.hideAreaBtn);
        tool.add(this.unhideAreaBtn);
        tool.addSeparator();
        tool.add(this.addInfoBtn);
        tool.addSeparator();
        tool.add(this.playBtn);
        tool.add(this.recordBtn);
        tool.add(this.stopBtn);
        tool.add(this.audioDelBtn);
        tool.addSeparator();
        tool.add(this.zoomInBtn);
        tool.add(this.zoomOutBtn);
        tool.addSeparator();
        tool.add(this.origSizeImgBtn);
        // The glue takes all spare width, which pushes deleteStepBtn to the far right of the
        // toolbar.
        tool.add(Box.createHorizontalGlue());
        tool.add(this.deleteStepBtn);
        tool.setFloatable(false);

        //Create and prepare the text pane to show the details of a step
        JLabel stepDetailsLbl = new JLabel(bundle.getString("STEP DETAILS:"));
        detailsTxt = new JEditorPane();
        // With the HTML content type, strings passed to setStepDetails are rendered as HTML and
        // getStepDetails returns HTML markup.
        detailsTxt.setContentType("text/html");
        detailsTxt.setOpaque(true);
        detailsTxt.setEditable(false);
        // Takes the label's background so the read-only pane blends into the panel.
        detailsTxt.setBackground(stepDetailsLbl.getBackground());
        JScrollPane detailsScroll = new JScrollPane(detailsTxt);
        detailsScroll.setPreferredSize(new Dimension(130, 180));
        detailsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        detailsScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        //Prepare text variable check box
        checkBoxTxtVariable = new JCheckBox();
        // Shown only when setStepDetails is called with visible set to true; its command
        // "TextBoxChecked" goes to ActionHandler.
        checkBoxTxtVariable.setText(MainPanelTxtCrUsr.getTxtChkBoxIsVariableTxt());
        checkBoxTxtVariable.setToolTipText(MainPanelTxtCrUsr.getTxtChkBoxIsVariableTxtTooltip());
        JPanel txtVariablePanel = new JPanel(new BorderLayout());
        checkBoxTxtVariable.setAlignmentX(Component.LEFT_ALIGNMENT);
        checkBoxTxtVariable.addActionListener(actionHandler);
        checkBoxTxtVariable.setActionCommand("TextBoxChecked");
        txtVariablePanel.add(checkBoxTxtVariable);
        checkBoxTxtVariable.setVisible(false); //Initially not visible.

        //Change mouse move event preparations
        checkBoxMouseVariable = new JCheckBox();
        checkBoxMouseVariable.setText(MainPanelTxtCrUsr.getMouseChkBoxTxt());
        checkBoxMouseVariable.setToolTipText(MainPanelTxtCrUsr.getMouseChkBoxTxtTooltip());
        JPanel mouseVariablePanel = new JPanel(new BorderLayout());
        checkBoxMouseVariable.setAlignmentX(Component.LEFT_ALIGNMENT);
        checkBoxMouseVariable.addActionListener(actionHandler);
        checkBoxMouseVariable.setActionCommand("MouseBoxChecked");
        changeMouseMoveEventLbl = new JLabel();
        changeMouseMoveEventLbl.setVisible(false);
        mouseVariablePanel.add(checkBoxMouseVariable, BorderLayout.PAGE_START);
        // The edit-trigger button sits here under the mouse check box, not in the toolbar.
        mouseVariablePanel.add(editTriggerBtn, BorderLayout.PAGE_END);

        JPanel mouseMoveEventPanel = new JPanel(new BorderLayout());
        changeMouseMoveEventLbl = new JLabel();
        changeMouseMoveEventLbl.setVisible(false);
        // Label and button of the mouse-move-event panel are both shown or hidden through
        // enableMouseMoveEventComponents.
        mouseMoveEventPanel.add(changeMouseMoveEventLbl, BorderLayout.PAGE_START);
        mouseMoveEventPanel.add(changeMouseMoveEventBtn, BorderLayout.PAGE_END);

        //Create and prepare the progress bar
        progressBar = new JProgressBar();
        // Starts hidden at 0; callers reach it through getProgressBar.
        progressBar.setValue(0);
        progressBar.setStringPainted(false);
        progressBar.setVisible(false); //Initially not visible.

        //Setup the panels
        FormBuilder stepDetailsPanelBuilder = FormBuilder.create().
                rows("p, $ug, fill:[50dlu,p]:grow, $ug, p, p, p, ").columns("2dlu, pref:grow, 2dlu").add(progressBar).xy(2, 1);
        // Rows: row 1 the progress bar, row 3 the details scroll growing from a 50dlu minimum,
        // rows 5 to 7 the three option panels. Column 2 holds the content between 2dlu margins.
        stepDetailsPanelBuilder.add(detailsScroll).xy(2, 3);
        stepDetailsPanelBuilder.add(txtVariablePanel).xy(2, 5);
        stepDetailsPanelBuilder.add(mouseVariablePanel).xy(2, 6);
        stepDetailsPanelBuilder.add(mouseMoveEventPanel).xy(2, 7);
        // The whole form scrolls, so the option panels stay reachable when the left column is
        // short.
        JScrollPane stepDetailsPanel = new JScrollPane(stepDetailsPanelBuilder.build());

        //Create toc panel
        JLabel tocLbl = new JLabel(MainPanelTxtCrUsr.getTableOfContentsTxt() + ConfigManagementServicesGui.LABEL_SUFFIX);
        tocLbl.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The graph component starts on an empty graph of its own, and its scroll pane gets no
        // border.
        tocGraphComponent = new SwingGraphComponent(new mxGraph());
        tocScrollPane = new JScrollPane(tocGraphComponent);
        tocPanel = new JPanel();
        tocScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        tocScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tocScrollPane.setBorder(null);
        statusLabel = JGComponentFactory.getCurrent().createLabel();
        //Layout the toc panel:
        FormBuilder tocPanelBuilder = FormBuilder.create().
                rows("p, $rg, fill:[50dlu,p]:grow, $ug, p").columns("2dlu, pref:grow, 2dlu");
        // Label in row 1, graph scroll in the growing row 3 and statusLabel in row 5.
        tocPanelBuilder.add(tocLbl).xy(2, 1);
        tocPanelBuilder.add(tocScrollPane).xy(2, 3);
        tocPanelBuilder.add(statusLabel).xy(2, 5);
        JPanel tocPanel = tocPanelBuilder.build();

        // Left column: step details on top, table of contents below, divided 250 pixels from the
        // top.
        splitPaneLeft = WelteNiaComponentFactory.getCurrent().
                createSplitPane(JSplitPane.VERTICAL_SPLIT, stepDetailsPanel, tocPanel);

        splitPaneLeft.setDividerLocation(250);

        //Put the image panel into the split pane.
        final int IMG_INDEX = 0;
        //This listener will fire when the user presses the down or up mouse button inside the image panel.
        ImgPanelHandler imgPanelHandler = new ImgPanelHandler();
        // Container 0 is the one whose image panel is placed in the split pane. One
        // ImgPanelHandler is used for both press and release and for drag events, so it keeps the
        // state of a gesture across them.
        getContainer(IMG_INDEX).getImgPanel().addMouseListener(imgPanelHandler);
        //This listener will fire when the mouse is dragged inside the image panel.
        getContainer(IMG_INDEX).getImgPanel().addMouseMotionListener(imgPanelHandler);
        // The handler needs this panel to reach the overlays when its mouse events arrive.
        imgPanelHandler.setPanel(this);
        // Main split: the left column, then the scrollable image panel, with the divider 180
        // pixels from the left.
        splitPanePanel = WelteNiaComponentFactory.getCurrent().
                createSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPaneLeft, getContainer(IMG_INDEX).getPanelScroll());
        splitPanePanel.setDividerLocation(180);

        //Adds components to its parent:
        add(tool, BorderLayout.PAGE_START);
        add(splitPanePanel, BorderLayout.CENTER);

        //Listen on the keyboard and the mouse:
        KeyHandler keyHandler = KeyHandler.getKeyHandler();
        // Like ActionHandler, the key handler is shared and rebound to this panel.
        keyHandler.setPanel(this);
        setDoubleBuffered(true);

        // Called last, once every button and panel the handler may touch exists.
        actionHandler.init(isSta);

        //Set the behavior when resizing the window. To handle the parent visibility
        //i use an internal flag.
        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // The first resize runs while newStart is still true, so it builds the image label
                // and asks the handler for boxes and step details.
                resize();
                //Parent is visible -> so arrange left comment/info area and font sizes.
                if (newStart) {
                    // Cleared before the handler calls, so this setup runs on the first resize
                    // event only. Setting the frame saved afterwards keeps the loading steps from
                    // leaving the tutorial marked unsaved.
                    setNewStart(false);
                    // the first step gets the overlays and audio buttons that navigation gives
                    // every later step
                    actionHandler.getCommentInfo(false);
                    actionHandler.getClickRectangleInfo();
                    actionHandler.getInteractionTextInfo();
                    actionHandler.getInfoRectangleInfo();
                    actionHandler.manageAudioButtons();
                    actionHandler.manageCommentAreaAddInfoButtons();
                    actionHandler.manageFontComponents();
                    ((CommentEditorMainFrame) MainPanel.this.getRootPane().getParent()).setSaved(true);
                }
            }
        });
    }

    /**
     * Adds the comment area to the image container
     */
    @Override
    public void addCommentArea(String txt, int fontSize, Point coordRelIC, int w, int h, boolean isNew, boolean isLoaded) {

        // A new area ignores the fontSize argument: the combo resets to index 4 and that value,
        // 18, is used.
        if (isNew) { //New comment area was added.
            fontSizes.setSelectedIndex(4);
            fontSize = Integer.parseInt(fontSizes.getSelectedItem().toString());
        }
        int fontSizeNew = fontSize;
        //Create the comment area and the resizable border.
        commentArea = new CommentArea(txt, fontSize, this);
        // The Resizable wraps the area and is the component actually added to the image panel; its
        // bounds include the margin.
        commentAreaResizer = new Resizable(commentArea, 0);

        //Set the dimensions and the position of the rectangle.
        if (isNew) { //Absolute coordinates are adjusted below.
            // A new area's point is relative to the image panel, so only the border offset of
            // borderWidth + 1 is added and w and h are used as given.
            commentAreaResizer.setBounds((coordRelIC.x + borderWidth + 1), (coordRelIC.y + borderWidth + 1), w, h);
        } else {
            // An existing area's point and size describe the inner rectangle, which is widened by
            // getDist() on every side. For example, with getDist() at 10 and borderWidth at 2, the
            // point (100, 50) with width 200 gives x = 93, y = 43 and a width of 220.
            commentAreaResizer.setBounds((coordRelIC.x - getDist() + borderWidth + 1),
                    (coordRelIC.y - getDist() + borderWidth + 1), w + (getDist() << 1), h
                            + (getDist() << 1));
        }

        //Add the comment area to the image container.
        getCurrentImgPanel().add(commentAreaResizer, JLayeredPane.POPUP_LAYER, 0); //Above HidingBox and its children

        // Validating before the text is set lays out the new component before its document is
        // changed.
        getCurrentImgPanel().validate();
        //Add the standard text or the given text and make sure the
        //text font size appertains to the font size of the comment area.
        StyledDocument doc = commentArea.getjEditorPane().getStyledDocument();
        SimpleAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontSize(attr, fontSizeNew);
        // Empty or null text shows a gray placeholder and sets the blank flag, so the placeholder
        // can be told apart from real comment text.
        if (txt != null && !txt.isEmpty()) {
            commentArea.setText(txt);
        } else {
            StyleConstants.setForeground(attr, Color.GRAY);
            commentArea.setText(MainPanelTxtCrUsr.getInsertCommentTxt());
            commentArea.setBlank(true);
        }
        // The attributes are applied to the whole document after the text is set, so the size and
        // the placeholder's gray reach every paragraph.
        doc.setParagraphAttributes(0, doc.getLength(), attr, false);
        commentArea.getjEditorPane().setDocument(doc);

        getCurrentImgPanel().scrollRectToVisible(commentAreaResizer.getBounds());
        // New and loaded areas take focus and are flagged as new on their Resizable; other areas
        // are added without focus.
        if (isNew || isLoaded) {
            commentAreaResizer.requestFocus();
            commentAreaResizer.isNew = true;
            commentAreaResizer.setCompFocus(true);
        }
        repaint();

        //Set the absolute coordinates after the rectangle is drawn.
        if (isNew || isLoaded) { //If user loads tut or adds new comment
            //Convert the displayed bounds back to original image coordinates.
            Dimension origSize = getOrigImgDimension();
            Dimension currentSize = getImgDimension();
            // The conversion to original-image coordinates removes the border offset, adds back
            // the margin and scales by original over displayed size. For example, with x 93,
            // getDist() 10 and borderWidth 2, showing a 1600-pixel-wide image at 800 pixels: (93 +
            // 10 - 3) * 1600 / 800 = 200. The integer division truncates.
            commentAreaResizer.setAbsX((commentAreaResizer.getX() + getDist() - borderWidth - 1) * origSize.width / currentSize.width);
            commentAreaResizer.setAbsY((commentAreaResizer.getY() + getDist() - borderWidth - 1) * origSize.height / currentSize.height);
            commentAreaResizer.setAbsWidth((commentAreaResizer.getWidth() - (getDist() << 1)) * origSize.width / currentSize.width);
            commentAreaResizer.setAbsHeight((commentAreaResizer.getHeight() - (getDist() << 1)) * origSize.height / currentSize.height);
        } else {
            // Otherwise the given point and size are taken as original-image coordinates as they
            // stand.
            commentAreaResizer.setAbsX(coordRelIC.x);
            commentAreaResizer.setAbsY(coordRelIC.y);
            commentAreaResizer.setAbsWidth(w);
            commentAreaResizer.setAbsHeight(h);
        }
    }

    /**
     * Removes the comment area from the actual image panel.
     */
    public void removeCommentArea() {

        //The tutorial is in an unsaved state.
        ((CommentEditorMainFrame) getRootPane().getParent()).setSaved(false);

        // Expects a comment area to be present, since its Resizable is removed directly.
        getCurrentImgPanel().remove(commentAreaResizer);
        commentArea = null;
        commentAreaResizer = null;
        // Also drops the hiding-box selection and disables the unhide button.
        selectedBox = null;
        enableUnhideAreaBtn(false);
        getCurrentImgPanel().validate();
        repaint();
    }

    /**
     * Adds a hiding box to the panel.
     */
    public void addHidingBox(Point relCoordIC, int w, int h, boolean isNew, Rectangle absRect, long ID) {

        // The new box's list index is the current list size. removeHidingBox nulls slots instead
        // of shrinking the list, so earlier indexes stay valid.
        int listIndex = 0;
        if (getBoxList() != null) {
            listIndex = getBoxList().size();
        } else {
            setBoxList(new ArrayList<HidingBox>());
        }
        // The box keeps both its list position and the ID it was given, so a removal can find its
        // slot.
        HidingBox box = new HidingBox(listIndex, ID);
        getBoxList().add(box);
        Resizable resizer = new Resizable(box, 0);

        //Set the dimensions and the position of the rectangle.
        if (isNew) { //If new HidingBox will be created!!
            // The click rectangle is compared through its Resizable's bounds, which include the
            // 5-pixel padding.
            Rectangle clickRect = null;
            if (getClickRectangle() != null) {
                clickRect = ((Resizable) getClickRectangle().getParent()).getBounds();
            }
            Rectangle rect = new Rectangle((relCoordIC.x + borderWidth + 1), (relCoordIC.y + borderWidth + 1), w, h);
            //Move the new box to the right until it overlaps neither the comment area nor the click rectangle.
            while ((commentAreaResizer != null
                    && commentAreaResizer.getBounds().intersects(rect))
                    || (clickRect != null
                    && clickRect.intersects(rect))) {
                // Each pass moves the box 5 pixels past the right edge of what it overlaps. For
                // example, a comment frame at x 100 and width 220 moves a box starting at x 150 to
                // x 325. The loop stops once neither overlaps.
                if (commentAreaResizer != null && commentAreaResizer.getBounds().intersects(rect)) {
                    rect.x = commentAreaResizer.getX() + commentAreaResizer.getWidth() + 5;
                }
                if (getClickRectangle() != null && clickRect.intersects(rect)) {
                    rect.x = clickRect.x + clickRect.width + 5;
                }
            }
            resizer.setBounds(rect);
            getCurrentImgPanel().scrollRectToVisible(rect);
        } else {
            // An existing box is widened by getDist() on each side, the same way as an existing
            // comment area.
            resizer.setBounds((relCoordIC.x - getDist() + borderWidth + 1),
                    (relCoordIC.y - getDist() + borderWidth + 1), w + (getDist() << 1),
                    h + (getDist() << 1));
        }

        //Set the absolute coordinates
        if (isNew) {
            Dimension origSize = getOrigImgDimension();
            Dimension currentSize = getImgDimension();
            // Same conversion from displayed to original coordinates as for a new comment area.
            resizer.setAbsX((resizer.getX() + getDist() - borderWidth - 1) * origSize.width / currentSize.width);
            resizer.setAbsY((resizer.getY() + getDist() - borderWidth - 1) * origSize.height / currentSize.height);
            resizer.setAbsWidth((resizer.getWidth() - (getDist() << 1)) * origSize.width / currentSize.width);
            resizer.setAbsHeight((resizer.getHeight() - (getDist() << 1)) * origSize.height / currentSize.height);
        } else {
            // A loaded box takes its original-image coordinates directly from absRect.
            resizer.setAbsX(absRect.x);
            resizer.setAbsY(absRect.y);
            resizer.setAbsWidth(absRect.width);
            resizer.setAbsHeight(absRect.height);
        }
        // MODAL_LAYER puts boxes above the export rectangle in PALETTE_LAYER and below the comment
        // area in POPUP_LAYER and the click and info rectangles in DRAG_LAYER.
        getCurrentImgPanel().add(resizer, JLayeredPane.MODAL_LAYER, -1);
        // A new box becomes the selected one and turns on the unhide action in both the toolbar
        // and the menu.
        if (isNew) {
            resizer.requestFocus();
            resizer.isNew = true;
            resizer.setCompFocus(true);
            selectedBox = box;
            enableUnhideAreaBtn(true);
            actionHandler.menuBar.enableUnhideAreaItem(true);
        }
        getCurrentImgPanel().validate();
        repaint();
    }

    /**
     * Removes hiding box from panel.
     */
    public void removeHidingBox() {

        //The tutorial is in an unsaved state now.
        ((CommentEditorMainFrame) getRootPane().getParent()).setSaved(false);

        // Expects selectedBox to be set. It removes the box's Resizable, which is the component on
        // the image panel, and leaves selectedBox pointing at the removed box.
        getCurrentImgPanel().remove(selectedBox.getParent());
        // The slot is set to null rather than removed so the other boxes keep their list indexes;
        // every loop over the list skips null slots.
        getBoxList().set(selectedBox.getListIndex(), null);
        getCurrentImgPanel().validate();
        repaint();
    }

    /**
     * Adds a click rectangle and its interaction panel to the panel.
     */
    @Override
    public void addClickRectangle(Rectangle absRect, String boxTxt, String boxResizeTxt, Rectangle absRectInteraction, Rectangle rectAbsCoord, Directions dir, boolean editMode) {

        setClickRectangle(new ClickRectangle(absRect));
        // The red frame is padded by 5 pixels on each side, unlike the getDist() margin used for
        // comment areas and boxes.
        Resizable clr = new Resizable(getClickRectangle(), Color.RED, false, true, 5, getDist() - 5);

        //Set the dimensions and the position of the rectangle.
        clr.setBounds(absRect.x + MainPanel.borderWidth + 1 - 5, absRect.y + MainPanel.borderWidth + 1 - 5, absRect.width + 10, absRect.height + 10);

        // The original-image coordinates come from rectAbsCoord, separately from the displayed
        // absRect. For example, absRect (40, 60, 100, 30) with borderWidth 2 gives displayed
        // bounds (38, 58, 110, 40).
        clr.setAbsX(rectAbsCoord.x);
        clr.setAbsY(rectAbsCoord.y);
        clr.setAbsWidth(rectAbsCoord.width);
        clr.setAbsHeight(rectAbsCoord.height);
        // DRAG_LAYER places the rectangle above the hiding boxes and the comment area.
        getCurrentImgPanel().add(clr, JLayeredPane.DRAG_LAYER, 1); //Above HidingBox and its children
        // Scrolls so that a 150 by 150 region from the frame's corner is visible, not only the
        // frame itself.
        Rectangle absRectNew = new Rectangle(clr.getX(), clr.getY(), 150, 150);
        getCurrentImgPanel().scrollRectToVisible(absRectNew);

        //Permit interaction to the rectangle.
        if (dir != null) {
            // Whether dir is given selects the constructor. The font size is the stored standard
            // for interaction text, which changeFontSize updates.
            interactionPanel = new InteractionPanel(true, actionHandler.getCmtEdDataManager().getiInterActionTextFontSize(), absRectInteraction, this, clr, dir, false, this);
        } else {
            interactionPanel = new InteractionPanel(true, actionHandler.getCmtEdDataManager().getiInterActionTextFontSize(), absRectInteraction, this, clr, false, this);
        }
        // One handler object serves both listener kinds, so it sees the press, drag and release of
        // a gesture together.
        InteractionTextMouseHandler interactionTxtBoxF = new InteractionTextMouseHandler();
        getInteractionPanel().addMouseListener(interactionTxtBoxF);
        getInteractionPanel().addMouseMotionListener(interactionTxtBoxF);
        // Positions the text panel relative to the rectangle's frame before the panel is added.
        getInteractionPanel().reposnToComponent(clr);
        clr.requestFocus();

        clr.isNew = true;
        clr.setCompFocus(true);
        getCurrentImgPanel().add(getInteractionPanel(), JLayeredPane.DRAG_LAYER, 1); //Above HidingBox and its children
        // When a resize text is given, both texts go to setResizeTxt; otherwise only boxTxt is
        // shown.
        if (boxResizeTxt != null) {
            getInteractionPanel().setResizeTxt(boxResizeTxt, boxTxt);
        } else {
            getInteractionPanel().setText(boxTxt);
        }
        // Registers the text panel for the frame's mouse events, so it is told when the frame is
        // moved or resized.
        clr.getMouseHandler().mouseEvtCr.addMouseEvtListener(getInteractionPanel());
    }

    public void addExportImageRectangle(Rectangle absRect) {
        // The export frame is gray and not resizable in the same way as the click rectangle. Its
        // displayed and original coordinates are both taken from absRect, and it sits in
        // PALETTE_LAYER, the lowest overlay layer.
        exportImgRectangle = new ExportImageRectangle(absRect);
        Resizable resizer = new Resizable(exportImgRectangle, Color.GRAY, false, false, 5, getDist() - 5);
        resizer.setBounds(absRect.x + MainPanel.borderWidth + 1 - 5, absRect.y + MainPanel.borderWidth + 1 - 5, absRect.width + 10, absRect.height + 10);
        resizer.setAbsX(absRect.x);
        resizer.setAbsY(absRect.y);
        resizer.setAbsWidth(absRect.width);
        resizer.setAbsHeight(absRect.height);

        getCurrentImgPanel().add(resizer, JLayeredPane.PALETTE_LAYER, 0);
        getCurrentImgPanel().validate();
        repaint();
    }

    /**
     * Shows the step image on the center panel
     */
    @Override
    public void setStep(BufferedImage bim) {

        //Update the zoom buttons for the current zoom amount
        enableOrigSizeImg();

        //Scale the image and set the label icon according to that.
        BufferedImage im = scaleStepImage(bim);
        // In zooming mode the label is sized to the original image dimensions, and the panel adds
        // 2 * borderWidth + 1 so the scroll pane can reach the whole image.
        if (isZoomingMode()) {
            getImgLbl().setBounds(borderWidth + 1, borderWidth + 1, getOrigImgDimension().width, getOrigImgDimension().height);
            getCurrentImgPanel().setPreferredSize(new Dimension(getImgLbl().getWidth() + 2 * borderWidth + 1, getImgLbl().getHeight() + 2 * borderWidth + 1));
        }
        getImgLbl().setIcon(new ImageIcon(im));

        // Every overlay of the previous step is removed and its reference cleared, so the new step
        // starts with an empty image panel apart from the label.
        if (commentArea != null) {
            getCurrentImgPanel().remove(commentAreaResizer);
            commentArea = null;
            commentAreaResizer = null;
        }

        // Null slots left by removeHidingBox are skipped, and the list is dropped entirely;
        // addHidingBox creates a new one.
        if (getBoxList() != null && getBoxList().size() > 0) {
            for (int i = 0; i < getBoxList().size(); i++) {
                if (getBoxList().get(i) == null) {
                    continue;
                }
                getCurrentImgPanel().remove(getBoxList().get(i).getParent());
            }
            setBoxList(null);
        }
        // The click rectangle's interaction panel is removed with it. The later interactionPanel
        // check then handles a free-standing interaction text.
        if (getClickRectangle() != null) {
            getCurrentImgPanel().remove(getClickRectangle().getParent());
            setClickRectangle(null);
            getCurrentImgPanel().remove(getInteractionPanel());
            //Reset the previous interaction.
            interactionPanel = null;
        }
        if (interactionPanel != null) {
            getCurrentImgPanel().remove(interactionPanel);
            interactionPanel = null;
        }
        if (this.exportImgRectangle != null) {
            getCurrentImgPanel().remove(exportImgRectangle.getParent());
            exportImgRectangle = null;
        }
        // The info rectangle and its info panel are removed as a pair.
        if (getInfoRectangle() != null) {
            getCurrentImgPanel().remove(getInfoRectangle().getParent());
            setInfoRectangle(null);
            getCurrentImgPanel().remove(infoPanel);
            infoPanel = null;
        }
        detailsTxt.setText(""); //reset the step details text.
    }

    //Scales the step image to the panel size or to the current zoom; returns null if scaling fails.
    private BufferedImage scaleStepImage(BufferedImage bim) {
        // The argument is stored as the step image, with its dimensions as the original size, only
        // while newStart is true. Later calls rescale the stored image and ignore bim, so showing
        // a different image needs newStart set first.
        BufferedImage buffImage = bim;
        //Set the step image at a new start
        if (newStart) {
            setStepImg(buffImage);
            setOrigImgDimension(new Dimension(buffImage.getWidth(), buffImage.getHeight()));
        } else {
            buffImage = getStepImg();
        }
        // Fit mode only shrinks: an image already inside the panel is returned unscaled.
        if (!isZoomingMode() && ((buffImage.getWidth() > getCurrentImgPanel().getWidth())
                || buffImage.getHeight() > getCurrentImgPanel().getHeight())) {
            try {
                buffImage = ImageUtilities.scaleImage(buffImage, getCurrentImgPanel().getWidth(), getCurrentImgPanel().getHeight());
            } catch (Exception ex) {
                // A scaling failure is logged and null is returned to the caller in place of an
                // image.
                Logger.getLogger(MainPanel.class.getName()).log(Level.SEVERE, null, ex);
                buffImage = null;
            }
        } else {
            // In zooming mode with zoomAmount 0 the stored image is returned unscaled.
            if (isZoomingMode() && zoomAmount != 0) {
                try {
                    //Zoom in and out buttons and menu items are disabled below 25 pixels
                    //and above 2250 pixels width or 3025 pixels height.
                    if (getOrigImgDimension().width + ((zoomAmount - 1) * 50) >= 25 && getOrigImgDimension().height + ((zoomAmount - 1) * 50) >= 25) {
                        // The checks look one step ahead. For an 800 by 600 image at zoomAmount 2,
                        // zooming out would give 850, which is at least 25, and zooming in would
                        // give 950 by 750, within 2250 by 3025, so both stay enabled.
                        zoomOutBtn.setEnabled(true);
                        actionHandler.menuBar.zoomOutItem.setEnabled(true);
                    } else {
                        zoomOutBtn.setEnabled(false);
                        actionHandler.menuBar.zoomOutItem.setEnabled(false);
                    }
                    if (getOrigImgDimension().width + ((zoomAmount + 1) * 50) <= 2250 && getOrigImgDimension().height + ((zoomAmount + 1) * 50) <= 3025) {
                        zoomInBtn.setEnabled(true);
                        actionHandler.menuBar.zoomInItem.setEnabled(true);
                    } else {
                        zoomInBtn.setEnabled(false);
                        actionHandler.menuBar.zoomInItem.setEnabled(false);
                    }
                    // The same pixel count is added to both dimensions, so the aspect ratio
                    // changes. For example, 800 by 600 at zoomAmount -2 becomes 700 by 500.
                    buffImage = ImageUtilities.scaleImage(buffImage, getOrigImgDimension().width + (zoomAmount * zoomPixels),
                            getOrigImgDimension().height + (zoomAmount * zoomPixels));
                } catch (Exception ex) {
                    Logger.getLogger(MainPanel.class.getName()).log(Level.SEVERE, null, ex);
                    buffImage = null;
                }
            }
        }
        return buffImage;
    }

    /**
     * Creates the list of selectable font sizes.
     */
    private static Integer[] addPanelContainer() {
        // Seven slots. The loop fills 8, 10, 12 and 14 into slots 0 to 3 and stops before 15;
        // slots 4 to 6 are then set to 18, 20 and 26.
        Integer[] fontSizeF = new Integer[7];
        int initFontSize = 8;
        int j = 0;

        for (int i = initFontSize; i < 15; i += 2) {
            fontSizeF[j] = i;
            j++;
        }
        fontSizeF[4] = 18;
        fontSizeF[5] = 20;
        fontSizeF[6] = 26;
        return fontSizeF;
    }

    /**
     * Small private help method to simplify the toolbar button creation.
     *
     * @param button Button to set action and properties.
     * @param icon The button icon.
     * @param command The action command added to the button.
     * @param listener The listener to be added to the button.
     * @param toolTip The tooltip text to display.
     * @param value The value to display if no icon was setted.
     */
    private static void setupToolbarButton(JButton button, String icon, String command, ActionHandler listener, String toolTip, String value) {
        String imgLocation = "images/" + icon;
        // A relative name passed to Class.getResource resolves against MainPanel's package, so the
        // icons live in an images folder beside this class.
        URL imageURL = MainPanel.class.getResource(imgLocation);
        button.setActionCommand(command);
        button.setToolTipText(toolTip);
        button.addActionListener(listener);
        // With no icon name or a missing resource, the button shows value as text; otherwise value
        // becomes the icon's description.
        if (icon.equals("") || imageURL == null) {
            button.setText(value);
        } else {
            button.setIcon(new ImageIcon(imageURL, value));
        }
        button.setOpaque(false);
    }

    /**
     * Changes the font size according to the given value.
     */
    public void changeFontSize(int fontSize) {
        // Only the focused element is changed, checked in the order comment area, interaction
        // panel, info panel. A size equal to the current one changes nothing and leaves the saved
        // state alone.
        if (commentArea != null && commentArea.isHasFocus()) {
            if (commentArea.getFont().getSize() != fontSize) {
                commentArea.setFontSize(fontSize);
                ((CommentEditorMainFrame) this.getRootPane().getParent()).setSaved(false);
            }
        } else {
            if (interactionPanel != null
                    && interactionPanel.isHasFocus()) {
                if (getInteractionPanel().getFontSize() != fontSize) {
                    // The interaction panel's size is also stored as the standard, so later click
                    // rectangles created by addClickRectangle use it.
                    getInteractionPanel().setFontSize(fontSize);
                    //Set the text again to apply the new font size.
                    getInteractionPanel().setText(getInteractionPanel().getText());
                    //Save standard.
                    actionHandler.getCmtEdDataManager().setiInterActionTextFontSize(fontSize);
                    ((CommentEditorMainFrame) this.getRootPane().getParent()).setSaved(false);
                }
            } else {
                if (infoPanel != null && infoPanel.isHasFocus()) {
                    if (infoPanel.getFontSize() != fontSize) {
                        // The same pattern for the info panel, whose stored size feeds
                        // addInfoRectangle.
                        infoPanel.setFontSize(fontSize);
                        infoPanel.setText(getInfoPanel().getText());
                        //Save standard.
                        actionHandler.getCmtEdDataManager().setiInfoTextFontSize(fontSize);
                        ((CommentEditorMainFrame) this.getRootPane().getParent()).setSaved(false);
                    }
                }
            }
        }
    }

    /**
     * Enables or disables the next button depending on the boolean.
     */
    public void enableNextBtn(boolean value) {
        this.nextBtn.setEnabled(value);
    }

    /**
     * Enables or disables the previous button depending on the boolean.
     *
     * @param value The new status (enabled/disabled) for the button.
     */
    public void enablePrevBtn(boolean value) {
        this.prevBtn.setEnabled(value);
    }

    /**
     * Enables or disables the add text button.
     */
    public void enableAddTxtBtn(boolean value) {
        this.addTxtBtn.setEnabled(value);
    }

    /**
     * Enables or disables the delete text button.
     */
    public void enableDelTxtBtn(boolean value) {
        this.delTxtBtn.setEnabled(value);
    }

    /**
     * Enables or disables the delete step button.
     */
    public void enableDelStepBtn(boolean value) {
        this.deleteStepBtn.setEnabled(value);
    }

    /**
     * Enables or disables the previous text button.
     */
    public void enablePrevTxtBtn(boolean enabled) {
        this.prevTxtBtn.setEnabled(enabled);
    }

    /**
     * Enables or disables the unhide area button.
     */
    public void enableUnhideAreaBtn(boolean enabled) {
        this.unhideAreaBtn.setEnabled(enabled);
    }

    /**
     * Enables or disables the font size list.
     */
    public void enableFontSizeList(boolean enabled) {
        this.fontSizes.setEnabled(enabled);
    }

    /**
     * Enables or disables the bold button.
     */
    public void enableBoldTextBtn(boolean enabled) {
        this.boldTextBtn.setEnabled(enabled);
    }

    /**
     * Enables or disables the italic button.
     */
    public void enableItalicTextBtn(boolean enabled) {
        this.italicTextBtn.setEnabled(enabled);
    }

    /**
     * Edit trigger button is visible.
     */
    public void enableEditTriggerBtn(boolean enabled) {
        // Despite the method name, this toggles visibility, matching how the constructor hides the
        // button.
        this.editTriggerBtn.setVisible(enabled);
    }

    /**
     * Mouse move event components are visible.
     */
    public void enableMouseMoveEventComponents(boolean enabled) {
        // Label and button are always shown or hidden together.
        this.changeMouseMoveEventLbl.setVisible(enabled);
        this.changeMouseMoveEventBtn.setVisible(enabled);
    }

    /**
     * Enable the record button.
     */
    public void enableRecordBtn(boolean enabled) {
        this.recordBtn.setEnabled(enabled);
    }

    /**
     * Enable the play button.
     */
    public void enablePlayBtn(boolean enabled) {
        this.playBtn.setEnabled(enabled);
    }

    /**
     * Enable the stop button.
     */
    public void enableStopBtn(boolean enabled) {
        this.stopBtn.setEnabled(enabled);
    }

    /**
     * Enable the delete audio button.
     */
    public void enableDeleteAudioBtn(boolean enabled) {
        this.audioDelBtn.setEnabled(enabled);
    }

    /**
     * Checks if the edit trigger button is visible.
     */
    public boolean isEditTriggerBtnVisible() {
        return this.editTriggerBtn.isVisible();
    }

    @Override
    public ArrayList<HidingBox> getBoxList() {
        return super.getBoxList();
    }

    @Override
    public ClickRectangle getClickRectangle() {
        return super.getClickRectangle();
    }

    @Override
    public ClickRectangle getInfoRectangle() {
        return super.getInfoRectangle();
    }

    public ExportImageRectangle getExportImageRectangle() {
        return exportImgRectangle;
    }

    public void setExportImageRectangle(ExportImageRectangle imgRect) {
        this.exportImgRectangle = imgRect;
    }

    /**
     * Handles the resizing event when resizing the frame.
     */
    public void resize() {

        // Fit mode always rebuilds, because the panel size drives the scale. removeAll also drops
        // every overlay, so each one has to be added back below.
        if ((newStart || isModeChanged() || !isZoomingMode())) {
            getCurrentImgPanel().removeAll();
            if (!isZoomingMode()) {
                // In fit mode the image panel takes the frame's size minus fixed allowances of 200
                // and 170 pixels before the image is scaled to it.
                getCurrentImgPanel().setSize(this.getRootPane().getParent().getWidth() - 200, this.getRootPane().getParent().getHeight() - 170);
            }
            ImageIcon img = new ImageIcon(scaleStepImage(getStepImg()));
            getImgLbl().setIcon(img);
            getImgLbl().setBounds(borderWidth + 1, borderWidth + 1, img.getIconWidth(), img.getIconHeight());
            // The displayed size recorded here is the one every conversion between displayed and
            // original coordinates divides by.
            setImgDimension(new Dimension(img.getIconWidth(), img.getIconHeight()));
            // The label goes on DEFAULT_LAYER, beneath every overlay layer.
            getCurrentImgPanel().add(getImgLbl(), JLayeredPane.DEFAULT_LAYER, -1);
        }
        //The image panel and its scroll pane must be resized to the image.
        getCurrentImgPanel().setPreferredSize(new Dimension(getImgLbl().getWidth() + 2 * borderWidth + 1, getImgLbl().getHeight() + 2 * borderWidth + 1));

        // Clearing the preferred size makes the scroll pane recompute from the image panel's new
        // preferred size.
        getPanelScroll().setPreferredSize(null);
        getPanelScroll().validate();

        // On first start the handler loads the boxes and step details itself, so nothing is
        // re-added here.
        if (newStart) {
            actionHandler.getBoxesInfo(true, this);
            actionHandler.getStepDetailsInfo(true);
        } else {
            if (!isZoomingMode()
                    || isModeChanged()) {
                // Reset before rebuilding, so the next resize in zooming mode skips this work
                // unless something sets the flag again.
                setModeChanged(false);
                //Recreate the hiding boxes.
                if (getBoxList() != null && getBoxList().size() > 0) {
                    for (int i = 0; i < getBoxList().size(); i++) {
                        if (getBoxList().get(i) == null) {
                            continue;
                        }
                        HidingBox box = getBoxList().get(i);
                        Resizable parent = (Resizable) box.getParent();
                        getOrigImgDimension();
                        getImgDimension();
                        // Displayed position is original * displayed / original size - getDist() +
                        // borderWidth + 1. For example, original x 200 in a 1600-pixel image shown
                        // at 800, with getDist() 10 and borderWidth 2: 100 - 10 + 3 = 93.
                        parent.setBounds(((parent.getAbsX() * getImgDimension().width) / getOrigImgDimension().width) - getDist() + borderWidth + 1,
                                (((parent.getAbsY() * getImgDimension().height) / getOrigImgDimension().height) - getDist()) + borderWidth + 1,
                                ((parent.getAbsWidth() * getImgDimension().width) / getOrigImgDimension().width) + (getDist() << 1),
                                ((parent.getAbsHeight() * getImgDimension().height) / getOrigImgDimension().height) + (getDist() << 1));
                        // Re-added on the same layer as in addHidingBox, since removeAll dropped
                        // it.
                        getCurrentImgPanel().add(parent, JLayeredPane.MODAL_LAYER, -1);
                    }
                }
                //Recreate the comment area if it's not null.
                if (commentArea != null) {
                    // The comment area is rebuilt from its stored coordinates with the same
                    // getDist() margin as the boxes.
                    commentAreaResizer.setBounds(((commentAreaResizer.getAbsX() * getImgDimension().width) / getOrigImgDimension().width) - getDist() + borderWidth + 1,
                            (((commentAreaResizer.getAbsY() * getImgDimension().height) / getOrigImgDimension().height) - getDist()) + borderWidth + 1,
                            ((commentAreaResizer.getAbsWidth() * getImgDimension().width) / getOrigImgDimension().width) + (getDist() << 1),
                            ((commentAreaResizer.getAbsHeight() * getImgDimension().height) / getOrigImgDimension().height) + (getDist() << 1));
                    getCurrentImgPanel().add(commentAreaResizer, JLayeredPane.POPUP_LAYER, 0);
                }
                //Recreate the click rectangle if it's not null.
                if (getClickRectangle() != null) {
                    Resizable p = (Resizable) getClickRectangle().getParent();

                    // Click-type frames use the fixed 5-pixel padding instead of the getDist()
                    // margin.
                    p.setBounds((p.getAbsX() * getImgDimension().width) / getOrigImgDimension().width + MainPanel.borderWidth + 1 - 5,
                            (p.getAbsY() * getImgDimension().height) / getOrigImgDimension().height + MainPanel.borderWidth + 1 - 5,
                            (p.getAbsWidth() * getImgDimension().width) / getOrigImgDimension().width + 10,
                            (p.getAbsHeight() * getImgDimension().height) / getOrigImgDimension().height + 10);

                    getCurrentImgPanel().add(p, JLayeredPane.DRAG_LAYER, 1); //Above HidingBox and its children
                    //Recreate the interaction comment area for the click rectangle.
                    getInteractionPanel().reposnToComponent(p);
                    // The interaction panel is re-added after its frame so it follows the frame's
                    // new position.
                    getCurrentImgPanel().add(interactionPanel, JLayeredPane.DRAG_LAYER, 1); //Above HidingBox and its children
                } else if (interactionPanel != null) {
                    Resizable parentRes = (Resizable) interactionPanel.getParent();
                    // A free-standing interaction text keeps its size; only its position is
                    // scaled.
                    parentRes.setBounds((interactionPanel.getPosition().x - getDist() + MainPanel.borderWidth + 1)
                            * getImgDimension().width / getOrigImgDimension().width,
                            (interactionPanel.getPosition().y - getDist() + MainPanel.borderWidth + 1)
                            * getImgDimension().height / getOrigImgDimension().height,
                            parentRes.getWidth(),
                            parentRes.getHeight());
                    getCurrentImgPanel().add(parentRes, JLayeredPane.POPUP_LAYER, 0);
                }
                //Recreate the export image rectangle if it's not null.
                if (this.exportImgRectangle != null) {
                    Resizable p = (Resizable) exportImgRectangle.getParent();
                    // Same 5-pixel padding formula as the click rectangle.
                    p.setBounds((p.getAbsX() * getImgDimension().width) / getOrigImgDimension().width + MainPanel.borderWidth + 1 - 5,
                            (p.getAbsY() * getImgDimension().height) / getOrigImgDimension().height + MainPanel.borderWidth + 1 - 5,
                            (p.getAbsWidth() * getImgDimension().width) / getOrigImgDimension().width + 10,
                            (p.getAbsHeight() * getImgDimension().height) / getOrigImgDimension().height + 10);
                    getCurrentImgPanel().add(p, JLayeredPane.PALETTE_LAYER, -1);
                }
                //Recreate the info rectangle if it's not null.
                if (getInfoRectangle() != null) {
                    Resizable p = (Resizable) getInfoRectangle().getParent();

                    // The info rectangle and its panel are rebuilt the same way as the click
                    // rectangle.
                    p.setBounds((p.getAbsX() * getImgDimension().width) / getOrigImgDimension().width + MainPanel.borderWidth + 1 - 5,
                            (p.getAbsY() * getImgDimension().height) / getOrigImgDimension().height + MainPanel.borderWidth + 1 - 5,
                            (p.getAbsWidth() * getImgDimension().width) / getOrigImgDimension().width + 10,
                            (p.getAbsHeight() * getImgDimension().height) / getOrigImgDimension().height + 10);

                    getCurrentImgPanel().add(p, JLayeredPane.DRAG_LAYER, 1); //Above HidingBox and its children
                    //Recreate the info panel for the info rectangle.
                    infoPanel.reposnToComponent(p);
                    getCurrentImgPanel().add(infoPanel, JLayeredPane.DRAG_LAYER, 1);
                }
            }
        }
        getCurrentImgPanel().validate();
        repaint();
    }

    public String getStepDetails() {
        // Returns the editor's HTML document text, not the plain text shown.
        return detailsTxt.getText();
    }

    public void setStepDetails(String details, boolean visible, boolean selected) {
        // When hidden, the check box is also unselected, so a hidden box never carries a
        // selection.
        detailsTxt.setText(details);
        if (visible) {
            checkBoxTxtVariable.setVisible(true);
            if (selected) {
                checkBoxTxtVariable.setSelected(true);
            } else {
                checkBoxTxtVariable.setSelected(false);
            }
        } else {
            checkBoxTxtVariable.setVisible(false);
            checkBoxTxtVariable.setSelected(false);
        }

    }

    /**
     * @return the selectedBox
     */
    public HidingBox getSelectedBox() {
        return selectedBox;
    }

    /**
     * @param selectedBox the selectedBox to set
     */
    public void setSelectedBox(HidingBox selectedBox) {
        this.selectedBox = selectedBox;
    }

    /**
     * @return the zoomingMode
     */
    public boolean isZoomingMode() {
        return zoomingMode;
    }

    /**
     * @param zoomingMode the zoomingMode to set
     */
    public void setZoomingMode(boolean zoomingMode) {
        this.zoomingMode = zoomingMode;
    }

    /**
     * Shows or hides the zoom buttons and enables the zoom menu items.
     */
    public void setZoomVisible(boolean visible) {
        // The zoom in and out menu items follow the visibility directly.
        this.zoomInBtn.setVisible(visible);
        this.zoomOutBtn.setVisible(visible);
        this.origSizeImgBtn.setVisible(visible);
        actionHandler.menuBar.enableZoomInItem(visible);
        actionHandler.menuBar.enableZoomOutItem(visible);

        // The original-size item is disabled when hiding. When showing, it is enabled only if
        // zoomAmount is not 0; with zoomAmount 0 it is left unchanged.
        if (visible && zoomAmount != 0 || !visible) {
            actionHandler.menuBar.enableOrigSizeImgItem(visible);
        }
    }

    /**
     * @return the modeChanged
     */
    public boolean isModeChanged() {
        return modeChanged;
    }

    /**
     * @param modeChanged the modeChanged to set
     */
    public void setModeChanged(boolean modeChanged) {
        this.modeChanged = modeChanged;
    }

    /**
     * Zooms in by one step.
     */
    public void zoomIn() {
        // modeChanged makes resize rescale the image and rebuild the overlays. scaleStepImage then
        // disables a zoom direction at its size limit.
        zoomAmount++;
        enableOrigSizeImg();
        setModeChanged(true);
        resize();
    }

    /**
     * Zooms out by one step.
     */
    public void zoomOut() {
        zoomAmount--;
        enableOrigSizeImg();
        setModeChanged(true);
        resize();
    }

    /**
     * Does not rescale by itself; the new amount takes effect at the next resize or setStep.
     */
    public void setZoomAmount(int zoomAmount) {
        this.zoomAmount = zoomAmount;
    }

    public void setNewStart(boolean newStart) {
        this.newStart = newStart;
    }

    public void enableOrigSizeImg() {
        // Back at the original size both zoom directions are enabled again. Otherwise only the
        // original-size action is enabled, and the zoom limits are left to scaleStepImage.
        if (zoomAmount == 0) {
            this.origSizeImgBtn.setEnabled(false);
            actionHandler.menuBar.enableOrigSizeImgItem(false);
            this.zoomInBtn.setEnabled(true);
            actionHandler.menuBar.enableZoomInItem(true);
            this.zoomOutBtn.setEnabled(true);
            actionHandler.menuBar.enableZoomOutItem(true);
        } else {
            this.origSizeImgBtn.setEnabled(true);
            actionHandler.menuBar.enableOrigSizeImgItem(true);
        }
    }

    /**
     * @return the fontSizes
     */
    public JComboBox getFontSizesList() {
        return fontSizes;
    }

    public void showWaitDialog() {
        isWaitDialogVisible = true;
        if (ThreadInfo.isThreadAwtEvtQueue()) {
            WaitDialogViewer.showWaitDlg(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("WAITING FOR TUTORIAL DATA -> TAKES 1..10 SECONDS"));
        } else {
            // Off the event dispatch thread, the dialog is shown later on that thread through
            // invokeLater.
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    WaitDialogViewer.showWaitDlg(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("WAITING FOR TUTORIAL DATA -> TAKES 1..10 SECONDS"));
                }
            });
        }
    }

    public void hideWaitDialog() {
        isWaitDialogVisible = false;
        // Hides directly when already on the event dispatch thread; otherwise the hide is queued
        // there.
        if (ThreadInfo.isThreadAwtEvtQueue()) {
            WaitDialogViewer.hideWaitDlg();
        } else {
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    WaitDialogViewer.hideWaitDlg();
                }
            });
        }
    }

    public boolean isWaitDialogVisible() {
        return isWaitDialogVisible;
    }

    /**
     * @return the progressBar
     */
    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * @return the macro file
     */
    public MacroFile getmF() {
        return mF;
    }

    public void undoClickRectangle() {
        // Expects a click rectangle. Puts its frame back at the bounds given by the stored
        // original-image coordinates, which discards an on-screen move or resize that did not
        // update them.
        Resizable p = (Resizable) getClickRectangle().getParent();
        Dimension origSize = getOrigImgDimension();
        Dimension currentSize = getImgDimension();
        p.setBounds((p.getAbsX() * currentSize.width) / origSize.width + MainPanel.borderWidth + 1 - 5,
                (p.getAbsY() * currentSize.height) / origSize.height + MainPanel.borderWidth + 1 - 5,
                (p.getAbsWidth() * currentSize.width) / origSize.width + 10,
                (p.getAbsHeight() * currentSize.height) / origSize.height + 10);
    }

    public Rectangle getClickRectangleAbsBounds() {
        Resizable r = (Resizable) getClickRectangle().getParent();
        // The result stays in original-image units; only the border offset and the 5-pixel padding
        // are applied, with no scaling.
        return new Rectangle(r.getAbsX() + MainPanel.borderWidth + 1 - 5,
                r.getAbsY() + MainPanel.borderWidth + 1 - 5,
                r.getAbsWidth() + 10,
                r.getAbsHeight() + 10);
    }

    @Override
    public void addInteractionText(Point pos, String text, int fontSize) {

        // Without a position the text is placed at (200, 400).
        if (pos == null) {
            pos = new Point(200, 400);
        }
        // Inner area of 200 by 10, with the frame widened by getDist() on each side. For example,
        // pos (200, 400) with getDist() 10 and borderWidth 2 gives the frame (193, 393, 220, 30).
        Rectangle r = new Rectangle(pos.x, pos.y, 200, 10);
        Rectangle rAbs = new Rectangle(pos.x - getDist() + borderWidth + 1, pos.y - getDist() + borderWidth + 1,
                200 + (getDist() << 1), 10 + (getDist() << 1));
        // Built without a click rectangle, so resize repositions it through its stored position.
        interactionPanel = new InteractionPanel(false, fontSize, r, this, null, false, this);

        getInteractionPanel().setPosition(pos);
        Resizable resizer = new Resizable(getInteractionPanel(), 0);

        //Set the absolute coords of the interaction panel
        resizer.setAbsX(pos.x);
        // Only the position is stored as original-image coordinates; the width and height are left
        // unset here.
        resizer.setAbsY(pos.y);
        resizer.setBounds(rAbs);
        // Placed on PALETTE_LAYER, below the hiding boxes.
        getCurrentImgPanel().add(resizer, JLayeredPane.PALETTE_LAYER, 0);
        StyledDocument doc = getInteractionPanel().getjEditorPane().getStyledDocument();
        SimpleAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontSize(attr, fontSize);
        // The font size is applied to the whole document before the text is set.
        doc.setParagraphAttributes(0, doc.getLength(), attr, false);
        getInteractionPanel().getjEditorPane().setDocument(doc);
        getInteractionPanel().setText(text);
        getCurrentImgPanel().validate();
        repaint();
    }

    public boolean isbOpenTutorialsDlg() {
        return bOpenTutorialsDlg;
    }

    public void updateHideAreas(ArrayList<HideAreaFile> hideAreas) {
        // All current boxes are removed and the list is dropped, so the new set replaces the old
        // one completely.
        if (getBoxList() != null && getBoxList().isEmpty() == false) {
            for (int i = 0; i < getBoxList().size(); i++) {
                if (getBoxList().get(i) == null) {
                    continue;
                }
                getCurrentImgPanel().remove(getBoxList().get(i).getParent());
            }
            setBoxList(null);
        }

        if (hideAreas != null && hideAreas.size() > 0) {
            for (int i = 0; i < hideAreas.size(); i++) {
                Rectangle r = hideAreas.get(i).getRectArea();
                // Each area's rectangle serves as both the position and the original-image
                // coordinates, with isNew false, so no overlap shifting or selection happens.
                addHidingBox(new Point(r.x, r.y), r.width, r.height, false, r, hideAreas.get(i).getID());
            }
        }
        // The forced resize replaces the provisional bounds from addHidingBox with bounds scaled
        // from the stored coordinates.
        setModeChanged(true);
        resize();
    }

    public void enableAddInfoBtn(boolean enabled) {
        this.addInfoBtn.setEnabled(enabled);
    }

    @Override
    public void addInfoRectangle(Rectangle absRectInfo, String infoTxt, Rectangle absRectInteraction, Rectangle imageRectAbs, Directions dir) {
        setInfoRectangle(new ClickRectangle(absRectInfo));
        ClickRectangle infoRectangle = getInfoRectangle();
        // The blue info frame uses the same 5-pixel padding and DRAG_LAYER as the click rectangle.
        Resizable clr = new Resizable(infoRectangle, Color.BLUE, false, true, 5, getDist() - 5);

        //Set the dimensions and the position of the rectangle.
        clr.setBounds(absRectInfo.x + MainPanel.borderWidth + 1 - 5,
                absRectInfo.y + MainPanel.borderWidth + 1 - 5,
                absRectInfo.width + 10,
                absRectInfo.height + 10);

        clr.setAbsX(imageRectAbs.x);
        clr.setAbsY(imageRectAbs.y);
        clr.setAbsWidth(imageRectAbs.width);
        clr.setAbsHeight(imageRectAbs.height);
        getCurrentImgPanel().add(clr, JLayeredPane.DRAG_LAYER, 1);
        //Permit interaction to the rectangle.
        if (dir != null) {
            // The info panel's font size comes from the stored standard for info text, which
            // changeFontSize updates.
            infoPanel = new InteractionPanel(true, actionHandler.getCmtEdDataManager().getiInfoTextFontSize(), absRectInteraction, this, clr, dir, true, this);
        } else {
            infoPanel = new InteractionPanel(true, actionHandler.getCmtEdDataManager().getiInfoTextFontSize(), absRectInteraction, this, clr, true, this);
        }
        InteractionTextMouseHandler interactionTxtBoxF = new InteractionTextMouseHandler();
        getInfoPanel().addMouseListener(interactionTxtBoxF);
        getInfoPanel().addMouseMotionListener(interactionTxtBoxF);
        getInfoPanel().reposnToComponent(clr);
        clr.requestFocus();
        clr.isNew = true;
        clr.setCompFocus(true);
        getCurrentImgPanel().add(getInfoPanel(), JLayeredPane.DRAG_LAYER, 1);
        StyledDocument doc = getInfoPanel().getjEditorPane().getStyledDocument();
        SimpleAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontSize(attr, actionHandler.getCmtEdDataManager().getiInfoTextFontSize());
        // Empty or null text becomes a gray placeholder marked blank, so it can be told apart from
        // real information text.
        if (infoTxt == null || infoTxt.isEmpty()) {
            StyleConstants.setForeground(attr, Color.GRAY);
            getInfoPanel().setBlank(true);
            infoTxt = MainPanelTxtCrUsr.getAddInformationTxt();
        }
        getInfoPanel().setText(infoTxt);
        // The size and color are applied over the whole document after the text is set.
        doc.setParagraphAttributes(0, doc.getLength(), attr, false);
        getInfoPanel().getjEditorPane().setDocument(doc);
        // The info panel receives the frame's mouse events, as the interaction panel does for the
        // click rectangle.
        clr.getMouseHandler().mouseEvtCr.addMouseEvtListener(getInfoPanel());
    }

    public void enableEditTextBtn(boolean enabled) {
        this.editTextInput.setEnabled(enabled);
    }

    /**
     * @return the interactionPanel
     */
    public InteractionPanel getInteractionPanel() {
        return interactionPanel;
    }

    /**
     * @return the commentArea
     */
    public CommentArea getCommentArea() {
        return commentArea;
    }

    /**
     * @return the infoPanel
     */
    public InteractionPanel getInfoPanel() {
        return infoPanel;
    }

    /**
     * @param text the text to show on the mouse move event label and button tooltip
     */
    public void setChangeMouseMoveEventText(String text) {
        // The label and the button's tooltip always show the same text.
        this.changeMouseMoveEventLbl.setText(text);
        this.changeMouseMoveEventBtn.setToolTipText(text);
    }

    public mxGraph getTocGraph() {
        return tocGraph;
    }

    public JScrollPane getTocScrollPane() {
        return tocScrollPane;
    }

    public void setTocGraph(mxGraph tocGraph) {
        // Only stores the reference; the graph shown in tocGraphComponent is not replaced here.
        this.tocGraph = tocGraph;

    }

    public JPanel getTocPanel() {
        return tocPanel;
    }
}
