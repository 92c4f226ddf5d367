/*
 * Pairs a comment area with a locale through public fields, both null when the empty constructor
 * is used.
 */
package Macro.Recording.CommentEditor.model;

import java.util.Locale;

/**
 * This class holds a CommentAreaFile together with its locale so that the
 * comment area belonging to a locale can be found.
 */
public class CommentAreaFileAndLocale {

    public CommentAreaFile caf = null;
    public Locale loc = null;

    public CommentAreaFileAndLocale(){
        
    }

    public CommentAreaFileAndLocale(CommentAreaFile caf, Locale loc){
        this.caf = caf;
        this.loc = loc;
    }

}
