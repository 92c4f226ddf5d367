/*
 * Holds the comment editor's last chosen settings and saves or loads them as one object through
 * XStreamSerializer. The settings are the comment area, the hide areas, the interaction and info
 * texts with their font sizes and directions, two rectangles, a trigger and a panel position.
 * loadProperties reads the file, passing a second '_backup' path as well. When nothing can be
 * read, it creates a default instance and writes it at once, so a later load finds a file. Callers
 * change fields through the accessors and call saveCommentEditorElement to store them again. The
 * hide-area list is created on first use and handed out by reference, so any holder of it shares
 * its contents.
 */
package Macro.Recording.CommentEditor.model;

import PelteDor.Math.Geometric.Directions;
import PelteDor.utils.File.FileOperations;
import PelteDor.utils.File.XStreamSerializer;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 *
 *
 *         CommentEditorElement is a value object for the property file. The
 *         property file is responsible for storing the last values that are
 *         chosen by the user / editor.
 *
 *
 */
public class CommentEditorElement implements Serializable { // implements Serializable to make files for saving / reading easily
    // comment area which has subclasses which related to all elements which belong to the comment area
    private CommentAreaFile commentArea = null;
    // arraylist to store all elements of type HideAreaFile
    private ArrayList<HideAreaFile> alHideAreas = null;

    private String sInterActionText = null;
    /**
     * Starts at 18; the getter also turns a stored 0 back into 18.
     */
    private int iInterActionTextFontSize = 18;
    private Directions interActionFieldDirection = null;
    private Trigger trigger = null;
    private Rectangle exportRectangle = null;
    private Rectangle infoRectangle = null;

    private String sInfoText = null;
    /**
     * Starts at 18; the getter also turns a stored 0 back into 18.
     */
    private int iInfoTextFontSize = 18;
    private Directions infoTextDirection = null;

    private Point interactionPanelPosition = null;


    /**
     * deleteData shall reset all data (MacroProperties) to default configuration.
     *
     * @return
     *         returns true, if the datamanager is reset successfully.
     */
    public boolean deleteData() {
        // Only the comment area and hide areas are reset; texts, font sizes, directions,
        // rectangles, trigger and panel position keep their values, and true is returned in every
        // case.
        commentArea = null;
        // The list is emptied in place rather than replaced, so a list obtained earlier from
        // getHideAreaList becomes empty too; a null list stays null.
        if (alHideAreas!=null)alHideAreas.clear();
        return true;
    }






    /**
     * @param cEEl  must be of type CommentEditorElement
     * @return
     *      returns a ArrayList of HideAreas if they exist and are not empty, else null.
     */
    public static  ArrayList<HideAreaFile> getHideAreaList(CommentEditorElement cEEl) {
        // Empty and missing lists are both reported as null, so callers need one check only; a
        // non-empty result is this element's own list, so edits to it change the element.
        if (cEEl!=null&&cEEl.alHideAreas!=null&&!cEEl.alHideAreas.isEmpty()) {
            return cEEl.alHideAreas;
        }else{
            return null;
        }
    }
    
    
    
        /**
     * @param commentArea
     *         Sets the current commentArea which is part of any HideArea.
     */
    public void setCommentArea(CommentAreaFile commentArea) {
        this.commentArea = commentArea;
    }

    /**
     * @return
     *         Returns the current commentArea which is part of any HideArea.
     */
    public CommentAreaFile getCommentArea() {
        return commentArea;
    }

    /**
     * Set a new HideArea. The new area replaces all the old ones.
     *
     * @param newArea
     */
    public void setNewHideAreaList(ArrayList<HideAreaFile> newArea) {
        // Keeps the given reference itself, so later changes by the caller show up here; null is
        // accepted and makes getHideAreaList return null.
        alHideAreas = newArea;
    }

    /**
     * Adds a hideArea to the current list.
     *
     * @param hideAreaToAdd
     */
    public void addHideAreaList(ArrayList<HideAreaFile> hideAreaToAdd) {
        // Created on first use with initial capacity 2; the argument must be non-null because
        // addAll is called on it.
        if (alHideAreas == null) {
            alHideAreas = new ArrayList<HideAreaFile>(2);
        }
        alHideAreas.addAll(hideAreaToAdd);
    }

    /**
     * Removes all current hideareas.
     */
    public void clearHideAreaList() {
        // Requires an existing list from addHideAreaList or a non-null setNewHideAreaList; unlike
        // deleteData there is no null check here.
        alHideAreas.clear();
    }

    public static boolean saveCommentEditorElement(CommentEditorElement properties, String path) {
        // Both message lines come from the Macro/resources/BundleMacro bundle, joined by a
        // newline, and are passed to the serializer for its error report.
        String errorMessage = ResourceBundle.getBundle ("Macro/resources/BundleMacro").getString ("ERROR WRITING COMMENTEDITORELEMENT FILE!!!") + "\n"
                                 + ResourceBundle.getBundle ("Macro/resources/BundleMacro").getString ("PLEASE TRY AGAIN OR CONTACT SUPPORT!");
        
        // The second path comes from FileOperations.addStrBefFileExtension with '_backup'; the
        // serializer's boolean result is returned unchanged.
        return XStreamSerializer.saveFile(properties, path, FileOperations.addStrBefFileExtension(path, "_backup"), errorMessage, "CommentEditorElement", true);
    }

    public static CommentEditorElement loadProperties(String path) {
        String errorMessage = ResourceBundle.getBundle ("Macro/resources/BundleMacro").getString ("ERROR READING COMMENTEDITORELEMENT FILE!!!") + "\n"
                + ResourceBundle.getBundle ("Macro/resources/BundleMacro").getString ("PLEASE CONTACT SUPPORT!");
        String notFoundMessage = ResourceBundle.getBundle ("Macro/resources/BundleMacro").getString ("COMMENTEDITORELEMENT FILE DOES NOT EXIST!!!") + "\n"
                + ResourceBundle.getBundle ("Macro/resources/BundleMacro").getString ("PLEASE CONTACT SUPPORT!");
        
        // Uses the same '_backup' companion path as saving, with separate messages for a read
        // failure and for a missing file.
        CommentEditorElement properties = (CommentEditorElement) XStreamSerializer.loadFile(path, FileOperations.addStrBefFileExtension(path, "_backup"),errorMessage, notFoundMessage, "MacroProperties", true);
        
        // With nothing loaded, a default instance is created and written back at once, so the
        // caller always gets a non-null element; the save result is ignored.
        if (properties == null) {
            properties = new CommentEditorElement();
            saveCommentEditorElement(properties, path);
        }

        return properties;
    }

    /**
     * @return the sInterActionText
     */
    public String getsInterActionText () {
        return sInterActionText;
    }

    /**
     * @param sInterActionText the sInterActionText to set
     */
    public void setsInterActionText (String sInterActionText) {
        this.sInterActionText = sInterActionText;
    }

    /**
     * @return the trigger
     */
    public Trigger getTrigger () {
        return trigger;
    }

    /**
     * @param trigger the trigger to set
     */
    public void setTrigger (Trigger trigger) {
        this.trigger = trigger;
    }

    /**
     * @return the iInterActionTextFontSize
     */
    public int getiInterActionTextFontSize () {
        // 0 counts as unset and is replaced by 18, which is also stored back; this covers an
        // object restored without its field initializers. Negative values pass through unchanged.
        if(iInterActionTextFontSize==0){
            iInterActionTextFontSize = 18;
        }
        return iInterActionTextFontSize;
    }

    /**
     * @param iInterActionTextFontSize the iInterActionTextFontSize to set
     */
    public void setiInterActionTextFontSize (int iInterActionTextFontSize) {
        this.iInterActionTextFontSize = iInterActionTextFontSize;
    }

    /**
     * @return the interActionFieldDirection
     */
    public Directions getInterActionFieldDirection () {
        return interActionFieldDirection;
    }

    /**
     * @param interActionFieldDirection the interActionFieldDirection to set
     */
    public void setInterActionFieldDirection (Directions interActionFieldDirection) {
        this.interActionFieldDirection = interActionFieldDirection;
    }

    /**
     * @return the infoTextDirection
     */
    public Directions getInfoTextDirection () {
        return infoTextDirection;
    }

    /**
     * @param infoTextDirection the infoTextDirection to set
     */
    public void setInfoTextDirection (Directions infoTextDirection) {
        this.infoTextDirection = infoTextDirection;
    }
    
    
    /**
     * @return the exportRectangle
     */
    public Rectangle getExportRectangle () {
        return exportRectangle;
    }

    /**
     * @param exportRectangle the exportRectangle to set
     */
    public void setExportRectangle (Rectangle exportRectangle) {
        this.exportRectangle = exportRectangle;
    }

    /**
     * @return the infoRectangle
     */
    public Rectangle getInfoRectangle () {
        return infoRectangle;
    }

    /**
     * @param infoRectangle the infoRectangle to set
     */
    public void setInfoRectangle (Rectangle infoRectangle) {
        this.infoRectangle = infoRectangle;
    }
    
    

    /**
     * @return the sInfoText
     */
    public String getsInfoText () {
        return sInfoText;
    }

    /**
     * @param sInfoText the sInfoText to set
     */
    public void setsInfoText (String sInfoText) {
        this.sInfoText = sInfoText;
    }

    /**
     * @return the iInfoTextFontSize
     */
    public int getiInfoTextFontSize () {
        // Same 0-to-18 rule as the interaction text font size getter.
        if(iInfoTextFontSize==0){
            iInfoTextFontSize = 18;
        }
        return iInfoTextFontSize;
    }

    /**
     * @param iInfoTextFontSize the iInfoTextFontSize to set
     */
    public void setiInfoTextFontSize (int iInfoTextFontSize) {
        this.iInfoTextFontSize = iInfoTextFontSize;
    }

    /**
     * @return the interactionPanelPosition
     */
    public Point getInteractionPanelPosition() {
        return interactionPanelPosition;
    }

    /**
     * @param interactionPanelPosition the interactionPanelPosition to set
     */
    public void setInteractionPanelPosition(Point interactionPanelPosition) {
        this.interactionPanelPosition = interactionPanelPosition;
    }
}
