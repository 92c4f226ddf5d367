/*
 * Mutable data holder describing one playback problem for the GUI. It holds a type and sub-type
 * that select the presentation, optional expected user text, and whether a continue button and
 * centering are wanted. It also holds up to two screenshots, each with an optional highlight
 * rectangle, and the player elements to proceed with and to run next. Constructors fill common
 * subsets, and every field they skip keeps its default: DEFAULT enums, false flags, null
 * references. Setters refine the event afterwards. Images, rectangles and elements are stored and
 * returned by reference, never copied.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.BackFall;

import Macro.Playing.MacroPlayerElement;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * This event is fired, if there is a defined problem in user interaction during playing
 *
 * See {@link Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtType} about all
 * possible types and sub types, and what they stand for.
 */
public final class BackFallEvt {

    /** For determine the type of the Event; for interpreting the event */
    private BackFallEvtType type = BackFallEvtType.DEFAULT;
    /**
     * Stays DEFAULT unless a constructor taking a sub-type or setSubType assigns it. The userText
     * constructor does not touch it, so events from BackFallEvtFactory keep DEFAULT.
     */
    private BackFallEvtSubType subType = BackFallEvtSubType.DEFAULT;

    /** In this String, there should be at the end something Text from the user, which is expected for successful event */
    private String userText = null;

    /** For Buttons in GUI, if the Button to proceed with the playing should be shown; true = "Weiter"-Button */
    private boolean useNextButton = false;

    /** The Image for show as false-event */
    private BufferedImage imageToViewBI = null;

    /** a boolean value, if the screenshot in view should be centered */
    private boolean centerImageInView = false;

    /** The Rectangle drawn in the image screenshot */
    private Rectangle rectInImage = null;

    /**
     * No constructor fills these; only setImageToViewBI2 and setRectInImage2 do, otherwise they
     * stay null. BackFallEvtSubType's MOUSE_BACKFALL values describe image 2 as the playing
     * screenshot.
     */
    private BufferedImage imageToViewBI2 = null;
    private Rectangle rectInImage2 = null;

    /** The MacroPlayElement for knowing, what to proceed */
    private MacroPlayerElement macroPlayerElement = null;
    /** The MacroPlayElement for knowing, what to do next */
    private MacroPlayerElement macroPlayerElementNext = null;


    /**
     * Constructor, general Event
     * @param type The type of the Event
     */
    public BackFallEvt(final BackFallEvtType type) {

        // Only type is assigned; the sub-type stays DEFAULT and every other field keeps its null
        // or false default.
        this.type = type;
    }

    /**
     * Constructor, general Event with SubType
     * @param type The type of the Event
     * @param subType as SubType, see there
     */
    public BackFallEvt(final BackFallEvtType type, final BackFallEvtSubType subType) {

        this.type = type;
        this.subType = subType;
    }

    /**
     * Full constructor with a sub-type; userText stays null. It has the same arity as the userText
     * constructor and differs only in the second parameter. A bare null there is therefore
     * ambiguous and needs a cast to BackFallEvtSubType or String to compile.
     */
    public BackFallEvt(final BackFallEvtType type, final BackFallEvtSubType subType, final boolean useNextButton,
                       final BufferedImage imageToViewBI, final boolean centerImageInViev, final Rectangle rectInImage,
                       final MacroPlayerElement mpe) {

        this.type = type;
        this.subType = subType;
        this.useNextButton = useNextButton;

        this.imageToViewBI = imageToViewBI;
        this.centerImageInView = centerImageInViev;
        this.rectInImage = rectInImage;

        // macroPlayerElementNext is not set by any constructor; it is only assigned through
        // setMacroPlayerElementNext.
        this.macroPlayerElement = mpe;
    }

    /**
     * Here, a false event is fired, because there is an unexpected screenshot
     * @param type The type of the Event
     * @param userText This is a placeholder for what should be entered from user
     * @param imageToViewBI The screenshot, that is erroneous
     */
    public BackFallEvt(final BackFallEvtType type, final String userText, final boolean useNextButton,
                       final BufferedImage imageToViewBI, final boolean centerImageInView,
                       final Rectangle rectInImage, final MacroPlayerElement mpe) {

        // In this variant subType keeps DEFAULT. BackFallEvtFactory builds every event through
        // this constructor.
        this.type = type;
        this.userText = userText;
        this.useNextButton = useNextButton;

        this.imageToViewBI = imageToViewBI;
        this.centerImageInView = centerImageInView;
        this.rectInImage = rectInImage;

        this.macroPlayerElement = mpe;
    }


    /**
     * isBUseNextButton and isbUseNextButton both read useNextButton. Likewise getSUserText and
     * getsUserText, and isBCenterImageInView and isbCenterImageInView, each read one shared field,
     * so either spelling sees setter changes.
     */
    public final boolean isBUseNextButton() {
        return useNextButton;
    }
    public final String getSUserText() {
        return userText;
    }
    public final BufferedImage getImageToViewBI() {
        return imageToViewBI;
    }
    public final boolean isBCenterImageInView() {
        return centerImageInView;
    }
    /**
     * Returns the stored Rectangle itself, so mutating it changes what this event reports.
     */
    public final Rectangle getRectInImage() {
        return rectInImage;
    }
    public final BackFallEvtType getType() {
        return type;
    }
    public final String getsUserText() {
        return userText;
    }
    /**
     * Accepts null, which leaves the event like one built by a constructor without user text.
     */
    public final void setsUserText(String userText) {
        this.userText = userText;
    }
    public final BackFallEvtSubType getSubType() {
        return subType;
    }
    public final void setType(BackFallEvtType type) {
        this.type = type;
    }
    public final void setSubType(BackFallEvtSubType subType) {
        this.subType = subType;
    }
    public final boolean isbUseNextButton() {
        return useNextButton;
    }
    public final void setbUseNextButton(boolean useNextButton) {
        this.useNextButton = useNextButton;
    }
    public final void setImageToViewBI(BufferedImage imageToViewBI) {
        this.imageToViewBI = imageToViewBI;
    }
    public final boolean isbCenterImageInView() {
        return centerImageInView;
    }
    public final void setbCenterImageInView(boolean centerImageInView) {
        this.centerImageInView = centerImageInView;
    }
    public final void setRectInImage(Rectangle rectInImage) {
        this.rectInImage = rectInImage;
    }
    public final BufferedImage getImageToViewBI2() {
        return imageToViewBI2;
    }
    public final void setImageToViewBI2(BufferedImage imageToViewBI2) {
        this.imageToViewBI2 = imageToViewBI2;
    }
    public final Rectangle getRectInImage2() {
        return rectInImage2;
    }
    public final void setRectInImage2(Rectangle rectInImage2) {
        this.rectInImage2 = rectInImage2;
    }
    public final MacroPlayerElement getMacroPlayerElement() {
        return macroPlayerElement;
    }
    /**
     * Null unless setMacroPlayerElementNext has been called.
     */
    public final MacroPlayerElement getMacroPlayerElementNext() {
        return macroPlayerElementNext;
    }

    public final void setMacroPlayerElementNext(final MacroPlayerElement macroPlayerElementNext) {
        this.macroPlayerElementNext = macroPlayerElementNext;
    }

    public final void setMacroPlayerElement(final MacroPlayerElement macroPlayerElement) {
        this.macroPlayerElement = macroPlayerElement;
    }
}
