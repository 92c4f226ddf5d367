package Macro.Recording.CommentEditor.control.MouseHandlerEvts;

/**
 * Callback that receives each fired event and returns whether it accepted it.
 */
public interface CmtEdMouseHndEvtListener {
    
    public boolean receiveMacPlayViewEvt(CmtEdMouseHndEvt macPlayViewEvt);
}
