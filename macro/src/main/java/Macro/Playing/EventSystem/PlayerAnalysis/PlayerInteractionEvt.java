/*
 * Mutable data carrier describing one playback interaction step. It holds what to show the user
 * (texts, an image, rectangles, audio files), which general, mouse and window actions to take,
 * which program or window is involved, and the player elements and MRE in use. A
 * PlayerInteractionEvtCreator hands the same instance to every listener. Every field except the
 * audio list has a setter, so any holder can change it after firing. Only the interaction-finished
 * flag is read and written inside synchronized blocks; all other fields are plain.
 */
package Macro.Playing.EventSystem.PlayerAnalysis;

import Macro.Playing.MacroPlayerElement;
import Macro.Program.MPU;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Actions.ActionWindowToTake;
import Macro.Recording.CommentEditor.model.Trigger;
import Macro.Recording.MRE;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class PlayerInteractionEvt {

    //Attributes

    private String userText = null;
    private String mouseOnTopWindowText1 = null;
    private String mouseOnTopWindowText2 = null;
    private BufferedImage imageToView = null;
    private boolean bViewImageToUser = false;
    private Rectangle rectToView = null;
    /**
     * This field is protected rather than private, so subclasses and classes in this package can
     * set it directly without the setter.
     */
    protected Rectangle rectToViewDrop = null;
    private boolean bDropActive = false;
    private Point pointToClick = null;
    private boolean bLastDataset = false;
    /**
     * All three action kinds start as DEFAULT. actionToTake also decides which name
     * getProgramNameToView returns.
     */
    private ActionToTake actionToTake = ActionToTake.DEFAULT;
    private ActionMouseToTake actionMouseToTake = ActionMouseToTake.DEFAULT;
    private ActionWindowToTake actionWindowToTake = ActionWindowToTake.DEFAULT;
    /**
     * Both isLastActionOK and isbLastActionOK return this same field.
     */
    private boolean lastActionOK = false;

    /**
     * Supplies the program name that getProgramNameToView prefers whenever the action is not
     * WAIT_FOR_WINDOW.
     */
    private MPU macroProgramUsedToActv = null;

    private MacroPlayerElement mpeLastUsed = null;
    /**
     * This field is protected, so it is readable and writable directly within the package and from
     * subclasses.
     */
    protected MacroPlayerElement mpeNext = null;
    private MRE mreUsed = null;
    private String windowNameToActivate = null;
    /**
     * Supplies sWindowName to getProgramNameToView and must be non-null whenever that method falls
     * back to it.
     */
    private WindowsProperties winPropsAnEl = null;
    private Rectangle rectOfTextViewField = null;
    private Rectangle rectScreen = null;
    /**
     * Defaults to true, so the text view field is repositioned unless a caller turns this off. Two
     * getters expose it.
     */
    private boolean repositionTextViewField = true;
    /**
     * Starts at Integer.MIN_VALUE, so a reader can tell an unset value from 0, unless a caller
     * stores that same value.
     */
    private int intVal = Integer.MIN_VALUE;
    private boolean bInputOptional = false;

    private PlayerInteractionTypes macPlayIntractEvtType = PlayerInteractionTypes.DEFAULT;

    /**
     * Boxed, and read and written inside synchronized blocks by isbInteractionFinished and
     * setbInteractionFinished, while getbInteractionFinished returns it without locking.
     */
    private Boolean bInteractionFinished = false;
    private final Object interactionFinishedLock = new Object();

    private boolean usedAsFalseEvent = false;
    private boolean bFirstWindowEvtAfterBackFall = false;
    private Trigger trigger = null;
    /**
     * Created in the constructor and never replaced. With no setter, callers fill it through the
     * list returned by getAudioFilesList.
     */
    private ArrayList<String> audioFilesList = null;



    /**
     * All other fields keep their declared defaults. Only the audio file list is created here, so
     * getAudioFilesList never returns null.
     */
    public PlayerInteractionEvt() {

        audioFilesList = new ArrayList<>();
    }


    // Getters and setters

    public String getProgramNameToView(){

        // For WAIT_FOR_WINDOW the window name from winPropsAnEl is used even if a program is set.
        // Otherwise the program's name is used when both the program and its name are non-null.
        // For example, a MOUSE_EVENT whose program has a null name returns
        // winPropsAnEl.sWindowName.
        if(actionToTake == ActionToTake.WAIT_FOR_WINDOW){

            return winPropsAnEl.sWindowName;
        }
        else if(macroProgramUsedToActv != null && macroProgramUsedToActv.getsProgramName() != null){

            return macroProgramUsedToActv.getsProgramName();
        }
        // Reached when no program is set or the program's name is null.
        return winPropsAnEl.sWindowName;
    }

    public BufferedImage getImageToView() {
        return imageToView;
    }

    public void setImageToView(BufferedImage imageToView) {
        this.imageToView = imageToView;
    }

    public boolean isbViewImageToUser() {
        return bViewImageToUser;
    }

    public void setbViewImageToUser(boolean the_b) {
        bViewImageToUser = the_b;
    }

    public Rectangle getRectToView() {
        return rectToView;
    }

    public void setRectToView(Rectangle rectToView) {
        this.rectToView = rectToView;
    }

    public Rectangle getRectScreen() {
        return rectScreen;
    }

    public void setRectScreen(Rectangle rectScreen) {
        this.rectScreen = rectScreen;
    }

    public String getsUserText() {
        return userText;
    }

    public void setsUserText(String sUserText) {
        this.userText = sUserText;
    }

    public String getsMouseOnTopWindowText1() {
        return mouseOnTopWindowText1;
    }

    public void setsMouseOnTopWindowText1(String sMouseOnTopWindowText1) {
        this.mouseOnTopWindowText1 = sMouseOnTopWindowText1;
    }

    public String getsMouseOnTopWindowText2() {
        return mouseOnTopWindowText2;
    }

    public void setsMouseOnTopWindowText2(String sMouseOnTopWindowText2) {
        this.mouseOnTopWindowText2 = sMouseOnTopWindowText2;
    }

    public boolean isbLastDataset() {
        return bLastDataset;
    }

    public void setbLastDataset(boolean bLastDataset) {
        this.bLastDataset = bLastDataset;
    }

    public Point getPointToClick() {
        return pointToClick;
    }

    public void setPointToClick(Point pointToClick) {
        this.pointToClick = pointToClick;
    }

    public ActionMouseToTake getActionMouseToTake() {
        return actionMouseToTake;
    }

    public void setActionMouseToTake(ActionMouseToTake am) {
       actionMouseToTake = am;
    }

    public ActionToTake getActionToTake() {
        return actionToTake;
    }

    public void setActionToTake(ActionToTake actionToTake) {

        this.actionToTake = actionToTake;
    }

    public boolean isLastActionOK() {
        return lastActionOK;
    }

    public void setLastActionOK(boolean ok) {
        lastActionOK = ok;
    }

    public Rectangle getRectOfTextViewField() {
        return rectOfTextViewField;
    }

    public void setRectOfTextViewField(Rectangle rectOfTextViewField) {
        this.rectOfTextViewField = rectOfTextViewField;
    }

    public boolean isRepositionTextViewField() {
        return repositionTextViewField;
    }

    public void setRepositionTextViewField(boolean repositionTextViewField) {
        this.repositionTextViewField = repositionTextViewField;
    }

    public PlayerInteractionTypes getMacPlayIntractEvtType() {
        return macPlayIntractEvtType;
    }

    public void setMacPlayIntractEvtType(PlayerInteractionTypes macPlayIntractEvtType) {
        this.macPlayIntractEvtType = macPlayIntractEvtType;
    }

    public int getIntVal() {
        return intVal;
    }

    public void setIntVal(int intVal) {
        this.intVal = intVal;
    }

    public boolean isbDropActive() {
        return bDropActive;
    }

    public void setbDropActive(boolean bDropActive) {
        this.bDropActive = bDropActive;
    }

    public ActionWindowToTake getActionWindowToTake() {
        return actionWindowToTake;
    }

    public void setActionWindowToTake(ActionWindowToTake actionWindowToTake) {
        this.actionWindowToTake = actionWindowToTake;
    }

    public WindowsProperties getWinPropsAnEl() {
        return winPropsAnEl;
    }

    public void setWinPropsAnEl(WindowsProperties winPropsAnEl) {

        this.winPropsAnEl = winPropsAnEl;
    }

    public MPU getMacroProgramUsedToActv() {
        return macroProgramUsedToActv;
    }

    public void setMacroProgramUsedToActv(MPU macroProgramUsedToActv) {
        this.macroProgramUsedToActv = macroProgramUsedToActv;
    }

    public String getWindowNameToActivate() {
        return windowNameToActivate;
    }

    public void setWindowNameToActivate(String windowNameToActivate) {
        this.windowNameToActivate = windowNameToActivate;
    }

    public MacroPlayerElement getMpeLastUsed() {
        return mpeLastUsed;
    }

    public boolean isbInteractionFinished() {

        synchronized(interactionFinishedLock){

            // Cannot be null here: the field starts as false and the setter stores only autoboxed
            // primitives.
            return bInteractionFinished;
        }
    }

    public void setbInteractionFinished(boolean b) {

        synchronized(interactionFinishedLock){

            if(actionToTake == ActionToTake.MOUSE_EVENT){
                System.out.println("");
            }

            bInteractionFinished = b;
        }
    }

    public MRE getMreUsed() {
        return mreUsed;
    }

    public void setMreUsed(MRE mreUsed) {
        this.mreUsed = mreUsed;
    }

    public boolean isbInputOptional() {
        return bInputOptional;
    }

    public void setbInputOptional(boolean bInputOptional) {
        this.bInputOptional = bInputOptional;
    }

    public boolean isUsedAsFalseEvent() {
        return usedAsFalseEvent;
    }

    public void setUsedAsFalseEvent(boolean usedAsFalseEvent) {
        this.usedAsFalseEvent = usedAsFalseEvent;
    }

    public boolean isbFirstWindowEvtAfterBackFall() {
        return bFirstWindowEvtAfterBackFall;
    }

    public void setbFirstWindowEvtAfterBackFall(boolean bFirstWindowEvtAfterBackFall) {
        this.bFirstWindowEvtAfterBackFall = bFirstWindowEvtAfterBackFall;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    public void setTrigger(Trigger trigger) {
        this.trigger = trigger;
    }

    public void setMpeLastUsed(MacroPlayerElement mpeUsed) {
        this.mpeLastUsed = mpeUsed;
    }

    public ArrayList<String> getAudioFilesList()
    {
        // Returns the live list, not a copy, so entries a caller adds are seen by every other
        // holder of this event.
        return audioFilesList;
    }

    /**
     * Returns the same field as isLastActionOK.
     */
    public boolean isbLastActionOK() {
        return lastActionOK;
    }

    /**
     * Returns the same field as isRepositionTextViewField.
     */
    public boolean isbRepositionTextViewField() {
        return repositionTextViewField;
    }

    /**
     * Returns the boxed flag directly, without the synchronized block that isbInteractionFinished
     * uses.
     */
    public Boolean getbInteractionFinished() {
        return bInteractionFinished;
    }

    public Rectangle getRectToViewDrop() {
        return rectToViewDrop;
    }

    public void setRectToViewDrop(Rectangle rectToViewDrop) {
        this.rectToViewDrop = rectToViewDrop;
    }

    public MacroPlayerElement getMpeNext() {
        return mpeNext;
    }

    public void setMpeNext(MacroPlayerElement mpeNext) {
        this.mpeNext = mpeNext;
    }
}
