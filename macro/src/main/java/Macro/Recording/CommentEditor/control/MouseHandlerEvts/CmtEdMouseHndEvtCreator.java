/*
 * Contract for an object that keeps listeners and sends mouse event objects to them; each method
 * reports success as a boolean.
 */
package Macro.Recording.CommentEditor.control.MouseHandlerEvts;

public interface CmtEdMouseHndEvtCreator {
    
    public boolean fireMouseEvent(CmtEdMouseHndEvt macPlayViewEvt);
    
    public boolean addMouseEvtListener(CmtEdMouseHndEvtListener listener);
    
    public boolean removeMouseEvtListener(CmtEdMouseHndEvtListener listener);
}
