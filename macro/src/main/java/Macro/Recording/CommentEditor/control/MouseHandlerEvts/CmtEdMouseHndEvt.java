/*
 * Immutable carrier for one mouse notification: its kind, the Swing MouseEvent and the component
 * it concerns, passed from a creator to its listeners.
 */
package Macro.Recording.CommentEditor.control.MouseHandlerEvts;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class CmtEdMouseHndEvt {

    /**
     * The DEFAULT initializer is always overwritten by the constructor, so the value is whatever
     * the caller passed, null included.
     */
    private CmtEdMouseHndEvtType type = CmtEdMouseHndEvtType.DEFAULT;

    private MouseEvent mouseEvent = null;

    private JComponent component = null;

    public CmtEdMouseHndEvt(CmtEdMouseHndEvtType type, MouseEvent mouseEvent, JComponent component) {
        this.type = type;
        this.mouseEvent = mouseEvent;
        this.component = component;
    }

    public CmtEdMouseHndEvtType getType() {
        return type;
    }
    
    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }
    
    public JComponent getComponent(){
        return component;
    }
}
