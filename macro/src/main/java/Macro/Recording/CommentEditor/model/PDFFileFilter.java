/*
 * Accepts directories, so the chooser can still navigate, and files whose name ends in .pdf;
 * endsWith is case-sensitive, so names ending in .PDF are hidden.
 */
package Macro.Recording.CommentEditor.model;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Restricts the user in the FileChooser to select only .pdf files
 */
public class PDFFileFilter extends FileFilter {

    @Override
    public boolean accept(File file){
        String filename = file.getName();
        return (filename.endsWith(".pdf") || file.isDirectory());
    }

    @Override
    public String getDescription(){
        return "*.pdf";
    }
}
