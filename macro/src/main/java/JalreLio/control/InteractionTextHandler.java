/*
 * Builds the HTML strings for the tutorial's interaction panel. These cover typed input split into
 * a green correct prefix and either a bold remainder or a red wrong part, the key or shortcut to
 * press, drag-and-drop hints and mouse-wheel hints. Fixed labels come from a resource bundle
 * loaded once with the macro locale, looked up by keys that are themselves the default HTML
 * fragments. The methods are static and keep no state besides that bundle.
 */
package JalreLio.control;

import Macro.Locale.MacroLocalizer;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreatorKeyboard;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;

import java.util.ResourceBundle;

public class InteractionTextHandler extends UserInputCreatorKeyboard {

    /**
     * Loaded once, when the class is initialized, with the locale from MacroLocalizer; if the
     * bundle cannot be found, the first use of this class fails.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("JalreLio/resources/BundleMacro", MacroLocalizer.getLocaleMacro());
    
    /**
     * The green background marks the part already typed correctly, and the text still to type
     * follows in bold after passing through checkOnWhiteSpaceAtEnds; e.g. prefix "hel" and rest
     * "lo" show "hel" in green, then bold "lo".
     */
    public static String getUserInputTextWithFirstPartGreen(String inputGreenPart, String rest) {
        String str = "";
        // getString throws MissingResourceException when the bundle has no entry for this key.
        str += bundle.getString("<HTML><P>TUT-ALL: TYPE:</P>");
        str += "<p>";
        str += "<span style=\"background-color:#00ff00;\">";
        str += inputGreenPart;
        str += "</span><b>";
        
        str += UserInputCreatorKeyboard.checkOnWhiteSpaceAtEnds(rest, false);
        str += "</b></p>";
        str += "</HTML>";
        return str;
    }
        
    /**
     * Same layout as getUserInputTextWithFirstPartGreen, but the text after the correct prefix
     * gets a red background; KeyHandler.checkWord passes the common prefix and the mismatching
     * remainder.
     */
    public static String getUserInputTextForFalseText(String inputGreenPart, String userinputRed) {
        String str = "";
        str += bundle.getString("<HTML><P>TUT-ALL: TYPE FALSE:</P>");
        str += "<p>";
        str += "<span style=\"background-color:#00ff00;\">";
        str += inputGreenPart;
        str += "</span><b><span style=\"background-color:#ff0000;\">";
        str += userinputRed;
        str += "</b></p>";
        str += "</HTML>";
        return str;
    }
    
    /*
     * tekst met de invoer van de gebruiker in vet
     */
    public static String getUserInputText(String globInput) {
        // Echoes the whole input in bold under a translated label, with no colouring.
        String str = "";
        str += bundle.getString("<HTML><P>YOU TYPED: </P>");
        str += "<b>";
        str += globInput;
        str += "</b><br>";
        str += "</HTML>";
        return str;
    }

    public static String getKeyText(String globInput) {
        // Key name in bold below the translated label.
        String str = "";
        str += bundle.getString("<HTML><P>TUT-ALL: PRESS KEY: </P>");
        str += "<br>";
        str += "<b>";
        str += globInput;
        str += "</b><br>";
        return str;
    }
    
     public static String getDragDropText() {
        String str = "";
        
        // The drag hint is assembled from five bundle entries so each fragment can be translated
        // separately, with the two colour words in bold.
        str += bundle.getString("<HTML><P>DRAG MOUSE FROM ");
        str += "<b>";
        str += bundle.getString("RED");
        str += "</b>";
        str += bundle.getString("RECTANGLE TO ");
        str += "<b>";
        str += bundle.getString("BLACK");
        str += "</b>";
        str += bundle.getString("RECTANGLE </P>");
        str += "<br>";
        return str;
    }
    
    public static String getMouseWheelText(ActionMouseToTake action) {
        String str = "";
        // Only the backward vertical turn gets the scrolled-down text; every other action, null
        // included, gets the scrolled-up text.
        if(action == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD)
            str += bundle.getString("TextCreator.MouseVerticalScrolledDown");
        else
            str += bundle.getString("TextCreator.MouseVerticalScrolledUp");
        
        return str;
    }
        
    public static String getAltTabText() {
        String str = "";
        str += bundle.getString("<HTML><P>TUT-ALL: PRESS KEY: </P>");
        str += "<br>";
        str += "<b>";
        str += bundle.getString("ALT TAB");
        str += "</b><br>";
        return str;
    }

    public static String getDragText() {
        String str = "";
        // The initial empty string is overwritten; the result is the bundle entry alone.
        str = bundle.getString("<HTML><P>DRAG MOUSE FROM HERE</P>");
        return str;
    }

    public static String getDropText() {
        String str = "";
        str = bundle.getString("<HTML><P>AND DROP IT HERE</P>");
        return str;
    }
    
}
