/*
 * Holds one comment's text, font size and area rectangle as a serializable value with plain
 * getters and setters.
 */
package Macro.Recording.CommentEditor.model;

import java.awt.Rectangle;
import java.io.Serializable;

/**
 * This class holds the text, the font size and the area of a comment in the comment editor.
 */
public class CommentAreaFile implements Serializable{
    
    private String sCommentText = null;
    /**
     * The default of 12 is always replaced, since the only constructor sets the size.
     */
    private int iFontSize = 12;
    private Rectangle rectCommentArea = null;

    public CommentAreaFile(String sCommentText, int iFontSize, Rectangle rectCommentArea){
        this.sCommentText = sCommentText;
        this.iFontSize = iFontSize;
        this.rectCommentArea = rectCommentArea;
    }

    public String getsCommentText() {
        return sCommentText;
    }

    public void setsCommentText(String sCommentText) {
        this.sCommentText = sCommentText;
    }

    public int getiFontSize() {
        return iFontSize;
    }

    public void setiFontSize(int iFontSize) {
        this.iFontSize = iFontSize;
    }

    /**
     * Returns the stored rectangle itself, so changing the returned object changes this comment's
     * area.
     */
    public Rectangle getRectCommentArea() {
        return rectCommentArea;
    }

    public void setRectCommentArea(Rectangle rectCommentArea) {
        this.rectCommentArea = rectCommentArea;
    } 


}
