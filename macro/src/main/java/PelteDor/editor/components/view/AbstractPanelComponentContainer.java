/*
 * Holds the Swing components and editing state for one image view: the scroll pane, border panel,
 * layered image pane and label, the hiding boxes, the click and info rectangles and the image
 * dimensions, plus the mouse handlers, interaction and comment panels, scroll offsets and
 * drag/drop resizables attached to it. The first group of fields has package access, so
 * AbstractPanel assigns them directly when it builds a container and through its current-container
 * setters; these fields have getters only. The private fields have getter/setter pairs and stay
 * null, false or zero until set.
 */
package PelteDor.editor.components.view;

import PelteDor.GUITools.component.ResizableBorder;

import JalreLio.control.MouseHandler;
import JalreLio.control.MouseHandlerToMoveInteractionPanel;
import JalreLio.view.CommentArea;
import JalreLio.view.InteractionPanel;
import JalreLio.view.InteractionPanelWithBtn;
import JalreLio.view.Resizable;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AbstractPanelComponentContainer {

    /**
     * panel that holds imgPanel
     */
    JPanel borderPanel;
    /**
     * JScrollPane around borderPanel
     */
    JScrollPane panelScroll;
    /**
     * layered pane showing the image
     */
    JLayeredPane imgPanel;
    /**
     * label to display image
     */
    JLabel imgLbl;
    /**
     * list of hiding boxes
     */
    ArrayList<HidingBox> boxList;
    /**
     * Both rectangles are null until assigned through AbstractPanel, so readers must handle null.
     */
    ClickRectangle clickRectangle = null;
    ClickRectangle infoRectangle = null;
    /**
     * Boxed Integer starting at ResizableBorder.defaultDist; AbstractPanel.getDist unboxes it, so
     * a null here would make that call throw NullPointerException.
     */
    Integer dist = ResizableBorder.defaultDist;
    BufferedImage stepImg;
    /**
     * imgDimension and origImgDimension are independent values, both null until AbstractPanel
     * assigns them.
     */
    Dimension imgDimension;
    Dimension origImgDimension;

    private MouseHandler interactionTextMouseHandler = null;
    private MouseHandlerToMoveInteractionPanel handlerToMoveInteractionPanel = null;
    private MouseHandlerToMoveInteractionPanel handlerToMoveUserInteractionPanel = null;
    /**
     * mouseWheelHandler has the same MouseHandler type as interactionTextMouseHandler; both are
     * null until set.
     */
    private MouseHandler mouseWheelHandler = null;
    private String optionalText;
    private Cursor dragDropCursor;
    private boolean fitWindowMode = false;
    private InteractionPanelWithBtn interactionPanelWithBtn;
    private InteractionPanel interactionPanel;
    private CommentArea commentArea;
    private InteractionPanel infoPanel = null;
    /**
     * Stored scroll offsets starting at 0; nothing in this class applies them to panelScroll, so
     * callers read and write them.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    private InteractionPanel userInteractionPanel;
    /**
     * Separate Resizable slots for the drop and drag sides, each null until set.
     */
    private Resizable dropResizable;
    private Resizable dragResizable;

    /**
     * For a container made by AbstractPanel.createContainer, the getters for borderPanel,
     * panelScroll, imgPanel and imgLbl return null, because only addPanelContainer fills those
     * fields.
     */
    public JPanel getBorderPanel() {
        return borderPanel;
    }

    public JScrollPane getPanelScroll() {
        return panelScroll;
    }

    public JLayeredPane getImgPanel() {
        return imgPanel;
    }

    public JLabel getImgLbl() {
        return imgLbl;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes show up in this container.
     */
    public ArrayList<HidingBox> getBoxList() {
        return boxList;
    }

    public ClickRectangle getClickRectangle() {
        return clickRectangle;
    }

    public ClickRectangle getInfoRectangle() {
        return infoRectangle;
    }

    public Integer getDist() {
        return dist;
    }

    public BufferedImage getStepImg() {
        return stepImg;
    }

    public Dimension getImgDimension() {
        return imgDimension;
    }

    public Dimension getOrigImgDimension() {
        return origImgDimension;
    }

    public MouseHandler getInteractionTextMouseHandler() {
        return interactionTextMouseHandler;
    }

    public void setInteractionTextMouseHandler(MouseHandler interactionTextMouseHandler) {
        this.interactionTextMouseHandler = interactionTextMouseHandler;
    }

    public MouseHandlerToMoveInteractionPanel getHandlerToMoveInteractionPanel() {
        return handlerToMoveInteractionPanel;
    }

    public void setHandlerToMoveInteractionPanel(MouseHandlerToMoveInteractionPanel handlerToMoveInteractionPanel) {
        this.handlerToMoveInteractionPanel = handlerToMoveInteractionPanel;
    }

    public MouseHandlerToMoveInteractionPanel getHandlerToMoveUserInteractionPanel() {
        return handlerToMoveUserInteractionPanel;
    }

    public void setHandlerToMoveUserInteractionPanel(MouseHandlerToMoveInteractionPanel handlerToMoveUserInteractionPanel) {
        this.handlerToMoveUserInteractionPanel = handlerToMoveUserInteractionPanel;
    }

    public MouseHandler getMouseWheelHandler() {
        return mouseWheelHandler;
    }

    public void setMouseWheelHandler(MouseHandler mouseWheelHandler) {
        this.mouseWheelHandler = mouseWheelHandler;
    }

    public String getOptionalText() {
        return optionalText;
    }

    public void setOptionalText(String optionalText) {
        this.optionalText = optionalText;
    }

    public Cursor getDragDropCursor() {
        return dragDropCursor;
    }

    public void setDragDropCursor(Cursor dragDropCursor) {
        this.dragDropCursor = dragDropCursor;
    }

    public boolean isIsFitWindowMode() {
        return fitWindowMode;
    }

    public void setIsFitWindowMode(boolean IsFitWindowMode) {
        this.fitWindowMode = IsFitWindowMode;
    }

    public InteractionPanelWithBtn getInteractionPanelWithBtn() {
        return interactionPanelWithBtn;
    }

    public void setInteractionPanelWithBtn(InteractionPanelWithBtn interactionPanelWithBtn) {
        this.interactionPanelWithBtn = interactionPanelWithBtn;
    }

    public InteractionPanel getInteractionPanel() {
        return interactionPanel;
    }

    public void setInteractionPanel(InteractionPanel interactionPanel) {
        this.interactionPanel = interactionPanel;
    }

    public CommentArea getCommentArea() {
        return commentArea;
    }

    public void setCommentArea(CommentArea commentArea) {
        this.commentArea = commentArea;
    }

    public InteractionPanel getInfoPanel() {
        return infoPanel;
    }

    public void setInfoPanel(InteractionPanel infoPanel) {
        this.infoPanel = infoPanel;
    }

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public InteractionPanel getUserInteractionPanel() {
        return userInteractionPanel;
    }

    public void setUserInteractionPanel(InteractionPanel userInteractionPanel) {
        this.userInteractionPanel = userInteractionPanel;
    }

    public Resizable getDropResizable() {
        return dropResizable;
    }

    public void setDropResizable(Resizable dropResizable) {
        this.dropResizable = dropResizable;
    }

    public Resizable getDragResizable() {
        return dragResizable;
    }

    public void setDragResizable(Resizable dragResizable) {
        this.dragResizable = dragResizable;
    }
    
     
}
