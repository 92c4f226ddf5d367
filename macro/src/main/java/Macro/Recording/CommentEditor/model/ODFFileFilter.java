/*
 * Accepts directories, so the chooser can still navigate, and files whose name ends in .odt;
 * endsWith is case-sensitive, so names ending in .ODT are hidden.
 */
package Macro.Recording.CommentEditor.model;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Restricts the user in the FileChooser to select only .odt files
 */
public class ODFFileFilter extends FileFilter {

    @Override
    public boolean accept(File file){
        String filename = file.getName();
        return (filename.endsWith(".odt") || file.isDirectory());
    }

    @Override
    public String getDescription(){
        return "*.odt";
    }
}
