/*
 * Lists the load states of a comment-editor element, such as loaded or unloaded with or without
 * its image.
 */
package Macro.Recording.CommentEditor.model;

public enum MAFECmtEdLoadedState {
    LD_WITH_IMG, LD_WITHOUT_IMG, LD_HAS_NO_IMG, UNLD_WITH_IMG, UNLD_WITHOUT_IMG, UNLD_HAS_NO_IMG, NOT_LD_CAUSE_NOT_NEEDED, LD_CAUSE_NOT_NEEDED_BUT_USER_WANT_ALL, NOT_LOADED_YET;
    
}
