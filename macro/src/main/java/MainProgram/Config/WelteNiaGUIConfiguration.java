/*
 * Keeps, in static fields shared by the whole process, the window properties of the main,
 * recorder, player and comment editor frames, any further frames, the frame titles and the open
 * views. updateFrameProperties is the one way frame properties enter. It matches the incoming
 * properties by window ID against the four known frames, then the list of other frames, and
 * replaces or appends an entry. The visibility queries read these in a fixed order, known frames
 * first. getCurrentWelteNiaTitles adds the fixed titles to the same list that updateFrameProperties
 * fills with window names.
 */
package MainProgram.Config;

import Macro.Program.MPU;
import Macro.UserInterface.MacroPlayerView;
import Macro.UserInterface.MacroRecorderView;

import MainProgram.MainGUI.MainView;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FrameWindowsProperties;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holds the frame properties, titles and views of the WelteNia windows.
 */
public class WelteNiaGUIConfiguration {
    
    /**
     * Each view is null until its setter is called, and the getters add no default.
     */
    private static MainView mainView = null;
    private static MacroPlayerView macroPlayerView = null;
    private static MacroRecorderView macroRecorderView = null;
    
    /** titles of frames for recording | execution | comment editor*/
    private static String welteNiaMainTitle = null;
    /**
     * Fixed default titles. The main title, by contrast, is null until getsWelteNiaMainTitle loads
     * it from the resource bundle or setsWelteNiaMainTitle sets it.
     */
    private static String welteNiaRecorderTitle = "Tut All Recorder";
    private static String welteNiaPlayerTitle = "Tut All Player";
    private static String welteNiaCommentEditorTitle = "Tut All Comment Editor";
    
    /** list of frame properties of non macro frames*/
    private static ArrayList<FrameWindowsProperties> otherFramePropertiesList = new ArrayList(5);
    /**
     * Gets window names from updateFrameProperties and fixed titles from getCurrentWelteNiaTitles,
     * so it is not index-aligned with otherFramePropertiesList.
     */
    private static ArrayList<String> otherWindowTitles = new ArrayList(5);
    
    /** internal frame properties of known macro frames*/
    private static volatile FrameWindowsProperties welteNiaMainFrameProperties = new FrameWindowsProperties();
    /**
     * These start as default instances and are replaced by reference, not updated, when
     * updateFrameProperties matches their window ID.
     */
    private static volatile FrameWindowsProperties macroRecorderFrameProperties = new FrameWindowsProperties();
    private static volatile FrameWindowsProperties macroPlayerFrameProperties = new FrameWindowsProperties();
    private static volatile FrameWindowsProperties commentEditorFrameProperties = new FrameWindowsProperties();
    

    /**
     * Window IDs are compared with ==, and the first match wins, so properties matching a known
     * frame are never also added to the other list. Example: properties whose ID equals the
     * recorder's replace macroRecorderFrameProperties and return; an ID matching nothing is
     * appended along with its sWindowName.
     */
    public static void updateFrameProperties(FrameWindowsProperties currentFrameProperties) {

        //If Frame is the main frame
        if (welteNiaMainFrameProperties.getWindowID() == currentFrameProperties.getWindowID()) {
            // The lock is taken on the class, and the field is then pointed at the new one.
            synchronized (WelteNiaGUIConfiguration.class) {
                welteNiaMainFrameProperties = currentFrameProperties;
            }
            return;
        }
        //If Frame is the recorder frame
        if (macroRecorderFrameProperties.getWindowID() == currentFrameProperties.getWindowID()) {
            synchronized (WelteNiaGUIConfiguration.class) {
                macroRecorderFrameProperties = currentFrameProperties;
            }
            return;
        }
        //If Frame is the execution frame
        if (macroPlayerFrameProperties.getWindowID() == currentFrameProperties.getWindowID()) {
            synchronized (WelteNiaGUIConfiguration.class) {
                macroPlayerFrameProperties = currentFrameProperties;
            }
            return;
        }
        //If Frame is the comment editor frame
        if (commentEditorFrameProperties.getWindowID() == currentFrameProperties.getWindowID()) {
            synchronized (WelteNiaGUIConfiguration.class) {
                commentEditorFrameProperties = currentFrameProperties;
            }
            return;
        }

        //search now in other windows
        synchronized (otherFramePropertiesList) {
            //check all windows
            for (int i = 0; i < otherFramePropertiesList.size(); i++) {
                // Replacing in place keeps the frame's list position, which decides its rank in
                // the visibility queries.
                if (otherFramePropertiesList.get(i).getWindowID() == currentFrameProperties.getWindowID()) {
                    //replace list element with the new properties
                    otherFramePropertiesList.set(i, currentFrameProperties);
                    return;
                }
            }
            //If frame wasnt found, so add it to the frame properties list
            // A title is appended only when a new ID is added, so a frame reported again under the
            // same ID does not add its title twice.
            otherFramePropertiesList.add(currentFrameProperties);
            otherWindowTitles.add(currentFrameProperties.sWindowName);
        }
    }
    
    /**
     * Clears the other frames and every title in the shared list, including fixed titles added by
     * getCurrentWelteNiaTitles, which later calls add again.
     */
    public static void clearFwpOtherWindows() {
        synchronized (otherFramePropertiesList) {
            otherFramePropertiesList.clear();
            otherWindowTitles.clear();
        }
    }

    /**
     * Returns the properties of the first visible frame, the known WelteNia
     * frames first. If no frame is visible, null is returned.
     *
     * @return FrameWindowsProperties of the first visible frame or null
     */
    public static FrameWindowsProperties getFramePropsOfMainVisibleFrame() {
        // Example: with the main frame hidden and both recorder and player visible, the recorder's
        // properties are returned.
        if (welteNiaMainFrameProperties.isVisible()) {
            return welteNiaMainFrameProperties;
        }
        if (macroRecorderFrameProperties.isVisible()) {
            return macroRecorderFrameProperties;
        }
        if (macroPlayerFrameProperties.isVisible()) {
            return macroPlayerFrameProperties;
        }
        if (commentEditorFrameProperties.isVisible()) {
            return commentEditorFrameProperties;
        }
        // Other frames are checked in the order they were first added.
        synchronized (otherFramePropertiesList) {
            for (FrameWindowsProperties fwp : otherFramePropertiesList) {
                if (fwp.isVisible()) {
                    return fwp;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the properties of all visible frames.
     *
     * @return ArrayList<FrameWindowsProperties> properties of the visible frames
     */
    public static ArrayList<FrameWindowsProperties> getFramePropsOfVisibleFrames() {
        // Builds a new list on each call that holds the same live property objects; the capacity
        // of 3 only sizes the initial array.
        ArrayList<FrameWindowsProperties> itAllWindows = new ArrayList(3);
        if (welteNiaMainFrameProperties.isVisible()) {
            itAllWindows.add(welteNiaMainFrameProperties);
        }
        if (macroRecorderFrameProperties.isVisible()) {
            itAllWindows.add(macroRecorderFrameProperties);
        }
        if (macroPlayerFrameProperties.isVisible()) {
            itAllWindows.add(macroPlayerFrameProperties);
        }
        if (commentEditorFrameProperties.isVisible()) {
            itAllWindows.add(commentEditorFrameProperties);
        }
        synchronized (otherFramePropertiesList) {
            for (FrameWindowsProperties fwp : otherFramePropertiesList) {
                if (fwp.isVisible()) {
                    itAllWindows.add(fwp);
                }
            }
        }
        return itAllWindows;
    }
    
    /**
     * returns the titles of all used weltenia windows
     *
     * @return ArrayList<String> titles of all weltenia windows
     */
    public static ArrayList<String> getCurrentWelteNiaTitles() {
        // Adds each of the four titles that is missing and returns the shared list itself. Example:
        // starting empty, the first call yields the main, recorder, player and comment editor
        // titles. If welteNiaMainTitle is still null, null is what gets added.
        if (otherWindowTitles.contains(welteNiaMainTitle) == false) {
            otherWindowTitles.add(welteNiaMainTitle);
        }
        if (otherWindowTitles.contains(welteNiaRecorderTitle) == false) {
            otherWindowTitles.add(welteNiaRecorderTitle);
        }
        if (otherWindowTitles.contains(welteNiaPlayerTitle) == false) {
            otherWindowTitles.add(welteNiaPlayerTitle);
        }
        if (otherWindowTitles.contains(welteNiaCommentEditorTitle) == false) {
            otherWindowTitles.add(welteNiaCommentEditorTitle);
        }
        return WelteNiaGUIConfiguration.otherWindowTitles;
    }
    
    /**
     * returns a macro program info of weltenia
     *
     * @param mpu MPU
     * @return MPU info of weltenia
     */
    public static MPU getWelteNiaMpu(MPU mpu) {
        // When an MPU is given, its process name and path are carried over. The language comes
        // from the default locale, for example en or de.
        if (mpu != null) {
            return new MPU(WelteNiaMainApp.getProgramName(), WelteNiaMainApp.getVersionAsString(), true, Locale.getDefault().getLanguage(), mpu.getsProcessName(), mpu.getsProcessPath());
        }
        return new MPU(WelteNiaMainApp.getProgramName(), WelteNiaMainApp.getVersionAsString(), true, Locale.getDefault().getLanguage());
    }

    /**
     * Returns the same value as getsWelteNiaMainTitle, including its reload of the main title.
     */
    public static String getComputerHelperTitle() {
        String titleOfStartComp = getsWelteNiaMainTitle();
        return titleOfStartComp;
    }
    
    public static String getsWelteNiaMainTitle() {
        // Reloaded from the bundle on every call and stored in welteNiaMainTitle, so a title set
        // through setsWelteNiaMainTitle is replaced at the next read.
        welteNiaMainTitle = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("TUT-ALL");
        return welteNiaMainTitle;
    }

    /**
     * The value lasts only until the next getsWelteNiaMainTitle call, which overwrites it from the
     * resource bundle.
     */
    public static void setsWelteNiaMainTitle(String sWelteNiaTitle) {
        welteNiaMainTitle = sWelteNiaTitle;
    }

    public static String getsWelteNiaRecorderTitle() {
        return welteNiaRecorderTitle;
    }

    public static void setsWelteNiaRecorderTitle(String sWelteNiaRecorderTitle) {
        welteNiaRecorderTitle = sWelteNiaRecorderTitle;
    }

    public static String getsWelteNiaPlayerTitle() {
        return welteNiaPlayerTitle;
    }

    public static void setsWelteNiaPlayerTitle(String sWelteNiaPlayerTitle) {
        welteNiaPlayerTitle = sWelteNiaPlayerTitle;
    }

    public static String getsWelteNiaCommentEditorTitle() {
        return welteNiaCommentEditorTitle;
    }

    public static void setsWelteNiaCommentEditorTitle(String sWelteNiaCommentEditorTitle) {
        welteNiaCommentEditorTitle = sWelteNiaCommentEditorTitle;
    }

    public static MainView getMainView() {
        return mainView;
    }

    /**
     * Sets the main view
     *
     * @param mainView The new mainView value
     */
    public static void setMainView(MainView mainView) {
        WelteNiaGUIConfiguration.mainView = mainView;
    }

    public static MacroPlayerView getMacroPlayerView() {
        return macroPlayerView;
    }

    public static void setMacroPlayerView(MacroPlayerView macroPlayerView) {
        WelteNiaGUIConfiguration.macroPlayerView = macroPlayerView;
    }

    public static MacroRecorderView getMacroRecorderView() {
        return macroRecorderView;
    }

    public static void setMacroRecorderView(MacroRecorderView macroRecorderView) {
        WelteNiaGUIConfiguration.macroRecorderView = macroRecorderView;
    }
}
