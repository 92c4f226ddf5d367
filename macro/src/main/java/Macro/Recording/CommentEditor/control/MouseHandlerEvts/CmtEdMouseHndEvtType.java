package Macro.Recording.CommentEditor.control.MouseHandlerEvts;

/**
 * Kinds of mouse notification; DEFAULT is the initial value of a new event object.
 */
public enum CmtEdMouseHndEvtType {

    DEFAULT,
    RELEASED;
}
