/*
 * Builds the export picture of one recorded step as a stack of Swing children in this layered
 * pane. The stack holds a screenshot with hidden areas pixelated, a red or blue marker around the
 * detected rectangle, a text panel, an optional comment box and a cursor icon. Each draw method
 * clears the pane with removeAll, puts the screenshot label in the default layer and the overlays
 * in layer 1, and keeps the marker, panel and comment references in fields. The border methods
 * read those fields to choose a crop rectangle, and drawImageFromPanel paints the pane into an
 * image cut to it. A caller therefore draws, then measures, then renders, in that order.
 */
package Macro.Recording.CommentEditor.view;

import ImageProcessing.PreProcessing.PixelatorService;

import Macro.File.MAFE;
import Macro.Playing.Interaction.OnTopWindowInteractorData;
import Macro.Playing.Interaction.Paint.Tools.OnTopClickWindowServices;
import Macro.Playing.PlayerAnalysis.InputCreation.MouseUserInputCreator;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CommentAreaFile;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.HideAreaFile;

import MainProgram.WelteNiaMainApp;

import PelteDor.Math.Geometric.Directions;
import PelteDor.editor.components.view.ClickRectangle;
import PelteDor.editor.components.view.HidingBox;

import JalreLio.control.InteractionTextHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * Export panel for the image export which displays a MAFE with all additional
 * elements and a given background image
 *
 */
public class ExportImgPanel extends JLayeredPane {

        /**
         * dist minus 5 is handed to every marker Resizable as its last argument, so with the value
         * 10 each marker gets 5.
         */
        int dist = 10;
        /**
         * Each marker starts this many pixels left of and above the detected rectangle, so a
         * rectangle at (100, 50) gets a marker at (95, 45).
         */
        public final int SUBTRACT_FROM_XY_IN_CLK_RECT = 5;
        /**
         * Added twice to width and height so the marker reaches this far past every side; a 40 by
         * 20 rectangle gives a 50 by 30 marker.
         */
        public final int ADD_TO_WID_HEIGHT_IN_CLK_RECT = 5;
        
        /**
         * Marker of the click or pick-up rectangle from the last drawMouseStep;
         * getMouseEventBorders reads bounds through its getParent(), so it must be set before that
         * call.
         */
        ClickRectangle clickRectangle;
        /**
         * Text panel of the current click, text input, shortcut or wheel step;
         * getMouseEventBorders widens the crop to include its bounds.
         */
        InteractionPanel interactionPanel;
        
        /**
         * Marker and text panel of the drop target, filled by drawMouseDropStep and then placed
         * together with the pick-up pair in drawDragDropMouseStep.
         */
        ClickRectangle clickRectangleDrop;
        InteractionPanel interactionPanelDrop;

        /**
         * Comment box of the current step, or null; several draw methods reset it so a box from an
         * earlier step is not counted in the crop rectangle.
         */
        CommentArea commentArea;

        /**
         * Blue marker and text panel of an info step, read only by getInfoActionBorders.
         */
        ClickRectangle infoRectangle;
        InteractionPanel infoPanel;

        /**
         * Frame that holds the pane as its only parent; it is packed but not made visible here.
         */
        JFrame frame;
        /**
         * Label that holds the screenshot; replaceImage swaps it without touching the overlays.
         */
        public JLabel imgLbl;

        /**
         * Cursor icons are loaded from the class path on first use and reused for all later steps.
         */
        Image cursorImage = null;
        Image cursorImageDragDrop = null;

        /**
         * Packing the frame makes the pane part of a displayable hierarchy, so its children can be
         * laid out and painted without a window being shown.
         */
        public ExportImgPanel() {
                frame = new JFrame();
                frame.add(this);
                frame.pack();
        }

        /**
         * Adds the image as a label at the origin, sized to the image, at child index 0 of the
         * default layer, beneath every overlay in layer 1. With removeAll false the earlier
         * children stay, so the new label joins them instead of replacing them.
         */
        public void drawImage(Image image, boolean removeAll) {
                if (removeAll) {
                        removeAll();
                }
                imgLbl = new JLabel();
                ImageIcon img = new ImageIcon(image);
                imgLbl.setIcon(img);
                imgLbl.setBounds(0, 0, img.getIconWidth(), img.getIconHeight());
                add(imgLbl, 0);
        }

        /**
         * Draws only the pixelated screenshot and the cursor, with no marker or text panel.
         * Clearing clickRectangle and commentArea keeps the border methods from reading references
         * left by a previous step.
         */
        public void drawMouseCursorOnImage(MAFE mafe, Point cursorPnt) {
                removeAll();
                clickRectangle = null;
                commentArea = null;
                BufferedImage bufImgScreenshot = mafe.getImageScreenshotsProcessed();

                ArrayList<HideAreaFile> hideArea;
                // Pixelation runs only when the step has a non-empty hide list, and the returned
                // image is the one drawn.
                if ((hideArea = CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement()))
                                != null && !hideArea.isEmpty()) {
                        bufImgScreenshot = PixelatorService
                                        .pixelatePartsOfImage(bufImgScreenshot, hideArea);
                }
                drawImage(bufImgScreenshot, false);
                // The cursor image is loaded once and cached in the field, which drawMouseCursor
                // shares.
                if (cursorImage == null) {
                        cursorImage = new ImageIcon(
                                        this.getClass().getResource("/com/weltenia/almanach/main/resources/images/cursor.png"))
                                        .getImage();
                }
                lblCursor = new JLabel();
                ImageIcon img = new ImageIcon(cursorImage);
                lblCursor.setIcon(img);
                lblCursor.setBounds(cursorPnt.x, cursorPnt.y, img.getIconWidth(), img.getIconHeight());
                // Layer 1 paints above the screenshot, which sits in the default layer.
                add(lblCursor, Integer.valueOf(1), 1);
        }

        /**
         * Current cursor labels; replaceMouseStep removes the old arrow through this reference,
         * and removeAll sets it back to null.
         */
        private JLabel lblCursor = null;
        private JLabel lblCursorDragDrop = null;

        /**
         * Moves the arrow without rebuilding the step. The new icon is built from the cached
         * cursorImage, so an earlier drawMouseCursor or drawMouseCursorOnImage must have loaded
         * it.
         */
        public void replaceMouseStep(Point cursorPnt) {
                remove(lblCursor);
                lblCursor = new JLabel();
                ImageIcon img = new ImageIcon(cursorImage);
                lblCursor.setIcon(img);
                lblCursor.setBounds(cursorPnt.x, cursorPnt.y, img.getIconWidth(), img.getIconHeight());
                add(lblCursor, Integer.valueOf(1), 1);
        }

        /**
         * Moves both the arrow and the dragged page icon. cursorImageDragDrop must already have
         * been loaded by drawDragDropMouseCursor, and the old page label is removed only when one
         * exists.
         */
        public void replaceMouseStepDragDrop(Point cursorPnt) {
                replaceMouseStep(cursorPnt);

                if (lblCursorDragDrop != null) {
                        remove(lblCursorDragDrop);
                }
                lblCursorDragDrop = new JLabel();
                ImageIcon img = new ImageIcon(cursorImageDragDrop);
                lblCursorDragDrop.setIcon(img);
                // The page icon sits 5 pixels right of and below the arrow's lower right corner:
                // an arrow at (100, 200) that is 16 by 16 puts it at (121, 221). The size comes
                // from lblCursor, which replaceMouseStep has just sized.
                int intX = cursorPnt.x + lblCursor.getWidth() + 5;
                int intY = cursorPnt.y + lblCursor.getHeight() + 5;
                lblCursorDragDrop.setBounds(intX, intY, img.getIconWidth(), img.getIconHeight());
                add(lblCursorDragDrop, Integer.valueOf(1), 1);
        }

        /**
         * Swaps only the screenshot label; markers, panels and cursor keep their places. imgLbl
         * must already exist from an earlier draw call.
         */
        public void replaceImage(BufferedImage newImage) {
                remove(imgLbl);
                imgLbl = new JLabel();
                ImageIcon img = new ImageIcon(newImage);
                imgLbl.setIcon(img);
                imgLbl.setBounds(0, 0, img.getIconWidth(), img.getIconHeight());
                add(imgLbl, 0);
        }

        /**
         * Full click step first, cursor second: drawMouseStep clears every child, so a cursor
         * drawn before it would be lost.
         */
        public void drawMouseStep(MAFE mafe, Point cursorPnt) {
                drawMouseStep(mafe);
                drawMouseCursor(cursorPnt);
        }

        /**
         * Draws a text input step: a pixelated screenshot, a free text panel tied to no marker, an
         * optional comment box and an optional cursor. A null bufImg falls back to the step's
         * processed screenshot.
         */
        public void drawTextinputStep(MAFE mafe, BufferedImage bufImg, Point cursorPnt) {
                removeAll();
                if (bufImg == null) {
                        bufImg = mafe.getImageScreenshotsProcessed();
                }
                String interactionText = null;
                int textFontSize = 18;
                ArrayList<HideAreaFile> hideAreaList = new ArrayList<HideAreaFile>();
                CommentAreaFile commentAreaFile = null;
                Point ptUserDef = null;

                // Without a comment editor element the defaults stay: font size 18, no hidden
                // areas, no comment box, generated text and the fixed position.
                if (mafe.getCommentEditorElement() != null) {
                        interactionText = mafe.getCommentEditorElement().getsInterActionText();
                        textFontSize = mafe.getCommentEditorElement().getiInfoTextFontSize();
                        hideAreaList = CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement());
                        commentAreaFile = mafe.getCommentEditorElement().getCommentArea();
                        ptUserDef = mafe.getCommentEditorElement().getInteractionPanelPosition();
                }
                if (hideAreaList != null && !hideAreaList.isEmpty()) {
                        bufImg = PixelatorService.pixelatePartsOfImage(bufImg, hideAreaList);
                }
                imgLbl = new JLabel();
                ImageIcon img = new ImageIcon(bufImg);
                imgLbl.setIcon(img);
                imgLbl.setBounds(0, 0, img.getIconWidth(), img.getIconHeight());
                add(imgLbl, 0);
                // The false flag and the null marker give a panel that is not attached to
                // anything; its place is set below by setLocation.
                interactionPanel = new InteractionPanel(false, textFontSize,
                                new Rectangle(0, 0, 250, 120), this, null, null, false, null);
                if (commentAreaFile != null) {
                        addCommentArea(commentAreaFile.getsCommentText(), commentAreaFile.getiFontSize(),
                                        commentAreaFile.getRectCommentArea());
                }
                // A standard text is generated only when none was stored, and the optional-input
                // wording is used when the step's input is optional.
                if (interactionText == null) {
                        if (mafe.bInputOptional) {
                                interactionText = InteractionTextHandler
                                                .getStandardVariableUsrInputTxt(mafe);
                        } else {
                                interactionText = InteractionTextHandler.getStandardUserInputText(mafe);
                        }
                }
                add(interactionPanel, Integer.valueOf(1), 1);

                // A position stored by the user wins; otherwise the panel goes to the fixed point
                // (200, 400).
                if (ptUserDef != null) {
                        interactionPanel.setLocation(ptUserDef);
                } else {
                        interactionPanel.setLocation(new Point(200, 400));
                }
                interactionPanel.setText(interactionText);
                // A null cursor point means no cursor is drawn.
                if (cursorPnt != null) {
                        drawMouseCursor(cursorPnt);
                }

        }
        
        /**
         * Same layout as the text input step, but when no text is stored the default text names
         * the key or shortcut that was pressed.
         */
        public void drawOtherKeyShortCutInputStep(MAFE mafe, BufferedImage bufImg, Point cursorPnt) {
                removeAll();
                if (bufImg == null) {
                        bufImg = mafe.getImageScreenshotsProcessed();
                }
                String interactionText = null;
                int textFontSize = 18;
                ArrayList<HideAreaFile> hideAreaList = new ArrayList<HideAreaFile>();
                CommentAreaFile commentAreaFile = null;
                Point ptUserDef = null;

                if (mafe.getCommentEditorElement() != null) {
                        interactionText = mafe.getCommentEditorElement().getsInterActionText();
                        textFontSize = mafe.getCommentEditorElement().getiInfoTextFontSize();
                        hideAreaList = CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement());
                        commentAreaFile = mafe.getCommentEditorElement().getCommentArea();
                        ptUserDef = mafe.getCommentEditorElement().getInteractionPanelPosition();
                }
                if (hideAreaList != null && !hideAreaList.isEmpty()) {
                        bufImg = PixelatorService.pixelatePartsOfImage(bufImg, hideAreaList, true);
                }
                imgLbl = new JLabel();
                ImageIcon img = new ImageIcon(bufImg);
                imgLbl.setIcon(img);
                imgLbl.setBounds(0, 0, img.getIconWidth(), img.getIconHeight());
                add(imgLbl, 0);
                interactionPanel = new InteractionPanel(false, textFontSize,
                                new Rectangle(0, 0, 250, 120), this, null, null, false, null);
                if (commentAreaFile != null) {
                        addCommentArea(commentAreaFile.getsCommentText(), commentAreaFile.getiFontSize(),
                                        commentAreaFile.getRectCommentArea());
                }
                if (interactionText == null) {
                    	// For a shortcut the text is assembled from the modifier names and the
                    	// main key joined by "+"; for any other action it is the name of iJAVAKey
                    	// alone, so VK_ENTER gives "Enter" in an English locale.
                    	if (mafe.getActionToTake().equals(ActionToTake.SHORT_CUT)) {
                            String shortCutString = "";
                            if (mafe.shortCutModifiers != null) {
	                            // Each modifier code is named by KeyEvent.getKeyText, so modifiers
	                            // {VK_CONTROL, VK_SHIFT} give "Ctrl+Shift+" in an English locale,
	                            // ready for the key to be appended.
	                            for (int modifier : mafe.shortCutModifiers) {
	                            	shortCutString += KeyEvent.getKeyText(modifier) + "+";
								}
	                            
	                            // When iJAVAKey is negative the last character of the stored key
	                            // string is used, so getsKey must then be non-empty; otherwise the
	                            // key code is named, so VK_S completes "Ctrl+Shift+S".
	                            if (mafe.iJAVAKey < 0) {
	                            	shortCutString += mafe.getsKey().charAt(mafe.getsKey().length() - 1);
								} else {
									shortCutString += KeyEvent.getKeyText(mafe.iJAVAKey);
								}
                            } else {
                            	// Without a modifier list the stored key string is used unchanged.
                            	shortCutString = mafe.getsKey();
                            }
                            
                            interactionText = InteractionTextHandler.getKeyText(shortCutString);
    					} else {
                            interactionText = InteractionTextHandler.getKeyText(KeyEvent.getKeyText(mafe.iJAVAKey));
    					}
                            // Generated text can start with a fixed label right after the opening
                            // paragraph tag, and stripping it leaves only the key text. replaceAll
                            // reads its first argument as a regular expression, which here matches
                            // literally because it contains no special characters.
                            if (interactionText.startsWith("<html><p>Tut All: ")) {
                            	interactionText = interactionText.replaceAll("<html><p>Tut All: ", "<html><p>");
							}
                }
                // The panel stays free, with the same choice between the user position and the
                // (200, 400) fallback as the text input step.
                add(interactionPanel, Integer.valueOf(1), 1);

                if (ptUserDef != null) {
                        interactionPanel.setLocation(ptUserDef);
                } else {
                        interactionPanel.setLocation(new Point(200, 400));
                }
                interactionPanel.setText(interactionText);
                if (cursorPnt != null) {
                        drawMouseCursor(cursorPnt);
                }

        }

        /**
         * Draws a drag and drop as one picture: the pick-up step builds the screenshot, its marker
         * and first panel, and the drop step adds a second marker and panel without clearing. Both
         * panels are then repositioned from one computed layout. This needs clickRectangle,
         * clickRectangleDrop and both panels; a failure logged inside either step can leave one of
         * them null, and this method then throws.
         */
        public void drawDragDropMouseStep(MAFE mafePickUp, MAFE mafeDrop, Point cursorPnt,
                        boolean bShowDrop) {

                // The order is fixed: drawMouseStep calls removeAll, so it must run before the
                // drop step adds its children.
                drawMouseStep(mafePickUp);
                drawMouseDropStep(mafeDrop);
                // The layout input combines the pick-up marker, the step's screen rectangle and
                // the drop marker; the helper returns text rectangles and directions for both
                // panels.
                OnTopWindowInteractorData onTopWinInteractDat = new OnTopWindowInteractorData(clickRectangle.getRect(),
                                null,
                                mafePickUp.getRectScreen(),
                                16);
                onTopWinInteractDat.setRectClickToDrop(clickRectangleDrop.getRect());
                onTopWinInteractDat = OnTopClickWindowServices.getWindowDataFromInteractData(
                                onTopWinInteractDat, interactionPanel.getBounds(),
                                null, null, interactionPanelDrop.getBounds(),
                                null, null);
                // The computed positions and directions replace the ones reposnToComponent gave
                // the panels inside the step methods.
                interactionPanel.setLocation(onTopWinInteractDat.getRectInteractionText().getLocation());
                interactionPanel.setDirection(onTopWinInteractDat.direction);
                interactionPanelDrop.setLocation(onTopWinInteractDat.getRectInteractionTextDrop()
                                .getLocation());
                interactionPanelDrop.setDirection(onTopWinInteractDat.direction2);

                if (cursorPnt != null) {
                        // With bShowDrop the dragged page icon is drawn beside the arrow;
                        // otherwise only the arrow is drawn.
                        if (bShowDrop) {
                                drawDragDropMouseCursor(cursorPnt);
                        } else {
                                drawMouseCursor(cursorPnt);
                        }
                }
        }

        /**
         * Adds a new arrow label on top, loading the image on first use. An earlier arrow label
         * stays in the pane; replaceMouseStep is the method that removes the old one first.
         */
        public void drawMouseCursor(Point cursorPnt) {
                if (cursorImage == null) {
                        cursorImage = new ImageIcon(
                                        this.getClass().getResource("/com/weltenia/almanach/main/resources/images/cursor.png"))
                                        .getImage();
                }
                lblCursor = new JLabel();
                ImageIcon img = new ImageIcon(cursorImage);
                lblCursor.setIcon(img);
                lblCursor.setBounds(cursorPnt.x, cursorPnt.y, img.getIconWidth(), img.getIconHeight());
                add(lblCursor, Integer.valueOf(1), 1);
        }

        /**
         * The arrow plus the page icon, whose image is also loaded once and cached, placed with
         * the same 5 pixel offset past the arrow's corner that replaceMouseStepDragDrop uses.
         */
        public void drawDragDropMouseCursor(Point cursorPnt) {
                drawMouseCursor(cursorPnt);
                if (cursorImageDragDrop == null) {
                        cursorImageDragDrop = new ImageIcon(
                                        this.getClass()
                                                        .getResource("/com/weltenia/almanach/main/resources/images/page_white.png"))
                                        .getImage();
                }
                lblCursorDragDrop = new JLabel();
                ImageIcon img = new ImageIcon(cursorImageDragDrop);
                lblCursorDragDrop.setIcon(img);
                int intX = cursorPnt.x + lblCursor.getWidth() + 5;
                int intY = cursorPnt.y + lblCursor.getHeight() + 5;
                lblCursorDragDrop.setBounds(intX, intY, img.getIconWidth(), img.getIconHeight());
                add(lblCursorDragDrop, Integer.valueOf(1), 1);
        }

        /**
         * Builds a click step: a pixelated screenshot, a red marker around the detected rectangle,
         * a panel attached to the marker and the optional comment box. Every failure is caught and
         * logged, so the caller gets no exception but may find the pane only partly built.
         */
        public void drawMouseStep(MAFE mafe) {

                try {
                        removeAll();
                        clickRectangle = null;
                        commentArea = null;
                        BufferedImage bufImg = mafe.getImageScreenshotsProcessed();

                        String interactionText = "";
                        int textFontSize = 18;
                        ArrayList<HideAreaFile> hideAreaList = new ArrayList<HideAreaFile>();
                        CommentAreaFile commentAreaFile = null;
                        // Font size comes from the interaction text setting, and without a comment
                        // editor element the defaults stay.
                        if (mafe.getCommentEditorElement() != null) {
                                interactionText = mafe.getCommentEditorElement().getsInterActionText();
                                textFontSize = mafe.getCommentEditorElement().getiInterActionTextFontSize();
                                hideAreaList = CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement());
                                commentAreaFile = mafe.getCommentEditorElement().getCommentArea();
                        }

                        // Both null and empty stored text fall back to the generated default click
                        // text.
                        if (interactionText == null || interactionText.equals("")) {
                                interactionText = MouseUserInputCreator.getDefaultMouseClickText(mafe);
                        }

                        if (hideAreaList != null && !hideAreaList.isEmpty()) {
                                bufImg = PixelatorService.pixelatePartsOfImage(bufImg, hideAreaList, true);
                        }

                        imgLbl = new JLabel();
                        ImageIcon img = new ImageIcon(bufImg);
                        imgLbl.setIcon(img);
                        imgLbl.setBounds(0, 0, img.getIconWidth(), img.getIconHeight());
                        add(imgLbl, 0);
                        Rectangle rectDetected = null;
                        // The rectangle corrected by the user wins over the one found by analysis.
                        // If neither exists, rectDetected stays null and the step throws no
                        // later than the bounds computation, before the marker is added, leaving
                        // only the screenshot.
                        if (mafe.rectDetctdCorrByUser != null) {
                                rectDetected = mafe.rectDetctdCorrByUser.rectangle;
                        } else if (mafe.rectDetctdByAnalysis != null) {
                                rectDetected = mafe.rectDetctdByAnalysis.rectangle;
                        }

                        Directions direction = null;
                        if (mafe.getCommentEditorElement() != null) {
                                direction = mafe.getCommentEditorElement().getInterActionFieldDirection();
                        }

                        // clickRectangle is set before the marker is built, and
                        // getMouseEventBorders later reads its getParent() bounds.
                        clickRectangle = new ClickRectangle(rectDetected);
                        Resizable resizable = null;
                        
                        // Add the rectangle (marker of interaction) to the panel
                        resizable = new Resizable(clickRectangle, Color.RED, false,
                        		true, 4, dist - 5);
						// These widened bounds, not the raw detected rectangle, are what the panel
						// placement below works from through reposnToComponent.
						resizable.setBounds(
								rectDetected.x
										- SUBTRACT_FROM_XY_IN_CLK_RECT,
								rectDetected.y
										- SUBTRACT_FROM_XY_IN_CLK_RECT,
								rectDetected.width
										+ 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT,
								rectDetected.height
										+ 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT);
                        add(resizable, Integer.valueOf(1), 1);
                        
                        // A stored direction is passed on; without one the constructor that takes
                        // no direction is used.
                        if (direction != null) {
                                interactionPanel = new InteractionPanel(true, textFontSize,
                                                new Rectangle(0, 0, 250, 120), this, resizable, direction, false, null);
                        } else {
                                interactionPanel = new InteractionPanel(true, textFontSize,
                                                new Rectangle(0, 0, 250, 120), this, resizable, false, null);
                        }
                        // Places the panel relative to the marker, which is why setBounds has to
                        // come first.
                        interactionPanel.reposnToComponent(resizable);
                        add(interactionPanel, Integer.valueOf(1), 1);

                        interactionPanel.setText(interactionText);
                        // The comment box is added last, at position 2 in layer 1.
                        if (commentAreaFile != null) {
                                addCommentArea(commentAreaFile.getsCommentText(),
                                                commentAreaFile.getiFontSize(),
                                                commentAreaFile.getRectCommentArea());
                        }
                } catch (Exception ex) {
                        Logger.getLogger(ExportImgPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
        }

        /**
         * Adds the drop marker and its panel to whatever the pane already holds. It calls no
         * removeAll and draws no screenshot or comment box, so it only makes sense after
         * drawMouseStep has drawn the pick-up step.
         */
        public void drawMouseDropStep(MAFE mafe) {
                try {
                        clickRectangleDrop = null;
                        Rectangle rectDetected = null;
                        if (mafe.rectDetctdCorrByUser != null) {
                                rectDetected = mafe.rectDetctdCorrByUser.rectangle;
                        } else if (mafe.rectDetctdByAnalysis != null) {
                                rectDetected = mafe.rectDetctdByAnalysis.rectangle;
                        }
                        String interactionText = "";
                        int textFontSize = 18;

                        if (mafe.getCommentEditorElement() != null) {
                                interactionText = mafe.getCommentEditorElement().getsInterActionText();
                                textFontSize = mafe.getCommentEditorElement().getiInterActionTextFontSize();
                        }

                        if (interactionText == null || interactionText.equals("")) {
                                interactionText = MouseUserInputCreator.getDefaultMouseClickText(mafe);
                        }

                        Directions direction = null;
                        if (mafe.getCommentEditorElement() != null) {
                                direction = mafe.getCommentEditorElement().getInterActionFieldDirection();
                        }

                        // The marker follows the same rules as the pick-up: the user rectangle
                        // comes first, the margin is 5 pixels and failures are logged.
                        clickRectangleDrop = new ClickRectangle(rectDetected);
                        Resizable resizable = null;
                        
                        // Add the rectangle (marker of interaction) to the panel
                        resizable = new Resizable(clickRectangleDrop, Color.RED, false,
                        		true, 4, dist - 5);
						resizable.setBounds(
								rectDetected.x
										- SUBTRACT_FROM_XY_IN_CLK_RECT,
								rectDetected.y
										- SUBTRACT_FROM_XY_IN_CLK_RECT,
								rectDetected.width
										+ 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT,
								rectDetected.height
										+ 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT);
                        add(resizable, Integer.valueOf(1), 1);

                        if (direction != null) {
                                interactionPanelDrop = new InteractionPanel(true, textFontSize,
                                                new Rectangle(0, 0, 250, 120), this, resizable, direction, false, null);
                        } else {
                                interactionPanelDrop = new InteractionPanel(true, textFontSize,
                                                new Rectangle(0, 0, 250, 120), this, resizable, false, null);
                        }
                        interactionPanelDrop.reposnToComponent(resizable);
                        // Position 2 in layer 1 keeps the drop panel apart from the pick-up panel
                        // at position 1.
                        add(interactionPanelDrop, Integer.valueOf(1), 2);

                        interactionPanelDrop.setText(interactionText);

                } catch (Exception ex) {
                        Logger.getLogger(ExportImgPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
        }

        /**
         * Info step first, cursor second, because drawInfoStep clears the pane.
         */
        public void drawInfoStep(MAFE mafe, Point cursorPnt) {
                drawInfoStep(mafe);
                drawMouseCursor(cursorPnt);
        }

        /**
         * Builds an info step with a blue marker around the stored info rectangle and a panel
         * attached to it. The info rectangle is read before the null check on the comment editor
         * element, so a step without one fails at once and the failure is only logged.
         */
        public void drawInfoStep(MAFE mafe) {

                try {
                        removeAll();
                        infoRectangle = null;
                        commentArea = null;
                        BufferedImage bufImg = mafe.getImageScreenshotsProcessed();
                        Rectangle rectDetected = mafe.getCommentEditorElement().getInfoRectangle();

                        String interactionText = "";
                        int textFontSize = 18;
                        ArrayList<HideAreaFile> hideAreaList = new ArrayList<HideAreaFile>();
                        CommentAreaFile commentAreaFile = null;
                        if (mafe.getCommentEditorElement() != null) {
                                interactionText = mafe.getCommentEditorElement().getsInfoText();
                                textFontSize = mafe.getCommentEditorElement().getiInfoTextFontSize();
                                hideAreaList = CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement());
                                commentAreaFile = mafe.getCommentEditorElement().getCommentArea();
                        }

                        // Info text is never generated, so a missing one shows as an empty panel.
                        if (interactionText == null) {
                                interactionText = "";
                        }
                        if (hideAreaList != null && !hideAreaList.isEmpty()) {
                                bufImg = PixelatorService.pixelatePartsOfImage(bufImg, hideAreaList, true);
                        }
                        imgLbl = new JLabel();
                        ImageIcon img = new ImageIcon(bufImg);
                        imgLbl.setIcon(img);
                        imgLbl.setBounds(0, 0, img.getIconWidth(), img.getIconHeight());
                        add(imgLbl, 0);
                        Directions direction = null;
                        if (mafe.getCommentEditorElement() != null) {
                                direction = mafe.getCommentEditorElement().getInfoTextDirection();
                        }

                        // infoRectangle is set here for getInfoActionBorders, which reads bounds
                        // through its getParent().
                        infoRectangle = new ClickRectangle(rectDetected);
                        Resizable resizable = null;
                        // Add the rectangle (marker of interaction) to the panel
                        resizable = new Resizable(infoRectangle, Color.BLUE, false,
                        		true, 4, dist - 5);
						resizable.setBounds(
								rectDetected.x
										- SUBTRACT_FROM_XY_IN_CLK_RECT,
								rectDetected.y
										- SUBTRACT_FROM_XY_IN_CLK_RECT,
								rectDetected.width
										+ 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT,
								rectDetected.height
										+ 2 * ADD_TO_WID_HEIGHT_IN_CLK_RECT);
                        add(resizable, Integer.valueOf(1), 1);

                        if (direction != null) {
                                infoPanel = new InteractionPanel(true, textFontSize,
                                                new Rectangle(0, 0, 250, 120), this, resizable, direction, true, null);
                        } else {
                                infoPanel = new InteractionPanel(true, textFontSize,
                                                new Rectangle(0, 0, 250, 120), this, resizable, true, null);
                        }
                        // The panel is placed next to the blue marker and added at position 2 of
                        // layer 1.
                        infoPanel.reposnToComponent(resizable);
                        add(infoPanel, Integer.valueOf(1), 2);

                        infoPanel.setText(interactionText);
                        if (commentAreaFile != null) {
                                addCommentArea(commentAreaFile.getsCommentText(),
                                                commentAreaFile.getiFontSize(),
                                                commentAreaFile.getRectCommentArea());
                        }

                } catch (Exception ex) {
                        Logger.getLogger(ExportImgPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
        
        /**
         * Draws a scroll step: a pixelated screenshot, a free text panel, the optional comment
         * box, and no marker or cursor. Stored info text wins; otherwise a text is built from the
         * step's wheel action.
         */
        public void drawMouseWheelStep(MAFE mafe, BufferedImage bufImg) {
                removeAll();
                if (bufImg == null) {
                        bufImg = mafe.getImageScreenshotsProcessed();
                }
                String interactionText = null;
                int textFontSize = 18;
                ArrayList<HideAreaFile> hideAreaList = new ArrayList<HideAreaFile>();
                CommentAreaFile commentAreaFile = null;

                if (mafe.getCommentEditorElement() != null) {
                        interactionText = mafe.getCommentEditorElement().getsInfoText();
                        textFontSize = mafe.getCommentEditorElement().getiInfoTextFontSize();
                        hideAreaList = CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement());
                        commentAreaFile = mafe.getCommentEditorElement().getCommentArea();
                }
                if (interactionText == null) {
                        interactionText = InteractionTextHandler.getMouseWheelText(mafe.actionMouseToTake);
                }
                if (hideAreaList != null && !hideAreaList.isEmpty()) {
                        bufImg = PixelatorService.pixelatePartsOfImage(bufImg, hideAreaList, true);
                }
                imgLbl = new JLabel();
                ImageIcon img = new ImageIcon(bufImg);
                imgLbl.setIcon(img);
                imgLbl.setBounds(0, 0, img.getIconWidth(), img.getIconHeight());
                add(imgLbl, 0);
                interactionPanel = new InteractionPanel(false, textFontSize,
                                new Rectangle(0, 0, 250, 120), this, null, null, false, null);
                if (commentAreaFile != null) {
                        addCommentArea(commentAreaFile.getsCommentText(), commentAreaFile.getiFontSize(),
                                        commentAreaFile.getRectCommentArea());
                }
                add(interactionPanel, Integer.valueOf(1), 1);

                interactionPanel.setText(interactionText);
                // No stored panel position is read here, so the panel always lands at (200, 400).
                interactionPanel.setLocation(new Point(200, 400));
        }

        /**
         * Adds a comment box at position 2 in layer 1, and the field keeps it so the border
         * methods include it in the crop.
         */
        public void addCommentArea(String commentText, int fontsize, Rectangle bounds) {
                commentArea = new CommentArea(commentText, fontsize, null);
                commentArea.setBounds(bounds);
                add(commentArea, Integer.valueOf(1), 2);
                commentArea.setText(commentText);
        }

        /**
         * Covers the given area with a HidingBox at position 3 in layer 1; no field keeps it, so
         * the border methods leave it out of the crop.
         */
        public void addHidingBox(Rectangle commentAreaRectangle) {
                HidingBox hidingBox = new HidingBox(0, 0L);
                hidingBox.setBounds(commentAreaRectangle);
                add(hidingBox, Integer.valueOf(1), 3);
        }

        /**
         * Renders the pane into a new image the size of bounds. The pane is first sized to the
         * whole screenshot so every child inside it is in range. The graphics are then shifted by
         * minus the corner of bounds: with bounds (300, 200, 800, 600) the pane point (300, 200)
         * lands on pixel (0, 0), and everything outside the rectangle falls off the image.
         */
        public BufferedImage drawImageFromPanel(Rectangle bounds, BufferedImage bufImg) {
                this.setSize(new Dimension(bufImg.getWidth(), bufImg.getHeight()));
                BufferedImage bufferedImage = new BufferedImage(bounds.width, bounds.height,
                                BufferedImage.TYPE_INT_BGR);
                Graphics2D g2 = bufferedImage.createGraphics();
                try {
                        g2.translate(-bounds.x, -bounds.y);
                        paint(g2);
                } finally {
                        // dispose runs even when paint throws, so the graphics context is always
                        // released.
                        g2.dispose();
                }
                return bufferedImage;
        }

        /**
         * Chooses the crop rectangle for a click step. When the configuration turns off the
         * default size and the step stores its own export rectangle, that rectangle is returned as
         * it is. Otherwise the union of marker, comment box and text panel gets a 150 pixel
         * margin, is clamped to the screenshot and grows to the configured minimum size.
         * clickRectangle and interactionPanel from a preceding drawMouseStep are required.
         */
        public Rectangle getMouseEventBorders(MAFE mafe) {
                BufferedImage bufImage = mafe.getImageScreenshotsProcessed();

                if (WelteNiaMainApp.WelteNiaConfiguration.getbDefaultImageSize() == false
                                && mafe.getCommentEditorElement() != null
                                && mafe.getCommentEditorElement().getExportRectangle() != null) {
                        return mafe.getCommentEditorElement().getExportRectangle();
                }

                // Until the subtraction further down, width and height hold the right and bottom
                // edges of the union, not sizes.
                int posx = (commentArea != null && clickRectangle.getParent().getX() > commentArea.getX())
                                ? commentArea.getX()
                                : clickRectangle.getParent().getX();
                int posy = (commentArea != null && clickRectangle.getParent().getY() > commentArea.getY())
                                ? commentArea.getY()
                                : clickRectangle.getParent().getY();
                int width = (commentArea != null && (clickRectangle.getParent().getX()
                                + clickRectangle.getParent().getWidth()) < (commentArea.getX()
                                                + commentArea.getWidth()))
                                                                ? commentArea.getX() + commentArea.getWidth()
                                                                : clickRectangle.getParent()
                                                                                .getX()
                                                                                + clickRectangle.getParent()
                                                                                                .getWidth();
                int height = (commentArea != null && (clickRectangle.getParent().getY()
                                + clickRectangle.getParent().getHeight()) < (commentArea.getY()
                                                + commentArea.getHeight()))
                                                                ? commentArea.getY() + commentArea.getHeight()
                                                                : clickRectangle.getParent()
                                                                                .getY()
                                                                                + clickRectangle.getParent()
                                                                                                .getHeight();

                // The text panel widens the union on any side where it reaches further.
                if (interactionPanel.getX() < posx) {
                        posx = interactionPanel.getX();
                }
                if (interactionPanel.getY() < posy) {
                        posy = interactionPanel.getY();
                }
                if ((interactionPanel.getX() + interactionPanel.getWidth()) > width) {
                        width = (interactionPanel.getX() + interactionPanel.getWidth());
                }
                if ((interactionPanel.getY() + interactionPanel.getHeight()) > height) {
                        height = (interactionPanel.getY() + interactionPanel.getHeight());

                }

                // A 150 pixel margin on each side, then clamping to the screenshot: a union from x
                // 900 to 1100 on an image 1920 wide becomes 750 to 1250, a width of 500.
                posx -= 150;
                posy -= 150;
                width += 150;
                height += 150;

                if (posx < 0) {
                        posx = 0;
                }
                if (posy < 0) {
                        posy = 0;
                }
                if (width > bufImage.getWidth()) {
                        width = bufImage.getWidth();
                }
                if (height > bufImage.getHeight()) {
                        height = bufImage.getHeight();
                }

                // Edges turn into sizes here, and from now on width and height are true sizes.
                width -= posx;
                height -= posy;

                // Enlarge if to small
                int newWidth = WelteNiaMainApp.WelteNiaConfiguration.getExportImageWidth();
                int newHeight = WelteNiaMainApp.WelteNiaConfiguration.getExportImageHeight();
                int newPosX = posx;
                int newPosY = posy;

                // Don't let the image get to small
                if (width < newWidth) {
                        // A crop that is too narrow grows to the configured width and moves left
                        // by half the shortfall, so the content stays centered, but never past 0.
                        // With width 500 at x 750 and a minimum of 800, the shortfall of 300 moves
                        // x to 600.
                        int diff = newWidth - width;
                        width = newWidth;
                        if (newPosX < diff / 2) {
                                newPosX = 0;
                        } else {
                                newPosX -= diff / 2;
                        }
                        // A grown crop that runs past the right edge is pushed left by what is
                        // still missing. A crop at x 1550 and 370 wide grows to 800 at x 1335 and
                        // ends at 2135. It is cut to 585, then moved left by 215 to x 1120 and
                        // regains 800, ending at 1920. The shift stops at x 0, and the width still
                        // becomes the minimum.
                        if ((newPosX + width) > bufImage.getWidth()) {
                                width = bufImage.getWidth() - newPosX;
                                if (width < newWidth) {
                                        int diff2 = newWidth - width;
                                        newPosX = newPosX - diff2 > 0 ? newPosX - diff2 : 0;
                                        width = newWidth;
                                }
                        }
                }
                // Height follows the same rules against the configured height and the bottom edge
                // of the screenshot.
                if (height < newHeight) {
                        int diff = newHeight - height;
                        height = newHeight;
                        if (newPosY < diff / 2) {
                                newPosY = 0;
                        } else {
                                newPosY -= diff / 2;
                        }
                        if ((newPosY + height) > bufImage.getHeight()) {
                                height = bufImage.getHeight() - newPosY;
                                if (height < newHeight) {
                                        int diff2 = newHeight - height;
                                        newPosY = newPosY - diff2 > 0 ? newPosY - diff2 : 0;
                                        height = newHeight;
                                }
                        }
                }
                // The result is in the pane's coordinates, the same space as the bounds that
                // drawImageFromPanel takes.
                Rectangle rect = new Rectangle(newPosX, newPosY, width, height);

                return rect;
        }

        /**
         * Uses the same crop rules as getMouseEventBorders, built around the blue info marker and
         * infoPanel, so it requires a preceding drawInfoStep.
         */
        public Rectangle getInfoActionBorders(MAFE mafe) {
                BufferedImage bufImage = mafe.getImageScreenshotsProcessed();

                if (WelteNiaMainApp.WelteNiaConfiguration.getbDefaultImageSize() == false
                                && mafe.getCommentEditorElement() != null
                                && mafe.getCommentEditorElement().getExportRectangle() != null) {
                        return mafe.getCommentEditorElement().getExportRectangle();
                }

                // As in the mouse version, width and height carry right and bottom edges until the
                // subtraction after clamping.
                int posx = (commentArea != null && infoRectangle.getParent().getX() > commentArea.getX())
                                ? commentArea.getX()
                                : infoRectangle.getParent().getX();
                int posy = (commentArea != null && infoRectangle.getParent().getY() > commentArea.getY())
                                ? commentArea.getY()
                                : infoRectangle.getParent().getY();
                int width = (commentArea != null && (infoRectangle.getParent().getX()
                                + infoRectangle.getParent().getWidth()) < (commentArea.getX()
                                                + commentArea.getWidth()))
                                                                ? commentArea.getX() + commentArea.getWidth()
                                                                : infoRectangle.getParent()
                                                                                .getX()
                                                                                + infoRectangle.getParent()
                                                                                                .getWidth();
                int height = (commentArea != null && (infoRectangle.getParent().getY()
                                + infoRectangle.getParent().getHeight()) < (commentArea.getY()
                                                + commentArea.getHeight()))
                                                                ? commentArea.getY() + commentArea.getHeight()
                                                                : infoRectangle.getParent()
                                                                                .getY()
                                                                                + infoRectangle.getParent()
                                                                                                .getHeight();

                if (infoPanel.getX() < posx) {
                        posx = infoPanel.getX();
                }
                if (infoPanel.getY() < posy) {
                        posy = infoPanel.getY();
                }
                if ((infoPanel.getX() + infoPanel.getWidth()) > width) {
                        width = (infoPanel.getX() + infoPanel.getWidth());
                }
                if ((infoPanel.getY() + infoPanel.getHeight()) > height) {
                        height = (infoPanel.getY() + infoPanel.getHeight());

                }

                // Margin, clamping and minimum size use the same steps and numbers as for click
                // steps.
                posx -= 150;
                posy -= 150;
                width += 150;
                height += 150;

                if (posx < 0) {
                        posx = 0;
                }
                if (posy < 0) {
                        posy = 0;
                }
                if (width > bufImage.getWidth()) {
                        width = bufImage.getWidth();
                }
                if (height > bufImage.getHeight()) {
                        height = bufImage.getHeight();
                }

                width -= posx;
                height -= posy;

                // Enlarge if to small
                int newWidth = WelteNiaMainApp.WelteNiaConfiguration.getExportImageWidth();
                int newHeight = WelteNiaMainApp.WelteNiaConfiguration.getExportImageHeight();
                int newPosX = posx;
                int newPosY = posy;

                if (width < newWidth) {
                        int diff = newWidth - width;
                        width = newWidth;
                        if (newPosX < diff / 2) {
                                newPosX = 0;
                        } else {
                                newPosX -= diff / 2;
                        }
                        if ((newPosX + width) > bufImage.getWidth()) {
                                width = bufImage.getWidth() - newPosX;
                                if (width < newWidth) {
                                        int diff2 = newWidth - width;
                                        newPosX = newPosX - diff2 > 0 ? newPosX - diff2 : 0;
                                        width = newWidth;
                                }
                        }
                }
                if (height < newHeight) {
                        int diff = newHeight - height;
                        height = newHeight;
                        if (newPosY < diff / 2) {
                                newPosY = 0;
                        } else {
                                newPosY -= diff / 2;
                        }
                        if ((newPosY + height) > bufImage.getHeight()) {
                                height = bufImage.getHeight() - newPosY;
                                if (height < newHeight) {
                                        int diff2 = newHeight - height;
                                        newPosY = newPosY - diff2 > 0 ? newPosY - diff2 : 0;
                                        height = newHeight;
                                }
                        }
                }
                Rectangle rect = new Rectangle(newPosX, newPosY, width, height);

                return rect;
        }


		/**
		 * Also drops the arrow reference so it never points at a label no longer in the pane.
		 * lblCursorDragDrop keeps its reference, and removing it again in replaceMouseStepDragDrop
		 * has no effect because it is no longer a child.
		 */
		@Override
		public void removeAll() {
			super.removeAll();
			lblCursor = null;
		}
        
}
